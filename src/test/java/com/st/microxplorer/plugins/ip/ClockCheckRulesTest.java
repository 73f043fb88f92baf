/*
 * Checks the rules the USART, I2S and SAI dialogs apply when a value is set from outside the
 * dialog, a mode changes or a clock changes. The console, a property change event or the RCC
 * service sets the value, and the IP's button state and its dialog rows show the result. The Mcu,
 * the plug-ins and the diagram are set up once for the class by IpDialogs and shared by all four
 * tests.
 */
package com.st.microxplorer.plugins.ip;

import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.plugins.ip.usart.Usart;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * The checks the dialogs rest on: values set outside a dialog, mode changes, the divider limits
 * and the SAI protocol and frame synchro rules.
 */
class ClockCheckRulesTest extends IpDialogs {

	@Test
	void usartValueSetElsewhereIsCheckedOnOpeningAndOnAModeChangeOfSeveralIps() throws Exception {
		// the console sets it, no plug-in check runs; the diagram shows it again on the tab's activation
		run("set ip parameters USART1 BaudRate 2000000");
		onEdt(() -> diagram.updateAllDiagram());
		// Still CONFIGURED, because refreshing the diagram does not reject the rate; only opening
		// the dialog flags BaudRate, and after Cancel the button shows Error.
		assertEquals("CONFIGURED", state("USART1"));
		JDialog usart = open("USART1");
		assertFalse(valid(usart, "BaudRate"));
		press(usart, "Cancel");
		assertEquals("Error", state("USART1"));

		run("set ip parameters USART1 BaudRate 9600");
		// a change of modes names every instance it touched
		Usart plugin = (Usart) IpPluginManagement.getListOfPluginIP().stream().filter(p -> p instanceof Usart).findFirst().get();
		// The old value lists the instances the mode change touched, separated by commas, so
		// USART1 is checked again, and with the 9600 set from the console it leaves the Error
		// state.
		onEdt(() -> plugin.propertyChange(new PropertyChangeEvent(mcu, "changeMode", "SPI1,USART1", "never mind")));
		assertEquals("CONFIGURED", state("USART1"));
	}

	@Test
	void smartCardClockAboveFourMegahertzIsInvalid() throws Exception {
		run("set mode USART2 SmartCard_With_Clock");
		onEdt(() -> diagram.updateAllDiagram());
		// 16 MHz / (2 x 1)
		assertEquals("Error", state("USART2"));
		JDialog usart = open("USART2");
		assertFalse(valid(usart, "Prescaler"));
		assertEquals("8.0 MHz", shown(usart, "CalculateSpeed"));
		// A prescaler of 2 halves the clock, 16 MHz / (2 x 2) = 4 MHz, which is the limit itself,
		// so it is accepted with no message.
		assertEquals(List.of(), enter(usart, "Prescaler", "2"));
		assertEquals("4.0 MHz", shown(usart, "CalculateSpeed"));
		// 1 is below the range 2 to 255, so the message names the range and the row keeps its
		// previous value of 2.
		List<String> messages = enter(usart, "Prescaler", "1");
		assertTrue(messages.get(0).contains("Please set Prescaler between 2 and 255."), messages.toString());
		assertEquals("2", shown(usart, "Prescaler"));
		press(usart, "Ok");
		assertEquals("CONFIGURED", state("USART2"));
	}

	@Test
	void i2sClockPastTheDividerTopInvalidatesALowAudioFrequency() throws Exception {
		// 192 MHz / (8 kHz x 32) = 750: a divider of 375
		clock("I2SClocksFreq_Value", "192000000");
		// A divider of 375 is past the top, so the button shows Error before any dialog is opened.
		assertEquals("Error", state("I2S2"));
		JDialog i2s = open("I2S2");
		assertFalse(valid(i2s, "AudioFreq"));
		// At 11 kHz the divider is about 192 MHz / (11 kHz x 32) / 2 = 272, which is still too
		// high, and the message reports it.
		List<String> messages = enter(i2s, "AudioFreq", "11 KHz");
		assertTrue(messages.get(0).contains("the divider value (272) is too high"), messages.toString());
		assertTrue(messages.get(0).contains("should be lower than"), messages.toString());
		// 16 kHz passes with no message, and the real frequency shown equals the requested one.
		assertEquals(List.of(), enter(i2s, "AudioFreq", "16 KHz"));
		assertEquals("16.0 KHz", shown(i2s, "RealAudioFreq"));
		press(i2s, "Ok");
		assertEquals("CONFIGURED", state("I2S2"));
	}

	@Test
	void saiProtocolResetsTheBlockAndChannelIdentificationWantsEvenSlots() throws Exception {
		JDialog sai = open("SAI1");
		enter(sai, "AudioFrequency", "48 KHz");
		enter(sai, "NoDivider", "Disabled");
		// With the divider off, the real frequency is 48 MHz / 256 = 187.5 kHz whatever the
		// requested rate.
		assertEquals("187.5 KHz", shown(sai, "RealAudioFreq"));
		// back to the defaults: 8 kHz through the divider, 48 MHz / 256 / 22
		enter(sai, "Protocol", "SPDIF");
		// Choosing SPDIF puts AudioFrequency and NoDivider back to their defaults; with a divider
		// of 22 the error is (8.522 - 8) / 8 = 6.52 %.
		assertEquals("8 KHz", shown(sai, "AudioFrequency"));
		assertEquals("Enabled", shown(sai, "NoDivider"));
		assertEquals("8.522 KHz", shown(sai, "RealAudioFreq"));
		assertEquals("6.52 %", shown(sai, "ErrorAudioFreq"));

		// Channel Identification needs an even number of slots; with 1 slot it is refused with
		// this single message, and the row goes back to Start Frame.
		assertEquals(List.of("Parameter Error: With the 'Frame Synchro Definition' as 'Channel Identification', Number of Slots (1) need to be an Even Value."),
				enter(sai, "FSDefinition", "Channel Identification"));
		assertEquals("Start Frame", shown(sai, "FSDefinition"));
		press(sai, "Cancel");
	}
}
