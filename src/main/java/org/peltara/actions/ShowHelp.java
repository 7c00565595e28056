package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.simulation.GalaxSeeSimulation;

/**
 * Shows the help page that equates to the item just selected.
 * 
 * @see GalaxSeeSimulation
 */
public class ShowHelp extends AbstractAction {

	/**
	 * Simulation model. This is only passed in at the creation and is used
	 * to show the help pages.
	 * @see GalaxSeeSimulation
	 */
	protected GalaxSeeSimulation simulation;
	
	/**
	 * Constructor sets the simulation reference.
	 * @param simulation the simulation to use
	 * @see GalaxSeeSimulation
	 */
	public ShowHelp(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	/**
	 * Fires when any help item is selected. It uses the label on that item to show
	 * the proper help page.
	 * @param actionEvent the ActionEvent firing this
	 * @see GalaxSeeSimulation
	 */
    public void actionPerformed(ActionEvent actionEvent) {
    	Object source = actionEvent.getSource();
    	if (source instanceof JMenuItem) 
        {
			// The lower-cased, trimmed label is the page key, so each help item caption must match
			// a page name.
			String helpPageName = ((JMenuItem)source).getText().toLowerCase().trim();
			simulation.showHelpPage(helpPageName);
		}
	}
}
