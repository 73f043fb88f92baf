package com.st.microxplorer.plugins.clock.clockTree.control;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.utils.TooltipHelper;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;

/**
 * Class toggle button object as group to display and manage clock tree parameter state via boolean values (true,false)
 * It has same characteristics as a normal button with same properties such as: X,Y, name, enabled,shape and listener.
 * Toggle property to know the state TRUE or FALSE state or the button
 *
 */
public class TButton extends Group {
	
	/**
	 * Element Id
	 */
	private String id;
	
	/**
	 * Parameter name
	 */
	private String refParamterName;
	
	/**
	 * X Position in canvas
	 */
	private double positionX;
	
	/**
	 * Y position in canvas
	 */
	private double positionY;
	
	/**
	 * Button text
	 */
	private String toggleText ;
	
	/**
	 * Reference to RCC service
	 */
	final RCCService rcc = Mcu.getMcu().getRCCService(); 

	/**
	 * Prefereed button constructor
	 * Toogle button object to display and set the state property
	 * @param id Element id
	 * @param text button text
	 * @param posX Button X position
	 * @param posY button Y position
	 * @param refParamName Name of the parameter corresponding to the button
	 */
	public TButton(String id,String text, double posX, double posY, String refParamName)
	{
		this.id = id;
		this.positionX = posX;
		this.positionY = posY;
		this.refParamterName = refParamName;
		this.toggleText = text;
				
		// Declared final so the anonymous listeners below can capture it.
		final ToggleButton toggleButton = new ToggleButton ();
		toggleButton.setText("Enable " +toggleText );
		
		toggleButton.setMaxHeight(30);
		toggleButton.setMaxWidth(160);
			
		toggleButton.setLayoutX(posX);
		toggleButton.setLayoutY(posY);	
											
										
		// With only one button in the group, deselecting it makes the selected toggle null. The
		// listener reads null as "off".
		final ToggleGroup groupToogle = new ToggleGroup ();
		toggleButton.setToggleGroup(groupToogle);
		
		RefParameter refParam = rcc.getRefParameter(refParamterName);
		
		Tooltip tooltip = new Tooltip();
		String tooltipText = refParam.getComment();
	
		tooltip.setText(tooltipText);
		tooltip.setMinWidth(50);
		tooltip.setPrefWidth(200);
		tooltip.setGraphic(TooltipHelper.loadInfoIcon());
		tooltip.setWrapText(true);
		toggleButton.setTooltip(tooltip);
		
		// enabledProperty is already initialised here, though it is declared below, because field
		// initialisers run before the constructor body.
		groupToogle.selectedToggleProperty().addListener(new ChangeListener<Toggle>(){
			@Override
			public void changed(ObservableValue<? extends Toggle> ov, Toggle old_toggle, Toggle new_toggle){
				// While the button is disabled, selection changes neither restyle it nor write to
				// the parameter.
				if(enabledProperty.get())
				{
					if(groupToogle.getSelectedToggle()!= null)
					{	
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								// Update the Button state
								toggleButton.getStyleClass().add("toggleButtonClicked");
								toggleButton.setText(TButton.this.toggleText + " Enabled");
							}
						});
						
						// The parameter is written at once on the calling thread, while the style
						// and text change only when runLater executes.
						rcc.setParameterValue(refParamterName,"true");
						
					}
					else{
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								// Update the Button state						
								toggleButton.getStyleClass().remove("toggleButtonClicked");						
								toggleButton.setText("Enable " + TButton.this.toggleText);
							}
						});
						
						rcc.setParameterValue(refParamterName,"false");

					}
				}
				else if(new_toggle != null)
				{
					// Keep the button unselected while it is disabled
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							toggleButton.setSelected(false);
						}
					});
				}

			}
		});
		
		enabledProperty.addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> ov,	Boolean oldValue, Boolean newValue) {
				if(newValue == true)
				{
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							// Update the Button state
							toggleButton.getStyleClass().remove("toggleButtonDisabled");
						}
					});
				}
				else
				{
					// Disabling forces the button off and writes "false". setSelected(false) also
					// fires the group listener, but it writes nothing because enabledProperty is
					// already false.
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							// Update the Button state
							toggleButton.setSelected(false);
							toggleButton.getStyleClass().add("toggleButtonDisabled");
							toggleButton.getStyleClass().remove("toggleButtonClicked");
							toggleButton.setText("Enable " + TButton.this.toggleText);
							rcc.setParameterValue(refParamterName,"false");							
						}
					});					
				}
			}
		});
		
		this.getChildren().add(toggleButton);
	}
	
	
	/**
	 * Boolean property to reflect the Enabled value, used to change the display state of the element
	 */
	protected BooleanProperty enabledProperty = new SimpleBooleanProperty(true);
	
	public BooleanProperty getEnabledProperty() {
		return enabledProperty;
	}
	
	public void setEnabledProperty(boolean isEnabled) {
		this.enabledProperty.setValue(isEnabled);
	}

	public boolean isEnabled()
	{
		// Get the corresponding RCC parameter via the parameter name 
		RefParameter refParam = rcc.getRefParameter(refParamterName);
		
		// Check if "true" is a possible value of the parameter
		if(refParam != null)
		{
			// The button counts as enabled only while "true" is a possible value of the parameter.
			// An unknown parameter gives false.
			if(refParam.isPossibleValue("true"))
					return true;
		}
		return false;
	}
	
	/**
	 * Update the state of the button attribute via the attached parameter state
	 * If the parameter can be set to true => The button is enabled
	 * Otherwise => The button is disabled
	 */
	public void updateState()
	{
		// Setting the property to its current value fires no listener, so calling this repeatedly
		// with no state change has no visible effect.
		if(isEnabled()== true )
		{
			enabledProperty.set(true);				
		}
		else
		{
			enabledProperty.set(false);
			
		}
	}
}
