/*
 * Collects a source image path and an optional mask image path, either typed in or picked through
 * a shared file chooser, and checks them when OK is pressed. handleEvent sends each button's
 * action to its handler. OK stores the paths in sourceFile and maskFile and hides the dialog only
 * when the files named exist. Cancel or closing the window sets isCancelled, and the getters
 * expose the paths and the flag afterwards.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.File;

// --- OpenDialog -----------------------------------------------------------------------------
//
public class OpenDialog extends Dialog {
    Label  label1;
    Button buttonBrowseSource;
    Label  label2;
    TextField textMaskFile;
    Button buttonBrowseMask;
    Button buttonOk;
    Button buttonCancel;
    TextField textSourceFile;
    Label labelHeading1;
    Label labelHeading3;
    Label labelHeading2;
    Label labelHeading4;
    FileDialog openFileDialog;

    /**
     * isCancelled starts false as a field default. sourceFile and maskFile stay null until OK
     * stores them.
     */
    boolean isCancelled;
    String  sourceFile, maskFile;

    // --- OpenDialog void buttonCancel_Clicked(Event ) -------
    //
    void buttonCancel_Clicked(Event e)
    {
        isCancelled = true;
        hide();
    }

    // --- OpenDialog void buttonOk_Clicked(Event ) -----------
    //
    void buttonOk_Clicked(Event e)
    {
        // This is cleared before the checks, so a failed check keeps the dialog open with
        // isCancelled false.
        isCancelled = false;

        // exists() accepts any existing path; an empty field names nothing and is rejected here.
        File file = new File(textSourceFile.getText());
        if (!file.exists()) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The source image file does not exist!").show();
            return;
        }
        // sourceFile is stored before the mask checks, so it can change even when a later mask
        // check keeps the dialog open.
        sourceFile = textSourceFile.getText();

        // An empty mask field makes the mask optional: the dialog closes and maskFile keeps its
        // previous value, which is null if it was never set.
        if (textMaskFile.getText().length() == 0) {
            hide();
            return;
        }

        file = new File(textMaskFile.getText());
        if (!file.exists()) {
            new MsgDialog((Frame) getParent(), "WmDemo Error Message",
                "The mask image file does not exist!").show();
            return;
        }
        maskFile = textMaskFile.getText();

        hide();
    }

    // --- OpenDialog void buttonBrowseMask_Clicked(Event ) ---
    //
    void buttonBrowseMask_Clicked(Event e)
    {
        String fullName;

        openFileDialog.show();
        // getFile() is null when the chooser is dismissed without a choice, and the text field is
        // then left unchanged.
        if (openFileDialog.getFile() == null)
            return;

        // The full path is the chosen directory string followed directly by the file name.
        fullName = openFileDialog.getDirectory().concat(openFileDialog.getFile());
        textMaskFile.setText(fullName);
    }

    // --- OpenDialog void buttonBrowseSource_Clicked(Event ) -
    //
    void buttonBrowseSource_Clicked(Event e)
    {
        String fullName;

        // Follows the same steps as the mask browse but fills the source field.
        openFileDialog.show();
        if (openFileDialog.getFile() == null)
            return;

        fullName = openFileDialog.getDirectory().concat(openFileDialog.getFile());
        textSourceFile.setText(fullName);
    }

    // --- OpenDialog constructor -----------------------------
    //
    public OpenDialog(Frame parentFrame, boolean modal)
    {
        super(parentFrame, modal);

        setLayout(null);
        addNotify();
        // addNotify comes before insets() so that the 470 by 241 client area sits inside the real
        // borders.
        resize(insets().left + insets().right + 470, insets().top + insets().bottom + 241);
        setBackground(Color.lightGray);

        label1 = new Label("Source Image Filename");
        label1.reshape(insets().left + 12, insets().top + 84, 200, 23);
        label1.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label1);

        buttonBrowseSource = new Button("Browse");
        buttonBrowseSource.reshape(insets().left + 288, insets().top + 102, 60, 30);
        buttonBrowseSource.setFont(new Font("Dialog", Font.BOLD, 12));
        add(buttonBrowseSource);

        label2 = new Label("Mask Image Filename");
        label2.reshape(insets().left + 12, insets().top + 144, 200, 18);
        label2.setFont(new Font("Dialog", Font.BOLD, 12));
        add(label2);

        textMaskFile = new TextField();
        textMaskFile.reshape(insets().left + 12, insets().top + 162, 258, 20);
        add(textMaskFile);

        buttonBrowseMask = new Button("Browse");
        buttonBrowseMask.reshape(insets().left + 288, insets().top + 156, 60, 29);
        buttonBrowseMask.setFont(new Font("Dialog", Font.BOLD, 12));
        add(buttonBrowseMask);

        buttonOk = new Button("OK");
        buttonOk.reshape(insets().left + 12, insets().top + 210, 84, 24);
        buttonOk.setFont(new Font("Dialog", Font.BOLD, 12));
        add(buttonOk);

        buttonCancel = new Button("Cancel");
        buttonCancel.reshape(insets().left + 126, insets().top + 210, 84, 24);
        buttonCancel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(buttonCancel);

        textSourceFile = new TextField();
        textSourceFile.reshape(insets().left + 12, insets().top + 108, 258, 20);
        textSourceFile.setBackground(Color.lightGray);
        add(textSourceFile);

        labelHeading1 = new Label(
            "You can enter or select the source image file and mask image");
        labelHeading1.reshape(insets().left + 12, insets().top + 6, 457, 15);
        labelHeading1.setFont(new Font("Dialog", Font.BOLD, 12));
        labelHeading1.setForeground(Color.blue);
        add(labelHeading1);

        labelHeading2 = new Label(
            "file here.  Then you can apply the mask image to the source image,");
        labelHeading2.reshape(insets().left + 12, insets().top + 21, 457, 15);
        labelHeading2.setFont(new Font("Dialog", Font.BOLD, 12));
        labelHeading2.setForeground(Color.blue);
        add(labelHeading2);

        labelHeading3 = new Label(
            "mark it as visible watermark.  Or you can apply a text string");
        labelHeading3.reshape(insets().left + 12, insets().top + 36, 457, 15);
        labelHeading3.setFont(new Font("Dialog", Font.BOLD, 12));
        labelHeading3.setForeground(Color.blue);
        add(labelHeading3);

        labelHeading4 = new Label(
            "to the source image, mark it as invisible watermark.");
        labelHeading4.reshape(insets().left + 12, insets().top + 51, 420, 15);
        labelHeading4.setFont(new Font("Dialog", Font.BOLD, 12));
        labelHeading4.setForeground(Color.blue);
        add(labelHeading4);

        setTitle("Open Images");
        setResizable(false);

        // The chooser is created once here, in load mode with the parent frame as owner, and
        // reused for every Browse click.
        openFileDialog = new FileDialog(parentFrame, "Open", FileDialog.LOAD);

        // Centres the dialog by offsetting it from the parent's origin by half the size difference
        // on each axis.
        Rectangle frameRect = parentFrame.bounds();
        Rectangle dlgRect = bounds();
        setLocation(frameRect.x + (frameRect.width - dlgRect.width) / 2,
            frameRect.y + (frameRect.height - dlgRect.height) / 2);
    }

    // --- OpenDialog constructor -----------------------------
    //
    public OpenDialog(Frame parentFrame, String title, boolean modal)
    {
        // All layout is done by the two-argument constructor; this one then replaces the default
        // title.
        this(parentFrame, modal);
        setTitle(title);
    }

    // --- OpenDialog boolean handleEvent(Event ) -------------
    //
    public boolean handleEvent(Event event)
    {
        // Only a close event aimed at the dialog itself counts as Cancel; other WINDOW_DESTROY
        // events fall through to the superclass.
        if (event.id == Event.WINDOW_DESTROY && event.target == this) {
            isCancelled = true;
            hide();
            return true;
        }

        if (event.target == buttonBrowseSource && event.id == Event.ACTION_EVENT) {
            buttonBrowseSource_Clicked(event);
            return true;
        }

        if (event.target == buttonBrowseMask && event.id == Event.ACTION_EVENT) {
            buttonBrowseMask_Clicked(event);
            return true;
        }

        if (event.target == buttonOk && event.id == Event.ACTION_EVENT) {
            buttonOk_Clicked(event);
            return true;
        }

        if (event.target == buttonCancel && event.id == Event.ACTION_EVENT) {
            buttonCancel_Clicked(event);
            return true;
        }

        return super.handleEvent(event);
    }

    // --- OpenDialog String getSourceFile() ------------------
    //
    public String getSourceFile()
    {
        return sourceFile;
    }

    // --- OpenDialog String getMaskFile() --------------------
    //
    public String getMaskFile()
    {
        return maskFile;
    }

    // --- OpenDialog boolean isCancelled() -------------------
    //
    public boolean isCancelled()
    {
        // Returns true after Cancel or close and false after OK closes the dialog; before either,
        // it returns the field default of false.
        return isCancelled;
    }
}
