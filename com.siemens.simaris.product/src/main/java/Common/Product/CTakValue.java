package Common.Product;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attribute values of a product by TAK id, handed to the configurator catalogue as presets.
 */
public class CTakValue implements Serializable
{
    static final long serialVersionUID = 5836024651127392290L;

    private String m_strMLFB = null;

    private Map<String, Object> m_Values = new LinkedHashMap<String, Object>();

    public CTakValue(String strMLFB)
    {
        m_strMLFB = strMLFB;
    }

    public String getMlfb()
    {
        return m_strMLFB;
    }

    public Map<String, Object> getValues()
    {
        return m_Values;
    }

    public void setValue(String strTAKID, Object value)
    {
        m_Values.put(strTAKID, value);
    }
}
