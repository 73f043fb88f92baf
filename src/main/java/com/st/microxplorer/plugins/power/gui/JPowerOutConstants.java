/*
 * Holds captions for panels and buttons, the descriptions shown for sequence (.pcs) and use-case
 * (.csv) file types, and two integer source codes.
 */
package com.st.microxplorer.plugins.power.gui;

public interface JPowerOutConstants {

	public static final String PanelTitle_ButtonSequenceCte = "Sequence";
	public static final String PanelTitle_ButtonUseCasesCte = "Use cases";
	public static final String PanelTitle_ButtonStepCte = "Step";
	
	public static final String PanelTitle_SequenceTableCte = "Sequence Table";
	public static final String PanelTitle_SequenceCurveCte = "Sequence Chart" ;
	public static final String PanelTitle_ResultsCte = "Results";

	public static final String sequenceFileNameDescriptionString = "Power Consumption Sequence (*.pcs)";
	public static final String useCasesFileNameDescriptionString = "PCC use cases (*.csv)";
	
	/**
	 * The two codes are distinct, 0 and 1, naming a configuration-file or a sequence-file source.
	 */
	public static final int FROM_CONFIG_FILE = 0 ;
	public static final int FROM_SEQUENCE_FILE = 1 ;
}
