package org.peltara.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.peltara.pointviewer.GalaxyMakerPointViewer;

/**
 * This class prompts the user for preferences on the GalaxyMakerPointViewer
 * app.  It will present options such as, brush size, brush density, max # of stars,
 * distribution of stars, range of mass distribution...
 */
public class GalaxyMakerPrefPane
    extends JFrame implements ActionListener
{

  /** Save button. */
  JButton save;
  /** Cancel button. */
  JButton cancel;
  /** Panel for holding the buttons "Save" and "Cancel". */
  JPanel bPanel;
  /** Screen drawing and model object for the GalaxyMaker application. */
  GalaxyMakerPointViewer jListener;
  /** Size of the paint brush. */
  JTextField brushSize;
  /** Density of paint brush.  (# of points sprayed per mouse drag.)  */
  JTextField brushDensity;
  /** Maximum number of stars allowed to be created by the user. */
  JTextField maxStars;
  /** Standard deviation of the Gaussian distribution which will be used on newly created stars. */
  JTextField stdDev;
  /** Parameter for mass distribution (i.e. single mass, or uniform distribution range constraints.). */
  JTextField massParam;
  /** Choices for the format of mass distribution (i.e. Uniform, Gaussian, or Constant). */
  JComboBox massDist;
  /**
 * Check box indicating whether depth queuing should be used. 
 */
  JCheckBox useDepthQueuing;
  /** Choice option for drop down menu */
  private static String UNIFORM_MASS_DIST = "Uniform";
  private static String GAUSSIAN_MASS_DIST = "Gaussian";
  private static String CONST_MASS_DIST = "Constant";

  private static String[] distChoices = {
                                      UNIFORM_MASS_DIST,
                                      GAUSSIAN_MASS_DIST,
                                      CONST_MASS_DIST
                              };

  /**
   * Constructor
   * @param parent Container of this frame (not used).
   * @param jListener Listener/model of the screen drawing which will be modified by this
   * window.
   */
  public GalaxyMakerPrefPane( Frame parent, GalaxyMakerPointViewer jListener)
  {
    super("Preferences");
    this.jListener = jListener;

    // Closing disposes only this window; the application keeps running.
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // setup ends by showing the frame, so constructing this object opens the window.
    setup();
  }

  /**
   * Create the components which will be used to display and receive
   * input from the user.
   */
  public void setup(){

    save = new JButton( "Save");
    save.addActionListener(this);

    cancel = new JButton("Cancel");
    cancel.addActionListener(this);

    bPanel = new JPanel( new FlowLayout());

    bPanel.add( save);
    bPanel.add( cancel);
    bPanel.setVisible(true);

    save.setVisible( true);
    cancel.setVisible( true);

    JPanel inputPanel = new JPanel();
    inputPanel.setLayout( new GridLayout(0,2));

    JLabel brushSizeLbl = new JLabel( "Brush Size: ");

    brushSize = new JTextField();
    brushSize.setText( "" + jListener.getCurPen().getBrushSize());

    inputPanel.add( brushSizeLbl);
    inputPanel.add( brushSize);

    JLabel brushDensityLbl = new JLabel( "Brush Density: ");

    brushDensity = new JTextField();
    brushDensity.setText( "" + jListener.getCurPen().getBrushDensity());

    inputPanel.add( brushDensityLbl);
    inputPanel.add( brushDensity);

    JLabel maxStarsLbl = new JLabel( "Max Stars: ");

    maxStars = new JTextField();
    maxStars.setText("" + jListener.getGalaxyMakerPointGroup3D().getMaxStars());

    inputPanel.add( maxStarsLbl);
    inputPanel.add( maxStars);

    JLabel massParamLbl = new JLabel("Mass Parameter: ");

    massParam = new JTextField();
    massParam.setText("" + jListener.getCurPen().getDistMass());

    inputPanel.add( massParamLbl);
    inputPanel.add( massParam);

    JLabel massDistLbl = new JLabel("Mass Distribution: ");

    massDist = new JComboBox(distChoices);
    // In a non-editable JComboBox, a value not among distChoices leaves the first choice, Uniform,
    // selected.
    massDist.setSelectedItem(jListener.getCurPen().getDist());

    inputPanel.add(massDistLbl);
    inputPanel.add( massDist);

    // Picking a distribution reaches actionPerformed, but no branch acts on it; the choice is read
    // only on Save.
    massDist.addActionListener(this);

    JLabel stdDevLbl = new JLabel("Gaussian Std Dev: ");

    stdDev = new JTextField();
    stdDev.setText("" + jListener.getCurPen().getStdDev());

    inputPanel.add(stdDevLbl);
    inputPanel.add(stdDev);

    useDepthQueuing = new JCheckBox("Depth Queuing");
    // Always starts unchecked, whatever the viewer's current setting.
    useDepthQueuing.setSelected(false);
    useDepthQueuing.addActionListener( this);

    // GridLayout(0,2) adds rows as needed, so the checkbox takes the left cell of the last row.
    inputPanel.add(useDepthQueuing);

    add( inputPanel, BorderLayout.CENTER);
    add( bPanel, BorderLayout.SOUTH);

    this.setSize( 320, 260);
    this.setResizable( false);

    // Shown only after all components are added, so the first paint has the full layout.
    this.setVisible(true);

  }


  /**
    Save the entered values, close the window, or toggle depth queuing,
    depending on the source of the event.
  */
  public void actionPerformed( ActionEvent e){

    if( e.getSource() == save){

      // Values are applied one at a time. Text that fails to parse throws NumberFormatException at
      // that field, leaving earlier setters applied and the window open.
      jListener.getCurPen().setBrushSize( new Float( brushSize.getText().trim()).floatValue());

      // Integer parsing rejects decimals such as "3.5".
      jListener.getCurPen().setBrushDensity( new Integer( brushDensity.getText().trim()).intValue());

      jListener.getGalaxyMakerPointGroup3D().setMaxStars(new Integer( maxStars.getText().trim()).intValue());

      jListener.getCurPen().setDistMass(new Double( massParam.getText().trim()).doubleValue());

      jListener.getCurPen().setDist( (String)massDist.getSelectedItem());

      jListener.getCurPen().setStdDev(new Double( stdDev.getText().trim()).doubleValue());

      // Reached only when every field has parsed.
      this.dispose();

    }

    if( e.getSource() == cancel){

      this.dispose();

    }

    if (e.getSource() == useDepthQueuing)
    {
      // Takes effect immediately rather than on Save, and Cancel does not undo it.
      jListener.setDepthQueuing(useDepthQueuing.isSelected());
    }

  }

}
