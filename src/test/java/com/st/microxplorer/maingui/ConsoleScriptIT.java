package com.st.microxplorer.maingui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A script run by the installed program (java -jar mcu.jar -s script), with its plug-ins: the clock
 * view rebuilds its tree on the JavaFX thread for each project, whatever its timing a project just
 * made or loaded is unmodified, so "menu Exit" ends the program without the save prompt.
 */
class ConsoleScriptIT {

	@Test
	void scriptedLoadSaveLoadAndExitEndsTheProgramEachTime(@TempDir Path dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Path script = dir.resolve("script.txt");
		Files.writeString(script, String.join("\n", "load STM32F405RGTx", "config save " + dir.resolve("p.ioc"),
				"config load " + dir.resolve("p.ioc"), "menu Exit", ""));
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		for (int run = 1; run <= 10; run++) {
			Path home = Files.createDirectories(dir.resolve("home" + run));
			ProcessBuilder program = new ProcessBuilder(java, "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home,
					"-jar", "target/app/mcu.jar", "-s", script.toString()).redirectErrorStream(true)
					.redirectOutput(home.resolve("out.log").toFile());
			program.environment().put("PLUGIN_NOLOAD", "updater");
			Process p = program.start();
			boolean ended = p.waitFor(60, TimeUnit.SECONDS);
			p.destroyForcibly();
			assertTrue(ended, "run " + run + " did not end: " + Files.readString(home.resolve("out.log")));
		}
	}
}
