/*
 * Drives the shared Mcu as a console user would, through commands and script files. It then saves
 * the project to a temporary .ioc file, loads a different MCU and loads the project back to
 * compare pinout, modes and parameters. Saving and loading each take two calls, start then
 * complete, and the start result is asserted with getError as its message. An unknown MCU name is
 * checked both as a command and inside a project file. The last test edits a saved file by hand to
 * load rank modes in an order the saver would not use.
 */
package com.st.microxplorer.mcu;

import static com.st.microxplorer.TestSupport.pinout;
import static com.st.microxplorer.TestSupport.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * As a console user runs it: load an MCU, set modes, pins and parameters, export and save
 * the project, and load it back.
 */
class McuJobTest extends McuDatabase {

	/**
	 * Each row gives a database MCU and its pin count. The checks run once per row, each starting
	 * from its own load.
	 */
	@ParameterizedTest
	@CsvSource({ "STM32F405RGTx, 64", "STM32F427I(G-I)Hx, 176", "STM32F103Z(F-G)Tx, 144" })
	void eachDatabaseMcuLoadsWithItsPinsAndIps(String name, int pins) {
		assertTrue(run("load " + name));
		assertEquals(pins, mcu.getPins().size());
		assertNotNull(mcu.getGpioService());
		assertNotNull(mcu.getNVICService());
		assertNotNull(mcu.getRCCService());
		assertNotNull(mcu.getDmaService());
		assertNotNull(mcu.getPeripheral("USART1"));
		assertTrue(run("check mcu modes"), "every leaf mode of " + name + " can be placed on an empty pinout");
	}

	@Test
	void unknownMcuIsReported(@TempDir Path dir) throws Exception {
		// printed returns the console text written while the command ran, so the missing database
		// file can be checked by its message.
		String console = printed(() -> assertFalse(run("load STM32F999ZZTx")));
		assertTrue(console.contains("STM32F999ZZTx.xml not found"), console);
		Path project = dir.resolve("unknown.ioc");
		// A two-line project naming the unknown MCU is enough for startLoadConfig to fail, with
		// getError naming that MCU.
		Files.writeString(project, "File.Version=2\nMcu.Name=STM32F999ZZTx\n");
		assertFalse(mcu.startLoadConfig(project.toString()));
		assertTrue(mcu.getError().contains("STM32F999ZZTx"), mcu.getError());
	}

	@Test
	void scriptedConfigurationIsSavedAndLoadedBack(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("pinout.csv");
		Path script = dir.resolve("f405.txt");
		// The script mixes queries, which only print, with commands that change the project. PC13
		// is set and then reset, so it ends unmapped, and the last line writes the pinout as CSV
		// into the temporary folder.
		Files.writeString(script, String.join("\n", "load STM32F405RGTx", "get mcu peripherals", "get modes USART.*",
				"set mode USART2 Asynchronous", "set mode SPI1 Full_Duplex_Master", "set pin PB0 GPIO_Output",
				"set gpio parameters PB0 GPIO_Speed GPIO_SPEED_HIGH", "set ip parameters USART2 BaudRate 9600",
				"get ip parameters USART2 BaudRate", "set pin PC13 GPIO_Input", "get signal PC13", "reset pin PC13",
				"get pinout", "csv pinout " + csv));
		assertTrue(run("script " + script));
		// as the parameter view does: a parameter several modes list is kept under the mode id
		assertTrue(run("set mode TIM3 Input-Capture1"));
		assertTrue(run("set mode TIM3 Input-Capture2"));
		IP tim3 = mcu.getIP("TIM3");
		// Both Input-Capture modes list TIM_ICPolarity, so the loop meets it once per mode. Each
		// copy is set under its own mode id: FALLING for channel 1, BOTHEDGE for channel 2.
		for (RefParameter param : tim3.getAllRequiredRefParameters()) {
			if (param.getName().equals("TIM_ICPolarity"))
				tim3.setParameterValue(param, param.getId().equals("Input-Capture1") ? "TIM_ICPOLARITY_FALLING" : "TIM_ICPOLARITY_BOTHEDGE", param.getId());
		}
		assertEquals("USART2_TX", mcu.getPin("PA2").getMappedSignal());
		assertEquals("USART2_RX", mcu.getPin("PA3").getMappedSignal());
		assertEquals("", mcu.getPin("PC13").getMappedSignal());

		// Each CSV field is quoted, with the pin name, its type and its signal in that order.
		assertTrue(Files.readString(csv).contains("\"PA2\",\"I/O\",\"USART2_TX\""));

		// The pinout is captured before saving, so the reloaded one can be compared with it as a
		// whole.
		Map<String, String> pinout = pinout(mcu);
		String ioc = dir.resolve("f405.ioc").toString();
		assertTrue(mcu.startSaveConfig(ioc));
		assertTrue(mcu.completeSaveConfig());
		// An MCU with another pinout is loaded first, so the project load must switch back to the
		// F405 for these checks to pass.
		assertTrue(run("load STM32F103Z(F-G)Tx"));

		assertTrue(mcu.startLoadConfig(ioc), mcu.getError());
		mcu.completeLoadConfig();
		assertEquals("STM32F405RGTx", mcu.getInternalName());
		assertEquals(pinout, pinout(mcu));
		assertTrue(mode("USART2", "Asynchronous").isSet());
		assertTrue(mode("SPI1", "Full_Duplex_Master").isSet());
		assertEquals("GPIO_SPEED_HIGH", mcu.getPin("PB0").getGPIOParameterValue("GPIO_Speed"));
		IP usart2 = mcu.getIP("USART2");
		assertEquals("9600", usart2.getParameterValue(usart2.getRefParameter("BaudRate")));
		tim3 = mcu.getIP("TIM3");
		// The values read back under each mode id show that the two copies of TIM_ICPolarity were
		// saved and restored separately.
		assertEquals("TIM_ICPOLARITY_FALLING", tim3.getParameterValue(tim3.getParameter("TIM_ICPolarity"), "Input-Capture1"));
		assertEquals("TIM_ICPOLARITY_BOTHEDGE", tim3.getParameterValue(tim3.getParameter("TIM_ICPolarity"), "Input-Capture2"));
		assertEquals(8, mcu.getMappedPins().size());
	}

	@Test
	void aRankAddedToALoadedProjectGetsAnIdOfItsOwn(@TempDir Path dir) throws Exception {
		assertTrue(run("load STM32F405RGTx"));
		assertTrue(run("set mode ADC1 IN0"));
		Path ioc = dir.resolve("adc.ioc");
		assertTrue(mcu.startSaveConfig(ioc.toString()));
		assertTrue(mcu.completeSaveConfig());
		// the saved parameter list follows no order: here the larger rank id comes first
		Files.writeString(ioc, Files.readString(ioc) + "ADC1.IPParameters=Rank-3#ChannelRegularConversion,Rank-2#ChannelRegularConversion\n"
				+ "ADC1.Rank-3#ChannelRegularConversion=2\nADC1.Rank-2#ChannelRegularConversion=1\n");
		// The appended lines use the ADC1 prefix, so the load reads them as two extra
		// regular-conversion rank modes.
		assertTrue(mcu.startLoadConfig(ioc.toString()), mcu.getError());
		mcu.completeLoadConfig();
		IP adc1 = mcu.getIP("ADC1");
		List<String> ids = new ArrayList<String>();
		for (Mode mode : adc1.getListOfNonPinoutModes())
			ids.add(mode.getId().split("#")[0]);
		assertTrue(ids.containsAll(List.of("2", "3")), ids.toString());
		// The new id must differ from every loaded one, whatever order they were read in.
		String id = adc1.generateNewModeId().toString();
		assertFalse(ids.contains(id), id + " is taken by one of " + ids);
	}
}
