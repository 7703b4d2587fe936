/*
 * Reads serialized objects but looks up each class in a given class loader first, and falls back
 * to the stream's default lookup when that loader cannot find it. Proxy classes follow the same
 * order: interfaces come from the given loader, and the proxy is built there unless non-public
 * interfaces require their own loader.
 */
package com.siemens.simaris.ui.dnd;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Erweiterter Object-Inputstream, der Klassen zuerst über einen angegebenen
 * ClassLoader auflöst.
 * 
 */
public class ExtObjectInputStream extends ObjectInputStream
{

  private final ClassLoader mClassLoader;

  /**
   * Neuer {@link ObjectInputStream} unter Verwendung des angegebenen Streams
   * 
   * @param pIn
   *          der InputStream um Objekte zu lesen
   * @param pClassLoader
   *          ClassLoader zum Auflösen der Klassen
   * @throws IOException
   *           bei Ein-/Ausgabefehlern
   * @throws SecurityException
   *           bei Sicherheitsverletzungen
   */
  public ExtObjectInputStream(InputStream pIn, ClassLoader pClassLoader) throws IOException, SecurityException {
    super(pIn);
    mClassLoader = pClassLoader;
  }

  /** {@inheritDoc} */
  @Override
  protected Class<?> resolveClass(ObjectStreamClass pDesc) throws IOException, ClassNotFoundException {
    try {
      // Passing false means static initializers do not run while resolving, and a null loader
      // means the bootstrap loader.
      return Class.forName(pDesc.getName(), false, mClassLoader);
    } catch (ClassNotFoundException classNotFoundException) {
      // Falls back to the standard resolution when the given loader lacks the class.
      return super.resolveClass(pDesc);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected Class<?> resolveProxyClass(String[] pInterfaces) throws IOException, ClassNotFoundException {
    try {
      Class<?>[] classObjs = new Class[pInterfaces.length];
      ClassLoader latestLoader = null;
      boolean nonPublicFound = false;

      for (int i = 0; i<pInterfaces.length; i++) {
        Class<?> interf = Class.forName(pInterfaces[i], false, mClassLoader);

        // Non-public interfaces can only be combined in a proxy when they share one defining
        // loader, so the first one's loader is remembered.
        if ((interf.getModifiers()&Modifier.PUBLIC)==0) {
          if (nonPublicFound) {
            if (latestLoader!=interf.getClassLoader()) {
              // This is an Error, so the outer ClassNotFoundException fallback does not catch it
              // and it propagates.
              throw new IllegalAccessError("conflicting non-public interface class loaders");
            }
          } else {
            latestLoader = interf.getClassLoader();
            nonPublicFound = true;
          }
        }
        classObjs[i] = interf;
      }

      try {
        return Proxy.getProxyClass(nonPublicFound ? latestLoader : mClassLoader, classObjs);
      } catch (IllegalArgumentException e) {
        // Rewrapped so the outer catch retries with the default proxy resolution.
        throw new ClassNotFoundException(null, e);
      }
    } catch (ClassNotFoundException classNotFoundException) {
      return super.resolveProxyClass(pInterfaces);
    }
  }
}
