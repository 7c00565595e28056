/*
 * Swing action that switches the point simulation's background between black and white, comparing
 * colours through RGBA.equals.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.graphics.RGBA;
import org.peltara.simulation.JoglPointSimulation;

public class ToggleWhiteBlackBackground extends AbstractAction {
	private JoglPointSimulation simulation;
	public ToggleWhiteBlackBackground(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only an exactly black background turns white; any other colour, custom ones included,
		// becomes black.
		simulation.setBackgroundRGBA(RGBA.equals(simulation.getBackgroundRGBA(), RGBA.BLACK) ? RGBA.WHITE : RGBA.BLACK);
	}
}
