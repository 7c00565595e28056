// Stand-in for Java Web Start's javax.jnlp.BasicService: only showDocument, which the help pane
// uses to open links in a browser.
package javax.jnlp;

import java.net.URL;

public interface BasicService {

    /** Opens the address in the browser; returns whether that worked. */
    boolean showDocument(URL url);
}
