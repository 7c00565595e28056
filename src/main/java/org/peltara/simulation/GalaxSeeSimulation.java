/*
 * Handles the galaxy simulation's user actions on top of the shared point viewer. These are saving
 * a screen capture of the view, saving and opening galaxy state files, rebuilding the displayed
 * stars, and opening or closing the info, list, model, trace, seed and help windows. Opening a
 * file and changing colors or background all end in loadGalaxyFromVector, which clears the view,
 * reinitializes the Galaxy, builds a new point group colored per star and restarts the simulator.
 * startingZ and boundingSphere hold the current camera distance and view radius; scale changes
 * reload them from the galaxy and zooming multiplies them, each followed by a view reset. ioFile
 * and lastSelectedFile are shared by every file dialog.
 */
package org.peltara.simulation;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.peltara.application.GalaxSee;
import org.peltara.frames.GalaxyInfoFrame;
import org.peltara.frames.GalaxySeedFrame;
import org.peltara.frames.GalaxyTraceFrame;
import org.peltara.frames.ListGalaxyFrame;
import org.peltara.frames.ModelSettingsDialog;
import org.peltara.geometry.GalaxyPointGroupCreator3D;
import org.peltara.graphics.Colors;
import org.peltara.graphics.RGBA;
import org.peltara.io.ExampleFileFilter;
import org.peltara.io.FileIO;
import org.peltara.physics.Galaxy;
import org.peltara.physics.Star;
import org.peltara.pointviewer.JoglEvolvablePointGroup3D;

import resources.GalaxSeeHelp;

public class GalaxSeeSimulation extends JoglPointSimulation {
	
	/**
	 * Zoom multipliers. Zooming in shrinks camera distance and bounding sphere by 10%, and zooming
	 * out uses about 1/0.9. One step in followed by one step out therefore returns close to the
	 * start (0.9 × 1.1111112 ≈ 1.0).
	 */
	public static final float ZOOM_IN_FACTOR = 0.9f;
	public static final float ZOOM_OUT_FACTOR = 1.1111112f;
	
	/**
	 * updateStats records a notebook entry only on iterations divisible by this, such as 0, 5 and
	 * 10, and only while recording is enabled.
	 */
	private static final int ITERATIONS_PER_NOTEBOOK_STEP = 5;
	
	/**
	 * File that saveState writes to without asking. saveStateAs and openSavedState set it, and it
	 * stays null until one of them succeeds.
	 */
	private File ioFile;
	
	//data specific to GalaxSee Simulation
	private Galaxy galaxy;
	
	//frames that pop up and down
	protected JFrame listFrame;
	protected GalaxyInfoFrame galaxyInfo;
	protected GalaxyTraceFrame galaxyTrace;
	protected GalaxySeedFrame galaxySeed;
	protected ModelSettingsDialog modelDialog;
	protected GalaxSeeHelp helpFrame;
	protected GalaxSeeHelp aboutFrame;
	
	//what was the last directory selected
	protected File lastSelectedFile = null;
	
	protected boolean redshiftOn = false;
	protected boolean depthCueingOn = false;
	
	/**
	 * Camera z position and bounding-sphere radius currently in use. They start from the galaxy's
	 * values and are changed by setScale, setZoom and resetZoom.
	 */
	protected float startingZ = -1f;
	protected float boundingSphere;
	
	/**
	 * Held true only around the single forced repaint step in setDepthCueingOn and setRedshiftOn.
	 */
	private boolean simulationFrozen = false;
	private boolean showTrace = false;
	
	/**
	 * The galaxy must be non-null, because its camera z and bounding sphere seed startingZ and
	 * boundingSphere.
	 */
	public GalaxSeeSimulation(int maxFramesPerSecond, RGBA backgroundRGBA, Galaxy g){
		super(maxFramesPerSecond, backgroundRGBA);
		setGalaxy(g);
		
		startingZ = g.getCameraZPosition();
		boundingSphere = g.getBoundingSphere();
	}
	
	/**
	 * Saves the actual image the user is seeing.  No 'custom' image creation yet.
	 */
	public void saveViewerImageAs() {
		// Animation stops while the chooser is open and is restarted in the finally block only on
		// the approved path. Cancelling, or declining to overwrite, leaves it stopped.
		setEvolving(false);
		JFileChooser jfc = null;
		
		if(lastSelectedFile == null)
			jfc = new JFileChooser();
		else
			jfc = new JFileChooser(lastSelectedFile);
		
		ExampleFileFilter fileFilter = new ExampleFileFilter();
		fileFilter.addExtension("png");
		fileFilter.setDescription("PNG Image");
		
		jfc.setFileFilter(fileFilter);
		int userResponse = jfc.showSaveDialog(getMainFrame());
		if (userResponse == JFileChooser.APPROVE_OPTION) {
			File file = jfc.getSelectedFile();
			String fileName = file.getAbsolutePath().toLowerCase();
			
			// The extension is tested in lower case and added to the path as it was chosen.
			if(!fileName.endsWith(".png"))
				file = new File(file.getAbsolutePath() + ".png");
			
			if (file.exists()) {
				// Unless File-Overwrite is set to JOptionPane.YES_OPTION,
				// no file will be overwritten.
				int response = JOptionPane.showConfirmDialog(null, "Overwrite existing file?", "Save Image", JOptionPane.YES_NO_OPTION);
				if (response != JOptionPane.YES_OPTION) {
					return;
				}
			}
			
			lastSelectedFile = file;
			try{
				// Repaint first so the capture shows the current frame. The Robot grabs screen
				// pixels inside getImageBounds, so any window lying over the viewer ends up in the
				// image.
				display();
				Robot imageCapture = new Robot();
				
				ImageIO.write(imageCapture.createScreenCapture(getImageBounds()), "png", file);
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(getMainFrame(), "Could not capture screen image!", "Save Image", JOptionPane.ERROR_MESSAGE);
			}
			finally{
				setEvolving(true);
			}
		}
	}
	
	public void exitApplication() {
		Object options[] = {"Yes", "No", "Cancel"};
		int userSelection = JOptionPane.showOptionDialog(getMainFrame(),
				"Would you like to save your simulation?", "Save",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		// Yes saves first, and saveState falls back to the save-as chooser when no file is known
		// yet.
		if (userSelection == JOptionPane.YES_OPTION) {
			saveState();
			// Cancelling the file chooser (or the overwrite) leaves no file, so the program stays.
			if (ioFile == null)
				return;
		}
		// No exits without saving, and Yes exits once a file was written.
		if (userSelection != JOptionPane.CANCEL_OPTION)
			System.exit(0);
	}

	public void saveStateAs() {
		JFileChooser jfc = null;
		
		if(lastSelectedFile == null)
			jfc = new JFileChooser();
		else
			jfc = new JFileChooser(lastSelectedFile);
		
		ExampleFileFilter fileFilter = new ExampleFileFilter();
		fileFilter.addExtension("gal");
		fileFilter.setDescription("GalaxSee Files");
		
		jfc.setFileFilter(fileFilter);
		int userResponse = jfc.showSaveDialog(getMainFrame());
		if (userResponse == JFileChooser.APPROVE_OPTION) {
			File file = jfc.getSelectedFile();
			String fileName = file.getAbsolutePath().toLowerCase();
			
			// The same extension rule applies here. Once accepted, the file becomes ioFile, which
			// later quiet saves reuse.
			if(!fileName.endsWith(".gal"))
				file = new File(file.getAbsolutePath() + ".gal");
			
			if (file.exists()) {
				// Unless File-Overwrite is set to JOptionPane.YES_OPTION,
				// no file will be overwritten.
				int response = JOptionPane.showConfirmDialog(null, "Overwrite existing file?", "Save As", JOptionPane.YES_NO_OPTION);
				if (response != JOptionPane.YES_OPTION) {
					return;
				}
			}
			
			// Writes the galaxy's vector form. openSavedState reads such a file back into a vector
			// for loadGalaxyFromVector.
			ioFile = lastSelectedFile = file;
			FileIO.saveGalaxSee(getGalaxy().toVector(), ioFile);
		}
	}

	public void openSavedState() {
		
		JFileChooser jfc = null;
		
		if(lastSelectedFile == null)
			jfc = new JFileChooser();
		else
			jfc = new JFileChooser(lastSelectedFile);
		
		ExampleFileFilter fileFilter = new ExampleFileFilter();
		fileFilter.addExtension("gal");
		fileFilter.setDescription("GalaxSee Files");
		
		jfc.setFileFilter(fileFilter);
		int userResponse = jfc.showOpenDialog(getMainFrame());
		if (userResponse == JFileChooser.APPROVE_OPTION) {
			// The opened file becomes ioFile, so Save writes back to the file the galaxy came from.
			ioFile = lastSelectedFile = jfc.getSelectedFile();
			// The loaded contents replace the running galaxy entirely.
			loadGalaxyFromVector(FileIO.loadGalaxSee(lastSelectedFile));
		}
		
	}
	
	/**
	 * Rebuilds the display from a vector of Star objects and scale strings. The view is cleared,
	 * scale strings are applied while stars are extracted, the galaxy is reinitialized with the
	 * stars, a point group is built and the simulator is restarted.
	 */
	public void loadGalaxyFromVector(Vector vec){
		clearSimulation();
		
		Vector stars = getStars(vec);
		getGalaxy().init(stars);
		
		// One color per star in the same order, so rgba[i] colors stars.elementAt(i).
		RGBA[] rgba = new RGBA[stars.size()];
		for(int i = 0; i < rgba.length; i++){
			rgba[i] = RGBA.colorToRGBA( ((Star)stars.elementAt(i)).getColor() );
		}
		
		((GalaxyPointGroupCreator3D)getUniversalPointGroupCreator()).setGalaxy(stars);
		// The creator was just handed the star list, so the new group draws those stars with the
		// shared renderer and evolver.
		JoglEvolvablePointGroup3D pointGroup = new JoglEvolvablePointGroup3D(rgba, getUniversalRenderer(), getUniversalPointGroupCreator(), getUniversalPointGroupEvolver());
		
		// Goes through the application's static view and leaves this new group as the only one
		// shown.
		GalaxSee.getView().removeAllViewablePointGroups();
		GalaxSee.getView().addJoglEvolvablePointGroup( pointGroup );
		
		// Evolution is held off while galaxy info is recomputed and the stats refreshed;
		// startSimulation then runs the simulator and repaints.
		setEvolving(false);
		
		galaxy.compute_info();
		updateStats();
		
		startSimulation();
	}
	
	private void startSimulation(){
		//if the simulation isn't already running (which it probably is when a new one
		//is loaded), start it
		run();

		display();
	}

	/**
	 * Saves quietly to ioFile when one exists, otherwise asks for a file through saveStateAs.
	 */
	public void saveState() {
		if(ioFile != null)
			FileIO.saveGalaxSee(getGalaxy().toVector(), ioFile);
		else
			saveStateAs();
	}
	
	public void setGalaxy(Galaxy g){
		galaxy = g;
	}
	
	public Galaxy getGalaxy(){
		return galaxy;
	}
	
	public float getBoundingSphere(){
		return boundingSphere;
	}
	
	public float getStartingZ(){
		return startingZ;
	}

	/**
	 * The simulation is cleared whatever the answer, even if the save chooser is cancelled.
	 */
	public void closeSimulation() {
		Object options[] = {"Yes", "No"};
		int userSelection = JOptionPane.showOptionDialog(getMainFrame(),
				"Save your simulation?", "Save", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		if (userSelection == JOptionPane.YES_OPTION)
			saveState();
		
		clearSimulation();
	}
	
	/**
	 * Stops evolution, removes every point group, repaints the now-empty view and pauses the
	 * simulator.
	 */
	private void clearSimulation(){
		setEvolving(false);
		removeAllViewablePointGroups();
		display();
		pause();
	}

	public void resetSimulatedSystem() { }
	
	public boolean isListVisible(){
		return (listFrame != null && listFrame.isShowing());
	}
	public boolean isModelDialogVisible(){
		return (modelDialog != null && modelDialog.isShowing());
	}
	public boolean isInfoBoxVisible(){
		return (galaxyInfo != null && galaxyInfo.isShowing());
	}
	
	/**
	 * Opening stops the animation and always builds a new list frame, replacing any earlier
	 * reference. Closing disposes the frame and clears the field, so listFrame must be non-null
	 * when show is false.
	 */
	public void setListVisible(boolean show){
		if(show){
			setEvolving(false);
			listFrame = new ListGalaxyFrame("Galaxy Data", this);
			listFrame.setVisible(true);
		}
		else{
			listFrame.setVisible(false);
			listFrame.dispose();
			listFrame = null;
		}
	}
	
	/*
	 * Brings the list window back up if it is already showing.
	 */
	public void focusListWindow(){
		if(isListVisible())
			listFrame.setVisible(true);
	}
	
	public void setInfoBoxVisible(boolean show){
		if(show){
			// Opening needs a galaxy that has properties; otherwise only a console message is
			// printed. An info frame that is already showing is kept, not duplicated.
			if(galaxy == null || galaxy.getProperties() == null){
				
				System.out.println("You must first create a galaxy.  This needs to be in a popup.");
				return;
			}
			
			if(galaxy != null && !isInfoBoxVisible()){
				galaxyInfo = new GalaxyInfoFrame("Galaxy Info", galaxy.getProperties());
				galaxyInfo.setVisible(true);
			}
		}
		else{
			galaxyInfo.setVisible(false);
			galaxyInfo.dispose();
			galaxyInfo = null;
		}
	}
	
	public void setModelDialogVisible(boolean show){
		if(show){
			// Same rule as the info box, except only a non-null galaxy is required.
			if(galaxy == null){
				
				System.out.println("You must first create a galaxy.  This needs to be in a popup.");
				return;
			}
			
			if(galaxy != null && !isModelDialogVisible()){
				modelDialog = new ModelSettingsDialog("Model Settings", galaxy);
				modelDialog.setVisible(true);
			}
		}
		else{
			modelDialog.setVisible(false);
			modelDialog.dispose();
			modelDialog = null;
		}
	}
	
	/*
	 * Brings the info view back up if it is already showing.
	 */
	public void focusInfoBox(){
		if(isInfoBoxVisible())
			galaxyInfo.setVisible(true);
	}
	
	public void focusModelDialog(){
		if(isModelDialogVisible())
			modelDialog.setVisible(true);
	}

	/**
	 * Pushes galaxy properties to the info frame when it is shown, then may add a notebook entry.
	 * For example, with recording on, iteration 15 adds one (15 % 5 == 0) and iteration 16 adds
	 * nothing.
	 */
	public void updateStats(){
		if(isInfoBoxVisible())
			galaxyInfo.updateProperties( galaxy.getProperties() );
		
		if(galaxy.getIterationNumber() % ITERATIONS_PER_NOTEBOOK_STEP == 0 && GalaxSee.isRecordWhileRunning()){
			galaxy.addPreShowingNotebookEntry();
		}
	}
	
	public void updateDialogs(){
		if(isModelDialogVisible())
			modelDialog.updateSettings( galaxy );
	}

	/**
	 * Splits a loaded vector. Star elements are kept in order, each String is applied at once
	 * through setScale, and anything else is reported on the console and dropped. A null element
	 * throws at getClass.
	 */
	protected Vector getStars(Vector entries){
		Vector stars = new Vector();
		
		for(int i = 0; i < entries.size(); i++){
			Object el = entries.elementAt(i);
			
			if(el instanceof Star)
				stars.addElement( el );
			else if( el instanceof String){
				setScale(((String)el));
			} else {
				System.out.println("Element "+i+" in vector from FileIO is unsupported.  Class: "+el.getClass().toString());
			}
		}
		
		return stars;
	}
	
	/**
	 * Matches by substring, and the first hit wins in the order galactic, solar, earth, moon or
	 * planet; "solar system" selects SOLAR_SYSTEM_SCALE. Even an unknown string reloads startingZ
	 * and boundingSphere from the galaxy and resets the view, so any zoom is discarded.
	 */
	public void setScale(String scale){
		
		if(scale.indexOf("galactic") != -1)
			galaxy.setScale( Galaxy.GALACTIC_SCALE );
		else if(scale.indexOf("solar") != -1)
			galaxy.setScale( Galaxy.SOLAR_SYSTEM_SCALE );
		else if(scale.indexOf("earth") != -1)
			galaxy.setScale( Galaxy.EARTH_SUN_SCALE );
		else if(scale.indexOf("moon") != -1 || scale.indexOf("planet") != -1)
			galaxy.setScale( Galaxy.MOONS_SCALE );
		else{
			System.out.println("Cannot set a scale: "+scale);
		}
		
		startingZ = galaxy.getCameraZPosition();
		boundingSphere = galaxy.getBoundingSphere();
		
		
		updateStats();
		updateDialogs();
		getView().resetView();
	}
	
	/**
	 * Maps each constant to a string the String overload recognizes; a value matching none does
	 * nothing.
	 */
	public void setScale(int scale){
		if(scale == Galaxy.GALACTIC_SCALE)
			setScale("galactic");
		if(scale == Galaxy.SOLAR_SYSTEM_SCALE)
			setScale("solar");
		if(scale == Galaxy.EARTH_SUN_SCALE)
			setScale("earth");
		if(scale == Galaxy.MOONS_SCALE)
			setScale("moon");
	}

	/**
	 * Any string containing "in" zooms in, even if it also contains "out". For example, startingZ
	 * of -10 becomes -9 and a sphere of 50 becomes 45. A string with neither word changes nothing.
	 */
	public void setZoom(String inOut){
		if(inOut.indexOf("in") != -1 || inOut.indexOf("out") != -1){
			startingZ *= inOut.indexOf("in") != -1 ? ZOOM_IN_FACTOR : ZOOM_OUT_FACTOR;
			boundingSphere *= inOut.indexOf("in") != -1 ? ZOOM_IN_FACTOR : ZOOM_OUT_FACTOR;
			
			this.getView().resetView();
		}
	}
	
	/**
	 * Undoes every zoom step by reloading both values from the galaxy.
	 */
	public void resetZoom(){
		startingZ = galaxy.getCameraZPosition();
		boundingSphere = galaxy.getBoundingSphere();
		getView().resetView();
	}

	public boolean isDepthCueingOn() {
		return depthCueingOn;
	}

	/**
	 * When paused, one step is forced so the new shading shows. The frozen flag is set for that
	 * step only, and evolveOneStep leaves evolution off afterward.
	 */
	public void setDepthCueingOn(boolean depthCueingOn) {
		this.depthCueingOn = depthCueingOn;
		//fire repainter if not animating
		if(!isEvolving()){
			setSimulationFrozen(true);
			evolveOneStep();
			setSimulationFrozen(false);
		}
	}

	public boolean isRedshiftOn() {
		return redshiftOn;
	}

	/**
	 * Same forced single step as depth cueing, so a paused view picks up the change.
	 */
	public void setRedshiftOn(boolean redshiftOn) {
		this.redshiftOn = redshiftOn;
		//fire repainter if not animating
		if(!isEvolving()){
			setSimulationFrozen(true);
			evolveOneStep();
			setSimulationFrozen(false);
		}
	}
	
	/**
	 * Only repaints; no simulation step is taken.
	 */
	public void showHideColor(String channel, boolean hide){
		galaxy.setHiddenColor(channel, hide);
		getView().display();
	}
	
	/**
	 * An unknown name prints a message and a stack trace to the console and leaves the color
	 * unchanged.
	 */
	public void setGlobalColor(String name){
		Color newColor = Colors.getColor(name);
		
		if(newColor == null){
			System.out.println("DEV ERROR:  The color "+name+" is not understood by org.peltara.Colors.");
			
			try{
				Integer.parseInt("s");
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			return;
		}
		
		galaxy.setColor( newColor );
		// Reloads from the application's galaxy so the new point group takes each star's color.
		loadGalaxyFromVector( GalaxSee.getGalaxy().toVector() );
	}
	
	public void setBackgroundRGBA(RGBA br){
		super.setBackgroundRGBA(br);
		// Rebuilds the point group from toVector(true) once the new background is set.
		loadGalaxyFromVector( GalaxSee.getGalaxy().toVector(true) );
	}
	
	public void showHelpPage(String frameName){
		// Matching is by substring, so a name containing both "help" and "about" opens both. A
		// window already showing is not recreated.
		if(frameName.indexOf("help") != -1){
			if(helpFrame == null || !helpFrame.isShowing()){
				helpFrame = new GalaxSeeHelp("Help", GalaxSeeHelp.HELP_FRAME);
				helpFrame.setVisible(true);
			}
		}
		
		if(frameName.indexOf("about") != -1){
			if(aboutFrame == null || !aboutFrame.isShowing()){
				aboutFrame = new GalaxSeeHelp("About", GalaxSeeHelp.ABOUT_FRAME);
				aboutFrame.setVisible(true);
			}
		}
	}

	public boolean isSimulationFrozen(){
		return simulationFrozen;
	}
	
	public void setSimulationFrozen(boolean b){
		simulationFrozen = b;
	}
	
	public GalaxyTraceFrame getGalaxyTrace(){
		return galaxyTrace;
	}
	
	public void setGalaxyTrace(GalaxyTraceFrame gtf){
		galaxyTrace = gtf;
	}
	
	/*
	 * Given the current Frame, returns us the coordinates to take a picture of the galaxy
	 * in its current state.
	 */
	public Rectangle getImageBounds(){
		
		Rectangle mainAppRectangle = getMainFrame().getBounds();
		Rectangle viewerRectangle = getView().getBounds();  //so we don't clip the image into infinite darkness
		
		// Assumes the viewer is centered horizontally and sits at the bottom, with a bottom margin
		// equal to each side margin. For a frame at (100,50) sized 820x700 with an 800x600 viewer,
		// the side margin is 10, x = 110 and y = 50 + 100 - 10 = 140.
		int calculatedX = mainAppRectangle.x + (mainAppRectangle.width - viewerRectangle.width)/2;
		
		//bottom of the frame, minus the viewer height and the side margin
		int calculatedY = mainAppRectangle.y + (mainAppRectangle.height - viewerRectangle.height) - ((mainAppRectangle.width - viewerRectangle.width)/2);
		
		int calculatedWidth = viewerRectangle.width;
		int calculatedHeight = viewerRectangle.height;
		
		return new Rectangle(calculatedX, calculatedY, calculatedWidth, calculatedHeight);
	}

	public boolean isShowTrace() { return showTrace; }
	/**
	 * Either way, any showing trace frame is closed and the reference dropped. Turning tracing on
	 * also resets the view's trace window.
	 */
	public void setShowTrace(boolean s){ 
		showTrace = s; 
		
		if(s){
			if(galaxyTrace != null && galaxyTrace.isShowing()){
				galaxyTrace.setVisible(false);
				galaxyTrace.dispose();
			}
			galaxyTrace = null;
			getView().resetTraceWindow();
		}
		else{
			if(galaxyTrace != null && galaxyTrace.isShowing()){
				galaxyTrace.setVisible(false);
				galaxyTrace.dispose();
			}
			
			galaxyTrace = null;
		}
		
	}
	
	public void showSeedFrame(){
		// A new seed frame opens only when none is showing.
		if(galaxySeed == null || !galaxySeed.isShowing()){
			galaxySeed = new GalaxySeedFrame("Seed Random Number Generator");
			galaxySeed.setVisible(true);
		}
	}
	
}
