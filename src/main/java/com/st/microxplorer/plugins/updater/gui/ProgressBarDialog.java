package com.st.microxplorer.plugins.updater.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress window of the updater jobs: two text lines with a bar each (bar 0 the current step,
 * bar 1 the whole job, hidden until asked for), an error line, and Ok / Cancel buttons.
 * <p>
 * The jobs drive it from their own threads through "Dialog_*" property changes, the old value
 * naming the bar (Integer 0/1, or Boolean false/true). Ok fires "Dialog_OkButton" and Cancel
 * "Dialog_CancelButton" to the parent. startProgressBar(owner, true) returns once the window has
 * been closed, even when the job ended before it was called.
 */
public class ProgressBarDialog extends JDialog implements PropertyChangeListener, GuiConstants, ActionListener
{
	private static final long serialVersionUID = 2284713547325690751L;

	private PropertyChangeSupport	m_clParentSignal;
	private JLabel[]				m_clTextLabel = new JLabel[2];
	private JProgressBar[]			m_clProgressBar = new JProgressBar[2];
	private JLabel					m_clErrorLabel;
	private JButton					m_clOkButton;
	private JButton					m_clCancelButton;

	/** true once the current job's window has been closed (or the job said it is over) */
	private boolean					m_bFinished = true;
	private SecondaryLoop			m_clWaitLoop = null;

	/**
	 * @param clParent receives the Ok and Cancel signals when it is a PropertyChangeListener
	 * @param clOwner owner frame, may be null
	 * @param clWindowsIcon window icon, may be null
	 */
	public ProgressBarDialog(Object clParent, Frame clOwner, Image clWindowsIcon)
	{
		super(clOwner, "", false);
		if (clWindowsIcon != null)
		{
			setIconImage(clWindowsIcon);
		}
		m_clParentSignal = new PropertyChangeSupport(this);
		if (clParent instanceof PropertyChangeListener)
		{
			m_clParentSignal.addPropertyChangeListener((PropertyChangeListener) clParent);
		}

		JPanel clBarPanel = new JPanel(new GridLayout(5, 1, 0, 4));
		clBarPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		for (int iBar = 0 ; iBar < 2 ; iBar ++)
		{
			m_clTextLabel[iBar] = new JLabel(" ");
			m_clProgressBar[iBar] = new JProgressBar(0, 100);
			m_clProgressBar[iBar].setStringPainted(true);
			clBarPanel.add(m_clTextLabel[iBar]);
			clBarPanel.add(m_clProgressBar[iBar]);
		}
		m_clErrorLabel = new JLabel(" ");
		m_clErrorLabel.setForeground(Color.RED);
		clBarPanel.add(m_clErrorLabel);

		JPanel clButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		m_clOkButton = new JButton("Ok");
		m_clOkButton.setActionCommand("Ok");
		m_clOkButton.addActionListener(this);
		m_clCancelButton = new JButton("Cancel");
		m_clCancelButton.setActionCommand("Cancel");
		m_clCancelButton.addActionListener(this);
		clButtonPanel.add(m_clOkButton);
		clButtonPanel.add(m_clCancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(clBarPanel, BorderLayout.CENTER);
		getContentPane().add(clButtonPanel, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(480, 240));
		setSize(480, 240);
		setResizable(false);

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent clEvent)
			{
				// The close box acts as Ok once the job is over, else as Cancel.
				if (m_clOkButton.isEnabled())
				{
					pressOkButton();
				}
				else
				{
					pressCancelButton();
				}
			}
		});
		resetFields("", "");
	}

	/**
	 * Starts a new job: title and text set, bars at 0, Ok disabled, Cancel enabled. Not shown.
	 */
	public void initProgressBar(String sTitle, String sText)
	{
		synchronized (this)
		{
			m_bFinished = false;
		}
		runOnEdt(() -> resetFields(sTitle, sText));
	}

	/**
	 * Starts a new job and shows the window without waiting.
	 */
	public void startProgressBar(Window clOwner, String sTitle, String sText)
	{
		initProgressBar(sTitle, sText);
		showWindow(clOwner, false);
	}

	/**
	 * Shows the window of the job started by initProgressBar; when bModal is set, returns only once
	 * it has been closed.
	 */
	public void startProgressBar(Window clOwner, boolean bModal)
	{
		synchronized (this)
		{
			if (m_bFinished)
			{
				return;
			}
		}
		showWindow(clOwner, bModal);
		if (bModal)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				// Keeps the window events flowing while this call waits.
				SecondaryLoop clLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
				synchronized (this)
				{
					if (m_bFinished)
					{
						return;
					}
					m_clWaitLoop = clLoop;
				}
				clLoop.enter();
			}
			else
			{
				synchronized (this)
				{
					while (!m_bFinished)
					{
						try
						{
							wait();
						}
						catch (InterruptedException clException)
						{
							Thread.currentThread().interrupt();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void setVisible(boolean bVisible)
	{
		if (!bVisible)
		{
			finish();
		}
		runOnEdt(() -> ProgressBarDialog.super.setVisible(bVisible));
	}

	@Override
	public void propertyChange(PropertyChangeEvent clEvent)
	{
		String sName = clEvent.getPropertyName();
		Object clValue = clEvent.getNewValue();
		int iBar = barIndex(clEvent.getOldValue());

		switch (sName)
		{
			case "Dialog_SetProgress":
				if (clValue instanceof Integer)
				{
					runOnEdt(() -> m_clProgressBar[iBar].setValue(Math.max(0, Math.min(100, (Integer) clValue))));
				}
				break;

			case "Dialog_SetText":
				runOnEdt(() -> m_clTextLabel[iBar].setText(String.valueOf(clValue)));
				break;

			case "Dialog_SetErrorText":
				runOnEdt(() -> m_clErrorLabel.setText(String.valueOf(clValue)));
				break;

			case "Dialog_SetErrorDialog":
				showMessage(clEvent.getOldValue(), clValue, JOptionPane.ERROR_MESSAGE);
				break;

			case "Dialog_SetInfoDialog":
				showMessage(clEvent.getOldValue(), clValue, JOptionPane.INFORMATION_MESSAGE);
				break;

			case "Dialog_SetVisible":
				if (Boolean.TRUE.equals(clValue))
				{
					synchronized (this)
					{
						m_bFinished = false;
					}
					runOnEdt(() -> ProgressBarDialog.super.setVisible(true));
				}
				else
				{
					setVisible(false);
				}
				break;

			case "Dialog_SetOkButton":
				runOnEdt(() -> {
					m_clOkButton.setEnabled(Boolean.TRUE.equals(clValue));
					if (Boolean.TRUE.equals(clValue))
					{
						m_clCancelButton.setEnabled(false);
					}
				});
				break;

			case "Dialog_SetCancelButton":
				runOnEdt(() -> m_clCancelButton.setEnabled(Boolean.TRUE.equals(clValue)));
				break;

			case "Dialog_SetProgressVisible":
				runOnEdt(() -> {
					m_clTextLabel[iBar].setVisible(Boolean.TRUE.equals(clValue));
					m_clProgressBar[iBar].setVisible(Boolean.TRUE.equals(clValue));
				});
				break;

			case "Dialog_SetInde":
				runOnEdt(() -> m_clProgressBar[iBar].setIndeterminate(Boolean.TRUE.equals(clValue)));
				break;

			case "Dialog_PressOkButton":
				pressOkButton();
				break;

			default:
				break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent clActionEvent)
	{
		if (clActionEvent.getActionCommand().equals("Ok"))
		{
			pressOkButton();
		}
		if (clActionEvent.getActionCommand().equals("Cancel"))
		{
			pressCancelButton();
		}
	}

	private void pressOkButton()
	{
		setVisible(false);
		m_clParentSignal.firePropertyChange("Dialog_OkButton", false, true);
	}

	/**
	 * The job is told to stop; it closes the window when it has.
	 */
	private void pressCancelButton()
	{
		runOnEdt(() -> {
			m_clCancelButton.setEnabled(false);
			m_clErrorLabel.setText("Cancel requested ...");
		});
		m_clParentSignal.firePropertyChange("Dialog_CancelButton", false, true);
	}

	private void finish()
	{
		SecondaryLoop clLoop;
		synchronized (this)
		{
			m_bFinished = true;
			notifyAll();
			clLoop = m_clWaitLoop;
			m_clWaitLoop = null;
		}
		if (clLoop != null)
		{
			// Queued, so it runs inside the loop's own event pumping.
			SwingUtilities.invokeLater(() -> clLoop.exit());
		}
	}

	private void showWindow(Window clOwner, boolean bModal)
	{
		runOnEdt(() -> {
			if (!isVisible())
			{
				setModal(bModal);
				setLocationRelativeTo(clOwner != null ? clOwner : getOwner());
			}
			ProgressBarDialog.super.setVisible(true);
			toFront();
		});
	}

	private void resetFields(String sTitle, String sText)
	{
		setTitle(sTitle);
		for (int iBar = 0 ; iBar < 2 ; iBar ++)
		{
			m_clTextLabel[iBar].setText(iBar == 0 ? sText : " ");
			m_clProgressBar[iBar].setValue(0);
			m_clProgressBar[iBar].setIndeterminate(false);
			m_clTextLabel[iBar].setVisible(iBar == 0);
			m_clProgressBar[iBar].setVisible(iBar == 0);
		}
		m_clErrorLabel.setText(" ");
		m_clOkButton.setEnabled(false);
		m_clCancelButton.setEnabled(true);
	}

	private void showMessage(Object clTitle, Object clMessage, int iType)
	{
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(isShowing() ? this : getOwner(),
				String.valueOf(clMessage), String.valueOf(clTitle), iType));
	}

	private static int barIndex(Object clOldValue)
	{
		if (clOldValue instanceof Integer)
		{
			return ((Integer) clOldValue).intValue() == 1 ? 1 : 0;
		}
		return Boolean.TRUE.equals(clOldValue) ? 1 : 0;
	}

	/**
	 * Runs at once on the event thread, else queues it there, keeping the order of the calls.
	 */
	private static void runOnEdt(Runnable clRunnable)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			clRunnable.run();
		}
		else
		{
			SwingUtilities.invokeLater(clRunnable);
		}
	}
}
