/*
 * Shows the peripherals as a single PeripheralTree built from the MCU's IP list, implementing the
 * same container interface as the task-pane view. updatePeriphList rebuilds the tree and sizes the
 * enclosing viewport, and clearPeriph discards the tree. Mode updates, enabling and resizing are
 * delegated to the tree and do nothing while it is null.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;

public class PeripheralContainerTreeView extends JPanel implements PeripherContainerInterface {
	private static final long serialVersionUID = -6596105164148586984L;

	/**
	 * Null before the first updatePeriphList and after clearPeriph.
	 */
	private PeripheralTree tree = null;

	private IPluginMainPanel parentPanel = null;
	
	final Color colorPeriphBackground = new Color(245, 245, 245);

	
	
	public PeripheralContainerTreeView(IPluginMainPanel parent) {
		super();

		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setDismissDelay(10000);

		parentPanel = parent;
		
		this.setBackground(colorPeriphBackground);
		
		clearPeriph();
	}
	
	@Override
	public void collapseAll() {
		for (int i=0;i<getComponentCount();i++){
			Component comp=getComponent(i);
			if(comp instanceof PeripheralTree){
				PeripheralTree periphTree=(PeripheralTree)comp;
				periphTree.collapseAll();
				periphTree.repaint();
			}
		}
	}

	@Override
	public void expandAll() {
		for (int i=0;i<getComponentCount();i++){
			Component cp = getComponent(i);
			if(cp instanceof PeripheralTree){
				PeripheralTree periphTree=(PeripheralTree)cp;
				// The expand listener is switched off while every node expands, then back on, and
				// the tree is resized once afterwards.
				periphTree.setExpandListener(false);
				periphTree.expandAll();
				periphTree.setExpandListener(true);
				resizing();
			}
		}
		Container comp = getParent(); 
		if(comp instanceof JViewport ){
			JViewport vp = (JViewport) comp;
			Rectangle rect = vp.getVisibleRect(); // Taille out Viewport
			vp.setPreferredSize(new Dimension(rect.width +1, rect.height));
		}
	}

	@Override
	public void clearPeriph() {

		removeAll();
		if (tree != null) {
			tree.cleanUp();
			tree = null;
		}
		updateUI();
		revalidate();
	}

	@Override
	public void updatePeriphModes() {
		if (tree != null){
			tree.updateModes(); 
		}

	}
	

	@Override
	public void updatePeriphList() {
		
		clearPeriph();
		
		// The tree is built while holding the IP list's lock, so code that synchronizes on the
		// same list cannot change it during construction.
		synchronized (Mcu.getMcu().getListOfIP()) {

			tree = new PeripheralTree(Mcu.getMcu().getListOfIP(), false,
					parentPanel.getColorsManager());}
		setLayout(new BorderLayout());
		add(tree, BorderLayout.WEST);
		updatePeriphModes();
//		 Gestion Viewport
		Container comp = getParent();
		if(comp instanceof JViewport ){
			Dimension dim = getPreferredSize(); // Taille out contenu
			JViewport vp = (JViewport) comp;
			Rectangle rect = vp.getVisibleRect(); // Taille out Viewport
			// Example: a visible width of 0 forces a preferred width of 310, so the viewport asks
			// for 310. A laid-out viewport at least as wide as the content keeps its visible
			// width.
			if( rect.getWidth() == 0){      // viewport not laid out yet
				dim.width = 310;
			}
			if(rect.width < dim.width){
				vp.setPreferredSize(new Dimension(dim.width, rect.height));
			}
			else{
				vp.setPreferredSize(new Dimension(rect.width, rect.height));
			}
		}	
	}

	public void enableActions(boolean bSet) {
		if (tree != null)
			tree.enableActions(bSet);

	}

	/**
	 * Does nothing while no tree exists, that is before updatePeriphList and after clearPeriph.
	 */
	public void resizing() {
		if (tree != null)
			tree.adjustTreeSize();
	}
	
	/**
	 * False while no tree exists (no configuration loaded).
	 */
	boolean isAnIPUsed(){
		return tree != null && tree.isAnIPUsed();
	}
}
