/*
 * Lists the application's image resources. Each constant holds a file name under the image package
 * folder and loads its image lazily on first request, then caches it. A static flag, which
 * MainFrame turns off, decides whether loading goes through the enum's class or the system class
 * loader. Icons and scaled copies are built from the cached image on each call.
 */
package com.st.microxplorer.maingui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.swingx.graphics.GraphicsUtilities;

public enum IconsList {
	ScreenImage ("stm32_newline.jpg"),
	ZoomIn      ("zoomin.png"),
	NoZoom      ("nozoom.png"),
	ZoomOut     ("zoomout.png"),
	Periph      ("periph.png"),
	PeriphWarning ("windows-warning.png"),
	PeriphDisable  ("disable.png"),
	SelectedListItem ("selectedlistitem.png"),
	ModifiedListItem ("modifiedlistitem.png"),
	ListItem         ("listitem.png"),
	Save             ("save.png"),
	SaveAs           ("save_as.png"),
	New              ("new.gif"),
	Open             ("open_config.png"),
	MultipleScan     ("multiplescan.png"),
	Collapse         ("collapse.png"),
	Expand           ("expand.png"),
	Undo             ("undo.png"),
	Redo             ("redo.png"),
	CodeGeneration   ("generatecode.gif"),
	About            ("about.gif"),
	Help             ("help.gif"),
	ProductIcon      ("MicroXplorer Logo.png"),
	CursorCopy       ("copycursor.gif"),
	CursorMove       ("movecursor.gif"),
	DisableModes     ("disablemodes.png"),
	ReportGeneration ("report.png"),
	STLogo           ("STgrayMiddle.png"),
	STLifeAugmented  ("STLogo.png"),
	LedOn            ("Ledgreen.png"),
	LedOff           ("Ledoff.png"),
	STCube           ("cube.png");

	

	/**
	 * Shared by all constants. True resolves an absolute resource path through the class; false
	 * uses the system class loader with a relative name.
	 */
	static boolean appletInterface = true;
	private String imagePath = "com/st/microxplorer/image/";
	private BufferedImage image = null;
	
	String  imagefilename;
	
	/**
	 * imagePath is initialised before this body runs, so the stored path is prefix plus name, e.g.
	 * "com/st/microxplorer/image/save.png".
	 */
	IconsList(String name) {
		imagefilename = imagePath + name;
	}
	
	/**
	 * The image is cached per constant after the first successful read. On IOException the error
	 * is logged and null is returned, and the next call tries again.
	 */
	public BufferedImage getImage() {
		if (image == null) {
			try {
				String localName;
				if ( appletInterface ) {
					localName = "/"+imagefilename; // when running as an applet 
					try (InputStream in = getClass().getResourceAsStream(localName)) {
						image = ImageIO.read(in);
					}
				} else {
					try (InputStream in = ClassLoader.getSystemResourceAsStream(imagefilename)) {
						image = ImageIO.read(in); // when running as an independant application
					}
				}		
			}  catch (IOException ex) {
				Logger.getLogger(IconsList.class.getName()).log(Level.SEVERE, null, ex);
				return null;
			}
		}
		return image;
	}
	/**
	 * A new ImageIcon wraps the cached image on each call.
	 */
	public Icon getIcon() {
		return new ImageIcon(getImage());
	}
	/**
	 * Scales the cached image to the requested size on every call; the result is not cached.
	 */
	public BufferedImage getImage(int width, int height) {
		return GraphicsUtilities.createThumbnail(getImage(), width, height);
	}
	public Icon getIcon(int width, int height) {
		return new ImageIcon(getImage(width, height));
	}
	public static void setAppletInterface(boolean applet){
		appletInterface = applet;
	}
	
}
