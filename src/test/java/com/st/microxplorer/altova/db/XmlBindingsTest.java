package com.st.microxplorer.altova.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Calvetec.Battery2;
import com.Calvetec.Battery3;
import com.Calvetec.DescriptionType;
import com.Calvetec.NominalVoltageType;
import com.elvoro.CPUFrequencyType;
import com.elvoro.CPUType;
import com.elvoro.FetchTypeType;
import com.elvoro.FetchwuType;
import com.elvoro.FrequencyType;
import com.elvoro.FwuType;
import com.elvoro.McuType2;
import com.elvoro.ModeType;
import com.elvoro.OscillatorType;
import com.elvoro.RefNameType;
import com.elvoro.VcoreType;
import com.elvoro.mcu2;
import com.st.microxplorer.altova.db.IP_Configs.ArgumentType;
import com.st.microxplorer.altova.db.IP_Configs.IP_Configs2;
import com.st.microxplorer.altova.db.IP_Configs.LibMethodType;
import com.st.microxplorer.altova.db.IP_Configs.RefConfigType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.RefModeType;
import com.st.microxplorer.altova.db.IP_Modes.RefParameterType;
import com.st.microxplorer.altova.db.MCU_Clock.ClockType;
import com.st.microxplorer.altova.db.MCU_Clock.ElementType;
import com.st.microxplorer.altova.db.MCU_Clock.MCU_Clock2;
import com.st.microxplorer.altova.db.MCU_Clock.OutputType;
import com.st.microxplorer.altova.db.MCU_Clock.TreeType;
import com.st.microxplorer.altova.db.Mcu.IPType;
import com.st.microxplorer.altova.db.Mcu.Mcu2;
import com.st.microxplorer.altova.db.Mcu.McuType;
import com.st.microxplorer.altova.db.Mcu.PinType;
import com.st.microxplorer.altova.db.Mcu.SignalType;
import com.st.microxplorer.altova.db.Mcu.SpecificParameterType;
import com.st.microxplorer.altova.db.families.FamilyType;
import com.st.microxplorer.altova.db.families.McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator;
import com.st.microxplorer.altova.db.families.PeripheralType;
import com.st.microxplorer.altova.db.families.families2;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each schema's document is read through its generated classes from a small file, edited, saved
 * and read back.
 */
class XmlBindingsTest {
	private static final String MCU_NS = "http://mcd.rou.st.com/modules.php?name=mcu";

	@TempDir
	Path dir;

	private static String res(String name) throws Exception {
		return new File(XmlBindingsTest.class.getResource("/bindings/" + name).toURI()).getPath();
	}

	private String out(String name) {
		return dir.resolve(name).toString();
	}

	private static List<Object> all(Iterator<?> it) {
		List<Object> list = new ArrayList<>();
		it.forEachRemaining(list::add);
		return list;
	}

	@Test
	void mcuFileIsReadEditedAndSaved() throws Exception {
		Mcu2 doc = Mcu2.loadFromFile(res("Mcu.xml"));
		McuType mcu = doc.Mcu3.first();
		assertEquals("STM32F405RGTx", mcu.RefName.getValue());
		assertEquals("LQFP64", mcu.Package2.getValue());
		assertFalse(mcu.HasPowerPad.getValue());
		assertFalse(mcu.Line.exists());
		assertNull(mcu.FwLibrary.getValue());
		assertEquals(" ARM Cortex-M4 ", mcu.Core.first().getValue());
		assertEquals(168, mcu.Frequency.first().getValue());
		assertEquals(2, mcu.Flash.count());
		assertEquals(1024, mcu.Flash.at(1).getValue());
		assertEquals(3.6, mcu.Voltage.first().Max.getValue());
		assertFalse(mcu.Ram.exists());
		IPType ip = (IPType) mcu.IP.iterator().next();
		assertEquals("ADC", ip.Name.getValue());
		SpecificParameterType param = (SpecificParameterType) ip.SpecificParameter.iterator().next();
		assertEquals("16", param.DefaultValue.getValue());
		assertEquals(2, all(param.PossibleValue.iterator()).size());
		PinType pin = mcu.Pin.first();
		List<Object> signals = all(pin.Signal.iterator());
		assertEquals(2, signals.size());
		assertFalse(((SignalType) signals.get(0)).IOModes.exists());
		assertEquals("Input,Output", ((SignalType) signals.get(1)).IOModes.getValue());

		mcu.Line.setValue("STM32F405/415");
		mcu.Ram.append().setValue(192);
		pin.Signal.append().Name.setValue("TIM2_CH1");
		mcu.Voltage.first().Min.setValue(Double.NEGATIVE_INFINITY);
		String saved = out("Mcu.xml");
		doc.saveToFile(saved, true);

		McuType again = Mcu2.loadFromFile(saved).Mcu3.first();
		assertEquals("STM32F405/415", again.Line.getValue());
		assertEquals(192, again.Ram.first().getValue());
		assertEquals("TIM2_CH1", ((SignalType) all(again.Pin.first().Signal.iterator()).get(2)).Name.getValue());
		assertEquals(Double.NEGATIVE_INFINITY, again.Voltage.first().Min.getValue());
		assertEquals(" ARM Cortex-M4 ", again.Core.first().getValue());
		String text = Files.readString(Path.of(saved));
		assertTrue(text.contains("-INF"), text);
		assertFalse(text.contains("\n\n"), "pretty printing adds no blank lines");
	}

	/** As ApiDbMcu.SaveXML does: a new document, built in the schema's namespace, then reloaded. */
	@Test
	void newDocumentsAreWrittenInTheSchemaNamespace() throws Exception {
		Mcu2 mcuDoc = Mcu2.createDocument();
		McuType mcu = mcuDoc.Mcu3.append();
		mcu.RefName.setValue("STM32F103ZFTx");
		mcu.HasPowerPad.setValue(true);
		mcu.Flash.append().setValue(768);
		mcu.Pin.append().Condition.append().Expression.setValue("FSMC");
		mcu.Line.setValue(null);
		mcuDoc.saveToFile(out("new.xml"), true);
		McuType mcuAgain = Mcu2.loadFromFile(out("new.xml")).Mcu3.first();
		assertEquals(MCU_NS, mcuAgain.getNode().getNamespaceURI());
		assertEquals("STM32F103ZFTx", mcuAgain.RefName.getValue());
		assertTrue(mcuAgain.HasPowerPad.getValue());
		assertEquals(768, mcuAgain.Flash.first().getValue());
		assertEquals("FSMC", mcuAgain.Pin.first().Condition.first().Expression.getValue());
		assertFalse(mcuAgain.Line.exists());

		IP_Modes2 modesDoc = IP_Modes2.createDocument();
		com.st.microxplorer.altova.db.IP_Modes.IPType ip = modesDoc.IP.append();
		ip.IPType2.setValue("peripheral");
		ip.About.append().setValue("USART");
		RefParameterType param = ip.RefParameter.append();
		param.Visible.setValue(false);
		param.ArraySize.setValue(BigInteger.TEN);
		ip.RefMode.append().Abstract2.setValue(true);
		modesDoc.saveToFile(out("new_Modes.xml"), false);
		com.st.microxplorer.altova.db.IP_Modes.IPType ipAgain = IP_Modes2.loadFromFile(out("new_Modes.xml")).IP.first();
		assertEquals("peripheral", ipAgain.IPType2.getValue());
		assertEquals("USART", ipAgain.About.first().getValue());
		assertFalse(ipAgain.RefParameter.first().Visible.getValue());
		assertEquals(BigInteger.TEN, ipAgain.RefParameter.first().ArraySize.getValue());
		assertTrue(ipAgain.RefMode.first().Abstract2.getValue());
	}

	@Test
	void ipModesFileWithPrefixedNamespaceIsReadEditedAndSaved() throws Exception {
		IP_Modes2 doc = IP_Modes2.loadFromFile(res("IP_Modes.xml"));
		com.st.microxplorer.altova.db.IP_Modes.IPType ip = doc.IP.first();
		assertEquals("TIM", ip.Name.getValue());
		assertEquals("peripheral", ip.IPType2.getValue());
		assertEquals("Timer", ip.About.first().getValue());
		assertEquals("General purpose timer", ip.About.first().Description.getValue());
		RefParameterType param = ip.RefParameter.first();
		assertEquals(BigInteger.valueOf(4), param.ArraySize.getValue());
		assertFalse(param.Visible.getValue());
		assertEquals("none", param.PossibleValue.first().Comment.getValue());
		assertEquals("only TIM3", param.Condition.first().Diagnostic.getValue());
		RefModeType refMode = ip.RefMode.first();
		assertTrue(refMode.Abstract2.getValue());
		assertEquals("Rising", refMode.Parameter.first().PossibleValue.first().getValue());
		com.st.microxplorer.altova.db.IP_Modes.ModeType mode = ip.ModeLogicOperator.first().Mode.first();
		assertEquals("Input", mode.SignalLogicalOp.first().Signal.first().IOMode.getValue());
		assertFalse(ip.RefSignal.first().Virtual.getValue());

		refMode.Parameter.append().Name.setValue("ICFilter");
		doc.saveToFile(out("TIM_Modes.xml"), true);
		RefModeType again = IP_Modes2.loadFromFile(out("TIM_Modes.xml")).IP.first().RefMode.first();
		assertEquals(2, again.Parameter.count());
		assertEquals("ICFilter", again.Parameter.at(1).Name.getValue());
	}

	@Test
	void ipConfigsFileIsReadEditedAndSaved() throws Exception {
		IP_Configs2 doc = IP_Configs2.loadFromFile(res("IP_Configs.xml"));
		com.st.microxplorer.altova.db.IP_Configs.IPType ip = doc.IP.first();
		assertEquals("usart.h", ip.IncludeFile.getValue());
		RefConfigType config = ip.RefConfig.first();
		assertEquals("USART_Init", config.Name.getValue());
		assertEquals("HAL_USART_MspInit", config.ImplementCallBack.first().Name.getValue());
		LibMethodType method = ip.LibMethod.first();
		assertTrue(method.Optimizable.getValue());
		assertFalse(method.isCallBackMethod.exists());
		ArgumentType arg = method.Argument.first();
		assertTrue(arg.AddressOf.getValue());

		method.Comment.setValue("initialise");
		doc.saveToFile(out("USART_Configs.xml"), true);
		assertEquals("initialise", IP_Configs2.loadFromFile(out("USART_Configs.xml")).IP.first().LibMethod.first().Comment.getValue());
	}

	@Test
	void clockFileIsReadEditedAndSaved() throws Exception {
		MCU_Clock2 doc = MCU_Clock2.loadFromFile(res("MCU_Clock.xml"));
		ClockType clock = doc.Clock.first();
		assertFalse(clock.savedConfig.getValue());
		TreeType tree = clock.Tree.first();
		List<Object> elements = all(tree.Element.iterator());
		assertEquals(2, elements.size());
		ElementType hsi = (ElementType) elements.get(0);
		assertEquals(10, hsi.x.getValue());
		OutputType output = (OutputType) hsi.Output.iterator().next();
		assertEquals("SysClkSource", output.to.getValue());
		assertEquals("HSIOut", output.signalId.getValue());
		ElementType mux = (ElementType) elements.get(1);
		assertTrue(mux.isKey.getValue());
		assertFalse(mux.x.exists());
		assertEquals("RCC_SYSCLKSOURCE_HSI", mux.Input.first().refValue.getValue());
		assertEquals("LSI", tree.Tree.first().Element.first().id.getValue());
		assertEquals(6, clock.Label.first().posY.getValue());
		assertEquals("HSIOut", clock.Signals.first().Signal.first().id.getValue());
		assertEquals(2, clock.BButton.first().y.getValue());

		hsi.x.setValue(-15);
		hsi.Output.first().to.setValue("PLLSource");
		clock.savedConfig.setValue(true);
		doc.saveToFile(out("clock.xml"), true);
		ClockType again = MCU_Clock2.loadFromFile(out("clock.xml")).Clock.first();
		ElementType hsiAgain = again.Tree.first().Element.first();
		assertEquals(-15, hsiAgain.x.getValue());
		assertEquals("PLLSource", hsiAgain.Output.first().to.getValue());
		assertTrue(again.savedConfig.getValue());
	}

	@Test
	void familiesFileIsReadEditedAndSaved() throws Exception {
		families2 doc = families2.loadFromFile(res("families.xml"));
		FamilyType family = doc.Families3.first().Family.first();
		assertEquals("STM32F4", family.Name.getValue());
		com.st.microxplorer.altova.db.families.McuType mcu = family.SubFamily.first().Mcu.first();
		assertEquals("LQFP64", mcu.PackageName.getValue());
		assertFalse(mcu.RPN.exists());
		assertEquals("ARM Cortex-M4", mcu.Core.first().getValue());
		assertEquals(1024, mcu.Flash.first().getValue());
		assertEquals(-40.0, mcu.Temperature.first().Min.getValue());
		PeripheralType periph = (PeripheralType) ((MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator()).next();
		assertEquals("ADC", periph.Type.getValue());
		assertEquals(3, periph.MaxOccurs.getValue());

		mcu.RPN.setValue("STM32F405RG");
		periph.MaxOccurs.setValue(2);
		doc.saveToFile(out("families.xml"), true);
		com.st.microxplorer.altova.db.families.McuType again = families2.loadFromFile(out("families.xml")).Families3.first()
				.Family.first().SubFamily.first().Mcu.first();
		assertEquals("STM32F405RG", again.RPN.getValue());
		assertEquals(2, again.Peripheral.first().MaxOccurs.getValue());
	}

	@Test
	void powerMcuFileIsReadEditedAndSaved() throws Exception {
		mcu2 doc = mcu2.loadFromFile(res("mcu_power.xml"));
		McuType2 root = doc.Mcu3.first();
		assertEquals("DS8626", root.Datasheet.getValue());
		RefNameType ref = (RefNameType) root.RefName.iterator().next();
		assertTrue(ref.mapped.getValue());
		assertEquals(3.3, ref.Vdd.first().Value2.getValue());
		ModeType mode = ref.Mode.first();
		assertFalse(mode.ModeLowPower.getValue());
		VcoreType vcore = mode.Vcore.first();
		assertEquals("Range1", vcore.CoreRange.getValue());
		assertEquals(1, vcore.CoreRange.getEnumerationValue());
		assertEquals(5, vcore.Peripheral.first().ConsumptionByMHz.getValue());
		FetchTypeType fetch = (FetchTypeType) vcore.FetchType.iterator().next();
		assertEquals("ERAM", fetch.Name.getValue());
		assertFalse(fetch.FlashActiv.getValue());
		OscillatorType osc = vcore.Oscillator.first();
		assertEquals(16, ((FrequencyType) osc.Frequency.iterator().next()).Value2.getValue());
		CPUType cpu = (CPUType) osc.CPU.iterator().next();
		assertTrue(cpu.Activ.getValue());
		CPUFrequencyType cpuFreq = (CPUFrequencyType) cpu.CPUFrequency.iterator().next();
		assertEquals(16, cpuFreq.Value2.getValue());
		assertEquals(20.5, cpuFreq.DMIPSRAMValue.getValue());
		FwuType fwu = osc.Fwu.first();
		assertEquals("EFLASH", ((FetchwuType) fwu.Fetchwu.iterator().next()).Value2.getValue().toString());
		assertEquals("x", fwu.Twu.first().mapped.getValue());
		assertEquals(7, fwu.Iwu.first().Value2.getValue());

		vcore.CoreRange.setEnumerationValue(2);
		doc.saveToFile(out("mcu_power.xml"), true);
		VcoreType again = ((McuType2) mcu2.loadFromFile(out("mcu_power.xml")).Mcu3.first()).RefName.first().Mode.first().Vcore.first();
		assertEquals("Range2", again.CoreRange.getValue());
	}

	@Test
	void batteryFileIsReadEditedAndSaved() throws Exception {
		Battery3 doc = Battery3.loadFromFile(res("Battery.xml"));
		Battery2 root = doc.Battery4.first();
		List<Object> batteries = all(root.Description.iterator());
		assertEquals(2, batteries.size());
		DescriptionType lithium = (DescriptionType) batteries.get(0);
		assertEquals("Li-SOCL2(A3400)", lithium.Name.getValue());
		assertEquals(3400.0, lithium.Capacity.first().Value2.getValue());
		assertFalse(((DescriptionType) batteries.get(1)).Capacity.exists());

		NominalVoltageType voltage = ((DescriptionType) batteries.get(1)).NominalVoltage.first();
		voltage.Value2.setValue(1.2);
		doc.saveToFile(out("Battery.xml"), true);
		DescriptionType again = Battery3.loadFromFile(out("Battery.xml")).Battery4.first().Description.at(1);
		assertEquals(1.2, again.NominalVoltage.first().Value2.getValue());
	}
}
