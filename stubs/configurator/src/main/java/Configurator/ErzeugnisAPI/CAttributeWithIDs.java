// Stand-in for the product configurator, which cannot be had (see the README).
package Configurator.ErzeugnisAPI;

import Common.Product.CAttribute;

import Configurator.DataServices.Enums.CDataType;

/**
 * A product attribute as the configurator hands it out, with its data type.
 */
public class CAttributeWithIDs extends CAttribute
{
    static final long serialVersionUID = -6710319422417380375L;

    private CDataType m_Type = null;

    public CAttributeWithIDs(String strTAKID, String strName, Object Value, String strUnit, CDataType type)
    {
        super(strTAKID, strName, Value, 0, strUnit, null);
        m_Type = type;
    }

    public CDataType getType()
    {
        return m_Type;
    }
}
