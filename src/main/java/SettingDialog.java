/*
 * Presents a fixed-layout AWT dialog for editing watermark settings that a WmDemo frame holds as
 * strings, and checks them before accepting. The constructor builds every control at absolute
 * coordinates, then resetData copies the frame's current strings into the text fields. OK checks
 * each field against a numeric range in a set order, copying accepted text into this dialog's
 * String fields, and hides the dialog only when all of them pass. Cancel and closing the window
 * hide it with isCancelled set. Reset asks the frame to restore its own settings and then reloads
 * the fields from it.
 */
import COM.jscape.widgetspro.GroupBoxPanel;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

public class SettingDialog extends Dialog
{
	/**
	 * Owner frame: it supplies the strings that resetData loads and receives resetSettings on
	 * Reset. It is set in the constructor before any other use.
	 */
	WmDemo frameWmDemo;
	GroupBoxPanel GroupBoxPanelPos;
	Label label1;
	TextField textPosX;
	Label label2;
	TextField textPosY;
	GroupBoxPanel GroupBoxPanelWander;
	Label label3;
	Label label4;
	TextField textWanderX;
	TextField textWanderY;
	GroupBoxPanel GroupBoxPanelScale;
	Label label5;
	Label label6;
	TextField textScaleX;
	TextField textScaleY;
	Label label7;
	TextField textScaleVary;
	GroupBoxPanel GroupBoxPanelImage;
	Label label8;
	Label label9;
	Label label11;
	TextField textImageIntensity;
	TextField textImageGranularity;
	TextField textImageGamma;
	Button buttonOK;
	GroupBoxPanel GroupBoxPanelProgram;
	Label label10;
	TextField textRandomSeed;
	Button buttonCancel;
	Button buttonReset;

	/**
	 * True after Cancel or a window close, false after OK; OK clears it before validating, so a
	 * failed OK leaves it false while the dialog stays open.
	 */
	boolean  isCancelled;
	/**
	 * Accepted text from the matching fields, written only by buttonOK_Clicked; each stays null
	 * until an OK press gets past its check.
	 */
	String posX, posY;
	String wanderX, wanderY;
	String scaleX, scaleY, scaleVary;
	String intensity, granularity, randomSeed, gamma;

	/**
	 * Parses the field's text as a float and accepts it only within minValue..maxValue inclusive.
	 * On a parse error or an out-of-range value it shows message in a MsgDialog, moves focus to
	 * the field and returns false. For example, with bounds 0 and 1, "0.25" passes, "1.5" fails
	 * the range test and "abc" fails parsing.
	 */
	boolean isValueValid(TextField obj, float minValue, float maxValue, String message) {
		float value;

		try {
            value = Float.valueOf(obj.getText()).floatValue();
		}
		catch(NumberFormatException e) {
			// An empty field also lands here, because parsing empty text throws
			// NumberFormatException.
			new MsgDialog((Frame)getParent(), "WmDemo Error Message", message).show();
			obj.requestFocus();
			return false;
		}

		if((value < minValue) || (value > maxValue) || (obj.getText().length() == 0)) {
			new MsgDialog((Frame)getParent(), "WmDemo Error Message", message).show();
			obj.requestFocus();
			return false;
		}
		return true;
	}

	void buttonOK_Clicked(Event event)
	{
		// Fields are checked top to bottom and the first invalid one stops the method. By then the
		// strings for fields that already passed have been overwritten, and the dialog stays
		// visible for correction.
		isCancelled = false;

		//Check points positions
		if(!isValueValid(textPosX, 0.0F, 1.0F, "The PositionX value must be between 0.0 and 1.0")) return;
		else posX = textPosX.getText();
		if(!isValueValid(textPosY, 0.0F, 1.0F, "The PositionY value must be between 0.0 and 1.0")) return;
		else posY = textPosY.getText();
		//Check points wander
		if(!isValueValid(textWanderX, 0.0F, 1.0F, "The WanderX value must be between 0.0 and 1.0")) return;
		else wanderX = textWanderX.getText();
		if(!isValueValid(textWanderY, 0.0F, 1.0F, "The WanderY value must be between 0.0 and 1.0")) return;
		else wanderY = textWanderY.getText();
		// Check points scale
		if(!isValueValid(textScaleX, 0.0F, 1.0F, "The ScaleX value must be between 0.0 and 1.0")) return;
		else scaleX = textScaleX.getText();
		if(!isValueValid(textScaleY, 0.0F, 1.0F, "The ScaleY value must be between 0.0 and 1.0")) return;
		else scaleY = textScaleY.getText();
		if(!isValueValid(textScaleVary, 0.0F, 1.0F, "The ScaleVary value must be between 0.0 and 1.0")) return;
		else scaleVary = textScaleVary.getText();
		//Check parameters
		if(!isValueValid(textImageIntensity, 0.0F, 100.0F, "The Intensity value must be between 0 and 100")) return;
		else intensity = textImageIntensity.getText();
		if(!isValueValid(textImageGranularity, 0.0F, 100.0F, "The Granularity value must be between 0 and 100")) return;
		else granularity = textImageGranularity.getText();
		// The seed is parsed as a float like every other field, so it is range checked but not
		// required to be a whole number.
		if(!isValueValid(textRandomSeed, 0.0F, 99999999.0F, "The Random Seed value must be between 0 and 99999999")) return;
		else randomSeed = textRandomSeed.getText();
		if(!isValueValid(textImageGamma, 0.0F, 2.5F, "The Gamma value must be between 0.0 and 2.5")) return;
		else gamma = textImageGamma.getText();

		// When the dialog is modal, hiding it here returns control from show() with all eleven
		// strings filled.
		hide();
	}

	void buttonCancel_Clicked(Event event)
	{
		isCancelled = true;
		hide();
	}

	void buttonReset_Clicked(Event event)
	{
		// The frame restores its settings first, so resetData then copies the restored values into
		// the fields. This dialog's own String fields are not touched until the next OK.
		frameWmDemo.resetSettings();
		resetData();
	}

	public SettingDialog(WmDemo parent, boolean modal)
	{
		super(parent, modal);
		//{{INIT_CONTROLS
		frameWmDemo = parent;
		// With a null layout, each control is placed by reshape at fixed pixel coordinates, and
		// controls inside a group box are placed relative to that box.
		setLayout(null);
		// Creates the native peer now so that insets() reports real border sizes for the resize
		// and placement below.
		addNotify();
		// Sizes the client area to 430 by 284 pixels plus the border insets on each side.
		resize(insets().left + insets().right + 430,insets().top + insets().bottom + 284);
		setFont(new Font("Dialog", Font.BOLD, 12));
		setBackground(Color.lightGray);
		GroupBoxPanelPos = new GroupBoxPanel();
		GroupBoxPanelPos.setLayout(null);
		GroupBoxPanelPos.reshape(insets().left + 12,insets().top + 12,200,64);
		add(GroupBoxPanelPos);
		GroupBoxPanelPos.setText("Position");
		GroupBoxPanelPos.setTextColor(Color.blue);
		label1 = new Label("X:");
		label1.reshape(8,28,12,20);
		GroupBoxPanelPos.add(label1);
		textPosX = new TextField();
		textPosX.reshape(26,28,48,20);
		textPosX.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelPos.add(textPosX);
		label2 = new Label("Y:");
		label2.reshape(98,28,12,21);
		GroupBoxPanelPos.add(label2);
		textPosY = new TextField();
		textPosY.reshape(116,28,48,20);
		textPosY.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelPos.add(textPosY);
		GroupBoxPanelWander = new GroupBoxPanel();
		GroupBoxPanelWander.setLayout(null);
		GroupBoxPanelWander.reshape(insets().left + 222,insets().top + 12,200,64);
		add(GroupBoxPanelWander);
		GroupBoxPanelWander.setText("Wander");
		GroupBoxPanelWander.setTextColor(Color.blue);
		label3 = new Label("X:");
		label3.reshape(8,28,12,20);
		GroupBoxPanelWander.add(label3);
		label4 = new Label("Y:");
		label4.reshape(98,28,12,20);
		GroupBoxPanelWander.add(label4);
		textWanderX = new TextField();
		textWanderX.reshape(26,28,48,20);
		textWanderX.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelWander.add(textWanderX);
		textWanderY = new TextField();
		textWanderY.reshape(116,28,48,20);
		textWanderY.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelWander.add(textWanderY);
		GroupBoxPanelImage = new GroupBoxPanel();
		GroupBoxPanelImage.setLayout(null);
		GroupBoxPanelImage.reshape(insets().left + 12,insets().top + 84,200,122);
		add(GroupBoxPanelImage);
		GroupBoxPanelImage.setText("Image Options");
		GroupBoxPanelImage.setTextColor(Color.blue);
		label8 = new Label("Intensity");
		label8.reshape(8,28,48,20);
		GroupBoxPanelImage.add(label8);
		label9 = new Label("Granularity");
		label9.reshape(8,58,64,20);
		GroupBoxPanelImage.add(label9);
		label11 = new Label("Gamma Value");
		label11.reshape(8,88,80,20);
		GroupBoxPanelImage.add(label11);
		textImageIntensity = new TextField();
		textImageIntensity.reshape(90,28,84,20);
		textImageIntensity.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelImage.add(textImageIntensity);
		textImageGranularity = new TextField();
		textImageGranularity.reshape(90,58,84,20);
		textImageGranularity.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelImage.add(textImageGranularity);
		textImageGamma = new TextField();
		textImageGamma.reshape(90,88,84,20);
		textImageGamma.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelImage.add(textImageGamma);
		GroupBoxPanelScale = new GroupBoxPanel();
		GroupBoxPanelScale.setLayout(null);
		GroupBoxPanelScale.reshape(insets().left + 222,insets().top + 84,200,92);
		add(GroupBoxPanelScale);
		GroupBoxPanelScale.setText("Scale");
		GroupBoxPanelScale.setTextColor(Color.blue);
		label5 = new Label("X:");
		label5.reshape(8,28,12,20);
		GroupBoxPanelScale.add(label5);
		label6 = new Label("Y:");
		label6.reshape(98,28,12,20);
		GroupBoxPanelScale.add(label6);
		textScaleX = new TextField();
		textScaleX.reshape(26,28,48,20);
		textScaleX.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelScale.add(textScaleX);
		textScaleY = new TextField();
		textScaleY.reshape(116,28,48,20);
		textScaleY.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelScale.add(textScaleY);
		label7 = new Label("Scale Vary");
		label7.reshape(8,58,60,20);
		GroupBoxPanelScale.add(label7);
		textScaleVary = new TextField();
		textScaleVary.reshape(80,58,72,20);
		textScaleVary.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelScale.add(textScaleVary);
		GroupBoxPanelProgram = new GroupBoxPanel();
		GroupBoxPanelProgram.setLayout(null);
		GroupBoxPanelProgram.reshape(insets().left + 222,insets().top + 186,200,64);
		add(GroupBoxPanelProgram);
		GroupBoxPanelProgram.setText("Program Options");
		GroupBoxPanelProgram.setTextColor(Color.blue);
		label10 = new Label("Random Seed");
		label10.reshape(8,28,84,20);
		GroupBoxPanelProgram.add(label10);
		textRandomSeed = new TextField();
		textRandomSeed.reshape(98,28,80,20);
		textRandomSeed.setFont(new Font("Dialog", Font.PLAIN, 12));
		GroupBoxPanelProgram.add(textRandomSeed);
		buttonOK = new Button("OK");
		buttonOK.reshape(insets().left + 18,insets().top + 254,84,24);
		add(buttonOK);
		buttonCancel = new Button("Cancel");
		buttonCancel.reshape(insets().left + 114,insets().top + 254,84,24);
		add(buttonCancel);
		buttonReset = new Button("Reset");
		buttonReset.reshape(insets().left + 210,insets().top + 254,84,24);
		add(buttonReset);
		//}}

		setTitle("Visible Watermark Setting");

		setResizable(false);

		// Runs only after all text fields exist, since resetData writes to each of them.
		resetData();

		// Centering uses both windows' bounds. A parent at x 100 with width 800 and a dialog 440
		// wide gives x = 100 + (800 - 440) / 2 = 280; a parent narrower than the dialog yields an
		// x left of the parent's edge.
		Rectangle rectParent=frameWmDemo.bounds();
		Rectangle rectDialog=bounds();

		//Center dialog on the parent...
		setLocation(rectParent.x+(rectParent.width-rectDialog.width)/2,
					rectParent.y+(rectParent.height-rectDialog.height)/2);

		isCancelled = false;
	}

	/**
	 * Same as the two-argument constructor, but replaces the default title afterwards.
	 */
	public SettingDialog(WmDemo parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Java 1.0 style dispatch: returning true marks the event handled, and anything not matched
	 * goes to Dialog's default handling.
	 */
	public boolean handleEvent(Event event)
	{
		// Closing the window counts as Cancel, so isCancelled reads true afterwards.
		if (event.id == Event.WINDOW_DESTROY)
		{
			isCancelled = true;
			hide();
			return true;
		}

		if (event.target == buttonCancel && event.id == Event.ACTION_EVENT)
		{
			buttonCancel_Clicked(event);
			return true;
		}

		if (event.target == buttonOK && event.id == Event.ACTION_EVENT)
		{
			buttonOK_Clicked(event);
			return true;
		}

		if (event.target == buttonReset && event.id == Event.ACTION_EVENT)
		{
			buttonReset_Clicked(event);
			return true;
		}

		return super.handleEvent(event);
	}

	/**
	 * Copies the frame's current string settings into the text fields without validation; it does
	 * not change this dialog's String fields.
	 */
	void resetData()
	{
		textPosX.setText(frameWmDemo.posX);
		textPosY.setText(frameWmDemo.posY);
		textWanderX.setText(frameWmDemo.wanderX);
		textWanderY.setText(frameWmDemo.wanderY);
		textScaleX.setText(frameWmDemo.scaleX);
		textScaleY.setText(frameWmDemo.scaleY);
		textScaleVary.setText(frameWmDemo.scaleVary);
		textImageIntensity.setText(frameWmDemo.intensity);
		textImageGranularity.setText(frameWmDemo.granularity);
		textRandomSeed.setText(frameWmDemo.randomSeed);
		textImageGamma.setText(frameWmDemo.gamma);
	}
}
