package com.siemens.simaris.core.beans;

import java.beans.PropertyChangeListener;

/**
 * Object that publishes property changes to registered listeners, as PropertyChangeNotifierImpl
 * does.
 */
public interface PropertyChangeNotifier {

  void addPropertyChangeListener(PropertyChangeListener pListener);

  void addPropertyChangeListener(String pPropertyName, PropertyChangeListener pListener);

  void removePropertyChangeListener(PropertyChangeListener pListener);

  void removePropertyChangeListener(String pPropertyName, PropertyChangeListener pListener);
}
