/*
 * Draws the pinout of the current MCU package in a zoomable Swing panel inside a JViewport, and
 * lets the user edit pin signals with the mouse. Mcu property events drive loading and unloading:
 * loadPackage picks a package class from the package name, and setPackage initialises it in a
 * fixed 10000x10000 virtual space. Painting scales that space by drawZoom, and getPreferredSize
 * scales by the same factor so the scroll pane matches. The inner mouse listener handles hover
 * popups, opening the InputValues signal list on a click, panning by drag, and Ctrl-drag moves of
 * a pin's signals onto alternate pins. The panel, the listener and the list share mcuPackage,
 * drawZoom, strPinName and listSelected. strPackName equal to noConfig means nothing is loaded,
 * and most interactions check for it first.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import com.st.microxplorer.maingui.ActionView;
import com.st.microxplorer.maingui.DoAction;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugins.pinoutconfig.engine.AbstractPackage;
import com.st.microxplorer.plugins.pinoutconfig.engine.BGAPackage;
import com.st.microxplorer.plugins.pinoutconfig.engine.PowerPadPackage;
import com.st.microxplorer.util.Popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Display Window showing MCU PinOut
 * 
 * 
 */
public class PinOutPanel extends JPanel implements MouseWheelListener, PropertyChangeListener, McuChangeEvents, DoAction {

	/**
	 * Supplies the colors manager. When it is null, setPackage skips graphics setup and the pin
	 * load.
	 */
	private IPluginMainPanel parentPanel; 	// Panel Parent 
	/**
	 * Sentinel value for strPackName. Zoom, hover, drag and click handlers do nothing while it is
	 * set.
	 */
	private final String noConfig="No Configuration"; // Unknown Config string
	private String strPackName; 			// Package to Draw Name
	private String strMCUName; 				// MCU Name to Draw
	private AbstractPackage mcuPackage; 	// Package to Draw
	/**
	 * Scale applied both to the Graphics2D and to the preferred size. The zoom methods round it to
	 * one decimal.
	 */
	private double drawZoom=1.0;			// Zoom Factor
	private double prettyZoom=1.0;
	/**
	 * Package coordinates are computed for this fixed space. With drawZoom 1.5 the preferred size
	 * becomes 10000+10000*0.5 = 15000 per side.
	 */
	private final Dimension virtualSize=new Dimension(10000,10000); // Max Size available
	/**
	 * Drawn extent of the package, as returned by computeCoordinates. fitInWindow and
	 * getPinoutImage size themselves from it.
	 */
	private Dimension prettySize;
	/**
	 * Cleared only while getPinoutImage paints, so that Draw lays out for the image size instead
	 * of virtualSize.
	 */
	private boolean paintOnScreen=true;
	private InputValues changePinValueWnd; 	// Popup Window to select values of a pin
	private String strPinName; 				//Pin to be changed
	private FontMetrics fontMetrics; 		// Size info of current character font
	/**
	 * Stored in zoomed component coordinates. paintComponent anchors the signal list window here
	 * and may shift it left.
	 */
	private int xMouseRelease;				// Mouse Release Position of last click
	private int yMouseRelease;				// Mouse Release Position of last click
	/**
	 * Hover popup showing a pin's status. It is hidden whenever the zoom changes, a list opens or
	 * the cursor leaves a pin.
	 */
	Popup popup;							// Popup for Pin status
	/**
	 * When set, the package is drawn colored and releasing the mouse on a pin opens the signal
	 * list.
	 */
	private boolean bWizzardMode;			// Display values to help user using the pinout space
    /**
     * Pseudo-signal inserted as the first entry of every signal list. Choosing it clears every
     * signal on the pin.
     */
    private static String  strPinDisable= "Reset_State";   // Name to use for Disabling Pin
	private Font font;							// Font to use
	private Cursor moveCursor;
	private Cursor copyCursor;
	/**
	 * Lower bound used by zoomOut and by the wheel handler. fitInWindow enforces its own 0.5
	 * floor.
	 */
	final double MIN_ZOOM=0.5;
	private ActionView zoomIn;
	private ActionView zoomOut;
	private ActionView noZoom;
	/**
	 * Last constructed panel, returned by getPinOutPanel.
	 */
	private static PinOutPanel cur=null;
	/**
	 * Set by getPinoutImage and read by paintComponent while paintOnScreen is false.
	 */
	int outputImgWidth;
	int outputImgHeight;
	/**
	 * True from the start of a config load until changeConfig or loadConfigFail arrives. While it
	 * is true, setCursor ignores requests so the wait cursor stays up.
	 */
	private boolean duringLoad=false;
	/**
	 * Created in InputValues. The cell renderer, the selection model and the release handler all
	 * read it.
	 */
	private JList<String> listValues;	// Possible Values of the pins

	
	/********************************************************************
	 * Default constructor
	 ********************************************************************/
	public PinOutPanel(IPluginMainPanel parent) {
		setName("PinoutPanel");
		// The static accessor returns whichever panel was built last.
		cur=this;
		setBackground(Color.white );
		strMCUName="";
		prettySize=new Dimension(100,100);
		Font currentFont=this.getFont();

		font=new Font(currentFont.getFontName(), currentFont.getStyle(),currentFont.getSize());
		// Gives mcuPackage a non-null value before any configuration is loaded.
		mcuPackage=new BGAPackage();
		parentPanel=parent;
		changePinValueWnd=new InputValues();
		// The list window is added as a child so setBounds in paintComponent positions it in panel
		// coordinates. It stays hidden until a pin is clicked.
		add(changePinValueWnd);
		changePinValueWnd.setVisible(false);
		popup=new Popup(4000);
		add(popup);
		popup.hidePopup();
		strPackName=noConfig;
		// These actions come back through doAction, which matches them by their NAME value.
		zoomIn = new ActionView(this,"Zooming in", IconsList.ZoomIn.getIcon(15, 15), "Zooming in", 'I', 64);
		zoomOut = new ActionView(this,"Zooming out", IconsList.ZoomOut.getIcon(15, 15), "Zooming Out", 'O', 64);
		noZoom = new ActionView(this,"Best fit", IconsList.NoZoom.getIcon(15, 15),"Best fit", 'B', 64);
		// One object takes both button and motion events, so press, drag and release share its
		// drag state.
		PinOutMouseListener mouseListener=new PinOutMouseListener();
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		addMouseWheelListener(this);
		Toolkit toolkit=Toolkit.getDefaultToolkit();
		moveCursor=toolkit.createCustomCursor(IconsList.CursorMove.getImage(), new Point(0,0), "MoveCursor");
		copyCursor=toolkit.createCustomCursor(IconsList.CursorCopy.getImage(), new Point(0,0), "CopyCursor");
		// After this, Mcu events reach propertyChange, which loads and unloads packages.
		Mcu.getMcu().addPropertyChangeListener(this);
	}
	
	public AbstractPackage getPackage() {
		return mcuPackage;
	}
	
	public static PinOutPanel getPinOutPanel(){
		return cur;
	}
	
	public static String getPinResetState(){
		return strPinDisable;
	}
	/********************************************************************
	 * Load a New Mcu Package for Drawing
	 * 
	 * @param strMCU Mcu Name
	 * @param strPackage Package Name
	 ********************************************************************/
	public void loadPackage(String strMCU, String strPackage) {
		// Names are tested in order. QFPN/UQFN must come before QFP because "QFPN" also contains
		// "QFP". A name matching no branch leaves mcuPackage null and does not call setPackage.
		mcuPackage=null;
		if ((strPackage.lastIndexOf("QFPN")!=-1)||(strPackage.lastIndexOf("UQFN")!=-1)) {
			// 1.1 Packages with 4 sides with inside pinout info and (QFPN or UQFN)
			String pinNb = AbstractPackage.getNumberOfPins(strPackage);
			// Integer.valueOf throws NumberFormatException if the extracted pin count is not
			// numeric.
			int iPinNb = Integer.valueOf(pinNb);  // Compute Total Pins
			// Four-sided package: the count is split evenly per side, so 48 pins gives 12 per
			// axis.
			int xPins=iPinNb/4; // Compute XPINS
			int yPins=iPinNb/4; // Compute XPINS
			if (Mcu.getMcu().hasAPowerPad())
				mcuPackage=new PowerPadPackage();
			else
				mcuPackage=new com.st.microxplorer.plugins.pinoutconfig.engine.Package(); 			
			// Only this branch passes bPinInside true.
			setPackage(strMCU,strPackage,xPins,yPins,true);
			// The colored flag lives in the package object, so the current wizard mode is
			// re-applied to each new package.
			setWizzardMode(bWizzardMode);
			return;
		} 
		else if (strPackage.lastIndexOf("QFP")!=-1){
			// 1.1 is QFP
			String pinNb = AbstractPackage.getNumberOfPins(strPackage);
			int iPinNb = Integer.valueOf(pinNb);  // Compute Total Pins
			int xPins=iPinNb/4; // Compute XPINS
			int yPins=iPinNb/4; // Compute XPINS
			mcuPackage=new com.st.microxplorer.plugins.pinoutconfig.engine.Package(); 			
			setPackage(strMCU,strPackage,xPins,yPins, false);
			setWizzardMode(bWizzardMode);
			return;
		} 
		else if (strPackage.lastIndexOf("SOP")!=-1){
			// 1.2 Packages with 2 sides and (SOP)
			String pinNb = AbstractPackage.getNumberOfPins(strPackage);
			int iPinNb = Integer.valueOf(pinNb);  // Compute Total Pins
			int xPins=0;
			// Two-sided package: there are no pins on X, so 20 pins gives 10 per side on Y.
			int yPins=iPinNb/2; // Compute XPINS
			mcuPackage=new com.st.microxplorer.plugins.pinoutconfig.engine.Package(); 
			setPackage(strMCU,strPackage,xPins,yPins,false);
			setWizzardMode(bWizzardMode);
			return;
		}
		else if ((strPackage.lastIndexOf("BGA")!=-1)||(strPackage.lastIndexOf("CSP")!=-1)){
			// 1.3 Packages with BGA or CSP in the naming
			String pinNb = AbstractPackage.getNumberOfPins(strPackage);
			int iPinNb = Integer.valueOf(pinNb);  // Compute Total Pins
			// Square grid from the truncated square root: 100 balls gives 10x10, and 90 gives 9x9.
			int xPins=(int) Math.sqrt(iPinNb);; // Compute XPINS
			int yPins=xPins; // Compute XPINS
			mcuPackage=new BGAPackage(); 
			setPackage(strMCU,strPackage, xPins,yPins, false);
			setWizzardMode(bWizzardMode);
		}
	}
	
	public double getDrawZoom()
	{
		return drawZoom;
	}
	
	/**
	 * Requires mcuPackage to be non-null.
	 */
	public void setWizzardMode(boolean bSet) {
		bWizzardMode=bSet;
		mcuPackage.setColored(bSet);
		repaint();
	}
	
	public void unloadPackage() {
		// Passing the sentinel for both names makes setPackage reset the zoom to 1 and skip
		// package initialisation.
		setPackage(noConfig, noConfig, 0, 0, false);
		repaint();
	}
	/********************************************************************
	 * Return the list of Actions for this window.
	 * 
	 * @return List of Actions of this Window
	 ********************************************************************/
	public List<ActionView> getActions() {
		List<ActionView> pinOutActions = new ArrayList<ActionView>();
		pinOutActions.add(zoomIn);
		pinOutActions.add(noZoom);
		pinOutActions.add(zoomOut);
		return pinOutActions;
		
	}
	
	public RenderedImage getPinoutImage()
	/********************************************************************
	Generates a buffered Image of actual Pinout
	 *@return BufferedImage of current Pinout. 
	********************************************************************/
	{
		// Renders at zoom 1 into an image 100 pixels larger than prettySize on each axis.
		// Coordinates are recomputed for that size, painted, then restored for virtualSize along
		// with the saved zoom. If the panel is hidden, paintComponent returns early and the image
		// stays white.
		double currZoom=drawZoom;
		drawZoom=1;
		
		outputImgWidth = prettySize.width+100;
		outputImgHeight = prettySize.height+100;
		mcuPackage.computeCoordinates(outputImgWidth, outputImgHeight);
		
		BufferedImage bufferedImage = new BufferedImage(outputImgWidth,outputImgHeight,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = bufferedImage.createGraphics();
		g2d.setBackground(Color.white);
		g2d.fillRect(0, 0, outputImgWidth, outputImgHeight);
	    
		// paintComponent reads this flag to choose the image dimensions. It must be reset before
		// normal painting resumes.
		paintOnScreen=false;
		paintComponent(g2d);
		paintOnScreen=true;
		drawZoom=currZoom;
		mcuPackage.computeCoordinates(virtualSize.width, virtualSize.height);
		return bufferedImage;
		
	}
	/********************************************************************
	 * Overrides Current Window Size
	 * 
	 * @return Adjusted Size of Current Window
	 ********************************************************************/
	@Override
	public Dimension getPreferredSize() {
		// virtualSize scaled by drawZoom, written as v+v*(z-1). For example, 10000 at zoom 0.8
		// gives 8000.
		return new Dimension((int)(virtualSize.width+virtualSize.width*(drawZoom-1))
							,(int)(virtualSize.height+virtualSize.height*(drawZoom-1)));
	}

	/********************************************************************
	 * Display Zoom IN
	 ********************************************************************/
	public void zoomIn() {
		if (strPackName.compareTo(noConfig)==0)
			return;
		if (isVisible()) {
			popup.hidePopup();
			changePinValueWnd.setVisible(false);
			// Adds 0.1, then rounds to one decimal so repeated steps do not accumulate binary
			// error.
			drawZoom+=0.1;
			drawZoom=round(drawZoom,1);
			Dimension pref=getPreferredSize();
			Dimension extent=getParentViewport().getExtentSize();
			// Centres the view on the middle of the enlarged area. getParentViewport is not
			// null-checked here.
			getParentViewport().setViewPosition(new Point(((pref.width-extent.width)/2),((pref.height-extent.height)/2)));
			revalidate();
			repaint();
		}
	}
	
	/********************************************************************
	 * Display Zoom Out
	 ********************************************************************/
	public void zoomOut() {
		if (strPackName.compareTo(noConfig)==0)
			return;
		// Only steps down while the zoom is above MIN_ZOOM, so the lowest reachable value is 0.5.
		if ((isVisible())&&(drawZoom>MIN_ZOOM)) {
			double oldZoom=drawZoom;
			drawZoom-=0.1;
			drawZoom=Math.max(0.1, drawZoom);
			drawZoom=round(drawZoom,1);
			Dimension pref=getPreferredSize();
			Dimension extent=getParentViewport().getExtentSize();
			popup.hidePopup();
			changePinValueWnd.setVisible(false);
			// If the new preferred size would be no larger than the visible extent in either axis,
			// the old zoom is restored. For example, a 6000-wide extent at zoom 0.6 gives pref
			// 6000, so the step is reverted.
			if ((extent.width>=pref.width)||(extent.height>=pref.height))
				drawZoom=oldZoom;
			else {
				getParentViewport().setViewPosition(new Point(((pref.width-extent.width)/2),((pref.height-extent.height)/2)));
				revalidate();
				repaint();
			}
		}
	}
	
	/********************************************************************
	 * Display Zoom to match Window Size
	 ********************************************************************/
	public void fitInWindow() {
		// With nothing loaded the zoom is only reset to 1, with no centering.
		if (strPackName.compareTo(noConfig)==0) {
			drawZoom=1;
			return;
		}

		popup.hidePopup();
		changePinValueWnd.setVisible(false);

		final double oldZoom=drawZoom;
		JViewport viewport=getParentViewport();

		Dimension extent;
		try {
			// Without a viewport parent, getParentViewport returns null, this call throws, and the
			// method returns.
			extent = viewport.getExtentSize();
		}
		catch (Exception e) {return;}
		// A 0x0 extent means the viewport is not laid out yet. The fit is retried later on the
		// event thread, and each retry reschedules itself until a size appears.
		if ((extent.height==0)&&(extent.width==0)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						fitInWindow();
					}
					catch (Exception e) {}
				}
			});
			return;
		}

		// Takes the smaller of the two axis ratios so the whole package drawing fits the visible
		// area.
		double computedZoom=Math.min((double)extent.height/(double)prettySize.height,
									 (double)extent.width/(double)prettySize.width);

		// Truncates down to one decimal, so 0.876 becomes 0.8. Rounding to three places first
		// stops a product landing just below an integer from flooring one step too low.
		computedZoom=Math.floor(round(computedZoom*10,3))/10.0;
		// Never fits below 0.5, even if the package would then overflow the view.
		drawZoom=Math.max(computedZoom,0.5);

		Dimension pref=getPreferredSize();
		// Uses the same guard as zoomOut: a zoom that would not overfill the viewport is
		// discarded, but the view is still centred.
		if ((extent.width>=pref.width)||(extent.height>=pref.height)) {
			drawZoom=oldZoom;
			centerDisplay();
		}
		else {
			System.out.println("fitInWindow Computed Zoom: " + computedZoom);
			prettyZoom=computedZoom;
			centerDisplay();
		}
	}
	
	@Override
	public void doAction(String action, ActionEvent e) {
		// Compares with ==, so the action string must be the same object held as the ActionView's
		// NAME.
		if (action==zoomIn.getValue(Action.NAME))
			zoomIn();
		if (action==zoomOut.getValue(Action.NAME))
			zoomOut();
		if (action==noZoom.getValue(Action.NAME))
			fitInWindow();
	}
	
	/********************************************************************
	 * Zoom Using Mouse Wheel
	 ********************************************************************/
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Only unit scrolls zoom. Block scrolls and empty configurations are ignored.
		if ((e.getScrollType()==MouseWheelEvent.WHEEL_UNIT_SCROLL)&&(strPackName.compareTo(noConfig)!=0)) {
			popup.hidePopup();
			changePinValueWnd.setVisible(false);
			double oldZoom=drawZoom;
			Point oldPos=getParentViewport().getViewPosition();
			Dimension oldPref=getPreferredSize();
			// Each notch changes the zoom by 0.1, and positive rotation zooms out. For example,
			// 1.0 with rotation 1 gives 0.9.
			drawZoom-=0.1*e.getWheelRotation();
			drawZoom=Math.max(0.1, drawZoom);
			drawZoom=round(drawZoom,1);
			// A result under MIN_ZOOM snaps to MIN_ZOOM without revalidating or moving the view.
			if (drawZoom>=MIN_ZOOM) {
				Dimension pref=getPreferredSize();
				Dimension extent=getParentViewport().getExtentSize();

				if ((extent.width>=pref.width)||(extent.height>=pref.height))
				{
					drawZoom=oldZoom;
				}
				else {
					revalidate();
					repaint();
					// Shifts the view by half the growth so the same central point stays visible.
					// Going from 1.0 to 1.1 grows pref from 10000 to 11000, so x and y move by
					// 500.
					getParentViewport().setViewPosition(new Point(oldPos.x + ((pref.width - oldPref.width) / 2), oldPos.y + ((pref.height - oldPref.height) / 2)));
				}
			}
			else
			{
				drawZoom=MIN_ZOOM;
			}
		System.out.println("Zoom: " + drawZoom);
		}
	}
	
	/********************************************************************
	 * Called when Window is Displayed
	 ********************************************************************/
	public void setVisible(boolean aFlag)
	{
		// Re-centres the package every time the panel is shown or hidden.
		super.setVisible(aFlag);
		centerDisplay();
	}


	/********************************************************************
	 * Called when Mcu is changed
	 ********************************************************************/
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof Mcu) {
			// The wait cursor is set before duringLoad becomes true, because setCursor ignores
			// calls once the flag is set.
			if (evt.getPropertyName().equals("startNewConfig")||evt.getPropertyName().equals("startLoadConfig")) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				duringLoad=true;
			}
			if (evt.getPropertyName().equals("loadConfigFail")){
				duringLoad=false;

			}
			// Full reload: the sentinel is cleared, the new package is loaded, overlays are
			// hidden, zoom is fitted and the actions are re-enabled. Only then is duringLoad
			// cleared.
			if (evt.getPropertyName().equals("changeConfig")){
				unloadPackage();
				loadPackage(Mcu.getMcu().getName(), Mcu.getMcu().getPackage());
				refreshPinout();
				fitInWindow();
				zoomIn.setEnabled(true);
				zoomOut.setEnabled(true);
				noZoom.setEnabled(true);
				duringLoad=false;
			}

			// These events change pin state without changing the package, so only a repaint and
			// overlay hiding are needed.
			if (evt.getPropertyName().equals("disableAllPeripherals")||evt.getPropertyName().equals("changeMode")||evt.getPropertyName().equals("restorePinOut")||evt.getPropertyName().equals("changePin")||evt.getPropertyName().equals("ChangeKeepUser")) {
				refreshPinout();
			}

			// Returns to the empty state and disables the zoom actions until the next
			// changeConfig.
			if (evt.getPropertyName().equals("CloseConfig")) {
				unloadPackage();
				zoomIn.setEnabled(false);
				zoomOut.setEnabled(false);
				noZoom.setEnabled(false);

			}
		}
	}
	
	/********************************************************************
	 * Redefine the Main Drawing Function
	 ********************************************************************/
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Hidden panels paint nothing, which also leaves exported images blank.
		if (!isVisible()) 
			return;
		Graphics2D g2d=(Graphics2D)g;
		g2d.setFont(font);
		if (fontMetrics==null) {
			fontMetrics=g2d.getFontMetrics();	
		}
		// Display of Pins of the current Mcu package
		AffineTransform aTOld=g2d.getTransform();
		g2d.scale(drawZoom, drawZoom);
	 	// The else belongs to the inner if: it chooses between the virtual size and the export
	 	// image size.
	 	if (strPackName.compareTo(noConfig)!=0)
	 		if (paintOnScreen)
	 			mcuPackage.Draw(g2d,virtualSize.width, virtualSize.height);
	 		else
	 			mcuPackage.Draw(g2d,outputImgWidth, outputImgHeight);
		g2d.setTransform(aTOld);

		Rectangle recCombo=changePinValueWnd.getBounds();

		if (changePinValueWnd.isVisible()) {
			Rectangle pinoutRect=getBounds();
			// This adjustment persists in xMouseRelease. For example, a release at 9950 with a
			// 200-wide window in a 10000-wide panel moves the anchor to 9750.
			if ((xMouseRelease+changePinValueWnd.getWidth())>pinoutRect.width)
				xMouseRelease-=changePinValueWnd.getWidth();

			JViewport viewport=getParentViewport();
			Dimension vportSize=viewport.getExtentSize();
			Point posView=viewport.getViewPosition();
			int posX=xMouseRelease;
			int posY=yMouseRelease;
			// The window flips above or to the left of the anchor when it would pass the bottom or
			// right edge of the visible viewport area.
			if ((yMouseRelease+changePinValueWnd.getHeight())>(posView.y+vportSize.height))
				posY=yMouseRelease-changePinValueWnd.getHeight();
			if ((xMouseRelease+changePinValueWnd.getWidth())>(posView.x+vportSize.width))
				posX=xMouseRelease-changePinValueWnd.getWidth();
			recCombo.setLocation(posX, posY);
			changePinValueWnd.setBounds(recCombo);
			changePinValueWnd.adjustSize();
			changePinValueWnd.repaint();
		}
	}
	
	private void refreshPinout() {
		changePinValueWnd.setVisible(false);
		popup.hidePopup();
		repaint();
		
	}
	
	/********************************************************************
	 * Return the size of the Drawing Space of the Pinout
	 * 
	 * @return Drawing Size
	 ********************************************************************/
	private Dimension getPrettySize() {
		// prettySize scaled by drawZoom, in the same way as getPreferredSize.
		return new Dimension((int) (prettySize.width + prettySize.width * (drawZoom - 1)),
				(int) (prettySize.height + prettySize.height * (drawZoom - 1)));
	}
	
	/********************************************************************
	 * Return MCU core size
	 ********************************************************************/
	private Dimension getMcuCoreSize() {
		
		// Core size from the package, scaled by the zoom. mouseDragged uses it to limit panning.
		Dimension dimCore=mcuPackage.getMcuCoreSize();
		return new Dimension((int)(dimCore.width+dimCore.width*(drawZoom-1)), 
				(int)(dimCore.height+dimCore.height*(drawZoom-1)));
	}
	
	/********************************************************************
	 * Return Pinout Parent JViewPort
	 * 
	 * @return The CurrentJViewPort or null if none was found
	 ********************************************************************/
	public JViewport getParentViewport(){
		JViewport viewport=null;
 		// Returns null unless the direct parent is a JViewport.
 		JComponent parent=(JComponent) getParent();
		if (parent instanceof JViewport) {
			viewport=(JViewport) parent;
		}
		return viewport;
	}

	/********************************************************************
	 * Center Display in the ScrollPane
	 ********************************************************************/
	private boolean centerDisplay() {
		JViewport viewport=getParentViewport();
		if (viewport!=null) {
			Dimension pref=getPreferredSize();
			Dimension extent=viewport.getExtentSize();
			Dimension pkg=getPrettySize();
			// Centres on the preferred area, then moves the view down by half of (height minus
			// width) for a tall package or up by half of (width minus height) for a wide one. For
			// example, pkg 800x600 with pref 10000 and extent 1000 gives y = (10000-1000-200)/2 =
			// 4400.
			if (pkg.height>pkg.width)
				viewport.setViewPosition(new Point(((pref.width-extent.width)/2),((pref.height-extent.height+(pkg.height-pkg.width))/2)));
			else
				viewport.setViewPosition(new Point(((pref.width-extent.width)/2),((pref.height-extent.height-(pkg.width-pkg.height))/2)));
			repaint();
			revalidate();
		}
		// The result is true whether or not a viewport was found.
		return true;
	}



	/********************************************************************
	 * Round 
	 * 
	 * @param d Number to be rounded
	 * @param decimalPlace Number of Decimal
	 * @return Rounded Number
	 ********************************************************************/
	private double round(double d, int decimalPlace) {
		// Going through Double.toString rounds the printed decimal, not the binary expansion.
		// HALF_DOWN turns 0.25 into 0.2 and 0.26 into 0.3.
		BigDecimal bd = new BigDecimal(Double.toString(d));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);
		return bd.doubleValue();
	}
	
	private void setPackage(String McuName, String packageName, int iNbPinOnX, int iNbPinOnY, boolean bPinInside) {
		System.out.println("setPackage(" + McuName + "," + packageName + ")");
		changePinValueWnd.setVisible(false);
		strMCUName=McuName;
		strPackName=packageName;
		// Both names equal to the sentinel means an unload: the zoom is reset and the current
		// package object is left untouched.
		if ((McuName.compareTo(noConfig) == 0)&&(packageName.compareTo(noConfig) == 0)) {
			drawZoom=1;
			return;
		}
		// The order is required: init defines the layout, initGraphics gives it font metrics and
		// colors, setPinOut loads pin states, and computeCoordinates returns the drawn extent.
		mcuPackage.init(McuName, packageName, iNbPinOnX, iNbPinOnY, bPinInside);
		
		
		if (parentPanel!=null) {
			FontMetrics fm = getFontMetrics(font);
			mcuPackage.initGraphics(fm,parentPanel.getColorsManager());
			mcuPackage.setPinOut(Mcu.getMcu().getPins());
			prettySize=mcuPackage.computeCoordinates(virtualSize.width, virtualSize.height);
		}
	}
	
	@Override
	public void setCursor(Cursor cursor)
	{
		// Requests are dropped during a load so the wait cursor cannot be replaced until loading
		// finishes.
		if (!duringLoad)
		{
			super.setCursor(cursor);
		}
	}
	
	/********************************************************************
	 * Class Handling Action on Pinout Screen
	 ********************************************************************/
	public class PinOutMouseListener implements MouseListener, MouseMotionListener {
		
		/**
		 * Set while panning, or while a mapped pin's block is shown being moved. Release clears
		 * it.
		 */
		private boolean dragOn;			// Flag for Current Drag
		/**
		 * Pin under the Ctrl-press. It is the source for alternate-block computation and for the
		 * final move.
		 */
		private String pinBeingMoved;	// Selected Pin 
		boolean isMapped;
		/**
		 * True from a Ctrl-press that found alternate pins until the following release.
		 */
		private boolean alternateShown=false;
		/**
		 * Set when a Ctrl-press on a pin found no alternates, so the next release does not open
		 * the signal list.
		 */
		private boolean ctrlClicked=false;
		private int dragFromX;
		private int dragFromY;
		/**
		 * Number of alternate blocks for the current source/target pair, cycled through while
		 * dragging.
		 */
		private int nbAlternate=0;
		private int alternateBlock=0;
		/**
		 * Starts at 4 so the first drag over an alternate pin raises it to 5 and shows a block at
		 * once.
		 */
		private int tickCount=4;

		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Press point, used later as the reference for pan deltas.
			dragFromX = e.getX();
			dragFromY= e.getY();

			if (e.isControlDown()&&!alternateShown&&(strPackName.compareTo(noConfig)!=0)) {
				int x1=noXZoom(dragFromX);
				// Mouse coordinates are converted back to unzoomed package coordinates before
				// hit-testing.
				int y1=noXZoom(dragFromY);
				if (mcuPackage.onPinLocation(x1, y1)) {
					pinBeingMoved=mcuPackage.getPinName(x1, y1);
					isMapped=mcuPackage.isPinMapped(pinBeingMoved);
					popup.hidePopup();
					changePinValueWnd.setVisible(false);
					// The package decides whether alternates exist. If none do, the press only
					// marks ctrlClicked.
					alternateShown=mcuPackage.showAlternatePins(pinBeingMoved);
					setCursor(moveCursor);
					if (!alternateShown) {
						ctrlClicked=true;
					}
					repaint();
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			int x=e.getX();
			int y=e.getY();
			int x1=noXZoom(x);
			int y1=noXZoom(y);
			// Ending an alternate-pin drag: a drop on an alternate pin moves the signals to the
			// block last shown while dragging. All move overlays are cleared in every case.
			if (alternateShown) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if (mcuPackage.onAlternatePinLocation(x1, y1)) {
					mcuPackage.getPinName(x1, y1);
					mcuPackage.moveToCurrentAlternateBlock(pinBeingMoved);
				}
				
				mcuPackage.hideAlternatePins();
				mcuPackage.hideAlternateBlock();
				mcuPackage.hideBlockBeingMoved();
				dragOn=false;
				alternateShown=false;
				repaint();
				
			}
			else {
				if (dragOn) {
					dragOn = false;
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				// 5.Display possible values when pressing on a pin
				if (bWizzardMode&&!ctrlClicked) {
					if ((strPackName.compareTo(noConfig)!=0)&&mcuPackage.onPinLocation(x1, y1)) {
						xMouseRelease=x;
						yMouseRelease=y;
						strPinName=mcuPackage.getPinName(x1, y1);
						if (mcuPackage.isReservedPin(strPinName)) {
							changePinValueWnd.setVisible(false);
							repaint();
							return;
						} else {
							// strPinName must already be set, because setPinName fills the list
							// from that field.
							changePinValueWnd.setPinName(strPinName);
							changePinValueWnd.setVisible(true);
							popup.hidePopup();
						}		
					}
					else {
						changePinValueWnd.setVisible(false);
					}
				   repaint();
				} else
					ctrlClicked=false;
				}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			// 1. Do Nothing
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// 1. Do Nothing
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// 1. Do Nothing for Unknown Config
			if (strPackName.compareTo(noConfig)!=0) {
				int DragOnX=e.getX();
				int DragOnY=e.getY();
				// Ctrl before alternates are shown only updates the hover cursor. With alternates
				// shown, dragging cycles blocks or shows the block being moved.
				if (alternateShown||e.isControlDown()) {
					int x1=noXZoom(DragOnX);
					int y1=noXZoom(DragOnY);
					if (!alternateShown) {
						if (mcuPackage.onPinLocation(x1,y1))
							setCursor(new Cursor(Cursor.HAND_CURSOR));
						else
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
					}
					else {
						if (mcuPackage.onAlternatePinLocation(x1,y1)) {
							setCursor(copyCursor);
							String pinName=mcuPackage.getPinName(x1, y1);
							nbAlternate=mcuPackage.computeAlternateBlocks(pinBeingMoved,pinName);
							if (nbAlternate>0) {
								
								// Advances to the next block on every fifth drag event. For
								// example, ticks 5, 0..4, 5 show block 0, then block 1, wrapping
								// at nbAlternate.
								tickCount++;
								if (tickCount>4) {
									tickCount=0;
									mcuPackage.showAlternateBlock(alternateBlock);
									alternateBlock++;
									if (alternateBlock==nbAlternate)
										alternateBlock=0;
								}
								repaint();
							}
						}
						else {
							// Leaving alternate pins resets the cycle. For a mapped pin, the first
							// such move starts showing its block being moved.
							nbAlternate=0;
							alternateBlock=0;
							tickCount=4;
							if (!dragOn&&isMapped) {
								dragOn = true;
								mcuPackage.showBlockBeingMoved(pinBeingMoved);
							}
							setCursor(moveCursor);
							mcuPackage.hideAlternateBlock();
							repaint();
						}
					}
				}
				else {
					JViewport viewport=getParentViewport();
					if (viewport!=null) {
						Point org=viewport.getViewPosition();
						
						if (!dragOn) {
							setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
							dragOn = true;
						}
						
						// The delta is measured from the press point and added to the current view
						// position on each event, moving the view opposite to the mouse.
						int moveX=dragFromX-DragOnX;
						int moveY=dragFromY-DragOnY;
						org.x+=moveX;
						org.y+=moveY;
						
						// Check if boundaries of the package are crossed
						Dimension dimCore=getMcuCoreSize();
						Dimension dimPretty=getPrettySize();
						// Margin equal to half the gap between the drawing and the core. The
						// checks below refuse a move that would scroll past the drawing edges less
						// this margin.
						int deltaX=(dimPretty.width-dimCore.width)/2;
						int deltaY=(dimPretty.height-dimCore.height)/2;
						
						Point ptUpperLeft=new Point((getPreferredSize().width-getPrettySize().width)/2,(getPreferredSize().height-getPrettySize().height)/2);
						Point ptLowerRight=new Point(ptUpperLeft.x +getPrettySize().width,ptUpperLeft.y+getPrettySize().height);
						if (org.x>(ptLowerRight.x-deltaX))
							return;
						if (ptUpperLeft.x>(org.x+viewport.getExtentSize().width-deltaX))
							return;
						if (ptLowerRight.y<(org.y+deltaY))
							return;
						if (ptUpperLeft.y>(org.y+viewport.getExtentSize().height-deltaY))
							return;
						viewport.setViewPosition(org);
						viewport.repaint();
					}
				}
			}
		
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			// 1. Display Cursor if there is a Pin at current Location
			
			int x=e.getX();
			int y=e.getY();
			int x1=noXZoom(x);
			int y1=noXZoom(y);

			// Hovering a pin shows its status popup unless the signal list is open. screenDim is
			// the bottom-right corner of the visible area, in component coordinates.
			if ((strPackName.compareTo(noConfig)!=0)&&mcuPackage.onPinLocation(x1,y1)) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				// 1.1 Do not display Popup if the combo box is visible
				if (!changePinValueWnd.isVisible()) {
					// 1.2 display Pop up with info related to current pin
					String strPopupText=mcuPackage.getPinTooltipStatus(x1,y1);
					JViewport viewport=getParentViewport();
					Dimension screenDim=viewport.getExtentSize();
					screenDim.width+=viewport.getViewPosition().x;
					screenDim.height+=viewport.getViewPosition().y;
					popup.showPopup(strPopupText, x, y, screenDim);
				}
			}
			else {
				// 2. Use Default Mouse if outside pin
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				popup.hidePopup();
			}
			// 3. Repaint is ComboBox not displayed
			if (!changePinValueWnd.isVisible())
				repaint();
				
		}

		
		/********************************************************************
		 * Convert a zoomed coordinate to the unzoomed drawing coordinate
		 ********************************************************************/
		private int noXZoom(int x) {
			// Divides by the zoom and rounds. For example, 550 at zoom 1.1 gives 500.
			return (int)Math.round(x/drawZoom);
		}
	}
	
	private boolean okToUseSignal(String signame) {
		Mcu mcu=Mcu.getMcu();
		// Always checks against strPinName, the pin whose list is open.
		Pin pin=mcu.getPin(strPinName);
		return pin.okToUsePin(mcu.getSignal(signame));
	}

	/**
	 * Signal name mapped to whether it is set on the open pin. setPinName fills it, a click
	 * toggles it, and the renderer reads it.
	 */
	private HashMap<String,Boolean> listSelected=new HashMap<String,Boolean>();

	private class ColoredCellRenderer extends DefaultListCellRenderer{
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Index 0 is the reset entry and is never marked red. Signals the pin cannot take are
            // shown red, and mapped or selected ones use the selection color.
            if (index!=0&&!okToUseSignal((String)value))
				c.setBackground(Color.RED);
            else if (!isSelected && !listSelected.get((String)value)) {
                c.setBackground(listValues.getBackground());
            }
            else
                c.setBackground(listValues.getSelectionBackground());
            return c;
        }
	}
   private class DisabledItemSelectionModel extends DefaultListSelectionModel {
        @Override
        public void setSelectionInterval(int index0, int index1) {
            // Selections of signals the pin cannot take are refused. Negative indexes pass through
            // unchanged.
            if (index0>=0) {
                String signame = listValues.getModel().getElementAt(index0);
                if (okToUseSignal(signame))
                    super.setSelectionInterval(index0, index1);
            }
            else
                super.setSelectionInterval(index0, index1);
        }
    }
		
	public class InputValues extends JPanel {
		private JLabel labelPinName;
		
		public InputValues() {
			setLayout(new BoxLayout( this, BoxLayout.Y_AXIS ));
			// Semi-transparent 2-pixel border, which adjustSize allows for.
			setBorder( BorderFactory.createLineBorder(new Color(3,30,105,64), 2 ) );
			labelPinName=new JLabel();
            listValues = new JList<String>() {
                @Override
                 public String getToolTipText(MouseEvent evt) {
                    // Gives the pin's diagnostic as the tooltip for unusable signals, and no
                    // tooltip otherwise.
                    String signame = getModel().getElementAt(locationToIndex(evt.getPoint()));
                    Mcu mcu=Mcu.getMcu();
                    Pin pin=mcu.getPin(strPinName);
                    if (!pin.okToUsePin(mcu.getSignal(signame)))
                        return pin.getDiagnostic();
                    else
                        return null;
                } 
            };
            labelPinName.setOpaque(true);
			listValues.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            listValues.setCellRenderer(new ColoredCellRenderer());
            listValues.setSelectionModel(new DisabledItemSelectionModel());
			add(labelPinName);
			add(listValues);
			listValues.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					Point point = e.getPoint();
					if (InputValues.this.contains(point)) {
						int idx=listValues.locationToIndex(point);
						if (idx>=0) {
							String strNewSelection=listValues.getModel().getElementAt(idx);
							if (strNewSelection!=null) {
								// The reset entry clears every signal on the pin. Any other entry
								// toggles: mapped signals are reset and unmapped ones are set,
								// with listSelected updated to match.
								if(strNewSelection.equals(strPinDisable)){
									mcuPackage.resetSignalOnPin(strPinName);
								}
								else  {
									if (listSelected.get(strNewSelection)) {
										mcuPackage.resetSignalOnPin(strPinName, strNewSelection);
										listSelected.put(strNewSelection, false);
									}
									else {
										mcuPackage.setSignalOnPin(strPinName, strNewSelection);
										listSelected.put(strNewSelection, true);
									}
								}
							}
						}
						// The list closes after any release, whether or not an entry was hit.
						changePinValueWnd.setVisible(false);
					}
					else
					{
						changePinValueWnd.setVisible(false);
					}
				}
			});
			listValues.addMouseMotionListener(new MouseMotionListener() {

				@Override
				public void mouseDragged(MouseEvent e) {
				}

				@Override
				public void mouseMoved(MouseEvent e) {
					int x=e.getX();
					int y=e.getY();
	            	// Finds the hovered cell and shows a no-drop cursor over unusable signals. If
	            	// that system cursor is unavailable, the default cursor is used.
	            	for (int i=0;i<listValues.getModel().getSize();i++) {
	            		Rectangle cellBounds=listValues.getCellBounds(i, i);
	            		if (cellBounds!=null&&cellBounds.contains(x, y)) {
	            			String signame = listValues.getModel().getElementAt(i);
	            			if (okToUseSignal(signame))
	            				listValues.setCursor(Cursor.getDefaultCursor());
	            			else
	            				try{
	            					listValues.setCursor(Cursor.getSystemCustomCursor("LinkNoDrop.32x32"));
	            				}
	            				catch(Exception ex) {
	            					listValues.setCursor(Cursor.getDefaultCursor());
	            				}
	            			return;
	            		}
	            	}
				}
			});
		}

		/********************************************************************
		 * Set concerned Pin Name and Possible Values
		 * 
		 * @param strName
		 ********************************************************************/
		public void setPinName(String strName) {
			labelPinName.setText(strName);
			// Reads signals for strPinName, not strName, so callers must set the field first, as
			// mouseReleased does.
			Vector<String> dataList=new Vector<String>(mcuPackage.getSignalsOnPin(strPinName));
			dataList.add(0, strPinDisable);
			// Every entry starts unmapped, then signals already mapped on the pin are marked true.
			listSelected.clear();
			for(String str:dataList)
				listSelected.put(str,false);
			
			labelPinName.setHorizontalTextPosition(SwingConstants.LEFT);
			List<String> listMappedSignalOnPin=mcuPackage.getSignalMappedOnPin(strPinName);
			for(String strPinValue:listMappedSignalOnPin) {
				listSelected.put(strPinValue, true);
			}
			listValues.setListData(dataList);
			
			// Colors the header and panel by mapping state: single-mapped, otherwise mapped, or
			// unmapped.
			if (mcuPackage.isPinMapped(strPinName)) {
				if (mcuPackage.isSingleMappedPin(strPinName)){
					labelPinName.setBackground(parentPanel.getColorsManager().getColor("PinSingleMappedColor"));
					setBackground(parentPanel.getColorsManager().getColor("PinSingleMappedColor"));
				}
				else
				{
					labelPinName.setBackground(parentPanel.getColorsManager().getColor("PopupInUseColor"));
					setBackground(parentPanel.getColorsManager().getColor("PopupInUseColor"));
				}
			}
			else
			{
				labelPinName.setBackground(parentPanel.getColorsManager().getColor("PopupNotInUseColor"));
				setBackground(parentPanel.getColorsManager().getColor("PopupNotInUseColor"));
			}
		}
		
		/********************************************************************
		 * Adjust Size of Data
		 ********************************************************************/
		private void adjustSize() {
			// The list is 4 pixels narrower than the panel to leave room for the two-pixel border
			// on each side.
			listValues.setSize(getWidth()-4, listValues.getHeight());
			Dimension dimPanel=getSize();
			Dimension dimPinName=labelPinName.getSize();
			int extraSise=dimPanel.width-dimPinName.width;
			Point pt=labelPinName.getLocation();
			// Centres the pin name label horizontally in the panel.
			labelPinName.setLocation(extraSise/2, pt.y);
		}
	}

	
}
