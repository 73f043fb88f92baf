/*
 * Answers queries about a tree of microcontroller families (Family → SubFamily → Mcu → Peripheral)
 * read from a "families.xml" document held in one static field shared by all instances.
 * setApplicationPath must run before loadFamilies, and loadFamilies (or setFamiliesDocument) must
 * run before any query, because every query starts from getFamiliesDocument() and a null document
 * fails inside the try and surfaces as a DbException. Queries return comma-joined name strings,
 * merged PeriphInfo lists, McuInfo lists or distinct package names. Most queries filter with a
 * McuInfo whose empty fields act as wildcards. Every method that catches exceptions rethrows a
 * caught DbException unchanged and wraps anything else in a new DbException with a context
 * message.
 */
package com.st.microxplorer.db;

import com.st.microxplorer.altova.db.families.CurrentType;
import com.st.microxplorer.altova.db.families.FamiliesType;
import com.st.microxplorer.altova.db.families.FamilyType;
import com.st.microxplorer.altova.db.families.McuType;
import com.st.microxplorer.altova.db.families.PeripheralType;
import com.st.microxplorer.altova.db.families.SubFamilyType;
import com.st.microxplorer.altova.db.families.TemperatureType;
import com.st.microxplorer.altova.db.families.VoltageType;
import com.st.microxplorer.altova.db.families.families2;
import com.st.microxplorer.altova.db.families.xs.intType;
import com.st.microxplorer.altova.db.families.xs.stringType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Both the path and the loaded document are static, so a load or setFamiliesDocument call through
 * any instance replaces the data that every other instance queries; only mcuPath is per instance.
 */
public class ApiDbFamilies {

	/**
	 * Base directory for loading; while it is still null, string concatenation in loadFamilies
	 * yields a path starting with "null".
	 */
	private static String applicationWorkingPath = null;
	/**
	 * Root of the parsed families document, null until loadFamilies or setFamiliesDocument assigns
	 * it.
	 */
	private static families2 RefFamiliesDocument = null;
	
	/***********************************
	* Application Path Methods
	***********************************/
	public static void setApplicationPath(String path) {
		// Callers must set this before loadFamilies, which reads it to build the file path.
		applicationWorkingPath = path;
	}
	
	public static String getApplicationPath() {
		return applicationWorkingPath;
	}
	
	/*********************************
	 * Family File PART
	*********************************/
	public void loadFamilies() throws DbException {
		try {
			// The path is base + "/mcu/" + "families.xml"; for example a base of "/opt/app" gives
			// "/opt/app/mcu/families.xml". A failed load leaves the previously loaded document in
			// place, because the assignment happens only after loadFromFile returns.
			this.setFamiliesDocument(families2.loadFromFile(applicationWorkingPath + mcuPath + "families.xml"));
		} catch (Exception e) {
			// Rethrows a DbException unchanged and wraps any other failure, such as a missing or
			// malformed file, with the attempted path in the message.
			if (!(e instanceof DbException))
				throw new DbException(e, "Cannot open file : " + applicationWorkingPath + mcuPath + "families.xml");
			else
				throw (DbException)e;
		}
	}
	
	public String getFamiliesList() throws DbException {
		String strFamiliesList = "";
		try {
			families2 doc = getFamiliesDocument();
			// Only the first Families root element is read; any further roots are ignored by this
			// and every other query.
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				// Names are appended with a trailing comma each, so families "A" and "B" build
				// "A,B," before the final trim.
				strFamiliesList += family.Name.getValue() + ",";
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get Families List.");
			throw (DbException)e;
		}
		// Drops the single trailing comma; with no families the string stays "" and lastIndexOf
		// returns -1, so nothing is cut.
		if (strFamiliesList.lastIndexOf(",") != -1)
			strFamiliesList = strFamiliesList.substring(0, strFamiliesList.lastIndexOf(","));
		return strFamiliesList;
	}
	
	public String getSubFamiliesList(String familyName) throws DbException {
		String strSubFamiliesList = "";
		try {
			FamiliesType root = getFamiliesDocument().Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				// Matching here is a case-insensitive substring test, so "x1" selects a family
				// named "ABX1". Sub-families of every matching family are concatenated, and
				// repeated names are kept. A null familyName throws inside the try and is wrapped.
				if (family.Name.getValue().toLowerCase().contains(familyName.toLowerCase())) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						strSubFamiliesList += subFamily.Name. getValue() + ",";
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get Mcus List for " + familyName);
			throw (DbException)e;
		}
		if (strSubFamiliesList.lastIndexOf(",") != -1)
			strSubFamiliesList = strSubFamiliesList.substring(0, strSubFamiliesList.lastIndexOf(","));
		return strSubFamiliesList;
	}
	
	/**
	 * Lists MCU names from every sub-family of each family whose name starts with familyName.
	 */
	public String getMcusListFromFamiliesDB(String familyName) throws DbException {
		String strMcusList = "";
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				// A case-sensitive prefix match, so an empty familyName matches every family and
				// lists the MCUs of the whole database.
				if (family.Name.getValue().startsWith(familyName)) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
						while (mcuIterator.hasNext()) {
							McuType mcu = (McuType) mcuIterator.next();
							// Names from all sub-families are concatenated without removing
							// duplicates, so an MCU listed once per package appears once per
							// listing.
							strMcusList += mcu.Name.getValue() + ",";
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get Mcus List for " + familyName);
			throw (DbException)e;
		}
		if (strMcusList.lastIndexOf(",") != -1)
			strMcusList = strMcusList.substring(0, strMcusList.lastIndexOf(","));
		return strMcusList;
	}
	
	/**
	 * Lists the prefix-stripped package of each MCU entry named mcuName inside families whose
	 * names start with familyName.
	 */
	public String getPackagesListFromFamiliesDB(String familyName, String mcuName) throws DbException {
		String strPackagesList = "";
		try {
			FamiliesType root = getFamiliesDocument().Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				if (family.Name.getValue().startsWith(familyName)) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
						while (mcuIterator.hasNext()) {
							McuType mcu = (McuType) mcuIterator.next();
							// The MCU name is compared ignoring case. Each entry with that name
							// adds its own package, so one name listed under several packages
							// yields all of them, and repeats are kept.
							if (mcu.Name.getValue().equalsIgnoreCase(mcuName)) 
								strPackagesList += getPackageWithoutPrefix(mcu) + ",";
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get package List for " + mcuName);
			throw (DbException)e;
		}
		if (strPackagesList.lastIndexOf(",") != -1)
			strPackagesList = strPackagesList.substring(0, strPackagesList.lastIndexOf(","));
		// Also prints the result to standard output on every call.
		System.out.println("Package name list of " + mcuName + ": " + strPackagesList);
		return strPackagesList;
	}
	
	/**
	 * Returns the shared static document; each query reads it through this getter.
	 */
	public families2 getFamiliesDocument() {
		return RefFamiliesDocument;
	}
	
	/**
	 * Replaces the shared document for all instances, which lets a caller supply a document
	 * without loading the file.
	 */
	public void setFamiliesDocument(families2 refFamiliesDocument) {
		RefFamiliesDocument = refFamiliesDocument;
	}
	
	public void setMcusList(String mcusList) {
	}
	
	public void setPackagesList(String packagesList) {
	}
	
	/**
	 * Writes the current shared document to configFileName. A null document or a write failure
	 * comes back as a DbException naming the target file.
	 */
	public void saveFamiliesConfig(String configFileName) throws DbException {
		try {
			getFamiliesDocument().saveToFile(configFileName, true);
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot save current configuration into "+configFileName+"file.");
			else
				throw (DbException)e;
		}
	}
	
	/**
	 * Collects one PeriphInfo per peripheral type over all MCUs matching the request. Each entry
	 * carries the largest MaxOccurs found for that type.
	 */
	public List<PeriphInfo> getPeriphInfoListFromFamilyDB (McuInfo requestedSet) throws DbException {
		// The family name is mandatory here, unlike in getMcuListFromFamilyDB. The check runs
		// before the try, so a null family name throws NullPointerException rather than
		// DbException.
		if (requestedSet.getFamilyName().equalsIgnoreCase(""))
			throw (new DbException("Family Name is missing."));
		List<PeriphInfo> periphList = new ArrayList<PeriphInfo>();
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				// Prefix match on the family name, case-sensitive.
				if (family.Name.getValue().startsWith(requestedSet.getFamilyName())) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						// An empty sub-family name accepts every sub-family; otherwise names must
						// be equal ignoring case.
						if (requestedSet.getSubFamilyName().isEmpty()
							|| subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName())) {
							SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
							while (mcuIterator.hasNext()) {
								McuType mcu = (McuType) mcuIterator.next();
								// An MCU must pass both the name and the package filter, and each
								// filter is skipped when empty. The package is compared after
								// getPackageWithoutPrefix strips its prefix.
								if ((requestedSet.getMcuName().isEmpty()
									|| mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) &&
									(requestedSet.getPackName().isEmpty()
									|| getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName()))) {
									McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator peripheralIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
									while (peripheralIterator.hasNext()) {
										PeripheralType mcuPeriph = (PeripheralType) peripheralIterator.next();
										// A linear search merges peripherals by type, ignoring
										// case. For example, UART with MaxOccurs 3 on one MCU and
										// 5 on another gives a single UART entry with 5.
										boolean foundPeriph = false;
										Iterator<PeriphInfo> periphInfoIterator = periphList.iterator();
										while (periphInfoIterator.hasNext()) {
											PeriphInfo currentPeriph = periphInfoIterator.next();
											if (currentPeriph.getPeriphName().equalsIgnoreCase(mcuPeriph.Type.getValue())) {
												foundPeriph = true;
												if (mcuPeriph.MaxOccurs.getValue() > currentPeriph.getMaxOccur()) {
													currentPeriph.setMaxOccur(mcuPeriph.MaxOccurs.getValue());
												}
												// Types in periphList are unique by construction, so
												// the search can stop at the first hit.
												break;
											}
										}
										if (!foundPeriph) {
											// The first spelling seen for a type is the one kept
											// in the result.
											periphList.add(new PeriphInfo(mcuPeriph.Type.getValue(), mcuPeriph.MaxOccurs.getValue()));
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e,"Cannot get PeriphInfo from FamilyDB.");
			throw (DbException)e;
		}
		return periphList;
	}
	
	/**
	 * Searches every family and sub-family without any family filter. It returns the raw
	 * PackageName, prefix not stripped, of the first MCU whose RefName equals refname ignoring
	 * case.
	 */
	public String getPackageFromRefName (String refname) throws DbException {
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
				while (subFamilyIterator.hasNext()) {
					SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
					SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
					while (mcuIterator.hasNext()) {
						McuType mcu = (McuType) mcuIterator.next();
						if (mcu.RefName.getValue().equalsIgnoreCase(refname))
							return mcu.PackageName.getValue();
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e,"Cannot get PeriphInfo from FamilyDB.");
			throw (DbException)e;
		}
		// Reached only when no MCU has that RefName; callers get null rather than an exception.
		return null;
	}
	
	/**
	 * Builds the same max-merged peripheral list as getPeriphInfoListFromFamilyDB, but only from
	 * MCUs whose RefName matches refname ignoring case.
	 */
	public List<PeriphInfo> getPeriphFromRefName (String refname) throws DbException {
		List<PeriphInfo> periphList = new ArrayList<PeriphInfo>();
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
				while (subFamilyIterator.hasNext()) {
					SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
					SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
					while (mcuIterator.hasNext()) {
						McuType mcu = (McuType) mcuIterator.next();
						// Every MCU sharing the RefName contributes, so several matches merge into
						// one list keeping the largest MaxOccurs per type. An unmatched refname
						// returns an empty list.
						if (mcu.RefName.getValue().equalsIgnoreCase(refname)) {
							McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator peripheralIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
							while (peripheralIterator.hasNext()) {
								PeripheralType mcuPeriph = (PeripheralType) peripheralIterator.next();
								boolean foundPeriph = false;
								Iterator<PeriphInfo> periphInfoIterator = periphList.iterator();
								while (periphInfoIterator.hasNext()) {
									PeriphInfo currentPeriph = periphInfoIterator.next();
									if (currentPeriph.getPeriphName().equalsIgnoreCase(mcuPeriph.Type.getValue())) {
										foundPeriph = true;
										if (mcuPeriph.MaxOccurs.getValue() > currentPeriph.getMaxOccur()) {
											currentPeriph.setMaxOccur(mcuPeriph.MaxOccurs.getValue());
										}
										break;
									}
								}
								if (!foundPeriph) {
									periphList.add(new PeriphInfo(mcuPeriph.Type.getValue(), mcuPeriph.MaxOccurs.getValue()));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e,"Cannot get PeriphInfo from FamilyDB.");
			throw (DbException)e;
		}
		return periphList;
	}
	
	/**
	 * Returns one McuInfo per MCU that passes the family, sub-family, name and package filters and
	 * also has every requested peripheral. There is no empty-family check here: an empty family
	 * name passes startsWith for every family.
	 */
	public List<McuInfo> getMcuListFromFamilyDB (McuInfo requestedSet, List<PeriphInfo> requestedPeriphList) throws DbException {
		List<McuInfo> mcuList = new ArrayList<McuInfo>();
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				if (family.Name.getValue().startsWith(requestedSet.getFamilyName())) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						if (requestedSet.getSubFamilyName().isEmpty()
							|| subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName())) {
							SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
							while (mcuIterator.hasNext()) {
								McuType mcu = (McuType) mcuIterator.next();
								if ((requestedSet.getMcuName().isEmpty()
									|| mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) &&
									(requestedSet.getPackName().isEmpty()
									|| getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName()))) {
									// Starts as true so that an empty requestedPeriphList, or one
									// with no entry marked requested, accepts the MCU.
									boolean foundCurrReqPeriph = true;
									Iterator<PeriphInfo> requestedPeriphIterator = requestedPeriphList.iterator();
									while (requestedPeriphIterator.hasNext()) {
										PeriphInfo requestedPeriph = requestedPeriphIterator.next();
										// Entries not marked requested are skipped and leave the
										// flag true. A failed requested entry breaks out of the
										// loop first, so the flag after the loop is false only
										// when some requested peripheral was not met.
										if (!requestedPeriph.isRequested) {
											foundCurrReqPeriph = true;
											continue; 
										} else {
											foundCurrReqPeriph = false;
										}
										// Every peripheral entry of the MCU is scanned, so an
										// earlier entry of the same type with too small a
										// MaxOccurs does not prevent a later one from satisfying
										// the request.
										McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator peripheralIterator = (McuType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) mcu.Peripheral.iterator();
										while(peripheralIterator.hasNext()) {
											PeripheralType periph = (PeripheralType) peripheralIterator.next();
											if (requestedPeriph.getPeriphName().equalsIgnoreCase(periph.Type.getValue())) {
												// The MCU must offer at least the requested count.
												// For example, a request for 2 UART passes against
												// MaxOccurs 3 and fails against MaxOccurs 1.
												if (requestedPeriph.getRequestedOccur() <= periph.MaxOccurs.getValue()) {
													foundCurrReqPeriph = true;
													break;
												}
											}
										}
										if (!foundCurrReqPeriph) {
											// The first unmet requirement ends the check and
											// excludes this MCU.
											break;
										}
									}
									if (foundCurrReqPeriph) {
										// The package stored in the result is the prefix-stripped
										// name, the same form used by the package filter.
										McuInfo cur = new McuInfo(family.Name.getValue(), subFamily.Name.getValue(), mcu.Name.getValue(), getPackageWithoutPrefix(mcu));
										// check optionnal values
										if (mcu.RefName.exists()){
											cur.setRefName(mcu.RefName.getValue());
										}
										if (mcu.RPN.exists()){
											cur.setRPN(mcu.RPN.getValue());
										}
										// Core, Frequency, E2prom, IONb and Ram take only their
										// first value. Absent elements leave the McuInfo defaults
										// untouched.
										Iterator it = mcu.Core.iterator();
										if (it.hasNext())  
											cur.setCore(((stringType)it.next()).getValue());
										it = mcu.Frequency.iterator();
										if (it.hasNext())
											cur.setFrequency(((intType)it.next()).getValue());
										it = mcu.E2prom.iterator();
										if (it.hasNext())
											cur.setE2prom(((intType)it.next()).getValue());
										it = mcu.IONb.iterator();
										if (it.hasNext())
											cur.setIo(((intType)it.next()).getValue());
										it = mcu.Ram.iterator();
										if (it.hasNext())
											cur.setRam(((intType)it.next()).getValue());
										it = mcu.Flash.iterator();
										// Flash is the one multi-valued field copied in full; each
										// value is added in document order.
										while(it.hasNext())
											cur.addFlash(((intType)it.next()).getValue());
										it = mcu.Voltage.iterator();
										// Only the first Voltage element is read, and each of Min
										// and Max is set only when present. Current and
										// Temperature below follow the same rule.
										if (it.hasNext()) {
											VoltageType volt = (VoltageType) it.next();
											if (volt.Min.exists())
												cur.setVoltage_min(volt.Min.getValue());
											if (volt.Max.exists())
											cur.setVoltage_max(volt.Max.getValue());
										}
										it = mcu.Current.iterator();
										if (it.hasNext()) {
											CurrentType current = (CurrentType)it.next();
											if (current.Lowest.exists())
												cur.setCurrent_lowest(current.Lowest.getValue());
											if (current.Run.exists())
												cur.setCurrent_run(current.Run.getValue());
										}
										it = mcu.Temperature.iterator();
										if (it.hasNext()) {
											TemperatureType temp = (TemperatureType)it.next();
											if (temp.Min.exists())
												cur.setTemp_min(temp.Min.getValue());
											if (temp.Max.exists())
												cur.setTemp_max(temp.Max.getValue());
										}
										// Results are not deduplicated, so two entries with equal
										// names and packages both appear.
										mcuList.add(cur);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get Families List.");
			throw (DbException)e;
		}
		return mcuList;
	}
	
	/**
	 * Returns the distinct prefix-stripped package names of matching MCUs, in the order they are
	 * first met.
	 */
	public List<String> getPackageListFromFamilyDB(McuInfo requestedSet) throws DbException {
		List<String> packageList = new ArrayList<String>();
		try {
			families2 doc = getFamiliesDocument();
			FamiliesType root = doc.Families3.first();
			FamiliesType.MemberElement_Family.MemberElement_Family_Iterator familyIterator = (FamiliesType.MemberElement_Family.MemberElement_Family_Iterator) root.Family.iterator();
			while (familyIterator.hasNext()) {
				FamilyType family = (FamilyType) familyIterator.next();
				if (family.Name.getValue().startsWith(requestedSet.getFamilyName())) {
					FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator subFamilyIterator = (FamilyType.MemberElement_SubFamily.MemberElement_SubFamily_Iterator) family.SubFamily.iterator();
					while (subFamilyIterator.hasNext()) {
						SubFamilyType subFamily = (SubFamilyType) subFamilyIterator.next();
						if (requestedSet.getSubFamilyName().isEmpty()
							|| subFamily.Name.getValue().equalsIgnoreCase(requestedSet.getSubFamilyName())) {
							SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator mcuIterator = (SubFamilyType.MemberElement_Mcu.MemberElement_Mcu_Iterator) subFamily.Mcu.iterator();
							while (mcuIterator.hasNext()) {
								McuType mcu = (McuType) mcuIterator.next();
								if ((requestedSet.getMcuName().isEmpty()
									|| mcu.Name.getValue().equalsIgnoreCase(requestedSet.getMcuName())) &&
									(requestedSet.getPackName().isEmpty()
									|| getPackageWithoutPrefix(mcu).equalsIgnoreCase(requestedSet.getPackName()))) {
									
										String pack = getPackageWithoutPrefix(mcu);
										// List.contains is case-sensitive, so names differing only
										// in case are both kept, although the package filter above
										// ignores case.
										if (!packageList.contains(pack)) {
											packageList.add(pack);
										}
									}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (!(e instanceof DbException)) 
				throw new DbException(e, "Cannot get Pakages list of " + requestedSet.getFamilyName() + " - " + requestedSet.getSubFamilyName() + " - " +requestedSet.getMcuName());
			throw (DbException)e;
		}
		return packageList;
	}
	
	// Strips everything up to and including the last "Pad." from the package name
	private String getPackageWithoutPrefix(McuType mcu) {
		String pack = mcu.PackageName.getValue();
		// The last occurrence is used. For example, "X.Pad.Y.Pad.BGA100" becomes "BGA100", while a
		// name without "Pad." is returned unchanged.
		int idx = pack.lastIndexOf("Pad.");
		if (idx != -1) {
			// The offset of 4 is the length of "Pad.", so the cut starts just after the marker.
			pack = pack.substring(idx+4, pack.length());
		}
		return pack;
	}
	
	/**
	 * Field initializers run before any constructor body, so this value is in place when
	 * loadFamilies reads it. Its leading and trailing slashes supply both separators around the
	 * "mcu" directory.
	 */
	private String mcuPath = "/mcu/";
}
