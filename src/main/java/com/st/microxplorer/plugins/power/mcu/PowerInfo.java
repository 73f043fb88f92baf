/*
 * Holds the power-estimation context for one selected MCU: its identifiers, the chosen
 * temperature, VDD and battery, and three database API objects for consumption, battery and MCU
 * queries. The public constructor stores the identifiers, resolves a log folder, loads the APIs
 * for the mcu name, and picks temperature and VDD when the database offers exactly one value. It
 * then becomes the shared instance that getPowerInfo returns. Most query methods forward to an API
 * object, print the stack trace of a DbException and return a default such as 0, null, an empty
 * list or "not found". Use-case filtering and the current-case consumption are handed to a
 * UseCaseTable built from the part number, which loadAllUseCases fills once each case's
 * consumption has been computed.
 */
package com.st.microxplorer.plugins.power.mcu;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.plugins.power.api.APIBattery;
import com.st.microxplorer.plugins.power.api.APIConsumption_STM;
import com.st.microxplorer.plugins.power.api.APIMcu;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.plugins.power.api.UseCase;
import com.st.microxplorer.plugins.power.gui.ConversionUnit;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Shared context reached through getPowerInfo; each successful public construction replaces the
 * shared instance.
 */
public class PowerInfo { 
	/**
	 * Unique instance of PowerInfo class
	 */
	private static PowerInfo powerInfo = null;
	
	/**
	 * Mcu serie of the selected STM32 (i.e. "STM32F4")
	 */
	private String serie;
	
	/**
	 * Mcu line of the selected STM32 (i.e. "STM32F42")
	 */
	private String line;
	
	/**
	 * mcu of the selected STM32 (i.e. "STM32F427")
	 */
	private String mcu;
	
	/**
	 * part number if available i.e. "STM32F427IG"
	 */
	private String partNumber;
	
	/**
	 * Temperature (i.e. 105 or 85)
	 */
	private int temperature;
	
	/**
	 * VDD 
	 */
	private Double vdd;
	
	/**
	 * Battery Name 
	 */
	private String batteryName;
	
	/**
	 * Battery Compatibility 
	 */
	private String batteryCompatibility;
	
	/**
	 * API to access to MCU Table of the DB 
	 */
	private APIMcu apiMcu;
	
	/**
	 * API to access to Battery Table of the DB 
	 */
	private APIBattery apiBattery;
	
	/**
	 * API to access to Consumption Table of the DB 
	 */
	private APIConsumption_STM apiConsumption;
	
	/**
	 * use cases
	 */
	private UseCaseTable useCaseTable;
	
	/**
	 * Output folder for saveUseCasesFile, taken from PCC_LOGDIR; after the public constructor it
	 * is never null, and an empty string means no use-case file is written.
	 */
	private String logFolder;
	
	/**
	 * getPowerInfo is a singleton method allowing to get an instance of PowerInfo class
	 * @return powerInfo
	 */
	public static PowerInfo getPowerInfo() {
		// The last object built with the public constructor is returned. Before there is one, the
		// instance created here comes from the private constructor, so its fields stay null.
		if (powerInfo == null) {
			powerInfo = new PowerInfo();
		}
		return powerInfo;
	}
	
	/**
	 * PowerInfo constructor
	 * @throws Exception : if the XML files cannot be loaded
	 */
	public PowerInfo(String serie, String line, String mcu, String partNumber) throws Exception {
		// The identifiers must be stored before init runs, because init reads partNumber and
		// loadXMLFiles reads mcu.
		this.serie = serie;
		this.line = line;
		this.mcu = mcu;
		this.partNumber = partNumber;
		
		// The environment variable wins over a system property of the same name; if neither is
		// set, the folder becomes the empty string rather than null.
		logFolder = System.getenv("PCC_LOGDIR");
		if (logFolder == null) {
			logFolder = System.getProperty("PCC_LOGDIR");
			if (logFolder == null) {
				logFolder = "";
			}
		}
		
		if (!logFolder.isEmpty()) {
			System.out.println("PCC_LOGDIR: " + logFolder);
		}
		
		// init runs before the instance is published, so a constructor that throws leaves the
		// previous shared instance in place.
		init();
		powerInfo = this;
	}
	
	private PowerInfo() {
	}
	
	/**
	 * Public, so it can be run again after the setters change partNumber or mcu; each call builds
	 * a new UseCaseTable and new API objects, then resets temperature and vdd. loadXMLFiles must
	 * come first because the temperature and VDD lookups go through apiMcu.
	 */
	public void init() throws Exception {
		useCaseTable = new UseCaseTable(partNumber);
		try {
			this.loadXMLFiles();
		}			
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		// initialize temperature
		Vector<Integer> temperatureList;
		temperatureList = this.getTemperatureList(partNumber);
		// A value is chosen only when the part has exactly one temperature; an empty or
		// multi-value list leaves 0, which isIncomplete reports as unset so the choice is left to
		// the caller.
		if (temperatureList.size() == 1) {
			temperature = temperatureList.elementAt(0);
			System.out.println("Temperature found in the list: " + temperature);
		}
		else {
			System.out.println("temperatureList: " + temperatureList);
			temperature = 0;
		}
		
		// initialize VDD
		Vector<Double> vddList;
		vddList = this.getVddList(partNumber);
		// As with temperature, VDD is set only for a single-entry list; otherwise it stays null
		// and isIncomplete returns true.
		if (vddList.size() == 1) {
			vdd = vddList.elementAt(0);
			System.out.println("Vdd found in the list: " + vdd);
		}
		else {
			System.out.println("VddList: " + vddList);
			vdd = null;
		}
	}
	
	/**
	 * Returns each distinct port as "GPIO" followed by the second character of a pin's port name,
	 * in order of first appearance; for example a port name "PA5" gives "GPIOA". The I/O count is
	 * only printed next to the XML count and does not affect the result.
	 */
	public Vector<String> getGpiosList() {
		List<Pin> listPins = Mcu.getMcu().pinOut;
		Vector<String> listPorts = new Vector<String>();
		int nbIos = 0;
		
		System.out.println("Nb of package pins: " + listPins.size());
		System.out.println("nb of Ios from XML: " + Mcu.getMcu().getIo()); 

		for (int i = 0; i < listPins.size(); i++) {
			Pin pin = listPins.get(i);
			String portName = pin.getPortName();
			
			if (pin.getType().contentEquals("I/O")) {
				// Count of the number of IOs
				nbIos++;
			}
			
			// Pins with an empty port name add no port; any non-empty port name must have at least
			// two characters for charAt(1).
			if (!portName.isEmpty()) {
				String gpioName = "GPIO" + portName.charAt(1);
				if (!listPorts.contains(gpioName)) {
					listPorts.add(gpioName);
				}				
			}			
		}
		
		System.out.println("nb of Ios computed: " + nbIos); 
		System.out.println("Available ports list: " + listPorts);
		
		return listPorts;
	}
	
	/**
	 * Same port naming as getGpiosList, but only pins that are not free count, so the result lists
	 * just the ports the configuration uses.
	 */
	public Vector<String> getUsedGpiosList() {
		List<Pin> listPins = Mcu.getMcu().pinOut;
		Vector<String> listPorts = new Vector<String>();
			
		for (int i = 0; i < listPins.size(); i++) {
			Pin pin = listPins.get(i);
			String portName = pin.getPortName();
			
			if (!pin.isFree() && (!portName.isEmpty())) {
				// Port to be imported
				String gpioName = "GPIO" + portName.charAt(1);
				
				if (!listPorts.contains(gpioName)) {
					listPorts.add(gpioName);
				}
			}			
		}

		System.out.println("List of ports to be imported: " + listPorts);
		return listPorts;
	}
	
	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}
	
	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getMcu() {
		return mcu;
	}

	public void setMcu(String mcu) {
		this.mcu = mcu;
	}	
	
	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
	public Double getVdd() {
		return vdd;
	}

	public void setVdd(Double vdd) {
		this.vdd = vdd;
	}

	public String getBatteryName() {
		return batteryName;
	}
	
	public void setBattery(String battery) {
		this.batteryName = battery;
	}	

	public String getBatteryCompatibility() {
		return batteryCompatibility;
	}

	public void setBatteryCompatibility(String batteryCompatibilityValue) {
		this.batteryCompatibility = batteryCompatibilityValue;
	}
	
	public APIConsumption_STM getApiConsumption() {
		return apiConsumption;
	}
	
	/**
	 * All three API objects are created before any loading, so a failed load leaves them assigned
	 * but partly loaded. Consumption and MCU data are loaded for the mcu name, battery data
	 * without a filter. The catch rethrows the same exception.
	 */
	private void loadXMLFiles() throws Exception {
    	try {
    		this.apiConsumption = new APIConsumption_STM();		
			this.apiBattery = new APIBattery();
			this.apiMcu = new APIMcu();
			
			this.apiConsumption.loadConsumption(mcu);
			this.apiMcu.loadMcu(mcu);
			this.apiBattery.loadBattery();
    	}
    	catch (Exception e) {
    		throw e;
    	}
	}
	
	/**
	 * getDatasheet is a method allowing to get the datasheet version of the current mcu.
	 * @return the mcu datasheet version.
	 */	
	public String getDatasheet() {
		// "not found" is kept when apiMcu was never loaded, as on the private-constructor
		// instance, or when the lookup throws.
		String datasheet = "not found";		
		if (apiMcu != null) {
			try {
				datasheet = apiMcu.getDataSheet();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datasheet;
	}

	public Vector<Integer> getTemperatureList(String partNumber) {
		// This returns an empty list when the database query throws.
		Vector<Integer> temperatureList = new Vector<Integer>();
		try {
			temperatureList = apiMcu.getTemperature(partNumber);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return temperatureList;
	}

	/**
	 * Needs init to have loaded apiMcu; like getTemperatureList, it returns an empty list when the
	 * query throws a DbException.
	 */
	public Vector<Double> getVddList(String partNumber)
	{
		Vector<Double> vddList = new Vector<Double>();

		try {
			vddList = apiMcu.getVdd(partNumber);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return vddList;
	}

	public Vector<String> getBatteryList(Double vdd)
	{
		// Unlike the temperature and VDD lists, this returns null when the query throws, so
		// callers must check for null.
		Vector<String> batteryList = null;
		try
		{
			batteryList = apiBattery.getBatteryAvailableList(vdd);
		}
		catch (DbException e) 
		{
			e.printStackTrace();
		}
		return batteryList;
	}
	
	public float getBatteryCapacity(String batteryDescription)
	{
		// This getter and the four battery getters after it return 0 for a null description or a
		// failed query, so a 0 cannot be told apart from a stored zero.
		float batteryCapacity = 0;
		if (batteryDescription != null)
		{
			try {
				batteryCapacity = apiBattery.getBatteryCapacity(batteryDescription);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return batteryCapacity;
	}
	
	public float getBatterySelfDischarge(String batteryDescription)
	{
		float batterySelfDischarge = 0;
		if (batteryDescription != null)
		{
			try {
				batterySelfDischarge = apiBattery.getBatterySelfDischarge(batteryDescription);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return batterySelfDischarge;
	}
	
	public float getBatteryNominalVoltage(String batteryDescription)
	{
		float batteryNominalVoltage = 0;
		if (batteryDescription != null)
		{
			try {
				batteryNominalVoltage = apiBattery.getBatteryNominalVoltage(batteryDescription);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return batteryNominalVoltage;
	}
	
	public float getBatteryMaxContinuous(String batteryDescription)
	{
		float batteryMaxContinuous = 0;
		if (batteryDescription != null)
		{
			try {
				batteryMaxContinuous = apiBattery.getBatteryMaxContinuous(batteryDescription);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return batteryMaxContinuous;
	}
	
	public float getBatteryMaxPulseCurrent(String batteryDescription)
	{
		float batteryMaxPulseCurrent = 0;
		if (batteryDescription != null)
		{
			try {
				batteryMaxPulseCurrent = apiBattery.getBatteryMaxPulseCurrent(batteryDescription);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return batteryMaxPulseCurrent;
	}

	/**
	 * These are the states init leaves when the database does not give a single temperature or
	 * VDD, so true means the user still has to choose.
	 */
	public boolean isIncomplete() {
		if ((partNumber == null) || (temperature == 0) || (vdd == null))
			return true; 
		else 
			return false;
	}

	/**
	 * A DbException is reported as an inactive CPU.
	 */
	public boolean isCPUActiv(String refName, String modeName, String vcoreName, String OscillatorName) {
		try {
			return apiMcu.isCPUActiv(refName, modeName, vcoreName, OscillatorName);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns 0 on a DbException, as does getCPUFLASHDMIPS below.
	 */
	public float getCPURAMDMIPS(String refName, String modeName, String vcoreName, String oscillatorName, int cpuFrequencyValue) {
		try {
			return apiMcu.getCPURAMDMIPS(refName, modeName, vcoreName, oscillatorName, cpuFrequencyValue);
		} catch (DbException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public float getCPUFLASHDMIPS(String refName, String modeName, String vcoreName, String oscillatorName, int cpuFrequencyValue) {
		try {
			return apiMcu.getCPUFLASHDMIPS(refName, modeName, vcoreName, oscillatorName, cpuFrequencyValue);
		} catch (DbException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector<String> getPeripherList(String refName, String modeName, String vcoreName) {
		// null on a DbException; this overload filters by vcore range as well, the next one by
		// reference and mode only.
		Vector<String> peripherList = null ;

		try {
			peripherList = apiMcu.getPeripheral(refName, modeName, vcoreName);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return peripherList;
	}
	
	public Vector<String> getPeripherList(String refName, String modeName) {
		Vector<String> peripherList = null ;

		try {
			peripherList = apiMcu.getPeripheral(refName, modeName);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return peripherList;
	}
	
	public int getPeripheralTotalConsumption(String refName, String modeName, String vcoreName, String peripheralname, float cpuMhzFrequency) {
		int peripheralConsumptionByMHz = 0;
		int peripheralAnalogConsumption = 0;
		int peripheralConsumption = 0;
		
		String peripheralPrescaler = null;

		// These defaults equal the STM32F42/F43 values and apply to any line matched by none of
		// the checks below.
		int APB1prescaler = 4;
		int APB2prescaler = 2;
		int AHBmaxFreq = 180;

		// The three checks are independent and use exact text matches, so "STM32F401" selects only
		// the last block, not the F405/F407/F41 one.
		if (line.contentEquals("STM32F42") || line.contentEquals("STM32F43"))
 		{
			APB1prescaler = 4;
			APB2prescaler = 2;
			AHBmaxFreq = 180;
 		}
 		
		if (line.contentEquals("STM32F405") || line.contentEquals("STM32F407") || line.contentEquals("STM32F41"))
 		{
			APB1prescaler = 4;
			APB2prescaler = 2;
			AHBmaxFreq = 168;
 		}
 		
		if (line.contentEquals("STM32F401"))
 		{
			APB1prescaler = 2;
			APB2prescaler = 1;
			AHBmaxFreq = 84;
 		}
		
		try {
			peripheralConsumptionByMHz = apiMcu.getPeripheralConsumptionByMHz(refName, modeName, vcoreName, peripheralname);
			peripheralAnalogConsumption = apiMcu.getPeripheralGlobalConsumption(refName, modeName, vcoreName, peripheralname);
			
			peripheralPrescaler = apiMcu.getPeripheralPrescaler(refName, modeName, vcoreName, peripheralname);
			
			// Bus scaling applies only to the STM32F4 series; for any other series the CPU
			// frequency is used unchanged. APB1 and APB2 need an exact match, while any prescaler
			// name containing "AHB" caps the frequency at AHBmaxFreq. Example on STM32F401 at 100
			// MHz: APB1 gives 100/2 = 50, AHB gives 84.
			if ((peripheralPrescaler != null) && (serie.contentEquals("STM32F4")))
			{
				if (peripheralPrescaler.equals("APB1"))
				{
					cpuMhzFrequency = cpuMhzFrequency / APB1prescaler;
				}
				if (peripheralPrescaler.equals("APB2"))
				{
					cpuMhzFrequency = cpuMhzFrequency / APB2prescaler;
				}
				if (peripheralPrescaler.contains("AHB"))
				{
					if (cpuMhzFrequency > AHBmaxFreq)
						cpuMhzFrequency = AHBmaxFreq;
				}		
			}
			
			// Static part plus per-MHz part at the bus frequency, truncated to int; for example
			// 1000 + 20 × 42 = 1840. On a DbException the result stays 0.
			peripheralConsumption = (int) (peripheralAnalogConsumption + (peripheralConsumptionByMHz * cpuMhzFrequency));			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return peripheralConsumption;
	}
	
	/**
	 * Same bus scaling as getPeripheralTotalConsumption, but only the frequency-dependent part is
	 * returned, without the global consumption.
	 */
	public int getPeripheralConsumptionByMHz(String refName, String modeName, String vcoreName, String peripheralname, float cpuMhzFrequency) {
		int peripheralConsumptionByMHz = 0;
		int peripheralConsumption = 0;
		
		String peripheralPrescaler = null;

		int APB1prescaler = 4;
		int APB2prescaler = 2;
		int AHBmaxFreq = 180;

		if (line.contentEquals("STM32F42") || line.contentEquals("STM32F43"))
 		{
			APB1prescaler = 4;
			APB2prescaler = 2;
			AHBmaxFreq = 180;
 		}
 		
		if (line.contentEquals("STM32F405") || line.contentEquals("STM32F407") || line.contentEquals("STM32F41"))
 		{
			APB1prescaler = 4;
			APB2prescaler = 2;
			AHBmaxFreq = 168;
 		}
 		
		if (line.contentEquals("STM32F401"))
 		{
			APB1prescaler = 2;
			APB2prescaler = 1;
			AHBmaxFreq = 84;
 		}

		try {
			peripheralConsumptionByMHz = apiMcu.getPeripheralConsumptionByMHz(refName, modeName, vcoreName, peripheralname);
			
			peripheralPrescaler = apiMcu.getPeripheralPrescaler(refName, modeName, vcoreName, peripheralname);
			
			if ((peripheralPrescaler != null) && (serie.contentEquals("STM32F4")))
			{
				if (peripheralPrescaler.equals("APB1"))
				{
					cpuMhzFrequency = cpuMhzFrequency / APB1prescaler;
				}
				if (peripheralPrescaler.equals("APB2"))
				{
					cpuMhzFrequency = cpuMhzFrequency / APB2prescaler;
				}
				if (peripheralPrescaler.contains("AHB"))
				{
					if (cpuMhzFrequency > AHBmaxFreq)
						cpuMhzFrequency = AHBmaxFreq;
				}		

			}
			
			System.out.println("[PowerInfo:getPeripheralConsumptionByMHz] peripheralConsumptionByMHz: " + ConversionUnit.consumptionStringConversion(peripheralConsumptionByMHz));
			
			// Example on STM32F407 at 168 MHz with an APB2 peripheral at 10 per MHz: 168/2 = 84,
			// and 10 × 84 = 840.
			peripheralConsumption = (int) (peripheralConsumptionByMHz * cpuMhzFrequency);
			
			System.out.println("[PowerInfo:getPeripheralConsumptionByMHz] peripheralConsumption at " + cpuMhzFrequency + " MHz: " + peripheralConsumption + " nA");
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return peripheralConsumption;
	}
	
	/**
	 * Returns the database's global consumption for the peripheral unchanged, or 0 when the query
	 * throws.
	 */
	public int getPeripheralAnalogConsumption(String refName, String modeName, String vcoreName, String peripheralname) {
		int peripheralAnalogConsumption = 0;
		int peripheralConsumption = 0;

		try {
			peripheralAnalogConsumption = apiMcu.getPeripheralGlobalConsumption(refName, modeName, vcoreName, peripheralname);
			
			peripheralConsumption = peripheralAnalogConsumption;
			
        } catch (DbException e) {
           	e.printStackTrace();
        }
		
		return peripheralConsumption;
	}
	
	/**
	 * An empty string marks a failed lookup.
	 */
	public String getPeripheralType(String partNumber, String modeName, String vcoreRange, String peripheralName) {
		String peripheralType = "";

		try {
			peripheralType = apiMcu.getPeripheralType(partNumber, modeName, vcoreRange, peripheralName);
        } catch (DbException e) {
           	e.printStackTrace();
        }
		
		return peripheralType;
	}
	
	public void loadUseCasesFile(String filename) {
		useCaseTable.loadUseCasesFile(filename);
	}
	
	/**
	 * Writes only when a log folder is set. mkdir creates a single level, so the parent must
	 * already exist; if creation fails, nothing is written and no error is raised.
	 */
	public void saveUseCasesFile() {
		if (!logFolder.isEmpty()) {
			File folder = new File(logFolder);
			boolean res = false;
			
			if (!folder.exists()) {
				res = folder.mkdir();
			}
			else {
				res = true;
			}
			
			if (res) {
				useCaseTable.generateUseCaseFile(logFolder);
			}
		}
	}
	
	/**
	 * Consumptions are computed before the list is handed to the table, so the table only ever
	 * holds evaluated cases; on a DbException the table keeps its previous list and vdd.
	 */
	public void loadAllUseCases() {
		try {
			Vector<UseCase> useCasesList = apiMcu.getAllUseCases(partNumber);
			computeUseCasesConsumption(useCasesList);
			useCaseTable.setUseCasesList(useCasesList);
			useCaseTable.setVdd(vdd);
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the current mcu, vdd and temperature for every case, so these should be settled before
	 * loadAllUseCases is called.
	 */
	private void computeUseCasesConsumption(Vector<UseCase> useCasesList) {
		// Compute the use cases consumption
		
		Iterator<UseCase> iterator = useCasesList.iterator();
		while (iterator.hasNext()) {
			UseCase currentCase = iterator.next();

			try {
				float configConsumption = apiConsumption.getConfigConsumption(
						this.getMcu(), 
						this.getVdd(), 
						this.getTemperature(), 
						currentCase.getFetchType(), 
						currentCase.getRange(), 
						currentCase.getMode(),
						currentCase.getOscillator(), 
						currentCase.getClockFrequency(), 
						currentCase.getCpuFrequency());

				currentCase.setCaseConsumption(configConsumption);
				
				// A zero consumption marks the case unavailable and logs its parameters; any other
				// exception is printed, that case keeps its earlier state, and the loop moves on
				// to the next case.
				if (configConsumption == 0) {
					currentCase.setAvailable(false);
					
					String useCase = new String(
							currentCase.getMode() + " , " + 
							currentCase.getRange() + " , " + 
							currentCase.getOscillator() + " , " + 
							currentCase.getClockFrequency() + " , " + 
							currentCase.getCpuFrequency() + " , " + 
							currentCase.getFetchType());
					
					System.out.println("Invalid use case: " + useCase);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	public void resetUseCasesList() {
		useCaseTable.resetUseCasesList();
	}
	
	public Vector<String> getAvailableModesList() {
		return useCaseTable.getAvailableModesList();
	}
	
	public Vector<String> getAvailableRangesList() {
		return useCaseTable.getAvailableRangesList();
	}
	
	public Vector<String> getAvailableOscillatorsList() {
		return useCaseTable.getAvailableOscillatorsList();
	}
	
	public Vector<Integer> getAvailableClockFrequenciesList() {
		return useCaseTable.getAvailableClockFrequenciesList();
	}
	
	public Vector<Integer> getAvailableCpuFrequenciesList() {
		return useCaseTable.getAvailableCpuFrequenciesList();
	}
	
	public Vector<String> getAvailableFetchTypesList() {
		return useCaseTable.getAvailableFetchTypesList();
	}
	
	/**
	 * The apply and reset methods from here down forward one filter each to useCaseTable, which
	 * narrows the available lists returned above.
	 */
	public void applyMode(String mode) {
		useCaseTable.applyMode(mode);
	}
	
	public void resetMode() {
		useCaseTable.resetMode();
	}
	
	public void applyRange(String range) {
		useCaseTable.applyRange(range);
	}
	
	public void resetRange() {
		useCaseTable.resetRange();
	}
	
	public void applyOscillator(String oscillator) {
		useCaseTable.applyOscillator(oscillator);
	}
	
	public void resetOscillator() {
		useCaseTable.resetOscillator();
	}
	
	public void applyClockFrequency(int clockFrequency) {
		useCaseTable.applyClockFrequency(clockFrequency);
	}
	
	public void resetClockFrequency() {
		useCaseTable.resetClockFrequency();
	}
	
	public void applyCpuFrequency(int cpuFrequency) {
		useCaseTable.applyCpuFrequency(cpuFrequency);
	}
	
	public void resetCpuFrequency() {
		useCaseTable.resetCpuFrequency();
	}
	
	public void applyFetchType(String fetchType) {
		useCaseTable.applyFetchType(fetchType);
	}
	
	public void resetFetchType() {
		useCaseTable.resetFetchType();
	}
	
	/**
	 * Consumption of the case currently selected in the table.
	 */
	public float getCurrentCaseConsumption() {
		return useCaseTable.getCurrentCaseConsumption();
	}
	
	/**
	 * Looks the value up in the table's loaded use cases, not through apiConsumption directly.
	 */
	public float getConfigConsumption(String modeName, String vcoreRange, String memoryName,
			String oscillatorName, int oscillatorFreqValue, int cpuFreqValue) {
		return useCaseTable.getConfigConsumption(modeName, vcoreRange, memoryName, oscillatorName, oscillatorFreqValue, cpuFreqValue);
	}
}
