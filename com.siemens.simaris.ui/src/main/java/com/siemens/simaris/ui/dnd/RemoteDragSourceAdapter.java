package com.siemens.simaris.ui.dnd;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drag-Quelle um ein RMI-Fernzugrifsobjekt ({@link Remote}) zu exportieren und
 * dessen Stub über den {@link RemoteTransfer} serialisiert bereitzustellen.<br>
 * Nach Ende des Drags wird das Objekt wieder abgemeldet.
 * 
 * @see RemoteTransfer
 * @param <T>
 */
public abstract class RemoteDragSourceAdapter<T extends Remote> extends DragSourceAdapter implements
    TransferDragSourceListener
{

  /** Die Fernzugriffsverbindung zu dem zu ziehenden Objekt */
  private T mRemote;

  /**
   * Erstelle einen neuen FernzugriffsDragSourceAdapter ohne Fernzugriffsobjekt.
   * Ein Objekt ist vor DragDrop dem Drop-Adapter bereitzustellen.
   */
  protected RemoteDragSourceAdapter() {
    this(null);
  }

  /**
   * Erstellt einen neuen FernzugriffsDragSourceAdapter mit dem übergebenen
   * Fernzugriffsobjekt.
   * 
   * @param pRemote
   */
  protected RemoteDragSourceAdapter(T pRemote) {
    // Null is allowed here; dragStart then refuses the drag until setRemote supplies an object.
    setRemote(pRemote);
  }

  @Override
  public final RemoteTransfer getTransfer() {
    return RemoteTransfer.getTransfer();
  }

  /**
   * Gibt das referenzierte Fernzugriffsobjekt zurück.
   * 
   * @return {@link Remote} die RMI-Fernzugriffs verbindung (Objekt) oder
   *         {@code null} wenn keine Verbindung gesetzt wurde
   */
  public T getRemote() {
    return mRemote;
  }

  /**
   * Setze das zu Serialisierende Fernzugriffsobjekt.
   * 
   * @param pRemote
   */
  public void setRemote(T pRemote) {
    mRemote = pRemote;
  }

  /**
   * {@inheritDoc}<br>
   * Startet den Drag nur wenn eine Verbindung besteht, ansonsten wird das
   * Ziehen nicht ausgeführt
   */
  @Override
  public void dragStart(DragSourceEvent pEvent) {
    // Breche Move ab, wenn kein Fernzugriffsobjekt vorhanden
    pEvent.doit = getRemote()!=null;
  }

  /**
   * Exportiert das Fernzugriffsobjekt und serialisiert den Stub über den
   * entsprechenden {@link RemoteTransfer} in das zu sendende Drop-Objekt.
   */
  @Override
  public void dragSetData(DragSourceEvent pEvent) {
    try {
      // Benötigte Soketfabriken für Portverwaltung holen
      RemoteTransfer transfer = getTransfer();
      // One instance serves as both factories. The server socket binds to the loopback address,
      // and the stub, which carries the client factory, connects only to that address.
      RMIClientSocketFactory csf = transfer.getLoopbackSocketFactory();
      RMIServerSocketFactory ssf = transfer.getLoopbackSocketFactory();
      T remote = getRemote();
      // Port 0 lets the system pick a free port. If the object is already exported during this
      // drag, its existing stub is reused instead of exporting it again.
      Remote stub;
      try {
        stub = UnicastRemoteObject.toStub(remote);
      } catch (NoSuchObjectException notExported) {
        stub = UnicastRemoteObject.exportObject(remote, 0, csf, ssf);
      }
      // Nun zu dem gewünschten Drop-Objekt konvertieren und dem
      // Drop-Adapter zur Verfügung stellen
      pEvent.data = getTransfer().fromRemote(stub);
    } catch (IOException ioex) {
      // Dokumentiere Fehler
      ioex.printStackTrace();
      pEvent.doit = false;
    }
  }

  /**
   * {@inheritDoc}<br>
   * Beendet den Drag und meldet das Fernzugriffsobjekt ab
   * 
   */
  @Override
  public void dragFinished(DragSourceEvent pEvent) {
    // UNExport kann nur Server-Object
    try {
      T remote = getRemote();
      // true forces the unexport even while calls are running. If the object was never exported,
      // NoSuchObjectException is printed.
      UnicastRemoteObject.unexportObject(remote, true);
    } catch (NoSuchObjectException nsoex) {
      // Dokumentation Fehler
      nsoex.printStackTrace();
    }
  }
}
