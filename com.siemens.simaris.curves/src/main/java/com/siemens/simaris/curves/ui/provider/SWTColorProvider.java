/*
 * Maps a LineColor to an RGB from the JFace color registry by its name, and to a numeric id.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.ui.model.IColorProvider;
import com.siemens.simaris.curves.ui.model.LineColor;

import java.util.Arrays;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.RGB;

public class SWTColorProvider implements IColorProvider {

	@Override
	public RGB getRGB(LineColor color) {
		return JFaceResources.getColorRegistry().getRGB(color.getColorName());
	}

	@Override
	public int getColorID(LineColor color) {
		// The id is the constant's position in values(), e.g. the third constant gives 2; null
		// gives -1.
		return color != null ?
				Arrays.asList(LineColor.values()).indexOf(color) :
				-1;
	}
}
