package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.Round;
import com.st.microxplorer.plugins.clock.clockTree.Solution;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.utils.NumericTextField;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;

/***
 * Class to represent a Active output Object
 */

public class ActiveOutput extends Element {

	/** The input. */
	private InputConnection input;
	
	/**numeric text filed reference used to display the frequency value*/
	protected NumericTextField outPutFreqDisplay;
	/**Mininmal value of the output frequency value **/
	private double minValue;
	/**Max value of the output frequency value**/
	private double maxValue;
	/**HBox that contains the numerictextField**/
	HBox wrapper;
	/**Tooltip shown when the output frequency text is checked (out of range, invalid input ...**/
	Tooltip tooltip;
	/**RCC service reference**/
	private RCCService rcc;

	/**
	 * Sets the input.
	 *
	 * @param input the new input
	 */
	public void setInput(InputConnection input) {
		this.input = input;
	}

	/**
	 * Gets the input.
	 *
	 * @return the input
	 */
	public InputConnection getInput() {
		return input;
	}
	/**
	 * Call the numertextfield formater to set it
	 * @param activeOutPutFreqVal new value to display
	 */
	public void setActiveOutPutFreq(Double activeOutPutFreqVal) {
		
		outPutFreqDisplay.setValue(activeOutPutFreqVal);
	}
/*Contructors*/
	/**
	 * Instantiates a new active output.
	 *
	 * @param name the name
	 * @param posX the pos X
	 * @param posY the pos Y
	 * @param inputConn the input conn
	 * @param refParamName Reference parameter name (linked to this element)
	 * @param refEnableParamList List of reference parameter used to enabled this element
	 */
	public ActiveOutput(String name,double posX, double posY, InputConnection inputConn,String refParamName,List refEnableParamList) {
		super(name,posX,posY,true,refParamName,refEnableParamList);
		isActiveField=true;
		input = inputConn;
		
		rcc = Mcu.getMcu().getRCCService();
		RefParameter refParam = rcc.getParameter(this.refParameterName);
	
		// Without a matching parameter, minValue and maxValue stay at 0.0.
		if(refParam!=null){
			maxValue=refParam.getMax();
			minValue=refParam.getMin();
		}
		
		//default value
		outPutFreqDisplay = new NumericTextField(0.0);


		outPutFreqDisplay.setPrefHeight(24);
		outPutFreqDisplay.setPrefWidth(60);
		// The field is the solver's entry: it follows the enabled state of the element.
		Platform.runLater(new Runnable() {
	          @Override
	          public void run() {
	            	outPutFreqDisplay.setDisable(!enabledProperty.get());
	            }
	        });
		outPutFreqDisplay.setAlignment(Pos.CENTER);

		wrapper= new HBox();
		wrapper.setPrefHeight(24);
		wrapper.setPrefWidth(60);
		wrapper.setLayoutX(getPositionX());// hbox location on next down layer
		wrapper.setLayoutY(getPositionY());
		
		
		tooltip = new Tooltip();
		Tooltip.install(wrapper, tooltip);

		wrapper.getChildren().add(outPutFreqDisplay);
	
		this.getChildren().add(wrapper);
		// The tooltip is set up later on the FX thread, once the wrapper is part of this element.
		Platform.runLater(new Runnable() {
	          @Override
	          public void run() {
	        	  TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);

	            }
	        });
	
		
		//Listener to handle key enter event
		outPutFreqDisplay.valueProperty().addListener(new ChangeListener<Number> () {
	        @Override
	        public void changed(ObservableValue <? extends Number> ov, Number old_val, Number new_val) {
	        	// Each value change replaces the key-released handler, so Enter always commits the
	        	// latest value; before the first change there is no handler and Enter does
	        	// nothing.
	        	outPutFreqDisplay.setOnKeyReleased(new EventHandler<KeyEvent>() {
	        	    @Override
	        	    public void handle(KeyEvent t) {
	        	        if(t.getCode()==KeyCode.ENTER){
	        	        	//Check if the text has been deleted , do not allow empty value
	        	        	if(outPutFreqDisplay.getText() == null || outPutFreqDisplay.getText().isEmpty())
	        	        	{
	        	        		// An emptied field on Enter is never committed; the display is
	        	        		// reset from the current output frequency instead.
	        	        		restoreOldValue();
	        	        		return;
	        	        	}
	        	        	updateFrequencyValues(new_val);
	        	           
	        	        }
	        	    }
	        	});
	         
	        }
	    });
		//listener to handle visual change when the ActiveOutput is in Error/OK
			chekedConstraints.addListener(new ChangeListener<Boolean>(){
		        @Override
		        public void changed(ObservableValue <? extends Boolean > ov, Boolean oldValue, Boolean newValue) {
		       	 // Each constraint change updates the error style and tooltip on the FX thread.
		       	 if(newValue==true){
		       		Platform.runLater(new Runnable() {
	    		          @Override
	    		          public void run() {
		            	 outPutFreqDisplay.getStyleClass().remove("textError");
		            	 TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);
		       		}
	    		          
	    		});
		       		 //check if enable state changed before 
		       		 if(!enabledProperty.get())
		       			Platform.runLater(new Runnable() {
		    		          @Override
		    		          public void run() {
		       			 TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);
		    		          }
		    		});
		        }
		       	 else{
		       		Platform.runLater(new Runnable() {
	    		          @Override
	    		          public void run() {
			            	// Constraind not respected , show error
	       			 outPutFreqDisplay.getStyleClass().add("textError");
	       			 TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);
	       		}          
	    });
		       	 }
		       	 
		        }
			});

		enabledProperty.addListener(new ChangeListener<Boolean>() {
	        @Override
	        public void changed(ObservableValue <? extends Boolean > ov, Boolean oldValue, Boolean newValue) {
	       	 // Each change of the enabled state adds or removes the disabled style on the FX
	       	 // thread, then refreshes the tooltip.
	       	 if(newValue==true){
	       		Platform.runLater(new Runnable() {
	    		          @Override
	    		          public void run() {
		            	 outPutFreqDisplay.setDisable(false);
		            	 outPutFreqDisplay.getStyleClass().remove("text-fieldDisable");
		            		 TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);

		            }
	       		});
	        }
	       	 else {
	       		Platform.runLater(new Runnable() {
	    		          @Override
	    		          public void run() {
		            	 outPutFreqDisplay.setDisable(true);
		            	 outPutFreqDisplay.getStyleClass().add("text-fieldDisable");
		            		 TooltipHelper.configureTooltip(ActiveOutput.this, tooltip);	            
	       		}});
	       	}
	        } 
		});
	}
	/**
	 * Instantiates a new active output.
	 *
	 * @param name the name
	 * @param posX the pos X
	 * @param posY the pos Y
	 * @param inputConn the input conn
	 * @param outputConns the output conns
	 * @param refParamName Reference parameter name
	 * @param refEnableParamList List of reference parameter names used on enabling / disabling this element
	 */
	public ActiveOutput(String name,double posX, double posY, InputConnection inputConn,List<OutputConnection> outputConns,String refParamName,List refEnableParamList) {
		this(name,posX,posY,inputConn,refParamName,refEnableParamList);
		
		// With null outputConns the outputs from the other constructor are kept.
		if(outputConns!=null)
		outputs = new ArrayList<>(outputConns);// note that we clone !
		
		
	}

	/*Abstract overrided methods*/

	@Override
	public void initOutPutFrequency() {
		
		this.setOutputFrequency( input.getSignal().getSignalFrequency());
		// From here on the output frequency follows the input signal frequency, so every upstream
		// change reaches the listener below.
		this.outputFrequencyProperty().bind(input.getSignal().signalFrequencyProperty());//link the output frequency to the binded input frequency
		// the input may already carry its final frequency, which the listener below would miss
		setParameterValue(Double.toString(getOutputFrequency()));
		this.setActiveOutPutFreq(getParameterDisplayValue());
		this.outputFrequencyProperty().addListener( new ChangeListener<Number> () {
	        @Override
	        public void changed(ObservableValue <? extends Number> ov, Number old_val, Number new_val) {
	        	//Update the frequency diplayed into the numerictxtfield
	        	setParameterValue(new_val.toString());//Set register value
	        	setActiveOutPutFreq(getParameterDisplayValue());
	        }
	    });
		
	}

	@Override
	public List<InputConnection> getInputsForType() {
		
		// Returns a new list holding only this element's single input.
		List<InputConnection> inputsForType = new ArrayList<>();
		inputsForType.add(input);
		return inputsForType;
	}
	
	//call the setActiveOutPutFreq that will process to formating before display.
	private void restoreOldValue(){
		
			setActiveOutPutFreq(getParameterDisplayValue()); 
	
	}
	private void updateFrequencyValues(Number newFreqValue){
		
		if(outPutFreqDisplay.getText() != null && !outPutFreqDisplay.getText().isEmpty() )
		{
			//Check if constraints (range...) are respected
			if(!checkConstraints(newFreqValue.doubleValue())){
				restoreOldValue();// restore the previous value
				return;
			}
			// A Round searches the clock tree for settings that give the requested frequency; with
			// no solution the display is reset to the old value. The target is typed in display
			// units and the tree computes in stored units.
			Round round = new Round(this,getStoredValue(newFreqValue.doubleValue()));
			Solution retainedSol= round.launchRound();
			if(retainedSol!=null)
				retainedSol.restoreSolution();
			else 
				restoreOldValue();
		}
		else 
			restoreOldValue();
	}

	/**
	 * Stored value of a display value, by the inverse of the parameter's display expression.
	 */
	private double getStoredValue(double displayValue){
		RefParameter refParam = getRefParameter();
		if(refParam!=null && refParam.getDisplay()!=null){
			try{
				rcc.parser.setExpression(refParam.getDisplay());
				return rcc.parser.evaluateInverse(displayValue);
			}
			catch(Exception ex){
			}
		}
		return displayValue;
	}
	
	@Override
	public void updateElement() {
		
		// refParameterName must not be null; an empty name keeps the current range.
		if(!refParameterName.isEmpty()){
			RefParameter refParam = rcc.getRefParameter(this.refParameterName);
		
			if(refParam!=null){
				maxValue=refParam.getMax();
				minValue=refParam.getMin();
			}
		}
	
	}
	
	public void setParameterValue(String newValue){
		
		if(!refParameterName.isEmpty()){
			//retrieve reference parameter
			RefParameter refParam = rcc.getParameter(this.refParameterName);
			double oldParameterValue;
			if(refParam!=null )
			{
				//Check ifdifferenet than previous
				if(rcc.getParameterValue(refParam)!=null)
				{
					oldParameterValue = Double.parseDouble(rcc.getParameterValue(refParam));
					// The parameter is written only when the parsed value differs, so an unchanged
					// frequency does not trigger dependency checks. Both strings must parse as
					// doubles, or this throws NumberFormatException.
					if(oldParameterValue!=Double.parseDouble(newValue))
					{
						
						// A failing write is ignored, and dependencies are still checked below.
						try{
							rcc.setParameterValue(refParameterName, newValue );//update the register field in all possible cases
						}
						catch(Exception ex)
						{
						}
						//we must apply register value before we check dependencies (applied to neighbors)
						checkDependencies(this.refParameterName);
					}
				}
				
				else
					{
						//no previous value register
						rcc.setParameterValue(refParameterName, newValue);
						// A parameter with no stored value is always written, and a failure here
						// is not caught.
						checkDependencies(this.refParameterName);
					}
			
				
				
			}
		}
		
			
	}
	
	public double getParameterDisplayValue(){
		String displayValue = "" ;
		
		if(!refParameterName.isEmpty()){
			RefParameter refParam = rcc.getRefParameter(this.refParameterName);//NOT register one
			displayValue = rcc.getParameterDisplayValue(refParam);
			
		}
		if(displayValue!=null && !displayValue.isEmpty()){
			double doubleValue = Double.parseDouble(displayValue);
			// Rounds to four decimals, for example 72.123456 becomes 721234.56, rounds to 721235,
			// and gives 72.1235.
			return (Math.round(doubleValue *10000D) / 10000D);			
		}
		// With no reference parameter name, or a null or empty display value, the display shows 0.
		return 0;
	}
	
}
