/*
 * Checks whether a set of signals can be placed on an MCU's pins and, if so, applies that
 * placement. The MCU constructor records each mapped pin as either a fixed entry (IO-mapped or
 * single-choice) or a movable entry. isAvailable(Mode) and setMode(Mode) rebuild working lists
 * from that record with the mode's signals added, mark the pins that fixed entries hold, and
 * settle movable signals left with one free choice. The remaining movable signals go to a
 * constraint solver. The Mode constructor instead works on one mode's signals alone, optionally
 * keeping pins they already hold, through isAvailable() and setMode(). Both paths share
 * arrayPinsUsage, which is indexed by pin rank and which the solve step fills with the chosen
 * pins.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.ConstraintSolver;
import com.st.microxplorer.util.SortableDomain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Network;
import jp.ac.kobe_u.cs.cream.Relation;

public class PinoutRecombination {
	/**
	 * Pairs a signal with the pin it is on or will go to and the mode it belongs to. It also keeps
	 * a copy of the pin's GPIO parameters taken at construction, which setMode reapplies to
	 * whatever pin the signal ends on. When reuse is set, the solver may offer only the current
	 * pin.
	 */
	private class PinAndSignal
	{
		boolean reuse;
		Signal signal;
		Pin pin;
		Mode mode;
		Map<String, String> initialIoConfig;
		
		public PinAndSignal(Pin p, Signal sig)
		{
			this.reuse = false;
			this.signal = sig;
			this.pin = p;
			mode = pin.getMappedMode();
			initialIoConfig = new HashMap<String, String>(pin.gpioCurrentParameterValues);
		}
		
		public PinAndSignal(Pin p, Signal sig, Mode md) {
			this.reuse = false;
			this.signal = sig;
			this.pin = p;
			mode = md;
			initialIoConfig = new HashMap<String, String>(pin.gpioCurrentParameterValues);
		}

		PinAndSignal(Pin p, Signal sig, Mode md, boolean bool) {
			this.reuse = bool;
			this.signal = sig;
			this.pin = p;
			mode = md;
			initialIoConfig = new HashMap<String, String>(pin.gpioCurrentParameterValues);
		}
	}

	/**
	 * Filled once by the MCU constructor; updateMovableSignals copies these lists so each check
	 * starts from the same state. Only the lists are copied, and the PinAndSignal entries
	 * themselves are shared with the working lists.
	 */
	List<PinAndSignal> listofInitialMovableSignals = new ArrayList<PinoutRecombination.PinAndSignal>();
	ArrayList<PinAndSignal> listofMovableSignals = new ArrayList<PinAndSignal>();
	List<PinAndSignal> listofInitialFixedSignals = new ArrayList<PinoutRecombination.PinAndSignal>();
	List<PinAndSignal> listofFixedSignals = new ArrayList<PinoutRecombination.PinAndSignal>();
	
	/**
	 * True for each pin rank already claimed by a fixed entry, a forced choice or a solver choice.
	 */
	boolean[] arrayPinsUsage;
	
	Mcu currmcu = null;
	Mode currMode = null;
	/**
	 * Fixed plus movable entries last applied by setMode; isPinUsed scans it.
	 */
	List<PinAndSignal> listofSignalToSet;
	
	public PinoutRecombination(Mcu mcu) {
		currmcu = mcu;
		List<Pin> allpins = new ArrayList<Pin>(currmcu.pinOut);
		allpins.addAll(mcu.virtualPinout);
		Iterator<Pin> iterPin = allpins.iterator();
		while(iterPin.hasNext()){
			Pin pin = iterPin.next();
			// A mapped pin is fixed when it carries an IO signal or its signal has only one
			// alternate pin. Otherwise it is movable and inserted by alternate count, so signals
			// with fewer choices come first.
			if (!pin.isFree()) { 
				if (pin.isMappedWithIO())
					listofInitialFixedSignals.add(new PinAndSignal(pin, pin.mappedSignal));
				else if (pin.mappedSignal.getAlternatePins().size() == 1)
					listofInitialFixedSignals.add(new PinAndSignal(pin, pin.mappedSignal));
				else
					addSorted(listofInitialMovableSignals, new PinAndSignal(pin, pin.mappedSignal));
			}
		}

		// Indexed directly by pin rank, one slot larger than the physical plus virtual pin count.
		arrayPinsUsage = new boolean[currmcu.pinOut.size() + currmcu.virtualPinout.size() + 1];
	}
	
	public boolean isAvailable(Mode mode)
	{
		
		if (isConflictOnMode(mode)) return false; 
		updateMovableSignals(mode);
		// False when two fixed entries claim one pin or a movable signal has no usable alternate
		// left.
		if (!createArrayOfUsedPins())
			return false;
		// if no other signals: pure fixed config
		if (listofMovableSignals.isEmpty()) return true;
		
		// signal sorting required to determine if pinout is feasible
		mode.setSem();  // set it to avoid recursion as signal/mode/pin
						// relations are used to get the result
		boolean ret = getSignalsOrdering();
		mode.resetSem();
		return ret;
	}

	/**
	 * Runs the same list rebuild, pin marking and solve as isAvailable(Mode), but without the
	 * conflict check or the semaphore, then applies the result.
	 */
	public void setMode(Mode mode)
	{
		updateMovableSignals(mode);
		if (createArrayOfUsedPins()) {
			if (getSignalsOrdering()) {
				listofSignalToSet = new ArrayList<PinoutRecombination.PinAndSignal>(listofFixedSignals);
				listofSignalToSet.addAll(listofMovableSignals);
				// IO settings are restored on every pin before any signal is set. Already-mapped
				// signals get parameters copied from their original pin, so the settings follow
				// the signal to its new pin; new signals start with empty parameters.
				for (PinAndSignal ps: listofSignalToSet) {
					if (ps.signal.isMapped()) {
						ps.pin.setIOConfiguration(ps.initialIoConfig);
					}
					else
						ps.pin.gpioCurrentParameterValues.clear();
				}
				
				for (PinAndSignal ps: listofSignalToSet) {						
					ps.pin.setSignal(ps.mode, ps.signal);
				}
				// Only physical pins are released; virtual pins absent from the list keep their
				// state.
				for (Pin pin: currmcu.pinOut) {
					if (!isPinUsed(pin))
						pin.makeFree();
				}					
			}
		}
	}
	
	private boolean isPinUsed(Pin pin) {
		for (PinAndSignal ps: listofSignalToSet) {
			if (ps.pin==pin) return true;
		}
		return false;
	}
		
	/**
	 * A mode conflicts when one of its signals is already mapped under another mode. The exception
	 * is when both modes share a parent whose submode operator is XOR or LIST, for example two
	 * submodes of one XOR group.
	 */
	private boolean isConflictOnMode(Mode mode)
	{
		for (Signal signal: mode.listOfSignals) {
			if (signal.isMapped()) {
				Mode curmode = signal.getMappedPin().getMappedMode();
				if (curmode!= null) {
					if (curmode != mode) {
						if (curmode.parentMode != mode.parentMode) 
							return true;
						else if (!(curmode.parentMode.submodeLogicOperator.equals("XOR") || curmode.parentMode.submodeLogicOperator.equals("LIST")))
							return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns false when two fixed entries claim the same rank. If any movable entry's mode has
	 * blocks, forced-choice propagation is skipped and every movable signal is left to the solver,
	 * where the block constraints apply.
	 */
	private boolean createArrayOfUsedPins()
	{
		for (int i=0; i<arrayPinsUsage.length; i++) {
			arrayPinsUsage[i] = false;
		}
		for (PinAndSignal ps : listofFixedSignals)
		{
			if (arrayPinsUsage[ps.pin.rank])
				return false;
			else
				arrayPinsUsage[ps.pin.rank] = true;
		}
		for (int i=0; i<listofMovableSignals.size(); i++) {
			if (listofMovableSignals.get(i).mode !=null &&
				!listofMovableSignals.get(i).mode.listOfBlocks.isEmpty())
				return true;
		}			
		return shrinkMovableSignals();	
	}
	
	/**
	 * Propagates forced choices. A movable signal whose alternates are all marked or unusable
	 * makes the pinout impossible, while one with exactly one usable alternate moves there and
	 * becomes fixed. Example: alternates at ranks 3, 5 and 8 with 3 and 8 marked leaves 5, so the
	 * signal is pinned to 5 and rank 5 is marked. Later signals in the same pass see that mark,
	 * and the method recurses until a pass fixes nothing.
	 */
	private boolean shrinkMovableSignals()
	{
		List<PinAndSignal> listNewFixedSignals = new ArrayList<PinoutRecombination.PinAndSignal>();
		int busyPin;
		Pin remainingPin;
		for (PinAndSignal ps : listofMovableSignals)
		{
			busyPin = 0;
			remainingPin = null;
			for (Pin pin: ps.signal.getAlternatePins()) {
				if (arrayPinsUsage[pin.rank] || !pin.okToUsePin(ps.signal))
	    			busyPin++;
				else
					remainingPin = pin;
			}
			if (busyPin == ps.signal.getAlternatePins().size())
				return false;
			if (ps.signal.getAlternatePins().size() - busyPin == 1) {
				listNewFixedSignals.add(ps);
				ps.pin = remainingPin;
				arrayPinsUsage[remainingPin.rank] = true;
			}
		}
		
		// Moved after the scan, since removing entries inside the for-each loop would break its
		// iterator.
		for (PinAndSignal ps : listNewFixedSignals)
		{
			listofMovableSignals.remove(ps);
			listofFixedSignals.add(ps);
		}
		
		if (!listNewFixedSignals.isEmpty())
			return shrinkMovableSignals();
		return true;
	}
	
	/**
	 * Inserts before the first entry whose alternate count is not smaller. With counts 2, 3, 5, a
	 * new entry with 3 goes to index 1, ahead of the existing 3.
	 */
	private void addSorted(List<PinAndSignal> listOfPinSignal, PinAndSignal insertedSig) {
		int index = 0;
		
		if (!listOfPinSignal.isEmpty()) {
			for (PinAndSignal pinsig: listOfPinSignal) {
				// The new entry is placed after every existing entry with fewer alternate pins.
				if (pinsig.signal.getAlternatePinsCount() < insertedSig.signal.getAlternatePinsCount()) {
					index++;
				} else {
					break;
				}
			}
			listOfPinSignal.add(index, insertedSig);
	
		}
		else
			listOfPinSignal.add(insertedSig);
	}
	
	/**
	 * When the new mode's parent is an XOR father with an active submode, that submode's signals
	 * are dropped first, and a sharing signal is matched through its master. Each drop removes
	 * only the first matching entry: from the fixed list when the signal has one alternate,
	 * otherwise from the movable list.
	 */
	private void updateMovableSignals(Mode mode) {
		
		this.listofMovableSignals = new ArrayList<PinoutRecombination.PinAndSignal>(listofInitialMovableSignals);
		this.listofFixedSignals =  new ArrayList<PinoutRecombination.PinAndSignal>(listofInitialFixedSignals);
			
		Mode parentmode = mode.getParentMode();
		
		if (parentmode.isFatherMode())
			if (parentmode.getSubModeLogicOperator().compareTo("XOR") == 0) {
				Mode currentmode = parentmode.getCurrentSubmode();
				if (currentmode != null) {
					Signal removeSignal;
					for (Signal signal : currentmode.getSignals()) {
						removeSignal = signal;
						if (signal.isSharingSignal())
							removeSignal = signal.getMaster();
						
						if (signal.getAlternatePins().size()==1) {
							for (PinAndSignal pf: listofFixedSignals) {
								if (pf.signal == removeSignal) {
									listofFixedSignals.remove(pf);
									break;
								}
							}
						} else {
							for (PinAndSignal pf: listofMovableSignals) {
								if (pf.signal == removeSignal) {
									listofMovableSignals.remove(pf);
									break;
								}
							}
						}						
					}
				}

			}
		// The mode's own signals are then added. A single-alternate signal is fixed on that pin;
		// any other signal starts on its master pin and is inserted by alternate count.
		for (Signal addedsignal : mode.getSignals()) {
			if (addedsignal.isSharingSignal())
				;
			if (addedsignal.getAlternatePins().size()==1) {
				Pin singlePin =addedsignal.getAlternatePins().get(0);	
				listofFixedSignals.add(new PinAndSignal(singlePin, addedsignal, mode));
			}
			else {
				addSorted(listofMovableSignals, new PinAndSignal(addedsignal.getMasterPin(), addedsignal, mode));
			}
		}		
	}
	
	/*******
	 * init PinoutRecombination with Mode signals
	 */
	public PinoutRecombination(Mode mode) {
		currMode = mode;
		// Ends as the highest alternate rank among the mode's signals.
		int restrictedPinoutSize=0;

		for (Signal sig : mode.listOfSignals) {
			for (Pin pin: sig.getAlternatePins()) {
				if (pin.rank > restrictedPinoutSize)
					restrictedPinoutSize = pin.rank;
			}
		}
		// Sized from the highest alternate rank so every alternate pin of the mode can be indexed;
		// true marks a pin taken by the solver. Whether a pin can take a signal is checked per
		// signal in getSignalsOrdering.
		arrayPinsUsage = new boolean[restrictedPinoutSize + 1];
		boolean reuse ;
		
		// Block of the most recently reused pin. A later signal may reuse a pin only inside it,
		// and each reuse replaces it with the block for that signal and pin.
		Block inUseBlock = null;
		for (Signal sig : mode.listOfSignals) {
			
			reuse = false;
			Pin refPin = sig.getMasterPin();
			// Among alternates already carrying the signal (or its master, for a sharing signal)
			// that pass okToUsePin, the last in list order wins. With none, the signal starts on
			// its master pin and may move.
			for (Pin pin: sig.getAlternatePins()) {
				Signal mapsig = sig;
				if (sig.isSharingSignal())
					mapsig = sig.getMaster();
				if ((pin.GetCurrentSignal() == mapsig) && pin.okToUsePin(sig)  && ((inUseBlock == null) || inUseBlock.contains(pin))) {
					refPin = pin;
					reuse = true;
					inUseBlock = mode.getBlock(sig, pin);
				}
			}
			// Every mode signal is treated as movable here; the fixed list stays empty for this
			// instance.
			addSorted(listofMovableSignals, new PinAndSignal(refPin, sig, mode, reuse));
		}	
	}
	
	/**
	 * Decides whether the signal may take the pin while testedMode is applied, in three cases: the
	 * pin is free, it carries another signal, or it already carries this one. Throughout, another
	 * mode is compatible when it shares testedMode's parent and that parent's operator is XOR or
	 * LIST.
	 */
	private boolean isSignalAvailable(Mode testedMode, Signal signal, Pin pin)
	{
		if (pin.isFree()) {
			// test if shared signals are used in a different submode
			if (signal.isMapped()) {
				Mode curmode = signal.getMappedPin().getMappedMode();
				if (curmode!= null) {
					if (curmode != testedMode) {
						if (curmode.parentMode != testedMode.parentMode) 
							return false;
						else if (!(curmode.parentMode.submodeLogicOperator.equals("XOR") || curmode.parentMode.submodeLogicOperator.equals("LIST")))
							return false;
					}
				}		
			}
    		return true;
		}
		else if (pin.GetCurrentSignal() != signal) {
			// test with which mode the pin is mapped
			Mode curmode = pin.getMappedMode();
			// Pin held without a mode. An IO signal blocks it, and a shared signal admits the
			// signals it shares with. Otherwise every mode using the current signal must sit under
			// testedMode's parent, and a shared signal with no mapped modes blocks.
			if (curmode== null) {
				Signal currentSig = pin.GetCurrentSignal();
				if (currentSig.isIOSignal()) {
					return false;
				}
				List<Mode> modes;
				if (currentSig  instanceof SharedSignal) { 
					if (((SharedSignal)currentSig).isASharedSignal(signal))  // case:GPIO and shared signals
						return true;

					// check that the mode are not in the same XOR/LIST as the signal to map
					// else -> conflict
					modes = ((SharedSignal)currentSig).getMappedModes();
					if (modes.isEmpty())
						return false;
				}
				else
					modes = currentSig.getModes();
					
				for (Mode mode: modes) {
					if (mode.parentMode != testedMode.parentMode)
						return false;
				}				
				return true;
			}

			if (curmode.parentMode != testedMode.parentMode) 
				return false;
			else if (!(curmode.parentMode.submodeLogicOperator.equals("XOR") || curmode.parentMode.submodeLogicOperator.equals("LIST")))
				return false;
			else
				return true;
		}
		else {
			if (!pin.okToUsePin(signal)) {
				return false;
			}
			Mode curmode = pin.getMappedMode();
			if (curmode != null) {
				if (curmode != testedMode) {
					if (curmode.parentMode != testedMode.parentMode) 
						return false;
					else if (!(curmode.parentMode.submodeLogicOperator.equals("XOR") || curmode.parentMode.submodeLogicOperator.equals("LIST")))
						return false;
				}
			}

    		return true;
		}
	}

	
	/**
	 * Tries first with reuse entries limited to their current pins. On failure it clears the marks
	 * and retries with every entry free to take any usable alternate.
	 */
	public boolean isAvailable()
	{
		
		Arrays.fill(arrayPinsUsage, false);
		boolean ok = getSignalsOrdering();
		if (!ok) {
			Arrays.fill(arrayPinsUsage, false);
			// if not feasible to map sig to its original pin, find another strategy
			for (PinAndSignal ps : listofMovableSignals) {
				// The cleared reuse flags stay cleared for later calls on this instance.
				ps.reuse = false;
			}
			return getSignalsOrdering();
		}
		return ok;
	}

	public void setMode()
	{
		if (isAvailable()) {
			// For a Mode-built instance this holds only the mode's signals.
			listofSignalToSet = new ArrayList<PinoutRecombination.PinAndSignal>(listofFixedSignals);
			listofSignalToSet.addAll(listofMovableSignals);
			
			for (PinAndSignal ps: listofSignalToSet) {
				if (ps.signal.isMapped()) {
					ps.pin.setIOConfiguration(ps.initialIoConfig);
				}
				else
					ps.pin.gpioCurrentParameterValues.clear();
			}
			// Each signal is set on its chosen pin, and any other alternate still holding that
			// same signal is freed, so a moved signal is not left on two pins.
			for (PinAndSignal ps: listofSignalToSet) {
				// unmap all previous mapped signal 
				for (Pin pin: ps.signal.getAlternatePins()) {
					if (pin ==  ps.pin) {
						ps.pin.setSignal(ps.mode, ps.signal);
					} else {	
						if (pin.GetCurrentSignal() == ps.signal) {
							pin.makeFree();
						}
					}
				}				
			}
		}
	}
	
	/**
	 * Builds one domain of candidate pin ranks per movable entry, in list order. A reuse entry
	 * offers only its current pin. Other entries offer every alternate that is unmarked, passes
	 * okToUsePin and, when currMode is set, passes isSignalAvailable. An empty domain fails at
	 * once.
	 */
	private boolean getSignalsOrdering()
	{
		boolean keepFirstPlace= false; // new vs original pin ?
		
		int nbclauses = listofMovableSignals.size();
		int[][] intvars = new int[nbclauses][];
		
		for (int i=0; i<listofMovableSignals.size(); i++) {
			PinAndSignal curMovableSignals = listofMovableSignals.get(i);
			Signal sig = curMovableSignals.signal;
			int alternates[] = new  int[sig.getAlternatePins().size()];
			int pos=0;
			if (curMovableSignals.reuse) {
				if (!arrayPinsUsage[curMovableSignals.pin.rank] && curMovableSignals.pin.okToUsePin(sig)
						&& (currMode == null || isSignalAvailable(currMode, sig, curMovableSignals.pin)))
					alternates[pos++] = curMovableSignals.pin.rank ;
			} else {
				for(int j=0; j<sig.getAlternatePins().size(); j++) {
					Pin curpin = sig.getAlternatePins().get(j);
	    			if (arrayPinsUsage[curpin.rank] || !curpin.okToUsePin(sig)
	    					|| (currMode != null && !isSignalAvailable(currMode, sig, curpin)))
	    				continue;
	    			alternates[pos++] = curpin.rank ;
				}
			}
			if (pos == 0) {  // no possible pin
				return false;
			}
			intvars[i] = new int[pos];
	    	Pin mappedPin = sig.getMappedPin();
	    	
	    	
	    	boolean putMappedPin = false;
	    	if (mappedPin != null) {
		    	for(int k=0; k<pos; k++) {
		    		if (alternates[k] == mappedPin.rank) {
		    			putMappedPin = true;
		    			break;
		    		}
		    	}
	    	}
	    	// The pin the signal is mapped on now, if still a candidate, goes to the front of its
	    	// domain. Example: candidates 4, 7, 9 with the signal on 9 give the domain 9, 4, 7.
	    	if (putMappedPin) {
	    		intvars[i][0] = mappedPin.rank;
	    		for(int k=0, l=1; k<pos; k++) {
	    			if (alternates[k] != mappedPin.rank) {
	    				intvars[i][l++] = alternates[k]; 
					}
	    		}
	    	}
	    	else {
	    		System.arraycopy(alternates, 0, intvars[i], 0, pos);
	    	} 
		}

		// Block constraints are added to the solver's network before the first search.
		ConstraintSolver solver  = new ConstraintSolver(intvars, keepFirstPlace);
		addBlockConstrainst(solver.getNetwork(), solver.getIntVariables(), solver.getSortableDomains());
		int[] solution = solver.findNext();
		if (solution != null) {
			    // allocation of used pins
				for (int i=0; i<intvars.length; i++) {
					PinAndSignal cur = listofMovableSignals.get(i);
					Signal sig = cur.signal;
					int j;
					for(j=0; j<sig.getAlternatePins().size(); j++) {
						Pin curpin = sig.getAlternatePins().get(j);
						if (solution[i] == curpin.rank) {
							// pin found in list of value: so is allowed
							cur.pin = curpin;
							arrayPinsUsage[curpin.rank] = true;
							break;
						}
					}
					if (j == sig.getAlternatePins().size()) {
						return false; // pin not allowed --> don't propagate it further
					}
				}
				solver.done();
				return true;
		}
		solver.done();
        return false;
	}
		
	/**
	 * For each pair of entries in the same mode, every block of that mode containing both signals
	 * adds one allowed pair to a match table, using each signal's pin rank plus one, checked
	 * against the table sizes. A non-empty table becomes a Cream Relation between the two
	 * variables that allows only the marked pairs.
	 */
	private void addBlockConstrainst(Network net, IntVariable[] intvars, SortableDomain[] sortedvars)
	{
		for (int i=0; i<sortedvars.length; i++) {
			PinAndSignal ps1 = listofMovableSignals.get(sortedvars[i].index);
			// An entry flagged done starts no new pairs, but it can still be the second member of
			// a pair started earlier in the list.
			if (sortedvars[i].done) continue; // no contraint as at less one link already done
			for (int j=i+1; j<sortedvars.length; j++) {
				boolean[][] match = null;			
				PinAndSignal ps2 = listofMovableSignals.get(sortedvars[j].index);
				if ((ps1.mode != null) && (ps1.mode == ps2.mode)) {
	    			for (int k=0; k<ps1.mode.listOfBlocks.size(); k++) {
	    				Block block = ps1.mode.listOfBlocks.get(k);
	    				// contains returns the index of the signal's pin within its alternate
	    				// list, negative when the block holds none of them.
	    				int l1 = block.contains(ps1.signal, ps1.signal.getAlternatePins());
	    				int l2 = block.contains(ps2.signal, ps2.signal.getAlternatePins());
	    				if (l1<0 || l2<0) continue;
	    				if (match == null) {
	    					match = new boolean[sortedvars[i].size][sortedvars[j].size]; // careful: size has incremented
	    				}
    					int i1 = ps1.signal.getAlternatePins().get(l1).rank+1;
    					int i2 = ps2.signal.getAlternatePins().get(l2).rank+1;
    					if (i1 < sortedvars[i].size && i2 < sortedvars[j].size)
    						match[i1][i2] = true;
	    			}
				}
				if (match != null) {
					new Relation(net, intvars[i], match, intvars[j]);
					sortedvars[i].done = true; // replace by 1 link
					sortedvars[j].done = true;
				}
			}
		}
	}
}
