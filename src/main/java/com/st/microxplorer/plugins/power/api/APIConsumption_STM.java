/*
 * Looks up a consumption figure for one operating point in a per-MCU XML table. loadConsumption
 * must run first: it parses consumption_<mcuName>.xml from the power plugin folder with JDOM into
 * the document field. getConfigConsumption then selects matching Consumption nodes with an XPath
 * built from the operating-point parameters.
 */
package com.st.microxplorer.plugins.power.api;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class APIConsumption_STM implements ApiConstants
{
    Document document ;
     File _FilePath = null;

    public APIConsumption_STM() {
        document = null;

    }

    public void loadConsumption (String mcuName) throws Exception
    {
        String sFilePath = com.st.microxplorer.maingui.IOConfigurator.getDataBaseInstallationPath();
        sFilePath+= PowerUserDirCte;
        try
        {
            // Example: mcuName "X" gives <install path>/plugins/power/consumption_X.xml.
            this._FilePath = new File(sFilePath+"consumption_"+mcuName+".xml");

            SAXBuilder sxb = new SAXBuilder();
           // The field changes only after parsing succeeds, so a failed load keeps the previous
           // document.
           this.document =  sxb.build(_FilePath);
        }
        catch (IOException e)
        {
            System.out.println("error while reading file: " + e.getMessage());
            throw new Exception ("error while reading  consumption_"+mcuName+".xml file");
        }
        catch(JDOMException e)
        {
             System.out.println("Error while building JDOM data : "+e.getMessage());
             throw new Exception ("error while building JDOM data from consumption_"+mcuName+".xml file");

        }
    }

    /**
     * Needs loadConsumption first; with document still null the call throws before any query runs.
     */
    public float getConfigConsumption(String mcuName,double Vdd, float temperatureValue,String fetchType, String Vcore, String modeName, String oscillator, int oscillatorFrequencyValue, int cpuFrequencyValue) throws Exception
    {
       // Held as an int, so the returned float is always a whole number; 0 is returned when no
       // node matches.
       int consumption = 0;
        try
        {
             Element racine = this.document.getRootElement();
            // Vdd and temperature are compared as numbers, so 3.3 matches Value="3.3" and 25.0f
            // matches Value="25"; the other tests compare quoted strings, so frequencies must
            // match the attribute text exactly, such as 8000000 against "8000000".
            XPath xpa = XPath.newInstance("//Vdd[@Value=" + Vdd + "]/Temperature[@Value=" + temperatureValue + "]/Fetch" + "[@FetchType=" + "\"" + fetchType + "\"" + "]/Vcore[@Range=" + "\"" + Vcore + "\"" + "]/Mode[@Name=" + "\"" + modeName + "\"" + "]/Oscillator[@Value=" + "\"" + oscillator + "\"" + "]/Foscillator" + "[@Value=" + "\"" + oscillatorFrequencyValue + "\"" + "]/FCPU[@Value=" + "\"" + cpuFrequencyValue + "\"" + "  ]/Consumption");
            List results = xpa.selectNodes(racine);
            Iterator iter = results.iterator();
            results.iterator();
            Element noeudCourant = null;
            Element noeudCourant2 = null;
            String personneId = null;
           while (iter.hasNext())
            {
                // each matching node holds a consumption value; the last one wins
                noeudCourant = (Element) iter.next();

                // The text is read from the current node itself, so each match is used in turn.
                personneId = noeudCourant.getValue() ;
                // Text that is not a whole number, such as "1.5", makes this throw a
                // NumberFormatException, which is not caught here.
                consumption = new Integer(personneId);
            }


        }
        catch(JDOMException e)
        {
            // Only JDOM errors from building or running the XPath become this generic Exception.
            System.out.println("JDOM error: " + e.getMessage());
            e.printStackTrace();
            throw new Exception ("Error while getting configuration consumption");
        }

        return consumption;

    }

}
