package com.st.microxplorer.plugins.power.mcu;

import com.st.microxplorer.plugins.power.api.UseCase;
import com.st.microxplorer.plugins.power.gui.ConversionUnit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the use case rows for one part number. Each row's available flag is the result of the
 * filters currently selected, and currentUseCase records those selections.
 */
public class UseCaseTable {
	
	private Vector<UseCase> useCasesList; // global use case vector
	private String partNumber;
	private Double vdd;
	private UseCase currentUseCase;
	
	UseCaseTable(String partNumber) {
		this.useCasesList = new Vector<UseCase>();
		this.partNumber = partNumber;
		// Empty strings and -1 frequencies stand for no filter selected; the reset methods test
		// these values before re-applying a filter.
		this.currentUseCase = new UseCase("","","",-1,-1,""); // initialize current use case
	}
	
	void setVdd(Double vdd){
		this.vdd=vdd;
	}
	
	Vector<UseCase> getUseCasesList() {
		return this.useCasesList;
	}
	
	void setUseCasesList(Vector<UseCase> theUseCasesList) {
		this.useCasesList = theUseCasesList;
	}
	
	public void loadUseCasesFile(final String filename) {
		System.out.println("Load CSV in use case table: file " + filename);
		
		try {
			readCSVFile(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Replaces the whole list with the rows of the file.
	 */
	public Vector<String> readCSVFile(final String fileName) throws IOException{
		
		
        final File fileIn = new File(fileName);
        BufferedReader fileInData = null;        
        // A missing file throws here, before the list is cleared, so loadUseCasesFile then keeps
        // the previous rows. The CSV is read as UTF-16BE, the same encoding generateUseCaseFile
        // writes.
        fileInData = new BufferedReader(new InputStreamReader(new FileInputStream(fileIn), "UTF-16BE"));
        
        String line1 = null;
        
        useCasesList.clear();
        
        final Vector<String> test=new Vector<String>();
        
        try {
        	//  MODE , RANGE , OSCILLATOR , OSC FREQ , CLOCK FREQ , CPU FREQ , FETCH TYPE , CONSUMPTION
        	    line1 = fileInData.readLine();
        		System.out.println("Line with titles: " + line1);
        		// The title row was consumed above, so every remaining line is a data row.
        		while ((line1 = fileInData.readLine()) != null) {      		
        					test.clear();
        					// StringTokenizer skips empty fields, so a blank column shifts every
        					// later column left. A row with fewer than eight fields throws when
        					// indexed below.
        					StringTokenizer st = new StringTokenizer(line1,",");
        				
        					while (st.hasMoreTokens()) {
        						String newToken = st.nextToken().toString();
        						// Only one leading and one trailing space are removed; tabs and
        						// repeated spaces remain.
        						if (newToken.startsWith(" ")) { // remove white space at the beginning if any
        				            newToken = newToken.replaceFirst(" ","");
        				        }
        						if (newToken.endsWith(" ")) { // remove white space at the end if any
        				            newToken = newToken.substring(0,newToken.length() - 1);
        				        }
        						test.addElement(newToken);
        					}
        				
        					System.out.println(test);
        				
        					final String mode = test.elementAt(0);
        					final String range = test.elementAt(1);
        					// The oscillator is kept as name and frequency joined by an
        					// underscore, e.g. "LSI" and "32kHz" give "LSI_32kHz".
        					// generateUseCaseFile splits it back into two columns, and the
        					// oscillator filter and getConfigConsumption compare against this
        					// joined form.
        					final String oscillator = test.elementAt(2) + "_" + test.elementAt(3); // concatenate OSCILLATOR and its OSC FREQ
        					// The converted frequency is truncated to int; filters and
        					// getConfigConsumption compare these ints exactly.
        					final int clockFrequency = (int) ConversionUnit.frequencyFloatConversion(test.elementAt(4));
        					final int cpuFrequency = (int) ConversionUnit.frequencyFloatConversion(test.elementAt(5));
        					final String fetchType = test.elementAt(6);      					
        					final float consumption = ConversionUnit.consumptionFloatConversion(test.elementAt(7));
        					// Rows with zero or negative consumption are loaded as unavailable and
        					// never appear in the filter lists.
        					final boolean available = (consumption > 0); // case is not available for 0 µA values
        					
        					final UseCase uc = new UseCase(available, mode, range, oscillator, clockFrequency, cpuFrequency, fetchType, consumption);
        				
        					useCasesList.add(uc);
        		}; 
        } catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			fileInData.close();
		}
        
        // Returns only the fields of the last data row, since the same vector is cleared for every
        // row. It is empty when the file holds only the title row.
        return test; 
 
	}
	
	void generateUseCaseFile(final String pathPCC)
    {
        BufferedWriter fileOutData = null;
        final boolean res = true;
        //------- test to create unique case file name with time stamp
        final Calendar rightNow = Calendar.getInstance();
        final int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        final int minute = rightNow.get(Calendar.MINUTE);
        final int second =  rightNow.get(Calendar.SECOND);
        
        final String time=hour+"_"+minute+"_"+second;
        System.out.println("TIME: " + time);
        //------- end of test
        final String FileName = time+"_"+ partNumber +"_"+vdd+"_use_cases.csv";
        if (res == true) 
        {
            try 
            {
            	
            	// The directory and file name are joined with the platform separator.
            	final String longFileName=pathPCC+File.separator+FileName;
            	
                System.out.println("Writing file: "+longFileName);
                final File fileOut = new File(longFileName);
                if (fileOut.exists())
                {
                	if (fileOut.canWrite())
                	{
                	}
                	fileOut.delete();
                }
                fileOutData = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileOut), "UTF-16BE"));
            } 
            catch (FileNotFoundException e) 
            {
                e.printStackTrace();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
            if (fileOutData == null) {
                return;
            }
            //output format written
            final String title = " MODE , RANGE , OSCILLATOR , Oscillator config , CLOCK FREQ , CPU FREQ, FETCH TYPE, CONSUMPTION\n";
            
            try 
            {
                fileOutData.write(title);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
            
            final Iterator<UseCase> iterator = useCasesList.iterator();
            
            while (iterator.hasNext()) {
            	
            	final UseCase currentCase = iterator.next();
            	
            	final String fullOscillator = currentCase.getOscillator();
            	final String oscillator = extractOscillator(fullOscillator);
            	// If extractOscillator finds no known name it returns "", and replacing "" leaves
            	// the full string as the config.
            	String oscillatorConfig = fullOscillator.replace(oscillator,""); 
            	// remove the oscillator name, keeping its config (e.g. _32kHz from LSI_32kHz)
            	
            	// Manual correction for oscillator config: don't write associated frequency in the text
            	if (partNumber.contains("STM32L1")) {
            		
            		// replaceFirst takes a regular expression, so the dot in "1.05" and "4.2"
            		// matches any character. Each call removes only the first occurrence.
            		oscillatorConfig = oscillatorConfig.replaceFirst("1.05","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("524","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("131","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("65","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("4.2","");
                	// Each BYP_n pattern must run before BYP_1, which would otherwise match the
                	// start of BYP_16 and leave the 6 behind. For example "_BYP_16MHz" becomes
                	// "_BYPASS MHz", then "_BYPASS " after the MHz step, then "BYPASS " once the
                	// leading underscore goes.
                	oscillatorConfig = oscillatorConfig.replaceFirst("BYP_16","BYPASS ");
                	oscillatorConfig = oscillatorConfig.replaceFirst("BYP_8","BYPASS ");
                	oscillatorConfig = oscillatorConfig.replaceFirst("BYP_4","BYPASS ");
                	oscillatorConfig = oscillatorConfig.replaceFirst("BYP_2","BYPASS ");
                	oscillatorConfig = oscillatorConfig.replaceFirst("BYP_1","BYPASS ");
                	oscillatorConfig = oscillatorConfig.replaceFirst("MHz","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("kHz","");
            		
            	}
            	
            	if (partNumber.contains("STM32F4")) {
                	oscillatorConfig = oscillatorConfig.replaceFirst("25MHz","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("16MHz","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("8MHz","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("4MHz","");
                	oscillatorConfig = oscillatorConfig.replaceFirst("2MHz","");
            	}
            	
            	// Drop one leading underscore and then one leading space, e.g. "_32kHz" becomes
            	// "32kHz" and "_BYPASS " becomes "BYPASS ".
            	if (oscillatorConfig.startsWith("_")) {
                	oscillatorConfig = oscillatorConfig.replaceFirst("_","");
                }
            	
            	if (oscillatorConfig.startsWith(" ")) {
                	oscillatorConfig = oscillatorConfig.replaceFirst(" ","");
                }
            	
            	
            	
            	final String useCase = currentCase.getMode() + " , " +
            						   currentCase.getRange() + " , " +
            						   oscillator + " , " +
            						   oscillatorConfig + " , " +
                                       ConversionUnit.frequencyStringConversion(currentCase.getClockFrequency()) + " , " +
                                       ConversionUnit.frequencyStringConversion(currentCase.getCpuFrequency()) + " , " +
                                       currentCase.getFetchType() + " , " +
                                       ConversionUnit.consumptionStringConversion(currentCase.getCaseConsumption()) +
                                       " \n";
            	try 
            	{
            		fileOutData.write(useCase);
            	} 
            	catch (IOException e) 
            	{
            		e.printStackTrace();
            	}   
        	}
            try 
            {
                fileOutData.close();
            } 
            catch (IOException e) {
                e.printStackTrace();
            }
        
        }//check res
    }
	
	/**
	 * The first match wins in the order HSI, HSE, MSI, LSE, LSI, so a string containing two names
	 * yields the earlier one. Returns "" when none matches.
	 */
	private String extractOscillator(final String oscillator) {
		
		String theOsc = "";
		
		if (oscillator.contains("HSI")) { 
			theOsc = "HSI";
		} else if (oscillator.contains("HSE")) {
			theOsc = "HSE";
		} else if (oscillator.contains("MSI")) {
			theOsc = "MSI";
		} else if (oscillator.contains("LSE")) {
			theOsc = "LSE";
		} else if (oscillator.contains("LSI")) {			
			theOsc = "LSI";
		}
		
		return theOsc;
		
		
	}
	
	/**
	 * Availability is recomputed from consumption alone, dropping every filter: zero or negative
	 * consumption makes a row unavailable and a positive value makes it available.
	 */
	void resetUseCasesList() {
		System.out.println("UseCaseTable::resetUseCasesList");
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		UseCase currentCase;
		
		while (iterator.hasNext()) {
			currentCase = iterator.next();
			//------------------- set availability based on zero current 
			if (currentCase.getCaseConsumption() <= 0) {
				currentCase.setAvailable(false);
			} else {
				currentCase.setAvailable(true); // reinitialize all availability to true
			}
		}
	}
	
	/**
	 * Returns the distinct modes of the available rows in first-seen order. The other getAvailable
	 * lists follow the same rule.
	 */
	Vector<String> getAvailableModesList() {
		
		final Vector<String> modesList = new Vector<String>();		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();		
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final String currentMode = currentCase.getMode();
				
				// Check if the mode is already in the collection
				if (!modesList.contains(currentMode)) {
					// add mode to vector
					modesList.add(currentCase.getMode());
				}
			}
		}
		
		return(modesList);
	}
	
	Vector<String> getAvailableRangesList() {
		
		final Vector<String> rangesList = new Vector<String>();
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final String currentRange = currentCase.getRange();
				
				// Check if the range is already in the collection
				if (!rangesList.contains(currentRange)) {
					// add range to vector
					rangesList.add(currentCase.getRange());
				}
			}
		}
		return(rangesList);
	}
	
	Vector<String> getAvailableOscillatorsList() {
		final Vector<String> oscillatorsList = new Vector<String>();
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final String oscillator = currentCase.getOscillator();
				
				// Check if the oscillator is already in the collection
				if (!oscillatorsList.contains(oscillator)) {
					// add oscillator to vector
					oscillatorsList.add(oscillator);
				}
			}
			
		}
		
		return(oscillatorsList);
	}
	
	Vector<Integer> getAvailableClockFrequenciesList() {
		final Vector<Integer> clockFrequenciesList = new Vector<Integer>();
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final int currentClockFrequency = currentCase.getClockFrequency();
				
				// Check if the clock frequency is already in the collection
				if (!clockFrequenciesList.contains(currentClockFrequency)) {
					// add clock frequency to vector
					clockFrequenciesList.add(currentCase.getClockFrequency());
				}
			}
		}
		
		return(clockFrequenciesList);
	}
	
	Vector<Integer> getAvailableCpuFrequenciesList() {
		final Vector<Integer> cpuFrequenciesList = new Vector<Integer>();
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final int currentFrequency = currentCase.getCpuFrequency();
				
				// Check if the CPU frequency is already in the collection
				if (!cpuFrequenciesList.contains(currentFrequency)) {
					// add CPU frequency to vector
					cpuFrequenciesList.add(currentCase.getCpuFrequency());
				}
			}
		}
		
		return(cpuFrequenciesList);
	}
	
	Vector<String> getAvailableFetchTypesList() {
		final Vector<String> fetchTypesList = new Vector<String>();
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				final String fetchType = currentCase.getFetchType();
				
				// Check if the fetch type is already in the collection
				if (!fetchTypesList.contains(fetchType)) {
					// add fetch type to vector
					fetchTypesList.add(currentCase.getFetchType());
				}
			}
		}
		
		return(fetchTypesList);
	}
	
	/**
	 * Returns the consumption of the first available row, or 0 when none is available. The value
	 * only pins down one case once the filters leave a single row.
	 */
	float getCurrentCaseConsumption() {
		float caseConsumption = 0;		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();		
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				
				caseConsumption = currentCase.getCaseConsumption();
				
				// break loop since one case is sufficient
				break;
			}
		}
		return(caseConsumption);
	}
	
	/**
	 * Filters only narrow: a row already unavailable stays so, and an available row stays only if
	 * it matches. Applying filters in sequence therefore keeps the rows matching all of them. The
	 * mode comparison ignores case.
	 */
	void applyMode(final String mode) {
		
		this.currentUseCase.setMode(mode);
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();		
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			//------------------- filter available cases based on the new mode
			if (currentCase.getAvailable()) {
				
				final String currentMode = currentCase.getMode();
				final boolean match = currentMode.equalsIgnoreCase(mode);
				
				currentCase.setAvailable(match);
			}
		}
	}
		
	/**
	 * Mode is the top filter, so clearing it clears every other filter too.
	 */
	void resetMode() {
			
		// reset all use cases availability
		this.resetUseCasesList();
		
		// reset all other filters
		this.currentUseCase.setMode("");
		this.currentUseCase.setRange("");
		this.currentUseCase.setOscillator("");
		this.currentUseCase.setClockFrequency(-1);
		this.currentUseCase.setCpuFrequency(-1);
		this.currentUseCase.setFetchType("");		
		
	}
		
	void applyRange(final String range) {
			
		int i=0;
		this.currentUseCase.setRange(range);

		final Iterator<UseCase> iterator = this.useCasesList.iterator();		
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				// Filter available cases based on the new range
				final String currentRange = currentCase.getRange();
				final boolean match = currentRange.equalsIgnoreCase(range);
				// Filter use cases based on the new range
				if (match == true) {				
					i++;
				}											
				currentCase.setAvailable(match);
			}
		}
	}
	
	
	/**
	 * Availability cannot be widened one filter at a time, so the reset methods restore all rows
	 * by consumption and re-apply the filters that remain. Clearing the range also clears the
	 * oscillator, both frequencies and the fetch type, leaving only the mode to re-apply.
	 */
	void resetRange() {
		
		this.currentUseCase.setRange("");
		this.currentUseCase.setOscillator("");
		this.currentUseCase.setClockFrequency(-1);
		this.currentUseCase.setCpuFrequency(-1);
		this.currentUseCase.setFetchType("");		

		// reset use cases list availability
		this.resetUseCasesList();
		
		// reset mode filter
		final String filterMode = this.currentUseCase.getMode();
		// Re-apply mode filter
		if (filterMode.isEmpty() == false) this.applyMode(filterMode);	
	
	}
		
	void applyOscillator(final String oscillator) {
			
		this.currentUseCase.setOscillator(oscillator);
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {
				// Filter available cases based on the new oscillator	
				//------------------- set availability based on oscillator
				final boolean match = currentCase.getOscillator().equalsIgnoreCase(oscillator);
				currentCase.setAvailable(match);
			}
		}
	}
	
	
	/**
	 * Clearing the oscillator also clears both frequencies; mode, range and fetch type are then
	 * re-applied.
	 */
	void resetOscillator() {
		
		
		// reset use cases list availability
		this.resetUseCasesList();
		
		// reset other filters
		this.currentUseCase.setOscillator("");
		this.currentUseCase.setClockFrequency(-1);
		this.currentUseCase.setCpuFrequency(-1);
		
		// reset mode filter
		final String filterMode = this.currentUseCase.getMode();
		// Re-apply mode filter
		if (filterMode.isEmpty() == false) this.applyMode(filterMode);

		// reset range filter
		final String filterRange = this.currentUseCase.getRange();
		// Re-apply range filter
		if (filterRange.isEmpty() == false) this.applyRange(filterRange);

		// Re-apply fetch type filter
		final String filterFetchType = this.currentUseCase.getFetchType();
		if (filterFetchType.isEmpty() == false) this.applyFetchType(filterFetchType);
	}
		
	void applyClockFrequency(final int clockFrequency) {
			
		this.currentUseCase.setClockFrequency(clockFrequency);
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();			
			int currentFreq;
			// Check if current case is available
			if (currentCase.getAvailable()) {
				// Filter available cases based on the new clock frequency
				currentFreq = currentCase.getClockFrequency();
				//------------------- set availability based on clock frequency
				final boolean match = currentFreq == clockFrequency;
				currentCase.setAvailable(match);
			}
		}
	}
	
	
	/**
	 * Clock frequency, CPU frequency and fetch type do not clear each other. Clearing one
	 * re-applies mode, range, oscillator and the other two. -1 marks a frequency as unset and "" a
	 * string filter.
	 */
	void resetClockFrequency() {
		
		
		this.currentUseCase.setClockFrequency(-1);
		
		// reset use cases list availability
		this.resetUseCasesList();
		
		// reset mode filter
		final String filterMode = this.currentUseCase.getMode();
		// Re-apply mode filter
		if (filterMode.isEmpty() == false) this.applyMode(filterMode);
		
		// reset range filter
		final String filterRange = this.currentUseCase.getRange();
		// Re-apply range filter
		if (filterRange.isEmpty() == false) this.applyRange(filterRange);
		
		// reset Oscillator filter
		final String filterOscillator = this.currentUseCase.getOscillator();
		// Re-apply oscillator filter
		if (filterOscillator.isEmpty() == false) this.applyOscillator(filterOscillator);
		
		// reset CPU filter
		final int cpuFrequency = this.currentUseCase.getCpuFrequency();
		// Re-apply CPU freq filter
		if (cpuFrequency != -1) this.applyCpuFrequency(cpuFrequency);
		
		// reset fetch type filter
		final String filterFetchType = this.currentUseCase.getFetchType();
		// Re-apply fetch type filter
		if (filterFetchType.isEmpty() == false) this.applyFetchType(filterFetchType);
	}
		
	void applyCpuFrequency(final int cpuFrequency) {
			
		this.currentUseCase.setCpuFrequency(cpuFrequency);
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			int currentFreq;
			// Check if current case is available
			if (currentCase.getAvailable()) {
				// Filter available cases based on the new cpu frequency
				currentFreq = currentCase.getCpuFrequency();
				//------------------- set availability based on CPU frequency
				final boolean match = currentFreq == cpuFrequency;
				currentCase.setAvailable(match);
			}
		}
	}
	
	
	void resetCpuFrequency() {

		
		this.currentUseCase.setCpuFrequency(-1);
		
		// reset use cases list availability
		this.resetUseCasesList();
		
		// reset mode filter
		final String filterMode = this.currentUseCase.getMode();
		// Re-apply mode filter
		if (filterMode.isEmpty() == false) this.applyMode(filterMode);
		
		// reset range filter
		final String filterRange = this.currentUseCase.getRange();
		// Re-apply range filter
		if (filterRange.isEmpty() == false) this.applyRange(filterRange);
		
		// reset oscillator filter
		final String filterOscillator = this.currentUseCase.getOscillator();
		// Re-apply oscillator filter
		if (filterOscillator.isEmpty() == false) this.applyOscillator(filterOscillator);
		
		// reset clock frequency filter
		final int clockFrequency = this.currentUseCase.getClockFrequency();
		// Re-apply clock frequency filter
		if (clockFrequency != -1) this.applyClockFrequency(clockFrequency);
		
		// reset fetch type filter
		final String filterFetchType = this.currentUseCase.getFetchType();
		// Re-apply fetch type filter
		if (filterFetchType.isEmpty() == false) this.applyFetchType(filterFetchType);
	}
		
	public void applyFetchType(final String fetchType) {
			
		this.currentUseCase.setFetchType(fetchType);

		final Iterator<UseCase> iterator = this.useCasesList.iterator();		
		
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
			
			// Check if current case is available
			if (currentCase.getAvailable()) {

				final boolean match = currentCase.getFetchType().equalsIgnoreCase(fetchType);
				currentCase.setAvailable(match);
			}
		}
	}
	
	void resetFetchType() {

		this.currentUseCase.setFetchType("");
		
		// reset use cases list availability
		this.resetUseCasesList();
		
		// reset mode filter
		final String filterMode = this.currentUseCase.getMode();
		// Re-apply mode filter
		if (filterMode.isEmpty() == false) this.applyMode(filterMode);
		
		// reset range filter
		final String filterRange = this.currentUseCase.getRange();
		// Re-apply range filter
		if (filterRange.isEmpty() == false) this.applyRange(filterRange);
		
		// reset oscillator filter
		final String filterOscillator = this.currentUseCase.getOscillator();
		// Re-apply oscillator filter
		if (filterOscillator.isEmpty() == false) this.applyOscillator(filterOscillator);
		
		// reset clock frequency filter
		final int clockFrequency = this.currentUseCase.getClockFrequency();
		// Re-apply clock frequency filter
		if (clockFrequency != -1) this.applyClockFrequency(clockFrequency);
		
		// reset cpu frequency filter
		final int cpuFrequency = this.currentUseCase.getCpuFrequency();
		// Re-apply cpu frequency filter
		if (cpuFrequency != -1) this.applyCpuFrequency(cpuFrequency);
	}
	
	/**
	 * Matches all six values, ignoring availability. Text compares ignore case; memoryName is
	 * compared with the fetch type and oscillatorFreqValue with the clock frequency. The first
	 * matching row wins, and 0.0 is returned when none matches.
	 */
	public float getConfigConsumption(final String modeName, final String vcoreRange,final String memoryName,final String oscillatorName,final int oscillatorFreqValue,final int cpuFreqValue ) {
		float consumption = 0.0f;
		
		final Iterator<UseCase> iterator = this.useCasesList.iterator();
		while (iterator.hasNext()) {
			final UseCase currentCase = iterator.next();
		
			if(currentCase.getMode().equalsIgnoreCase(modeName) && (currentCase.getRange()).equalsIgnoreCase(vcoreRange) && (currentCase.getFetchType()).equalsIgnoreCase(memoryName) && (currentCase.getOscillator()).equalsIgnoreCase(oscillatorName) && (currentCase.getClockFrequency() == oscillatorFreqValue) && (currentCase.getCpuFrequency()==cpuFreqValue)) {
				consumption= currentCase.getCaseConsumption();
				break;
			}
		}
		return  consumption;
		}
}
