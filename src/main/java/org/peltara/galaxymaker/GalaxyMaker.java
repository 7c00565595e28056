/*
 * Builds a window that hosts a point viewer for painting groups of stars, with menus that drive
 * it. The constructor puts the viewer in the frame, builds the menus through setupUI, starts an
 * animator that keeps redrawing the viewer, and then hides the window until focus shows it. Menu
 * commands arrive in actionPerformed, which matches the command and forwards it to the viewer or
 * its point group. Brush check boxes arrive in itemStateChanged, which sets the viewer's pen.
 * Using the galaxy hands the point group's vector to the parent simulation and hides the window
 * again.
 */
package org.peltara.galaxymaker;

import com.sun.opengl.util.Animator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.graphics.Colors;
import org.peltara.gui.GalaxyMakerPrefPane;
import org.peltara.pointviewer.GalaxyMakerPointViewer;
import org.peltara.simulation.GalaxSeeSimulation;

public class GalaxyMaker extends JFrame implements ActionListener, ItemListener
{
	private static int DEFAULT_WIDTH = 640;
	private static int DEFAULT_HEIGHT = 480;
	protected GLCanvas canvas;
	protected Animator animator;
	private GalaxSeeSimulation simulation;
	private ButtonGroup brushGroup;
	private GalaxyMakerPointViewer jListener;
	private JMenuBar mBar;
	private JMenu mFile, mEdit, mBrushes, colors;
	private JMenuItem bnew, open, save, saveAs, use, copy, paste, deselect, delete, prefs, switchDir;
	private JCheckBoxMenuItem spiral, disk, sphere, cube, circle, hollow, single;
	private GalaxyMakerPrefPane prefPane;
	public GalaxyMaker(GalaxSeeSimulation parentSimulation){
		setTitle("GalaxyMaker");
		this.simulation = parentSimulation;
		GLCapabilities glCaps = new GLCapabilities();
		// Heavyweight popups let the menus draw over the native OpenGL surface, where lightweight
		// ones would be hidden behind it. It is set before setupUI creates the menus, since it
		// applies to popups made afterwards.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false); 
		jListener = new GalaxyMakerPointViewer( glCaps );
		setLocation(50, 50);
		add(jListener);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		Animator animator = new Animator(jListener);
		// Closing only hides the frame, so the same instance, its drawing and its link to the
		// simulation survive for a later focus call.
		setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
		setupUI();
		// The animator starts only after the menus exist, and nothing here stops it, so it keeps
		// driving the viewer after unfocus.
		animator.start();
		unfocus();
	}
	
	private void setupUI(){
		
		this.mBar = new JMenuBar();
		this.mFile = new JMenu("File");
		this.mEdit = new JMenu("Edit");
		this.mBrushes = new JMenu("Brushes");
		this.colors = new JMenu("Set Star Color");
		this.mBar.add(this.mFile);
		this.mBar.add(this.mEdit);
		this.mBar.add(this.mBrushes);
		this.bnew = new JMenuItem("New"); this.bnew.setActionCommand("new"); this.bnew.addActionListener(this);
		this.open = new JMenuItem("Open"); this.open.setActionCommand("open"); this.open.addActionListener(this);
		this.save = new JMenuItem("Save"); this.save.setActionCommand("save"); this.save.addActionListener(this);
		this.saveAs = new JMenuItem("Save As"); this.saveAs.setActionCommand("saveAs"); this.saveAs.addActionListener(this);
		this.use = new JMenuItem("Use this Galaxy"); this.use.setActionCommand("use"); this.use.addActionListener(this);
		this.prefs = new JMenuItem("Preferences"); this.prefs.setActionCommand("prefs"); this.prefs.addActionListener(this);
		this.deselect = new JMenuItem("Deselect"); this.deselect.setActionCommand("deselect"); this.deselect.addActionListener(this);
		this.delete = new JMenuItem("Delete"); this.delete.setActionCommand("delete"); this.delete.addActionListener(this);
		this.switchDir = new JMenuItem("Flip Rotation Direction"); this.switchDir.setActionCommand("switchdir"); this.switchDir.addActionListener(this);
		this.spiral = new JCheckBoxMenuItem("Spiral"); 
		this.disk = new JCheckBoxMenuItem("Disk");
		this.sphere = new JCheckBoxMenuItem("Sphere");
		this.cube = new JCheckBoxMenuItem("Cube");
		this.circle = new JCheckBoxMenuItem("Circle");
		this.hollow = new JCheckBoxMenuItem("Hollow Sphere");
		this.single = new JCheckBoxMenuItem("Single Star");
		
		this.mFile.add(this.bnew);
		this.mFile.add(this.open);
		this.mFile.add(this.save);
		this.mFile.add(this.saveAs);
		this.mFile.add(this.use);
		this.mEdit.add(this.deselect);
		this.mEdit.add(this.delete);
		this.mEdit.add(this.switchDir);
		this.mEdit.add(this.prefs);
		this.mEdit.add(this.colors);
		// Items are added in step with the loop index, so getItem(i) is the item just added. The
		// bound skips the last entry of S_COLORS, and actionPerformed uses the same bound, so only
		// the offered colors are ever matched.
		for (int i=0;i<Colors.S_COLORS.length-1;i++){
			this.colors.add(new JMenuItem(Colors.S_COLORS[i]));
			this.colors.getItem(i).setActionCommand(Colors.S_COLORS[i]);
			this.colors.getItem(i).addActionListener(this);
		}
				
		this.mBrushes.add(this.spiral);
		this.mBrushes.add(this.disk);
		this.mBrushes.add(this.sphere);
		this.mBrushes.add(this.cube);
		this.mBrushes.add(this.circle);
		this.mBrushes.add(this.hollow);
		this.mBrushes.add(this.single);

		// The group keeps exactly one brush checked at a time.
		this.brushGroup = new ButtonGroup();
		this.brushGroup.add(this.spiral);
		this.brushGroup.add(this.disk);
		this.brushGroup.add(this.sphere);
		this.brushGroup.add(this.cube);
		this.brushGroup.add(this.circle);
		this.brushGroup.add(this.hollow);
		this.brushGroup.add(this.single);
		
		this.mFile.addActionListener(this);
		this.mEdit.addActionListener(this);
		this.colors.addActionListener(this);
		// Item listeners are attached before the initial selection below, so that selection
		// reaches itemStateChanged.
		for (int i=0;i<this.mBrushes.getItemCount();i++){ this.mBrushes.getItem(i).addItemListener(this); }
		
		// Checking the cube fires an item event, which sets the viewer's pen to the cube shape at
		// start-up.
		this.cube.setState(true);
		
		this.setJMenuBar(this.mBar);

	}
	
	public void actionPerformed(ActionEvent e)
	{
	
		// Commands are compared by reference, so each must be the very literal passed to
		// setActionCommand in setupUI. Each matched branch returns, so the color loop at the end
		// is never reached for these commands.
		if (e.getActionCommand() == "open"){
			// The chooser starts in a gal folder at the filesystem root, and nothing is loaded if
			// the dialog is cancelled or returns no file.
			JFileChooser fd = new JFileChooser(new File(File.separator+"gal"));
			fd.setVisible(true);
			int result = fd.showOpenDialog(this);	
			if (result == JFileChooser.APPROVE_OPTION && fd.getSelectedFile() != null){
				String filename = fd.getSelectedFile().getAbsolutePath();
				jListener.getGalaxyMakerPointGroup3D().open(filename);
			}
			return;
		}
		if (e.getActionCommand() == "save"){
			// Save without a name leaves the choice of target to the point group.
			jListener.getGalaxyMakerPointGroup3D().save();
			return;
		}
		if (e.getActionCommand() == "saveAs"){
			JFileChooser fd = new JFileChooser(new File(File.separator+"gal"));
			fd.setVisible(true);
			int result = fd.showSaveDialog(this);	
			if (result == JFileChooser.APPROVE_OPTION && fd.getSelectedFile() != null){
				String filename = fd.getSelectedFile().getAbsolutePath();
				jListener.getGalaxyMakerPointGroup3D().save(filename);
			}
			return;
		}
		
		if (e.getActionCommand() == "use"){
			// The current stars go to the simulation, and the window then hides so the simulation
			// is in view again.
			this.simulation.loadGalaxyFromVector(jListener.getGalaxyMakerPointGroup3D().toVector());	
			this.unfocus();
			return;
		}
		if (e.getActionCommand() == "new"){
			this.jListener.newGal();
			return;
		}
		if (e.getActionCommand() == "prefs"){
			// A new preference pane is built on every request.
			this.prefPane = new GalaxyMakerPrefPane(this, this.jListener);
			return;
		}
		if (e.getActionCommand() == "deselect"){		
			jListener.getGalaxyMakerPointGroup3D().deselectAll();
			return;
		}
		if (e.getActionCommand() == "delete"){
			jListener.getGalaxyMakerPointGroup3D().deleteSelected();
			return;
		}
		if (e.getActionCommand() == "switchdir"){
			this.jListener.flipRotationDirection();
			return;
		}		
		// A color item's command is the color name itself, so a match passes that name on to the
		// viewer.
		for (int i=0; i<Colors.S_COLORS.length-1; i++){
			if (e.getActionCommand() == Colors.S_COLORS[i]){ jListener.setColor(Colors.S_COLORS[i]);}
		}
	}	
	/**
	 * Maps each brush item to the shape name that GXShape compares against.
	 */
	public void itemStateChanged(ItemEvent e){
		// The event state is not checked, so losing a check also calls setPen with that item's
		// shape. The resulting pen therefore depends on the order in which the group fires its
		// events.
		if(e.getSource()==this.circle) jListener.setPen(GXShape.CIRCLE);
		if(e.getSource()==this.spiral) jListener.setPen(GXShape.SPIRAL);
		if(e.getSource()==this.cube) jListener.setPen(GXShape.CUBE);
		if(e.getSource()==this.sphere) jListener.setPen(GXShape.SPHERE);
		if(e.getSource()==this.disk) jListener.setPen(GXShape.DISK);
		if(e.getSource()==this.hollow) jListener.setPen(GXShape.HOLLOW);
		if(e.getSource()==this.single) jListener.setPen(GXShape.SINGLE);
	}
	/**
	 * Shows the frame again with its drawing intact, since both closing and unfocus only hide it.
	 */
	public void focus(){ this.setVisible(true); }
	public void unfocus(){ this.setVisible(false); }
}
