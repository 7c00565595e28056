/*
 * Drives each item of the Galaxy menu in one running program and checks the galaxy, the simulation
 * and the frames it opens. Galaxy state is read on the event thread through read(), and galaxy
 * layouts are compared as coordinate strings from positions(). Items that open a modal dialog are
 * clicked with Ui.clickLater or SwingUtilities.invokeLater. The test thread can then find the
 * dialog with Ui.window and answer it. Each test starts paused, and some end by clicking an item
 * that resets what they changed, such as star size "2", colour "white" or a halved time step.
 */
package org.peltara.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.peltara.graphics.Colors;
import org.peltara.gui.GalaxyInfoCanvas;
import org.peltara.gui.NumInput;
import org.peltara.physics.Galaxy;
import org.peltara.physics.Star;
import org.peltara.simulation.GalaxSeeSimulation;

/** Jobs 16 to 30: the Galaxy menu. */
public class GalaxyMenuTest {
	/**
	 * Fetched once after start-up and shared by every test.
	 */
	private static GalaxSeeSimulation simulation;

	@BeforeClass
	public static void startProgram() throws Exception {
		Ui.start();
		simulation = GalaxSee.getSimulation();
	}

	@Before
	public void pause() throws Exception {
		Ui.click("Pause Simulation");
		Ui.settle();
	}

	/**
	 * The lambda cannot assign a local, so the value goes into a one-element list. That element is
	 * only there to read if Ui.onEdt has finished the probe before it returns.
	 */
	private static <T> T read(Supplier<T> probe) throws Exception {
		List<T> value = new ArrayList<T>();
		Ui.onEdt(() -> value.add(probe.get()));
		return value.get(0);
	}

	private static Galaxy galaxy() {
		return GalaxSee.getGalaxy();
	}

	/** Copies of the galaxy's stars. */
	private static List<Star> stars() throws Exception {
		return read(() -> {
			List<Star> stars = new ArrayList<Star>();
			// The vector's first element is the scale name, not a star, so only Star elements are
			// kept.
			for (Object o : galaxy().toVector()) {
				if (o instanceof Star) {
					stars.add((Star) o);
				}
			}
			return stars;
		});
	}

	/**
	 * The exact doubles of every star, in order, joined into one string. Two layouts match only
	 * when every coordinate is identical.
	 */
	private static String positions() throws Exception {
		StringBuilder p = new StringBuilder();
		for (Star s : stars()) {
			p.append(s.getX()).append(',').append(s.getY()).append(',').append(s.getZ()).append(' ');
		}
		return p.toString();
	}

	private static int iteration() throws Exception {
		return read(() -> galaxy().getIterationNumber());
	}

	/**
	 * A depth-first search in component order. A component that matches is added and not searched
	 * inside, so nested matches below it are skipped.
	 */
	private static <T> List<T> all(Container in, Class<T> kind, List<T> found) {
		for (Component c : in.getComponents()) {
			if (kind.isInstance(c)) {
				found.add(kind.cast(c));
			}
			else if (c instanceof Container) {
				all((Container) c, kind, found);
			}
		}
		return found;
	}

	private static List<Frame> frames(String title) {
		List<Frame> found = new ArrayList<Frame>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())) {
				found.add((Frame) w);
			}
		}
		return found;
	}

	private static Frame frame(String title) throws Exception {
		// Ui.waitFor receives null until a showing frame with that exact title exists.
		return Ui.waitFor(() -> frames(title).isEmpty() ? null : frames(title).get(0));
	}

	/** Presses a button of a window that opens no modal dialog. */
	private static void press(Container in, String button) throws Exception {
		JButton b = Ui.first(in, JButton.class, button);
		// doClick(0) presses the button with no hold time.
		Ui.onEdt(() -> b.doClick(0));
	}

	/** Presses a button that reports an error in a modal dialog, and closes that dialog. */
	private static void pressForError(Container in, String button) throws Exception {
		JButton b = Ui.first(in, JButton.class, button);
		// The click is queued with invokeLater because the error dialog is modal and would block
		// the test thread until someone closed it.
		SwingUtilities.invokeLater(() -> b.doClick(0));
		Window error = Ui.window(JOptionPane.class, "OK");
		// Error reports from these frames carry the title "ERROR".
		assertEquals("ERROR", ((Dialog) error).getTitle());
		press(error, "OK");
		Ui.settle();
	}

	/** Opens the seed frame and types the four fields. */
	private static Window seedFrame(String... fields) throws Exception {
		Ui.click("Seed Random Number Generator");
		Window w = Ui.window(NumInput.class, "Set");
		List<NumInput> inputs = all(w, NumInput.class, new ArrayList<NumInput>());
		// The four NumInput fields are filled in the order the search finds them.
		Ui.onEdt(() -> {
			for (int i = 0; i < 4; i++) {
				inputs.get(i).setText(fields[i]);
			}
		});
		return w;
	}

	@Test
	public void seedRebuildsTheSameGalaxyAndABadFieldChangesNothing() throws Exception {
		Ui.click("Sphere");
		Window seed = seedFrame("12", "345", "6789", "10000");
		// A valid Set closes the seed frame and rebuilds the galaxy from the seed.
		press(seed, "Set");
		assertFalse(seed.isShowing());
		String seeded = positions();
		// Building "Sphere" again without a seed gives a different layout.
		Ui.click("Sphere");
		assertNotEquals(seeded, positions());
		// Seeding with the same four numbers must reproduce the seeded layout exactly.
		press(seedFrame("12", "345", "6789", "10000"), "Set");
		assertEquals(seeded, positions());

		// An empty field, 0 and 10001 are each rejected. The error is shown, the galaxy keeps its
		// layout and the frame stays open.
		for (String bad : new String[] { "", "0", "10001" }) {
			Window frame = seedFrame("1", "2", bad, "4");
			pressForError(frame, "Set");
			assertEquals(bad, seeded, positions());
			assertTrue(frame.isShowing());
		}
		// The frame left open by the last bad value is closed with Cancel.
		press(Ui.window(NumInput.class, "Set"), "Cancel");
	}

	@Test
	public void newGalaxyOfEachShapeAtGalacticScale() throws Exception {
		List<String> flat = Arrays.asList("Disk", "2D Grid", "Rings");
		for (String shape : Galaxy.SHAPES) {
			// "Moons" first sets another scale, so the check for "thousand years" shows the shape
			// item itself restores the galactic scale.
			Ui.click("Moons");
			Ui.click(shape);
			assertEquals(shape, galaxy().getShape());
			assertEquals("thousand years", galaxy().getTimeStepUnits());
			List<Star> stars = stars();
			assertEquals(galaxy().getNPoints(), stars.size());
			double half = galaxy().getBoxEdgeLength() / 2;
			for (Star s : stars) {
				// Every coordinate must lie within half the box edge, so the galaxy fits in the
				// cube centred on the origin.
				assertTrue(shape, Math.max(Math.abs(s.getX()), Math.max(Math.abs(s.getY()), Math.abs(s.getZ()))) <= half);
				// The flat shapes must put every star at z = 0.
				assertTrue(shape, !flat.contains(shape) || s.getZ() == 0);
			}
		}
	}

	@Test
	public void galaxyMakerShowsAndPauses() throws Exception {
		Ui.click("Run Simulation");
		Ui.click("GalaxyMaker");
		Frame maker = frame("GalaxyMaker");
		// Opening the GalaxyMaker must stop the run started just before.
		assertFalse(read(() -> simulation.isEvolving()));
		Ui.onEdt(() -> maker.setVisible(false));
	}

	@Test
	public void initialVelocitiesRebuildTheFirstShape() throws Exception {
		Ui.click("Disk");
		// This velocity type rebuilds the galaxy as SHAPES[0] even though "Disk" was built first,
		// and gives every star zero velocity.
		Ui.click(Galaxy.INITIAL_VELOCITY_TYPES[0]);
		assertEquals(Galaxy.SHAPES[0], galaxy().getShape());
		for (Star s : stars()) {
			assertTrue(s.getVx() == 0 && s.getVy() == 0 && s.getVz() == 0);
		}
		Ui.click(Galaxy.INITIAL_VELOCITY_TYPES[1]);
		double spin = 0; // angular momentum about z
		for (Star s : stars()) {
			// Adds m(x·vy − y·vx). A star of mass 1 at (1, 0) moving with vy = 1 adds +1, so a
			// positive sum means the galaxy turns anticlockwise seen from +z.
			spin += s.getMass() * (s.getX() * s.getVy() - s.getY() * s.getVx());
		}
		assertTrue(spin > 0);
	}

	@Test
	public void runPauseStepAndAFrozenRedrawDoesNotStep() throws Exception {
		int start = iteration();
		Ui.click("Run Simulation");
		// Half a second of running must advance the iteration count.
		Thread.sleep(500);
		assertTrue(iteration() > start);
		Ui.click("Pause Simulation");
		Ui.settle();
		int paused = iteration();
		// While paused the count must stay fixed.
		Thread.sleep(300);
		assertEquals(paused, iteration());
		Ui.click("Step Simulation");
		assertEquals(paused + 1, iteration());
		// Toggling twice forces redraws and leaves the setting as it was. The count must not move,
		// so a redraw never steps.
		Ui.click("Toggle Red Shift");
		Ui.click("Toggle Red Shift");
		assertEquals(paused + 1, iteration());
	}

	@Test
	public void starSizes() throws Exception {
		for (int size = 1; size <= GalaxSee.MAX_STAR_SIZE; size++) {
			// The star-size items are labelled with the plain numbers 1 to MAX_STAR_SIZE.
			Ui.click("" + size);
			assertEquals(size, simulation.getUniversalRenderer().getSize(), 0);
		}
		// Size 2 is restored for the other tests.
		Ui.click("2");
	}

	@Test
	public void entireGalaxyColor() throws Exception {
		for (String color : new String[] { "red", "white" }) {
			Ui.click(color);
			for (Star s : stars()) {
				// Each star's colour must be the one Colors returns for that name.
				assertEquals(Colors.getColor(color), s.getColor());
			}
		}
	}

	@Test
	public void hideStarColorToggles() throws Exception {
		Ui.click("Hide red");
		assertFalse(galaxy().isColorVisible("red"));
		// A second click makes red visible again.
		Ui.click("Hide red");
		assertTrue(galaxy().isColorVisible("red"));
	}

	@Test
	public void showInfoOpensOnceAndFollowsTheGalaxy() throws Exception {
		Ui.click("Show Info");
		Frame info = frame("Galaxy Info");
		// A second click must not open another info frame.
		Ui.click("Show Info");
		assertEquals(1, read(() -> frames("Galaxy Info").size()).intValue());
		assertTrue(simulation.isInfoBoxVisible());
		Ui.onEdt(() -> Ui.first(info, JRadioButton.class, "Tiny").doClick(0));
		GalaxyInfoCanvas canvas = read(() -> Ui.first(info, GalaxyInfoCanvas.class, null));
		// The "Tiny" choice gives the canvas a preferred size of 420 by 300.
		assertEquals(new Dimension(420, 300), canvas.getPreferredSize());
		Ui.click("Step Simulation");
		// The canvas has no getter for its properties, so its private field is read by reflection.
		// It must hold the galaxy's current properties object after a step.
		Field shown = GalaxyInfoCanvas.class.getDeclaredField("properties");
		shown.setAccessible(true);
		assertSame(galaxy().getProperties(), shown.get(canvas));
		press(info, "Close");
		assertFalse(simulation.isInfoBoxVisible());
	}

	@Test
	public void halveAndDoubleTheTimeStep() throws Exception {
		double step = galaxy().getTimeStep();
		Ui.click("Halve");
		// Halving and doubling a double change only its exponent, so an exact comparison holds.
		// Halve, Double, Double gives twice the start, and the last Halve restores it.
		assertEquals(step / 2, galaxy().getTimeStep(), 0);
		Ui.click("Double");
		Ui.click("Double");
		assertEquals(step * 2, galaxy().getTimeStep(), 0);
		Ui.click("Halve");
	}

	@Test
	public void maxAnimationSpeed() throws Exception {
		for (int fps : new int[] { 1, 20, 100 }) {
			// The item for 1 uses the singular "frame".
			Ui.click(fps + (fps == 1 ? " frame per second" : " frames per second"));
			assertEquals(fps, simulation.getMaxFramesPerSecond());
		}
	}

	private static JTable showList() throws Exception {
		Ui.click("Show List");
		// The list window is found as the one holding a JTable and an OK button.
		return Ui.first(Ui.window(JTable.class, "OK"), JTable.class, null);
	}

	@Test
	public void showListLoadsTheEditsOnOkOnly() throws Exception {
		JTable table = showList();
		List<Star> stars = stars();
		assertEquals(stars.size(), table.getRowCount());
		// Column 1 holds the mass, and row 0 is the first star.
		assertEquals(stars.get(0).getMass(), (Double) table.getValueAt(0, 1), 0);
		Ui.onEdt(() -> table.setValueAt(123.0, 0, 1));
		press(SwingUtilities.getWindowAncestor(table), "OK");
		assertEquals(123.0, stars().get(0).getMass(), 0);
		// OK loads the edits into the galaxy and hides the list.
		assertFalse(simulation.isListVisible());

		JTable again = showList();
		Ui.onEdt(() -> again.setValueAt(7.0, 0, 1));
		// Cancel discards the edit of 7, so the mass stays 123.
		press(SwingUtilities.getWindowAncestor(again), "Cancel");
		assertEquals(123.0, stars().get(0).getMass(), 0);

		// a mass still being typed when OK is pressed is loaded too
		JTable typing = showList();
		Ui.onEdt(() -> {
			// The cell is left mid-edit, so OK has to take the value from the editor.
			typing.editCellAt(0, 1);
			((JTextField) typing.getEditorComponent()).setText("321");
		});
		press(SwingUtilities.getWindowAncestor(typing), "OK");
		assertEquals(321.0, stars().get(0).getMass(), 0);
	}

	/** Opens the colour editor of star 0's cell and answers its chooser with that colour. */
	private static void chooseColour(JTable table, Color colour, String answer) throws Exception {
		// Column 8 holds the colour, and its editor is a button that opens a modal colour chooser.
		Ui.onEdt(() -> table.editCellAt(0, 8));
		JButton edit = (JButton) table.getEditorComponent();
		SwingUtilities.invokeLater(() -> edit.doClick(0));
		Window dialog = Ui.window(JColorChooser.class, answer);
		Ui.onEdt(() -> Ui.first(dialog, JColorChooser.class, null).setColor(colour));
		press(dialog, answer);
		Ui.settle();
	}

	@Test
	public void showListLoadsAColourChosenInTheTable() throws Exception {
		JTable table = showList();
		chooseColour(table, Color.orange, "OK");
		// Cancelling the second choice must leave orange in the table.
		chooseColour(table, Color.green, "Cancel");
		assertEquals(Color.orange, table.getValueAt(0, 8));
		press(SwingUtilities.getWindowAncestor(table), "OK");
		assertEquals(Color.orange, stars().get(0).getColor());
		// Restores white for the other tests.
		Ui.click("white");
	}

	/** Puts these items in the window's combo boxes, in order. */
	private static void choose(Window in, Object... items) throws Exception {
		// The values are applied to the combo boxes in search order. The first box gets items[0],
		// and boxes beyond items.length are left as they are.
		List<JComboBox> boxes = all(in, JComboBox.class, new ArrayList<JComboBox>());
		Ui.onEdt(() -> {
			for (int i = 0; i < items.length; i++) {
				boxes.get(i).setSelectedItem(items[i]);
			}
		});
	}

	/** Opens the modal Galaxy Setup dialog: distribution, stars, mass and rotation boxes. */
	private static Window galaxySetup() throws Exception {
		Ui.clickLater("Galaxy Setup");
		return Ui.window(JComboBox.class, "OK");
	}

	private static void setUp(String shape, String stars, String mass) throws Exception {
		// The boxes are distribution, number of stars and mass, in that order.
		choose(galaxySetup(), shape, stars, mass);
		Ui.answer("OK");
		Ui.settle();
	}

	/** The distribution the dialog shows on opening; Cancel closes it. */
	private static Object shownShape() throws Exception {
		// The first combo box is the distribution box.
		JComboBox box = Ui.first(galaxySetup(), JComboBox.class, null);
		Object shape = read(() -> box.getSelectedItem());
		Ui.answer("Cancel");
		Ui.settle();
		return shape;
	}

	@Test
	public void galaxySetupBuildsTheChosenGalaxyAndShowsTheCurrentShape() throws Exception {
		Ui.click("Cube");
		assertEquals("Cube", shownShape());
		// Builds a disk of 64 stars of mass 50. Each star must have that mass and lie at z = 0.
		setUp("Disk", "64", "50");
		assertEquals("Disk", galaxy().getShape());
		List<Star> stars = stars();
		assertEquals(64, stars.size());
		for (Star s : stars) {
			assertEquals(50, s.getMass(), 0);
			assertEquals(0, s.getZ(), 0);
		}
		Ui.click("Rings");
		Object shown = shownShape();
		// This setup runs before the assertion, so a sphere of 200 stars is built even if the
		// Rings check fails.
		setUp("Sphere", "200", "100");
		assertEquals("Rings", shown);
	}

	@Test
	public void modelSettingsApplyOnSet() throws Exception {
		Ui.click("Model Settings");
		Window dialog = Ui.window(JComboBox.class, "Close");
		// The boxes are time step, shield radius, dark matter, integration method and force
		// method. "Euler" is integration index 0.
		choose(dialog, "4", "0.05", "25", "Euler", "Barnes Hut Approximation");
		press(dialog, "Set");
		assertEquals(4, galaxy().getTimeStep(), 0);
		assertEquals(0.05, galaxy().getShieldRadius(), 0);
		assertEquals(25, galaxy().getDarkMatter(), 0);
		assertEquals(0, galaxy().getIntMethodIndex());
		assertEquals(Galaxy.BARNES_HUT, galaxy().getForceMethod());

		// a value that is no number is reported and applies none of the settings
		choose(dialog, "2", "0.02", "lots");
		// "lots" is no number, so the new time step and shield radius must not be applied either.
		pressForError(dialog, "Set");
		assertEquals(4, galaxy().getTimeStep(), 0);
		assertEquals(0.05, galaxy().getShieldRadius(), 0);

		// Restores Runge-Kutta 4 with direct force for the other tests.
		choose(dialog, "2", "0.1", "0", "Runge-Kutta 4", "Direct Force");
		press(dialog, "Set");
		assertEquals(Galaxy.DIRECT_FORCE, galaxy().getForceMethod());
		press(dialog, "Close");
	}

	@Test
	public void scalesSetUnitsBoxAndBoundingSphere() throws Exception {
		// Each row gives a scale, its time-step units and its box edge length.
		Object[][] scales = { { "Solar System", "years", 40.0 }, { "Earth Sun", "days", 4.0 }, { "Moons", "hours", 1000.0 },
				{ "Galactic", "thousand years", 10.0 } };
		for (Object[] scale : scales) {
			Ui.click("In");
			Ui.click((String) scale[0]);
			assertEquals(scale[1], galaxy().getTimeStepUnits());
			assertEquals((Double) scale[2], galaxy().getBoxEdgeLength(), 0);
			// The simulation's bounding sphere must follow the galaxy's after each change of
			// scale.
			assertEquals(galaxy().getBoundingSphere(), simulation.getBoundingSphere(), 0);
		}
	}
}
