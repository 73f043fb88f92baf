/*
 * Shows one Mode as a row holding a name label, a list spinner of its submode names led by
 * "Disable", and a label naming the highest submode offered. updateMode rebuilds the spinner list
 * from the mode's current state and collects diagnostic texts for the first submode that is
 * disabled or unavailable. It then sets tooltips and colours and returns a modeStatus that sums up
 * how many submodes remain. The change listener is detached during that rebuild so model updates
 * do not write back. User changes then call disableMode or mode.setSubmode, and cleanUp detaches
 * the listener and empties the lists.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An instance of this Class represents a peripheral instance Mode view as a Spinner (JSpinner type).
 * It shows the list of the sub modes that can be associated to the Mode relative to this instance.
 * This Class is extended from JPanel to be able to be drawn from a table model
 * 
 *  
 */
class SpinnerPeriphMode extends PeriphMode {

	/**
	 * Always the first spinner entry; selecting it calls disableMode instead of setting a submode.
	 */
	protected String stringDisableMode = "Disable";

	 JSpinner spinnerMode;
	 /**
	  * The initial empty list is replaced in the constructor by mode.getSubmodes().
	  */
	 List<Mode> listOfSubmodes= new ArrayList<Mode>();
	 SpinnerListModel spinnerModel;

	 // Labels for the mode name and the maximum value
	 protected JLabel labelModeName;
	 protected JLabel labelMaxValue;
	 /**
	  * Rebuilt on each updateMode and read by buildHtmlTips and getDiagnostic.
	  */
	 Set<String> diagnostic=new HashSet<String>();
	 /**
	  * Set to this in updateMode; the change listener uses it to find the root pane for the wait
	  * cursor.
	  */
	 PeriphMode me;
	
	public SpinnerPeriphMode(Mode mode, IPluginColorsManager colorsMngr) {
		super(mode,colorsMngr);
		listOfSubmodes = mode.getSubmodes();
		
		// The first list offers "Disable" followed by every submode name in order; updateMode
		// later narrows it.
		List<String> spinnerValues= new ArrayList<String>();
		spinnerValues.add(stringDisableMode);
		Iterator<Mode> iterMode = listOfSubmodes.iterator();
		while (iterMode.hasNext()) {
			Mode submode = iterMode.next();
			spinnerValues.add(submode.getName());
		}

		// Configuration of the labels and of the spinner showing the submodes
		setBackground(backGroundColor);

		
		labelModeName = new JLabel(mode.getName() + " ");
		labelModeName.setOpaque(true);
		labelModeName.setBackground(backGroundColor);
		
		add(labelModeName);
		
		spinnerModel =  new SpinnerListModel(spinnerValues);
		spinnerMode= new JSpinner(spinnerModel);
		JComponent editor =spinnerMode.getEditor();
		JSpinner.ListEditor listEditor = (JSpinner.ListEditor) editor;
		listEditor.getTextField().setHorizontalAlignment(JTextField.LEFT);
	    	
        add(spinnerMode);
		// The first text shows the index of the last submode, so 4 submodes give " Max: 3 ";
		// updateMode replaces it with a submode name.
		labelMaxValue = new JLabel(" Max: " + (listOfSubmodes.size() - 1) + " ");
		labelMaxValue.setOpaque(true);
		labelMaxValue.setBackground(backGroundColor);
		add(labelMaxValue);

		// Add change listener to apply the selected submode
		spinnerMode.addChangeListener(spinnerChangeListener);
		
	}
	@Override
	public void changeWidth(int newWidth) {
		
		// The spinner's minimum width is what the two labels leave; for example 300 - 80 - 60
		// gives 160, and the result can be negative when the labels are wider.
		int comboWidth = newWidth - labelModeName.getPreferredSize().width - labelMaxValue.getPreferredSize().width;
		Dimension dim = new Dimension(comboWidth, spinnerMode.getPreferredSize().height);
		spinnerMode.setMinimumSize(dim);
	}

	@Override
	public void cleanUp() {
        spinnerMode.removeChangeListener(spinnerChangeListener);
		 listOfSubmodes.clear();
		 diagnostic.clear();
	}
	@Override
	public modeStatus updateMode() {
		me=this;
        // Detached so that setList and setValue below cannot fire stateChanged and call setSubmode
        // or disableMode; it is attached again after the value is restored.
        spinnerMode.removeChangeListener(spinnerChangeListener);
		
      
		modeStatus status;
		List<String> spinnerValues= new ArrayList<String>();
		spinnerValues.add(stringDisableMode);

		// Remove wrong previous conflict
		diagnostic.clear();
		boolean modeEnable = mode.isEnabled();
		String tooltipText = "";
		boolean smodedisabled = false; 
		String cause = "";
		if (modeEnable) {
			// Submodes are scanned in order, and available ones are offered until the first
			// disabled or unavailable one. That one's diagnostics are recorded and the scan stops,
			// so later submodes are never offered: with A, B, C and B unavailable the spinner
			// shows Disable, A.
			Iterator<Mode> iterMode = listOfSubmodes.iterator();
			while (iterMode.hasNext()) {
				Mode submode = iterMode.next();
				if (!submode.isEnabled()) {
					Set<String> conflicts = submode.getDiagnostic();
					if(conflicts.isEmpty())
					{
						diagnostic.add("Disabled: Unknwon reason");
					}
					else
					{
						diagnostic.addAll(conflicts);
					}
					cause = "Disabled:";
					// Marks that the scan stopped on a disabled submode rather than a conflict;
					// the status choice below depends on it.
					smodedisabled = true; // Submode disabled
					break;
				} else if (submode.isAvailable()) {
						spinnerValues.add(submode.getName());
				} else {
					Set<String> conflicts = submode.getDiagnostic();
					if (conflicts.isEmpty()) {
						diagnostic.add("Unknown conflict");
					} else {
						Iterator<String> itConflict = conflicts.iterator();
						while (itConflict.hasNext()) {
							String dgItem = itConflict.next();
							diagnostic.add(dgItem);
						}
					}
					cause = "Conflict with:";
					break;
				}
			}
		} else{
			cause = "Disabled:";
              // The whole mode is disabled, so its own diagnostics explain the tooltip.
              diagnostic.addAll(mode.getDiagnostic());
		}
		
	

		if(!diagnostic.isEmpty())
		{
			// The tooltip shows the bold mode name and the cause, then the diagnostics joined by
			// buildHtmlTips.
			tooltipText = "<html><b>" + mode.getName() + "</b> " + cause +"<br>"+
					buildHtmlTips()+"</html>";
		}
		// Reset the spinner values

		spinnerModel.setList(spinnerValues);
		// A null current submode shows "Disable". SpinnerListModel.setValue throws
		// IllegalArgumentException when the current submode's name is not in the narrowed list.
		Mode smode = mode.getCurrentSubmode();
		if (smode == null)
		{	
			spinnerModel.setValue(stringDisableMode);
		}
		else
		{
			spinnerModel.setValue(smode.getName());
		}

		// Update tooltips
		if (tooltipText.isEmpty()) {
			spinnerMode.setToolTipText(null);
			labelModeName.setToolTipText(null);
			labelMaxValue.setToolTipText(null);
			
		} else {
			spinnerMode.setToolTipText(tooltipText);
			labelModeName.setToolTipText(tooltipText);
			labelMaxValue.setToolTipText(tooltipText);
		}
		spinnerMode.addChangeListener(spinnerChangeListener);
		// Only "Disable" remains, so no submode can be named as the maximum.
		if(spinnerValues.size()==1)
		{
			labelMaxValue.setText(" Max: " + stringDisableMode);
		}
		else
		{
			// Index size-2 names the last offered submode, because "Disable" sits at 0 and the
			// submodes follow in the same order: Disable, A, B has size 3 and gives
			// listOfSubmodes.get(1), which is B.
			labelMaxValue.setText(" Max: " + listOfSubmodes.get(spinnerValues.size()-2).getName() + " ");
		}
		boolean smodeEnabled = modeEnable;
		spinnerMode.setEnabled(smodeEnabled);
		labelModeName.setEnabled(smodeEnabled);
		labelMaxValue.setEnabled(smodeEnabled);
		spinnerMode.setBackground(backGroundColor);
		labelModeName.setBackground(backGroundColor);
		labelMaxValue.setBackground(backGroundColor);

		if (modeEnable) {
			// When every submode is offered the result is SET if a submode is current, otherwise
			// AVAILABLE. When none is offered, a conflict gives FULLY_DISABLED with the
			// unavailable colour, and a disabled submode gives NOT_ENABLED with the controls
			// disabled. When only some are offered, a conflict gives PARTLY_DISABLED colouring,
			// and a disabled submode still counts as AVAILABLE.
			if (spinnerValues.size() == (listOfSubmodes.size() + 1)) {
				if (smode == null)
					status = modeStatus.AVAILABLE;
				else
					status = modeStatus.SET;
			} else if (spinnerValues.size() == 1) {
				if (!smodedisabled) {
					Color contraintColor = colorsMgr.getColor("PeriphUnvailableColor");
					status = modeStatus.FULLY_DISABLED;
					spinnerMode.setBackground(contraintColor);
					labelModeName.setBackground(contraintColor);
					labelMaxValue.setBackground(contraintColor);
				} else {
					status = modeStatus.NOT_ENABLED;
					spinnerMode.setEnabled(false);
					labelModeName.setEnabled(false);
					labelMaxValue.setEnabled(false);
				}
			}

			else {
				if (!smodedisabled) {
					Color partContraintColor = colorsMgr.getColor("PeriphPartlyUnvailableColor");
					status = modeStatus.PARTLY_DISABLED;
					spinnerMode.setBackground(partContraintColor);
					labelModeName.setBackground(partContraintColor);
					labelMaxValue.setBackground(partContraintColor);
				} else
					status = modeStatus.AVAILABLE;
			}
		} else
			status = modeStatus.NOT_ENABLED;

		return status;
		

	}
	@Override
	public Set<String> getDiagnostic()
	{
		return diagnostic;
	}

	@Override
	public boolean isSet()
	{
		Mode smode = mode.getCurrentSubmode();
		return smode!=null;
	}
	@Override
	public String getToolTipText()
	{
		return spinnerMode.getToolTipText();
	}
	protected String buildHtmlTips(){
		// Joins the diagnostic entries with an italic " or/and" line break between them; HashSet
		// order decides their sequence.
		String dgTip="";
		Set<String> diag = getDiagnostic();
		Iterator<String> itConflict = diag.iterator();
		while(itConflict.hasNext()){
			dgTip+=itConflict.next();
			if(itConflict.hasNext()){
				dgTip+="<i> or/and<br></i>";
			}
		}
		return dgTip;
	}
	
	 ChangeListener spinnerChangeListener = new ChangeListener() {
		 
	      @Override
	      public void stateChanged(ChangeEvent e) {
	  		// Reacts only when bActionEnabled is true. The wait cursor is shown on the root pane
	  		// while the choice is applied.
	  		if (bActionEnabled) {
			   Component root =  SwingUtilities.getRootPane(me);   
               if(root!=null)root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	     	   // compareTo returning 0 means the selected text equals "Disable".
	     	   if ((((String)spinnerMode.getModel().getValue()).compareTo(stringDisableMode)) == 0) {
				  disableMode();
			   } else {
		    	  mode.setSubmode((String)spinnerMode.getModel().getValue());
			    }
               if(root!=null)root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    	}
	      }
	    };



}
