/*
 * Menu action that shows a modal dialog for choosing a galaxy's distribution, star count, star
 * mass and rotation factor. The components are created per instance but laid out and wired only on
 * the first actionPerformed. Each opening then loads the galaxy's current settings into the combo
 * boxes before showing. OK parses the values, stores them on the galaxy from GalaxSee.getGalaxy(),
 * builds a new galaxy and reloads the simulation; Cancel puts the galaxy's values back into the
 * combo boxes. Both hide the dialog, which ends the blocking setVisible(true) call.
 */
package org.peltara.actions;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.peltara.application.GalaxSee;
import org.peltara.physics.Galaxy;
import org.peltara.simulation.GalaxSeeSimulation;

public class OpenGalaxySetupDialog extends AbstractAction {
	/**
	 * Modal, so setVisible(true) at the end of actionPerformed blocks until OK or Cancel hides it;
	 * the owner frame is read when this object is constructed.
	 */
	final JDialog dialog = new JDialog(GalaxSee.getMainFrame(), "Galaxy Setup", true);
	
	final JLabel distributionLabel = new JLabel("Distribution:  ", SwingConstants.RIGHT);
	final JLabel sizeLabel = new JLabel("Number of Stars:  ", SwingConstants.RIGHT);
	final JLabel massLabel = new JLabel("Star Mass:  ", SwingConstants.RIGHT);
	final JLabel rotationLabel = new JLabel("Rotation Factor:  ", SwingConstants.RIGHT);
	
	/**
	 * Order must match the galaxy's shape numbering, because the current shape is selected by
	 * using getShapeIndex() as an index into this list.
	 */
	final String [] distributionStrings={"Sphere", "Disk","Cube", "2D Grid", "3D Grid", "Rings"};
	final JComboBox distributions = new JComboBox(distributionStrings);
	final String [] sizeStrings={"8","16", "32","64", "128", "256", "200", "512", "1024",
			"2048", "4096", "8192", "16384", "32768","65536", "131072", "262144"};
	final JComboBox sizes = new JComboBox(sizeStrings);
	final String [] massStrings={"10","20", "50", "100", "200", "300", "400", "500"};
	final JComboBox masses = new JComboBox(massStrings);
	final String [] rotationStrings={"0","0.25", "0.5","0.75", "1", "1.25", "1.5", "1.75", "2"};
	final JComboBox rotations = new JComboBox(rotationStrings);

	final JPanel selectionPanel = new JPanel(new GridLayout(4,2,1,5));
	final JLabel distributionUnitsLabel = new JLabel("", SwingConstants.LEFT);
	final JLabel sizeUnitsLabel = new JLabel("", SwingConstants.LEFT);
	final JLabel massUnitsLabel = new JLabel("   Suns   ", SwingConstants.LEFT);
	final JLabel rotationUnitsLabel = new JLabel("", SwingConstants.LEFT);
	/**
	 * One row per selection row; only the mass row carries a unit.
	 */
	final JPanel unitsPanel = new JPanel(new GridLayout(4,1,25,25));
	
	final JPanel upperPanel = new JPanel(new BorderLayout());
	
	final JButton okButton = new JButton("OK");
	final JButton cancelButton = new JButton("Cancel");
	
	final JPanel bottomButtons = new JPanel(new GridLayout(1,2));
	final Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	final Border spacer = BorderFactory.createEmptyBorder(15,20,15,15);
	
	/**
	 * Static, so the one-time layout and listener wiring runs on the first opening of any instance
	 * in the process.
	 */
	private static boolean galaxySetupFirstRun = true;
	
	public void actionPerformed(ActionEvent e) {
		if (galaxySetupFirstRun) {
			distributions.setMaximumRowCount(10);
			// Distributions stays non-editable, so setShape only ever gets a listed name; the
			// three numeric boxes accept typed values, which are parsed on OK.
			sizes.setEditable(true);
			sizes.setMaximumRowCount(10);
			masses.setEditable(true);
			masses.setMaximumRowCount(10);
			rotations.setEditable(true);
			rotations.setMaximumRowCount(10);

			bottomButtons.add(okButton);
			bottomButtons.add(cancelButton);
			bottomButtons.setBorder(loweredbevel);
	
			selectionPanel.add(distributionLabel);
			selectionPanel.add(distributions);
			selectionPanel.add(sizeLabel);
			selectionPanel.add(sizes);
			selectionPanel.add(massLabel);
			selectionPanel.add(masses);
			selectionPanel.add(rotationLabel);
			selectionPanel.add(rotations);
	
			unitsPanel.add(distributionUnitsLabel);
			unitsPanel.add(sizeUnitsLabel);
			unitsPanel.add(massUnitsLabel);
			unitsPanel.add(rotationUnitsLabel);
	
			upperPanel.setBorder(loweredbevel);
			upperPanel.add(new JLabel(" "), BorderLayout.NORTH);
			upperPanel.add(selectionPanel, BorderLayout.CENTER);
			upperPanel.add(unitsPanel, BorderLayout.EAST);
			dialog.setLayout(new BorderLayout(0, 0));
			dialog.add(upperPanel, BorderLayout.CENTER);
			dialog.add(bottomButtons, BorderLayout.SOUTH);
	
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Every number is parsed before any setting is applied. If a parse throws
					// NumberFormatException on typed text, nothing is applied and the dialog stays
					// open.
					int nPoints = Integer.parseInt(sizes.getSelectedItem().toString());
					double starMass = Double.parseDouble(masses.getSelectedItem().toString());
					double rotationFactor = Double.parseDouble(rotations.getSelectedItem().toString());
					GalaxSee.getGalaxy().setShape(distributions.getSelectedItem().toString());
					GalaxSee.getGalaxy().setNPoints(nPoints);
					GalaxSee.getGalaxy().setUniversalStarMass(starMass);
					GalaxSee.getGalaxy().setRotationFactor(rotationFactor);
					
					GalaxSeeSimulation simulation = GalaxSee.getSimulation();
					simulation.setScale(Galaxy.GALACTIC_SCALE);
					// All four values are stored on the galaxy before this no-argument newGalaxy()
					// call.
					simulation.loadGalaxyFromVector(GalaxSee.getGalaxy().newGalaxy());
					simulation.resetZoom();
					simulation.updateStats();
					dialog.setVisible(false);
				}
			});
	
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					distributions.setSelectedIndex(GalaxSee.getGalaxy().getShapeIndex());
					// Because the combo is editable, the getter's value becomes the selection even
					// if it equals no list string; OK later parses its toString().
					sizes.setSelectedItem(GalaxSee.getGalaxy().getNPoints());
					masses.setSelectedItem(GalaxSee.getGalaxy().getUniversalStarMass());
					rotations.setSelectedItem(GalaxSee.getGalaxy().getRotationFactor());
					dialog.setVisible(false);
				}
			});
			dialog.pack();
			// Cleared only after wiring, so later openings never add a second OK or Cancel
			// listener.
			galaxySetupFirstRun = false;
		}
		// Every opening shows the galaxy's current settings, as Cancel restores them.
		distributions.setSelectedIndex(GalaxSee.getGalaxy().getShapeIndex());
		sizes.setSelectedItem(GalaxSee.getGalaxy().getNPoints());
		masses.setSelectedItem(GalaxSee.getGalaxy().getUniversalStarMass());
		rotations.setSelectedItem(GalaxSee.getGalaxy().getRotationFactor());
		dialog.setVisible(true);
	}
}
