/*
 * Clock-tree multiplier whose output frequency is its input signal frequency times the selected
 * integer factor, e.g. 8 MHz with "4" gives 32 MHz. On each selection change it rebinds the
 * output, writes the second space-separated token of the new value to its RCC parameter and
 * refreshes error highlighting and labels; clearing the selection sets the output to 0.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class Multiplicator extends ArithmeticOperator {

	public boolean oldChekedState = true;
	public String lastGoodValue = "";
	private boolean first = true;

	public Multiplicator(String multipName, int posX, int posY, List listOfVals, InputConnection inputCon,
            List<OutputConnection> outputConns,  String refParamName, List refEnableParamList) {
		// Passes "X" as the operator symbol to the shared arithmetic element.
		super(multipName, "X", posX, posY, listOfVals, inputCon, outputConns, refParamName, refEnableParamList);		
	}

        
        public Multiplicator(String multipName, int posX, int posY, String refParamName, List refEnableParamList) {
                super(multipName, posX, posY, refParamName, refEnableParamList);
        }        


    /**
     * Binds immediately if a value is already selected, then keeps the binding in step with later
     * selections through the listener.
     */
    @Override
	public void initOutPutFrequency(){
		if (this.getSelectedValue() != null) {
			// Integer.parseInt requires the selected value to be a plain integer string; anything
			// else throws NumberFormatException.
			outputFrequencyProperty().bind(input.getSignal().signalFrequencyProperty()
					.multiply(Integer.parseInt(this.getSelectedValue())));
		}
		
		selectedValueProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				if (getSelectedValue() != null) {

					outputFrequencyProperty().bind(input.getSignal().signalFrequencyProperty()
							.multiply(Integer.parseInt(getSelectedValue())));
					
					// The erroneous element list is rebuilt before it is highlighted, then labels
					// are updated.
					setParameterValue(newValue.split(" ")[1]);
					mainClockTree.refreshErronousElementList();
					mainClockTree.highlightErronousElementList();
					mainClockTree.updateLabelsState();
					
					
				} else {
					// Unbinding must come first, since setting a bound property throws.
					outputFrequencyProperty().unbind();
					outputFrequencyProperty().set(0);
				}
			}
		});
	}
	
}
