/*
 * Drag source that stores a selection in the shared LocalSelectionTransfer when a drag starts and
 * clears it when the drag ends, so no data passes through dragSetData. Subclasses supply the
 * selection, or create wraps a selection provider.
 */
package com.siemens.simaris.ui.dnd;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;

/**
 * Implementierung des TransferDrag-Adapter um eine Selektion (in einem Control)
 * über den {@link LocalSelectionTransfer} zu übertragen.<br>
 * 
 */
public abstract class LocalSelectionTransferDragAdapter implements TransferDragSourceListener {
  protected LocalSelectionTransferDragAdapter() {
  }

  /**
   * Final so every instance uses the one shared transfer singleton.
   */
  @Override
  public final Transfer getTransfer() {
    return LocalSelectionTransfer.getTransfer();
  }

  protected abstract ISelection getSelection();

  /** {@inheritDoc} */
  @Override
  public void dragStart(DragSourceEvent pEvent) {
    // Keine Verschiebung
    pEvent.offsetX = 0;
    pEvent.offsetY = 0;

    // Versuche die eigentliche Auswahl zu verwenden
    ISelection selection = getSelection();
    // A null or empty selection cancels the drag via doit.
    if (selection==null || selection.isEmpty()) {
      pEvent.doit = false;
    } else {
      final LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
      transfer.setSelection(selection);
      // The int event time is read as unsigned 32 bits, so for example -1 becomes 4294967295
      // instead of a negative long.
      transfer.setSelectionSetTime(pEvent.time&0xFFFFFFFFL);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void dragSetData(DragSourceEvent pEvent) {
    // Nichts machen da alles Intern gehandelt wird
  }

  /** {@inheritDoc} */
  @Override
  public void dragFinished(DragSourceEvent pEvent) {
    final LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
    // Reset after every drag so a later drop cannot see a stale selection.
    transfer.setSelection(null);
    transfer.setSelectionSetTime(0);
  }

  public static LocalSelectionTransferDragAdapter create(final ISelectionProvider pSelectionProvider) {
    if (pSelectionProvider==null) {
      throw new IllegalArgumentException("Selection provider must not be null!");
    }
    return new LocalSelectionTransferDragAdapter() {
      /** {@inheritDoc} */
      @Override
      protected ISelection getSelection() {
        // Queried at each drag start, so the selection is current when the drag begins.
        return pSelectionProvider.getSelection();
      }
    };
  }
}
