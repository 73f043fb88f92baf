package com.st.microxplorer.codegenerator;

/**
 * One enabled interrupt vector of an IP instance with its priorities, for the init and deinit code.
 */
public class NvicStruct {

	private String vector;
	private String subPriority;
	private String preemptionPriority;
	private String group;

	public NvicStruct() {
	}

	public String getVector() {
		return vector;
	}

	public void setVector(String vector) {
		this.vector = vector;
	}

	public String getSubPriority() {
		return subPriority;
	}

	public void setSubPriority(String subPriority) {
		this.subPriority = subPriority;
	}

	public String getPreemptionPriority() {
		return preemptionPriority;
	}

	public void setPreemptionPriority(String preemptionPriority) {
		this.preemptionPriority = preemptionPriority;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
