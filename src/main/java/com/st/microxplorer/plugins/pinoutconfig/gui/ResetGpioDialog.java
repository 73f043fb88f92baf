/*
 * Asks how many of the used GPIO pins to reset and passes that count to the Mcu singleton when OK
 * is pressed. The used count is read once, when the dialog is built, and it bounds the spinner. OK
 * skips the call for a count of 0, and both buttons dispose the dialog.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import com.st.microxplorer.mcu.Mcu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog freeing a number of the pins set as GPIO input, output or analog (Mcu.resetGPIO)
 */
public class ResetGpioDialog extends JDialog {

	JSpinner number;
	JButton okButton;

	public ResetGpioDialog(Frame parent, boolean modal) {
		super(parent, "Reset used GPIOs", modal);
		int used=Mcu.getMcu().getUsedGPIO();
		// The spinner starts at the used count and runs from 0 to that count. With no used GPIO, 0
		// is the only value it can take.
		number=new JSpinner(new SpinnerNumberModel(used, 0, used, 1));

		JPanel fields=new JPanel(new GridLayout(2, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel("Used GPIOs:"));
		fields.add(new JLabel(Integer.toString(used)));
		fields.add(new JLabel("Number of GPIOs to reset:"));
		fields.add(number);

		okButton=new JButton("OK");
		okButton.addActionListener(e -> {
			// The model was built from ints, so its value is an Integer.
			int nb=(Integer) number.getValue();
			// resetGPIO frees one pin even for 0
			if (nb>0)
				Mcu.getMcu().resetGPIO(nb);
			dispose();
		});
		JButton cancelButton=new JButton("Cancel");
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter pressed anywhere in the dialog acts as OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(parent);
	}
}
