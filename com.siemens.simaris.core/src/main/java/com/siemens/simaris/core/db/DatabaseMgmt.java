/*
 * Declares connection control for database locations: disconnect and reconnect for one location or
 * for all, each with a progress monitor, plus argument-less variants ending in S8 and A32.
 */
package com.siemens.simaris.core.db;

import java.sql.Connection;
import java.sql.SQLException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface DatabaseMgmt {

  /**
   * Unless overridden, every location reports as not connected.
   */
  public default boolean isConnected(final DatabaseLocation pLocation) {
    return false;
  }

  public void disconnect(final DatabaseLocation pLocation, final IProgressMonitor pMonitor);

  public void disconnect(final IProgressMonitor pMonitor);

  public void reconnect(final IProgressMonitor pMonitor);

  public void reconnect(final DatabaseLocation pLocation, final IProgressMonitor pMonitor);

  /**
   * Unless overridden this returns null instead of a connection, so callers need a null check.
   */
  public default Connection openJdbcConnection(final DatabaseLocation pLocation)
      throws ClassNotFoundException, SQLException {
    return null;
  }

  public void disconnectS8();

  public void disconnectA32();

  public void reconnectS8();

  public void reconnectA32();

}
