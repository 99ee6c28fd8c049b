import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.IntBinaryOperator;

/** Writes the BMP files the tests open. */
class Bitmaps {
	/**
	 * A bottom-up BMP file with a BITMAPINFOHEADER; top-down for a negative height.
	 * @param pixel 0xRRGGBB (24-bit) or a grey level (8-bit) of pixel x, y, y = 0 the top row.
	 */
	static File write(File file, int width, int height, int bitCount,
		IntBinaryOperator pixel) throws IOException {
		// Rows are padded to a multiple of 4 bytes: width 3 at 24 bits gives 9, so 12; width 2 at
		// 8 bits gives 2, so 4.
		int rowBytes = (width * bitCount / 8 + 3) / 4 * 4;
		// An 8-bit file gets 256 grey palette entries of 4 bytes each.
		int palette = bitCount == 8 ? 1024 : 0;
		int rows = Math.abs(height);
		ByteBuffer b = ByteBuffer.allocate(54 + palette + rowBytes * rows)
			.order(ByteOrder.LITTLE_ENDIAN);
		// The pixel data starts after the 14-byte file header, the 40-byte info header and the
		// palette.
		b.put((byte)'B').put((byte)'M').putInt(b.capacity()).putInt(0).putInt(54 + palette);
		b.putInt(40).putInt(width).putInt(height).putShort((short)1)
			.putShort((short)bitCount).putInt(0).putInt(rowBytes * rows)
			.putInt(2835).putInt(2835).putInt(0).putInt(0);
		for (int i = 0; i < palette / 4; i++)
			b.put((byte)i).put((byte)i).put((byte)i).put((byte)0);
		for (int r = 0; r < rows; r++) {
			// A positive height stores the bottom row first, so file row r holds y = rows - 1 - r.
			int y = height < 0 ? r : rows - 1 - r;
			int start = b.position();
			for (int x = 0; x < width; x++) {
				int p = pixel.applyAsInt(x, y);
				if (bitCount == 8)
					b.put((byte)p);
				else
					b.put((byte)p).put((byte)(p >> 8)).put((byte)(p >> 16));
			}
			// The padding bytes are skipped and stay zero from allocate.
			b.position(start + rowBytes);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		return file;
	}
}
