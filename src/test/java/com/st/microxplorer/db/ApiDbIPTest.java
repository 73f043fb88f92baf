/*
 * Loads a hand-written ADC modes file with IP.loadV3Modes and checks its parameters and modes. A
 * DefaultValue of the text null reads as no default. A mode parameter with a RefParameter
 * attribute takes the default of the referenced parameter, so WatchdogChannel yields ADC_CHANNEL_0
 * from Channel. getModes starts with IN0, the mode the LIST tree names. The non-pinout modes are
 * ADC_Settings and WatchDog, with ids prefixed by their index. The abstract IN0 and Rank, which is
 * based on ADC_Settings, are not among them.
 */
package com.st.microxplorer.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiDbIPTest {

	@Test
	void modesFileGivesParametersAndTheAdcSettingsModes(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("ADC-test_Modes.xml");
		Files.writeString(file, "<IP xmlns=\"http://mcd.rou.st.com/modules.php?name=mcu\" Name=\"ADC\" Version=\"test\" IPType=\"peripheral\" DBVersion=\"V3.0\">"
				+ "<RefParameter Name=\"Resolution\" Comment=\"Res\" Type=\"list\" DefaultValue=\"null\" Group=\"G\"><PossibleValue Value=\"12\" Comment=\"12 bits\"/></RefParameter>"
				+ "<RefParameter Name=\"Channel\" Comment=\"Ch\" Type=\"list\" DefaultValue=\"ADC_CHANNEL_0\" Group=\"G\"/>"
				+ "<RefMode Name=\"ADC_Settings\"><Parameter Name=\"Resolution\"/></RefMode>"
				+ "<RefMode Name=\"WatchDog\"><Parameter Name=\"WatchdogChannel\" RefParameter=\"Channel\"/></RefMode>"
				+ "<RefMode Name=\"IN0\" Abstract=\"true\"><Parameter Name=\"Channel\"><PossibleValue>ADC_CHANNEL_0</PossibleValue></Parameter></RefMode>"
				+ "<RefMode Name=\"Rank\" BaseMode=\"ADC_Settings\"/>"
				+ "<ModeLogicOperator Name=\"LIST\"><Mode Name=\"ADC-IN0\" UserName=\"IN0\"><ModeLogicOperator Name=\"XOR\"><Mode Name=\"IN0\"/></ModeLogicOperator></Mode></ModeLogicOperator>"
				+ "</IP>");
		IP adc = IP.loadV3Modes(file.toString());
		assertNull(adc.getParameterDefaultValue("Resolution"));
		assertEquals("ADC_CHANNEL_0", adc.getParameterDefaultValue("WatchdogChannel"));
		assertEquals("IN0", adc.getModes().get(0).getName());
		List<String> settings = new ArrayList<String>();
		for (Mode mode : adc.getListOfNonPinoutModes())
			settings.add(mode.getId());
		assertEquals(List.of("0#ADC_Settings", "1#WatchDog"), settings);
	}
}
