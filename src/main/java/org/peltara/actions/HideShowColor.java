/*
 * Checkbox menu action that shows or hides one star color named by the item's label, using the
 * checkbox state, then resets the view.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import org.peltara.application.GalaxSee;
import org.peltara.simulation.GalaxSeeSimulation;

public class HideShowColor extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public HideShowColor(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	public void actionPerformed(ActionEvent e){
		if (e.getSource() instanceof JCheckBoxMenuItem) {
			JCheckBoxMenuItem mItem = (JCheckBoxMenuItem)e.getSource();
			String text = mItem.getText().toLowerCase().trim();
			// When it reports "hide", the first four characters of the lowercased label are
			// dropped, so "Hide Red" becomes "red" after trim; other labels pass through whole.
			if (GalaxSee.menuItemContains(mItem, "hide")) {
				text = text.substring("hide".length());
			}
			simulation.showHideColor(text.trim(), mItem.isSelected());
			simulation.getView().resetView();
		}
	}
}
