/*
 * Shows the given simulation's galaxy in an editable GalaxyTable with OK and Cancel buttons below
 * it. OK loads the table's rows into the simulation through loadGalaxyFromVector, and Cancel
 * leaves the simulation unchanged. Either way the window is hidden by telling the simulation, not
 * by disposing the frame.
 */
package org.peltara.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.peltara.gui.GalaxyTable;
import org.peltara.gui.HStackLayout;
import org.peltara.gui.StackLayout;
import org.peltara.simulation.GalaxSeeSimulation;

/** Shows the galaxy in a table; OK loads the table's contents into the simulation. */
public class ListGalaxyFrame  extends JFrame implements ActionListener{
GalaxSeeSimulation simulation;
   JButton bSet, bCancel;
   GalaxyTable table;
   /** The Constructor. */
   public ListGalaxyFrame(String title, GalaxSeeSimulation simulation) {
      super(title);
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
   	this.simulation=simulation;
   	table = new GalaxyTable(simulation);
   	bSet = new JButton("OK");
   	bSet.addActionListener(this);
   	bCancel = new JButton("Cancel");
   	bCancel.addActionListener(this);
   	JPanel buttonPanel = new JPanel(new HStackLayout("North"));
      buttonPanel.add("East", bSet);
      buttonPanel.add("West", bCancel);

   	
   	JPanel myPanel = new JPanel(new StackLayout("North"));
      myPanel.add("Center",table);
      myPanel.add("Center",buttonPanel);
      myPanel.setOpaque(true);
   	
      //build the display
      setContentPane(myPanel);
   	pack();
   }


   public void actionPerformed(ActionEvent e)
    {
    	if(e.getSource()==bSet)
    	{
    		// The table is read only at this moment, so edits take effect only when OK is pressed.
    		simulation.loadGalaxyFromVector(table.toVector());
     	}
     	// Reached for both buttons, after any load. Hiding goes through the simulation, which
     	// keeps it in charge of this frame's visibility.
     	simulation.setListVisible(false);
    }
}
