package org.peltara.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * The FlexGridLayout functions like java.awt.GridLayout, except
 * it's a little more flexible in the respect that in any particular cell,
 * a component can be told explicitly where to align itself within its area.
 * That is to say, the FlexGridLayout takes a parameter which determines how
 * each component is resized.  Available choices are: fill, center, north,
 * south, east, west, northwest, northeast, southwest and southeast, as well
 * as horizontally and vertically filled placements.
 */
public class FlexGridLayout implements LayoutManager {

    // Fill area
    public static final String      FILL      = "Fill";
    // Center object
    public static final String      CENTER    = "Center";
    // Anchor object in various corners
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String EAST = "East";
    public static final String WEST = "West";
    public static final String NORTHEAST = "Northeast";
    public static final String NORTHWEST = "Northwest";
    public static final String SOUTHEAST = "Southeast";
    public static final String SOUTHWEST = "Southwest";
    // Expand object to be horizontally filled in various locations
    public static final String HFILLNORTH  = "Hfillnorth";
    public static final String HFILLSOUTH = "Hfillsouth";
    public static final String HFILLCENTER = "Hfillcenter";
    // Expand object to be vertically filled in various locations
    public static final String VFILLEAST = "Vfilleast";
    public static final String VFILLWEST = "Vfillwest";
    public static final String VFILLCENTER = "Vfillcenter";

    private boolean expand = false; // Expand cells to fill the available space

    // Horizontal spacing
    private int             hgap;
    // Vertical spacing
    private int             vgap;
    // User-specified rows
    private int             preferredRows;
    // User-specified cols
    private int             preferredCols;

    // Derived rows
    private int             rows;
    // Derived cols
    private int             cols;
    // Place components in which part of the cell
    private String globalPlacement;

    // Max Widths for each column
    private int[]           widths;
    // Max Heights for each row
    private int[]           heights;

    // Array of components managed by this layout
    private Vector          components;
    // Array of positions of the components managed by this layout
    private Vector          names;

    /**
     *  Constructor, calls the full featured one with default parameters
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     */
    public FlexGridLayout(int rows, int cols) {
        // Defaults used by the shorter constructors are 2-pixel gaps, no expansion and a centered
        // grid.
        this(rows, cols, 2, 2, false, CENTER);
    }

    /**
     *  Constructor, calls the full featured one with default parameters
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     *  @param where How to place components
     */
    public FlexGridLayout(int rows, int cols, String where) {
        this(rows, cols, 2, 2, false, where);
    }

    /**
     *  Constructor, calls the full featured one with default parameters
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     *  @param expand Whether or not to force components to take up available space
     */
    public FlexGridLayout(int rows, int cols, boolean expand) {
        this(rows, cols, 2, 2, expand, CENTER);
    }

    /**
     *  Constructor, calls the full featured one with default parameters
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     *  @param expand Whether or not to force components to take up available space
     *  @param where How to place components
     */
    public FlexGridLayout(int rows, int cols, boolean expand, String where) {
        this(rows, cols, 2, 2, expand, where);
    }

    /**
     *  Constructor, calls the full featured one with default parameters
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     *  @param hgap Requested spacing between components horizontally
     *  @param vgap Requested spacing between components vertically
     */
    public FlexGridLayout(int rows, int cols, int hgap, int vgap) {
        this(rows, cols, hgap, vgap, false, CENTER);
    }

    /**
     *  Constructor, fully specified
     *
     *  @param rows Number of rows in the layout
     *  @param cols Number of cols in the layout
     *  @param hgap Requested spacing between components horizontally
     *  @param vgap Requested spacing between components vertically
     *  @param expand Whether or not to force components to take up available space
     *  @param where How to place components
     */
    public FlexGridLayout(int rows, int cols, int hgap, int vgap, boolean expand, String where) {
        // Set one row if no preference
        if (rows == 0 && cols == 0)
            rows = 1;
        // Zero for rows or cols means "derive from the component count"; both zero was turned into
        // a single row so that one of them is always fixed.
        preferredRows = rows;
        preferredCols = cols;
        this.hgap = hgap;
        this.vgap = vgap;
        this.expand = expand;
        globalPlacement = where;
        components = new Vector();
        names = new Vector();
    }

    /**
     *  Add a new component to the layout
     *
     *  @param name Name of the component
     *  @param comp Component to add
     */
    public void addLayoutComponent(String name, Component comp) {
        // Components added with a null name fill their whole cell.
        if (name == null)
            name = new String(FILL);

        // components and names are parallel vectors: the placement for components[i] is names[i],
        // so every add and remove must touch both.
        components.addElement(comp);
        names.addElement(name);
    }

    /**
     *  Used by the system to determine the preferred size of the layout
     *
     *  @param parent Container to get size information from
     *  @return Size preferred by this component
     */
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int nComponents = parent.getComponentCount();
        int index = 0;

        // Find component bounds
        // How big would the minimum container be?
        // Calculate this based on the number of components
        int w = 0;
        int h = 0;

        // Check between and within
        if (preferredRows == 0) {
            // Rows grow to fit the count, e.g. 7 components in 3 columns give ceil(7/3) = 3 rows.
            rows = (int) Math.ceil((double) nComponents / (double) preferredCols);
            cols = preferredCols;
        } else if (preferredCols == 0) {
            cols = (int) Math.ceil((double) nComponents / (double) preferredRows);
            rows = preferredRows;
        } else {
            // When a fixed grid is too small, rows stay fixed and columns grow, e.g. 5 components
            // in a 2x2 grid give ceil(5/2) = 3 columns.
            if (preferredRows * preferredCols < nComponents) {
                cols = (int) Math.ceil((double) nComponents / (double) preferredRows);
                rows = preferredRows;
            } else {
                cols = preferredCols;
                rows = preferredRows;
            }
        }

        // The arrays are rebuilt on every call, so this method also resets any extra space that
        // setDimensions added earlier.
        widths = new int[cols];
        for (int i = 0; i < cols; i++)
            widths[i] = 0;
        heights = new int[rows];
        for (int i = 0; i < rows; i++)
            heights[i] = 0;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Cells are filled row by row: with 3 columns, row 1, column 2 holds component 5.
                index = i * cols + j;
                if (index >= nComponents)
                    break;
                Component comp = parent.getComponent(i * cols + j);
                Dimension d = comp.getPreferredSize();
                if (widths[j] < d.width)
                    widths[j] = d.width;
                if (heights[i] < d.height)
                    heights[i] = d.height;
            }
            // The inner break only leaves the row, so this check stops the outer loop once the
            // last component is measured.
            if (index >= nComponents)
                break;
        }
        w = 0;
        for (int i = 0; i < cols; i++)
            w += widths[i];
        h = 0;
        for (int i = 0; i < rows; i++)
            h += heights[i];

        // Gaps sit only between cells, e.g. 3 columns of 50 with hgap 2 give 150 + 2*2 = 154 plus
        // the insets.
        return new Dimension(insets.left + insets.right + w + (cols - 1) * hgap, insets.top + insets.bottom
                + h + (rows - 1) * vgap);
    }

    /**
     *  Place the components in the layout
     *
     *  @param parent Container to place components in
     */
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int x = insets.left;
        int y = insets.top;
        int nComponents = parent.getComponentCount();
        int index = 0;

        // Keep track of both the component's total area and its preferred size
        Dimension pDim = parent.getSize();
        int pw = pDim.width - insets.left - insets.right;
        int ph = pDim.height - insets.top - insets.bottom;
        // This must run before setDimensions: it recomputes rows, cols, widths and heights for the
        // current components, and setDimensions then adds extra space to those fresh arrays.
        Dimension lDim = preferredLayoutSize(parent);
        int lw = lDim.width - insets.left - insets.right;
        int lh = lDim.height - insets.top - insets.bottom;

        // Determine what the final size of each cell will be
        setDimensions(parent, lDim);

        // Determine how big the area will be that all components take up
        // and set the initial bounds for componentization
        int w;
        // When the preferred size is larger than the parent, the grid keeps its preferred size and
        // overflows; the parent's size is used only when expanding.
        if (lw > pw)
            w = lw;
        else if (expand)
            w = pw;
        else
            w = lw;
        int h;
        if (lh > ph)
            h = lh;
        else if (expand)
            h = ph;
        else
            h = lh;

        // Center, etc. the components
        int startX;
        // globalPlacement positions the whole grid inside the parent. Only the eight compass
        // values are handled; every other value, including FILL and the fill variants, centers it.
        if (globalPlacement.equals(NORTH)) {
            // If the grid is wider than the parent, (pw - w) is negative and the grid extends past
            // both sides equally.
            startX = insets.left + ((pw - w) / 2);
            y = insets.top;
        } else if (globalPlacement.equals(SOUTH)) {
            startX = insets.left + ((pw - w) / 2);
            y = insets.top + ph - h;
        } else if (globalPlacement.equals(EAST)) {
            startX = insets.left + pw - w;
            y = insets.top + ((ph - h) / 2);
        } else if (globalPlacement.equals(WEST)) {
            startX = insets.left;
            y = insets.top + ((ph - h) / 2);
        } else if (globalPlacement.equals(NORTHEAST)) {
            startX = insets.left + pw - w;
            y = insets.top;
        } else if (globalPlacement.equals(NORTHWEST)) {
            startX = insets.left;
            y = insets.top;
        } else if (globalPlacement.equals(SOUTHEAST)) {
            startX = insets.left + pw - w;
            y = insets.top + ph - h;
        } else if (globalPlacement.equals(SOUTHWEST)) {
            startX = insets.left;
            y = insets.top + ph - h;
        } else {
            startX = insets.left + ((pw - w) / 2);
            y = insets.top + ((ph - h) / 2);
        }

        // Now, go through and place each component wherever it wants to go
        for (int i = 0; i < rows; i++) {
            // Each row starts again at the grid's left edge.
            x = startX;
            // h is now reused as the height of the current row, no longer the whole grid.
            h = heights[i];
            for (int j = 0; j < cols; j++) {
                w = widths[j];
                index = i * cols + j;
                if (index >= nComponents)
                    break;
                Component comp = parent.getComponent(i * cols + j);
                Dimension d = comp.getPreferredSize();

                // Where is this object placed?
                String name;
                // Components that were not registered through addLayoutComponent have no entry
                // here and fill their cell.
                int compIdx = components.indexOf(comp);
                if (compIdx != -1)
                    name = (String)names.elementAt(compIdx);
                else
                    name = FILL;

                // Place and fit as necessary
                if (name.equals(FILL)) {
                    // Fit it to the allocated area
                    comp.setBounds(x, y, w, h);
                } else if (name.equals(CENTER)) {
                    // Center it in the allocated area
                    comp.setBounds(x + ((w - d.width) / 2), y + ((h - d.height) / 2), d.width, d.height);
                } else if (name.equals(NORTH)) {
                    // A component larger than its cell gets a negative offset and overhangs it,
                    // e.g. width 60 in a 40-wide cell starts 10 pixels to the left.
                    comp.setBounds(x + ((w - d.width) / 2), y, d.width, d.height);
                } else if (name.equals(SOUTH)) {
                    comp.setBounds(x + ((w - d.width) / 2), y + h - d.height, d.width, d.height);
                } else if (name.equals(EAST)) {
                    comp.setBounds(x + w - d.width, y + ((h - d.height) / 2), d.width, d.height);
                } else if (name.equals(WEST)) {
                    comp.setBounds(x, y + ((h - d.height) / 2), d.width, d.height);
                } else if (name.equals(NORTHEAST)) {
                    comp.setBounds(x + w - d.width, y, d.width, d.height);
                } else if (name.equals(NORTHWEST)) {
                    comp.setBounds(x, y, d.width, d.height);
                } else if (name.equals(SOUTHEAST)) {
                    comp.setBounds(x + w - d.width, y + h - d.height, d.width, d.height);
                } else if (name.equals(SOUTHWEST)) {
                    comp.setBounds(x, y + h - d.height, d.width, d.height);
                } else if (name.equals(HFILLNORTH)) {
                    comp.setBounds(x, y, w, d.height);
                } else if (name.equals(HFILLSOUTH)) {
                    comp.setBounds(x, y + h - d.height, w, d.height);
                } else if (name.equals(HFILLCENTER)) {
                    comp.setBounds(x, y + ((h - d.height) / 2), w, d.height);
                } else if (name.equals(VFILLEAST)) {
                    comp.setBounds(x + w - d.width, y, d.width, h);
                } else if (name.equals(VFILLWEST)) {
                    comp.setBounds(x, y, d.width, h);
                } else {
                    // VFILLCENTER and any unknown placement
                    comp.setBounds(x + ((w - d.width) / 2), y, d.width, h);
                }
                // Advance by this column's width, not the component's, so columns stay aligned.
                x += w + hgap;
            }
            y += h + vgap;
            if (index >= nComponents)
                break;
        }
    }

    /**
     * Only when expand is set, this spreads the parent's spare space over widths and heights;
     * otherwise they keep their preferred values.
     */
    private void setDimensions(Container parent, Dimension ld) {
        Insets insets = parent.getInsets();
        // The available area is the parent's size minus the insets
        int pw = parent.getSize().width - insets.left - insets.right;
        int ph = parent.getSize().height - insets.top - insets.bottom;
        // Preferred size of the layout, without the insets as well
        int lw = ld.width - insets.left - insets.right;
        int lh = ld.height - insets.top - insets.bottom;

        // Subtract the area taken up by the horizontal and vertical gaps
        pw -= (cols - 1) * hgap;
        ph -= (rows - 1) * vgap;
        lw -= (cols - 1) * hgap;
        lh -= (rows - 1) * vgap;

        // What if we're told to expand components to fill space?
        if (expand) {
            int extraspace;

            // We have extra horizontal space
            if (pw > lw && cols > 0) {
                // Give each column slightly more space
                extraspace = pw - lw;
                // Extra space is handed out one pixel at a time, round robin from the first
                // column, e.g. 7 spare pixels over 3 columns give +3, +2, +2.
                while (extraspace > 0) {
                    for (int i = 0; i < cols; i++) {
                        widths[i] = widths[i] + 1;
                        extraspace--;
                        if (extraspace <= 0) // Check after each run
                            break;
                    }
                }
            }

            // We have extra vertical space
            if (ph > lh && rows > 0) {
                // Give each row slightly more space
                extraspace = ph - lh;
                // Rows get spare height the same way, earlier rows first.
                while (extraspace > 0) {
                    for (int i = 0; i < rows; i++) {
                        heights[i] = heights[i] + 1;
                        extraspace--;
                        if (extraspace <= 0) // Check after each run
                            break;
                    }
                }
            }
        }
    }

    /**
     *  The minimum size of the layout is the size it prefers
     *
     *  @param parent Container to get size information from.
     */
    public Dimension minimumLayoutSize(Container parent) {
        // The grid never reports a size smaller than its preferred size.
        return preferredLayoutSize(parent);
    }

    /**
     *  Remove a component from the layout.  Removes an equivalent component
     *  by using equals() to match them.
     *
     *  @param comp Component to remove.
     */
    public void removeLayoutComponent(Component comp) {
        // indexOf matches with equals(); the same index is removed from both vectors to keep them
        // aligned.
        int i = components.indexOf(comp);
    
        if (i != -1) {
            components.removeElementAt(i);
            names.removeElementAt(i);
        }
    }
}
