/*
 * Defines a tab that the parameter framework can show, with its title and position fixed by the
 * constructor. getUI builds a fresh panel holding one "TRY" button wired to a shared listener.
 * apply, save and cancel only log their calls.
 */
package com.st.microxplorer.plugins.ip.freertos;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class myTab implements ParamTabInterface{
	JPanel panel;
	String panelName;
	int index;

    public myTab(String name, int tabIndex){
        super();
        panelName = name;
        index = tabIndex;
    }

    @Override
	public void apply() {
        System.out.println("FreeRTOS, myTab::apply");
	}

    @Override
	public void save() {
        System.out.println("FreeRTOS, myTab::save");
	}

    @Override
	public void cancel() {
        System.out.println("FreeRTOS, myTab::cancel");
	}

    @Override
	public Component getUI() {
        // The panel field is replaced on each call, so it holds only the most recently built
        // panel.
        panel = new JPanel();
  
		//create test button
		JButton myButton = new JButton("TRY");
		myButton.addActionListener(actionTryButton);
		panel.add(myButton);
		return panel;
    }

	/**
	 * The listener is a field initialised before the constructor body runs, so it already exists
	 * when getUI attaches it.
	 */
	ActionListener actionTryButton = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println("Action on try button!");
		}
	};

    @Override
	public String getTabTitle(){
		return panelName;
    }
    
    @Override
    public int getTabIndex() {
    	return index;
    }
}
