package com.siemens.simaris.curves.ui.model;

import org.eclipse.swt.graphics.RGB;

/**
 * Interface for line colors.
 * 
 */
public interface IColorProvider {
	
	/**
	 * Gets the color RGB object.
	 * 
	 * @param pLineColor Line color identifier.
	 * @return Color RGB object.
	 */
	public RGB getRGB (LineColor pLineColor);
	
	/**
	 * Gets the color identifier.
	 * 
	 * @param pLineColor Line color identifier.
	 * @return Color identifier.
	 */
	public int getColorID (LineColor pLineColor);
	
	
}
