/*
 * Builds a modal dialog that works in one of two modes, chosen at construction. In encode mode it
 * collects a random seed and one string for each colour plane, checks them, and stores them in
 * fields. In decode mode it takes a seed and asks the owning WmDemo frame to decode the red, green
 * and blue planes in turn, then fills the three text fields with the results. handleEvent sends
 * button and window-close events to the click handlers. isCancelled starts true; only pressing OK
 * in encode mode clears it, and Cancel or the close box sets it again.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

// --- LBCDialog ------------------------------------------------------------------------------
//
public class LBCDialog extends Dialog {
    Label labelHeading1;
    Label labelHeading2;
    Label label4;
    TextField textRandomSeed;
    Label label1;
    TextField textRed;
    Label label2;
    Label label3;
    TextField textGreen;
    TextField textBlue;
    Button buttonOK;
    /**
     * Created only in encode mode; it stays null in decode mode.
     */
    Button buttonCancel;
    /**
     * Created only in decode mode; it stays null in encode mode.
     */
    Button buttonDecode;

    /**
     * Owning frame, used for the source image size in the length limit and for decoding and cursor
     * changes.
     */
    WmDemo frameWmDemo = null;

    /**
     * isDecoding is fixed by the constructor and selects the layout and how OK behaves.
     */
    boolean isCancelled, isDecoding;
    /**
     * These are set only when encode-mode OK passes every check. strRandomSeed holds the
     * normalized seed, so an entry of 0042 is stored as 42.
     */
    String strRandomSeed,strRed, strGreen, strBlue;

    // --- LBCDialog void buttonOK_Clicked(Event ) ------------
    //
    void buttonOK_Clicked(Event event)
    {
        // In decode mode OK just closes the dialog without validation, leaving isCancelled at the
        // true value the constructor set.
        if (isDecoding) {
            hide();
            return;
        }

        int seed, maxLen;

        // This is cleared before validation, so a rejected attempt leaves the dialog open with
        // isCancelled false until OK succeeds or the dialog is closed.
        isCancelled = false;
        try {
            // Non-numeric text, including an empty field, throws here and gets the same range
            // message as an out-of-range value.
            seed = Integer.parseInt(textRandomSeed.getText());
        }
        catch (NumberFormatException e) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Random Seed value must be between 0 and 9999999!").show();
            textRandomSeed.requestFocus();
            return;
        }

        // The accepted range is 0 to 9999999 inclusive; 10000000, for example, is rejected here.
        if (seed < 0 || seed > 9999999 || textRandomSeed.getText().length() == 0) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Random Seed value must be between 0 and 9999999!").show();
            textRandomSeed.requestFocus();
            return;
        }

        // Each plane can carry one character per 8 pixels
        maxLen = (frameWmDemo.sourceBmpFile.bmpInfo.width * Math.abs(frameWmDemo.sourceBmpFile.bmpInfo.height))
            / 8;

        // Each plane's string is checked against the same limit: width times absolute height,
        // divided by 8 with integer division. A 100 x 75 image gives 7500 / 8 = 937 characters.
        // Math.abs keeps a negative stored height from producing a negative limit. The first plane
        // over the limit is reported and receives focus.
        if (textRed.getText().length() > maxLen) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Red Plane is over the maximum length " + '<'
                + String.valueOf(maxLen) + '>' + " allowed!").show();
            textRed.requestFocus();
            return;
        }

        if (textGreen.getText().length() > maxLen) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Green Plane is over the maximum length " + '<'
                + String.valueOf(maxLen) + '>' + " allowed!").show();
            textGreen.requestFocus();
            return;
        }

        if (textBlue.getText().length() > maxLen) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Blue Plane is over the maximum length " + '<'
                + String.valueOf(maxLen) + '>' + " allowed!").show();
            textBlue.requestFocus();
            return;
        }

        // Values are copied into the fields only after every check passes, so a failed OK leaves
        // earlier results untouched.
        strRandomSeed = Integer.toString(seed);
        strRed   = textRed.getText();
        strGreen = textGreen.getText();
        strBlue  = textBlue.getText();
        hide();
    }

    // --- LBCDialog void buttonCancel_Clicked(Event ) --------
    //
    void buttonCancel_Clicked(Event event)
    {
        // Only the flag changes here; the string fields keep whatever an earlier OK stored.
        isCancelled = true;
        hide();
    }

    // --- LBCDialog void buttonDecode_Clicked(Event ) --------
    //
    void buttonDecode_Clicked(Event event)
    {
        String strSeed = textRandomSeed.getText();
        // These locals shadow the strRed, strGreen and strBlue fields, so decoding updates only
        // the text fields and never the stored results.
        String strRed, strGreen, strBlue, strKey, strMethod;
        int seed, iCursor;

        try {
            seed = Integer.parseInt(strSeed);
        }
        catch (NumberFormatException e) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Random Seed value must be between 0 and 9999999!").show();
            textRandomSeed.requestFocus();
            return;
        }

        if (seed < 0 || seed > 9999999 || strSeed.length() == 0) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The Random Seed value must be between 0 and 9999999!").show();
            textRandomSeed.requestFocus();
            return;
        }

        // Re-formatting the parsed value normalizes the key text, so an entry of 0042 produces the
        // key suffix 42.
        strSeed = Integer.toString(seed);
        strMethod = "IBM DRLE";      // The decoding method
        // Each plane is decoded with the same method name and a key of the form Color=<R|G|B>
        // Key=<seed>, for example Color=R Key=42.
        strKey = "Color=R Key=" + strSeed;
        // The current cursor is saved so that every exit below, including each early return, can
        // restore it.
        iCursor = frameWmDemo.getCursorType();
        frameWmDemo.setCursor(Frame.WAIT_CURSOR);

        strRed = frameWmDemo.DecodeMarkingAPI(strMethod, strKey);
        // A null result stops decoding at this plane without touching any text field, and the
        // remaining planes are not attempted.
        if (strRed == null) {
            frameWmDemo.setCursor(iCursor);
            return;
        }

        strKey = "Color=G Key=" + strSeed;
        strGreen = frameWmDemo.DecodeMarkingAPI(strMethod, strKey);
        if (strGreen == null) {
            frameWmDemo.setCursor(iCursor);
            return;
        }

        strKey = "Color=B Key=" + strSeed;
        strBlue = frameWmDemo.DecodeMarkingAPI(strMethod, strKey);
        if (strBlue == null) {
            frameWmDemo.setCursor(iCursor);
            return;
        }

        // The text fields are filled only after all three planes decode, so they change together
        // or not at all.
        frameWmDemo.setCursor(iCursor);
        textRed.setText(strRed);
        textGreen.setText(strGreen);
        textBlue.setText(strBlue);
    }

    // --- LBCDialog constructor --------
    //
    public LBCDialog(WmDemo parentFrame, boolean decodeMode)
    {
        // The dialog is always modal, so show() blocks the caller until the dialog is hidden.
        super(parentFrame, true);

        isDecoding = decodeMode;
        frameWmDemo = parentFrame;

        setLayout(null);
        // addNotify creates the native peer first so that insets() returns the real border sizes
        // used for sizing and placement below.
        addNotify();
        // The client area is 411 by 262 pixels, with the border insets added on top.
        resize(insets().left + insets().right + 411, insets().top + insets().bottom + 262);
        setBackground(Color.lightGray);

        if (isDecoding)
            labelHeading1 = new Label("First enter the Random Seed, then press the Decode");
        else
            labelHeading1 = new Label("You can enter watermarking data here.  These data will");

        labelHeading1.reshape(insets().left + 12, insets().top + 6, 396, 18);
        labelHeading1.setForeground(Color.blue);
        labelHeading1.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelHeading1);

        if (isDecoding)
            labelHeading2 = new Label("button to retrieve the marked string...");
        else
            labelHeading2 = new Label("be used to encode the source image invisibly.");

        labelHeading2.reshape(insets().left + 12, insets().top + 24, 396, 18);
        labelHeading2.setForeground(Color.blue);
        labelHeading2.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelHeading2);

        label4 = new Label("Random Seed");
        label4.reshape(insets().left + 12, insets().top + 48, 104, 18);
        label4.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label4);

        textRandomSeed = new TextField();
        textRandomSeed.reshape(insets().left + 12, insets().top + 68, 180, 20);
        textRandomSeed.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(textRandomSeed);

        // Encode mode pre-fills a seed of 0; decode mode leaves the field empty so that a seed
        // must be typed.
        if (!isDecoding)
            textRandomSeed.setText("0");

        if (isDecoding) {
            buttonDecode = new Button("Decode");
            buttonDecode.reshape(insets().left + 200, insets().top + 62, 60, 28);
            buttonDecode.setFont(new Font("Dialog", Font.BOLD, 12));
            add(buttonDecode);
        }

        label1 = new Label("Red Plane");
        label1.reshape(insets().left + 12, insets().top + 94, 104, 18);
        label1.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label1);

        textRed = new TextField();
        textRed.reshape(insets().left + 12, insets().top + 114, 350, 20);
        textRed.setBackground(Color.lightGray);
        add(textRed);

        label2 = new Label("Green Plane");
        label2.reshape(insets().left + 12, insets().top + 140, 104, 18);
        label2.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label2);

        textGreen = new TextField();
        textGreen.reshape(insets().left + 12, insets().top + 160, 350, 20);
        add(textGreen);

        label3 = new Label("Blue Plane");
        label3.reshape(insets().left + 12, insets().top + 186, 112, 18);
        label3.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label3);

        textBlue = new TextField();
        textBlue.reshape(insets().left + 12, insets().top + 206, 350, 20);
        add(textBlue);

        buttonOK = new Button("OK");
        buttonOK.reshape(insets().left + 12, insets().top + 236, 84, 24);
        buttonOK.setFont(new Font("Dialog", Font.BOLD, 12));
        add(buttonOK);

        if (!isDecoding) {
            buttonCancel = new Button("Cancel");
            buttonCancel.reshape(insets().left + 126, insets().top + 236, 84, 24);
            buttonCancel.setFont(new Font("Dialog", Font.BOLD, 12));
            add(buttonCancel);
        }

        if (isDecoding)
            setTitle("Decode LBC Watermark");
        else
            setTitle("Apply LBC Watermark");
        setResizable(false);

        // Centres the dialog over its parent. A parent at x 100 with width 800 and a dialog width
        // of 420 gives x = 100 + (800 - 420) / 2 = 290.
        Rectangle frameRect = parentFrame.bounds();
        Rectangle dlgRect = bounds();
        setLocation(frameRect.x + (frameRect.width - dlgRect.width) / 2,
            frameRect.y + (frameRect.height - dlgRect.height) / 2);

        // This is set last so the dialog reports cancelled if it closes without an encode-mode OK.
        isCancelled = true;
    }

    // --- LBCDialog boolean handleEvent(Event ) --------------
    //
    public boolean handleEvent(Event event)
    {
        // The close box counts as Cancel in either mode.
        if (event.id == Event.WINDOW_DESTROY) {
            isCancelled = true;
            hide();
            return true;
        }

        // Comparing the target with a null button never matches, so each mode skips the branch for
        // the button it lacks. Returning true marks the event as handled; anything unmatched goes
        // to the superclass.
        if (event.target == buttonDecode && event.id == Event.ACTION_EVENT) {
            buttonDecode_Clicked(event);
            return true;
        }

        if (event.target ==  buttonCancel && event.id == Event.ACTION_EVENT) {
            buttonCancel_Clicked(event);
            return true;
        }

        if (event.target == buttonOK && event.id == Event.ACTION_EVENT) {
            buttonOK_Clicked(event);
            return true;
        }

        return super.handleEvent(event);
    }

}
