/*
 * Declares a register and unregister pair, both without arguments or result.
 */
package com.siemens.simaris.core.db;

public interface DatabaseLocationRegistrar {

  public void register();

  public void unregister();

}
