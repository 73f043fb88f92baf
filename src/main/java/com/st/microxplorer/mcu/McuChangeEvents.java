/*
 * Defines the string names of the MCU change events as constants. Code that raises or matches
 * these events compares the string values, which sometimes differ from the constant names. For
 * example, RESET_ALL_IPS is "disableAllPeripherals", and the values use mixed capitalization.
 */
package com.st.microxplorer.mcu;

/**
 * The McuChangeEvents interface holds the names of the MCU change events.
 */
public interface McuChangeEvents {
	static public final String SET_IP_PARAMETER = "setIPParameter";
	static public final String UPDATE_IP_PARAMETERS = "updateIPParameters";
	static public final String CONFIGURE_PIN = "configuredPin";
	static public final String CHANGE_SERVICE_OR_MIDDLEWARE = "changeServiceOrMiddleware";
	static public final String CLOSE_CONFIG = "CloseConfig";
	static public final String CHANGE_CONFIG = "changeConfig";
	static public final String START_NEWCONFIG = "startNewConfig";
	static public final String START_LOADCONFIG = "startLoadConfig";
	static public final String END_LOADCONFIG = "endLoadConfig";
	static public final String LOADCONFIG_FAILED = "loadConfigFail";
	static public final String RESET_ALL_IPS = "disableAllPeripherals";
	static public final String CHANGE_PIN = "changePin";
	static public final String CHANGE_MODE = "changeMode";
	static public final String CHANGE_KEEP_USER = "ChangeKeepUser";
	static public final String RESTORE_PINOUT = "restorePinOut";
}
