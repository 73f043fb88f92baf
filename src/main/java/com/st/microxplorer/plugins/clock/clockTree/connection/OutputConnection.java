package com.st.microxplorer.plugins.clock.clockTree.connection;

import com.st.microxplorer.plugins.clock.clockTree.element.Element;

/**
 * Connection from a signal to the element it feeds, the counterpart of InputConnection. The target
 * is known by name from construction, and as an object only after setToElement.
 */
public class OutputConnection extends Connection {
	/**
	 * Name of the target element of the connection
	 */
	private String toElementName;
	
	/*
	 * Target element of the connection
	 */
	private Element toElement=null;

	/**
	 * Getter of the name of the target element
	 * @see {@link #toElementName}
	 * @return toElementName
	 */
	public String getToElementName() {
		return toElementName;
	}
	
	
	/**
	 * Getter of the target element
	 * @see {@link #toElement}
	 * @return toElement
	 */
	public Element getToElement() {
		return toElement;
	}

	
	/**
	 * Setter to set the name of the target element.
	 * @see #toElementName
	 * @param toElementName The name of the target element
	 */
	public void setToElementName(String toElementName) {
		this.toElementName = toElementName;
	}

	/**
	 * Setter to set target element
	 * @see #toElement
	 * @param toElement target element
	 */
	public void setToElement(Element toElement) {
		// Does not touch toElementName. The name and the element are kept separately.
		this.toElement = toElement;
	}
	
	/**
	 * Constructor, initialize The name of the target element and the connected signal via the Connection parent class
	 * @param toElementName The name of the target element 
	 * @param signal The connected signal
	 * @see {@link #toElementName} 
	 * @see Connection#Connection(Signal)
	 */
	public OutputConnection(String toElementName,Signal signal) {
		super(signal);
		this.toElementName = toElementName;
	}
}
