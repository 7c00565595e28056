/*
 * Swing action that flips the simulation's depth-cueing flag by reading its current value and
 * writing back the negation, so triggers alternate it.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ToggleDepthCueing extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public ToggleDepthCueing(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		simulation.setDepthCueingOn(!simulation.isDepthCueingOn());		
	}
}
