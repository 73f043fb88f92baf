package com.st.microxplorer.plugins.pinoutconfig.engine;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drawing of an Mcu package: the chip body and its pins, in unzoomed coordinates centred in the
 * drawing area. Hit-tests the pins and edits them through Pin. The subclasses place the pins.
 */
public abstract class AbstractPackage {

	/** Side of a pin, for the orientation of its name and of its signal label */
	protected static final int LEFT=0, BOTTOM=1, RIGHT=2, TOP=3, NO_SIDE=-1;

	protected String mcuName="";
	protected String packageName="";
	protected int nbPinOnX;					// Pins on the top and bottom sides (or grid columns)
	protected int nbPinOnY;					// Pins on the left and right sides (or grid rows)
	protected boolean pinInside;			// Pins drawn inside the body outline (no leads)
	protected FontMetrics fontMetrics;
	protected IPluginColorsManager colorsManager;
	protected boolean colored;				// Pins drawn with the colours of their state
	protected List<Pin> pinOut=new ArrayList<Pin>();
	protected final Map<String,Pin> pinsByName=new HashMap<String,Pin>();
	protected final Map<String,Rectangle> pinLocations=new LinkedHashMap<String,Rectangle>();
	protected final Map<String,Integer> pinSides=new HashMap<String,Integer>();
	protected Rectangle core=new Rectangle();	// Chip body
	protected Point pinOneMark=new Point();		// Top left corner of the pin 1 mark
	private Dimension areaSize=new Dimension();

	private List<String> alternatePins=new ArrayList<String>();
	private List<ArrayList<String>> alternateBlocks=new ArrayList<ArrayList<String>>();
	private List<String> shownBlock=new ArrayList<String>();
	private List<String> blockBeingMoved=new ArrayList<String>();

	/********************************************************************
	 * Number of pins written in a package name
	 * 
	 * @param strPackage package name e.g. "LQFP64"
	 * @return the first number of the name e.g. "64", "0" if none
	 ********************************************************************/
	public static String getNumberOfPins(String strPackage) {
		Matcher m=Pattern.compile("[0-9]+").matcher(strPackage);
		return m.find() ? m.group() : "0";
	}

	public void init(String strMcuName, String strPackageName, int iNbPinOnX, int iNbPinOnY, boolean bPinInside) {
		mcuName=strMcuName;
		packageName=strPackageName;
		nbPinOnX=iNbPinOnX;
		nbPinOnY=iNbPinOnY;
		pinInside=bPinInside;
		hideAlternatePins();
		hideAlternateBlock();
		hideBlockBeingMoved();
	}

	public void initGraphics(FontMetrics fm, IPluginColorsManager colors) {
		fontMetrics=fm;
		colorsManager=colors;
	}

	public void setPinOut(List<Pin> pins) {
		pinOut=pins;
		pinsByName.clear();
		for (Pin pin : pins)
			pinsByName.put(pin.getName(), pin);
	}

	public void setColored(boolean bColored) {
		colored=bColored;
	}

	/********************************************************************
	 * Place the chip and its pins centred in an area
	 * 
	 * @return size of the drawing (chip, pins and labels)
	 ********************************************************************/
	public Dimension computeCoordinates(int width, int height) {
		areaSize=new Dimension(width, height);
		pinLocations.clear();
		pinSides.clear();
		if (fontMetrics==null)
			return new Dimension(0,0);
		return layout(width, height);
	}

	/**
	 * Fills pinLocations, pinSides and core for an area of the given size.
	 * @return the size of the drawing
	 */
	protected abstract Dimension layout(int width, int height);

	public Dimension getMcuCoreSize() {
		return core.getSize();
	}

	// ---------------------------------------------------------------- geometry helpers

	protected int getPitch() {
		return fontMetrics.getHeight()+6;
	}

	protected int getPinThickness() {
		return fontMetrics.getHeight()+2;
	}

	/** Width of the widest pin name plus a margin */
	protected int getPinLength() {
		int max=0;
		for (Pin pin : pinOut)
			max=Math.max(max, fontMetrics.stringWidth(pin.getName()));
		return max+10;
	}

	/** Width of the widest signal a pin can take plus a margin */
	protected int getLabelLength() {
		int max=0;
		for (Pin pin : pinOut)
			for (String sig : pin.getSignals())
				max=Math.max(max, fontMetrics.stringWidth(sig));
		return max+10;
	}

	/** Position of a pin counted from 0, -1 if it is not a number */
	protected static int getIndex(Pin pin) {
		try {
			return Integer.parseInt(pin.getPosition().trim())-1;
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- drawing

	public void Draw(Graphics2D g, int width, int height) {
		if ((width!=areaSize.width)||(height!=areaSize.height))
			computeCoordinates(width, height);
		if (fontMetrics==null)
			return;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Text keeps its unzoomed width at every zoom
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		drawCore(g);
		for (Pin pin : pinOut) {
			Rectangle rect=pinLocations.get(pin.getName());
			if (rect!=null)
				drawPin(g, pin, rect, pinSides.get(pin.getName()));
		}
	}

	protected Color getColor(String key, Color defaultColor) {
		Color c=(colorsManager!=null) ? colorsManager.getColor(key) : null;
		return (c!=null) ? c : defaultColor;
	}

	/** Chip body with its gradient, 3D border, pin 1 mark and name */
	protected void drawCore(Graphics2D g) {
		g.setPaint(new GradientPaint(core.x, core.y, getColor("ChipGradient1Color", Color.darkGray),
				core.x+core.width, core.y+core.height, getColor("ChipGradient2Color", Color.gray)));
		g.fill(core);
		g.setStroke(new BasicStroke(2));
		g.setColor(getColor("Chip3DBorder1Color", Color.white));
		g.drawLine(core.x+2, core.y+2, core.x+core.width-2, core.y+2);
		g.drawLine(core.x+2, core.y+2, core.x+2, core.y+core.height-2);
		g.setColor(getColor("Chip3DBorder2Color", Color.black));
		g.drawLine(core.x+core.width-2, core.y+2, core.x+core.width-2, core.y+core.height-2);
		g.drawLine(core.x+2, core.y+core.height-2, core.x+core.width-2, core.y+core.height-2);
		g.setStroke(new BasicStroke(1));
		g.setColor(getColor("ChipBorderColor", Color.black));
		g.draw(core);
		drawPinOneMark(g);
		drawChipText(g, getChipTextY());
	}

	/** Base line of the Mcu name on the body */
	protected int getChipTextY() {
		return core.y+core.height/2;
	}

	protected void drawPinOneMark(Graphics2D g) {
		int d=getPitch();
		g.setColor(getColor("ZeroPinCircleBkgColor", Color.lightGray));
		g.fillOval(pinOneMark.x, pinOneMark.y, d, d);
		g.setColor(getColor("ZeroPinCircleFgdColor", Color.darkGray));
		g.drawOval(pinOneMark.x, pinOneMark.y, d, d);
	}

	/** Mcu and package names centred on the body around yCenter */
	protected void drawChipText(Graphics2D g, int yCenter) {
		Font old=g.getFont();
		g.setFont(old.deriveFont(Font.BOLD, old.getSize2D()*1.5f));
		FontMetrics fm=g.getFontMetrics();
		g.setColor(getColor("ChipTextColor", Color.white));
		g.drawString(mcuName, core.x+(core.width-fm.stringWidth(mcuName))/2, yCenter);
		g.drawString(packageName, core.x+(core.width-fm.stringWidth(packageName))/2, yCenter+fm.getHeight());
		g.setFont(old);
	}

	/** Background and text colours of a pin after its state */
	protected Color[] getPinColors(Pin pin) {
		String name=pin.getName();
		if (blockBeingMoved.contains(name))
			return colors("PinMovedBkgColor", "PinMovedTxtColor");
		if (shownBlock.contains(name))
			return colors("BlockPinBkgColor", "BlockPinTxtColor");
		if (alternatePins.contains(name))
			return colors("AlternatePinBkgColor", "AlternatePinTxtColor");
		if (pin.isPowerPin())
			return colors("PinAlimBkgColor", "PinAlimTextColor");
		if (!colored)
			return colors("NotInUseColor", "PinNotInUseTxtColor");
		if (pin.isReservedPin())
			return colors("ReservedPinBkgColor", "ReservedPinTxtColor");
		if (pin.isFree())
			return colors("NotInUseColor", "PinNotInUseTxtColor");
		if (pin.isSingleMapped())
			return colors("PinSingleMappedColor", "PinNotInUseTxtColor");
		return colors("InUseColor", "PinInUseTxtColor");
	}

	private Color[] colors(String bkg, String txt) {
		return new Color[] {getColor(bkg, Color.lightGray), getColor(txt, Color.black)};
	}

	/** A pin of a side: its name inside, its signal outside */
	protected void drawPin(Graphics2D g, Pin pin, Rectangle rect, Integer side) {
		Color[] c=getPinColors(pin);
		g.setColor(c[0]);
		g.fill(rect);
		g.setColor(getColor("ChipBorderColor", Color.black));
		g.draw(rect);
		g.setColor(c[1]);
		int ascent=fontMetrics.getAscent();
		int nameWidth=fontMetrics.stringWidth(pin.getName());
		String signal=getPinLabel(pin);
		int sigWidth=fontMetrics.stringWidth(signal);
		boolean vertical=(side!=null)&&((side==TOP)||(side==BOTTOM));
		if (!vertical) {
			int y=rect.y+(rect.height+ascent)/2-2;
			g.drawString(pin.getName(), rect.x+(rect.width-nameWidth)/2, y);
			g.setColor(getColor("PinDetailTxtColor", Color.black));
			if ((side!=null)&&(side==LEFT))
				g.drawString(signal, rect.x-sigWidth-4, y);
			else if ((side!=null)&&(side==RIGHT))
				g.drawString(signal, rect.x+rect.width+4, y);
		}
		else {
			AffineTransform old=g.getTransform();
			int x=rect.x+(rect.width+ascent)/2-2;
			g.rotate(-Math.PI/2, x, rect.y+rect.height);
			// x now runs upwards from the bottom of the pin
			g.drawString(pin.getName(), x+(rect.height-nameWidth)/2, rect.y+rect.height);
			g.setColor(getColor("PinDetailTxtColor", Color.black));
			if (side==TOP)
				g.drawString(signal, x+rect.height+4, rect.y+rect.height);
			else
				g.drawString(signal, x-sigWidth-4, rect.y+rect.height);
			g.setTransform(old);
		}
	}

	/** Text shown next to a pin: its mapped signals */
	protected String getPinLabel(Pin pin) {
		return String.join(", ", getSignalMappedOnPin(pin.getName()));
	}

	// ---------------------------------------------------------------- hit test and status

	public String getPinName(int x, int y) {
		for (Map.Entry<String,Rectangle> entry : pinLocations.entrySet()) {
			if (entry.getValue().contains(x, y))
				return entry.getKey();
		}
		return null;
	}

	public boolean onPinLocation(int x, int y) {
		return getPinName(x, y)!=null;
	}

	public String getPinTooltipStatus(int x, int y) {
		Pin pin=pinsByName.get(getPinName(x, y));
		if (pin==null)
			return "";
		StringBuilder status=new StringBuilder(pin.getName()+"  (pin "+pin.getPosition()+", "+pin.getType()+")\n");
		if (pin.isPowerPin())
			status.append("Power supply pin");
		else if (pin.isReservedPin())
			status.append("Reserved pin: no signal can be set");
		else if (pin.isFree())
			status.append("Free: ").append(pin.getSignals().size()).append(" signal(s) available");
		else {
			status.append("Signal: ").append(getPinLabel(pin));
			Mode mode=pin.getMappedMode();
			if (mode!=null)
				status.append("\nMode: ").append(mode.getIPInstance()).append(" ").append(mode.getName());
			else if (pin.isSingleMapped())
				status.append("\nNo peripheral mode uses this signal");
		}
		return status.toString();
	}

	// ---------------------------------------------------------------- pin state and edition

	public boolean isPinMapped(String pinName) {
		Pin pin=pinsByName.get(pinName);
		return (pin!=null)&&!pin.isFree();
	}

	public boolean isSingleMappedPin(String pinName) {
		Pin pin=pinsByName.get(pinName);
		return (pin!=null)&&pin.isSingleMapped();
	}

	public boolean isReservedPin(String pinName) {
		Pin pin=pinsByName.get(pinName);
		return (pin==null)||pin.isReservedPin();
	}

	public List<String> getSignalsOnPin(String pinName) {
		Pin pin=pinsByName.get(pinName);
		return (pin!=null) ? pin.getSignals() : new ArrayList<String>();
	}

	public List<String> getSignalMappedOnPin(String pinName) {
		List<String> names=new ArrayList<String>();
		Pin pin=pinsByName.get(pinName);
		if (pin!=null)
			for (Signal sig : pin.getMappedSignals())
				names.add(sig.getName());
		return names;
	}

	public void setSignalOnPin(String pinName, String signalName) {
		Pin pin=pinsByName.get(pinName);
		if (pin!=null)
			pin.setSignal(signalName);
	}

	public void resetSignalOnPin(String pinName, String signalName) {
		Pin pin=pinsByName.get(pinName);
		if (pin!=null)
			pin.unsetSignal(signalName);
	}

	public void resetSignalOnPin(String pinName) {
		Pin pin=pinsByName.get(pinName);
		if ((pin!=null)&&!pin.isFree())
			pin.unsetSignal();
	}

	// ---------------------------------------------------------------- moving a signal block

	/********************************************************************
	 * Mark the other pins that can take the signal mapped on a pin
	 * 
	 * @return true if there is at least one
	 ********************************************************************/
	public boolean showAlternatePins(String pinName) {
		Pin pin=pinsByName.get(pinName);
		alternatePins=new ArrayList<String>();
		if ((pin!=null)&&!pin.isFree())
			alternatePins.addAll(pin.getListOfAlternatePins(pin.getMappedSignal()));
		return !alternatePins.isEmpty();
	}

	public void hideAlternatePins() {
		alternatePins=new ArrayList<String>();
	}

	public boolean onAlternatePinLocation(int x, int y) {
		String name=getPinName(x, y);
		return (name!=null)&&alternatePins.contains(name);
	}

	/********************************************************************
	 * The blocks of pins the mode of a pin can move to, through a destination pin
	 * 
	 * @return the number of blocks
	 ********************************************************************/
	public int computeAlternateBlocks(String pinBeingMoved, String destinationPin) {
		Pin pin=pinsByName.get(pinBeingMoved);
		alternateBlocks=new ArrayList<ArrayList<String>>();
		if ((pin!=null)&&!pin.isFree())
			alternateBlocks.addAll(pin.getAlternateBlocks(destinationPin, pin.getMappedSignal()));
		return alternateBlocks.size();
	}

	public void showAlternateBlock(int index) {
		if ((index>=0)&&(index<alternateBlocks.size()))
			shownBlock=new ArrayList<String>(alternateBlocks.get(index));
	}

	public void hideAlternateBlock() {
		shownBlock=new ArrayList<String>();
	}

	public void showBlockBeingMoved(String pinName) {
		Pin pin=pinsByName.get(pinName);
		blockBeingMoved=new ArrayList<String>();
		if ((pin!=null)&&!pin.isFree())
			blockBeingMoved.addAll(pin.getPinBlock(pin.getMappedSignal()));
	}

	public void hideBlockBeingMoved() {
		blockBeingMoved=new ArrayList<String>();
	}

	/** Move the signal (and its mode) of a pin to the block shown last */
	public void moveToCurrentAlternateBlock(String pinBeingMoved) {
		Pin pin=pinsByName.get(pinBeingMoved);
		if ((pin!=null)&&!pin.isFree()&&!shownBlock.isEmpty())
			pin.moveSignal(pin.getMappedSignal(), new ArrayList<String>(shownBlock));
	}
}
