package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * @brief This class provides the colors for the display of chip peripherals
 * 
 * The methods also update the colors following changes throughout the chip drawing.
 * In addition, the general colors or the tree's fonts are also defined here.
 * A mechanism for exporting the colors to plugins is experimented.
 *
 */
public class ColorsManager implements IPluginColorsManager{
	protected Map<String, Color> listOfColors = new HashMap<String, Color>();
	
	// The color of the port and pins on the tree if they are in use
	private Color colorInUse = new Color(0,0xBC,0xD);
	
	// The color of the port and pins on the tree if they are not in use
	private Color colorNotInUse = new Color(210,210,210);
	
	// The color of the port and pins on the popup tree menus if they are in use
	private Color colorPopupInUse = new Color(0,0xCF,0x0F);
	
	// The color of the port and pins on the popup tree menus if they are not in use
	private Color colorPopupNotInUse = new Color(230,230,230);
	
	// The font color of the pins in the chip if they are in use
	private Color colorPinInUseFont = Color.white;
	
	// The font color of the pins in the chip if they are not in use
	private Color colorPinNotInUseFont = Color.black;
	
	// The Background color of pins to be connected to power in the chip 
	private Color colorPinAlim = new Color(255,254,145);
	
	// The font color of pins to be connected to power in the chip 
	private Color colorPinAlimFont = Color.black;
	
	// The background color of pins with alternate functions in the chip 
	private Color colorPinAlternate = new Color(130,180,240);
		
	// The font color of pins with alternate functions in the chip 
	private Color colorPinAlternateFont = Color.black;
	
	// The background color of pins with block functions in the chip 
	private Color colorPinBlock = new Color(100,100,255);
			
	// The font color of pins with block functions in the chip 
	private Color colorPinBlockFont = Color.black;
	
	// The background color of pins with reservation patterns in the chip 
	private Color colorPinReserved = new Color(199, 215, 88);
	
	// The font color of pins with reservation patterns in the chip 
	private Color colorPinReservedFont = Color.black;
	
	// The background color of pins that were moved in the chip
	private Color colorPinMoved = Color.white;
					
	// The font color of pins that were moved in the chip
	private Color colorPinMovedFont = Color.black;
		
	// Font color for the pin names and function display below the chip diagram
	private Color colorPinDetailFont = Color.black;
	
	// Border color of the chip diagram
	private Color colorChipBorder = Color.black;
	
	// the chip 3D border for background to be lighter than top of the gradient
	private Color colorChip3DBorder1 = Color.white;
	
	// the chip 3D border for top to be darker than bottom of the gradient
	private Color colorChip3DBorder2 = Color.black;
	
	// the top of the gradient color
	private Color colorChipGradient1 = new Color(80,80, 80);
	
	// color used to mark a notch on a chip. 
	private Color colorChipPoint = new Color(200, 200, 200);
	
	// color used to mark a the outline of a notch on a chip. 
	private Color colorChipPointCircle = new Color(50, 50, 50);
	
	// the chip font color
	private Color colorChipFont = new Color(250, 250, 250);
	
	// the color of unvailable peripherals in the list of peripherals
	private Color colorPeriphUnavailable = new Color(232, 21, 21);
	
	// the color of partly unvailable peripherals in the list of peripherals
	private Color colorPeriphPartlyUnavailable = new Color(255, 216, 0);;
	
	// the bottom of the gradient color
	private Color colorChipGradient2 = new Color(160, 160, 160);
    /**
     * @brief The list of support class for the sharing of colors
     */
	protected PropertyChangeSupport	boundSupport = null;

	/**
	 * @brief Create the map for colors and add listeners
	 * 
	 * The individual colors are added to the Map, which makes it possible to add tree colors 
	 * defined in a plugin. Default colors are displayed in code prior to their registration in the
	 * colors manager.
	 */
	public ColorsManager(){
		// Created first, so listeners can be added as soon as construction ends.
		boundSupport    = new PropertyChangeSupport(this);
		// create default colors
		listOfColors = new HashMap<String, Color>();
		// These two defaults go into the map directly, not through registerColor. A subclass
		// overriding registerColor sees every default except these.
		listOfColors.put("InUseColor", colorInUse);
		listOfColors.put("NotInUseColor", colorNotInUse);
		this.registerColor("PopupInUseColor", colorPopupInUse);
		this.registerColor("PopupNotInUseColor", colorPopupNotInUse);
		this.registerColor("PinInUseTxtColor", colorPinInUseFont);
		this.registerColor("PinNotInUseTxtColor", colorPinNotInUseFont);
		// colorForSingleMappedPin is declared further down but is already ORANGE here. All field
		// initializers run before the constructor body.
		this.registerColor("PinSingleMappedColor", colorForSingleMappedPin);
		// Special colors
		this.registerColor("PinAlimBkgColor",colorPinAlim);
		this.registerColor("PinAlimTextColor",colorPinAlimFont);
		this.registerColor("AlternatePinBkgColor",colorPinAlternate);
		this.registerColor("AlternatePinTxtColor",colorPinAlternateFont);
		this.registerColor("BlockPinBkgColor",colorPinBlock);
		this.registerColor("BlockPinTxtColor",colorPinBlockFont);
		this.registerColor("ReservedPinBkgColor",colorPinReserved);
		this.registerColor("ReservedPinTxtColor",colorPinReservedFont);
		this.registerColor("PinMovedBkgColor",colorPinMoved);
		this.registerColor("PinMovedTxtColor",colorPinMovedFont);
		this.registerColor("PinDetailTxtColor",colorPinDetailFont);
		this.registerColor("ChipTextColor", colorChipFont);
		this.registerColor("ChipBorderColor", colorChipBorder);
		this.registerColor("Chip3DBorder1Color", colorChip3DBorder1);
		this.registerColor("Chip3DBorder2Color", colorChip3DBorder2);
		this.registerColor("ChipGradient1Color", colorChipGradient1);
		this.registerColor("ChipGradient2Color", colorChipGradient2);
		this.registerColor("ZeroPinCircleBkgColor", colorChipPoint);
		this.registerColor("ZeroPinCircleFgdColor", colorChipPointCircle);
		
		// These IDs are spelled "Unvailable". Lookups must use the keys exactly as written here.
		this.registerColor("PeriphUnvailableColor", colorPeriphUnavailable);
		this.registerColor("PeriphPartlyUnvailableColor", colorPeriphPartlyUnavailable);
	}
	
	/**
	 * @brief Returns a color set up on the consolidated list from its ID
	 * {@inheritDoc}
	 */
	@Override
	public Color getColor(String colorID) {
		// Returns null for an ID that was never registered.
		return listOfColors.get(colorID);
	}

	/**
	 * @brief Modifies a color set up on the consolidated list
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void setColor(String colorID, Color newColor) {
		// Only already-registered IDs can be changed here; a new ID needs registerColor.
		if (this.listOfColors.containsKey(colorID))
			this.registerColor(colorID, newColor);
		// Fires on every call, even for an unknown ID, after the map holds the new color. The old
		// and new values are fixed, distinct strings, because PropertyChangeSupport drops events
		// whose old and new values are equal and non-null. Listeners must read the color through
		// getColor; the event carries no color.
		boundSupport.firePropertyChange("SharedColors", "Don't care", "Never Mind");
	}
	
	@Override
	public void registerColor(String colorID, Color colorDefault) {
		// Overwrites any color already stored under the ID and fires no change event.
		this.listOfColors.put(colorID, colorDefault);		
	}

	// the color of a pin that is mapped by a single function
	private final Color colorForSingleMappedPin = Color.ORANGE;

	/**
	 * @brief Register a new listener for the change of colors 
	 * 
	 * The method uses a pre-defined method.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners receive the "SharedColors" events fired by setColor.
		boundSupport.addPropertyChangeListener(l);
		
	}

	/**
	 * @brief Removes a listener for the change of colors 
	 * 
	 * The method uses a pre-defined method.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		boundSupport.removePropertyChangeListener(l);
	}

}
