package com.st.microxplorer.plugins.ipmanager.util;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class ImageHelper {
  private static ImageHelper helper = new ImageHelper();
  
  private HashMap<String, ImageIcon> cache = new HashMap<String, ImageIcon>();
  
  /** 
   * Returns an ImageIcon, or null if the path was invalid. 
   * If nothing is found at the path, the name part of the path is replaced by "16x16" and tried again.
   */
  public ImageIcon createImageIcon(Class c, String name, String path) {
    // ask the cache
    if (cache.containsKey(path)) {
      // The key is the path alone, so asking for the same path with another class returns the
      // first icon.
      return cache.get(path);
    }
    
    // not in cache, load it
    URL imgURL = c.getResource(path);
    if (imgURL != null) {
      ImageIcon cur = new ImageIcon(imgURL);
      cache.put(path, cur);
      return cur;
    }
    
    // try some variants
    // fall back to the 16x16 variant
    imgURL = c.getResource(path.replace(name, "16x16"));
    // The lookup above replaces every occurrence of name, so "okUSB.png" is retried as
    // "ok16x16.png".
    if (imgURL != null) {
      ImageIcon cur = new ImageIcon(imgURL);
      // The fallback is cached under the original path, so later calls skip both lookups.
      cache.put(path, cur);
      return cur;
    }
    
    // Misses are not cached, so each later call looks up and prints again.
    System.err.println("Couldn't find file: "+path);
    return null;
  }
  
  /** Returns the picture group name for a given special function */
  private static String getName(String name) {
    // The test is case sensitive and runs before upper-casing, so only a lowercase x keeps the
    // name unchanged.
    if(name.contains("x")) {
      // keep name
      return name;
    }
    // "fsmc_nor" gives "FMC", "OTG_USB_FS" gives "OTG_USB", "MOTOR1" gives "MOTOR".
    return name.toUpperCase()
                .replaceFirst("FSMC.*", "FMC") // map any FSMC variant to FMC
                .replaceFirst("USB.*", "USB")
                .replaceAll("[0-9]*$", ""); // remove trailing digits (ie: MOTOR1 -> MOTOR)
  }
  
  /** Returns an OK icon that matches the special function group name */
  public static ImageIcon getOkIcon(String name) {
    String n = getName(name);
    String imageName = "ok"+n+".png";
    // The relative image name resolves against ImageHelper's own package.
    return helper.createImageIcon(ImageHelper.class, n, imageName);
  }

  /** Returns an ERROR icon that matches the special function group name */
  public static ImageIcon getErrorIcon(String name) {
    String n = getName(name);
    String imageName = "error"+n+".png";
    return helper.createImageIcon(ImageHelper.class, n, imageName);
  }
  
  /** Returns a WARNING icon that matches the special function group name */
  public static ImageIcon getWarningIcon(String name) {
    String n = getName(name);
    String imageName = "windows-warning"+n+".png";
    return helper.createImageIcon(ImageHelper.class, n, imageName);
  }
  
  /** Returns a EXPAND icon that matches the special function group name */
  public static ImageIcon getExpandIcon(String name) {
    String n = getName(name);
    String imageName = "expand"+n+".png";
    return helper.createImageIcon(ImageHelper.class, n, imageName);
  }
}
