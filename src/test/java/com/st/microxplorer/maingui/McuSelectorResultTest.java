package com.st.microxplorer.maingui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The result of the last MCU selection, which the MCUs Selection list shows and restarts projects
 * from: every change reaches the listeners, with the result as source.
 */
class McuSelectorResultTest {

	@Test
	void eventsFollowTheSelection() {
		McuSelectorResult result = new McuSelectorResult();
		List<String> events = new ArrayList<String>();
		result.addPropertyChangeListener(evt -> {
			assertSame(result, evt.getSource());
			events.add(evt.getPropertyName() + ":" + result.getSelectedIndex());
		});

		McuInfo f405 = new McuInfo("STM32F4", "STM32F405/415", "STM32F405RGTx", "LQFP64");
		McuInfo f427 = new McuInfo("STM32F4", "STM32F427/437", "STM32F427I(G-I)Hx", "UFBGA176");
		List<McuInfo> mcus = new ArrayList<McuInfo>(List.of(f405, f427));
		List<PeriphInfo> periphs = new ArrayList<PeriphInfo>(List.of(new PeriphInfo("USART", 3)));
		result.updateMcuSelectorConfig(mcus, periphs);
		// the caller's lists may change afterwards (the dialog reuses its list)
		mcus.clear();
		periphs.clear();
		assertSame(f427, result.getInfoForMcuAtIndex(1));
		assertNull(result.getInfoForMcuAtIndex(2));
		assertNull(result.getInfoForMcuAtIndex(-1));
		assertEquals(1, result.getRequestedPeriphs().size());

		result.setSelection(1);
		// restarting on the same MCU is a change too
		result.setSelection(1);
		result.resetSelection();
		result.setSelection(0);
		result.updateMcuSelectorConfig(List.of(f405), List.of());
		result.clear();
		assertTrue(result.getSelectionOfMcus().isEmpty());
		assertNull(result.getInfoForMcuAtIndex(0));

		assertEquals(List.of("McuListChange:-1", "SelectedMcuChange:1", "SelectedMcuChange:1", "SelectionReset:-1",
				"SelectedMcuChange:0", "McuListChange:-1", "McuListChange:-1"), events);
	}
}
