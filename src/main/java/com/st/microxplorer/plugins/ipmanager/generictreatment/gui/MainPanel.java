/*
 * Builds the Swing content of one IP's configuration dialog: tabs of parameter tables grouped by
 * tab name, tabs for shared components, an optional About page, and a button bar. Each constructor
 * snapshots the initial parameters, fetches the shared components, registers for ParamManager
 * property changes and then builds everything through createTabs, which update() repeats from
 * scratch. Apply, Ok, Cancel and window closing each go through the parameter views first, then
 * the added tabs, then the shared-component listeners. Tab icons follow parameter validity, and
 * the dialog size and selected tab are kept in tool preferences keyed by the IP name.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.util.ImageHelper;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainPanel extends JPanel implements PropertyChangeListener, ButtonStateConstants{

	private static final long		serialVersionUID	= 1L;
	/**
	 * Refilled from paramManager.getIpParameters() on each createTabs; null or empty selects the
	 * "no parameters" warning tab.
	 */
	List<Parameter>					parameters;
	/**
	 * Each listener is told APPLY, OK, CANCEL or UPDATE with this panel's IP.
	 */
	List<ActionDoneListener>		sharedComponentsActions;
	List<String>					sharedComponentsStates;
	/**
	 * Keyed by component name; each value becomes a tab titled "<key> Settings".
	 */
	Map<String, Component>			sharedComponents;
	private IP				ip;
	private JPanel					paramTab;
	private JTabbedPane				tabs;
	/**
	 * Cleared once the supplied view has been used for the first named tab and never set back, so
	 * a rebuild through update() clones that view for every tab.
	 */
	private boolean					firstCall			= true;
	/**
	 * Supplies the IP and the parent dialog that is sized, disposed and given the close listener.
	 */
	IPUIPlugin				pluginClass;

	ParamManager					paramManager;
	/**
	 * In specific-view mode this starts as the supplied view and serves as the template cloned for
	 * later tabs; otherwise it holds the last view created.
	 */
	IpParametersView ipParametersView;
	/**
	 * Created lazily by addTab, so it stays null until a tab is added, hence the null checks in
	 * the button handlers.
	 */
	protected	List<ParamTabInterface>	addedTabs;
	
	/*
	 * Parameter tabs of the IP, one per tab name.
	 */
	protected	List<IpParametersView>	ipParametersTabs = new ArrayList<IpParametersView>();
	/**
	 * True only when built by the constructor that takes a view.
	 */
	private boolean					useSpecificParamView;
	/**
	 * Kept so a rebuild can remove the earlier listener before adding a new one to the parent
	 * dialog.
	 */
	private WindowListener			closeListener;

	/**
	 * Initial parameters and shared components must be fetched before the lists are read, and the
	 * listener registered, before createTabs runs.
	 */
	public MainPanel(IPUIPlugin pluginClass, ParamManager paramManager) {
		this.pluginClass = pluginClass;
		this.paramManager = paramManager;
		this.ip = pluginClass.getIP();
		this.setName(ip.getInstanceName() + " Panel");
		paramManager.copyInitialParam();
		paramManager.fetchSharedComponents();
		sharedComponents = paramManager.getSharedComponents();
		sharedComponentsStates = paramManager.getSharedComponentsStates();
		sharedComponentsActions = paramManager.getSharedComponentsActions();
		this.paramManager.addPropertyChangeListener(this);
		createTabs();
	}

	/**
	 * The view and its flag are set first because createTabs reads them.
	 */
	public MainPanel(IPUIPlugin pluginClass,ParamManager paramManager,
			IpParametersView pramView) {
		this.ipParametersView = pramView;
		this.useSpecificParamView = true;
		this.pluginClass = pluginClass;
		this.paramManager = paramManager;
		this.ip = pluginClass.getIP();
		this.setName(ip.getInstanceName() + " Panel");
		paramManager.copyInitialParam();
		paramManager.fetchSharedComponents();
		sharedComponents = paramManager.getSharedComponents();
		sharedComponentsStates = paramManager.getSharedComponentsStates();
		sharedComponentsActions = paramManager.getSharedComponentsActions();
		this.paramManager.addPropertyChangeListener(this);
		createTabs();
	}

	/**
	 * Draw the tabs
	 */
	public void createTabs(){
		// Turns false only when HAL is supported and there are no parameters; a single-tab layout
		// then gets the OK-only button panel.
		Boolean hasParameters = true;
		tabs = new JTabbedPane();
		tabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		
		parameters = new ArrayList<Parameter>();
		setMinimumSize(new Dimension(450, 400));
		setLayout(new BorderLayout());
		paramTab = new JPanel();
		// Tab names are cleared and the parameters refreshed before getTabNames and
		// getIpParameters are read below.
		paramManager.clearTabNames();
		paramManager.updateIpParameters();
		parameters = paramManager.getIpParameters();
		// HAL not supported for this IP
		if( !ip.isHalSupported()) {
			paramTab.setLayout(new BorderLayout());

			JLabel warningLabel = new JLabel();
			warningLabel.setText("<html><b><center>Warning: STM32CubeMX does not support the configuration of this IP's mode. <br> You can configure it only manually.<br></b></html>");
			warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
			Icon warningIcon = IconsList.PeriphWarning.getIcon(24,24);
			warningLabel.setIcon(warningIcon);
			paramTab.add(warningLabel);
			
			tabs.add("Parameters Setttings", paramTab);
			System.out.println("Warning: STM32CubeMX does not support the configuration of this IP's mode and that this IP can be configured manually." );					
		}else {
			// Use Parameter view
			if (parameters == null || parameters.isEmpty()) {
				hasParameters = false;
				paramTab.setLayout(new BorderLayout());

				JLabel warningLabel = new JLabel();
				warningLabel.setText("<html><b><center>Warning: This IP has no parameters to be configured.<br></b></html>");
				warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
				Icon warningIcon = IconsList.PeriphWarning.getIcon(24,24);
				warningLabel.setIcon(warningIcon);
				paramTab.add(warningLabel);

				tabs.add("Parameters Setttings", paramTab);
				System.out.println("Warning: There are no parameters to be configured." );				
			}
			else if (paramManager.getTabNames() != null
					&& !paramManager.getTabNames().isEmpty()) {
				// One tab per name, in the order the name collection yields them.
				Iterator<String> iter = paramManager.getTabNames().iterator();
				while (iter.hasNext()) {
					paramTab = new JPanel();
					paramTab.setLayout(LookAndFeelTweaks
							.createVerticalPercentLayout());
					JTextArea message = new JTextArea();
					message.setText("Configure the below parameters :");
					LookAndFeelTweaks.makeMultilineLabel(message);
					paramTab.add(message);
					String tabName = iter.next();
					if (useSpecificParamView) {
						// Reuse the given view on the first call, clone it
						// for the following tabs
						if (!firstCall) {
							// For names [default, X], "default" gets the supplied view and X gets
							// a clone of it, renamed through setTabName.
							ipParametersView = ipParametersView.clone();
						}
						firstCall = false;
						ipParametersView.setTabName(tabName);
					} else {
						ipParametersView = new IpParametersView(paramManager,
								tabName);
					}
					ipParametersView.getTable().setWantsExtraIndent(false);
					// "*" lets the view take the remaining space
					paramTab.add(ipParametersView, "*");

					if (tabName.equals("default")) {
						/* If the tab is the default */
						tabs.add("Parameter Settings", paramTab);
					} else {
						tabs.add(tabName, paramTab);
					}
					// Views are appended in the same order their tabs are added, so view index i
					// matches tab index i for as long as parameter tabs lead.
					this.ipParametersTabs.add(ipParametersView);
				}
			} else {
				// No tab names: a single untitled view, reusing an existing one (supplied or from
				// an earlier build) rather than creating another.
				paramTab = new JPanel();
				paramTab.setLayout(LookAndFeelTweaks
						.createVerticalPercentLayout());
				JTextArea message = new JTextArea();
				message.setText("Configure the below parameters :");
				LookAndFeelTweaks.makeMultilineLabel(message);
				paramTab.add(message);
				if (ipParametersView == null) {
					ipParametersView = new IpParametersView(paramManager);
				}
				ipParametersView.getTable().setWantsExtraIndent(false);
				paramTab.add(ipParametersView, "*");
				tabs.add("Parameters Setttings", paramTab);
				this.ipParametersTabs.add(ipParametersView);
			}
		} 
		// Only the last paramTab built here is measured.
		updateMinimumSize(this, paramTab);

		try {
			// Rebuilds the selected tab's view only when the index lies within the parameter tabs;
			// -1 (no selection) and shared-component or About tabs are ignored.
			tabs.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					int selectedTabIndex = tabs.getSelectedIndex();
					if(selectedTabIndex < ipParametersTabs.size()  && selectedTabIndex >= 0) {
						ipParametersTabs.get(tabs.getSelectedIndex()).rebuild();
					}
				}
			});
		}catch(Exception e) {
			System.err.println("An exceprion has occuried when trying to rebuild the tab with index: " + tabs.getSelectedIndex());
			e.printStackTrace();
		}
		Set sc = sharedComponents.entrySet();
		Iterator i = sc.iterator();
		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			Component tab = (Component) me.getValue();

			// Shared components are shown whenever HAL is supported; without HAL only the one
			// keyed "GPIO" is.
			if( ip.isHalSupported() || ((String)me.getKey()).equals("GPIO") ) {
				tabs.add(me.getKey() + " Settings",
						tab);
				updateMinimumSize(this, tab);				
			}
		}
		// With two or more tabs the tabbed pane is shown; otherwise paramTab stands alone and the
		// tab strip is not displayed.
		if (tabs.getTabCount() > 1) {
			this.add(tabs, BorderLayout.CENTER);
			this.add(createControlPanel(), BorderLayout.SOUTH);
		} 
		else {
			this.add(paramTab, BorderLayout.CENTER);
			// e.g. HAL supported but no parameters and no shared tabs: the warning alone with an
			// OK button in a 400x150 minimum size.
			if( hasParameters == false) {
				this.add(createOkPanel(), BorderLayout.SOUTH);
				setMinimumSize(new Dimension(400, 150));	
			}else {
				this.add(createControlPanel(), BorderLayout.SOUTH);				
			}
		}
		try {
			// Returns early when there are fewer than two tabs.
			updateTabIcons();	
		}catch(Exception ex) {
			System.out.println("Exception in the updateTabIcons");
		}
		String htmlDesc = ip.getLongDescription();
		if( htmlDesc != null 	&& 
			!htmlDesc.isEmpty()  ) {
			
			try {
				JScrollPane scroll = new JScrollPane();
				if (!htmlDesc.contains(":")) {
					htmlDesc = "file:///" + IOConfigurator.getHelpInstallationPath().replaceAll("\\\\", "/") + htmlDesc;
				}
				// The JEditorPane constructor loads the page at once; a failure is swallowed and
				// the About tab is left out.
				JEditorPane editor = new JEditorPane(htmlDesc);
	
				editor.setEditable(false);
				scroll.setViewportView(editor);
				tabs.add("About", scroll);			
			}catch(Exception e) {
				
			}
		}
		/* 
		 * restore dialog size and selected tab
		 */
		restoreDialogSize();	
		// Runs after every tab exists so a saved index can still be valid.
		restoreTheSelectedTab();
	}
	
	private void restoreDialogSize() {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		String width  = prefs.readString("stm_microxplorer." + ip.getName() + " DailaogWidth", null);
		String height = prefs.readString("stm_microxplorer." + ip.getName() + " DailaogHeight", null);
		try {
			// A missing preference leaves width or height null, so parseInt throws and the saved
			// size is not applied.
			pluginClass.getParent().setPreferredSize(new Dimension(Integer.parseInt(width), Integer.parseInt(height)));
		}catch(Exception e) {
			System.out.println("Can not restore dialog size for " + ip.getName() + "Configuration Dailog.");
		}
	}
		
	
	
	private void restoreTheSelectedTab() {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		try {
			// A missing key makes parseInt throw; an index beyond the tab count also throws, and
			// both leave the current selection.
			int tabIndex  = Integer.parseInt(prefs.readString("stm_microxplorer." + ip.getName() + " TabSelectedIndex", null));
			// -1 is written when nothing was selected at save time, and is mapped to the first
			// tab.
			if( tabIndex == -1) {
				this.tabs.setSelectedIndex(0);				
			}else {
				this.tabs.setSelectedIndex(tabIndex);				
			}
		}catch(Exception e) {
			System.out.println("Can not restore the selected Tab for " + ip.getName() + "(A reason can be that the tab is no more available.)" );
		}
	}

	/*
	 * This method updates the validity of each tab according to its parameters.
	 */
	private void updateTabIcons() {
		int totalTabs = tabs.getTabCount();
		// Icons are only drawn when the tab strip is shown.
		if( totalTabs == 0 || totalTabs == 1 ) {
			return;
		}
		
		int tabNumbers = this.ipParametersTabs.size();
		// The first ipParametersTabs.size() tabs are the parameter tabs; each gets OK or error
		// depending on whether all values under its tab name are valid.
		for (int i = 0; i < tabNumbers; i++) {
			if(this.ipParametersTabs.get(i) == null) {
				continue;
			}	
			if( this.paramManager.hasOnlyValidValues(ipParametersTabs.get(i).getTabName()) ){
				tabs.setIconAt(i, ImageHelper.getOkIcon("16x16"));
			}
			else{
				tabs.setIconAt(i, ImageHelper.getErrorIcon("16x16"));
			}
		} 

		// A shared-component tab is titled "<name> Settings" and takes the state of its provider, read
		// again on each call so the icons follow changes made through Apply; other tabs (About, added
		// tabs) have none.
		for (int j = tabNumbers; j < totalTabs; j++) {
			// String.valueOf turns a null state into "null", which reaches default and leaves the
			// icon as it was.
			switch(String.valueOf(CommonComponent.getCommonComponentState(tabs.getTitleAt(j).replace(" Settings", ""), ip))) {
			case "NOT_CONFIGURED":
				tabs.setIconAt(j,ImageHelper.getExpandIcon("16x16"));
				break;
			case "CONFIGURED":
				tabs.setIconAt(j,ImageHelper.getOkIcon("16x16"));
				break;
			default:
				break;
			}
		}
	} 

	/**
	 * This method allows to add new tabs to the MainPanel for a more
	 * interactive configuration within the configuration dialog
	 * 
	 */
	public void addTab(ParamTabInterface tab) {

		// Lazy creation keeps addedTabs null for panels that never get extra tabs.
		if( this.addedTabs == null) {
			this.addedTabs = new ArrayList<ParamTabInterface>();
		}

		try {
			Component tabUI = tab.getUI();
			// insertTab throws IndexOutOfBoundsException when the requested index exceeds the tab
			// count; the tab is then neither shown nor recorded, so it is never applied, saved or
			// cancelled.
			tabs.insertTab(tab.getTabTitle(), null,
					tabUI, null, tab.getTabIndex());
			updateMinimumSize(this, tabUI);	
			
			this.addedTabs.add(tab);			
		}catch (java.lang.IndexOutOfBoundsException e) {
			System.out.println("Tab "+ tab.getTabTitle() + "cannot be added. IndexOutOfBoundsException: " + tab.getTabIndex() );
		}
	}

	private JPanel createOkPanel() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.Y_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));

		final JButton okBtn 	 = new JButton("OK");
		final JButton cancelBtn  = new JButton("Cancel");
		
		okBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closes without saving anything, as there are no parameters to keep.
				pluginClass.getParent().dispose();
			}
		});

		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		JPanel okPanel = new JPanel();
		okPanel.setLayout(new BoxLayout(okPanel, BoxLayout.LINE_AXIS));
		
		// The Cancel button is never added; it only gives OK the same size as in the full button
		// bar.
		okBtn.setPreferredSize(cancelBtn.getPreferredSize());
		okPanel.add(Box.createHorizontalGlue());
		okPanel.add(okBtn);
		okPanel.add(Box.createHorizontalGlue());

		buttonPane.add(okPanel);
		return buttonPane;
	}

	private JPanel createControlPanel() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

		final JButton applyBtn  = new JButton("Apply");
		final JButton okBtn 	 = new JButton("Ok");
		final JButton cancelBtn  = new JButton("Cancel");
		// Apply commits without closing, then refreshes icons and the diagram so they reflect the
		// applied values.
		applyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for(IpParametersView paramView: ipParametersTabs){
					paramView.apply();
				}
				if (addedTabs != null) {
					for(ParamTabInterface tab: addedTabs){
						tab.apply();
					}
				}
				for(ActionDoneListener actionListener: sharedComponentsActions){
					actionListener.done(ActionDoneListener.APPLY,ip);
				}
				updateTabIcons();
				pluginClass.updateDiagram();
			}
		});

		
		okBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean itsOkWeCanCloseTheDialog = true;
				
				for(IpParametersView paramView: ipParametersTabs){
					
					// Because && short-circuits, once one view's save returns false the later
					// views are not saved and the dialog stays open.
					itsOkWeCanCloseTheDialog = itsOkWeCanCloseTheDialog && paramView.save();					
				}
				if (addedTabs != null) {
					for(ParamTabInterface tab: addedTabs){
						tab.save();
					}
				}
				for(ActionDoneListener actionListener: sharedComponentsActions){
					actionListener.done(ActionDoneListener.OK,ip);
				}
				pluginClass.updateDiagram();
				if(itsOkWeCanCloseTheDialog) {
					pluginClass.getParent().dispose();
				}
				// Size and tab are stored whether or not the dialog was closed.
				saveDialogSize();
				saveSelectedTab();
			}
		});
		

		cancelBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				boolean itsOkWeCanCloseTheDialog = true;

				for(IpParametersView paramView: ipParametersTabs){
					
					// As with Ok, a false from one view's cancel skips the later views and keeps
					// the dialog open.
					itsOkWeCanCloseTheDialog = itsOkWeCanCloseTheDialog && paramView.cancel();					
				}
				if (addedTabs != null) {
					for(ParamTabInterface tab: addedTabs){
						tab.cancel();
					}
				}
				for(ActionDoneListener actionListener: sharedComponentsActions){
					actionListener.done(ActionDoneListener.CANCEL,ip);
				}		
				if( itsOkWeCanCloseTheDialog) {
					pluginClass.getParent().dispose();
				}
				saveDialogSize();
				saveSelectedTab();					
			}
		});

		applyBtn.setPreferredSize(cancelBtn.getPreferredSize());
		okBtn.setPreferredSize( cancelBtn.getPreferredSize());
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(applyBtn);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okBtn);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelBtn);
		
	
		 // closing the dialog window acts like a cancel
		if (closeListener != null) {
			pluginClass.getParent().removeWindowListener(closeListener);
		}
		closeListener =
				new WindowListener() {

					@Override
					public void windowOpened(WindowEvent e) {
						
					}
					@Override
					public void windowIconified(WindowEvent e) {
					
					}
					@Override
					public void windowDeiconified(WindowEvent e) {
						
					}
					@Override
					public void windowDeactivated(WindowEvent e) {
						
					}
					@Override
					public void windowClosing(WindowEvent e) {
						
						// Closing the window runs the same cancel sequence as the Cancel button,
						// but writes no preferences.
						boolean itsOkWeCanCloseTheDialog = true;
					
						for(IpParametersView paramView: ipParametersTabs){
							itsOkWeCanCloseTheDialog = itsOkWeCanCloseTheDialog && paramView.cancel();					
						}
						if (addedTabs != null) {
							for(ParamTabInterface tab: addedTabs){
								tab.cancel();
							}
						}
						for (ActionDoneListener actionListener : sharedComponentsActions) {
							actionListener.done(ActionDoneListener.CANCEL, ip);
						}
						
						if( itsOkWeCanCloseTheDialog) {
							pluginClass.getParent().dispose();
						}else {
							// Any view refusing to cancel makes the dialog visible again instead
							// of closing it.
							pluginClass.getParent().setVisible(true);
						}									
					}
					@Override
					public void windowClosed(WindowEvent e) {
						
					}
					@Override
					public void windowActivated(WindowEvent e) {
					
					}				
				};
		pluginClass.getParent().addWindowListener(closeListener);
		return buttonPane;
	}
	
	private void saveDialogSize() {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		prefs.writeString("stm_microxplorer." + ip.getName() + " DailaogWidth",
									"" + pluginClass.getParent().getSize().width);
		prefs.writeString("stm_microxplorer." + ip.getName() + " DailaogHeight", 
									"" + pluginClass.getParent().getSize().height);
	}
	
	private void saveSelectedTab() {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		prefs.writeString("stm_microxplorer." + ip.getName() + " TabSelectedIndex", "" + this.tabs.getSelectedIndex());
	}

	private void updateMinimumSize(JPanel root, Component content) {
		// Grows the minimum size per axis: root 450x400 and content 600x300 give 600x400.
		Dimension cur = root.getMinimumSize();
		Dimension panel = content.getMinimumSize();
		root.setMinimumSize(new Dimension(Math.max(cur.width, panel.width),
				Math.max(cur.height, panel.height)));
	}

	public void update() {
		// Shared-component listeners hear UPDATE before the old components are removed and the
		// tabs rebuilt.
		for (ActionDoneListener actionListener : sharedComponentsActions) {
			actionListener.done(ActionDoneListener.UPDATE, ip);
		}
		this.removeAll();
		// Cleared so the rebuilt views are appended from index 0 again, keeping view and tab
		// indexes aligned.
		this.ipParametersTabs.clear();
		createTabs();
	}

	public ParamManager getParamManager() {
		return paramManager;
	}

	public void setParamManager(ParamManager paramManager) {
		this.paramManager = paramManager;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Fired by paramManager, to which the constructors subscribe this panel, whenever a tab's
		// validity changes.
		if("TAB_STATUS_CHANGED".equals(evt.getPropertyName())){
			updateTabIcons();
		}
		
	}
}
