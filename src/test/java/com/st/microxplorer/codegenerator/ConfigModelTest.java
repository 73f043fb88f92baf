/*
 * Checks that the pinout model merges GPIO init calls whose arguments agree. pin builds a one-pin
 * ConfigModel with a HAL_GPIO_Init call on a struct argument; its Pin member merges with "|" and
 * its Speed member must be equal. factorizeLibMethod then folds the pins of the pinout together.
 * With speeds LOW, HIGH, LOW, pins 1 and 3 share one call with Pin GPIO_PIN_1|GPIO_PIN_3, and pin
 * 2 gets its own call, in first-seen order.
 */
package com.st.microxplorer.codegenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigModelTest {

	private static Argument leaf(String name, String value, String mergeCondition) {
		Argument argument = new Argument();
		argument.setName(name);
		argument.setValue(value);
		argument.setMergeCondition(mergeCondition);
		return argument;
	}

	private static ConfigModel pin(String pin, String speed) {
		Argument init = new Argument();
		init.setName("GPIO_InitStruct");
		init.setGenericType("struct");
		init.setArgument(new ArrayList<Argument>(List.of(leaf("Pin", pin, "|"), leaf("Speed", speed, "equal"))));
		Config config = new Config("Output", "");
		config.addLibMethod(new LibMethod("HAL_GPIO_Init", "", false, new ArrayList<Argument>(List.of(init)), "OK", "false"));
		ConfigModel model = new ConfigModel("GPIO", pin);
		model.addConfig(config);
		model.setMethods();
		return model;
	}

	@Test
	void pinsSetUpAlikeShareOneCall() {
		PinoutConfigModel pinout = new PinoutConfigModel("PINOUT",
				List.of(pin("GPIO_PIN_1", "LOW"), pin("GPIO_PIN_2", "HIGH"), pin("GPIO_PIN_3", "LOW")));
		pinout.factorizeLibMethod();
		List<LibMethod> calls = pinout.getMethods();
		assertEquals(2, calls.size());
		assertEquals("GPIO_PIN_1|GPIO_PIN_3", calls.get(0).getArguments().get(0).getSubArgument("Pin").getValue());
		assertEquals("GPIO_PIN_2", calls.get(1).getArguments().get(0).getSubArgument("Pin").getValue());
	}
}
