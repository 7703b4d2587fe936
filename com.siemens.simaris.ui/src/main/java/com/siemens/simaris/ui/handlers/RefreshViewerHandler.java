package com.siemens.simaris.ui.handlers;

import com.siemens.simaris.ui.viewers.RefreshViewerHelper;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Runs a viewer refresh through the given helper. ID holds the workbench refresh command id.
 */
public class RefreshViewerHandler extends AbstractHandler
{

  /** Identifier. */
  public static final String ID = "org.eclipse.ui.file.refresh";

  /** Viewer refresh helper. */
  private final RefreshViewerHelper mHelper;

  /**
   * Creates a new instance of type RefreshViewerHandler.
   *
   * @param pHelper
   *          Viewer refresh helper. Must not be {@code null}.
   * @throws IllegalArgumentException
   *           If {@code pHelper} is {@code null}.
   */
  public RefreshViewerHandler(RefreshViewerHelper pHelper)
  {
    if (pHelper == null) {
      throw new IllegalArgumentException(
                                         "Helper must not be null!");
    }
    mHelper = pHelper;
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  @Override
  public Object execute(ExecutionEvent pEvent) throws ExecutionException
  {
    // The event and its parameters are ignored. Every execution does the same refresh.
    mHelper.busyRefresh(true);
    return null;
  }

}
