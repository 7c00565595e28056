package org.peltara.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.peltara.graphics.ColorEditor;
import org.peltara.graphics.ColorRenderer;
import org.peltara.physics.Star;
import org.peltara.simulation.GalaxSeeSimulation;

/**
 * Panel showing the stars of a simulation's galaxy in an editable table.
 */
public class GalaxyTable extends JPanel
{
  GalaxSeeSimulation theSimulation;
  private boolean fillsViewportHeight;

  /**
   * toVector reads columns by position: 1 is mass, 2 to 4 are position, 5 to 7 are velocity and 8
   * is colour. Columns 0 and 9 are not read.
   */
  public static final String[] columnNames = {
    "Star No.", "Mass", "xPos", "yPos", "zPos", "xVel", "yVel", "zVel", "Color", "Hide Color"
  };

  protected JTable table;

  public GalaxyTable(GalaxSeeSimulation simulation)
  {
    super(new GridLayout(1, 0));
    theSimulation = simulation;
    table = new JTable(new GalaxyTableModel(simulation.getGalaxy().toVector()));
    table.setBackground(new Color(240, 240, 240));
    table.setPreferredScrollableViewportSize(new Dimension(650, 300));
    // The table is set to fill the viewport's height, and the flag is kept on this panel too.
    setFillsViewportHeight(table, true);
    JScrollPane scrollPane = new JScrollPane( table);
    table.setDefaultRenderer(Color.class, new ColorRenderer(true));
    table.setDefaultEditor(Color.class, new ColorEditor());

    add(scrollPane);
  }

  /**
 * Returns the table contents represented as a Vector. 
 * @return The table contents represented as a Vector.
 */
  public Vector toVector()
  {
    Vector retValue = new Vector();
    // A value still being typed is taken as if Enter had been pressed.
    if (table.isEditing())
      table.getCellEditor().stopCellEditing();

    for (int i = 0; i < table.getRowCount(); i++)
    {
      // Cells 1 to 7 must hold a Double and cell 8 a Color. Anything else throws
      // ClassCastException, and a null cell throws NullPointerException.
      retValue.addElement(new Star( ((Double)table.getValueAt(i,1)).doubleValue(), ((Double)table.getValueAt(i, 2)).doubleValue(),
                                    ((Double)table.getValueAt(i,3)).doubleValue(), ((Double)table.getValueAt(i, 4)).doubleValue(),
                                    ((Double)table.getValueAt(i,5)).doubleValue(), ((Double)table.getValueAt(i, 6)).doubleValue(),
                                    ((Double)table.getValueAt(i,7)).doubleValue(), ((Color) table.getValueAt(i, 8)) ));
    }

    return retValue;
  }

  public void setFillsViewportHeight(JTable table, boolean fillsViewportHeight)
  {
    boolean old = this.fillsViewportHeight;

    this.fillsViewportHeight = fillsViewportHeight;
    table.setFillsViewportHeight(fillsViewportHeight);
    table.revalidate();
    table.repaint();
    // JComponent fires nothing when the old and new values are equal.
    table.firePropertyChange("fillsViewportHeight", old, fillsViewportHeight);
  }
}
