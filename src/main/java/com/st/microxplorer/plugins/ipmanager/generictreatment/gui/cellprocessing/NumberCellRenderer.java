/*
 * Renders a parameter value in a table cell with its unit appended and flags invalid values. The
 * constructor reads the unit and validity from the Parameter once and builds the tooltip. setValue
 * then paints the text red with an error icon when the value is invalid, and black with no icon
 * otherwise. The tooltip text depends on the parameter type: a range message for Integer or
 * double, a list message, or a generic one.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.util.ImageHelper;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NumberCellRenderer extends DefaultCellRenderer{

	private String unit = "";
	/**
	 * Captured once in the constructor, so later changes to the parameter's validity do not show
	 * until a new renderer is built.
	 */
	private boolean validValue = true;
	private Parameter param;
	/**
	 * Its string form is also placed in the img src of the tooltip HTML.
	 */
	ImageIcon errorIcon = ImageHelper.getErrorIcon("12x12");

	public NumberCellRenderer(Parameter param){


		this.param = param;
		if (this.param.getUnit()!=null)
			this.unit = this.param.getUnit();
		this.validValue = this.param.hasValidValue() ;


		//create param tooltip according to value error (min/max/not in list)
		this.createParamToolTip();
}
	    public void setValue(Object value) {

		  String text = convertToString(value);
		  Icon icon = convertToIcon(value);
		  // Example: "5" with unit "MHz" shows "5 MHz"; a null text shows an empty cell with no
		  // unit.
		  setText(text == null ? "" : ( text +" "+unit ));
		  setOpaque(true);
		  if (!validValue) {//param has not value in the correct range
			  setForeground(Color.red);
			  setIcon(errorIcon);
		  }
		  else
		  {
			  setForeground(Color.BLACK);

			  setIcon(null);
		  }
		  setDisabledIcon(icon);

}

	    private void createParamToolTip() {
	        String text = "<html> <img src='"+errorIcon+"'> "+"<font color=black> &nbsp ";

			    // A tooltip is set only when the value is invalid; valid parameters get none here.
			    if ((this.param.hasValidValue() == false)
			    		&&
			    		((("Integer").equalsIgnoreCase(this.param.getType())) || 
			    				(("double").equalsIgnoreCase(this.param.getType())))){

			            // Space grouping makes a bound of 1000000 read as "1 000 000".
			            DecimalFormat dec = new DecimalFormat();
			            DecimalFormatSymbols decFS = new DecimalFormatSymbols();
			            decFS.setGroupingSeparator(' ');
			            dec.setDecimalFormatSymbols(decFS);

				        String fmin = "0";
				        String fmax = "0";
				        // Integer bounds are cast to long and formatted without decimals; double
				        // bounds use three decimals.
				        if ("Integer".equalsIgnoreCase(this.param.getType()))
				        {
					        fmin = String.format("%,d%n", (long) this.param.getMin());
					        fmax = String.format("%,d%n",  (long)this.param.getMax());
				        }
				        else{
					        fmin = String.format("%,.3f%n", this.param.getMin());
					        fmax = String.format("%,.3f%n", this.param.getMax());
				        }

				            java.math.BigDecimal a1 = new BigDecimal((long)this.param.getMin());

				        	fmin= dec.format(this.param.getMin());


				            a1 = new BigDecimal((long)this.param.getMax());
				        	fmax= dec.format(this.param.getMax());


						// Tooltip for numeric param
					        text +=  "<b>"+param.getComment()+ "</b> value"+" must be between<b> "+param.getValueUnit(dec,param.getMin())+ "</b> and <b>"+param.getValueUnit(dec,param.getMax())+"<br> Your entry is no more a valid value.</br>"+"</font></html>";

					        // Both bounds in the message come from param.getValueUnit with the
					        // space-grouped format.
					        setToolTipText(text);
					}
			    else if ((this.param.hasValidValue() == false)
			    		&&
			    		(("list").equalsIgnoreCase(this.param.getType()))){
		        // The list-type message embeds the parameter's current value.
		        text = text
		                + this.param.getCurrentValue()+" is not a possible value. <br>Please select a new value from the provided list.</br>"
		                        + "<br> Your entry is no more a valid value.</br>"
		                        + "</font></html>";
		        setToolTipText(text);

		    }
			    else if (this.param.hasValidValue() == false) {
		        text = text
		                + "Your entry is no more a valid value."
		                        + "</font></html>";
		        setToolTipText(text);
			    }
					}

	}
