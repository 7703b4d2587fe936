package com.siemens.simaris.ui.dnd;

import java.rmi.Remote;

import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop-Ziel um bei einer Drag-Aktion ein {@link Remote}-Objekt zu erhalten und
 * zu deserialisieren. Dabei werden alle notwendigen Serialisierungsschritte
 * gemäss {@link RemoteTransfer} ausgeführt.
 * 
 * @param <T>
 */
public abstract class RemoteDropTargetAdapter<T extends Remote> extends DropTargetAdapter implements
    TransferDropTargetListener
{
  /**
   * Erstelle DropAdapter vom Typ {@link Remote}.
   */
  protected RemoteDropTargetAdapter() {
  }

  @Override
  public final RemoteTransfer getTransfer() {
    // Final so the transfer always matches the one RemoteDragSourceAdapter uses.
    return RemoteTransfer.getTransfer();
  }

  /**
   * Erhält das Drop-Objekt, das über diesen Adapter deserialisiert wird.
   * 
   * @param pEvent
   * @param pDesiredClass
   * @return das Fernzugriffsobjekt oder {@code null} bei Fehlern
   */
  protected T getRemote(DropTargetEvent pEvent, Class<T> pDesiredClass) {
    try {
      RemoteTransfer transfer = getTransfer();
      // Data arrives as byte[] because RemoteTransfer is a ByteArrayTransfer. Any failure,
      // including a wrong type or a rejected class, is printed and yields null, so callers must
      // check for null.
      T result = transfer.toRemote((byte[]) pEvent.data, pDesiredClass);
      return result;
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
