/*
 * Loads an uncompressed BMP image that has either 24-bit pixels or a 256-entry palette, converts
 * its padded rows into a top-down ARGB int array, and writes replacement pixel bytes back into the
 * file or into a copy. The constructor reads the header, info block, palette and pixels in that
 * order through one RandomAccessFile and checks each size against the bytes left in the file. A
 * failed check sets errCode to 1 and returns with the object only partly filled, so getErrorCode
 * must be checked before use. Multi-byte fields are little-endian on disk, so they are
 * byte-swapped after Java's big-endian reads.
 */
import java.io.IOException;
import java.io.RandomAccessFile;

public class BitmapFile {

  BitmapHeader bmpHeader;
  BitmapInfo   bmpInfo;
  RandomAccessFile bmpFile;
  String bmpFilename;
	/**
	 * Palette entries as returned by readInt, still byte-swapped; getPixels swaps each one when it
	 * is used.
	 */
	int [] colorTable;
	/**
	 * Raw pixel bytes in file order, with each row padded to a multiple of four bytes.
	 */
	byte [] pixelTable;
	/**
	 * 0 selects 24-bit direct colour and 256 an 8-bit palette; with any other count getPixels
	 * leaves its result all zero.
	 */
	int colorUsed;

  public BitmapFile() {
  }
	
	public BitmapFile(String file) throws IOException {
	  bmpFilename = file;
	  bmpFile = new RandomAccessFile(file, "r");
	  try {
	  bmpHeader = new BitmapHeader();
	  if( !bmpHeader.readHeader(bmpFile) ) {
	  	errCode = 1;
      return;
		}
	  bmpInfo = new BitmapInfo();
		if( !bmpInfo.readInfo(bmpFile) ) {
	  	errCode = 1;
      return;
		}
	  colorUsed = bmpInfo.getColorUsed();
	  // The long cast stops colorUsed*4 from overflowing int before it is compared with the bytes
	  // remaining.
	  if( colorUsed < 0 || (long)colorUsed*4 > bmpFile.length()-bmpFile.getFilePointer() ) {
	  	errCode = 1;
      return;
		}
	  if( colorUsed != 0 ) {
	   colorTable = new int[colorUsed];
	   for( int i=0; i<colorUsed; i++ )
	    colorTable[i]= bmpFile.readInt();
		}
		long imageSize = imageSizeOf(bmpInfo);
		// The computed size must equal the declared size, fit in the remaining bytes and cover
		// every padded row that getPixels walks, so its loops cannot index past pixelTable.
		if( bmpInfo.width < 0 || imageSize < 0 || imageSize != bmpInfo.getImageSize()
		    || imageSize > bmpFile.length()-bmpFile.getFilePointer()
		    || pixelBytesNeeded() > imageSize ) {
	  	errCode = 1;
      return;
		}
		pixelTable = new byte[bmpInfo.getImageSize()];
        
   // A short read from a truncated file also marks the object as failed.
   int effRead = bmpFile.read(pixelTable);
   if( effRead != bmpInfo.getImageSize()) {
	  	errCode = 1;
      return;
		}
	  } catch(IOException e) {
	    bmpFile.close();
	    throw e;
	  }
    
	  bmpFile.close();
	}

  /**
   * Rows are padded to 32 bits: width 10 at 24 bits gives (240 + 31) / 32 = 8 words, or 32 bytes
   * per row, and a height of -5 gives 160 bytes.
   */
  private static long imageSizeOf(BitmapInfo info) {
    long h = Math.abs((long)info.height);
    return (((long)info.width*info.bitCount+31)/32)*4*h;
  }

  /**
   * Bytes getPixels will read: width 10 in 24-bit mode needs (30 + 3) / 4 * 4 = 32 bytes per row;
   * other palette sizes need none because getPixels reads nothing for them.
   */
  private long pixelBytesNeeded() {
    long h = Math.abs((long)bmpInfo.height);
    if( colorUsed == 0 ) return ((long)bmpInfo.width*3+3)/4*4*h;
    if( colorUsed == 256 ) return ((long)bmpInfo.width+3)/4*4*h;
    return 0;
  }

  public int[] getPixels() {
   int h;
   // A positive height means rows are stored bottom-up, so the destination row is flipped; a
   // negative height means top-down.
   h = bmpInfo.height>0? bmpInfo.height: -bmpInfo.height;

 	 int[] buf = new int[bmpInfo.width*h];
   int idx=0;	
   int rgb,r,g,b;

   if( colorUsed == 0) {    // 24-bit Direct Color
    for(int i=0; i<h; i++ ) {
     for( int j=0; j<bmpInfo.width; j++ ) {
      b = pixelTable[idx++] & 0xFF;
      g = pixelTable[idx++] & 0xFF;
      r = pixelTable[idx++] & 0xFF;
      // Builds opaque ARGB from the file's blue, green, red byte order.
      rgb = 0xff000000 | r<<16 | g<<8 | b;
      buf[(bmpInfo.height>0? h-i-1: i)*bmpInfo.width+j] = rgb;
     }
     while(idx%4 != 0 ) idx++;  // up to the beginning of a new row
    }
   } else if( colorUsed == 256 ) { // 256 color
    for(int i=0; i<h; i++ ) {
     for( int j=0; j<bmpInfo.width; j++ ) {
      r = pixelTable[idx++] & 0xFF;
      rgb = colorTable[r];
      // The entry was read big-endian from blue, green, red and reserved bytes, so swapping yields
      // 0x00RRGGBB.
      rgb = SwapInt(rgb);
      rgb = 0xff000000 | rgb;
      buf[(bmpInfo.height>0? h-i-1: i)*bmpInfo.width+j] = rgb;	// Flipped if bottom-up
     }
     while(idx%4 != 0 ) idx++;
    }
	 }

	 return buf; 
  }
  
  /**
   * Seeks past the 14-byte header, the 40-byte info block and any palette, then overwrites the
   * pixel data; buf must already be in file order and padding, and other colour counts write
   * nothing.
   */
  public void saveImagePixels(byte []buf) throws IOException{
	     bmpFile = new RandomAccessFile(bmpFilename,"rw");	
	     if( colorUsed == 0 ) {
	     	bmpFile.seek(HeaderSize+InfoHeaderSize);
	        bmpFile.write(buf);
	     } else if(colorUsed == 256) {
	     	bmpFile.seek(HeaderSize+InfoHeaderSize+colorUsed*4);
	        bmpFile.write(buf);
	     }
	     bmpFile.close();
  }
   
  /**
   * The file is closed even if a write fails.
   */
  public void saveAs(String name, byte []buf) throws IOException {
	    RandomAccessFile fout = new RandomAccessFile(name, "rw");		    
	    try {
	    bmpHeader.writeHeader(fout);
		bmpInfo.writeInfo(fout);
		colorUsed = bmpInfo.getColorUsed();
	    if( colorUsed != 0 ) {
	    	for( int i=0; i<colorUsed; i++ )
	    		fout.writeInt(colorTable[i]);
		}
		fout.write(buf);
	    } finally {
		fout.close();
	    }
  }

  public void close() throws IOException{
	  if(bmpFile!=null) bmpFile.close();
  }
		
  protected void finalize() throws Throwable {
	  if(bmpFile!=null) bmpFile.close();
  }
  
  public int getErrorCode() {
    return errCode;
  }

  public static short SwapShort(short b) {
	return (short)(((b&0xFF)<<8)|((b>>8)&0xFF));
  }

  /**
   * Reverses all four bytes: 0x11223344 becomes 0x44332211; the unsigned shifts keep the sign bit
   * from spreading.
   */
  public static int  SwapInt(int b) {
	return ((b&0x00FF )<<24)|((b&0xFF00)<<8)|
	       ((b&0xFF0000)>>>8)|(b>>>24);  
  }
  // Constant 
  static int HeaderSize = 14;
  static int InfoHeaderSize = 40;
  
  /**
   * 0 after a successful load, 1 after any failed constructor check.
   */
  int errCode;
}
