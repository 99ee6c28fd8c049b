/*
 * Shows an 8-bit bitmap mask image in a dialog sized to fit it. setImage opens the file through
 * BitmapFile and rejects it if the error code is nonzero or the bit count is not 8. It then turns
 * the pixel array into an AWT image shown on an ImageCanvas. The open BitmapFile and the pixel
 * array remain available through the two getters. Any failure shows a message dialog and returns
 * without replacing the displayed image.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.io.IOException;

// --- MaskDialog -----------------------------------------------------------------------------
//
public class MaskDialog extends Dialog {
    ImageCanvas imageCanvasMask;
    BitmapFile  bmpFile;

    /**
     * Holds the pixels of the last image that loaded successfully; it is null until setImage first
     * succeeds, and failed calls leave it unchanged.
     */
    int[] maskImagePixels;

    // --- MaskDialog constructor -------------
    //
    public MaskDialog(Frame parentFrame, boolean modal)
    {
        super(parentFrame, modal);
        setLayout(null);
        // The peer is created before insets() is read, so the 280 by 180 sizing accounts for the
        // real borders.
        addNotify();

        setBackground(Color.white);
        resize(insets().left + insets().right + 280, insets().top + insets().bottom + 180);

        imageCanvasMask = new ImageCanvas();
        imageCanvasMask.reshape(insets().left, insets().top, 280, 180);
        imageCanvasMask.setBackground(Color.white);
        add(imageCanvasMask);

        setTitle("Mask Image");
        Rectangle frameRect = parentFrame.bounds();
        Rectangle dlgRect = bounds();
        setLocation(frameRect.x + (frameRect.width - dlgRect.width) / 2,
            frameRect.y + (frameRect.height - dlgRect.height) / 2);
    }

    // --- MaskDialog constructor -------------
    //
    public MaskDialog(Frame parentFrame, String title, boolean modal)
    {
        this(parentFrame, modal);
        setTitle(title);
    }

    // --- MaskDialog boolean handleEvent(Event ) -------------
    //
    public boolean handleEvent(Event event)
    {
        if (event.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        }

        return super.handleEvent(event);
    }

    // --- MaskDialog void setImage(String ) ------------------
    //
    public void setImage(String s)
    {
        // The previous file is closed before the new one is opened, and any close error is
        // ignored.
        if (bmpFile != null)
            try {
                bmpFile.close();
            }
            catch (IOException e) {
                ;
            }

        try {
            bmpFile = new BitmapFile(s);
        }
        catch (IOException e) {
            if (bmpFile != null)
                try {
                    bmpFile.close();
                }
                catch (IOException er) {
                    ;
                }

            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "I/O error occurred in opening the mask image file!").show();
            return;
        }

        // Any nonzero error code counts as an invalid format; the file is closed before the
        // message appears.
        int errorCode = bmpFile.getErrorCode();
        if (errorCode != 0) {
            try {
                bmpFile.close();
            }
            catch (IOException e) {
                ;
            }

            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The mask image file has invalid format!").show();
            return;
        }

        if (bmpFile.bmpInfo.bitCount != 8) {
            try {
                bmpFile.close();
            }
            catch (IOException e) {
                ;
            }

            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "Unable to handle the mask image file!",
                "The source image has to be a 8-bit bitmap file.").show();
            return;
        }

        int imgWidth = bmpFile.bmpInfo.width;
        // Height is taken as an absolute value so that a negative stored height still gives a
        // positive row count.
        int imgHeight = Math.abs(bmpFile.bmpInfo.height);
        maskImagePixels = bmpFile.getPixels();

        // MemoryImageSource uses the default RGB colour model, reading each int as packed ARGB.
        // Rows start imgWidth entries apart, beginning at offset 0.
        Image image = createImage(new MemoryImageSource(imgWidth, imgHeight,
            maskImagePixels, 0, imgWidth));

        imageCanvasMask.setImage(image);

        // The dialog is resized to the canvas size plus its borders once the image has been set.
        resize(getInsets().left + insets().right + imageCanvasMask.getSize().width,
            getInsets().top + insets().bottom + imageCanvasMask.getSize().height);
    }

    // --- MaskDialog BitmapFile getBmpFile() -----------------
    //
    BitmapFile getBmpFile()
    {
        return bmpFile;
    }

    // --- MaskDialog int[] getMaskPixels() -------------------
    //
    int[] getMaskPixels()
    {
        return maskImagePixels;
    }
}
