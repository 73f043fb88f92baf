/*
 * Reads battery data from Battery.xml in the power plugin folder of the database installation path
 * and answers lookups by battery name. loadBattery must run first: it parses the file into a
 * document kept in a static field, which every instance shares and every query reads. Each float
 * getter walks the Description elements under doc.Battery4.first(), matches the requested name
 * ignoring case and returns one value cast to float, or 0 when no name matches. The two list
 * methods collect names, one keeping only batteries whose nominal voltage is at least 3. Failures
 * during a walk come back as a DbException.
 */
package com.st.microxplorer.plugins.power.api;

import com.Calvetec.Battery2;
import com.Calvetec.Battery3;
import com.Calvetec.CapacityType;
import com.Calvetec.DescriptionType;
import com.Calvetec.MaxContinuousType;
import com.Calvetec.MaxPulseCurrentType;
import com.Calvetec.NominalVoltageType;
import com.Calvetec.SelfDischargeType;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.maingui.IOConfigurator;

import java.util.Vector;

public class APIBattery implements ApiConstants{

    /**
     * Static, so a document loaded through one APIBattery instance is what all instances read;
     * before loadBattery succeeds it is null, and any query then ends in a DbException because the
     * walk fails.
     */
    private static Battery3 refBatteryXml;

    /**
     * Appended right after the directory constant, which ends in a slash, giving <install
     * path>/plugins/power/Battery.xml.
     */
    private static final String BatteryXmlFileNameCte = "Battery.xml";
    /**
     * Reassigned to a new Vector on each list call, so a vector returned earlier is not changed by
     * a later call.
     */
    private Vector<String> BatteryList;
    private String strBatteryList;


    /**
     * Package-private, so only classes in this package can replace the shared document.
     */
    void setBatteryDocument(Battery3 refBatteryDocument)
    {
        APIBattery.refBatteryXml =refBatteryDocument;
    }
    public Battery3 getBatteryDocument()
    {
        return (APIBattery.refBatteryXml);
    }
    /**
     * The setter is reached only after loadFromFile returns, so a failed load keeps the previously
     * loaded document, if any.
     */
    public void loadBattery() throws DbException
    {
        // Build Document with configurable location
        String sPathName =  IOConfigurator.getDataBaseInstallationPath()+ PowerUserDirCte;

        try
        {
            setBatteryDocument(Battery3.loadFromFile(sPathName+BatteryXmlFileNameCte));
        }
        catch (DbException e)
        {
            // A DbException from loading passes through as it is instead of being wrapped a second
            // time.
            throw(e);
        }
        catch (Exception e)
        {
            // Any other failure becomes a DbException naming the full file path.
            throw(new DbException(e,"Cannot open file : " + sPathName+BatteryXmlFileNameCte));
        }
    }
    //Get Battery List from Battery.xml
   public Vector getBatteryList() throws DbException
    {
        // Fills the vector with every Description name in document order, duplicates included; no
        // Description elements give an empty vector.
        BatteryList= new Vector<String>();
        try {
                Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();
                    strBatteryList =batteryDescription.Name.getValue();
                    BatteryList.addElement(strBatteryList);


                }
            }
            catch(Exception e)
            {
                // Any failure, including a document that was never loaded, is wrapped with this
                // single message.
                throw(new DbException(e, "Cannot get the battery description"));
            }
            return BatteryList;
            }
   public Vector<String> getBatteryAvailableList(Double vdd) throws DbException
    {
        // For each name, getBatteryNominalVoltage walks the whole list again, so the cost grows
        // with the square of the number of batteries.
        BatteryList= new Vector<String>();
        try {
                Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();
                    strBatteryList =batteryDescription.Name.getValue();

                   // keep only batteries with a nominal voltage of at least 3 V
                    if (this.getBatteryNominalVoltage(strBatteryList) >= 3.0)
                    {
                        // Example: a battery whose voltage reads 3.0 is kept and one reading 1.5
                        // is dropped; a battery with no NominalVoltage entry reads 0 and is
                        // dropped.
                        BatteryList.addElement(strBatteryList);
                    }

                }
            }
            catch(DbException e)
            {
               // A DbException from the nested voltage lookup passes through with its own message
               // rather than being rewrapped.
               throw(e);
            }
            catch(Exception e)
            {
                throw(new DbException(e, "Cannot get the battery description"));
            }


        return BatteryList;
    }

   /**
    * The whole list is always walked without stopping at a match, so if two Description entries
    * share a name ignoring case, the value from the later one wins; no match returns 0.
    */
   public float getBatteryCapacity(String batterydescription) throws DbException
    {
        float batteryCapacity = 0;
        try {
                 Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();

                    // Check if this element is the one to process
                    if (batteryDescription.Name.getValue().equalsIgnoreCase(batterydescription))
                    {
                        DescriptionType.MemberElement_Capacity.MemberElement_Capacity_Iterator iterator2 = (DescriptionType.MemberElement_Capacity.MemberElement_Capacity_Iterator) batteryDescription.Capacity.iterator();
                        while (iterator2.hasNext())
                        {
                            CapacityType capacity = (CapacityType)iterator2.next();
                            // Each Capacity child overwrites the previous value, so only the last
                            // child's value is kept.
                            batteryCapacity = (float) capacity.Value2.getValue();
                        }
                    }
                }
        }
        catch(Exception e)
        {
            // DbException appends the cause's message to this text in its error message.
            throw(new DbException(e, "Cannot get Capacity from battery"));
        }
        return batteryCapacity;
    }

  /**
   * Same lookup and last-match rule as getBatteryCapacity, over the SelfDischarge children; an
   * unknown name gives 0.
   */
  public float getBatterySelfDischarge(String batterydescription) throws DbException
    {
        float batterySelfDischarge = 0;
        try {
                 Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();

                    // Check if this element is the one to process
                    if (batteryDescription.Name.getValue().equalsIgnoreCase(batterydescription))
                    {
                        DescriptionType.MemberElement_SelfDischarge.MemberElement_SelfDischarge_Iterator iterator2 = (DescriptionType.MemberElement_SelfDischarge.MemberElement_SelfDischarge_Iterator) batteryDescription.SelfDischarge.iterator();
                        while (iterator2.hasNext())
                        {
                            SelfDischargeType selfDischarge = (SelfDischargeType)iterator2.next();
                            batterySelfDischarge = (float) selfDischarge.Value2.getValue();
                        }
                    }
                }
        }
        catch(Exception e)
        {
            throw(new DbException(e, "Cannot get SelfDischarge from battery"));
        }
        return batterySelfDischarge;
    }

 /**
  * getBatteryAvailableList filters on this value, so a change to how it is read changes which
  * batteries that list offers.
  */
 public float getBatteryNominalVoltage(String batterydescription) throws DbException
    {
        float batteryNominalVoltage = 0;
        try {
                 Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();

                    // Check if this element is the one to process
                    if (batteryDescription.Name.getValue().equalsIgnoreCase(batterydescription))
                    {
                        DescriptionType.MemberElement_NominalVoltage.MemberElement_NominalVoltage_Iterator iterator2 = (DescriptionType.MemberElement_NominalVoltage.MemberElement_NominalVoltage_Iterator) batteryDescription.NominalVoltage.iterator();
                        while (iterator2.hasNext())
                        {
                            NominalVoltageType NominalVoltage = (NominalVoltageType)iterator2.next();
                            // With several NominalVoltage children the last one read is returned.
                            batteryNominalVoltage = (float) NominalVoltage.Value2.getValue();
                        }
                    }
                }
        }
        catch(Exception e)
        {
            throw(new DbException(e, "Cannot get NominalVoltage from battery"));
        }
        return batteryNominalVoltage;
    }
/**
 * Same name match and last-match rule as the other getters, over the MaxContinuous children; no
 * match returns 0.
 */
public float getBatteryMaxContinuous(String batterydescription) throws DbException
    {
        float batteryMaxContinuous = 0;
        try {
                 Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();

                    // Check if this element is the one to process
                    if (batteryDescription.Name.getValue().equalsIgnoreCase(batterydescription))
                    {
                        DescriptionType.MemberElement_MaxContinuous.MemberElement_MaxContinuous_Iterator iterator2 = (DescriptionType.MemberElement_MaxContinuous.MemberElement_MaxContinuous_Iterator) batteryDescription.MaxContinuous.iterator();
                        while (iterator2.hasNext())
                        {
                            MaxContinuousType MaxContinuous = (MaxContinuousType)iterator2.next();
                            batteryMaxContinuous = (float) MaxContinuous.Value2.getValue();
                        }
                    }
                }
        }
        catch(Exception e)
        {
           throw(new DbException(e, "Cannot get MaxContinuous from battery"));
        }
        return batteryMaxContinuous;
    }

    /**
     * Same name match and last-match rule, over the MaxPulseCurrent children; an unknown name
     * returns 0.
     */
    public float getBatteryMaxPulseCurrent(String batterydescription) throws DbException
    {
        float batteryMaxPulseCurrent = 0;
        try {
                 Battery3 doc = this.getBatteryDocument();

                Battery2 root = doc.Battery4.first();

                Battery2.MemberElement_Description.MemberElement_Description_Iterator iterator = (Battery2.MemberElement_Description.MemberElement_Description_Iterator) root.Description.iterator();
                 while (iterator.hasNext())
                {
                    DescriptionType batteryDescription = (DescriptionType)iterator.next();

                    // Check if this element is the one to process
                    if (batteryDescription.Name.getValue().equalsIgnoreCase(batterydescription))
                    {
                        DescriptionType.MemberElement_MaxPulseCurrent.MemberElement_MaxPulseCurrent_Iterator iterator2 = (DescriptionType.MemberElement_MaxPulseCurrent.MemberElement_MaxPulseCurrent_Iterator) batteryDescription.MaxPulseCurrent.iterator();
                        while (iterator2.hasNext())
                        {
                            MaxPulseCurrentType MaxPulseCurrent = (MaxPulseCurrentType)iterator2.next();
                            batteryMaxPulseCurrent = (float) MaxPulseCurrent.Value2.getValue();
                        }
                    }
                }
        }
        catch(Exception e)
        {
            throw(new DbException(e, "Cannot get MaxPulseCurrent from battery"));
        }
        return batteryMaxPulseCurrent;
    }

}
