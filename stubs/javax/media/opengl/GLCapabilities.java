// Stand-in for JOGL 1.1's GLCapabilities: it records the requests; with nothing rasterised
// there is no pixel format to choose.
package javax.media.opengl;

public class GLCapabilities {

    private boolean doubleBuffered = true;
    private boolean hardwareAccelerated = true;
    private final int[] accumBits = new int[4]; // red, green, blue, alpha

    public void setDoubleBuffered(boolean doubleBuffered) {
        this.doubleBuffered = doubleBuffered;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
    }

    public void setAccumRedBits(int bits) {
        accumBits[0] = bits;
    }

    public void setAccumGreenBits(int bits) {
        accumBits[1] = bits;
    }

    public void setAccumBlueBits(int bits) {
        accumBits[2] = bits;
    }

    public void setAccumAlphaBits(int bits) {
        accumBits[3] = bits;
    }
}
