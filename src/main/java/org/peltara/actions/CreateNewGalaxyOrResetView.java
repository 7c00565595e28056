/*
 * Menu action that builds a new galaxy named by the clicked item's label, or, for a label
 * containing "center", leaves the galaxy as it is; zoom and stats are reset in both cases.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.application.GalaxSee;
import org.peltara.physics.Galaxy;
import org.peltara.simulation.GalaxSeeSimulation;

public class CreateNewGalaxyOrResetView extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public CreateNewGalaxyOrResetView(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof JMenuItem) {
			JMenuItem mItem = (JMenuItem)e.getSource();
			String text = mItem.getText();
			// The check ignores case, but newGalaxy gets the label in its original case, so "Disk"
			// is passed as "Disk".
			if (text.toLowerCase().indexOf("center") == -1) {
				// Uses the same galactic scale that the galaxy setup dialog applies before loading.
				simulation.setScale(Galaxy.GALACTIC_SCALE);
				simulation.loadGalaxyFromVector(GalaxSee.getGalaxy().newGalaxy(text));
			}
			simulation.resetZoom();
			simulation.updateStats();
		}
	}
}
