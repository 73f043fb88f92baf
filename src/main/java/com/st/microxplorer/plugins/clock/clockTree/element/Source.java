package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;

import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.Label;

/**
 * Base for oscillator sources. The source frequency is held in its own property, apart from the
 * output frequency.
 */
public abstract class Source extends Element implements Oscillator {

	private Label srcLabel;
	
	// the frequency for this oscillator
	private DoubleProperty sourceFrequency=new SimpleDoubleProperty();

	
	/**
	 * Constructor which call the parent class constructor
	 * @param srcName : the Source name
	 * @param posX : the X position of the element
	 * @param posY : the Y position of the element
	 * @param refParamName: name of the referenced REF parameter
	 * @param refEnableParamList: the list of parameters name which enables this element
	 */
	public Source(String srcName, int posX, int posY,String refParamName, List refEnableParamList) {
		super(srcName, posX, posY,true,true,refParamName,refEnableParamList);
	}
	public Source(String srcName,String refParamName, List refEnableParamList) {
		super(srcName,true,true,refParamName,refEnableParamList);
	}



	public double getSourceFrequency() {
		return this.sourceFrequency.get();
	}
	public void setSourceFrequency(double frequency) {
		this.sourceFrequency.set(frequency);
	}
	public DoubleProperty sourceFrequencyProperty() {
		return this.sourceFrequency;
	}
	
	
	
	/**
	 * Returns null instead of an empty list, so callers must check for null before iterating.
	 */
	@Override
	public List<InputConnection> getInputsForType() {
		return null;
	}

}
