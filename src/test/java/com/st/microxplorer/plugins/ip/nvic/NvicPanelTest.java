/*
 * Tests the NVIC dialog by driving its widgets, reached through reflection on NvicPanel's private
 * fields, and checking the NVICService behind it. Each test reloads the F405 with USART1 in
 * asynchronous mode and opens a new panel inside a new JDialog, which is disposed after the test.
 * The whole class is skipped when there is no display. Rows are found by vector name rather than
 * by position, because filtering and sorting change the table's order. The tests cover the
 * priority group and its ranges, red marking, the filter, sort and search, Apply, saving and
 * reloading, the peripheral dialog's NVIC tab and a DMA stream's interrupt.
 */
package com.st.microxplorer.plugins.ip.nvic;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The NVIC dialog of the F405, driven through its widgets: interrupts enabled and prioritised,
 * checked against the priority group, filtered, sorted and searched, then applied to the service.
 */
class NvicPanelTest {

	private static Mcu mcu;
	private NVICService nvic;
	/**
	 * The owner of the current panel; it is disposed before another panel is opened and again
	 * after each test.
	 */
	private JDialog dialog;
	private NvicPanel panel;
	private NvicTable table;

	@BeforeAll
	static void database() {
		// Checked first, so no database is loaded when there is no display.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
	}

	@BeforeEach
	void open() throws Exception {
		run("load STM32F405RGTx");
		run("set mode USART1 Asynchronous");
		nvic = mcu.getNVICService();
		openPanel();
	}

	/**
	 * Builds the panel through the Nvic plug-in, with the service and the parent dialog set before
	 * getUI. It can be called again inside a test to build a panel that sees service changes made
	 * since.
	 */
	private void openPanel() throws Exception {
		if (dialog != null)
			dialog.dispose();
		dialog = new JDialog();
		Nvic plugin = new Nvic();
		plugin.setIP(nvic);
		plugin.setParent(dialog);
		panel = (NvicPanel) plugin.getUI();
		table = widget("nvicTableInterrupts");
		// the check boxes start as last saved in the preferences
		check("jCheckBoxShowEnabled", false);
		check("jCheckBoxSort", false);
	}

	@AfterEach
	void close() {
		dialog.dispose();
	}

	@SuppressWarnings("unchecked")
	private <T> T widget(String name) throws Exception {
		Field field = NvicPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(panel);
	}

	/**
	 * Clicks only when the state differs, so the box's listeners run once when a change is needed
	 * and not at all otherwise.
	 */
	private void check(String box, boolean selected) throws Exception {
		AbstractButton button = widget(box);
		if (button.isSelected() != selected)
			button.doClick();
	}

	private int row(String vector) {
		// Looks the vector up in the table's current order; the assertion fails with the vector's
		// name if it is missing or is outside the rows shown.
		int row = Arrays.asList(table.getInterrupts()).indexOf(vector);
		assertTrue(row >= 0 && row < table.getRowCount(), vector);
		return row;
	}

	private void select(String vector) {
		int row = row(vector);
		table.setRowSelectionInterval(row, row);
	}

	private Color color(int row, int col) {
		// The foreground the cell's renderer would paint with; this is how the tests read the red
		// marking of an out-of-range priority.
		return table.prepareRenderer(table.getCellRenderer(row, col), row, col).getForeground();
	}

	@Test
	void interruptsAreEditedAppliedAndSaved(@TempDir Path dir) throws Exception {
		JComboBox<?> group = widget("jComboBoxPriorityGroup");
		JComboBox<?> preemption = widget("jComboBoxEditPreemption");
		// Group index 2 leaves four preemption levels, so the preemption combo offers 4 items.
		group.setSelectedIndex(2);
		assertEquals("NVIC_PRIORITYGROUP_2", nvic.getParameterValue(nvic.getRefParameter("PriorityGroup")));
		assertEquals(4, preemption.getItemCount());

		select("USART1_IRQn");
		((AbstractButton) widget("jCheckBoxEditEnable")).doClick();
		preemption.setSelectedItem(3);
		((JComboBox<?>) widget("jComboBoxEditSubPrio")).setSelectedItem(1);
		// The table shows the enable at once, but the service changes only on Apply.
		assertEquals(true, table.getValueAt(row("USART1_IRQn"), 1));
		assertFalse(nvic.isInterruptEnabled("USART1_IRQn"));
		((AbstractButton) widget("jButtonApply")).doClick();
		assertTrue(nvic.isInterruptEnabled("USART1_IRQn"));
		assertEquals(3, nvic.getInterruptPremptionPriority("USART1_IRQn"));
		assertEquals(1, nvic.getInterruptSubPriority("USART1_IRQn"));

		// only enabled interrupts
		check("jCheckBoxShowEnabled", true);
		// Every row left is enabled, and USART1 is among them.
		assertTrue(table.getRowCount() > 0);
		for (int r = 0; r < table.getRowCount(); r++)
			assertEquals(true, table.getValueAt(r, 1), table.getInterrupts()[r]);
		row("USART1_IRQn");
		check("jCheckBoxShowEnabled", false);

		// find a vector by its text
		((JTextField) widget("jTextFieldSearch")).setText("usart1 global");
		// With no row selected, searching down from the lower-case text "usart1 global" selects
		// USART1_IRQn.
		table.clearSelection();
		((AbstractButton) widget("jButtonSearchDown")).doClick();
		assertEquals("USART1_IRQn", table.getSelectedInterrupt());

		String ioc = dir.resolve("nvic.ioc").toString();
		// Saved to an .ioc file, then the part reloaded and the file loaded: the enable, the
		// preemption and the group survive the round trip.
		assertTrue(mcu.startSaveConfig(ioc));
		assertTrue(mcu.completeSaveConfig());
		run("load STM32F405RGTx");
		assertTrue(mcu.startLoadConfig(ioc), mcu.getError());
		mcu.completeLoadConfig();
		nvic = mcu.getNVICService();
		assertTrue(nvic.isInterruptEnabled("USART1_IRQn"));
		assertEquals(3, nvic.getInterruptPremptionPriority("USART1_IRQn"));
		assertEquals("NVIC_PRIORITYGROUP_2", nvic.getParameterValue(nvic.getRefParameter("PriorityGroup")));
	}

	@Test
	void priorityOutOfTheGroupRangeTurnsRed() throws Exception {
		JComboBox<?> group = widget("jComboBoxPriorityGroup");
		// Preemption 5 is in range under group 4, out of range under group 1, which has two
		// levels, and back in range under group 3.
		group.setSelectedIndex(4);
		select("USART1_IRQn");
		((JComboBox<?>) widget("jComboBoxEditPreemption")).setSelectedItem(5);
		int row = row("USART1_IRQn");
		assertNotEquals(Color.RED, color(row, 2));
		// group 1: one bit of preemption priority
		group.setSelectedIndex(1);
		assertEquals(Color.RED, color(row, 2));
		assertEquals(2, ((JComboBox<?>) widget("jComboBoxEditPreemption")).getItemCount());
		group.setSelectedIndex(3);
		assertNotEquals(Color.RED, color(row, 2));
	}

	@Test
	void sortedTableStillReportsCellEdits() throws Exception {
		select("USART1_IRQn");
		((JComboBox<?>) widget("jComboBoxEditPreemption")).setSelectedItem(2);
		check("jCheckBoxSort", true);
		// USART1 now comes after every vector of priority 0
		assertEquals(table.getRowCount() - 1, row("USART1_IRQn"));
		select("USART1_IRQn");
		AbstractButton enable = widget("jCheckBoxEditEnable");
		// Selected again after sorting; the enable box shows that USART1 is still off.
		assertFalse(enable.isSelected());
		// an edit in the cell shows in the widgets below the table
		table.setValueAt(true, row("USART1_IRQn"), 1);
		assertTrue(enable.isSelected());
	}

	@Test
	void peripheralDialogTabEnablesItsInterruptOnApply() {
		IP usart = mcu.getIP("USART1");
		// The USART1 dialog's NVIC tab lists only USART1's vector; an edit in its cell reaches the
		// service only when the listener fires APPLY.
		NvicIntPanel tab = (NvicIntPanel) CommonComponent.getCommonComponent("NVIC", usart);
		NvicTable interrupts = tab.nvicTableInterrupts;
		assertEquals(1, interrupts.getRowCount());
		assertEquals("USART1_IRQn", interrupts.getInterrupts()[0]);
		interrupts.setValueAt(true, 0, 1);
		assertFalse(nvic.isInterruptEnabled("USART1_IRQn"));
		CommonComponent.getActionDoneListener("NVIC").done(ActionDoneListener.APPLY, usart);
		assertTrue(nvic.isInterruptEnabled("USART1_IRQn"));
	}

	@Test
	void streamInterruptOfADmaRequestIsListed() throws Exception {
		// The request is added before the panel is rebuilt, so the new panel lists the stream 7
		// vector, while an unused stream's vector is not listed.
		mcu.getDmaService().addRequest("USART1_TX");
		openPanel();
		select("DMA2_Stream7_IRQn");
		assertFalse(Arrays.asList(table.getInterrupts()).contains("DMA2_Stream0_IRQn"));
	}
}
