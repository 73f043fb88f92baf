/*
 * A clock-tree end element that only records one input connection and registers it with the
 * parent. It computes no frequency, shows nothing, and its initOutPutFrequency and updateElement
 * do nothing.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;

import java.util.ArrayList;
import java.util.List;

public class OutputPin extends Element{
	/* input frequency of Output */
	private InputConnection input;


	public void setInput(InputConnection input) {
		this.input=input;
	}
	public InputConnection getInput() {
		return this.input;
	}
	public OutputPin(String name, int posX, int posY,InputConnection inputConn,String refParamName, List refEnableParamList) {
		// Uses the parent constructor that takes no position.
		super(name, refParamName, refEnableParamList);
		this.input=inputConn;
		// Add the input to the input connections list
		this.addInput(this.input);

	}

	@Override
	public void initOutPutFrequency(){
	}
	@Override
	public List<InputConnection> getInputsForType () {
		// Returns exactly one entry, the stored input.
		final List<InputConnection> inputsForType = new ArrayList<InputConnection>();
		inputsForType.add(this.input);
		return inputsForType;
	}

	@Override
	public void updateElement() {
	}
}
