// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: a memory block of pixel rows handed to DLWIHandle.open().
// Rows are widthBytes long, each padded to a multiple of alignment (0: no padding),
// bottom row first as BMP stores them (top row first for a negative height).
public class DLWIRGBMemoryObjectSpec {
	int bitCount;
	int widthBytes;
	int rows;
	boolean topDown;
	int rowBytes;
	byte [] data;
	int dataLength;

	public DLWIRGBMemoryObjectSpec(
		int bitCount, int alignment, int widthBytes, int height,
		byte [] data, int dataLength) throws DLWIInvalidDataSize {
		this.bitCount = bitCount;
		this.widthBytes = widthBytes;
		this.rows = Math.abs(height);
		this.topDown = height < 0;
		this.rowBytes = alignment == 0 ?
			widthBytes : (widthBytes + alignment - 1) / alignment * alignment;
		this.data = data;
		this.dataLength = dataLength;
		if ((long)rowBytes * rows > dataLength || data.length < dataLength)
			throw new DLWIInvalidDataSize(
				dataLength + " bytes for " + rows + " rows of " + rowBytes);
	}
}
