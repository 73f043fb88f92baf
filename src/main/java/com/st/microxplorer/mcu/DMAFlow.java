package com.st.microxplorer.mcu;

import java.util.List;

/**
 *DMAFlow Class: Each Flow can be mapped to a certain DMA Controller.
 *If a flow is occupied that means a request mapped currently to this flow.
 */
public class DMAFlow {

	private String flowName;
	private int flowNumber;
	private DMAController controller;

	private List<DMARequestConfig> requestConfigs;
	private UserDMARequest mappedRequest;
	
	public DMAFlow(String name,DMAController controller) {
		flowName=name;
		this.controller = controller;
		
		//Find flow number from flow name string
		int size = name.length();
		// Only the last character of the name is parsed, so the number is 0 to 9: "Stream3" gives
		// 3. A name ending in a non-digit throws NumberFormatException.
		flowNumber = Integer.parseInt(name.substring(size-1,size));
		
		// supportRequest needs the request configs set first.
		requestConfigs = null;
		mappedRequest = null;
	}

	//Getters and Setters
	public UserDMARequest getMappedRequest() {
		return mappedRequest;
	}

	/**
	 * A non-null request marks this flow busy for DMAController.isFull.
	 */
	public void setMappedRequest(UserDMARequest mappedRequest) {
		this.mappedRequest = mappedRequest;
	}
	
	/**
	 * Checks the support for a given request by a DMA Flow.
	 * @param requestName
	 * @return true if flow supports the request, otherwise false.
	 */
	public boolean supportRequest(String requestName){
		for(int i=0;i<requestConfigs.size();i++){
			if(requestConfigs.get(i).getRequestName().equals(requestName)){
				return true;
			}
		}		
		return false;
	}

	public DMAController getController() {
		return controller;
	}
	
	public String getControllerName() {
		return getController().getName();
	}
	

	public String getFlowName() {
		return flowName;
	}

	public int getFlowNumber() {
		return flowNumber;
	}

	public List<DMARequestConfig> getRequestConfigs() {
		return requestConfigs;
	}

	public void setRequestConfigs(List<DMARequestConfig> requestConfigs) {
		this.requestConfigs = requestConfigs;
	}

		
}
