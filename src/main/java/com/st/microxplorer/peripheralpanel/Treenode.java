package com.st.microxplorer.peripheralpanel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the peripheral tree. Its user object is the component PeripheralTreeRender shows:
 * a JLabel for the types "peripher" (a peripheral) and "label" (a group of modes), a PeriphMode
 * for the type "PeriphMode".
 */
public class Treenode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	private String type;

	public Treenode(String type, Object component) {
		super(component);
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
