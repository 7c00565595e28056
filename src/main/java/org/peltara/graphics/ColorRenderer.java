package org.peltara.graphics;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a colour cell as its colour, with a border in the table's background when bordered.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {
	private boolean isBordered;

	public ColorRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		// A JLabel is transparent by default and would not paint its background, so the colour
		// would not show.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column) {
		setBackground((Color) color);
		if (isBordered) {
			// The border takes the row's selection colour so the swatch looks inset in the cell
			// either way.
			Color edge = isSelected ? table.getSelectionBackground() : table.getBackground();
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, edge));
		}
		return this;
	}
}
