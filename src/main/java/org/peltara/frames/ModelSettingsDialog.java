package org.peltara.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.peltara.application.GalaxSee;
import org.peltara.gui.FlexGridLayout;
import org.peltara.gui.HStackLayout;
import org.peltara.gui.StackLayout;
import org.peltara.physics.Galaxy;

/** This class builds and handles the model settings dialog class. */
public class ModelSettingsDialog  extends JFrame implements ActionListener{
   /**
    * Every combo box holding a number is editable, so the user may type any text. It is parsed
    * only when Set is pressed.
    */
   final String[] timeStepStrings = { "0.5", "1", "2", "4", "8" };
   /** The time steps. */
   JComboBox timeSteps;
   /** The shield radius options */
   final String[] shieldRadiusStrings = { "0","0.01", "0.02", "0.05", "0.1" };

    /** The shield radius */
    JComboBox shieldRadii;
    /** The dark matter percentage options */
    final String[] darkMatterStrings=
       { "0", "25", "50", "75", "100", "125" };

   /** The dark matter percentage */
   JComboBox darkMatter;
   /** The integration method options */
   final String[] integrationMethodStrings=
       { "Euler", "Improved Euler", "Runge-Kutta 4" };

   /** The force calculation method options */
   final String[] forceMethodStrings=
       { "Direct Force", "Barnes Hut Approximation" };
   
   /** The integration method */
   JComboBox integrationMethods;
   
   /** The force calculation method */
   JComboBox forceMethods;
   /** The time step units label. */
   final JLabel timeStepUnitsLabel;
   /** The shield radius units label. */
   final JLabel shieldRadiusUnitsLabel;
   /** The set button. */
   JButton bSet;
   /** The close button. */
   JButton bClose;

   /** The loweredbevel. */
   final Border loweredbevel = BorderFactory.createLoweredBevelBorder();
   /** The spacer. */
   final Border spacer = BorderFactory.createEmptyBorder(15, 20, 15, 15);

   /** The galaxy. */
   Galaxy galaxy;
 
   /**
    * The Constructor.
    *
    * @param title Title of the dialog.
    * @param galaxy reference to galaxy.
    */
   public ModelSettingsDialog(String title, Galaxy galaxy) {
      // No default close operation is set, so closing from the title bar only hides the frame,
      // while the Close button disposes it.
      super(title);
      this.galaxy = galaxy;
      
      //create the time step labels
   	
      timeStepUnitsLabel = new JLabel(galaxy.getTimeStepUnits(), JLabel.LEFT);

      //create the shield radius labels
      shieldRadiusUnitsLabel = new JLabel(galaxy.getShieldRadiusUnits(), JLabel.LEFT);

      //build the timeSteps combo box
      timeSteps = new JComboBox(timeStepStrings);
      timeSteps.setEditable(true);
      // On an editable combo box the given value becomes the shown item even when it matches none
      // of the listed strings.
      timeSteps.setSelectedItem(galaxy.getTimeStep());
      // Ten rows is more than any list here holds, so every option shows without scrolling.
      timeSteps.setMaximumRowCount(10);

      //build the shieldRadii combo box
      shieldRadii= new JComboBox(shieldRadiusStrings);
      shieldRadii.setEditable(true);
      shieldRadii.setSelectedItem(galaxy.getShieldRadius());
      shieldRadii.setMaximumRowCount(10);
   
      //build the darkMatter combo box
      darkMatter= new JComboBox(darkMatterStrings);
      darkMatter.setEditable(true);
      darkMatter.setSelectedItem(galaxy.getDarkMatter());
      darkMatter.setMaximumRowCount(10);
   	

      //build the integrationMethod combo boxes
      integrationMethods= new JComboBox(integrationMethodStrings);
      // The galaxy's index must lie within integrationMethodStrings, 0 to 2, or setSelectedIndex
      // throws.
      integrationMethods.setSelectedIndex(galaxy.getIntMethodIndex());
      integrationMethods.setMaximumRowCount(10);
         
 	//build the force Methods combo boxes
       forceMethods= new JComboBox(forceMethodStrings);
       // Any force method code other than DIRECT_FORCE shows as Barnes Hut.
       forceMethods.setSelectedIndex(galaxy.getForceMethod()==Galaxy.DIRECT_FORCE?0: 1);
       forceMethods.setMaximumRowCount(10);
           
      //create a bPanel for the control widgets
      JPanel controlPanel = new JPanel(new FlexGridLayout(5, 3));
      controlPanel.setBorder(loweredbevel);		
   	
      controlPanel.add("East", new JLabel("Time Step:  ", JLabel.RIGHT));
      controlPanel.add("Center", timeSteps);
      controlPanel.add("West", timeStepUnitsLabel);
   		
      controlPanel.add("East", new JLabel("Shield Radius:  ", JLabel.RIGHT));
      controlPanel.add("Center", shieldRadii);
      controlPanel.add("West", shieldRadiusUnitsLabel);

      controlPanel.add("East", new JLabel("Dark Matter:  ", JLabel.RIGHT));
      controlPanel.add("Center", darkMatter);
      controlPanel.add("West", new JLabel("%", JLabel.LEFT));
   		
      controlPanel.add("East", new JLabel("Integration Method:  ", JLabel.RIGHT));
      controlPanel.add("Center", integrationMethods);
      // Empty labels fill the units column for settings that have no unit.
      controlPanel.add("West", new JLabel("", JLabel.RIGHT));
   		
      controlPanel.add("East", new JLabel("Force Method:  ", JLabel.RIGHT));
      controlPanel.add("Center", forceMethods);
      controlPanel.add("West", new JLabel("", JLabel.RIGHT));

      bSet = new JButton("Set");
      bSet.addActionListener(this);
   	
      bClose = new JButton("Close");
      bClose.addActionListener(this);
   			
      JPanel pButton = new JPanel(new HStackLayout("North"));
      pButton.add("East", bSet);
      pButton.add("East", bClose);

      JPanel myPanel = new JPanel(new StackLayout("North"));
      myPanel.add("Center",controlPanel);
      myPanel.add("Center",pButton);
      myPanel.setOpaque(true);
      setContentPane(myPanel);
      pack();
   }
 
   /** Updates the settings.
 *
 * @param galaxy the new settings
 */
public void updateSettings(Galaxy galaxy) {
      // Only the unit labels and the time step are refreshed. The other controls keep their
      // earlier selections.
      this.galaxy = galaxy;
   	
      timeStepUnitsLabel.setText(galaxy.getTimeStepUnits());
      shieldRadiusUnitsLabel.setText(galaxy.getShieldRadiusUnits());
   	
      timeSteps.setSelectedItem(galaxy.getTimeStep());
   }

   //HANDLE a BUTTON Click...
   /* (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e) {
      //Update the simulation with values the user has selected
      if (e.getSource() == bSet) {
         //get the values for the simulation
         try {
            //this should throw an exception if there is problem...
            double timeStep = Double.parseDouble(timeSteps.getSelectedItem().toString());
            // Every number is parsed before any setting is applied, so a value that fails to
            // parse leaves all of them as they were.
            double shieldRadius = Double.parseDouble(shieldRadii.getSelectedItem().toString());
            double darkMatterPercent = Double.parseDouble(darkMatter.getSelectedItem().toString());
            galaxy.setTimeStep(timeStep);
            galaxy.setShieldRadius(shieldRadius);
            galaxy.setDarkMatter(darkMatterPercent);
            galaxy.setIntMethodIndex(integrationMethods.getSelectedIndex());
            // Index 0 is sent as DIRECT_FORCE and anything else as BARNES_HUT, the reverse of the
            // mapping used when the box is filled.
            galaxy.setForceMethod(forceMethods.getSelectedIndex()==0? Galaxy.DIRECT_FORCE:Galaxy.BARNES_HUT);
         } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this, "The number cannot be understood.", "ERROR", JOptionPane.ERROR_MESSAGE);
         }
         // Statistics are refreshed even when parsing failed; nothing was applied then.
         GalaxSee.getSimulation().updateStats();
      } 
   	
      if (e.getSource() == bClose) { 
         setVisible(false);
         dispose();
      } 
   }
}
