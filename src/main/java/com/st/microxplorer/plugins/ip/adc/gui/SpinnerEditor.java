/*
 * Edits an integer property with a JSpinner placed at a fixed position inside a transparent panel
 * without a layout manager. getValue reads the spinner model. setValue accepts a String, which is
 * parsed, or an Integer. Any other type leaves the spinner unchanged apart from a console print.
 */
package com.st.microxplorer.plugins.ip.adc.gui;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpinnerEditor extends AbstractPropertyEditor {

	private JSpinner spinner ;

	public SpinnerEditor(int min, int max, int current, int step) {

		this.editor = new JPanel();

		((JPanel)this.editor).setLayout(null);

		// SpinnerNumberModel throws IllegalArgumentException when current is outside min to max.
		spinner = new JSpinner(new SpinnerNumberModel(current, min, max, step));
		spinner.setPreferredSize(new Dimension(15,15));
		spinner.setSize(new Dimension(50,15));

		spinner.setLocation(2,1);
		((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setEditable(false);

		((JPanel)this.editor).add(spinner);

		((JPanel)this.editor).setOpaque(false);

	}

	@Override
	public Object getValue() {
		return spinner.getModel().getValue();
	}


	@Override
	public void setValue(Object value) {
		Integer selected = new Integer(0);

		if(value instanceof String ){

			System.out.println("is string kkkk" );
			// Integer.parseInt throws NumberFormatException for text that is not an integer.
			selected = Integer.parseInt((String)value);
			spinner.getModel().setValue(Integer.parseInt((String)value));


		}else{
			if(value instanceof Integer){
				System.out.println("is integer kkkk" );
				spinner.getModel().setValue((Integer)value);
			}else {
				System.out.println("is else kkkk " + value.getClass());
			}
		}



	}


}
