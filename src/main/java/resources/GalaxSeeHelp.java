/*
 * A closable window that shows a tabbed pane built from .html file names, either the two-tab help
 * set or the one-tab about set, chosen by the constructor's selector. The Close button's clicks
 * come back to this frame, which then hides and disposes itself.
 */
package resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.peltara.frames.TabbedHelpPane;

public class GalaxSeeHelp extends JFrame implements ActionListener
{
    public static final int HELP_FRAME  = -1;
    public static final int ABOUT_FRAME = -2; 
    
    public static final String[] HELP_TAB_NAMES  = { "View", "Scale" };
    /**
     * Listed in the same order and length as HELP_TAB_NAMES, one file per tab name.
     */
    public static final String[] HELP_FILE_NAMES = { "viewhelp.html", "scalehelp.html" };

    public static final String[] ABOUT_TAB_NAMES  = { "About" };
    public static final String[] ABOUT_FILE_NAMES = { "about.html" };
    
    protected TabbedHelpPane helpPane;
    protected JButton bClose;

    /** Creates the help frame for HELP_FRAME, otherwise the about frame. */
    public GalaxSeeHelp(String name, int which)
    {
        super(name);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setBackground(Color.white);
        
        // Any selector value other than HELP_FRAME, including ABOUT_FRAME or zero, builds the
        // about pane.
        if (which == HELP_FRAME)
            helpPane = new TabbedHelpPane(this, HELP_FILE_NAMES, HELP_TAB_NAMES);
        else
            helpPane = new TabbedHelpPane(this, ABOUT_FILE_NAMES, ABOUT_TAB_NAMES);

        bClose = new JButton("Close");
        bClose.addActionListener(this);

        JPanel content = new JPanel(new BorderLayout());
        content.add(helpPane, "Center");
        content.add(bClose, "South");
        content.setOpaque(true);
        
        setContentPane(content);
        // pack sizes the window from its own overridden preferred size, so the frame opens at 500
        // by 500 pixels whatever the pane holds.
        pack();
    }

    public void actionPerformed(ActionEvent evt)
    {
        // The source check means only the Close button's events close the frame.
        if (evt.getSource() == bClose)
        {
            setVisible(false);
            dispose();
        }
    }
    
    @Override
    public Dimension getPreferredSize(){
        // A new Dimension each call, so a caller changing the result cannot alter later sizes.
        return new Dimension(500, 500);
    }
}
