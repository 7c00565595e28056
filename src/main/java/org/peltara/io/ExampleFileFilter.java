package org.peltara.io;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension is one of those added, whatever their case.
 */
public class ExampleFileFilter extends FileFilter {
	private Vector<String> extensions = new Vector<String>();
	private String description = "";

	public void addExtension(String extension) {
		// Stored lower-cased so accept can compare without regard to case.
		extensions.addElement(extension.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		// Only the text after the last dot counts, so "a.tar.gz" matches "gz"; a name with no dot
		// is rejected.
		return dot != -1 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	/**
	 * The description followed by the extensions, e.g. "PNG Image (*.png)".
	 */
	public String getDescription() {
		StringBuffer sb = new StringBuffer(description + " (");
		for (int i = 0; i < extensions.size(); i++) {
			sb.append((i == 0 ? "*." : ", *.") + extensions.elementAt(i));
		}
		return sb.append(")").toString();
	}
}
