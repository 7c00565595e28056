/*
 * Swing action for the info box that makes it visible when hidden and, when already visible, only
 * moves focus to it.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ToggleShowHideInfoBox extends AbstractAction {
	protected GalaxSeeSimulation simulation;
	public ToggleShowHideInfoBox(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		// A visible info box is never hidden here; it is focused instead.
		if(!simulation.isInfoBoxVisible()) {
			simulation.setInfoBoxVisible(true);			
		} else {
			simulation.focusInfoBox();
		}
	}
}
