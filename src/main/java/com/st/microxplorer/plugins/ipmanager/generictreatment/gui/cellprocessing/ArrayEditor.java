/*
 * Provides a property-sheet editor for a fixed-length array of integers, typed into a masked text
 * field. The constructor stores the array size, element type, separator and base. It then builds
 * the mask with makeElementMask, which repeats one per-element pattern joined by the separator.
 * createFormatter wraps that mask in a MaskFormatter whose placeholder is '0'. getValue and
 * setValue pass the field text through unchanged as a String.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class ArrayEditor extends AbstractPropertyEditor {
	int arraySize;
	String arrayTypeElement;
	/**
	 * Digit count of one element, set by makeElementMask: 2, 4 or 8 in base 16, and 3, 5 or 10
	 * otherwise.
	 */
	int elementarysize;
	private Object lastGoodValue; // keep the last good value the user have entered
	private String separator = ":";
	/**
	 * Only 16 selects hex ('H') masks; any other base gets decimal ('#') masks.
	 */
	private int base = 10;

	public ArrayEditor(int arraySizeP,String arrayTypeElementP, String SeparatorP,int BaseP, String tooltip) {
	// All four fields must be assigned before makeElementMask runs below, since it reads
	// arraySize, arrayTypeElement, separator and base.
	this.arraySize = arraySizeP;
	this.arrayTypeElement = arrayTypeElementP;
	this.separator = SeparatorP;
	this.base = BaseP;

	// Set the right  JFormattedTextField mask, in this case "#######:#######:
	editor = new JFormattedTextField(createFormatter(makeElementMask()));
	((JTextField)editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
	((JTextField)editor).setToolTipText(tooltip);
	}

	  /**
	   * On a malformed mask the exception is only printed and null is returned, so the field is
	   * built with a null formatter.
	   */
	  protected MaskFormatter createFormatter(String elementMask) {
	    MaskFormatter formatter = null;
	     try {
	    	 formatter = new MaskFormatter(elementMask);
	       // Unfilled mask positions show as '0', so an untouched element reads as zeros rather
	       // than blanks.
	       formatter.setPlaceholderCharacter('0');
	     } catch (ParseException exc) {
	     	System.err.println("formatter is bad: " + exc.getMessage());
	     }
	    
	     return formatter;
	  }
	  
	    /**
	     * Example: arraySize 3, "uint8_t", separator ":" and base 16 give "HH:HH:HH".
	     */
	    private String makeElementMask()
	    {
	      String theMask = "";
	      String elemStr = "";

	      if(base == 16)
	      {
	        switch(arrayTypeElement)
	        {
	          case "int8_t":
	        	  elemStr = "HH";
	        	  elementarysize = 2 ;
	          break;

	          case "uint8_t":
	        	  elemStr = "HH";
	        	  elementarysize = 2;
	          break;

	          case "int16_t":
	        	  elemStr = "HHHH";
	        	  elementarysize = 4;
	          break;

	          case "uint16_t":
	        	  elemStr = "HHHH";
	        	  elementarysize = 4;
	          break;

	          case "int32_t":
	        	  elemStr = "HHHHHHHH";
	        	  elementarysize = 8;
	          break;

	          case "uint32_t":
	        	  elemStr = "HHHHHHHH";
	        	  elementarysize = 8;
	          break;

	          // Any unlisted element type gets the one-byte width.
	          default:
	        	  elemStr = "HH";
	        	  elementarysize = 2;
	          break;
	        }
	      }
	      else
	      {
		        switch(arrayTypeElement)
		        {
		          case "int8_t":
		        	  elemStr = "###";
		        	  elementarysize = 3 ;
		          break;

		          case "uint8_t":
		        	  elemStr = "###";
		        	  elementarysize = 3;
		          break;

		          case "int16_t":
		        	  elemStr = "#####";
		        	  elementarysize = 5;
		          break;

		          case "uint16_t":
		        	  elemStr = "#####";
		        	  elementarysize = 5;
		          break;

		          case "int32_t":
		        	  elemStr = "##########";
		        	  elementarysize = 10;
		          break;

		          case "uint32_t":
		        	  elemStr = "##########";
		        	  elementarysize = 10;
		          break;

		          default:
		        	  elemStr = "###";
		        	  elementarysize = 3;
		          break;
		        }
	      }

	      // The separator follows every element but the last; an arraySize of 0 or less yields an
	      // empty mask.
	      for (int i = 0 ; i < arraySize ; i++)
	      {
	    	 theMask += elemStr;
	         if (i!=arraySize-1)
	         {
	             theMask += separator;
	         }
	      }
	      return theMask;
	    }


	/**
	 * The text is returned as shown, with separators and placeholder zeros, and is never parsed.
	 */
	public Object getValue() {

	    String string = ((JTextField) editor).getText();


	    // Blank text reads as "" and leaves lastGoodValue unchanged.
	    if(((null == string) || (0 == string.trim().length()))) {
	       return "";
	    }
	    
	    lastGoodValue=string;
	    return lastGoodValue;

	}


	public void setValue(Object value) {
	    // Null clears the field but keeps the previous lastGoodValue.
	    if(null == value) {
	      ((JTextComponent) editor).setText("");
	    }
	    else {
	        ((JTextComponent) editor).setText(String.valueOf(value));
	        lastGoodValue = value;
	    }
	}

	}
