/*
 * Supplies a JFace tree viewer with catalog content: the input decides the top-level entries, and
 * getChildren/hasChildren walk down from there. A CatalogModel input yields its visible root
 * elements, a CatalogElement input yields its properties, and a List input is passed through as an
 * array. Hidden properties are listed as well once setShowInvisible(true) has been called. Below
 * the top level, catalog elements expand to their visible child elements and properties expand to
 * their value domain. The visibility helpers build fresh lists on each call, so the showInvisible
 * flag is the only state kept between calls.
 */
package com.siemens.simaris.catalog.ui.provider;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for catalog properties and values.
 */
public class CatalogContentProvider implements ITreeContentProvider {

    /**
     * Read only by getElements when it filters the properties of a CatalogElement input; the child
     * and root element helpers filter on isVisible without consulting it.
     */
    private boolean showInvisible = false;

    @Override
    public void dispose() {
        // Nothing to do
    }

    @Override
    public Object[] getChildren(final Object pParentElement) {
        if (pParentElement instanceof CatalogElement) {
            final CatalogElement element = (CatalogElement) pParentElement;
            // Children are filtered by isVisible, so an element whose children are all hidden
            // returns an empty array rather than null.
            return getVisibleChildElements(element).toArray();
        }
        else if (pParentElement instanceof CatalogProperty) {
            final CatalogProperty property = (CatalogProperty) pParentElement;
            // A property expands to its list of allowed values; a null domain falls through to the
            // final null return.
            final List<CatalogPropertyValue> valueDomain = property.getValueDomain();
            if (valueDomain != null) {
                return valueDomain.toArray();
            }
        }
        // Reached for any other element type and for a property without a value domain.
        return null;
    }

    @Override
    public Object[] getElements(final Object pInputElement) {
        if (pInputElement instanceof CatalogModel) {
            final CatalogModel model = (CatalogModel) pInputElement;
            return getVisibleRootElements(model).toArray();
        }
        else if (pInputElement instanceof CatalogElement) {
            final CatalogElement element = (CatalogElement) pInputElement;
            final EList<CatalogProperty> properties = element.getProperties();
            final List<CatalogProperty> list = new ArrayList<CatalogProperty>();
            for (final CatalogProperty catalogProperty : properties) {
                // A property is skipped only when it is hidden and showInvisible is false; with
                // showInvisible true every property is listed.
                if (!catalogProperty.isVisible() && !showInvisible) {
                    continue;
                }
                list.add(catalogProperty);
            }
            return list.toArray();
        } else if (pInputElement instanceof List) {
            // A raw List input is shown as is, one entry per list item, with no visibility
            // filtering.
            final List elements = (List) pInputElement;
            return elements.toArray();
        }
        return null;
    }

    @Override
    public Object getParent(final Object pElement) {
        if (pElement instanceof CatalogElement) {
            final CatalogElement element = (CatalogElement) pElement;
            // Only catalog elements report a parent; properties and values report none.
            return element.getParent();
        }
        return null;
    }

    /**
     * @param element
     * @return the visible children of the given element or an empty list if the
     *         element has no children or non is visible
     */
    private List<CatalogElement> getVisibleChildElements(final CatalogElement element) {
        final EList<CatalogElement> children = element.getChildren();
        // A new list is built on every call, and its order follows the model's children list.
        final List<CatalogElement> visibleChildren = new LinkedList<CatalogElement>();
        for (final CatalogElement child : children) {
            if (child.isVisible()) {
                visibleChildren.add(child);
            }
        }
        return visibleChildren;
    }

    /**
     * @param model
     * @return the visible root elements of the given model or an empty list if
     *         the elements has no children or non is visible
     */
    private List<CatalogElement> getVisibleRootElements(final CatalogModel model) {
        final EList<CatalogElement> rootElements = model.getRootElements();
        final List<CatalogElement> visibleRootElements = new LinkedList<CatalogElement>();
        for (final CatalogElement rootElement : rootElements) {
            if (rootElement.isVisible()) {
                visibleRootElements.add(rootElement);
            }
        }
        return visibleRootElements;
    }

    @Override
    public boolean hasChildren(final Object pElement) {
        if (pElement instanceof CatalogElement) {
            final CatalogElement element = (CatalogElement) pElement;
            // TODO only catalog elements with (at least one) visible child are returned
            // as expandable!
            return !getVisibleChildElements(element).isEmpty();
        }
        else if (pElement instanceof CatalogProperty) {
            final CatalogProperty property = (CatalogProperty) pElement;
            // A null or empty value domain makes the property a leaf, which matches getChildren
            // returning null for a null domain.
            return (property.getValueDomain() != null && !property.getValueDomain().isEmpty());
        }
        return false;
    }

    @Override
    public void inputChanged(final Viewer pViewer, final Object pOldInput, final Object pNewInput) {
        // Nothing to do
    }

    public void setShowInvisible(final boolean pShowInvisible) {
        // Takes effect the next time the viewer asks for elements, for example on a refresh.
        this.showInvisible = pShowInvisible;
    }

}
