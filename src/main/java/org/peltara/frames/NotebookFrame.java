package org.peltara.frames;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.peltara.data.NotebookEntry;
import org.peltara.gui.NotebookTable;
import org.peltara.gui.StackLayout;

/** Shows the notebook entries in a table. */
public class NotebookFrame  extends JFrame implements ActionListener{
  	private JButton bClose;
	private NotebookTable table;
	private static final long serialVersionUID = -8626725877661850749L;

	/** The Constructor.
	 *
	 * @param previousEntries the previous entries
	 */
	public NotebookFrame(Vector previousEntries) {
      super("Notebook");
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
   	// The starting rows come from the given vector. Later rows arrive one at a time through
   	// addRow.
   	table = new NotebookTable(previousEntries);
		bClose = new JButton("Close");
		bClose.addActionListener(this);

      JPanel myPanel = new JPanel(new StackLayout("North"));
      myPanel.add("Center",table);
      myPanel.add("Center",bClose);
      myPanel.setOpaque(true);
      setContentPane(myPanel);
      pack();
   }

	/** Adds the row as the last row in the table.
	 *
	 * @param entry the entry
	 */
	public void addRow(NotebookEntry entry) {
		// This passes straight to the table, with no check on whether the frame is showing.
		table.addRow(entry);
	}
   
	/** Clears this table. */
	public void clearTable() {
		// Rows are removed only from the table. The frame keeps no separate list to clear.
		table.clearTable();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==bClose) {
			setVisible(false);
			// The title-bar close has the same end result because the default close operation is
			// DISPOSE_ON_CLOSE.
			dispose();
		}
	}
}
