import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The 40-byte info header. Fields hold swapped values after readInfo; writeInfo swaps them back.
 */
class BitmapInfo {
  int size;
  int  width;
  int height;
  short planes;
  short bitCount;
  int   compression;
  int   sizeImage;
  int   xPelsPerMeter;
  int   yPelsPerMeter;
  int   colorUsed;
  int   colorImportant;
  
  public BitmapInfo() {
  }
  
  public boolean readInfo(RandomAccessFile file) throws IOException {
    size=file.readInt();
    size=BitmapFile.SwapInt(size);
    // Only the 40-byte header form is accepted.
    if( size!=BitmapFile.InfoHeaderSize )
      return false;

    width         = file.readInt();
    height        = file.readInt();
    planes        = file.readShort();
    bitCount      = file.readShort();
    compression   = file.readInt();
    sizeImage     = file.readInt();
    xPelsPerMeter = file.readInt();
    yPelsPerMeter = file.readInt();
    colorUsed     = file.readInt();
    colorImportant= file.readInt();
    
    width         = BitmapFile.SwapInt(width);
    height         = BitmapFile.SwapInt(height);
    compression   = BitmapFile.SwapInt(compression);
    planes        = BitmapFile.SwapShort(planes);
    bitCount      = BitmapFile.SwapShort(bitCount);
    sizeImage     = BitmapFile.SwapInt(sizeImage);
    xPelsPerMeter = BitmapFile.SwapInt(xPelsPerMeter);
    yPelsPerMeter = BitmapFile.SwapInt(yPelsPerMeter);
    colorUsed    =  BitmapFile.SwapInt(colorUsed);
    colorImportant = BitmapFile.SwapInt(colorImportant);

    return true;
  }
  public boolean writeInfo(RandomAccessFile file) throws IOException {
  	 file.writeInt(BitmapFile.SwapInt(size));
  	 file.writeInt(BitmapFile.SwapInt(width));
  	 file.writeInt(BitmapFile.SwapInt(height));
  	 file.writeShort(BitmapFile.SwapShort(planes));
  	 file.writeShort(BitmapFile.SwapShort(bitCount));
  	 file.writeInt(BitmapFile.SwapInt(compression));
  	 file.writeInt(BitmapFile.SwapInt(sizeImage));
  	 file.writeInt(BitmapFile.SwapInt(xPelsPerMeter));
  	 file.writeInt(BitmapFile.SwapInt(yPelsPerMeter));
  	 file.writeInt(BitmapFile.SwapInt(colorUsed));
  	 file.writeInt(BitmapFile.SwapInt(colorImportant));
  	 return true;
  }
  
  /**
   * A nonzero count from the header wins. Otherwise it follows bitCount; 0 means no palette, which
   * BitmapFile treats as 24-bit direct colour.
   */
  public int getColorUsed() {
  	if( colorUsed!=0)
      return colorUsed;
    
    switch(bitCount) {
      case 0: // JPEG
      case 24: // 24-bit color GDI
        return 0;
      case 1:
        return 2;
      case 4:
        return 16;
      case 8:
        return 256;      
    }
    return 0;
  }
  
  /**
   * Derived from width, height and bitCount, not from sizeImage. Width 10 at 8 bits: (80+31)/32 =
   * 3 words, 12 bytes per row. The int arithmetic can wrap; BitmapFile compares it with a long
   * computation.
   */
  public int getImageSize() {
    // rows are padded to a multiple of 4 bytes
    int h = height>0? height: -height;
    return (((width*bitCount+31)/32)*4*h);
  }
}
