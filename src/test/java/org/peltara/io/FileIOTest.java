/*
 * Checks the .gal reading and writing in FileIO, the ExampleFileFilter, and
 * GalaxyMakerPointGroup3D.open. Files are written under a per-test TemporaryFolder. Problems are
 * reported on standard output, so printed() swaps System.out for a byte buffer around a call and
 * puts the original back even if the call throws.
 */
package org.peltara.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.physics.Star;

/** The .gal file rules: what is written is read back in order, and bad files and lines are reported. */
public class FileIOTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static List<Object> fields(Star s) {
		// Boxed doubles and Colors are compared with equals, so any change on the way through the
		// file fails the test.
		return List.of(s.getMass(), s.getX(), s.getY(), s.getZ(), s.getVx(), s.getVy(), s.getVz(), s.getColor());
	}

	/** What the call prints on standard output. */
	private static String printed(Callable<?> call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer straight away.
		System.setOut(new PrintStream(bytes, true));
		try {
			call.call();
		}
		finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void savedGalaxyLoadsBackInOrder() throws Exception {
		// Element 0 is the label and the rest are stars. Values as far apart as 1.5e30, 2e-7 and
		// 1e9 must come back exactly.
		Vector<Object> galaxy = new Vector<Object>(List.of("galactic",
				new Star(1.5e30, -1.25, 2e-7, 3.1, 0.5, -6, 1e9, new Color(10, 200, 30)),
				new Star(7, 0, 0, -4.75, 0, 0.125, 0, Color.white)));
		File file = folder.newFile("galaxy.gal");
		FileIO.saveGalaxSee(galaxy, file);
		Vector loaded = FileIO.loadGalaxSee(file);
		assertEquals(3, loaded.size());
		assertEquals("galactic", loaded.get(0));
		for (int i = 1; i < 3; i++) {
			assertEquals(fields((Star) galaxy.get(i)), fields((Star) loaded.get(i)));
		}
	}

	@Test
	public void unreadableOrUnwritableFilesAreReported() throws Exception {
		File missing = new File(folder.getRoot(), "missing.gal");
		Vector[] loaded = new Vector[1];
		assertTrue(printed(() -> loaded[0] = FileIO.loadGalaxSee(missing)).contains(missing.toString()));
		// A missing file gives an empty vector, not null, along with a report naming the path.
		assertTrue(loaded[0].isEmpty());
		// A directory cannot be opened as a file for writing, so the save must report its path.
		File dir = folder.newFolder("dir.gal");
		String report = printed(() -> {
			FileIO.saveGalaxSee(new Vector<Object>(List.of("galactic")), dir);
			return null;
		});
		assertTrue(report.contains(dir.toString()));
	}

	@Test
	public void linesThatAreNotStarsAreReportedAndTheRestLoad() throws Exception {
		File file = folder.newFile("bad.gal");
		// The lines are: a label, a good star, a blank, too few fields, a word in place of a
		// number, a colour of 300, and a good blue star.
		Files.writeString(file.toPath(), "solar\n1 2 3 4 5 6 7 8 9 10\n\n1 2 3\nmass 2 3 4 5 6 7 8 9 10\n"
				+ "1 2 3 4 5 6 7 300 0 0\n2 0 0 0 0 0 0 0 0 255\n");
		Vector[] loaded = new Vector[1];
		String report = printed(() -> loaded[0] = FileIO.loadGalaxSee(file));
		assertEquals(3, loaded[0].size());
		assertEquals("solar", loaded[0].get(0));
		assertEquals(List.of(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, new Color(8, 9, 10)), fields((Star) loaded[0].get(1)));
		assertEquals(new Color(0, 0, 255), ((Star) loaded[0].get(2)).getColor());
		for (String line : new String[] { "Line 4 ", "Line 5 ", "Line 6 " }) { // too few fields, a word, a colour out of range
			assertTrue(report, report.contains(line));
		}
		// split drops the trailing empty string, so exactly three report lines are expected.
		assertEquals(3, report.split("\n").length);
	}

	@Test
	public void fileFilterShowsFoldersAndItsExtensionsInAnyCase() throws Exception {
		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("gal");
		filter.addExtension("TXT");
		filter.setDescription("Galaxy files");
		assertTrue(filter.accept(folder.newFolder("plain")));
		assertTrue(filter.accept(new File("a.GAL")));
		// Only the last extension counts, and case is ignored, so "TXT" also matches ".txt".
		assertTrue(filter.accept(new File("b.tar.txt")));
		assertFalse(filter.accept(new File("c.png")));
		// A name that merely equals an extension, with no dot, is rejected.
		assertFalse(filter.accept(new File("gal")));
		// The description lists each extension in lower case after the given text.
		assertEquals("Galaxy files (*.gal, *.txt)", filter.getDescription());
	}

	@Test
	public void galaxyMakerOpensJustTheStarsOfAMainWindowFile() throws Exception {
		File file = folder.newFile("main.gal");
		Star star = new Star(3, 1, 2, 3, 0, 0, 0, Color.red);
		FileIO.saveGalaxSee(new Vector<Object>(List.of("solar", star)), file);
		GalaxyMakerPointGroup3D maker = new GalaxyMakerPointGroup3D();
		maker.open(file.getPath());
		assertEquals(1, maker.size());
		// The main-window label is dropped, so the single star is the group's only element, and
		// all its fields, velocity included, survive.
		assertEquals(fields(star), fields((Star) maker.toVector().get(0)));
	}
}
