/*
 * Builds one instance of each menu action around a single simulation and exposes each through a
 * public final field, so GUI code can bind menu items to shared action objects. Most actions get
 * the simulation directly. ChangeTimeStep and OpenGalaxySetupDialog take no argument and reach the
 * galaxy and simulation through GalaxSee's static accessors when fired. RunSimulation and
 * StepSimulation also receive this object as their GUIController, so the controller callbacks they
 * invoke are the ones declared at the bottom.
 */
package org.peltara.actions;

import org.peltara.gui.GUIController;
import org.peltara.simulation.GalaxSeeSimulation;
import org.peltara.simulation.JoglPointSimulation;

public class Actions implements GUIController {
	public final OpenSavedSimulationState openSavedSimulationState;
	public final CloseSimulation closeSimulation;
	public final SaveSimulationState saveSimulationState;
	public final SaveSimulationStateAs saveSimulationStateAs;
	public final SaveViewerImageAs saveViewerImageAs;
	public final ExitApplication exitApplication;
	public final ToggleShowHideBox toggleShowHideBox;
	public final ToggleShowHideTrace toggleShowHideTrace;
	public final ToggleRedShift toggleRedShift;
	public final ToggleDepthCueing toggleDepthCueing;
	public final ToggleWhiteBlackBackground toggleWhiteBlackBackground;
	public final ShowSeedFrame showSeed;
	public final CreateNewGalaxyOrResetView createNewGalaxy;
	public final RunSimulation runSimulation;
	public final PauseSimulation pauseSimulation;
	public final StepSimulation stepSimulation;
	public final AnimationSpeed animationSpeed;
	public final SetStarSize setStarSize;
	public final SetGlobalColor setGlobalColor;
	public final HideShowColor hideShowColor;
	public final ToggleShowHideInfoBox showInfo;
	public final ChangeTimeStep changeTimeStep;
	public final ToggleShowHideList toggleShowHideList;
	public final OpenGalaxySetupDialog openGalaxySetupDialog;
	public final OpenModelSettingsDialog openModelSettingsDialog;
	public final SetScale setScale;
	public final Zoom zoomInOut;
	public final ShowHelp galaxyHelp;

	/**
	 * The simulation must also be a GalaxSeeSimulation: many actions are built from a cast of it,
	 * and any other JoglPointSimulation throws ClassCastException here, before any field is
	 * assigned for use.
	 */
	public Actions(JoglPointSimulation simulation) {
		this.openSavedSimulationState = new OpenSavedSimulationState(simulation);
		this.closeSimulation = new CloseSimulation(simulation);
		this.saveSimulationState = new SaveSimulationState(simulation);
		this.saveSimulationStateAs = new SaveSimulationStateAs(simulation);
		this.saveViewerImageAs = new SaveViewerImageAs(simulation);
		this.exitApplication = new ExitApplication(simulation);
		this.toggleShowHideBox = new ToggleShowHideBox(simulation);
		this.toggleShowHideTrace = new ToggleShowHideTrace((GalaxSeeSimulation)simulation);
		this.toggleWhiteBlackBackground = new ToggleWhiteBlackBackground(simulation);
		this.toggleRedShift = new ToggleRedShift((GalaxSeeSimulation)simulation);
		this.toggleDepthCueing = new ToggleDepthCueing((GalaxSeeSimulation)simulation);
		this.showSeed = new ShowSeedFrame((GalaxSeeSimulation)simulation);
		this.createNewGalaxy = new CreateNewGalaxyOrResetView((GalaxSeeSimulation)simulation);
		// This object is handed over as the controller, so RunSimulation's resetSimulation call
		// goes to the override below.
		this.runSimulation = new RunSimulation(simulation, this);
		this.pauseSimulation = new PauseSimulation(simulation);
		this.stepSimulation = new StepSimulation(simulation, this);
		this.animationSpeed = new AnimationSpeed(simulation);
		this.setGlobalColor = new SetGlobalColor((GalaxSeeSimulation)simulation);
		this.hideShowColor = new HideShowColor((GalaxSeeSimulation)simulation);
		this.setStarSize = new SetStarSize(simulation);
		// No simulation argument: the action looks up the galaxy and simulation through GalaxSee
		// each time it fires.
		this.changeTimeStep = new ChangeTimeStep();
		this.showInfo = new ToggleShowHideInfoBox((GalaxSeeSimulation)simulation);
		this.toggleShowHideList = new ToggleShowHideList((GalaxSeeSimulation)simulation);
		// Its dialog is created now, with whatever GalaxSee.getMainFrame() returns while this
		// constructor runs as its owner.
		this.openGalaxySetupDialog = new OpenGalaxySetupDialog();
		this.openModelSettingsDialog = new OpenModelSettingsDialog((GalaxSeeSimulation)simulation);
		this.setScale = new SetScale((GalaxSeeSimulation)simulation);
		this.zoomInOut = new Zoom((GalaxSeeSimulation)simulation);
		this.galaxyHelp = new ShowHelp((GalaxSeeSimulation)simulation);
	}

	@Override
	public void evolveOneStep() {
	}

	@Override
	public void resetSimulation() {
	}

	@Override
	public void run() {
	}
}
