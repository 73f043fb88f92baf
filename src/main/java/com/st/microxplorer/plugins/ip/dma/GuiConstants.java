package com.st.microxplorer.plugins.ip.dma;

/**
 * class without method which define all GUI's constants
*/
public interface GuiConstants {
  
  /**Horizontal margin for raised etch borders (panel)*/
  int Border_HMarginCte = 10;
  
  /**Vertical margin for raised etch borders (panel)*/
  int Border_VMarginCte = 10;
  
  /**Top margin for raised etch borders */
  int BorderBox_TopMarginCte = 20;
  
  /**Width of a button*/
  int Button_WidthCte = 70;
  
  /**Height of a button*/
  int Button_HeightCte = 23;
  
  /**Distance between buttons*/
  int Button_SeparatorCte = 10;
  
  /**Small width of a label*/
  int Label_SmallWidthCte = 50;
  
  /**Width of a label*/
  int Label_WidthCte = 100;
  
  /**Height of a text field*/
  int Field_HeightCte = 25;
  
  /**Distance between fields*/
  int Field_SeparatorCte = 20;
  
  /**Distance between label and field*/
  int LabelField_SeparatorCte = 5;
  
  /**Small width of a Combo*/
  int Combo_SmallWidthCte = 80;
  
  /**Width of a combo*/
  int Combo_WidthCte = 120;
  
  /**Height of a combo*/
  int Combo_HeightCte = 25;
  
  /**width of a check box*/
  int CheckBox_WidthCte = 120;
  
  /**width of a check box alone*/
  int CheckBoxAlone_WidthCte = 25;
  
  /**Minimum width of a tab*/
  int Tab_MinimumWidthCte = 230;
  
  /**Minimum height of a tab*/
  int Tab_MinimumHeightCte = 153;
  
  /**label of add button*/
  String Button_AddCte = "Add";
  
  /**label of delete button*/
  String Button_DeleteCte = "Delete";
  
  /**label of mode*/
  String Label_ModeCte = "Mode";
  
  /**label of use fifo*/
  String Label_UseFifoCte = "Use Fifo";
  
  /**label of threshold*/
  String Label_ThresHoldCte = "Threshold";
  
  /**label of increment address*/
  String Label_IncrementAddressCte = "Increment Address";
  
  /**Label of peripheral*/
  String Label_PeripheralCte = "Peripheral";
  
  /**Label of memory*/
  String Label_MemoryCte = "Memory";
  
  /**Label of source memory*/
  String Label_SrcMemoryCte = "Src Memory";
  
  /**Label of destination memory*/
  String Label_DstMemoryCte = "Dst Memory";
  
  /**Label of data width*/
  String Label_DataWidthCte = "Data Width";
  
  /**Label of burst size*/
  String Label_BurstSizeCte = "Burst Size";
  
  /**Horizontal standard alignment for labels*/
  int Label_HStandardAlignment = javax.swing.SwingConstants.LEFT;
  
  /**The left button Mouse*/
  int Mouse_LeftButtonCte = java.awt.event.MouseEvent.BUTTON1;
  
  /**The middle button Mouse*/
  int Mouse_MiddleButtonCte = java.awt.event.MouseEvent.BUTTON2;
  
  /**The right button Mouse*/
  int Mouse_RightButtonCte = java.awt.event.MouseEvent.BUTTON3;

}
