package org.peltara.simulator;

/**
 * Drives a view at a capped frame rate; JoglSimulator implements it with an animator.
 */
public interface Simulator {

	public void setMaxFramesPerSecond(int maxFramesPerSecond);

	public int getMaxFramesPerSecond();

	/**
	 * run starts repeated frames, pause stops them and step advances a single frame.
	 */
	public void run();

	public void pause();

	public void step();
}
