package com.st.microxplorer.plugins.clock.clockTree.control;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

/**
 * New Label element to display user information
 *
 */
public class LabelInfo extends Group{
	
	/**
	 * Element Id
	 */
	private String id;

	/**
	 * List of the enable parameter names of the element
	 */
	private List refEnableParamList = new ArrayList ();
	
	/**
	 * X Position in canvas
	 */
	private double positionX;
	
	/**
	 * Y position in canvas
	 */
	private double positionY;
	
	/**
	 * Label type
	 */
	private String type;
	
	/**
	 * Displayed label
	 */
	private Label label;
	
	/**
	 * Reference to RCC service
	 */

	private RCCService rcc;
	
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
	
	/**
	 * @return Returns the state of the label, enabled if the list is empty or one of its enable parameters is true
	 */
	public boolean isEnabled()
	{
		if(refEnableParamList.isEmpty())
			return true;
		else
		{
			Iterator<String> it = refEnableParamList.iterator();
			while(it.hasNext())
			{
				// Any single enable parameter that reads "true" enables the label.
				// Boolean.parseBoolean treats any other text as false, including null.
				RefParameter enableParam = rcc.getRefParameter(it.next());
				boolean enableParamValue = Boolean.parseBoolean(rcc.getParameterValue(enableParam));
				if(enableParamValue == true)
				{
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Constructor :
	 * Initialize the label text with the provide text parameter and style it according to its type
	 * Attach a listener to the enabledProperty to enable or disable the label
	 * 
	 * @param id element's id {@link #id}
	 * @param text Label text
	 * @param posX Label X position
	 * @param posY Label Y position
	 * @param type Label type {@link #type}
	 * @param enableRefParamList Enable parameter names {@link #refEnableParamList}
	 */
	public LabelInfo(String id,String text, double posX, double posY,String type,List enableRefParamList)
	
	{
		this.id = id;
		this.positionX = posX;
		this.positionY = posY;
		this.type = type;
		this.refEnableParamList = refEnableParamList;
		rcc = Mcu.getMcu().getRCCService();
		// The caller's list is stored as given, not copied. Later changes to that list affect
		// isEnabled.
		this.refEnableParamList = enableRefParamList;
		
		label =  new Label(text);
					
		label.setMaxHeight(30);
		label.setMaxWidth(160);
		label.setWrapText(true);
		
		// Types are compared case-insensitively. An unrecognised type keeps the default Label
		// styling.
		if(type.equalsIgnoreCase("Signal"))
			label.setTextFill(Color.web("#0000B8")); // equivelant to navy
		else if(type.equalsIgnoreCase("constraint"))
			label.setStyle("-fx-text-fill:dodgerblue;");
		else if(type.equalsIgnoreCase("SpecialInfo"))
			label.setStyle("-fx-font-weight: bold;");
		else if(type.equalsIgnoreCase("muxLabel"))
			label.setStyle("-fx-font-weight: bold;");
		else if(type.equalsIgnoreCase("dynamiConstraint"))
		{
			label.setStyle("-fx-text-fill:dodgerblue;");
			// For dynamiConstraint labels, the id is used as a parameter name. When that parameter
			// exists, its comment replaces the text passed in.
			RefParameter refParameter = rcc.getRefParameter(id);
			if(refParameter != null)
			{
				label.setText(refParameter.getComment());
			}
		}
		
		
		HBox hbox = new HBox();
		hbox.setSpacing(10);
		// The HBox carries the position, so the Group itself stays at its own origin.
		hbox.setLayoutX(posX);
		hbox.setLayoutY(posY);			
		hbox.getChildren().add(label);
						
		// The state change is queued with Platform.runLater, so enabledProperty can be set from
		// any thread. The label updates a little later on the FX thread.
		enabledProperty.addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> ov,
					Boolean oldValue, Boolean newValue) {
				if(newValue == true)
				{
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							// Update the label state
							label.setDisable(false);
						}
					});
				}
				else
				{
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							// Update the label state
							label.setDisable(true);
						}
					});
				}
			}
		});
		
		this.getChildren().add(hbox);
	}
	
	public void updateLabelText()
	{
		// Only dynamiConstraint labels refresh. Other types keep the text set in the constructor.
		if(this.type.equalsIgnoreCase("dynamiConstraint"))
		{
			
			RefParameter refParameter = rcc.getRefParameter(id);
			if(refParameter != null)
			{
				// Read now on the calling thread, and applied later on the FX thread.
				final String newText = refParameter.getComment();
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						// Update the label text
						label.setText(newText);
					}
				});
			}
		}
	}

}
