/*
 * Serves notebook entries to a Swing table as rows of iteration, potential, kinetic and total
 * energy; rows are appended one at a time or all cleared, and each change notifies listening
 * tables.
 */
package org.peltara.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.peltara.data.NotebookEntry;

/**
 * Rows of NotebookEntry under NotebookTable.COLUMN_NAMES. It keeps its own copy of the entries,
 * so clearing the table leaves the galaxy's stored entries alone.
 */
public class NotebookTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private Vector<NotebookEntry> entries = new Vector<NotebookEntry>();

    /**
     * Each element must be a NotebookEntry, or the cast throws ClassCastException; an empty vector
     * gives an empty table.
     */
    public NotebookTableModel(Vector previousEntries) {
        for (int i = 0; i < previousEntries.size(); i++) {
            entries.addElement((NotebookEntry) previousEntries.elementAt(i));
        }
    }

    public int getRowCount() {
        return entries.size();
    }

    public int getColumnCount() {
        return NotebookTable.COLUMN_NAMES.length;
    }

    public String getColumnName(int col) {
        return NotebookTable.COLUMN_NAMES[col];
    }

    public Class getColumnClass(int col) {
        return col == 0 ? Integer.class : Double.class;
    }

    public Object getValueAt(int row, int col) {
        NotebookEntry entry = entries.elementAt(row);
        // Column 3 and any higher column read the total energy.
        switch (col) {
        case 0: return entry.getIteration();
        case 1: return entry.getPotentialEnergy();
        case 2: return entry.getKineticEnergy();
        default: return entry.getTotalEnergy();
        }
    }

    public void addRow(NotebookEntry entry) {
        entries.addElement(entry);
        // The new row is last, so a fourth entry is announced as rows 3 to 3.
        fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
    }

    public void clear() {
        entries.removeAllElements();
        fireTableDataChanged();
    }
}
