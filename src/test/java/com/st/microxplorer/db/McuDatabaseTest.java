package com.st.microxplorer.db;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.pinout;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.Signal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The database jobs through the MCU model, on the database of the tree.
 */
class McuDatabaseTest {

	@BeforeEach
	void database() {
		Mcu.setApplicationPath(DB, true);
	}

	@ParameterizedTest
	@ValueSource(strings = { "STM32F405RGTx", "STM32F427I(G-I)Hx", "STM32F103Z(F-G)Tx", "STM32F105R(8-B-C)Tx", "STM32F107V(B-C)Tx",
			"STM32F207V(C-E-F-G)Tx" })
	void databaseMcuLoadsWithItsPinsIpsAndModes(String name) {
		Mcu mcu = Mcu.getMcu();
		assertTrue(mcu.createV3NewConfig("", name, ""));
		assertFalse(mcu.getPins().isEmpty());
		assertNotNull(mcu.getGpioService());
		assertNotNull(mcu.getNVICService());
		for (IP ip : mcu.getPeripherals()) {
			assertFalse(ip.getLeafModes().isEmpty(), ip.getInstanceName() + " has no mode");
			for (Mode leaf : ip.getLeafModes()) {
				for (Signal signal : leaf.getSignals())
					assertFalse(signal.getAlternatePins().isEmpty(), signal.getName() + " has no pin");
			}
		}
	}

	@Test
	void familiesCatalogueLoads() throws DbException {
		ApiDbFamilies families = new ApiDbFamilies();
		families.loadFamilies();
		assertTrue(families.getFamiliesList().contains("STM32F4"));
	}

	@Test
	void projectSavedToIocReloadsToTheSameState(@TempDir Path dir) {
		Mcu mcu = Mcu.getMcu();
		assertTrue(mcu.createV3NewConfig("", "STM32F405RGTx", ""));
		IP tim = mcu.getIP("TIM3");
		tim.getMode("Input-Capture1").setMode();
		tim.setParameterValue("TIM_Prescaler", "10");
		Pin gpio = mcu.getPins().stream().filter(p -> p.isFree() && p.listOfSignals.stream().anyMatch(s -> s.getName().equals("GPIO_Output")))
				.findFirst().get();
		gpio.setSignal("GPIO_Output");
		Map<String, String> pinout = pinout(mcu);
		String file = dir.resolve("project.ioc").toString();
		assertTrue(mcu.startSaveConfig(file));
		assertTrue(mcu.completeSaveConfig());

		assertTrue(mcu.createV3NewConfig("", "STM32F427I(G-I)Hx", ""));
		assertTrue(mcu.startLoadConfig(file), mcu.getError());
		mcu.completeLoadConfig();
		assertEquals("STM32F405RGTx", mcu.getInternalName());
		assertEquals(pinout, pinout(mcu));
		assertTrue(mcu.getIP("TIM3").getMode("Input-Capture1").isSet());
		assertEquals("10", mcu.getIP("TIM3").getParameterValue("TIM_Prescaler", null));
	}

	@Test
	void unknownMcuIsReported(@TempDir Path dir) throws Exception {
		Mcu mcu = Mcu.getMcu();
		assertFalse(mcu.createV3NewConfig("", "STM32F999ZZTx", ""));
		Path project = dir.resolve("unknown.ioc");
		Files.writeString(project, "File.Version=2\nMcu.Name=STM32F999ZZTx\n");
		assertFalse(mcu.startLoadConfig(project.toString()));
		assertTrue(mcu.getError().contains("STM32F999ZZTx"), mcu.getError());
	}

	@Test
	void projectOfThePreviousFormatLoads(@TempDir Path dir) throws Exception {
		Mcu mcu = Mcu.getMcu();
		assertTrue(mcu.createV3NewConfig("", "STM32F405RGTx", ""));
		Pin gpio = mcu.getPins().stream().filter(p -> p.listOfSignals.stream().anyMatch(s -> s.getName().equals("GPIO_Output")))
				.findFirst().get();
		Path project = dir.resolve("old.ioc");
		Files.writeString(project, "<?xml version=\"1.0\"?>\n<Project Mcu=\"STM32F405RGTx\"><Pin Name=\"" + gpio.getName()
				+ "\" Position=\"" + gpio.getPosition() + "\" Function=\"Output_Push-Pull\"/></Project>\n");
		assertTrue(mcu.createV3NewConfig("", "STM32F427I(G-I)Hx", ""));
		assertTrue(mcu.startLoadConfig(project.toString()), mcu.getError());
		mcu.completeLoadConfig();
		assertEquals("STM32F405RGTx", mcu.getInternalName());
		assertEquals("GPIO_Output", mcu.getPin(gpio.getName()).getMappedSignal());
	}
}
