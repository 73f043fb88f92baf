package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Set;

import javax.swing.JPanel;

/**
 * View of one mode of a peripheral (or of the status of a whole peripheral) as a row of the
 * peripheral tree. Subclasses show the mode as a check box, a spinner, a combo box or a status text.
 */
public abstract class PeriphMode extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * State of the mode as shown: AVAILABLE (can be set, not set), SET, PARTLY_DISABLED (some
	 * choices conflict), FULLY_DISABLED (no choice left), NOT_ENABLED (its condition is false)
	 */
	public enum modeStatus {AVAILABLE, SET, PARTLY_DISABLED, FULLY_DISABLED, NOT_ENABLED}

	protected static Color backGroundColor = new Color(245, 245, 245);

	protected Mode mode = null;
	protected IP ip = null;
	protected IPluginColorsManager colorsMgr;
	/** false: the view shows the mode and does not change it */
	protected boolean bActionEnabled = true;

	public PeriphMode(Mode mode, IPluginColorsManager colorsMngr) {
		this.mode = mode;
		colorsMgr = colorsMngr;
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public PeriphMode(IP ip, IPluginColorsManager colorsMngr) {
		this.ip = ip;
		colorsMgr = colorsMngr;
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	/**
	 * Refresh the view from the mode
	 * @return the state shown
	 */
	public abstract modeStatus updateMode();

	/**
	 * @return why the mode (or some of its choices) cannot be set
	 */
	public abstract Set<String> getDiagnostic();

	public abstract boolean isSet();

	/**
	 * Fit the view to newWidth pixels
	 */
	public abstract void changeWidth(int newWidth);

	/**
	 * Stop listening to the view before it is dropped
	 */
	public abstract void cleanUp();

	public void enableActionsMode(boolean bSet) {
		bActionEnabled = bSet;
	}

	/**
	 * Free the mode (and its pins)
	 */
	public void disableMode() {
		mode.disable();
	}

	/**
	 * The conflicts of a tool tip, one a line, joined by "or/and"
	 */
	static String buildDiagnostic(Set<String> conflictSet) {
		return String.join("<i> or/and<br></i>", conflictSet);
	}
}
