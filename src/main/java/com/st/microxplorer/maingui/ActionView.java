/*
 * Wraps a command as a Swing action with a label, an optional icon, a tooltip and a keyboard
 * accelerator. Every trigger is forwarded to a shared DoAction handler, with the action's current
 * name as the command string. performAction also fires the action by name, matching
 * case-insensitively, and runs the command later on the event thread.
 */
package com.st.microxplorer.maingui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ActionView extends AbstractAction {
	DoAction doMgr;
    public ActionView(DoAction doMgr, String text, Icon icon, String desc, char shortcutKey, int modifier) {
        super(text, icon);
        this.doMgr = doMgr;
        // The char widens to int, so this calls getKeyStroke(int keyCode, int modifiers) and the
        // char is read as a key code; 'S' gives 83, the code of VK_S.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shortcutKey, modifier));
        putValue(SHORT_DESCRIPTION, desc);
    }
    public ActionView(DoAction doMgr, String text, Icon icon, String desc, char shortcutKey) {
        super(text, icon);
        this.doMgr = doMgr;
        // Without a modifier the char overload is chosen, and it yields a key-typed stroke.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shortcutKey));
        putValue(SHORT_DESCRIPTION, desc);
    }
    public ActionView(DoAction doMgr, String text, String desc, char shortcutKey) {
        super(text);
        this.doMgr = doMgr;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shortcutKey));
        putValue(SHORT_DESCRIPTION, desc);
    }
    public ActionView(DoAction doMgr, String text, String desc, char shortcutKey, int modifier) {
        super(text);
        this.doMgr = doMgr;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(shortcutKey, modifier));
        putValue(SHORT_DESCRIPTION, desc);
    }
    public ActionView(DoAction doMgr, String text, String desc, Icon icon, KeyStroke accelerator) {
        super(text, icon);
        this.doMgr = doMgr;
        if (!(desc.isEmpty()))
        	putValue(SHORT_DESCRIPTION, desc);
        putValue(ACCELERATOR_KEY, accelerator);      
    }
    /**
     * update the icon of this action
     * @param icon
     */
    public void setIcon(Icon icon){
    	this.putValue(SMALL_ICON, icon);
    }
    public void setName(String name){
    	this.putValue(NAME, name);
    }
    /**
     * Perform this action if the name are the same
     * @param name
     * @return true if this action has been performed, false otherwise
     */
    public boolean performAction(String name){
    	// Returns true as soon as the command is queued, before it has run; the command then
    	// reaches doAction with a null event.
    	if( this.getValue(NAME).toString().equalsIgnoreCase(name) ){
    		SwingUtilities.invokeLater(
    				new Runnable() {

						@Override
						public void run() {
							actionPerformed(null);
						}
					});
    		return true;
    	}else{
    		return false;
    	}
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        // The name is read at call time, so setName also changes the command that is sent.
        String cmd = (String)this.getValue(NAME);
        doMgr.doAction(cmd, e);
    }
}
