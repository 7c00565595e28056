package org.peltara.gui;

import java.awt.Color;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.peltara.application.GalaxSee;
import org.peltara.graphics.Colors;
import org.peltara.physics.Star;

/**
 * One row a star under GalaxyTable.columnNames. Mass, position, velocity and colour are editable;
 * the star number and the Hide Color flag are not.
 */
public class GalaxyTableModel extends AbstractTableModel {
  private static final Class[] COLUMN_CLASSES = {
    Integer.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class,
    Double.class, Color.class, Boolean.class
  };

  private Vector<Object[]> rows = new Vector<Object[]>();

  /**
   * Takes the Star entries of the vector and passes over the rest, such as the leading scale word.
   */
  public GalaxyTableModel(Vector galaxy) {
    for (int i = 0; i < galaxy.size(); i++) {
      if (galaxy.elementAt(i) instanceof Star) {
        Star s = (Star) galaxy.elementAt(i);
        // Star numbers count only the Star entries, from 1, so a leading scale word does not shift
        // them. Column 9 is true when the galaxy hides the star's colour name.
        rows.addElement(new Object[] {
          new Integer(rows.size() + 1), s.getMass(), s.getX(), s.getY(), s.getZ(), s.getVx(), s.getVy(), s.getVz(),
          s.getColor(), !GalaxSee.getGalaxy().isColorVisible(Colors.looksLike(s.getColor()))
        });
      }
    }
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return GalaxyTable.columnNames.length;
  }

  public String getColumnName(int col) {
    return GalaxyTable.columnNames[col];
  }

  public Class getColumnClass(int col) {
    return COLUMN_CLASSES[col];
  }

  public Object getValueAt(int row, int col) {
    return rows.elementAt(row)[col];
  }

  public boolean isCellEditable(int row, int col) {
    // Columns 1 to 8 are mass, position, velocity and colour; column 0 and the Hide Color column 9
    // stay read-only.
    return col >= 1 && col <= 8;
  }

  public void setValueAt(Object value, int row, int col) {
    // Only this row's array changes; the Star objects the rows were read from stay as they were.
    rows.elementAt(row)[col] = value;
    fireTableCellUpdated(row, col);
  }
}
