package com.siemens.simaris.tripchar.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A read-only combo whose items show an image and a text. The selected item is shown in the
 * field; the arrow, or a click on the field, drops down the list of items. Choosing an item selects
 * it and notifies the selection listeners.
 */
public class ImageCombo extends Composite {

	private final List<String> mTexts = new ArrayList<>();
	private final List<Image> mImages = new ArrayList<>();
	private final CLabel mField;
	private int mSelection = -1;

	/**
	 * @param pStyle SWT.BORDER is applied; the combo is always read-only
	 */
	public ImageCombo(Composite pParent, int pStyle) {
		super(pParent, pStyle & SWT.BORDER);
		final GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		mField = new CLabel(this, SWT.NONE);
		mField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		mField.addListener(SWT.MouseDown, event -> dropDown());
		final Button arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));
		arrow.addListener(SWT.Selection, event -> dropDown());
	}

	public void add(String pText, Image pImage) {
		mTexts.add(pText);
		mImages.add(pImage);
	}

	/**
	 * Shows the item at the index; an index out of range clears the selection.
	 */
	public void select(int pIndex) {
		mSelection = pIndex >= 0 && pIndex < mImages.size() ? pIndex : -1;
		mField.setText(mSelection >= 0 ? mTexts.get(mSelection) : "");
		mField.setImage(mSelection >= 0 ? mImages.get(mSelection) : null);
	}

	/**
	 * @return the image of the selected item, null without selection
	 */
	public Image getImage() {
		return mSelection >= 0 ? mImages.get(mSelection) : null;
	}

	public void addSelectionListener(SelectionListener pListener) {
		checkWidget();
		addListener(SWT.Selection, new TypedListener(pListener));
	}

	@Override
	public void setBackground(Color pColor) {
		super.setBackground(pColor);
		mField.setBackground(pColor);
	}

	private void dropDown() {
		final Menu menu = new Menu(getShell(), SWT.POP_UP);
		for (int i = 0; i < mImages.size(); i++) {
			final int index = i;
			final MenuItem item = new MenuItem(menu, SWT.PUSH);
			item.setText(mTexts.get(i));
			item.setImage(mImages.get(i));
			item.addListener(SWT.Selection, event -> {
				select(index);
				notifyListeners(SWT.Selection, new Event());
			});
		}
		menu.addListener(SWT.Hide, event -> getDisplay().asyncExec(menu::dispose));
		final Point location = toDisplay(0, getSize().y);
		menu.setLocation(location);
		menu.setVisible(true);
	}
}
