package com.st.microxplorer.maingui;

import java.awt.event.ActionEvent;

/**
 * Callback that action objects use to hand a triggered menu item or button to its owner.
 */
public interface DoAction {
	/**
	 * Perform action requested by user
	 * @param nameID  action name (item menu or button)
	 * @param e event that called the action
	 */
	void doAction(String nameID, ActionEvent e);
}
