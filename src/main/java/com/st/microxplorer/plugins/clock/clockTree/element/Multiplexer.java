/*
 * Clock-tree element that picks one of several input signals through a column of radio buttons and
 * drives its output frequency from the chosen signal. A click in the toggle group is mapped
 * through the radio's user data, a signal id, to an InputConnection and stored in selectedInput.
 * The listener on selectedInput then checks the matching radio, writes the RCC reference
 * parameter, binds the output and refreshes the whole tree, all between rcc.refreshing(true) and
 * rcc.refreshing(false). initOutPutFrequency seeds the selection from the current RCC value.
 * Radios whose source oscillator is disabled are disabled, and UI updates are posted with
 * Platform.runLater.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.connection.InputConnection;
import com.st.microxplorer.plugins.clock.clockTree.connection.OutputConnection;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class Multiplexer extends Element {

	/**
	 * Input connections in radio order; labeledRadioButtonList holds one radio per entry at the
	 * same index.
	 */
	List<InputConnection> inputs;
	/**
	 * Current selection; every change, whether from a click or from setSelectedInput, goes through
	 * the listener registered in the constructor.
	 */
	ObjectProperty<InputConnection> selectedInput;
	InputConnection defaultSelectedInput = null;
	/**
	 * A ChangeListener fires only when the new value differs by equals from the old one, so
	 * setting the current input again does nothing.
	 */
	public void setSelectedInput(InputConnection input){
		this.selectedInput.setValue(input);
	}
        
	private ContentDisplay orientation;
	/*
	 * to have a backup of last good signal emitter element( no orange
	 * radio)
	 */
	private InputConnection lastGoodValue = null;
	/*
	 * this let us know if we already had an orange radio button rendered
	 */
	private boolean oldState = true;
	ToggleGroup group;
	Tooltip tooltip;
	
	/**
	 * Sized once in the constructor from inputs, so inputs added later through addInput get no
	 * radio.
	 */
	final LabeledRadioButton[] labeledRadioButtonList;
        /**
         * Fetched once at construction; all reads and writes of reference parameters in this class
         * go through it.
         */
        private RCCService rcc = Mcu.getMcu().getRCCService();
        
 
        
	public InputConnection getSelectedInput() {
            return selectedInput.getValue();
	}

	public ObjectProperty<InputConnection> getSelectedInputProperty() {
		return selectedInput;
	}
        
        /**
         * Raw-typed accessor for the same property returned by getSelectedInputProperty.
         */
        public ObjectProperty selectedElementProperty(){
            return this.selectedInput;
        }
        
	/**
	 * Builds the radio column, then registers listeners on selection, toggle group, constraint
	 * state and enabled state before adding the column to this node. inputConnections must not be
	 * null because its size sizes the radio array, and orientation must be LEFT or RIGHT.
	 */
	public Multiplexer(String multName, int posX, int posY, List<InputConnection> inputConnections, 
			List<OutputConnection> outputConns, ContentDisplay orientation, String refParamName, List refEnableParamList) {
                super(multName, posX, posY,false,refParamName, refEnableParamList);
		selectedInput = new SimpleObjectProperty<>();
		if (outputConns != null) {
			outputs = new ArrayList<>(outputConns);
		}
		this.orientation = orientation;
		if (inputConnections != null) {
			inputs = new ArrayList<>(inputConnections);
		}
		labeledRadioButtonList = new LabeledRadioButton[inputs.size()];
		tooltip = new Tooltip();
		VBox layout;
		// Spacing depends on the input count: 2 inputs get 24, 3 get 22, and 4 or more get 12 for
		// names ending in "Source" and 11 otherwise; 0 or 1 inputs also fall to 22.
		if(multName.endsWith("Source")){
		if(inputs.size() == 2){
			layout = new VBox(24);}
		else if(inputs.size() < 4)
		{layout = new VBox(22);}
		else {layout = new VBox(12);}
		}
		else {if(inputs.size() == 2){
			layout = new VBox(24);}
		else if(inputs.size() < 4)
		{layout = new VBox(22);}
		else layout = new VBox(11);}
                
            
		layout.setLayoutX(getPositionX());
		layout.setLayoutY(getPositionY());
		// Tooltip text comes from TooltipHelper and is recomputed whenever the constraint or
		// enabled state changes.
		Tooltip.install(layout, tooltip);
		TooltipHelper.configureTooltip(this, tooltip);
		group = new ToggleGroup();

		int counterRB = 0;
		for (InputConnection input : inputs) {
                    String signalId = input.getSignal().getId();
			// Only "Source" multiplexers show the signal id next to each radio; others get an
			// empty label.
			String label = multName.endsWith("Source") ? signalId : "";
			final LabeledRadioButton labeledRadio = 
					labeledRadioButtonList[counterRB] = new LabeledRadioButton(label, signalId, this.orientation, group);
			if (this.getSelectedInput() != null && input.getSignal().getId().equals(this.getSelectedInput().getSignal().getId())) {
				labeledRadio.radioButton.setSelected(true);
			}
			counterRB++;
			layout.getChildren().add(labeledRadio);
		}

		this.getSelectedInputProperty().addListener(new ChangeListener<InputConnection>() {
			@Override
			public void changed(
					ObservableValue<? extends InputConnection> observable, 
					InputConnection oldSelectedCon,	InputConnection newSelectedCon) {
                            // Brackets the update so the RCC service knows a refresh is in
                            // progress; the closing call runs even when no radio matches or the
                            // selection is null.
                            rcc.refreshing(true);
                            if (getSelectedInput() != null){
                                for (int i = 0; i < labeledRadioButtonList.length; i++) {
                                    // Checking the radio makes the toggle group listener call
                                    // setSelectedInput with the same input, which does not fire
                                    // this listener again.
                                    if (labeledRadioButtonList[i].radioButton.getUserData().toString().equals(getSelectedInput().getSignal().getId())) {
                                        labeledRadioButtonList[i].radioButton.setSelected(true);
                                        double newFrequency = getSelectedInput().getSignal().signalFrequencyProperty().doubleValue();
                                        // The RCC parameter is written before the output is bound
                                        // and before the tree refresh, so the refresh sees the new
                                        // parameter value.
                                        setParameterValue(getSelectedInput());

                                                // bind replaces any earlier binding, so the output
                                                // follows only the newly selected signal.
                                                outputFrequencyProperty().bind(getSelectedInput().getSignal().signalFrequencyProperty());

                                            // Recomputes the whole tree, then element, label and
                                            // button states, and only then notifies RCC listeners.
                                            mainClockTree.updateElements();
                                        mainClockTree.updateElementsState();
                                            mainClockTree.updateLabelsState();
                                        mainClockTree.updateTButtonsState();
                                        rcc.fireRCCEvent();

                                        break;
                                    }
                                    }
                            }
                                    rcc.refreshing(false);
			}
		});

		
		group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
			@Override
			public void changed(ObservableValue<? extends Toggle> observable,
					Toggle old_toggle, Toggle new_toggle) {
				// A null toggle, when the group is cleared, is ignored so the last selection stays
				// in place.
				if (group.getSelectedToggle() != null) {
					String newSelectedSignalId = group.getSelectedToggle().getUserData().toString();
					// Null when no input has that signal id; selectedInput then becomes null and
					// the selection listener does nothing beyond its refresh bracket.
					final InputConnection SignalId = getInputConnBySignalId(newSelectedSignalId);
					setSelectedInput(SignalId);
				}
			}
		});

		chekedConstraints.addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// When constraints pass, the error id is cleared from every radio; when they fail,
				// only the radio of a selected but inactive input gets the id radio-button-error.
				if (newValue) {
					Platform.runLater(new Runnable() {
						
						@Override
						public void run() {
							
							for (int i = 0; i < labeledRadioButtonList.length; i++) {
								labeledRadioButtonList[i].radioButton.setId("");
							}
							TooltipHelper.configureTooltip(Multiplexer.this, tooltip);
						}
					});
					
				} else {
					Platform.runLater(new Runnable() {
						
						@Override
						public void run() {
							RadioButton erronousRadio = getErronousRadioButton();
							if (erronousRadio != null) {
								getErronousRadioButton().setId("radio-button-error");
								TooltipHelper.configureTooltip(Multiplexer.this, tooltip);
							}
						}
					});
				}
			
			}
		});

		// Enabling recomputes each radio from its source oscillator, disabling greys out all
		// radios, and both then refresh the tooltip.
		enabledProperty.addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
			
				
				if(enabledProperty.getValue()){
					updateRadiosButtonState();
					Platform.runLater(new Runnable() {
						
						@Override
						public void run() {
							TooltipHelper.configureTooltip(Multiplexer.this, tooltip);
						}
					});
				}
				else{					
					disableAllRadiosButtonState();
					Platform.runLater(new Runnable() {
						
						@Override
						public void run() {
							TooltipHelper.configureTooltip(Multiplexer.this, tooltip);
						}
					});
				}
			}
		});
		
		// The radio column is the only child this constructor adds.
		getChildren().add(layout);
	}
	
	/**
	 * Places each label to the right of its radio.
	 */
	public Multiplexer(String multName, int posX, int posY, List<InputConnection> inputConnections,
			List<OutputConnection> outputConns, String refParamName, List refEnableParamList) {
		this(multName, posX, posY, inputConnections, outputConns, ContentDisplay.RIGHT, refParamName, refEnableParamList);
	}

	/**
	 * Posted to the FX thread; a radio is disabled when its input's source oscillator is disabled.
	 * If the element itself is disabled every radio is disabled instead, which
	 * disableAllRadiosButtonState posts once more, so it takes effect on a later pulse.
	 */
	public void updateRadiosButtonState(){
		
		Platform.runLater(new Runnable() {
			
			@Override
			public void run() {
				if(getEnabledProperty().get()){
					for (int i = 0; i < labeledRadioButtonList.length; i++) {
						String signalId = labeledRadioButtonList[i].radioButton.getUserData().toString();
						InputConnection input = getInputConnBySignalId(signalId);
						if(!labeledRadioButtonList[i].isActiveRadioButton(input)){
							labeledRadioButtonList[i].radioButton.setDisable(true);
						}
						else{
							labeledRadioButtonList[i].radioButton.setDisable(false);
						}
					}
					
				}
				else{
					disableAllRadiosButtonState();
				}
			}
		});
		
	}
        
    /**
     * Only inputs with an empty reference value take their parameter from the upstream element, so
     * only their source elements get this multiplexer as a dependency.
     */
    private void setMultiplexerDependencies() {
        if (inputs != null) {
            for (InputConnection inputConnection : inputs) {                
                if (inputConnection.getRefValue().isEmpty()) {
                    Element fromElement = inputConnection.getFromElement();
                    if (fromElement != null) {
                        fromElement.addDependency(this);
                    }
                }
            }
        }
    }
        
	/**
	 * Returns the radio of the current selection when its source oscillator is disabled; null when
	 * this element is disabled, nothing is selected or the selected input is active.
	 */
	private RadioButton getErronousRadioButton(){
		
		if (getEnabledProperty().get()) {
			for (int i = 0; i < labeledRadioButtonList.length; i++) {
				String signalId = labeledRadioButtonList[i].radioButton.getUserData().toString();
				InputConnection input = getInputConnBySignalId(signalId);
				RadioButton currentRadioButton = labeledRadioButtonList[i].radioButton;
				
				if(getSelectedInput() != null && !labeledRadioButtonList[i].isActiveRadioButton(input) && input.getSignal().getId().equals(getSelectedInput().getSignal().getId())){
					return labeledRadioButtonList[i].radioButton;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * True exactly when getErronousRadioButton finds a selected radio whose source is disabled.
	 */
	public boolean isErronousMultiplexer(){
		if(getErronousRadioButton() == null){
			return false;
		}
		return true;
	}
	
	/**
	 * Deferred to the FX thread; only toggles that are RadioButton instances are disabled.
	 */
	private void disableAllRadiosButtonState() {
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    for (Toggle t : group.getToggles()) {
                        if (t instanceof RadioButton) {
                            ((RadioButton) t).setDisable(true);
                        }
                    }
                }
            });
	}

	/**
	 * Linear search returning the first input with that signal id, or null.
	 */
	private InputConnection getInputConnBySignalId(String signalId) {
		for (InputConnection input : inputs) {
			if (input.getSignal().getId().equals(signalId)) {
				return input;
			}
		}
		return null;
	}

	

	/**
	 * Matches the source element by equals; inputs without a source element are skipped.
	 */
	public InputConnection getInputConnByFromElem(Element fromElem) {
		for (InputConnection input : inputs) {
			if (input.getFromElement() != null && input.getFromElement().equals(fromElem)) {
				return input;
			}
		}
		return null;
	}
	
	@Override
	public List<InputConnection> getInputsForType() {
		return inputs;
	}

    
    @Override
    public void updateElement() {
        if (!refParameterName.isEmpty()) {                
            RefParameter refParam = rcc.getRefParameter(refParameterName);
        }        
    }
    
    /**
     * Fixed user-facing message for a radio whose source is not enabled.
     */
    public static String getErronousMessageForDisabledRadios() {
		return "This source cannot be selected because it's not enabled,"+"\n"+" Enable it from Pinout or choose another source";
	}

    /**
     * Returns the first input whose reference value equals the RCC parameter's current value, e.g.
     * a value "A" picks the input with reference value "A". If none matches and the value is null
     * or empty, it falls back to the first input fed by another multiplexer with an empty
     * reference value whose upstream parameter has a non-null value. Returns null when the
     * parameter is missing or nothing matches.
     */
    protected InputConnection updateDefaultInputConnection() {
        //Find the default value for multiplexer - it depends of the default setting from RCC
        
            //Find default signal id based on the reference param value
        
        RefParameter refParam = rcc.getParameter(refParameterName);
        if (refParam != null) {
            String defaultInputString = rcc.getParameterValue(refParam);
            if (inputs != null) {
                for (InputConnection intputConnection : inputs) {            
                    if (intputConnection.getRefValue().equals(defaultInputString)) {
                        return intputConnection;
                    }
                }
            }
            
            if (defaultInputString == null || defaultInputString.isEmpty()) {
                //If the refParameterValue is an empty string, it means the default input should be found based on the previous multiplexer selected input
                for (InputConnection inputConnection : inputs) {
                    if (inputConnection.getFromElement() instanceof Multiplexer && inputConnection.getRefValue().isEmpty()) {
                        String previousRefParamName = inputConnection.getFromElement().refParameterName;
                        String previousDefaultValue = rcc.getParameterValue(rcc.getParameter(previousRefParamName));
                        if (previousDefaultValue != null) {                            
                            return inputConnection;                            
                        }
                    }
                }
            }
    
        }
        return null;
        
    }

    Object getDefaultSelectedInput() {
       throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
    /**
     * Toggle group with a second, writable selection property kept in step with the group's own
     * selection in both directions.
     */
    public class EnhancedToggleGroup extends ToggleGroup {
    
    private ObjectProperty<Toggle> selectedToggle = new SimpleObjectProperty();
    
        public ObjectProperty<Toggle> writableSelectedToggleProperty() {
        return selectedToggle;
    }
    
      public EnhancedToggleGroup() {
    super();
        
    // Keep the writable property and the group selection in sync
    selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
        @Override
        public void changed(ObservableValue<? extends Toggle> observable, Toggle old, Toggle current) {
            writableSelectedToggleProperty().set(current);
        }
    });
    
    writableSelectedToggleProperty().addListener(new ChangeListener<Toggle>() {
        @Override
        public void changed(ObservableValue<? extends Toggle> observable, Toggle old, Toggle current) {
            // Skips selectToggle when the group already holds that toggle, so a change that came
            // from the group is not pushed back into it.
            if (getSelectedToggle() != current) {
                selectToggle(current);
            }
        }
    });
    }
    }
    
    /**
     * Unbinds first so that without a default the output keeps its current value but stops
     * following an old signal. Setting the default fires the selection listener, which writes the
     * parameter and refreshes the tree; the explicit bind covers a default equal to the current
     * selection, where the listener does not fire. Radio states and upstream dependencies are
     * refreshed afterwards.
     */
    @Override
    public void initOutPutFrequency(){
        defaultSelectedInput = updateDefaultInputConnection();
        outputFrequencyProperty().unbind();
        
        
        //If the backend sets the value for this multiplexed then a default value exists
        if (defaultSelectedInput != null) {
            selectedInput.setValue(defaultSelectedInput);
            outputFrequencyProperty().bind(getSelectedInput().getSignal().signalFrequencyProperty()); 
        }
        
        
        //Update the state of all radio buttons, checking their oscillator state
        updateRadiosButtonState();
        
        //Set dependencies between the this multiplexer and other elements
        setMultiplexerDependencies();
    }
    
    
    public void setDefaultSelectedInput(InputConnection defaultSelectedInput) {
        this.defaultSelectedInput = defaultSelectedInput;
    }
	
	/**
	 * One radio and its label in a row; the radio joins the shared toggle group when constructed.
	 */
	class LabeledRadioButton extends HBox {
		private ObjectProperty<RadioButton> radioProperty = new SimpleObjectProperty<>();
	
		public RadioButton getRadioButton() {
			return radioProperty.get();
		}
	
		private final RadioButton radioButton;
	
		public LabeledRadioButton(String labelText, String data, ContentDisplay labelPos, ToggleGroup toggleGroup) {
			super();
			radioButton = new RadioButton();
			radioProperty.set(radioButton);
			setSpacing(0);
			// Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so the row is never wider than its
			// preferred width.
			setMaxWidth(Double.NEGATIVE_INFINITY);
			radioButton.setUserData(data);
			toggleGroup.getToggles().add(radioButton);
			Label label = new Label(labelText);
	    	label.setFont(javafx.scene.text.Font.font("Regular", 11));
			// Only LEFT and RIGHT are handled; any other orientation throws, which aborts the
			// Multiplexer constructor.
			switch (labelPos) {
				case LEFT:
					setSpacing(5);
					label.setPrefWidth(60);
					label.setAlignment(Pos.BOTTOM_RIGHT);
					getChildren().addAll(label, radioButton);
					break;
				case RIGHT:
					getChildren().addAll(radioButton, label);
                	break;
				default:
					throw new IllegalArgumentException("Unsupported ContentDisplay type: " + labelPos);
			}
		}
		
		/**
		 * An input is active unless its source element has an oscillator that is disabled; inputs
		 * without a source element or oscillator are always active.
		 */
		private boolean isActiveRadioButton(InputConnection newConnection){
			if (newConnection.getFromElement() != null) {
				Oscillator relatedOscillator = newConnection.getFromElement().getOscillator();
				if(relatedOscillator!=null){
					return relatedOscillator.isEnabledOscillator();
				}
				else{
					return true;
				}
			}
			else {
				return true;
			}
		}
	}
	
	/**
	 * Only extends the list; no radio is created, so the new input cannot be picked in the UI.
	 */
	@Override
	public void addInput(InputConnection input) {
		if(inputs ==null){
			inputs = new ArrayList<>();
		}
		inputs.add(input);
		
	}
        
    /**
     * Writes this multiplexer's RCC parameter for a newly selected input. With a non-empty
     * reference value it writes the matching possible value, only when it differs from the current
     * one or none is set, then re-checks dependants. With an empty reference value it copies the
     * upstream element's value if allowed, e.g. upstream "A" with "A" possible writes "A". A
     * reference value outside the possible values writes nothing.
     */
    public void setParameterValue(InputConnection newConnectionSelected) {
        if (!"".equals(refParameterName)) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null) {
                List<RefParameter.ParamValue> possibleValues = refParam.getPossibleValues();                
                String oldParamValue = rcc.getParameterValue(refParam);
                //verify if the selected input has a signal id
                if (!newConnectionSelected.getRefValue().isEmpty()) {
                    for (RefParameter.ParamValue possibleValue : possibleValues) {
                        if (newConnectionSelected.getRefValue().equals(possibleValue.getValue())) {
                            if (oldParamValue != null) {
                                String newParamValue = possibleValue.getValue();
                                if (!oldParamValue.equals(newParamValue)) {
                                    rcc.setParameterValue(refParameterName, possibleValue.getValue());
                                    checkDependencies(refParameterName);
                                }
                            }
                            else {
                                rcc.setParameterValue(refParameterName, possibleValue.getValue());
                                checkDependencies(refParameterName);
                            }
                            break;
                        }
                    }
                }
                else {
                    //Get the element from where the input connection comes
                    String previousRefParamName = newConnectionSelected.getFromElement().refParameterName;
                    String previousRefParamValue = "";
                    if (previousRefParamName != null) {
                        previousRefParamValue = rcc.getParameterValue(rcc.getRefParameter(previousRefParamName));
                    }
                    if (previousRefParamValue != null) {
                        for (RefParameter.ParamValue possibleValue : possibleValues) {
                            if (previousRefParamValue.equals(possibleValue.getValue())) {
                                rcc.setParameterValue(refParameterName, possibleValue.getValue());
                                checkDependencies(refParameterName);
                                break;
                            }
                        }
                    }
                    else {
                        // Reached when the upstream value is null; that null is written through
                        // without a dependency check.
                        rcc.setParameterValue(refParameterName, previousRefParamValue);
                    }
                }
            }
        } 
    }    
        
    /**
     * Same copy as the empty-reference branch of setParameterValue, but from the given element and
     * only when the current selection has an empty reference value; a selection must exist. It
     * writes even when the value is unchanged.
     */
    public void setParameterValueFromPreviousElement(Element dependantElement) {
        if (!"".equals(refParameterName)) {
            RefParameter refParam = rcc.getRefParameter(refParameterName);
            if (refParam != null) {  
                List<RefParameter.ParamValue> possibleValues = refParam.getPossibleValues();    
                String oldParamValue = rcc.getParameterValue(refParam);
                
                if (getSelectedInput().getRefValue().isEmpty()) { 
                    
                    //Set the previous parent's reference value to this multiplexer
                    String previousRefParamName = dependantElement.refParameterName;
                    String previousRefParamValue = "";
                    if (previousRefParamName != null) {
                        previousRefParamValue = rcc.getParameterValue(rcc.getRefParameter(previousRefParamName));
                    }
                    if (previousRefParamValue != null) {
                        for (RefParameter.ParamValue possibleValue : possibleValues) {
                            if (previousRefParamValue.equals(possibleValue.getValue())) {
                                rcc.setParameterValue(refParameterName, possibleValue.getValue());
                                checkDependencies(refParameterName);
                                break;
                            }
                        }
                    }
                    else {
                        rcc.setParameterValue(refParameterName, previousRefParamValue);
                    }
                }
            }
        } 
    }    

}
