package com.st.microxplorer.plugins.clock.clockTree.connection;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.clock.clockTree.utils.TextFormat;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Represent a signal object.
 * A signal is an abstract object used to connect elements from the tree (see Element and its derived class objects). 
 * This class contain an objectProperty to record the signal frequency and animate it in the connection edge among elements. 
 * Also signal theoretical min and max can be checked.
 * For the user the signal objects are displayed to give information about the frequencies and the entities from which the signal is coming and going to.
 * @see Element
 * @see Connection
 */

public class Signal implements ChangeListener {

	/**
	 * Signal ID, name of the signal
	 */
	private String id;
	
	/**
	 * Frequency value of the signal
	 */
	DoubleProperty signalFrequency;
	
	/**
	 * Signal parameter name to get its info from parameter element
	 */
	private String refParameterName = "";
	
	/**
	 * Boolean to check if the constraints are respected
	 */
	private boolean checkedConstraints = true;

	/**
	 * Reference to RCC service , to be able to have parameter limits, possible values and set new values
	 */
	RCCService rcc ;
	
	/**
	 * Setter of the frequnecy property
	 * @param value New frequency value
	 */
	public void setSignalFrequency(double value) {
		// JavaFX notifies listeners only when the value actually changes. Setting the same
		// frequency again does not write to the parameter through changed().
		signalFrequency.setValue(value);
	}
	
	/**
	 * Getter of signal frequency property 
	 * @see {@link #signalFrequency}
	 * @return Frequency property value as double
	 */
	public double getSignalFrequency() {
		return signalFrequency.getValue();
	}
	
	/**
	 * Signal basic constuctor , a signal to be connected to a parameter must be created via the constructor which take the parameter name parameter
	 * @param id Signal name, e.g. SYS_12,SYS_26...etc.
	 * @param refParameterName Name of the refrenced parameter
	 */
	public Signal(String id,String refParameterName) {
		this.id = id;
		// The RCC service is taken from the current Mcu once, at construction time.
		rcc = Mcu.getMcu().getRCCService();
		
		this.refParameterName = refParameterName;
		signalFrequency = new SimpleDoubleProperty();
		// Registering this signal as its own listener makes every frequency change write back to
		// the referenced parameter.
		signalFrequency.addListener(this);
	}
	
	/**
	 * Signal constructor		  
	 * @param id {@link #id} 
	 */
	public Signal(String id) {
		// This constructor leaves refParameterName empty. changed() then never writes to RCC, and
		// getParameterDisplayValue returns 0.
		this.id = id;
		signalFrequency = new SimpleDoubleProperty();
		rcc = Mcu.getMcu().getRCCService();
		signalFrequency.addListener(this);
	}

	@Override
	public void changed(ObservableValue ov, Object t, Object t1) {
		// A signal without a referenced parameter only holds its frequency locally.
		if(!refParameterName.isEmpty())
		{
			// The value is sent as Double.toString text. For example, 8000000.0 gives "8000000.0",
			// while 16000000.0 gives "1.6E7".
			rcc.setParameterValue(refParameterName,signalFrequency.getValue().toString());
		}

	}

	
	/**
	 * Getter of the signal name
	 * @see {@link #id}
	 * @return Signal id {@link #id}
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Set id
	 * @param id {@link #id}
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Getter of the signal frequency property.
	 * @see {@link #signalFrequency}
	 * @return Property of {@link #signalFrequency}
	 */
	public DoubleProperty signalFrequencyProperty() {
		return signalFrequency;
	}


	/**
	 * Check that the current signal includes the referenced parameter constraints
	 * @return Return true if the signal frequency is between min and max.false else
	 */
	public boolean checkSignalFreqConstraints()
	{
		boolean checked = true;
		
		// An unknown parameter leaves checked true, so the signal counts as valid.
		RefParameter refParameter = rcc.getRefParameter(refParameterName);
		if(refParameter != null)
		{
			// Both bounds are strict, so a frequency equal to max or min passes. A frequency of 0
			// passes both checks. An infinite bound means there is no limit on that side.
			if( (refParameter.getMax() != Double.POSITIVE_INFINITY) && (signalFrequency.get() != 0) && signalFrequency.get()> refParameter.getMax())
			{
				checked = false;
			}
			if((refParameter.getMin() != Double.NEGATIVE_INFINITY) && (signalFrequency.get() != 0) && signalFrequency.get()<refParameter.getMin())
			{
				checked = false;
			}
		}

		
		return checked;
	}
	
	/**
	 * Generate min and max sentence messages to display for the user if the current frequency doesn't respect the referenced parameter limits
	 * @param fromParamName 
	 * @return String content of the message
	 */
	public String getSignalFreqConstraintsMessage(String fromParamName)
	{
		String constraintsMessage = "";
		RefParameter refParameterFrom = rcc.getRefParameter(fromParamName);
		if(refParameterFrom != null)
		{
			String base = "\"" + refParameterFrom.getComment() + "\"" + "output frequency";
			RefParameter refParameter = rcc.getParameter(refParameterName);
			base = base.concat(" is currently set to " + TextFormat.getFromattedText(this.getParameterDisplayValue()) + refParameter.getUnit() +  ",\n");
			
			// Equal limits mean one fixed allowed value, so a single "=" sentence replaces the
			// range sentence.
			if(refParameter.getMin() == refParameter.getMax())
			{
				String displayMin = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMin())  +"";
				
				constraintsMessage = base.concat(" must be" + " = " + displayMin + refParameter.getUnit());
			}
			else
			{
				if(refParameter.getMin() != Double.NEGATIVE_INFINITY)
				{
					String displayMin = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMin())  +"";
					constraintsMessage = constraintsMessage.concat(base.concat(" must be" + " > " + displayMin + refParameter.getUnit()));
				}
				if(refParameter.getMax() != Double.POSITIVE_INFINITY)
				{
					String displayMax = TextFormat.getFromattedText(refParameter.getNoRoundDisplayMax())  +"";

					// Joins both limits into one sentence. For example, min 1 and max 48 in MHz
					// give base + " must be > 1MHz and < 48MHz". With only a max, the base text is
					// added first.
					if(!constraintsMessage.isEmpty())
					{
						constraintsMessage = constraintsMessage.concat(" and");
					}
					else
					{
						constraintsMessage = constraintsMessage.concat(base + " must be");
					}
					
					constraintsMessage = constraintsMessage.concat(" < " + displayMax + refParameter.getUnit());
				}
			}	
		}
		
		// Returns an empty string when fromParamName is unknown, or when both limits are infinite.
		return constraintsMessage;
	}
	
	/**
	 * Check a frequency value against limits
	 * @return Return true if the frequency is between min and max.false else
	 * @param frequency to check
	 */
	public boolean checkFrequency(double frequency)
	{
		boolean checked = true;
		RefParameter refParameter = rcc.getRefParameter(refParameterName);
		if(refParameter != null)
		{
			// Unlike checkSignalFreqConstraints, a frequency of 0 is checked against the limits
			// here.
			if( (refParameter.getMax() != Double.POSITIVE_INFINITY) &&  frequency> refParameter.getMax())
			{
				checked = false;
			}
			if((refParameter.getMin() != Double.NEGATIVE_INFINITY) && frequency<refParameter.getMin())
			{
				checked = false;
			}
		}
		return checked;
	}
	
	/**
	 * Generate the current frequency
	 * @return The display value of the referenced parameter as double, 0 if unavailable
	 */
	public double getParameterDisplayValue()
	{
		String displayValue ="";
		
		if(!refParameterName.isEmpty())
		{
			RefParameter refParam = rcc.getRefParameter(refParameterName);
			displayValue =  rcc.getParameterDisplayValue(refParam);
	    	if(displayValue != null)
	    	{
	    		// Double.parseDouble throws NumberFormatException if the display text is not
	    		// numeric.
	    		return Double.parseDouble(rcc.getParameterDisplayValue(refParam));
	    	}
	    	else
	    	{
	    		return 0;
	    	}
		}
		else
		{
			
			// Without a parameter name, the result is 0.
			if(displayValue.isEmpty())
			{
				return 0;
			}
			
			double doubleValue = Double.parseDouble(displayValue); 
			// rounding to 3-decimal places to keep only 3  digits after the floating point
			return (Math.round(doubleValue*1000)/1000.0);

		}

	}

}
