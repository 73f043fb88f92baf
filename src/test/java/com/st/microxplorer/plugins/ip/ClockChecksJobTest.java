package com.st.microxplorer.plugins.ip;

import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * As a user runs it: the USART, I2S and SAI dialogs check what is typed against the
 * peripheral clocks of the RCC (APB2 16 MHz, I2S 96 MHz, SAI1 block A 48 MHz by default), the
 * button shows "Error" while a value is invalid, and the values are saved and loaded back.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClockChecksJobTest extends IpDialogs {

	@TempDir
	static Path dir;

	@Test
	@Order(1)
	void usartBaudRateAgainstTheApb2Clock() throws Exception {
		JDialog usart = open("USART1");
		// 16 MHz / (16 x 125000) = 8: kept without a word
		assertEquals(List.of(), enter(usart, "BaudRate", "125000"));
		assertEquals("125000", shown(usart, "BaudRate"));
		// a divider of 0.5: refused with the reason, the previous value back
		assertEquals(List.of("Parameter Error: Actual APB2 Clock Frequency (16.0 MHz) is too slow for this BaudRate.\n"
				+ "The Maximum BaudRate is around 1.0 MBits/s."), enter(usart, "BaudRate", "2000000"));
		assertEquals("125000", shown(usart, "BaudRate"));
		// 1 + 1/16 gives 941176 Bits/s: kept with a warning
		assertEquals(List.of("Parameter Warning: Final BaudRate is : 941.176 KBits/s. This Error is -2.12%."),
				enter(usart, "BaudRate", "921600"));
		assertEquals("921600", shown(usart, "BaudRate"));
		press(usart, "Ok");
		assertEquals("CONFIGURED", state("USART1"));

		// the clock halves: the divider falls under 1
		clock("APB2Freq_Value", "8000000");
		assertEquals("Error", state("USART1"));
		usart = open("USART1");
		assertFalse(valid(usart, "BaudRate"));
		assertEquals(List.of(), enter(usart, "BaudRate", "57600"));
		assertTrue(valid(usart, "BaudRate"));
		press(usart, "Ok");
		assertEquals("CONFIGURED", state("USART1"));
	}

	@Test
	@Order(2)
	void i2sRealAudioFrequencyFollowsFormatAndMasterClock() throws Exception {
		JDialog i2s = open("I2S2");
		enter(i2s, "AudioFreq", "48 KHz");
		// 96 MHz / (32 x 63)
		assertEquals("47.619 KHz", shown(i2s, "RealAudioFreq"));
		assertEquals("-0.79 %", shown(i2s, "ErrorAudioFreq"));
		enter(i2s, "DataFormat", "32 Bits Data on 32 Bits Frame");
		assertEquals("48.387 KHz", shown(i2s, "RealAudioFreq"));
		assertEquals("0.8 %", shown(i2s, "ErrorAudioFreq"));
		enter(i2s, "MCLKOutput", "Enabled");
		assertEquals("46.875 KHz", shown(i2s, "RealAudioFreq"));
		assertEquals("-2.34 %", shown(i2s, "ErrorAudioFreq"));

		// 96 MHz / (256 x 192 kHz) needs a divider of 1: reported, 48 kHz back
		List<String> messages = enter(i2s, "AudioFreq", "192 KHz");
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).contains("the divider value (1) is too low"), messages.get(0));
		assertTrue(messages.get(0).contains("should be higher than (172.032 MHz)"), messages.get(0));
		assertEquals("48 KHz", shown(i2s, "AudioFreq"));

		// reachable without the master clock, not with it: reported and left invalid
		enter(i2s, "MCLKOutput", "Disabled");
		enter(i2s, "AudioFreq", "192 KHz");
		assertEquals("187.5 KHz", shown(i2s, "RealAudioFreq"));
		assertEquals(1, enter(i2s, "MCLKOutput", "Enabled").size());
		assertFalse(valid(i2s, "AudioFreq"));
		assertEquals("- Hz", shown(i2s, "RealAudioFreq"));
		assertEquals("- %", shown(i2s, "ErrorAudioFreq"));
		press(i2s, "Ok");
		assertEquals("Error", state("I2S2"));

		i2s = open("I2S2");
		assertEquals(List.of(), enter(i2s, "AudioFreq", "48 KHz"));
		assertTrue(valid(i2s, "AudioFreq"));
		press(i2s, "Ok");
		assertEquals("CONFIGURED", state("I2S2"));
	}

	@Test
	@Order(3)
	void saiAudioFrequencyAndFrameRules() throws Exception {
		JDialog sai = open("SAI1");
		enter(sai, "AudioFrequency", "48 KHz");
		// 48 MHz / 256 / (2 x 2)
		assertEquals("46.875 KHz", shown(sai, "RealAudioFreq"));
		assertEquals("-2.34 %", shown(sai, "ErrorAudioFreq"));
		enter(sai, "NoDivider", "Disabled");
		assertEquals("187.5 KHz", shown(sai, "RealAudioFreq"));
		enter(sai, "NoDivider", "Enabled");

		assertEquals(List.of("Parameter Error: Frame Length need to be an Even Value."), enter(sai, "FrameLength", "9"));
		assertEquals("32", shown(sai, "FrameLength"));
		assertEquals(List.of("Parameter Error: Frame Length (32 bits) need to be more or equal than 'Number of Slot(4) x Slot Size(16 bits)'.\n"
				+ "Slot Number value need to be less or equal than 2."), enter(sai, "SlotNumber", "4"));
		assertEquals("1", shown(sai, "SlotNumber"));
		assertEquals(List.of(), enter(sai, "DataSize", "32 Bits"));
		assertEquals(List.of("Parameter Error: Slot Size need to be more or equal than Data Size(32 bits)."),
				enter(sai, "SlotSize", "16 Bits"));
		assertEquals("DataSize", shown(sai, "SlotSize"));
		press(sai, "Ok");
		assertEquals("CONFIGURED", state("SAI1"));

		// the block's clock interface under twice the audio frequency
		clock("APB2Freq_Value", "50000");
		assertEquals("Error", state("SAI1"));
		clock("APB2Freq_Value", "16000000");
		assertEquals("CONFIGURED", state("SAI1"));
	}

	@Test
	@Order(4)
	void valuesAreSavedAndLoadedBack() throws Exception {
		String ioc = dir.resolve("audio.ioc").toString();
		assertTrue(mcu.startSaveConfig(ioc));
		assertTrue(mcu.completeSaveConfig());
		String saved = Files.readString(Path.of(ioc));
		assertTrue(saved.contains("USART1.BaudRate=57600"), saved);
		assertTrue(saved.contains("I2S2.RealAudioFreq=46.875 KHz"), saved);

		run("load STM32F405RGTx");
		assertTrue(mcu.startLoadConfig(ioc), mcu.getError());
		mcu.completeLoadConfig();
		// a clock change reaches the plug-ins of the loaded project, not those of the IPs cleared
		clock("APB2Freq_Value", "16000000");
		onEdt(() -> diagram.updateAllDiagram());
		JDialog usart = open("USART1");
		assertEquals("57600", shown(usart, "BaudRate"));
		press(usart, "Cancel");
		JDialog i2s = open("I2S2");
		assertEquals("48 KHz", shown(i2s, "AudioFreq"));
		assertEquals("Enabled", shown(i2s, "MCLKOutput"));
		assertEquals("46.875 KHz", shown(i2s, "RealAudioFreq"));
		press(i2s, "Cancel");
		JDialog sai = open("SAI1");
		assertEquals("48 KHz", shown(sai, "AudioFrequency"));
		assertEquals("32 Bits", shown(sai, "DataSize"));
		press(sai, "Cancel");
	}
}
