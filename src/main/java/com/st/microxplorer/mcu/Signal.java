/*
 * Models a signal that can be routed to one of several alternate pins and used by several modes,
 * each with its own I/O mode string. Once SharedSignal.addShared has set a master, mapping
 * questions (which pin, which modes, compatibility, disabling) go to that master, and otherwise
 * they are answered from the pins. Pin lookup, free-pin search and candidate-mode selection all
 * walk the alternate-pin and IOMode lists in insertion order. compareTo orders names with numeric
 * suffixes by number rather than by text.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Signal implements Comparable, IMXSemaphore
{
	/**
	 * Pairs a mode with the I/O mode string this signal uses in it; an empty string means no
	 * override.
	 */
	public
	class IOMode
	{
		String ioMode = "";
		Mode   mode;

		private IOMode (Mode mode, String modeio)
		{
			this.mode = mode;
			this.ioMode = modeio;
		}
	}

	protected
	String						name = "";
	
	private
	String						ipName = "";
	
	public
	String						tmpInitIOMode = "";

	/**
	 * Insertion order matters: index 0 is the master pin preferred by getFreePin.
	 */
	private	  List<Pin>						listOfAlternatePins = new ArrayList<Pin> ();
	public		   List<IOMode>						listOfIOModes		= new ArrayList<IOMode> ();

	public	   String						ioMode = "";

	public	   boolean						virtualSignal		= false;
	
	// set by SharedSignal.addShared when this signal is shared
	private
	SharedSignal				masterSignal = null;

	public Signal(String signalName)
	{
		name = signalName;
		ioMode = "";
		
		ipName = "";
	}
	
	public Signal(String signalName, String ioMode)
	{
		name = signalName;
		
		this.ioMode = ioMode;
	}

	public Signal(String periphName, String signalName, String ioMode)
	{
		name = signalName;
		
		this.ipName = periphName;
		this.ioMode = ioMode;
	}
	
	public
	void						setMaster (SharedSignal master)
	{
		masterSignal = master;
	}
	
	public boolean				isCompatible (Signal signal)
	{
		if (isSharingSignal ()) {
			return masterSignal.isASharedSignal (signal);
		} else {
			return signal == this ;
		}
	}
	
	public boolean isSharingSignal ()
	{
		return masterSignal !=  null;
	}
	
	public
	SharedSignal			getMaster ()
	{
		return masterSignal;
	}
	
	public
	void							setIpName (String ipname)
	{
		ipName = ipname;
	}
	
	public
	String							getIpName ()
	{
		return ipName;
	}

	public
	void						addAlternatePin (Pin pin)
	{
		listOfAlternatePins.add (pin);
	}

	public
	List<Pin>			getAlternatePins ()
	{
		return listOfAlternatePins;
	}

	public
	void						setAlternatePins (List<Pin> alternatePins)
	{
		listOfAlternatePins.clear ();
		listOfAlternatePins.addAll (alternatePins);
	}

	public
	void						addMode (Mode mode, String modeio)
	{
		for (IOMode iomode : listOfIOModes) {
			// Modes are keyed by internal name, so re-adding a mode only updates its I/O mode
			// string and creates no duplicate.
			if (iomode.mode.getInternalName ().compareTo (mode.getInternalName ()) == 0) {
				iomode.ioMode = modeio;

				return ;
			}
		}

		listOfIOModes.add (new IOMode (mode, modeio));
	}
	
	void						removeMode (Mode mode)
	{
		IOMode toRemove = null;
		for (IOMode iomode : listOfIOModes) {
			if (iomode.mode.getInternalName ().compareTo (mode.getInternalName ()) == 0) {
				toRemove = iomode;
				break;
			}
		}
		
		if (toRemove != null) {
			listOfIOModes.remove (toRemove);
		}
	}

	public
	List<Mode>					getModes ()
	{
		List<Mode> modes = new ArrayList<Mode> ();

		Iterator<IOMode> iter = listOfIOModes.iterator ();

		while (iter.hasNext ()) {
			modes.add (iter.next ().mode);
		}

		return modes;
	}

	@Override
	public
	String						getName ()
	{
		return name;
	}
	
	public
	void						setName (String newName)
	{
		name = newName;
	}

	@Override
	public double getValue ()
	{
		return 1.0;
	}

	public Pin getMappedPin ()
	{
		// A shared signal reports the master's pin; otherwise it is the first alternate pin that
		// reports being mapped with this name.
		if (isSharingSignal ()) {
			return masterSignal.getMappedPin ();
		} else {
			for (Pin pin : getAlternatePins ()) {
				if (pin.IsMappedWith (name, "dummyBlock")) {
					return pin;
				}
			}
		}

		return null;
	}

	public int getNbModesUsingIt ()
	{
		return listOfIOModes.size ();
	}

	public Mode getMode (int idx)
	{
		return listOfIOModes.get (idx).mode;
	}

	public Mode getModeUsingInternalName (String modeName)
	{
		for (IOMode iomode : listOfIOModes) {
			if (iomode.mode.getInternalName ().compareTo (modeName) == 0) {
				return iomode.mode;
			}
		}

		// When no direct match exists, the children of each parent with a "LIST" sub-mode operator
		// are searched, and the first hit is returned.
		for (IOMode iomode : listOfIOModes) {
			Mode	parent = iomode.mode.getParentMode ();
			
			if (parent.getSubModeLogicOperator ().compareTo ("LIST") == 0) {
				Mode child = parent.getSubModeUsingInternalName (modeName);
				
				if (child != null) {
					return child;
				}
			}
		}
		
		return null;
	}

	public void disableMode (Mode mode)
	{
		// A shared signal drops its entry from the master, which frees the pin once nothing
		// remains; an unshared one frees the pin only if it is mapped with this very mode.
		if (isSharingSignal ()) {
			masterSignal.resetSignalAndMode (this, mode);
		} else if (isMapped ()) {
			Pin pin = getMappedPin ();

			if (pin.getMappedMode () == mode) {
				pin.makeFree ();
			}
		}
	}

	public boolean isMapped ()
	{
		return getMappedPin () != null;
	}
	
	public boolean isSingleMapped ()
	{
		if (isSharingSignal ()) {
			return masterSignal.isSingleMapped ();
		} else {
			Pin 	mappedpin = getMappedPin ();
		
			// True when the pin carries this signal alone, with no mode and no I/O use.
			return mappedpin.getMappedMode () == null && !mappedpin.isMappedWithIO ();
		}
	}
	
	public
	boolean						isMappedWithMode (Mode mode)
	{
		if (isSharingSignal ()) {
			return masterSignal.isSetWithSignalAndMode (this, mode);
		} else {
			if (isMapped ()) {
				return getMappedPin ().getMappedMode () == mode;
			}
		}
		
		return false;
	}

	public void clear ()
	{
		listOfAlternatePins.clear ();
		listOfIOModes.clear ();
	}

	public Pin getMasterPin ()
	{
		if (!listOfAlternatePins.isEmpty ()) {
			return listOfAlternatePins.get (0);
		}

		return null;
	}

	public Pin getFreePin ()
	{
		// The master pin is returned when free; otherwise the first free alternate pin is taken,
		// or null if none is free.
		Pin pin = getMasterPin ();

		if (pin == null || !pin.isFree ()) {
			Iterator<Pin> iterpin = listOfAlternatePins.iterator ();

			while (iterpin.hasNext ()) {
				pin = iterpin.next ();

				if (pin.isFree ()) {
					return pin;
				}
			}
		} else {
			return pin;
		}

		return null;
	}

	public Pin getFreePin (ArrayList<Pin> pins)
	{
		// The result is the first free alternate pin, in alternate-pin order, whose name matches
		// any pin in the given list.
		for (Pin pin : listOfAlternatePins) {
			if (pin.isFree ()) {
				for (int i = 0; i < pins.size (); i++) {
					Pin cur = pins.get (i);
					if (pin.getName ().equals (cur.getName ())) {
						return pin;
					}
				}
			}
		}

		return null;
	}

	public boolean isEXTISignal ()
	{
		return getName ().startsWith ("GPIO_EXTI");
	}

	public boolean isIOSignal ()
	{
		return getName ().equals ("GPIO_Input") || getName ().equals("GPIO_Output") || getName ().equals ("GPIO_Analog") || getName ().toUpperCase ().startsWith ("EVENT");
	}
	
	public
	Mode						getCandidateModeForMapping (boolean checkAlsoVirtualSig)
	{
		Mode 	candidate = null;
		int		signalCnt = 0;
		
		for (IOMode iomode : listOfIOModes) {
			// get the mode using the most signals
			if (iomode.mode.isSignalsSet (checkAlsoVirtualSig) && iomode.mode.getSignals ().size () > signalCnt && iomode.mode.isEnabled ()) {
				signalCnt = iomode.mode.getSignals ().size ();
				candidate = iomode.mode;
			} 
		} 
		
		return candidate;
	}

	public int getAlternatePinsCount ()
	{
		return listOfAlternatePins.size ();
	}
	
	@Override
	public int compareTo (Object o)
	{
		// Matches any name ending in a digit.
		String	match = ".*[0-9][0-9]*$";
		
		// A null argument sorts after a non-null name, and a null name sorts after a non-null
		// argument.
		if (o == null && name == null) {
			return 0;
		} else if (o == null) {
			return -1;
		}

		if (name == null && o.toString () == null) {
			return 0;
		} else if (name == null) {
			return 1;
		}

		String oname = o.toString ();

		// For "PA10" and "PA9" both prefixes are "PA", so the numbers 10 and 9 decide and PA9
		// sorts first, whereas a plain string compare would put PA10 first.
		if (name.matches (match) && oname.matches (match)) {
			String str1 = name.trim ().replaceFirst ("[0-9][0-9]*$", "");
			String str2 = oname.trim ().replaceFirst ("[0-9][0-9]*$", "");

			int res = str1.compareTo (str2);

			if (res == 0) {
				try {
					int number1 = Integer.parseInt (name.replace (str1, ""));
					int number2 = Integer.parseInt (oname.replace (str2, ""));

					return new Integer (number1).compareTo (Integer.valueOf (number2));
				} catch (Exception e) {
					return -1;
				}
			} else {
				return res;
			}
		} else {
			return name.compareTo (o.toString ());
		}
	}

	@Override
	public String toString ()
	{
		return name;
	}

	public Set<String> getDiagnostic ()
	{
		Set<String>		diagnostics = new HashSet<String>();

		Pin pin = getMappedPin ();
		Mode mode = pin.getMappedMode ();

		
		if (mode != null) {
			String	ipname = getIpName();
			String  parentName = "";
			String  modeName = mode.getName();
						
			// Same "ip (grandparent) : parent mode" format as SharedSignal.getDiagnostic, using
			// this signal's IP name.
			if (mode.getParentMode ().getParentMode ().isForeFatherMode()) {
				ipname = ipname + " (" + mode.getParentMode ().getParentMode ().getName() + ")";
			}
			
			if (!mode.getParentMode ().isBoolean()) {
				parentName = mode.getParentMode ().getName() + " ";
			} else if (mode.getParentMode ().isShrunk()) {
				modeName = mode.getShrunkName();
			}
			
			diagnostics.add(ipname + " : " + parentName + modeName);
		} else {
			diagnostics.add(pin.name + " mapped with " + getName());
		}

		return diagnostics;
	}

	public String getIOMode (Mode mode)
	{
		// I/O and EXTI signals always report the default ioMode; other signals use the per-mode
		// string when one is set and non-empty.
		if (isIOSignal () || isEXTISignal ()) {
			return ioMode;
		} else if (mode != null) {
			for (IOMode iomode : listOfIOModes) {
				if (iomode.mode == mode && !iomode.ioMode.isEmpty ()) {
					return iomode.ioMode;
				}
			}

			return ioMode;
		} else {
			return ioMode;
		}
	}
	
	public List<Mode> getMappedModes () {
		List<Mode> modes = new ArrayList<Mode> ();
		
		// Of the master's mapped modes, a sharing signal reports only those that contain it.
		if (isSharingSignal ()) {
			List<Mode> sharedModes = masterSignal.getMappedModes ();
			
			for (Mode mode : sharedModes) {
				if (mode.isSignalInMode (this)) {
					modes.add (mode);
				}
			}
		} else {
			Pin		pin;
			Mode    mode;
			
			if ((pin = getMappedPin ()) != null && (mode = pin.getMappedMode ()) != null) {
				modes.add (mode);
			}
		}

		return modes;
	}

}
