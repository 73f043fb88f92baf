package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of the peripherals (and middlewares) of the MCU, one node a peripheral. In the Pinout view
 * the children of a peripheral are its modes, shown as check boxes, spinners or combo boxes the
 * user changes; a group of modes is a label node. In the IP manager view (ipManagerMode) the child
 * of a peripheral is the status of its modes. Each peripheral label shows, by its icon and
 * colour, whether it is in use, partly or fully unavailable.
 */
public class PeripheralTree extends JTree {
	private static final long serialVersionUID = 1L;

	private Treenode rootNode;
	private List<IP> listOfIPs = new ArrayList<IP>();
	private List<Treenode> listOfIPNodes = new ArrayList<Treenode>();
	private List<Treenode> listOfModeNodes = new ArrayList<Treenode>();
	private IPluginColorsManager colorsMgr;
	private boolean ipManagerMode;
	private boolean expandListenerOn = false;

	private Icon available = IconsList.Periph.getIcon(16, 16);
	private Icon warning = IconsList.PeriphWarning.getIcon(16, 16);
	private Icon disable = IconsList.PeriphDisable.getIcon(16, 16);

	// fit the mode views to the width once a node is open
	private TreeExpansionListener expandListener = new TreeExpansionListener() {
		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					adjustTreeSize();
				}
			});
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
		}
	};

	public PeripheralTree(List<IP> ips, boolean ipManagerMode, IPluginColorsManager colors) {
		super();
		this.ipManagerMode = ipManagerMode;
		colorsMgr = colors;
		rootNode = new Treenode("label", new JLabel("Peripherals"));

		for (IP ip : ips) {
			// services (GPIO, NVIC, DMA ...) have no modes the user chooses here
			if ((ip instanceof Service) || ip.getModes().isEmpty()) {
				continue;
			}
			JLabel label = new JLabel(ip.getInstanceName(), available, JLabel.LEFT);
			label.setOpaque(true);
			Treenode ipNode = new Treenode("peripher", label);
			if (ipManagerMode) {
				addModeNode(ipNode, new StatusPeriphMode(ip, colors));
			} else {
				addModeNodes(ipNode, ip.getModes());
			}
			rootNode.add(ipNode);
			listOfIPs.add(ip);
			listOfIPNodes.add(ipNode);
		}

		setModel(new DefaultTreeModel(rootNode));
		setRootVisible(false);
		setShowsRootHandles(true);
		// rows take the height of their component
		setRowHeight(0);
		setBackground(PeriphMode.backGroundColor);
		setCellRenderer(new PeripheralTreeRender());
		// the mode views are put in the tree as editors, so the user can act on them
		setCellEditor(new PeriphModeEditor());
		setEditable(!ipManagerMode);
		setInvokesStopCellEditing(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(this);
		setExpandListener(true);
	}

	private void addModeNodes(Treenode parent, List<Mode> modes) {
		for (Mode mode : modes) {
			if (mode.isForeFatherMode()) {
				Treenode group = new Treenode("label", new JLabel(mode.getName()));
				addModeNodes(group, mode.getSubmodes());
				parent.add(group);
			} else if (mode.isBoolean()) {
				addModeNode(parent, new CheckPeriphMode(mode, colorsMgr));
			} else if (isCountMode(mode)) {
				addModeNode(parent, new SpinnerPeriphMode(mode, colorsMgr));
			} else {
				addModeNode(parent, new ComboPeriphMode(mode, colorsMgr));
			}
		}
	}

	private void addModeNode(Treenode parent, PeriphMode periphMode) {
		Treenode node = new Treenode("PeriphMode", periphMode);
		parent.add(node);
		listOfModeNodes.add(node);
	}

	/**
	 * A mode whose submodes are numbers (1, 2, 3 ...) is a count, shown as a spinner
	 */
	private boolean isCountMode(Mode mode) {
		if (mode.getSubmodes().isEmpty()) {
			return false;
		}
		for (Mode submode : mode.getSubmodes()) {
			if (!submode.getName().matches("\\d+")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Refresh every mode view and the state of every peripheral from the MCU
	 */
	public void updateModes() {
		for (int i = 0; i < listOfIPNodes.size(); i++) {
			updatePeripheral(listOfIPNodes.get(i), listOfIPs.get(i));
		}
		refreshNodes();
	}

	private void updatePeripheral(Treenode ipNode, IP ip) {
		int nbModes = 0;
		int nbFails = 0;
		int nbWarnings = 0;
		boolean set = ip.isUsed();
		Set<String> globalDiag = new HashSet<String>();
		Enumeration<TreeNode> nodes = ipNode.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Treenode node = (Treenode) nodes.nextElement();
			if (node.getType().equals("PeriphMode")) {
				PeriphMode periphMode = (PeriphMode) node.getUserObject();
				PeriphMode.modeStatus status = periphMode.updateMode();
				nbModes++;
				if (status == PeriphMode.modeStatus.FULLY_DISABLED) {
					globalDiag.addAll(periphMode.getDiagnostic());
					nbFails++;
				} else if (status == PeriphMode.modeStatus.PARTLY_DISABLED) {
					globalDiag.addAll(periphMode.getDiagnostic());
					nbWarnings++;
				}
			}
		}

		JLabel label = (JLabel) ipNode.getUserObject();
		String name = ip.getShortDescription().isEmpty() ? ip.getInstanceName() : ip.getShortDescription();
		if (nbFails == 0 && nbWarnings == 0) {
			label.setIcon(available);
			label.setBackground(colorsMgr.getColor(set ? "InUseColor" : "NotInUseColor"));
			label.setToolTipText("<html>" + name + "</html>");
		} else if (nbFails == nbModes) {
			label.setIcon(disable);
			label.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
			label.setToolTipText("<html>" + name + " Not available, conflict with:<br>" + PeriphMode.buildDiagnostic(globalDiag) + "</html>");
		} else {
			label.setIcon(warning);
			label.setBackground(colorsMgr.getColor(set ? "InUseColor" : "PeriphPartlyUnvailableColor"));
			label.setToolTipText("<html>" + name + " Partly disabled, conflict with:<br>" + PeriphMode.buildDiagnostic(globalDiag) + "</html>");
		}
	}

	/**
	 * Fit the mode views to the width of the view port holding the tree
	 */
	public void adjustTreeSize() {
		Container viewport = SwingUtilities.getAncestorOfClass(JViewport.class, this);
		int width = (viewport != null) ? viewport.getWidth() : 0;
		if (width > 0) {
			int indent = 20;
			if (getUI() instanceof BasicTreeUI) {
				BasicTreeUI ui = (BasicTreeUI) getUI();
				indent = ui.getLeftChildIndent() + ui.getRightChildIndent();
			}
			for (Treenode node : listOfModeNodes) {
				// the root is hidden: its children sit at the first indent
				((PeriphMode) node.getUserObject()).changeWidth(width - indent * node.getLevel() - 4);
			}
		}
		refreshNodes();
	}

	/**
	 * The rows keep the size of their component when it was last measured: measure them again
	 */
	private void refreshNodes() {
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		Enumeration<TreeNode> nodes = rootNode.breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			model.nodeChanged(nodes.nextElement());
		}
		revalidate();
		repaint();
	}

	public void cleanUp() {
		setExpandListener(false);
		if (isEditing()) {
			cancelEditing();
		}
		for (Treenode node : listOfModeNodes) {
			((PeriphMode) node.getUserObject()).cleanUp();
		}
	}

	public void collapseAll() {
		for (int row = getRowCount() - 1; row >= 0; row--) {
			collapseRow(row);
		}
	}

	public void expandAll() {
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}

	/**
	 * @param bSet false to only show the modes, true to let the user change them
	 */
	public void enableActions(boolean bSet) {
		for (Treenode node : listOfModeNodes) {
			((PeriphMode) node.getUserObject()).enableActionsMode(bSet);
		}
	}

	public boolean isAnIPUsed() {
		for (IP ip : listOfIPs) {
			if (ip.isUsed()) {
				return true;
			}
		}
		return false;
	}

	public void setExpandListener(boolean status) {
		if (status && !expandListenerOn) {
			addTreeExpansionListener(expandListener);
		} else if (!status && expandListenerOn) {
			removeTreeExpansionListener(expandListener);
		}
		expandListenerOn = status;
	}

	/**
	 * Gives the mode view of the node under the mouse to the tree, which then forwards the
	 * click to it
	 */
	class PeriphModeEditor extends AbstractCellEditor implements TreeCellEditor {
		private static final long serialVersionUID = 1L;

		private Treenode node;

		@Override
		public Object getCellEditorValue() {
			// the node keeps its component
			return node.getUserObject();
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				TreePath path = getPathForLocation(me.getX(), me.getY());
				return (path != null) && ((Treenode) path.getLastPathComponent()).getType().equals("PeriphMode");
			}
			return false;
		}

		@Override
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
				boolean leaf, int row) {
			node = (Treenode) value;
			return (Component) node.getUserObject();
		}
	}
}
