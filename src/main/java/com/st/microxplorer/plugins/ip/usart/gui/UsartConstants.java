package com.st.microxplorer.plugins.ip.usart.gui;

/**
 * Usart Constants to verify BaudRate values or Prescaler values.
 *
 */
public interface UsartConstants {
    // Mode code
	String Mode_AsynchronousCte			= "Asynchronous";
	String Mode_SychronousCte			= "Synchronous";
	
	String Mode_IdDACte					= "IrDA";
	String Mode_SmartCardWithClockCte	= "SmartCard_With_Clock";

	// Parameter List
	String Parameter_BaudRateCte	= "BaudRate";
	String Parameter_OverSamplingCte 	= "OverSampling";
	String Parameter_PrescalerCte	= "Prescaler";
	String Parameter_CalcSpeedCte = "CalculateSpeed";

	/**
	 * These are the bounds of the integer part of the baud-rate divider. verificationBaudRate uses
	 * the same limits as the literals 1.0 and 4095.0.
	 */
	int Mantissa_MaximumCte		= 4095;
	int Mantissa_MinimumCte		= 1;

	// Percent
	int ErrorPercent_MaximumCte	= 1; // percent : % (accept Error)

	/**
	 * This is the upper bound for the SmartCard output clock, which is clock / (2 × Prescaler).
	 */
	double SmartCardClock_MaximumCte = 4.0*1000*1000; // 4 MHz expressed in Hz
}
