package com.siemens.simaris.ui.dnd;

import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Basis-Drop-Adapter ermöglicht detaillierte Implementierung der Aktionen für
 * ein DropTarget innerhalb einer DragDrop-Geste.
 * 
 * Diese Klasse übernimmt das Event-Handling und Verwaltet den Handler-Status:
 * <li>Wenn Drag das DropTarget ohne Item verlässt, wird der Status gelöscht.
 * <li>Wird das Ziel oder die Verschiebe-Operation geändert, wird der Status neu
 * erzeugt.
 * <li>Nach einem Drop wird der Status gelöscht.
 * 
 * <br>
 * <br>
 * 
 * <b>Folgende Methoden können überschrieben werden:</b><br>
 * 
 * Drag-Events: <br>
 * <li><code>dragBefore()</code> - Verhalten, wenn vor dem Item positioniert
 * wird.
 * <li><code>dragAfter()</code> - Verhalten, wenn hinter dem Item positioniert
 * wird.
 * <li><code>dragOn()</code> - Verhalten, wenn über dem Item positioniert wird.
 * <li><code>dragNoTarget()</code> - Verhalten, wenn kein Item getroffen wird.
 * <br>
 * <br>
 * Drop-Events: <br>
 * <li><code>dropBefore()</code><br>
 * <li><code>dropOn()</code><br>
 * <li><code>dropAfter()</code><br>
 * <li><code>dropNoTarget()</code><br>
 * 
 * @see org.eclipse.swt.dnd.DropTargetListener
 */
public abstract class BaseDropAdapter<T extends Transfer> implements TransferDropTargetListener {
  /** Verwendeter Transfer für Serialisierung */
  private final T mTransfer;
  /** Aktuelles Ziel des DragTarget mit Location */
  private Object  mCurrentTarget;
  /** Aktuelle Position innerhalb des Targets */
  private int     mCurrentLocation;
  /** Aktueller Status */
  private int     mCurrentFeedback;
  /** Original Drop-Operation */
  private int     mOriginalOperation;

  /**
   * Erstellt einen Basis-Drop-Adapter ohne Transfer
   */
  protected BaseDropAdapter() {
    // Without a transfer, getTransfer returns null.
    this(null);
  }

  /**
   * Erstellt einen Basis-Drop-Adapter mit Transfer für den Stream zu
   * serialisieren
   * 
   * @param pTransfer
   *          der Transfer der verwendet wird
   */
  protected BaseDropAdapter(T pTransfer) {
    mTransfer = pTransfer;
    // Starts with location 4 (none), no target, no feedback and DROP_NONE.
    clearState();
  }

  /** {@inheritDoc} */
  @Override
  public T getTransfer() {
    return mTransfer;
  }

  /**
   * Aktuelles Ziel (Daten des Items) des Drag-Events
   */
  protected Object getCurrentTarget() {
    return mCurrentTarget;
  }

  /**
   * Aktuelle Position innerhalb des Ziels
   */
  protected int getCurrentLocation() {
    return mCurrentLocation;
  }

  /**
   * Aktueller Status des Drag-Events
   * 
   * @return
   */
  protected int getCurrentFeedback() {
    return mCurrentFeedback;
  }

  /**
   * Ursprüngliche Drop-Operation des Drag-Events
   */
  protected int getOriginalOperation() {
    // Taken from pEvent.detail in dragEnter and dragOperationChanged before any hook runs. It
    // keeps the requested operation even after dragNoTarget sets detail to DROP_NONE.
    return mOriginalOperation;
  }

  /** Lösche den aktuellen Status des Handlers */
  private void clearState() {
    // 4: keine Position
    mCurrentLocation = 4;
    // Location codes used throughout: 1 before, 2 after, 3 on the item, 4 none.
    mCurrentTarget = null;
    mCurrentFeedback = DND.FEEDBACK_NONE;
    mOriginalOperation = DND.DROP_NONE;
  }

  /** {@inheritDoc} */
  @Override
  public void dragEnter(DropTargetEvent pEvent) {
    // Speichere OriginalDetail
    mOriginalOperation = pEvent.detail;
    // Feedback sofort berechnen
    doDragOver(pEvent);
  }

  /**
   * {@inheritDoc}<br>
   * Löscht den Status, wenn kein Item betroffen ist.
   */
  public void dragLeave(DropTargetEvent pEvent) {
    // Leaving over an item keeps location, target and feedback. dragEnter does not recompute the
    // location; it redraws feedback for whatever is stored. After a clear, the first enter
    // therefore goes to dragNoTarget until dragOver runs.
    if (pEvent.item==null) {
      clearState();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void dragOperationChanged(DropTargetEvent pEvent) {
    // Speichere Detail - Benötigt nicht Feedback
    mOriginalOperation = pEvent.detail;
    // Event Rufe Drag-Over
    doDragOver(pEvent);
  }

  /** {@inheritDoc} */
  @Override
  public void dragOver(DropTargetEvent pEvent) {
    // Status-Werte ermitteln
    int newLocation = determineLocation(pEvent);
    Object newTarget = determineTarget(pEvent);

    // Wenn gleich, nur Feedback wiederherstellen und Event abbrechen
    if (newLocation==mCurrentLocation && newTarget==mCurrentTarget) {
      pEvent.feedback = mCurrentFeedback;
      return;
    }

    // Änderungen übernehmen
    mCurrentLocation = newLocation;
    // Both fields must be set before doDragOver, which switches on mCurrentLocation.
    mCurrentTarget = newTarget;

    // Direkte Berechnung, diesen Fall abzuarbeiten
    doDragOver(pEvent);
  }

  /**
   * Feedback des Drag-Over-Events anhand der aktuellen Position setzen
   * 
   * @param pEvent
   */
  private void doDragOver(DropTargetEvent pEvent) {
    // Immer Scrolling und Ausklappen mit dem Item
    pEvent.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
    // Feedback starts as EXPAND|SCROLL on every call. Location 4 or any other value adds nothing
    // and goes to dragNoTarget. Hooks run after the flag is added and may change it, because
    // feedback is stored only after the switch.
    switch (mCurrentLocation) {
      // vor dem Item
      case 1:
        pEvent.feedback |= DND.FEEDBACK_INSERT_BEFORE;
        dragBefore(pEvent);
        break;
      // hinter dem Item
      case 2:
        pEvent.feedback |= DND.FEEDBACK_INSERT_AFTER;
        dragAfter(pEvent);
        break;
      // drop on item
      case 3:
        pEvent.feedback |= DND.FEEDBACK_SELECT;
        dragOn(pEvent);
        break;
      // drop on empty tree
      default:
        dragNoTarget(pEvent);
    }

    // Setze aktuellen Status
    mCurrentFeedback = pEvent.feedback;
  }

  /**
   * Führt Operation aus, wenn das Objekt über dem DragTarget hängt, Position
   * vor dem Item. <br>
   * Kann überschrieben werden, default ist Methode ungefüllt.
   * 
   * @param pEvent
   */
  protected void dragBefore(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operation aus, wenn das Objekt über dem DragTarget hängt, Position
   * auf dem Item. <br>
   * Kann überschrieben werden, default ist Methode ungefüllt.
   * 
   * @param pEvent
   */
  protected void dragOn(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operation aus, wenn das Objekt über dem DragTarget hängt, Position
   * hinter dem Item. <br>
   * Kann überschrieben werden, default ist Methode ungefüllt.
   * 
   * @param pEvent
   */
  protected void dragAfter(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operation aus, DragTarget hat kein Item in Nähe. <br>
   * Default: Signalisiere, dass kein DropTarget existiert.
   * 
   * @param pEvent
   */
  protected void dragNoTarget(DropTargetEvent pEvent) {
    // The default refuses a drop where no item is hit; an override that omits this leaves detail
    // as it is.
    pEvent.detail = DND.DROP_NONE;
  }

  /**
   * Hook um Drop anzunehmen. Default ist Methode ungefüllt.
   * 
   * @param pEvent
   * 
   * @see org.eclipse.swt.dnd.DropTargetListener#dropAccept(
   *      org.eclipse.swt.dnd.DropTargetEvent)
   */
  public void dropAccept(DropTargetEvent pEvent) {
  };

  /**
   * Aktion beim Drop.<br>
   * Ermittelt die Position und entscheidet, welche Drop-Methode ausgeführt
   * wird. Danach wird der Status gelöscht.
   * 
   * @param pEvent
   * @see org.eclipse.swt.dnd.DropTargetListener#drop(
   *      org.eclipse.swt.dnd.DropTargetEvent)
   */
  public void drop(DropTargetEvent pEvent) {
    try {
      // The location is recomputed from the drop coordinates, but the target is not, so
      // getCurrentTarget still returns the value from the last dragOver.
      mCurrentLocation = determineLocation(pEvent);
      switch (mCurrentLocation) {
        // vor dem Item
        case 1:
          dropBefore(pEvent);
          break;
        // hinter dem Item
        case 2:
          dropAfter(pEvent);
          break;
        // auf dem Item
        case 3:
          dropOn(pEvent);
          break;
        default:
          dropNoTarget(pEvent);
      }
    } finally {
      // Cleared in finally, so a throwing hook still resets the state for the next drag.
      clearState();
    }
  }

  /**
   * Führt Operationen aus wenn Maus direkt vor einem Element steht. <br>
   * Ist ungefüllt, Überschreiben für Implementierung!
   * 
   * @param pEvent
   */
  protected void dropBefore(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operationen aus wenn Maus direkt auf einem Element steht. <br>
   * Ist ungefüllt, Überschreiben für Implementierung!
   * 
   * @param pEvent
   */
  protected void dropOn(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operationen aus wenn Maus direkt hinter einem Element steht. <br>
   * Ist ungefüllt, Überschreiben für Implementierung!
   * 
   * @param pEvent
   */
  protected void dropAfter(DropTargetEvent pEvent) {
  }

  /**
   * Führt Operationen aus wenn kein Element getroffen wird.<br>
   * Ist ungefüllt, Überschreiben für Implementierung!
   * 
   * @param pEvent
   */
  protected void dropNoTarget(DropTargetEvent pEvent) {
  }

  /**
   * Ermittelt das Ziel des Events.
   * 
   * @param pEvent
   * @return Daten des getroffenen Items oder {@code null}
   */
  protected Object determineTarget(DropTargetEvent pEvent) {
    // No item gives null, and the item data may itself be null.
    return pEvent.item==null ? null : pEvent.item.getData();
  }

  /**
   * Ermittelt Location innerhalb eines DropTarget.
   * 
   * @param pEvent
   * @return 1 (vor dem Item), 2 (hinter dem Item), 3 (auf dem Item) oder 4
   *         (keine Position)
   */
  protected int determineLocation(DropTargetEvent pEvent) {
    // Objekt hat keine Grenzen, somit gibt es keine Location
    Rectangle bounds = getBounds(pEvent.item);
    // Null when the item is missing or is neither a TreeItem nor a TableItem.
    if (bounds==null) {
      return 4;
    }

    // Wenn es kein Controll als Widget gibt
    if (!(pEvent.widget instanceof DropTarget)) {
      // The control is needed to convert coordinates; other widget types give no position.
      return 4;
    }
    Control control = ((DropTarget) pEvent.widget).getControl();

    // Ermittle position relativ zur Container
    Point coordinates = new Point(pEvent.x, pEvent.y);
    // Event x and y are display coordinates, while item bounds are relative to the control.
    coordinates = control.toControl(coordinates);
    // Five-pixel bands at the top and bottom. With bounds.y 20 and height 18, y below 25 is
    // before, above 33 is after, and 25 to 33 is on. Points above the item also count as before.
    // The before test wins where the bands overlap, on items under 10 pixels high.
    if (coordinates.y-bounds.y<5) {
      return 1;
    }
    if ((bounds.y+bounds.height)-coordinates.y<5) {
      return 2;
    }
    return 3;
  }

  /**
   * Ermittle Grenzen eines Tree- oder Table-Elements
   * 
   * @param pItem
   * @return Grenzen oder {@code null}
   */
  private Rectangle getBounds(Widget pItem) {
    if (pItem instanceof TreeItem) {
      return ((TreeItem) pItem).getBounds();
    }
    if (pItem instanceof TableItem) {
      // Column 0 is used; only its y and height matter for the test.
      return ((TableItem) pItem).getBounds(0);
    }
    return null;
  }
}
