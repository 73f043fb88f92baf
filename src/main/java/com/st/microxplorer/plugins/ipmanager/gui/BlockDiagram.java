package com.st.microxplorer.plugins.ipmanager.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcu.Service;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * One button per IP in use (and per service an IP plug-in of its own serves), showing the
 * configuration state its plug-in reports. A click opens the IP's parameter dialog, built by the
 * first plug-in available for the IP, or by the generic parameter view when none is.
 * <p>
 * Each IP gets a plug-in object of its own (the discovered one for the first IP it serves, a new
 * one of its class for the others), because a plug-in keeps the IP and the parameter manager it
 * was enabled with.
 */
public class BlockDiagram extends JPanel implements ButtonStateConstants, McuChangeEvents {

	private static final long serialVersionUID = 1L;
	private static final int COLUMNS = 4;

	private Mcu mcu;
	/** The discovered plug-ins: the specific ones first, the catch-all ones last. */
	private final List<IPUIPlugin> plugins;
	private final Map<IP, IPUIPlugin> ipPlugins = new IdentityHashMap<IP, IPUIPlugin>();
	private final Map<String, JButton> buttons = new LinkedHashMap<String, JButton>();

	public BlockDiagram(Mcu mcu, List<IPUIPlugin> plugins) {
		super(new GridLayout(0, COLUMNS, 12, 12));
		this.mcu = mcu;
		this.plugins = plugins;
		setBackground(Color.white);
		// The plug-ins of a configuration stop listening to the MCU (whose IPs are cleared) when
		// another configuration starts or it is closed.
		mcu.addPropertyChangeListener(evt -> {
			String event = evt.getPropertyName();
			if (START_NEWCONFIG.equals(event) || START_LOADCONFIG.equals(event) || CLOSE_CONFIG.equals(event)) {
				ipPlugins.values().forEach(IPUIPlugin::onDisable);
				ipPlugins.clear();
			}
		});
	}

	/**
	 * Builds the buttons again for the IPs of the current MCU and shows their states.
	 */
	public void updateAllDiagram() {
		mcu = Mcu.getMcu();
		// plug-ins of the IPs of another MCU are dropped
		List<IP> current = mcu.getListOfIP();
		ipPlugins.keySet().removeIf(ip -> !current.contains(ip));
		removeAll();
		buttons.clear();
		for (IP ip : getShownIPs()) {
			JButton button = createButton(ip);
			buttons.put(ip.getInstanceName(), button);
			add(button);
			updateDiagram(ip.getInstanceName());
		}
		revalidate();
		repaint();
	}

	/**
	 * Shows again the state of one IP's button.
	 */
	public void updateDiagram(String instanceName) {
		JButton button = buttons.get(instanceName);
		IP ip = mcu.getIP(instanceName);
		if (button == null || ip == null) {
			return;
		}
		IPUIPlugin plugin = getPlugin(ip);
		showState(button, instanceName, plugin.getConfigurationState(), plugin.getDependencyList());
	}

	/**
	 * Shows the given states (by instance name) on the buttons.
	 */
	public void updateBtnsStatus(Map<String, String> states) {
		for (Map.Entry<String, String> entry : states.entrySet()) {
			JButton button = buttons.get(entry.getKey());
			IP ip = mcu.getIP(entry.getKey());
			if (button != null && ip != null) {
				showState(button, entry.getKey(), entry.getValue(), getPlugin(ip).getDependencyList());
			}
		}
	}

	/**
	 * Lets the plug-in of every IP shown hand its own templates to the code generator.
	 */
	public void setSpecificCodeInputsForAllPlugins() {
		for (IP ip : getShownIPs()) {
			getPlugin(ip).setSpecificCodeInput();
		}
	}

	private List<IP> getShownIPs() {
		List<IP> shown = new ArrayList<IP>();
		for (IP ip : mcu.getListOfIP()) {
			if (ip.isUsed() || (ip instanceof Service && findPlugin(ip) != null)) {
				shown.add(ip);
			}
		}
		return shown;
	}

	private IPUIPlugin findPlugin(IP ip) {
		for (IPUIPlugin plugin : plugins) {
			if (plugin.isAvaibleFor(ip.getInstanceName())) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * The IP's plug-in, enabled: set up with the MCU, the IP and this diagram the first time.
	 */
	private IPUIPlugin getPlugin(IP ip) {
		IPUIPlugin plugin = ipPlugins.get(ip);
		if (plugin == null) {
			IPUIPlugin found = findPlugin(ip);
			if (found == null) {
				plugin = new GenericPlugin();
			} else if (found.getIP() == null) {
				plugin = found;
			} else {
				plugin = newInstance(found);
			}
			plugin.setMcu(mcu);
			plugin.setIP(ip);
			plugin.setDiagram(this);
			ipPlugins.put(ip, plugin);
		}
		// the plug-ins make their parameter manager when enabled
		if (!plugin.isPluginEnabled()) {
			plugin.onEnablePlugin();
		}
		return plugin;
	}

	private static IPUIPlugin newInstance(IPUIPlugin plugin) {
		try {
			IPUIPlugin copy = plugin.getClass().getDeclaredConstructor().newInstance();
			copy.setName(plugin.getName());
			copy.setIpMatch(plugin.getIpMatch());
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("IP plug-in " + plugin.getClass().getName() + " cannot be made", e);
		}
	}

	private JButton createButton(final IP ip) {
		JButton button = new JButton();
		button.setPreferredSize(new Dimension(140, 64));
		button.setFocusPainted(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog(ip);
			}
		});
		return button;
	}

	private static void showState(JButton button, String instanceName, String state, List<String> dependencies) {
		String dependsOn = (dependencies == null || dependencies.isEmpty()) ? "" : String.join(", ", dependencies);
		button.setText("<html><center><b>" + instanceName + "</b><br>" + stateText(state) + "</center></html>");
		button.setIcon(new StateIcon(stateColor(state)));
		button.setToolTipText("<html><b>" + instanceName + "</b>: " + stateText(state)
				+ (dependsOn.isEmpty() ? "" : "<br>Uses " + dependsOn) + "</html>");
		button.putClientProperty("state", state);
	}

	private static String stateText(String state) {
		if (CONFIGURED.equals(state)) {
			return "Configured";
		} else if (NOT_CONFIGURED.equals(state)) {
			return "Not configured";
		} else if (IN_ERROR.equals(state)) {
			return "Error";
		} else if (NOT_USED.equals(state)) {
			return "Not used";
		}
		return String.valueOf(state);
	}

	private static Color stateColor(String state) {
		if (CONFIGURED.equals(state)) {
			return new Color(0x3C, 0xB0, 0x4A);
		} else if (NOT_CONFIGURED.equals(state)) {
			return new Color(0xF0, 0xA0, 0x20);
		} else if (IN_ERROR.equals(state)) {
			return new Color(0xD8, 0x30, 0x30);
		}
		return Color.lightGray;
	}

	/**
	 * The IP's parameter dialog, modal; the button shows the state again once it is closed.
	 */
	private void openDialog(IP ip) {
		IPUIPlugin plugin = getPlugin(ip);
		Window owner = SwingUtilities.getWindowAncestor(this);
		JDialog dialog = new JDialog(owner, ip.getInstanceName() + " Configuration", Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// the views use the dialog (its size, closing it): it is set before they are built
		plugin.setParent(dialog);
		Component ui = plugin.getUI();
		if (ui == null) {
			dialog.dispose();
			JOptionPane.showMessageDialog(this, ip.getInstanceName() + " has no parameters to configure here.",
					ip.getInstanceName() + " Configuration", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		dialog.getContentPane().add(ui, BorderLayout.CENTER);
		dialog.pack();
		// room for a long parameter sheet unless the user made it smaller (the view restores the size)
		if (!dialog.isPreferredSizeSet()) {
			dialog.setSize(Math.max(dialog.getWidth(), 560), Math.max(dialog.getHeight(), 680));
		}
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		// its DMA and NVIC Settings tabs change other IPs too: every button shows its state again
		for (String instanceName : new ArrayList<String>(buttons.keySet())) {
			updateDiagram(instanceName);
		}
	}

	/**
	 * A square of the state's color.
	 */
	private static class StateIcon implements Icon {
		private final Color color;

		StateIcon(Color color) {
			this.color = color;
		}

		public int getIconWidth() {
			return 14;
		}

		public int getIconHeight() {
			return 14;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillRect(x, y, 14, 14);
			g.setColor(Color.darkGray);
			g.drawRect(x, y, 13, 13);
		}
	}

	/**
	 * The dialog of an IP without a plug-in of its own: its parameters in the generic view.
	 */
	static class GenericPlugin extends IPUIPlugin {
		private ParamManager paramManager;

		@Override
		public void onEnable() {
			if (paramManager == null) {
				paramManager = new ParamManager(ip);
			}
		}

		@Override
		public Component getUI() {
			return new MainPanel(this, paramManager);
		}

		@Override
		public String getConfigurationState() {
			return paramManager.getConfigurationState();
		}
	}
}
