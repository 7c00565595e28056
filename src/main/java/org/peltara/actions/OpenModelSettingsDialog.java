/*
 * Menu action that makes the simulation's model settings dialog visible if it is hidden, and
 * otherwise only focuses it.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class OpenModelSettingsDialog extends AbstractAction {
	private GalaxSeeSimulation simulation;

	public OpenModelSettingsDialog(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}

	public void actionPerformed(ActionEvent e){
		if (!simulation.isModelDialogVisible()) {
			simulation.setModelDialogVisible(true);
		} else {
			simulation.focusModelDialog();
		}
	}
}
