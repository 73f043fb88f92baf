/*
 * Declares the parameter keys, value strings and limits used by the SAI view. SaiParametersView
 * implements this interface so it can use them unqualified. The view matches a changed parameter's
 * name against these keys to choose its verification, and it appends a group id to some keys to
 * build a property's unique id.
 */
package com.st.microxplorer.plugins.ip.sai.gui;

/** 
 * 
 * Sai constants
 * 
 **/
public interface SaiConstants {
    
    
    // Sai constants parameter
    public static final String   Parameter_MClockDivEnableCte = "NoDivider";
    /**
     * The view verifies this parameter for every group id it gets from getAllId. It does so once
     * when the view is built and again whenever the field changes.
     */
    public static final String   Parameter_AudioFrequencyCte = "AudioFrequency";  
    public static final String   Parameter_RealAudioFreqCte = "RealAudioFreq";  
    public static final String   Parameter_ErrorAudioFreqCte = "ErrorAudioFreq";  
    /**
     * The view appends each protocol group id to this key and makes the matching property
     * non-editable.
     */
    public static final String   Parameter_ClockSourceCte = "ClockSource";
    public static final String   Parameter_VirtualModeCte = "VirtualMode";
    public static final String   Parameter_ProtocolCte = "Protocol";
    
    /**
     * After this parameter is verified, the view marks the same group's SlotNumber property as not
     * changed by dependency, so that property is not highlighted.
     */
    public static final String   Parameter_FrameSynchroDefCte = "FSDefinition";
    public static final String   Parameter_FrameSynchroPolarityCte = "FSPolarity";
    public static final String   Parameter_FrameSynchroOffsetCte = "FSOffset";
    public static final String   Parameter_FrameLengthCte = "FrameLength";
    public static final String   Parameter_ActiveFrameLengthCte = "ActiveFrameLength";
    public static final String   Parameter_SlotNumberCte = "SlotNumber";
    public static final String   Parameter_FirstBitOffsetCte = "FirstBitOffset";
    public static final String   Parameter_SlotSizeCte = "SlotSize";
    public static final String   Parameter_DataSizeCte = "DataSize";
    /**
     * The view appends each protocol group id to this key and makes the matching property
     * non-editable, as it does for ClockSource.
     */
    public static final String   Parameter_SlotActiveCte = "SlotActive";
    
    /**
     * A parameter named exactly this has its own case in verifyFieldAction. The numbered names
     * below are matched in the default branch instead.
     */
    public static final String   Parameter_VirtualSlotActiveCte = "VirtualSlotActive";
    
    /**
     * These are sixteen names with suffixes 0 to 15. The view copies them in order, so indexOf
     * returns the slot index that is passed to verifySlotActive. For example, "VirtualSlotActive3"
     * gives index 3.
     */
    public static final String []   Parameter_VirtualSlotActiveCteList = {
            Parameter_VirtualSlotActiveCte+"0",
            Parameter_VirtualSlotActiveCte+"1",
            Parameter_VirtualSlotActiveCte+"2",
            Parameter_VirtualSlotActiveCte+"3",
            Parameter_VirtualSlotActiveCte+"4",
            Parameter_VirtualSlotActiveCte+"5",
            Parameter_VirtualSlotActiveCte+"6",
            Parameter_VirtualSlotActiveCte+"7",
            Parameter_VirtualSlotActiveCte+"8",
            Parameter_VirtualSlotActiveCte+"9",
            Parameter_VirtualSlotActiveCte+"10",
            Parameter_VirtualSlotActiveCte+"11",
            Parameter_VirtualSlotActiveCte+"12",
            Parameter_VirtualSlotActiveCte+"13",
            Parameter_VirtualSlotActiveCte+"14",
            Parameter_VirtualSlotActiveCte+"15",                       
    };

    // Sai constants value  
    public static final String   Mode_SynchronousSlaveCte = "_SyncSlave";
    public static final String   MClockDivEnable_EnabledCte = "SAI_MASTERDIVIDER_ENABLED";
    public static final String   Protocol_AC97Cte = "SAI_AC97_PROTOCOL";   
    public static final String   SlotSize_DataSizeCte = "SAI_SLOTSIZE_DATASIZE";
    public static final String   FrameSynchroDef_StartFrameCte = "SAI_FS_STARTFRAME"; 
    public static final String   FrameSynchroDef_ChannelIdentCte= "SAI_FS_CHANNEL_IDENTIFICATION"; 

    public static final String  Slot_UserSettingCte = "SAI_SLOT_USERSETTING";
    public static final String  Slot_ActiveAllCte = "SAI_SLOTACTIVE_ALL";
    
    // Sai constants comments and limites
    public static final String[] SAI_ClockSourcesNameListCte = {"SAI_CLKSOURCE_PLLSAI","SAI_CLKSOURCE_PLLI2S","SAI_CLKSOURCE_EXT"}; 
    public static final String[] SAI_ClockSourcesCommentListCte = {"SAI PLL Clock","I2S PLL Clock","External Audio Clock"}; 
       
    public static final int      ClockDivider_MaxiCte = 15;

}
