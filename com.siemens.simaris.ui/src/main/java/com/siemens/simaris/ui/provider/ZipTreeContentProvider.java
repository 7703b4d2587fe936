/*
 * Feeds a JFace tree viewer from a ZipTree. The roots come from the tree's getElements, and
 * children and parents are read directly from each ZipTreeElement. Inputs that are not ZipTrees
 * show the fallback array given at construction. Nodes that are not elements are leaves with no
 * parent. No state depends on the viewer input, so input changes and disposal need no work.
 */
package com.siemens.simaris.ui.provider;

import com.siemens.simaris.core.io.ZipTree;
import com.siemens.simaris.core.io.ZipTreeElement;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ZipTreeContentProvider
	implements ITreeContentProvider {

	private final Object[] elements;

	public ZipTreeContentProvider(Object pElementsDefault[]) {
		super();
		// The caller's array is kept as is, not copied, and returned by getElements for any input
		// that is not a ZipTree. A null argument becomes an empty array, so the viewer never
		// receives null.
		this.elements = (pElementsDefault == null) ? new Object[0] : pElementsDefault;
		return;
	}

	public ZipTreeContentProvider() {
		this(null);
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	@Override
	public Object[] getChildren(Object pParentElement) {
		if ( pParentElement instanceof ZipTreeElement ) {
			ZipTreeElement zte = (ZipTreeElement)pParentElement;
			return zte.getChildren().toArray();
		}
		return new Object[0];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	@Override
	public Object getParent(Object pElement) {
		if ( pElement instanceof ZipTreeElement ) {
			ZipTreeElement zte = (ZipTreeElement)pElement;
			return zte.getParent();
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	@Override
	public boolean hasChildren(Object pElement) {
		if ( pElement instanceof ZipTreeElement ) {
			ZipTreeElement zte = (ZipTreeElement)pElement;
			if ( zte.getChildren().size() > 0 ) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object
	 * )
	 */
	@Override
	public Object[] getElements(Object pInputElement) {
		if ( pInputElement instanceof ZipTree ) {
			return ((ZipTree)pInputElement).getElements().toArray();
		}
		return this.elements;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	@Override
	public void dispose() {
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers
	 * .Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
		return;
	}
}
