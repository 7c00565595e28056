/*
 * Swing action for the list window that shows it when hidden and otherwise focuses it, so repeated
 * triggers never hide it.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ToggleShowHideList extends AbstractAction {
	protected GalaxSeeSimulation simulation;
	public ToggleShowHideList(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(!simulation.isListVisible()) {
			simulation.setListVisible(true);
		} else {
			simulation.focusListWindow();
		}
	}
}
