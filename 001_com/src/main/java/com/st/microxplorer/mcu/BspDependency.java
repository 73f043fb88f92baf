package com.st.microxplorer.mcu;

/**
 * A board support component a ref mode needs: the BSP IP and mode providing it.
 */
public class BspDependency {

	private String name;
	private String comment;
	private String bspIpName;
	private String bspModeName;

	public BspDependency(String name, String comment, String bspIpName, String bspModeName) {
		this.name = name;
		this.comment = comment;
		this.bspIpName = bspIpName;
		this.bspModeName = bspModeName;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public String getBspIpName() {
		return bspIpName;
	}

	public String getBspModeName() {
		return bspModeName;
	}
}
