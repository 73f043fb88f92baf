/*
 * Builds and shows a non-modal About window: a centred HTML label with the updater name and the
 * given version, and an Ok button that disposes it. Constructing it is enough to show it, because
 * the constructor lays out, packs, centres and makes the dialog visible.
 */
package com.st.microxplorer.plugins.updater.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * About window of the stand-alone updater: its name and version, closed by Ok. It shows itself.
 */
public class AboutDialog extends JDialog implements GuiConstants, ActionListener
{
	private static final long serialVersionUID = -6064207155497226127L;

	private static final String TitleWindowsCte = "About";
	private static final String SoftNameCte = "Updater";

	/**
	 * @param clParent the caller (unused)
	 * @param clOwner owner frame, may be null
	 * @param sVersion version shown
	 */
	public AboutDialog(Object clParent, Frame clOwner, String sVersion)
	{
		// The false flag makes the dialog non-modal, so the constructor returns right after
		// showing it.
		super(clOwner, TitleWindowsCte, false);

		// A null version is shown as "null" by string concatenation.
		JLabel clTextLabel = new JLabel("<html><center><b>" + SoftNameCte + "</b><br><br>Version " + sVersion
				+ "</center></html>", SwingConstants.CENTER);
		clTextLabel.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));

		JButton clOkButton = new JButton("Ok");
		clOkButton.setActionCommand("Ok");
		clOkButton.addActionListener(this);
		JPanel clButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		clButtonPanel.add(clOkButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(clTextLabel, BorderLayout.CENTER);
		getContentPane().add(clButtonPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		// pack runs before setLocationRelativeTo so the centring uses the final size.
		pack();
		setLocationRelativeTo(clOwner);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent clActionEvent)
	{
		// Ok is the only action source registered, so any action closes the window.
		dispose();
	}
}
