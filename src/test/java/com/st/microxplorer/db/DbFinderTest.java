/*
 * Resolves part numbers to MCU file names with DbFinder.getXML, against folders of empty MCU
 * files. database writes one empty xml per name under mcu and points ApiDbMcuV2 at the folder;
 * restore puts the test database back after each test. A bracketed name answers for several parts:
 * STM32F427I(G-I)Hx matches IGHx and IIHx but not IEHx. STM32F405RGT6 maps to STM32F405RGTx.
 * Switching folders indexes anew, so names from the old folder no longer resolve.
 */
package com.st.microxplorer.db;

import static com.st.microxplorer.TestSupport.DB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbFinderTest {

	private static Path database(Path dir, String... mcus) throws Exception {
		Files.createDirectories(dir.resolve("mcu"));
		for (String mcu : mcus)
			Files.writeString(dir.resolve("mcu").resolve(mcu + ".xml"), "");
		ApiDbMcuV2.setApplicationPath(dir.toString());
		return dir;
	}

	@AfterEach
	void restore() {
		ApiDbMcuV2.setApplicationPath(DB);
	}

	@Test
	void namesResolveThroughMasksAndRewrites(@TempDir Path dir) throws Exception {
		database(dir, "STM32F427I(G-I)Hx", "STM32F405RGTx");
		assertEquals("STM32F427I(G-I)Hx", DbFinder.getXML("STM32F427I(G-I)Hx"));
		assertEquals("STM32F427I(G-I)Hx", DbFinder.getXML("STM32F427IGHx"));
		assertEquals("STM32F427I(G-I)Hx", DbFinder.getXML("STM32F427IIHx"));
		assertEquals("STM32F405RGTx", DbFinder.getXML("STM32F405RGT6"));
		assertNull(DbFinder.getXML("STM32F427IEHx"));
		assertNull(DbFinder.getXML("STM32F103ZETx"));
	}

	@Test
	void anotherDatabaseFolderIsIndexedAgain(@TempDir Path dir) throws Exception {
		database(dir.resolve("a"), "STM32F427I(G-I)Hx");
		assertEquals("STM32F427I(G-I)Hx", DbFinder.getXML("STM32F427IGHx"));
		database(dir.resolve("b"), "STM32F103Z(F-G)Tx");
		assertNull(DbFinder.getXML("STM32F427IGHx"));
		assertEquals("STM32F103Z(F-G)Tx", DbFinder.getXML("STM32F103ZGTx"));
	}
}
