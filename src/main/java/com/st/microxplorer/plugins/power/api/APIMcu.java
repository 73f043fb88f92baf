/*
 * Answers power-model questions about one microcontroller part by reading an XML document that
 * loadMcu parses from the database installation path and keeps in a static field. loadMcu has to
 * succeed before any query, because every query starts from getMcuDocument() and the first()
 * element of that document's Mcu3 list. Each query then goes down through the generated typed
 * iterators. It filters by part name, then by mode, Vcore range and oscillator or peripheral name
 * as far as its arguments reach, and either collects values or keeps one. Most queries turn
 * failures into DbException, while a few map NullPointerException to a default value.
 * getAllUseCases walks the same levels without mode, range or oscillator filters and combines them
 * into UseCase objects.
 */
package com.st.microxplorer.plugins.power.api;

import com.elvoro.CPUFrequencyType;
import com.elvoro.CPUType;
import com.elvoro.FetchTypeType;
import com.elvoro.FetchwuType;
import com.elvoro.FrequencyType;
import com.elvoro.FwuType;
import com.elvoro.IwuType;
import com.elvoro.McuType;
import com.elvoro.McuType2;
import com.elvoro.ModeType;
import com.elvoro.OscillatorType;
import com.elvoro.PeripheralType;
import com.elvoro.RefNameType;
import com.elvoro.TemperatureType;
import com.elvoro.VcoreType;
import com.elvoro.VddType;
import com.elvoro.mcu2;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.maingui.IOConfigurator;

import java.util.List;
import java.util.Vector;

/**
 * Read-only queries over the power-plugin MCU XML held in refMcuXml. Each query walks RefName,
 * then Mode, then Vcore, then the Peripheral, FetchType or Oscillator children, and below an
 * oscillator its Frequency, Fwu and CPU entries. Every name comparison ignores case. The walk does
 * not stop at the first match. List queries append the values of every matching element in
 * document order. Single-value queries keep the value of the last matching element, and return
 * their initial value when nothing matches.
 */
public class APIMcu implements ApiConstants {

	/**
	 * Static, so one document is shared by all instances. A load through any instance replaces
	 * what every other instance reads.
	 */
	private static mcu2 refMcuXml;

	private List<String> McuList;

	/**
	 * Written only by getDataSheet, which stores the value it last read. It is null until that
	 * method has run on this instance. Unlike refMcuXml it belongs to each instance, so a
	 * getDataSheet call on another instance does not update it.
	 */
	protected String dataSheet = null;

	/**
	 * set the reference on the DOM object of this Document
	 * @param refMcuDocument A reference on a DOM Document
	 */
	void setMcuDocument (mcu2 refMcuDocument)
	{         
		// Writes the shared static field, not per-instance state.
		APIMcu.refMcuXml = refMcuDocument;
	}

	/**
	 * get the reference on the DOM object of this Document
	 * @return The reference on the DOM object.
	 */
	public mcu2 getMcuDocument ()
	{
		// Null until a load has succeeded. The queries dereference this without a check, so a
		// query made before loading raises a NullPointerException. Most queries wrap it in a
		// DbException; a few return their default value instead.
		return APIMcu.refMcuXml;
	}

	/**
	 * Loads the MCU xml file.
	 * @param mcuName
	 * @throws DbException
	 */
	public void loadMcu(String mcuName) throws DbException
	{    
		// Loads plugins/power/mcu_<mcuName>.xml under the database installation path and makes it
		// the shared document. With installation path "/db" and mcuName "X1", the file opened is
		// "/db/plugins/power//mcu_X1.xml".
		String sPathName = IOConfigurator.getDataBaseInstallationPath()+"/plugins/power/";
		// The whole load sits in one try, so whatever loadFromFile throws, checked or unchecked,
		// reaches callers as DbException, the only checked exception this method declares.
		try {
			// If loading throws, setMcuDocument is not reached and the previously loaded document
			// stays in place for every instance.
			setMcuDocument(mcu2.loadFromFile(sPathName+"/mcu_"+mcuName+".xml"));
		} catch (Exception e)
		{
			// A DbException is passed on unchanged so it is not wrapped twice. Any other failure
			// becomes a DbException naming the file that could not be opened.
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				// The message is built with the same concatenation as the load call, so the
				// reported path is the one that was actually attempted, and the caught exception
				// is handed to DbException with it.
				throw new DbException(e, "Cannot open file : "+sPathName+"/mcu_"+mcuName+".xml");
			}
		}
	}

	/**
	 * Reads Datasheet from the first Mcu3 element, stores it in dataSheet and echoes it to
	 * standard output. There is no try block here, so a missing document or a failed cast reaches
	 * the caller as an unchecked exception rather than a DbException.
	 */
	public String getDataSheet() {

		mcu2 doc = this.getMcuDocument();
		// The root is cast to McuType2 here, while every other query casts the same first element
		// to McuType.
		McuType2 root = doc.Mcu3.first();
		// The value is stored in dataSheet before it is printed and returned. Every call reads the
		// document again rather than reusing the field, so a loadMcu between two calls changes the
		// second result.
		dataSheet = root.Datasheet.getValue();
		// Printed on every call, so each repeated call adds one more line to standard output.
		System.out.println("datasheet reference: " +dataSheet);
		return dataSheet;
	}

	/**
	 * @param partNumber
	 * @return the refName
	 * @throws DbException
	 */
	public String getRefName(String partNumber) throws DbException
	{
		// Returns the RefName as spelled in the XML when it matches partNumber ignoring case:
		// "abc1" matching an entry "ABC1" returns "ABC1". Returns "" when no entry matches.
		Vector TemperatureVector = new Vector();
		// Starts empty and changes only on a match, so an unknown part yields "" rather than null
		// and rather than an exception.
		String strRefName = "";
		try
		{
			mcu2 doc = this.getMcuDocument();
			// The root is fetched on every call rather than cached, so a loadMcu through any
			// instance between two calls changes what the second call sees.
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			// The loop has no early exit, so the cost is one comparison per RefName in the file,
			// wherever the match sits.
			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// The loop keeps going after a hit, so with duplicate entries the last spelling is
				// returned.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					strRefName = ref.Name.getValue();
				}
			}
		}
		catch(Exception e)
		{
			// Cast failures and a missing document end up here and leave as a DbException. An
			// existing DbException is rethrown without a second wrapper.
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the temperature list");
			}
		}
		// Returned after the try, so a walk that completes without a match falls through with the
		// initial "".
		return(strRefName);
	}

	/**
	 * Returns all Temperature values of the matching part in document order. The vector is empty
	 * when the part number matches nothing. If the file lists the same part twice, the values of
	 * both entries are appended.
	 */
	public Vector<Integer> getTemperature(String partNumber) throws DbException
	{
		// A new vector is built on every call, so callers may change the result without affecting
		// later calls.
		Vector<Integer> TemperatureVector = new Vector();
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// A matching part whose Temperature list is empty also leaves the vector empty. An
				// empty result therefore does not prove that the part is absent, while getRefName
				// can tell the two cases apart.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Temperature.MemberElement_Temperature_Iterator iterator2 =
							(RefNameType.MemberElement_Temperature.MemberElement_Temperature_Iterator) ref.Temperature.iterator();
					while (iterator2.hasNext())
					{
						TemperatureType temperature = (TemperatureType) iterator2.next();
						// Values keep file order: a part listing Temperature 85 then 105 returns
						// [85, 105]. Value2 must yield an int or an Integer for this to compile,
						// because the vector is typed Integer. No range check is applied.
						TemperatureVector.addElement(temperature.Value2.getValue());
					}
				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the temperature list");
			}
		}
		return(TemperatureVector);
	}

	/**
	 * The same walk for Vdd values. The vector is typed Double, so each Value2 is stored as a
	 * boxed Double.
	 */
	public Vector<Double> getVdd(String partNumber) throws DbException
	{
		// A new vector is built per call, so the result is never shared between callers.
		Vector<Double> VddVector = new Vector();

		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// Uses the same case-insensitive test as getTemperature, so "X1" and "x1" reach
				// the same Vdd entries.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Vdd.MemberElement_Vdd_Iterator iterator2 =
							(RefNameType.MemberElement_Vdd.MemberElement_Vdd_Iterator) ref.Vdd.iterator();
					while (iterator2.hasNext())
					{
						VddType vdd = (VddType) iterator2.next();
						// Order and repeats are kept: entries 1.8, 3.3, 3.3 give [1.8, 3.3, 3.3],
						// because addElement does no duplicate check.
						VddVector.addElement(vdd.Value2.getValue());

					}

				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the Vdd list");
			}
		}
		return(VddVector);
	}

	/**
	 * Returns the name of every Mode under the matching part in document order, with duplicates
	 * kept.
	 */
	public Vector<String> getMode(String partNumber) throws DbException
	{
		// A new vector is built per call, and it stays empty for an unknown part or for a part
		// without Mode children.
		Vector<String> ModeVector = new Vector();

		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// Only this part test filters. Every Mode under a matching part is reported,
				// whatever its flags.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType mode = (ModeType) iterator2.next();
						// With modes Run, Sleep, Run this returns all three names, spelled as in
						// the file. These strings can be passed back as modeName to the other
						// queries, whose mode test ignores case.
						ModeVector.addElement(mode.Name.getValue());						
					}
				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the mode list");
			}
		}
		return(ModeVector);
	}

	/**
	 * Returns ModeLowPower of the named mode, or false when the part or the mode is not found. If
	 * two modes share a name, the later one decides.
	 */
	public boolean isModeLowPower(String partNumber, String modeName) throws DbException
	{
		Vector<String> ModeVector = new Vector();
		// false is both the not-found result and a real ModeLowPower value. An unknown mode
		// therefore looks like a mode that is not low power, and getMode can be used to check that
		// the mode exists.
		boolean lowPower = false;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						String currentMode = modeType.Name.getValue();
						// Example: mode "Stop" has ModeLowPower true and a later mode "STOP" has
						// false. modeName "stop" matches both, so the method returns false, the
						// value of the later one.
						if (currentMode.equalsIgnoreCase(modeName)) {
							lowPower = modeType.ModeLowPower.getValue();
						}

					}
				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean modelowpower");
			}
		}
		return(lowPower);
	}

	/**
	 * Like isModeLowPower but reads WakeUpMode. Any NullPointerException during the walk yields
	 * false instead of a DbException, including the one raised before a document is loaded.
	 */
	public boolean isWakeUpMode(String partNumber, String modeName) throws DbException
	{
		Vector<String> ModeVector = new Vector();
		// Starts false, so the not-found path, the NullPointerException path and a stored false
		// all return the same value.
		boolean wakeUpMode = false;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// The part and mode tests are the same as in isModeLowPower, so for equal
				// arguments both methods read the same Mode entries.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						String currentMode = modeType.Name.getValue();
						if (currentMode.equalsIgnoreCase(modeName)) {
							wakeUpMode = modeType.WakeUpMode.getValue();
						}

					}
				}
			}
		}
		catch (NullPointerException nullErr)
		{
			// Any null dereference in the walk lands here, and the result cannot then be told
			// apart from a mode present with WakeUpMode false. This handler must stay ahead of
			// catch(Exception), because Java rejects a narrower catch placed after a broader one.
			wakeUpMode = false;
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean WakeUpMode");
			}
		}
		return(wakeUpMode);
	}

	/**
	 * Returns the CoreRange of every Vcore of the named mode. Several modes sharing that name each
	 * add their ranges.
	 */
	public Vector<String> getVcoreRange(String partNumber, String modeName) throws DbException
	{
		// A new vector is built per call. It stays empty when the part or the mode is not found,
		// or when the matching modes have no Vcore.
		Vector<String> VcoreVector = new Vector();

		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						String currentMode = modeType.Name.getValue();
						// Every Mode with this name adds its ranges. Two Mode entries named Run,
						// one with range R1 and one with R2 and R3, give [R1, R2, R3].
						if (currentMode.equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								// The CoreRange strings returned here are the values that the
								// vcoreName parameter of the narrower queries is compared against,
								// ignoring case.
								VcoreVector.addElement(vcoreType.CoreRange.getValue());						
							}

						}
					}
				}
			}
		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the peripherals list");
			}
		}
		return(VcoreVector);
	}

	/**
	 * Returns the peripheral names under the given part, mode and Vcore range. The result is empty
	 * when any of the three names fails to match.
	 */
	public Vector<String> getPeripheral(String partNumber,String modeName, String vcoreName) throws DbException
	{
		// A new vector is built per call. It stays empty unless part, mode and range all match.
		Vector<String> PeripheralVector = new Vector();

		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				String currentRefname = ref.Name.getValue();
				if(currentRefname.equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						String currentMode = modeType.Name.getValue() ;
						if (currentMode.equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								String currentVcore = vcoreType.CoreRange.getValue();
								// All three filters must pass, each ignoring case. The arguments
								// ("X1", "run", "range1") reach a Vcore with CoreRange "Range1"
								// under Mode "RUN" of part "x1".
								if (currentVcore.equalsIgnoreCase(vcoreName))
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										String peripheralName = peripheralType.Name.getValue();
										// Names come out in file order with duplicates kept. Two
										// Vcore entries with the same range under one mode both
										// add their peripherals.
										PeripheralVector.addElement(peripheralName);
									}

								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the peripherals list");
			}
		}
		return(PeripheralVector);
	}

	/**
	 * This two-argument variant ignores Vcore names and reads the first Vcore of each mode whose
	 * name matches. For any Vcore other than the first, its result can differ from the
	 * three-argument overload.
	 */
	public Vector<String> getPeripheral(String partNumber,String modeName) throws DbException
	{
		// A new vector is built per call. No vcoreName is taken, so the range is decided by
		// position alone.
		Vector<String> PeripheralVector = new Vector();

		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				String currentRefname = ref.Name.getValue();
				if(currentRefname.equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						String currentMode = modeType.Name.getValue() ;
						if (currentMode.equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							
							// only the first Vcore range of the mode is read
							if (iterator3.hasNext())
							{
								// With ranges R1 then R2 under a mode, only the peripherals of R1
								// are returned. A mode without any Vcore adds nothing, because
								// hasNext is false and this branch is skipped.
								VcoreType vcoreType = (VcoreType) iterator3.next();

								VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
										(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
								while (iterator4.hasNext())
								{
									PeripheralType peripheralType = (PeripheralType) iterator4.next();
									String peripheralName = peripheralType.Name.getValue();
									// Two modes with the same name each add the peripherals of
									// their own first Vcore, in file order.
									PeripheralVector.addElement(peripheralName);
								}

							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the peripherals list");
			}
		}
		return(PeripheralVector);
	}

	/**
	 * Returns the Type string of the named peripheral, or "" when any level fails to match. A
	 * later duplicate of the peripheral overrides an earlier one.
	 */
	public String getPeripheralType(String partNumber,String modeName,String vcoreName, String peripheralName) throws DbException
	{
		// "" is the not-found value here, while getPeripheralPrescaler starts from null. Callers
		// of the two methods have to test for different defaults.
		String peripheralType = "";
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType1 = (PeripheralType) iterator4.next();
										// Peripheral names are compared ignoring case, so "usart1"
										// finds an entry named "USART1".
										if (peripheralType1.Name.getValue().equalsIgnoreCase(peripheralName))
										{
											// With the same peripheral listed twice, Type "A" then
											// "B", the result is "B".
											peripheralType = peripheralType1.Type.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the peripheral type");
			}
		}
		return(peripheralType);
	}


	/**
	 * Returns the Prescaler string of the named peripheral. The result is null, not "", both when
	 * nothing matches and when a NullPointerException occurs in the walk, so callers have to
	 * handle null.
	 */
	public String getPeripheralPrescaler(String partNumber,String modeName,String vcoreName, String peripheralname) throws DbException
	{
		String peripheralPrescaler = null;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modetype = (ModeType) iterator2.next();
						if (modetype.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modetype.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										// The peripheral filter ignores case in the same way as
										// the three levels above it.
										if (peripheralType.Name.getValue().equalsIgnoreCase(peripheralname)) 
										{
											peripheralPrescaler = peripheralType.Prescaler.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch (NullPointerException nullErr)
		{
			// Reached for any null dereference, including the missing document before loadMcu. In
			// that case this method returns null rather than throwing.
			peripheralPrescaler = null;
		}

		catch(Exception e)
		{
			// Other failures are printed to standard error and then rethrown.
			e.printStackTrace();
			// printStackTrace has already run, so even a DbException that is rethrown unchanged
			// has first been written to standard error.
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the value Prescaler");
			}
		}
		return(peripheralPrescaler);
	}


	/**
	 * Returns the Activ flag of the named peripheral, or false when it is not found.
	 */
	public boolean isPeripheralActiv(String partNumber, String modeName, String vcoreName, String peripheralName) throws DbException
	{
		Vector<Integer> TemperatureVector = new Vector();
		// false is both the not-found result and a stored false, so the caller cannot tell an
		// inactive peripheral from a missing one.
		boolean peripheralState = false;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modetype = (ModeType) iterator2.next();
						if (modetype.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modetype.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										if (peripheralType.Name.getValue().equalsIgnoreCase(peripheralName)) 
										{
											// Peripheral entries Activ true then false under the
											// same range give false, the value of the later entry.
											peripheralState = peripheralType.Activ.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean peripheralActiv");
			}
		}
		return(peripheralState);
	}
	
	/**
	 * Returns MaxOccurs of the named peripheral, or 0 when it is not found. A 0 result therefore
	 * does not distinguish an absent peripheral from one declared with zero occurrences.
	 */
	public int howManyPeripheralIsAvailable(String partNumber,String modeName,String vcoreName, String peripheralname) throws DbException
	{
		Vector PeripheralVector = new Vector();
		int peripheralOccurs = 0;
		
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modetype = (ModeType) iterator2.next();
						if (modetype.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modetype.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										if (peripheralType.Name.getValue().equalsIgnoreCase(peripheralname)) 
										{
											// With the same peripheral listed twice, MaxOccurs 2
											// then 4, the result is 4, not 6, because the values
											// are overwritten and never summed.
											peripheralOccurs = peripheralType.MaxOccurs.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean peripheralActiv");
			}
		}
		return(peripheralOccurs);
	}

	/**
	 * Returns ConsumptionByMHz as an int. It returns 0 when nothing matches. A
	 * NullPointerException in the walk is reported as a DbException.
	 */
	public int getPeripheralConsumptionByMHz(String partNumber,String modeName,String vcoreName, String peripheralname) throws DbException
	{
		// The initial 0 equals a stored 0, so a 0 result does not prove that the peripheral
		// exists.
		int peripheralConsumption = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modetype = (ModeType) iterator2.next();
						if (modetype.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modetype.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										if (peripheralType.Name.getValue().equalsIgnoreCase(peripheralname)) 
										{
											// Only the last matching entry counts: entries 10 then
											// 12 give 12. The value is assigned to an int field
											// with no scaling or rounding in this method.
											peripheralConsumption = peripheralType.ConsumptionByMHz.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch (NullPointerException nullErr)
		{
			// This path skips the printStackTrace of the next handler, so null failures reach the
			// caller as DbException without a stack trace on standard error.
			throw new DbException(nullErr, "Cannot get the value ConsumptionByMHz");
		}
		catch(Exception e)
		{
			// Non-null failures are printed to standard error before being rethrown.
			e.printStackTrace();
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the value ConsumptionByMHz");
			}
		}
		return(peripheralConsumption);
	}

	/**
	 * The same lookup for GlobalConsumption, with the same fallback to 0 and the same DbException.
	 */
	public int getPeripheralGlobalConsumption(String partNumber,String modeName,String vcoreName, String peripheralname) throws DbException
	{
		// The same 0 default as getPeripheralConsumptionByMHz, with the same ambiguity between a
		// missing entry and a stored 0.
		int peripheralConsumption = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modetype = (ModeType) iterator2.next();
						if (modetype.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modetype.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator iterator4 =
											(VcoreType.MemberElement_Peripheral.MemberElement_Peripheral_Iterator) vcoreType.Peripheral.iterator();
									while (iterator4.hasNext())
									{
										PeripheralType peripheralType = (PeripheralType) iterator4.next();
										if (peripheralType.Name.getValue().equalsIgnoreCase(peripheralname)) 
										{
											// Entries 40 then 55 for the same peripheral give 55.
											// Nothing here adds the values of several entries.
											peripheralConsumption = peripheralType.GlobalConsumption.getValue();
										}
									}
								}
							}
						}
					}
				}    
			}      

		}
		catch (NullPointerException nullErr)
		{
			// As in getPeripheralConsumptionByMHz, a null dereference becomes DbException without
			// being printed first.
			throw new DbException(nullErr, "Cannot get the value GlobalConsumption");
		}
		catch(Exception e)
		{
			// Printing comes before the DbException test, so every failure that is not a
			// NullPointerException is written to standard error once and then rethrown.
			e.printStackTrace();
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the value GlobalConsumption");
			}
		}
		return(peripheralConsumption);
	}

		/**
		 * Returns the fetch type names of the given part, mode and Vcore as a raw Vector holding
		 * Strings.
		 */
		public Vector getFetch(String partNumber,String modeName, String vcoreName) throws DbException
		{
			// A raw Vector whose elements are the FetchType Name strings. Callers must cast each
			// element, as getAllUseCases does with its own fetch list.
			Vector FetchVector = new Vector();
	
			try
			{
				mcu2 doc = this.getMcuDocument();
				McuType root = doc.Mcu3.first();
				McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();
	
				while (iterator.hasNext()) 
				{
					RefNameType ref = (RefNameType) iterator.next();
					if(ref.Name.getValue().equalsIgnoreCase(partNumber))
					{    	
						RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
								(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
						while (iterator2.hasNext())
						{
							ModeType modeType = (ModeType) iterator2.next();
							if (modeType.Name.getValue().equalsIgnoreCase(modeName))
							{
								ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
										(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
								while (iterator3.hasNext())
								{
									VcoreType vcoreType = (VcoreType) iterator3.next();
									// The range filter must pass before any FetchType is read, so
									// a wrong vcoreName gives an empty vector rather than an
									// error.
									if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
									{
										VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator iterator4 = 
												(VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator) vcoreType.FetchType.iterator();
										while (iterator4.hasNext())
										{
											FetchTypeType fetchType = (FetchTypeType) iterator4.next();
											String fetchName = fetchType.Name.getValue();
											// Names keep file order, and every matching Vcore adds
											// its own entries, duplicates included.
											FetchVector.addElement(fetchName);
										}
	
									}
								}
							}
						}
					}    
				}      
	
			}
			catch(Exception e)
			{
				if(e instanceof DbException)
				{
					throw (DbException) e;
				}
				else
				{
					throw new DbException(e, "Cannot get the boolean peripheralActiv");
				}
			}
			return(FetchVector);
		}
		
		/**
		 * Returns the FlashMode value of every FetchType in the same scope, in document order.
		 * Each value is also echoed to standard output.
		 */
		public Vector getFlashMode(String partNumber,String modeName, String vcoreName) throws DbException
		{
			// A raw Vector whose element type is whatever FlashMode.getValue() returns, boxed if
			// it is primitive. It lines up index by index with getFetch for the same arguments,
			// because both walk the same FetchType entries in the same order.
			Vector flashmodeVector = new Vector();
	
			try
			{
				mcu2 doc = this.getMcuDocument();
				McuType root = doc.Mcu3.first();
				McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();
	
				while (iterator.hasNext()) 
				{
					RefNameType ref = (RefNameType) iterator.next();
					if(ref.Name.getValue().equalsIgnoreCase(partNumber))
					{    	
						RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
								(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
						while (iterator2.hasNext())
						{
							ModeType modeType = (ModeType) iterator2.next();
							if (modeType.Name.getValue().equalsIgnoreCase(modeName))
							{
								ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
										(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
								while (iterator3.hasNext())
								{
									VcoreType vcoreType = (VcoreType) iterator3.next();
									if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
									{
										VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator iterator4 = 
												(VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator) vcoreType.FetchType.iterator();
										while (iterator4.hasNext())
										{
											FetchTypeType fetchType = (FetchTypeType) iterator4.next();
											// getValue is called twice, once for the vector and
											// once for printing. Each FetchType adds one element
											// and one output line.
											flashmodeVector.addElement(fetchType.FlashMode.getValue());
											System.out.println(fetchType.FlashMode.getValue());
										}
	
									}
								}
							}
						}
					}    
				}      
	
			}
			catch(Exception e)
			{
				if(e instanceof DbException)
				{
					throw (DbException) e;
				}
				else
				{
					throw new DbException(e, "Cannot get the boolean peripheralActiv");
				}
			}
			return(flashmodeVector);
		}

		/**
		 * Returns FlashActiv of the last FetchType in the scope, not of a named fetch type. The
		 * result is false when the scope has no FetchType.
		 */
		public Boolean IsFlashActiv(String partNumber,String modeName, String vcoreName) throws DbException
		{
			// The boxed Boolean starts from the autoboxed false and is returned as an object
			// rather than a primitive.
			Boolean FlashActiv = false;
	
			try
			{
				mcu2 doc = this.getMcuDocument();
				McuType root = doc.Mcu3.first();
				McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();
	
				while (iterator.hasNext()) 
				{
					RefNameType ref = (RefNameType) iterator.next();
					if(ref.Name.getValue().equalsIgnoreCase(partNumber))
					{    	
						RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
								(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
						while (iterator2.hasNext())
						{
							ModeType modeType = (ModeType) iterator2.next();
							if (modeType.Name.getValue().equalsIgnoreCase(modeName))
							{
								ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
										(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
								while (iterator3.hasNext())
								{
									VcoreType vcoreType = (VcoreType) iterator3.next();
									if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
									{
										VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator iterator4 = 
												(VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator) vcoreType.FetchType.iterator();
										while (iterator4.hasNext())
										{
											FetchTypeType fetchType = (FetchTypeType) iterator4.next();
											// No name filter applies at this level. With fetch
											// types A (FlashActiv true) then B (false), the result
											// is false, because B is read last.
											FlashActiv = fetchType.FlashActiv.getValue();
										}
	
									}
								}
							}
						}
					}    
				}      
	
			}
			catch(Exception e)
			{
				if(e instanceof DbException)
				{
					throw (DbException) e;
				}
				else
				{
					throw new DbException(e, "Cannot get the boolean peripheralActiv");
				}
			}
			return(FlashActiv);
			
		}

	// OSCILLATOR ------------------------------------------
		public 	Vector getOscillator(String partNumber, String modeName, String vcoreName) throws DbException
	{
		// Returns the oscillator names of the given part, mode and Vcore as a raw Vector holding
		// Strings.
		Vector oscillatorVector = new Vector();
		// Any failure in the walk, including a missing document, is turned into DbException by the
		// handler below.
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								// Oscillators are read only under Vcore entries whose range
								// matches, so the same oscillator name under another range is not
								// listed.
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										String freqName = oscillatorType.Name.getValue();
										// These names are the values that oscillatorName is
										// compared against, ignoring case, in the oscillator and
										// CPU queries below.
										oscillatorVector.addElement(freqName);
									}

								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the string Name");
			}
		}
		return(oscillatorVector);
	}

		/**
		 * Returns the Frequency Value2 entries of the named oscillator, boxed as Integer.
		 * getAllUseCases casts its own list of these values back to Integer.
		 */
		public 	Vector getOscillatorFrequency(String partNumber, String modeName, String vcoreName, String oscillatorName) throws DbException
	{
		Vector oscillatorFrequencyVector = new Vector();
		// Scratch value reused for each entry. Each add boxes it into a separate element, so later
		// assignments do not change elements already stored.
		int frequencyValue = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										// Two oscillators whose names differ only in case both
										// match, and the frequencies of both are appended.
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_Frequency.MemberElement_Frequency_Iterator iterator5 =
													(OscillatorType.MemberElement_Frequency.MemberElement_Frequency_Iterator) oscillatorType.Frequency.iterator();
											while (iterator5.hasNext())
											{
												FrequencyType frequencyType = (FrequencyType) iterator5.next();
												frequencyValue = frequencyType.Value2.getValue();
												// Frequencies 16 then 32 under the matching
												// oscillator give [16, 32], in file order.
												oscillatorFrequencyVector.addElement(frequencyValue);
											}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the integer Value2");
			}
		}
		return(oscillatorFrequencyVector);
	}

	/**
	 * Returns Activ of the named oscillator, or false when it is not found.
	 */
	public Boolean isOscillatorActiv(String partNumber,String modeName, String vcoreName, String oscillatorName) throws DbException
	{
		// Starts false, which is also what a stored false returns, so this result cannot show
		// whether the oscillator exists.
		Boolean oscillatorState = false;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											// Oscillator entries with the same name and Activ true
											// then false give false, the value of the later one.
											oscillatorState = oscillatorType.Activ.getValue();
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean Activ");
			}
		}
		return(oscillatorState);
	}

	/**
	 * Returns the wakeUpOscillator flag of the named oscillator, or false when it is not found.
	 */
	public Boolean isWakeUpOscillator(String partNumber,String modeName, String vcoreName, String oscillatorName) throws DbException
	{
		// Starts false, so the not-found path and a stored false look the same to the caller.
		Boolean oscillatorState = false;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											// The oscillator is chosen as in isOscillatorActiv, so
											// for equal arguments both flags come from the last
											// matching oscillator.
											oscillatorState = oscillatorType.wakeUpOscillator.getValue();
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean wakeUpOscillator");
			}
		}
		return(oscillatorState);
	}

	/**
	 * Returns Value2 of the last Fwu entry of the named oscillator: with entries 100 then 200, it
	 * returns 200. It returns 0 when the oscillator has no Fwu.
	 */
	public int getOscillatorWakeUpFrequency(String partNumber, String modeName, String vcoreName, String oscillatorName) throws DbException
	{
		// 0 doubles as the not-found value and as a stored frequency of 0.
		int oscillatorFrequency = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator iterator5 =
													(OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator) oscillatorType.Fwu.iterator();
											while (iterator5.hasNext())
											{
												FwuType fwuType = (FwuType) iterator5.next();
												// If two oscillators share the matching name, the
												// Fwu entries of the later one are read last, so its
												// final Fwu value is returned.
												oscillatorFrequency =  fwuType.Value2.getValue();
											}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the integer Value2");
			}
		}
		return(oscillatorFrequency);
	}

	/**
	 * The Fwu entry is chosen by exact int equality with frequencyWU, and the last Fetchwu value
	 * under it is returned as text. The result is "" when no Fwu carries that frequency.
	 */
	public String getOscillatorWakeUpFetch(String partNumber, String modeName,String vcoreName,String oscillatorName, int frequencyWU) throws DbException
	{
		// "" is returned when the oscillator, or a Fwu entry with the requested frequency, is not
		// found.
		String oscillatorFetch = "";
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator iterator5 =
													(OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator) oscillatorType.Fwu.iterator();
											while (iterator5.hasNext())
											{
												FwuType fwuType = (FwuType) iterator5.next();
												// Exact int comparison, with no tolerance.
												// frequencyWU 32 selects only a Fwu whose Value2 is
												// 32, and a value taken from
												// getOscillatorWakeUpFrequency can be passed here to
												// select that entry.
												if( fwuType.Value2.getValue() == frequencyWU)
												{
													FwuType.MemberElement_Fetchwu.MemberElement_Fetchwu_Iterator iterator6 = 
															(FwuType.MemberElement_Fetchwu.MemberElement_Fetchwu_Iterator) fwuType.Fetchwu.iterator();
													while (iterator6.hasNext())
													{
														FetchwuType fetchwuType = (FetchwuType) iterator6.next();
														// Converted with toString. With several Fetchwu
														// entries, the last one is returned.
														oscillatorFetch = fetchwuType.Value2.getValue().toString();
													}
																										
												}
											}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the string Value2");
			}
		}
		return(oscillatorFetch);
	}

	/**
	 * Returns the Iwu value for the Fwu entry equal to frequencyWU, with the last Iwu winning. The
	 * result is 0 when no entry matches.
	 */
	public int getOscillatorWakeUpConsumption(String partNumber, String modeName,String vcoreName,String oscillatorName,int frequencyWU) throws DbException
	{
		// 0 is both the not-found value and a possible stored consumption.
		int oscillatorConsumption = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator iterator5 =
													(OscillatorType.MemberElement_Fwu.MemberElement_Fwu_Iterator) oscillatorType.Fwu.iterator();
											while (iterator5.hasNext())
											{
												FwuType fwuType = (FwuType) iterator5.next();
												// Same exact frequency test as
												// getOscillatorWakeUpFetch, so both methods select
												// the same Fwu entries for equal arguments.
												if(fwuType.Value2.getValue() == frequencyWU)
												{
													FwuType.MemberElement_Iwu.MemberElement_Iwu_Iterator iterator6 = 
															(FwuType.MemberElement_Iwu.MemberElement_Iwu_Iterator) fwuType.Iwu.iterator();
													while (iterator6.hasNext())
													{
														IwuType iwuType = (IwuType) iterator6.next();
														// Fwu 32 with Iwu 5 then 7 gives 7. If two Fwu
														// entries both equal frequencyWU, the Iwu of the
														// later one overrides.
														oscillatorConsumption = iwuType.Value2.getValue();
													}

												}
											}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean peripheralActiv");
			}
		}
		return(oscillatorConsumption);
	}

	

	//  CPU ---------------------------------------------------   
	public Boolean isCPUActiv(String partNumber, String modeName, String vcoreName, String OscillatorName) throws DbException
	{
		// Returns Activ of the last CPU element under the named oscillator, or false when there is
		// none.
		Boolean cpuState = false;
		// Any failure in the walk becomes DbException. Unlike isWakeUpMode, a null dereference
		// here is not turned into false.
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										// The oscillator name is compared ignoring case, the same
										// as in the other oscillator queries.
										if (oscillatorType.Name.getValue().equalsIgnoreCase(OscillatorName)) 
										{
											OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator iterator5 = 
													(OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator) oscillatorType.CPU.iterator();
												while (iterator5.hasNext())
												{
													CPUType cpuType = (CPUType) iterator5.next();
													// CPU elements are not filtered by frequency or any
													// other field: CPU entries with Activ true then
													// false return false.
													cpuState = cpuType.Activ.getValue(); 
												}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the boolean Activ");
			}
		}
		return(cpuState);

	}

		/**
		 * Returns the CPU frequencies of every CPU element under the named oscillator,
		 * concatenated in document order.
		 */
		public 	Vector getCPUFrequency(String partNumber, String modeName, String vcoreName, String oscillatorName) throws DbException
		{
			// A raw Vector, and a new one on each call. The elements are the boxed CPUFrequency
			// Value2 values.
			Vector cpuFrequencyVector = new Vector();
			try
			{
				mcu2 doc = this.getMcuDocument();
				McuType root = doc.Mcu3.first();
				McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

				while (iterator.hasNext()) 
				{
					RefNameType ref = (RefNameType) iterator.next();
					if(ref.Name.getValue().equalsIgnoreCase(partNumber))
					{    	
						RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
								(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
						while (iterator2.hasNext())
						{
							ModeType modeType = (ModeType) iterator2.next();
							if (modeType.Name.getValue().equalsIgnoreCase(modeName))
							{
								ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
										(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
								while (iterator3.hasNext())
								{
									VcoreType vcoreType = (VcoreType) iterator3.next();
									if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
									{
										VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
												(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
										while (iterator4.hasNext())
										{
											OscillatorType oscillatorType = (OscillatorType) iterator4.next();
											if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
											{
												OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator iterator5 = 
														(OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator) oscillatorType.CPU.iterator();
													while (iterator5.hasNext())
													{
														// Values from different CPU elements are merged into
														// one list, so the caller cannot tell which element
														// a frequency came from.
														CPUType cpuType = (CPUType) iterator5.next();
														CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator iterator6 = 
																(CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator) cpuType.CPUFrequency.iterator();
														while (iterator6.hasNext())
														{
															CPUFrequencyType cpuFrequencyType = (CPUFrequencyType) iterator6.next();
															// Two CPU elements listing 8, 16 and 16, 32 give [8,
															// 16, 16, 32], and the duplicate 16 is kept.
															cpuFrequencyVector.addElement(cpuFrequencyType.Value2.getValue());
														}
													}
											}

										}
									}
								}
							}
						}
					}    
				}      

			}
			catch(Exception e)
			{
				if(e instanceof DbException)
				{
					throw (DbException) e;
				}
				else
				{
					throw new DbException(e, "Cannot get the value Value2");
				}
			}
			return(cpuFrequencyVector);
		}


	/**
	 * Returns DMIPSRAMValue of the CPUFrequency whose Value2 equals cpuFrequencyValue exactly, or
	 * 0 when none does.
	 */
	public float getCPURAMDMIPS(String partNumber, String modeName, String vcoreName, String oscillatorName, int cpuFrequencyValue) throws DbException
	{
		// 0 is the not-found value, so a stored DMIPS of 0 and a missing frequency look the same.
		float RAMDMIPSValue = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator iterator5 = 
													(OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator) oscillatorType.CPU.iterator();
												while (iterator5.hasNext())
												{
													CPUType cpuType = (CPUType) iterator5.next();
													CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator iterator6 = 
															(CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator) cpuType.CPUFrequency.iterator();
													while (iterator6.hasNext())
													{
														CPUFrequencyType cpuFrequencyType = (CPUFrequencyType) iterator6.next();
														// Exact match on the frequency. With CPUFrequency
														// entries 16 and 32, a cpuFrequencyValue of 24 finds
														// neither and the method returns 0. The same
														// frequency under two CPU elements lets the later
														// one win.
														if (cpuFrequencyType.Value2.getValue() == cpuFrequencyValue)
														{
															// Narrowed to float, which keeps about seven
															// significant digits.
															RAMDMIPSValue = (float) cpuFrequencyType.DMIPSRAMValue.getValue();
														}
													}
												}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the value DMIPSRAMValue");
			}
		}
		return(RAMDMIPSValue);
	}


	/**
	 * The same lookup as getCPURAMDMIPS for DMIPSFLASHValue, also narrowed to float, with 0 when
	 * no frequency matches.
	 */
	public float getCPUFLASHDMIPS(String partNumber, String modeName, String vcoreName, String oscillatorName, int cpuFrequencyValue) throws DbException
	{
		
		// Starts at 0 and changes only on an exact frequency match, as in getCPURAMDMIPS.
		float FLASHDMIPSValue = 0;
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 =
							(RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						if (modeType.Name.getValue().equalsIgnoreCase(modeName))
						{
							ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 =
									(ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
							while (iterator3.hasNext())
							{
								VcoreType vcoreType = (VcoreType) iterator3.next();
								if (vcoreType.CoreRange.getValue().equalsIgnoreCase(vcoreName)) 
								{
									VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = 
											(VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
									while (iterator4.hasNext())
									{
										OscillatorType oscillatorType = (OscillatorType) iterator4.next();
										if (oscillatorType.Name.getValue().equalsIgnoreCase(oscillatorName)) 
										{
											OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator iterator5 = 
													(OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator) oscillatorType.CPU.iterator();
												while (iterator5.hasNext())
												{
													CPUType cpuType = (CPUType) iterator5.next();
													CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator iterator6 = 
															(CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator) cpuType.CPUFrequency.iterator();
													while (iterator6.hasNext())
													{
														CPUFrequencyType cpuFrequencyType = (CPUFrequencyType) iterator6.next();
														// Any value from getCPUFrequency for the same
														// arguments selects its own entry here.
														if (cpuFrequencyType.Value2.getValue() == cpuFrequencyValue)
														{
															// Entries 32 with 40.0 and, later, 32 with 42.5 give
															// 42.5, because the later entry overwrites.
															FLASHDMIPSValue = (float) cpuFrequencyType.DMIPSFLASHValue.getValue();
														}
													}
												}
										}

									}
								}
							}
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Cannot get the value DMIPSFLASHValue");
			}
		}
		return(FLASHDMIPSValue);
	}

	/**
	 * Builds one UseCase for every combination of mode, Vcore, oscillator, CPU frequency, fetch
	 * type and oscillator frequency under the matching part. No mode or Vcore filter applies. Take
	 * a Vcore with 2 fetch types and an oscillator with 3 frequencies whose single CPU element
	 * lists 4 CPU frequencies: that oscillator yields 4 × 2 × 3 = 24 use cases. A Vcore without
	 * FetchType entries, or an oscillator without Frequency entries, contributes nothing.
	 */
	public Vector<UseCase> getAllUseCases(String partNumber ) throws DbException
	{
		// A new vector per call. An unknown part or a part without modes yields an empty vector.
		Vector<UseCase> useCaseVector = new Vector();
		try
		{
			mcu2 doc = this.getMcuDocument();
			McuType root = doc.Mcu3.first();
			// These locals sit outside the loops and are overwritten on each pass. Each UseCase
			// receives their current values when it is built, so later overwrites do not alter use
			// cases already stored.
			String modeName = null;
			String vcoreName = null;
			String oscillatorName = null;
			int oscillatorFrequency = 0;
			int cpuFreq = 0;
			String fetch = null;
			Vector fetchVector = new Vector();
			McuType.MemberElement_RefName.MemberElement_RefName_Iterator iterator = (McuType.MemberElement_RefName.MemberElement_RefName_Iterator) root.RefName.iterator();

			while (iterator.hasNext()) 
			{
				RefNameType ref = (RefNameType) iterator.next();
				// Only the part filter applies here. If two RefName entries match, the use cases
				// of both are appended.
				if(ref.Name.getValue().equalsIgnoreCase(partNumber))
				{    	
					RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator iterator2 = (RefNameType.MemberElement_Mode.MemberElement_Mode_Iterator) ref.Mode.iterator();
					while (iterator2.hasNext())
					{
						ModeType modeType = (ModeType) iterator2.next();
						// Read once per Mode and shared by every use case built under that mode.
						modeName = modeType.Name.getValue();						
						ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator iterator3 = (ModeType.MemberElement_Vcore.MemberElement_Vcore_Iterator) modeType.Vcore.iterator();
						while (iterator3.hasNext())
						{
							VcoreType vcoreType = (VcoreType) iterator3.next();
							// Read once per Vcore. Every use case built under the oscillators of
							// this Vcore carries it.
							vcoreName = vcoreType.CoreRange.getValue();
							// fetchVector is reused for every Vcore. Clearing it here keeps one
							// Vcore's fetch names out of the next Vcore's use cases.
							fetchVector.clear();
							VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator  iterator7 = (VcoreType.MemberElement_FetchType.MemberElement_FetchType_Iterator) vcoreType.FetchType.iterator();
							while (iterator7.hasNext())
							{
								FetchTypeType fetchType = (FetchTypeType) iterator7.next();
								// Names are read from this Vcore only, so the fetch list always
								// belongs to the range named in vcoreName.
								fetch = fetchType.Name.getValue();
								fetchVector.addElement(fetch);
							}
							// The fetch names must be complete before this loop starts, because
							// each CPU frequency below is paired with the whole fetch list.
							VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator iterator4 = (VcoreType.MemberElement_Oscillator.MemberElement_Oscillator_Iterator) vcoreType.Oscillator.iterator();
							while (iterator4.hasNext())
							{
								// Created anew for each oscillator, so one oscillator's
								// frequencies never carry over to the next.
								Vector oscillatorFrequencyVector = new Vector();
								OscillatorType oscillatorType = (OscillatorType) iterator4.next();
								// Read before the frequency and CPU loops, so every use case built
								// for this oscillator carries its name.
								oscillatorName = oscillatorType.Name.getValue();
								OscillatorType.MemberElement_Frequency.MemberElement_Frequency_Iterator iterator5 = (OscillatorType.MemberElement_Frequency.MemberElement_Frequency_Iterator) oscillatorType.Frequency.iterator();
								while (iterator5.hasNext())
								{
									FrequencyType frequency = (FrequencyType) iterator5.next();
									// Frequencies 16 and 32 make two use cases per fetch type for
									// each CPU frequency of this oscillator.
									oscillatorFrequency = frequency.Value2.getValue();
									oscillatorFrequencyVector.addElement(oscillatorFrequency);
								}
								// Oscillator frequencies are gathered before the CPU loop for the
								// same reason: every CPU frequency is paired with the full list.
								OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator iterator51 = (OscillatorType.MemberElement_CPU.MemberElement_CPU_Iterator) oscillatorType.CPU.iterator();
								while (iterator51.hasNext())
								{
									CPUType cpuType = (CPUType) iterator51.next();
									CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator iterator6 = (CPUType.MemberElement_CPUFrequency.MemberElement_CPUFrequency_Iterator) cpuType.CPUFrequency.iterator();
									while (iterator6.hasNext())
									{
										cpuFreq = 0; 
										CPUFrequencyType cpuFrequencyType = (CPUFrequencyType) iterator6.next();
										// Each CPU frequency becomes the outer value of one block
										// of fetch-count times oscillator-frequency-count use
										// cases.
										cpuFreq = cpuFrequencyType.Value2.getValue();
										// one use case per fetch type and oscillator frequency
										for (int y=0;y<fetchVector.size();y++)
										{
											for(int x=0;x<oscillatorFrequencyVector.size();x++)
											{
												// Results are ordered with CPU frequency outermost,
												// then fetch type, then oscillator frequency. The
												// Integer cast matches the autoboxed int added to
												// oscillatorFrequencyVector above, and the String
												// cast matches the fetch names.
												UseCase usecase1 = new UseCase(modeName, vcoreName, oscillatorName, ((Integer) oscillatorFrequencyVector.get(x)).intValue(), cpuFreq, (String) fetchVector.get(y));
												// Appended at once. An exception later in the walk
												// discards this vector with all use cases built so
												// far, because the handler rethrows instead of
												// returning.
												useCaseVector.addElement(usecase1);
											}
										}
									}
								}

							}							
						}
					}
				}    
			}      

		}
		catch(Exception e)
		{
			if(e instanceof DbException)
			{
				throw (DbException) e;
			}
			else
			{
				throw new DbException(e, "Error in APIMcu::getAllStepCases");
			}
		}
		return(useCaseVector);
	}

}
