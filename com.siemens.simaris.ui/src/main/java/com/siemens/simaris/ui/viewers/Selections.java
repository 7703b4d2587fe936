package com.siemens.simaris.ui.viewers;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Utility class for selections and its classes like 
 * {@link ISelection}, {@link IStructuredSelection}.
 */
public final class Selections {

	/**
	 * Converts the specified selection to {@link IStructuredSelection}.
	 */
	public static IStructuredSelection asStructuredSelection(final ISelection selection) {
		// Every method here requires a non-null selection, checked only by assertions.
		assert selection != null;

		// Non-structured selections map to the empty structured selection, so the other helpers
		// yield an empty list, null or 0 instead of failing.
		return (IStructuredSelection)( selection instanceof IStructuredSelection ?
				            selection :
				            StructuredSelection.EMPTY );
	}


	/**
	 * Returns a list of elements in given selection. This is a convenience
	 * method that returns an empty list for empty or non-structured
	 * selections.
	 * 
	 * @param selection
	 *            the selection
	 * @return a list of selected elements
	 */
	@SuppressWarnings( "unchecked" )
	public static <T> List<T> toListUnchecked(final ISelection selection) {
		assert selection != null;

		// The cast through the raw List checks no element; a wrong T surfaces as a
		// ClassCastException only where the caller reads an element.
		return (List<T>)(List)toList(selection);
	}


	/**
	 * Returns a list of elements in given selection. This is a convenience
	 * method that returns an empty list for empty or non-structured
	 * selections.
	 * 
	 * @param selection
	 *            the selection
	 * @return a list of selected elements
	 */
	public static List<Object> toList(final ISelection selection) {
		assert selection != null;

		return asStructuredSelection(selection).toList();
	}


	/**
	 * Returns the first element in given selection. This is a convenience
	 * method that returns <code>null</code> for empty or non-structured
	 * selections.
	 * 
	 * @param selection
	 *            the selection
	 * @return the first element, or <code>null</code> if none
	 */
	@SuppressWarnings( "unchecked" )
	public static <T> T getFirstElementUnchecked(final ISelection selection) {
		assert selection != null;

		// Unchecked cast; returns null for empty or non-structured selections, and a wrong T fails
		// only at the caller.
		return (T)getFirstElement(selection);
	}


	/**
	 * Returns the first element in given selection. This is a convenience
	 * method that returns <code>null</code> for empty or non-structured
	 * selections.
	 * 
	 * @param selection
	 *            the selection
	 * @return the first element, or <code>null</code> if none
	 */
	public static Object getFirstElement(final ISelection selection) {
		assert selection != null;

		return asStructuredSelection(selection).getFirstElement();
	}


	/**
	 * Returns the number of elements in given selection. This is a convenience
	 * method that returns 0 for empty or non-structured selections.
	 * 
	 * @param selection
	 *            the selection
	 * @return the number of elements
	 */
	public static int size(final ISelection selection) {
		assert selection != null;

		return asStructuredSelection(selection).size();
	}
}
