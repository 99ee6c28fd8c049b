/*
 * Modal dialog that gathers a numeric seed and a text string for applying a watermark or, in
 * decode mode, takes a seed, asks the owning WmDemo frame to decode, and shows the recovered text.
 * The two constructor flags choose the mode and the JRC or GRC variant, which set the title, the
 * buttons shown and the text length limit. In apply mode the caller reads isCancelled,
 * strRandomSeed and strText after the dialog hides; isCancelled starts true, is cleared when OK is
 * pressed, and is set again by Cancel or by closing the window.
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

public class JRCDialog extends Dialog {
		Label    label1;
		TextField    textRandomSeed; 
		Label label3;
		TextField textStr;
		Button   buttonDecode;
		Button   buttonOK;
		Button   buttonCancel;
		Label    labelHeading1;
		Label    labelHeading2;
		
		/**
		 * Owning frame: its loaded source bitmap sets the length limit, and its decode call does
		 * the work in decode mode.
		 */
		WmDemo frameWmDemo;

	  boolean isCancelled;
	  
  	boolean isDecoding;
  	
  	boolean isJRC;
  	
  	String strRandomSeed;
  	
  	String strTolerance;
  	
  	String strText;
  	
 
    /**
     * In decode mode OK only disposes the dialog; otherwise seed and text are checked, and they
     * are copied into strRandomSeed and strText only when every check passes.
     */
    void buttonOK_Clicked(Event event){
      int seed;
      if( isDecoding ) {
 	    dispose();
        return;
      }
      
      isCancelled = false; 	
 	  try {
	    seed = Integer.parseInt(textRandomSeed.getText() );
	  } catch(NumberFormatException e) {
 	    (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Random Seed value must be between 0 and 9999999!")).show();
 	    textRandomSeed.requestFocus();
 	    return;
 	  }
	  // parseInt accepts a leading sign, so input such as "-5" reaches this point and is rejected
	  // by the range test.
	  if( seed<0 || seed>9999999 ||textRandomSeed.getText().length()==0  ) {
 	   (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Random Seed value must be between 0 and 9999999!")).show();
 	   textRandomSeed.requestFocus();
 	   return;
	  }
	  
	  if( textStr.getText().length()==0 ) {
 	   (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Text String must not be empty!")).show();
 	   textStr.requestFocus();
 	   return;
	  }
	  
 	  // Requires the frame to have a loaded sourceBmpFile.
 	  int width = frameWmDemo.sourceBmpFile.bmpInfo.width;
 	  int height = Math.abs(frameWmDemo.sourceBmpFile.bmpInfo.height);
 	  
 	  int maxLen ;
 	  if( isJRC ) {
 	  	// JRC allows one character per 12288 pixels and GRC one per 1536: a 512 by 512 image gives
 	  	// 262144 / 12288 = 21 or 262144 / 1536 = 170.
 	  	maxLen = width*height/(64*64*3);
 	  } else {
 	    maxLen = width*height/1536;
      }
      
 	  if( textStr.getText().length()>maxLen ) {
 	    (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Text String is over the maximum length <"
 	    	    +String.valueOf(maxLen)+"> allowed!")).show();
 	    textStr.requestFocus();
 	    return;       
 	  }
 	  
 	  // Stores the parsed value, so "007" is kept as "7".
 	  strRandomSeed = Integer.toString(seed);
 	  strText = textStr.getText();
 	 
      hide();
    }

    /**
     * Validates the seed the same way OK does, then passes the variant name and a "Key=<seed>"
     * string to the frame's decoder while a wait cursor shows; a null result leaves the text field
     * unchanged.
     */
    void buttonDecode_Clicked(Event event){
 	  int seed;
 	  String strKey;
 	  int cursorType;
 	  
 	  String strSeedText;
	  try {
 	    strSeedText = textRandomSeed.getText();
 	    seed = Integer.parseInt(strSeedText );
	  } catch(NumberFormatException e) {
 	    (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Random Seed value must be between 0 and 9999999!")).show();
 	    textRandomSeed.requestFocus();
 	    return;
 	  }

 	  if( seed<0 || seed>9999999 || strSeedText.length()==0  ) {
 	   (new MsgDialog((Frame)getParent(),"WmDemo Error Message",
 	    	    "The Random Seed value must be between 0 and 9999999!")).show();
 	   textRandomSeed.requestFocus();
 	   return;
	  }
	   
 	  String strSeed = Integer.toString(seed);
 	  String strType;
 	  
 	  if(isJRC)
 	  	strType = "IBM DRJE";
 	  else
 	  	strType = "IBM DRGE";
 	  strKey =  "Key="+strSeed;
 	  
 	  // Saves the frame's current cursor so it can be restored after the blocking decode call.
 	  cursorType = frameWmDemo.getCursorType();
 	  frameWmDemo.setCursor(Frame.WAIT_CURSOR);
      String strDecoded =frameWmDemo.DecodeMarkingAPI(strType, strKey);
      frameWmDemo.setCursor(cursorType);
      if(strDecoded==null)  return;
 	  textStr.setText(strDecoded);
    }

    
    void buttonCancel_Clicked(Event event){
 	  isCancelled = true;
 	  hide();
    }

    public void setRandomSeed(String str) {
      textRandomSeed.setText(str);
    }

    public JRCDialog(WmDemo frame,boolean isDecode,boolean isJRCOpt) {
		super(frame, true);
		
		isDecoding = isDecode;
		isJRC = isJRCOpt;
		frameWmDemo = frame;
		setLayout(null);
		// Creates the peer first so insets() returns real border sizes for the layout below.
		addNotify();
		resize(insets().left + insets().right + 409,insets().top + insets().bottom + 219);
		setFont(new Font("Dialog", Font.BOLD, 12));
		setBackground(Color.lightGray);
		
		if( isDecoding )
		  labelHeading1 = new Label("First enter the Random Seed, then press the Decode");
		else 
		  labelHeading1 = new Label("You can enter watermarking data here.  These data will");
		labelHeading1.reshape(insets().left + 12,insets().top + 6,396,18);
		labelHeading1.setForeground(Color.blue);
		labelHeading1.setBackground(Color.lightGray);
		add(labelHeading1);
		if( isDecoding )
		  labelHeading2 = new Label("button to retrieve the marked string...");
		else
		  labelHeading2 = new Label("be use to encode the source image invisibly.");

		labelHeading2.reshape(insets().left + 12,insets().top + 24,396,18);
		labelHeading2.setForeground(Color.blue);
		add(labelHeading2);

		label1 = new Label("Random Seed");
		label1.reshape(insets().left + 6,insets().top + 60,115,24);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label1);

		textRandomSeed = new TextField();
		textRandomSeed.reshape(insets().left + 6,insets().top + 84,180,20);
		textRandomSeed.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(textRandomSeed);
		// Apply mode starts with seed 0; decode mode leaves the field empty for the user to fill
		// in.
		if( !isDecoding ) {
		 textRandomSeed.setText("0");
		}        
		
		
		// Only decode mode has a Decode button and only apply mode a Cancel button; the absent one
		// stays null, so handleEvent's check against it never matches a real component.
		if( isDecoding ) {
		 buttonDecode = new Button("Decode");
		 buttonDecode.reshape(insets().left + 200,insets().top + 78,60,28);
		 buttonDecode.setFont(new Font("Dialog", Font.BOLD, 12));
		 add(buttonDecode);
		}

		label3 = new Label("Text String");
		label3.reshape(insets().left + 6,insets().top + 120,121,20);
		label3.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label3);

		textStr = new TextField();
		textStr.reshape(insets().left + 6,insets().top + 144,384,20);
		textStr.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(textStr);

		buttonOK = new Button("OK");
		buttonOK.reshape(insets().left + 6,insets().top + 186,84,24);
		buttonOK.setFont(new Font("Dialog", Font.BOLD, 12));
		add(buttonOK);

		if( !isDecoding ) {
 		 buttonCancel = new Button("Cancel");
		 buttonCancel.reshape(insets().left + 120,insets().top + 186,84,24);
		 buttonCancel.setFont(new Font("Dialog", Font.BOLD, 12));
		 add(buttonCancel);
 	 	}        

		if( isDecoding ) {
		  if(isJRC)
		    setTitle("Decode JRC Watermarking");
		  else
		   setTitle("Decode GRC Watermarking");		  		
		} else {
	 	  if(isJRC)		
		   setTitle("Apply JRC Watermarking");
		  else
		   setTitle("Apply GRC Watermarking");
		}

        Rectangle bounds = frame.bounds();
        Rectangle r = bounds();
        setLocation(bounds.x + (bounds.width - r.width) / 2, bounds.y + (bounds.height - r.height) / 2);
        // Starts as cancelled, so any exit other than OK in apply mode reports cancellation.
        isCancelled = true;
    }

    /**
     * The close box counts as Cancel in both modes; each button's action event is consumed here,
     * and all other events go to Dialog.
     */
    public boolean handleEvent(Event event) {
   	 if (event.id == Event.WINDOW_DESTROY) {
  	     isCancelled = true;
  	     hide();
	  	 return true;
   	 }

     if (event.target == buttonDecode) {
   	   if (event.id == Event.ACTION_EVENT) {
	     buttonDecode_Clicked(event);
    	 return true;
   	   }
     }

     if (event.target == buttonCancel) {
   	   if (event.id == Event.ACTION_EVENT) {
	     buttonCancel_Clicked(event);
    	 return true;
   	   }
     }

     if (event.target == buttonOK) {
  	   if (event.id == Event.ACTION_EVENT) {
	     buttonOK_Clicked(event);
    	 return true;
   	   }
     }

     return super.handleEvent(event);
    }
}
