/*
 * Maps each constant to an image file under one classpath folder and loads it on demand as a
 * BufferedImage or Swing Icon, optionally scaled. getImage chooses its lookup from the static
 * appletInterface flag, which all constants share and setAppletInterface changes, so the flag must
 * be set before images load. Every call rereads and decodes the resource, and a read error is
 * logged and yields null.
 */
package com.st.microxplorer.plugins.power.gui;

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
	Save( "save.png"),
	SaveAs ( "save_as.png"),
	New ( "new.gif"),
	Open( "open_config.png"),
	MultipleScan ( "multiplescan.png"),
	CodeGeneration ( "generatecode.gif"),
	About ( "about.gif"),
	Help ( "help.gif"),
	ReportGeneration( "report.png"),
	ProductIcon ("MicroXplorer Logo.png"),
	Periph("periph.png"),
	PeriphWarning("windows-warning.png"),
	PeriphDisable("disable.png"),
	MainImage( "imageAccueilPCC.jpg"),
	STM8Image( "STM8.jpg"),
	STM32Image( "STM32.jpg"),
	F0Image( "F0 not supported.bmp"),
	F1Image( "F1 not supported.bmp"),
	F2Image( "F2 not supported.bmp"),
	F3Image( "F3 not supported.bmp"),
	F4Image( "F4 not supported.bmp");
	
	static boolean appletInterface = false;
	// Image file path
	private String imagePath = "com/st/microxplorer/plugins/power/image/";

	// Image file name
	String imagefilename;

	//-----------------------------------------------------------------------------
	//		Constructors
	//-----------------------------------------------------------------------------

	IconsList( String name) 
	{
		// The imagePath initializer runs before this body, so Save becomes
		// com/st/microxplorer/plugins/power/image/save.png.
		imagefilename = imagePath + name ;
	}
	
	//-----------------------------------------------------------------------------
	//		Methods
	//-----------------------------------------------------------------------------

	public String getimageFileName()
	{
		return imagefilename;
	}
	
	public BufferedImage getImage() {
		try {
			if (appletInterface) {
				// Class.getResourceAsStream treats a name without a leading slash as relative to
				// this class's package, so the slash makes the folder path absolute; the
				// class-loader lookups below take it without one.
				String localName = "/" + imagefilename ;
				return readAndClose(getClass().getResourceAsStream(localName));
			} else {
				// If the resource is missing the stream is null and ImageIO.read rejects it with
				// an IllegalArgumentException, which lands in this catch and starts a second
				// lookup through the system class loader.
				try{
					return readAndClose(this.getClass().getClassLoader().getResourceAsStream(imagefilename));
				}
				catch(Exception e)
				{
					// Fall back to the system class loader
					return readAndClose(ClassLoader.getSystemResourceAsStream(imagefilename));
				}
			}
		} catch (IOException ex) {
			Logger.getLogger(IconsList.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
	}

	private static BufferedImage readAndClose(InputStream in) throws IOException {
		try {
			return ImageIO.read(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	public Icon getIcon() {
		return new ImageIcon(getImage());
	}

	public BufferedImage getImage(int width, int height) {
		// The thumbnail is built from a freshly loaded image on each call, so nothing is cached
		// between sizes.
		return GraphicsUtilities.createThumbnail(getImage(), width, height);
	}

	public Icon getIcon(int width, int height) {
		return new ImageIcon(getImage(width, height));
	}

	//-----------------------------------------------------------------------------
	//		Setters / Getters
	//-----------------------------------------------------------------------------

	public static void setAppletInterface(boolean applet) {
		appletInterface = applet;
	}
	
}
