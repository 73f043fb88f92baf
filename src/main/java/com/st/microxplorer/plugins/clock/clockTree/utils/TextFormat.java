/*
 * Turns a double into display text with no exponent and at most four decimals.
 */
package com.st.microxplorer.plugins.clock.clockTree.utils;

import java.math.BigDecimal;

public class TextFormat {
	
	public TextFormat() {
		
	}
	public static String getFromattedText(double textInput){
		String outputText;
		// For example, 5.0 gives "5", and 3.14159 gives 31416/10000, shown as "3.1416".
		if (Double.toString(textInput).endsWith(".0")){
			int intText=(int) textInput;
			outputText = BigDecimal.valueOf(intText).toPlainString();
		}else{
			double doubleValue=Math.round(textInput*10000.0)/10000.0;
			outputText=BigDecimal.valueOf(doubleValue).toPlainString();
		}
		return outputText;
	}
}
