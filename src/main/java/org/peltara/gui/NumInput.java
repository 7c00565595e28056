package org.peltara.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import org.peltara.utility.StrLib;

/**
 * A text field for numeric input that selects its contents on focus and
 * moves focus to linked fields on shift-tab or shift-enter.
 */
public class NumInput extends JTextField implements KeyListener, FocusListener {
    /**
     * These are the type codes accepted by the constructors and setType. setType ignores any other
     * value.
     */
    public static int INTEGER = 1, POSINTEGER = 2, NEGINTEGER = 3, DOUBLE = 4,
            POSDOUBLE = 5, NEGDOUBLE = 6, FRACTION = 7;
    public static int INPUT_EVENT = -100;
    private NumInput next, prev;
    private int type;
    private String okChars;

    // Error messages that are commonly used
    /** The string to be displayed when user tries to enter a blank space. */
    public static String NUMEMPTY = "You cannot have any blank values.",
            /** The string to be displayed when decimal values are entered where they are prohibited. */
            NUMDECIMAL = "There cannot be decimal points for integer values.",
            /** The string to be displayed for improperly entered fractions. */
            NUMFRAC = "Cannot convert decimal to a fraction";

    /**
     * Creates a new NumInput with text, size of scrollable area, type of input,
     * and tab pairing
     * 
     * @param text
     *            Current text
     * @param cols
     *            Viewable area of field
     * @param t
     *            Type of number allowed in this numInput
     * @param n
     *            Next numInput in tab order
     */
    public NumInput(String text, int cols, int t, NumInput n) {
        super(text, cols);
        addFocusListener(this);

        type = t;
        next = n;
        // The allowed characters grow with the type. Example: POSDOUBLE gives "0123456789.+",
        // INTEGER gives "0123456789+-" and FRACTION gives "0123456789/".
        okChars = "0123456789";
        if (type == DOUBLE || type == POSDOUBLE || type == NEGDOUBLE) {
            okChars += ".";
        }
        if (type == INTEGER || type == POSINTEGER || type == DOUBLE
                || type == POSDOUBLE) {
            okChars += "+";
        }
        if (type == INTEGER || type == NEGINTEGER || type == DOUBLE
                || type == NEGDOUBLE) {
            okChars += "-";
        }
        if (type == FRACTION) {
            okChars += "/";
        }

        addKeyListener(this);
    }

    /**
     * Creates a new NumInput with text, size of scrollable area and type of input
     * 
     * @param text
     *            Current text
     * @param cols
     *            Viewable area of field
     * @param t
     *            Type of number allowed in this numInput
     */
    public NumInput(String text, int cols, int t) {
        this(text, cols, t, null);
        addFocusListener(this);
    }

    /**
     * Creates a new NumInput with size of scrollable area, type of input,
     * and tab pairing
     * 
     * @param cols
     *            Viewable area of field
     * @param t
     *            Type of number allowed in this numInput
     * @param n
     *            Next numInput in tab order
     */
    public NumInput(int cols, int t, NumInput n) {
        this("", cols, t, n);
        addFocusListener(this);
    }

    /**
     * Creates a new NumInput with size of scrollable area and type of input
     * 
     * @param cols
     *            Viewable area of field
     * @param t
     *            Type of number allowed in this numInput
     */
    public NumInput(int cols, int t) {
        this("", cols, t, null);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with text, size of scrollable area
     * and tab pairing
     * 
     * @param text
     *            Current text
     * @param cols
     *            Viewable area of field
     * @param n
     *            Next numInput in tab order
     */
    public NumInput(String text, int cols, NumInput n) {
        this(text, cols, DOUBLE, n);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with text and size of scrollable area
     * 
     * @param text
     *            Current text
     * @param cols
     *            Viewable area of field
     */
    public NumInput(String text, int cols) {
        this(text, cols, DOUBLE, null);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with text and tab pairing
     * 
     * @param text
     *            Current text
     * @param n
     *            Next numInput in tab order
     */
    public NumInput(String text, NumInput n) {
        // The column count is the initial text length, so text must not be null.
        this(text, text.length(), DOUBLE, n);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with size of scrollable area and tab pairing
     * 
     * @param cols
     *            Viewable area of field
     * @param n
     *            Next numInput in tab order
     */
    public NumInput(int cols, NumInput n) {
        this("", cols, DOUBLE, n);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with text
     * 
     * @param text
     *            Current text
     */
    public NumInput(String text) {
        this(text, text.length(), DOUBLE, null);
        addFocusListener(this);
    }

    /**
     * Creates a new double NumInput with size of scrollable area
     * 
     * @param cols
     *            Viewable area of field
     */
    public NumInput(int cols) {
        this("", cols, DOUBLE, null);
        addFocusListener(this);
    }

    /**
     * Sets the next.
     * 
     * @param n
     *            the new next
     */
    public void setNext(NumInput n) {
        next = n;
    }

    /**
     * Sets the prev.
     * 
     * @param p
     *            the new prev
     */
    public void setPrev(NumInput p) {
        prev = p;
    }

    /**
     * Modifies allowable contents of the numInput
     * 
     * @param t
     *            Type of number allowed in this numInput
     */
    public void setType(int t) {
        // A value outside the seven type codes leaves both type and okChars unchanged.
        if (t == INTEGER || t == POSINTEGER || t == NEGINTEGER || t == DOUBLE
                || t == POSDOUBLE || t == NEGDOUBLE || t == FRACTION) {
            type = t;
            okChars = "0123456789";
            if (type == DOUBLE || type == POSDOUBLE || type == NEGDOUBLE) {
                okChars += ".";
            }
            if (type == INTEGER || type == POSINTEGER || type == DOUBLE
                    || type == POSDOUBLE) {
                okChars += "+";
            }
            if (type == INTEGER || type == NEGINTEGER || type == DOUBLE
                    || type == NEGDOUBLE) {
                okChars += "-";
            }
            if (type == FRACTION) {
                okChars += "/";
            }
        }
    }

    /**
     * Getter for type
     * 
     * @return NumInput's type as an integer
     */
    public int getType() {
        return type;
    }

    /**
     * Getter for the NumInput's contents, gets contents as a Double
     * 
     * @return The double that is contained in the NumInput
     * @throws NumberFormatException
     */
    public double getDouble() throws NumberFormatException {
        // The stripped text is written back, so reading the value changes what the field shows.
        // Empty text throws with NUMEMPTY rather than a parser message.
        setText(StrLib.stripSpaces(getText()));
        if (getText().length() == 0) {
            throw new NumberFormatException(NUMEMPTY);
        }
        return (new Double(getText())).doubleValue();
    }

    /**
     * Getter for the NumInput's contents, gets contents as an Int. If the
     * contents contain a decimal point, this throws an error. To get around
     * this restriction, use <code>getIntNoFilter()</code>.
     * 
     * @return The int that is contained in the NumInput
     * @throws NumberFormatException
     */
    public int getInt() throws NumberFormatException {
        setText(StrLib.stripSpaces(getText()));
        String s = StrLib.stripSpaces(getText());
        s.trim();
        // The leading '+' is dropped only from s, which is used for the decimal check. The parse
        // below still reads the field's text.
        if (s.length() > 0 && s.charAt(0) == '+') {
            s = s.substring(1);
        }
        int dot = s.indexOf('.');
        if (dot != -1) {
            // Any '.' rejects the input with NUMDECIMAL before parsing.
            throw new NumberFormatException(NUMDECIMAL);
        }
        // Empty text is not caught above. It reaches the Integer parser, which throws its own
        // NumberFormatException.
        return (new Integer(getText())).intValue();
    }

    /**
     * Works like <code>getInt()</code> except it does not check for decimals.
     * Be wary of this when using!!!
     * 
     * @return The int that is contained in the NumInput
     * @throws NumberFormatException
     */
    public int getIntNoFilter() throws NumberFormatException {
        setText(StrLib.stripSpaces(getText()));
        String s = StrLib.stripSpaces(getText());
        s.trim();
        if (s.length() > 0 && s.charAt(0) == '+') {
            s = s.substring(1);
        }
        // Unlike getInt, the text without its leading '+' is written back into the field.
        setText(s);
        return (new Integer(getText())).intValue();
    }

    /**
     * Actions to be called when focus is lost.
     * 
     * @param evt
     *            Focus lost event
     */
    public void focusLost(FocusEvent evt) {
        try {
            // The caret moves to the end, which clears the selection made in focusGained. Any
            // exception from setCaretPosition is ignored.
            setCaretPosition(getText().length());
        } catch (Exception e) {
        }
    }

    /**
     * Selects all contents when focus is gained.
     * 
     * @param evt
     *            Focus gained event
     */
    public void focusGained(FocusEvent evt) {
        // Selecting everything lets the next keystroke replace the old value.
        selectAll();
    }

    /**
     * Scans for tab/shift-tab and performs tab-traversal
     * 
     * @param evt
     *            Key-pressed event
     */
    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_TAB
                || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                // Tab fires the action event, so action listeners run on Tab as well as on Enter.
                fireActionPerformed();
            }
            // Focus moves only while shift is held: to prev if set, otherwise to next. Without
            // shift nothing moves here.
            if (evt.isShiftDown()) {
                if (prev != null) {
                    prev.requestFocus();
                } else if (next != null) {
                    next.requestFocus();
                }
            }
        }
    }

    /**
     * Does nothing.
     * 
     * @param evt
     *            Key-released event
     */
    public void keyReleased(KeyEvent evt) {
    }

    /**
     * Does nothing.
     * 
     * @param evt
     *            Key-typed event
     */
    public void keyTyped(KeyEvent evt) {
    }
}
