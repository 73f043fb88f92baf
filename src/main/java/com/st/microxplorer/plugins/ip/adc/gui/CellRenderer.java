/*
 * Renders a parameter's table cell with the default renderer while keeping the Parameter and an
 * error icon. The tooltip starts empty and is replaced through setParamToolTip.
 */
package com.st.microxplorer.plugins.ip.adc.gui;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.util.ImageHelper;

import javax.swing.ImageIcon;

public class CellRenderer extends DefaultCellRenderer{

	private String unit="";
	private boolean validValue = true;
	private Parameter param;
	/**
	 * The icon is loaded at the 12x12 size when each renderer is built.
	 */
	ImageIcon errorIcon = ImageHelper.getErrorIcon("12x12");

	public CellRenderer(Parameter parameter){

		this.param = parameter;
		createParamToolTip("");

	}
	private void createParamToolTip(String tooltip) {
		this.setToolTipText(tooltip);
	}


	public void setParamToolTip(String tooltip){
		
		this.setToolTipText(tooltip);

		}

}
