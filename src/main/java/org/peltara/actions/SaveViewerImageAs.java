/*
 * Swing action that forwards every trigger to the point simulation's saveViewerImageAs method,
 * using the simulation fixed at construction.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class SaveViewerImageAs extends AbstractAction {
	private JoglPointSimulation simulation;
	
	public SaveViewerImageAs(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		simulation.saveViewerImageAs();
	}
}
