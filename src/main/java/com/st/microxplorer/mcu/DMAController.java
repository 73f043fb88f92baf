/*
 * Holds one DMA controller's flows, its request configurations and the user requests mapped onto
 * it. setFlows must run before setAllocatorFlowNumbers, which builds the name and number lookup
 * maps that getFlow reads. setRequestConfigs must run before getFlowNumbers, which collects the
 * flow number of every configuration that carries a given request name. isFull counts flows whose
 * mapped request is set.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 *DMAController Class: holds the DMA flows and request configurations of a
 *DMA controller, and the user requests mapped onto it.
 */
public class DMAController {
	
	private String name;
	/**
	 * Both this list and requestConfigs stay null until their setters run, while userRequests is
	 * created by the constructor.
	 */
	private List<DMAFlow> flows;
	private List<DMARequestConfig> requestConfigs;

	public List<UserDMARequest> userRequests;
	private Map<String, DMAFlow> name_flow_map;
	private Map<Integer, DMAFlow> number_flow_map;

	
	DMAController(String name) {
		this.name= name;
		userRequests= new ArrayList<UserDMARequest>();
	}

	//Getters and Setters
	
	public String getName() {
		return name;
	}

	public List<DMAFlow> getFlows() {
		return flows;
	}

	public void setFlows(List<DMAFlow> flows) {
		this.flows = flows;
	}

	public List<DMARequestConfig> getRequestConfigs() {
		return requestConfigs;
	}

	public void setRequestConfigs(List<DMARequestConfig> requestConfigs) {
		this.requestConfigs = requestConfigs;
	}
	
	public boolean removeRequestConfig(DMARequestConfig config){
		return requestConfigs.remove(config);
	}
	
	public boolean isFull(){
		int nbBusyFlows = 0;
		for(DMAFlow flow : flows){
			if (flow.getMappedRequest()!=null)
				nbBusyFlows++;
		}
		// With an empty flow list the count is 0 and equals the size, so an empty controller
		// reports full.
		if( nbBusyFlows == flows.size())
			return true;
		return false;
	}
	
	public boolean addUserRequest(UserDMARequest request) {
		return userRequests.add(request);
	}
	
	public boolean removeUserRequest(UserDMARequest request) {
		return userRequests.remove(request);
	}

	protected List<UserDMARequest> getUserRequests() {
		return this.userRequests;
	}

	protected void setUserRequests(List<UserDMARequest> userRequests) {
		this.userRequests = userRequests;
	}
	
	
	//Flow Number related methods
	protected void setAllocatorFlowNumbers()
	{
		// Fresh maps are built on each call, so getFlow returns null for any flow until this has
		// run. A later flow with the same name or number replaces the earlier entry.
		number_flow_map = new HashMap<Integer, DMAFlow>();
		name_flow_map = new HashMap<String, DMAFlow>();

		try{
			for(int i = 0; i<getFlows().size(); i++){
				DMAFlow flow = getFlows().get(i);
				name_flow_map.put(flow.getFlowName(), flow);
				number_flow_map.put(flow.getFlowNumber(), flow);
			}
		}catch (Exception e){
			// With assertions disabled the exception is swallowed and the maps keep only the
			// entries added before it.
			assert false: "Exception caught in setAllocatorFlowNumbers";
		}
	}

	protected DMAFlow getFlow(int flowNumber)
	{
		return number_flow_map.get(flowNumber);
	}

	protected DMAFlow getFlow(String flowName)
	{
		return name_flow_map.get(flowName);
	}	
	
	List<DMARequestConfig> getDMARequestConfigs(String requestName) {
		List<DMARequestConfig> configs = new ArrayList<DMARequestConfig>();

		try{
			for(int i = 0; i<getRequestConfigs().size(); i++){
				DMARequestConfig config = getRequestConfigs().get(i);
				if(config.getRequestName().equals(requestName)){
					configs.add(config);				
				}
			}
		}catch (Exception e){
			assert false: "Exception caught in getDMARequestConfigs";
		}
		return configs;
	}

	/**
	 * Returns one number per matching configuration, in requestConfigs order, so duplicates are
	 * possible. With no match it returns an empty array.
	 */
	public int[] getFlowNumbers(String requestName) {
		List<DMARequestConfig> configs = getDMARequestConfigs(requestName);
	    
		int[] numbers = new int[configs.size()];
		for(int i = 0; i < configs.size(); i++){
	    	DMARequestConfig config = configs.get(i);
	    	numbers[i] = config.getFlow().getFlowNumber();
	    }
	    return numbers;
	}
	
}
