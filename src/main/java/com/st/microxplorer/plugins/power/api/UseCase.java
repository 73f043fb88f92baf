package com.st.microxplorer.plugins.power.api;

/**
 * Defines the encapsulation class for a use case.
 * 
 */
public class UseCase {

    /**
     * Nothing is validated, so nulls and negative frequencies are stored exactly as given.
     */
    private boolean isAvailable;
    private String caseMode;
    private String caseRange;
    private String caseOscillator;
    private int caseClockFrequency;
    private int caseCpuFrequency;
    private String caseFetchType;
    private float caseConsumption;


    /**
     * Creates a new use case.
     *
     * @param mode          The case modeName.
     * @param range         The case range.
     * @param oscillator    The case oscillator.
     * @param clockFrequency The case clock frequency.
     * @param cpuFrequency   The case cpu frequency.
     * @param fetchType     The case fetch type.
     */
    public UseCase(String mode, String range, String oscillator, int clockFrequency, int cpuFrequency, String fetchType) {

        // The short form always starts available, with consumption 0.
        this.isAvailable = true;

        this.caseMode = mode;
        this.caseRange = range;
        this.caseOscillator = oscillator;
        this.caseClockFrequency = clockFrequency;
        this.caseCpuFrequency = cpuFrequency;
        this.caseFetchType = fetchType;
        this.setCaseConsumption(0);
    }
    /**
     * Takes availability and consumption from the caller, and prints every field to standard
     * output on each construction.
     */
    public UseCase(boolean available, String mode, String range, String oscillator, int clockFrequency, int cpuFrequency, String fetchType, float consumption) {

        this.isAvailable = available;

        this.caseMode = mode;
        this.caseRange = range;
        this.caseOscillator = oscillator;
        this.caseClockFrequency = clockFrequency;
        this.caseCpuFrequency = cpuFrequency;
        this.caseFetchType = fetchType;
        this.caseConsumption = consumption;

        System.out.println("USE CASE: "+available+" "+mode+" "+range+" "+oscillator+" "+clockFrequency+" "+cpuFrequency+" "+fetchType+" "+consumption);

    }
  
    /*
    * Set if the use case is available.
    */
    public void setAvailable(boolean available) {
        this.isAvailable = available;
    }
    /*
    * Get if the use case is available.
    */
    public boolean getAvailable() {
        return this.isAvailable;
    }
    /**
     * Returns the use case's mode.
     *
     * @return The use case's mode.
     */
    public String getMode() {
        return this.caseMode;
    }

    /**
     * Set the use case's mode.
     *
     * @param mode The mode to set.
     */
    public void setMode(String mode) {
        this.caseMode = mode;
    }

    /**
     * Returns the use case's range.
     *
     * @return The use case's range.
     */
    public String getRange() {
        return this.caseRange;
    }

    /**
     * Set the use case's range.
     *
     * @param range The range to set.
     */
    public void setRange(String range) {
        this.caseRange = range;
    }

    /**
     * Returns the use case's oscillator.
     *
     * @return The use case's oscillator.
     */
    public String getOscillator() {
        return this.caseOscillator;
    }

    /**
     * Set the use case's oscillator.
     *
     * @param oscillator The oscillator to set.
     */
    public void setOscillator(String oscillator) {
        this.caseOscillator = oscillator;
    }

    /**
     * Returns the use case's clock frequency.
     *
     * @return The use case's clock frequency.
     */
    public int getClockFrequency() {
        return this.caseClockFrequency;
    }

    /**
     * Set the use case's clock frequency.
     *
     * @param clockFrequency The clock frequency to set.
     */
    public void setClockFrequency(int clockFrequency) {
        this.caseClockFrequency = clockFrequency;
    }

    /**
     * Returns the use case's cpu frequency.
     *
     * @return The use case's cpu frequency.
     */
    public int getCpuFrequency() {
        return this.caseCpuFrequency;
    }

    /**
     * Set the use case's cpu frequency.
     *
     * @param cpuFrequency The cpu frequency to set.
     */
    public void setCpuFrequency(int cpuFrequency) {
        this.caseCpuFrequency = cpuFrequency;
    }

    /**
     * Returns the use case's fetch type.
     *
     * @return The use case's fetch type.
     */
    public String getFetchType() {
        return this.caseFetchType;
    }

    /**
     * Set the use case's fetch type.
     *
     * @param fetchType The fetch type to set.
     */
    public void setFetchType(String fetchType) {
        this.caseFetchType = fetchType;
    }
    
    /**
     * Stays 0 from the short constructor until setCaseConsumption is called.
     */
    public float getCaseConsumption() {
        return this.caseConsumption;
    }

    public void setCaseConsumption(float caseConsumption) {
        this.caseConsumption = caseConsumption;
    }
}
