/*
 * Clock source reporting whether it is enabled; multiplexers disable radios fed by disabled ones.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

public interface Oscillator {
	
	public boolean isEnabledOscillator();
	
}
