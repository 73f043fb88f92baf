/*
 * A tree node whose user object is a Swing component chosen by type: a bold check box for
 * "peripher", a bold label prefixed with "--- " for "peripher_withmodes", and a bold label for
 * "label"; any other type leaves the user object unset. Selection state is read from and written
 * to the check box when there is one. setParentNode links the node to a parent Treenode and marks
 * it as a mode node.
 */
package com.st.microxplorer.plugins.power.gui;

import java.awt.Font;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class Treenode extends DefaultMutableTreeNode {
	
	private static final long serialVersionUID = -6078369208190747671L;
	String element;
	String type;
	boolean selected;
	/**
	 * Set to DISCONTIGUOUS_TREE_SELECTION by the constructor; here it is only stored and returned.
	 */
	protected int selectionMode;
	int selectedEmementIndex;

	
	boolean editable = false;
	private boolean isCheckNode;
	private boolean isMode;
	/**
	 * Private field separate from the inherited DefaultMutableTreeNode parent; setParentNode does
	 * not insert the node into that parent's children.
	 */
	private Treenode parent = null;
	@SuppressWarnings("unused")
	private PeripheralContainerTreeView _treeViewPanel;
	private Image iconImage = IconsList.ProductIcon.getImage();
	@SuppressWarnings("unused")
	private Icon dlgIcon = IconsList.ProductIcon.getIcon();
	
	public Treenode(String type, String element,  PeripheralContainerTreeView treeViewPanel) {
		this.type=type;
		this.element=element;
		this._treeViewPanel = treeViewPanel;
		this.isMode = false;
		
	
		// type is compared with equals, so it must not be null.
		if (type.equals("peripher")){
			final JCheckBox checkBox = new JCheckBox(element);
			// A bold font of the same family and size as the component's default font.
			Font peripheralFont = new Font(checkBox.getFont().getName(), Font.BOLD, checkBox.getFont().getSize());
			
			checkBox.setFont(peripheralFont);
			
			this.setUserObject(checkBox); 
		}   
		else if(type.equals("peripher_withmodes")){ 
			JLabel label = new JLabel("--- " + element);	
			Font peripheralLabelFont = new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());
			label.setToolTipText(element);
			label.setFont(peripheralLabelFont);
			
			this.setUserObject(label);
		}
		else if (type.equals("label")){
			JLabel label = new JLabel(element);
			
			Font peripheralLabelFont = new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());

			label.setToolTipText(element);
			label.setFont(peripheralLabelFont);
			
			this.setUserObject(label);
		}
		
		
		// Any node type may take children.
		this.allowsChildren = true;
		
		this.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		
		this.isCheckNode = false;
	}
	
	public void setParentNode(Treenode parent) {
		this.parent = parent;
		// Calling setParentNode is what marks a node as a mode node; the constructor starts it as
		// false.
		this.isMode = true;
	}
	
	public Treenode getParentNode() {
		return this.parent;
	}
	
	public boolean isMode() {
		return this.isMode;
	}
	
	public boolean isEditable(){
		return editable;
	}
	
	public void setEditable(boolean editable){
		this.editable = editable;
		
		// Only a node whose type has been set to "checkbox" has its check box enabled or disabled.
		// The constructor never uses that type, so setType must come first, and the user object
		// must then be a JCheckBox.
		if (this.type.compareTo("checkbox")==0){
			JCheckBox cb = (JCheckBox)this.getUserObject();
			cb.setEnabled(editable);
		}		
	}
	

	public boolean isCheckBoxNode(){
		return this.isCheckNode;
	}
	
	
	public boolean isSelected(){
		// Reads the live check box state and caches it in selected; a node without a check box
		// reports false.
		if (this.getUserObject() instanceof JCheckBox){
			JCheckBox ch = (JCheckBox)this.getUserObject();
			selected = ch.isSelected();
		}
		else
			selected = false;
		
		return selected;
	}

	public void setSelected(boolean selected) {
		if (this.getUserObject() instanceof JCheckBox){
			JCheckBox ch = (JCheckBox)this.getUserObject();
			ch.setSelected(selected);
		}
		
		// For a node without a check box, the flag is stored, but isSelected still returns false.
		this.selected = selected;
	}

	public int getSelectedEmementIndex() {
		return selectedEmementIndex;
	}
	public void setSelectedEmementIndex(int selectedEmementIndex) {
		this.selectedEmementIndex = selectedEmementIndex;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getElement() {
		return element;
	}

}
