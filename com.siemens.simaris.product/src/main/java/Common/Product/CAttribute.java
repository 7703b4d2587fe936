/*
 * Models a named product attribute whose value is a String, Double or List, with a unit, a base
 * unit and a factor that converts between them. getValue treats an empty string, NaN or a list of
 * at most one entry as absent. getBaseUnitValue scales a Double by the factor. clone makes a deep
 * copy by a Java serialization round trip, so every object the attribute references must be
 * serializable.
 */
package Common.Product;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CAttribute implements Serializable, Cloneable
{
    /**
     * A fixed stream version id; changing it makes instances serialized earlier unreadable.
     */
    static final long serialVersionUID = 867569709488463187L;

    private String m_strUnitID = null;

    private String m_strBaseUnitID = null;

    private String m_strName = null;

    private String m_strTAKID = null;

    /**
     * The constructor stores only a String, Double or List here, but setValue accepts any object.
     */
    private Object m_Value = null;

    private String m_strUnit = null;

    private String m_strBaseUnit = null;

    /**
     * Multiplier from m_strUnit to the base unit; the default of 1 makes the base value equal the
     * value.
     */
    private double m_dConvertFactorToBaseUnit = 1;

    private boolean m_bRelevantForSelection = true;

    private boolean m_bIsDiskrete = true;

    private int m_iType = 0;

    public CAttribute()
    {
    }

    /**
     * Null arguments leave their fields null. The unit is stored whenever Value is non-null, even
     * if the value's type is rejected: an Integer value leaves m_Value null but still sets
     * m_strUnit.
     */
    public CAttribute(String strTAKID, String strName, Object Value,
            long lValueID, String strUnit, String strUnitID)
    {
        if (strTAKID != null)
            m_strTAKID = strTAKID;

        if (strName != null)
            m_strName = strName;

        if (strUnitID != null)
            m_strUnitID = strUnitID;

        if (Value != null)
        {
            if (Value instanceof String || Value instanceof Double
                || Value instanceof List)
                m_Value = Value;

            m_strUnit = strUnit;
        }
    }

    /**
     * Returns null when writing or reading fails, for example when a List value holds entries that
     * cannot be serialized.
     */
    public CAttribute clone()
    {
        ByteArrayOutputStream  bufOutStream = new ByteArrayOutputStream();
        ObjectOutputStream     outStream;
        ByteArrayInputStream   bufInStream;
        ObjectInputStream      inStream;
        Object                 Obj = null;

        try
        {
            outStream = new ObjectOutputStream(bufOutStream);
            outStream.writeObject(this);
        }
        catch ( IOException e )
        {
            return null;
        }

        byte buf[] = bufOutStream.toByteArray();
        try
        {
            bufInStream = new ByteArrayInputStream(buf);
            inStream = new ObjectInputStream(bufInStream);
            Obj = inStream.readObject();

            outStream.close();
            bufOutStream.close();
            inStream.close();
        }
        catch ( Exception e )
        {
            return null;
        }

        return (CAttribute)Obj;
    }

    public String getTAKID()
    {
        return m_strTAKID;
    }

    public String getName()
    {
        return m_strName;
    }

    public Object getValue()
    {
        // A list of zero or one entries counts as no value, so a list holding only "x" gives null
        // here while getIndex("x") still returns 0.
        if (m_Value instanceof List && ((List)m_Value).size() <= 1)
            return null;

        if (m_Value instanceof String && ((String)m_Value).length() == 0)
            return null;

        if (m_Value instanceof Double && ((Double)m_Value).isNaN())
            return null;

        return m_Value;
    }

    public void setValue(Object NewValue, long lValID)
    {
        m_Value = NewValue;
    }

    /**
     * Returns null for a List or unset value. A Double uses Double.toString, so 2.0 gives "2.0"
     * and NaN gives "NaN", even though getValue returns null for NaN.
     */
    public String getValueAsString()
    {
        String strReturn = null;

        if (m_Value instanceof String)
        {
            strReturn = (String)m_Value;
        }
        else if (m_Value instanceof Double)
        {
            strReturn = ((Double)m_Value).toString();
        }

        return strReturn;
    }

    public String getUnit()
    {
        return m_strUnit;
    }

    public void setUnit(String strUnit)
    {
        m_strUnit = strUnit;
    }

    public double getConversionToBaseFactor()
    {
        return m_dConvertFactorToBaseUnit;
    }

    public void setConversionToBaseFactor(double factor)
    {
        m_dConvertFactorToBaseUnit = factor;
    }

    /**
     * Only Double values convert; for example, 400.0 with factor 0.001 gives 0.4. Strings, lists
     * and null give null.
     */
    public Object getBaseUnitValue()
    {
        Double DBaseValue = null;

        if (m_Value instanceof Double)
        {
            double dVal = ((Double)m_Value).doubleValue();
            dVal *= m_dConvertFactorToBaseUnit;
            DBaseValue = dVal;
        }

        return DBaseValue;
    }

    public String getBaseUnit()
    {
        return m_strBaseUnit;
    }

    public void setBaseUnit(String strBaseUnit)
    {
        m_strBaseUnit = strBaseUnit;
    }

    public String getUnitID()
    {
        return m_strUnitID;
    }

    public void setUnitID(String strUnitID)
    {
        m_strUnitID = strUnitID;
    }

    public String getBaseUnitID()
    {
        return m_strBaseUnitID;
    }

    public void setBaseUnitID(String strBaseUnitID)
    {
        m_strBaseUnitID = strBaseUnitID;
    }

    public boolean isRelevantForSelection()
    {
        return m_bRelevantForSelection;
    }

    public void setRelevantForSelection(boolean bValue)
    {
        m_bRelevantForSelection = bValue;
    }

    public void setTAKID(String strTAKID)
    {
        m_strTAKID = strTAKID;
    }

    public void setDiskrete(boolean bDiskrete)
    {
        m_bIsDiskrete = bDiskrete;
    }

    public boolean isDiskrete()
    {
        return m_bIsDiskrete;
    }

    public void setName(String strName)
    {
        m_strName = strName;
    }

    /**
     * Matches on toString forms, so a String argument "5.0" finds a Double 5.0 entry. Returns the
     * first matching index, or -1 for a null argument, a non-list value or no match. Null entries
     * are skipped.
     */
    public int getIndex(Object pObject)
    {
        int iIndex = -1;

        if (pObject != null && List.class.isInstance(m_Value) == true)
        {
            int size = List.class.cast(m_Value).size();
            for (int i = 0; i < size; i++)
            {
                Object listEntry = List.class.cast(m_Value).get(i);

                if (listEntry != null &&
                    pObject.toString().equals(listEntry.toString()) == true)
                {
                    iIndex = i;
                    break;
                }
            }
        }

        return iIndex;
    }

    /**
     * Uses getValue, so empty strings, NaN and short lists print as null.
     */
    public String toString()
    {
        return "---Attribute TAK=" + m_strTAKID +
               " Name=" + m_strName + 
               " Val=" + getValue() + 
               " Unit=" + m_strUnit + 
               " Type=" + m_iType + "\n";
    }
}
