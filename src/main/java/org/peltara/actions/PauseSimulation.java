/*
 * Menu action that clears the simulation's evolving flag and then calls pause, in that order, for
 * any event source.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class PauseSimulation extends AbstractAction {
	private JoglPointSimulation simulation;

	public PauseSimulation(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}

	public void actionPerformed(ActionEvent e){
		simulation.setEvolving(false);
		simulation.pause();
	}
}
