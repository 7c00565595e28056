/*
 * Menu action that, for any event, first calls the controller's resetSimulation, then sets the
 * simulation evolving, runs it and finally displays it.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.gui.GUIController;
import org.peltara.simulation.JoglPointSimulation;

public class RunSimulation extends AbstractAction {
	private JoglPointSimulation simulation;
	private GUIController guiController;
	
	public RunSimulation(JoglPointSimulation simulation, GUIController guiController) {
		this.simulation = simulation;
		this.guiController = guiController;
	}
	public void actionPerformed(ActionEvent ae){
		guiController.resetSimulation();
		simulation.setEvolving(true);
		simulation.run();
		simulation.display();
	}
}
