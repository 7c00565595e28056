package org.peltara.data;

/**
 * One notebook row: the iteration number and the potential, kinetic and total energies then.
 */
public class NotebookEntry {
	/**
	 * There are no setters, so an entry keeps the values it was built with after it is stored.
	 */
	private int iteration;
	private double potentialEnergy;
	private double kineticEnergy;
	private double totalEnergy;

	public NotebookEntry(int iteration, double potentialEnergy, double kineticEnergy, double totalEnergy) {
		this.iteration = iteration;
		this.potentialEnergy = potentialEnergy;
		this.kineticEnergy = kineticEnergy;
		this.totalEnergy = totalEnergy;
	}

	public int getIteration() {
		return iteration;
	}

	public double getPotentialEnergy() {
		return potentialEnergy;
	}

	public double getKineticEnergy() {
		return kineticEnergy;
	}

	public double getTotalEnergy() {
		return totalEnergy;
	}
}
