package com.st.microxplorer.db;

/**
 * A peripheral type of the catalogue with the most instances an MCU offers (maxOccur) and the
 * number the user asks for (requestedOccur, isRequested). Sorted by name.
 */
public class PeriphInfo implements Comparable<PeriphInfo> {

	private String periphName;
	private int maxOccur;
	private int requestedOccur = 0;
	public boolean isRequested = false;

	public PeriphInfo(String periphName, int maxOccur) {
		this.periphName = periphName;
		this.maxOccur = maxOccur;
	}

	public String getPeriphName() {
		return periphName;
	}

	public int getMaxOccur() {
		return maxOccur;
	}

	public void setMaxOccur(int maxOccur) {
		this.maxOccur = maxOccur;
	}

	public int getRequestedOccur() {
		return requestedOccur;
	}

	public void setRequestedOccur(int requestedOccur) {
		this.requestedOccur = requestedOccur;
	}

	@Override
	public int compareTo(PeriphInfo other) {
		return periphName.compareTo(other.periphName);
	}
}
