import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.util.Locale;

public class WmDemo extends Frame {

    private static final String ibmid =
        "5697-250, 5648-A08 and 5765-C86" +
        " (C) Copyright Acme Corp. 1994,1997.";

	DLWIHandle hdl;
    MenuBar mainMenuBar;
	Menu menuFile;
	Menu menuEdit;
	Menu menuVisibles;
	/** Draw Rectangle input method. */
	CheckboxMenuItem menuItemDrawRect;
	Menu menuInvisibles;
	/** Sub menu for encoding secret data. */
	Menu menuEncoding;
	/** Sub menu for decoding secret data. */
	Menu menuDecoding;
	/**
	 * Sub menu item for encoding secret
	 * data through invisible LBC method. */
	MenuItem menuItemELBC;
	/**
	 * Sub menu item for encoding secret
	 * data through invisible JRC method. */
	MenuItem menuItemEJRC;
	/**
	 * Sub menu item for encoding secret
	 * data through invisible GRC method. */
	MenuItem menuItemEGRC;
	/**
	 * Sub menu item for decoding secret
	 * data from watermarked image through
	 * invisible LBC method. */
	MenuItem menuItemDLBC;
	/**
	 * Sub menu item for decoding secret
	 * data from watermarked image through
	 * invisible JRC method. */
	MenuItem menuItemDJRC;
	/**
	 * Sub menu item for decoding secret
	 * data from watermarked image through
	 * invisible GRC method. */
	MenuItem menuItemDGRC;
	Menu menuHelp;
	Menu menuApply;
	/** A dialog for masking image file.*/
	MaskDialog maskDialog;
	/** Fully qualified model image file name.*/
	String sourceFile;
	/** Fully qualified texture image file name.*/
	String maskFile;
	/** A BitmapFile instance holding model image.*/
	BitmapFile sourceBmpFile;
	/** A BitmapFile instance holding texture image.*/
	BitmapFile maskBmpFile;
	/** Java Image used by AWT drawing method.*/
	Image sourceImage;
	/**  Marked image.*/
	Image newImage;
	/**
	 * Pixel Bytes for model image. It will
	 * save the result of invisible watermarking.*/
	byte [] markPixelTable;
	/** A canvas for painting on.*/
	ImageCanvas imageCanvas;
	/**
	 * Is true if there is a mouse down event
	 * before a mouse up event and false otherwise.*/
	boolean isMouseDown;
	/**
	 * It is enabled if Draw Rectangle
	 * has been selected.*/
	boolean beginDrawRect;
	/** Rectangle start point. */
	Point pointFrom;
	/** Rectangle stop point. */
	Point pointTo;
	/** Mask Rectangle bound. */
	Rectangle maskRect;

//====================Event Handling====================//

	/**
	 * Performs file new action.
	 * @param evt Event instance.*/
	void New_Action(Event evt) {
		remove(imageCanvas);
		maskDialog.dispose();
		resetSettings();
		isMouseDown = false;
		beginDrawRect = false;
		disableMenuItem();
	}
	
	/**
	 * Performs file open action.
	 * Fully qualified model image file name
	 * and texture image file name will be
	 * obtained through an OpenDialog instance
	 * and loaded into both imageCanvas and
	 * maskDialog for displaying respectively. */
	void Open_Action(Event evt) {
		OpenDialog openDialog = new OpenDialog(this, true);
		openDialog.show();
		toFront();
		if (openDialog.isCancelled) { // cancel
			openDialog.dispose();
			return;
		}
		else { // Init File Names
			sourceFile = openDialog.sourceFile;
			maskFile = openDialog.maskFile;
		}
		openDialog.dispose();// dispose here
		// The cursor is saved so that it can be restored on every return path below.
		int saveCursor = this.getCursorType();
		this.setCursor(Frame.WAIT_CURSOR);
		// The previously opened file is closed before its reference is replaced.
		if (sourceBmpFile != null)
			try {
				this.sourceBmpFile.close();
			} catch (IOException e) {
			}
		resetSettings();
		try {
			this.sourceBmpFile = new BitmapFile(sourceFile);
		}
		catch(IOException fex) {
			if (sourceBmpFile != null)
				try { 
					sourceBmpFile.close();
				} catch (IOException e) {
				}
			new MsgDialog(
				this,
				"WmDemo Error Message",
				"I/O error occurred in " +
				"opening the source image file!").show();
			this.setCursor(saveCursor);
			return;
		}
		if (this.sourceBmpFile.getErrorCode() != 0) {
			try {
				sourceBmpFile.close();
			} catch (IOException e) {
			}
			new MsgDialog(
				this,
				"WmDemo Error Message",
				"The source image file has invalid format!").show();
			this.setCursor(saveCursor);
			return;
		}
		// Only 24-bit images are accepted, because ImageConvert and the memory specs assume 3
		// bytes per pixel.
		if (this.sourceBmpFile.bmpInfo.bitCount != 24) {
			try {
				sourceBmpFile.close();
			} catch (IOException e) {
			}
			new MsgDialog(
				this,
				"WmDemo Error Message",
				"Unable to handle the source image file!",
				"The source image has to be a 24-bit bitmap file.").show();
			this.setCursor(saveCursor);
			return;
		}
		int imageSize = this.sourceBmpFile.bmpInfo.getImageSize();
		// Watermarking works on this copy, so sourceBmpFile.pixelTable keeps the original pixels
		// that Undo restores from.
		this.markPixelTable = new byte[imageSize];
		for(int i=0; i<imageSize; i++)
			this.markPixelTable[i] =
				this.sourceBmpFile.pixelTable[i];
			
		int width = this.sourceBmpFile.bmpInfo.width;
		// A negative height marks a top-down bitmap, so the absolute value is the row count.
		int height = Math.abs(this.sourceBmpFile.bmpInfo.height);
		int [] rgbPixelTable = this.sourceBmpFile.getPixels();
		this.sourceImage = this.createImage(
			new MemoryImageSource(
			width, height, rgbPixelTable, 0, width));
		// Display source image
		imageCanvas.setImage(sourceImage);
		// The frame is resized to the canvas plus the frame insets so that the whole image is
		// visible.
		resize(
			this.getInsets().left + this.insets().right +
			imageCanvas.getSize().width,
			this.getInsets().top + this.insets().bottom +
			imageCanvas.getSize().height);
		add(imageCanvas);

		if (maskFile != null) { // Mask Image Setting
			maskDialog.setImage(maskFile);
			maskDialog.show();
			maskBmpFile = maskDialog.getBmpFile();
			// Indexes count separators. In Visibles, 0 is Apply WaterMark, 3 is Draw Rectangle and
			// 6 is Settings...; reordering the menus in the constructor means updating these
			// indexes.
			menuVisibles.getItem(0).setEnabled(true);
			menuVisibles.getItem(3).setEnabled(true);
			menuVisibles.getItem(6).setEnabled(true);
		}
		else {
			// Disable Settings...
			menuVisibles.getItem(6).setEnabled(false); 
		}
		
		// File items 3 and 4 are Save and Save As...; Edit item 0 is Undo; Invisibles items 0 and
		// 1 are the Encoding and Decoding submenus.
		menuFile.getItem(0).setEnabled(true);
		menuFile.getItem(3).setEnabled(true);
		menuFile.getItem(4).setEnabled(true);
		menuEdit.getItem(0).setEnabled(true);
		menuInvisibles.getItem(0).setEnabled(true);
		menuInvisibles.getItem(1).setEnabled(true);
		isMouseDown = false;
		this.setCursor(saveCursor);
	}

	/**
	 * Save the watermarked image.
	 * @param evt Event instance.*/
	void Save_Action(Event evt) {
		try {
			// This writes the marked pixels back over the currently open source file.
			this.sourceBmpFile.saveImagePixels(this.markPixelTable);
		} catch (IOException e) {
			try { 
				sourceBmpFile.close();
			} catch (IOException ioe) {
			}
			new MsgDialog(
				this,
				"WmDemo Error Message",
				"I/O error occurred in saving the source image file!").show();
		}
	}
	
	/**
	 * Save the watermarked image with a new file name.
	 * @param evt Event instance.*/
	void SaveAs_Action(Event evt) { 
		FileDialog fdlg = new FileDialog(this, "Save As", FileDialog.SAVE);
		fdlg.show();
		if (fdlg.getFile() == null) {
			return;
		}
		else {
			// Fetch file name from the FileDialog object.
			String path = fdlg.getDirectory();
			String fileName = path + fdlg.getFile();
			try {
				this.sourceBmpFile.saveAs(fileName, this.markPixelTable);
			} catch (IOException e) {
				try { 
						sourceBmpFile.close();
				} catch (IOException ioe) {
				}
				new MsgDialog(
				this,
					"WmDemo Error Message",
					"I/O error occurred in saving the source image file!").show();
				return;
			}
		}
	}
	
	/**
	 * Do some clean-up and exit WmDemo.
	 * @param evt Event instance.*/
	void Exit_Action(Event evt) {
		this.hide();
        dispose();
		this.maskDialog.dispose();
		System.exit(0);
	}
	
	/**
	 * Undo all the pixels changed by watermarking.
	 * @param evt Event instance.*/
	void Undo_Action(Event evt) {
		// Rebuilding the copy from the original pixels discards every visible and invisible mark
		// applied since the image was opened.
		int imageSize = this.sourceBmpFile.bmpInfo.getImageSize();
		this.markPixelTable = new byte[imageSize];
		for(int i=0; i<imageSize; i++)
			this.markPixelTable[i] = this.sourceBmpFile.pixelTable[i];
		if (sourceImage != null) {
			imageCanvas.setImage(sourceImage);
			imageCanvas.update(imageCanvas.getGraphics());
		}
	}
	
	/**
	 * Clear the watermark already applied.
	 * @param evt Event instance.*/
	void ClearWaterMark_Action(Event evt) {
		Undo_Action(evt);
		// Visibles item 1 is Clear WaterMark, which is only enabled again after a visible
		// watermark is applied.
		this.menuVisibles.getItem(1).setEnabled(false);
	}
	
	/**
	 * Turn Draw Rectangle on
	 * for selecting watermark mask.
	 * @param evt Event instance.*/
	void DrawRectangle_Action(Event evt) {
		this.beginDrawRect = true;
		this.menuItemDrawRect.setState(true);
	}
	
	/**
	 * Clear the current selected
	 * watermark rectangle.
	 * @param evt Event instance. */
	void ClearRectangle_Action(Event evt) {
		if (this.beginDrawRect) {
			Graphics g = imageCanvas.getGraphics();
			// Updating the canvas erases the rectangle outline.
			imageCanvas.update(g);
			this.menuVisibles.getItem(4).setEnabled(false);
			this.beginDrawRect = false;
			this.menuItemDrawRect.setState(false);
		}
        // The position and scale go back to their defaults even when Draw Rectangle was not
        // active; the other settings are kept.
        posX = defPosX;
        posY = defPosY;
        scaleX = defScaleX;
        scaleY = defScaleY;
	}

	void imageCanvas_MouseUp(Event event) {
		if (this.isMouseDown) {
			Graphics g = imageCanvas.getGraphics();
			// Repainting the image first erases the outline drawn by the previous drag event
			// before the new one is drawn.
			imageCanvas.paint(g);
			g.setColor(Color.white);
			Point point = imageCanvas.getLocation();
			Point windowTo = new Point();
			// Event coordinates are relative to the frame, so the canvas location is subtracted.
			// This puts windowTo in the same canvas space as pointFrom, which MouseDown computes
			// the same way.
			windowTo.x = event.x - point.x;
			windowTo.y = event.y - point.y;
			g.drawRect(
				pointFrom.x,
				pointFrom.y,
				windowTo.x - pointFrom.x,
				windowTo.y - pointFrom.y);
			maskRect = new Rectangle(
				pointFrom.x,
				pointFrom.y,
				windowTo.x - pointFrom.x,
				windowTo.y - pointFrom.y);
			isMouseDown = false;
			this.menuVisibles.getItem(4).setEnabled(true);
			// update panning and scaling parameters.
			posX = new Float(
				(maskRect.x + maskRect.width / 2.0F)/
				sourceBmpFile.bmpInfo.width).toString();
			posY = new Float(
				(maskRect.y + (double)maskRect.height / 2) /
				Math.abs(sourceBmpFile.bmpInfo.height)).toString();
			// The scale is the rectangle's size over the image size; a 50-pixel-wide rectangle on
			// a 500-pixel image gives 0.1.
			scaleX = new Float(
				(float)(maskRect.width) /
				sourceBmpFile.bmpInfo.width).toString();
			scaleY = new Float(
				(float)(maskRect.height) /
				Math.abs(sourceBmpFile.bmpInfo.height)).toString();
		}
	}

	void imageCanvas_MouseDrag(Event event) {
		if (this.isMouseDown) {
			Graphics g = imageCanvas.getGraphics();
			imageCanvas.paint(g);
			g.setColor(Color.white);
			Point point = imageCanvas.getLocation();
			Point windowTo = new Point();
			windowTo.x = event.x - point.x;
			windowTo.y = event.y - point.y;
			g.drawRect(
				pointFrom.x,
				pointFrom.y,
				windowTo.x - pointFrom.x,
				windowTo.y - pointFrom.y);

		}// End isMouseDown
	}

	void imageCanvas_MouseDown(Event event) {
		// A press only starts a rectangle while Draw Rectangle is on; otherwise the drag and
		// release handlers do nothing.
		if (beginDrawRect) {
			this.isMouseDown = true;
			Point point = new Point(imageCanvas.getLocation());
			// pointFrom is updated in place. MouseDrag and MouseUp only act after this has set
			// isMouseDown.
			pointFrom.x = event.x - point.x;
			pointFrom.y = event.y - point.y;
		}
	}
	/**
	 * Sets parameters that control the watermarking algorithm's behavior.
	 * @param event Event instance.
	 */
	void Settings_Action(Event event) {
		SettingDialog dlg = new SettingDialog(this, true);
		dlg.show();
        toFront();
		if (dlg.isCancelled) {
			dlg.dispose();
			return;
		}
		// The dialog values are copied only after OK, and are passed verbatim into the parameter
		// string of the visible watermark.
		posX = dlg.posX;
		posY = dlg.posY;
		wanderX = dlg.wanderX;
		wanderY = dlg.wanderY;
		scaleX = dlg.scaleX;
		scaleY = dlg.scaleY;
		scaleVary = dlg.scaleVary;
		intensity = dlg.intensity;
		granularity = dlg.granularity;
		randomSeed = dlg.randomSeed;
		gamma = dlg.gamma;
		dlg.dispose();
	}

	/**
	 * Converts the 24-bit BGR pixel bytes of a bottom-up
	 * image into an array of ARGB pixels.
	 * @param wd Image width.
	 * @param ht Image height, negative for a top-down image.
	 * @param wlen Row alignment in bytes.
	 * @param image byte array holding the (watermarked) image.
	 * @return The ARGB pixels, top row first.
	*/
	int [] ImageConvert(
		int wd, int ht, int wlen, byte [] image) {
		int i=0,j=0,h=0,pos=0;
		int [] mem2dto1d;
		// Alpha starts at 0xff and is shifted left by each channel, so red=1, green=2, blue=3
		// gives 0xff010203, a fully opaque pixel.
		int argb = 0xff;
		int blue=0;
		int green=0;
		int red=0;
		h = ht<0 ? -ht:ht;
		mem2dto1d = new int[wd*h];
		for(i=0; i<h; i++) {
			for(j=0; j<wd; j++) {
				// Pixel bytes are stored in blue, green, red order. The mask with 0xff stops
				// Java's signed bytes from sign-extending into the higher bits.
				blue = image[pos++] & 0xff;	
				green = image[pos++] & 0xff;	
				red = image[pos++] & 0xff;	
				argb = 0xff;
				argb <<= 8; argb |= red;	
				argb <<= 8; argb |= green; 
				argb <<= 8; argb |= blue;	
				// A positive height means the rows are stored bottom-up, so source row i goes to
				// output row h-i-1; for h=3, the first stored row lands in row 2, the last one. A
				// negative height keeps the rows in stored order.
				mem2dto1d[j + (ht>0 ? h-i-1 : i)*wd] =	argb;
			}// inner for
			// Skip the row padding up to the next
			// multiple of wlen bytes.
			while(pos % wlen != 0)
				pos++;
		}// outer for
		return(mem2dto1d);
	}

	/**
	 * Issue an this.hdl.open(...) to signify DLWI
	 * to start the watermarking process
	 * and then put the applied image bytes
	 * into a RGB32 format byte array.
	 * Through Java AWT method createImage(),
	 * the createdImage is ready to be 
	 * drawn on the canvas.
	 * @param methodName Watermarking method's name.
	 * @param parameters Watermarking method's parameters.
	 * @param message the bytes of raw data or of the mask bitmap.
	 * @param isMessage indicates whether message is a raw data
	 * or the pixels of the mask bitmap.
	*/
	void ApplyMarkingAPI(
		String methodName, String parameters,
		byte [] message, boolean isMessage) {
		// memory block 1 : Source Image picture to be watermarked.
		DLWIRGBMemoryObjectSpec [] mspec =
			new DLWIRGBMemoryObjectSpec[2];
		try {
			// The row length is width times bytes per pixel, for example 100*3=300 for a 24-bit
			// image. The signed height is passed through unchanged, so the row order is preserved.
			mspec[0] = new DLWIRGBMemoryObjectSpec(
				sourceBmpFile.bmpInfo.bitCount,
				4,
				sourceBmpFile.bmpInfo.width *
				(sourceBmpFile.bmpInfo.bitCount / 8),
				sourceBmpFile.bmpInfo.height,
				this.markPixelTable,
				markPixelTable.length);
		} catch (DLWIInvalidDataSize ex) {
			return;
		}
		
		// memory block 2 : Mask Image or message picture for WaterMarking.
		if (isMessage) { // if it's used for invisible WM
			try {
				// The message is described as a single row of 8-bit values, one byte per character
				// byte.
				mspec[1] = new DLWIRGBMemoryObjectSpec(
					8, 0, message.length, 1, message, message.length);
			} catch (DLWIInvalidDataSize ex) {
				return;
			}
		}
		else { // if it's used for visible WM
			try {
				mspec[1] = new DLWIRGBMemoryObjectSpec(
					maskBmpFile.bmpInfo.bitCount,
					4,
					maskBmpFile.bmpInfo.width *
					(maskBmpFile.bmpInfo.bitCount / 8),
					maskBmpFile.bmpInfo.height,
					message,
					message.length);
			} catch (DLWIInvalidDataSize ex) {
				return;
			}
		}

		try {
			this.hdl.open(methodName, parameters, mspec);
		} catch (DLWIFailedToOpenHandle ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Open handle failed!",
					"When try to apply WaterMarking method...").show();
			return;
		}

		try {
			// read writes the marked pixels back into markPixelTable. Successive calls therefore
			// build on each other, as in the separate LBC colour passes, until Undo recopies the
			// source pixels.
			this.hdl.read(this.markPixelTable, markPixelTable.length);
		} catch (DLWIInvalidHandle ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Invalid handle!",
					"When try to apply WaterMarking method...").show();
			return;
		} catch (DLWIFailedToReadData ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Failed to read marked data!",
					"When try to apply WaterMarking method...").show();
			return;
		}
			
		// The row alignment of 4 must match the alignment given for mspec[0], or ImageConvert
		// would skip the wrong number of padding bytes.
		int [] rgbPixelTable =
				ImageConvert(
					sourceBmpFile.bmpInfo.width,
					sourceBmpFile.bmpInfo.height,
					4,
					this.markPixelTable);
		newImage =
				createImage(
					new MemoryImageSource(
						sourceBmpFile.bmpInfo.width,
						Math.abs(sourceBmpFile.bmpInfo.height),
						rgbPixelTable,
						0,
						sourceBmpFile.bmpInfo.width));
		imageCanvas.setImage(newImage);
		imageCanvas.update(imageCanvas.getGraphics());
	}

	/**
	 * Decodes the secret data hidden inside the watermarked image.
	 * 
	 * @param methodName Watermark De-Coding API's name.
	 * @param parameters Watermark De-Coding API's parameters.
	 * @return The secret data hidden inside the watermarked image.
	 */
	String DecodeMarkingAPI(String methodName, String parameters) {
		// memory block 1 : Source Image marked picture to be watermarked.
		DLWIRGBMemoryObjectSpec [] mspec =
			new DLWIRGBMemoryObjectSpec[1];
		try {
			mspec[0] = new DLWIRGBMemoryObjectSpec(
				sourceBmpFile.bmpInfo.bitCount,
				4,
				sourceBmpFile.bmpInfo.width *
				(sourceBmpFile.bmpInfo.bitCount / 8),
				sourceBmpFile.bmpInfo.height,
				this.markPixelTable,
				markPixelTable.length);
		} catch (DLWIInvalidDataSize ex) {
			return null;
		}
			
		// Initialize marked data reader.
		try {
			this.hdl.open(methodName, parameters, mspec);
		} catch (DLWIFailedToOpenHandle ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Open handle failed!",
					"When try to decode WaterMarking data...").show();
			return null;
		}
			
		// Buffer for the hidden data.
		byte [] markedData = new byte[1024]; 
		try {
			this.hdl.read(markedData, markedData.length);
		} catch (DLWIInvalidHandle ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Invalid handle!",
					"When try to decode WaterMarking data...").show();
			return null;
		} catch (DLWIFailedToReadData ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Failed to read marked data!",
					"When try to decode WaterMarking data...").show();
			return null;
		}

		return new String(markedData, 0, markedData.length);
	}

	/**
	 * Apply visible watermarking.
	 * @param evt Event instance.
	 */
	void ApplyWaterMark_Action(Event evt) {
		String methodName = "IBM VRBA";
		String tmpPosY = posY;
		if (sourceBmpFile.bmpInfo.height > 0) {
			// For a bottom-up bitmap the vertical position is flipped, because posY is measured
			// from the top of the canvas; 0.25 becomes 0.75.
			tmpPosY = String.valueOf(
				1 - Float.valueOf(posY).floatValue());
		}
		// The parameters are space-separated Name=value pairs built from the current settings
		// strings.
		String parameters =
			"PositionX=" + posX + " " +
			"PositionY=" + tmpPosY + " " +
			"WanderX=" + wanderX + " " +
			"WanderY=" + wanderY + " " +
			"ScaleX=" + scaleX + " " +
			"ScaleY=" + scaleY + " " +
			"ScaleVary=" + scaleVary + " " +
			"Intensity=" + intensity + " " +
			"Granularity=" + granularity + " " +
			"RandomSeed=" + randomSeed + " " +
			"Gamma=" + gamma + " ";
		int saveCursor = this.getCursorType();
		this.setCursor(Frame.WAIT_CURSOR);
		ApplyMarkingAPI(
				methodName,
				parameters,
				this.maskBmpFile.pixelTable,
				false);
		this.setCursor(saveCursor);
		// Visibles item 1 is Clear WaterMark.
		this.menuVisibles.getItem(1).setEnabled(true); // Clear WaterMark
	}

	/**
	 * Hide secret data inside the image
	 * with the JRC method.
	 */
	void EncodeJRC_Action(Event evt) {
		// JRC and GRC share one dialog. The second argument selects decoding, the third selects
		// JRC rather than GRC.
		JRCDialog dialog = new JRCDialog(this, false, true);
		dialog.show();
		toFront();
		if (dialog.isCancelled) { // cancel
			dialog.dispose();
			return;
		}
		else {
			this.JRCRandomSeed = dialog.strRandomSeed;
			this.JRCText = dialog.strText;
		}
		dialog.dispose();
		int saveCursor = this.getCursorType();
		this.setCursor(Frame.WAIT_CURSOR);
		ApplyMarkingAPI(
				"IBM DHJE",
				"Key=" + JRCRandomSeed + " " ,
				this.JRCText.getBytes(),
				true);
		this.setCursor(saveCursor);
		// Invisibles items 1 and 2 are the Decoding submenu and Clear, enabled once something has
		// been encoded.
		this.menuInvisibles.getItem(1).setEnabled(true);
		this.menuInvisibles.getItem(2).setEnabled(true);
	}

	/**
	 * Hide secret data inside the image
	 * with the GRC method.
	 */
	void EncodeGRC_Action(Event evt) {
		JRCDialog dialog = new JRCDialog(this, false, false);
		dialog.show();
		toFront();
		if (dialog.isCancelled) { // cancel
			dialog.dispose();
			return;
		}
		else {
			this.GRCRandomSeed = dialog.strRandomSeed;
			this.GRCText = dialog.strText;
		}
		dialog.dispose();
		int saveCursor = this.getCursorType();
		this.setCursor(Frame.WAIT_CURSOR);
		
		ApplyMarkingAPI(
				"IBM DHGE",
				"Key=" + GRCRandomSeed + " " ,
				this.GRCText.getBytes(),
				true);
		this.setCursor(saveCursor);
		this.menuInvisibles.getItem(1).setEnabled(true);
		this.menuInvisibles.getItem(2).setEnabled(true);
	}
	
	/**
	 * Hide secret data inside the red, green
	 * and blue channels of the image
	 * with the LBC method.
	 */
	void EncodeLBC_Action(Event evt) {
		LBCDialog dialog = new LBCDialog(this, false);
		dialog.show();
		toFront();
		if (dialog.isCancelled) { // cancel
			dialog.dispose();
			return;
		}
		else {
			this.LBCRedText = dialog.strRed;
			this.LBCGreenText = dialog.strGreen;
			this.LBCBlueText = dialog.strBlue;
			this.LBCRandomSeed = dialog.strRandomSeed;
		}
		dialog.dispose();
		int saveCursor = this.getCursorType();
		this.setCursor(Frame.WAIT_CURSOR);
		String methodName = "IBM DHLE";
		// Each non-empty channel text is encoded in its own pass with the same key. An empty text
		// skips that channel.
		String parameters = "Color=R Key=" + this.LBCRandomSeed;
		byte [] str = LBCRedText.getBytes();
		if (LBCRedText.length() != 0)
			ApplyMarkingAPI(
					methodName,
					parameters,
					str,
					true);
		if (LBCGreenText.length() != 0)
			ApplyMarkingAPI(
				methodName,
				"Color=G Key=" + this.LBCRandomSeed,
				LBCGreenText.getBytes(),
				true);		
		if (LBCBlueText.length() != 0)
			ApplyMarkingAPI(
				methodName,
				"Color=B Key=" + this.LBCRandomSeed,
				LBCBlueText.getBytes(),
				true);
		this.setCursor(saveCursor);
		this.menuInvisibles.getItem(1).setEnabled(true);
		this.menuInvisibles.getItem(2).setEnabled(true);
	}
	
	/**
	 * Decode secret data from watermarked image
	 * with the LBC method.
	 * @param evt Event instance.
	 */
	void DecodeLBC_Action(Event evt) {
		LBCDialog dialog = new LBCDialog(this, true);
		dialog.show();
		toFront();
	}

	/**
	 * Decode secret data from watermarked image
	 * with the JRC method.
	 * @param evt Event instance.
	 */
	void DecodeJRC_Action(Event evt) {
		JRCDialog dialog = new JRCDialog(this, true, true);
		dialog.show();
		toFront();
	}

	/**
	 * Decode secret data from watermarked image
	 * with the GRC method.
	 * @param evt Event instance.
	 */
	void DecodeGRC_Action(Event evt) {
		JRCDialog dialog = new JRCDialog(this, true, false);
		dialog.show();
		toFront();
	}
	
	/**
	 * Clear invisible watermarking.
	 * @param evt Event instance.
	 */
	void Clear_Action(Event evt) {
		// Clear undoes every change to the pixels, including visible watermarks, not only
		// invisible ones.
		Undo_Action(evt);
		this.menuInvisibles.getItem(2).setEnabled(false);
	}

	void Help_Action(Event evt) {
		String path = System.getProperty("user.dir");
		
		// The help page is looked up in the current working directory.
		String target = "File:///" + path + "/Wmhelp.htm";
		WmHelpFrame helpWindow =
			new WmHelpFrame(target, this);
		helpWindow.show();
		helpWindow.requestFocus();
	}
	
	/**
	 * Shows copyright information about the WmDemo.
	 * @param evt Event instance.
	 */
	void About_Action(Event evt) {
		new AboutDialog(this, true).show();
		toFront();
	}

	/**
	 * WmDemo constructor.
	 */
	public WmDemo() {
		setLayout(null);
		// addNotify creates the peer first, so insets() returns the real border sizes used in the
		// resize.
		addNotify();
		resize(insets().left + insets().right + 493, insets().top + insets().bottom + 349);

		setTitle("Acme DL Watermarking Demo");
		Locale.setDefault( new Locale("en", "US") );
		this.mainMenuBar = new MenuBar();
		this.menuFile = new Menu("File");
		this.menuFile.add("New");
		this.menuFile.add("Open...");
		this.menuFile.addSeparator();
		this.menuFile.add("Save");
		this.menuFile.add("Save As...");
		this.menuFile.addSeparator();
		this.menuFile.add("Exit");
		this.mainMenuBar.add(this.menuFile);
		this.menuEdit = new Menu("Edit");
		this.menuEdit.add("Undo");
		this.mainMenuBar.add(this.menuEdit);
		this.menuVisibles = new Menu("Visibles");
		this.menuVisibles.add("Apply WaterMark");
		this.menuVisibles.add("Clear WaterMark");
		this.menuVisibles.addSeparator();
		this.menuItemDrawRect = new CheckboxMenuItem("Draw Rectangle");
		this.menuItemDrawRect.setState(false);
		this.menuVisibles.add(this.menuItemDrawRect);
		this.menuVisibles.add("Clear Rectangle");
		this.menuVisibles.addSeparator();
		this.menuVisibles.add("Settings...");
		this.mainMenuBar.add(this.menuVisibles);
		this.menuInvisibles = new Menu("Invisibles");
		this.menuEncoding = new Menu("Encoding");
		this.menuItemELBC = new MenuItem("LBC...");
		this.menuEncoding.add(this.menuItemELBC);
		this.menuItemEJRC = new MenuItem("JRC...");
		this.menuEncoding.add(this.menuItemEJRC);
		this.menuItemEGRC = new MenuItem("GRC...");
		this.menuEncoding.add(this.menuItemEGRC);
		this.menuInvisibles.add(this.menuEncoding);
		this.menuDecoding = new Menu("Decoding");
		this.menuItemDLBC = new MenuItem("LBC...");
		this.menuDecoding.add(this.menuItemDLBC);
		this.menuItemDJRC = new MenuItem("JRC...");
		this.menuDecoding.add(this.menuItemDJRC);
		this.menuItemDGRC = new MenuItem("GRC...");
		this.menuDecoding.add(this.menuItemDGRC);
		this.menuInvisibles.add(this.menuDecoding);
		this.menuInvisibles.add("Clear");
		this.mainMenuBar.add(this.menuInvisibles);
		this.menuHelp = new Menu("Help");
		this.mainMenuBar.setHelpMenu(this.menuHelp);
		this.menuHelp.add("WmDemo Help");
		this.menuHelp.add("About WmDemo");
		this.mainMenuBar.add(this.menuHelp);
		setMenuBar(this.mainMenuBar);
		// Only Open and Exit stay usable until an image is loaded.
		disableMenuItem();
				
		this.imageCanvas = new ImageCanvas();
		// The canvas is placed inside the insets with a size one pixel smaller than the content
		// area set above.
		imageCanvas.reshape(this.insets().left, this.insets().top, 492, 348);
		imageCanvas.setBackground(Color.white);

		this.maskDialog = new MaskDialog(this, false);
		
		try {// Initialize the handle for writing watermarked image
			this.hdl = new DLWIHandle();	
		} catch (DLWIFailedToInitEnv ex) {
			new MsgDialog(
					this,
					"WmDemo Error Message",
					"Failed to initialize environment!").show();
		}
		// Initialize the dragging point
		pointFrom = new Point();
		// These objects are created once and then mutated by the mouse handlers, never replaced.
		pointTo = new Point();
		isMouseDown = false;
		beginDrawRect = false;
		maskRect = new Rectangle();
		
		setLocation(50, 50);

	} // End default Constructor

	/**
	 * Constructor with title specified.
	 * @param title Title of the WmDemo.
	 */
	public WmDemo(String title) {
		this();
		setTitle(title);
	}

	/**
	 * Called by AWT to notify the WmDemo
	 * of the event that has occurred.
	 * @return true if the event was handled and false otherwise.
	 * @param event Event instance.
	 */
	public boolean handleEvent(Event event) {
		// Closing the main window ends the whole program, just like Exit.
		if (event.id == Event.WINDOW_DESTROY) {
			if (event.target == this) {
				this.hide();
				dispose();
				System.exit(0);
				return true;
			}
		}
		
		// Mouse events on the canvas are consumed here and feed the rectangle selection.
		if(event.target == imageCanvas && event.id == Event.MOUSE_DOWN)
		{
			imageCanvas_MouseDown(event);
			return true;
		}		
		if(event.target == imageCanvas && event.id == Event.MOUSE_UP)
		{
			imageCanvas_MouseUp(event);
			return true;
		}
		if(event.target == imageCanvas && event.id == Event.MOUSE_DRAG)
		{
			imageCanvas_MouseDrag(event);
			return true;
		}		
		return super.handleEvent(event);
	}
	/**
	 * Called by AWT to notify the WmDemo
	 * of the user's choosing.
	 * @return true if the event was handled and false otherwise.
	 * @param evt Event instance.
	 * @param arg Label of the chosen menu item.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target instanceof MenuItem) {
			// Menu items are matched by identity first because "LBC...", "JRC..." and "GRC..."
			// appear in both the Encoding and Decoding submenus, so their labels cannot tell them
			// apart.
			if (evt.target == this.menuItemDrawRect) {
				DrawRectangle_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemELBC) {
				EncodeLBC_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemEJRC) {
				EncodeJRC_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemEGRC) {
				EncodeGRC_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemDLBC) {
				DecodeLBC_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemDJRC) {
				DecodeJRC_Action(evt);
				return true;
			}
			else if (evt.target == this.menuItemDGRC) {
				DecodeGRC_Action(evt);
				return true;
			}
			
			// Every other item is matched by its full label, ignoring case, so renaming an item in
			// the constructor also requires changing the matching string here.
			String label = (String)arg;
			if( label.equalsIgnoreCase("New") ){
				New_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Save As...") ){
				SaveAs_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Save") ){
				Save_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Undo") ){
				Undo_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Clear") ){
				Clear_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Clear Rectangle") ){
				ClearRectangle_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Apply WaterMark") ){
				ApplyWaterMark_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Clear WaterMark") ){
				ClearWaterMark_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Settings...") ){
				Settings_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Open...") ){
				Open_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("WmDemo Help") ){
				Help_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("About WmDemo") ){
				About_Action(evt);
				return true;
			}
			else if( label.equalsIgnoreCase("Exit") ){
				Exit_Action(evt);
				return true;
			}
		}
		return super.action(evt, arg);
	}

	/**
	 * Main entry point for the WmDemo.
	 * @param args Arguments passed onto the WmDemo from command line.
	 */
	public static void main(String args[]) {
		(new WmDemo()).show();
	}

	/**
	 * resetSettings restores every visible watermark setting to its default value.
	 */
	void resetSettings() {
		posX = defPosX;
		posY = defPosY;
		wanderX = defWanderX;
		wanderY = defWanderY;
		scaleX = defScaleX;
		scaleY = defScaleY;
		scaleVary = defScaleVary;
		intensity = defIntensity;
		granularity = defGranularity;
		randomSeed = defRandomSeed;
		gamma = defGamma;
	}
	
	/**
	 * The indexes match the menu order built in the constructor, with separators counted; Visibles
	 * item 6, Settings..., is not changed here.
	 */
	void disableMenuItem() {
		this.menuFile.getItem(0).setEnabled(false);
		this.menuFile.getItem(3).setEnabled(false);
		this.menuFile.getItem(4).setEnabled(false);	
		this.menuVisibles.getItem(4).setEnabled(false);
		this.menuVisibles.getItem(0).setEnabled(false);
		this.menuVisibles.getItem(1).setEnabled(false);
		this.menuVisibles.getItem(3).setEnabled(false);
		this.menuInvisibles.getItem(0).setEnabled(false);//invisible-Encoding	
		this.menuInvisibles.getItem(1).setEnabled(false);
		this.menuInvisibles.getItem(2).setEnabled(false);
		this.menuEdit.getItem(0).setEnabled(false);
	}

// ----------------------- Application's properties---------------------------->----↓

// For visible WaterMark
String posX = "0.5";
String posY = "0.5";
String wanderX = "0.01";
String wanderY = "0.01";
String scaleX = "0.9";
String scaleY = "0.9";
String scaleVary = "0.01";
String intensity = "7";
String granularity = "40";
String randomSeed = "0";
String gamma = "2.2";

// Default visible WaterMark Settings

static String defPosX = "0.5";
static String defPosY = "0.5";
static String defWanderX = "0.01";
static String defWanderY = "0.01";
static String defScaleX = "0.9";
static String defScaleY = "0.9";
static String defScaleVary = "0.01";
static String defIntensity = "7";
static String defGranularity = "40";
static String defRandomSeed = "0";
static String defGamma = "2.2";

// For invisible WaterMark
String LBCRedText;
String LBCBlueText;
String LBCGreenText;
String LBCRandomSeed;
String JRCRandomSeed = "0";
String JRCText;
String GRCRandomSeed = "0";
String GRCText;

}
