package com.st.microxplorer.maingui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Most Recently Used project files. The list is kept in the preferences, most recent first, and
 * shown as the items of a menu. Choosing an item fires "Load MRUFile" with the file path as new
 * value.
 */
public class MRUList {

	/** Number of files kept */
	public static final int MAX_MRU_FILES = 8;
	private static final String PropertyName_MRUFileCte = "MRUList.File";

	private JMenu menu;
	private ToolPreferences prefs;
	private List<String> files = new ArrayList<String>();
	private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);

	public MRUList(JMenu menuMRU, ToolPreferences prefsAccessor) {
		menu = menuMRU;
		prefs = prefsAccessor;
		for (int i = 0; i < MAX_MRU_FILES; i++) {
			String file = prefs.readString(PropertyName_MRUFileCte + i, "");
			if (!file.isEmpty() && !files.contains(file)) {
				files.add(file);
			}
		}
		updateMenu();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		boundSupport.addPropertyChangeListener(l);
	}

	/**
	 * Put path at the head of the list; the oldest file goes when the list is full
	 */
	public void addToMRUList(String path) {
		files.remove(path);
		files.add(0, path);
		while (files.size() > MAX_MRU_FILES) {
			files.remove(files.size() - 1);
		}
		store();
	}

	public void removeFromMruList(String path) {
		if (files.remove(path)) {
			store();
		}
	}

	private void store() {
		for (int i = 0; i < MAX_MRU_FILES; i++) {
			prefs.writeString(PropertyName_MRUFileCte + i, i < files.size() ? files.get(i) : "");
		}
		updateMenu();
	}

	private void updateMenu() {
		menu.removeAll();
		for (final String file : files) {
			JMenuItem item = new JMenuItem(file);
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// old and new values differ, so the event is always delivered
					boundSupport.firePropertyChange("Load MRUFile", null, file);
				}
			});
			menu.add(item);
		}
		menu.setEnabled(!files.isEmpty());
	}
}
