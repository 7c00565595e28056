/*
 * Swing action that advances the point simulation by one step after first having the GUI
 * controller run its reset routine.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.gui.GUIController;
import org.peltara.simulation.JoglPointSimulation;

public class StepSimulation extends AbstractAction {
	private JoglPointSimulation simulation;
	private GUIController guiController;
	
	public StepSimulation(JoglPointSimulation simulation, GUIController guiController) {
		this.simulation = simulation;
		this.guiController = guiController;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The reset runs before the step, so the single step starts from whatever state the reset
		// leaves.
		guiController.resetSimulation();
		simulation.evolveOneStep();
	}
}
