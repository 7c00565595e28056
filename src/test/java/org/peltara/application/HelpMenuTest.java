/*
 * Opens the Help menu's help and about frames and checks their tabs and page text. pane() waits
 * for a showing GalaxSeeHelp frame with the wanted title. It then requires that no showing window
 * holds a JOptionPane, so an error raised while loading a page fails the test. text() waits until
 * a tab's editor document is non-empty before reading it.
 */
package org.peltara.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.BeforeClass;
import org.junit.Test;
import org.peltara.frames.TabbedHelpPane;

import resources.GalaxSeeHelp;

/** Job 36: the Help menu's help and about frames. */
public class HelpMenuTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		Ui.start();
	}

	/** The showing help frame of that title; no error dialog may be showing beside it. */
	private static TabbedHelpPane pane(String title) throws Exception {
		// Ui.waitFor receives null until a matching frame is showing.
		GalaxSeeHelp frame = Ui.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof GalaxSeeHelp && w.isShowing() && ((GalaxSeeHelp) w).getTitle().equals(title)) {
					return (GalaxSeeHelp) w;
				}
			}
			return null;
		});
		Ui.settle();
		for (Window w : Window.getWindows()) {
			assertTrue(!w.isShowing() || Ui.first(w, JOptionPane.class, null) == null);
		}
		return Ui.first(frame, TabbedHelpPane.class, null);
	}

	private static String text(TabbedHelpPane pane, int tab) throws Exception {
		JEditorPane page = Ui.first((java.awt.Container) pane.getComponentAt(tab), JEditorPane.class, null);
		// Page content may arrive after the frame shows, so reading waits for a non-empty
		// document.
		return Ui.waitFor(() -> page.getDocument().getLength() > 0 ? page.getDocument().getText(0, page.getDocument().getLength()) : null);
	}

	@Test
	public void helpShowsTheViewAndScalePages() throws Exception {
		Ui.clickLater("GalaxSee Help");
		TabbedHelpPane pane = pane("Help");
		// Help has two tabs, "View" and "Scale".
		assertEquals(2, pane.getTabCount());
		assertEquals("View", pane.getTitleAt(0));
		assertTrue(text(pane, 0).contains("Zoom"));
		assertEquals("Scale", pane.getTitleAt(1));
		assertTrue(text(pane, 1).contains("Solar System"));
	}

	@Test
	public void aboutShowsItsPageWithALink() throws Exception {
		Ui.clickLater("About GalaxSee");
		TabbedHelpPane pane = pane("About");
		assertEquals(1, pane.getTabCount());
		assertTrue(text(pane, 0).contains("N-body"));
		JEditorPane page = Ui.first((java.awt.Container) pane.getComponentAt(0), JEditorPane.class, null);
		ElementIterator it = new ElementIterator(page.getDocument());
		boolean link = false;
		// Walks every element of the page. Any element carrying an anchor attribute counts as a
		// link.
		for (javax.swing.text.Element e = it.first(); e != null; e = it.next()) {
			link |= e.getAttributes().getAttribute(HTML.Tag.A) != null;
		}
		// The page must be HTML and contain at least one link.
		assertTrue(page.getDocument() instanceof HTMLDocument && link);
	}
}
