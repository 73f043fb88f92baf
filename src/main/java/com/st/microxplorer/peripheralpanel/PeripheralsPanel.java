/*
 * Builds the Swing panel that shows the peripheral tree view in a vertically scrolling pane and
 * keeps it in step with the Mcu singleton. The constructor registers the panel as a property
 * listener on the Mcu, so named Mcu events drive every refresh. "changeConfig" rebuilds the list
 * and enables the three actions, mode and pin events refresh only the modes, and "CloseConfig"
 * clears the tree and disables the actions. The three ActionView objects call back into doAction,
 * which picks expand, collapse or disable-all by action name. Viewport resizes are passed on to
 * the tree view.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.maingui.ActionView;
import com.st.microxplorer.maingui.DoAction;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.TitleBorder;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * This class build and manage the JPanel for the Peripheral IP used in the project
 *
 */
public class PeripheralsPanel extends JPanel implements TitleBorder, PropertyChangeListener, McuChangeEvents, DoAction {

	private IPluginMainPanel parentPanel;
	private PeripheralContainerTreeView treeviewcontainer;
	private JScrollPane peripheralScrollPane;
	private boolean bWizzardMode; // Flags which helps to tune the display in Wizzard Mode
	private ActionView expandAll;
	private ActionView collapseAll;
	private ActionView disableAllModes;

	public PeripheralsPanel(IPluginMainPanel parent) {
		super();
		parentPanel = parent;
		setLayout(new BorderLayout());
		treeviewcontainer = new PeripheralContainerTreeView(parentPanel);
		peripheralScrollPane = new JScrollPane(treeviewcontainer);
		peripheralScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		peripheralScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Horizontal scrolling is never offered, so each viewport resize is passed to the tree
		// view's resizing() to let its rows fit the new width.
		peripheralScrollPane.getViewport().addComponentListener(new ComponentListener()
		{

			@Override
			public void componentResized(ComponentEvent e) {
				treeviewcontainer.resizing();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}

		});
		
		// Each action gets this panel as its DoAction target, a display name, a key character and
		// a modifier mask; doAction later matches that name to choose the handler.
		expandAll = new ActionView(this, "Expand All",IconsList.Expand.getIcon(15,15),"Expand all IPs (Middlewares) tree nodes",'X',KeyEvent.SHIFT_DOWN_MASK);
		collapseAll = new ActionView(this,"Collapse All",IconsList.Collapse.getIcon(15,15),"Collapse all IPs (Middlewares) tree nodes",'E', KeyEvent.SHIFT_DOWN_MASK);
		disableAllModes = new ActionView(this,"Disable Modes", IconsList.DisableModes.getIcon(15,15), "Disable all IPs (Middlewares) modes",'D',KeyEvent.CTRL_DOWN_MASK);
	
		add(peripheralScrollPane,BorderLayout.CENTER);
		setBackground(new Color(245, 245, 245));
		// Starts with an empty tree before any configuration event arrives.
		clearPeriph();
	
		// From here on the panel receives every Mcu property change; nothing in this panel removes
		// the listener.
		Mcu.getMcu().addPropertyChangeListener(this);
	}

	@Override
	public void createTitleBorder(TitledBorder mainBorder,JPanel pan, String name, boolean bLayout) {
		// The parameter mainBorder is only reassigned locally, so the caller's reference is not
		// changed. The new title wraps the panel's existing border, and bLayout true also switches
		// the panel to a vertical BoxLayout.
		mainBorder = BorderFactory.createTitledBorder(pan.getBorder(), name,
				TitledBorder.LEFT, TitledBorder.TOP);
		mainBorder.setTitleColor(Color.RED);
		pan.setBorder(mainBorder);
		if (bLayout)
			pan.setLayout(new javax.swing.BoxLayout(pan, javax.swing.BoxLayout.Y_AXIS));
	}

	/*************************************************
	 * clear/set/update/reset functions
	 **************************************************/

	/**
	 * Clear the peripheral panel
	 */
	public void clearPeriph() {
		updateUI();
		revalidate();
		treeviewcontainer.clearPeriph();
		peripheralScrollPane.setVisible(true);
	}

	/**
	 * Configure the minimal required display to run in wizzard mode (Limited to peripheral config);
	 * 
	 * @param bSet : true for Wizzard mode, false for the normal view
	 */
	public void setWizzardMode(boolean bSet) {
		// The flag is stored and the same value is passed to the tree view's enableActions.
		bWizzardMode = bSet;
		treeviewcontainer.enableActions(bSet);

	}

	/**
	 * Update the complete IP panel
	 */
	public void updatePeriphalsList() {
		// Clearing first means the rebuild always starts from an empty tree.
		clearPeriph();
		peripheralScrollPane.setVisible(true);
		treeviewcontainer.updatePeriphList();
		peripheralScrollPane.revalidate();
		Container cmp = getParent();
		if (cmp instanceof JSplitPane) {
			JSplitPane sp = (JSplitPane) cmp;
			// Fits the divider to the left component, for example a preferred width of 240 puts
			// the divider at 241.
			sp.setDividerLocation(sp.getLeftComponent().getPreferredSize().width + 1);
		}
		// Scrolls back to the top so a rebuilt list shows from its first node.
		peripheralScrollPane.getVerticalScrollBar().setValue(0);
	}


	
	/**
	 * Expand all GUI Peripherals tree node
	 */
public void expandAllPerpherals(){
		treeviewcontainer.expandAll();		
	}

/**
 * Collapse all GUI Peripherals tree node
 * 
 */
public void collapseAllPeripherals(){
		treeviewcontainer.collapseAll();
		// Revalidating lets the scroll pane recompute its extent for the shorter, collapsed tree.
		peripheralScrollPane.revalidate();
	}

public void disableAllPeripherals() {
	// With YES_NO_OPTION, Yes returns 0, which equals OK_OPTION, so only Yes proceeds. The panel
	// is not refreshed here; that happens when the Mcu fires one of the property names handled in
	// propertyChange.
	if (GuiUtils.showOptionDialog(parentPanel.getFrame(), "All IPs (Middlewares) will be disabled:\nwould you like to continue anyway ?", "Warning", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,parentPanel.getFrame().getIconImage()) == JOptionPane.OK_OPTION) {
		Mcu.getMcu().disableAllPeripherals();
	}

}
public void updatePeripheralsModes()
{
	treeviewcontainer.updatePeriphModes();
	// The disable action stays usable only while the tree reports at least one IP in use.
	if(!treeviewcontainer.isAnIPUsed()){
		disableAllModes.setEnabled(false);
	}else{
		disableAllModes.setEnabled(true);
	}
}
/**********************************************
 * Event/Action listener
 ***********************************************/


public List<ActionView> getActions()
{
	// A new list is built on each call, in the order collapse, disable, expand.
	List<ActionView> periphActions = new ArrayList<ActionView>();
	periphActions.add(collapseAll);
	periphActions.add(disableAllModes);
	periphActions.add(expandAll);
	return periphActions;
}

@Override
public void doAction(String action, ActionEvent e) {
	// Matching uses ==, so action must be the very String object stored as the action's NAME; an
	// equal but distinct string falls through every branch.
	if(action == expandAll.getValue(Action.NAME))
	{
		expandAllPerpherals();
	}
	if(action == collapseAll.getValue(Action.NAME))
	{
		collapseAllPeripherals();
	}
	if(action == disableAllModes.getValue(Action.NAME))
	{
		disableAllPeripherals();
	}
}
///////////////////////////
// McuChangeEvents
//////////////////////////

@Override
public void propertyChange(PropertyChangeEvent evt) {

	// Only events whose source is the Mcu are handled, and property names are compared
	// case-sensitively ("CloseConfig" and "ChangeKeepUser" are capitalised).
	if (evt.getSource() instanceof Mcu ){
		if(evt.getPropertyName().equals("changeConfig")){
			updatePeriphalsList();
			collapseAll.setEnabled(true);
			expandAll.setEnabled(true);
			disableAllModes.setEnabled(true);
		}
		// These changes leave the list of IPs as it is, so only the modes are refreshed, which
		// also re-decides whether the disable action is enabled.
		if(evt.getPropertyName().equals("disableAllPeripherals")  
				|| evt.getPropertyName().equals("restorePinOut") 
		   		|| evt.getPropertyName().equals("changeMode") 
		   		|| evt.getPropertyName().equals("changePin")
		   		|| evt.getPropertyName().equals("updateIPParameters")
		   		|| evt.getPropertyName().equals("ChangeKeepUser")){
			updatePeripheralsModes();
		}
		if(evt.getPropertyName().equals("CloseConfig") ){ 
			// Closing the configuration empties the tree and disables all three actions until the
			// next "changeConfig".
			clearPeriph();
			collapseAll.setEnabled(false);
			expandAll.setEnabled(false);
			disableAllModes.setEnabled(false);
			
		}
	}
}

}
