package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

/**
 * The configuration states an IP plug-in reports (getConfigurationState), which the block
 * diagram shows on the IP's button.
 */
public interface ButtonStateConstants {

	/** No mode of the IP is set. */
	String NOT_USED = "NOT_USED";

	/** Every parameter has a value. */
	String CONFIGURED = "CONFIGURED";

	/** A parameter still needs a value. */
	String NOT_CONFIGURED = "NOT_CONFIGURED";

	/** A value is out of its range or list, or a check of the plug-in refused it. */
	String IN_ERROR = "Error";
}
