/*
 * Base for point simulations. The constructor creates a point viewer with the given background and
 * a simulator that drives it under a frame-rate cap, and most methods forward to one of those two.
 * Subclasses supply the file, close, exit and reset actions. The renderer, creator and evolver
 * setters store a shared default and push it into the point groups already in the view; groups
 * added later are not touched by these setters.
 */
package org.peltara.simulation;

import java.util.ArrayList;

import javax.swing.JFrame;

import org.peltara.geometry.PointGroupCreator3D;
import org.peltara.geometry.dynamic.PointGroupEvolver3D;
import org.peltara.graphics.RGBA;
import org.peltara.pointviewer.JoglEvolvablePointGroup3D;
import org.peltara.pointviewer.JoglEvolvablePointViewer;
import org.peltara.pointviewer.JoglPointRenderer3D;
import org.peltara.simulator.JoglSimulator;

public abstract class JoglPointSimulation {
	
	private JFrame mainFrame;
	protected JoglEvolvablePointViewer view;
	private SimulatedSystemInitializer simulatedSystemInitializer;
	private JoglSimulator simulator;
	private JoglPointRenderer3D universalRenderer;
	private PointGroupCreator3D universalPointGroupCreator;
	private PointGroupEvolver3D universalPointGroupEvolver;
	
	public JoglPointSimulation(int maxFramesPerSecond, RGBA backgroundRGBA) {
		this.view = new JoglEvolvablePointViewer(backgroundRGBA);
		simulator = new JoglSimulator(this.view, maxFramesPerSecond);
	}
	
	public void addJoglEvolvablePointGroup3D(JoglEvolvablePointGroup3D joglEvolvablePointGroup3D){
		getView().addJoglEvolvablePointGroup(joglEvolvablePointGroup3D);
	}
	
	/**
	 * Delegates to the initializer, which must have been set through setSimulatedSystemInitializer
	 * first.
	 */
	public void initialize(){
		simulatedSystemInitializer.initialize();
	}
	
	public void run() {		
		simulator.run();
	}
	
	public void pause() {
		simulator.pause();		
	}
	
	/**
	 * Stops evolution and the simulator before the subclass resets its system, then repaints the
	 * reset state.
	 */
	public void reset() {
		this.view.setEvolving(false);
		simulator.pause();
		resetSimulatedSystem();
		view.display();
	}
	
	//for evolving only one step of the model when the simulator is not evolving
	public void evolveOneStep(){
		// Advances the view one step, then leaves evolution off so a paused simulation stays
		// paused.
		view.step();
		view.setEvolving(false);
	}
	
	public void setMaxFramesPerSecond(int refreshRate){
		simulator.setMaxFramesPerSecond(refreshRate);
	}
	
	public int getMaxFramesPerSecond(){
		return simulator.getMaxFramesPerSecond();
	}
	
	public void setBackgroundRGBA(RGBA rgba){
		view.setBackgroundRGBA(rgba);
	}
	
	public RGBA getBackgroundRGBA(){
		return view.getBackgroundRGBA();
	}
	
	/**
	 * Replaces only the view reference; the simulator keeps the viewer it was built with in the
	 * constructor.
	 */
	protected void setView(JoglEvolvablePointViewer view){
		this.view = view;
	}
	
	public JoglEvolvablePointViewer getView() {
		return view;
	}
	
	public void setSimulatedSystemInitializer(SimulatedSystemInitializer simulatedSystemInitializer) {
		this.simulatedSystemInitializer = simulatedSystemInitializer;
	}
	
	public SimulatedSystemInitializer getSimulatedSystemInitializer() {
		return this.simulatedSystemInitializer;
	}
	
	public abstract void resetSimulatedSystem();
	
	public void setEvolving(boolean e){
		getView().setEvolving(e);
	}
	
	public boolean isEvolving(){
		return getView().isEvolving();
	}
	
	public void display(){
		getView().display();
	}
	
	public void setShowingBox(boolean showingBox) {
		getView().setShowingBox(showingBox);		
	}
	
	public boolean isShowingBox(){
		return getView().isShowingBox();
	}
	
	public void setMainFrame(JFrame mainFrame){
		this.mainFrame = mainFrame;
	}
	
	public JFrame getMainFrame(){
		return this.mainFrame;
	}
	
	public abstract void saveViewerImageAs();
	
	public abstract void saveState();
	
	public abstract void saveStateAs();
	
	public abstract void openSavedState();
	
	public abstract void closeSimulation();
	
	public abstract void exitApplication();
	
	public void removeAllViewablePointGroups() {
		getView().removeAllViewablePointGroups();		
	}
		
	public ArrayList<JoglEvolvablePointGroup3D> getAllJoglEvolvablePointGroups(){
		return getView().getJoglEvolvablePointGroups();
	}
	
	public void addJoglEvolvablePointGroup(JoglEvolvablePointGroup3D group){
		getView().addJoglEvolvablePointGroup(group);
	}

	/**
	 * Applies the renderer to every group now in the view. A null value is stored but not pushed,
	 * so existing groups keep their previous renderer.
	 */
	public void setUniversalRenderer(JoglPointRenderer3D universalRenderer) {
		this.universalRenderer = universalRenderer;
		if(this.universalRenderer != null) {
			ArrayList<JoglEvolvablePointGroup3D> allEvolvablePointGroups = getView().getJoglEvolvablePointGroups();
			for(JoglEvolvablePointGroup3D group : allEvolvablePointGroups){
				group.setShapeRenderer(this.universalRenderer);
			}
		}
	}

	public JoglPointRenderer3D getUniversalRenderer() {
		return universalRenderer;
	}

	public void setUniversalPointGroupCreator(
			PointGroupCreator3D universalPointGroupCreator) {
		this.universalPointGroupCreator = universalPointGroupCreator;
		// Same rule as the renderer: only a non-null creator is pushed to the existing groups.
		if(this.universalPointGroupCreator != null) {
			ArrayList<JoglEvolvablePointGroup3D> allEvolvablePointGroups = getView().getJoglEvolvablePointGroups();
			for(JoglEvolvablePointGroup3D group : allEvolvablePointGroups){
				group.setPointGroupCreator(this.universalPointGroupCreator);
			}
		}
	}

	public PointGroupCreator3D getUniversalPointGroupCreator() {
		return universalPointGroupCreator;
	}

	public void setUniversalPointGroupEvolver(
			PointGroupEvolver3D universalPointGroupEvolver) {
		this.universalPointGroupEvolver = universalPointGroupEvolver;
		// Same rule again for the evolver.
		if(this.universalPointGroupEvolver != null) {
			ArrayList<JoglEvolvablePointGroup3D> allEvolvablePointGroups = getView().getJoglEvolvablePointGroups();
			for(JoglEvolvablePointGroup3D group : allEvolvablePointGroups){
				group.setPointGroupEvolver(this.universalPointGroupEvolver);
			}
		}
	}

	public PointGroupEvolver3D getUniversalPointGroupEvolver() {
		return universalPointGroupEvolver;
	}
	
	/**
	 * Same effect as setMaxFramesPerSecond.
	 */
	public void setMaxAnimationSpeed(int maxFramesPerSecond){
		simulator.setMaxFramesPerSecond(maxFramesPerSecond);
	}
}
