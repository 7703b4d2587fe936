/*
 * Collects the bounding boxes of cut-off current curves instead of tripping characteristics, so
 * the base class's handling of short-circuit lines and marks is replaced for items.
 */
package com.siemens.simaris.curves.core;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;

/**
 * Computes the bounding box of the letThroughCurrent curve.
 * 
 */
public class LetThroughCurrentBoundingBoxVisitor extends BoundingBoxVisitor
{
	@Override
	protected void visit(EObjectItem objectItem)
	{
		if (ObjectItemHelper.isProtectiveDevice(objectItem))
		{
			final ICharacteristicCurve cutOffCurrent = objectItem.getProtectiveDevice().getCutOffCurrent();
			// Curves that are null or flagged as protected add no box.
			if (cutOffCurrent != null && cutOffCurrent.isProtected() == false)
			{
				boxes.add(cutOffCurrent.getBoundingBox());
			}			
		}
	}
}
