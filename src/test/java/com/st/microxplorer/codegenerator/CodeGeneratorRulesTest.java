/*
 * Drives the code generator end to end on the test database. Each test sets up an MCU
 * configuration through console commands or the DMA service, runs generateCode into a JUnit
 * temporary folder, and then checks the generated C text. The helpers function and assigned cut
 * one function body out of the output and pull one assignment's right-hand side from it, so
 * assertions compare single values rather than whole files. The MCU is loaded once for the class,
 * so every test starts with a load command that replaces the previous configuration. Status and
 * result message are read from CodeGenerator's static getters after each run.
 */
package com.st.microxplorer.codegenerator;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.read;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.Mcu;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the generator makes of a configuration: each instance and DMA request keeps its own values,
 * template errors are reported, middleware files carry their parameters, and the HAL-compliant mode
 * writes the MSP file.
 */
class CodeGeneratorRulesTest {
	/**
	 * Set once in database(). The first test adds DMA requests on it directly, beside the changes
	 * its console commands make.
	 */
	static Mcu mcu;

	@BeforeAll
	static void database() {
		// Runs once for the class and before getMcu, so all tests run against the test database in
		// DB.
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		mcu.enableKeepUserPlacement(true);
	}

	/**
	 * Returns the status text, which tests compare with DONE or ERROR. The tests pass
	 * getResultMessage as the failure message, so a failed run shows its reason.
	 */
	static String generate(Path dir, String db) throws Exception {
		CodeGenerator.generateCode(dir.toString(), db);
		return CodeGenerator.getStatus();
	}

	/** The text of the function, from its signature to the closing brace at the line start. */
	static String function(String code, String signature) {
		// Anchors on the signature followed by a newline and an opening brace. A prototype ending
		// in a semicolon, or a call, is skipped, and only the definition matches.
		int start = code.indexOf(signature + "\n{");
		assertTrue(start >= 0, signature + " in\n" + code);
		// Ends at the first newline followed by a closing brace after start, with that brace
		// excluded. Braces of nested blocks are indented, so they do not stop the cut.
		return code.substring(start, code.indexOf("\n}", start));
	}

	/** The value the code assigns to variable.member, e.g. huart1.Init.BaudRate. */
	static String assigned(String code, String member) {
		// Quotes the member so its dots match literally. The group takes everything up to the
		// first semicolon, so huart1.Init.BaudRate = 9600; gives 9600, and only the first match
		// counts.
		Matcher m = Pattern.compile(Pattern.quote(member) + " = ([^;]*);").matcher(code);
		assertTrue(m.find(), member + " in\n" + code);
		return m.group(1);
	}

	@Test
	void instancesBlocksAndRequestsKeepTheirOwnValues(@TempDir Path dir) throws Exception {
		// Uses two USARTs with different baud rates and both SAI1 blocks, so a value shared
		// between instances of one kind would show as a wrong number in one of them.
		run("load STM32F427I(G-I)Hx", "set mode USART1 Asynchronous", "set mode USART2 Asynchronous",
				"set ip parameters USART1 BaudRate 9600", "set ip parameters USART2 BaudRate 57600",
				"set mode SAI1 SAI_A_Master", "set mode SAI1 SAI_B_SyncSlave");
		// Only the RX request gets a priority; TX keeps its default, which the assertions below
		// expect to be DMA_PRIORITY_LOW.
		mcu.getDmaService().addRequest("USART1_RX").setRequestParameterValue("Priority", "DMA_PRIORITY_HIGH");
		mcu.getDmaService().addRequest("USART1_TX");
		assertEquals("DONE", generate(dir, DB), CodeGenerator.getResultMessage());

		String usart = read(dir, "Src/usart.c");
		// Each baud rate is looked up inside its own init function, so the USART2 line cannot
		// satisfy the 9600 check.
		assertEquals("9600", assigned(function(usart, "void MX_USART1_UART_Init(void)"), "huart1.Init.BaudRate"));
		assertEquals("57600", assigned(function(usart, "void MX_USART2_UART_Init(void)"), "huart2.Init.BaudRate"));
		// The DMA setup of both requests sits in the UART MSP init, so priorities, directions and
		// the link macro are all checked within that one body.
		String msp = function(usart, "void HAL_UART_MspInit(UART_HandleTypeDef* huart)");
		assertEquals("DMA_PRIORITY_HIGH", assigned(msp, "hdma_usart1_rx.Init.Priority"));
		assertEquals("DMA_PRIORITY_LOW", assigned(msp, "hdma_usart1_tx.Init.Priority"));
		assertEquals("DMA_PERIPH_TO_MEMORY", assigned(msp, "hdma_usart1_rx.Init.Direction"));
		assertEquals("DMA_MEMORY_TO_PERIPH", assigned(msp, "hdma_usart1_tx.Init.Direction"));
		assertTrue(msp.contains("__HAL_LINKDMA(huart,hdmatx,hdma_usart1_tx);"), msp);

		// the two blocks of one SAI take the same RefConfig: each keeps its handle and settings
		String sai = function(read(dir, "Src/sai.c"), "void MX_SAI1_Init(void)");
		assertEquals("SAI1_Block_A", assigned(sai, "hsai_BlockA1.Instance"));
		assertEquals("SAI1_Block_B", assigned(sai, "hsai_BlockB1.Instance"));
		assertEquals("SAI_ASYNCHRONOUS", assigned(sai, "hsai_BlockA1.Init.Synchro"));
		assertEquals("SAI_SYNCHRONOUS", assigned(sai, "hsai_BlockB1.Init.Synchro"));
	}

	@Test
	void templateErrorOrMissingTemplateIsReported(@TempDir Path dir) throws Exception {
		// Makes a private copy of the templates and MCU config folders, so templates can be broken
		// or deleted without touching the shared database.
		Path db = dir.resolve("db");
		for (String folder : new String[] { "templates", "mcu/config" }) {
			Files.createDirectories(db.resolve(folder));
			for (File file : new File(DB, folder).listFiles())
				Files.copy(file.toPath(), db.resolve(folder).resolve(file.getName()));
		}
		// This template refers to a value the model lacks, so rendering gpio.h fails.
		Files.writeString(db.resolve("templates/gpio_h.ftl"), "#define ${noSuchValue}\n");
		// Replaces the fallback template with a marker text that the default run below looks for
		// in main.c.
		Files.writeString(db.resolve("templates/default.ftl"), "/* No template is given */\n");
		run("load STM32F405RGTx", "set pin PB0 GPIO_Output");

		// The failing run names the failed file at the start of its message and leaves no main.c
		// in its output folder.
		assertEquals("ERROR", generate(dir.resolve("broken"), db + "/"));
		assertTrue(CodeGenerator.getResultMessage().startsWith("gpio.h: "), CodeGenerator.getResultMessage());
		assertFalse(Files.exists(dir.resolve("broken/Src/main.c")), "main is not generated after an error");

		// The shared database still generates, so one failed run leaves no state that spoils the
		// next.
		assertEquals("DONE", generate(dir.resolve("good"), DB), CodeGenerator.getResultMessage());
		assertTrue(Files.exists(dir.resolve("good/Src/main.c")));

		// a missing template falls back on default.ftl; with neither, the run stops with an error
		Files.copy(Path.of(DB, "templates/gpio_h.ftl"), db.resolve("templates/gpio_h.ftl"), StandardCopyOption.REPLACE_EXISTING);
		Files.delete(db.resolve("templates/tpl_main_c.ftl"));
		assertEquals("DONE", generate(dir.resolve("default"), db + "/"));
		assertTrue(read(dir.resolve("default"), "Src/main.c").contains("No template is given"));
		Files.delete(db.resolve("templates/default.ftl"));
		// With neither template, generateCode throws FileNotFoundException instead of returning.
		// It still leaves status ERROR and a message naming default.ftl.
		assertThrows(FileNotFoundException.class, () -> generate(dir.resolve("missing"), db + "/"));
		assertEquals("ERROR", CodeGenerator.getStatus());
		assertTrue(CodeGenerator.getResultMessage().contains("default.ftl"), CodeGenerator.getResultMessage());
	}

	@Test
	void middlewaresWriteTheirSettingsAndInitCalls(@TempDir Path dir) throws Exception {
		// The heap size and LFN values set here are expected verbatim as defines in the two config
		// headers.
		run("load STM32F405RGTx", "set mode FATFS User-defined", "set mode FREERTOS Enabled",
				"set ip parameters FREERTOS configTOTAL_HEAP_SIZE 20000", "set ip parameters FATFS _USE_LFN 2");
		assertEquals("DONE", generate(dir, DB), CodeGenerator.getResultMessage());

		assertTrue(read(dir, "Inc/FreeRTOSConfig.h").contains("#define configTOTAL_HEAP_SIZE 20000\n"));
		assertTrue(read(dir, "Inc/ffconf.h").contains("#define _USE_LFN 2\n"));
		String main = read(dir, "Src/main.c");
		assertTrue(main.contains("#include \"ff.h\""), main);
		assertTrue(main.contains("void MX_FATFS_Init(void)"), main);
		// the FATFS init is called although the RTOS was generated after it
		assertTrue(function(main, "int main(void)").contains("  MX_FATFS_Init();\n"), main);
		assertTrue(function(main, "int main(void)").contains("vTaskStartScheduler();"), main);
		// Files.list keeps the folder open, hence the try-with-resources.
		try (var files = Files.list(dir.resolve("Src"))) {
			assertTrue(files.noneMatch(f -> f.toString().endsWith(".tmp")), "fragments are deleted");
		}
	}

	@Test
	void halCompliantModeGathersInitsInMainAndMspFile(@TempDir Path dir) throws Exception {
		run("load STM32F405RGTx", "set mode USART1 Asynchronous", "set pin PB0 GPIO_Output");
		// The mode is static state on CodeGenerator. It is switched off in finally, so later tests
		// run in the default mode even if generation throws.
		CodeGenerator.setHalCompliantMode(true);
		try {
			assertEquals("DONE", generate(dir, DB), CodeGenerator.getResultMessage());
		} finally {
			CodeGenerator.setHalCompliantMode(false);
		}
		// In this mode no usart.c is written. The UART init is in main.c, the USART1 pins are set
		// in the MSP file, and PB0 is set in MX_GPIO_Init.
		assertFalse(Files.exists(dir.resolve("Src/usart.c")));
		String main = read(dir, "Src/main.c");
		assertTrue(function(main, "void MX_USART1_UART_Init(void)").contains("HAL_UART_Init(&huart1);"), main);
		assertTrue(function(main, "static void MX_GPIO_Init(void)").contains("HAL_GPIO_Init(GPIOB, &GPIO_InitStruct);"), main);
		String msp = function(read(dir, "Src/stm32f4xx_hal_msp.c"), "void HAL_UART_MspInit(UART_HandleTypeDef* huart)");
		// Both USART1 pins share one GPIO_InitStruct, so they are OR-ed into a single Pin value.
		assertEquals("GPIO_PIN_9|GPIO_PIN_10", assigned(msp, "GPIO_InitStruct.Pin"));
	}
}
