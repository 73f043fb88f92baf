/*
 * Loads project properties from text through DbConfProperties.load. Text that starts with an XML
 * declaration, even after blanks, is refused with IllegalArgumentException. After setFMCName, keys
 * and values naming the FSMC answer under the given name: Mcu.IP0 and the FSMC.IPParameters key
 * read as FMC, and FSMC_NE1 reads as FMC_NE1. XFSMC_A, with FSMC only inside a longer word, stays
 * unchanged.
 */
package com.st.microxplorer.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DbConfPropertiesTest {

	private static DbConfProperties read(String text) throws Exception {
		DbConfProperties properties = new DbConfProperties();
		properties.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
		return properties;
	}

	@Test
	void previousFormatIsRefusedAsMalformed() {
		assertThrows(IllegalArgumentException.class, () -> read("  <?xml version=\"1.0\"?><Project Mcu=\"X\"/>"));
	}

	@Test
	void memoryControllerNamesAreReadUnderTheLoadedOne() throws Exception {
		DbConfProperties properties = read("Mcu.IP0=FSMC\nFSMC.IPParameters=NSBank\nPD7.Signal=FSMC_NE1\nPA0.Signal=XFSMC_A\n");
		assertEquals("FSMC", properties.getProperty("Mcu.IP0", ""));
		properties.setFMCName("FMC");
		assertEquals("FMC", properties.getProperty("Mcu.IP0", ""));
		assertEquals("NSBank", properties.getProperty("FMC.IPParameters", ""));
		assertEquals("FMC_NE1", properties.getProperty("PD7.Signal", ""));
		assertEquals("XFSMC_A", properties.getProperty("PA0.Signal", ""));
		assertEquals("none", properties.getProperty("FMC.Missing", "none"));
	}
}
