/*
 * Builds the peripheral tree from the Mcu's IP list of a new F405 configuration. Peripheral nodes
 * are found by their label text, and mode controls are read from the user objects of their
 * children. Changes made directly on the Mcu show in the tree only after updateModes, while a pick
 * in a mode control sets the mode on the Mcu at once. The second constructor argument chooses
 * between editable mode controls and the read-only status view.
 */
package com.st.microxplorer.peripheralpanel;

import static com.st.microxplorer.TestSupport.DB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.maingui.ColorsManager;
import com.st.microxplorer.mcu.Mcu;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The peripheral tree of the Pinout and Configuration views on an STM32F405RGTx: which nodes it
 * holds, how a mode chosen in it reaches the MCU, and the state each peripheral shows.
 */
class PeripheralTreeTest {

	/**
	 * The tree and the assertions read colors from this one manager, so expected colors follow
	 * whatever it holds.
	 */
	private final ColorsManager colors = new ColorsManager();
	private Mcu mcu;

	@BeforeEach
	void newProject() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		// A new configuration before each test keeps modes set by one test from carrying over on
		// the shared Mcu.
		assertTrue(mcu.createV3NewConfig("", "STM32F405RGTx", ""));
	}

	/**
	 * Searches only the root's direct children and returns null when no label matches.
	 */
	private static Treenode node(PeripheralTree tree, String ip) {
		Treenode root = (Treenode) tree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			Treenode child = (Treenode) root.getChildAt(i);
			if (((JLabel) child.getUserObject()).getText().equals(ip))
				return child;
		}
		return null;
	}

	/**
	 * index counts the mode rows under the peripheral node, in the order the tree added them.
	 */
	private static PeriphMode mode(PeripheralTree tree, String ip, int index) {
		return (PeriphMode) ((Treenode) node(tree, ip).getChildAt(index)).getUserObject();
	}

	private JLabel label(PeripheralTree tree, String ip) {
		return (JLabel) node(tree, ip).getUserObject();
	}

	@Test
	void pinoutTreeSetsModesAndShowsEachPeripheralState() {
		PeripheralTree tree = new PeripheralTree(mcu.getListOfIP(), false, colors);
		tree.updateModes();

		// peripherals and middlewares with modes; services are not in the tree
		Treenode root = (Treenode) tree.getModel().getRoot();
		List<String> ips = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++)
			ips.add(((JLabel) ((Treenode) root.getChildAt(i)).getUserObject()).getText());
		assertTrue(ips.containsAll(List.of("ADC1", "RCC", "SYS", "USART1", "FATFS")), ips.toString());
		assertFalse(ips.contains("GPIO") || ips.contains("NVIC") || ips.contains("DMA"), ips.toString());
		assertInstanceOf(CheckPeriphMode.class, mode(tree, "ADC1", 0));
		assertInstanceOf(ComboPeriphMode.class, mode(tree, "USART1", 0));
		assertFalse(tree.isAnIPUsed());
		assertEquals(colors.getColor("NotInUseColor"), label(tree, "SYS").getBackground());

		// ADC1 IN0 takes PA0, the only pin of the SYS wake-up: SYS is then partly unavailable
		mcu.getIP("ADC1").getMode("ADC-IN0").setSubmode("IN0");
		tree.updateModes();
		assertTrue(tree.isAnIPUsed());
		assertEquals(colors.getColor("InUseColor"), label(tree, "ADC1").getBackground());
		assertEquals(colors.getColor("PeriphPartlyUnvailableColor"), label(tree, "SYS").getBackground());
		// SYS row 1 cannot be used any more while row 0 stays available, which is why SYS shows as
		// partly unavailable.
		assertEquals(PeriphMode.modeStatus.FULLY_DISABLED, mode(tree, "SYS", 1).updateMode());
		assertEquals(PeriphMode.modeStatus.AVAILABLE, mode(tree, "SYS", 0).updateMode());

		// a choice in a combo sets the mode; "Disable" frees it
		ComboPeriphMode usart = (ComboPeriphMode) mode(tree, "USART1", 0);
		// setSelectedItem acts as a user's pick. The mode is set on the Mcu without calling
		// updateModes.
		usart.comboMode.setSelectedItem("Asynchronous");
		assertTrue(mcu.getIP("USART1").getMode("Asynchronous").isSet());
		tree.updateModes();
		assertEquals(colors.getColor("InUseColor"), label(tree, "USART1").getBackground());
		assertEquals("Asynchronous", usart.comboMode.getSelectedItem());
		usart.comboMode.setSelectedItem("Disable");
		assertFalse(mcu.getIP("USART1").isUsed());

		// with actions off the views only show the modes
		tree.enableActions(false);
		usart.comboMode.setSelectedItem("Asynchronous");
		assertFalse(mcu.getIP("USART1").isUsed());
		tree.enableActions(true);

		// I2S2 in use disables the modes of SPI2, which share its pins
		mcu.getIP("I2S2").getMode("I2S_Mode").setSubmode("Half-Duplex Master");
		tree.updateModes();
		ComboPeriphMode spi2 = (ComboPeriphMode) mode(tree, "SPI2", 0);
		assertEquals(PeriphMode.modeStatus.NOT_ENABLED, spi2.updateMode());
		assertFalse(spi2.comboMode.isEnabled());
		assertTrue(spi2.getToolTipText().contains("I2S2 is used"), spi2.getToolTipText());
		// The tree is cleaned up once the test is done with it.
		tree.cleanUp();
	}

	@Test
	void ipManagerTreeShowsTheModesInUse() {
		// The mode is set through its parent before the tree is built, so the status view shows it
		// from the first updateModes.
		mcu.getIP("USART1").getMode("Asynchronous").getParentMode().setSubmode("Asynchronous");
		// true builds the read-only view: status panes instead of controls, and the tree is not
		// editable.
		PeripheralTree tree = new PeripheralTree(mcu.getListOfIP(), true, colors);
		tree.updateModes();
		StatusPeriphMode usart = (StatusPeriphMode) mode(tree, "USART1", 0);
		assertTrue(usart.statusPane.getText().contains("Asynchronous"), usart.statusPane.getText());
		assertEquals(colors.getColor("InUseColor"), label(tree, "USART1").getBackground());
		assertEquals(colors.getColor("NotInUseColor"), label(tree, "USART2").getBackground());
		assertFalse(tree.isEditable());
	}

	@Test
	void aListenerToAColorChangeReadsTheNewColor() {
		Color[] seen = new Color[1];
		// The listener reads the color inside the event, so setColor must store the new value
		// before it notifies listeners.
		colors.addPropertyChangeListener(evt -> seen[0] = colors.getColor("InUseColor"));
		colors.setColor("InUseColor", Color.RED);
		assertEquals(Color.RED, seen[0]);
	}
}
