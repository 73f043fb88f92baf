package com.st.microxplorer.plugins.clock.clockTree.connection;

/**
 * Common part of the input and output connections: the signal they carry. The same Signal object
 * is shared by the emitting element's output and the receiving elements' inputs.
 * @see InputConnection
 * @see OutputConnection
 */
public class Connection {

	/**
	 * The connected signal
	 */
	protected Signal signal;

	/**
	 * @param signal the connected signal
	 */
	public Connection(Signal signal) {
		this.signal = signal;
	}

	public Signal getSignal() {
		return signal;
	}
}
