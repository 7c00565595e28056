package org.peltara.frames;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.peltara.application.GalaxSee;
import org.peltara.gui.GalaxyTraceCanvas;
import org.peltara.gui.StackLayout;

/** This class builds and handles a frame showing the galaxy trace image. */
public class GalaxyTraceFrame  extends JFrame implements ActionListener{
   private static final long serialVersionUID = 3339457634631866098L;

   /** The trace canvas. */
   GalaxyTraceCanvas sCanvas;
   /** The close button. */

   protected JButton bClose;
 
   /**
    * The Constructor.
    * 
    * @param title The title of the frame.
    */
   public GalaxyTraceFrame(String title ) {
      //basic initialization...
      super(title);
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setBackground(Color.white);
   
      bClose = new JButton("Close");
      bClose.addActionListener(this);
   	
      
   
      // The trace canvas is fixed at 500x500 pixels.
      sCanvas = new GalaxyTraceCanvas(500,500);
     
      JPanel myPanel = new JPanel(new StackLayout("North"));
      myPanel.add("Center",sCanvas);
      myPanel.add("Center",bClose);
      myPanel.setOpaque(true);
   
      //build the display
      setContentPane(myPanel);
      pack();
   }

   /**
    * The new image is handed to the canvas, replacing the one shown.
    */
   public void updateImage(Image newImage)
   {
      sCanvas.updateImage(newImage);
   }

   //HANDLE a BUTTON Click...
   /* (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == bClose)
      { 
         setVisible(false);
         dispose();
         // Only this button turns tracing off. Closing from the title bar disposes the frame
         // without this call, so the simulation's trace flag stays set.
         GalaxSee.getSimulation().setShowTrace(false);
      } 	      
   }   
   
}
