package com.siemens.simaris.ui.dnd;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import org.eclipse.jface.util.DelegatingDragAdapter;
import org.eclipse.jface.util.DelegatingDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.widgets.Control;

/**
 * Hilfsfunktionen um DnD zu vereinfachen.<br>
 * Unterstützendes Werkzeug zur Klasse {@link DelegatingDragAdapter} und
 * {@link DelegatingDropAdapter}.<br>
 * 
 */
public final class DNDUtils implements TaggedUtilOrHelper
{
  /**
   * Verhindere Instanzierung
   */
  private DNDUtils() {
    // Throwing here also stops instantiation through reflection.
    throw new Error();
  }

  /**
   * Fügt Drag-Unterstützung für ein Control hinzu.<br>
   * Die Transfers werden vom Delegationsadapter übernommen.
   * 
   * @param pControl
   *          Control für Drag
   * @param pOperations
   *          OR-Verknüpfung der operatione
   * @param pDragAdapter
   *          Drag-Adapter
   * @return die erzeugte DragSource
   */
  public static DragSource addDragSupport(Control pControl, int pOperations, DelegatingDragAdapter pDragAdapter) {
    // Arguments are checked before any SWT object is created.
    if (pControl==null) {
      throw new IllegalArgumentException("Control must not be null!");
    }
    if (pDragAdapter==null) {
      throw new IllegalArgumentException("Drag adapter must not be null!");
    }
    DragSource dragSource = new DragSource(pControl, pOperations);
    // Transfers are read from the adapter once, here, so listeners should be added to the adapter
    // before this call.
    dragSource.setTransfer(pDragAdapter.getTransfers());
    dragSource.addDragListener(pDragAdapter);
    return dragSource;
  }
  
  /**
   * Fügt Drop-Reaktion für ein Control hinzu.<br>
   * Ein Control reagiert auf alle Objekte, die der Delegationsadapter akzeptiert.<br>
   * Der Reagierende Delegationsadapter muss bekannt sein, um die Objekte an alle
   * Adapter weiter zu geben.
   * 
   * @param pControl
   *          Control für Drop
   * @param pOperations
   *          OR-Verknüpfung der operatione
   * @param pDropAdapter
   *          Drop-Adapter, der die Treffer auswertet
   * @return das erzeugte DropTarget
   */
  public static DropTarget addDropSupport(Control pControl, int pOperations, DelegatingDropAdapter pDropAdapter) {
    if (pControl==null) {
      throw new IllegalArgumentException("Control must not be null!");
    }
    if (pDropAdapter==null) {
      throw new IllegalArgumentException("Drop adapter must not be null!");
    }
    DropTarget dropTarget = new DropTarget(pControl, pOperations);
    // As with dragging, only the transfers the adapter holds at this moment are registered.
    dropTarget.setTransfer(pDropAdapter.getTransfers());
    dropTarget.addDropListener(pDropAdapter);
    return dropTarget;
  }

  /**
   * Übersetzt OR-Verknüpfte Operationen in einen String
   * 
   * @param pOperations
   *          - Operationen
   * @return String - Transfer-Operationen als String
   */
  public static String operationsToString(int pOperations) {
    // Zero gets a name of its own; otherwise the result would be empty.
    if (pOperations==DND.DROP_NONE) {
      return "NONE";
    }
    StringBuilder builder = new StringBuilder();
    // Names appear in this fixed order, each followed by '|', and the last '|' is cut off below.
    // Example: DROP_MOVE|DROP_COPY gives "COPY|MOVE". Bits outside these five are skipped, so a
    // value holding only such bits yields an empty string.
    if ((pOperations&DND.DROP_COPY)!=0) {
      builder.append("COPY|");
    }
    if ((pOperations&DND.DROP_MOVE)!=0) {
      builder.append("MOVE|");
    }
    if ((pOperations&DND.DROP_LINK)!=0) {
      builder.append("LINK|");
    }
    if ((pOperations&DND.DROP_DEFAULT)!=0) {
      builder.append("DEFAULT|");
    }
    if ((pOperations&DND.DROP_TARGET_MOVE)!=0) {
      builder.append("TARGET_MOVE|");
    }
    if (builder.length()>0) {
      builder.deleteCharAt(builder.length()-1);
    }
    return builder.toString();
  }

  /**
   * Übersetzt den Detail-Wert in einen String<br>
   * Da immer nur ein Wert ankommt, wird das case verwendet
   * 
   * @param pDetail
   * @return
   */
  public static String detailToString(int pDetail) {
    // Expects a single value. Combined flags and DROP_TARGET_MOVE fall through to UNKNOWN with the
    // numeric value.
    switch (pDetail) {
      case DND.DROP_NONE:
        return "NONE";
      case DND.DROP_MOVE:
        return "MOVE";
      case DND.DROP_LINK:
        return "LINK";
      case DND.DROP_DEFAULT:
        return "DEFAULT";
      case DND.DROP_COPY:
        return "COPY";
      default:
        return "UNKNOWN(" + pDetail + ")";
    }
  }

  /**
   * Übersetzt den Location-Wert in einen String<br>
   * Da immer nur ein Wert ankommt, wird das case verwendet
   * 
   * @param pLocation
   * @return
   */
  public static String locationToString(int pLocation) {
    // Codes match those of BaseDropAdapter: 1 before, 2 after, 3 on, 4 none.
    switch (pLocation) {
      case 1:
        return "BEFORE";
      case 2:
        return "AFTER";
      case 3:
        return "ON";
      case 4:
        return "NONE";
      default:
        return "UNKNOWN(" + pLocation + ")";
    }
  }

  /**
   * Erwartet Status und übersetzt diesen in ein Text, der die Operationen
   * beschreibt <br>
   * 
   * @param pFeedback
   *          - Feedback
   * @return String - Feedback als String
   */
  public static String feedbackToString(int pFeedback) {
    if (pFeedback==DND.FEEDBACK_NONE) {
      return "NONE";
    }
    StringBuilder builder = new StringBuilder();
    // Same scheme as operationsToString: fixed order and trailing '|' removed, e.g.
    // "EXPAND|SCROLL|INSERT_BEFORE". Unknown bits are ignored.
    appendFeedbackType(builder, pFeedback, "SELECT", DND.FEEDBACK_SELECT);
    appendFeedbackType(builder, pFeedback, "EXPAND", DND.FEEDBACK_EXPAND);
    appendFeedbackType(builder, pFeedback, "SCROLL", DND.FEEDBACK_SCROLL);
    appendFeedbackType(builder, pFeedback, "INSERT_BEFORE", DND.FEEDBACK_INSERT_BEFORE);
    appendFeedbackType(builder, pFeedback, "INSERT_AFTER", DND.FEEDBACK_INSERT_AFTER);
    if (builder.length()>0) {
      builder.deleteCharAt(builder.length()-1);
    }
    return builder.toString();
  }

  /**
   * Fügt einen Evtl. vorhandenen Status an den StringBuilder an<br>
   * 
   * @param pBulder
   *          - StringBuilder der gefüllt wird
   * @param pFeedback
   *          - Feedbackwert
   * @param pText
   *          - Textliche Übersetzung des Status
   * @param pValue
   *          - Wert des Status
   */
  private static void appendFeedbackType(StringBuilder pBulder, int pFeedback, String pText, int pValue) {
    // All bits of pValue must be set; for single-bit constants this equals a non-zero test.
    if ((pFeedback&pValue)==pValue) {
      pBulder.append(pText).append("|");
    }
  }
}
