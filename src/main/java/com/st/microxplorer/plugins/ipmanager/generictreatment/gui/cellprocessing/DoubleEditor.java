/*
 * Edits a double-valued property in a formatted text field. The constructor seeds the field with a
 * zero made by getDefaultValue. It also installs a NumberFormatter built from the library's
 * default number format. When the field loses focus, the listener runs setValue(getValue()), so
 * the typed text is reparsed and rewritten in canonical form. getValue filters the text into a
 * Double and keeps lastGoodValue when parsing fails. setValue accepts a Number or a parseable
 * string; otherwise it clears the field or restores the last good or default value.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.l2fprod.common.util.converter.NumberConverters;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

 public class DoubleEditor extends AbstractPropertyEditor{
  private final Class type = Double.class;
  private Object lastGoodValue; // keep the last good value the user have entered

  public DoubleEditor() {
      editor = new JFormattedTextField();
      ((JFormattedTextField)editor).setValue(getDefaultValue());
      ((JFormattedTextField)editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
      NumberFormat numberFormat = NumberConverters.getDefaultFormat();
      ((JFormattedTextField)editor).setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(numberFormat)));


      editor.addFocusListener(new FocusListener(){

		public void focusGained(FocusEvent e) {

		}

		public void focusLost(FocusEvent e) {
			// Example: "1,5 V" makes getValue return 1.5, and setValue rewrites the field as
			// "1.5".
			setValue(getValue());
		}
      });
}

  /**
   * Calls the String constructor of type with "0"; any reflection failure becomes a
   * RuntimeException.
   */
  private Object getDefaultValue() {
      try {
        return type.getConstructor(new Class[] { String.class }).newInstance(
            new Object[] { "0" });
      } catch(Exception e) {
        throw new RuntimeException(e);
      }
  }

  @Override
  public Object getValue() {
	Object objetRetour;
    String string = ((JFormattedTextField)editor).getText();

    if(((null == string) || (0 == string.trim().length()))){
    	objetRetour = "";
    	return objetRetour;
    }

    // A comma decimal becomes a point, so "2,5" parses as 2.5.
    string = string.replace(',', '.');
    // keep only digits, '.', '-' and the exponent 'E', skip spaces
    // and stop at anything else before sending it to the constructor
    StringBuffer buf = new StringBuffer();
    buf.ensureCapacity(string.length());
    // Example: "1 000,5" becomes "1000.5"; "12.5e3" stops at the lowercase 'e' and yields "12.5".
    for(int i=0, c=string.length(); i<c; i++) {
      char a = string.charAt(i);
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

    // A failed parse, such as "--" or text starting with a letter, signals an error and returns
    // the previous lastGoodValue. That value is null until a parse or a call to setValue has
    // succeeded.
    try {
      lastGoodValue = new Double(buf.toString());
    } catch(Exception e) {
      UIManager.getLookAndFeel().provideErrorFeedback(editor);
    }


    return lastGoodValue;
  }

  @Override
  public void setValue(Object value) {

	  // A Number is stored as given, whatever its boxed type.
	  if (value instanceof Number) {
		  	
	        ((JFormattedTextField)editor).setText(value.toString());
	        lastGoodValue= value;
	}

    else{
	    	try{
	    		// A string such as "3.2" is parsed into a Double here.
	    		Double NewValue = Double.parseDouble(String.valueOf(value));
	    		((JFormattedTextField)editor).setText(NewValue.toString());
	    		lastGoodValue= NewValue;
	    	}
	    	catch(NumberFormatException e){
	    		// An empty string clears the field and keeps lastGoodValue.
	    		if (String.valueOf(value).equals("")) {
	        	((JFormattedTextField)editor).setText("");

	    		}
	    		else 
	    	{
	    		// Other unparseable input puts back the last good value, or "0.0" if there is
	    		// none.
	    		if(lastGoodValue!=null) ((JFormattedTextField)editor).setText(lastGoodValue.toString());
	    			else ((JFormattedTextField)editor).setText(getDefaultValue().toString());
	    	}
	    	}
	  }
}
}
