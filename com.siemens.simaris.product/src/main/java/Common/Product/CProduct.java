package Common.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of the configurator: its order number (MLFB) and its attributes, looked up by TAK id.
 * The field names are part of the saved project format.
 */
public class CProduct implements Serializable
{
    static final long serialVersionUID = 3907528318845071214L;

    private String m_strMLFB = null;

    private List<CAttribute> m_Attributes = new ArrayList<CAttribute>();

    public CProduct()
    {
    }

    public CProduct(String strMLFB, List<CAttribute> attributes)
    {
        m_strMLFB = strMLFB;
        m_Attributes = attributes;
    }

    public String getMlfb()
    {
        return m_strMLFB;
    }

    public List<CAttribute> getAttributes()
    {
        return m_Attributes;
    }

    /**
     * The first attribute with the TAK id, or null.
     */
    public CAttribute getAttributeByTAKID(String strTAKID)
    {
        if (m_Attributes != null)
        {
            for (CAttribute attribute : m_Attributes)
            {
                if (attribute != null && strTAKID != null && strTAKID.equals(attribute.getTAKID()))
                    return attribute;
            }
        }
        return null;
    }

    /**
     * The value as text (see CAttribute.getValueAsString), or null when the attribute is absent.
     */
    public String getStringValueOfAttributeByTAKID(String strTAKID)
    {
        CAttribute attribute = getAttributeByTAKID(strTAKID);
        return attribute != null ? attribute.getValueAsString() : null;
    }

    /**
     * NaN when the attribute is absent or its value is not a single number.
     */
    public double getDoubleValueOfAttributeByTAKID(String strTAKID)
    {
        CAttribute attribute = getAttributeByTAKID(strTAKID);
        Object value = attribute != null ? attribute.getValue() : null;
        return value instanceof Double ? ((Double)value).doubleValue() : Double.NaN;
    }

    /**
     * The number cut to an int; 0 when there is none.
     */
    public int getIntValueOfAttributeByTAKID(String strTAKID)
    {
        return (int)getDoubleValueOfAttributeByTAKID(strTAKID);
    }
}
