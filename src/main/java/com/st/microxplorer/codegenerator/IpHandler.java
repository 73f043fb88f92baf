package com.st.microxplorer.codegenerator;

import java.util.Objects;

/**
 * A global handle declared for an IP instance, e.g. "hdma_usart1_tx" of type "DMA_HandleTypeDef".
 * useNvic marks handles whose interrupt vector is enabled. Equal when handler and type are.
 */
public class IpHandler {

	private String handler;
	private String type;
	private boolean useNvic = false;

	public IpHandler(String handler, String type) {
		this.handler = handler;
		this.type = type;
	}

	public String getHandler() {
		return handler;
	}

	public String getType() {
		return type;
	}

	public void setUseNvic(boolean useNvic) {
		this.useNvic = useNvic;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IpHandler))
			return false;
		IpHandler other = (IpHandler) obj;
		return Objects.equals(handler, other.handler) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(handler, type);
	}
}
