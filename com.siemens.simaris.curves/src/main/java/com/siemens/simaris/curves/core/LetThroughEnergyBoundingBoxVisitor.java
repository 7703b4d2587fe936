/*
 * Collects the bounding boxes of let-through energy curves instead of tripping characteristics, so
 * the base class's short-circuit-line box for items is not produced here.
 */
package com.siemens.simaris.curves.core;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;

/**
 * Computes the bounding box of the letThroughEnergy curve.
 * 
 */
public class LetThroughEnergyBoundingBoxVisitor extends BoundingBoxVisitor
{
	@Override
	protected void visit(EObjectItem objectItem)
	{
		if (ObjectItemHelper.isProtectiveDevice(objectItem))
		{
			final ICharacteristicCurve letThroughEnergy = objectItem.getProtectiveDevice().getLetThroughEnergy();
			// A null curve, or one flagged as protected, contributes no box.
			if (letThroughEnergy != null && letThroughEnergy.isProtected() == false)
			{
				boxes.add(letThroughEnergy.getBoundingBox());
			}
		}
	}
}
