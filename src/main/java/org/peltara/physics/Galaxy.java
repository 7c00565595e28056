package org.peltara.physics;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.peltara.application.GalaxSee;
import org.peltara.data.GalaxyProperties;
import org.peltara.data.NotebookEntry;
import org.peltara.graphics.Colors;
import org.peltara.graphics.RGBA;
import org.peltara.simulation.GalaxSeeSimulation;
import org.peltara.simulation.SimulatedSystemInitializer;
import org.peltara.utility.Randomnyu;

/**
 * The N-body model: the stars, the settings that build a new galaxy, and the settings that move
 * it. Positions are in the scale's distance unit, velocities in distance per time unit and masses
 * in its mass unit; GalaxyProperties gets SI values (J, m, kg m/s).
 * <p>
 * The animator thread calls update() while dialogs call the setters on the event thread, so the
 * methods that read or replace the stars are synchronized.
 */
public class Galaxy implements SimulatedSystemInitializer {
	/** The New Galaxy menu and the Galaxy Setup dialog list these, in this order. */
	public static final String[] SHAPES = { "Sphere", "Disk", "Cube", "2D Grid", "3D Grid", "Rings" };
	public static final String DEFAULT_SHAPE = SHAPES[0];
	/**
	 * These indices follow the order of SHAPES, because getShapeIndex looks the shape up there.
	 */
	private static final int SPHERE = 0, DISK = 1, CUBE = 2, GRID_2D = 3, GRID_3D = 4, RINGS = 5;
	private static final int RING_COUNT = 5;

	/**
	 * Labels of the Initial Velocity Configuration menu, which dispatches by label: they may hold
	 * no colour name and match no other menu label. Index 1, rotating, is marked at start.
	 */
	public static final String[] INITIAL_VELOCITY_TYPES = { "At Rest", "Rotating" };
	/**
	 * Positions in INITIAL_VELOCITY_TYPES; setVelocityConfiguration accepts only these two.
	 */
	private static final int AT_REST = 0, ROTATING = 1;

	/** Names of the model dialog's integration methods, by index. */
	public static final String[] INTEGRATION_METHODS = { "Euler", "Improved Euler", "Runge-Kutta 4" };
	/**
	 * Positions in INTEGRATION_METHODS; compute_info uses the index to read the name.
	 */
	private static final int EULER = 0, IMPROVED_EULER = 1, RUNGE_KUTTA_4 = 2;

	/** Force methods: every pair summed, or the Barnes-Hut octree. */
	public static final int DIRECT_FORCE = 106, BARNES_HUT = 107;
	/** Barnes-Hut opening angle: a cell is taken whole when its edge / distance is below this. */
	private static final double OPENING_ANGLE = 0.5;
	/** Cells stop splitting this deep; bodies at the same point share one leaf. */
	private static final int MAX_TREE_DEPTH = 40;

	/** Scale codes, as GalaxSeeSimulation.setScale(int) passes them. */
	public static final int SOLAR_SYSTEM_SCALE = 50, GALACTIC_SCALE = 51, EARTH_SUN_SCALE = 52, MOONS_SCALE = 53;

	private static final double G_SI = 6.6743e-11; // m^3 / (kg s^2)
	private static final double LIGHT_YEAR = 9.4607304725808e15, AU = 1.495978707e11, THOUSAND_KM = 1.0e6; // m
	private static final double YEAR = 3.15576e7, DAY = 86400.0, HOUR = 3600.0; // s
	private static final double SUN = 1.98847e30, EARTH = 5.9722e24; // kg

	/** The camera sits this many box edges from the centre; the bounding sphere is half an edge. */
	private static final double CAMERA_DISTANCE_IN_BOX_EDGES = 2.5;

	/**
	 * One scale: the word saved files carry, the unit names and SI sizes, the box edge and the
	 * default time step. G is Newton's constant in these units.
	 */
	private enum Scale {
		SOLAR_SYSTEM(SOLAR_SYSTEM_SCALE, "solar", "AU", "AU", AU, "years", "yr", YEAR, "Suns", SUN, 40, 0.05),
		GALACTIC(GALACTIC_SCALE, "galactic", "light years", "ly", LIGHT_YEAR, "thousand years", "kyr", 1000 * YEAR, "Suns", SUN, 10, 2),
		EARTH_SUN(EARTH_SUN_SCALE, "earth", "AU", "AU", AU, "days", "d", DAY, "Earths", EARTH, 4, 1),
		MOONS(MOONS_SCALE, "moon", "thousand km", "Mm", THOUSAND_KM, "hours", "h", HOUR, "Earths", EARTH, 1000, 1);

		final int code;
		final String word, distanceName, distanceAbbreviation, timeName, timeAbbreviation, massName;
		/**
		 * boxEdge is in the scale's distance unit and timeStep in its time unit.
		 */
		final double metres, seconds, kilograms, boxEdge, timeStep, G;

		Scale(int code, String word, String distanceName, String distanceAbbreviation, double metres, String timeName,
				String timeAbbreviation, double seconds, String massName, double kilograms, double boxEdge, double timeStep) {
			this.code = code;
			this.word = word;
			this.distanceName = distanceName;
			this.distanceAbbreviation = distanceAbbreviation;
			this.metres = metres;
			this.timeName = timeName;
			this.timeAbbreviation = timeAbbreviation;
			this.seconds = seconds;
			this.massName = massName;
			this.kilograms = kilograms;
			this.boxEdge = boxEdge;
			this.timeStep = timeStep;
			// Newton's constant in these units. For SOLAR_SYSTEM it is 6.6743e-11 * 1.98847e30 *
			// (3.15576e7)^2 / (1.495978707e11)^3, about 39.48, close to 4 pi^2.
			G = G_SI * kilograms * seconds * seconds / (metres * metres * metres);
		}

		double joules() {
			// One energy unit in joules, kg m^2 / s^2; energies are divided or multiplied by it.
			return kilograms * metres * metres / (seconds * seconds);
		}

		double momentum() {
			return kilograms * metres / seconds;
		}
	}

	private static final Scale DEFAULT_SCALE = Scale.GALACTIC;
	private static final double DEFAULT_SHIELD_RADIUS = 0.1;
	private static final int DEFAULT_N_POINTS = 200;
	private static final double DEFAULT_STAR_MASS = 100;
	private static final double DEFAULT_ROTATION_FACTOR = 1;
	private static final Color DEFAULT_STAR_COLOR = Colors.white;
	/** Weight of the previous rate in the smoothed iterations per second. */
	private static final double RATE_SMOOTHING = 0.9;

	private Vector<Star> stars = new Vector<Star>();
	private Vector<NotebookEntry> notebookEntries = new Vector<NotebookEntry>();
	private final Set<String> hiddenColors = new HashSet<String>();
	private GalaxyProperties properties;

	// model settings
	private Scale scale;
	private double timeStep, shieldRadius, darkMatter;
	private int intMethodIndex, forceMethod;

	// new galaxy settings
	private String shape;
	private int nPoints, velocityConfiguration;
	private double universalStarMass, rotationFactor;
	private Randomnyu random;

	// the run
	private int iterationNumber;
	private double elapsedTime, iterationsPerSecond;
	private long lastUpdateNanos;
	private double kineticEnergy, potentialEnergy;

	/** Masses of the stars in the step under way, read by the force methods. */
	private double[] mass = new double[0];

	public Galaxy() {
		initialize();
	}

	/** Puts every setting at its default; the stars stay. */
	public synchronized void initialize() {
		scale = DEFAULT_SCALE;
		// The time step starts at the scale's default, so it must follow the scale assignment.
		timeStep = scale.timeStep;
		shieldRadius = DEFAULT_SHIELD_RADIUS;
		darkMatter = 0;
		intMethodIndex = RUNGE_KUTTA_4;
		forceMethod = DIRECT_FORCE;
		shape = DEFAULT_SHAPE;
		nPoints = DEFAULT_N_POINTS;
		universalStarMass = DEFAULT_STAR_MASS;
		rotationFactor = DEFAULT_ROTATION_FACTOR;
		velocityConfiguration = ROTATING;
		// This replaces any generator that setSeed installed.
		random = new Randomnyu();
		hiddenColors.clear();
		// This refreshes getProperties() for the default settings; in the constructor there are no
		// stars yet.
		compute_info();
	}

	// ---------------------------------------------------------------- new galaxies

	/** Sets the shape and builds a galaxy of it. */
	public Vector newGalaxy(String shape) {
		setShape(shape);
		return newGalaxy();
	}

	/**
	 * Returns getNPoints() new stars of getUniversalStarMass() in the current shape, inside the
	 * box and with the chosen initial velocities. They are not the galaxy's until init(stars).
	 */
	public synchronized Vector newGalaxy() {
		int n = nPoints;
		// Stars are placed within +-half of the origin on each axis, so they fit the box of edge
		// boxEdge.
		double half = scale.boxEdge / 2;
		double[] p = place(n, half);
		double[] v = new double[3 * n];
		// At rest leaves every velocity at the zero the new array holds.
		if (velocityConfiguration == ROTATING) {
			rotate(p, v, n, half);
		}
		Color color = starColor();
		Vector<Star> galaxy = new Vector<Star>(n);
		for (int i = 0; i < n; i++) {
			galaxy.addElement(new Star(universalStarMass, p[3 * i], p[3 * i + 1], p[3 * i + 2], v[3 * i], v[3 * i + 1],
					v[3 * i + 2], color));
		}
		return galaxy;
	}

	/** Positions of n stars in the current shape, centred on the origin, within +-half. */
	private double[] place(int n, double half) {
		double[] p = new double[3 * n];
		int shapeIndex = getShapeIndex();
		if (shapeIndex == RINGS) {
			int placed = 0;
			// Rings 1 to 5 are weighted 1 to 5, out of 15. For n = 200 they get 13, 26, 40 and 53
			// stars, and the outer ring takes the remaining 68. All rings lie in z = 0.
			for (int ring = 1; ring <= RING_COUNT && placed < n; ring++) {
				// rings hold stars in proportion to their radius; the outer one takes the rest
				int count = ring == RING_COUNT ? n - placed : n * ring / (RING_COUNT * (RING_COUNT + 1) / 2);
				double radius = half * ring / RING_COUNT, phase = 2 * Math.PI * random.nextDouble();
				for (int k = 0; k < count; k++, placed++) {
					double angle = phase + 2 * Math.PI * k / count;
					p[3 * placed] = radius * Math.cos(angle);
					p[3 * placed + 1] = radius * Math.sin(angle);
				}
			}
			return p;
		}
		// The 1e-9 keeps an exact square or cube from rounding up a side. n = 200 gives a side of
		// 15 in 2D and 6 in 3D; the last row or layer is partly filled.
		int side = shapeIndex == GRID_2D ? (int) Math.ceil(Math.sqrt(n) - 1e-9) : (int) Math.ceil(Math.cbrt(n) - 1e-9);
		// Keeps the spacing finite if side is 0.
		double spacing = 2 * half / Math.max(side, 1);
		for (int i = 0; i < n; i++) {
			double x = 0, y = 0, z = 0;
			switch (shapeIndex) {
			case SPHERE: {
				// The cube root of a uniform number gives even density through the volume, and a
				// uniform cosTheta gives even density over directions.
				double r = half * Math.cbrt(random.nextDouble()), cosTheta = 2 * random.nextDouble() - 1;
				double sinTheta = Math.sqrt(1 - cosTheta * cosTheta), phi = 2 * Math.PI * random.nextDouble();
				x = r * sinTheta * Math.cos(phi);
				y = r * sinTheta * Math.sin(phi);
				z = r * cosTheta;
				break;
			}
			case DISK: {
				// The square root gives even density over the disk's area.
				double r = half * Math.sqrt(random.nextDouble()), phi = 2 * Math.PI * random.nextDouble();
				x = r * Math.cos(phi);
				y = r * Math.sin(phi);
				break;
			}
			case CUBE:
				x = half * (2 * random.nextDouble() - 1);
				y = half * (2 * random.nextDouble() - 1);
				z = half * (2 * random.nextDouble() - 1);
				break;
			case GRID_2D:
				// The grid fills row by row; each star sits at the centre of its cell.
				x = -half + (i % side + 0.5) * spacing;
				y = -half + (i / side + 0.5) * spacing;
				break;
			default: // GRID_3D
				x = -half + (i % side + 0.5) * spacing;
				y = -half + (i / side % side + 0.5) * spacing;
				z = -half + (i / (side * side) + 0.5) * spacing;
			}
			p[3 * i] = x;
			p[3 * i + 1] = y;
			p[3 * i + 2] = z;
		}
		return p;
	}

	/**
	 * Turns every star about the z axis at the rotation factor times the circular angular speed
	 * for the mass inside its radius r (stars and dark matter, with the shield radius), so a star
	 * in the z = 0 plane moves at that factor times the circular speed. The mean velocity is then
	 * taken out, so the galaxy does not drift.
	 */
	private void rotate(double[] p, double[] v, int n, double half) {
		double[] r = new double[n];
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) {
			r[i] = Math.sqrt(p[3 * i] * p[3 * i] + p[3 * i + 1] * p[3 * i + 1] + p[3 * i + 2] * p[3 * i + 2]);
			order[i] = i;
		}
		// Stars are taken in order of radius so the star mass inside each one can be counted.
		Arrays.sort(order, (a, b) -> Double.compare(r[a], r[b]));
		// The halo is darkMatter percent of the stars' total mass: 200 stars of 100 at 10% give
		// 2000.
		double haloMass = darkMatter / 100 * n * universalStarMass, s2 = shieldRadius * shieldRadius;
		double inside = 0, lastRadius = -1, sumVx = 0, sumVy = 0;
		for (int k = 0; k < n; k++) {
			int i = order[k];
			if (r[i] > lastRadius) {
				// stars at the same radius see the same mass inside
				inside = k * universalStarMass;
				lastRadius = r[i];
			}
			double rho = Math.sqrt(p[3 * i] * p[3 * i] + p[3 * i + 1] * p[3 * i + 1]);
			// A star on the z axis has no circle to move on, so it keeps zero velocity.
			if (rho == 0) {
				continue;
			}
			// This is the halo's share inside r for a uniform sphere of radius half, all of it
			// beyond half.
			double enclosed = inside + haloMass * Math.min(1, Math.pow(r[i] / half, 3));
			// The speed is omega times the distance from the z axis, perpendicular to the radius
			// in the xy plane.
			double omega = rotationFactor * Math.sqrt(scale.G * enclosed / Math.pow(r[i] * r[i] + s2, 1.5));
			v[3 * i] = -omega * p[3 * i + 1];
			v[3 * i + 1] = omega * p[3 * i];
			sumVx += v[3 * i];
			sumVy += v[3 * i + 1];
		}
		// The mean is taken over all n stars, counting those left at rest, so the total xy
		// momentum becomes zero.
		for (int i = 0; i < n; i++) {
			v[3 * i] -= sumVx / n;
			v[3 * i + 1] -= sumVy / n;
		}
	}

	/** White stars, or their complement while the main window shows a white background. */
	private static Color starColor() {
		GalaxSeeSimulation simulation = GalaxSee.getSimulation();
		// The simulation or its background may be null, for example during start-up; the stars are
		// then white.
		boolean whiteBackground = simulation != null && simulation.getBackgroundRGBA() != null
				&& RGBA.equals(simulation.getBackgroundRGBA(), RGBA.WHITE);
		return whiteBackground ? Colors.complement(DEFAULT_STAR_COLOR) : DEFAULT_STAR_COLOR;
	}

	/**
	 * Makes copies of these the galaxy's stars, so the run leaves the given ones (a GalaxyMaker
	 * painting) as they were, and starts a new run: iteration 0, time 0, empty notebook.
	 */
	public synchronized void init(Vector stars) {
		// Copies are made, so later steps move only the galaxy's own stars.
		Vector<Star> own = new Vector<Star>(stars.size());
		for (Object star : stars) {
			Star s = (Star) star;
			own.addElement(new Star(s.getMass(), s.getX(), s.getY(), s.getZ(), s.getVx(), s.getVy(), s.getVz(), s.getColor()));
		}
		this.stars = own;
		iterationNumber = 0;
		elapsedTime = 0;
		iterationsPerSecond = 0;
		// Zero marks "no previous update", so the first step of the new run does not measure a
		// rate from the old run.
		lastUpdateNanos = 0;
		notebookEntries = new Vector<NotebookEntry>();
		compute_info();
	}

	// ---------------------------------------------------------------- the run

	/**
	 * Advances one time step and returns the stars, or returns them unchanged while the main
	 * window's simulation is frozen.
	 */
	public synchronized Vector update() {
		GalaxSeeSimulation simulation = GalaxSee.getSimulation();
		// A frozen simulation takes no step and counts no iteration.
		if (simulation != null && simulation.isSimulationFrozen()) {
			return stars;
		}
		long now = System.nanoTime();
		// A zero or backward interval is skipped, so the rate never divides by zero or turns
		// negative.
		if (lastUpdateNanos != 0 && now > lastUpdateNanos) {
			double rate = 1e9 / (now - lastUpdateNanos);
			// A previous rate of 50 and a new one of 60 give 0.9 * 50 + 0.1 * 60 = 51. The first
			// measurement is taken as is.
			iterationsPerSecond = iterationsPerSecond == 0 ? rate : RATE_SMOOTHING * iterationsPerSecond + (1 - RATE_SMOOTHING) * rate;
		}
		lastUpdateNanos = now;
		step();
		iterationNumber++;
		// Elapsed time is in the scale's time unit.
		elapsedTime += timeStep;
		// This evaluates the forces once more at the new positions for the potential energy, so
		// each step costs one extra force pass.
		compute_info();
		return stars;
	}

	/** One step of the chosen integrator, each stage using the chosen force method. */
	private void step() {
		int n = stars.size();
		if (n == 0) {
			return;
		}
		double[] x = new double[3 * n], v = new double[3 * n];
		// The force methods read this array, and compute_info replaces it. Both run under the
		// galaxy lock, so a step never sees another call's masses.
		mass = new double[n];
		for (int i = 0; i < n; i++) {
			Star s = stars.elementAt(i);
			mass[i] = s.getMass();
			x[3 * i] = s.getX();
			x[3 * i + 1] = s.getY();
			x[3 * i + 2] = s.getZ();
			v[3 * i] = s.getVx();
			v[3 * i + 1] = s.getVy();
			v[3 * i + 2] = s.getVz();
		}
		double dt = timeStep;
		double[] a1 = new double[3 * n];
		// Every integrator uses the slope at the start of the step.
		accelerations(x, a1);
		if (intMethodIndex == EULER) {
			for (int k = 0; k < 3 * n; k++) {
				x[k] += dt * v[k];
				v[k] += dt * a1[k];
			}
		}
		else if (intMethodIndex == IMPROVED_EULER) {
			// Heun: average the slopes at the start and at the Euler prediction
			double[] xp = sum(x, dt, v), vp = sum(v, dt, a1), a2 = new double[3 * n];
			accelerations(xp, a2);
			for (int k = 0; k < 3 * n; k++) {
				x[k] += dt / 2 * (v[k] + vp[k]);
				v[k] += dt / 2 * (a1[k] + a2[k]);
			}
		}
		else {
			// Runge-Kutta 4 has four stages: the start, two midpoints and the end, weighted 1, 2,
			// 2 and 1 below.
			double[] v2 = sum(v, dt / 2, a1), a2 = new double[3 * n];
			accelerations(sum(x, dt / 2, v), a2);
			double[] v3 = sum(v, dt / 2, a2), a3 = new double[3 * n];
			accelerations(sum(x, dt / 2, v2), a3);
			double[] v4 = sum(v, dt, a3), a4 = new double[3 * n];
			accelerations(sum(x, dt, v3), a4);
			for (int k = 0; k < 3 * n; k++) {
				x[k] += dt / 6 * (v[k] + 2 * v2[k] + 2 * v3[k] + v4[k]);
				v[k] += dt / 6 * (a1[k] + 2 * a2[k] + 2 * a3[k] + a4[k]);
			}
		}
		// Results are written back only after all stages, so every stage works from the positions
		// at the start of the step.
		for (int i = 0; i < n; i++) {
			Star s = stars.elementAt(i);
			s.setPosition(x[3 * i], x[3 * i + 1], x[3 * i + 2]);
			s.setVx(v[3 * i]);
			s.setVy(v[3 * i + 1]);
			s.setVz(v[3 * i + 2]);
		}
	}

	/** Returns a + h b. */
	private static double[] sum(double[] a, double h, double[] b) {
		double[] c = new double[a.length];
		for (int k = 0; k < a.length; k++) {
			c[k] = a[k] + h * b[k];
		}
		return c;
	}

	// ---------------------------------------------------------------- gravity

	/**
	 * Fills acc with the acceleration of every star at positions x (masses in the field mass) by
	 * the chosen force method plus the dark matter halo, and returns the potential energy.
	 * Softened by the shield radius s: the pull falls as r / (r^2 + s^2)^(3/2), the potential as
	 * 1 / sqrt(r^2 + s^2).
	 */
	private double accelerations(double[] x, double[] acc) {
		// Both force methods add into acc, so it must start at zero.
		Arrays.fill(acc, 0);
		double pe = forceMethod == BARNES_HUT ? barnesHut(x, acc) : directSum(x, acc);
		return pe + darkMatterPull(x, acc);
	}

	private double directSum(double[] x, double[] acc) {
		int n = mass.length;
		double G = scale.G, s2 = shieldRadius * shieldRadius, pe = 0;
		for (int i = 0; i < n; i++) {
			double xi = x[3 * i], yi = x[3 * i + 1], zi = x[3 * i + 2], ax = 0, ay = 0, az = 0;
			// Each pair is met once; both stars get equal and opposite pulls, and the potential is
			// counted once.
			for (int j = i + 1; j < n; j++) {
				double dx = x[3 * j] - xi, dy = x[3 * j + 1] - yi, dz = x[3 * j + 2] - zi;
				double r2 = dx * dx + dy * dy + dz * dz + s2;
				// r2 is zero only when the shield radius is 0 and two stars coincide; skipping
				// them avoids an infinite pull.
				if (r2 == 0) {
					continue;
				}
				double inv = 1 / Math.sqrt(r2), f = G * inv * inv * inv;
				ax += mass[j] * f * dx;
				ay += mass[j] * f * dy;
				az += mass[j] * f * dz;
				acc[3 * j] -= mass[i] * f * dx;
				acc[3 * j + 1] -= mass[i] * f * dy;
				acc[3 * j + 2] -= mass[i] * f * dz;
				pe -= G * mass[i] * mass[j] * inv;
			}
			acc[3 * i] += ax;
			acc[3 * i + 1] += ay;
			acc[3 * i + 2] += az;
		}
		return pe;
	}

	/**
	 * The dark matter: darkMatter percent of the stars' mass, spread evenly through a sphere of
	 * half the box edge about their centre of mass. It pulls every star and returns the stars'
	 * potential energy in it.
	 */
	private double darkMatterPull(double[] x, double[] acc) {
		int n = mass.length;
		double total = 0, cx = 0, cy = 0, cz = 0;
		for (int i = 0; i < n; i++) {
			total += mass[i];
			cx += mass[i] * x[3 * i];
			cy += mass[i] * x[3 * i + 1];
			cz += mass[i] * x[3 * i + 2];
		}
		double haloMass = darkMatter / 100 * total;
		// This returns before dividing by total, so zero stars or zero dark matter give no 0/0.
		if (haloMass <= 0) {
			return 0;
		}
		cx /= total;
		cy /= total;
		cz /= total;
		double R = scale.boxEdge / 2, GM = scale.G * haloMass, pe = 0;
		for (int i = 0; i < n; i++) {
			double dx = x[3 * i] - cx, dy = x[3 * i + 1] - cy, dz = x[3 * i + 2] - cz;
			double r = Math.sqrt(dx * dx + dy * dy + dz * dz), f;
			if (r < R) {
				// Inside a uniform sphere the pull grows linearly with r.
				f = GM / (R * R * R);
				// This potential meets -GM/r at r = R, since (3R^2 - R^2) / (2R^3) = 1/R, so the
				// energy has no jump at the halo's edge.
				pe -= mass[i] * GM * (3 * R * R - r * r) / (2 * R * R * R);
			}
			else {
				f = GM / (r * r * r);
				pe -= mass[i] * GM / r;
			}
			acc[3 * i] -= f * dx;
			acc[3 * i + 1] -= f * dy;
			acc[3 * i + 2] -= f * dz;
		}
		return pe;
	}

	/** A cube of the Barnes-Hut octree: a leaf holds bodies, an inner cell up to eight children. */
	private static final class Cell {
		final double cx, cy, cz, half;
		Cell[] children;
		/**
		 * One slot is enough below the depth cap; only leaves at the cap grow, by doubling.
		 */
		int[] bodies = new int[1];
		int count;
		double mass, mx, my, mz; // total mass and its centre

		Cell(double cx, double cy, double cz, double half) {
			this.cx = cx;
			this.cy = cy;
			this.cz = cz;
			this.half = half;
		}

		void add(int body) {
			if (count == bodies.length) {
				bodies = Arrays.copyOf(bodies, 2 * count);
			}
			bodies[count++] = body;
		}

		Cell child(double[] x, int body) {
			// Octant bits are x = 1, y = 2 and z = 4; a body on a centre plane goes to the upper
			// side.
			int octant = (x[3 * body] >= cx ? 1 : 0) + (x[3 * body + 1] >= cy ? 2 : 0) + (x[3 * body + 2] >= cz ? 4 : 0);
			if (children[octant] == null) {
				double h = half / 2;
				children[octant] = new Cell(cx + ((octant & 1) != 0 ? h : -h), cy + ((octant & 2) != 0 ? h : -h),
						cz + ((octant & 4) != 0 ? h : -h), h);
			}
			return children[octant];
		}

		boolean contains(double x, double y, double z) {
			// Points on the faces count as inside.
			return Math.abs(x - cx) <= half && Math.abs(y - cy) <= half && Math.abs(z - cz) <= half;
		}
	}

	// the sum a tree walk gathers for one body
	private double walkAx, walkAy, walkAz, walkPhi;

	/** Barnes-Hut: builds the octree, then walks it for every body. O(N log N). */
	private double barnesHut(double[] x, double[] acc) {
		int n = mass.length;
		if (n == 0) {
			return 0;
		}
		double[] min = { x[0], x[1], x[2] }, max = { x[0], x[1], x[2] };
		for (int k = 0; k < 3 * n; k++) {
			min[k % 3] = Math.min(min[k % 3], x[k]);
			max[k % 3] = Math.max(max[k % 3], x[k]);
		}
		// The padding keeps the extreme bodies inside the root, and the 1e-12 gives a lone body,
		// or bodies all at one point, a cube of nonzero size.
		double half = Math.max(max[0] - min[0], Math.max(max[1] - min[1], max[2] - min[2])) / 2 * 1.001 + 1e-12;
		Cell root = new Cell((min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2, half);
		for (int i = 0; i < n; i++) {
			insert(root, x, i);
		}
		summarize(root, x);
		double pe = 0;
		for (int i = 0; i < n; i++) {
			// The walk fields are shared between bodies. Every caller of accelerations holds the
			// galaxy lock, so no two walks overlap.
			walkAx = walkAy = walkAz = walkPhi = 0;
			walk(root, x, i);
			acc[3 * i] += walkAx;
			acc[3 * i + 1] += walkAy;
			acc[3 * i + 2] += walkAz;
			// Each pair is met from both sides.
			pe += mass[i] * walkPhi / 2; // every pair was met from both sides
		}
		return pe;
	}

	private static void insert(Cell cell, double[] x, int body) {
		for (int depth = 0;; depth++) {
			if (cell.children == null) {
				// Without the depth cap, coincident bodies would split cells forever; at the cap
				// they share one leaf.
				if (cell.count == 0 || depth >= MAX_TREE_DEPTH) {
					cell.add(body);
					return;
				}
				// a leaf with one body splits, and that body moves down a level
				cell.children = new Cell[8];
				// Below the cap a leaf holds at most one body, so bodies[0] is the only one to
				// move down.
				int old = cell.bodies[0];
				cell.count = 0;
				cell.child(x, old).add(old);
			}
			// If the new body falls in the same octant as the old one, that child splits again on
			// the next pass.
			cell = cell.child(x, body);
		}
	}

	private void summarize(Cell cell, double[] x) {
		if (cell.children == null) {
			for (int k = 0; k < cell.count; k++) {
				int j = cell.bodies[k];
				cell.mass += mass[j];
				cell.mx += mass[j] * x[3 * j];
				cell.my += mass[j] * x[3 * j + 1];
				cell.mz += mass[j] * x[3 * j + 2];
			}
		}
		else {
			for (Cell child : cell.children) {
				if (child != null) {
					summarize(child, x);
					cell.mass += child.mass;
					// child.mx is already a centre, so it is weighted by the child's mass to
					// rebuild the moment. Children are summarized first.
					cell.mx += child.mass * child.mx;
					cell.my += child.mass * child.my;
					cell.mz += child.mass * child.mz;
				}
			}
		}
		// A cell of zero mass keeps its sums as they are, avoiding 0/0.
		if (cell.mass > 0) {
			cell.mx /= cell.mass;
			cell.my /= cell.mass;
			cell.mz /= cell.mass;
		}
	}

	private void walk(Cell cell, double[] x, int i) {
		double xi = x[3 * i], yi = x[3 * i + 1], zi = x[3 * i + 2];
		if (cell.children == null) {
			for (int k = 0; k < cell.count; k++) {
				int j = cell.bodies[k];
				// A body does not pull on itself.
				if (j != i) {
					pull(mass[j], x[3 * j] - xi, x[3 * j + 1] - yi, x[3 * j + 2] - zi);
				}
			}
			return;
		}
		double dx = cell.mx - xi, dy = cell.my - yi, dz = cell.mz - zi;
		double edge = 2 * cell.half;
		// A cell holding the body is always opened, so the body never pulls on its own mass.
		// Squares avoid a sqrt: an edge of 1 at distance 3 gives 1 < 0.25 * 9, so the cell is
		// taken whole.
		if (!cell.contains(xi, yi, zi) && edge * edge < OPENING_ANGLE * OPENING_ANGLE * (dx * dx + dy * dy + dz * dz)) {
			pull(cell.mass, dx, dy, dz);
			return;
		}
		for (Cell child : cell.children) {
			if (child != null) {
				walk(child, x, i);
			}
		}
	}

	/** Adds the softened pull and potential of mass m at offset (dx, dy, dz) to the walk's sum. */
	private void pull(double m, double dx, double dy, double dz) {
		double r2 = dx * dx + dy * dy + dz * dz + shieldRadius * shieldRadius;
		// r2 is zero only with no shield and a zero offset.
		if (r2 == 0) {
			return;
		}
		double inv = 1 / Math.sqrt(r2), f = scale.G * m * inv * inv * inv;
		walkAx += f * dx;
		walkAy += f * dy;
		walkAz += f * dz;
		// Potential per unit mass; barnesHut multiplies it by the body's mass.
		walkPhi -= scale.G * m * inv;
	}

	// ---------------------------------------------------------------- statistics

	/** Measures the stars and fills getProperties() with SI values. */
	public synchronized void compute_info() {
		int n = stars.size();
		double[] x = new double[3 * n];
		double total = 0, ke = 0;
		double[] com = new double[3], momentum = new double[3];
		// accelerations reads mass, so it must describe the current stars before the call below.
		mass = new double[n];
		for (int i = 0; i < n; i++) {
			Star s = stars.elementAt(i);
			double m = mass[i] = s.getMass();
			x[3 * i] = s.getX();
			x[3 * i + 1] = s.getY();
			x[3 * i + 2] = s.getZ();
			total += m;
			com[0] += m * s.getX();
			com[1] += m * s.getY();
			com[2] += m * s.getZ();
			momentum[0] += m * s.getVx();
			momentum[1] += m * s.getVy();
			momentum[2] += m * s.getVz();
			ke += m * (s.getVx() * s.getVx() + s.getVy() * s.getVy() + s.getVz() * s.getVz()) / 2;
		}
		kineticEnergy = ke;
		// The potential includes the dark matter halo; the accelerations are thrown away.
		potentialEnergy = accelerations(x, new double[3 * n]);
		for (int k = 0; k < 3; k++) {
			// The centre of mass is converted to metres; with no mass it is the origin.
			com[k] = total > 0 ? com[k] / total * scale.metres : 0;
			momentum[k] *= scale.momentum();
		}
		// The box edge is rounded for display; every scale's edge is already a whole number.
		properties = new GalaxyProperties(shape, n, (int) Math.round(scale.boxEdge), scale.distanceName, timeStep,
				scale.timeName, INTEGRATION_METHODS[intMethodIndex], forceMethod == DIRECT_FORCE ? "Direct Force" : "Barnes-Hut",
				shieldRadius, scale.distanceName, elapsedTime, scale.timeName, iterationsPerSecond,
				(kineticEnergy + potentialEnergy) * scale.joules(), potentialEnergy * scale.joules(), com, momentum);
	}

	public GalaxyProperties getProperties() {
		return properties;
	}

	public int getIterationNumber() {
		return iterationNumber;
	}

	public double energyToAstronomical(double joules) {
		return joules / scale.joules();
	}

	public double momentumToAstronomical(double kilogramMetresPerSecond) {
		return kilogramMetresPerSecond / scale.momentum();
	}

	public double distanceToAstronomical(double metres) {
		return metres / scale.metres;
	}

	/** The energy unit's name, with a leading space to follow a number. */
	public String getAstroEnergyUnits() {
		return " " + scale.massName + " " + scale.distanceAbbreviation + "^2/" + scale.timeAbbreviation + "^2";
	}

	public String getAstroMomentumUnits() {
		return " " + scale.massName + " " + scale.distanceAbbreviation + "/" + scale.timeAbbreviation;
	}

	public String getAstroDistanceUnits() {
		return " " + scale.distanceAbbreviation;
	}

	// ---------------------------------------------------------------- notebook

	public Vector getNotebookEntries() {
		return notebookEntries;
	}

	/** The energies at the last measurement, in the scale's energy unit. */
	public synchronized NotebookEntry createNewNotebookEntry() {
		// These are the energies from the last compute_info; nothing is recomputed here.
		return new NotebookEntry(iterationNumber, potentialEnergy, kineticEnergy, kineticEnergy + potentialEnergy);
	}

	/** Stores a new entry and hands it to the main window, so an open notebook shows it. */
	public void addPreShowingNotebookEntry() {
		NotebookEntry entry;
		// The window is called after the lock is released, so the animator's update is not blocked
		// while it runs.
		synchronized (this) {
			entry = createNewNotebookEntry();
			notebookEntries.addElement(entry);
		}
		GalaxSee.addNotebookEntry(entry);
	}

	// ---------------------------------------------------------------- saving and colours

	/** The scale word, then a copy of every star: what Save writes and the star list shows. */
	public Vector toVector() {
		return toVector(false);
	}

	/** As toVector(), each star in the complement of its colour when complement is true. */
	public synchronized Vector toVector(boolean complement) {
		Vector<Object> retValue = new Vector<Object>(stars.size() + 1);
		// The scale word comes first; FileIO writes it as a line and reads it back as a String.
		retValue.addElement(scale.word);
		for (Star s : stars) {
			retValue.addElement(new Star(s.getMass(), s.getX(), s.getY(), s.getZ(), s.getVx(), s.getVy(), s.getVz(),
					complement ? Colors.complement(s.getColor()) : s.getColor()));
		}
		return retValue;
	}

	/** Colours every star. */
	public synchronized void setColor(Color color) {
		for (Star s : stars) {
			s.setColor(color);
		}
	}

	/** Hides or shows the stars whose colour Colors.looksLike names so. */
	public void setHiddenColor(String name, boolean hide) {
		String key = name.toLowerCase().trim();
		// hiddenColors has its own lock, so colour checks do not wait for a step in progress.
		synchronized (hiddenColors) {
			if (hide) {
				hiddenColors.add(key);
			}
			else {
				hiddenColors.remove(key);
			}
		}
	}

	/** False only for a hidden colour name; "" is always visible. */
	public boolean isColorVisible(String name) {
		String key = name.toLowerCase().trim();
		synchronized (hiddenColors) {
			return key.isEmpty() || !hiddenColors.contains(key);
		}
	}

	// ---------------------------------------------------------------- scale

	/**
	 * 50 solar system, 51 galactic, 52 earth-sun, 53 moons; other codes are ignored. A new scale
	 * brings its default time step; naming the scale in force keeps the user's.
	 */
	public synchronized void setScale(int code) {
		for (Scale s : Scale.values()) {
			// Naming the current scale changes nothing, so the user's time step stays.
			if (s.code == code && s != scale) {
				scale = s;
				timeStep = s.timeStep;
				compute_info();
			}
		}
	}

	public float getCameraZPosition() {
		// The galactic box edge of 10 puts the camera at z = 25.
		return (float) (CAMERA_DISTANCE_IN_BOX_EDGES * scale.boxEdge);
	}

	public float getBoundingSphere() {
		return (float) (scale.boxEdge / 2);
	}

	public double getBoxEdgeLength() {
		return scale.boxEdge;
	}

	public String getTimeStepUnits() {
		return scale.timeName;
	}

	public String getShieldRadiusUnits() {
		return scale.distanceName;
	}

	// ---------------------------------------------------------------- model settings

	public double getTimeStep() {
		return timeStep;
	}

	public synchronized void setTimeStep(double timeStep) {
		this.timeStep = timeStep;
		compute_info();
	}

	public double getShieldRadius() {
		return shieldRadius;
	}

	public synchronized void setShieldRadius(double shieldRadius) {
		// The radius is only squared in use; abs keeps the stored and shown value non-negative.
		this.shieldRadius = Math.abs(shieldRadius);
		compute_info();
	}

	/** Dark matter in percent of the stars' mass. */
	public double getDarkMatter() {
		return darkMatter;
	}

	public synchronized void setDarkMatter(double percent) {
		// Negative percentages become 0.
		darkMatter = Math.max(0, percent);
		compute_info();
	}

	/** 0 Euler, 1 Improved Euler, 2 Runge-Kutta 4; others are ignored. */
	public int getIntMethodIndex() {
		return intMethodIndex;
	}

	public synchronized void setIntMethodIndex(int index) {
		if (index >= 0 && index < INTEGRATION_METHODS.length) {
			intMethodIndex = index;
			compute_info();
		}
	}

	/** DIRECT_FORCE (106) or BARNES_HUT (107). */
	public int getForceMethod() {
		return forceMethod;
	}

	public synchronized void setForceMethod(int method) {
		// Any code other than DIRECT_FORCE selects Barnes-Hut.
		forceMethod = method == DIRECT_FORCE ? DIRECT_FORCE : BARNES_HUT;
		compute_info();
	}

	// ---------------------------------------------------------------- new galaxy settings

	public String getShape() {
		return shape;
	}

	/** Takes one of SHAPES, in any case; another name leaves the shape as it is. */
	public void setShape(String name) {
		for (String s : SHAPES) {
			// A null name throws NullPointerException here.
			if (s.equalsIgnoreCase(name.trim())) {
				shape = s;
				return;
			}
		}
		System.out.println("Unknown galaxy shape: " + name);
	}

	public int getShapeIndex() {
		// setShape stores only names from SHAPES, so this never returns -1.
		return Arrays.asList(SHAPES).indexOf(shape);
	}

	public int getNPoints() {
		return nPoints;
	}

	public void setNPoints(int n) {
		if (n > 0) {
			nPoints = n;
		}
	}

	public double getUniversalStarMass() {
		return universalStarMass;
	}

	public void setUniversalStarMass(double mass) {
		if (mass > 0) {
			universalStarMass = mass;
		}
	}

	public double getRotationFactor() {
		return rotationFactor;
	}

	public void setRotationFactor(double factor) {
		rotationFactor = factor;
	}

	/** An index of INITIAL_VELOCITY_TYPES; others are ignored. */
	public void setVelocityConfiguration(int index) {
		if (index == AT_REST || index == ROTATING) {
			velocityConfiguration = index;
		}
	}

	/** Seeds the generator of new galaxies with four numbers, 1 to 10000 in the seed frame. */
	public synchronized void setSeed(int[] seeds) {
		// The generator gets a copy, so later changes to the caller's array cannot reach it.
		random = new Randomnyu(seeds.clone());
	}
}
