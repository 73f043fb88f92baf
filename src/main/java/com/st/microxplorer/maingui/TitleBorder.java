package com.st.microxplorer.maingui;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panels that frame their sub-panels with a titled border
 */
public interface TitleBorder {
	/**
	 * Put a titled border named name around pan
	 * @param mainBorder border to set up
	 * @param pan panel to frame
	 * @param name title of the border
	 * @param bLayout true to also lay pan out vertically
	 */
	void createTitleBorder(TitledBorder mainBorder, JPanel pan, String name, boolean bLayout);
}
