// Stand-in for the product configurator, which cannot be had (see the README).
package Configurator.BusinessServices;

/**
 * A configurator call that failed.
 */
public class ConfiguratorException extends Exception
{
    private static final long serialVersionUID = 2291675473615203840L;

    public ConfiguratorException(String pMessage)
    {
        super(pMessage);
    }
}
