/*
 * Shows the peripherals available for a power step as a Swing tree of checkbox nodes inside a
 * panel, and relays each check or uncheck to the owning step dialog so the average current can be
 * recomputed. updatePeriphList fetches the peripheral names from PowerInfo for a mode and optional
 * Vcore range, drops GPIO ports that are not in the valid GPIO list, records the instance names of
 * the IPs in use on the current Mcu, then rebuilds the tree. Names of the form "IP:mode" become a
 * folder node with one child per mode, while plain names become leaves directly under one shared
 * root node. setSelectedIpsInMx only has something to check after a rebuild, because it reads the
 * in-use names and the root's children to pre-check matching nodes. Mouse releases toggle nodes
 * and keep SPI/I2S partners and sibling modes exclusive, and mouse moves build consumption
 * tooltips from the dialog's figures.
 */
package com.st.microxplorer.plugins.power.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Gui container for peripherals names, displayed with checkbox.
 */
public class PeripheralContainerTreeView extends JPanel implements ComponentListener
{
    private static final long serialVersionUID = -6596105164148586984L;
    
    // Create a tree for the peripheral list
    private PeripheralTree m_tree = null;

    // Root node for the tree
    private Treenode m_rootNode;
    
    /**
     * Owning dialog; it receives every consumption and UI update and supplies the per-peripheral
     * consumption figures and types used for tooltips.
     */
    private JPowerStepDialog m_stepDialog;
    
    /**
     * Light grey shared by the panel and by each tree built inside it.
     */
    final Color colorPeriphBackground = new Color(0xF5, 0xF5, 0xF5);

	/**
	 * Source of the peripheral list, the valid GPIO list, the used GPIO list and the part number.
	 */
	private PowerInfo m_powerInfo;

	/**
	 * Names for the current mode, filled by updatePeriphList; the PeripheralTree constructor sorts
	 * and reorders this same vector in place, and setSelectedIpsInMx later scans it for I2S
	 * entries.
	 */
	private Vector<String> m_peripherList;
	
	/**
	 * Stays null until the first updatePeriphList, then holds the instance names of the IPs in use
	 * on the Mcu, refilled on each call.
	 */
	private ArrayList<String> listSelectedIPs;
	
	/**
	 * Used GPIO names, reloaded at the start of each setSelectedIpsInMx and also matched by
	 * selectIPInPCCTree.
	 */
	private Vector<String> gpiosList;

    /**
     * Builds only the root node of type "label"; no tree exists yet, so the panel stays empty
     * until updatePeriphList is called.
     */
    public PeripheralContainerTreeView(JPowerStepDialog stepDialog, PowerInfo powerInfo)
    {
        super();
        
        // Keep the dialog reference for updating current
        m_stepDialog = stepDialog;
        m_powerInfo = powerInfo;
        
        // Create root node
        m_rootNode = new Treenode("label", "Peripherals", this);
        
        listSelectedIPs = null;
        
		// Force the creation of icon to have icon size fixed for all icon need in the panel
		IconsList.PeriphDisable.getIcon(16,16);
		IconsList.Periph.getIcon(16,16);
		IconsList.PeriphWarning.getIcon(16,16);
		
		// Configure the default tooltip manager
		ToolTipManager.sharedInstance().registerComponent(this);
		// Tooltips stay visible for 10000 ms, i.e. ten seconds, before being dismissed.
		ToolTipManager.sharedInstance().setDismissDelay(10000);
		
        setBackground(colorPeriphBackground);
        
        // At this point m_tree is still null, so this only empties the panel and refreshes it.
        clearPeriph();
    }
    
    /**
     * Called by the tree after a click; peripheralName is either a plain name or "folder:mode",
     * the same form used in the PowerInfo list.
     */
    public void sendUpdateConso(boolean isSelected, String peripheralName)
    {
        m_stepDialog.updateAverageCurrentValue(isSelected, peripheralName);
    }

    public void sendUpdateConso()
    {
        m_stepDialog.updateAverageCurrentValue();
    }

    public void sendUpdateUI()
    {
        m_stepDialog.updateUI();
    }
    
    /**
     * Total consumption for a peripheral; buildToolTip shows a tooltip only when this is above
     * zero.
     */
    public float getPeripheralConso(String peripheralName)
    {
        return m_stepDialog.getPeripheralConso(peripheralName);
    }
    
    public float getPeripheralDigitalConso(String peripheralName)
    {
        return m_stepDialog.getPeripheralDigitalConsumption(peripheralName);
    }
    
    public float getPeripheralAnalogConso(String peripheralName)
    {
        return m_stepDialog.getPeripheralAnalogConsumption(peripheralName);
    }
    
    private String getPeripheralType(String peripheralName)
    {
        return m_stepDialog.getPeripheralType(peripheralName);
    }
    
    /**
     * Acts only when the panel's first child is the tree, i.e. after a rebuild. Leaves under the
     * root are checked, and each mode folder gets exactly one checked mode. Only checkboxes and
     * the repaint change here; no consumption update is sent to the dialog.
     */
    public void enableAll()
    {
        Component cp = getComponent(0);
        if (cp instanceof PeripheralTree)
        {
            PeripheralTree periphTree = (PeripheralTree)cp;

            // Loop on root Childs
            for (int j = 0; j < m_rootNode.getChildCount(); j++)
            {
                Treenode treeNode = (Treenode)m_rootNode.getChildAt(j);
                if (treeNode.getType()=="peripher")
                {
                    // SET Checkbox node to true
                    JCheckBox cb = (JCheckBox)treeNode.getUserObject();
                    cb.setSelected(true);
                }
                else
                {
                    // If is a folder
                    if (treeNode.getType()=="peripher_withmodes")
                    {
                    	// For COMP2 the "Slow" mode is checked and every other mode is unchecked,
                    	// so one mode stays active.
                    	if(treeNode.getElement().equalsIgnoreCase("COMP2"))
						{
							for (int k = 0; k < treeNode.getChildCount(); k++)
							{
								Treenode child = (Treenode)treeNode.getChildAt(k);
								if(child.getElement().equalsIgnoreCase("Slow"))
								{
									JCheckBox cb = (JCheckBox)child.getUserObject();
									cb.setSelected(true);
								}
								else
								{
									JCheckBox cb = (JCheckBox)child.getUserObject();
									cb.setSelected(false);
								}
							}
						}
						else
						{
							// Other folders check their first mode in sorted order and leave the
							// remaining modes as they were.
							Treenode firstChild = (Treenode)treeNode.getChildAt(0);
							JCheckBox cb = (JCheckBox)firstChild.getUserObject();
							cb.setSelected(true);
						}
                    }
                }
            }
            periphTree.repaint();
        }
    }

    /**
     * Mirror of enableAll without special cases: every root leaf and every mode child is
     * unchecked, then the tree is repainted, again without notifying the dialog.
     */
    public void disableAll()
    {
        Component cp = getComponent(0);
        if (cp instanceof PeripheralTree)
        {
            PeripheralTree periphTree = (PeripheralTree) cp;

            // Loop on root Childs
            for (int j = 0; j < m_rootNode.getChildCount(); j++)
            {
                Treenode treeNode = (Treenode)m_rootNode.getChildAt(j);
                if (treeNode.getType()=="peripher")
                {
                    // SET Checkbox node to false
                    JCheckBox cb = (JCheckBox)treeNode.getUserObject();
                    cb.setSelected(false);
                }
                else
                {
                    // If is a folder
                    if (treeNode.getType()=="peripher_withmodes")
                    {
                        // Loop on childs
                        for (int k = 0; k < treeNode.getChildCount(); k++)
                        {
                            Treenode child = (Treenode)treeNode.getChildAt(k); 
                            // SET Checkbox node to false
                            JCheckBox cb = (JCheckBox)child.getUserObject();
                            cb.setSelected(false);
                        }
                    }
                }
            }
            
            periphTree.repaint();
        }
    }

	/**
	 * Removing the component listener together with dropping m_tree keeps componentResized from
	 * calling updateUI on a tree that no longer exists; cleanUp detaches the old tree's expansion
	 * listener.
	 */
	public void clearPeriph()
    {
        this.removeAll();
        if (m_tree!=null)
        {
            m_tree.cleanUp();
            m_tree = null;
            this.removeComponentListener( this );
        }

        // Update the tree display      
        updateUI();
        this.revalidate();     
    }

    /**
     * Steps run in a fixed order: clear, fetch, filter GPIOs, collect in-use names, build. An
     * empty vcoreRange selects the overload without a range; any other value is passed through.
     */
    public void updatePeriphList(String modeName , String vcoreRange) {

		// Clear the current peripheral list :
		clearPeriph();

		// Obtain the full peripheral list from the Power Info according the mode we are in :
		if(vcoreRange.isEmpty()) {
			m_peripherList = m_powerInfo.getPeripherList(m_powerInfo.getPartNumber(), modeName);
		} else {
			m_peripherList = m_powerInfo.getPeripherList(m_powerInfo.getPartNumber(), modeName, vcoreRange);

		}
		// Remove specific invalid GPIOS
		removeInvalidGpios();
		// Create new tree with the peripheral list retrieved :
		listSelectedIPs = new ArrayList<String>();
		// Instance names are stored, so later matches in selectIPInPCCTree compare against names
		// such as those on the tree nodes.
		List<IP> ips = Mcu.getMcu().getInUseIPs();
		Iterator<IP> periphIT = ips.iterator();
		while (periphIT.hasNext())
		{
			IP tmpPeriph = periphIT.next();
			String IPname = tmpPeriph.getInstanceName();
			listSelectedIPs.add(IPname);
		}
		
		System.out.println("Selected Ips in Mx : " + listSelectedIPs);
		updatePeripheralTree();
	}
    
    /**
     * Works in two passes: GPIO names are first copied out, then removed, so m_peripherList is
     * never changed while its own iterator is running. Any name containing "GPIO" is a candidate.
     * Example: with GPIOA, GPIOB and GPIOH in the list and only GPIOA and GPIOB valid, GPIOH is
     * dropped and " GPIOH removed from PCC Peripheral tree" is printed.
     */
    private void removeInvalidGpios() {
    	
		Vector<String> initialList = new Vector<String>();
		Vector<String> validGPIOS = m_powerInfo.getGpiosList();
		String removedIPs = "";
		
		// Store all the GPIOs found for the MCU in a temp list	
		Iterator<String> iterator = m_peripherList.iterator();
		while (iterator.hasNext()){
			String currentIP = iterator.next();
			if(currentIP.contains("GPIO")) {
				initialList.add(currentIP);
			}
		}
		
		System.out.println("GPIOs found initially: " + initialList);
		
		// Iterate through the temp list of all the MCU GPIOs and remove the invalid ones from the peripheral list
		iterator = initialList.iterator();
		while(iterator.hasNext()) {
			String currentIP = iterator.next();
			if(!validGPIOS.contains(currentIP)){
				m_peripherList.remove(currentIP);
				removedIPs += (" " + currentIP);
			}
		}
		
		System.out.println(removedIPs + " removed from PCC Peripheral tree");
		
	}

	/**
	 * For each top-level node, the node's full name is always tried, plus one alias derived from
	 * it and sometimes extra names tried on the spot, against the in-use IP names and the used
	 * GPIOs.
	 */
	public void setSelectedIpsInMx()
	{
		boolean I2S_IP_found = false;
		gpiosList = m_powerInfo.getUsedGpiosList();
		Iterator<Treenode> iterator = this.getRootNodes().iterator();
		while (iterator.hasNext())
		{
			Treenode PCC_TreeNode = iterator.next();
			String PCC_FullIPName = PCC_TreeNode.getElement();
			String IPName = PCC_FullIPName;
			
			// Specific Case for IPs with 2 parts (SubIP name and IP name) (ex : ADC/ADC1)
			if(PCC_FullIPName.contains("/")) {
				int index = PCC_FullIPName.indexOf('/');
				IPName = PCC_FullIPName.substring(0, index);
				selectIPInPCCTree(IPName, PCC_TreeNode);
				IPName = PCC_FullIPName.substring(index+1, PCC_FullIPName.length());
			}
			
			// Specific Case for periph which are FSMC IPs (ex : FSMC --> FSMC_NOR_MUX + FSMC_NOR_RAM + ...)
			if(PCC_FullIPName.contains("FSMC")) {
				IPName = PCC_FullIPName.replace("FSMC", "FSMC_NOR_MUX");
				selectIPInPCCTree(IPName, PCC_TreeNode);
				IPName = PCC_FullIPName.replace("FSMC", "FSMC_NOR_RAM");
				selectIPInPCCTree(IPName, PCC_TreeNode);
				IPName = PCC_FullIPName.replace("FSMC", "FSMC_NAND16");
				selectIPInPCCTree(IPName, PCC_TreeNode);
				IPName = PCC_FullIPName.replace("FSMC", "FSMC_CF");
			}
			
			// Specific Case for ETH IP (ETH --> ETH_MAC_10_100)
			if(PCC_FullIPName.contains("ETH")) {
				IPName = PCC_FullIPName.replace("ETH", "ETH_MAC_10_100");
			}
			
			// Specific Case for USB_OTG_HS_ULPI (USB_OTG_HS_ULPI --> USB_OTG_HS)
			if(PCC_FullIPName.contains("USB_OTG_HS_ULPI")) {
				IPName = PCC_FullIPName.replace("_ULPI", "");
			}
			
			// Specific Case for SPIx/I2Sx which are similar 
			if(PCC_FullIPName.contains("SPI")) {
				Iterator<String> iter=m_peripherList.iterator();
				while (iter.hasNext())
				{
					String currentIP = iter.next();
					if(currentIP.contains("I2S"))
					{
						I2S_IP_found = true;
					}
				}
				if(I2S_IP_found==true)
				{
				}
				else IPName = PCC_FullIPName.replace("SPI", "I2S");
			}
			
			// The alias is tried only when it differs from the full name, which itself is tried in
			// every case.
			if(PCC_FullIPName.equals(IPName)==false)
			{
				selectIPInPCCTree(IPName, PCC_TreeNode);
			}
			selectIPInPCCTree(PCC_FullIPName, PCC_TreeNode);
		}
		this.repaint();
	}
	
	/**
	 * Needs listSelectedIPs and gpiosList to be loaded first. A match checks a leaf, or for the
	 * COMP2 folder checks "Slow" and unchecks its other modes; other mode folders are left
	 * unchanged. Nothing is unchecked for a missing name, and no consumption update is sent.
	 */
	public void selectIPInPCCTree(String IPName, Treenode node)
	{
		if ((listSelectedIPs.contains(IPName))||(gpiosList.contains(IPName)))
		{
			if (node.getType()=="peripher_withmodes")
			{
				if(node.getElement().equalsIgnoreCase("COMP2"))
				{
					for (int i = 0; i < node.getChildCount(); i++)
					{
						Treenode child = (Treenode)node.getChildAt(i);
						if(child.getElement().equalsIgnoreCase("Slow"))
						{
							System.out.println("If IP " + IPName + " in MX tree is ACTIVATED, " +
										"Check in PCC tree IP " + node.getElement() + " on PCC node:");
							JCheckBox cb = (JCheckBox)child.getUserObject();
							cb.setSelected(true);
						}
						else
						{
							JCheckBox cb = (JCheckBox)child.getUserObject();
							cb.setSelected(false);
						}
					}
				}
			}
			else
			{
				System.out.println("If IP " + IPName + " in MX tree is ACTIVATED, " +
									"Check in PCC tree IP " + node.getElement() + " on PCC node:");
				JCheckBox cb = (JCheckBox)node.getUserObject();
				cb.setSelected(true);
			}
		}
	}

    /**
     * The new PeripheralTree adds its nodes to m_rootNode, so the old children must be removed
     * first or entries would appear twice.
     */
    private void updatePeripheralTree() {
    	
      if (m_rootNode!=null) {
    	  // Remove all previous children of the tree and reset them :
    	  m_rootNode.removeAllChildren();
      }
      
      // Create new tree and set it in the panel:
      m_tree = new PeripheralTree(this, m_peripherList);
      setLayout(new BorderLayout());
      add(m_tree, BorderLayout.WEST);

      // Regarding the new tree size, try to fit with the new scroll pane view
      Container comp = this.getParent();
      // Inside a scroll pane, the viewport's preferred width is raised to the panel's preferred
      // width when the visible area is narrower, keeping the visible height. Example: visible
      // 300x200 and panel needs 420 wide gives 420x200; visible 500 wide gives 500x200.
      if (comp instanceof JViewport)
      {
          Dimension dim = this.getPreferredSize();
          JViewport vp = (JViewport) comp;
          Rectangle rect = vp.getVisibleRect();
          if (rect.width<dim.width)
          {
              vp.setPreferredSize(new Dimension(dim.width, rect.height));
          }
          else
          {
              vp.setPreferredSize(new Dimension(rect.width, rect.height));
          }
      }
      
      // Paired with the removal in clearPeriph, which runs before every rebuild, so the listener
      // is registered once per tree.
      this.addComponentListener(this);

    }


    /**
     * A resize refreshes the tree's UI so rows are laid out again for the new size.
     */
    @Override
    public void componentResized(ComponentEvent event) 
    {
        m_tree.updateUI();
    }

    @Override
    public void componentMoved(ComponentEvent arg0)
    {
    }

    @Override
    public void componentShown(ComponentEvent arg0)
    {
    }

    @Override
    public void componentHidden(ComponentEvent arg0)
    {
    }

    /**
     * Has no effect until a tree has been built.
     */
    public void enableActions(boolean bSet)
    {
        if (m_tree!=null)
        {
            m_tree.enableActions(bSet);
        }
    }

    /**
     * Inner class that fills the outer panel's m_rootNode, so building one repopulates the root
     * shared with enableAll, disableAll and getRootNodes.
     */
    public class PeripheralTree extends JTree implements MouseMotionListener
    {
        private static final long serialVersionUID = 5373336088293862762L;

        private PeripheralContainerTreeView treeViewPanel;

        // listener refreshing the display on node expansion
        private TreeviewNodeExpend treeExpansionListener = new TreeviewNodeExpend();

        /**
         * Unlike the other constructor, this one installs no model, renderer, editor or listeners.
         */
        public PeripheralTree(TreeNode root)
        {
            super(root);
        }
        
        
        /**
		 * Method to adjust order of TIMER IPs
		 * @param peripherList Vector of String of the peripherals originaly placed
		 * @return Vector of String containing the peripherals put in right TIM1x order
		 */
		private Vector<String> moveTIM1x(Vector<String> peripherList) {
			
			Vector<String> PeriphToMoveList = new Vector<String>();
			
			int insertionPoint = 0;
			
			// Populate a temp list with specific Peripherals to move
			Iterator<String> iterPeriph = peripherList.iterator();
			while (iterPeriph.hasNext())
			{
				String currentPeripheral = iterPeriph.next();
				// IF current Peripheral corresponds to TIM1x , add it to the temp list
				if((currentPeripheral.length()==5)&&(currentPeripheral.contains("TIM1")))
				{ 
					PeriphToMoveList.add(currentPeripheral);
				}
			}
			
			// Retrieve the specific index to insert the peripherals
			insertionPoint = peripherList.indexOf("TIM9");
			// Without TIM9 in the list the sorted order is returned unchanged.
			if (insertionPoint < 0)
			{
				return peripherList;
			}
			
			// Move the peripherals in the right order
			iterPeriph = PeriphToMoveList.iterator();
			// TIM9's index is taken before any removal, and each removal from in front of it
			// shifts TIM9 left by one. Trace [TIM1, TIM10, TIM11, TIM2, TIM9] with index 4:
			// removing TIM10 and inserting at 4 gives [TIM1, TIM11, TIM2, TIM9, TIM10], then TIM11
			// gives [TIM1, TIM2, TIM9, TIM10, TIM11].
			while (iterPeriph.hasNext())
			{
				String currentPeriphToMove = iterPeriph.next();
				peripherList.remove(currentPeriphToMove);
				peripherList.add(insertionPoint, currentPeriphToMove);
			}
		
			return peripherList;
			
		}

        /**
         * Sorting puts all "IP:mode" entries of one IP next to each other, so each IP gets a
         * single folder. A new folder starts when the previous entry was not a mode or belonged to
         * another IP, and the folder is added to the root when its first mode arrives. Example:
         * "COMP2:Fast", "COMP2:Slow" give folder COMP2 with children Fast and Slow.
         */
        public PeripheralTree(PeripheralContainerTreeView parent, Vector<String> peripherList) {
            this.treeViewPanel = parent;
            String modeName = "";
			
			// Sort peripheral list before processing
			Collections.sort(peripherList);
            
            // Move TIM1x peripherals to their specific order
			peripherList = this.moveTIM1x(peripherList);
			
			// set flag to add mode folder node on first mode childs
			boolean firstMode = true;
			Treenode peripheralNode = null;
			
			// Loop all peripheral without graphics
			Iterator<String> iterPeriph = peripherList.iterator();
            while (iterPeriph.hasNext()) {
                String currentPeripheral = iterPeriph.next();
                Treenode childNode = null;
				this.setBackground(colorPeriphBackground);
				
				// Extract the name and the mode (if exists) for proper display
				int index = currentPeripheral.indexOf(':');
				if (index > -1) {
					String nameWithoutMode = currentPeripheral.substring(0, index);
					modeName = currentPeripheral.substring(index+1, currentPeripheral.length());
					
					System.out.println("IP with modes: " + nameWithoutMode + "(mode: " + modeName+")");
					
					// Create childs with associated mode and add to parent node :
					if(firstMode || !peripheralNode.getElement().equals(nameWithoutMode)) {
						firstMode = true;
						peripheralNode = new Treenode("peripher_withmodes", nameWithoutMode, parent);
					}
					// Each mode child records its folder through setParentNode; the click and
					// tooltip code use it to build the "folder:mode" key.
					childNode = new Treenode("peripher", modeName, parent );
					childNode.setParentNode(peripheralNode);
					peripheralNode.add(childNode);
					if (firstMode) {
						m_rootNode.add(peripheralNode);
						firstMode = false;
					}

				} else {
					// Reset mode creation flag
					firstMode = true;
					
					// Create new primay IP node as a direct root childs
					peripheralNode = new Treenode("peripher", currentPeripheral, parent );
					m_rootNode.add(peripheralNode);
				}
                
            }

            //Create a tree that allows one selection at a time.
            setModel(new DefaultTreeModel(m_rootNode));
            setCellRenderer(new PeripheralTreeRender());
            this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            
            // Edition
            // TODO : create real editor
            this.setCellEditor(new PeripherNodeEditor(this));
            this.setEditable(true);
            
            putClientProperty("JTree.lineStyle", "Angled");
            this.addMouseListener(new NodeSelectionListener(this));
            this.addMouseMotionListener(this);
            
            // Expand the tree
            for (int x = 0; x < this.getRowCount(); x++) {
                this.expandRow(x);
            }        
            
            // The expansion listener is added only after the initial expansion, so expandRow above
            // schedules no refreshes.
            setExpandListener(true);
            
            this.setRowHeight(20);
        }

        public void propagateUpdateConso(boolean isSelected, String peripheralName)
        {
            treeViewPanel.sendUpdateConso(isSelected, peripheralName);
        }

        public void propagateUpdateConso()
        {
            treeViewPanel.sendUpdateConso();
        }

        public void propagateUpdateUI()
        {
            treeViewPanel.sendUpdateUI();
        }
        

        /**
         * Detaches the expansion listener so the discarded tree no longer schedules refreshes when
         * nodes expand.
         */
        public void cleanUp()
        {
            // Walk through the tree nodes
            Treenode rootnode = (Treenode) this.getModel().getRoot();
            if (rootnode.getChildCount()>0)
            {
            	@SuppressWarnings("rawtypes")
				Enumeration enumeration = rootnode.children();
                while(enumeration.hasMoreElements()) 
                {
                    enumeration.nextElement();
                }
            }
          this.setExpandListener(false);

        }

        public void enableActions(boolean bSet)
        {
            // Walk through the tree nodes
            Treenode rootnode = (Treenode) this.getModel().getRoot();
            if (rootnode.getChildCount()>0)
            {
				@SuppressWarnings("rawtypes")
				Enumeration enumeration = rootnode.children();
                while(enumeration.hasMoreElements()) 
                {
                    enumeration.nextElement();
                }
            }

        }

        /**
         * false removes the shared listener instance and true adds it.
         */
        private void setExpandListener(boolean status)
        {
            if (status==false)
            {
                removeTreeExpansionListener(treeExpansionListener);
            }
            else
            {
                addTreeExpansionListener(treeExpansionListener);
            }

        }
   
        class NodeSelectionListener extends MouseAdapter
        {
            PeripheralTree tree;
            
            NodeSelectionListener(PeripheralTree peripheralTree)
            {
                tree = peripheralTree;
            }

            
             @Override
            public void mouseReleased(MouseEvent e)
            {
                int x = e.getX();
                int y = e.getY();
				
				String parentName = "";
				String i2sOrSpiNb = "";
                String ipToCheck = null;
                // Outside any row getRowForLocation returns -1 and getPathForRow then yields null,
                // so clicks on empty space do nothing.
                int row = tree.getRowForLocation(x, y);
                TreePath  path = tree.getPathForRow(row);
                if (path!=null)
                {
                    // get selected 
                    Treenode node = (Treenode)path.getLastPathComponent();

                    // if node had no selection
                    boolean stateBefore = node.isSelected();
                    // The new state is the inverse of the node's state before the click; it is
                    // what gets reported to the dialog.
                    boolean isSelected = stateBefore ? false : true;
                    
					
					// Check if its an IP SPI/I2S to check if both are not checked
					if(node.getElement().contains("SPI") || node.getElement().contains("I2S")){
						// The first three characters are dropped to build the partner name, e.g.
						// "SPI3" gives "3" and the partner "I2S3"; only a checked partner directly
						// under the root is unchecked.
						i2sOrSpiNb = node.getElement().substring(3);					
						
						if(node.getElement().contains("I2S"))
						{
							ipToCheck = "SPI".concat(i2sOrSpiNb);
						}
						else
						{
							ipToCheck = "I2S".concat(i2sOrSpiNb);
						}
						
						// Loop on root Childs searching for the Ip SPI/I2S excluded from current IP checking
						for (int i=0; i<m_rootNode.getChildCount(); i++)
						{
							Treenode excludedNode = (Treenode)m_rootNode.getChildAt(i);
							
							// Look for excluded IP -> If IP is checked, set it to unchecked :
							if(excludedNode.getElement().contentEquals(ipToCheck) && excludedNode.isSelected()) 
							{
								excludedNode.setSelected(false);
							}
						}	
					}
                    
					// Specific case if Node has Mode information (needed to establish proper consumption of the new selected node)
					if(node.isMode()) {
						Treenode parentNode = node.getParentNode();
						parentName = parentNode.getElement();
					}
					
					// if node was not selected until now : only one can be selected !!
					if (isSelected==true && node.isMode()) {
						TreeNode parentNode = node.getParentNode();
						// Loop on all childs 
						for (int j = 0; j < parentNode.getChildCount(); j++) {
							Treenode child = (Treenode)parentNode.getChildAt(j);
							// SET Checkbox node to false of all modes
							child.setSelected(false);
					
						}
					}
					
					// Update display
                    PeripheralTree.this.updateUI();
                    // A plain node reports its own name, and a mode node reports "folder:mode",
                    // matching the names in the PowerInfo list.
                    if(parentName.isEmpty()) {
                    	// Propagate update consumption
                        tree.propagateUpdateConso(isSelected, node.getElement());
                    } else {
                    	// Propagate update consumption
                        tree.propagateUpdateConso(isSelected, parentName+":"+node.getElement());
                    }
                }
            }
        }

        /**
         * Refresh is deferred with invokeLater so it runs after the expansion event has been fully
         * handled; collapses need no refresh.
         */
        class TreeviewNodeExpend implements TreeExpansionListener
        {
            @Override
            public void treeCollapsed(TreeExpansionEvent event)
            {
            }

            @Override
            public void treeExpanded(TreeExpansionEvent event)
            {
                SwingUtilities.invokeLater(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        m_tree.updateUI();
                    }
                });
            }
        }

		// TODO: check if needed ?
        class PeripherNodeEditor extends AbstractCellEditor implements TreeCellEditor
        {
            private static final long serialVersionUID = -6900861219389477971L;
            PeripheralTreeRender renderer;
            PeripheralTree tree;

            
            public PeripherNodeEditor(PeripheralTree peripheralTree)
            {
                tree = peripheralTree;
                renderer = (PeripheralTreeRender) peripheralTree.getCellRenderer();
            }

            @Override
            public Object getCellEditorValue()
            {
                // When the renderer's node has type "label", as the root does, the renderer's
                // label is the value; otherwise the editor object itself is returned.
                if (renderer.getNode().getType().compareTo("label")==0)
                {
                    JLabel label = renderer.getLabel();
                    return label;
                }
                
                return this;
            }

            @Override
            public Component getTreeCellEditorComponent(//
                    JTree tree, //
                    Object value, //
                    boolean selected, //
                    boolean expanded, //
                    boolean leaf, //
                    int row //
                    ) 
            {
                // The renderer is asked with hasFocus set to true, so the editing cell is drawn as
                // focused.
                Component editor = renderer.getTreeCellRendererComponent(//         
                        tree, //
                        value, //
                        selected, //
                        expanded, //
                        leaf, //
                        row, // 
                        true //
                        );

                return editor;
            }
        }



		@Override
		public void mouseDragged(MouseEvent arg0) {
		}

		@Override
		public void mouseMoved(MouseEvent event) {
            int x = event.getX();
            int y = event.getY();
            int row = this.getRowForLocation(x, y);
            // Over nodes other than "peripher" leaves (folders and the root) the tooltip is left
            // as it was; outside any row it is cleared.
            if (row!=-1)
            {
                TreePath path = this.getPathForRow(row);
                Treenode node = (Treenode)path.getLastPathComponent();
                if (node.getType().compareTo("peripher")==0)
                {
                    String nodeName = node.getElement();
					
					String toolTip = "";
					// Specific case if Node has Mode information (needed to establish proper consumption)
					if(node.isMode()) {
						Treenode parentNode = node.getParentNode();
						String parentName = parentNode.getElement();
						// Mode children are looked up as "folder:mode", because consumption is
						// stored under that key.
						toolTip = buildToolTip(parentName+":"+nodeName);
					} else {
						toolTip = buildToolTip(nodeName);
					}
					// An empty result clears the tooltip text.
					if (toolTip.isEmpty() == false)
                    {
                        this.setToolTipText(toolTip);
                    }
                    else
                    {
                        this.setToolTipText(null);
                    }
                    // Refreshes the tree on each move over a leaf so the new tooltip text takes
                    // effect.
                    this.updateUI();
                }
            }
            else 
            {
                this.setToolTipText(null);
            }
            
		}

        
    }
    
    /**
     * Returns an empty string when total consumption is zero or less. Otherwise the tooltip is
     * "name : total" plus a breakdown: analog only is labelled by the peripheral type ("digital"
     * gives Digital, anything else Analog), digital only gives Digital, both give "( Analog: a ,
     * Digital: d )", and neither adds nothing.
     */
    private String buildToolTip(  String peripheralName)
    {
        String toolTip = "";
        float conso = getPeripheralConso(peripheralName);
        if (conso>0)
        {
            String peripheralType = getPeripheralType(peripheralName);
            float globalConsumption = getPeripheralAnalogConso(peripheralName);
            float consuptionByMHz = getPeripheralDigitalConso(peripheralName);
            String globalConsumptionWithUnit;
            String consuptionByMHzWithUnit;
            String consoWithUnit;
            globalConsumptionWithUnit = ConversionUnit.consumptionStringConversion(globalConsumption);
            consuptionByMHzWithUnit =  ConversionUnit.consumptionStringConversion(consuptionByMHz);
            consoWithUnit = ConversionUnit.consumptionStringConversion(conso);
            toolTip = peripheralName + " : " + consoWithUnit;
            if((globalConsumption>0)&&(consuptionByMHz==0))
            {
                if(peripheralType.equalsIgnoreCase("digital"))
                {
                    toolTip += " ( Digital ) ";
                }
                else
                {
                    toolTip += " ( Analog ) ";
                }
            }
            else 
            {
                if((globalConsumption==0)&&(consuptionByMHz>0))
                {
                    toolTip += " ( Digital ) ";
                }
                else 
                {
                    if((globalConsumption>0)&&(consuptionByMHz>0))
                    {
                        toolTip += " ( Analog: "+ globalConsumptionWithUnit + " , Digital: " + consuptionByMHzWithUnit +" ) ";
                            
                    }
                }
            }

        }
        return toolTip;
    }

    /**
     * Returns a new list of the root's top-level nodes (leaves and mode folders, not the modes)
     * and an empty list before the first build.
     */
    public ArrayList<Treenode> getRootNodes() {
    	ArrayList<Treenode> rootNodes = new ArrayList<Treenode>();
    	if (m_rootNode!=null) {
    		for (int i = 0; i < m_rootNode.getChildCount(); i++) {
    			rootNodes.add((Treenode)m_rootNode.getChildAt(i));
    		}
    	}
    	return rootNodes;
    }
		
}
