/*
 * Plugs a "Power Consumption Calculator" panel into the host GUI. getUI lazily creates the
 * JPowerPanel and registers this view as a listener on the Mcu singleton, so it must run before
 * resize or the report, save and load methods touch powerPanel. Each changeConfig event rebuilds
 * the panel: STM32L1 and STM32F4 get a calculator through JPowerPanel.build, other families get a
 * picture or an empty panel, and buildOk records the result. Report, save and load reach the panel
 * only while buildOk is true; toolbar, menu and output-tab updates do nothing, and code generation
 * returns an empty list.
 */
package com.st.microxplorer.plugins.power;

import com.lowagie.text.Document;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.power.gui.IconsList;
import com.st.microxplorer.plugins.power.gui.ImagePanel;
import com.st.microxplorer.plugins.power.gui.JPowerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PowerPluginView extends PluginView implements PropertyChangeListener
{
  /**
   * Null until the first getUI call, which creates it once and reuses it afterwards.
   */
  JPowerPanel         powerPanel;
  /**
   * Gates the report, save and load. A supported family's build sets it, and any other family
   * clears it.
   */
  boolean             buildOk = true;

  /**
   * The no-argument constructor is what main's newInstance call needs; the panel itself is built
   * later in getUI.
   */
  public PowerPluginView () {}

  /*
   * Manage event got from MEMCU
   */
  @Override
  public void propertyChange ( PropertyChangeEvent pe )
  {
    // Only events fired by an Mcu object are handled; only the changeConfig property leads to a
    // rebuild.
    if ( pe.getSource() instanceof Mcu )
    {
      if ( pe.getPropertyName().equals ( "changeConfig" ) )
      {
        System.out.println ( "[PowerPluginView got changeConfig event] MCU name: " + Mcu.getMcu ().getInternalName () );
        String family = Mcu.getMcu ().getFamily ();
        // Case-insensitive test: for example "stm32l1" or "STM32F4" takes the build branch below,
        // while "STM32F0" or any unlisted family enters this one.
        if ( ! family.equalsIgnoreCase("STM32L1") && ! family.equalsIgnoreCase("STM32F4"))
        {
          // Clearing first keeps an earlier calculator or picture from staying next to the new
          // content, and buildOk false stops report, save and load from using the cleared panel.
          powerPanel.removeAll();
          buildOk = false;
          // Add description of the plugin's non yet supported
          BufferedImage pict = null;
          if ( family.equalsIgnoreCase ( "STM32F0" ) )
          {
            pict = IconsList.F0Image.getImage ();
          }
          else if ( family.equalsIgnoreCase ( "STM32F1" ) )
          {
            pict = IconsList.F1Image.getImage ();
          }
          else if ( family.equalsIgnoreCase ( "STM32F2" ) )
          {
            pict = IconsList.F2Image.getImage ();
          }
          else if ( family.equalsIgnoreCase ( "STM32F3" ) )
          {
            pict = IconsList.F3Image.getImage ();
          }

          // A family not matched above leaves pict null, so the cleared panel stays empty.
          if (pict != null)
          {
            // Passes the picture with 600 and 350 to ImagePanel and centers it under a new
            // BorderLayout set on the panel.
            ImagePanel imagePanel = new ImagePanel ( pict, 600, 350 );
            powerPanel.setLayout(new BorderLayout ());
            powerPanel.add(imagePanel, BorderLayout.CENTER);
          }
        }
        else
        {
          // Supported family: build the calculator panel
          buildOk = powerPanel.build ( family, Mcu.getMcu ().getMcuSubFamily (), Mcu.getMcu ().getInternalName (), Mcu.getMcu ().getName () );
        }
        // Runs on both branches so the swapped content is redrawn.
        powerPanel.repaint();
      }
      else if ( pe.getPropertyName().equals ( "CloseConfig" ) )
      {
      }
    }
  }

  @Override
  public void updateToolBars(IPluginToolBar toolbar) {}

  @Override
  public void updateMenuBar(IPluginMenuBar menu) {}

  @Override
  public void updateOutputTab(JTabbedPane outputTab) {}

  @Override
  public String getName()
  {
    return "Power Consumption Calculator";
  }

  @Override
  public Component getUI()
  {
    // The panel and the Mcu listener registration happen only on the first call, so later calls
    // return the same panel and the listener is not added twice.
    if ( powerPanel == null)
    {
      powerPanel = new JPowerPanel(parentPanel);

      Mcu.getMcu ().addPropertyChangeListener (this);
    }

    return powerPanel;
  }

  @Override
  public boolean isVisible(){return true;}

  @Override
  public void resize()
  {
    // Fits the panel to the inherited parentPanel's bounds; powerPanel is null until getUI has
    // run.
    powerPanel.resize(((JPanel) parentPanel).getBounds());
  }

  @Override
  public int generatePdfReport ( Document document, int chapterNb )
  {
    // With a built panel the chapter is written as chapterNb+1 and the count grows by one:
    // chapterNb 3 writes chapter 4 and returns 4, while an unbuilt panel returns 3 unchanged.
    if ( buildOk == true )
    {
      powerPanel.generatePdfReport( document, chapterNb+1 );
      return chapterNb+1;
    }
    return chapterNb;
  }

  @Override
  public boolean generateTextReport ( PrintWriter out )
  {
    // Writes nothing and reports success.
    return true;
  }

  @Override
  public void saveConfig(String path)
  {
    // Skipped when the last changeConfig left no calculator in the panel.
    if ( buildOk == true )
    {
      powerPanel.saveConfig();
    }
  }

  @Override
  public void loadConfig(String path)
  {
    if ( buildOk == true )
    {
      powerPanel.loadConfig ( path );
    }
  }

  @Override
  public List<String> generateCode( String strPathFile )
  {
    // No code is generated; callers get an empty, mutable list.
    List<String> list = new ArrayList<String>();

    return list;
  }

  @Override
  public void skipToError( String error ) {}

// For debug
public static void main(String[] args)
  {
    // Debug entry point: starts the host GUI through IOConfigurator.main, then creates this view
    // reflectively and registers it.
    boolean bRegistered = false;
    Object  clObject = null;

    // First initialize parent's object
    com.st.microxplorer.maingui.IOConfigurator.main ( args );  // debug only

    // Second instantiate plugin class
    Class pluginClass = com.st.microxplorer.plugins.power.PowerPluginView.class;

    try
    {
      // A failure is logged under IOConfigurator's logger and leaves clObject null, which skips
      // registration.
      clObject = pluginClass.newInstance();
    }
    catch ( InstantiationException ex )
    {
      Logger.getLogger ( IOConfigurator.class.getName () ).log ( Level.SEVERE, null, ex );
    }
    catch ( IllegalAccessException ex )
    {
      Logger.getLogger ( IOConfigurator.class.getName () ).log ( Level.SEVERE, null, ex );
    }

    if ( clObject != null)
    {
      bRegistered = false;
      // Calls registerViewForDebug repeatedly until it returns true, holding main here until the
      // host accepts the view.
      while ( bRegistered == false )
      {
        bRegistered = com.st.microxplorer.maingui.IOConfigurator.registerViewForDebug ( clObject );
      }
    }
  }
}
