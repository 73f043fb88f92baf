/*
 * Tracks which of several friend signals, each with an optional mode, currently occupy one shared
 * pin. setSignalAndMode and resetSignalAndMode edit the ordered currentConfig list, and the query
 * methods (modes, signals, IP name, I/O mode, diagnostics) read it, mostly from its first entry.
 * In exclusive mode only one friend signal may hold the pin at a time, so a different signal
 * evicts the others and frees the pin. saveConfig and loadConfig persist the list as numbered
 * "SH.<name>.<n>" properties and replay it through Pin.setSignal.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class SharedSignal extends Signal {
	
	/**
	 * When true, entries from a second friend signal replace all entries of the first instead of
	 * coexisting; set once by setExclusive.
	 */
	boolean exclusive = false;
	
	public
	List<Signal>			friendSignals = new ArrayList<Signal> ();
	
	/**
	 * Ordered entries of signal and optional mode now on the pin; several query methods read only
	 * index 0.
	 */
	private
	List<SignalAndMode>		currentConfig = new ArrayList<SignalAndMode> ();

	protected List<Signal> getFriendSignals() {
		return friendSignals;
	}
	
	private class SignalAndMode
	{
		private
		Signal				sigset;
		
		private
		Mode				modeset;
		
		public SignalAndMode (Signal sig, Mode mode)
		{
			sigset = sig;
			modeset = mode;
		}
	}

	public
	SharedSignal (String signalName)
	{
		super (signalName);
	}
	
	public
	void				setSignalAndMode (Signal sig, Mode mode) {
		// Non-exclusive: an entry for the same mode, a sibling mode (same parent) or, with no
		// mode, the same signal is replaced. For example, (sigA, modeX) followed by (sigA, modeY)
		// with a shared parent leaves only (sigA, modeY).
		if (!exclusive) {
			SignalAndMode config = findSuitableConfiguration (sig, mode);
			
			if (config == null) {
				currentConfig.add (new SignalAndMode (sig, mode));
			} else {
				// A mode-less request whose signal is already present changes nothing.
				if (mode == null) {
					return ; // already present
				}
				
				currentConfig.remove (config);
				currentConfig.add (new SignalAndMode (sig, mode));
			}
		} else {
			if (!currentConfig.isEmpty()) {
				// Exclusive: the same signal as the current owner is merged as in the
				// non-exclusive branch; any other signal clears every entry and frees the pin
				// before taking it.
				if (currentConfig.get (0).sigset == sig) {
					SignalAndMode config = findSuitableConfiguration (sig, mode);
					
					if (config == null) {
						currentConfig.add (new SignalAndMode (sig, mode));
					} else {
						if (mode == null) {
							return ; // already present
						}
						
						currentConfig.remove (config);
						currentConfig.add (new SignalAndMode (sig, mode));
					}
				} else {
					currentConfig.clear ();

					if (getMappedPin () != null) {
						getMappedPin ().makeFree ();
					}
					
					currentConfig.add (new SignalAndMode (sig, mode));
				}
			} else {
				currentConfig.add (new SignalAndMode (sig, mode));
			}
		}
	}
	
	public
	void				resetSignalAndMode (Signal sig, Mode mode) {
		// Only an entry with this exact signal and mode, compared by identity, is removed; the pin
		// is freed once no entry remains.
		SignalAndMode conf = findConfiguration (sig, mode);
		
		if (conf != null) {
			currentConfig.remove (conf);
		}
		
		if (currentConfig.isEmpty ()) {
			Pin	sharedPin = getMappedPin ();

			if (sharedPin != null) {
				sharedPin.makeFree ();
			}
		}
	}
	
	public
	Object				getConfig () {
		// A copy, so a snapshot passed back to setConfig survives the clear that happens there.
		return new ArrayList<SignalAndMode> (currentConfig);
	}
	
	@Override
	public
	List<Pin>			getAlternatePins () {
		// alternate pins are taken from the first friend signal (the one which is first added)
		if (!friendSignals.isEmpty ()) {
			return friendSignals.get (0).getAlternatePins ();
		} else {
			return new ArrayList<Pin> ();
		}
	}
	
	public
	void				setConfig (Pin pin, Object conf) {
		List<SignalAndMode> newConfig = new ArrayList<SignalAndMode> ();
		
		// Anything other than a non-empty ArrayList holding SignalAndMode entries, such as one
		// returned by getConfig, leaves the configuration untouched.
		if (conf instanceof ArrayList && !((ArrayList<?>) conf).isEmpty ()) {
			for (int i = 0; i < ((ArrayList<?>) conf).size (); i++) {
				if (((ArrayList<?>) conf).get (i) instanceof SignalAndMode) {
					newConfig.add ((SignalAndMode) ((ArrayList<?>) conf).get (i));
				}
			}
		}
		
		if (!newConfig.isEmpty ()) {
			currentConfig.clear ();
			
			// The list is rebuilt only by handing each saved entry back to the pin, in the saved
			// order.
			for (SignalAndMode config : newConfig) {
				pin.setSignal (config.modeset, config.sigset);
			}
		}
		
	}

	@Override
	public boolean isCompatible (Signal signal)
	{
		return isASharedSignal (signal);
	}

	@Override
	public
	List<Mode> getMappedModes () {
		List<Mode> modes = new ArrayList<Mode> ();
		
		for (SignalAndMode conf : currentConfig) {
			if (conf.modeset != null) {
				modes.add (conf.modeset);
			}
		}
		
		return modes;
	}
	
	public List<Signal> getMappedSignals () {
		// Signals are deduplicated by identity, keeping the order of their first entry.
		List<Signal> signals = new ArrayList<Signal> ();
				
		for (SignalAndMode conf : currentConfig) {
			boolean found = false;
			for (Signal sig : signals) {
				if (sig == conf.sigset) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				signals.add (conf.sigset);
					
			}
		}
		
		return signals;
	}
	
	public
	void				reset () {
		// Modes are gathered before any is disabled, and the list is cleared only after all are
		// disabled.
		List<Mode>	modesToClear = new ArrayList<Mode> ();
		
		for (SignalAndMode conf : currentConfig) {
			if (conf.modeset != null) {
				modesToClear.add (conf.modeset);
			}
		}
		
		for (Mode mode : modesToClear) {
			mode.disableNoFire ();
		}
		
		currentConfig.clear ();
	}
	
	@Override
	public boolean		isSingleMapped () {
		// Returns true only when every entry has no mode and a signal that is neither I/O nor
		// EXTI; an empty configuration gives true.
		for (SignalAndMode config : currentConfig) {
			if (config.modeset == null) {
				if (config.modeset != null || config.sigset.isIOSignal () || config.sigset.isEXTISignal ()) {
					return false;
				}
			} else {
				return false;
			}
		}
		
		return true;
	}

	public
	void				addShared (Signal signal) {
		// getAlternatePins reads the first friend, so the pins of the first signal added serve the
		// whole shared signal.
		getFriendSignals ().add (signal);
		if (getAlternatePins ().isEmpty ()) {
			getAlternatePins ().addAll (signal.getAlternatePins ());
		}

		// The shared signal also gains every IOMode of each friend.
		listOfIOModes.addAll (signal.listOfIOModes);
		
		signal.setMaster (this);
	}
	
	public
	boolean			isSetWithSignalAndMode (Signal sig, Mode mode) {
		return findConfiguration (sig, mode) != null;
	}

	public boolean	isASharedSignal (Signal sig) {
		for (Signal local : getFriendSignals()) {
			// Membership is by name, not identity.
			if (local.name.compareTo (sig.name) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public
	String			getIpName () {
		if (!currentConfig.isEmpty()) {
			SignalAndMode	conf = currentConfig.get (0);

			if (conf.sigset != null) {
				return conf.sigset.getIpName();
			}
		} else if (!friendSignals.isEmpty()) {
			return getFriendSignals ().get(0).getIpName();
		}

		return "";
	}
	
	@Override
	public boolean	isEXTISignal() {
		for (SignalAndMode config : currentConfig) {
			if (config.sigset.isEXTISignal () == false) {
				return false;
			}
		}

		return true;
	}
	
	@Override
	public
	String			getIOMode (Mode mode) {
		// The argument is ignored: the first entry's own signal and mode decide, falling back to
		// the first friend with no mode.
		if (!currentConfig.isEmpty()) {
			SignalAndMode	conf = currentConfig.get (0);

			if (conf.sigset != null && conf.modeset != null) {
				return conf.sigset.getIOMode(conf.modeset);
			}
		}
		
		return getFriendSignals ().get(0).getIOMode(null);
	}
	
	@Override
	public Set<String> getDiagnostic() {
		Set<String> diagnostics = new HashSet<String>();
		
		for (SignalAndMode config : currentConfig) {			
			if (config.modeset != null) {
				String	ipname = config.modeset.getIPInstance();
				String  parentName = "";
				String	modename = config.modeset.getName();
				
				// Each moded entry yields "ip (grandparent) : parent mode", where the parent name
				// is added only for non-boolean parents, and a shrunk boolean parent switches to
				// the shrunk mode name.
				if (config.modeset.getParentMode().getParentMode().isForeFatherMode()) {
					ipname = ipname + " (" + config.modeset.getParentMode().getParentMode().getName() + ")";
				}
				if (!config.modeset.getParentMode().isBoolean()) {
					parentName = config.modeset.getParentMode().getName() + " ";
				} else if (config.modeset.getParentMode ().isShrunk()) {
					modename = config.modeset.getShrunkName();
				}
				
				diagnostics.add(ipname + " : " + parentName + modename);
			} else {
				Pin		pin = getMappedPin ();
				
				diagnostics.add (pin.name + " mapped with " + config.sigset.getName ());
			}
		}
		
		return diagnostics;
	}
	
	public void saveConfig (Properties confSettings)
	{
		int		cpt = 0;
		
		// Two entries give SH.<name>.0 and SH.<name>.1, each "signal" or
		// "signal,modeInternalName", and SH.<name>.ConfNb = 2.
		for (SignalAndMode config : currentConfig) {
			String		value;
			
			if (config.modeset == null) {
				value = config.sigset.getName ();
			} else {
				value = config.sigset.getName () + "," + config.modeset.getInternalName ();
			}
			
			confSettings.setProperty ("SH." + name + "." + cpt, value);
			cpt++;
		}
	
		confSettings.setProperty ("SH." + name + ".ConfNb", cpt + "");
	}

	@Override
	public Mode getCandidateModeForMapping(boolean checkAlsoVirtualSig) {
        // Only mode-less entries are asked, and the first non-null candidate wins.
        for (SignalAndMode conf : currentConfig) {
            if (conf.sigset != null && conf.modeset == null) {
                Mode candidateMode = conf.sigset.getCandidateModeForMapping (checkAlsoVirtualSig);
                
                if (candidateMode != null) {
                    return candidateMode;
                }        
            }
        }
        
        return null;
	}

	public boolean loadConfig (Properties confSettings, Pin pin)
	{
		String itemsNb = confSettings.getProperty ("SH." + name + ".ConfNb", "0");
		boolean	ok = false;
		
		// A missing count reads as 0, while a non-numeric one makes parseInt throw
		// NumberFormatException.
		int		cpt = Integer.parseInt (itemsNb);
		
		for (int i = 0; i < cpt; i++) {
			String value = confSettings.getProperty ("SH." + name + "." + i, "");
			Mode newmode = null;
			Signal newsignal = null;
			String modeName = "";
			
			if (!value.isEmpty()) {
				// The value is split at the first comma, so "SIG,MODE" gives signal "SIG" and mode
				// internal name "MODE".
				int		index = value.indexOf (',');
				String	sigName;
				
				if (index == -1) {
					sigName = value;
				} else {
					sigName = value.substring (0, index);
					modeName = value.substring (index + 1);
				}
				
				if (sigName.isEmpty()) {
					continue;
				} else {
					// Signals are resolved only among friend signals, by exact name.
					for (Signal sig : getFriendSignals()) {
						if (sig.getName ().compareTo (sigName) == 0) {
							newsignal = sig;
							break;
						}
					}
				}
				
				if (newsignal != null && !modeName.isEmpty()) {
					newmode = newsignal.getModeUsingInternalName (modeName);
				}
				
				// A name with no matching friend still calls pin.setSignal, with a null signal and
				// mode.
				pin.setSignal(newmode, newsignal);
				ok = true;
			}
			
		}
		
		// True when at least one non-empty entry was replayed.
		return ok;
	}
	
	
	private SignalAndMode findConfiguration (Signal sig, Mode mode)
	{
		for (SignalAndMode config : currentConfig) {
			if (config.sigset == sig && config.modeset == mode) {
				return config;
			}
		}
		
		return null;
	}
	
	private SignalAndMode findSuitableConfiguration (Signal sig, Mode mode)
	{
		for (SignalAndMode config : currentConfig) {
			// Two non-null modes match on identity or on a shared parent; if either mode is null,
			// the match is on the signal alone.
			if (config.modeset != null && mode != null) {
				if (config.modeset == mode || config.modeset.getParentMode () == mode.getParentMode ()) {
					return config;
				}
			} else {
				if (config.sigset == sig) {
					return config;
				}
			}
		}
		
		return null;
	}

	public void setExclusive() {
		exclusive = true;
	}

	public boolean isExclusive() {
		return exclusive ;
	}
}
