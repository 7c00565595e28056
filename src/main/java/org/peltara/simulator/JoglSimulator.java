/*
 * Drives repaints of a GLCanvas through an FPSAnimator capped at a frame rate; run and pause start
 * or stop it only when its state differs, so repeated calls do nothing.
 */
package org.peltara.simulator;

import com.sun.opengl.util.FPSAnimator;

import javax.media.opengl.GLCanvas;

public class JoglSimulator implements Simulator {
	
	private int maxFramesPerSecond;
	private GLCanvas canvas;
	private FPSAnimator animator;
	
	public JoglSimulator(GLCanvas canvas, int maxFramesPerSecond) {
		this.canvas = canvas;
		this.maxFramesPerSecond = maxFramesPerSecond;
		animator = new FPSAnimator(canvas, maxFramesPerSecond);
	}

	/**
	 * FPSAnimator takes its rate only at construction, so a new one replaces the old; a running
	 * animator is stopped first and the new one started, keeping the running state.
	 */
	public void setMaxFramesPerSecond(int maxFramesPerSecond) {
		this.maxFramesPerSecond = maxFramesPerSecond;
		if (animator.isAnimating()) {
			pause();
			animator = new FPSAnimator(canvas, maxFramesPerSecond);
			run();
		} else {
			animator = new FPSAnimator(canvas, maxFramesPerSecond);
		}
	}

	public int getMaxFramesPerSecond() {
		return maxFramesPerSecond;
	}

	public void run() {
		if (!animator.isAnimating()) {
			animator.start();
		}
		
	}
	
	public void pause() {
		if (animator.isAnimating()) {
			animator.stop();
		}
		
	}
	
	public void step() {
		// TODO: implement stepping in JOGL
	}
}
