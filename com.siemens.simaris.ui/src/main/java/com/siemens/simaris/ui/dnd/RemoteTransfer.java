package com.siemens.simaris.ui.dnd;

import com.siemens.simaris.eclipse.adapter.Adaptables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteStub;

import javax.rmi.PortableRemoteObject;

import org.eclipse.swt.dnd.ByteArrayTransfer;

/**
 * Serialisiert oder deserialisiert das Fernzugriffsobjekt für das DNDSystem.
 * 
 */
public final class RemoteTransfer extends ByteArrayTransfer
{
  /**
   * Repräsentiert die {@link RMISocketFactory}, die Sockets nur auf der
   * Loopback-Adresse erzeugt.
   * <p>
   * Die Implementierung der Socket-Factory ist serialisierbar.
   * </p>
   */
  private static final class LoopbackSocketFactory extends RMISocketFactory implements Serializable
  {
    /** Serialisierte ID */
    private static final long   serialVersionUID    = 8221766870760017032L;
    /** Name der Loopback-IP-Adresse */
    private static final String LOOPBACK_ADDRESS_NAME = "127.0.0.1";

    /**
     * Erstelle eine Loopback Socket-Factory, die die Soketerzeugung an
     * {@link RMISocketFactory#getDefaultSocketFactory()} delegiert. Jedoch wird
     * die IP-Adresse auf die Loopback-Adresse (Lokaler Rechner) fixiert.
     */
    public LoopbackSocketFactory() {
    }

    /**
     * Erzeuge einen Client-Socket für den übergebenen Lokalen Port.
     * Implementierungsdetails werden an
     * {@link RMISocketFactory#getDefaultSocketFactory()} delegiert.
     * 
     * @param pHost
     *          Host, an den das Objekt vermittelt wird. Dies wird ignoriert.
     *          Stattdessen wird eine lokale IP-Adresse verwendet (Loopback)
     * @param pPort
     *          Port des Sockets
     * @return {@link Socket} für den Lokalen Port
     * @throws IOException
     *           wird geworfen bei Ein-/Ausgabefehler
     */
    public Socket createSocket(String pHost, int pPort) throws IOException {
      // Ignoriere den Host, stattdessen dürfen wir 127.0.0.1 verwenden.
      return RMISocketFactory.getDefaultSocketFactory().createSocket(LOOPBACK_ADDRESS_NAME, pPort);
    }

    /**
     * Erzeuge einen Server-Socket für den übergebenen Lokalen Port.
     * Implementierungsdetails werden dabei an
     * {@link ServerSocket#ServerSocket(int, int, InetAddress)} delegiert, mit
     * einem Backlog von 5.
     * 
     * @param pPort
     *          Lokaler Port des Servers
     * @return {@link ServerSocket} für den Lokalen Port
     * @throws IOException
     *           wird geworfen bei Ein-/Ausgabefehler
     */
    public ServerSocket createServerSocket(int pPort) throws IOException {
      // Backlog 5 und Loopback-Ziel
      return new ServerSocket(pPort, 5, InetAddress.getByName(LOOPBACK_ADDRESS_NAME));
    }
  }

  /** Name des Transfertyps */
  private static final String   TYPE_NAME = "remote-transfer-format";
  /** ID die für die Selektion hergenommen wird */
  private static final int TYPE_ID               = registerType(TYPE_NAME);
  /** Einziger Transfer */
  private static final RemoteTransfer sInstance = new RemoteTransfer();

  /** Expliziter Socketfabrik, die sich auf den Loopback-Host begrenzt */
  private final RMISocketFactory mLoopbackSocketFactory;

  /** Erzeuge Serialisierer */
  private RemoteTransfer() {
    // Erstelle Loopback Server/Client Socketfactory
    mLoopbackSocketFactory = new LoopbackSocketFactory();
  }

  /**
   * Liefert die einzige Instanz dieses Transfers.
   * 
   * @return {@link RemoteTransfer}
   */
  public static final RemoteTransfer getTransfer() {
    // The only instance. Static fields initialise in textual order, so TYPE_ID is registered
    // before the constructor runs.
    return sInstance;
  }

  /** {@inheritDoc} */
  @Override
  protected int[] getTypeIds() {
    // Source and target match on this single registered name.
    return new int[] {TYPE_ID};
  }

  /** {@inheritDoc} */
  @Override
  protected String[] getTypeNames() {
    return new String[] {TYPE_NAME};
  }

  /**
   * Gibt die Loopbacksocket-Factory zurück.
   * 
   * @return
   */
  public RMISocketFactory getLoopbackSocketFactory() {
    // Serves as client and server factory alike. It is Serializable because the client factory
    // travels inside the exported stub; isStubClass lets it through on the receiving side.
    return mLoopbackSocketFactory;
  }

  /**
   * Serialisiert das übergebene Objekt in eine ByteArray-Representation.
   * 
   * @param pRemote
   *          Fernzugriffsobjekt
   * @return Byte-Repräsentation des Fernzugriffsobjektes
   * @throws IOException
   *           wird geworfen bei Ein-/Ausgabefehlern
   */
  public <T extends Remote> byte[] fromRemote(T pRemote) throws IOException {
    // The inner try closes the ObjectOutputStream first, flushing its buffered block data; reading
    // bos before that could give a truncated array.
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
      try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
        oos.writeObject(pRemote);
      }
      byte[] result = bos.toByteArray();
      return result;
    }
  }

  /**
   * Stellt aus dem Übergebenem Byte-Array-Representation das Remote-Objekt her.
   * 
   * @param pData
   *          serialisiertes Byte-Array
   * @param pDesiredClass
   *          Gewünschte Klasse, die als Fernzugriffsobjekt implementiert werden
   *          soll
   * @return Fernzugriffsobjekt vom gewünschten Typ
   * @throws SecurityException
   * @throws IOException
   *           wird geworfen bei Ein-/Ausgabefehlern
   * @throws ClassNotFoundException
   */
  public <T extends Remote> T toRemote(byte[] pData, Class<T> pDesiredClass) throws SecurityException, IOException, ClassNotFoundException {
    // pDesiredClass.getClassLoader() is null for bootstrap classes, and ExtObjectInputStream then
    // looks classes up through the bootstrap loader before its fallback.
    try (ByteArrayInputStream bis = new ByteArrayInputStream(pData)) {
      // Stream, der Klassen über den ClassLoader der gewünschten Klasse auflöst
      // und nur die Klassen eines RMI-Stubs zulässt
      try (ObjectInputStream ois = new ExtObjectInputStream(bis, pDesiredClass.getClassLoader()) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass pDesc) throws IOException, ClassNotFoundException {
          // Every class in the stream, superclasses included, must pass isStubClass. Anything else
          // is rejected with InvalidClassException before an instance is created.
          Class<?> cls = super.resolveClass(pDesc);
          if (!isStubClass(cls)) {
            throw new InvalidClassException(pDesc.getName(), "class not permitted in remote transfer data");
          }
          return cls;
        }

        @Override
        protected Class<?> resolveProxyClass(String[] pInterfaces) throws IOException, ClassNotFoundException {
          // A proxy passes only if all of its interfaces extend Remote.
          Class<?> cls = super.resolveProxyClass(pInterfaces);
          for (Class<?> interf : cls.getInterfaces()) {
            if (!Remote.class.isAssignableFrom(interf)) {
              throw new InvalidClassException(interf.getName(), "interface not permitted in remote transfer data");
            }
          }
          return cls;
        }
      }) {
        // Deserialisiere den Stub
        Object object = ois.readObject();

        // Narrow nutzen, um den Stub auf den gewünschten Typ einzuschränken
        @SuppressWarnings("deprecation")
        Remote remote = (Remote) PortableRemoteObject.narrow(object, pDesiredClass);

        // Nun muss der Proxy auf den gewünschten Typ gebracht werden,
        // Dazu nutze die automatische Typerkennung
        T result = Adaptables.adapt(remote, pDesiredClass);

        // narrow throws ClassCastException when the stub is not of the desired type. That
        // exception is not declared here and reaches the caller unchanged.
        return result;
      }
    }
  }

  /**
   * Prüft, ob die Klasse Bestandteil eines serialisierten RMI-Stubs ist.
   * 
   * @param pClass
   *          zu prüfende Klasse
   * @return {@code true}, wenn die Klasse zu einem Stub gehört
   */
  @SuppressWarnings("deprecation")
  private static boolean isStubClass(Class<?> pClass) {
    // Exact matches except RemoteStub. The allowed classes are LoopbackSocketFactory, the
    // invocation handler of proxy stubs, its superclass RemoteObject, Proxy as the superclass of
    // proxy classes, and any RemoteStub subclass. A stub carrying another class, such as a
    // different socket factory, is rejected until that class is added here.
    return pClass==LoopbackSocketFactory.class || pClass==RemoteObjectInvocationHandler.class
        || pClass==RemoteObject.class || pClass==Proxy.class || RemoteStub.class.isAssignableFrom(pClass);
  }
}
