/*
 * Builds the main GalaxSee window, which holds a simulation view and a menu bar, and sends each
 * menu command to an action object or to direct calls on the simulation. The constructor fills the
 * static fields (galaxy, renderer, point group creator and evolver) and hands them to a
 * GalaxSeeSimulation. It then creates the frame and loads a galaxy of the default shape. Menu
 * items carry plain text labels, and actionPerformed finds the command by comparing each label
 * with the same constants used to build the menu, so a label and its constant must stay in step.
 * Static state (simulation, galaxy, frame, notebook window, record flag) is reached from elsewhere
 * through static getters and setters and is only set once the constructor has run.
 */
package org.peltara.application;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.peltara.actions.Actions;
import org.peltara.actions.MenuCreator;
import org.peltara.data.NotebookEntry;
import org.peltara.frames.NotebookFrame;
import org.peltara.galaxymaker.GalaxyMaker;
import org.peltara.geometry.GalaxyPointGroupCreator3D;
import org.peltara.geometry.dynamic.GalaxyPointGroupEvolver3D;
import org.peltara.graphics.Colors;
import org.peltara.graphics.RGBA;
import org.peltara.physics.Galaxy;
import org.peltara.pointviewer.JoglEvolvablePointViewer;
import org.peltara.pointviewer.JoglPointRenderer3D;
import org.peltara.simulation.GalaxSeeSimulation;

/**
 * This object listens to every menu item, because the MenuCreator in createMenuBar is built with
 * this instance.
 */
public class GalaxSee implements ActionListener {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_DEPTH_CUEING_RED_SHIFT = false;

    /**
     * Highest star size offered in the Set Star Size submenu, whose items are labelled "1" up to
     * this value; isSizeSetting recognizes them by matching a single character against the same
     * range.
     */
    public static final int MAX_STAR_SIZE = 6;

    //menu entries
    public static final String OPEN_GALAXY = "Open Galaxy";
    /**
     * Like OPEN_GALAXY, each of these strings is both a visible menu label and the key
     * actionPerformed matches case-insensitively against the clicked item's text, so editing one
     * changes both the label and the dispatch.
     */
    public static final String CLOSE_GALAXY = "Close Galaxy";
    public static final String SAVE_GALAXY = "Save Galaxy";
    public static final String SAVE_GALAXY_AS = "Save Galaxy As";
    public static final String SAVE_GALAXY_IMAGE_AS = "Save Galaxy Image As";
    public static final String EXIT = "Exit";
    public static final String RUN_SIMULATION = "Run Simulation";

    public static final String SHOW_LIST = "Show List";
    private static final String SHOW_BOX = "Toggle Box";
    private static final String SHOW_TRACE = "Toggle Trace";
    private static final String SHOW_WHITE_BACKGROUND = "Show White Background";
    private static final String TOGGLE_RED_SHIFT = "Toggle Red Shift";
    private static final String TOGGLE_DEPTH_CUEING = "Toggle Depth Cueing";
    private static final String CENTER_IMAGE = "Center Image";

    private static final String STEP_SIMULATION = "Step Simulation";
    private static final String PAUSE_SIMULATION = "Pause Simulation";
    private static final String SHOW_INFO = "Show Info";
    private static final String HALVE = "Halve";
    private static final String DOUBLE = "Double";
    public static final String ANIMATION_UNIT = "frame";
    /**
     * Both suffixes start with a space, and speed items are labelled as a number followed by one
     * of them; for example, 5 + FPS_PLURAL gives "5 frames per second", and dispatch finds these
     * items by substring.
     */
    private static final String FPS_PLURAL = " frames per second";
    private static final String FPS_SINGULAR = " frame per second";

    private static final String GALAXY_SETUP = "Galaxy Setup";
    private static final String MODEL_SETTINGS = "Model Settings";

    /**
     * Each name becomes one item in the Scale submenu and is matched back by exact text in
     * actionPerformed.
     */
    public static final String[] SCALES = {"Galactic", "Solar System", "Earth Sun", "Moons"};

    /**
     * isSizeSetting treats an item with exactly this label as a size setting, alongside the digit
     * labels.
     */
    private static final String BALLS = "balls";

    public static final String SEED_RANDOM = "Seed Random Number Generator";
    
    private static final String SHOW_NOTEBOOK = "Show Notebook";
    private static final String CLEAR_NOTEBOOK = "Clear Notebook";
    private static final String RECORD_DATA_POINT = "Record Data Point";
    private static final String RECORD_WHILE_RUNNING = "Record While Running";

    private static final String GALAXY_MAKER = "GalaxyMaker";

    // variables
    private int maxFramesPerSecond;
    private RGBA backgroundRGBA;
    private JoglPointRenderer3D renderer;
    private float pointSize;
    
    /**
     * Created when the class loads and replaced in initializeParameters; the constructor passes
     * whichever instance is current to the simulation.
     */
    private static GalaxyPointGroupCreator3D pointGroupCreator = new GalaxyPointGroupCreator3D();
    private static GalaxyPointGroupEvolver3D pointGroupEvolver = new GalaxyPointGroupEvolver3D();

    /**
     * Set by initializeParameters, then used both as the simulation's system initializer and,
     * through getGalaxy, to build the default galaxy.
     */
    private static Galaxy galaxy;

    private static JFrame mainFrame;
    /**
     * Holds the notebook window once it has been shown; it may be a frame that has since been
     * closed, so callers check isShowing before touching its table.
     */
    private static NotebookFrame notebook;

    private GalaxyMaker gmaker;

    public JButton btn1;

    /**
     * Shared through static getters; getSimulation returns null and getView throws
     * NullPointerException until a GalaxSee has been constructed.
     */
    private static GalaxSeeSimulation simulation;

    /**
     * Action objects bound to the simulation; each menu branch invokes one of them with the
     * original ActionEvent.
     */
    private Actions actions;
    
    /**
     * Flipped by the Record While Running item; it starts true here and is set true again in
     * initializeParameters.
     */
    private static boolean recordWhileRunning = true;

    public GalaxSee() {
        // Must run first, because it creates galaxy, renderer and the point group helpers that the
        // next lines pass to the simulation; without it galaxy would still be null here.
        initializeParameters();

        simulation = new GalaxSeeSimulation(maxFramesPerSecond, backgroundRGBA, galaxy);
        
        simulation.setSimulatedSystemInitializer(galaxy);
        

        simulation.setUniversalRenderer(renderer);
        simulation.setUniversalPointGroupCreator(pointGroupCreator);
        simulation.setUniversalPointGroupEvolver(pointGroupEvolver);

        // Initialization follows the four setter calls, so it runs with the initializer, renderer,
        // creator and evolver already assigned.
        simulation.initialize();

        // Both objects receive the simulation, so they are built only after it exists and has been
        // initialized.
        actions = new Actions(simulation);
        gmaker = new GalaxyMaker(simulation);

        //unfocus the gmaker
        gmaker.unfocus();

        //turn off lightWeightPopups for mixing heavyweight and lightweight components
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        //create mainFrame and make it visible
        simulation.setMainFrame(mainFrame = createMainFrame());
        // The assignment inside the setMainFrame argument stores the frame in the static field
        // before it is used here; createMainFrame builds the menu bar too, so the menus are
        // created after the lightweight popup setting above.
        mainFrame.setVisible(true);

        //load the default galaxy
        simulation.loadGalaxyFromVector(getGalaxy().newGalaxy(Galaxy.DEFAULT_SHAPE));

        // The view is reset after the default galaxy is loaded, and the stats are then refreshed
        // so they describe that galaxy.
        simulation.getView().resetView();

        //update the stats label!
        simulation.updateStats();
    }

    /**
     * Builds a 500 by 500 window, which is also its minimum size, that holds the simulation's view
     * and the menu bar; DISPOSE_ON_CLOSE disposes this frame when it is closed instead of calling
     * System.exit.
     */
    private JFrame createMainFrame() {
        JFrame retValue = new JFrame();

        retValue.setTitle("GalaxSee");
        retValue.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        retValue.setPreferredSize(new Dimension(500, 500));
        retValue.setSize(new Dimension(500, 500));
        retValue.setMinimumSize(new Dimension(500, 500));

        retValue.setJMenuBar(createMenuBar());

        retValue.add(simulation.getView());
        
        return retValue;
    }

    /**
     * Builds the File, View, Galaxy and Help menus through a MenuCreator bound to this object, so
     * every item reports to actionPerformed; the MenuCreator itself is what gets returned as the
     * JMenuBar.
     */
    private JMenuBar createMenuBar() {
        MenuCreator retValue = new MenuCreator(this);
        {
            // Each braced block builds one top-level menu; items given KeyEvent codes get keyboard
            // bindings through MenuCreator.
            JMenu file = retValue.addMenu("File", new Integer(KeyEvent.VK_F));
            retValue.addMenuItem(file, OPEN_GALAXY, false, new Integer(KeyEvent.VK_O), new Integer(KeyEvent.VK_O));
            retValue.addMenuItem(file, CLOSE_GALAXY);
            retValue.addMenuItem(file, SAVE_GALAXY, false, new Integer(KeyEvent.VK_S), new Integer(KeyEvent.VK_S));
            retValue.addMenuItem(file, SAVE_GALAXY_AS, false, new Integer(KeyEvent.VK_A), new Integer(KeyEvent.VK_A));
            retValue.addMenuItem(file, SAVE_GALAXY_IMAGE_AS);
            retValue.addMenuItem(file, EXIT, false, new Integer(KeyEvent.VK_X), new Integer(KeyEvent.VK_X));
        }

        {
            // Zoom holds two In items and two Out items with the same labels but different keys
            // (main-row equals and minus, keypad add and subtract), so both sets of keys reach the
            // same zoom branch, which matches on the text alone.
            JMenu view = retValue.addMenu("View", new Integer(KeyEvent.VK_V));

            //v
            JMenu zoom = retValue.addSubMenu(view, "Zoom", null);

            //v-z
            retValue.addMenuItem(zoom, "In", false, null, new Integer(KeyEvent.VK_EQUALS), null);

            //v-z
            retValue.addMenuItem(zoom, "In", false, null, new Integer(KeyEvent.VK_ADD), null);

            //v-z
            retValue.addMenuItem(zoom, "Out", false, null, new Integer(KeyEvent.VK_MINUS), null);

            //v-z
            retValue.addMenuItem(zoom, "Out", false, null, new Integer(KeyEvent.VK_SUBTRACT), null);

            //v
            retValue.addMenuItem(view, SHOW_BOX, false, new Integer(KeyEvent.VK_B), new Integer(KeyEvent.VK_B));

            //v
            retValue.addMenuItem(view, SHOW_TRACE, false, new Integer(KeyEvent.VK_T), new Integer(KeyEvent.VK_T));
            
            //v
            retValue.addMenuItem(view, SHOW_WHITE_BACKGROUND, true, null, null);

            //v
            retValue.addMenuItem(view, TOGGLE_RED_SHIFT, false, null, null);

            //v
            retValue.addMenuItem(view, TOGGLE_DEPTH_CUEING, false, null, null);

            //v
            retValue.addMenuItem(view, CENTER_IMAGE, false, null, null);

            
            // Inside this block, the local menu named notebook shadows the static notebook window
            // field.
            JMenu notebook = retValue.addSubMenu(view, "Notebook", null);

            //v-n
            retValue.addMenuItem(notebook, SHOW_NOTEBOOK, false, new Integer(KeyEvent.VK_N), new Integer(KeyEvent.VK_N));

            //v-n
            retValue.addMenuItem(notebook, CLEAR_NOTEBOOK);
            
            retValue.addSeparator(notebook);
            
            //v-n
            retValue.addMenuItem(notebook, RECORD_DATA_POINT, false, new Integer(KeyEvent.VK_C), new Integer(KeyEvent.VK_C));
            
            
            retValue.addSeparator(notebook);
            
            //v-n
            retValue.addMenuItem(notebook, RECORD_WHILE_RUNNING, true, true, null, null, null);
        }

        {
            // Inside this block, the local galaxy menu shadows the static galaxy field.
            JMenu galaxy = retValue.addMenu("Galaxy", new Integer(KeyEvent.VK_G));

            //g
            retValue.addMenuItem(galaxy, SEED_RANDOM);

            retValue.addSeparator(galaxy);

            //g
            JMenu newGalaxyMenu = retValue.addSubMenu(galaxy, "New Galaxy", null);


            //g-n
            for (int i = 0; i < Galaxy.SHAPES.length; i++) {
                // One item per shape name; actionPerformed loops over the same array, so choosing
                // any of these shapes runs createNewGalaxy.
                retValue.addMenuItem(newGalaxyMenu, Galaxy.SHAPES[i]);
            }

            retValue.addSeparator(newGalaxyMenu);

            retValue.addMenuItem(newGalaxyMenu, GALAXY_MAKER);

            //g
            JMenu initialVelocityTypes = retValue.addSubMenu(galaxy, "Initial Velocity Configuration", null);
            // The first velocity type starts a new ButtonGroup and the rest join it, so the
            // choices are mutually exclusive; the trailing flag is true only for index 1. An
            // item's position in INITIAL_VELOCITY_TYPES is the number later passed to
            // setVelocityConfiguration.
            ButtonGroup initialVelocityGroup = retValue.addNewRadioMenuItem(initialVelocityTypes, Galaxy.INITIAL_VELOCITY_TYPES[0], null, null, null);
            for (int i = 1; i < Galaxy.INITIAL_VELOCITY_TYPES.length; i++) {
                retValue.addRadioMenuItem(initialVelocityGroup, initialVelocityTypes, Galaxy.INITIAL_VELOCITY_TYPES[i], null, null, null, i == 1);
            }

            retValue.addSeparator(galaxy);

            //g
            retValue.addMenuItem(galaxy, RUN_SIMULATION, false, new Integer(KeyEvent.VK_R), new Integer(KeyEvent.VK_R));

            //g
            retValue.addMenuItem(galaxy, PAUSE_SIMULATION, false, new Integer(KeyEvent.VK_P), new Integer(KeyEvent.VK_P));

            //g
            retValue.addMenuItem(galaxy, STEP_SIMULATION, false, new Integer(KeyEvent.VK_E), new Integer(KeyEvent.VK_E));

            retValue.addSeparator(galaxy);

            //g
            JMenu setStarSize = retValue.addSubMenu(galaxy, "Set Star Size", null);
            // Size labels are the bare numbers 1 to MAX_STAR_SIZE built by string concatenation
            // ("" + 3 gives "3"); no constant names them, so isSizeSetting recognizes them by
            // their shape.
            ButtonGroup starSizeGroup = retValue.addNewRadioMenuItem(setStarSize, "" + 1, null, null, null);

            //g-ss
            for (int i = 2; i <= MAX_STAR_SIZE; i++) {
                retValue.addRadioMenuItem(starSizeGroup, setStarSize, "" + i, null, null, null);
            }

            //g
            JMenu setColor = retValue.addSubMenu(galaxy, "Set Entire Galaxy Color", null);
            // Color radio items carry the bare color names, while the Hide submenu below puts
            // "Hide " in front of them; dispatch tells the two kinds apart only by that prefix.
            ButtonGroup starColorGroup = retValue.addNewRadioMenuItem(setColor, Colors.S_COLORS[0], null, null, null);

            //g-sc
            for (int i = 1; i < Colors.S_COLORS.length; i++) {
                retValue.addRadioMenuItem(starColorGroup, setColor, Colors.S_COLORS[i], null, null, null);
            }

            //g
            JMenu hideColor = retValue.addSubMenu(galaxy, "Hide Star Color", null);
            for (int i = 0; i < Colors.S_COLORS.length; i++) {
                retValue.addMenuItem(hideColor, "Hide " + Colors.S_COLORS[i], true);
            }

            retValue.addSeparator(galaxy);

            //g
            retValue.addMenuItem(galaxy, SHOW_INFO, false, new Integer(KeyEvent.VK_I), new Integer(KeyEvent.VK_I));

            retValue.addSeparator(galaxy);

            //g
            JMenu timestepMenu = retValue.addSubMenu(galaxy, "Change Timestep", null);

            //g
            retValue.addMenuItem(timestepMenu, HALVE, false, new Integer(KeyEvent.VK_H), new Integer(KeyEvent.VK_H));
            retValue.addMenuItem(timestepMenu, DOUBLE, false, new Integer(KeyEvent.VK_D), new Integer(KeyEvent.VK_D));


            //g
            JMenu animationMenu = retValue.addSubMenu(galaxy, "Max Animation Speed", null);
            // Each speed item's label is the number followed by a suffix, for example "15 frames
            // per second".
            retValue.addMenuItem(animationMenu, 1 + FPS_SINGULAR);
            retValue.addMenuItem(animationMenu, 2 + FPS_PLURAL);
            retValue.addMenuItem(animationMenu, 5 + FPS_PLURAL);
            retValue.addMenuItem(animationMenu, 10 + FPS_PLURAL);
            retValue.addMenuItem(animationMenu, 15 + FPS_PLURAL);
            retValue.addMenuItem(animationMenu, 20 + FPS_PLURAL);
            retValue.addMenuItem(animationMenu, 100 + FPS_PLURAL);

            retValue.addSeparator(galaxy);

            //g
            retValue.addMenuItem(galaxy, SHOW_LIST, false, new Integer(KeyEvent.VK_L), new Integer(KeyEvent.VK_L));

            //g
            retValue.addMenuItem(galaxy, GALAXY_SETUP);

            //g
            retValue.addMenuItem(galaxy, MODEL_SETTINGS);

            retValue.addSeparator(galaxy);

            //g
            JMenu scaleMenu = retValue.addSubMenu(galaxy, "Scale", null);

            //g-s
            for (int i = 0; i < SCALES.length; i++) {
                retValue.addMenuItem(scaleMenu, SCALES[i]);
            }
        }

        {
            // Help has no key binding; both items pass every earlier check and reach the final
            // substring test for Help or About in actionPerformed.
            JMenu help = retValue.addMenu("Help", null);

            //h
            retValue.addMenuItem(help, "GalaxSee Help");
            retValue.addMenuItem(help, "About GalaxSee");
        }

        return retValue;
    }
    
    /**
     * Appends to the notebook table only when a notebook window exists and is showing; storing the
     * entry in the galaxy's list is left to the caller, as the Record Data Point branch does
     * first.
     */
    public static void addNotebookEntry(NotebookEntry newEntry) {
        if (notebook != null) {
            if (notebook.isShowing()) {
                notebook.addRow(newEntry);
            }
        }
    }
    
    /**
     * Dispatches by menu item text through a chain of checks that each return on a match, so the
     * first matching check wins and their order matters. Sources other than JMenuItem go straight
     * to the final resetTraceWindow, as do Scale and Help items and any label that matches
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem)e.getSource();

            {
                //File
                if (menuItemIs(menuItem, OPEN_GALAXY)) {
                    // Loading a saved state also empties the notebook, so entries from the
                    // previous galaxy do not remain.
                    actions.openSavedSimulationState.actionPerformed(e);
                    getView().resetTraceWindow();
                    clearNotebook();
                    return;
                }

                if (menuItemIs(menuItem, CLOSE_GALAXY)) {
                    actions.closeSimulation.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, SAVE_GALAXY)) {
                    actions.saveSimulationState.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, SAVE_GALAXY_AS)) {
                    actions.saveSimulationStateAs.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, SAVE_GALAXY_IMAGE_AS)) {
                    actions.saveViewerImageAs.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, EXIT)) {
                    actions.exitApplication.actionPerformed(e);
                    // The GalaxyMaker window is disposed after the exit action has run.
                    gmaker.dispose();
                    getView().resetTraceWindow();
                    return;
                }
            }

            {
                //Galaxy
                for (int i = 0; i < Galaxy.SHAPES.length; i++) {
                    // A new galaxy of a chosen shape also clears the notebook, as opening a saved
                    // state does.
                    if (menuItemIs(menuItem, Galaxy.SHAPES[i])) {
                        actions.createNewGalaxy.actionPerformed(e);
                        getView().resetTraceWindow();
                        clearNotebook();
                        return;
                    }
                }

                if (menuItemIs(menuItem, GALAXY_MAKER)) {
                    // Pauses the simulation before focusing the GalaxyMaker window, which the
                    // constructor had left unfocused.
                    actions.pauseSimulation.actionPerformed(e);
                    getView().resetTraceWindow();
                    gmaker.focus();
                    return;
                }


                // The loop index is the chosen velocity type and goes straight to
                // setVelocityConfiguration; before the galaxy is rebuilt with it, evolution is
                // stopped, the simulation paused and the scale set to galactic.
                for (int i = 0; i < Galaxy.INITIAL_VELOCITY_TYPES.length; i++) {
                    if (menuItemIs(menuItem, Galaxy.INITIAL_VELOCITY_TYPES[i])) {
                        getSimulation().setEvolving(false);
                        getSimulation().pause();
                        
                        getSimulation().setScale(Galaxy.GALACTIC_SCALE);
                        getSimulation().getGalaxy().setVelocityConfiguration(i);
                        
                        // Always rebuilds with Galaxy.DEFAULT_SHAPE, whatever shape was loaded
                        // before, then resets zoom and stats to match.
                        simulation.loadGalaxyFromVector(getGalaxy().newGalaxy(Galaxy.DEFAULT_SHAPE));
                        simulation.resetZoom();
                        simulation.updateStats();
                        getView().resetTraceWindow();
                        clearNotebook();
                        return;
                    }
                }

                if (menuItemIs(menuItem, SEED_RANDOM)) {
                    actions.showSeed.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, RUN_SIMULATION)) {
                    actions.runSimulation.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, PAUSE_SIMULATION)) {
                    actions.pauseSimulation.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, STEP_SIMULATION)) {
                    actions.stepSimulation.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, SHOW_INFO)) {
                    actions.showInfo.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                // Both timestep items share one action, which receives the event and therefore the
                // clicked item as its source; stats are refreshed afterwards, as after an
                // animation speed change.
                if (menuItemIs(menuItem, HALVE) || menuItemIs(menuItem, DOUBLE)) {
                    actions.changeTimeStep.actionPerformed(e);
                    getView().resetTraceWindow();
                    simulation.updateStats();
                    return;
                }

                if (menuItemIs(menuItem, SHOW_LIST)) {
                    actions.toggleShowHideList.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
            }

            {
                //view
                if (menuItemIs(menuItem, SHOW_BOX)) {
                    actions.toggleShowHideBox.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, SHOW_TRACE)) {
                    actions.toggleShowHideTrace.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
                
                if (menuItemIs(menuItem, SHOW_WHITE_BACKGROUND)) {
                    actions.toggleWhiteBlackBackground.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
                
                if (menuItemIs(menuItem, TOGGLE_RED_SHIFT)) {
                    actions.toggleRedShift.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
                
                if (menuItemIs(menuItem, TOGGLE_DEPTH_CUEING)) {
                    actions.toggleDepthCueing.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }

                if (menuItemIs(menuItem, CENTER_IMAGE)) {
                    actions.createNewGalaxy.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
            }
            {
                //notebook
                if (menuItemIs(menuItem, SHOW_NOTEBOOK)) {
                    // A new frame is built from the galaxy's stored entries when none exists or
                    // the old one is no longer showing; a showing frame is left as it is, so
                    // repeated choices don't open duplicates.
                    if (notebook == null) {
                        notebook = new NotebookFrame(getSimulation().getGalaxy().getNotebookEntries());
                        notebook.setVisible(true);
                    }
                    else if (!notebook.isShowing()) {
                        notebook = new NotebookFrame(getSimulation().getGalaxy().getNotebookEntries());
                        notebook.setVisible(true);
                    }
                    return;
                }
                
                if (menuItemIs(menuItem, CLEAR_NOTEBOOK)) {
                    clearNotebook();
                    return;
                }
                
                if (menuItemIs(menuItem, RECORD_DATA_POINT)) {
                    // The entry is stored in the galaxy's list first and then shown in the table
                    // if the notebook is open, so it is kept while the window is closed and
                    // appears when a new frame is built from the list.
                    NotebookEntry newEntry = getSimulation().getGalaxy().createNewNotebookEntry();
                    getSimulation().getGalaxy().getNotebookEntries().addElement(newEntry);
                    addNotebookEntry(newEntry);
                    return;
                }
                
                if (menuItemIs(menuItem, RECORD_WHILE_RUNNING)) {
                    // Flips the static flag that other code reads through isRecordWhileRunning.
                    setRecordWhileRunning(!isRecordWhileRunning());
                    return;
                }
            }

            {
                //model settings
                if (menuItemIs(menuItem, GALAXY_SETUP)) {
                    // Both setup dialogs are opened with evolution stopped and the simulation
                    // paused.
                    getSimulation().setEvolving(false);
                    getSimulation().pause();
                   
                    actions.openGalaxySetupDialog.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
                if (menuItemIs(menuItem, MODEL_SETTINGS)) {
                    getSimulation().setEvolving(false);
                    getSimulation().pause();
                   
                    actions.openModelSettingsDialog.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
            }

            {
                //scale menu
                for (int i = 0; i < SCALES.length; i++) {
                    // The scale action runs without a return, so control goes on through the
                    // checks below before it reaches the final resetTraceWindow.
                    if (menuItemIs(menuItem, SCALES[i])) {
                        actions.setScale.actionPerformed(e);
                    }
                }
            }

            {
                // Checked before the zoom and speed tests: a trimmed one-character digit label
                // means a star size. The zoom labels "In" and "Out" are two and three characters
                // long, so they never pass this check.
                if (isSizeSetting(menuItem)) {
                    actions.setStarSize.actionPerformed(e);
                    getView().resetTraceWindow();
                    return;
                }
                else {
                    // Prints the trimmed, lowercased label of every item that reaches this branch
                    // to standard output.
                    System.out.println(menuItem.getText().trim().toLowerCase());

                    // Zoom items are recognized by exact trimmed text, so both "In" items match
                    // "in" whichever key fired them.
                    if ((menuItem.getText().trim().toLowerCase().equalsIgnoreCase("in")) || (menuItem.getText().trim().toLowerCase().equalsIgnoreCase("out"))) {
                        actions.zoomInOut.actionPerformed(e);
                        getView().resetTraceWindow();
                        return;
                    }

                    // Substring match on the suffix: "1 frame per second" contains FPS_SINGULAR
                    // and "2 frames per second" contains FPS_PLURAL, so each speed label matches
                    // one or the other.
                    if ((menuItemContains(menuItem, FPS_SINGULAR) || menuItemContains(menuItem, FPS_PLURAL))) {
                        actions.animationSpeed.actionPerformed(e);
                        getView().resetTraceWindow();
                        simulation.updateStats();
                        return;
                    }

                    // Any label that contains a color name reaches a color action. Labels that
                    // also contain "Hide" toggle that color's visibility, and the rest set the
                    // color of the whole galaxy; matching is by case-insensitive substring.
                    for (int i = 0; i < Colors.S_COLORS.length; i++) {
                        if (menuItemContains(menuItem, Colors.S_COLORS[i])) {
                            if (menuItemContains(menuItem, "Hide")) {
                                actions.hideShowColor.actionPerformed(e);

                            }
                            else {
                                actions.setGlobalColor.actionPerformed(e);
                            }
                            getView().resetTraceWindow();
                            return;
                        }
                    }

                    if (menuItemContains(menuItem, "Help") || menuItemContains(menuItem, "About")) {
                        // Both Help items use one action, which gets the event and so the clicked
                        // item as its source.
                        actions.galaxyHelp.actionPerformed(e);
                    }
                }
            }
        }
        
        // Reached for non-menu sources and for items that matched no branch that returns.
        getView().resetTraceWindow();
    }

    /**
     * Returns true for the exact label balls, or for a trimmed one-character label from 1 to
     * MAX_STAR_SIZE. For example, "4" gives c = '4', which matches when i = 4, while "7" or "12"
     * return false.
     */
    private boolean isSizeSetting(JMenuItem menuItem) {
        if (menuItemIs(menuItem, BALLS)) {
            return true;
        }
        else {
            String text = menuItem.getText().trim();
            if (text.length() == 1) {
                char c = text.charAt(0);
                // A size of 10 or more would have a two-character label and fail the length
                // check above.
                for (int i = 1; i <= MAX_STAR_SIZE; i++) {
                    if (c == ("" + i).charAt(0)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean menuItemContains(JMenuItem menuItem, String text) {
        // Case-insensitive substring test on the full label with no trimming; an empty text always
        // matches, because indexOf of an empty string returns 0.
        if (menuItem.getText().toLowerCase().indexOf(text.toLowerCase()) != -1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean menuItemIs(JMenuItem menuItem, String text) {
        // Whole-label, case-insensitive comparison with no trimming, so a label " In" with a
        // leading space would not equal "In".
        return menuItem.getText().equalsIgnoreCase(text.toLowerCase());
    }

    /**
     * Sets the shared configuration: a new Galaxy, a limit of 100 frames per second, a black
     * background and a renderer with point size 2. It also replaces the point group creator and
     * evolver made at class load and resets the record flag, so each construction starts from the
     * same values.
     */
    private void initializeParameters() {
        galaxy = new Galaxy();

        maxFramesPerSecond = 100;
        backgroundRGBA = RGBA.BLACK;
        pointSize = 2.0f;
        renderer = new JoglPointRenderer3D(pointSize);

        pointGroupCreator = new GalaxyPointGroupCreator3D();
        pointGroupEvolver = new GalaxyPointGroupEvolver3D();
        
        recordWhileRunning = true;
    }

    public static JFrame getMainFrame() {
        return mainFrame;
    }

    public static Galaxy getGalaxy() {
        return galaxy;
    }

    public static GalaxyPointGroupCreator3D getPointGroupCreator() {
        return pointGroupCreator;
    }

    public static GalaxyPointGroupEvolver3D getPointGroupEvolver() {
        return pointGroupEvolver;
    }

    public static JoglEvolvablePointViewer getView() {
        // Delegates to the simulation, so it throws NullPointerException if no GalaxSee has been
        // constructed yet.
        return simulation.getView();
    }

    public static GalaxSeeSimulation getSimulation() {
        return simulation;
    }

    public static void main(String[] args) {
        // Constructing a GalaxSee does all setup and shows the window; the instance is not kept,
        // since the frame and the static fields hold the state.
        new GalaxSee();
    }

    public static NotebookFrame getNotebook() {
        // May return null or a closed frame; check isShowing first, as addNotebookEntry does.
        return notebook;
    }

    /**
     * Clears the galaxy's stored entries and the table of a showing notebook frame.
     */
    public static void clearNotebook() {
        // The galaxy's entry list is emptied whether or not a window is open, and a showing table
        // is cleared to match; a closed frame is left alone, because Show Notebook rebuilds a new
        // frame from the list.
        getSimulation().getGalaxy().getNotebookEntries().removeAllElements();
        if (notebook != null) {
            if (notebook.isShowing()) {
                notebook.clearTable();
            }
        }
    }

    public static void setNotebook(NotebookFrame notebook) {
        // Replaces the window that addNotebookEntry and clearNotebook update.
        GalaxSee.notebook = notebook;
    }

    public static boolean isRecordWhileRunning() {
        return recordWhileRunning;
    }

    public static void setRecordWhileRunning(boolean recordWhileRunning) {
        GalaxSee.recordWhileRunning = recordWhileRunning;
    }
}
