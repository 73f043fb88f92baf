/*
 * Renders an IP's modes that are in use as HTML in a read-only text pane and works out the IP's
 * overall status from its father modes. updateMode resets the shared text buffer and walks the
 * mode tree through updateModes. Set forefather modes become underlined headings, and set father
 * modes become a bold name with a value, indented by non-breaking spaces for each level. getStatus
 * then rates the father modes, and a one-line diagnostic is added when the IP is fully or partly
 * unavailable.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTextPane;

/**
 * An instance of this Class represents the status associated to a IP
 * or middleware instance in the Tree. It implements a special render
 * to show the status background, text, and mode running if any.
 * This Class is extended from JPanel to be able to be drawn from a table model
 */
class StatusPeriphMode extends PeriphMode{

	JTextPane statusPane;
	private final static String newline = "\n";

	Set<String> diagnostic;
	
	public StatusPeriphMode(IP periph,IPluginColorsManager colors) {

		super(periph,colors);

		setBackground(backGroundColor);
		
		statusPane = new JTextPane();
		statusPane.setEditable(false);
		add(statusPane);
		diagnostic=new HashSet<String>();
		
	}
	

	@Override
	public Dimension getPreferredSize() {
		// The row takes the size of the rendered HTML in the text pane.
		return statusPane.getPreferredSize();
	}
	
	@Override
	public void changeWidth(int newWidth) {
			statusPane.setMinimumSize(statusPane.getPreferredSize());
		}

	@Override
	public void cleanUp() {
		diagnostic.clear();
		
	}
	/**
	 * Filled by the recursive updateModes calls and reset at the start of each updateMode.
	 */
	String text="";
	@Override
	public modeStatus updateMode() {
		diagnostic.clear();

		statusPane.setBackground(backGroundColor);
		// The content type is switched to HTML before text is set, so the markup is rendered and
		// not shown as plain text.
		statusPane.setContentType("text/html");
		statusPane.setText("<html>");
		
		text="";

		updateModes(ip.getModes(),ip.getInstanceName(),0);
		
		statusPane.setText(text);
		setSize(getPreferredSize());
		// Any status other than the two unavailable ones adds no diagnostic.
		modeStatus status=getStatus(ip.getFatherModes());
		switch(status)
		{
		case FULLY_DISABLED :
			diagnostic.add(ip.getShortDescription()+": No Longer available (see Pinout view)");
			break;
		case PARTLY_DISABLED :
			diagnostic.add(ip.getShortDescription()+": Partially available (see Pinout view)");
			break;
		default:
			break;
		
		}
		return status;
	}
	
	/**
	 * Editable modes decide the result. An editable unavailable mode, or a non-editable enabled
	 * unavailable mode, clears fullyAvailable, and with no editable mode the result is
	 * FULLY_DISABLED whatever else holds. For example, editable A available and non-editable B
	 * enabled but unavailable give PARTLY_DISABLED.
	 */
	private modeStatus getStatus(List<Mode> modes)
	{
		boolean editable=false;
		boolean fullyAvailable=true;
		Iterator<Mode> iter = modes.iterator();
		while (iter.hasNext()) {
			Mode lmode = iter.next(); // Current Mode to be drawned
			if(lmode.isEditable())
			{
				editable=true;
				if(!lmode.isAvailable())
				{
					fullyAvailable=false;
				}
			}
			else if(lmode.isEnabled() && (!lmode.isAvailable()))
			{
				fullyAvailable=false;
			}
		}
		if(editable)
		{
			if(fullyAvailable)
			{
				return modeStatus.AVAILABLE;
			}
			else
			{
				return modeStatus.PARTLY_DISABLED;
			}
		}
		else
		{
			return modeStatus.FULLY_DISABLED;
		}
		
	}
	/**
	 * The top call passes the instance name as caller, so its first father line gets no leading
	 * break. Nested calls pass "" with indent+4, so each father line under an underlined heading
	 * starts on a new line indented by four spaces.
	 */
	private void updateModes(List<Mode> modes, String caller, int indent) {
		int cpt=0;
		int cptnode=0;
		boolean stillAvailable=false;
		boolean periphUsed=false;
		Iterator<Mode> iter = modes.iterator();
		while (iter.hasNext()) {
			String modestatus="";
			Mode lmode = iter.next(); // Current Mode to be drawned

			if (lmode.isForeFatherMode()) {
				if (lmode.isSet()) {
					if(cptnode>0)
						{
						text+="<br>";
						}
					text+="<u>"+lmode.getName()+"</u>";
					cptnode++;
					updateModes(lmode.listOfSubmodes, "", indent + 4);
				}

			} else if (lmode.isFatherMode()) {
				if (lmode.isSet()) {
					periphUsed = true;
					if (cpt > 0 || caller.isEmpty()) {
						text+="<br>";
					}
					String spaces = "";
					for (int i = 0; i < indent; i++)
						spaces +="&nbsp;";
					if (lmode.isBoolean()) {
						// Boolean modes show "Set"; a shrunk mode takes its label from the first
						// submode's shrunk name.
						if (lmode.isShrunk()) // Case were all value modes have been simply shrunk
							modestatus = "<b>"+lmode.getSubMode(0).getShrunkName()+"</b>: Set";
						else
							modestatus = "<b>"+lmode.getName()+"</b>: Set";
					} else {
						// Expects a non-null current submode whenever isSet() is true.
						modestatus = "<b>"+lmode.getName()+"</b>:"+ lmode.getCurrentSubmode().getName();
					}
					text+=spaces+ modestatus; // Mode name + mode used
					cpt++;
					stillAvailable = true;
				} else if (!stillAvailable) {
					stillAvailable = lmode.isEditable();
				}
			}
		}
	}

	
	@Override
	public Set<String> getDiagnostic() {

		return diagnostic;
	}
	@Override
	public boolean isSet()
	{
		return ip.isUsed();
	}
}
