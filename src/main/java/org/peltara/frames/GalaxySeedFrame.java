package org.peltara.frames;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.peltara.application.GalaxSee;
import org.peltara.gui.HStackLayout;
import org.peltara.gui.NumInput;
import org.peltara.gui.StackLayout;

/** This class builds and handles a dialog for changing the galaxy seed. */
public class GalaxySeedFrame  extends JFrame implements ActionListener{
   private static final long serialVersionUID = 3339457634631866098L;

   /** The seed inputs. */
   NumInput[] niSeeds;
   /** The cancel button. */
   protected JButton bCancel;
   /** The set button. */
   protected JButton bSet;
 
   /**
    * The Constructor.
    * 
    * @param title The title of the dialog.
    */
   public GalaxySeedFrame(String title) {
      //basic initialization...
      super(title);
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setBackground(Color.white);
   
      bCancel = new JButton("Cancel");
      bCancel.addActionListener(this);
      bSet = new JButton("Set");
      bSet.addActionListener(this);
   	
      
   
      // The array length must stay 4 to match the seeds array filled in actionPerformed.
      niSeeds = new NumInput[4];
      JPanel myPanel = new JPanel(new StackLayout("North"));
      
   	
      myPanel.add("Center", new JLabel("Enter four 4-digit numbers for the seed."));
   	
      JPanel inputPanel = new JPanel(new HStackLayout("North"));
      for (int i = 0; i < niSeeds.length; i++)
      {
         niSeeds[i] = new NumInput("", 5);
         inputPanel.add("North",niSeeds[i]);
      }
      myPanel.add("Center",inputPanel);
   	
      JPanel buttonPanel = new JPanel(new HStackLayout("North"));
      buttonPanel.add("East", bSet);
      buttonPanel.add("West", bCancel);
   		
      myPanel.add("Center",buttonPanel);
      myPanel.setOpaque(true);
   
      //build the display
      setContentPane(myPanel);
      pack();
   }

   //HANDLE a BUTTON Click...
   /* (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == bCancel)
      { 
         setVisible(false);
         dispose();
      } 
      //Update the simulation with values the user has selected
      if (e.getSource() == bSet) 
      {
         //get the values for the simulation
      	
         int[] seeds = new int[4];
      
         // Fields are checked in order and the handler stops at the first bad one. The seed and
         // galaxy stay unchanged unless all four pass.
         for (int i = 0; i < niSeeds.length; i++)
         {
            try
            {
               //this should throw an exception if there is problem...
               seeds[i] = niSeeds[i].getInt();
            }
            catch (NumberFormatException nfe)
            {
               // A parse failure whose message equals NumInput.NUMDECIMAL is shown as it is. Any
               // other failure shows the range message.
               oops(
                        (nfe.getMessage().equals(NumInput.NUMDECIMAL) ? 
                                 NumInput.NUMDECIMAL
                                 :
            								"All seed values mst be integers greater than 0 and less than or equal to 10000."));
         
               //finish the handler...
               return;
            }
            // The accepted range is 1 to 10000 inclusive. Zero, negative numbers and anything
            // above 10000 are rejected.
            if(seeds[i]<=0 || seeds[i]>10000)
            {
            	oops("All seed values must be integers greater than 0 and less than or equal to 10000.");    
            return;
         	}
         }
      
         // if we got here, we 
         // can set the new seed
         GalaxSee.getGalaxy().setSeed(seeds);
         // The seed is stored before newGalaxy runs so the regenerated galaxy uses it. The current
         // shape is kept, and the simulation is reloaded from the result.
         GalaxSee.getSimulation().loadGalaxyFromVector(
                  GalaxSee.getGalaxy().newGalaxy(GalaxSee.getGalaxy().getShape()));
 
         // The dialog closes only on success. After an error it stays open so the user can correct
         // the values.
         setVisible(false);
      	dispose();	
      	
         return;
      }
           
   }   
   
   /**
    * This shows a modal error dialog over this frame. Callers return right after it, so nothing is
    * applied.
    */
   private void oops(String s)
   {
   	//oops, display a message...bad input
      
      JOptionPane.showMessageDialog(this, s, "ERROR", javax.swing.JOptionPane.ERROR_MESSAGE);
   }
}
