/*
 * Checks the DMA service of one F405 through the shared Mcu of McuDatabase. load sets four
 * peripheral modes with console commands and returns the service. Each test then adds, moves,
 * deletes or saves requests on that service. Results are read back both from the request objects
 * and from the service's lookups by request name and by flow name, so the two must agree. Each
 * test calls load first, because every test of the class shares the one Mcu.
 */
package com.st.microxplorer.mcu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DMA requests of the F405: each takes a flow that serves it, the controller's requests are moved
 * when no such flow is free, and requests come back with a saved project.
 */
class DMAServiceTest extends McuDatabase {

	/**
	 * Loads the MCU and sets the modes of the peripherals whose requests the tests add. Each
	 * command is asserted, so a failed step stops the test here rather than at a later, less clear
	 * check.
	 */
	private DMAService load() {
		assertTrue(run("load STM32F405RGTx"));
		assertTrue(run("set mode SPI1 Full_Duplex_Master"));
		assertTrue(run("set mode USART1 Asynchronous"));
		assertTrue(run("set mode ADC1 IN0"));
		assertTrue(run("set mode ADC2 IN1"));
		return mcu.getDmaService();
	}

	@Test
	void requestsAreReallocatedToMakeRoom() {
		DMAService dma = load();
		// DMA2: ADC1 on streams 0/4, SPI1_RX 0/2, USART1_RX 2/5, SPI1_TX 3/5, ADC2 2/3
		for (String request : new String[] { "ADC1", "SPI1_RX", "USART1_RX", "SPI1_TX" })
			assertEquals(request, dma.addRequest(request).getRequestName());
		// ADC1 goes in first and takes stream 0. SPI1_RX, which could also use stream 0, is then
		// left with stream 2.
		assertEquals("DMA2_Stream0", dma.getUserDMARequest("ADC1").get(0).getFlowName());
		// Traced from the streams above: ADC1 takes 0, SPI1_RX 2, USART1_RX 5 (2 is taken) and
		// SPI1_TX 3. ADC2's streams 2 and 3 are both held, yet with true it is reported available,
		// since the service may move the others to make room.
		assertTrue(dma.isAvailable("ADC2", true));
		UserDMARequest adc2 = dma.addRequest("ADC2");
		Set<String> flows = new HashSet<String>();
		// After the move, every request must sit on a flow that supports it, name that flow in its
		// Instance parameter and be the flow's mapped request. Five distinct flow names show that
		// no two requests share a stream.
		for (UserDMARequest request : dma.getUserRequests()) {
			assertTrue(request.getFlow().supportRequest(request.getRequestName()), request.getRequestName());
			assertEquals(request.getFlowName(), request.getRequestParameterValue("Instance"));
			assertEquals(request, request.getFlow().getMappedRequest());
			flows.add(request.getFlowName());
		}
		assertEquals(5, flows.size());
		// getRequestConfig looks up by flow name, so this checks that the flow-to-request side was
		// updated for ADC2's new stream.
		assertEquals("ADC2", dma.getRequestConfig(adc2.getFlowName()).getRequestName());
		// The Channel parameter is filled per request, here channel 4 for USART1_RX.
		assertEquals("DMA_CHANNEL_4", dma.getUserDMARequest("USART1_RX").get(0).getRequestParameterValue("Channel"));

		// a request is asked for once; memory to memory requests may repeat
		assertNull(dma.addRequest("ADC1"));
		UserDMARequest m2m1 = dma.addRequest(DMAService.memToMem);
		UserDMARequest m2m2 = dma.addRequest(DMAService.memToMem);
		// Repeated memory to memory requests are told apart by their name id and each gets a flow
		// of its own.
		assertNotEquals(m2m1.getRequestNameId(), m2m2.getRequestNameId());
		assertNotEquals(m2m1.getFlowName(), m2m2.getFlowName());

		dma.deleteRequest(adc2);
		assertTrue(dma.getUserDMARequest("ADC2").isEmpty());
		// Deleting ADC2 empties its name lookup, and ADC2 is then available even with false as the
		// second argument.
		assertTrue(dma.isAvailable("ADC2", false));
	}

	@Test
	void requestWithNoFlowLeftIsRefused() {
		DMAService dma = load();
		assertTrue(run("set mode SPI2 Full_Duplex_Master"));
		assertTrue(run("set mode TIM3 Output-Compare1"));
		// DMA1 stream 4 alone serves SPI2_TX and TIM3_CH1
		assertEquals("DMA1_Stream4", dma.addRequest("SPI2_TX").getFlowName());
		// ADC1 and SPI1_RX share DMA2 stream 0 but each has another stream, so they are not
		// incompatible. TIM3_CH1 has only the stream SPI2_TX holds.
		assertTrue(dma.incompatibleRequests("TIM3_CH1", "SPI2_TX"));
		assertFalse(dma.incompatibleRequests("ADC1", "SPI1_RX"));
		// No move can free stream 4, so every view agrees: not available, marked false in the
		// peripheral map, and addRequest returns null instead of a request.
		assertFalse(dma.isAvailable("TIM3_CH1", true));
		assertFalse(dma.getAllPeripheralDMARequests("TIM3").get("TIM3_CH1"));
		assertNull(dma.addRequest("TIM3_CH1"));
		// the F405 has no SAI: its requests are not offered
		assertFalse(dma.getAllControllerDMARequests("DMA2").containsKey("SAI1_A"));
		// SPI1_RX is offered on DMA2 and mapped to true, since it can still be served.
		assertTrue(dma.getAllControllerDMARequests("DMA2").get("SPI1_RX"));

		// requests of a peripheral go when it is no longer used
		assertTrue(run("reset mode SPI2 Full_Duplex_Master"));
		assertTrue(dma.getUserPeripheralRequests("SPI2").isEmpty());
		// With SPI2_TX gone, stream 4 is free again for TIM3_CH1.
		assertTrue(dma.isAvailable("TIM3_CH1", false));
	}

	@Test
	void eachRequestKeepsItsOwnParameterValues() {
		DMAService dma = load();
		assertTrue(run("set mode I2S2 Half_Duplex_Master"));
		UserDMARequest tx = dma.addRequest("I2S2_TX");
		UserDMARequest rx = dma.addRequest("SPI1_RX");
		// Direction is filled from the kind of request, TX towards the peripheral and RX towards
		// memory.
		assertEquals("DMA_MEMORY_TO_PERIPH", tx.getRequestParameterValue("Direction"));
		assertEquals("DMA_PERIPH_TO_MEMORY", rx.getRequestParameterValue("Direction"));
		tx.setRequestParameterValue("Priority", "DMA_PRIORITY_HIGH");
		// Raising the TX priority leaves the RX request at its default, so parameter values are
		// held per request.
		assertEquals("DMA_PRIORITY_LOW", rx.getRequestParameterValue("Priority"));
	}

	@Test
	void requestsAndTheirParametersComeBackWithTheProject(@TempDir Path dir) {
		DMAService dma = load();
		dma.addRequest("SPI1_RX");
		dma.addRequest("USART1_RX").setRequestParameterValue("Priority", "DMA_PRIORITY_HIGH");
		// USART1_RX was given stream 2. setDMAFlow moves it to stream 5, its other stream, and
		// returns true when that flow takes it.
		assertTrue(dma.getUserDMARequest("USART1_RX").get(0).setDMAFlow("DMA2_Stream5"));
		String ioc = dir.resolve("dma.ioc").toString();
		assertTrue(mcu.startSaveConfig(ioc));
		assertTrue(mcu.completeSaveConfig());
		// Loading a different MCU first makes the checks below depend on what the file holds, not
		// on state left in memory.
		assertTrue(run("load STM32F427I(G-I)Hx"));

		assertTrue(mcu.startLoadConfig(ioc), mcu.getError());
		mcu.completeLoadConfig();
		// dma is read again from mcu after the load, so the checks see the service of the project
		// just loaded.
		dma = mcu.getDmaService();
		assertEquals(2, dma.getUserRequests().size());
		UserDMARequest usart = dma.getUserDMARequest("USART1_RX").get(0);
		assertEquals("DMA2_Stream5", usart.getFlowName());
		assertEquals("DMA_PRIORITY_HIGH", usart.getRequestParameterValue("Priority"));
		// Only the two saved requests return, each on the stream it had when saved, with the
		// raised priority kept.
		assertEquals("DMA2_Stream0", dma.getUserDMARequest("SPI1_RX").get(0).getFlowName());
	}
}
