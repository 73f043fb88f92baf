/*
 * Edits a whole-number property as a Long in a formatted text field, mirroring the double editor.
 * The constructor seeds the field with a zero from getDefaultValue and installs the library's
 * default number formatter. When the field loses focus, the listener runs setValue(getValue()), so
 * the text is reparsed and rewritten. getValue filters the text and parses it with the Long String
 * constructor, keeping lastGoodValue on failure. setValue accepts a Number or a parseable string;
 * otherwise it clears the field or falls back.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.l2fprod.common.util.converter.NumberConverters;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

 public class IntegerEditor extends AbstractPropertyEditor{
  private final Class<?> type  = Long.class;
  private Object lastGoodValue; // keep the last good value the user have entered

  public IntegerEditor() {
      editor = new JFormattedTextField();
      ((JFormattedTextField)editor).setValue(getDefaultValue());
      ((JFormattedTextField)editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
      NumberFormat numberFormat = NumberConverters.getDefaultFormat();
      ((JFormattedTextField)editor).setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(numberFormat)));


      editor.addFocusListener(new FocusListener(){

		public void focusGained(FocusEvent e) {
			
		}

		public void focusLost(FocusEvent e) {
			// Example: "42 kHz" reads back as 42, and the field is rewritten as "42".
			setValue(getValue());
		}
      });
}

  /**
   * Builds a Long from "0" by reflection; a failure surfaces as a RuntimeException.
   */
  private Object getDefaultValue() {
      try {
        return type.getConstructor(new Class[] { String.class }).newInstance(
            new Object[] { "0" });
      } catch(Exception e) {
        throw new RuntimeException(e);
      }
  }

  public Object getValue() {
    String string = ((JTextField)editor).getText();

    if((null == string) || (0 == string.trim().length())) {
      return "";
    }
    
    // A comma becomes '.', which Long rejects, so "1,000" turns into "1.000" and fails to parse.
    string = string.replace(',', '.');
    // keep only digits, '.' and '-', skip spaces
    // and stop at anything else before sending it to the constructor
    StringBuffer buf = new StringBuffer();
    buf.ensureCapacity(string.length());
    for(int i=0, c=string.length(); i<c; i++) {
      char a = string.charAt(i);
      // Because type is Long, the 'E' tests are always false, so an exponent ends the scan.
      if('.' == a ||
          '-' == a ||
          (Double.class.equals(type) && 'E' == a) ||
          (Float.class.equals(type) && 'E' == a) ||
          Character.isDigit(a)) {
        buf.append(a);
      } else if(' ' == a) {
        continue;
      } else {
        break;
      }
    }

    try {

      // Any '.' left in the buffer, as in "12.5", makes this constructor throw.
      lastGoodValue = new Long(buf.toString());
    } catch(Exception e) {

      // After a failed parse, the previous lastGoodValue is returned, and it is null if nothing
      // has parsed yet.
      UIManager.getLookAndFeel().provideErrorFeedback(editor);
    }


    return lastGoodValue;
  }


  public void setValue(Object value) {
	    if (value instanceof Number) {

	        ((JFormattedTextField)editor).setText(value.toString());
	        lastGoodValue= value;
	}

    else{
	    	try{
	    		// "7" parses, but "7.0" throws and is handled below.
	    		Long NewValue = Long.parseLong(String.valueOf(value));
	    		((JFormattedTextField)editor).setText(NewValue.toString());
	    		lastGoodValue= NewValue;
	    	}
	    	catch(NumberFormatException e){
	    		// An empty string clears the field without touching lastGoodValue.
	    		if (String.valueOf(value).equals("")) {
	        	((JFormattedTextField)editor).setText("");
	    		}
	    		else 
	    	{
	    		// Otherwise the field reverts to the last good value, or "0".
	    		if(lastGoodValue!=null) ((JFormattedTextField)editor).setText(lastGoodValue.toString());
	    			else ((JFormattedTextField)editor).setText(getDefaultValue().toString());
	    	}
	    	}
	  }
    }
}
