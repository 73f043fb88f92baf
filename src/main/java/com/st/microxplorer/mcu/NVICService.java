/*
 * Builds a table of interrupt vectors from the possible values of the service's "IRQn" parameter,
 * then lets callers query and edit each vector's enable flag and priorities. Each value is a
 * colon-separated string holding the vector name, a managed flag ("Y") and a comma-separated list
 * of IP names. build() fills the table, applies any settings kept by loadConfigV3, then PostBuild
 * forces some vectors on or off and drops vectors whose IP is absent. The listing methods filter
 * the table by IP name, enable state and IP support taken from the Mcu singleton, and several of
 * them also switch the USB OTG vectors on or off as a side effect. build() must run before any
 * other method, because Table is null until then.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

public class NVICService extends Service {

	/**
	 * Keyed by interrupt name as taken from the first colon field of each IRQn value.
	 */
	private HashMap<String, NvicVector> Table;
	/**
	 * Settings handed to loadConfigV3; build() reads its "NVIC.<name>" entries into the new
	 * vectors.
	 */
	private Properties confProperties = null;
	/**
	 * Number of keys PostBuild removed; getHwSortedVector adds it to the table size so its array
	 * can still be indexed by the original hardware priorities.
	 */
	private Integer removedIp = 0;
	private boolean updateDone = false;

	/**
	 * When false, setModified sends no change event; build() and getEnabledVectors clear it while
	 * they run.
	 */
	private boolean fire = true;

	public NVICService(final String serviceName, final String instance,
			final String version) {
		super(serviceName, instance, version);

	}

	public boolean build() {

		// A fresh table on each build, so edits made to earlier vectors survive only through the
		// saved properties.
		Table = new HashMap<String, NvicVector>();
		fire = false;
		// The hardware priority is the position in the possible-values list: the first value gets
		// 0, the second 1, and so on.
		int VectorHardwarePrio = 0;
		removedIp = 0;

		// Without the parameter the table stays empty but non-null, and the caller gets false.
		final RefParameter param = getParameter("IRQn");
		if (param == null) {
			return false;
		}

		for (final RefParameter.ParamValue val : param.getPossibleValues()) {

			final String n = val.getValue();
			final String Comment = val.getComment();

			// For a value "USART1_IRQn:Y:USART1" this gives name USART1_IRQn, managed true and IP
			// name USART1.
			final NvicVector v = new NvicVector(getInterruptName(n),
					VectorHardwarePrio, isManaged(n), Comment, getIpName(n));

			v.setService(this);

			// TODO: Would be better not to use exception here !
			try {
				// A saved value "true:5:0" sets enabled true, preemption 5 and sub-priority 0;
				// fewer than three fields or a non-number throws, is caught, and the vector keeps
				// its defaults.
				if (confProperties != null) {
					final String savedVal = confProperties.getProperty("NVIC."
							+ v.getName());
					if (savedVal != null) {
						final String[] vals = savedVal.split(":");
						v.setInterruptParameters(Boolean.valueOf(vals[0]),
								Integer.parseInt(vals[1]),
								Integer.parseInt(vals[2]));
					}
				}
			} catch (final Exception e) {
				// java.lang.ArrayIndexOutOfBoundsException

			}

			// A repeated name replaces the earlier entry, but the priority counter still advances.
			Table.put(v.getName(), v);
			VectorHardwarePrio++;
		}

		// PostBuild runs while fire is still false, so setModified sends no change event during
		// it.
		PostBuild();
		fire = true;
		return true;
	}

	/**
	 * An empty IP name or any EXTI name counts as present; otherwise the vector's IP string must
	 * contain the instance name of some IP on the MCU, so "TIM1,TIM10" matches an instance TIM1.
	 */
	boolean IpPresent(final String name) {

		if (name.isEmpty()) {
			return true;
		} else if (name.contains("EXTI")) {
			return true;
		} else {

			for (final IP ip : Mcu.getMcu().getListOfIP()) {
				if (name.contains(ip.getInstanceName())) {
					return true;
				}
			}
		}

		return false;

	}

	private void extiPresent() {
		final boolean[] exti_enabled = new boolean[16];
		for (int i = 0; i < 16; i++) {
			exti_enabled[i] = false;
		}

		for (final Pin pin : Mcu.getMcu().getPins()) {
			for (final Signal si : pin.getMappedSignals()) {
				if (si.getName().contains("EXTI")) {

					// get pin number
					try {
						// The pin name loses its first two characters and keeps the digits after
						// them, so "PA12" gives 12 and "PC13-TAMPER" gives 13; a name that doesn't
						// match stays unchanged, fails to parse and is skipped, as is a number
						// above 15.
						final int i = Integer.parseInt(pin.getName()
								.replaceFirst("..([0-9]+).*", "$1"));
						exti_enabled[i] = true;
					} catch (final Exception e) {

					}
				}
			}
		}

		for (int i = 0; i < 5; i++) {
			if (!exti_enabled[i]) {
				switch (i) {
				case 0:
					setInterruptEnabled("EXTI0_IRQn", false);
					break;
				case 1:
					setInterruptEnabled("EXTI1_IRQn", false);
					break;
				case 2:
					setInterruptEnabled("EXTI2_IRQn", false);
					break;
				case 3:
					setInterruptEnabled("EXTI3_IRQn", false);
					break;
				case 4:
					setInterruptEnabled("EXTI4_IRQn", false);
					break;
				default:
					break;
				}
			}
		}

		if (!(exti_enabled[5] || exti_enabled[6] || exti_enabled[7]
				|| exti_enabled[8] || exti_enabled[9])) {
			setInterruptEnabled("EXTI9_5_IRQn", false);
		}

		if (!(exti_enabled[10] || exti_enabled[11] || exti_enabled[12]
				|| exti_enabled[13] || exti_enabled[14] || exti_enabled[15])) {
			setInterruptEnabled("EXTI15_10_IRQn", false);
		}

	}

	public static boolean isEmpty(final String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Forces SysTick on, switches PendSV and SVCall off when FREERTOS is used, switches ETH and
	 * the OTG vectors on when their IP or USB middleware is used, then prunes the table.
	 */
	void PostBuild() {

		setInterruptEnabled("SysTick_IRQn", true);

		if (ipIsUsed("FREERTOS")) {
			setInterruptEnabled("PendSV_IRQn", false);
			setInterruptEnabled("SVCall_IRQn", false);
		}

		if (ipIsUsed("ETH")) {
			setInterruptEnabled("ETH_IRQn", true);
		}

		if (ipIsUsed("USB_DEVICE")) {
			if (ipIsUsed("USB_OTG_FS")) {
				setInterruptEnabled("OTG_FS_IRQn", true);
			}
			if (ipIsUsed("USB_OTG_HS")) {
				setInterruptEnabled("OTG_HS_IRQn", true);
			}
		}

		if (ipIsUsed("USB_HOST")) {
			if (ipIsUsed("USB_OTG_FS")) {
				setInterruptEnabled("OTG_FS_IRQn", true);
			}
			if (ipIsUsed("USB_OTG_HS")) {
				setInterruptEnabled("OTG_HS_IRQn", true);
			}
		}

		// Removing from the HashMap while iterating its keySet would throw
		// ConcurrentModificationException, hence the separate list.
		final List<String> keyToRemove = new ArrayList<String>();

		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);
			final boolean ipPresent = IpPresent(val.getIpName());

			// Only managed vectors are dropped for a missing IP; unmanaged ones stay whatever
			// their IP.
			if (val.getManaged() && !ipPresent) {
				keyToRemove.add(key);
			}

			// FMC and FSMC vectors are removed when none of their listed IPs supports interrupts;
			// PendSV, CRYP and FPU vectors are removed whatever their IP.
			if (val.getName().contains("FSMC")
					|| val.getName().contains("FMC")) {
				if (!ipIsInterruptSupported(val.getIpName())) {
					keyToRemove.add(key);
				}
			}

			if (val.getName().contains("PendSV_IRQn")) {
				keyToRemove.add(key);
			}

			if (val.getName().contains("CRYP_IRQn")
					|| val.getName().contains("FPU_IRQn")) {
				keyToRemove.add(key);
			}

		}// key for

		final ListIterator<String> it = keyToRemove.listIterator();

		while (it.hasNext()) {

			final String k = it.next();
			// keys are collected first and removed here, outside the key loop
			removedIp++;
			Table.remove(k);
		}

	}

	/**
	 * Lists vectors whose IP string contains nameIp, or all vectors for null, in HashMap order; it
	 * also re-syncs the OTG_FS and OTG_HS enable flags through getUsbVector.
	 */
	public ArrayList<NvicVector> getVector(final String nameIp) {

		final ArrayList<NvicVector> vv = new ArrayList<NvicVector>();
		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);

			if (nameIp != null) {
				if (!val.getIpName().contains(nameIp)) {
					continue;
				}
			}

			if (val.getIpName().equals(
					"FMC")
					|| val.getIpName().equals("FSMC")) {

				if (ipIsInterruptSupported(val.getIpName()))
					vv.add(val);

			} else {
				// The HAL check is made on nameIp, not on the vector's own IP; for a null name it
				// returns true, so every non-FMC vector is listed.
				if (ipIsHalSupported(nameIp)) {
					vv.add(val);
				}
			}

			if (val.getName().contains("OTG_FS_IRQn")) {
				if (getUsbVector("_FS")) {
					setInterruptEnabled("OTG_FS_IRQn", true);
				} else {
					setInterruptEnabled("OTG_FS_IRQn", false);
				}
			} else if (val.getName().contains("OTG_HS_IRQn")) {
				if (getUsbVector("_HS")) {
					setInterruptEnabled("OTG_HS_IRQn", true);
				} else {
					setInterruptEnabled("OTG_HS_IRQn", false);
				}
			}
		}

		return vv;
	}

	/**
	 * Unlike getVector, this filters on the vector name, not the IP name; null checks every
	 * vector.
	 */
	public boolean interruptIsUsed(final String nameIp) {
		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);

			if (nameIp != null) {
				if (!val.getName().contains(nameIp)) {
					continue;
				}
			}

			if (val.getEnable()) {
				return true;
			}
		}

		return false;

	}

	/**
	 * True when any IP in the comma list exists and supports interrupts, for example either of
	 * "FMC,FSMC"; a null or empty name counts as supported.
	 */
	private boolean ipIsInterruptSupported(final String ipname) {
		if (ipname != null && !ipname.isEmpty()) {
			final String[] names = ipname.split(",");
			for (final String name : names) {
				final IP cur = Mcu.getMcu().getIP(name);
				if (cur != null && cur.isInterruptSupported()) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Same pattern as ipIsInterruptSupported, but EXTI names and null or empty names always count
	 * as HAL supported.
	 */
	private boolean ipIsHalSupported(final String ipname) {
		if (ipname != null && !ipname.isEmpty()) {
			if (!ipname.startsWith("EXTI")) {
				final String[] names = ipname.split(",");
				for (final String name : names) {
					final IP cur = Mcu.getMcu().getIP(name);
					if (cur != null && cur.isHalSupported()) {
						return true;
					}
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * True when any listed IP exists and is used; EXTI, null and empty names always count as used,
	 * which lets vectors without an IP pass the generic check in getEnabledVectors.
	 */
	public static boolean ipIsUsed(final String ipname) {
		if (ipname != null && !ipname.isEmpty()) {
			if (!ipname.startsWith("EXTI")) {
				final String[] names = ipname.split(",");
				for (final String name : names) {
					final IP cur = Mcu.getMcu().getIP(name);
					if (cur != null && cur.isUsed()) {
						return true;
					}
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * An IP not on the MCU gives an empty list, so callers need no null check.
	 */
	private List<Mode> getModesSet(final String ipname) {
		final IP cur = Mcu.getMcu().getIP(ipname);
		if (cur != null) {
			return cur.getModesSet();
		}

		return new ArrayList<Mode>();
	}

	/**
	 * Dual role means any set mode whose internal name contains "Dual".
	 */
	private boolean isDualRole(final String ipname) {
		for (final Mode m : getModesSet(ipname))
			if (m.getInternalName().matches(".*Dual.*"))
				return true;

		return false;
	}

	/**
	 * Decides whether the OTG vector for Pattern ("_FS" or "_HS") is needed: a USB_HOST or
	 * USB_DEVICE mode whose name contains Pattern is enough, for example a device mode named
	 * "X_FS" with Pattern "_FS".
	 */
	private boolean getUsbVector(final String Pattern) {
		final boolean fr = !getModesSet("USB_DEVICE").isEmpty();
		final boolean host = !getModesSet("USB_HOST").isEmpty();
		boolean good_vector_host = false;
		boolean good_vector_device = false;

		if (host) {
			for (final Mode m : getModesSet("USB_HOST")) {
				if (!good_vector_host) {
					good_vector_host = m.getInternalName().contains(Pattern);
				}
			}
		}

		if (fr) {

			for (final Mode m : getModesSet("USB_DEVICE")) {

				if (!good_vector_device) {
					good_vector_device = m.getInternalName()
							.contains(Pattern);
				}
			}
		}

		// Only when no host mode matched, the OTG core itself is checked: a mode starting with
		// "Host" or "Device" on USB_OTG_FS (for "_FS") or USB_OTG_HS (for "_HS") also makes the
		// vector needed.
		if (!good_vector_host) {
			if (Pattern.contains("_FS")) {
				for (final Mode m : getModesSet("USB_OTG_FS")) {
					if (!good_vector_host) {
						good_vector_host = m.getInternalName().matches(
								"Host.*");
					}

					if (!good_vector_device) {
						good_vector_device = m.getInternalName().matches(
								"Device.*");
					}
				}
			}
		}

		if (!good_vector_host) {
			if (Pattern.contains("_HS")) {
				for (final Mode m : getModesSet("USB_OTG_HS")) {
					if (!good_vector_host) {
						good_vector_host = m.getInternalName().matches(
								"Host.*");
					}

					if (!good_vector_device) {
						good_vector_device = m.getInternalName().matches(
								"Device.*");
					}
				}
			}
		}
		return good_vector_device || good_vector_host;

	}

	/**
	 * Returns the vectors to generate, in HashMap order; extiPresent runs first so EXTI vectors of
	 * lines without pins are switched off before the enable flags are read.
	 */
	public ArrayList<NvicVector> getEnabledVectors() {

		fire = false;

		final ArrayList<NvicVector> vv = new ArrayList<NvicVector>();

		extiPresent();

		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);

			if (val.getIpName().contains("FSMC")
					|| val.getIpName().contains("FMC")) {
				// FMC and FSMC vectors need both their enable flag and interrupt support on one of
				// their IPs.
				if (val.getEnable() && ipIsInterruptSupported(val.getIpName()))
					vv.add(val);

			} else {

				// SysTick is always switched on and listed, whatever the user set.
				if (val.getName().contains("SysTick_IRQn")) {
					val.setInterruptEnabled(true);
					vv.add(val);
				} else if (val.getName().contains("HASH_RNG_IRQn")) {

					// The shared HASH_RNG vector is listed only while RNG is used and the vector
					// is enabled.
					if (ipIsUsed("RNG") && val.getEnable()) {
						vv.add(val);
					}

				} else if (val.getName().contains("ETH_IRQn")) {

					if (val.getEnable()) {
						val.setInterruptEnabled(true);
						vv.add(val);
					}

				} else if (val.getName().contains("OTG_FS_IRQn")) {

					// OTG vectors ignore the user flag: getUsbVector decides, and the flag is
					// rewritten to match.
					if (getUsbVector("_FS")) {
						setInterruptEnabled("OTG_FS_IRQn", true);
						vv.add(val);
					} else {
						setInterruptEnabled("OTG_FS_IRQn", false);
					}

				} else if (val.getName().contains("OTG_HS_IRQn")) {

					if (getUsbVector("_HS")) {
						setInterruptEnabled("OTG_HS_IRQn", true);
						vv.add(val);
					} else {
						setInterruptEnabled("OTG_HS_IRQn", false);
					}

				} else if (val.getName().contains("OTG_HS_EP1_IN_IRQn")
						|| val.getName().contains("OTG_HS_EP1_OUT_IRQn")
						|| val.getName().contains("OTG_FS_WKUP_IRQn")
						|| val.getName().contains("OTG_HS_WKUP_IRQn")) {

					// Endpoint and wake-up vectors are left out while their IP runs a dual-role
					// mode.
					if (!isDualRole(val.getIpName()) && val.getEnable()) {
						vv.add(val);
					}

				}
				// e.g usart
				else if (val.getEnable() && ipIsUsed(val.getIpName())) {
					vv.add(val);

				}
			}
		}

		fire = true;

		return vv;
	}

	/**
	 * Filters on the vector name, while getEnabledVectorStrings filters on the IP name.
	 */
	public ArrayList<String> getVectorStrings(final String nameIp) {

		final ArrayList<String> vv = new ArrayList<String>();
		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);

			if (nameIp != null) {
				if (!val.getName().contains(nameIp)) {
					continue;
				}
			}

			vv.add(val.getName());
		}

		return vv;
	}

	public ArrayList<String> getEnabledVectorStrings(final String nameIp) {

		final ArrayList<String> vv = new ArrayList<String>();
		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);

			if (nameIp != null) {

				if (!val.getIpName().contains(nameIp)) {
					continue;
				}
			}

			if (val.getEnable()) {
				vv.add(val.getName());
			}
		}

		return vv;
	}

	/**
	 * Ordering comes from NvicVector's own compareTo.
	 */
	public ArrayList<NvicVector> getSortedVector(final String nameIp) {
		final ArrayList<NvicVector> l = getVector(nameIp);
		Collections.sort(l);
		return l;
	}

	/**
	 * Returns the NvicVector vectors sorted by Hardware priority.
	 * 
	 * @return the NvicVector vectors sorted by Hardware priority.
	 */
	public ArrayList<NvicVector> getHwSortedVector() {

		// One slot per original IRQn value plus one: with 60 values and 5 removed the table holds
		// 55, the array has 61 slots, and priorities 0 to 59 all fit.
		final NvicVector[] sortedVector = new NvicVector[Table.size()
				+ removedIp + 1];
		final ArrayList<NvicVector> vv = new ArrayList<NvicVector>();

		for (final String key : Table.keySet()) {

			final NvicVector val = Table.get(key);
			// Slots for removed, hidden or unsupported vectors stay null, and those nulls are
			// copied into the result, so callers get gaps in hardware-priority order.
			if (ipIsHalSupported(val.getIpName())) {

				if (val.getIpName().equals(
						"FMC")
						|| val.getIpName().equals("FSMC")) {
					if (ipIsInterruptSupported(val.getIpName())) {
						sortedVector[val.getHardwarePriority()] = val;
					}
				} else if (val.getName().contains("HASH_RNG_IRQn")) {

					if (ipIsUsed("RNG")) {
						sortedVector[val.getHardwarePriority()] = val;
					}

				} else if (val.getName().contains("SVCall_IRQn")
						|| val.getName().contains("PendSV_IRQn")) {
					// never shown
				} else if (val.getName().contains("PVD_IRQn")) {
					// never shown
				} else if (val.getName().contains("OTG_FS_IRQn")) {
					if (getUsbVector("_FS")) {
						setInterruptEnabled("OTG_FS_IRQn", true);
						sortedVector[val.getHardwarePriority()] = val;
					} else {
						setInterruptEnabled("OTG_FS_IRQn", false);
					}

				} else if (val.getName().contains("OTG_HS_IRQn")) {
					if (getUsbVector("_HS")) {
						setInterruptEnabled("OTG_HS_IRQn", true);
						sortedVector[val.getHardwarePriority()] = val;
					} else {
						setInterruptEnabled("OTG_HS_IRQn", false);
					}

				} else if (val.getName().contains("OTG_HS_EP1_IN_IRQn")
						|| val.getName().contains("OTG_HS_EP1_OUT_IRQn")
						|| val.getName().contains("OTG_FS_WKUP_IRQn")
						|| val.getName().contains("OTG_HS_WKUP_IRQn")) {
					if (!isDualRole(val.getIpName())) {
						sortedVector[val.getHardwarePriority()] = val;
					}
				} else {
					sortedVector[val.getHardwarePriority()] = val;
				}
			} // hal ip
		}// for keys

		// Copies exactly Table.size() + removedIp entries, the last slot of the array being left
		// out.
		for (int i = 0; i < (Table.size() + removedIp); i++) {
			vv.add(sortedVector[i]);
		}

		return vv;
	}

	public String getInterruptName(final String VectorName) {
		// "EXTI9_5_IRQn:Y:EXTI" gives "EXTI9_5_IRQn"; a string without a colon is returned whole.
		final String a[] = VectorName.split(":");
		return a[0];
	}

	public String getInterruptNamePrefix(final String VectorName) {
		final String a[] = VectorName.split(":");
		// "EXTI9_5_IRQn:Y:EXTI" gives "EXTI9".
		final String b[] = a[0].split("_");
		return b[0];
	}

	public String getIpName(final String VectorName) {
		final String a[] = VectorName.split(":");
		// The IP field is optional; a value with only two fields has no IP and gets an empty name.
		if (a.length > 2) {
			return a[2];
		} else {
			return "";
		}

	}

	public boolean isManaged(final String VectorName) {
		final String a[] = VectorName.split(":");
		// A value without a second field throws ArrayIndexOutOfBoundsException.
		return a[1].equals("Y");
	}

	public boolean isNVICConfigured(final String instance) {
		for (final NvicVector cur : getVector(instance)) {
			if (cur.getEnable()) {
				return true;
			}
		}
		return false;
	}

	private boolean isInvalid(final RefParameter parameter, final int val) {
		if (val < parameter.getMin() || val > parameter.getMax()) {
			return true;
		}
		return false;
	}

	/**
	 * True when any listed vector's preemption or sub-priority lies outside the min and max of the
	 * matching parameter.
	 */
	public boolean isNVICError(final String instance) {
		final RefParameter preemptPrio = getRefParameter("PreemptionPriority");
		final RefParameter subPrio = getRefParameter("SubPriority");
		for (final NvicVector cur : getVector(instance)) {
			if (isInvalid(preemptPrio, cur.getInterruptPremptionPriority())
					|| isInvalid(subPrio, cur.getInterruptSubPriority())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The name must be a key in the table; an unknown name makes Table.get return null and the
	 * call throws NullPointerException, as in the other single-vector accessors below except
	 * getInterruptHardwarePriority.
	 */
	public boolean isInterruptEnabled(final String interrupt) {
		return Table.get(interrupt).getEnable();
	}

	public void setInterruptEnabled(final String interrupt,
			final boolean enabled) {
		Table.get(interrupt).setInterruptEnabled(enabled);
	}

	public boolean getInterruptEnabled(final String interrupt) {
		return Table.get(interrupt).getEnable();
	}

	public void setModified() {
		if (mcuChangeSupport != null && !updateDone) {
			updateDone = true;
		}

		// The event carries instanceName as its old value and goes to listeners of
		// mcuChangeSupport.
		if (fire == true) {
			mcuChangeSupport.firePropertyChange("setIPParameter", instanceName,
					"Never Mind");
		}

	}

	public int getInterruptPremptionPriority(final String interrupt) {
		return Table.get(interrupt).getInterruptPremptionPriority();
	}

	public int getInterruptHardwarePriority(final String interrupt) {
		final NvicVector i = Table.get(interrupt);

		if (i != null) {
			return i.getHardwarePriority();
		} else {
			// Unlike the other accessors, an unknown name gives -1 instead of throwing.
			return -1;
		}
	}

	public int getInterruptSubPriority(final String interrupt) {
		return Table.get(interrupt).getInterruptSubPriority();
	}

	public void setInterruptPremptionPriority(final String interrupt,
			final int premtionPriority) {
		final NvicVector v = Table.get(interrupt);
		v.setInterruptPremptionPriority(premtionPriority);
	}

	public void setInterruptSubPriority(final String interrupt,
			final int subPriority) {
		final NvicVector v = Table.get(interrupt);
		v.setInterruptSubPriority(subPriority);
	}

	public int getInterruptGroupPriority(final String interrupt) {
		return Table.get(interrupt).getInterruptGroupPriority();
	}

	public void setInterruptGroupPriority(final String interrupt,
			final int GroupPrio) {

		Table.get(interrupt).setInterruptGroupPriority(GroupPrio);

	}

	public boolean isInterruptSupported(final String instName) {
		if (getVector(instName).isEmpty()) {
			return false;
		}

		return true;
	}

	public boolean isConfigurable(final String interrupt) {
		// Only the vector named "Reset" is not configurable.
		if (interrupt.equals("Reset")) {
			return false;
		}
		return true;
	}

	public void setInterruptParameters(final String interrupt,
			final boolean enabled, final int preemptPriority,
			final int subPriority) {
		final NvicVector v = Table.get(interrupt);
		v.setInterruptParameters(enabled, preemptPriority, subPriority);
	}

	@Override
	public void saveConfigV3(final Properties confSettings) {
		// The NVIC parameters (PriorityGroup) are saved as for any IP.
		super.saveConfigV3(confSettings);
		// Only enabled vectors are written, as "NVIC.<name>" = "true:preempt:sub", the format
		// build() parses; disabled vectors keep their defaults after reload, and FMC vectors that
		// getVector filters out are not saved.
		for (final NvicVector cur : getSortedVector(null)) {
			if (cur.getEnable()) {
				confSettings.setProperty(
						"NVIC." + cur.getName(),
						cur.getEnable() + ":"
								+ cur.getInterruptPremptionPriority() + ":"
								+ cur.getInterruptSubPriority());
			}
		}
	}

	@Override
	public void loadConfigV3(final Properties confSettings) {
		super.loadConfigV3(confSettings);
		// The vector settings are only stored here. They are applied to vectors on the next build().
		confProperties = confSettings;
	}

	@Override
	public boolean isUsed() {

		boolean ret = false;

		// Used as soon as any vector in the table is enabled.
		for (final String key : Table.keySet()) {
			final NvicVector val = Table.get(key);
			if (val.getEnable()) {
				return true;
			}
		}
		return ret;
	}

	public NvicVector getVerctorStartsWith(final String vectorName) {

		// Returns the first key starting with vectorName in HashMap order, so with several matches
		// which one wins is unspecified; the exact lookup afterwards gives null when nothing
		// matched.
		for (final String key : Table.keySet()) {
			if (key.startsWith(vectorName)) {

				return Table.get(key);
			}
		}
		return Table.get(vectorName);

	}

}
