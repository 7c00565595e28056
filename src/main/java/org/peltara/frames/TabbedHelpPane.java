package org.peltara.frames;

import java.io.IOException;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This class displays a tabbed help pane.  File locations and names are passed in
 * at creation time.
 */
public class TabbedHelpPane extends JTabbedPane implements HyperlinkListener
{
    private JEditorPane[] editorPanes;
    private JScrollPane[] scrollPanes;
	 //used for WebStart
	 private static BasicService basicService = null;
   
    /**
     * Creates and populates a tabbed help panel.  The application passed in is used
     * for it's background color and the location of the help files.  Help files
     * are loaded as resources relative to the application's class.  Tab names are
     * set by the tabNames String[].
     *
     * @param application The application that uses this help panel.
     * @param fileNames An array of names of the html based help files for the 
     *                  application's help system.  File names should be indexed
     *                  to match the tabNames array.
     * @param tabNames An array of descriptional names for each help file.  Names
     *                 should be indexed to match the fileNames array.
     */
    public TabbedHelpPane(JFrame application, String[] fileNames, String[] tabNames)
    {
        //exception checking...
        //we can't create a tab for every tabName is the file name is not passed in.
        if (fileNames.length != tabNames.length) {
            // Construction continues after this message. The loop runs over tabNames, so extra
            // file names are ignored, and too few make fileNames[i] throw
            // ArrayIndexOutOfBoundsException.
            JOptionPane.showMessageDialog(this,
            "org.peltara.gui14.TabbedFrame(): Arrary of tabbed names and file names must be same length. fileNames.length = " + fileNames.length + ", tabbeedNames.length = " + tabNames.length, "DEV ERROR", JOptionPane.ERROR_MESSAGE);
        }
        
        //display type..this might be changed if we need to use the other
        //type.
        setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
          
        editorPanes = new JEditorPane[tabNames.length];
		scrollPanes = new JScrollPane[editorPanes.length];

        for (int i = 0; i < tabNames.length; i++) {
            editorPanes[i] = new JEditorPane();
            editorPanes[i].setEditable(false);
            editorPanes[i].setBackground(application.getBackground());
            editorPanes[i].addHyperlinkListener(this);

				try {
                // File names resolve as resources relative to the application's class package, or
                // from the classpath root when they start with "/".
                editorPanes[i].setPage(application.getClass().getResource(fileNames[i]));
            } catch (IOException ioe) {
                // The tab is still added after this error, with an empty pane.
                JOptionPane.showMessageDialog(this, "File not found: " + fileNames[i], "File Not Found", JOptionPane.ERROR_MESSAGE);                
            }
            
				
            scrollPanes[i] = new JScrollPane(editorPanes[i]);

            //add a tab to this TabbedPane based on the current fileName 
            //and its description
            add(tabNames[i], scrollPanes[i]);
        }
    }
 
	 
	 /** Opens the activated url in the web browser. */
	public void hyperlinkUpdate(HyperlinkEvent evt) {
	  // Only clicks are handled. Entering or leaving a link does nothing, and clicked links open
	  // outside this pane instead of replacing its page.
	  if(evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
		  try {
			  if (basicService == null) {
				  basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
			  }
			  basicService.showDocument(evt.getURL());
		  } catch(Exception e) {
		     // Any failure lands here, including the lookup failing when not run under Java Web
		     // Start.
		     JOptionPane.showMessageDialog(this, "Unable to launch web browser", "Error", JOptionPane.ERROR_MESSAGE);
		  }
		}
	}
}
