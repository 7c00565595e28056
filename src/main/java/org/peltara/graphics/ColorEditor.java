package org.peltara.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a colour cell: a click opens a colour chooser; OK puts the chosen colour in the cell and
 * Cancel keeps the old one.
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	private static final String EDIT = "edit";
	private Color currentColor;
	private JButton button;
	private JColorChooser colorChooser;
	private JDialog dialog;

	public ColorEditor() {
		button = new JButton();
		button.setActionCommand(EDIT);
		button.addActionListener(this);
		button.setBorderPainted(false);

		colorChooser = new JColorChooser();
		// The OK listener runs before the dialog closes; Cancel has no listener, so the colour stays.
		dialog = JColorChooser.createDialog(button, "Pick a Color", true, colorChooser, this, null);
	}

	public void actionPerformed(ActionEvent e) {
		if (EDIT.equals(e.getActionCommand())) {
			// The button shows the old colour behind the modal dialog while the user picks.
			button.setBackground(currentColor);
			colorChooser.setColor(currentColor);
			dialog.setVisible(true);
			// The modal dialog has closed: hand the colour back to the table.
			fireEditingStopped();
		}
		else {
			// Only the dialog's OK listener reaches here, and it runs before the dialog closes, so
			// the chosen colour is stored before editing stops.
			currentColor = colorChooser.getColor();
		}
	}

	public Object getCellEditorValue() {
		return currentColor;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The old colour is kept so Cancel returns it unchanged; a value that is not a Color
		// throws ClassCastException.
		currentColor = (Color) value;
		return button;
	}
}
