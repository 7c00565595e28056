package org.peltara.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
*  This is a layout engine that arranges its components in a horizontal
*  line.
*/

public class HStackLayout implements LayoutManager {

  public static final String FILL   = "Fill";
  public static final String CENTER = "Center";
  public static final String TOP    = "Top";
  public static final String BOTTOM = "Bottom";
  public static final String NORTH     = "North";
  public static final String SOUTH     = "South";
  public static final String EAST      = "East";
  public static final String WEST      = "West";
  public static final String NORTHEAST = "Northeast";
  public static final String NORTHWEST = "Northwest";
  public static final String SOUTHEAST = "Southeast";
  public static final String SOUTHWEST = "Southwest";

  private int           hgap;
  private String        globalPlacement;
  private Vector        components;
  private Vector        names;

  /**
  * Creates a new instance of HStackLayout
  */

  public HStackLayout() {
    this(2, CENTER);
  }

  /**
   * Constructs a new HStackLayout with the given gap between components.
   *
   * @param hgap
   *        The gap between components.
   */

  public HStackLayout(int hgap) {
    this(hgap, CENTER);
  }

  /**
   * Constructs a new HStackLayout placing the components in a given area.
   *
   * @param globalPlacement
   *        Where to place the list of components.
   */

  public HStackLayout(String globalPlacement) {
    this(2, globalPlacement);
  }

  /**
   * Constructs a new HStackLayout with the given gap and placement.
   *
   * @param hgap
   *        The gap between components.
   * @param globalPlacement
   *        Where to place the list of components.
   */

  public HStackLayout(int hgap, String globalPlacement) {
    this.hgap            = hgap;
    this.globalPlacement = globalPlacement;
    components           = new Vector();
    names                = new Vector();
  }

  /**
   * Adds a component to the layout manager.
   *
   * @param name
   *        Placement in the Layout
   * @param comp
   *        Component to be added.
   */

  public void addLayoutComponent(String name, Component comp) {

    /* Automatic default */
    if (name == null) {
      // A null name falls back to FILL, which stretches the component to the full row height.
      name = new String(FILL);
    }

    // components and names are parallel lists: index i in one always matches index i in the other,
    // and removal takes out both.
    components.addElement(comp);
    names.addElement(name);

  }

  /**
   * Retrieves the smallest size enclosing all the given components.
   * @param parent
   *         Component that views the panel containing the component
   */

  public Dimension preferredLayoutSize(Container parent) {
    // Width is the sum of preferred widths plus hgap between neighbours, and height is the tallest
    // component, both plus insets. Example: widths 30, 40 and 50 with hgap 2 and no insets give
    // 124.
    Insets insets = parent.getInsets();
    int ncomponents = parent.getComponentCount();
    int w         = 0;
    int h         = 0;

    // This walks the parent's children, so components never registered here still count.
    for (int i = 0 ; i < ncomponents ; i++) {
      Component comp = parent.getComponent(i);
      Dimension d    = comp.getPreferredSize();

      if (h < d.height) {
        h = d.height;
      }

      w += d.width;

      if (i != 0) {
        w += hgap;
      }
    }

    return new Dimension(insets.left + insets.right + w, insets.top + insets.bottom + h);

  }

  /**
   * Arrange the components along the horizontal axis, keeping the vertical position according to specified placement
   * for each component.
   *
   * @param parent
   *        The given component.
   *
   */

  public void layoutContainer(Container parent) {
    Insets insets    = parent.getInsets();
    int    ncomponents = parent.getComponentCount();
    int    x         = 0;
    int    y         = 0;
    Dimension pSize = parent.getSize();
    int pW         = pSize.width;
    int pH         = pSize.height;
    // lW and lH are the row size without insets, and only these drive the placement below.
    Dimension lSize = preferredLayoutSize(parent);
    int lW         = lSize.width - insets.left - insets.right;
    int lH         = lSize.height - insets.top - insets.bottom;

    if (lSize.width > pSize.width) {
      lSize.width = pSize.width;
    }

    if (lSize.height > pSize.height) {
      lSize.height = pSize.height;
    }

    // globalPlacement must not be null, since equals is called on it. Any value not matched here
    // centers the row.
    if (globalPlacement.equals(NORTH)) {
      // Integer division. A row wider than the space gives a negative offset, so the row overhangs
      // both sides. Example: width 100, no insets and lW 61 give x = 19.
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
    } else {

      // Default to CENTER
      x = insets.left + (pW - insets.left - insets.right - lW) / 2;
      y = insets.top + (pH - insets.top - insets.bottom - lH) / 2;
    }

    // Arrange the components

    for (int i = 0 ; i < ncomponents ; i++) {
      Component comp = parent.getComponent(i);
      Dimension d    = comp.getPreferredSize();
      int compHeight = Math.min(d.height, lH);

      //-- Find component's name
      int compIdx = components.indexOf(comp);
      String name;

      if (compIdx != -1) {
        name = (String) names.elementAt(compIdx);
      } else {
        name = FILL;
      }

      //-- Place component accordingly
      if (name.equals(FILL)) {
        // FILL uses the full row height whatever the component's preferred height.
        comp.setBounds(x, y, d.width, lH);
      } else if (name.equals(TOP)) {
        comp.setBounds(x, y, d.width, compHeight);
      } else if (name.equals(BOTTOM)) {
        comp.setBounds(x, y + lH - compHeight, d.width, compHeight);
      } else {

        // CENTER
        comp.setBounds(x, y + (lH - d.height) / 2, d.width, compHeight);
      }

      // This is the same step used in preferredLayoutSize, so the row ends at exactly lW.
      x += d.width + hgap;
    }
  }

  /**
   * Returns the minimum size, which is the same as the preferred size.
   *
   * @param parent
   *       Container being laid out
   */

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  /**
   * Remove the given component from the given container.
   *
   * @param comp
   *        Picks which component to remove
   *
   */

  public void removeLayoutComponent(Component comp) {
    // indexOf matches by equals and finds the first entry only, so a component registered twice
    // keeps its second entry.
    int i = components.indexOf(comp);

    if (i != -1) {
      components.removeElementAt(i);
      names.removeElementAt(i);
    }
  }
}
