package com.st.microxplorer.mcu;

import com.st.microxplorer.util.IMXSemaphore;
import com.st.microxplorer.util.LogicalParser;
import com.st.microxplorer.util.MXPropertyChangeSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A node of the mode tree of an IP. The IP holds one root mode whose submodes are the top modes.
 * A father mode groups leaf modes combined by its logic operator (XOR: one at a time, LIST: an
 * ordered list of alternatives sharing signals, OR/AND: independent), a forefather groups fathers,
 * and a leaf mode owns the signals that setting it places on pins. A mode standing alone (built with
 * an IP and an id) is a non-pinout mode of its IP.
 */
public class Mode implements IMXSemaphore {

	public List<Signal> listOfSignals = new ArrayList<Signal>();
	public List<Mode> listOfSubmodes = new ArrayList<Mode>();
	public Mode parentMode = null;
	public String submodeLogicOperator = "XOR";
	/** remap blocks holding signals of this leaf: its pins must come from one block */
	public List<Block> listOfBlocks = new ArrayList<Block>();

	protected IP ip = null;
	private String name = "";
	private String userName = "";
	private String shrunkName = "";
	private String removeCondition = "";
	private String semaphore = "";
	private String id = null;

	private List<String> conditions = new ArrayList<String>();
	private List<String> conditionDiagnostics = new ArrayList<String>();
	private List<String> parsedConditions = null;
	private String failedDiagnostic = "";

	private boolean enabled = true;
	private boolean userEnabled = true;
	private boolean available = true;
	private boolean shrunk = false;
	private boolean set = false; // state of a leaf without signals
	private boolean sem = false;
	private boolean missingSignal = false;
	private boolean hadSubmodes = false;

	private LogicalParser parser = null;
	private MXPropertyChangeSupport boundSupport = null;

	/**
	 * A root or non-pinout mode of ip. id is "<n>#<RefMode>" for numbered non-pinout modes, or null.
	 */
	public Mode(IP ip, String name, String id) {
		this.ip = ip;
		this.name = name;
		this.id = id;
	}

	/**
	 * A submode: it is appended to the parent's submodes and belongs to the parent's IP.
	 */
	public Mode(Mode parent, String name) {
		this.name = name;
		parentMode = parent;
		if (parent != null) {
			ip = parent.ip;
			parent.listOfSubmodes.add(this);
			parent.hadSubmodes = true;
		}
	}

	// ---------------------------------------------------------------- building

	public void setUserName(String userName) {
		this.userName = (userName == null) ? "" : userName;
	}

	public void setShrunkName(String shrunkName) {
		this.shrunkName = (shrunkName == null) ? "" : shrunkName;
	}

	public void setRemoveCondition(String removeCondition) {
		this.removeCondition = (removeCondition == null) ? "" : removeCondition;
	}

	public void setSemaphore(String semaphore) {
		this.semaphore = (semaphore == null) ? "" : semaphore.trim();
	}

	public void setSubModeLogicOperator(String operator) {
		submodeLogicOperator = operator;
	}

	/**
	 * A null signal is one this package does not have: the mode is then pruned at load.
	 */
	public void addSignal(Signal signal, String ioMode) {
		if (signal == null) {
			missingSignal = true;
			return;
		}
		listOfSignals.add(signal);
		signal.addMode(this, ioMode == null ? "" : ioMode);
	}

	/**
	 * Several conditions must all hold for the mode to be enabled.
	 */
	public void addCondition(String expression, String diagnostic) {
		conditions.add(expression);
		conditionDiagnostics.add(diagnostic == null ? "" : diagnostic);
		parsedConditions = null;
	}

	/**
	 * Each leaf keeps the remap blocks that hold one of its signals.
	 */
	public void setBlocks(List<Block> blocks) {
		if (isLeafMode()) {
			listOfBlocks.clear();
			for (Block block : blocks) {
				for (Signal signal : listOfSignals) {
					if (block.contains(signal)) {
						listOfBlocks.add(block);
						break;
					}
				}
			}
		}
		for (Mode sub : listOfSubmodes) {
			sub.setBlocks(blocks);
		}
	}

	public void setBoundSupport(MXPropertyChangeSupport bs) {
		boundSupport = bs;
		for (Mode sub : listOfSubmodes) {
			sub.setBoundSupport(bs);
		}
	}

	/**
	 * Registers the mode semaphore; the conditions are rewritten for this parser when first
	 * evaluated (instance names, parameter values turned into their position).
	 */
	public void setConditionParser(LogicalParser parser) {
		this.parser = parser;
		parsedConditions = null;
		if (parser != null && !semaphore.isEmpty() && ip != null) {
			parser.addSemaphore(IP.replaceInstance(semaphore, ip.getName(), ip.getInstanceName()), this);
		}
		for (Mode sub : listOfSubmodes) {
			sub.setConditionParser(parser);
		}
	}

	// ---------------------------------------------------------------- structure

	@Override
	public String getName() {
		return userName.isEmpty() ? name : userName;
	}

	public String getInternalName() {
		return name;
	}

	public String getId() {
		return id != null ? id : name;
	}

	public String getExactId() {
		return id;
	}

	public String getIPInstance() {
		return ip != null ? ip.getInstanceName() : "";
	}

	public Mode getParentMode() {
		return parentMode;
	}

	public List<Mode> getSubmodes() {
		return listOfSubmodes;
	}

	/**
	 * Matches the display name first, then the internal name.
	 */
	public Mode getSubMode(String modeName) {
		for (Mode sub : listOfSubmodes) {
			if (sub.getName().equals(modeName))
				return sub;
		}
		return getSubModeUsingInternalName(modeName);
	}

	public Mode getSubMode(int index) {
		return listOfSubmodes.get(index);
	}

	public Mode getSubModeUsingInternalName(String modeName) {
		for (Mode sub : listOfSubmodes) {
			if (sub.getInternalName().equals(modeName))
				return sub;
		}
		return null;
	}

	public String getSubModeLogicOperator() {
		return submodeLogicOperator == null ? "" : submodeLogicOperator;
	}

	public boolean isLeafMode() {
		return listOfSubmodes.isEmpty() && !hadSubmodes;
	}

	public boolean isFatherMode() {
		return !listOfSubmodes.isEmpty() && listOfSubmodes.get(0).isLeafMode();
	}

	public boolean isForeFatherMode() {
		return parentMode != null && !listOfSubmodes.isEmpty() && !isFatherMode();
	}

	/**
	 * A father with a single leaf is shown as a check box.
	 */
	public boolean isBoolean() {
		return isFatherMode() && listOfSubmodes.size() == 1;
	}

	public boolean isShrunk() {
		return shrunk;
	}

	public void setShrunk() {
		shrunk = true;
	}

	public String getShrunkName() {
		return shrunkName.isEmpty() ? getName() : shrunkName;
	}

	public List<Signal> getSignals() {
		return listOfSignals;
	}

	public boolean isSignalInMode(Signal signal) {
		return listOfSignals.contains(signal);
	}

	public List<Mode> getLeafModes() {
		List<Mode> leafs = new ArrayList<Mode>();
		if (isLeafMode()) {
			leafs.add(this);
		} else {
			for (Mode sub : listOfSubmodes)
				leafs.addAll(sub.getLeafModes());
		}
		return leafs;
	}

	public List<Mode> getFatherModes() {
		List<Mode> fathers = new ArrayList<Mode>();
		if (isFatherMode()) {
			fathers.add(this);
		} else {
			for (Mode sub : listOfSubmodes)
				fathers.addAll(sub.getFatherModes());
		}
		return fathers;
	}

	public List<Mode> getModesSet() {
		List<Mode> modes = new ArrayList<Mode>();
		for (Mode leaf : getLeafModes()) {
			if (leaf.isSet())
				modes.add(leaf);
		}
		return modes;
	}

	public List<Mode> getAvailableModes() {
		List<Mode> modes = new ArrayList<Mode>();
		for (Mode leaf : getLeafModes()) {
			if (leaf.isAvailable() && leaf.isEnabled())
				modes.add(leaf);
		}
		return modes;
	}

	/**
	 * Modes to prune after loading: leaves with a signal the package lacks, modes whose remove
	 * condition holds, and modes left without submodes. A top mode is kept when it is the root's
	 * last one.
	 */
	public List<Mode> getUnusedModes() {
		List<Mode> unused = new ArrayList<Mode>();
		for (Mode sub : listOfSubmodes) {
			boolean remove = sub.missingSignal || (sub.hadSubmodes && sub.listOfSubmodes.isEmpty())
					|| (!sub.removeCondition.isEmpty() && parser != null && parser.checkCondition(
							IP.replaceInstance(sub.removeCondition, ip.getName(), ip.getInstanceName()), ip, null));
			if (remove && (parentMode != null || listOfSubmodes.size() > 1)) {
				unused.add(sub);
			} else {
				unused.addAll(sub.getUnusedModes());
			}
		}
		return unused;
	}

	/**
	 * Unlinks the signals of the subtree.
	 */
	public void clear() {
		for (Signal signal : listOfSignals)
			signal.removeMode(this);
		listOfSignals.clear();
		listOfBlocks.clear();
		for (Mode sub : listOfSubmodes)
			sub.clear();
		listOfSubmodes.clear();
	}

	// ---------------------------------------------------------------- state

	/**
	 * A leaf with signals is set while one of its signals is mapped with it.
	 */
	public boolean isSet() {
		if (isLeafMode()) {
			if (listOfSignals.isEmpty())
				return set;
			for (Signal signal : listOfSignals) {
				if (signal.isMappedWithMode(this))
					return true;
			}
			return false;
		}
		for (Mode sub : listOfSubmodes) {
			if (sub.isSet())
				return true;
		}
		return false;
	}

	public Mode getCurrentSubmode() {
		for (Mode sub : listOfSubmodes) {
			if (sub.isSet())
				return sub;
		}
		return null;
	}

	/**
	 * True when every signal is mapped, on any pin; virtual signals count only when asked.
	 */
	public boolean isSignalsSet(boolean checkAlsoVirtualSig) {
		for (Signal signal : listOfSignals) {
			if (signal.virtualSignal && !checkAlsoVirtualSig)
				continue;
			if (!signal.isMapped())
				return false;
		}
		return true;
	}

	private boolean isFullyMapped() {
		for (Signal signal : listOfSignals) {
			if (!signal.isMappedWithMode(this))
				return false;
		}
		return true;
	}

	public List<String> getMappedPins() {
		List<String> pins = new ArrayList<String>();
		for (Signal signal : listOfSignals) {
			if (signal.isMappedWithMode(this))
				pins.add(signal.getMappedPin().getName());
		}
		return pins;
	}

	public boolean isEnabled() {
		return enabled && userEnabled;
	}

	/**
	 * Enables or disables a non-pinout mode from its parameters.
	 */
	public void setEnable(boolean enable) {
		userEnabled = enable;
	}

	public boolean isAvailable() {
		if (isLeafMode())
			return available;
		for (Mode leaf : getLeafModes()) {
			if (leaf.isEnabled() && !leaf.isAvailable())
				return false;
		}
		return true;
	}

	public void setAvailability(boolean availability) {
		available = availability;
	}

	/**
	 * An enabled mode is editable when it is set or one of its leaves can be set.
	 */
	public boolean isEditable() {
		if (!isEnabled())
			return false;
		if (isLeafMode())
			return isSet() || isAvailable();
		for (Mode sub : listOfSubmodes) {
			if (sub.isEditable())
				return true;
		}
		return false;
	}

	/**
	 * Can this leaf be placed now without moving other modes' signals? A leaf already set, or
	 * under trial by a recombination, keeps its state.
	 */
	public boolean checkAvailability() {
		if (!isLeafMode()) {
			for (Mode leaf : getLeafModes())
				leaf.setAvailability(leaf.checkAvailability());
			return isAvailable();
		}
		if (sem)
			return available;
		if (listOfSignals.isEmpty() || isSet())
			return true;
		return new PinoutRecombination(this).isAvailable();
	}

	public void setSem() {
		sem = true;
	}

	public void resetSem() {
		sem = false;
	}

	// ---------------------------------------------------------------- enable conditions

	public String getCondition() {
		if (conditions.isEmpty())
			return "";
		if (conditions.size() == 1)
			return conditions.get(0);
		String ret = "";
		for (String cond : conditions)
			ret += (ret.isEmpty() ? "" : " && ") + "(" + cond + ")";
		return ret;
	}

	public String getEnableDiagnostic() {
		String ret = "";
		for (String diag : conditionDiagnostics)
			ret += (ret.isEmpty() ? "" : " ") + diag;
		return ret;
	}

	private boolean evaluateConditions() {
		LogicalParser p = (parser != null) ? parser : (ip != null ? ip.parser : null);
		if (p == null || conditions.isEmpty())
			return true;
		if (parsedConditions == null) {
			parsedConditions = new ArrayList<String>();
			for (String cond : conditions) {
				String rewritten;
				try {
					rewritten = p.rewriteCondition(cond, ip.getAllRefParameters(), new HashSet<String>(), ip.getInstanceName());
				} catch (Exception e) {
					rewritten = IP.replaceInstance(cond, ip.getName(), ip.getInstanceName());
				}
				parsedConditions.add(rewritten);
			}
		}
		failedDiagnostic = "";
		boolean ret = true;
		for (int i = 0; i < parsedConditions.size(); i++) {
			if (!p.checkCondition(parsedConditions.get(i), ip, getId())) {
				failedDiagnostic += (failedDiagnostic.isEmpty() ? "" : " ")
						+ IP.replaceInstance(conditionDiagnostics.get(i), ip.getName(), ip.getInstanceName());
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Evaluates the conditions of the subtree; a set mode that becomes disabled is unset.
	 * @return true when no enable state changed
	 */
	public boolean checkEnable() {
		return checkEnable(parentMode == null || parentMode.isEnabled());
	}

	private boolean checkEnable(boolean parentEnabled) {
		boolean unchanged = true;
		boolean newEnabled = evaluateConditions() && parentEnabled;
		if (newEnabled != enabled) {
			enabled = newEnabled;
			unchanged = false;
		}
		if (!enabled && isLeafMode() && isSet()) {
			disableNoFire();
			unchanged = false;
		}
		for (Mode sub : listOfSubmodes) {
			if (!sub.checkEnable(enabled))
				unchanged = false;
		}
		return unchanged;
	}

	/**
	 * Why the mode cannot be set: the diagnostic of a failed enable condition, else the modes and
	 * pins holding the pins its signals need.
	 */
	public Set<String> getDiagnostic() {
		Set<String> diagnostics = new LinkedHashSet<String>();
		if (!isEnabled()) {
			for (Mode cur = this; cur != null; cur = cur.parentMode) {
				if (!cur.failedDiagnostic.isEmpty()) {
					diagnostics.add(cur.failedDiagnostic);
					break;
				}
			}
			return diagnostics;
		}
		if (!isLeafMode()) {
			for (Mode leaf : getLeafModes()) {
				if (leaf.isEnabled() && !leaf.isAvailable())
					diagnostics.addAll(leaf.getDiagnostic());
			}
			return diagnostics;
		}
		Set<String> allBlockers = new LinkedHashSet<String>();
		for (Signal signal : listOfSignals) {
			Set<String> blockers = new LinkedHashSet<String>();
			boolean usable = false;
			for (Pin pin : signal.getAlternatePins()) {
				String blocker = getPinBlocker(signal, pin);
				if (blocker == null)
					usable = true;
				else if (!blocker.isEmpty())
					blockers.add(blocker);
			}
			if (!usable)
				diagnostics.addAll(blockers);
			allBlockers.addAll(blockers);
		}
		if (diagnostics.isEmpty() && !available)
			diagnostics.addAll(allBlockers);
		return diagnostics;
	}

	/**
	 * null when the pin can take the signal for this mode, else what holds it.
	 */
	private String getPinBlocker(Signal signal, Pin pin) {
		if (pin.isFree()) {
			if (pin.okToUsePin(signal))
				return null;
			String diag = pin.getDiagnostic();
			return diag == null ? "" : pin.getName() + ": " + diag;
		}
		Signal current = pin.GetCurrentSignal();
		if (current == signal || (signal.isSharingSignal() && current == signal.getMaster()))
			return null;
		Mode curmode = pin.getMappedMode();
		if (curmode == this || (curmode != null && curmode.parentMode == parentMode && isExclusiveWithSiblings()))
			return null;
		if (curmode == null && !(current instanceof SharedSignal))
			return pin.getName() + " mapped with " + current.getName();
		for (String diag : current.getDiagnostic())
			return diag;
		return "";
	}

	// ---------------------------------------------------------------- changes

	private void fire(String event) {
		if (boundSupport != null)
			boundSupport.firePropertyChange(event, this, "Never Mind");
	}

	/**
	 * Places the leaf's signals on pins. "changeMode" follows a success and "changeModeFail" a
	 * conflict, so the Mcu can try a recombination of the pinout.
	 */
	public void setMode() {
		if (!isLeafMode())
			return;
		if (!isEnabled()) {
			System.out.println(getIPInstance() + " : " + getName() + " is disabled " + getDiagnostic());
			return;
		}
		if (setModeNoFire()) {
			fire("changeMode");
		} else {
			System.out.println(getIPInstance() + " : " + getName() + " is not available " + getDiagnostic());
			fire("changeModeFail");
		}
	}

	/**
	 * @return false when the leaf is disabled or its signals cannot all be placed
	 */
	public boolean setModeNoFire() {
		if (!isLeafMode() || !isEnabled())
			return false;
		List<Mode> previous = getSetSiblings();
		if (listOfSignals.isEmpty()) {
			set = true;
		} else if (!isFullyMapped()) {
			new PinoutRecombination(this).setMode();
			if (!isFullyMapped())
				return false;
		}
		for (Mode mode : previous)
			mode.disableNoFire();
		return true;
	}

	/**
	 * Under an XOR or LIST father only one submode is set at a time.
	 */
	private boolean isExclusiveWithSiblings() {
		return parentMode != null && (parentMode.getSubModeLogicOperator().equals("XOR")
				|| parentMode.getSubModeLogicOperator().equals("LIST"));
	}

	/**
	 * The set siblings this leaf replaces.
	 */
	private List<Mode> getSetSiblings() {
		List<Mode> siblings = new ArrayList<Mode>();
		if (isExclusiveWithSiblings()) {
			for (Mode sub : parentMode.listOfSubmodes) {
				if (sub != this && sub.isSet())
					siblings.add(sub);
			}
		}
		return siblings;
	}

	public void setSubmode(String modeName) {
		Mode sub = getSubMode(modeName);
		if (sub != null)
			sub.setMode();
	}

	public boolean setSubModeNoFire(String modeName) {
		Mode sub = getSubMode(modeName);
		return sub != null && sub.setModeNoFire();
	}

	public void disable() {
		disableNoFire();
		fire("changeMode");
	}

	/**
	 * Frees the pins mapped with the set leaves of the subtree.
	 */
	public void disableNoFire() {
		if (isLeafMode()) {
			set = false;
			for (Signal signal : new ArrayList<Signal>(listOfSignals))
				signal.disableMode(this);
		} else {
			for (Mode sub : listOfSubmodes) {
				if (sub.isSet())
					sub.disableNoFire();
			}
		}
	}

	public void disableAll() {
		set = false;
		if (isLeafMode()) {
			disableNoFire();
		} else {
			for (Mode sub : listOfSubmodes)
				sub.disableAll();
		}
	}

	/**
	 * Takes this leaf for a signal set on a pin by the user: the signal stays on that pin, the
	 * mode's signals already mapped alone join it and the others are placed where possible.
	 */
	public void force(Pin pin, Signal signal) {
		List<Mode> previous = getSetSiblings();
		if (!signal.isSharingSignal()) {
			for (Pin other : signal.getAlternatePins()) {
				if (other != pin && other.GetCurrentSignal() == signal)
					other.makeFree();
			}
		}
		pin.setSignal(this, signal);
		for (Signal other : listOfSignals) {
			Pin mapped = other.getMappedPin();
			if (other == signal || mapped == null || other.isSharingSignal())
				continue;
			if (mapped.getMappedMode() == null && mapped.GetCurrentSignal() == other)
				mapped.setSignal(this, other);
		}
		if (!isFullyMapped())
			new PinoutRecombination(this).setMode();
		set = true;
		for (Mode mode : previous)
			mode.disableNoFire();
	}

	/**
	 * Moves the signal, or the whole mode when the destination is a block of several pins, to the
	 * named pins. GPIO settings follow each signal.
	 */
	public void moveSignal(Signal signal, Pin from, ArrayList<String> blockOfPins) {
		List<Signal> moved = new ArrayList<Signal>();
		if (blockOfPins.size() > 1)
			moved.addAll(listOfSignals);
		else
			moved.add(signal);
		for (Signal sig : moved) {
			Pin dest = null;
			for (Pin pin : sig.getAlternatePins()) {
				if (blockOfPins.contains(pin.getName()))
					dest = pin;
			}
			Pin src = (sig == signal) ? from : sig.getMappedPin();
			if (dest == null || dest == src)
				continue;
			java.util.Map<String, String> ioConfig = new java.util.HashMap<String, String>();
			if (src != null && src.getMappedMode() == this) {
				ioConfig.putAll(src.gpioCurrentParameterValues);
				src.makeFree();
			}
			if (!dest.isFree())
				dest.unsetSignalNoFire();
			dest.setIOConfiguration(ioConfig);
			dest.setSignal(this, sig);
		}
	}

	// ---------------------------------------------------------------- remap blocks

	public Block getBlock(Signal signal, Pin pin) {
		for (Block block : listOfBlocks) {
			if (block.contains(signal) && block.contains(pin))
				return block;
		}
		return null;
	}

	/**
	 * The block of the pins this mode is mapped on, null without blocks.
	 */
	public Block getRemapBlock() {
		for (Signal signal : listOfSignals) {
			if (signal.isMappedWithMode(this)) {
				Block block = getBlock(signal, signal.getMappedPin());
				if (block != null)
					return block;
			}
		}
		return null;
	}

	/**
	 * Pins of the block holding pin, empty when the mode has no block there.
	 */
	public List<String> getBlockOfPins(Pin pin) {
		for (Block block : listOfBlocks) {
			if (block.contains(pin))
				return block.toList();
		}
		return new ArrayList<String>();
	}

	/**
	 * For each block holding the signal on destinationPin, the pins the mode's signals would use;
	 * the destination alone without blocks.
	 */
	public List<ArrayList<String>> getAlternateBlocks(String destinationPin, String sigBeingMoved) {
		List<ArrayList<String>> blocks = new ArrayList<ArrayList<String>>();
		for (Block block : listOfBlocks) {
			if (block.containsPin(destinationPin) && block.containsSignal(sigBeingMoved)) {
				ArrayList<String> pins = new ArrayList<String>();
				for (Pin pin : block.toList(this))
					pins.add(pin.getName());
				blocks.add(pins);
			}
		}
		if (blocks.isEmpty()) {
			ArrayList<String> pins = new ArrayList<String>();
			pins.add(destinationPin);
			blocks.add(pins);
		}
		return blocks;
	}

	// ---------------------------------------------------------------- semaphore

	@Override
	public double getValue() {
		return isSet() ? 1.0 : 0.0;
	}

	@Override
	public String toString() {
		return getName();
	}
}
