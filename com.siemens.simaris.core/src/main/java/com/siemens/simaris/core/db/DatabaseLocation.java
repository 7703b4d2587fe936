/*
 * Describes a database a client can connect to through its name, version, URI, read-only flag and
 * password, together with property keys and event topic strings. TOPIC__ALL is TOPIC__BASE
 * followed by "*", while the three state topics are TOPIC__BASE followed by a state name.
 */
package com.siemens.simaris.core.db;

import java.net.URI;

public interface DatabaseLocation {

  public static final String PROP__NAME = "name";
  public static final String PROP__VERSION = "version";
  public static final String PROP__SCHEME = "scheme";
  public static final String PROP__READ_ONLY = "readOnly";

  public static final String TOPIC__BASE =
      "com/siemens/simaris/core/db/DatabaseLocation/";
  public static final String TOPIC__ALL =
      "com/siemens/simaris/core/db/DatabaseLocation/*";
  public static final String TOPIC__CONNECTED =
      "com/siemens/simaris/core/db/DatabaseLocation/CONNECTED";
  public static final String TOPIC__CHANGED =
      "com/siemens/simaris/core/db/DatabaseLocation/CHANGED";
  public static final String TOPIC__DISCONNECTED =
      "com/siemens/simaris/core/db/DatabaseLocation/DISCONNECTED";

  public String getName();

  public String getVersion();

  public URI getURI();

  public boolean isReadOnly();

  public String getPassword();

  /**
   * Implementations can override this to refresh their data; on a location that does not, calling
   * it has no effect.
   */
  public default void update() {
    // Do nothing by default!
  }

}
