package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.simulation.JoglPointSimulation;

/**
 * Sets the varioius star sizes
 * 
 * @see org.peltara.pointviewer.JoglEvolvablePointViewer#setSize(String)
 */
public class SetStarSize extends AbstractAction {

	/**
	 * Simulation model. This is only passed in at the creation and is 
	 * used to reach the view.
	 * @see JoglPointSimulation
	 */
	private JoglPointSimulation simulation;
	
	/**
	 * Constructor sets the simulation reference.
	 * @param simulation the simulation to use
	 * @see JoglPointSimulation
	 */
	public SetStarSize(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}
	
	/**
	 * Sets the star size to the item's size.
	 * @param actionEvent the ActionEvent from the selected JMenuItem
	 * @see org.peltara.pointviewer.JoglEvolvablePointViewer#setSize(String)
	 */
    public void actionPerformed(ActionEvent actionEvent) {
    	Object source = actionEvent.getSource();
    	if (source instanceof JMenuItem) {
    		// The lower-cased, trimmed label is passed on as the size name, so item captions must
    		// match what the view expects.
    		String text = ((JMenuItem)source).getText().toLowerCase().trim();
    		simulation.getView().setSize(text);
    	}
	}
}
