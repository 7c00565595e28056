// Stand-in for Java Web Start's javax.jnlp.ServiceManager. Web Start, which launched the
// program, is gone; the one service the program asks for, "javax.jnlp.BasicService", is served
// with java.awt.Desktop. Any other name throws UnavailableServiceException.
package javax.jnlp;

import java.awt.Desktop;
import java.net.URL;

public final class ServiceManager {

    private static final String BASIC_SERVICE = "javax.jnlp.BasicService";

    private ServiceManager() {
    }

    public static Object lookup(String name) throws UnavailableServiceException {
        if (BASIC_SERVICE.equals(name))
            return new DesktopBasicService();
        throw new UnavailableServiceException("No JNLP service named " + name);
    }

    private static class DesktopBasicService implements BasicService {

        public boolean showDocument(URL url) {
            if (url == null || !Desktop.isDesktopSupported())
                return false;
            try {
                Desktop desktop = Desktop.getDesktop();
                if (!desktop.isSupported(Desktop.Action.BROWSE))
                    return false;
                desktop.browse(url.toURI());
                return true;
            } catch (Exception e) {
                // IOException, URISyntaxException, SecurityException, UnsupportedOperationException
                return false;
            }
        }
    }
}
