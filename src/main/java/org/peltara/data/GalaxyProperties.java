/*
 * Holds one snapshot of a galaxy simulation's settings and measurements: star count, box size,
 * time step, shield radius, elapsed time, speed, energies, center of mass and momentum, with a
 * separate units string for each measured quantity that has one. The constructor fills every field
 * at once, and a getter and setter pair then reads or replaces each field individually. Nothing is
 * validated or copied, so the object keeps whatever values and array references it is given.
 */
package org.peltara.data;

public class GalaxyProperties {
	protected String galaxyType;
	protected int numStars;
	protected int box_edge;
	protected String box_units;
	protected double timestep;
	protected String timestep_units;
	protected double shield_radius;
	protected String shield_radius_units;
	protected double elapsed_time;
	protected String elapsed_time_units;
	protected double iterations_per_second;
	protected double energy;
	protected double potentialEnergy;
	/**
	 * Array lengths are not fixed here; whatever arrays the caller supplies are kept as given.
	 */
	protected double[] centerOfMass;
	protected double[] momentum;
	/**
	 * Unlike the other fields these two are private, so a subclass must reach them through their
	 * getters and setters.
	 */
	private String integration_method;
	private String forceMethod;
	
	
	/**
	 * Arguments follow neither the field order nor a units-last pattern: the two method strings
	 * come between the time step units and the shield radius. Because several neighbouring
	 * parameters share a type, such as integrationMethod and forceMethod, swapped arguments still
	 * compile and silently land in the wrong fields.
	 */
	public GalaxyProperties(String type, int numStars, int boxEdge, String boxUnits, double timestep, String timestepUnits, String integrationMethod, String forceMethod, double shield_radius, String shieldRadiusUnits, double elapsedTime, String elapsedTimeUnits, double iterations_per_second, double energy, double potentialEnergy, double[] centerOfMass, double[] momentum) {
		galaxyType = type;
		this.numStars = numStars;
		box_edge = boxEdge;
		box_units = boxUnits;
		this.timestep = timestep;
		timestep_units = timestepUnits;
		this.integration_method = integrationMethod;
		this.forceMethod = forceMethod;
		this.shield_radius = shield_radius;
		shield_radius_units = shieldRadiusUnits;
		elapsed_time = elapsedTime;
		elapsed_time_units = elapsedTimeUnits;
		this.iterations_per_second = iterations_per_second;
		this.energy = energy;
		this.potentialEnergy = potentialEnergy;
		// The arrays are stored by reference, so later changes the caller makes to them show up in
		// this object.
		this.centerOfMass = centerOfMass;
		this.momentum = momentum;	
	}
	
	public int getBox_edge() {
		return box_edge;
	}

	public void setBox_edge(int box_edge) {
		this.box_edge = box_edge;
	}

	public String getBox_units() {
		return box_units;
	}

	public void setBox_units(String box_units) {
		this.box_units = box_units;
	}

	/**
	 * Returns the stored array itself; writing into it changes this object's center of mass.
	 */
	public double[] getCenterOfMass() {
		return centerOfMass;
	}

	public void setCenterOfMass(double[] centerOfMass) {
		this.centerOfMass = centerOfMass;
	}

	public double getElapsed_time() {
		return elapsed_time;
	}

	public void setElapsed_time(double elapsed_time) {
		this.elapsed_time = elapsed_time;
	}

	public double getEnergy() {
		return energy;
	}

	public void setEnergy(double energy) {
		this.energy = energy;
	}

	public String getGalaxyType() {
		return galaxyType;
	}

	public void setGalaxyType(String galaxyType) {
		this.galaxyType = galaxyType;
	}

	public double getIterations_per_second() {
		return iterations_per_second;
	}

	public void setIterations_per_second(double iterations_per_second) {
		this.iterations_per_second = iterations_per_second;
	}

	/**
	 * Returns the stored array itself, so a caller's edits alter this object's momentum.
	 */
	public double[] getMomentum() {
		return momentum;
	}

	public void setMomentum(double[] momentum) {
		this.momentum = momentum;
	}

	public int getNumStars() {
		return numStars;
	}

	public void setNumStars(int numStars) {
		this.numStars = numStars;
	}

	public double getShield_radius() {
		return shield_radius;
	}

	public void setShield_radius(double shield_radius) {
		this.shield_radius = shield_radius;
	}

	public String getShield_radius_units() {
		return shield_radius_units;
	}

	public void setShield_radius_units(String shield_radius_units) {
		this.shield_radius_units = shield_radius_units;
	}

	public double getTimestep() {
		return timestep;
	}

	public void setTimestep(double timestep) {
		this.timestep = timestep;
	}

	public String getTimestep_units() {
		return timestep_units;
	}

	public void setTimestep_units(String timestep_units) {
		this.timestep_units = timestep_units;
	} 

	public String getElapsed_time_units() {
		return elapsed_time_units;
	}

	public void setElapsed_time_units(String elapsed_time_units) {
		this.elapsed_time_units = elapsed_time_units;
	}

	public String getIntegration_method() {
		return integration_method;
	}

	public void setIntegration_method(String integration_method) {
		this.integration_method = integration_method;
	}

	public double getPotentialEnergy() {
		return potentialEnergy;
	}

	public void setPotentialEnergy(double potentialEnergy) {
		this.potentialEnergy = potentialEnergy;
	}

	public String getForceMethod() {
		return forceMethod;
	}

	public void setForceMethod(String forceMethod) {
		this.forceMethod = forceMethod;
	}

}
