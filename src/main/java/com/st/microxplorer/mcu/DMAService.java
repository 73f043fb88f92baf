package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The DMA service: its controllers, their flows (streams or channels) and the requests each flow
 * can serve, and the requests the user asked for. A new request takes a free flow that supports
 * it; when none is free the requests of the controller are reallocated over their flows by a
 * constraint solver. Request parameters are parameters of this IP whose id is the request name
 * (plus a number for memory to memory requests).
 */
public class DMAService extends Service {

	public static String memToMem = "MEMTOMEM";

	private List<DMAController> controllers = new ArrayList<DMAController>();
	private Map<String, Mode> flowModes = new HashMap<String, Mode>();
	private List<String> availableIPs = new ArrayList<String>();
	private List<UserDMARequest> userRequests = new ArrayList<UserDMARequest>();
	private int nextSaveLoadId = 0;

	/**
	 * A snapshot of the requests of one peripheral or controller.
	 */
	private class StoredRequests {
		String scope;
		List<String> names = new ArrayList<String>();
		List<String> flows = new ArrayList<String>();
		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
	}

	public DMAService(String name, String instance, String version) {
		super(name, instance, version);
	}

	// ---------------------------------------------------------------- building

	/**
	 * Declares that the flow (e.g. "DMA2_Stream0", controller "DMA2") serves the request on the
	 * given channel, with the given possible transfer directions.
	 */
	public void addRequestConfig(String flowName, String requestName, String channel, List<String> directions) {
		String controllerName = flowName.contains("_") ? flowName.substring(0, flowName.indexOf('_')) : flowName;
		DMAController controller = getController(controllerName);
		if (controller == null) {
			controller = new DMAController(controllerName);
			controller.setFlows(new ArrayList<DMAFlow>());
			controller.setRequestConfigs(new ArrayList<DMARequestConfig>());
			controller.setAllocatorFlowNumbers();
			controllers.add(controller);
		}
		DMAFlow flow = controller.getFlow(flowName);
		if (flow == null) {
			flow = new DMAFlow(flowName, controller);
			flow.setRequestConfigs(new ArrayList<DMARequestConfig>());
			controller.getFlows().add(flow);
			flowModes.put(flowName, new Mode(this, flowName, null));
			controller.setAllocatorFlowNumbers();
		}
		DMARequestConfig config = new DMARequestConfig(flowModes.get(flowName), requestName);
		config.setChannelName(channel);
		config.setTransferDirections(directions == null ? new ArrayList<String>() : directions);
		config.setFlow(flow);
		flow.getRequestConfigs().add(config);
		controller.getRequestConfigs().add(config);
	}

	/**
	 * Each IP of the MCU registers, so only requests of present IPs are offered.
	 */
	public void addAvailableIP(String instance) {
		if (!availableIPs.contains(instance))
			availableIPs.add(instance);
	}

	public void completeConfiguration() {
		for (DMAController controller : controllers)
			controller.setAllocatorFlowNumbers();
	}

	// ---------------------------------------------------------------- structure

	public List<DMAController> getControllers() {
		return controllers;
	}

	private DMAController getController(String name) {
		for (DMAController controller : controllers) {
			if (controller.getName().equals(name))
				return controller;
		}
		return null;
	}

	public List<DMARequestConfig> getDMARequestConfigs(String requestName) {
		List<DMARequestConfig> configs = new ArrayList<DMARequestConfig>();
		for (DMAController controller : controllers)
			configs.addAll(controller.getDMARequestConfigs(requestName));
		return configs;
	}

	public List<DMAFlow> getFlows(String requestName) {
		List<DMAFlow> flows = new ArrayList<DMAFlow>();
		for (DMARequestConfig config : getDMARequestConfigs(requestName)) {
			if (!flows.contains(config.getFlow()))
				flows.add(config.getFlow());
		}
		return flows;
	}

	/**
	 * The configuration used on the flow, null when no request is mapped on it.
	 */
	public DMARequestConfig getRequestConfig(String flowName) {
		for (DMAController controller : controllers) {
			DMAFlow flow = controller.getFlow(flowName);
			if (flow != null && flow.getMappedRequest() != null)
				return flow.getMappedRequest().getRequestConfig(flowName);
		}
		return null;
	}

	public List<String> getDMARequestNames(String instance) {
		List<String> names = new ArrayList<String>();
		for (DMAController controller : controllers) {
			for (DMARequestConfig config : controller.getRequestConfigs()) {
				if (config.getEmitterName().equals(instance) && !names.contains(config.getRequestName()))
					names.add(config.getRequestName());
			}
		}
		return names;
	}

	/**
	 * Requests of the present IPs served by the controller, with whether each can still be added.
	 */
	public Map<String, Boolean> getAllControllerDMARequests(String controllerName) {
		Map<String, Boolean> requests = new HashMap<String, Boolean>();
		DMAController controller = getController(controllerName);
		if (controller != null) {
			for (DMARequestConfig config : controller.getRequestConfigs()) {
				String request = config.getRequestName();
				if (!request.equals(memToMem) && availableIPs.contains(config.getEmitterName()))
					requests.put(request, isAvailable(request, true));
			}
		}
		return requests;
	}

	public Map<String, Boolean> getAllPeripheralDMARequests(String instance) {
		Map<String, Boolean> requests = new HashMap<String, Boolean>();
		for (String request : getDMARequestNames(instance))
			requests.put(request, isAvailable(request, true));
		return requests;
	}

	// ---------------------------------------------------------------- allocation

	public boolean isReallocatable() {
		return true;
	}

	/**
	 * A request can be added when it is not requested yet (memory to memory requests may repeat)
	 * and a flow supporting it is free, or can be freed by moving the controller's requests when
	 * reallocation is allowed.
	 */
	public boolean isAvailable(String requestName, boolean reallocation) {
		if (!requestName.equals(memToMem) && !getUserDMARequest(requestName.replace("/", "_")).isEmpty())
			return false;
		for (DMAController controller : controllers) {
			List<DMARequestConfig> configs = controller.getDMARequestConfigs(requestName);
			for (DMARequestConfig config : configs) {
				if (config.getFlow().getMappedRequest() == null)
					return true;
			}
			if (!configs.isEmpty() && reallocation && isReallocatable()
					&& new DMAFlowAllocation(requestName, controller).getNextSolution() != null)
				return true;
		}
		return false;
	}

	/**
	 * Two requests conflict when they cannot be placed on two different flows.
	 */
	public boolean incompatibleRequests(String request1, String request2) {
		if (request1.equals(request2))
			return !request1.equals(memToMem);
		List<DMAFlow> flows1 = getFlows(request1);
		List<DMAFlow> flows2 = getFlows(request2);
		for (DMAFlow flow1 : flows1) {
			for (DMAFlow flow2 : flows2) {
				if (flow1 != flow2)
					return false;
			}
		}
		return !flows1.isEmpty() && !flows2.isEmpty();
	}

	public int getMemToMemFreeId() {
		int id = 0;
		boolean used = true;
		while (used) {
			used = false;
			for (UserDMARequest request : getUserMemoryToMemoryRequests()) {
				if (request.getMemToMemId() == id) {
					used = true;
					id++;
					break;
				}
			}
		}
		return id;
	}

	/**
	 * Adds a request of the user and maps it on a flow, moving the controller's other requests if
	 * needed. Returns null when the request cannot be served.
	 */
	public UserDMARequest addRequest(String requestName) {
		if (!isAvailable(requestName, true))
			return null;
		UserDMARequest request = new UserDMARequest(requestName, nextSaveLoadId++, this);
		DMAController controller = request.getDMAController();
		if (controller == null)
			return null;
		DMAFlow freeFlow = null;
		for (DMARequestConfig config : request.getConfigs()) {
			if (config.getFlow().getMappedRequest() == null) {
				freeFlow = config.getFlow();
				break;
			}
		}
		if (freeFlow == null) {
			int[] solution = new DMAFlowAllocation(requestName, controller).getNextSolution();
			if (solution == null)
				return null;
			List<UserDMARequest> requests = controller.getUserRequests();
			for (DMAFlow flow : controller.getFlows())
				flow.setMappedRequest(null);
			for (int i = 0; i < requests.size(); i++)
				requests.get(i).allocateDMAFlow(controller.getFlow(solution[i]));
			freeFlow = controller.getFlow(solution[requests.size()]);
		}
		controller.addUserRequest(request);
		userRequests.add(request);
		request.allocateDMAFlow(freeFlow);
		return request;
	}

	public void deleteRequest(UserDMARequest request) {
		if (request == null || !userRequests.contains(request))
			return;
		if (request.getFlow() != null)
			request.getFlow().setMappedRequest(null);
		request.getDMAController().removeUserRequest(request);
		userRequests.remove(request);
		removeParameterValues("-" + request.getRequestNameId(), "");
		if (mcuChangeSupport != null)
			mcuChangeSupport.firePropertyChange("updateIPParameters", instanceName, "Never Mind");
	}

	public void deleteAllPeripheralRequests(String instance) {
		for (UserDMARequest request : getUserPeripheralRequests(instance))
			deleteRequest(request);
	}

	// ---------------------------------------------------------------- user requests

	public List<UserDMARequest> getUserRequests() {
		return userRequests;
	}

	public List<UserDMARequest> getUserPeripheralRequests(String instance) {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			if (!request.getRequestName().equals(memToMem) && request.getEmitterName().equals(instance))
				requests.add(request);
		}
		return requests;
	}

	public List<UserDMARequest> getUserControllerRequests(String controllerName) {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			if (!request.getRequestName().equals(memToMem) && request.getDMAController().getName().equals(controllerName))
				requests.add(request);
		}
		return requests;
	}

	public List<UserDMARequest> getUserMemoryToMemoryRequests() {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			if (request.getRequestName().equals(memToMem))
				requests.add(request);
		}
		return requests;
	}

	/**
	 * Requests whose name, with '/' as '_', is the given code generation instance name.
	 */
	public List<UserDMARequest> getUserDMARequest(String instance) {
		List<UserDMARequest> requests = new ArrayList<UserDMARequest>();
		for (UserDMARequest request : userRequests) {
			if (request.getRequestName().replace("/", "_").equals(instance))
				requests.add(request);
		}
		return requests;
	}

	public String getDMARequestParameterValue(UserDMARequest request, String param) {
		return request.getRequestParameterValue(param);
	}

	/**
	 * The handle names generated for the request.
	 */
	public List<String> getDMAHandle(String requestName) {
		List<String> handles = new ArrayList<String>();
		handles.add("hdma_" + requestName.toLowerCase().replace('/', '_'));
		return handles;
	}

	/**
	 * The DMA IP's ClockEnableMode: the database gives no clock per controller.
	 */
	public String getDMAControllerClockEnableMode(String controllerName) {
		return getClockEnableMode();
	}

	@Override
	public boolean isUsed() {
		return super.isUsed() || !userRequests.isEmpty();
	}

	/**
	 * A user request stands for a DMA_Request mode (configuration DMA_Init), so the NVIC lists
	 * the interrupts of the streams it takes.
	 */
	@Override
	public boolean isHalSupported() {
		return super.isHalSupported() || !userRequests.isEmpty();
	}

	public void updateAllDiagram() {
		if (mcuChangeSupport != null)
			mcuChangeSupport.firePropertyChange("setIPParameter", instanceName, "Never Mind");
	}

	// ---------------------------------------------------------------- store / restore, save / load

	/**
	 * Snapshot of the requests of a peripheral, or of a controller when ip names one ("DMA...").
	 */
	public Object storeConfiguration(String ip) {
		StoredRequests stored = new StoredRequests();
		stored.scope = ip;
		for (UserDMARequest request : getScopeRequests(ip)) {
			stored.names.add(request.getRequestName());
			stored.flows.add(request.getFlowName());
			stored.values.add(request.getCurrentParameterValues());
		}
		return stored;
	}

	private List<UserDMARequest> getScopeRequests(String ip) {
		return ip.startsWith("DMA") ? getUserControllerRequests(ip) : getUserPeripheralRequests(ip);
	}

	public void restoreConfiguration(Object configuration) {
		if (!(configuration instanceof StoredRequests))
			return;
		StoredRequests stored = (StoredRequests) configuration;
		for (UserDMARequest request : getScopeRequests(stored.scope))
			deleteRequest(request);
		for (int i = 0; i < stored.names.size(); i++) {
			UserDMARequest request = addRequest(stored.names.get(i));
			if (request != null) {
				if (!request.getFlowName().equals(stored.flows.get(i)))
					request.setDMAFlow(stored.flows.get(i));
				request.setCurrentParameterValues(stored.values.get(i));
			}
		}
	}

	/**
	 * Also writes "Dma.RequestsNb" and "Dma.Request<i>" = request name, each request keeping its
	 * parameters under "Dma.<request>.<i>.".
	 */
	@Override
	public void saveConfigV3(Properties confSettings) {
		super.saveConfigV3(confSettings);
		int i = 0;
		for (UserDMARequest request : userRequests) {
			confSettings.setProperty("Dma.Request" + i, request.getRequestName());
			request.setSaveLoadId(i);
			request.saveConfigV3(confSettings);
			i++;
		}
		confSettings.setProperty("Dma.RequestsNb", i + "");
	}

	@Override
	public void loadConfigV3(Properties confSettings) {
		super.loadConfigV3(confSettings);
		int nb = Integer.parseInt(confSettings.getProperty("Dma.RequestsNb", "0"));
		for (int i = 0; i < nb; i++) {
			String requestName = confSettings.getProperty("Dma.Request" + i, "");
			UserDMARequest request = addRequest(requestName);
			if (request == null)
				continue;
			request.setSaveLoadId(i);
			request.loadConfigV3(confSettings);
			String flowName = request.getRequestParameterValue("Instance");
			if (request.getRequestConfig(flowName) != null)
				request.setDMAFlow(flowName);
		}
	}
}
