package com.st.microxplorer.plugins.ip.adc.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.adc.gui.SpinnerEditor;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.beans.PropertyEditor;

/**
 * A row of the ADC parameter sheet. The settings common to all ADCs are edited from the master
 * (ADC1): on another ADC (not made master) they are read-only while ADC1 is in use. The numbers
 * of conversions are picked with a spinner, whose value is an Integer (the view adds or removes
 * ranks on it).
 */
public class ADCParameterProperty extends ParameterProperty {

	private static final long serialVersionUID = 1L;

	public ADCParameterProperty(Parameter parameter) {
		super(parameter);
		// the sheet groups the parameters by mode: the definition tells the common settings
		IP adc1 = Mcu.getMcu().getIP("ADC1");
		RefParameter definition = (adc1 == null) ? null : adc1.getParameter(parameter.getName());
		if (definition != null && adc1.isUsed()
				&& ("ADCs_Common_Settings".equals(definition.getGroup()) || "ADCsgroup".equals(definition.getGroup()))) {
			setEditable(false);
		}
	}

	/** The master ADC edits every setting. */
	public void setMaster(boolean master) {
		if (master) {
			setEditable(true);
		}
	}

	@Override
	public PropertyEditor getPropertyEditor() {
		String name = correspondingParameter.getName();
		if (name.equals("NbrOfConversion") || name.equals("InjNumberOfConversion")) {
			int min = (int) correspondingParameter.getMin();
			int max = (int) correspondingParameter.getMax();
			int current = min;
			try {
				current = Math.max(min, Math.min(max, Integer.parseInt(correspondingParameter.getCurrentValue())));
			} catch (NumberFormatException e) {
			}
			return new SpinnerEditor(min, max, current, 1);
		}
		return super.getPropertyEditor();
	}
}
