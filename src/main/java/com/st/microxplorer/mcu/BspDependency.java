package com.st.microxplorer.mcu;

/**
 * A board support component a ref mode needs: the BSP IP and mode providing it.
 */
public class BspDependency {

	private String name;
	private String comment;

	public BspDependency(String name, String comment, String bspIpName, String bspModeName) {
		this.name = name;
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
}
