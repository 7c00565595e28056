/*
 * Menu action that reads a number from the clicked item's label and sets it as the simulation's
 * maximum animation speed; events from other sources are ignored.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.application.GalaxSee;
import org.peltara.simulation.JoglPointSimulation;

public class AnimationSpeed extends AbstractAction {
	private JoglPointSimulation simulation;
	
	public AnimationSpeed(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof JMenuItem) {
			JMenuItem mItem = (JMenuItem)e.getSource();
			String text = mItem.getText().toLowerCase().trim();
			// The label is lowercased, then cut before the first GalaxSee.ANIMATION_UNIT; a label
			// lacking it makes substring throw.
			simulation.setMaxAnimationSpeed(Integer.parseInt(text.substring(0, text.indexOf(GalaxSee.ANIMATION_UNIT)).trim()));
		}

	}
}
