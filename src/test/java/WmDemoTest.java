/*
 * Drives the program through the action methods its menus call, each run on the AWT thread, and
 * answers the dialogs they open from background watcher threads. A watcher started by when polls
 * every 20 ms for a showing window of one type that handled has not yet claimed, then queues its
 * answer on the AWT thread, where a modal dialog's own event loop runs it while awt is still
 * blocked. MsgDialog texts are collected in messages and read by message. Before each test a 62x48
 * 24-bit photo and a 16x12 8-bit mask are written and the main window is shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The program's jobs, reached the way its menus reach them. */
public class WmDemoTest {
	/**
	 * Identity set of windows already claimed, so a dialog still showing after its answer was
	 * queued is not claimed twice; synchronized because watcher threads add to it concurrently.
	 */
	static final Set<Window> handled =
		Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
	/** What every MsgDialog said; each is answered with OK. */
	static final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
	static {
		// One MsgDialog watcher is armed for the whole class; each answer arms the next.
		answerMessages();
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	WmDemo demo;
	File photo;
	File mask;

	@Before
	public void start() throws Exception {
		// The queue is static, so messages left by an earlier test are dropped first.
		messages.clear();
		// Red runs from 40 to 162 and green from 60 to 154 across the image, so no channel sits at
		// 255 and any brightening shows.
		photo = Bitmaps.write(tmp.newFile("photo.bmp"), 62, 48, 24,
			(x, y) -> (x * 2 + 40) << 16 | (y * 2 + 60) << 8 | 100);
		// dark left half: the part that marks
		mask = Bitmaps.write(tmp.newFile("mask.bmp"), 16, 12, 8, (x, y) -> x < 8 ? 0 : 255);
		demo = new WmDemo();
		demo.show();
	}

	@After
	public void stop() {
		// Disposed windows no longer show, so the next test's watchers don't claim them.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static void answerMessages() {
		when(MsgDialog.class, d -> {
			// Trimmed, so a message with an empty second line compares without a trailing space.
			messages.add((d.msg1.getText() + " " + d.msg2.getText()).trim());
			d.dispose();
			answerMessages();
		});
	}

	/** Once a window of the given type shows, runs answer on the AWT thread. */
	static <T extends Window> void when(Class<T> type, Consumer<T> answer) {
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing() && handled.add(w)) {
						EventQueue.invokeLater(() -> answer.accept(type.cast(w)));
						// Each watcher answers one window and ends; answerMessages re-arms itself
						// for later messages.
						return;
					}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so watchers still waiting when the tests end don't keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Runs r on the AWT thread, as a menu does: a modal dialog that r shows
	 * is then answered inside its own event loop.
	 */
	static void awt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	static String message() throws InterruptedException {
		// Null after 10 seconds without a message, which then fails the comparison.
		return messages.poll(10, TimeUnit.SECONDS);
	}

	/** File > Open... with the Open Images dialog filled in. */
	void open(File source, File maskFile) throws Exception {
		when(OpenDialog.class, d -> {
			d.textSourceFile.setText(source.getPath());
			d.textMaskFile.setText(maskFile == null ? "" : maskFile.getPath());
			d.buttonOk_Clicked(null);
		});
		awt(() -> demo.Open_Action(null));
	}

	/** Offset of pixel x, y (y = 0 the top row) in the image's rows. */
	int at(int x, int y) {
		BitmapInfo info = demo.sourceBmpFile.bmpInfo;
		// Rows are stored bottom-up for a positive height; for the 62x48 photo a row is 186 bytes
		// padded to 188, so pixel (10, 24) is in row 23 at offset 23 * 188 + 30 = 4354.
		int row = info.height > 0 ? info.height - 1 - y : y;
		return row * ((info.width * 3 + 3) / 4 * 4) + x * 3;
	}

	/**
	 * Sums mark minus source over the pixel's three colour bytes: positive when the mark
	 * brightened it, 0 when untouched.
	 */
	int brightening(int x, int y) {
		int sum = 0;
		for (int i = at(x, y); i < at(x, y) + 3; i++)
			sum += (demo.markPixelTable[i] & 0xff) - (demo.sourceBmpFile.pixelTable[i] & 0xff);
		return sum;
	}

	@Test
	public void openShowsTheImageAndEnablesWhatAppliesUntilNew() throws Exception {
		assertTrue(demo.menuFile.getItem(1).isEnabled());
		assertFalse(demo.menuFile.getItem(3).isEnabled()); // Save
		assertFalse(demo.menuVisibles.getItem(0).isEnabled()); // Apply WaterMark

		open(photo, mask);
		assertEquals(62, demo.imageCanvas.getImage().getWidth(null));
		assertTrue(demo.maskDialog.isShowing());
		assertTrue(demo.menuFile.getItem(3).isEnabled());
		assertTrue(demo.menuVisibles.getItem(0).isEnabled());
		assertTrue(demo.menuInvisibles.getItem(0).isEnabled());

		// Moved off its default so that New's reset to 0.5 can be seen.
		demo.posX = "0.1";
		awt(() -> demo.New_Action(null));
		assertNull(demo.imageCanvas.getParent());
		assertEquals("0.5", demo.posX);
		assertFalse(demo.menuFile.getItem(3).isEnabled());
	}

	@Test
	public void openReportsMissingInvalidAndWrongDepthFiles() throws Exception {
		when(OpenDialog.class, d -> {
			d.textSourceFile.setText(new File(tmp.getRoot(), "none.bmp").getPath());
			d.buttonOk_Clicked(null); // the message, and the dialog stays
			d.buttonCancel_Clicked(null);
		});
		awt(() -> demo.Open_Action(null));
		assertEquals("The source image file does not exist!", message());

		File text = tmp.newFile("text.bmp");
		Files.write(text.toPath(), "not a bitmap".getBytes());
		open(text, null);
		assertEquals("The source image file has invalid format!", message());

		// The 8-bit mask opened as a source is refused for its depth, and no canvas is added.
		open(mask, null);
		assertEquals("Unable to handle the source image file! "
			+ "The source image has to be a 24-bit bitmap file.", message());
		assertNull(demo.imageCanvas.getParent());
	}

	@Test
	public void applyWaterMarkBrightensUnderTheDarkMaskOnly() throws Exception {
		open(photo, mask);
		awt(() -> demo.ApplyWaterMark_Action(null));
		int weak = brightening(10, 24);
		assertTrue(weak > 0);
		assertEquals(0, brightening(45, 24)); // white in the mask
		assertEquals(0, brightening(1, 1)); // outside the mask
		assertTrue(demo.menuVisibles.getItem(1).isEnabled());

		awt(() -> demo.ClearWaterMark_Action(null));
		assertArrayEquals(demo.sourceBmpFile.pixelTable, demo.markPixelTable);
		assertFalse(demo.menuVisibles.getItem(1).isEnabled());

		// A stronger intensity must brighten the same pixel more than before.
		demo.intensity = "40";
		awt(() -> demo.ApplyWaterMark_Action(null));
		assertTrue(brightening(10, 24) > weak);
		awt(() -> demo.Undo_Action(null));
		assertArrayEquals(demo.sourceBmpFile.pixelTable, demo.markPixelTable);
	}

	@Test
	public void drawnRectangleSetsWhereTheMarkGoes() throws Exception {
		open(photo, mask);
		awt(() -> demo.DrawRectangle_Action(null));
		Point p = demo.imageCanvas.getLocation();
		// Offsets from the canvas location make the drag span image pixels (8, 6) to (24, 18), a
		// 16 x 12 rectangle.
		demo.handleEvent(new Event(demo.imageCanvas, 0, Event.MOUSE_DOWN, p.x + 8, p.y + 6, 0, 0));
		demo.handleEvent(new Event(demo.imageCanvas, 0, Event.MOUSE_UP, p.x + 24, p.y + 18, 0, 0));
		// The rectangle's 12 rows of 48 give scaleY 12 / 48 = 0.25, and its centre row 12 gives
		// posY 12 / 48 = 0.25.
		assertEquals(0.25, Double.parseDouble(demo.posY), 1e-6);
		assertEquals(0.25, Double.parseDouble(demo.scaleY), 1e-6);

		awt(() -> demo.ApplyWaterMark_Action(null));
		// (11, 12) lies inside the rectangle and under the mask's dark left half.
		assertTrue(brightening(11, 12) > 0);
		assertEquals(0, brightening(11, 36)); // under the default placement

		awt(() -> demo.ClearRectangle_Action(null));
		assertEquals("0.5", demo.posY);
		assertEquals("0.9", demo.scaleY);
	}

	@Test
	public void settingsCheckRangesKeepValuesAndReset() throws Exception {
		open(photo, mask);
		boolean[] stayed = new boolean[1];
		when(SettingDialog.class, d -> {
			d.textPosX.setText("2");
			d.buttonOK_Clicked(null);
			// A PositionX of 2 is out of range, so OK shows the message and leaves the dialog
			// open.
			stayed[0] = d.isShowing();
			d.textPosX.setText("0.3");
			d.textImageIntensity.setText("30");
			d.buttonOK_Clicked(null);
		});
		awt(() -> demo.Settings_Action(null));
		assertEquals("The PositionX value must be between 0.0 and 1.0", message());
		assertTrue(stayed[0]);
		assertEquals("0.3", demo.posX);
		assertEquals("30", demo.intensity);

		SettingDialog d = new SettingDialog(demo, true);
		assertEquals("0.3", d.textPosX.getText());
		awt(() -> d.buttonReset_Clicked(null));
		assertEquals("0.5", d.textPosX.getText());
		// Reset sets demo.intensity at once, without OK.
		assertEquals("7", demo.intensity);
	}

	@Test
	public void aTopDownImageOpensUprightTakesTheMarkAndTexts() throws Exception {
		File topDown = Bitmaps.write(tmp.newFile(), 62, -48, 24, (x, y) -> 0x404040);
		open(topDown, mask);
		// The canvas image is 48 high even though the file stores -48.
		assertEquals(48, demo.imageCanvas.getImage().getHeight(null));
		awt(() -> demo.ApplyWaterMark_Action(null));
		assertTrue(brightening(10, 24) > 0);

		// Made without showing, so OK is clicked directly and the entered text is kept in strText.
		JRCDialog grc = new JRCDialog(demo, false, false);
		grc.textStr.setText("a");
		awt(() -> grc.buttonOK_Clicked(null));
		assertEquals("a", grc.strText);
	}

	@Test
	public void closingADialogWithTheWindowControlCancelsIt() throws Exception {
		// Sends the window-close event to the dialog itself, as its title bar control does.
		Consumer<Window> close = d -> d.handleEvent(new Event(d, Event.WINDOW_DESTROY, null));
		when(OpenDialog.class, close::accept);
		awt(() -> demo.Open_Action(null));
		assertNull(demo.imageCanvas.getParent());

		open(photo, mask);
		when(SettingDialog.class, close::accept);
		awt(() -> demo.Settings_Action(null));
		assertEquals("0.5", demo.posX);

		// A refused seed shows its message; closing the dialog afterwards leaves the pixels
		// unchanged.
		when(JRCDialog.class, d -> {
			d.textRandomSeed.setText("abc");
			d.buttonOK_Clicked(null);
			close.accept(d);
		});
		awt(() -> demo.EncodeJRC_Action(null));
		assertEquals("The Random Seed value must be between 0 and 9999999!", message());
		assertArrayEquals(demo.sourceBmpFile.pixelTable, demo.markPixelTable);
	}

	@Test
	public void saveWritesTheMarkedPixelsIntoTheSourceFile() throws Exception {
		open(photo, mask);
		awt(() -> demo.ApplyWaterMark_Action(null));
		awt(() -> demo.Save_Action(null));
		// Save writes into the source file itself, which then reads back as the marked pixels.
		assertArrayEquals(demo.markPixelTable, new BitmapFile(photo.getPath()).pixelTable);
	}

	@Test
	public void lbcHidesThreeTextsThatOnlyTheSeedReadsBack() throws Exception {
		open(photo, null);
		// Seed 1234 with one text for each of the red, green and blue planes.
		when(LBCDialog.class, d -> {
			d.textRandomSeed.setText("1234");
			d.textRed.setText("Red secret");
			d.textGreen.setText("Green");
			d.textBlue.setText("Blue text");
			d.buttonOK_Clicked(null);
		});
		awt(() -> demo.EncodeLBC_Action(null));
		assertTrue(demo.menuInvisibles.getItem(2).isEnabled());

		// A fresh dialog decodes from the seed alone, so only the image carries the texts.
		LBCDialog d = new LBCDialog(demo, true);
		d.textRandomSeed.setText("1234");
		awt(() -> d.buttonDecode_Clicked(null));
		assertEquals("Red secret", d.textRed.getText().trim());
		assertEquals("Green", d.textGreen.getText().trim());
		assertEquals("Blue text", d.textBlue.getText().trim());

		// A seed one off must not read the red text back.
		d.textRandomSeed.setText("1235");
		awt(() -> d.buttonDecode_Clicked(null));
		assertNotEquals("Red secret", d.textRed.getText().trim());

		awt(() -> demo.Clear_Action(null));
		assertArrayEquals(demo.sourceBmpFile.pixelTable, demo.markPixelTable);
		assertFalse(demo.menuInvisibles.getItem(2).isEnabled());
	}

	String hideAndRead(boolean isJRC, String text, String seed) throws Exception {
		// 384 x 256 = 98304 pixels of varied values; hiding always uses seed 4321, reading uses
		// seed.
		open(Bitmaps.write(tmp.newFile(), 384, 256, 24, (x, y) -> x * 997 + y * 31), null);
		when(JRCDialog.class, d -> {
			d.textRandomSeed.setText("4321");
			d.textStr.setText(text);
			d.buttonOK_Clicked(null);
		});
		if (isJRC)
			awt(() -> demo.EncodeJRC_Action(null));
		else
			awt(() -> demo.EncodeGRC_Action(null));
		JRCDialog d = new JRCDialog(demo, true, isJRC);
		d.textRandomSeed.setText(seed);
		awt(() -> d.buttonDecode_Clicked(null));
		return d.textStr.getText().trim();
	}

	@Test
	public void jrcHidesOneTextThatTheSeedReadsBack() throws Exception {
		assertEquals("JRC text", hideAndRead(true, "JRC text", "4321"));
	}

	@Test
	public void grcHidesOneTextThatTheSeedReadsBack() throws Exception {
		assertEquals("GRC hides this longer text", hideAndRead(false, "GRC hides this longer text", "4321"));
		awt(() -> demo.Clear_Action(null));
		// Seed 1 differs from the hiding seed 4321, so the text must not come back.
		assertNotEquals("GRC hides this longer text", hideAndRead(false, "GRC hides this longer text", "1"));
	}

	@Test
	public void dialogsRefuseBadSeedsAndEmptyOrTooLongTexts() throws Exception {
		// This 98304-pixel image sets the limits checked here: 8 bytes of text for JRC and 98304 /
		// 8 = 12288 characters for an LBC plane.
		open(Bitmaps.write(tmp.newFile(), 384, 256, 24, (x, y) -> 0x808080), null);
		JRCDialog jrc = new JRCDialog(demo, false, true);
		jrc.textRandomSeed.setText("abc");
		awt(() -> jrc.buttonOK_Clicked(null));
		assertEquals("The Random Seed value must be between 0 and 9999999!", message());
		jrc.textRandomSeed.setText("10000000");
		awt(() -> jrc.buttonOK_Clicked(null));
		assertEquals("The Random Seed value must be between 0 and 9999999!", message());
		jrc.textRandomSeed.setText("5");
		awt(() -> jrc.buttonOK_Clicked(null));
		assertEquals("The Text String must not be empty!", message());
		jrc.textStr.setText("123456789");
		awt(() -> jrc.buttonOK_Clicked(null));
		assertEquals("The Text String is over the maximum length <8> allowed!", message());
		assertNull(jrc.strText);

		LBCDialog lbc = new LBCDialog(demo, false);
		// Builds 12289 'x' characters, one over the limit, by replacing the null characters of a
		// fresh char array.
		lbc.textBlue.setText(new String(new char[384 * 256 / 8 + 1]).replace('\0', 'x'));
		awt(() -> lbc.buttonOK_Clicked(null));
		assertEquals("The Blue Plane is over the maximum length <12288> allowed!", message());
	}

	@Test
	public void aMaskOfTheWrongDepthIsReportedAndLeavesTheImage() throws Exception {
		// The 24-bit photo given as the mask is refused, yet the image itself opens.
		open(photo, photo);
		assertEquals("Unable to handle the mask image file! "
			+ "The source image has to be a 8-bit bitmap file.", message());
		// Marking without a usable mask fails and leaves the pixels as they were.
		awt(() -> demo.ApplyWaterMark_Action(null));
		assertEquals("Open handle failed! When try to apply WaterMarking method...", message());
		assertArrayEquals(demo.sourceBmpFile.pixelTable, demo.markPixelTable);
	}

	@Test
	public void imageConvertTurnsPaddedBottomUpRowsIntoTopDownPixels() {
		byte[] rows = {
			1, 2, 3, 4, 5, 6, 0, 0, // bottom row, padded to 8 bytes
			7, 8, 9, 10, 11, 12, 0, 0};
		// Each stored pixel is blue, green, red, so bytes 1, 2, 3 give 0xff030201; the top row,
		// stored second, comes out first.
		int[] pixels = demo.ImageConvert(2, 2, 4, rows);
		assertArrayEquals(new int[] {0xff090807, 0xff0c0b0a, 0xff030201, 0xff060504}, pixels);
		// a negative height: the same rows stored top row first
		pixels = demo.ImageConvert(2, -2, 4, rows);
		// With height -2 the first stored row is the top, so the output follows storage order.
		assertArrayEquals(new int[] {0xff030201, 0xff060504, 0xff090807, 0xff0c0b0a}, pixels);
	}

	@Test
	public void helpShowsThePageAndClosesAlone() throws Exception {
		awt(() -> demo.Help_Action(null));
		WmHelpFrame help = null;
		for (Window w : Window.getWindows())
			if (w instanceof WmHelpFrame && w.isShowing())
				help = (WmHelpFrame)w;
		String[] text = {""};
		// The page may load after setPage returns, so up to 250 polls of 20 ms, 5 seconds in all,
		// wait for its text.
		for (int i = 0; i < 250 && !text[0].contains("Invisibles menu"); i++) {
			Thread.sleep(20);
			AbstractDocument doc = (AbstractDocument)help.editorPage.getDocument();
			// render holds the document's read lock while the text is copied.
			doc.render(() -> {
				try {
					text[0] = doc.getText(0, doc.getLength());
				} catch (BadLocationException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		assertTrue(text[0].contains("Invisibles menu"));
		assertFalse(text[0].contains("<h1>")); // rendered, not shown as tags

		help.handleEvent(new Event(help, Event.WINDOW_DESTROY, null));
		// Only the help frame is disposed; the main window stays.
		assertFalse(help.isDisplayable());
		assertTrue(demo.isShowing());
	}

	@Test
	public void aboutOpensTheAboutDialog() throws Exception {
		boolean[] shown = new boolean[1];
		when(AboutDialog.class, d -> {
			shown[0] = true;
			d.okButton_Clicked(null);
		});
		awt(() -> demo.About_Action(null));
		assertTrue(shown[0]);
	}
}
