package com.siemens.simaris.wfb.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * A layout manager that places the control elements of the {@link
 * WorkflowBar} composite.  The layout staggers the controls to
 * support as many subsection tabs and sections tabs as possible
 * before resorting to a fall back two-tier alignment (see {@link
 * #layout(Composite, boolean)}).
 * 
 */
public final class WorkflowBarLayout extends Layout {
  private static final int GAP1a = 10;

  private static final int GAP1b = 1;

  private static final int GAP2 = 15;

  private static final int GAP3 = 15;

  private static final int GAP4 = 10;

  private static final int GAP5 = 20;

  private static final int GAP6 = 10;

  /**
   * These are the effective gaps, chosen in computeChildSizesAndGaps according to which controls
   * are present. mGap1 is above the section row, mGap2 and mGap3 are before and after the left
   * image, mGap4 is between the rows, mGap5 is before the right image, and mGap6 is extra height
   * under the rows.
   */
  private int mGap6;

  private int mGap5;

  private int mGap4;

  private int mGap3;

  private int mGap2;

  private int mGap1;

  private Control mCoolBarControl;

  /**
   * Sizes are cached preferred sizes. An absent control is recorded as (0, 0) so the arithmetic
   * needs no null checks.
   */
  private Point mCoolBarControlSize;

  private Control mLeftImageControl;

  private Point mLeftImageControlSize;

  private Control mSectionBarControl;

  private Point mSectionBarControlSize;

  private Control mSubsectionBarControl;

  private Point mSubsectionBarControlSize;

  private Control mRightImageControl;

  private Point mRightImageControlSize;

  /**
   * Returns the control assigned as the tool bar in the workflow
   * bar. The control is allowed to be <code>null</code>.
   * 
   * @return the {@link CoolBar} or <code>null</code>
   */
  public Control getCoolBarControl() {
    return mCoolBarControl;
  }

  /**
   * Sets the control assigned as the tool bar in the workflow bar.
   * The control is allowed to be <code>null</code>.
   * 
   * @param pCoolBarControl the tool bar control
   */
  public void setCoolBarControl(final Control pCoolBarControl) {
    mCoolBarControl = pCoolBarControl;
  }

  /**
   * Returns the control assigned in the workflow bar for displaying a
   * image on the left side of the tab bar. This control is the image
   * used by {@link WorkflowImage}. The control is allowed to be
   * <code>null</code>.
   * 
   * @return the canvas displaying the left workflow bar image
   */
  public Control getLeftImageControl() {
    return mLeftImageControl;
  }

  /**
   * Sets the control assigned in the workflow bar for displaying a
   * image on the left side of the tab bar. This control is the image
   * used by {@link WorkflowImage}. The control is allowed to be
   * <code>null</code>.
   * 
   * @param pLeftImageControl the left image control
   */
  public void setLeftImageControl(final Control pLeftImageControl) {
    mLeftImageControl = pLeftImageControl;
  }

  /**
   * Returns the control assigned in the workflow bar for displaying
   * the row of {@link Section} tabs. The control is allowed to be
   * <code>null</code>.
   * 
   * @return the canvas assigned to display the section tab row
   */
  public Control getSectionBarControl() {
    return mSectionBarControl;
  }

  /**
   * Sets the control assigned in the workflow bar for displaying the
   * row of {@link Section} tabs. The control is allowed to be
   * <code>null</code>.
   * 
   * @param pSectionBarControl the section tab row control
   */
  public void setSectionBarControl(final Control pSectionBarControl) {
    mSectionBarControl = pSectionBarControl;
  }

  /**
   * Returns the control assigned in the workflow bar for displaying
   * the row of {@link Subsection} tabs. The control is allowed to be
   * <code>null</code>.
   * 
   * @return the canvas assigned to display the subsection tab row
   */
  public Control getSubsectionBarControl() {
    return mSubsectionBarControl;
  }

  /**
   * Sets the control assigned in the workflow bar for displaying the
   * row of {@link Subsection} tabs. The control is allowed to be
   * <code>null</code>.
   * 
   * @param pSubsectionBarControl the subsection tab row control
   */
  public void setSubsectionBarControl(final Control pSubsectionBarControl) {
    mSubsectionBarControl = pSubsectionBarControl;
  }

  /**
   * Returns the control assigned in the workflow bar for displaying
   * a image on the right side of the tab bar. This control is the
   * image used by {@link WorkflowImage}. The control is allowed to
   * be <code>null</code>.
   * 
   * @return the canvas displaying the right workflow bar image
   */
  public Control getRightImageControl() {
    return mRightImageControl;
  }

  /**
   * Sets the control assigned in the workflow bar for displaying a
   * image on the right side of the tab bar. This control is the
   * image used by {@link WorkflowImage}. The control is allowed to
   * be <code>null</code>.
   * 
   * @param pRightImageControl the right image control
   */
  public void setRightImageControl(final Control pRightImageControl) {
    mRightImageControl = pRightImageControl;
  }

  /**
   * {@inheritDoc}
   */
  protected Point computeSize(final Composite pComposite,
                                                       final int pWidthHint,
                                                       final int pHeightHint,
                                                       final boolean pFlushCache) {
    //
    // Calculates currentSize.
    //
    computeChildSizesAndGaps(pFlushCache);
    // The two rows are stacked, so the wider one sets the width of the tab area.
    final int workflowBarWidth = Math.max(mSectionBarControlSize.x,
                                          mSubsectionBarControlSize.x);
    // The cool bar shares the width with the left image and the rows, and the right image is added
    // beside all of them. Example: max(200, 15 + 40 + 15 + 300) + 20 + 60 = 450. The width and
    // height hints are not used.
    final int width = Math.max(mCoolBarControlSize.x,
                               mGap2
                                   + mLeftImageControlSize.x
                                   + mGap3
                                   + workflowBarWidth)
                      + mGap5
                      + mRightImageControlSize.x;
    final int workflowBarHeight = mSectionBarControlSize.y + mGap4
                                  + mSubsectionBarControlSize.y;
    // Height is the taller of the left image and the rows, plus the cool bar and its gaps. The
    // result is never less than the right image's height.
    final int height = Math.max(Math
                                    .max(mLeftImageControlSize.y,
                                         workflowBarHeight)
                                    + mGap1
                                    + mCoolBarControlSize.y
                                    + mGap6, mRightImageControlSize.y);
    final Point currentSize = new Point(width, height);
    return currentSize;
  }

  /**
   * Lays out the widget Layout.
   * <ul>
   * <li>If there is sufficient room, the controls will all be
   * flat.</li>
   * <li>If there is insufficient room, then the left-image and
   * right-image controls will be hidden.</li>
   * <li>Otherwise the left-image and right-image controls will be
   * given there minimum with and the two sections bars will be
   * arrange in two rows depending on the room available.</li>
   * </ul>
   * 
   * {@inheritDoc}
   */
  protected void layout(final Composite pComposite, final boolean pFlushCache) {
    //
    // Updates sizes and gaps.
    //
    computeChildSizesAndGaps(pFlushCache);
    //
    // Lays out controls.
    //
    setCoolBarLocation(new Point(0, 0));
    // Only the parent's current size drives the placement. The cool bar is always at the top left
    // at its preferred size.
    final Point parentSize = pComposite.getSize();
    final int workflowBarWidth = Math.max(mSectionBarControlSize.x,
                                          mSubsectionBarControlSize.x);
    // The first test asks whether every control fits side by side. If not, the right image is
    // dropped first (inner else), then both images (inner if).
    if (mGap2
        + mLeftImageControlSize.x
        + mGap3
        + workflowBarWidth
        + mGap5
        + mRightImageControlSize.x > parentSize.x) {
      if (mGap2 + mLeftImageControlSize.x + mGap3 + workflowBarWidth > parentSize.x) {
        setLeftImageLocation(null);
        setRightImageLocation(null);
        // The rows are wider than the parent even with both images hidden. x is clamped to 0 so
        // the left end of a row stays visible and the overflow is clipped on the right.
        if (workflowBarWidth > parentSize.x) {
          int x = Math.max((parentSize.x - mSectionBarControlSize.x) / 2, 0);
          int y = mCoolBarControlSize.y + mGap1;
          setSectionBarLocation(new Point(x, y));
          x = Math.max((parentSize.x - mSubsectionBarControlSize.x) / 2, 0);
          y = mCoolBarControlSize.y + mGap1 + mSectionBarControlSize.y + mGap4;
          setSubsectionBarLocation(new Point(x, y));
        } else {
          int x = (parentSize.x - mSectionBarControlSize.x) / 2;
          int y = mCoolBarControlSize.y + mGap1;
          setSectionBarLocation(new Point(x, y));
          x = (parentSize.x - mSubsectionBarControlSize.x) / 2;
          y = mCoolBarControlSize.y + mGap1 + mSectionBarControlSize.y + mGap4;
          setSubsectionBarLocation(new Point(x, y));
        }
      } else {
        int x = mGap2;
        // The left image is centred vertically in the area below the cool bar. Example: parent
        // 100, image 64, cool bar 25 gives (100 - 64 - 25) / 2 + 25 = 30.
        int y = (parentSize.y
                 - mLeftImageControlSize.y
                 - mCoolBarControlSize.y) / 2
                + mCoolBarControlSize.y;
        setLeftImageLocation(new Point(x, y));
        x = mGap2 + mLeftImageControlSize.x + mGap3;
        // Within this branch, each row is centred inside the wider row's width, not inside the
        // parent.
        x += Math.max((workflowBarWidth - mSectionBarControlSize.x) / 2, 0);
        y = mCoolBarControlSize.y + mGap1;
        setSectionBarLocation(new Point(x, y));
        x = mGap2 + mLeftImageControlSize.x + mGap3;
        x += Math.max((workflowBarWidth - mSubsectionBarControlSize.x) / 2, 0);
        y = mCoolBarControlSize.y + mGap1 + mSectionBarControlSize.y + mGap4;
        setSubsectionBarLocation(new Point(x, y));
        // The right image does not fit after the rows, so it is hidden.
        setRightImageLocation(null);
      }
    } else {
      int x = mGap2;
      int y = (parentSize.y - mLeftImageControlSize.y - mCoolBarControlSize.y)
              / 2
              + mCoolBarControlSize.y;
      setLeftImageLocation(new Point(x, y));
      // Everything fits, so the rows are centred in the whole parent width and the right image is
      // aligned to the right edge.
      x = (parentSize.x - mSectionBarControlSize.x) / 2;
      y = mCoolBarControlSize.y + mGap1;
      setSectionBarLocation(new Point(x, y));
      x = (parentSize.x - mSubsectionBarControlSize.x) / 2;
      y = mCoolBarControlSize.y + mGap1 + mSectionBarControlSize.y + mGap4;
      setSubsectionBarLocation(new Point(x, y));
      x = parentSize.x - mRightImageControlSize.x;
      y = 0;
      setRightImageLocation(new Point(x, y));
    }
  }

  /**
   * Sets the location to place the cool bar control at.  If the
   * location is <code>null</code> the control is hidden.
   * 
   * @param pLocation the location to place the cool bar
   */
  private void setCoolBarLocation(final Point pLocation) {
    // A null control is skipped. A null location hides the control, and any other location places
    // it at its cached preferred size.
    if (mCoolBarControl != null) {
      if (pLocation != null) {
        mCoolBarControl.setBounds(pLocation.x,
                                  pLocation.y,
                                  mCoolBarControlSize.x,
                                  mCoolBarControlSize.y);
        mCoolBarControl.setVisible(true);
      } else {
        mCoolBarControl.setVisible(false);
      }
    }
  }

  /**
   * Sets the location to place the left image control at.  If the
   * location is <code>null</code> the control is hidden.
   * 
   * @param pLocation the location to place the left image control at
   */
  private void setLeftImageLocation(final Point pLocation) {
    if (mLeftImageControl != null) {
      if (pLocation != null) {
        mLeftImageControl.setBounds(pLocation.x,
                                    pLocation.y,
                                    mLeftImageControlSize.x,
                                    mLeftImageControlSize.y);
        mLeftImageControl.setVisible(true);
      } else {
        mLeftImageControl.setVisible(false);
      }
    }
  }

  /**
   * Sets the location to place the section bar control at.  If the
   * location is <code>null</code> the control is hidden.
   * 
   * @param pLocation the location to place the section bar at
   */
  private void setSectionBarLocation(final Point pLocation) {
    if (mSectionBarControl != null) {
      if (pLocation != null) {
        mSectionBarControl.setBounds(pLocation.x,
                                     pLocation.y,
                                     mSectionBarControlSize.x,
                                     mSectionBarControlSize.y);
        mSectionBarControl.setVisible(true);
      } else {
        mSectionBarControl.setVisible(false);
      }
    }
  }

  /**
   * Sets the location to place the subsection bar control at.  If
   * the location is <code>null</code> the control is hidden.
   * 
   * @param pLocation the location to place the subsection bar at
   */
  private void setSubsectionBarLocation(final Point pLocation) {
    if (mSubsectionBarControl != null) {
      if (pLocation != null) {
        mSubsectionBarControl.setBounds(pLocation.x,
                                        pLocation.y,
                                        mSubsectionBarControlSize.x,
                                        mSubsectionBarControlSize.y);
        mSubsectionBarControl.setVisible(true);
      } else {
        mSubsectionBarControl.setVisible(false);
      }
    }
  }

  /**
   * Sets the location to place the right image control at.  If the
   * location is <code>null</code> the control is hidden.
   *
   * @param pLocation the location to place the right image control at
   */
  private void setRightImageLocation(final Point pLocation) {
    if (mRightImageControl != null) {
      if (pLocation != null) {
        mRightImageControl.setBounds(pLocation.x,
                                     pLocation.y,
                                     mRightImageControlSize.x,
                                     mRightImageControlSize.y);
        mRightImageControl.setVisible(true);
      } else {
        mRightImageControl.setVisible(false);
      }
    }
  }

  /**
   * Computes the size for each control and the gaps to layout
   * between controls. The gaps are determined by which controls are
   * present.
   * 
   * @param pFlushCache if the controls should flush their cache
   *          when asked for the size
   */
  private void computeChildSizesAndGaps(final boolean pFlushCache) {
    if (mCoolBarControl != null) {
      // Sizes are cached between calls and are only recomputed when absent or when pFlushCache is
      // set. Gaps tied to a control are only reassigned on that same recompute.
      if (mCoolBarControlSize == null || pFlushCache) {
        mCoolBarControlSize = mCoolBarControl.computeSize(SWT.DEFAULT,
                                                          SWT.DEFAULT,
                                                          pFlushCache);
        // A visible cool bar sits 1 pixel above the section row. Without one, the section row gets
        // a 10 pixel top margin.
        if (mCoolBarControlSize.y > 0) {
          mGap1 = GAP1b;
        } else {
          mGap1 = GAP1a;
        }
      }
    } else {
      mCoolBarControlSize = new Point(0, 0);
      mGap1 = GAP1a;
    }
    if (mSectionBarControl != null) {
      if (mSectionBarControlSize == null || pFlushCache) {
        mSectionBarControlSize = mSectionBarControl.computeSize(SWT.DEFAULT,
                                                                SWT.DEFAULT,
                                                                pFlushCache);
      }
    } else {
      mSectionBarControlSize = new Point(0, 0);
    }
    if (mSubsectionBarControl != null) {
      if (mSubsectionBarControlSize == null || pFlushCache) {
        mSubsectionBarControlSize = mSubsectionBarControl.computeSize(SWT.DEFAULT,
                                                                      SWT.DEFAULT,
                                                                      pFlushCache);
      }
      // mGap4 is assigned only when both rows exist. Otherwise it keeps its current value, which
      // starts at 0.
      if (mSectionBarControl != null) {
        mGap4 = GAP4;
      }
    } else {
      mSubsectionBarControlSize = new Point(0, 0);
    }
    if (mLeftImageControl != null) {
      if (mLeftImageControlSize == null || pFlushCache) {
        // This hint depends on the section and subsection sizes and on mGap4, so those must be
        // computed first. Example: rows of 30 and 24 with a gap of 10 ask for an image 64 pixels
        // high.
        int heightHint = mSectionBarControlSize.y
                         + mGap4
                         + mSubsectionBarControlSize.y;
        // A hint of 0 or less means both rows are absent or empty. SWT.DEFAULT then lets the image
        // report its own preferred height instead of being asked for zero height.
        if (heightHint <= 0) {
          heightHint = SWT.DEFAULT;
        }
        mLeftImageControlSize = mLeftImageControl.computeSize(SWT.DEFAULT,
                                                              heightHint,
                                                              pFlushCache);
        mGap2 = GAP2;
        mGap3 = GAP3;
      }
    } else {
      mLeftImageControlSize = new Point(0, 0);
      // With no left image, the rows start 1 pixel from the left edge.
      mGap2 = 0;
      mGap3 = 1;
    }
    // mGap6 is set before the right image hint, because that hint includes it.
    mGap6 = GAP6;
    if (mRightImageControl != null) {
      if (mRightImageControlSize == null || pFlushCache) {
        // The right image is asked to span the full bar height, from the top of the cool bar down
        // past the rows. Example: 1 + 25 + 30 + 10 + 24 + 10 gives 100, which is the height
        // computeSize reports for those sizes.
        int heightHint = mGap1
                         + mCoolBarControlSize.y
                         + mSectionBarControlSize.y
                         + mGap4
                         + mSubsectionBarControlSize.y
                         + mGap6;
        if (heightHint <= 0) {
          heightHint = SWT.DEFAULT;
        }
        mRightImageControlSize = mRightImageControl.computeSize(SWT.DEFAULT,
                                                                heightHint,
                                                                pFlushCache);
        mGap5 = GAP5;
      }
    } else {
      mRightImageControlSize = new Point(0, 0);
      // With no right image, 1 pixel remains after the rows.
      mGap5 = 1;
    }
  }

}
