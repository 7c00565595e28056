package org.peltara.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
* MenuCreator - Creates and maintains a menu bar that can then be attached to
* any JFrame.
* 
* Handy construction tools/methods include (sub)menu, menu item, and separator
* creation.  Also allows multiple ActionListeners to be added to the menu and
* have them notified of any menu item's button press
*
*/
public class MenuCreator extends JMenuBar implements ActionListener {
	/**
	 * Every item built here reports to this bar, which forwards each event to all registered
	 * listeners.
	 */
	private static final long serialVersionUID = -2245754191497395604L;
	private Vector<ActionListener> actionListeners = null; // Receives all action events from menu items
	
	/** CONSTRUCTOR
	* MenuCreator - Creates an empty menu bar with no items
	*/
	public MenuCreator() {
		actionListeners = new Vector<ActionListener>();
		// Makes the bar paint its own background.
		setOpaque(true);
		
		// These lines enable this menu system to be viewed in OS X's "global" menu bar at the top of the screen
		System.setProperty("apple.laf.useScreenMenuBar", "true");
	}
	
	/** CONSTRUCTOR
	* MenuCreator - Creates an empty menu bar with no items
	* @param ActionListener al - An actionListener to add to this menu bar
	*/
	public MenuCreator(ActionListener al) {
		// Runs the no-argument constructor first, so the listener vector exists before the
		// listener is added.
		this();
		addActionListener(al);
	}
	
	/** addSubMenu
	* addSubMenu - Creates a menu, Optionally takes a mnemonic and adds created
	* menu to the parent menu, or to this menu bar if the parent is null
	* @param JMenu parent - (Optional) Menu that will contain the new menu
	* @param String name - Name of the new menu
	* @param Integer nnemonic - (Optional) Mnemonic for this menu
	* @return JMenu - The new menu created
	*/
	public JMenu addSubMenu(JMenu parent, String name, Integer mnemonic) {
		JMenu newMenu = new JMenu(name);
		// A null mnemonic leaves the menu without one.
		if (mnemonic != null)
			newMenu.setMnemonic(mnemonic);
		// A null parent makes the new menu a top-level entry on this bar.
		if (parent == null)
			add(newMenu);
		else
			parent.add(newMenu);
		return newMenu;
	}
	
	/** addMenu
	* addMenu - Creates a menu, Optionally takes a mnemonic and adds created
	* menu to this menu bar
	* @param String name - Name of the new menu
	* @param Integer nnemonic - (Optional) Mnemonic for this menu
	* @return JMenu - The new menu created
	*/
	public JMenu addMenu(String name, Integer mnemonic) {
		return addSubMenu(null, name, mnemonic);
	}
	
	/** addMenuItem
	* addMenuItem - Adds a menu item to a menu or a submenu.	*/
	public void addMenuItem(JMenu parentMenu, String text, boolean isCheckbox, Integer mnemonic,
			Integer accelerator, Integer modifier_mask) {
		// The item's action events route through this bar's actionPerformed, not to listeners
		// directly.
		JMenuItem menuItem;
		if (isCheckbox)
			menuItem = new JCheckBoxMenuItem(text);
		else
			menuItem = new JMenuItem(text);
		menuItem.addActionListener(this);
		
		if (mnemonic != null)
			menuItem.setMnemonic(mnemonic);
		if (accelerator != null) {
			// accelerator is a KeyEvent VK_ code. A null modifier_mask becomes 0, so the key works
			// alone.
			int accel = accelerator;
			int modifier = (modifier_mask != null)? modifier_mask : 0;
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accel, modifier));
		}
		// parentMenu must not be null, or add throws NullPointerException.
		parentMenu.add(menuItem);
	}
	
	/** addNewRadioMenuItem
	* addNewRadioMenuItem - Adds a new radio menu item to an existing menu.
	* It starts a new RadioGroupItem, which ties other radiomenuitems
	* together in terms of toggling all (except one).
	* @param JMenu parentMenu - The menu that will contain this radio menu item
	*							Cannot be null
	* @param String text - The label on the menu item
	* @param Integer mnemonic - (Optional) The mnemonic for the item, in the
	*							form of the KeyEvent VK_ variable, such as:
	*							KeyEvent.VK_I
	* @param Integer accelerator - (Optional) The accelerator for this menu item
	*								The 2nd and last parameter are exactly like
	*								the top parameters when it comes to specifying
	*								the meaning behind: 'mnemonic' and 'accelerator'
	* @param Integer modifier_mask - (Optional) The modifying mask used in addition
	*								to the above 2 params to trigger a menu item,
	*								such as shift or ctrl
	@return A newly created ButtonGroup that should be passed to 'addRadioMenuItem'
	*/
	public ButtonGroup addNewRadioMenuItem(JMenu parentMenu, String text, Integer mnemonic,
			Integer accelerator, Integer modifier_mask) {
		
		// The first item of a new group is left unselected; use the ButtonGroup returned here for
		// the rest of the group.
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(text);
		menuItem.addActionListener(this);
		
		if (mnemonic != null)
			menuItem.setMnemonic(mnemonic);
		if (accelerator != null) {
			int accel = accelerator;
			int modifier = (modifier_mask != null)? modifier_mask : 0;
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accel, modifier));
		}
		parentMenu.add(menuItem);
		
		ButtonGroup group = new ButtonGroup();
		group.add(menuItem);
		
		return group; // Pass this to 'addRadioMenuItem'
	}
	
	/**
	 * Adds an item to an existing ButtonGroup, optionally selecting it.
	 */
	public void addRadioMenuItem(ButtonGroup group, JMenu parentMenu, String text,
									Integer mnemonic, Integer accelerator, Integer modifier_mask,
									boolean isSelected) {
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(text);
		menuItem.addActionListener(this);
		if (mnemonic != null)
			menuItem.setMnemonic(mnemonic);
		if (accelerator != null) {
			int accel = accelerator;
			int modifier = (modifier_mask != null)? modifier_mask : 0;
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accel, modifier));
		}
		parentMenu.add(menuItem);
		group.add(menuItem);
		
		// Selecting here after joining the group deselects any other item in it. setSelected fires
		// no ActionEvent, so listeners are not told of this initial choice.
		menuItem.setSelected(isSelected);
	}
	
	/** addRadioMenuItem
	* addRadioMenuItem - Adds a radio menu item to an existing menu.
	* @param Via param 1 - param 6: see 'addNewRadioMenuItem(...)'
	*/
	public void addRadioMenuItem(ButtonGroup group, JMenu parentMenu, String text,
			Integer mnemonic, Integer accelerator, Integer modifier_mask) {
		addRadioMenuItem(group, parentMenu, text, mnemonic, accelerator, modifier_mask, false);
	}
	
	/** addMenuItem
	* addMenuItem - Adds a menu item to a menu or a submenu, with an optional
	* mnemonic and accelerator; the accelerator uses the Ctrl modifier.
	*/
	public void addMenuItem(JMenu parentMenu, String text, boolean isCheckbox, Integer mnemonic,
			Integer accelerator) {
		// 2 is the value of InputEvent.CTRL_MASK, so the accelerator needs Ctrl rather than the
		// platform menu key.
		addMenuItem(parentMenu, text, isCheckbox, mnemonic, accelerator, new Integer(2)); // 2 = Ctrl Key
	}
	
	/** addMenuItem
	* addMenuItem - Adds a menu item to a menu or a submenu, without mnemonic
	* or accelerator.
	*/
	public void addMenuItem(JMenu parent, String text, boolean isCheckbox) {
		// With no accelerator given, the null modifier is never read.
		addMenuItem(parent, text, isCheckbox, null, null, null);
	}
	
	/** addMenuItem
	* addMenuItem - Adds a plain menu item to a menu or a submenu, without
	* mnemonic or accelerator.
	*/
	public void addMenuItem(JMenu parent, String text) {
		addMenuItem(parent, text, false, null, null, null);
	}
	
	/** addSeparator
	* addSeparator - Place a line in between menu items
	*/
	public void addSeparator(JMenu parent) {
		parent.addSeparator();
	}
	
	/** addActionListener
	* addActionListener - Use this when constructing the menu. The two ways
	* to add an actionListener are through the constructor or this method	*/
	public void addActionListener(ActionListener al) {
		// A null listener is reported but still stored; dispatch then throws NullPointerException
		// when the loop reaches it.
		if (al == null) System.out.println("NULL ACTION LISTENER");
		if (actionListeners == null) System.out.println("NULL Vector");
		actionListeners.addElement(al);
	}
	
	/** addMenuItem
	* addMenuItem - Adds a menu item to a menu or a submenu. A checkbox item
	* starts with the given selection state. Takes all or none of
	* the optional parameters, such as the mnemonic of a menu item, an
	* accelerator, and the modifier mask for building the accelerator.
	*/
	public void addMenuItem(JMenu parentMenu, String text, boolean isCheckbox, boolean initiallySelected,
			Integer mnemonic, Integer accelerator, Integer modifier_mask) {
		// Same as the six-argument version, except a checkbox item starts in the given state.
		// initiallySelected is ignored for plain items.
		JMenuItem menuItem;
		if (isCheckbox) {
			menuItem = new JCheckBoxMenuItem(text);
			// Set before this bar is added as listener, and setSelected fires no ActionEvent
			// anyway.
			menuItem.setSelected(initiallySelected);
		} else
			menuItem = new JMenuItem(text);
		menuItem.addActionListener(this);
		
		if (mnemonic != null)
			menuItem.setMnemonic(mnemonic);
		if (accelerator != null) {
			int accel = accelerator;
			int modifier = (modifier_mask != null)? modifier_mask : 0;
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accel, modifier));
		}
		parentMenu.add(menuItem);
	}
	
	/** actionPerformed
	* actionPerformed - This event should NOT be listened to elsewhere.
	* MenuCreator acts as a delegate to the ActionListener components added
	* @param ActionEvent e - The event generated by some menu button press
	*/
	public void actionPerformed(ActionEvent e) {
		if (actionListeners != null){
			// Listeners run in the order they were added, and one added twice runs twice. An
			// exception in one stops the rest from hearing the event.
			for (int i = 0; i < actionListeners.size(); i++) {
				actionListeners.elementAt(i).actionPerformed(e);
			}
		} else {
			System.out.println("DEV ERROR MenuCreator: No ActionListener to notify.");
		}
	}
}
