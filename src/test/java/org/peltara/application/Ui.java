package org.peltara.application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a person would: builds the main window as main does, fires menu items
 * through the menu bar's own dispatch, and answers the dialogs and file choosers that open.
 */
public class Ui {
	/**
	 * Builds the main window on the event thread and waits, so the frame, view and simulation
	 * exist once this returns.
	 */
	public static void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> new GalaxSee());
	}

	/** Runs on the event thread and waits for it, as a menu handler runs. */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static JMenuItem item(JMenuBar bar, String label, int nth) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			// The count starts afresh in each top-level menu, so nth picks among same-text items
			// under one menu and its submenus.
			JMenuItem found = find(bar.getMenu(i), label, new int[] { nth });
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	private static JMenuItem find(JMenu menu, String label, int[] nth) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem found = find((JMenu) c, label, nth);
				if (found != null) {
					return found;
				}
			}
			else if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label) && nth[0]-- == 0) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	public static JMenuItem item(String label) {
		return item(GalaxSee.getMainFrame().getJMenuBar(), label, 0);
	}

	/** Fires the item and waits for its handler to finish. */
	public static void click(JMenuItem item) throws Exception {
		onEdt(() -> item.doClick(0));
	}

	public static void click(String label) throws Exception {
		click(item(label));
	}

	/** Fires the item without waiting, for handlers that open a modal dialog. */
	public static void clickLater(JMenuItem item) {
		SwingUtilities.invokeLater(() -> item.doClick(0));
	}

	public static void clickLater(String label) {
		clickLater(item(label));
	}

	/**
	 * Polls the probe on the event thread every 50 ms for up to 15 s. Null and Boolean.FALSE both
	 * mean "not yet"; any other value, Boolean.TRUE included, is returned as it is.
	 */
	public static <T> T waitFor(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			T[] result = (T[]) new Object[1];
			onEdt(() -> {
				try {
					Object value = probe.call();
					result[0] = (T) (Boolean.FALSE.equals(value) ? null : value);
				}
				catch (Exception e) {
					// Wrapped because the Runnable cannot throw a checked exception; it then fails
					// the invokeAndWait call on the test thread.
					throw new RuntimeException(e);
				}
			});
			if (result[0] != null) {
				return result[0];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The showing window that holds a component of the given kind, and a button of that text. */
	public static Window window(Class<?> holding, String buttonText) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && first(w, holding, null) != null && (buttonText == null || first(w, JButton.class, buttonText) != null)) {
					return w;
				}
			}
			return null;
		});
	}

	public static <T> T first(Container in, Class<T> kind, String text) {
		for (Component c : in.getComponents()) {
			// When text is given, kind must be an AbstractButton type, since the match casts to
			// it. The search is depth first in component order, and it does not look inside a
			// match.
			if (kind.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return kind.cast(c);
			}
			if (c instanceof Container) {
				T found = first((Container) c, kind, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the button of that text in the showing dialog that has one. */
	public static void answer(String buttonText) throws Exception {
		JButton b = first(window(JButton.class, buttonText), JButton.class, buttonText);
		// Pressed later and not waited for, because the press may close a modal dialog or open
		// another, and its handler then blocks.
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/** Chooses the file in the showing file chooser and approves it. */
	public static void choose(File file) throws Exception {
		JFileChooser chooser = first(window(JFileChooser.class, null), JFileChooser.class, null);
		// Set and approved on the event thread, later, so the chooser's blocking show call can
		// return.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Lets queued events, and a dialog's closing, run. */
	public static void settle() throws Exception {
		// Several rounds of sleeping and then draining the queue, so that events queued by earlier
		// events also get to run.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(40);
			onEdt(() -> { });
		}
	}
}
