/*
 * Displays a modal message of up to three lines with an OK button, centred over its parent frame.
 * Each constructor calls initDialog with its lines, filling any missing ones with empty strings,
 * and then sets the title. Both OK and the close box dispose of the dialog, so each instance is
 * shown once and then released.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

// --- MsgDialog ------------------------------------------------------------------------------
//
public class MsgDialog extends Dialog {
    Button  buttonOK;
    Label   msg1, msg2, msg3;

    // --- MsgDialog void buttonOK_Clicked(Event ) ------------
    //
    void buttonOK_Clicked(Event event)
    {
        dispose();
    }

    // --- MsgDialog void initDialog(Frame, String, String, String ) ---
    //
    void initDialog(Frame parentFrame, String s1, String s2, String s3)
    {
        // Uses absolute positioning. addNotify creates the peer so that insets() reports real
        // border sizes around the 368 by 116 client area.
        setLayout(null);
        addNotify();

        resize(insets().left + insets().right + 368, insets().top + insets().bottom + 116);
        // The button and labels set no font of their own, so they inherit this bold font from the
        // dialog.
        setFont(new Font("Dialog", Font.BOLD, 12));
        setBackground(Color.lightGray);

        buttonOK = new Button("OK");
        buttonOK.reshape(insets().left + 138, insets().top + 84, 84, 24);
        add(buttonOK);

        // The three labels sit 18 pixels apart at y 24, 42 and 60, and an empty string leaves its
        // line blank.
        msg1 = new Label(s1);
        msg1.reshape(insets().left + 12, insets().top + 24, 340, 16);
        add(msg1);

        msg2 = new Label(s2);
        msg2.reshape(insets().left + 12, insets().top + 42, 340, 16);
        add(msg2);

        msg3 = new Label(s3);
        msg3.reshape(insets().left + 12, insets().top + 60, 340, 16);
        add(msg3);

        Rectangle frameRect = parentFrame.bounds();
        Rectangle dlgRect = bounds();
        setLocation(frameRect.x + (frameRect.width - dlgRect.width) / 2,
            frameRect.y + (frameRect.height - dlgRect.height) / 2);
    }

    // --- MsgDialog constructor -------------
    //
    public MsgDialog(Frame parentFrame, String title, String s)
    {
        // The dialog is always modal, so a caller's show() blocks until dispose runs.
        super(parentFrame, true);
        initDialog(parentFrame, s, "", "");
        setTitle(title);
    }

    // --- MsgDialog constructor -------------
    //
    public MsgDialog(Frame parentFrame, String title, String s1, String s2)
    {
        super(parentFrame, true);
        initDialog(parentFrame, s1, s2, "");
        setTitle(title);
    }

    // --- MsgDialog constructor -------------
    //
    public MsgDialog(Frame parentFrame, String title, String s1, String s2, String s3)
    {
        super(parentFrame, true);
        initDialog(parentFrame, s1, s2, s3);
        setTitle(title);
    }

    // --- MsgDialog boolean handleEvent(Event ) --------------
    //
    public boolean handleEvent(Event event)
    {
        if (event.id == Event.WINDOW_DESTROY) {
            dispose();
            return true;
        }

        if (event.target == buttonOK && event.id == Event.ACTION_EVENT) {
            buttonOK_Clicked(event);
            return true;
        }

        return super.handleEvent(event);
    }

}
