/*
 * Drives the running program through its File menu and checks the results on disk and in the
 * galaxy. One program is started for the class and paused before each test. Most steps open a file
 * chooser or confirm dialog, so the menu item is clicked with Ui.clickLater and the test then
 * answers the chooser or dialog. Saved files are read back with FileIO.loadGalaxSee. Element 0 of
 * that vector is the scale name, and the stars follow it. Tests that empty or replace the galaxy
 * end by clicking "Sphere", so later tests find a new one.
 */
package org.peltara.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.peltara.io.FileIO;
import org.peltara.physics.Star;

/** Jobs 1 to 6: the File menu. */
public class FileMenuTest {
	/**
	 * Each test gets a fresh folder, so "Other.gal" and "orbit.gal" start out absent or empty.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startProgram() throws Exception {
		Ui.start();
	}

	/**
	 * Pausing first means a save writes exactly the state after the test's own steps.
	 */
	@Before
	public void pause() throws Exception {
		Ui.click("Pause Simulation");
		Ui.settle();
	}

	/**
	 * Index 0 holds the scale name, so star indices start at 1.
	 */
	private static Star star(Vector entries, int i) {
		return (Star) entries.elementAt(i);
	}

	@Test
	public void saveAsAddsTheExtensionAndAsksBeforeOverwriting() throws Exception {
		File chosen = new File(folder.getRoot(), "Mine");
		Ui.clickLater("Save Galaxy As");
		Ui.choose(chosen);
		Ui.settle();
		// The chooser was given "Mine" without an extension, so the file is expected under
		// "Mine.gal".
		File saved = new File(folder.getRoot(), "Mine.gal");
		Vector entries = FileIO.loadGalaxSee(saved);
		assertEquals("galactic", entries.elementAt(0));
		assertEquals(GalaxSee.getGalaxy().toVector().size(), entries.size());

		// This text is compared byte for byte after the declined overwrite, which must leave it
		// untouched.
		String before = new String(Files.readAllBytes(saved.toPath()));
		// Stepping moves the stars, so any overwrite would show up as different text.
		Ui.click("Step Simulation");
		Ui.clickLater("Save Galaxy As");
		Ui.choose(saved);
		Ui.answer("No");
		Ui.settle();
		assertEquals(before, new String(Files.readAllBytes(saved.toPath())));

		// a declined overwrite leaves Save writing to the file saved before
		File other = folder.newFile("Other.gal");
		Ui.clickLater("Save Galaxy As");
		Ui.choose(other);
		Ui.answer("No");
		Ui.settle();
		Ui.click("Save Galaxy");
		// A zero length shows the declined file was never written, while the changed text of saved
		// shows Save used the earlier file.
		assertEquals(0, other.length());
		assertNotEquals(before, new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void openReplacesTheGalaxyAndSaveWritesBackToIt() throws Exception {
		File file = folder.newFile("orbit.gal");
		Vector written = new Vector();
		written.addElement("solar");
		written.addElement(new Star(1, 0, 0, 0, 0, 0, 0, Color.yellow));
		// This star starts at x = 1 with vy = 6.28, so a single step must give it a nonzero y.
		written.addElement(new Star(3e-6, 1, 0, 0, 0, 6.28, 0, Color.blue));
		FileIO.saveGalaxSee(written, file);

		Ui.clickLater("Open Galaxy");
		Ui.choose(file);
		Ui.settle();
		Vector loaded = GalaxSee.getGalaxy().toVector();
		assertEquals("solar", loaded.elementAt(0));
		assertEquals(3, loaded.size());
		assertEquals(6.28, star(loaded, 2).getVy(), 1e-12);
		assertEquals(Color.blue, star(loaded, 2).getColor());

		Ui.click("Step Simulation");
		Ui.click("Save Galaxy");
		Ui.settle();
		Vector saved = FileIO.loadGalaxSee(file);
		// Star 2 in the saved file must match star 2 in memory after the step, which proves Save
		// wrote to the opened file.
		assertEquals(star(GalaxSee.getGalaxy().toVector(), 2).getY(), star(saved, 2).getY(), 1e-12);
		assertNotEquals(0, star(saved, 2).getY(), 1e-12);
		Ui.click("Sphere");
	}

	@Test
	public void closeAsksToSaveThenClearsAndPauses() throws Exception {
		// The galaxy is set running first, so the check that it is not evolving proves Close
		// paused it.
		Ui.click("Run Simulation");
		Ui.clickLater("Close Galaxy");
		// "No" answers the save prompt, so nothing is written.
		Ui.answer("No");
		Ui.settle();
		assertTrue(GalaxSee.getView().getJoglEvolvablePointGroups().isEmpty());
		assertFalse(GalaxSee.getSimulation().isEvolving());
		Ui.click("Sphere");
	}

	@Test
	public void exitCancelledKeepsTheProgram() throws Exception {
		// Cancel in the exit prompt must leave the main frame showing.
		Ui.clickLater("Exit");
		Ui.answer("Cancel");
		Ui.settle();
		assertTrue(GalaxSee.getMainFrame().isShowing());

		// Yes with no file yet opens the chooser; cancelling it keeps the program too
		Ui.start();
		Ui.clickLater("Exit");
		Ui.answer("Yes");
		Ui.answer("Cancel");
		Ui.settle();
		assertTrue(GalaxSee.getMainFrame().isShowing());
	}

	@Test
	public void saveImageWritesAPngOfTheView() throws Exception {
		Ui.clickLater("Save Galaxy Image As");
		// The name "view" has no extension, and the image is expected at "view.png" with the
		// view's own pixel size.
		Ui.choose(new File(folder.getRoot(), "view"));
		Ui.settle();
		BufferedImage image = ImageIO.read(new File(folder.getRoot(), "view.png"));
		assertEquals(GalaxSee.getView().getWidth(), image.getWidth());
		assertEquals(GalaxSee.getView().getHeight(), image.getHeight());
	}
}
