package org.peltara.frames;

import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** Simple class for presenting a simple frame with message. */
public class MessageDialog {
    /** The Constant ERROR_DIALOG. */
    public final static int ERROR_DIALOG = 0;
    /** The Constant WARNING_DIALOG. */
    public final static int WARNING_DIALOG = 1;
    /** The Constant INFO_DIALOG. */
    public final static int INFO_DIALOG = 2;
    /** The Constant OKCANCEL_DIALOG. */
    public final static int OKCANCEL_DIALOG = 3;
    /** The Constant YESNO_DIALOG. */
    public final static int YESNO_DIALOG = 4;
    
    /** The type. */
    private int type;
    /** The message. */
    private String message, 
    /** The title. */
    title;


   /**
    * Constructor of the MessageDialog class.
    *
    * @param message The String to be displayed in this dialog.
    */
    public MessageDialog(String message)
    {
       // One- and two-argument forms default to the title "Error" and the error type.
       this(message,"Error",ERROR_DIALOG);
    }

   /**
    * Constructor of the MessageDialog class.
    *
    * @param message The String to be displayed in this dialog.
    * @param title The title for the dialog.
    */
    public MessageDialog(String message, String title)
    {
       this(message,title,ERROR_DIALOG);
    }
    
   /**
    * Constructor of the MessageDialog class.
    *
    * @param message The String to be displayed in this dialog.
    * @param type The type of messageDialog to display.
    */
    public MessageDialog(String message, int type)
    {
       this(message,"Error",type);
    }

   /**
    * Constructor of the MessageDialog class.
    *
    * @param message The String to be displayed in this dialog.
    * @param title The title for the dialog.
    * @param type The type of messageDialog to display.
    */
    public MessageDialog(String message, String title, int type)
    {
       this.message=message;
       this.title=title;
       this.type=type;
    }

   /**
    * @return true for plain message dialogs, otherwise whether OK or YES was chosen.
    */
    public boolean doModal()
    {
    	
       // This frame is never shown. It serves as the dialog's owner and supplies the text area
       // background.
       JFrame frame = new JFrame("");
       // The row count assumes 40 characters per row. A 100-character message gives 3 rows and an
       // empty one gives 1. A null message throws NullPointerException here.
       int numRows=message.length()/40 +1;
       JTextArea label = new JTextArea(message, numRows, 40);
       label.setBackground(frame.getBackground());
       label.setFont(new Font("Monospaced", Font.BOLD, 12));
       label.setLineWrap( true );
       label.setWrapStyleWord( true ); 
       label.setEditable(false);
       
       JPanel tmp=new JPanel();
       tmp.add(label);
       
       
       tmp.validate();
       
       // An unknown type keeps these defaults and appears as a plain error dialog.
       int messageType=JOptionPane.ERROR_MESSAGE; int optionType=JOptionPane.DEFAULT_OPTION;
       switch(type){
      		case ERROR_DIALOG: messageType=JOptionPane.ERROR_MESSAGE; optionType=JOptionPane.DEFAULT_OPTION; break;
      		case WARNING_DIALOG: messageType=JOptionPane.WARNING_MESSAGE; optionType=JOptionPane.DEFAULT_OPTION; break;
      		case INFO_DIALOG: messageType=JOptionPane.INFORMATION_MESSAGE; optionType=JOptionPane.DEFAULT_OPTION; break;
      		case OKCANCEL_DIALOG: messageType=JOptionPane.QUESTION_MESSAGE; optionType=JOptionPane.OK_CANCEL_OPTION; break;
      		case YESNO_DIALOG: messageType=JOptionPane.QUESTION_MESSAGE; optionType=JOptionPane.YES_NO_OPTION; break;
       }
       JOptionPane pane = new JOptionPane(label,messageType, optionType);
       JDialog dialog = pane.createDialog(frame, title);
       
      
       dialog.pack();
       frame.pack();
       
       // The dialog from createDialog is modal, so this call blocks until it is closed.
       dialog.setVisible(true);
       dialog.dispose();
       frame.dispose();
  

       // Error, warning and info dialogs always return true, however they were closed.
       if(type!=OKCANCEL_DIALOG  && type!=YESNO_DIALOG)return true;
       // A button press leaves an Integer value here. OK_OPTION and YES_OPTION are both 0. Closing
       // the window gives CLOSED_OPTION or a non-Integer value, and both return false.
       Object sel = pane.getValue();
       if(sel instanceof Integer){
       	int s=((Integer) sel).intValue();
       	if(s==JOptionPane.OK_OPTION || s==JOptionPane.YES_OPTION) return true;
       	return false;
       	}
       return false;
    }
 }
