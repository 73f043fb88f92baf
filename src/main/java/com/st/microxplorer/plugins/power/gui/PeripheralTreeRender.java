package com.st.microxplorer.plugins.power.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders the power plugin's peripheral tree with the nodes' own components: the check box of a
 * peripheral or mode ("peripher") and the label of a mode folder or of the root.
 */
public class PeripheralTreeRender implements TreeCellRenderer {

	private static final Color selectionColor = new Color(0xD0, 0xDF, 0xF5);
	private Treenode node;
	private JLabel label;

	public Treenode getNode() {
		return node;
	}

	public JLabel getLabel() {
		return label;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		node = (Treenode) value;
		Object component = node.getUserObject();
		if (component instanceof JCheckBox) {
			JCheckBox checkBox = (JCheckBox) component;
			checkBox.setOpaque(true);
			checkBox.setBackground(selected ? selectionColor : tree.getBackground());
			return checkBox;
		}
		label = (JLabel) component;
		return label;
	}
}
