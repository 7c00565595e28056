package org.peltara.gui;

/**
 * Simple interface that all GUI controllers must implement.
 */

public interface GUIController {
	
	/**
	 * Executes the action of the reset button.  Usually just
	 * resets the state of data structures and then repaints.
	 *
	 */
	public void resetSimulation();
	
	
	/**
	 * Evolves the simulation one step.
	 *
	 */
	public void evolveOneStep();
	
	
	/**
	 * Starts the simulation running.
	 *
	 */
	public void run();
	
}
