/*
 * Tree cell renderer that returns the component stored in each node instead of drawing text. A
 * "PeriphMode" node yields its PeriphMode, a "label" or "peripher" node yields its JLabel, and any
 * other type yields this empty panel.
 */
package com.st.microxplorer.peripheralpanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class PeripheralTreeRender extends JPanel implements TreeCellRenderer{
	private static final long serialVersionUID = 1L;

	/**
	 * Hold the last rendered node, mode and label, which the getters read back.
	 */
	Treenode node;
	PeriphMode mode;
	JLabel label;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
		
		// value must be a Treenode, or the cast throws ClassCastException.
		node = (Treenode) value;

		if(node.getType().compareTo("PeriphMode") == 0){
			mode = (PeriphMode) node.getUserObject();
			mode.setEnabled(true);
			return mode;
		}
		
		else if(node.getType().compareTo("label") == 0 || node.getType().compareTo("peripher") == 0){
			label = (JLabel) node.getUserObject();
			label.setEnabled(true);
			return label;
		}
		else return this;
		
	}
	
	public Treenode getNode(){
		return node;
	}
	
	public PeriphMode getMode(){
		return mode;
	}
	
	public void setMode(PeriphMode mode){
		this.mode = mode;
	}
	
	public JLabel getLabel(){
		return label;
	}
	
}
