/*
 * Turns one IP modes XML file into an IP object and links it into an Mcu. Both entry points go
 * through loadDocument, which wraps any read failure in a DbException. They then go through newIP,
 * which picks the IP subclass, and fill, which reads the file's sections in a fixed order. fill
 * writes into the Mcu's lists of signals and virtual pins, and load_IpModesDb adds the IP to its
 * list of IPs. With no Mcu, every MCU-dependent step is skipped. The two static flags switch
 * console tracing for every instance at once.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.IP_Modes.BspDependencyType;
import com.st.microxplorer.altova.db.IP_Modes.ConditionType;
import com.st.microxplorer.altova.db.IP_Modes.GPIO_PinType;
import com.st.microxplorer.altova.db.IP_Modes.GPIO_PortType;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes2;
import com.st.microxplorer.altova.db.IP_Modes.ModeLogicOperatorType;
import com.st.microxplorer.altova.db.IP_Modes.ModeType;
import com.st.microxplorer.altova.db.IP_Modes.ParameterType;
import com.st.microxplorer.altova.db.IP_Modes.PinSignalType;
import com.st.microxplorer.altova.db.IP_Modes.PossibleValueType;
import com.st.microxplorer.altova.db.IP_Modes.RefModeType;
import com.st.microxplorer.altova.db.IP_Modes.RefParameterType;
import com.st.microxplorer.altova.db.IP_Modes.RefSignalType;
import com.st.microxplorer.altova.db.IP_Modes.RemapBlockType;
import com.st.microxplorer.altova.db.IP_Modes.SignalLogicalOpType;
import com.st.microxplorer.altova.db.IP_Modes.SignalType;
import com.st.microxplorer.altova.db.IP_Modes.SpecificParameterType;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;
import com.st.microxplorer.altova.db.Mcu.IPType;
import com.st.microxplorer.mcu.Block;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.Peripheral;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefMode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.RefParameterSemaphore;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.mcu.SharedSignal;
import com.st.microxplorer.mcu.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an IP modes file (<db>/mcu/IP/<Name>-<Version>_Modes.xml) and builds the IP instance the
 * MCU file names: its parameters, reference modes, mode tree (whose leaves take the MCU signals
 * "<instance>_<signal>"), signal groups, and for the GPIO service its ports, pin ports, specific
 * parameters and remap blocks, for the DMA service its flows and requests.
 * <p>
 * In a GPIO file the RefSignal names are full signal names; elsewhere they lack the instance
 * prefix, like the signals of the modes. The DMA file lists, inside its IP element,
 * DMA_Flow[Name] elements holding DMA_Request[Name] elements whose SpecificParameters Channel and
 * Direction give the channel and the possible directions. The ADC gets a non-pinout mode for each
 * of its RefModes that is neither abstract, derived nor in the mode tree (its settings).
 */
public class ApiDbIP {

	/**
	 * When set through setTraceDB, loadDocument prints each file path before reading it; being
	 * static, it affects all instances.
	 */
	static boolean debugDB = false;
	/**
	 * When set through setTraceMcu, each RefParameter and each Mode read is printed to the
	 * console.
	 */
	static boolean debugMCU = false;

	public static void setTraceDB(boolean traceDB) {
		debugDB = traceDB;
	}

	public static void setTraceMcu(boolean traceMcu) {
		debugMCU = traceMcu;
	}

	/**
	 * Keeps no per-file state; everything a load needs travels through method parameters, so one
	 * instance can load any number of files.
	 */
	public ApiDbIP() {
	}

	/**
	 * Builds the instance ipElem describes from file and adds it to mcu.
	 */
	public IP load_IpModesDb(Mcu mcu, IPType ipElem, String file) throws Exception {
		// Name, instance and version come from the MCU file's IP element, not from the modes file,
		// so the same modes file can serve every instance that names it.
		com.st.microxplorer.altova.db.IP_Modes.IPType ipDb = loadDocument(file);
		IP ip = newIP(ipDb, ipElem.Name.getValue(), ipElem.InstanceName.getValue(), ipElem.Version.getValue());
		if (ipElem.ConfigFile.exists())
			ip.setConfigFile(ipElem.ConfigFile.getValue());
		if (ipElem.ClockEnableMode.exists())
			ip.setClockEnableMode(ipElem.ClockEnableMode.getValue());
		// fill runs before the add, so the IP only shows up in mcu.listOfIP once it is fully
		// built.
		fill(mcu, ip, ipDb);
		// The add holds the list's own lock, so loads that also lock it add their IPs one at a
		// time.
		synchronized (mcu.listOfIP) {
			mcu.listOfIP.add(ip);
		}
		return ip;
	}

	/**
	 * Builds an IP from file alone, with no MCU: the instance is the IP name, and what needs the
	 * MCU's pins and signals (signals of the modes, pin ports, remap blocks) is left out.
	 */
	public IP loadModes(String file) throws Exception {
		com.st.microxplorer.altova.db.IP_Modes.IPType ipDb = loadDocument(file);
		// The file's Name is used twice, so the instance name equals the IP name.
		IP ip = newIP(ipDb, ipDb.Name.getValue(), ipDb.Name.getValue(), ipDb.Version.getValue());
		fill(null, ip, ipDb);
		return ip;
	}

	private com.st.microxplorer.altova.db.IP_Modes.IPType loadDocument(String file) throws DbException {
		if (debugDB)
			System.out.println("loadIpModes : " + file);
		try {
			// Only the first IP element of the document is read; any failure while loading becomes
			// a DbException naming the file, with the original exception passed along.
			return IP_Modes2.loadFromFile(file).IP.first();
		} catch (Exception e) {
			throw new DbException(e, "Cannot read IP modes file " + file);
		}
	}

	/**
	 * The names GPIO, NVIC, RCC and DMA are checked before the IPType attribute, so they get their
	 * service classes whatever type the file declares; any other type value gives a Peripheral.
	 */
	private IP newIP(com.st.microxplorer.altova.db.IP_Modes.IPType ipDb, String name, String instance, String version) {
		String type = ipDb.IPType2.getValue();
		if (name.equals("GPIO"))
			return new GPIOService(name, instance, version);
		if (name.equals("NVIC"))
			return new NVICService(name, instance, version);
		if (name.equals("RCC"))
			return new RCCService(name, instance, version);
		if (name.equals("DMA"))
			return new DMAService(name, instance, version);
		// The literal is on the left, so a null type does not throw and falls through to
		// Peripheral.
		if ("middleware".equals(type))
			return new Middleware(name, instance, version);
		if ("service".equals(type))
			return new Service(name, instance, version);
		return new Peripheral(name, instance, version);
	}

	/**
	 * RefParameters are read before RefModes because addRefMode checks ip.getAllParameters() to
	 * decide whether a mode parameter must be cloned.
	 */
	private void fill(Mcu mcu, IP ip, com.st.microxplorer.altova.db.IP_Modes.IPType ipDb) throws DbException {
		ip.setDbversion(ipDb.DBVersion.getValue());
		if (ipDb.IpGroup.exists())
			ip.setIPGroup(ipDb.IpGroup.getValue());
		if (ipDb.About.exists() && ipDb.About.first().getValue() != null) {
			ip.setShortDescription(ipDb.About.first().getValue());
			ip.setLongDescription(ipDb.About.first().Description.getValue());
		}
		if (ipDb.Semaphore.exists())
			ip.setSemaphore(ipDb.Semaphore.first().getValue());
		// Only the first Condition element is applied to the IP.
		if (ipDb.Condition.exists()) {
			ConditionType cond = ipDb.Condition.first();
			ip.addCondition(cond.Expression.getValue(), cond.Diagnostic.getValue());
		}
		// each adapts the binding's iterator so it can be walked by a for-each loop.
		for (RefParameterType paramDb : ApiDbIPConfig.<RefParameterType>each(ipDb.RefParameter.iterator()))
			addRefParameter(ip, paramDb);
		for (RefModeType refModeDb : ApiDbIPConfig.<RefModeType>each(ipDb.RefMode.iterator()))
			addRefMode(ip, refModeDb);

		String instance = ip.getInstanceName();
		boolean gpio = ip instanceof GPIOService;
		// virtual signals must exist before the modes take their signals
		for (RefSignalType signalDb : ApiDbIPConfig.<RefSignalType>each(ipDb.RefSignal.iterator())) {
			// A RefSignal becomes a virtual signal only when its Virtual attribute is present and
			// true; its name gets the instance prefix except in the GPIO file.
			if (mcu != null && signalDb.Virtual.exists() && signalDb.Virtual.getValue())
				addVirtualSignal(mcu, instance, signalName(gpio, instance, signalDb.Name.getValue()), signalDb.IOMode.getValue());
		}
		// Every ModeLogicOperator that has a Mode child adds its modes under one shared root,
		// created from the first such operator, whose Name becomes the root's sub-mode operator.
		// Operators without modes are skipped, so an IP with none gets no root.
		Mode root = null;
		for (ModeLogicOperatorType opDb : ApiDbIPConfig.<ModeLogicOperatorType>each(ipDb.ModeLogicOperator.iterator())) {
			if (!opDb.Mode.exists())
				continue;
			if (root == null) {
				root = new Mode(ip, instance, null);
				ip.listOfModes.add(root);
				root.setSubModeLogicOperator(opDb.Name.getValue());
			}
			addModes(mcu, instance, root, opDb);
		}
		// the ADC settings come in modes of their own, outside the pinout (as the ADC plug-in adds its ranks)
		if (ip.getName().equals("ADC")) {
			// Each such mode's id is generateNewModeId() followed by "#" and the RefMode name.
			for (RefMode refMode : ip.getCompleteRefModes()) {
				if (!refMode.isAbstract() && refMode.getBaseMode().isEmpty() && ip.getMode(refMode.getName()) == null)
					ip.listOfNonPinoutModes.add(new Mode(ip, refMode.getName(), ip.generateNewModeId() + "#" + refMode.getName()));
			}
		}
		// groups last: a shared signal takes the modes of its friends when they join
		for (RefSignalType signalDb : ApiDbIPConfig.<RefSignalType>each(ipDb.RefSignal.iterator())) {
			String name = signalName(gpio, instance, signalDb.Name.getValue());
			// GPIO RefSignals store their specific parameters under the full signal name, even
			// when no Mcu is given.
			if (gpio) {
				for (SpecificParameterType specDb : ApiDbIPConfig.<SpecificParameterType>each(signalDb.SpecificParameter.iterator()))
					putSpecificParameter((GPIOService) ip,
							GPIOService.getSpecificParameterKey(GPIOService.KeyType.SIGNAL, name, specDb.Name.getValue()), specDb);
			}
			// Without an Mcu, or when the MCU has no signal of that name, the signal joins no
			// group.
			Signal signal = (mcu == null) ? null : mcu.getSignal(name);
			if (signal == null)
				continue;
			// A signal may join both a shareable and an exclusive group; the exclusive group is
			// marked exclusive each time a member joins.
			if (signalDb.ShareableGroupName.exists())
				joinGroup(mcu, signal, signalDb.ShareableGroupName.getValue());
			if (signalDb.ExclusiveGroupName.exists())
				joinGroup(mcu, signal, signalDb.ExclusiveGroupName.getValue()).setExclusive();
		}
		if (gpio)
			loadGpio(mcu, (GPIOService) ip, ipDb);
		if (ip instanceof DMAService)
			loadDmaFlows((DMAService) ip, ipDb.getNode());
	}

	/**
	 * Example: instance "USART1" and RefSignal "TX" give "USART1_TX"; in the GPIO file the name is
	 * used as it stands.
	 */
	private static String signalName(boolean gpio, String instance, String name) {
		return gpio ? name : instance + "_" + name;
	}

	private void addRefParameter(IP ip, RefParameterType paramDb) {
		String defaultValue = paramDb.DefaultValue.exists() ? paramDb.DefaultValue.getValue() : null;
		// A DefaultValue written as the text "null" is treated like a missing attribute.
		if ("null".equals(defaultValue))
			defaultValue = null;
		String condition = null;
		String diagnostic = null;
		if (paramDb.Condition.exists()) {
			condition = paramDb.Condition.first().Expression.getValue();
			diagnostic = paramDb.Condition.first().Diagnostic.getValue();
		}
		// Defaults when attributes are absent: comment "", visible true, array size 0, array
		// element type "int", separator ":".
		RefParameter param = ip.addParameter(paramDb.Name.getValue(), paramDb.Type.getValue(), defaultValue,
				paramDb.Comment.exists() ? paramDb.Comment.getValue() : "",
				!paramDb.Visible.exists() || paramDb.Visible.getValue(), paramDb.Min.getValue(), paramDb.Max.getValue(),
				paramDb.Group.getValue(), paramDb.ArraySize.exists() ? paramDb.ArraySize.getValue().intValue() : 0,
				paramDb.ArrayTypeElement.exists() ? paramDb.ArrayTypeElement.getValue() : "int",
				paramDb.Separator.exists() ? paramDb.Separator.getValue() : ":", condition, diagnostic);
		if (paramDb.Display.exists())
			param.setDisplay(paramDb.Display.getValue());
		if (paramDb.Unit.exists())
			param.setUnit(paramDb.Unit.getValue());
		if (paramDb.IP.exists())
			param.setIpOwner(paramDb.IP.getValue());
		if (paramDb.Mode.exists())
			param.setMode(paramDb.Mode.getValue());
		if (paramDb.TabName.exists())
			param.setTabName(paramDb.TabName.getValue());
		if (paramDb.Description.exists())
			param.setDescription(paramDb.Description.first().getValue());
		// Each possible value's comment defaults to the value itself; a value with a Semaphore
		// also registers a RefParameterSemaphore that ties the IP, the parameter and that value
		// together.
		for (PossibleValueType valueDb : ApiDbIPConfig.<PossibleValueType>each(paramDb.PossibleValue.iterator())) {
			String value = valueDb.Value2.getValue();
			param.addValue(value, valueDb.Comment.exists() ? valueDb.Comment.getValue() : value);
			if (valueDb.Semaphore.exists())
				param.addSemaphore(new RefParameterSemaphore(ip, valueDb.Semaphore.getValue(), param, value));
		}
		if (debugMCU)
			System.out.println("   RefParameter : " + param.getName());
	}

	private void addRefMode(IP ip, RefModeType refModeDb) {
		String name = refModeDb.Name.getValue();
		// A missing Comment, BaseMode or HalMode becomes "", and a missing Abstract means the mode
		// is not abstract.
		ip.addRefMode(name, refModeDb.Comment.exists() ? refModeDb.Comment.getValue() : "",
				refModeDb.BaseMode.exists() ? refModeDb.BaseMode.getValue() : "",
				refModeDb.Abstract2.exists() && refModeDb.Abstract2.getValue(),
				refModeDb.HalMode.exists() ? refModeDb.HalMode.getValue() : "", refModeDb.Group.getValue());
		List<String> configs = texts(refModeDb.ConfigForMode.iterator());
		if (!configs.isEmpty())
			ip.addConfigsToRefMode(name, configs);
		for (ParameterType paramDb : ApiDbIPConfig.<ParameterType>each(refModeDb.Parameter.iterator())) {
			String paramName = paramDb.Name.getValue();
			// a parameter of its own, copied from another RefParameter
			if (paramDb.RefParameter.exists() && !ip.getAllParameters().contains(paramName))
				ip.cloneRefParameter(paramDb.RefParameter.getValue(), paramName);
			// Possible values are recorded for every listed parameter, even when the list is
			// empty.
			ip.addParameterPossibleValuesToRefMode(name, paramName, texts(paramDb.PossibleValue.iterator()));
		}
		for (BspDependencyType bspDb : ApiDbIPConfig.<BspDependencyType>each(refModeDb.BspDependency.iterator()))
			ip.addBspDependency(name, bspDb.Name.getValue(), bspDb.Comment.getValue(), bspDb.BspIpName.getValue(),
					bspDb.BspModeName.getValue());
	}

	/**
	 * Adds the modes of opDb under parent, with their submodes and, for leaves, their signals.
	 */
	private void addModes(Mcu mcu, String instance, Mode parent, ModeLogicOperatorType opDb) {
		// Recursive: each Mode is created under parent, its own ModeLogicOperators add submodes
		// beneath it, and only then are its signals read, so the tree depth follows the XML
		// nesting.
		for (ModeType modeDb : ApiDbIPConfig.<ModeType>each(opDb.Mode.iterator())) {
			Mode mode = new Mode(parent, modeDb.Name.getValue());
			if (debugMCU)
				System.out.println("   Mode : " + modeDb.Name.getValue());
			if (modeDb.UserName.exists())
				mode.setUserName(modeDb.UserName.getValue());
			if (modeDb.ShrinkName.exists())
				mode.setShrunkName(modeDb.ShrinkName.getValue());
			if (modeDb.RemoveCondition.exists())
				mode.setRemoveCondition(modeDb.RemoveCondition.getValue());
			if (modeDb.Semaphore.exists())
				mode.setSemaphore(modeDb.Semaphore.first().getValue());
			if (modeDb.Condition.exists()) {
				ConditionType cond = modeDb.Condition.first();
				mode.addCondition(cond.Expression.getValue(), cond.Diagnostic.getValue());
			}
			for (ModeLogicOperatorType subOpDb : ApiDbIPConfig.<ModeLogicOperatorType>each(modeDb.ModeLogicOperator.iterator())) {
				mode.setSubModeLogicOperator(subOpDb.Name.getValue());
				addModes(mcu, instance, mode, subOpDb);
			}
			// Without an Mcu the mode tree is still built, but no mode gets signals.
			if (mcu == null)
				continue;
			for (SignalLogicalOpType opSignalDb : ApiDbIPConfig.<SignalLogicalOpType>each(modeDb.SignalLogicalOp.iterator())) {
				for (SignalType signalDb : ApiDbIPConfig.<SignalType>each(opSignalDb.Signal.iterator())) {
					// Mode signals are always looked up with the instance prefix, even in the GPIO
					// file, unlike RefSignal names.
					Signal signal = mcu.getSignal(instance + "_" + signalDb.Name.getValue());
					// addSignal receives null when the MCU has no such signal; only a found signal
					// gets the instance as its IP name.
					mode.addSignal(signal, signalDb.IOMode.exists() ? signalDb.IOMode.getValue() : "");
					if (signal != null)
						signal.setIpName(instance);
				}
			}
		}
	}

	/**
	 * A signal with no pin of its own: it gets a virtual pin named after it.
	 */
	private void addVirtualSignal(Mcu mcu, String instance, String name, String ioMode) {
		// A name the MCU already knows, real or virtual, is left untouched, so the same virtual
		// signal is never added twice.
		if (mcu.getSignal(name) != null)
			return;
		Signal signal = new Signal(instance, name, ioMode == null ? "" : ioMode);
		signal.virtualSignal = true;
		Pin pin = new Pin(name, "");
		pin.setType("I/O");
		// The rank continues after every pin so far; for example, 100 real pins and 2 virtual ones
		// give rank 102.
		pin.rank = mcu.pinOut.size() + mcu.virtualPinout.size();
		// Pin and signal point at each other: the pin becomes the signal's alternate pin and the
		// signal goes into the pin's list.
		signal.addAlternatePin(pin);
		pin.listOfSignals.add(signal);
		mcu.virtualPinout.add(pin);
		mcu.listOfSignal.add(signal);
	}

	private SharedSignal joinGroup(Mcu mcu, Signal signal, String groupName) {
		SharedSignal group = (SharedSignal) mcu.getSharedSignal(groupName);
		// The group is created on first use and added to mcu.listOfSignal; a signal already in it
		// is not added again.
		if (group == null) {
			group = new SharedSignal(groupName);
			mcu.listOfSignal.add(group);
		}
		if (!group.isASharedSignal(signal))
			group.addShared(signal);
		return group;
	}

	private void loadGpio(Mcu mcu, GPIOService gpio, com.st.microxplorer.altova.db.IP_Modes.IPType ipDb) {
		for (GPIO_PortType portDb : ApiDbIPConfig.<GPIO_PortType>each(ipDb.GPIO_Port.iterator())) {
			String port = portDb.Name.getValue();
			gpio.addPort(port, portDb.ClockEnableMode.exists() ? portDb.ClockEnableMode.getValue() : "");
			for (SpecificParameterType specDb : ApiDbIPConfig.<SpecificParameterType>each(portDb.SpecificParameter.iterator()))
				putSpecificParameter(gpio, GPIOService.getSpecificParameterKey(GPIOService.KeyType.PORT, port, specDb.Name.getValue()),
						specDb);
		}
		for (GPIO_PinType pinDb : ApiDbIPConfig.<GPIO_PinType>each(ipDb.GPIO_Pin.iterator())) {
			String pinName = pinDb.Name.getValue();
			// A pin unknown to the MCU keeps its specific parameters but gets no port name and
			// joins no remap block.
			Pin pin = (mcu == null) ? null : mcu.getPin(pinName);
			if (pin != null)
				pin.setPortName(pinDb.PortName.getValue());
			for (SpecificParameterType specDb : ApiDbIPConfig.<SpecificParameterType>each(pinDb.SpecificParameter.iterator()))
				putSpecificParameter(gpio, GPIOService.getSpecificParameterKey(GPIOService.KeyType.PIN, pinName, specDb.Name.getValue()),
						specDb);
			for (PinSignalType pinSignalDb : ApiDbIPConfig.<PinSignalType>each(pinDb.PinSignal.iterator())) {
				String signalName = pinSignalDb.Name.getValue();
				for (SpecificParameterType specDb : ApiDbIPConfig.<SpecificParameterType>each(pinSignalDb.SpecificParameter.iterator()))
					putSpecificParameter(gpio, GPIOService.getSpecificParameterKey(pinName, signalName, specDb.Name.getValue()), specDb);
				for (RemapBlockType blockDb : ApiDbIPConfig.<RemapBlockType>each(pinSignalDb.RemapBlock.iterator())) {
					String blockName = blockDb.Name.getValue();
					for (SpecificParameterType specDb : ApiDbIPConfig.<SpecificParameterType>each(blockDb.SpecificParameter.iterator()))
						putSpecificParameter(gpio,
								GPIOService.getSpecificParameterKey(pinName, signalName, blockName, specDb.Name.getValue()), specDb);
					Signal signal = (mcu == null) ? null : mcu.getSignal(signalName);
					if (pin == null || signal == null)
						continue;
					// Blocks are shared by name: the first pin signal naming a block creates it,
					// and later ones add their pin and signal. A DefaultRemap of true from any of
					// them marks the block as default, and nothing here clears it.
					Block block = gpio.getBlock(blockName);
					if (block == null) {
						block = new Block(blockName);
						gpio.blocks.add(block);
					}
					if (blockDb.DefaultRemap.exists() && blockDb.DefaultRemap.getValue())
						block.setDefaultRemap(true);
					block.add(pin);
					block.add(signal);
				}
			}
		}
	}

	private void putSpecificParameter(GPIOService gpio, String key, SpecificParameterType specDb) {
		// A missing DefaultValue is stored as "" rather than null.
		String defaultValue = specDb.DefaultValue.exists() ? specDb.DefaultValue.getValue() : "";
		// SpecificParameter is an inner class, so each one is created bound to this GPIOService.
		gpio.ioSpecificParameters.put(key, gpio.new SpecificParameter(defaultValue, texts(specDb.PossibleValue.iterator())));
	}

	/**
	 * The texts of a list of string elements.
	 */
	private static List<String> texts(Iterator<?> strings) {
		List<String> texts = new ArrayList<String>();
		for (stringType stringDb : ApiDbIPConfig.<stringType>each(strings))
			texts.add(stringDb.getValue());
		return texts;
	}

	/**
	 * The DMA_Flow children of the DMA IP element, read from the document itself as the binding
	 * has no member for them.
	 */
	private void loadDmaFlows(DMAService dma, Node ipNode) {
		// One addRequestConfig call is made per DMA_Request, together with its flow's Name.
		// Example: Channel values " 2 " and "3" give channel "2". Without values, the channel
		// falls back to the DefaultValue attribute, or else stays null. Direction collects every
		// trimmed value, and other SpecificParameters are ignored.
		for (Element flow : children(ipNode, "DMA_Flow")) {
			for (Element request : children(flow, "DMA_Request")) {
				String channel = null;
				List<String> directions = new ArrayList<String>();
				for (Element spec : children(request, "SpecificParameter")) {
					List<Element> values = children(spec, "PossibleValue");
					// DOM getAttribute returns "" for a missing attribute, so an unnamed
					// SpecificParameter matches neither branch.
					if (spec.getAttribute("Name").equals("Channel")) {
						if (!values.isEmpty())
							channel = values.get(0).getTextContent().trim();
						else if (spec.hasAttribute("DefaultValue"))
							channel = spec.getAttribute("DefaultValue");
					} else if (spec.getAttribute("Name").equals("Direction")) {
						for (Element value : values)
							directions.add(value.getTextContent().trim());
					}
				}
				dma.addRequestConfig(flow.getAttribute("Name"), request.getAttribute("Name"), channel, directions);
			}
		}
	}

	/**
	 * Only direct element children are matched, by local name, so namespace prefixes don't matter;
	 * text nodes and deeper descendants are skipped.
	 */
	private static List<Element> children(Node parent, String localName) {
		List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && localName.equals(node.getLocalName()))
				result.add((Element) node);
		}
		return result;
	}
}
