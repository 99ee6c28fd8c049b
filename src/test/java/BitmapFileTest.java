/*
 * Checks that BitmapFile turns 24-bit and 8-bit files into top-row-first ARGB pixels, flags
 * malformed files through its error code, and writes given pixel bytes back; every file is built
 * by Bitmaps in a temporary folder, so its bytes are known.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BitmapFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensPixelsTopRowFirstSkippingRowPadding() throws Exception {
		// 3 pixels of 3 bytes: each row padded from 9 to 12 bytes.
		File f = Bitmaps.write(tmp.newFile(), 3, 2, 24, (x, y) -> y * 0x100000 + x);
		BitmapFile bmp = new BitmapFile(f.getPath());
		assertEquals(0, bmp.getErrorCode());
		// Row padding stays in pixelTable: 3 pixels take 9 bytes, rounded up to 12, times 2 rows
		// gives 24.
		assertEquals(24, bmp.pixelTable.length);
		int[] expected = {0xff000000, 0xff000001, 0xff000002,
			0xff100000, 0xff100001, 0xff100002};
		assertArrayEquals(expected, bmp.getPixels());
		// Stored top row first, the same image must give the same pixels.
		File topDown = Bitmaps.write(tmp.newFile(), 3, -2, 24, (x, y) -> y * 0x100000 + x);
		assertArrayEquals(expected, new BitmapFile(topDown.getPath()).getPixels());

		File mask = Bitmaps.write(tmp.newFile(), 2, 2, 8, (x, y) -> y == 0 ? 0x20 : 0xf0);
		// Grey levels go through the grey palette; with 2 pixels a row, index 1 is in the top row
		// and index 2 starts the next row.
		assertEquals(0xff202020, new BitmapFile(mask.getPath()).getPixels()[1]);
		assertEquals(0xfff0f0f0, new BitmapFile(mask.getPath()).getPixels()[2]);
	}

	@Test
	public void flagsMalformedFiles() throws Exception {
		byte[] good = Files.readAllBytes(
			Bitmaps.write(tmp.newFile(), 4, 4, 24, (x, y) -> 0x123456).toPath());

		byte[] notBM = good.clone();
		notBM[0] = 'X';
		byte[] infoSize = good.clone();
		infoSize[14] = 124; // a BITMAPV5HEADER
		byte[] truncated = Arrays.copyOf(good, good.length - 1);
		// Each damage on its own must give error code 1.
		for (byte[] bad : new byte[][] {notBM, infoSize, truncated}) {
			File f = tmp.newFile();
			Files.write(f.toPath(), bad);
			BitmapFile bmp = new BitmapFile(f.getPath());
			assertEquals(1, bmp.getErrorCode());
			bmp.close();
		}
	}

	@Test
	public void saveAsAndSaveImagePixelsWriteTheGivenPixels() throws Exception {
		File f = Bitmaps.write(tmp.newFile(), 5, 3, 24, (x, y) -> x * 40 + y);
		BitmapFile bmp = new BitmapFile(f.getPath());
		byte[] marked = bmp.pixelTable.clone();
		marked[0] ^= 1;
		// A row here is 15 data bytes plus 1 padding byte, so index 46 of the 48 is a colour byte,
		// not padding.
		marked[marked.length - 2] ^= 0x55;

		File copy = new File(tmp.getRoot(), "copy.bmp");
		bmp.saveAs(copy.getPath(), marked);
		BitmapFile saved = new BitmapFile(copy.getPath());
		assertEquals(0, saved.getErrorCode());
		assertArrayEquals(marked, saved.pixelTable);

		bmp.saveImagePixels(marked);
		// saveImagePixels rewrites the opened file, which must then match the saveAs copy byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(f.toPath()));
	}
}
