/*
 * Fixed string keys under which middleware code inputs store their include list and IP data-model
 * lists for templates.
 */
package com.st.microxplorer.mcu;

public interface MiddleWareConstants {
	
	//Constants for  Inputs(data models)
	public final static String includes = "includes";
	public final static String IPdatas = "IPdatas";
	/**
	 * Used for software IP config models, while IPdatas holds the IP config models.
	 */
	public final static String SWIPdatas = "SWIPdatas";
	

}
