// Stand-in for JOGL 1.1's Animator (com.sun.opengl.util): a daemon thread that calls the
// drawable's display() over and over with a short pause between calls. GLCanvas.display() hands
// the work to the AWT event thread and waits for it.
package com.sun.opengl.util;

import java.util.concurrent.locks.LockSupport;

import javax.media.opengl.GLAutoDrawable;

public class Animator {

    /**
     * This fixed pause belongs to this stub only. JOGL's Animator calls display() again at once,
     * only yielding between calls.
     */
    private static final long PAUSE_NANOS = 15000000L; // 15 ms between calls

    private final GLAutoDrawable drawable;
    private final long periodNanos;
    private final boolean fixedRate;
    private volatile Thread thread;

    public Animator(GLAutoDrawable drawable) {
        this(drawable, PAUSE_NANOS, false);
    }

    /** fixedRate: display() starts every periodNanos; otherwise periodNanos is the pause after it. */
    Animator(GLAutoDrawable drawable, long periodNanos, boolean fixedRate) {
        this.drawable = drawable;
        this.periodNanos = periodNanos;
        this.fixedRate = fixedRate;
    }

    public synchronized void start() {
        if (thread != null)
            return;
        Thread t = new Thread(new Runnable() {
            public void run() {
                loop();
            }
        }, getClass().getSimpleName());
        t.setDaemon(true);
        thread = t;
        t.start();
    }

    /**
     * Only flags the thread and returns: it may be waiting for the event thread inside display(),
     * and stop() itself may be called on the event thread, so waiting for it could deadlock. The
     * thread ends after at most the display() it is in.
     */
    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null)
            LockSupport.unpark(t);
    }

    public boolean isAnimating() {
        return thread != null;
    }

    private void loop() {
        Thread self = Thread.currentThread();
        long next = System.nanoTime();
        while (thread == self) {
            try {
                drawable.display();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            long now = System.nanoTime();
            // A fixed-rate animator that has fallen behind starts afresh instead of catching up.
            next = fixedRate && now - next < periodNanos ? next + periodNanos : now + periodNanos;
            while (thread == self && (now = System.nanoTime()) < next)
                LockSupport.parkNanos(next - now);
        }
    }
}
