/*
 * Shows a fixed-size, non-resizable dialog of bold text labels placed at absolute positions and
 * centred over its parent frame. Events arrive through the old AWT handleEvent path: the
 * window-close event only hides the dialog, while the OK button disposes it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

public class AboutDialog extends Dialog {
	Button okButton;
	Label  label2;
	Label  label3;
	Label  label1;
	Label  label5;
	Label  label6;
	Label  label4;

    void okButton_Clicked(Event event){
    	dispose();
    }

	/**
	 * Uses a null layout, so every component is placed by reshape at offsets from the insets;
	 * addNotify runs first so that insets() reports the native border sizes instead of zeros.
	 */
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);

		setLayout(null);
		addNotify();
		// The 305 by 249 client area is enlarged by the border insets so the frame does not cover
		// the components.
		resize(insets().left + insets().right + 305,insets().top + insets().bottom + 249);

		setBackground(Color.lightGray);
		okButton = new Button("OK");
		okButton.reshape(insets().left + 108,insets().top + 204,66,27);
		okButton.setFont(new Font("Dialog", Font.BOLD, 12));
		add(okButton);

		label2 = new Label("Image Watermarking Utility for Window 95/NT");
		label2.reshape(insets().left + 24,insets().top + 42,264,25);
		label2.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label2);

		label3 = new Label("Beta Version 0.10 (Sep 1, 1997)");
		label3.reshape(insets().left + 60,insets().top + 96,186,24);
		label3.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label3);

		label1 = new Label("Acme Digital Library");
		label1.reshape(insets().left + 96,insets().top + 24,126,18);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		label1.setBackground(Color.lightGray);
		add(label1);

		label5 = new Label("Do not Distribute");
		label5.reshape(insets().left + 96,insets().top + 144,127,20);
		label5.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label5);

		label6 = new Label("Copyright \u00A9  Acme Corporation 1997");
		label6.reshape(insets().left + 54,insets().top + 168,204,27);
		label6.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label6);

		label4 = new Label("Acme Confidential");
		label4.reshape(insets().left + 96,insets().top + 120,124,18);
		label4.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label4);

		setTitle("About");
		setResizable(false);
    // Centres on the parent: a parent at x 100 that is 600 wide and a dialog 320 wide give x = 100
    // + (600 - 320) / 2 = 240; a dialog larger than its parent gets an offset left of or above it.
    Rectangle bounds = parent.bounds();
    Rectangle r = bounds();
    setLocation(bounds.x + (bounds.width - r.width) / 2, bounds.y + (bounds.height - r.height) / 2);
	}

	/**
	 * Builds the same dialog, then replaces the fixed title with the caller's.
	 */
	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Consumes only a close event aimed at this dialog; an OK click disposes the dialog and still
	 * falls through to the superclass.
	 */
	public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      if (event.target == this) {
        hide();
        return true;
      }
    }
    if (event.target == okButton) {
      if (event.id == Event.ACTION_EVENT) {
        okButton_Clicked(event);
      }
    }
    return super.handleEvent(event);
	}
}
