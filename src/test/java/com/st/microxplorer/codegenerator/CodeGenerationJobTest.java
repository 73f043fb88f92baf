/*
 * Drives the running program end to end and checks the C text it generates into a temporary
 * folder. It then regenerates after a hand edit and a changed baud rate, and finally aims the
 * generator at a path it cannot create.
 */
package com.st.microxplorer.codegenerator;

import static com.st.microxplorer.TestSupport.RESOURCES;
import static com.st.microxplorer.TestSupport.read;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.startProgram;
import static com.st.microxplorer.codegenerator.CodeGeneratorRulesTest.assigned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * As a user runs it: a project is configured in the program (console commands, the DMA
 * request and the interrupt as their dialogs set them), then "generate code" writes the C sources.
 */
class CodeGenerationJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Skips the whole class rather than failing it when no display is present, since the
		// program opens its main window.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		// Set before startProgram so that the program reads its database from the tree's
		// resources.
		System.setProperty("DEBUGDBDIR", RESOURCES);
		// Started once for the class; the project lives in the program and is reached through
		// Mcu.getMcu.
		startProgram();
	}

	@Test
	void generateCodeWritesTheConfigurationAndKeepsUserCode(@TempDir Path dir) throws Exception {
		run("load STM32F405RGTx", "set mode USART1 Asynchronous", "set ip parameters USART1 BaudRate 9600",
				"set pin PB0 GPIO_Output", "set gpio parameters PB0 GPIO_Speed GPIO_SPEED_HIGH",
				"set pin PC13 GPIO_Input", "set gpio parameters PC13 GPIO_PuPd GPIO_PULLUP", "set mode RCC HSE-Crystal",
				"set ip parameters RCC PLLSource RCC_PLLSOURCE_HSE", "set ip parameters RCC SYSCLKSource RCC_SYSCLKSOURCE_PLLCLK",
				"set ip parameters RCC PLLN 336", "set ip parameters NVIC PriorityGroup NVIC_PRIORITYGROUP_2");
		Mcu mcu = Mcu.getMcu();
		// The DMA stream chosen for the request is kept so it can be matched against the generated
		// handle's Instance.
		String stream = mcu.getDmaService().addRequest("USART1_RX").getFlowName();
		mcu.getNVICService().setInterruptEnabled("USART1_IRQn", true);

		Path proj = dir.resolve("proj");
		// proj doesn't exist yet; the generator creates it along with Inc and Src.
		run("generate code " + proj);
		assertEquals("DONE", CodeGenerator.getStatus());
		for (String file : List.of("Src/main.c", "Src/gpio.c", "Inc/gpio.h", "Src/usart.c", "Inc/usart.h", "Src/dma.c",
				"Inc/dma.h", "Src/stm32f4xx_it.c", "Inc/stm32f4xx_hal_conf.h"))
			assertTrue(Files.isRegularFile(proj.resolve(file)), file);

		String gpio = read(proj, "Src/gpio.c");
		assertTrue(gpio.contains("  GPIO_InitStruct.Pin = GPIO_PIN_0;\n  GPIO_InitStruct.Mode = GPIO_MODE_OUTPUT_PP;\n"
				+ "  GPIO_InitStruct.Pull = GPIO_NOPULL;\n  GPIO_InitStruct.Speed = GPIO_SPEED_HIGH;\n  HAL_GPIO_Init(GPIOB, &GPIO_InitStruct);"), gpio);
		// The input pin's block goes straight from Pull to HAL_GPIO_Init, with no Speed line.
		assertTrue(gpio.contains("  GPIO_InitStruct.Pin = GPIO_PIN_13;\n  GPIO_InitStruct.Mode = GPIO_MODE_INPUT;\n"
				+ "  GPIO_InitStruct.Pull = GPIO_PULLUP;\n  HAL_GPIO_Init(GPIOC, &GPIO_InitStruct);"), gpio);
		String usart = read(proj, "Src/usart.c");
		assertEquals("9600", assigned(usart, "huart1.Init.BaudRate"));
		// Both USART1 pins share one init call, so their pin masks are joined with |.
		assertEquals("GPIO_PIN_9|GPIO_PIN_10", assigned(usart, "GPIO_InitStruct.Pin"));
		assertEquals(stream, assigned(usart, "hdma_usart1_rx.Instance"));
		assertTrue(usart.contains("HAL_NVIC_EnableIRQ(USART1_IRQn);"), usart);
		assertTrue(read(proj, "Inc/usart.h").contains("void MX_USART1_UART_Init(void);"));
		assertTrue(read(proj, "Src/dma.c").contains("__DMA2_CLK_ENABLE();"));
		String it = read(proj, "Src/stm32f4xx_it.c");
		assertTrue(it.contains("void USART1_IRQHandler(void)\n{\n  HAL_UART_IRQHandler(&huart1);\n}"), it);
		assertTrue(it.contains("void SysTick_Handler(void)"), it);
		String main = read(proj, "Src/main.c");
		// Checks the call order: GPIO, then DMA, then the USART init that uses hdma_usart1_rx.
		assertTrue(main.contains("  MX_GPIO_Init();\n  MX_DMA_Init();\n  MX_USART1_UART_Init();\n"), main);
		// the chosen priority group is set before any peripheral init sets a priority
		assertTrue(main.contains("  HAL_Init();\n  HAL_NVIC_SetPriorityGrouping(NVIC_PRIORITYGROUP_2);\n"), main);
		// Set by the HSE-Crystal mode command, not by a parameter command.
		assertEquals("RCC_HSE_ON", assigned(main, "RCC_OscInitStruct.HSEState"));
		assertEquals("RCC_PLLSOURCE_HSE", assigned(main, "RCC_OscInitStruct.PLL.PLLSource"));
		assertEquals("336", assigned(main, "RCC_OscInitStruct.PLL.PLLN"));
		assertEquals("RCC_SYSCLKSOURCE_PLLCLK", assigned(main, "RCC_ClkInitStruct.SYSCLKSource"));
		String conf = read(proj, "Inc/stm32f4xx_hal_conf.h");
		assertTrue(conf.contains("#define HAL_UART_MODULE_ENABLED") && conf.contains("#define HSE_VALUE    ((uint32_t)8000000)"), conf);

		// the user's code between the markers stays, the setting changed is written again
		Files.writeString(proj.resolve("Src/main.c"), Files.readString(proj.resolve("Src/main.c"))
				.replace("/* USER CODE BEGIN 2 */\r\n", "/* USER CODE BEGIN 2 */\r\n  int count = 0; /* mine */\r\n"));
		run("set ip parameters USART1 BaudRate 115200", "generate code " + proj);
		// The edit above matched only because main.c is written with \r\n line ends; read turns
		// them into \n for this check.
		assertTrue(read(proj, "Src/main.c").contains("/* USER CODE BEGIN 2 */\n  int count = 0; /* mine */\n"));
		assertEquals("115200", assigned(read(proj, "Src/usart.c"), "huart1.Init.BaudRate"));
		// Lists only the top level of proj.
		try (var left = Files.list(proj)) {
			assertEquals(List.of("Inc", "Src"), left.map(p -> p.getFileName().toString()).sorted().toList(), "templates are removed");
		}

		// a folder that can't be written
		Path file = Files.writeString(dir.resolve("file"), "");
		// The path lies under a regular file, so the folder can't be created; runCommand reports
		// false and the status becomes ERROR.
		assertFalse(CommandLineManager.runCommand("generate code " + file.resolve("proj")));
		assertEquals("ERROR", CodeGenerator.getStatus());
	}
}
