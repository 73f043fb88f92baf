/*
 * Loads an image from a classpath resource found relative to the given class, either wrapped in an
 * ImageView or as a plain Image. Both methods print a message and return null if the resource
 * can't be opened or decoded.
 */
package com.st.microxplorer.plugins.clock.clockTree.utils;

import java.io.InputStream;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageLoader {
	
	public static ImageView loadImageView(Class className, String imageName){
		 Image imgIcon = null;
		 // Try-with-resources closes the stream once Image has read it.
		 try (InputStream in = className.getResourceAsStream(imageName)) {
			 imgIcon = new Image(in);
		 } catch (Exception ex) {
			 System.err.println("Couldn't find file: " + imageName);
			 return null;
		 }
		 ImageView tempImageView;
		 tempImageView= new ImageView(imgIcon);
		 return tempImageView;
	}
	
  public static Image loadImage(Class className, String imageName){
	  Image imgIcon = null;
	  try (InputStream in = className.getResourceAsStream(imageName)) {
		  imgIcon = new Image(in);
	  } catch (Exception ex) {
		  System.err.println("Couldn't find file: " + imageName);
		  return null;
	  }
	  return imgIcon;
	  }
  }
