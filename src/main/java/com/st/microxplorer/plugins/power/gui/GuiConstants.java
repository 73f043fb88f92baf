/*
 * Collects fixed sizes for the main window, border margins, buttons, labels, text fields and combo
 * boxes, plus mouse button codes, as constants shared by every class that implements or references
 * this interface.
 */
package com.st.microxplorer.plugins.power.gui;

import java.awt.event.MouseEvent;

public interface GuiConstants {
	
	// Main window
	public static final int MainWindows_Width = 700 ;
	public static final int MainWindows_Height = 800 ;

	public static final int Border_HMarginCte = 10;
	public static final int Border_VMarginCte = 10;
	
	/**
	 * Button_ShortCte and Button_WidthCte share the value 100, and Button_SmallCte is the only
	 * narrower button size.
	 */
	public static final int Button_SmallCte = 80;
	public static final int Button_ShortCte = 100;
	public static final int Button_WidthCte = 100;
	public static final int Button_HeightCte = 30;
	public static final int Button_ShortSeparatorCte = 6 ;
	public static final int Button_SeparatorCte = 40 ;

	public static final int Label_ShortWidthCte = 100;
	public static final int Label_WidthCte = 140;
	public static final int Label_LongWidthCte = 180;
	
	public static final int Field_WidthCte = 160;
	public static final int Field_HeightCte = 25;

	public static final int Combo_ShortCte = 50;
	public static final int Combo_WidthCte = 80;
	public static final int ComboSmall_WidthCte = 120;
	public static final int ComboMiddle_WidthCte = 150;
	public static final int ComboLong_WidthCte = 220;
	public static final int Combo_HeightCte = 25;
	
	/**
	 * These alias the AWT button numbers, so they equal the values MouseEvent.getButton() reports
	 * for left, middle and right clicks.
	 */
	public static final int Mouse_LeftButtonCte  = MouseEvent.BUTTON1;
	public static final int Mouse_MiddleButtonCte  = MouseEvent.BUTTON2;
	public static final int Mouse_RightButtonCte  = MouseEvent.BUTTON3;

}
