package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Argument;
import com.st.microxplorer.mcu.Config;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.LibMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The code generation data of one target: an IP instance, a pin ("GPIO", pin name), a DMA request
 * ("DMA", request) or the clock ("RCC", "Clock"). It holds the RefConfigs taken for the target, the
 * library calls they make, and the init/deinit services (clock enable, GPIO, DMA, NVIC) the
 * templates write around them.
 */
public class ConfigModel {

	private String ipName;
	private String instanceName;
	private IP ip = null;
	private String halMode = "";
	private String instIndex = null;
	private String comments = "";
	private String isMWUsed = "false";
	private List<Config> configs = new ArrayList<Config>();
	private List<LibMethod> methods = new ArrayList<LibMethod>();
	private List<String> includeFiles = new ArrayList<String>();
	private List<String> dmaHandel = new ArrayList<String>();
	private Map<String, Object> initServices = new LinkedHashMap<String, Object>();
	private Map<String, Object> deInitServices = new LinkedHashMap<String, Object>();

	public ConfigModel(String ipName, String instanceName) {
		this.ipName = ipName;
		this.instanceName = instanceName;
	}

	public ConfigModel(IP ip, String instanceName) {
		this(ip.getName(), instanceName);
		this.ip = ip;
	}

	public IP getIp() {
		return ip;
	}

	public String getRealIpName() {
		return ipName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * The instance number: the instance name without the IP name ("1" for USART1), unless one was
	 * given when the model was inserted in an IPConfigModel.
	 */
	public String getInstIndex() {
		if (instIndex != null)
			return instIndex;
		return instanceName.replace(ipName, "");
	}

	void setInstIndex(String instIndex) {
		this.instIndex = instIndex;
	}

	public String getHalMode() {
		return halMode;
	}

	public void setHalMode(String halMode) {
		this.halMode = halMode;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setIsMWUsed(String isMWUsed) {
		this.isMWUsed = isMWUsed;
	}

	public List<String> getIncludeFiles() {
		return includeFiles;
	}

	public void setIncludeFiles(List<String> includeFiles) {
		this.includeFiles = includeFiles;
	}

	public List<String> getDmaHandel() {
		return dmaHandel;
	}

	public void setDmaHandel(List<String> dmaHandel) {
		this.dmaHandel = (dmaHandel == null) ? new ArrayList<String>() : dmaHandel;
	}

	// ---------------------------------------------------------------- configs
	public void setConfig(List<Config> configList) {
		configs = new ArrayList<Config>(configList);
	}

	/**
	 * Keeps a copy: the readers hand out one Config per RefConfig, which the next instance or DMA
	 * request fills again with its own values.
	 */
	public void addConfig(Config config) {
		configs.add(new Config(config));
	}

	public List<Config> getConfigs() {
		return configs;
	}

	/**
	 * The RefConfig of that name, or null.
	 */
	public Config getConfig(String name) {
		for (Config config : configs) {
			if (config.getName().equals(name))
				return config;
		}
		return null;
	}

	/**
	 * Keeps the first of configs that share a name and a mode id (the same RefConfig taken twice
	 * for one mode); the same RefConfig taken for two modes (e.g. the two SAI blocks) stays twice.
	 */
	public void factorizeConfigs() {
		List<Config> kept = new ArrayList<Config>();
		List<String> names = new ArrayList<String>();
		for (Config config : configs) {
			String key = config.getName() + "#" + config.modeId;
			if (!names.contains(key)) {
				names.add(key);
				kept.add(config);
			}
		}
		configs = kept;
	}

	/**
	 * Groups the configs by the mode they were taken for, keeping their order within a mode.
	 */
	public void sortConfigs() {
		configs.sort(Comparator.comparing((Config c) -> c.modeId == null ? "" : c.modeId));
	}

	/**
	 * The arguments of every call of every config.
	 */
	public List<Argument> getConfigArguments() {
		List<Argument> arguments = new ArrayList<Argument>();
		for (Config config : configs) {
			for (LibMethod method : config.getLibMethod()) {
				if (method.getArguments() != null)
					arguments.addAll(method.getArguments());
			}
		}
		return arguments;
	}

	// ---------------------------------------------------------------- library calls
	/**
	 * Collects the calls of the configs, in config order.
	 */
	public void setMethods() {
		methods = new ArrayList<LibMethod>();
		for (Config config : configs) {
			methods.addAll(config.getLibMethod());
		}
	}

	public void addLibMethod(LibMethod method) {
		methods.add(method);
	}

	public List<LibMethod> getMethods() {
		return methods;
	}

	/**
	 * Drops the calls the instance makes twice with the same arguments.
	 */
	public void factorizeLibMethod(String instance) {
		methods = factorize(methods);
	}

	/**
	 * Merges calls of the same function: identical calls are kept once, and calls that differ only
	 * in joinable arguments (e.g. the pin of a GPIO init) become one
	 * call whose such arguments are the values joined with "|".
	 */
	static List<LibMethod> factorize(List<LibMethod> calls) {
		List<LibMethod> result = new ArrayList<LibMethod>();
		for (LibMethod call : calls) {
			LibMethod mergedInto = null;
			for (LibMethod kept : result) {
				if (kept.getName().equals(call.getName()) && mergeable(kept.getArguments(), call.getArguments())) {
					mergedInto = kept;
					break;
				}
			}
			if (mergedInto == null) {
				result.add(Config.copy(call));
			} else {
				merge(mergedInto.getArguments(), call.getArguments());
			}
		}
		return result;
	}

	private static boolean mergeable(List<Argument> kept, List<Argument> other) {
		if (kept == null || other == null)
			return kept == other;
		if (kept.size() != other.size())
			return false;
		for (int i = 0; i < kept.size(); i++) {
			Argument a = kept.get(i);
			Argument b = other.get(i);
			if (!Objects.equals(a.getName(), b.getName()))
				return false;
			if (a.getArgument() != null && !a.getArgument().isEmpty()) {
				if (!mergeable(a.getArgument(), b.getArgument()))
					return false;
			} else if (!joinable(a) && !Objects.equals(a.getValue(), b.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * An argument with a merge condition other than "equal" (e.g. "|") may differ between merged
	 * calls; one with none must be equal.
	 */
	private static boolean joinable(Argument argument) {
		String condition = argument.getMergeCondition();
		return condition != null && !condition.isEmpty() && !condition.equals("equal");
	}

	private static void merge(List<Argument> kept, List<Argument> other) {
		if (kept == null)
			return;
		for (int i = 0; i < kept.size(); i++) {
			Argument a = kept.get(i);
			Argument b = other.get(i);
			if (a.getArgument() != null && !a.getArgument().isEmpty()) {
				merge(a.getArgument(), b.getArgument());
			} else if (!Objects.equals(a.getValue(), b.getValue()) && b.getValue() != null
					&& (a.getValue() == null || !Arrays.asList(a.getValue().split("\\|")).contains(b.getValue()))) {
				a.setValue(a.getValue() == null ? b.getValue() : a.getValue() + "|" + b.getValue());
			}
		}
	}

	// ---------------------------------------------------------------- services
	/**
	 * value: a clock enable macro list (String), the pins' GPIO model (PinoutConfigModel), the DMA
	 * request models (List of ConfigModel) or the interrupt vectors (List of NvicStruct).
	 */
	public void addInitService(String service, Object value) {
		initServices.put(service, value);
	}

	public Map<String, Object> getInitServices() {
		return initServices;
	}

	public void addDeInitService(String service, Object value) {
		deInitServices.put(service, value);
	}

	public Map<String, Object> getDeInitServices() {
		return deInitServices;
	}
}
