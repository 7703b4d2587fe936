/*
 * Builds boolean computed values for Eclipse data binding from observable values, and combines
 * them with and, or and not. Each leaf made by eq or in reads its observable inside doCalculate.
 * Composite values call their operands' doCalculate directly rather than their getValue, so those
 * reads happen inside the outermost ComputedValue calculation, which is where that library tracks
 * dependencies.
 */
package com.siemens.simaris.core.databinding.observable.value;

import com.siemens.simaris.core.databinding.internal.Util;

import java.util.Arrays;

import org.eclipse.core.databinding.observable.value.ComputedValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public abstract class BooleanValue extends ComputedValue
{
	protected BooleanValue () //hide constructor
	{
		super ();
	}
	
	/**
	 * Final, so subclasses supply only doCalculate; the primitive result is boxed into a Boolean
	 * for ComputedValue.
	 */
	protected final Object calculate ()
	{
		return doCalculate ();
	}
	
	/**
	 * Does the boolean check and returns <code>true</code> if check passed
	 * or <code>false</code> if failed.
	 * 
	 * @return boolean result of check
	 */
	protected abstract boolean doCalculate ();
	
	public final BooleanValue and (BooleanValue pValue)
	{
		if (pValue == null) throw new IllegalArgumentException ("Value must not be null!");
		// Java's && short-circuits, so when this operand is false, pValue is not evaluated and its
		// observables are not read in that calculation.
		return new BooleanValue ()
		{
			@Override protected boolean doCalculate () { return BooleanValue.this.doCalculate () && pValue.doCalculate (); }
			@Override public String toString () { return new StringBuilder ("and(").append (BooleanValue.this).append (", ").append (pValue).append (")").toString (); }
		};
	}
	
	public final BooleanValue or (BooleanValue pValue)
	{
		if (pValue == null) throw new IllegalArgumentException ("Value must not be null!");
		// || short-circuits, so when this operand is true, pValue is not evaluated and its
		// observables are not read in that calculation.
		return new BooleanValue ()
		{
			@Override protected boolean doCalculate () { return BooleanValue.this.doCalculate () || pValue.doCalculate (); }
			@Override public String toString () { return new StringBuilder ("or(").append (BooleanValue.this).append (", ").append (pValue).append (")").toString (); }
		};
	}
	
	public final BooleanValue not ()
	{
		return new BooleanValue ()
		{
			@Override protected boolean doCalculate () { return !BooleanValue.this.doCalculate (); }
			@Override public String toString () { return new StringBuilder ("!(").append (BooleanValue.this).append (")").toString (); }
		};
	}
	
	public static final BooleanValue eq (final IObservableValue pValue)
	{
		// Shorthand that passes when Util.eq reports the observed value equal to Boolean.TRUE.
		return eq (pValue, Boolean.TRUE);
	}
	
	public static final BooleanValue eq (final IObservableValue pValue, final Object pObject)
	{
		if (pValue == null) throw new IllegalArgumentException ("Observable value must not be null!");
		return new BooleanValue ()
		{
			@Override protected boolean doCalculate () { return Util.eq (pValue.getValue (), pObject); }
			@Override public String toString () { return new StringBuilder ("eq(").append (pValue.getValue ()).append (" => ").append (pObject).append (")").toString (); }
		};
	}
	
	public static final BooleanValue in (final IObservableValue pValue, final Object... pObjects)
	{
		if (pValue == null) throw new IllegalArgumentException ("Observable value must not be null!");
		if (pObjects == null || pObjects.length <= 0) throw new IllegalArgumentException ("Objects must not be null or empty!");
		// A single candidate needs no membership test, so in(v, x) becomes eq(v, x); this also
		// gives it the eq form in toString.
		if (pObjects.length == 1) return eq (pValue, pObjects [0]);
		return new BooleanValue ()
		{
			@Override protected boolean doCalculate () { return Util.in (pValue.getValue (), pObjects); }
			@Override public String toString () { return new StringBuilder ("in(").append (pValue.getValue ()).append (" => ").append (Arrays.asList (pObjects)).append (")").toString (); }
		};
	}
}
