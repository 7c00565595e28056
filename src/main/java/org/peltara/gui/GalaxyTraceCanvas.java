package org.peltara.gui;

import java.awt.Image;

/**
 * Canvas that draws a trace image.
 */
public class GalaxyTraceCanvas extends PeltaraCanvas
{
    private static final long serialVersionUID = 693673501606887153L;    // required by Serializable

    protected Image traceImage;    /* Image to draw */



    /** Create a blank canvas */
	public GalaxyTraceCanvas( int w, int h)
	{
	    super( w, h );
	}

	/** Update the image.
	 */
	public void updateImage( Image im )
	{
        // A null image leaves the buffer's previous contents in place.
        traceImage = im;
        drawAll();
	}

	/** Draw everything in the buffer. */
	public void drawAll()
	{
	    if (buf == null) return;

	    // draw trace image
	    if (traceImage != null)
		buf.drawImage( traceImage, 0, 0, this );

	    repaint();
	}

}
