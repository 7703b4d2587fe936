package com.siemens.simaris.curves.core;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class BoundingBoxVisitor
{
  /**
   * Half-width of the padding in log10 space, about 0.0458. A point x spans 0.9·x to x/0.9, e.g.
   * 100 gives 90 to about 111.1.
   */
  private static final double LOGPADDING =
      Math.log10(1 / 0.9); // Faktor 0.9 und 1.1
  // in logarithmic scale

  private static final double TIME_DEFAULT = 1.0;

  /**
   * Boxes accumulate over all visits and are never cleared. Reusing a visitor therefore adds to
   * the earlier result. Subclasses append here directly.
   */
  protected final List<BoundingBox> boxes = new LinkedList<BoundingBox>();

  /**
   * The visited bounding boxes after all elements are visited.
   *
   * @return {@link Collection} of {@link BoundingBox}.
   */
  public Collection<BoundingBox> boundingBoxes()
  {
    // Returns the live list, so later visits still change what the caller holds.
    return boxes;
  }

  /**
   * Creates a {@link BoundingBox} from given x and y. The base bounding box
   * will be x and y slightly increased or decreased (in log scale).
   */
  private BoundingBox createFrom(double x, double y)
  {
    // x and y must be positive. Zero gives log10 = -Infinity and a corner at 0, and a negative
    // value gives NaN corners.
    final double expX = Math.log10(x);
    final double expY = Math.log10(y);

    final CurvePoint lowerLeft =
        new CurvePoint.Double(Math
            .pow(10.0, expX - LOGPADDING), Math.pow(10.0, expY - LOGPADDING));
    final CurvePoint upperRight =
        new CurvePoint.Double(Math
            .pow(10.0, expX + LOGPADDING), Math.pow(10.0, expY + LOGPADDING));

    return new BoundingBox(lowerLeft, upperRight);
  }

  /**
   * Visits an graph element.
   *
   * @param entry
   *          {@link ListEntry}.
   */
  public void visit(ListEntry entry)
  {
    // The casts select the protected overloads; without them this method would call itself again.
    // Entries of neither type add no box.
    if (entry instanceof EObjectItem)
    {
      visit((EObjectItem) entry);
    }
    if (entry instanceof Mark)
    {
      visit((Mark) entry);
    }
  }

  /**
   * Visits an list of elements of the graph.
   *
   * @param entries
   *          {@link Iterable} {@link ListEntry}.
   */
  public void visit(Iterable<? extends ListEntry> entries)
  {
    for (ListEntry listEntry : entries)
    {
      visit(listEntry);
    }
  }

  /**
   * Visits a device.
   *
   * @param objectItem
   *          PD.
   */
  protected void visit(EObjectItem objectItem)
  {
    // The item must carry a protective device, since it is dereferenced unchecked.
    final IProtectiveDeviceWrapper dev = objectItem.getProtectiveDevice();

    // if it is not an SC-Line - then there exist at least one bounding Box
    if (!dev.isShortCircuitLine() && dev.getTrippingCharacteristic() != null)
    {
      boxes.add(dev.getTrippingCharacteristic().getBoundingBox());
    }

    // if is a SC-Line - then there exist one bounding box
    if (dev.isShortCircuitLine())
    {
      // A short-circuit line has no curve of its own. Its box is centred on the absolute Ip
      // setting at the default time of 1.0, padded like a mark.
      final double absoluteSetting = dev.getAbsoluteSetting(
          ProtectiveFunction.SHORT_CIRCUIT, Current.Ip);
      boxes.add(createFrom(absoluteSetting, TIME_DEFAULT));
    }
  }

  /**
   * Visits a mark.
   *
   * @param mark
   *          Mark.
   */
  protected void visit(Mark mark)
  {
    // A mark yields one padded box around its current/time point, so both values must be positive.
    boxes.add(createFrom(mark.getCurrent(), mark.getTime()));
  }
}
