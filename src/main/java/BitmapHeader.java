/*
 * Reads and writes the 14-byte BMP file header and swaps its 32-bit fields between disk and Java
 * byte order. Reading stops after two bytes and returns false when the signature is not "BM".
 */
import java.io.IOException;
import java.io.RandomAccessFile;

class BitmapHeader {
  byte type1;
  byte type2;
  int  size;
  short rsvd1;
  short rsvd2;
  int offBits;
  
  public BitmapHeader() {
  }
  
  public boolean readHeader(RandomAccessFile file) throws IOException{
    type1=file.readByte();
    type2=file.readByte();
    if( type1!='B'||type2!='M')
      return false;
    size  = file.readInt();
    size = BitmapFile.SwapInt(size);
    // The reserved fields are written back exactly as read, so they need no swap.
    rsvd1 = file.readShort();
    rsvd2 = file.readShort();
    offBits = file.readInt();
    offBits = BitmapFile.SwapInt(offBits);
    return true;
  } 
  
  public boolean writeHeader(RandomAccessFile file) throws IOException {
  	file.writeByte(type1);
  	file.writeByte(type2);
  	file.writeInt(BitmapFile.SwapInt(size));
  	file.writeShort(rsvd1);
  	file.writeShort(rsvd2);
  	file.writeInt(BitmapFile.SwapInt(offBits));
  	return true;
  }
}
