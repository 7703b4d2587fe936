package com.siemens.simaris.curves.core.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>View</b></em>': the diagram a mark
 * is shown in. The literals are the values as text, so the attribute default "0" of
 * {@link Mark#getShowIn() showIn} is the characteristics view.
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getView()
 * @model
 */
public enum View implements Enumerator
{
	CHARACTERISTICS_VIEW(0, "CHARACTERISTICS_VIEW", "0"), //$NON-NLS-1$ //$NON-NLS-2$

	LET_THROUGH_CURRENT(1, "LET_THROUGH_CURRENT", "1"), //$NON-NLS-1$ //$NON-NLS-2$

	LET_THROUGH_ENERGY(2, "LET_THROUGH_ENERGY", "2"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final int CHARACTERISTICS_VIEW_VALUE = 0;

	public static final int LET_THROUGH_CURRENT_VALUE = 1;

	public static final int LET_THROUGH_ENERGY_VALUE = 2;

	private static final View[] VALUES_ARRAY = new View[] { CHARACTERISTICS_VIEW, LET_THROUGH_CURRENT,
			LET_THROUGH_ENERGY, };

	/**
	 * A public read-only list of all the '<em><b>View</b></em>' enumerators.
	 */
	public static final List<View> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>View</b></em>' literal with the specified literal value, or null.
	 */
	public static View get(String literal)
	{
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
		{
			View result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>View</b></em>' literal with the specified name, or null.
	 */
	public static View getByName(String name)
	{
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
		{
			View result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>View</b></em>' literal with the specified integer value, or null.
	 */
	public static View get(int value)
	{
		switch (value)
		{
			case CHARACTERISTICS_VIEW_VALUE: return CHARACTERISTICS_VIEW;
			case LET_THROUGH_CURRENT_VALUE: return LET_THROUGH_CURRENT;
			case LET_THROUGH_ENERGY_VALUE: return LET_THROUGH_ENERGY;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private View(int value, String name, String literal)
	{
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue()
	{
	  return value;
	}

	public String getName()
	{
	  return name;
	}

	public String getLiteral()
	{
	  return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 */
	@Override
	public String toString()
	{
		return literal;
	}

} //View
