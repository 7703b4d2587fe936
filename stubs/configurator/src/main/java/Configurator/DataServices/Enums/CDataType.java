// Stand-in for the product configurator, which cannot be had (see the README).
package Configurator.DataServices.Enums;

/**
 * Data type of an attribute: a number or a text.
 */
public enum CDataType
{
    ZAHL,
    TEXT
}
