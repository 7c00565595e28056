package org.peltara.simulation;

/**
 * Puts a simulated system at its starting settings; JoglPointSimulation.initialize() calls it.
 */
public interface SimulatedSystemInitializer {

	/**
	 * Takes no arguments, so an implementation keeps whatever settings it restores.
	 */
	public void initialize();
}
