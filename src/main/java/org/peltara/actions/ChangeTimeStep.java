/*
 * Menu action that doubles or halves the shared galaxy's time step depending on the item's label,
 * then refreshes the simulation's dialogs.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.application.GalaxSee;

public class ChangeTimeStep extends AbstractAction {
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof JMenuItem) {
			double scale = 1.0;
			String text = ((JMenuItem)e.getSource()).getText().toLowerCase().trim();
			if (text.indexOf("double") != -1) {
				scale = 2.0;
			}
			if (text.indexOf("halve") != -1) {
				scale = 0.5;
			}
			// Labels with neither word keep scale 1.0 and change nothing; a label with both ends
			// at 0.5. For example, a step of 0.01 doubled gives 0.02.
			if (Math.abs(scale - 1.0) > 0.001) {
				GalaxSee.getGalaxy().setTimeStep(scale * GalaxSee.getGalaxy().getTimeStep());
				GalaxSee.getSimulation().updateDialogs();
			}
		}

	}
}
