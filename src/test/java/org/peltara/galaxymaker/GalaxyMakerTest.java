/*
 * Drives the GalaxyMaker window through its own menu bar and through mouse and key events
 * dispatched straight to its canvas, then checks the stars held by the canvas's point group. The
 * frame, its bar, the canvas and the point group are found once for the class and shared by every
 * test. Before each test the maker is shown, emptied and set to the Cube brush. Painting goes
 * click by click, selecting is an S-drag, velocity a V-drag and spin an R-drag. Tests that change
 * shared settings put them back, in a finally block or with a closing menu choice.
 */
package org.peltara.galaxymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.peltara.application.GalaxSee;
import org.peltara.application.Ui;
import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.graphics.Colors;
import org.peltara.physics.Star;
import org.peltara.pointviewer.GalaxyMakerPointViewer;

import gleem.linalg.Vec3f;

/** Jobs 31 to 35: the GalaxyMaker's menus, and painting, selecting and spinning with its mouse and keys. */
public class GalaxyMakerTest {
	/**
	 * Each test gets its own folder, which is removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private static JFrame maker;
	private static JMenuBar bar;
	private static GalaxyMakerPointViewer canvas;
	private static GalaxyMakerPointGroup3D gal;
	/**
	 * These are recomputed in openMaker, because the canvas has a size only once it is showing.
	 */
	private static int cx, cy; // the canvas centre

	@BeforeClass
	public static void startProgram() throws Exception {
		Ui.start();
		// The search does not require the frame to be showing, only that start has created it;
		// openMaker shows it later.
		maker = Ui.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && "GalaxyMaker".equals(((JFrame) w).getTitle())) {
					return (JFrame) w;
				}
			}
			return null;
		});
		bar = maker.getJMenuBar();
		canvas = Ui.first(maker, GalaxyMakerPointViewer.class, null);
		// The point group is read directly by the assertions, so they see the stars the canvas
		// paints.
		gal = canvas.getGalaxyMakerPointGroup3D();
	}

	/** Shows the GalaxyMaker from the main menu once its canvas has been drawn, empty, with the Cube brush. */
	@Before
	public void openMaker() throws Exception {
		Ui.click("GalaxyMaker");
		// A false probe is turned into null by waitFor, so polling goes on until the canvas is
		// showing and has its manipulator.
		Ui.waitFor(() -> canvas.isShowing() && canvas.getManip() != null);
		cx = canvas.getWidth() / 2;
		cy = canvas.getHeight() / 2;
		menu("New");
		// New comes first so each test starts with no stars. The Cube brush then paints the
		// 50-star cube that paintTwoAndSelectLeft expects.
		menu("Cube");
	}

	private static void menu(String label) throws Exception {
		// Items are looked up in the maker's bar, because Ui.item(label) searches the main
		// window's bar instead.
		Ui.click(Ui.item(bar, label, 0));
	}

	private static void mouse(int id, int x, int y, int mods, int button) throws Exception {
		// Each event runs in its own waiting event-thread task with a click count of 1.
		Ui.onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mods, x, y, 1, false, button)));
	}

	private static void key(int id, int code) throws Exception {
		// The key character is the key code cast to char, with no modifiers.
		Ui.onEdt(() -> canvas.dispatchEvent(new KeyEvent(canvas, id, System.currentTimeMillis(), 0, code, (char) code)));
	}

	private static void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, 0, MouseEvent.BUTTON1);
		// A press, a release and a click at one point, in that order, so a handler that paints on
		// any of them sees a full click.
		mouse(MouseEvent.MOUSE_CLICKED, x, y, 0, MouseEvent.BUTTON1);
	}

	/** Holds the key (0 for none) and drags the first button from one point to the other. */
	private static void drag(int keyCode, int x0, int y0, int x1, int y1) throws Exception {
		if (keyCode != 0) {
			key(KeyEvent.KEY_PRESSED, keyCode);
		}
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		// The first drag event sits on the start point, so the handler registers the drag before
		// the move. Drag events carry NOBUTTON, as AWT reports them.
		mouse(MouseEvent.MOUSE_DRAGGED, x0, y0, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 0, MouseEvent.BUTTON1);
		// The key is pressed before the press and released after the release, so it is held for
		// the whole gesture.
		if (keyCode != 0) {
			key(KeyEvent.KEY_RELEASED, keyCode);
		}
	}

	private static List<Star> stars() throws Exception {
		List<Star> s = new ArrayList<Star>();
		// The list is new, but its elements are whatever toVector holds, so tests keep reading the
		// stars through it after later gestures.
		Ui.onEdt(() -> s.addAll(gal.toVector()));
		return s;
	}

	/** Paints a cube of 50 stars left of centre and one right of it, and S-drags a circle round the left one. */
	private static List<Star> paintTwoAndSelectLeft() throws Exception {
		click(cx - 150, cy);
		click(cx + 150, cy);
		// The S-drag reaches 70 pixels from the left cube's centre, short of the right cube 300
		// pixels away. stars() then lists the left cube's 50 stars first and the right cube's 50
		// after.
		drag(KeyEvent.VK_S, cx - 150, cy, cx - 80, cy);
		return stars();
	}

	/** The stars' spread about the pen: flat (at its depth) or deep, and a point, a shell of radius 1, inside it or beyond. */
	private static String shape(List<Star> stars, Vec3f pen) {
		// For an empty list min stays at MAX_VALUE and max at 0, so the result is "flat point".
		double min = Double.MAX_VALUE, max = 0, depth = 0;
		for (Star s : stars) {
			double d = Math.sqrt(Math.pow(s.getX() - pen.x(), 2) + Math.pow(s.getY() - pen.y(), 2) + Math.pow(s.getZ() - pen.z(), 2));
			min = Math.min(min, d);
			max = Math.max(max, d);
			depth = Math.max(depth, Math.abs(s.getZ() - pen.z()));
		}
		boolean shell = max - min < 1e-4 && Math.abs(max - 1) < 1e-4;
		// A point is tested before a shell. For example, Circle stars all lie 1 from the pen with
		// no depth, giving "flat shell". Stars that all sit on the pen give "flat point" whatever
		// the radius test says.
		return (depth > 1e-4 ? "deep" : "flat") + (max < 1e-4 ? " point" : shell ? " shell" : max < 1 ? " inside" : " beyond");
	}

	private static double[] centroid(List<Star> stars) {
		double[] c = new double[2];
		for (Star s : stars) {
			// Only x and y are averaged, each term divided by the count; an empty list yields (0,
			// 0).
			c[0] += s.getX() / stars.size();
			c[1] += s.getY() / stars.size();
		}
		return c;
	}

	/** Angular momentum about the view (z) axis through the stars' centroid. */
	private static double spin(List<Star> stars) {
		double[] c = centroid(stars);
		double l = 0;
		for (Star s : stars) {
			// For example, a star of mass 2 that is 1 to the right of the centroid with vy 3 adds
			// 6, so counter-clockwise motion in x-y counts positive.
			l += s.getMass() * ((s.getX() - c[0]) * s.getVy() - (s.getY() - c[1]) * s.getVx());
		}
		return l;
	}

	@Test
	public void brushesPaintTheirShapesWhereTheMousePoints() throws Exception {
		Map<String, String> expected = Map.of("Spiral", "flat beyond", "Disk", "flat inside", "Sphere", "deep inside", "Cube",
				"deep beyond", "Circle", "flat shell", "Hollow Sphere", "deep shell", "Single Star", "flat point");
		for (String brush : new String[] { "Spiral", "Disk", "Sphere", "Cube", "Circle", "Hollow Sphere", "Single Star" }) {
			// The brush is chosen before New, and each shape is then painted alone at the canvas
			// centre with the default 50 stars.
			menu(brush);
			menu("New");
			click(cx, cy);
			Vec3f pen = canvas.getCurPen().getPos();
			assertEquals(brush, 50, stars().size());
			assertEquals(brush, expected.get(brush), shape(stars(), pen));
			assertEquals(0, pen.x(), 0.05); // the centre of the canvas is on the view axis
			assertEquals(0, pen.y(), 0.05);
		}
		menu("New");
		drag(0, cx / 2, cy / 2, cx * 3 / 2, cy * 3 / 2); // up-left to down-right: 50 stars at each point
		List<Star> s = stars();
		assertEquals(100, s.size());
		double[] first = centroid(s.subList(0, 50)), last = centroid(s.subList(50, 100));
		// Screen y grows downwards but world y grows upwards, so the up-left point lands at
		// negative x and positive y.
		assertTrue(first[0] < -1 && first[1] > 1);
		assertTrue(last[0] > 1 && last[1] < -1);
	}

	@Test
	public void sDragSelectsTheStarsWithinTheDrawnRadius() throws Exception {
		List<Star> s = paintTwoAndSelectLeft();
		assertEquals(50, gal.numSelected());
		for (int i = 0; i < s.size(); i++) {
			// Exactly the first 50, the left cube, are selected; none of the right cube are.
			assertEquals(i < 50, s.get(i).getSelected());
		}
	}

	private static double[] position(Star s) {
		return new double[] { s.getX(), s.getY(), s.getZ() };
	}

	private static List<double[]> velocities(List<Star> stars) {
		List<double[]> v = new ArrayList<double[]>();
		for (Star s : stars) {
			v.add(new double[] { s.getVx(), s.getVy(), s.getVz() });
		}
		return v;
	}

	private static double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	@Test
	public void vDragAddsVelocityAndRDragSpinsEitherWay() throws Exception {
		List<Star> s = paintTwoAndSelectLeft();
		List<Star> left = s.subList(0, 50);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_V);
		click(cx, cy); // a click adds the velocity that a drag to the same point adds
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_V);
		// The click adds velocity to the selected stars only; its x part is kept to compare with
		// the drag.
		double clicked = left.get(0).getVx();
		drag(KeyEvent.VK_V, cx - 150, cy, cx, cy); // rightwards from the selection
		double vx = left.get(0).getVx();
		assertTrue(clicked > 0);
		// The drag ends at the same point as the click, so it adds the same amount. Velocities add
		// up, which doubles vx.
		assertEquals(2 * clicked, vx, 1e-12);
		for (Star star : left) {
			assertEquals(vx, star.getVx(), 1e-12);
			assertTrue(Math.abs(star.getVy()) < vx / 10 && Math.abs(star.getVz()) < vx / 10);
		}
		// The unselected right cube keeps exactly zero velocity.
		assertEquals(0, s.get(99).getVx(), 0);
		double l0 = spin(left);
		List<double[]> before = velocities(left);
		drag(KeyEvent.VK_R, cx - 150, cy, cx - 150, cy - 80);
		double l1 = spin(left);
		List<double[]> after = velocities(left);
		// the selection, away from the view's centre, turns as a whole: no pair moves apart
		for (int i = 0; i < left.size(); i++) {
			for (int j = 0; j < i; j++) {
				double[] d = new double[3], dv = new double[3], pi = position(left.get(i)), pj = position(left.get(j));
				for (int k = 0; k < 3; k++) {
					d[k] = pi[k] - pj[k];
					dv[k] = after.get(i)[k] - before.get(i)[k] - after.get(j)[k] + before.get(j)[k];
				}
				// In a rigid turn each pair's change of relative velocity is perpendicular to
				// their separation, so d·dv must be near zero relative to |d||dv|.
				assertEquals(0, dot(d, dv), 1e-4 * Math.sqrt(dot(d, d) * dot(dv, dv)));
			}
		}
		menu("Flip Rotation Direction");
		drag(KeyEvent.VK_R, cx - 150, cy, cx - 150, cy - 80);
		double l2 = spin(left);
		menu("Flip Rotation Direction");
		// The same R-drag, done before and after the flip, must change the spin in opposite
		// directions, so the two changes have opposite signs. The second flip restores the
		// default.
		assertTrue((l1 - l0) * (l2 - l1) < 0);
		assertEquals(0, s.get(99).getVy(), 0);
	}

	@Test
	public void editColoursDeselectsAndDeletesTheSelected() throws Exception {
		List<Star> s = paintTwoAndSelectLeft();
		menu(Colors.SRED);
		for (int i = 0; i < s.size(); i++) {
			// The colour menu recolours only the selected stars; the others stay white.
			assertEquals(i < 50 ? Colors.red : Colors.white, s.get(i).getColor());
		}
		menu("Deselect");
		assertEquals(0, gal.numSelected());
		assertFalse(s.stream().anyMatch(Star::getSelected));
		drag(KeyEvent.VK_S, cx - 150, cy, cx - 80, cy);
		menu("Delete");
		// Delete removes the reselected left cube and leaves the right cube in order.
		assertEquals(s.subList(50, 100), stars());
		assertEquals(0, gal.numSelected());
		menu(Colors.SWHITE); // the pen's colour back, nothing being selected
	}

	private static JTextField field(Window w, String label) {
		// The panel is taken as the parent of its first text field. Each field is assumed to
		// follow its label directly, so the component after the matching label is returned.
		Container panel = Ui.first(w, JTextField.class, null).getParent();
		for (int i = 0; i < panel.getComponentCount(); i++) {
			if (panel.getComponent(i) instanceof JLabel && ((JLabel) panel.getComponent(i)).getText().startsWith(label)) {
				return (JTextField) panel.getComponent(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	@Test
	public void preferencesSetBrushSizeDensityMaxStarsAndMass() throws Exception {
		GXShape pen = canvas.getCurPen();
		menu("Preferences");
		// The preferences dialog is found as the showing window that has a combo box and a Save
		// button.
		Window prefs = Ui.window(JComboBox.class, "Save");
		Ui.onEdt(() -> {
			// All fields are set in one event-thread task before Save is pressed.
			field(prefs, "Brush Size").setText("1");
			field(prefs, "Brush Density").setText("5");
			field(prefs, "Max Stars").setText("12");
			field(prefs, "Mass Parameter").setText("7");
			Ui.first(prefs, JComboBox.class, null).setSelectedItem("Constant");
		});
		Ui.answer("Save");
		try {
			Ui.waitFor(() -> !prefs.isShowing());
			click(cx, cy);
			// A density of 5 paints 5 stars per click.
			assertEquals(5, stars().size());
			click(cx, cy);
			click(cx, cy);
			// Three clicks would paint 15 stars, but the maximum of 12 caps the group.
			assertEquals(12, stars().size());
			Vec3f at = pen.getPos();
			for (Star s : stars()) {
				assertEquals(7, s.getMass(), 0);
				// Mass 7 with the Constant choice gives every star exactly 7. A brush size of 1
				// keeps each star within 0.5 of the pen on every axis.
				assertTrue(Math.max(Math.abs(s.getX() - at.x()), Math.max(Math.abs(s.getY() - at.y()), Math.abs(s.getZ() - at.z()))) <= 0.5);
			}
		}
		finally {
			// The static canvas and group outlive this test, so the defaults are restored directly
			// whether or not the checks pass.
			Ui.onEdt(() -> {
				pen.setBrushSize(2);
				pen.setBrushDensity(50);
				pen.setDist("Uniform");
				pen.setDistMass(400);
				gal.setMaxStars(512);
			});
		}
	}

	private static void open(File file, int stars) throws Exception {
		// Open shows a modal chooser, so the item is fired without waiting. Ui.choose then
		// approves the file, and polling ends when the group holds the expected count.
		Ui.clickLater(Ui.item(bar, "Open", 0));
		Ui.choose(file);
		Ui.waitFor(() -> gal.size() == stars);
	}

	private static void assertSameStars(List<Star> expected, List<Star> actual) {
		assertEquals(expected.size(), actual.size());
		for (int i = 0; i < expected.size(); i++) {
			Star e = expected.get(i), a = actual.get(i);
			// Mass, position and colour are compared exactly; velocities are not part of the
			// check.
			assertEquals(List.of(e.getMass(), e.getX(), e.getY(), e.getZ(), e.getColor()),
					List.of(a.getMass(), a.getX(), a.getY(), a.getZ(), a.getColor()));
		}
	}

	@Test
	public void saveAsNewOpenAndSaveRoundTrip() throws Exception {
		click(cx, cy);
		List<Star> painted = stars();
		File file = new File(folder.getRoot(), "painted.gal");
		// Save As also opens a modal chooser; the wait ends once the file has some content.
		Ui.clickLater(Ui.item(bar, "Save As", 0));
		Ui.choose(file);
		Ui.waitFor(() -> file.length() > 0);
		menu("New");
		assertEquals(0, gal.size());
		open(file, 50);
		assertSameStars(painted, stars());
		click(cx + 100, cy);
		List<Star> more = stars();
		// The file written is the one last opened, so reopening it must give all 100 stars.
		menu("Save"); // to the file it came from
		menu("New");
		open(file, 100);
		assertSameStars(more, stars());
	}

	@Test
	public void useThisGalaxyHandsThePaintedStarsToTheMainWindow() throws Exception {
		click(cx - 100, cy);
		click(cx + 100, cy);
		List<Star> painted = stars();
		menu("Use this Galaxy");
		assertFalse(maker.isShowing());
		Vector main = GalaxSee.getGalaxy().toVector();
		// The main galaxy's vector holds its label at index 0 and then the 100 painted stars,
		// hence the i + 1 offset below.
		assertEquals(101, main.size());
		for (int i = 0; i < painted.size(); i++) {
			assertEquals(painted.get(i).getMass(), ((Star) main.get(i + 1)).getMass(), 0);
		}
		// running the main window's galaxy leaves the painting where it was
		double x = painted.get(0).getX();
		Ui.click("Step Simulation");
		assertNotEquals(x, ((Star) GalaxSee.getGalaxy().toVector().get(1)).getX(), 0);
		// Exact comparisons show that the step moved the main window's star but not the painted
		// one.
		assertEquals(x, painted.get(0).getX(), 0);
	}
}
