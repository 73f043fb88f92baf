/*
 * Represents one user-added DMA request bound to a flow of a DMA controller, with its parameter
 * values held in the shared DMAService under an id built from the request name. The constructor
 * takes the candidate configs for the request name from the service, and allocateDMAFlow binds a
 * flow and writes the Instance, Channel and Direction parameters. getDMAFlows and setDMAFlow test
 * or perform a move to another flow by temporarily replacing the configs field with a one-element
 * list while a DMAFlowAllocation over the controller looks for a solution, then restoring it.
 * Parameters are saved to and loaded from Properties under keys of the form
 * Dma.<name>.<saveLoadId>.<param>.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class UserDMARequest {

	private String requestName;

	// flow used for request
	private DMAFlow flow;

	private List<DMARequestConfig> configs;

	private DMAService dma;

	// identifier making the parameter set of each memory to memory request unique
	private int memToMemId;

	/**
	 * flow stays null until allocateDMAFlow. Only memory-to-memory requests draw an id from the
	 * service, which getRequestNameId appends to the name; other requests keep memToMemId at 0.
	 */
	protected UserDMARequest(String requestName, int id,DMAService dma){
		this.dma = dma;
		this.saveLoadId = id;
		this.requestName=requestName;
		this.configs = dma.getDMARequestConfigs(requestName);
		this.flow=null;

		if(requestName.equals(DMAService.memToMem))
			memToMemId = dma.getMemToMemFreeId();
	}

	/**
	 * Links both sides: the flow records this request as mapped, then Instance gets the flow name.
	 * Only the first config whose flow equals the new one supplies Channel, when non-null, and
	 * Direction, only when exactly one transfer direction is listed; with two or more, Direction
	 * is left unchanged.
	 */
	protected void allocateDMAFlow(DMAFlow flow) {
		this.flow = flow;
		flow.setMappedRequest(this);
		this.setRequestParameterValue("Instance", flow.getFlowName());

		for(int i = 0; i < configs.size(); i++){
			DMARequestConfig config = configs.get(i);
			if(config.getFlow().equals(flow)){
				String channelName = config.getChannelName();
				if(channelName != null)
					this.setRequestParameterValue("Channel", channelName);
				if((config.getTransferDirections() != null) && (config.getTransferDirections().size() == 1))
					this.setRequestParameterValue("Direction", config.getTransferDirections().get(0));
				break;
			}
		}	
	}

	/**
	 * Maps each candidate flow name to whether this request may take it: the flow is free, already
	 * held by this request, or, when the service allows reallocation, held by another request with
	 * the same name. Returns null when configs is null.
	 */
	public Map<String, Boolean> getDMAFlows(){
		if(configs==null)
			return null;

		Map<String, Boolean> availableFlowMap = new HashMap<String, Boolean>();
		boolean allFlowsAvailable = true;
		for(int i=0;i<configs.size();i++){
			DMARequestConfig config = configs.get(i);
			UserDMARequest mappedRequest = config.getFlow().getMappedRequest();
			boolean flowAvailable = (mappedRequest==null) ||
					(mappedRequest.equals(this)) ||
					(dma.isReallocatable() && requestName.equals(mappedRequest.requestName));
			allFlowsAvailable &= flowAvailable;
			availableFlowMap.put(config.getFlow().getFlowName(), flowAvailable);
		}
		// if one flow is not available and if the controller is reallocatable => try to find out which flow are available
		// by simulating each configuration request
		if((allFlowsAvailable==false) && dma.isReallocatable()){
			DMAController controller = getDMAController();

			List<DMARequestConfig> savedConfigs = configs;

			// test if each request is set-able : if yes choose it
			for(int i=0;i<savedConfigs.size();i++){
				// force a configs list with only a config
				DMARequestConfig config = savedConfigs.get(i);
				if(availableFlowMap.get(config.getFlow().getFlowName())) // flow already free
					continue;
				configs = new ArrayList<DMARequestConfig>();
				configs.add(config);

				// Try to find a new dma solution from this initial solution
				DMAFlowAllocation allocation = new DMAFlowAllocation(controller);
				int[] requestFlowNumbers= allocation.getNextSolution();
				if(requestFlowNumbers != null){
					availableFlowMap.put(config.getFlow().getFlowName(),true);
				}
			}
			// Restoring configs is required, since leaving the one-element list would hide the
			// other candidate flows from every later call.
			configs = savedConfigs;
		}
		return availableFlowMap;
	}


	/**
	 * This dereferences flow, so the request must already be mapped. Returns true at once when the
	 * requested flow is the current one.
	 */
	public boolean setDMAFlow(String flowName) {
		if(flow.getFlowName().equals(flowName))
			return true;

		DMAController controller = getDMAController();
		DMAFlow newFlow = controller.getFlow(flowName);

		// check if the request can be associated to this flow
		if(! newFlow.supportRequest(requestName))
			return false;

		// A free target flow is taken directly after the old flow is released.
		if(newFlow.getMappedRequest()==null){
			// only allocate this one.
			flow.setMappedRequest(null); // this part will be overriden by the following allocateDMAFlow.
			this.allocateDMAFlow(newFlow);
			return true;
		} else if(dma.isReallocatable()){
			// full reallocation: please try to map this request to this new flow, and then reallocate other
			boolean setDMAFlowOk = false;
			DMARequestConfig config = getRequestConfig(flowName);
			List<DMARequestConfig> savedConfigs = configs;
			configs = new ArrayList<DMARequestConfig>();
			configs.add(config);

			// Try to find a new dma solution from this initial solution
			DMAFlowAllocation allocation = new DMAFlowAllocation(controller);
			int[] requestFlowNumbers= allocation.getNextSolution();
			if(requestFlowNumbers != null){ // IF YES => reallocate all the flows
				flow.setMappedRequest(null);
				// Entry i of the solution is the flow number for the i-th request of
				// controller.getUserRequests(), and every one of those requests is re-allocated,
				// not just this one.
				for(int i=0;i<requestFlowNumbers.length;i++){
					UserDMARequest currentRequest = controller.getUserRequests().get(i);
					DMAFlow requestFlow = controller.getFlow(requestFlowNumbers[i]);
					currentRequest.allocateDMAFlow(requestFlow);
				}
				setDMAFlowOk = true;
			}
			// configs is restored on both success and failure.
			configs = savedConfigs;
			return setDMAFlowOk;
		} else{
			return false;
		}
	}

	/**
	 * Values are keyed by getRequestNameId, so two memory-to-memory requests keep separate
	 * parameter sets.
	 */
	public void setRequestParameterValue(String paramName,String value){
		String id = getRequestNameId();

		RefParameter refParam = dma.getParameter(paramName,id);

		dma.setParameterValue(refParam, value, id);
	}

	public String getRequestParameterValue(String paramName){
		String id = getRequestNameId();

		RefParameter refParam = dma.getParameter(paramName,id);

		return dma.getParameterValue(refParam, id);
	}

	public boolean isMemoryToMemoryTransfer(){
		return ((requestName.equals(DMAService.memToMem)) && (getRequestParameterValue("Direction").equals("DMA_MEMORY_TO_MEMORY")));	
	}

	public boolean isMapped(){
		return (getFlow() != null);
	}

	public String getRequestName() {
		return requestName;
	}

	public DMAFlow getFlow() {
		return flow;
	}

	public String getFlowName() {
		if(flow!=null)
			return flow.getFlowName();
		return "";
	}

	/**
	 * One flow number per config, in config order.
	 */
	public int[] getFlowNumbers() {
		int[] numbers = new int[configs.size()];
		for(int i=0;i<configs.size();i++){
			DMARequestConfig config = configs.get(i);
			numbers[i] = config.getFlow().getFlowNumber();
		}
		return numbers;
	}

	public DMARequestConfig getRequestConfig(String flowName) {
		for(int i=0;i<configs.size();i++){
			DMARequestConfig config = configs.get(i);
			if(config.getFlow().getFlowName().equals(flowName))
				return config;
		}
		return null;
	}

	protected void setFlow(DMAFlow flow) {
		this.flow=flow;
	}

	public List<DMARequestConfig> getConfigs(){
		return this.configs;
	}

	/**
	 * Taken from the first config's flow; null when there are no configs.
	 */
	public DMAController getDMAController(){
		DMAController controller = null;
		if((configs!=null) && (configs.size()>0))
			controller = configs.get(0).getFlow().getController();

		return controller;
	}

	public String getEmitterName(){
		String peripheralName = "";

		if((configs!=null) && (configs.size()>0))
			peripheralName = configs.get(0).getEmitterName();

		return peripheralName;
	}



	/**
	 * Writes only non-empty values, in the set's iteration order. For a request named R with
	 * saveLoadId 2 and Instance and Channel set, it writes Dma.R.2.Instance, Dma.R.2.Channel and
	 * Dma.R.2.RequestParameters=Instance,Channel; the list key is omitted when nothing was
	 * written.
	 */
	@SuppressWarnings("unchecked")
	public void saveConfigV3(Properties confSettings){
		// save all request parameters
		Set<String> paramSet = getRefParameters();
		String listParameters="";
		int counter=0;

		for(Iterator<String> paramIter= paramSet.iterator();paramIter.hasNext();){
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			if((value != null) && (value.isEmpty()==false)){
				if(counter>0)
					listParameters+=",";
				listParameters+=param;
				confSettings.setProperty("Dma."+getRequestName()+"."+this.getSaveLoadId() +"."+param, value);
				counter++;
			}
		}
		if(counter>0)
			confSettings.setProperty("Dma."+getRequestName()+"."+this.getSaveLoadId() +".RequestParameters", listParameters);
	}

	/**
	 * Reads the comma-separated list written by saveConfigV3 and applies each non-empty stored
	 * value. saveLoadId must equal the one used when saving, or no keys match.
	 */
	public void loadConfigV3(Properties confSettings){
		// load all request parameters
		String dmaParameters = confSettings.getProperty("Dma."+getRequestName()+"."+this.getSaveLoadId()+".RequestParameters","");
		if( dmaParameters.isEmpty() == false){
			StringTokenizer paramsListTok = new StringTokenizer(dmaParameters,",");
			while(paramsListTok.hasMoreTokens()){
				String param = paramsListTok.nextToken();
				String value = confSettings.getProperty("Dma."+getRequestName()+"."+this.getSaveLoadId()+"."+param,"");
				if(!(value == null || value.isEmpty()))
					setRequestParameterValue(param, value);
			}
		}
	}

	protected int saveLoadId;

	private int getSaveLoadId() {
		return saveLoadId;
	}

	protected void setSaveLoadId(int saveLoadId) {
		this.saveLoadId = saveLoadId;
	}

	/**
	 * The mode is the config whose flow is the current flow, so an unmapped request gives null. An
	 * exception in the loop trips the assertion when assertions are enabled and otherwise falls
	 * through to null.
	 */
	public Mode getMode(){
		try {
			for (int i = 0; i < this.getConfigs().size(); i++) {
				DMARequestConfig config = this.getConfigs().get(i);
				if (config.getFlow().equals(getFlow())) {
					return config;
				}
			}
			return null; // no matching mode found
		} catch (Exception e) {
			assert false:"No mode found in GetMode";
		}
		return null;
	}

	public String getModeName(){
		Mode mode=getMode();
		if(mode!=null)
			return mode.getInternalName();
		else
			return "";
	}

	public boolean isEnabled(){
		Mode mode = getMode();
		if(mode==null)
			return false;
		else
			return mode.isEnabled();
	}

	/**
	 * For a memory-to-memory request with memToMemId 3, the id is the memToMem name followed by 3;
	 * other requests use the plain name.
	 */
	public String getRequestNameId(){
		String uniqueRequestName=requestName;
		if(requestName.equals(DMAService.memToMem))
			uniqueRequestName += memToMemId;
		return uniqueRequestName;
	}

	@SuppressWarnings("unchecked")
	public Set<String> getRefParameters(){
		Mode mode = getMode();
		if(mode==null){
			assert false:"null mode in getRefParameters";
			return null;
		}
		return dma.getRefModeParameters(mode.getInternalName());
	}

	@SuppressWarnings("unchecked")
	protected Map<String,String> getCurrentParameterValues(){
		Map<String, String> currentParameterValues = new HashMap<String, String>();
		Set<String> paramSet = getRefParameters();

		for(Iterator<String> paramIter= paramSet.iterator();paramIter.hasNext();){
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			if((value != null) && (value.isEmpty()==false))
				currentParameterValues.put(param,value);
		}
		return currentParameterValues;
	}

	@SuppressWarnings("unchecked")
	protected void setCurrentParameterValues(Map<String, String> currentParameterValues){
		// restore all request parameters 
		Set<String> keys = currentParameterValues.keySet();
		for(Iterator<String> iter= keys.iterator();iter.hasNext();){
			String param = iter.next();
			String value = currentParameterValues.get(param);
			if((value != null) && (value.isEmpty()==false))
				setRequestParameterValue(param,value);
		}
	}

	/**
	 * Memory-to-memory requests print their flow name after a colon, since they share one request
	 * name.
	 */
	protected void displayName(){
		String requestName=getRequestName();
		if(requestName.equals(DMAService.memToMem))
			requestName+=":"+getFlowName();
		System.out.println(requestName);
	}

	protected void display(){
		displayName();
		Set<String> paramSet = getRefParameters();

		for(Iterator<String> paramIter= paramSet.iterator();paramIter.hasNext();){
			String param = paramIter.next();
			String value = getRequestParameterValue(param);
			if((value != null) && (value.isEmpty()==false))
				System.out.println("\t"+param +"="+value);
		}
	}

	protected int getMemToMemId() {
		return memToMemId;
	}

}
