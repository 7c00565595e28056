package org.peltara.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.peltara.data.NotebookEntry;

/**
 * The Class NotebookTable.
 */
public class NotebookTable extends JPanel {
    private static final long serialVersionUID = -6437763734277178199L;
    private boolean fillsViewportHeight;

    /** The Constant COLUMN_NAMES. */
    public static final String[] COLUMN_NAMES = { "Iter No.", "Potential Energy (AU)", "Kinetic Energy (AU)",
            "Total Energy (AU)" };
    protected JTable table;

    /**
     * Instantiates a new notebook table Panel in java swing.
     * 
     * @param previousEntries
     *            the previous entries
     */
    public NotebookTable(Vector previousEntries) {
        // One row with any number of columns, so the single scroll pane fills the whole panel.
        super(new GridLayout(1, 0));

        this.table = new JTable(new NotebookTableModel(previousEntries));
        table.setBackground(new Color(240, 240, 240));
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        // The table is set to fill the viewport's height, and the flag is kept in this panel too.
        this.setFillsViewportHeight(table, true);

        // Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);

        // Add the scroll pane to this panel.
        this.add(scrollPane);
    }

    /**
     * Clear table.
     */
    public void clearTable() {
        ((NotebookTableModel) this.table.getModel()).clear();
        // Revalidate and repaint so the table's size and rows follow the model change.
        this.table.revalidate();
        this.table.repaint();
    }

    /**
     * Adds the row.
     * 
     * @param entry
     *            the entry
     */
    public void addRow(NotebookEntry entry) {
        ((NotebookTableModel) this.table.getModel()).addRow(entry);
        this.table.revalidate();
        this.table.repaint();
    }

    /**
     * Sets the fills viewport height.
     * 
     * @param table
     *            the table
     * @param fillsViewportHeight
     *            the fills viewport height
     */
    public void setFillsViewportHeight(JTable table, boolean fillsViewportHeight) {
        boolean old = this.fillsViewportHeight;
        this.fillsViewportHeight = fillsViewportHeight;
        table.setFillsViewportHeight(fillsViewportHeight);
        table.revalidate();
        table.repaint();
        // The event is fired from the given table, with the previous value held by this panel.
        table.firePropertyChange("fillsViewportHeight", old, fillsViewportHeight);
    }
}
