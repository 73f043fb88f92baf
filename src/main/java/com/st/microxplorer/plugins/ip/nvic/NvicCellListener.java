package com.st.microxplorer.plugins.ip.nvic;

/**
 * Told by NvicTableModel after a cell value has been written.
 */
public interface NvicCellListener {

	void cellChanged(int row, int column);
}
