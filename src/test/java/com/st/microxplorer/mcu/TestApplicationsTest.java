/*
 * Copies the database's mcu folder into target/db. It then starts Mcu.main and ApiDbMcu.main in
 * child JVMs on target/classes and checks what they print. The files ApiDbMcu writes are loaded
 * again in this JVM. DbFinder.main runs in this JVM with its printed output captured.
 */
package com.st.microxplorer.mcu;

import static com.st.microxplorer.TestSupport.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.db.ApiDbMcu;
import com.st.microxplorer.db.DbFinder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The code's own test applications, run as a user runs them. Mcu.main and ApiDbMcu.main read the db
 * folder beside the code (target/db when run from target/classes) and end with System.exit, so they
 * run in a JVM of their own.
 */
class TestApplicationsTest {

	static final Path DB = Path.of("target/db");

	@BeforeAll
	static void databaseBesideTheClasses() throws Exception {
		Path tree = Path.of("src/main/resources/db");
		// Files.walk gives each directory before its contents, so createDirectories runs before
		// any copy into it. Existing files are replaced, so a rerun picks up changes in the tree.
		try (Stream<Path> files = Files.walk(tree.resolve("mcu"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				// Relativizing against the tree keeps the mcu/ part of the path, so
				// src/main/resources/db/mcu/x lands at target/db/mcu/x.
				Path to = DB.resolve(tree.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(to);
				else
					Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static String run(Class<?> main) throws Exception {
		File log = File.createTempFile("main", ".log");
		log.deleteOnExit();
		// Uses the java of the running JVM. Stderr is merged into the log file, so a failing
		// assertion shows all the child's output.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", "target/classes",
				main.getName()).redirectErrorStream(true).redirectOutput(log).start();
		// After two minutes the child is killed and ended stays false, so the assertion fails with
		// whatever the log holds.
		boolean ended = p.waitFor(2, TimeUnit.MINUTES);
		if (!ended)
			p.destroyForcibly();
		String out = Files.readString(log.toPath());
		assertTrue(ended && p.exitValue() == 0, out);
		return out;
	}

	@Test
	void mcuApplicationRunsItsCommandsOnEachMcu() throws Exception {
		String out = run(Mcu.class);
		assertTrue(out.contains("FSMC_CF: 8 bits"), out);
		assertTrue(out.contains("PC2: ETH_MII_TXD2"), out);
		assertTrue(out.contains("Pin PD7 : MAPPED with USART2_CK of USART2:Synchronous"), out);
		assertTrue(out.contains(" ====> Alternates to PA5 for SPI1_SCK are : [PB3]"), out);
		assertTrue(out.contains("Pin PB3 : MAPPED with SPI1_SCK of SPI1:Full-Duplex Master"), out);
		// The application's last output line is OK, so anything printed after it fails this check.
		assertTrue(out.endsWith("OK\n"), out);
	}

	@Test
	void apiDbMcuWritesTheMcuAndGpioFilesWhichLoadAgain() throws Exception {
		run(ApiDbMcu.class);
		// The path is absolute and ends in '/'. A new Mcu, not the singleton, is filled from the
		// -test file the application wrote.
		Mcu.setApplicationPath(DB.toAbsolutePath() + "/", true);
		Mcu mcu = new Mcu();
		new ApiDbMcu().initMcu(mcu, "STM32F103Z(F-G)Tx-test.xml");
		assertEquals(144, mcu.getPins().size());
		assertNotNull(mcu.getGpioService());
		GPIOService gpio = (GPIOService) IP.loadV3Modes(DB.resolve("mcu/GPIO-STM32F100x8_gpio_v1_0_Modes-test.xml").toString());
		assertTrue(gpio.getRefModes().contains("InputAlternateFunction"));
	}

	@Test
	void dbFinderPrintsTheFileItResolves() {
		assertEquals("STM32F105R(8-B-C)Tx", printed(() -> DbFinder.main(new String[0])).trim());
	}
}
