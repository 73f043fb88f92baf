/*
 * Exercises MRUList on a JMenu, with preferences under a node named with the process id so
 * parallel runs do not share entries; the node is removed after each test. Re-adding an existing
 * path moves it to the top rather than adding a copy. Adding MAX_MRU_FILES new paths pushes the
 * older ones out. A second MRUList on the same preferences rebuilds the same items, and the
 * removal check reads the stored list this way.
 */
package com.st.microxplorer.maingui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The Recent Projects list: most recent first, no duplicates, bounded, kept in the preferences,
 * and a click asks for the file to be loaded.
 */
class MRUListTest {

	private final ToolPreferences prefs = new ToolPreferences("mcu_test_mru_" + ProcessHandle.current().pid());

	@AfterEach
	void dropPrefs() throws Exception {
		prefs.prefs.removeNode();
	}

	private static List<String> items(JMenu menu) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++) {
			texts.add(menu.getItem(i).getText());
		}
		return texts;
	}

	@Test
	void mostRecentFirstWithoutDuplicatesAndBounded() {
		JMenu menu = new JMenu("Recent Projects");
		MRUList mru = new MRUList(menu, prefs);
		// An empty list leaves the menu disabled.
		assertFalse(menu.isEnabled());

		mru.addToMRUList("/p/a.ioc");
		mru.addToMRUList("/p/b.ioc");
		mru.addToMRUList("/p/c.ioc");
		mru.addToMRUList("/p/a.ioc");
		// Adding a again puts it first: the result is a, c, b, not c, b, a, a.
		assertEquals(List.of("/p/a.ioc", "/p/c.ioc", "/p/b.ioc"), items(menu));

		for (int i = 0; i < MRUList.MAX_MRU_FILES; i++) {
			mru.addToMRUList("/q/" + i + ".ioc");
		}
		List<String> shown = items(menu);
		assertEquals(MRUList.MAX_MRU_FILES, shown.size());
		assertEquals("/q/" + (MRUList.MAX_MRU_FILES - 1) + ".ioc", shown.get(0));
		assertFalse(shown.contains("/p/a.ioc"));

		// a new list (the menu bar is rebuilt at each reset) reads the same files back
		JMenu menu2 = new JMenu("Recent Projects");
		new MRUList(menu2, prefs);
		assertEquals(shown, items(menu2));
	}

	@Test
	void removedFileIsForgottenAndClickAsksToLoad() {
		JMenu menu = new JMenu("Recent Projects");
		MRUList mru = new MRUList(menu, prefs);
		mru.addToMRUList("/p/a.ioc");
		mru.addToMRUList("/p/b.ioc");
		mru.removeFromMruList("/p/a.ioc");
		assertEquals(List.of("/p/b.ioc"), items(menuOf(prefs)));

		List<String> asked = new ArrayList<String>();
		mru.addPropertyChangeListener(evt -> {
			if (evt.getSource() == mru && evt.getPropertyName().equals("Load MRUFile"))
				asked.add((String) evt.getNewValue());
		});
		menu.getItem(0).doClick();
		menu.getItem(0).doClick();
		assertEquals(List.of("/p/b.ioc", "/p/b.ioc"), asked);
	}

	private static JMenu menuOf(ToolPreferences prefs) {
		JMenu menu = new JMenu();
		new MRUList(menu, prefs);
		return menu;
	}
}
