/*
 * Lets the user pick one of three font sizes and passes each pick to a listener given at
 * construction. The constructor builds a label above three mutually exclusive radio buttons, with
 * Normal preselected, and this panel listens to all three. actionPerformed turns the clicked
 * button into a new ActionEvent whose source is this panel.
 */
package org.peltara.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FontSizePanel extends JPanel implements ActionListener {
	JRadioButton normal, small, tiny;

	// Error value
	public static final int ERROR = -99;

	// Values for various font sizes
	public static final int NORMAL = 20;
	public static final int SMALL = 16;
	public static final int TINY = 12;

	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 2;

	/**
	 * Focused listener to respond to changes
	 */
	ActionListener actionListener;

	/**
	 * Constructor
	 */
	public FontSizePanel(int orientation, ActionListener al) {
		super(new StackLayout("North"));

		// Radio buttons for standard fonts
		normal = new JRadioButton("Normal");
		normal.addActionListener(this);
		// No size event reaches the caller for this default, because actionListener is only
		// assigned at the end of the constructor.
		normal.setSelected(true);
		small = new JRadioButton("Small");
		small.addActionListener(this);
		tiny = new JRadioButton("Tiny");
		tiny.addActionListener(this);

		ButtonGroup group = new ButtonGroup();
		group.add(normal);
		group.add(small);
		group.add(tiny);

		JPanel radioPanel = new JPanel();
		// Any orientation other than HORIZONTAL gets the vertical stack.
		if (orientation == HORIZONTAL) {
			radioPanel.setLayout(new HStackLayout("North"));
			radioPanel.add("Center", normal);
			radioPanel.add("Center", small);
			radioPanel.add("Center", tiny);
		} else {
			radioPanel.setLayout(new StackLayout("North"));
			radioPanel.add("Left", normal);
			radioPanel.add("Left", small);
			radioPanel.add("Left", tiny);
		}
		add("Left", new JLabel("Font Size"));
		add("Left", radioPanel);

		actionListener = al;

		validate();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		if (actionListener == null) {
			return;
		}

		if (actionEvent.getSource() == normal) {
			// The size goes in the event ID, for example 20 for Normal; the command string is
			// empty.
			actionListener.actionPerformed(new ActionEvent(this, NORMAL, ""));
		}

		if (actionEvent.getSource() == small) {
			actionListener.actionPerformed(new ActionEvent(this, SMALL, ""));
		}

		if (actionEvent.getSource() == tiny) {
			actionListener.actionPerformed(new ActionEvent(this, TINY, ""));
		}
	}
}
