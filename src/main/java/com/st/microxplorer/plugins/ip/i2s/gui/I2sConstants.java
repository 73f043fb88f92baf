package com.st.microxplorer.plugins.ip.i2s.gui;

/**
 * I2s Constants : names of the parameters checked against the I2S clock.
 *
 */
public interface I2sConstants {
	// Parameter List
	String Parameter_AudioFreqCte		= "AudioFreq";
	String Parameter_DataFormatCte		= "DataFormat";
	String Parameter_MCLKOutputCte		= "MCLKOutput";
	String Parameter_ClockSourceCte		= "ClockSource";
}
