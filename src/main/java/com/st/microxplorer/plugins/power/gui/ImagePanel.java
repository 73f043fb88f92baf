/*
 * Draws one image centred horizontally at 90 percent of the panel width, keeping its aspect ratio.
 * resize computes the scaled copy and its position, and paintComponent draws them; the
 * one-argument constructor leaves the panel hidden and unscaled until resize gets a non-zero size.
 */
package com.st.microxplorer.plugins.power.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends javax.swing.JPanel {

	private Image clOriginalImage;
	private Image clNewImage;

	private int iX;
	private int iY;
	private int iWidth;
	private int iHeight ;

	private int iImageWidthInit;
	private int iImageHeightInit;

	private int iImageWidth ;
	private int iImageHeight ;

	private int iImageX;
	private int iImageY;

	private double dImageRatio;
	private double dFrameRatio;



	public ImagePanel(BufferedImage clImage)
	{
		clOriginalImage = clImage;
		dFrameRatio = 0.9;
		setVisible(false);
	}

	public ImagePanel(BufferedImage clImage, int iFrameWidth, int iFrameHeight)
	{
		clOriginalImage = clImage;
		dFrameRatio = 0.9;
		this.resize(iFrameWidth , iFrameHeight);
		setVisible(true);
	}

	@Override
	public void resize(int iFrameWidth, int iFrameHeight) 
	{
		super.resize(iFrameWidth, iFrameHeight);

		// A zero width or height skips recalculation and keeps the previous scaled image.
		if (( iFrameWidth != 0) && (iFrameHeight != 0))
		{
			// Image initial height and width
			iImageWidthInit =  clOriginalImage.getWidth(null);
			iImageHeightInit = clOriginalImage.getHeight(null);

			// Get image width 
			iImageWidth = (int) Math.round(iFrameWidth * dFrameRatio);
			dImageRatio = (double) iImageWidth / (double) iImageWidthInit;

			// Deduct image height
			iImageHeight = (int) Math.round (dImageRatio * iImageHeightInit);
			
			// Get image (x,y) coordinates 
			iImageX = Math.max(Math.round((iFrameWidth - iImageWidth) / 2), 0);
			// Example: a 200x100 image in a 500x400 frame scales to 450x225 at (25, 87); integer
			// division drops the half before rounding, and y is not clamped, so an image taller
			// than the frame overflows above the top.
			iImageY = Math.round((iFrameHeight - iImageHeight) / 2);

			iX = iImageX;
			iY = iImageY;

			iWidth =  iImageWidth ;
			iHeight = iImageHeight ;


			clNewImage = clOriginalImage.getScaledInstance(iWidth, iHeight, java.awt.Image.SCALE_SMOOTH);
		}
	}

	@Override
	public void paintComponent(java.awt.Graphics clGraphics) {
		super.paintComponent(clGraphics);
		clGraphics.drawImage(clNewImage, iX, iY, iWidth, iHeight, null);

	}

}
