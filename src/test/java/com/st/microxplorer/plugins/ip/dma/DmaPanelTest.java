/*
 * Tests the DMA configuration panel by driving its Swing widgets, reached through reflection on
 * DmaPanel's private fields, and checking the requests kept in the shared DMAService. Each test
 * reloads an STM32F405RGTx with USART1 in asynchronous mode, so USART1's TX and RX requests can be
 * chosen. The MCU and its database are set up once for the class. Panels are built on a tab name:
 * a peripheral, a controller or the memory-to-memory tab. The tests then check the requests'
 * streams, their parameter values and the table's cells after add, select, delete, apply and
 * cancel.
 */
package com.st.microxplorer.plugins.ip.dma;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.EachRowEditor;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The DMA panels of the F405, driven through their widgets: requests added, placed, set up and
 * deleted in the DMA service.
 */
class DmaPanelTest {

	/**
	 * Fetched once for the class, after the database path is set.
	 */
	private static Mcu mcu;
	/**
	 * Taken from the MCU after each load, so every test works on the service of the part it has
	 * just loaded.
	 */
	private DMAService dma;

	@BeforeAll
	static void database() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
	}

	@BeforeEach
	void load() {
		// Reloading before each test keeps requests added by one test from carrying into the next;
		// the counts asserted below rest on this.
		run("load STM32F405RGTx");
		run("set mode USART1 Asynchronous");
		dma = mcu.getDmaService();
	}

	@SuppressWarnings("unchecked")
	private static <T> T widget(DmaPanel panel, String name) throws Exception {
		Field field = DmaPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(panel);
	}

	private static JComboBox<String> cell(DmaPanel panel, int row, int col) throws Exception {
		// The combo box that the panel's per-row editor holds for one table cell; selecting an
		// item in it stands for the user's choice in that cell.
		return ((EachRowEditor) widget(panel, "rowEditor")).getCombo(row, col);
	}

	@Test
	void requestIsAddedSetUpAndDeleted() throws Exception {
		// A panel for the USART1 tab; the add button appends an empty row, and its request is then
		// chosen through column 0's editor.
		DmaPanel panel = new DmaPanel(dma, "USART1");
		JTable table = widget(panel, "jTableDmaRequests");
		((AbstractButton) widget(panel, "jButtonAdd")).doClick();
		// Choosing the request creates it in the service and places it on DMA2_Stream7; the row
		// then shows the name and the direction "Memory To Peripheral".
		cell(panel, 0, 0).setSelectedItem("USART1_TX");
		UserDMARequest tx = dma.getUserDMARequest("USART1_TX").get(0);
		assertEquals("DMA2_Stream7", tx.getFlowName());
		assertEquals("USART1_TX", table.getValueAt(0, 0));
		assertEquals("Memory To Peripheral", table.getValueAt(0, 2));

		// The row is selected first so that the widgets below the table act on this request; the
		// priority is still set through column 3's cell editor.
		table.setRowSelectionInterval(0, 0);
		cell(panel, 0, 3).setSelectedItem("Very High");
		assertEquals("DMA_PRIORITY_VERY_HIGH", tx.getRequestParameterValue("Priority"));
		((JComboBox<?>) widget(panel, "jComboBoxMode")).setSelectedItem("Circular");
		assertEquals("DMA_CIRCULAR", tx.getRequestParameterValue("Mode"));
		((AbstractButton) widget(panel, "jCheckBoxUseFifo")).doClick();
		assertEquals("DMA_FIFOMODE_ENABLE", tx.getRequestParameterValue("FIFOMode"));
		((JComboBox<?>) widget(panel, "jComboBoxThreshold")).setSelectedItem("Half Full");
		assertEquals("DMA_FIFO_THRESHOLD_HALFFULL", tx.getRequestParameterValue("FIFOThreshold"));
		((AbstractButton) widget(panel, "jCheckBoxIncrementAddrPeripheral")).doClick();
		assertEquals("DMA_PINC_ENABLE", tx.getRequestParameterValue("PeriphInc"));
		((JComboBox<?>) widget(panel, "jComboBoxDataWidthPeripheral")).setSelectedItem("Half Word");
		((JComboBox<?>) widget(panel, "jComboBoxDataWidthMemory")).setSelectedItem("Word");
		// Each display name is stored as a HAL constant in the request's parameters; for example
		// "Half Word" on the peripheral side becomes DMA_PDATAALIGN_HALFWORD.
		assertEquals("DMA_PDATAALIGN_HALFWORD", tx.getRequestParameterValue("PeriphDataAlignment"));
		assertEquals("DMA_MDATAALIGN_WORD", tx.getRequestParameterValue("MemDataAlignment"));
		((JComboBox<?>) widget(panel, "jComboBoxBurstSizeMemory")).setSelectedItem("4 Increment");
		((JComboBox<?>) widget(panel, "jComboBoxBurstSizePeripheral")).setSelectedItem("8 Increment");
		assertEquals("DMA_MBURST_INC4", tx.getRequestParameterValue("MemBurst"));
		assertEquals("DMA_PBURST_INC8", tx.getRequestParameterValue("PeriphBurst"));

		// the RX request, moved to its other stream
		((AbstractButton) widget(panel, "jButtonAdd")).doClick();
		// The second add appends row 1, so row 1's editors are used here and not row 0's.
		cell(panel, 1, 0).setSelectedItem("USART1_RX");
		table.setRowSelectionInterval(1, 1);
		// Choosing a stream in column 1 of the selected row moves the request onto that stream in
		// the service.
		cell(panel, 1, 1).setSelectedItem("DMA2_Stream5");
		assertEquals("DMA2_Stream5", dma.getUserDMARequest("USART1_RX").get(0).getFlowName());

		// Delete acts on the selected row: row 0 holds TX, so TX leaves the service and RX moves
		// up to row 0, leaving one request.
		table.setRowSelectionInterval(0, 0);
		((AbstractButton) widget(panel, "jButtonDelete")).doClick();
		assertTrue(dma.getUserDMARequest("USART1_TX").isEmpty());
		assertEquals(1, dma.getUserRequests().size());
		assertEquals("USART1_RX", table.getValueAt(0, 0));
	}

	@Test
	void memoryToMemoryRequestIsAddedOnItsTab() throws Exception {
		// On the memory-to-memory tab, add creates the request without a name being chosen; it
		// starts with the FIFO enabled and its row reads MEMTOMEM.
		DmaPanel panel = new DmaPanel(dma, Dma.m2m);
		((AbstractButton) widget(panel, "jButtonAdd")).doClick();
		assertEquals(1, dma.getUserMemoryToMemoryRequests().size());
		UserDMARequest m2m = dma.getUserMemoryToMemoryRequests().get(0);
		assertTrue(m2m.isMemoryToMemoryTransfer());
		assertEquals("DMA_FIFOMODE_ENABLE", m2m.getRequestParameterValue("FIFOMode"));
		assertEquals("MEMTOMEM", ((JTable) widget(panel, "jTableDmaRequests")).getValueAt(0, 0));
	}

	@Test
	void cancelRestoresTheAppliedRequests() throws Exception {
		// Opened on the DMA2 controller tab. apply() fixes the state that cancel() returns to, so
		// the TX added after it is dropped and the RX applied before it stays.
		DmaPanel panel = new DmaPanel(dma, "DMA2");
		((AbstractButton) widget(panel, "jButtonAdd")).doClick();
		cell(panel, 0, 0).setSelectedItem("USART1_RX");
		panel.apply();
		((AbstractButton) widget(panel, "jButtonAdd")).doClick();
		cell(panel, 1, 0).setSelectedItem("USART1_TX");
		assertEquals(2, dma.getUserRequests().size());
		panel.cancel();
		assertEquals(1, dma.getUserRequests().size());
		assertEquals("USART1_RX", dma.getUserRequests().get(0).getRequestName());
	}

	@Test
	void peripheralDialogTabShowsItsOwnRequests() throws Exception {
		// SPI1 gives a second peripheral's request in the service, so the test can see that the
		// USART1 tab leaves it out.
		run("set mode SPI1 Full_Duplex_Master");
		dma.addRequest("USART1_RX");
		dma.addRequest("SPI1_TX");
		// The Dma plug-in is created before the common component is looked up. The USART1 dialog's
		// tab then lists only USART1_RX out of the two requests.
		new Dma();
		IP usart = mcu.getIP("USART1");
		assertTrue(CommonComponent.isCommonComponentSupported("DMA", usart));
		DmaPanel tab = (DmaPanel) CommonComponent.getCommonComponent("DMA", usart);
		JTable table = widget(tab, "jTableDmaRequests");
		assertEquals(1, table.getRowCount());
		assertEquals("USART1_RX", table.getValueAt(0, 0));

		((AbstractButton) widget(tab, "jButtonAdd")).doClick();
		cell(tab, 1, 0).setSelectedItem("USART1_TX");
		assertEquals(2, table.getRowCount());
		assertEquals("DMA2_Stream7", dma.getUserDMARequest("USART1_TX").get(0).getFlowName());
		// the dialog's Cancel puts back the USART requests it opened with
		CommonComponent.getActionDoneListener("DMA").done(ActionDoneListener.CANCEL, usart);
		// Cancel through the listener removes only the TX added on the tab; USART1_RX and SPI1_TX,
		// present when the tab opened, stay, two requests in all.
		assertTrue(dma.getUserDMARequest("USART1_TX").isEmpty());
		assertEquals(2, dma.getUserRequests().size());
	}
}
