/*
 * Each test first sets the application path to the test database, since the MCU model is shared.
 * The project test writes a file in the previous XML format for a GPIO-capable pin of the F405,
 * then loads it while an F427 project is open. startLoadConfig and completeLoadConfig are called
 * in that order, and the part and the pin mapping come from the file, not from the open project.
 */
package com.st.microxplorer.db;

import static com.st.microxplorer.TestSupport.DB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database jobs through the MCU model, on the database of the tree.
 */
class McuDatabaseTest {

	@BeforeEach
	void database() {
		Mcu.setApplicationPath(DB, true);
	}

	@Test
	void familiesCatalogueLoads() throws DbException {
		ApiDbFamilies families = new ApiDbFamilies();
		families.loadFamilies();
		assertTrue(families.getFamiliesList().contains("STM32F4"));
	}

	@Test
	void projectOfThePreviousFormatLoads(@TempDir Path dir) throws Exception {
		Mcu mcu = Mcu.getMcu();
		assertTrue(mcu.createV3NewConfig("", "STM32F405RGTx", ""));
		// Picks the first pin that can take GPIO_Output, so the file names a real pin and its
		// position.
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
