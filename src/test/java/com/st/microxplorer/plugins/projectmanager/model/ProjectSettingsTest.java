package com.st.microxplorer.plugins.projectmanager.model;

import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.updater.xml.Firmware;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without the Updater plug-in the firmware packages come from the installed repository. */
class ProjectSettingsTest {

	@BeforeAll
	static void database() {
		Path app = Path.of("target/app").toAbsolutePath();
		System.setProperty("DEBUGDBDIR", app.toString());
		Mcu.setApplicationPath(app.resolve("db") + "/", true);
		Mcu.getMcu();
	}

	@Test
	void firmwareListWithoutUpdaterHoldsTheFamilysPackagesOnly() {
		ProjectSettings settings = new ProjectSettings();
		run("load STM32F405RGTx");
		// under the Updater's name, which its firmware checks read back
		List<String> f4 = List.of(new Firmware("FW.F4.1.2.0", "").getReleaseFwName());
		assertEquals(f4, settings.getDbFirmwarePackageList(null));
		assertEquals(f4, settings.getMcuFirmwarePackageList(null));

		// no package of the family: the placeholder, which no project accepts
		run("load STM32F103Z(F-G)Tx");
		List<String> f1 = settings.getDbFirmwarePackageList(null);
		assertEquals(List.of("No Firmware Available"), f1);
		settings.setProjectName("F1");
		settings.setDeviceId("STM32F103Z(F-G)Tx");
		settings.setFirmwarePackage(f1.get(0));
		assertFalse(settings.isProjectComplete());
	}
}
