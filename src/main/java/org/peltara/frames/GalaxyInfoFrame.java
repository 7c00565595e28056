package org.peltara.frames;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.peltara.application.GalaxSee;
import org.peltara.data.GalaxyProperties;
import org.peltara.gui.FontSizePanel;
import org.peltara.gui.GalaxyInfoCanvas;
import org.peltara.gui.StackLayout;

public class GalaxyInfoFrame extends JFrame implements ActionListener  {
	public static final int TINY_FONT = 8;
	   public static final int SMALL_FONT = 10;
	   public static final int NORMAL_FONT = 12;
	private static final long serialVersionUID = 3339457634631866098L;
	

	GalaxyInfoCanvas sCanvas;
	FontSizePanel fontSizePanel;
	protected JButton bClose;
	
	public GalaxyInfoFrame(String title,GalaxyProperties properties ) {
		//basic initialization...
		super(title);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setBackground(Color.white);
		
		bClose=new JButton("Close");
		bClose.addActionListener(this);
		
		// 700x500 is the same size the font panel produces for id 20, so the first layout matches
		// the normal font.
		sCanvas=new GalaxyInfoCanvas(700,500,properties, NORMAL_FONT);
		
		//build the display
		setContentPane(getFrameLayout());
		pack();
	}

	//font size selector on top, info canvas in the middle, close button at the bottom
	private JPanel getFrameLayout(){
		
		JPanel myPanel = new JPanel(new StackLayout("North"));
		myPanel.add("Center",fontSizePanel=new FontSizePanel(FontSizePanel.HORIZONTAL,this));
		myPanel.add("Center",sCanvas);
		myPanel.add("Fill",bClose);
		myPanel.setOpaque(true);
		
		return myPanel;
	}
	
	public void updateProperties( GalaxyProperties properties) {
		sCanvas.updateProperties(properties);
	}

	//HANDLE a BUTTON Click...
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==bClose) { 
			setVisible(false);
			dispose();
		}  
		//the font size panel reports the chosen panel size in the event id
		if(e.getSource()==fontSizePanel)
	      { 
			Container myPanel =getContentPane();
				// The close button is removed and added again after the new canvas so it stays
				// below the canvas.
				myPanel.remove(sCanvas);
				myPanel.remove(bClose);
				// The event id sets the size: width is 35 times the id and height is 25 times the
				// id. For example, 12 gives 420x300 with the tiny font and 20 gives 700x500 with
				// the normal font. Properties are re-read from the running galaxy, not taken from
				// the constructor.
				sCanvas = new GalaxyInfoCanvas(35*e.getID(),25*e.getID(),GalaxSee.getGalaxy().getProperties(),getFontSize(e.getID()));
				myPanel.add(sCanvas);
				myPanel.add(bClose);
				// Frame height is the canvas height plus the button and font panel heights plus a
				// 50 pixel margin.
				setSize(35*e.getID(),25*e.getID()+bClose.getSize().height+fontSizePanel.getSize().height+50);
				
				
				repaint();
				validate();
			
	      }
		
	}
	
	/**
	 * Any size other than TINY, SMALL or NORMAL falls back to the normal font.
	 */
	private int getFontSize(int panelSize){
		switch(panelSize){
		case FontSizePanel.TINY: return TINY_FONT;
		case FontSizePanel.SMALL: return SMALL_FONT;
		case FontSizePanel.NORMAL:return NORMAL_FONT;
		default:return NORMAL_FONT;
			
		}
		
	}

}
