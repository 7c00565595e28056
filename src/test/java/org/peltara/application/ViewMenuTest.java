/*
 * Exercises the main window's View menu and the mouse in its 3D view by clicking menu items
 * through Ui, then reading back the simulation, the camera and the shown colours. The program
 * starts once for the whole class, so every test shares one window and one simulation. Before each
 * test the run is paused and queued events are let through, so the galaxy cannot step between a
 * click and its check. Reads of view state go through Ui.onEdt, and each test toggles back or
 * recentres whatever it changed.
 */
package org.peltara.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import gleem.linalg.Vec3f;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.peltara.graphics.RGBA;
import org.peltara.physics.Galaxy;
import org.peltara.physics.Star;
import org.peltara.pointviewer.JoglEvolvablePointViewer;
import org.peltara.simulation.GalaxSeeSimulation;

/** Jobs 7 to 15: the View menu and the mouse in the view. */
public class ViewMenuTest {
	private static GalaxSeeSimulation simulation;

	@BeforeClass
	public static void startProgram() throws Exception {
		// The window must exist before getSimulation is called, and start waits for the
		// constructor to finish on the event thread.
		Ui.start();
		simulation = GalaxSee.getSimulation();
	}

	@Before
	public void pause() throws Exception {
		// The red-shift test relies on this pause when it asserts that the iteration number has
		// not moved.
		Ui.click("Pause Simulation");
		Ui.settle();
	}

	private static Vec3f camera() throws Exception {
		// A one-element array carries the value out of the lambda; onEdt waits for the task to
		// finish, so the slot is filled by the time it returns.
		Vec3f[] position = new Vec3f[1];
		Ui.onEdt(() -> position[0] = GalaxSee.getView().getCameraPosition());
		return position[0];
	}

	/** The camera's distance from the centre of the view, which sits at z = 1. */
	private static float cameraDistance() throws Exception {
		// For example, a camera at (0, 0, 11) gives 10. Zooming is checked as a scaling of this
		// length.
		return camera().minus(new Vec3f(0, 0, 1)).length();
	}

	private static RGBA[] shownColors() throws Exception {
		RGBA[][] colors = new RGBA[1][];
		Ui.onEdt(() -> colors[0] = GalaxSee.getView().getJoglEvolvablePointGroup(0).getRgba());
		return colors[0];
	}

	@Test
	public void zoomInThenOutAndCenter() throws Exception {
		float start = cameraDistance();
		float sphere = simulation.getBoundingSphere();
		// Ui.item counts matches depth-first across the menus, so nth 1 picks the second item
		// labelled In, while Ui.click("In") below takes the first.
		Ui.click(Ui.item(GalaxSee.getMainFrame().getJMenuBar(), "In", 1)); // the keypad item
		// One zoom in scales both the bounding sphere and the camera distance by 0.9, so a sphere
		// of 10 becomes 9.
		assertEquals(sphere * 0.9f, simulation.getBoundingSphere(), 1e-4);
		assertEquals(start * 0.9f, cameraDistance(), start * 1e-3);
		// Out alone brings the sphere back to its start value, so it undoes one In.
		Ui.click("Out");
		assertEquals(sphere, simulation.getBoundingSphere(), 1e-4);
		Ui.click("In");
		Ui.click("In");
		// After two zooms in, Center Image restores the galaxy's own bounding sphere and the
		// starting camera distance.
		Ui.click("Center Image");
		assertEquals(GalaxSee.getGalaxy().getBoundingSphere(), simulation.getBoundingSphere(), 1e-6);
		assertEquals(start, cameraDistance(), start * 1e-3);
	}

	@Test
	public void toggleBoxAndTrace() throws Exception {
		// Each setting is clicked twice, so the test leaves it as it found it.
		boolean box = simulation.isShowingBox(), trace = simulation.isShowTrace();
		Ui.click("Toggle Box");
		Ui.click("Toggle Trace");
		assertEquals(!box, simulation.isShowingBox());
		assertEquals(!trace, simulation.isShowTrace());
		Ui.click("Toggle Box");
		Ui.click("Toggle Trace");
		assertEquals(box, simulation.isShowingBox());
		assertEquals(trace, simulation.isShowTrace());
	}

	@Test
	public void whiteBackgroundComplementsTheStars() throws Exception {
		Ui.click("Show White Background");
		assertTrue(RGBA.equals(simulation.getBackgroundRGBA(), RGBA.WHITE));
		// Element 0 of toVector is the galaxy's label, so element 1 is the first star; its colour
		// is the opposite of the background.
		Star star = (Star) GalaxSee.getGalaxy().toVector().elementAt(1);
		assertEquals(Color.black, star.getColor());
		Ui.click("Show White Background");
		assertTrue(RGBA.equals(simulation.getBackgroundRGBA(), RGBA.BLACK));
		star = (Star) GalaxSee.getGalaxy().toVector().elementAt(1);
		assertEquals(Color.white, star.getColor());
	}

	@Test
	public void redShiftAndDepthCueingRecolourTheStarsWithoutSteppingThem() throws Exception {
		int iteration = GalaxSee.getGalaxy().getIterationNumber();
		Ui.click("Toggle Red Shift");
		for (RGBA c : shownColors()) {
			Color shown = RGBA.RGBAtoColor(c);
			assertTrue(shown.equals(Color.red.darker()) || shown.equals(Color.blue));
		}
		Ui.click("Toggle Red Shift");
		Ui.click("Toggle Depth Cueing");
		// Counting by a red channel below 255, depth cueing must dim some stars but not all of
		// them.
		int darker = 0;
		for (RGBA c : shownColors()) {
			if (RGBA.RGBAtoColor(c).getRed() < 255) {
				darker++;
			}
		}
		assertTrue(darker > 0 && darker < shownColors().length);
		Ui.click("Toggle Depth Cueing");
		// With both effects off every star is white again, and the unchanged iteration number
		// shows that recolouring did not step the paused run.
		for (RGBA c : shownColors()) {
			assertEquals(Color.white, RGBA.RGBAtoColor(c));
		}
		assertEquals(iteration, GalaxSee.getGalaxy().getIterationNumber());
	}

	@Test
	public void notebookRecordsShowsAndClears() throws Exception {
		Galaxy galaxy = GalaxSee.getGalaxy();
		Ui.click("Show Notebook");
		JTable table = Ui.first(Ui.window(JTable.class, "Close"), JTable.class, null);
		// The vector is read again after the clicks below, so the checks expect it to be the
		// galaxy's live list and not a snapshot.
		Vector entries = galaxy.getNotebookEntries();
		assertEquals(entries.size(), table.getRowCount());

		Ui.click("Record Data Point");
		assertEquals(entries.size(), table.getRowCount());
		// Column 0 of the newest row holds the iteration at which the point was recorded.
		assertEquals(galaxy.getIterationNumber(), table.getValueAt(table.getRowCount() - 1, 0));

		Ui.click("Clear Notebook");
		assertEquals(0, table.getRowCount());
		assertTrue(galaxy.getNotebookEntries().isEmpty());

		// while recording, every fifth iteration adds an entry; switched off, none
		assertTrue(GalaxSee.isRecordWhileRunning());
		for (int i = 0; i < 5; i++) {
			Ui.click("Step Simulation");
		}
		assertEquals(1, table.getRowCount());
		Ui.click("Record While Running");
		assertFalse(GalaxSee.isRecordWhileRunning());
		for (int i = 0; i < 5; i++) {
			Ui.click("Step Simulation");
		}
		assertEquals(1, table.getRowCount());
		Ui.click("Record While Running");
		// The notebook frame is found as the top-level ancestor of its Close button and disposed,
		// so later tests start without it.
		Ui.onEdt(() -> ((JFrame) Ui.first(GalaxSee.getNotebook(), javax.swing.JButton.class, "Close").getTopLevelAncestor()).dispose());
	}

	private static void drag(JoglEvolvablePointViewer view, int mask, int button, int dy) throws Exception {
		long now = System.currentTimeMillis();
		Ui.onEdt(() -> {
			// All three events run in one event-thread task with one timestamp: a press at (100,
			// 100), a drag 60 pixels right and dy down, then a release with no buttons held.
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, now, mask, 100, 100, 1, false, button));
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, now, mask, 160, 100 + dy, 0, false, button));
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, now, 0, 160, 100 + dy, 1, false, button));
		});
	}

	@Test
	public void mouseTurnsTheCameraAndMovesItNearer() throws Exception {
		JoglEvolvablePointViewer view = GalaxSee.getView();
		Vec3f before = camera();
		float distance = cameraDistance();
		drag(view, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 0);
		assertNotEquals(before.x(), camera().x(), 1e-3);
		assertEquals(distance, cameraDistance(), distance * 1e-3);
		// A right-button drag 40 pixels upwards must bring the camera more than 10% nearer. Center
		// Image then restores the view.
		drag(view, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, -40);
		assertTrue(cameraDistance() < distance * 0.9);
		Ui.click("Center Image");
	}
}
