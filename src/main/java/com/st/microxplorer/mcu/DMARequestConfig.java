package com.st.microxplorer.mcu;

import java.util.List;

/**
 * DMARequestConfig class: when user define a request for a peripheral, this
 * class has been used to handle the request information.
 */
public class DMARequestConfig extends Mode {

	private String requestName;
	private String channelName;
	private String emitterName;
	private List<String> transferDirections;
	private DMAFlow flow;

	public DMARequestConfig(Mode parent, String modeName) {
		super(parent, modeName);

		// The request name is the text before the first ':'. For "A_B:C" it is "A_B", and without
		// a colon it is the whole mode name.
		if (modeName.contains(":")) {
			int colonIndex = modeName.indexOf(':');
			requestName = modeName.substring(0, colonIndex);
		} else {
			requestName = modeName;
		}
		
		// The emitter name is cut at the first '_' of the whole mode name. For "A_B:C" it is "A".
		if (modeName.contains("_")) {
			int colonIndex = modeName.indexOf('_');
			emitterName = modeName.substring(0, colonIndex);
		} else {
			emitterName = modeName;
		}		
	}

	public String getRequestName() {
		return requestName;
	}

	/**
	 * Lower-cases the request name and replaces '/' by '_', in order to generate C file properly 
	 * @return the request name usable in generated C code
	 */
	public String getCCodeRequestName() {
		// For "A/B" this yields "a_b".
		return requestName.toLowerCase().replace('/', '_');
	}

	public String getEmitterName() {
		return emitterName;
	}

	protected void setEmitterName(String emitterName) {
		this.emitterName = emitterName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public List<String> getTransferDirections() {
		return transferDirections;
	}

	public void setTransferDirections(List<String> transferDirections) {
		this.transferDirections = transferDirections;
	}

	public DMAFlow getFlow() {
		return flow;
	}

	public void setFlow(DMAFlow flow) {
		this.flow = flow;
	}

}
