package com.st.microxplorer.plugins.clock.clockTree.connection;

import com.st.microxplorer.plugins.clock.clockTree.element.Element;

/**
 * Represents the connection between a signal and the an element from which the signal is coming.
 * It reference the connected signal and the source element via their names. 
 * @see Signal
 * @see Connection
 * @see Element
 */
public class InputConnection extends Connection {

	/**
	 * Name of the source element of the connection
	 */
	private String fromElementName;
	/**
	 * Holds the resolved source element for fromElementName. It stays null until setFromElement is
	 * called, so callers must handle null.
	 */
	private Element fromElement =null;

	/**
	 * Parameter name to have a dynamic value for this connection frequency , it give the possibility to update the value if the  referenced parameter is changed
	 */
	private String refValue ="";
	
	/**
	 * Getter to get the the name of the source element
	 * @see {@link #fromElementName}
	 * @return The name of the source element
	 */
	public String getFromElementName() {
		return fromElementName;
	}
	
	/**
	 * Setter to set source for the current input
	 * @param fromElementName
	 */
	public void setFromElementName(String fromElementName) {
		this.fromElementName = fromElementName;
	}
	
	/**
	 * Getter of the refValue
	 * @see {@link #refValue}
	 * @return
	 */
	public String getRefValue() {
		return refValue;
	}
	
	/**
	 * Set refValue
	 * @see {@link #refValue}
	 * @param refValue
	 */
	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}
	
	/**
	 * Getter of from element
	 * @see {@link #fromElement}
	 * @return
	 */
	public Element getFromElement() {
		return fromElement;
	}
	
	/**
	 * Only the element object changes here. fromElementName is left as it is, because the name and
	 * the element are set separately.
	 */
	public void setFromElement(Element fromElement) {
		this.fromElement = fromElement;
	}

	/**
	 * Constructor, initialize the source element name and keep the reference value empty
	 * @param fromElementName {@link #fromElementName}
	 * @param signal The connected signal
	 * @see Connection#Connection(Signal)
	 */
	public InputConnection(String fromElementName,Signal signal) {
		// Signal handling lives in the Connection parent; this class adds only the source side.
		super(signal);
		this.fromElementName = fromElementName;		
	}
	
	/**
	 * Constructor, initialize the source element name and the reference value
	 * @param fromElementName {@link #fromElementName}
	 * @param signal The connected signal
	 * @param refValue Parameter name
	 * @see Connection#Connection(Signal)
	 */
	public InputConnection(String fromElementName,Signal signal,String refValue) {
		super(signal);
		this.fromElementName = fromElementName;
		// Unlike the two-argument constructor, the frequency can follow the named parameter here.
		this.refValue = refValue;
	}
}
