/*
 * Displays the frequency on its single input connection in a centred, disabled text field and
 * copies it into an RCC parameter. The constructor builds the HBox and text field from the
 * parameter's current display value. It also adds listeners on the checked-constraints and enabled
 * properties; on the JavaFX thread these toggle the "textError" and "text-fieldDisable" style
 * classes and refresh the tooltip. initOutPutFrequency binds the output frequency to the input
 * signal and, on each later change, writes the parameter and reformats the text. setParameterValue
 * writes only when the numeric value changes, then runs checkDependencies.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.utils.TextFormat;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;

public class Output extends Element {
	/* ---------- Members declaration ---------- */
	/* input frequency of Output */
	private InputConnection input;	
	/* Frequency value display on SysClock rectangle */
	protected  TextField outPutFreqDisplay;
	Tooltip tooltip;
	HBox hbox;
	/**
	 * Fetched from the Mcu singleton when each Output is created; every parameter read and write
	 * in this class goes through it.
	 */
	private RCCService rcc= Mcu.getMcu().getRCCService();
	
	public void setInput(InputConnection input) {
		this.input=input;
	}
	public InputConnection getInput() {
		return this.input;
	}
	/**
	 * Method to configure the output frequency
	 * @param outPutFreqVal : the new output frequency
	 */
	public void setOutPutFreq(double outPutFreqVal) {
		// Writes the raw double with a leading space and no TextFormat formatting; the next
		// frequency change replaces it with formatted text.
		outPutFreqDisplay.setText(" "  +outPutFreqVal);
	}
	
	
	public Output(String name, int posX, int posY,InputConnection inputConn,String refParamName, List refEnableParamList) {
		super(name, posX, posY,true,refParamName,refEnableParamList);

		// Stored before addInput so that getInput, getInputsForType and the parent's input list
		// all refer to the same connection.
		this.input=inputConn;
		// Add the input to the input connections list
		this.addInput(this.input);

		isActiveField=true;
		this.tooltip = new Tooltip();
		this.hbox = new HBox();
		/* update the frequency parameter */
		rcc.getRefParameter(this.refParameterName);	
		/* set the default value */
		this.outPutFreqDisplay =  new TextField (TextFormat.getFromattedText(this.getParameterDisplayValue()));

		this.hbox.setLayoutX(this.getPositionX());
		this.hbox.setLayoutY(this.getPositionY());
		this.hbox.setPrefHeight(24);
		this.hbox.setPrefWidth(60);
		Tooltip.install(this.hbox, tooltip);
		this.outPutFreqDisplay.setPrefHeight(24);
		this.outPutFreqDisplay.setPrefWidth(60);
		TooltipHelper.configureTooltip(this,tooltip);

		this.hbox.getChildren().add(this.outPutFreqDisplay);
		this.outPutFreqDisplay.setAlignment(Pos.CENTER);
		// Queued on the JavaFX application thread, like every style and tooltip change below.
		Platform.runLater( new Runnable() {
			public void run() {

				outPutFreqDisplay.setDisable(true);
			}
		});    
		
		this.chekedConstraints.addListener(new ChangeListener<Boolean>() { 
			// listen the checked Constraints property to update element rectangle
			public void changed(ObservableValue<? extends Boolean> ov,   Boolean oldValue, Boolean newValue) { 
				// A passed check removes the error style; a failed one adds it, and the tooltip is
				// rebuilt either way so it reflects the new state.
				if(newValue==true) {	  
					Platform.runLater( new Runnable() {
						public void run() {

							outPutFreqDisplay.getStyleClass().remove("textError");
							TooltipHelper.configureTooltip(Output.this,tooltip);
						}
					});  
					if(enabledProperty.get()==false) {
						Platform.runLater( new Runnable() {
							public void run() {
								TooltipHelper.configureTooltip(Output.this,tooltip);
							}
						});  
					}

				}
				else {
					Platform.runLater( new Runnable() {
						public void run() {
							outPutFreqDisplay.getStyleClass().add("textError");
							TooltipHelper.configureTooltip(Output.this,tooltip);
						}
					});  
				}	
			}

		});
		this.enabledProperty.addListener(new ChangeListener<Boolean>() { 
			// listen the enabled property to update element rectangle
			public void changed(ObservableValue<? extends Boolean> ov,   Boolean oldValue, Boolean newValue) { 
				// Enabling removes the disabled style class and disabling adds it, each followed
				// by a tooltip refresh.
				if(newValue==true) {	
					Platform.runLater( new Runnable() {
						public void run() {
							outPutFreqDisplay.getStyleClass().remove("text-fieldDisable");
							TooltipHelper.configureTooltip(Output.this,tooltip);
						}
					});   
				}
				else {
					Platform.runLater( new Runnable() {
						public void run() {
							outPutFreqDisplay.getStyleClass().add("text-fieldDisable");
							TooltipHelper.configureTooltip(Output.this,tooltip);
						}
					});   
				}	
			}

		});
		// Only the HBox is added as this element's child; the text field sits inside it.
		this.getChildren().add(this.hbox);
	}
	
	
	public  Output (String name, int posX, int posY,InputConnection inputConn,List<OutputConnection> outputConns,String refParamName, List refEnableParamList)  {
		this(name, posX,  posY,inputConn,refParamName,refEnableParamList);

		if (outputConns != null) {        
			// The list is copied, so later changes to the caller's list do not reach this element;
			// with null, outputs keeps what the parent set.
			this.outputs = new ArrayList<OutputConnection>(outputConns);
		}
	}

	@Override
	public void initOutPutFrequency() {
		// initialize the output frequency to the input of sysclock
		this.setOutputFrequency(input.getSignal().getSignalFrequency());
		/* bind the output frequency property of sysclk to the signal frequency of the input connection */
		this.outputFrequencyProperty().bind(this.input.getSignal().signalFrequencyProperty());
		// the input may already carry its final frequency, which the listener below would miss
		setParameterValue(Double.toString(getOutputFrequency()));
		/* update the frequency displayed */
		this.outPutFreqDisplay.textProperty().setValue(TextFormat.getFromattedText(this.getParameterDisplayValue())); 
		// Fires only on changes after binding, which is why the current value is written just
		// above.
		this.outputFrequencyProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> Ov, Number oldValue, Number newValue) {
				/* set the parameter value */
				setParameterValue(newValue.toString());
				/* update the frequency displayed */
				outPutFreqDisplay.textProperty().setValue(TextFormat.getFromattedText(getParameterDisplayValue())); 
			}
		});
	}

	 @Override
	    public List<InputConnection> getInputsForType () {
	        final List<InputConnection> inputsForType = new ArrayList<InputConnection>();
	        // Always exactly one entry, the single input connection.
	        inputsForType.add(this.input);
	        return inputsForType;
	    }

	@Override
	public void updateElement() { 

		// An empty name means no referenced parameter, so nothing is refreshed.
		if (!this.refParameterName.isEmpty()) {
			rcc.getRefParameter(this.refParameterName);	
		}
	}

	/**
	 * Stores the new value in the referenced parameter when it differs from the current one
	 */
	public void setParameterValue(String newValue) {
		if (!this.refParameterName.isEmpty()) {
			RefParameter refParam = rcc.getParameter(this.refParameterName);
			if (refParam != null) {
				// A null current value counts as unset, so the new value is written without
				// comparison. Otherwise compare numerically: old "8000000.0" with new "8000000.0"
				// skips the write and the dependency check, while new "16000000.0" writes and runs
				// checkDependencies.
				if (rcc.getParameterValue(refParam) !=null) {
					double oldParameterValue = Double.parseDouble(rcc.getParameterValue(refParam));
					if (oldParameterValue != Double.parseDouble(newValue)) {
						try { rcc.setParameterValue(this.refParameterName, newValue);  } 
						catch (Exception e1) {		}
						checkDependencies(this.refParameterName);
					}
				}
				else  {
					rcc.setParameterValue(this.refParameterName, newValue);
					checkDependencies(this.refParameterName);
				}
			}
		}
	}


	public double getParameterDisplayValue()  {
		double doubleValue;
		double displayInDouble;
		String displayValue="";

		if (!this.refParameterName.isEmpty()) {
			RefParameter refParam = rcc.getParameter(this.refParameterName);	
			displayValue = rcc.getParameterDisplayValue(refParam);
		}
		if (displayValue != null && !displayValue.isEmpty()) {

			doubleValue = Double.parseDouble(displayValue);
			displayInDouble = doubleValue;
		}
		else { displayInDouble=0; }
		// Rounds to four decimals, for example 12.345678 × 10000 = 123456.78, rounded to 123457,
		// divided back to 12.3457.
		return Math.round(displayInDouble*10000.0)/10000.0; 
	}



}
