package com.siemens.simaris.tripchar.ui;

/**
 * Constant definitions for sizes in device-independent pixels (1 DIP := 1/96 ").
 */
public final class SizeConstants {

	/** Inch in cm */
	public static final double INCH_IN_CM = 2.54;
	
	/** The typographical point size of 1 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_1 = 1d / 96;

	/** The typographical point size of 0.5 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_0_DOT_5 = 0.5d / 96;

	/** The typographical point size of 2 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_2 = 2 * DPI_96_PT_1;

	/** The typographical point size of 3 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_3 = 3 * DPI_96_PT_1;

	/** The typographical point size of 4 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_4 = 4 * DPI_96_PT_1;

	/** The typographical point size of 5 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_5 = 0.05208333333333333;

	/** The typographical point size of 6 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_6 = 6 * DPI_96_PT_1;

	/** The typographical point size of 7 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_7 = 0.07291666666666666;

	/** The typographical point size of 8 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_8 = 8 * DPI_96_PT_1;

	/** The typographical point size of 9 scaled to typically 96 device-independent pixels (DIP). */
	public static final double DPI_96_PT_9 = 9 * DPI_96_PT_1;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private SizeConstants() {
	}
}
