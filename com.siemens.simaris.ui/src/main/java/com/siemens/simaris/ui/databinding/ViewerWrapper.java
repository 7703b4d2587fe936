/*
 * Wraps a JFace viewer together with a WidgetWrapper for its control, and hands out observables
 * for viewer properties. Each property has a getter that builds the default observable from
 * ViewerProperties on the first call and caches it. A fluent setter installs a replacement through
 * WidgetWrapper.checkValue. That check rejects replacing a cached observable that is not yet
 * disposed, so a custom observable must be set before the getter is first used, or after the
 * cached one is disposed. The two "Exact" properties are built from the multiple-selection lists
 * rather than from the single-selection properties.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.runtime.Assert;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.value.DuplexingObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.viewers.IViewerObservableList;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;

/**
 * V is the viewer type and W is the type of its SWT control.
 */
public class ViewerWrapper <V extends Viewer, W extends Control> {
    private final V                  mViewer;
    private final WidgetWrapper<W>   mWidgetWrapper;
    /**
     * Each cache stays null until its getter or setter runs; setting null over a disposed
     * observable makes the next getter build a fresh default.
     */
    private IObservableSet           mCheckedElements;
    private IObservableSet           mFilters;
    private IObservableValue         mInput;
    private IObservableValue         mSingleSelection;
    private IObservableValue         mSingleSelectionExact;
    private IObservableValue         mSinglePostSelection;
    private IObservableValue         mSinglePostSelectionExact;
    private IObservableList          mMultipleSelection;
    private IObservableList          mMultiplePostSelection;

    // ------------------------------------------------------------------------

    public ViewerWrapper(final V pViewer, final Class<W> pWidgetClass) {
        mViewer = Assert.notNull(pViewer, "Viewer must not be null!");

        Assert.notNull(pWidgetClass, "Type of viewer widget must not be null!");

        // Throws ClassCastException when the control is not a W, for example a viewer whose
        // control is a Table passed with Text.class; a null control is passed on to the
        // WidgetWrapper constructor's own check.
        W widget = pWidgetClass.cast(pViewer.getControl());
        mWidgetWrapper = new WidgetWrapper<W>(widget);
    }

    public ViewerWrapper(
            final V pViewer, final WidgetWrapper<W> pWidgetWrapper) {

        // Lets several wrappers share one WidgetWrapper, so the control's observables are created
        // and cached only once.
        mViewer = Assert.notNull(pViewer, "Viewer must not be null!");
        mWidgetWrapper = Assert.notNull(
                pWidgetWrapper, "Widget wrapper must not be null!");
    }

    // ------------------------------------------------------------------------

    public V viewer() {
        return mViewer;
    }

    public WidgetWrapper<W> widgetWrapper() {
        return mWidgetWrapper;
    }

    // ------------------------------------------------------------------------

    public IObservableSet checkedElements() {
        if (mCheckedElements == null) {
            // The null element type leaves the observed set untyped.
            mCheckedElements = ViewerProperties.checkedElements(null).observe(
                    viewer());
        }

        return mCheckedElements;
    }

    public ViewerWrapper<V, W> checkedElements(
            final IObservableSet pCheckedElements) {

        // For example, calling checkedElements() and then checkedElements(custom) throws
        // IllegalStateException, because the cached set is still live.
        mCheckedElements = WidgetWrapper.checkValue(
                "checkedElements", mCheckedElements, pCheckedElements);
        return this;
    }

    public IObservableSet filters() {
        if (mFilters == null) {
            mFilters = ViewerProperties.filters().observe(viewer());
        }

        return mFilters;
    }

    public ViewerWrapper<V, W> filters(
            final IObservableSet pFilters) {

        mFilters = WidgetWrapper.checkValue(
                "filters", mFilters, pFilters);

        return this;
    }

    public IObservableValue input() {
        if (mInput == null) {
            mInput = ViewerProperties.input().observe(viewer());
        }

        return mInput;
    }

    public ViewerWrapper<V, W> input(
            final IObservableValue pInput) {

        mInput = WidgetWrapper.checkValue(
                "input", mInput, pInput);
        return this;
    }

    public IObservableList multipleSelection() {
        if (mMultipleSelection == null) {
            mMultipleSelection = ViewerProperties.multipleSelection().observe(
                    viewer());
        }

        return mMultipleSelection;
    }

    public ViewerWrapper<V, W> multipleSelection(
            final IObservableList pMultipleSelection) {

        mMultipleSelection = WidgetWrapper.checkValue(
                "multipleSelection", mMultipleSelection, pMultipleSelection);
        return this;
    }

    public IObservableList multiplePostSelection() {
        if (mMultiplePostSelection == null) {
            mMultiplePostSelection = ViewerProperties.multiplePostSelection().observe(
                    viewer());
        }

        return mMultiplePostSelection;
    }

    public ViewerWrapper<V, W> multiplePostSelection(
            final IObservableList pMultiplePostSelection) {

        mMultiplePostSelection = WidgetWrapper.checkValue(
                "multiplePostSelection",
                mMultiplePostSelection,
                pMultiplePostSelection);

        return this;
    }

    public IObservableValue singleSelection() {
        if (mSingleSelection == null) {
            mSingleSelection = ViewerProperties.singleSelection().observe(
                    viewer());
        }

        return mSingleSelection;
    }

    public ViewerWrapper<V, W> singleSelection(
            final IObservableValue pSingleSelection) {

        mSingleSelection = WidgetWrapper.checkValue(
                "singleSelection", mSingleSelection, pSingleSelection);
        return this;
    }

    // Holds a value only while exactly one element is selected
    public IObservableValue singleSelectionExact() {
        if (mSingleSelectionExact == null) {
            // The list observed here is separate from the one multipleSelection() caches, so the
            // two do not share state.
            final IViewerObservableList ol =
                    ViewerProperties.multipleSelection().observe(viewer());

            // The null defaults make the value null both when nothing is selected and when several
            // elements are selected; selecting A gives A, and selecting A and B gives null.
            mSingleSelectionExact =
                    DuplexingObservableValue.<Object>withDefaults(ol, null, null);
        }

        return mSingleSelectionExact;
    }

    public ViewerWrapper<V, W> singleSelectionExact(
            final IObservableValue pSingleSelectionExact) {

        // Same replacement rule as the other setters; it does not touch the separate list built
        // inside the getter.
        mSingleSelectionExact = WidgetWrapper.checkValue(
                "singleSelectionExact",
                mSingleSelectionExact,
                pSingleSelectionExact);

        return this;
    }

    public IObservableValue singlePostSelection() {
        if (mSinglePostSelection == null) {
            mSinglePostSelection = ViewerProperties.singlePostSelection().observe(
                    viewer());
        }

        return mSinglePostSelection;
    }

    public ViewerWrapper<V, W> singlePostSelection(
            final IObservableValue pSinglePostSelection) {

        mSinglePostSelection = WidgetWrapper.checkValue(
                "singlePostSelection",
                mSinglePostSelection,
                pSinglePostSelection);
        return this;
    }

    // Holds a value only while exactly one element is post-selected
    public IObservableValue singlePostSelectionExact() {
        if (mSinglePostSelectionExact == null) {
            // Built from the post-selection list, so the value follows post-selection events
            // instead of plain selection changes.
            final IViewerObservableList ol =
                    ViewerProperties.multiplePostSelection().observe(viewer());

            // With the null defaults, an empty or multi-element post-selection reads as null, and
            // one element reads as that element.
            mSinglePostSelectionExact =
                    DuplexingObservableValue.<Object>withDefaults(ol, null, null);
        }

        return mSinglePostSelectionExact;
    }

    public ViewerWrapper<V, W> singlePostSelectionExact(
            final IObservableValue pSinglePostSelectionExact) {

        // Replacement follows the same checkValue rule as every other property here.
        mSinglePostSelectionExact = WidgetWrapper.checkValue(
                "singlePostSelectionExact",
                mSinglePostSelectionExact,
                pSinglePostSelectionExact);

        return this;
    }

    // ------------------------------------------------------------------------

}
