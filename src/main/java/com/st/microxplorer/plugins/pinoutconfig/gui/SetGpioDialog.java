/*
 * Asks how many unused GPIO pins to set and which GPIO signal to give them, then passes both to
 * the Mcu singleton when OK is pressed. The free count is read once, when the dialog is built, and
 * it caps the spinner. A count of 0 skips the call, and both buttons dispose the dialog.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import com.st.microxplorer.mcu.Mcu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog setting a GPIO signal on a number of unused pins (Mcu.setGPIO)
 */
public class SetGpioDialog extends JDialog {

	/**
	 * These names are shown in the mode box and passed unchanged to setGPIO as the signal. The
	 * first one is selected when the dialog opens.
	 */
	static final String[] GPIO_SIGNALS={"GPIO_Input", "GPIO_Output", "GPIO_Analog"};

	JSpinner number;
	JComboBox<String> signal;
	JButton okButton;

	public SetGpioDialog(Frame parent, boolean modal) {
		super(parent, "Set unused GPIOs", modal);
		int free=Mcu.getMcu().getFreeGPIO();
		// The spinner starts at the free count and runs from 0 to that count, so with no free GPIO
		// only 0 is possible.
		number=new JSpinner(new SpinnerNumberModel(free, 0, free, 1));
		signal=new JComboBox<String>(GPIO_SIGNALS);

		JPanel fields=new JPanel(new GridLayout(3, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel("Unused GPIOs:"));
		fields.add(new JLabel(Integer.toString(free)));
		fields.add(new JLabel("Number of GPIOs to set:"));
		fields.add(number);
		fields.add(new JLabel("Mode:"));
		fields.add(signal);

		okButton=new JButton("OK");
		okButton.addActionListener(e -> {
			int nb=(Integer) number.getValue();
			// The box is not editable, so the selected item is always one of GPIO_SIGNALS.
			if (nb>0)
				Mcu.getMcu().setGPIO(nb, (String) signal.getSelectedItem());
			dispose();
		});
		JButton cancelButton=new JButton("Cancel");
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(parent);
	}
}
