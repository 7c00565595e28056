/*
 * Menu action that forwards any event, whatever its source, to the simulation's exitApplication.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class ExitApplication extends AbstractAction {
	private JoglPointSimulation simulation;

	public ExitApplication(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}

	public void actionPerformed(ActionEvent e){
		simulation.exitApplication();
	}
}
