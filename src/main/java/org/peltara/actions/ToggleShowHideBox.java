/*
 * Swing action that toggles whether the point simulation shows its box by setting the negation of
 * the current showing state.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class ToggleShowHideBox extends AbstractAction {
	private JoglPointSimulation simulation;
	public ToggleShowHideBox(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		simulation.setShowingBox(!simulation.isShowingBox());
	}
}
