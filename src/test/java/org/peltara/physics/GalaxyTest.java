/*
 * Checks Galaxy's physics and bookkeeping directly, with no window. Forces are measured with the
 * accelerations helper, which needs the integration method and time step set before init and reads
 * one update. The helper galaxies switch the shield radius off so pulls follow the plain inverse
 * square. Force method 106 serves as the direct sum and 107 as the tree, and a fixed seed makes
 * generated galaxies repeatable between two Galaxy objects.
 */
package org.peltara.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the jobs rest on, through Galaxy's public API as the program calls it. Forces are read
 * as the velocity one Euler step of a tiny time step gives stars that start at rest. A frozen
 * simulation is left to the main-window tests: it needs the GalaxSee window.
 */
public class GalaxyTest {
	/**
	 * From rest one Euler step gives v = a dt, so an acceleration of -2.5 shows up as vx =
	 * -2.5e-6.
	 */
	private static final double TINY_STEP = 1e-6;
	/**
	 * Both force methods in the Barnes-Hut test draw the same stars from this seed.
	 */
	private static final int[] SEED = { 11, 2222, 333, 4 };

	private static Star star(double m, double x, double y, double z, double vx, double vy) {
		// vz is always 0 and the colour white; only mass, position and in-plane velocity vary.
		return new Star(m, x, y, z, vx, vy, 0, Color.white);
	}

	private static Vector<Star> stars(Star... s) {
		Vector<Star> v = new Vector<Star>();
		for (Star star : s) {
			v.add(star);
		}
		return v;
	}

	/** A galaxy with the shield radius off and the given force method. */
	private static Galaxy galaxy(int forceMethod) {
		Galaxy g = new Galaxy();
		g.setShieldRadius(0);
		g.setForceMethod(forceMethod);
		return g;
	}

	/** The accelerations of resting stars: the velocity after one tiny Euler step, over the step. */
	private static double[] accelerations(Galaxy g, Vector stars) {
		// Index 0 is Euler, which makes velocity after one step exactly proportional to the
		// starting pull.
		g.setIntMethodIndex(0);
		g.setTimeStep(TINY_STEP);
		g.init(stars);
		Vector moved = g.update();
		// Three entries per star, in star order, holding x, y and z.
		double[] a = new double[3 * moved.size()];
		for (int i = 0; i < moved.size(); i++) {
			Star s = (Star) moved.get(i);
			a[3 * i] = s.getVx() / TINY_STEP;
			a[3 * i + 1] = s.getVy() / TINY_STEP;
			a[3 * i + 2] = s.getVz() / TINY_STEP;
		}
		return a;
	}

	private static Vector restingGalaxy(Galaxy g) {
		g.setSeed(SEED);
		g.setVelocityConfiguration(0);
		// The same seed gives two Galaxies identical stars. Configuration 0 is how this test gets
		// the resting start that accelerations assumes.
		return g.newGalaxy(Galaxy.DEFAULT_SHAPE);
	}

	@Test
	public void circularOrbitEndsNearestItsStartWithRungeKutta4ThenImprovedEulerThenEuler() {
		// two equal stars 2 apart: the measured pull gives the circular speed and the period
		double a = accelerations(galaxy(106), stars(star(100, 1, 0, 0, 0, 0), star(100, -1, 0, 0, 0, 0)))[0];
		// Each star circles the centre of mass at radius 1, so v = sqrt(|a| r) and the period is 2
		// pi r / v. For example, |a| = 25 gives v = 5 and a period of about 1.257.
		double speed = Math.sqrt(Math.abs(a) * 1), period = 2 * Math.PI * 1 / speed;
		int steps = 100;
		double[] miss = new double[3];
		// Methods 0, 1 and 2 are Euler, improved Euler and Runge-Kutta 4, as the messages below
		// name them.
		for (int method = 0; method < 3; method++) {
			Galaxy g = galaxy(106);
			g.setIntMethodIndex(method);
			g.setTimeStep(period / steps);
			g.init(stars(star(100, 1, 0, 0, 0, speed), star(100, -1, 0, 0, 0, -speed)));
			Vector end = null;
			for (int i = 0; i < steps; i++) {
				end = g.update();
			}
			Star s = (Star) end.get(0);
			// The miss is the first star's distance from its start (1, 0, 0) after one full
			// period.
			miss[method] = Math.hypot(Math.hypot(s.getX() - 1, s.getY()), s.getZ());
		}
		assertTrue("RK4 " + miss[2] + " < Heun " + miss[1], miss[2] < miss[1]);
		assertTrue("Heun " + miss[1] + " < Euler " + miss[0], miss[1] < miss[0]);
		assertTrue(miss[2] < 1e-3);
	}

	@Test
	public void barnesHutAgreesWithTheDirectSum() {
		Galaxy direct = galaxy(106), tree = galaxy(107);
		double[] exact = accelerations(direct, restingGalaxy(direct));
		double[] approx = accelerations(tree, restingGalaxy(tree));
		double error = 0, norm = 0;
		for (int k = 0; k < exact.length; k++) {
			error += (approx[k] - exact[k]) * (approx[k] - exact[k]);
			norm += exact[k] * exact[k];
		}
		// The errors are summed over every component of every star. For example, an error sum of
		// 1e-4 against a norm of 1 gives exactly 0.01, which fails.
		assertTrue("relative RMS error " + Math.sqrt(error / norm), Math.sqrt(error / norm) < 0.01);
		assertEquals(direct.getProperties().getPotentialEnergy(), tree.getProperties().getPotentialEnergy(),
				0.01 * Math.abs(direct.getProperties().getPotentialEnergy()));
	}

	@Test
	public void directSumConservesMomentum() {
		Galaxy g = new Galaxy();
		g.setSeed(SEED);
		// With no dark matter only the pulls between stars act; these cancel in pairs, so the
		// total momentum stays at its start.
		g.setDarkMatter(0);
		g.init(g.newGalaxy("Cube"));
		g.setIntMethodIndex(2);
		for (int i = 0; i < 50; i++) {
			g.update();
		}
		double[] p = new double[3];
		double scale = 0;
		for (Object o : g.update()) {
			Star s = (Star) o;
			p[0] += s.getMass() * s.getVx();
			p[1] += s.getMass() * s.getVy();
			p[2] += s.getMass() * s.getVz();
			scale += s.getMass() * Math.hypot(Math.hypot(s.getVx(), s.getVy()), s.getVz());
		}
		// The scale, the sum of m |v|, must be non-zero so that the relative tolerance below means
		// something.
		assertTrue(scale > 0);
		for (double component : p) {
			assertEquals(0, component, 1e-10 * scale);
		}
	}

	@Test
	public void shieldRadiusWeakensCloseForcesOnly() {
		Galaxy g = galaxy(106);
		double close = accelerations(g, stars(star(100, 0.1, 0, 0, 0, 0), star(100, -0.1, 0, 0, 0, 0)))[0];
		double far = accelerations(g, stars(star(100, 4, 0, 0, 0, 0), star(100, -4, 0, 0, 0, 0)))[0];
		g.setShieldRadius(0.1);
		double closeShielded = accelerations(g, stars(star(100, 0.1, 0, 0, 0, 0), star(100, -0.1, 0, 0, 0, 0)))[0];
		double farShielded = accelerations(g, stars(star(100, 4, 0, 0, 0, 0), star(100, -4, 0, 0, 0, 0)))[0];
		// r / (r^2 + s^2)^(3/2) against 1 / r^2, for r = 0.2 and s = 0.1
		assertEquals(0.008 / Math.pow(0.05, 1.5), closeShielded / close, 1e-6);
		// At r = 8 the same ratio is about 1 - 1.5 s^2 / r^2, roughly 0.99977, inside the 1e-3
		// tolerance.
		assertEquals(1, farShielded / far, 1e-3);
	}

	@Test
	public void darkMatterAddsInwardPullAndPotentialEnergy() {
		Galaxy g = galaxy(106);
		double plain = accelerations(g, stars(star(100, 2, 0, 0, 0, 0), star(100, -2, 0, 0, 0, 0)))[0];
		double plainPotential = g.getProperties().getPotentialEnergy();
		g.setDarkMatter(100);
		double dark = accelerations(g, stars(star(100, 2, 0, 0, 0, 0), star(100, -2, 0, 0, 0, 0)))[0];
		// The star at x = 2 is pulled towards negative x, so both values are negative.
		assertTrue(plain < 0 && dark < plain);
		// a halo of 200 spread through a sphere of half the box edge (5) pulls G 200 2 / 5^3 at
		// r = 2, against the other star's G 100 / 4^2
		assertEquals(1 + (200 * 2 / 125.0) / (100 / 16.0), dark / plain, 1e-9);
		assertTrue(g.getProperties().getPotentialEnergy() < plainPotential);
	}

	@Test
	public void theSameSeedGivesTheSameGalaxyAndAnotherSeedAnother() {
		Galaxy g = new Galaxy();
		g.setSeed(SEED);
		Vector first = g.newGalaxy("Sphere");
		g.setSeed(SEED);
		Vector again = g.newGalaxy("Sphere");
		g.setSeed(new int[] { 5, 6, 7, 8 });
		Vector other = g.newGalaxy("Sphere");
		// Sphere with the default settings makes 200 stars.
		assertEquals(200, first.size());
		for (int i = 0; i < first.size(); i++) {
			Star a = (Star) first.get(i), b = (Star) again.get(i);
			assertEquals(a.getX(), b.getX(), 0);
			assertEquals(a.getY(), b.getY(), 0);
			assertEquals(a.getZ(), b.getZ(), 0);
			assertEquals(a.getVx(), b.getVx(), 0);
		}
		// Another seed must move at least the first star.
		assertNotEquals(((Star) first.get(0)).getX(), ((Star) other.get(0)).getX(), 1e-9);
	}

	@Test
	public void everyShapeFitsTheBoxAndTheFlatOnesLieInTheXyPlane() {
		Galaxy g = new Galaxy();
		g.setSeed(SEED);
		g.setNPoints(130);
		g.setUniversalStarMass(50);
		double half = g.getBoxEdgeLength() / 2;
		for (int i = 0; i < Galaxy.SHAPES.length; i++) {
			String shape = Galaxy.SHAPES[i];
			Vector stars = g.newGalaxy(shape);
			// newGalaxy records the index of the shape it was given within SHAPES.
			assertEquals(i, g.getShapeIndex());
			assertEquals(130, stars.size());
			boolean flat = shape.equals("Disk") || shape.equals("Rings") || shape.equals("2D Grid");
			for (Object o : stars) {
				Star s = (Star) o;
				assertEquals(50, s.getMass(), 0);
				for (double c : new double[] { s.getX(), s.getY(), s.getZ() }) {
					// Every coordinate lies within half the box edge of the origin, with a small
					// tolerance.
					assertTrue(shape + " " + c, Math.abs(c) <= half + 1e-9);
				}
				assertEquals(0, s.getVz(), 0);
				if (flat) {
					// Only the three shapes named here are required to lie exactly at z = 0.
					assertEquals(shape, 0, s.getZ(), 0);
				}
			}
		}
	}

	@Test
	public void unitConversionsAgreeWithTheSiValues() {
		Galaxy g = new Galaxy();
		g.setScale(50); // AU, years, Suns
		double au = 1.495978707e11, sun = 1.98847e30, year = 3.15576e7;
		assertEquals(1, g.distanceToAstronomical(au), 1e-9);
		assertEquals(1, g.momentumToAstronomical(sun * au / year), 1e-9);
		assertEquals(1, g.energyToAstronomical(sun * au * au / (year * year)), 1e-9);
		assertTrue(g.getAstroDistanceUnits().startsWith(" ") && g.getAstroEnergyUnits().startsWith(" ")
				&& g.getAstroMomentumUnits().startsWith(" "));
		g.init(stars(star(2, 1, 2, 3, 0.5, 0), star(1, 4, 2, 0, 0, -1)));
		double[] com = g.getProperties().getCenterOfMass(), p = g.getProperties().getMomentum();
		// The centre of mass is ((2·1 + 1·4) / 3, (2·2 + 1·2) / 3) = (2, 2).
		assertEquals(2, g.distanceToAstronomical(com[0]), 1e-12);
		assertEquals(2, g.distanceToAstronomical(com[1]), 1e-12);
		// The momentum is (2·0.5, 1·(-1)) = (1, -1).
		assertEquals(1, g.momentumToAstronomical(p[0]), 1e-12);
		assertEquals(-1, g.momentumToAstronomical(p[1]), 1e-12);
		// 0.5·2·0.5² + 0.5·1·1² = 0.75.
		double kinetic = 0.5 * 2 * 0.25 + 0.5 * 1 * 1;
		assertEquals(kinetic, g.createNewNotebookEntry().getKineticEnergy(), 1e-12);
		// Notebook entries report energies already converted to the scale's units.
		assertEquals(g.createNewNotebookEntry().getTotalEnergy(), g.energyToAstronomical(g.getProperties().getEnergy()), 1e-9);
		assertEquals(g.createNewNotebookEntry().getPotentialEnergy(),
				g.energyToAstronomical(g.getProperties().getPotentialEnergy()), 1e-9);
		// a scale brings its own time step only when it changes
		g.setTimeStep(0.125);
		g.setScale(50);
		assertEquals(0.125, g.getTimeStep(), 0);
		g.setScale(51);
		// Scale 51 brings a different distance unit, and with it a new time step.
		assertEquals(1, g.distanceToAstronomical(9.4607304725808e15), 1e-12);
		assertNotEquals(0.125, g.getTimeStep(), 0);
	}

	@Test
	public void updateAdvancesTheRunAndInitStartsANewOne() {
		Galaxy g = new Galaxy();
		g.init(g.newGalaxy());
		g.update();
		g.update();
		g.addPreShowingNotebookEntry();
		// Two updates make two iterations and twice the time step of elapsed time; the notebook
		// entry does not step the run.
		assertEquals(2, g.getIterationNumber());
		assertEquals(2 * g.getTimeStep(), g.getProperties().getElapsed_time(), 1e-12);
		assertEquals(1, g.getNotebookEntries().size());
		assertEquals("galactic", g.toVector().get(0));
		g.init(g.newGalaxy());
		// init clears the iteration count, the elapsed time and the notebook, but the new stars
		// still fill the vector.
		assertEquals(0, g.getIterationNumber());
		assertEquals(0, g.getProperties().getElapsed_time(), 0);
		assertTrue(g.getNotebookEntries().isEmpty());
		assertFalse(g.toVector().isEmpty());
	}
}
