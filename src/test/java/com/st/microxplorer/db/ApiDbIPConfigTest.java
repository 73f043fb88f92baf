/*
 * Parses small USART configuration XML files written into a temporary folder, and checks what the
 * readers bind. file wraps the body in an IP root with an IncludeFile list, so each test supplies
 * only the elements it needs. Two RefConfigs that call the same LibMethod each get their own
 * argument tree. A MethodArg maps a member to a parameter name in one config without changing the
 * other, and an unmapped member keeps its own name as parameter.
 */
package com.st.microxplorer.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiDbIPConfigTest {

	private static String file(Path dir, String body) throws Exception {
		Path file = dir.resolve("X_Configs.xml");
		Files.writeString(file, "<IP xmlns=\"http://mcd.rou.st.com/modules.php?name=mcu\" Name=\"USART\" DBVersion=\"V3.0\" IncludeFile=\"usart.h;main.h\">"
				+ body + "</IP>");
		return file.toString();
	}

	@Test
	void eachCallBindsItsOwnCopyOfTheLibMethod(@TempDir Path dir) throws Exception {
		ApiDbIPConfig config = new ApiDbIPConfig("USART", file(dir,
				"<RefConfig Name=\"Async\"><CallLibMethod Name=\"HAL_UART_Init\"><MethodArg Name=\"BaudRate\" ParameterName=\"BaudRate\"/></CallLibMethod></RefConfig>"
				+ "<RefConfig Name=\"Sync\"><CallLibMethod Name=\"HAL_UART_Init\"><MethodArg Name=\"BaudRate\" ParameterName=\"SyncBaudRate\"/></CallLibMethod></RefConfig>"
				+ "<LibMethod Name=\"HAL_UART_Init\" Comment=\"\"><Argument Name=\"huart\" GenericType=\"struct\" TypeName=\"UART_HandleTypeDef\">"
				+ "<Argument Name=\"BaudRate\" GenericType=\"simple\"/><Argument Name=\"Parity\" GenericType=\"simple\"/></Argument></LibMethod>"
				+ "<RefConfigFile Name=\"usart\"><File Name=\"Src/usart.c\" Category=\"source\"/><Argument Name=\"a\" GenericType=\"simple\"/></RefConfigFile>"
				+ "<RefConfigFile Name=\"usart_h\"><File Name=\"Inc/usart.h\" Category=\"header\"/><Argument Name=\"a\" GenericType=\"simple\"/></RefConfigFile>"));
		List<Config> configs = config.getConfigList();
		assertEquals(2, configs.size());
		assertEquals("BaudRate", member(configs.get(0), "BaudRate").getParameterName());
		assertEquals("SyncBaudRate", member(configs.get(1), "BaudRate").getParameterName());
		assertEquals("Parity", member(configs.get(1), "Parity").getParameterName());
		// IncludeFile is split on semicolons. The source and header lists keep only the file name
		// of each File entry, without the Src/ or Inc/ folder.
		assertEquals(List.of("usart.h", "main.h"), config.getIncludeFiles());
		assertEquals(List.of("usart.c"), config.getHalSources());
		assertEquals(List.of("usart.h"), config.getHalHeaders());
	}

	private static Argument member(Config config, String name) {
		// Takes the first argument of the first call, the huart struct here, then the named member
		// inside it.
		return config.getLibMethod().get(0).getArguments().get(0).getSubArgument(name);
	}

	@Test
	void callOfAnUnknownLibMethodIsAnError(@TempDir Path dir) throws Exception {
		String path = file(dir, "<RefConfig Name=\"Async\"><CallLibMethod Name=\"HAL_UART_Init\"/></RefConfig>");
		// ApiDbIPConfig rejects the undeclared method with DbException, while SwApiDbIPConfig
		// reads the same file and yields no configs.
		assertThrows(DbException.class, () -> new ApiDbIPConfig("USART", path));
		assertEquals(List.of(), new SwApiDbIPConfig("USART", path).getConfigList());
	}
}
