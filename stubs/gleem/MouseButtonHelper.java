// Stand-in for gleem's MouseButtonHelper (from the JOGL demos): how many mouse buttons there are.
package gleem;

import java.awt.HeadlessException;
import java.awt.MouseInfo;

public class MouseButtonHelper {

    /** java.awt.MouseInfo's count, or 3 when it cannot tell (headless, or no mouse). */
    public static int numMouseButtons() {
        try {
            int buttons = MouseInfo.getNumberOfButtons();
            return buttons > 0 ? buttons : 3;
        } catch (HeadlessException e) {
            return 3;
        }
    }
}
