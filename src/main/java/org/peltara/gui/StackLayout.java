package org.peltara.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * This is a layout manager based on the BorderLayout. However, each component
 * added is "stacked" on top of each other. The placement of the group of
 * components is given by the placement parameter, although individual
 * components may also be individually positioned.
 * <P>
 * For example, if a set of buttons was added to a StackLayout, as vertical
 * column, this StackLayout would line up all of the components given, using the
 * given position as the stack's position. Using the same set, it's possible to
 * align certain components in the stack as the group itself is aligned.
 * 
 * @see java.awt.BorderLayout
 * 
 */

public class StackLayout implements LayoutManager {
	public static final String FILL = "Fill";

	public static final String CENTER = "Center";

	public static final String LEFT = "Left";

	public static final String RIGHT = "Right";

	public static final String NORTH = "North";

	public static final String SOUTH = "South";

	public static final String EAST = "East";

	public static final String WEST = "West";

	public static final String NORTHEAST = "Northeast";

	public static final String NORTHWEST = "Northwest";

	public static final String SOUTHEAST = "Southeast";

	public static final String SOUTHWEST = "Southwest";

	private int vgap;

	private String globalPlacement;

	private Vector components;

	private Vector names;

	/**
	 * Constructs a new StackLayout. No arguments to a StackLayout constructor
	 * means all defaults are set (CENTER alignment).
	 * 
	 */
	public StackLayout() {
		this(2, CENTER);
	}

	/**
	 * Constructs a new StackLayout. No alignment argument to a StackLayout
	 * constructor means CENTER alignment.
	 * 
	 */
	public StackLayout(int vgap) {
		this(vgap, CENTER);
	}

	/**
	 * Constructs a new StackLayout. No vertical gap argument to a StackLayout
	 * constructor means a vertical gap of 2 between each component.
	 * 
	 */
	public StackLayout(String placement) {
		this(2, placement);
	}

	/**
	 * Constructs a new StackLayout. All of the parameters are set here,
	 * allowing a programmer to set the gaps and the align and position.
	 * 
	 */
	public StackLayout(int vgap, String placement) {
		this.vgap = vgap;
		globalPlacement = placement;
		components = new Vector();
		names = new Vector();
	}

	/**
	 * Note: This method should not be called by programmers, unless they are
	 * doing something special. This keeps track of the components, and assigns
	 * a name or location to the component, which will be used to place the
	 * component in the container.
	 * 
	 */
	public void addLayoutComponent(String name, Component comp) {
		if (name == null) {
			// A component added without a name is stretched to the full stack width, the same as
			// FILL.
			name = new String(FILL);
		}
		// components and names are parallel lists that share an index. Every add and remove must
		// change both.
		components.addElement(comp);
		names.addElement(name);
	}

	/**
	 * Calculates the preferred size dimensions for the specified panel given
	 * the components in the specified parent container. This method is called
	 * on the parent container as a part of the LayoutManager Interface.
	 * 
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int ncomponents = parent.getComponentCount();
		int w = 0;
		int h = 0;
		for (int i = 0; i < ncomponents; i++) {
			Component comp = parent.getComponent(i);
			Dimension d = comp.getPreferredSize();
			if (w < d.width) {
				w = d.width;
			}
			h += d.height;
			// The gap goes only between components, so n components add n-1 gaps. For example,
			// three 20-high components with vgap 2 give h = 64.
			if (i != 0) {
				h += vgap;
			}
		}
		return new Dimension(insets.left + insets.right + w, insets.top
				+ insets.bottom + h);
	}

	/**
	 * Lays out the container. This method actually lays out the components on
	 * the screen.
	 * 
	 */
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int x = 0;
		int y = 0;

		Dimension pSize = parent.getSize();
		int pW = pSize.width;
		int pH = pSize.height;

		Dimension lSize = preferredLayoutSize(parent);
		// The stack is clamped to the parent's size, so its offsets below never start outside the
		// parent.
		if (lSize.width > pSize.width) {
			lSize.width = pSize.width;
		}
		if (lSize.height > pSize.height) {
			lSize.height = pSize.height;
		}
		// Width and height of stack.
		int lW = lSize.width - insets.left - insets.right;
		int lH = lSize.height - insets.top - insets.bottom;

		// Number of components.
		int ncomponents = parent.getComponentCount();

		if (globalPlacement.equals(NORTH)) {
			// This centers the stack horizontally inside the insets. For example, pW 200, no
			// insets and lW 100 give x = 50.
			x = insets.left + (pW - insets.left - insets.right - lW) / 2;
			y = insets.top;
		} else if (globalPlacement.equals(SOUTH)) {
			x = insets.left + (pW - insets.left - insets.right - lW) / 2;
			y = pH - insets.bottom - lH;
		} else if (globalPlacement.equals(EAST)) {
			x = pW - insets.right - lW;
			y = insets.top + (pH - insets.top - insets.bottom - lH) / 2;
		} else if (globalPlacement.equals(WEST)) {
			x = insets.left;
			y = insets.top + (pH - insets.top - insets.bottom - lH) / 2;
		} else if (globalPlacement.equals(NORTHEAST)) {
			x = pW - insets.right - lW;
			y = insets.top;
		} else if (globalPlacement.equals(NORTHWEST)) {
			x = insets.left;
			y = insets.top;
		} else if (globalPlacement.equals(SOUTHEAST)) {
			x = pW - insets.right - lW;
			y = pH - insets.bottom - lH;
		} else if (globalPlacement.equals(SOUTHWEST)) {
			x = insets.left;
			y = pH - insets.bottom - lH;
		} else { // assume CENTER
			x = insets.left + (pW - insets.left - insets.right - lW) / 2;
			y = insets.top + (pH - insets.top - insets.bottom - lH) / 2;
		}

		for (int i = 0; i < ncomponents; i++) {
			Component comp = parent.getComponent(i);
			Dimension d = comp.getPreferredSize();
			String name;
			// A component is never wider than the stack, so LEFT, RIGHT and CENTER stay inside it.
			int compWidth = Math.min(d.width, lW);
			int compIdx = components.indexOf(comp);
			// Components not registered through addLayoutComponent are filled.
			if (compIdx != -1) {
				name = (String) names.elementAt(compIdx);
			} else {
				name = FILL;
			}
			if (name.equals(FILL)) {
				comp.setBounds(x, y, lW, d.height);
			} else if (name.equals(LEFT)) {
				comp.setBounds(x, y, compWidth, d.height);
			} else if (name.equals(RIGHT)) {
				comp.setBounds(x + lW - compWidth, y, compWidth, d.height);
			} else { // assume CENTER
				comp.setBounds(x + (lW - compWidth) / 2, y, compWidth, d.height);
			}
			// y advances by the full preferred height even when the stack was clamped, so
			// components can run past the parent's bottom edge.
			y += d.height + vgap;
		}
	}

	/**
	 * Calculates the minimum size dimensions for the specified panel given the
	 * components in the specified parent container This method is called on the
	 * parent container as a part of the LayoutManager Interface.
	 * 
	 */
	public Dimension minimumLayoutSize(Container parent) {
		// The minimum size is the same as the preferred size, so the stack never asks to shrink.
		return preferredLayoutSize(parent);
	}

	/**
	 * Tracks all of the components and their names (via a global <code>Vector</code>),
	 * if a component is removed, its removed from the global Vector.
	 * 
	 */
	public void removeLayoutComponent(Component comp) {
		// Only the first matching entry is removed, together with its name at the same index.
		int i = components.indexOf(comp);
		if (i != -1) {
			components.removeElementAt(i);
			names.removeElementAt(i);
		}
	}
}
