/*
 * Lets the user pick a line pattern, a line width and a colour for a curve, with a canvas below
 * that redraws a sample line after each change. Each of the two image combos is filled from an
 * insertion-ordered map that links every preview image to its attributes, so a combo index follows
 * the list or width order. Their listeners, and the colour selector's, write into the dialog's
 * line attributes and colour, which getCurveStyle then reads. Preview images are freed when their
 * combo is disposed, and open creates the shell first when needed so a title set earlier is
 * applied.
 */
package com.siemens.simaris.tripchar.ui.dialogs;

import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.DefaultCurveStyles;
import com.siemens.simaris.tripchar.ui.GraphicsWrapper;
import com.siemens.simaris.tripchar.ui.internal.ImageCombo;
import com.siemens.simaris.tripchar.ui.internal.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Class for selecting Curve Style
 * 
 */
public class CurveStyleDialog extends Dialog {
	/**
	 * A copy of the given style's attributes, edited by the combos; the given style stays as it
	 * was.
	 */
	private final LineAttributes lineAttributes;
	/**
	 * Current colour; replaced by the colour selector's listener and read by the paint listener
	 * and getCurveStyle.
	 */
	private RGB rgb;

	/**
	 * Size of every preview image in both combos; each preview line runs across the full width at
	 * half the height, y = 6.
	 */
	private static final Rectangle ENTRY_RECT = new Rectangle(0, 0, 70, 12);
	private Canvas canvas;
	/**
	 * Static, so a list given to the three-argument constructor stays the choice list for every
	 * later dialog, including ones built with the shorter constructors.
	 */
	private static List<LineAttributes> sPossibleAttributes = DefaultCurveStyles.LINE_ATTRIBUTES;
	private String dialogTitle;

	/**
	 * CurveStyleDialog constructor
	 * 
	 * @param parentShell
	 */
	public CurveStyleDialog(Shell parentShell) {
		this(parentShell, new CurveStyle());
	}

	/**
	 * CurveStyleDialog constructor
	 * 
	 * @param parentShell
	 * @param curveStyle
	 */
	public CurveStyleDialog(Shell parentShell, CurveStyle curveStyle) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.ON_TOP);
		lineAttributes = new CurveStyle(curveStyle.getRgb(), curveStyle.getLineAttributes()).getLineAttributes();
		rgb = curveStyle.getRgb();
	}

	/**
	 * CurveStyleDialog constructor
	 * 
	 * @param parentShell
	 * @param curveStyle
	 * @param pPossibleAttributes
	 */
	public CurveStyleDialog(Shell parentShell, CurveStyle curveStyle, List<LineAttributes> pPossibleAttributes) {
		this(parentShell, curveStyle);
		// Assigned after the delegating constructor; the list is first read when createDialogArea
		// runs.
		sPossibleAttributes = pPossibleAttributes;

	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// Three equal columns: the labels on the first row, the two combos and the colour button
		// on the second, and the canvas spanning all three below.
		GridLayoutFactory.swtDefaults().numColumns(3).equalWidth(true).applyTo(composite);
		GridDataFactory.swtDefaults().applyTo(composite);
		createLabel(composite, Messages.CurveStyleDialog_style);
		createLabel(composite, Messages.CurveStyleDialog_width);
		createLabel(composite, Messages.CurveStyleDialog_color);

		final ImageCombo stylesCombo = new ImageCombo(composite, SWT.BORDER | SWT.READ_ONLY);
		stylesCombo.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		GridDataFactory.fillDefaults().applyTo(stylesCombo);
		final Map<Image, LineAttributes> lineStyles = createStyleImages(parent.getDisplay());
		for (Image image : lineStyles.keySet()) {
			// Entries have no text, so a selection is resolved through its image rather than its
			// label.
			stylesCombo.add("", image);
		}
		// Preselects the entry whose cap, style and dash match the edited attributes;
		// getStyleIndex returns -1 when none matches.
		stylesCombo.select(getStyleIndex());
		stylesCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The chosen image is looked up in the map; only style, cap and dash are copied,
				// so the width set by the other combo is kept.
				final LineAttributes selectedLineAttributes = lineStyles.get(stylesCombo.getImage());
				lineAttributes.style = selectedLineAttributes.style;
				lineAttributes.cap = selectedLineAttributes.cap;
				lineAttributes.dash = selectedLineAttributes.dash;
				canvas.redraw();

			}
		});
		// The preview images hold native resources, so they are freed together with the combo that
		// shows them.
		stylesCombo.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				for (Image image : lineStyles.keySet()) {
					image.dispose();
				}
			}
		});
		final ImageCombo widthsCombo = new ImageCombo(composite, SWT.BORDER | SWT.READ_ONLY);
		widthsCombo.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		GridDataFactory.fillDefaults().applyTo(widthsCombo);
		final Map<Image, Integer> lineWidths = createWidthImages(parent.getDisplay());
		for (Image image : lineWidths.keySet()) {
			widthsCombo.add("", image);
		}

		// Widths 1 to 10 sit in map order, so a width of 3 gives index 2; the float width is cast
		// to int, so 2.5 selects 2, and a width above 10 gives -1.
		widthsCombo.select(new ArrayList<Integer>(lineWidths.values()).indexOf((int) lineAttributes.width));
		widthsCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The width comes from the image's map value, so it is always a whole number from
				// 1 to 10.
				lineAttributes.width = lineWidths.get(widthsCombo.getImage()).intValue();
				canvas.redraw();

			}
		});
		widthsCombo.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				for (Image image : lineWidths.keySet()) {
					image.dispose();
				}
			}
		});
		ColorSelector colorSelector = new ColorSelector(composite);
		colorSelector.setColorValue(rgb);
		Button colorButton = colorSelector.getButton();
		colorButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		colorSelector.addListener(new IPropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {
				rgb = (RGB) event.getNewValue();
				canvas.redraw();
			}
		});
		// The listeners above read the canvas field only when an event fires, by which time it has
		// been set here.
		canvas = new Canvas(composite, SWT.BORDER);
		canvas.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		canvas.addPaintListener(paintListener);
		GridData layoutData = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		layoutData.horizontalSpan = 3;
		// Fixed 40-pixel height; the sample line is drawn at half the canvas height, y = 20.
		layoutData.heightHint = 40;
		canvas.setLayoutData(layoutData);

		return composite;
	}

	/**
	 * Returns the list position of the first entry with the same cap and style; for LINE_CUSTOM
	 * the dash arrays must also be equal, or the search goes on. Width is ignored, and -1 means no
	 * match.
	 */
	private int getStyleIndex() {
		for (LineAttributes lineAttribute : sPossibleAttributes) {
			if (lineAttribute.cap == lineAttributes.cap && lineAttribute.style == lineAttributes.style) {
				switch (lineAttribute.style) {
				case SWT.LINE_CUSTOM:
					if (Arrays.equals(lineAttribute.dash, lineAttributes.dash)) {
						return sPossibleAttributes.indexOf(lineAttribute);
					}
					break;
				default:
					return sPossibleAttributes.indexOf(lineAttribute);
				}
			}
		}
		return -1;
	}

	/**
	 * One preview per possible entry; the LinkedHashMap keeps list order, so combo indices line up
	 * with those from getStyleIndex.
	 */
	private Map<Image, LineAttributes> createStyleImages(Device device) {
		final Map<Image, LineAttributes> stylesImages = new LinkedHashMap<Image, LineAttributes>(
				sPossibleAttributes.size());

		for (LineAttributes lineAttribute : sPossibleAttributes) {
			final Image image = new Image(device, ENTRY_RECT);
			final GC gc = new GC(image);
			gc.setLineAttributes(lineAttribute);
			gc.setLineCap(lineAttribute.cap);
			gc.drawLine(0, ENTRY_RECT.height / 2, ENTRY_RECT.width, ENTRY_RECT.height / 2);
			gc.dispose();
			stylesImages.put(image, lineAttribute);
		}
		return stylesImages;
	}

	/**
	 * Previews for widths 1 through 10, stored in increasing width order.
	 */
	private Map<Image, Integer> createWidthImages(Device device) {
		final int numLines = 10;
		final Map<Image, Integer> widthsImages = new LinkedHashMap<Image, Integer>(numLines);

		for (int i = 1; i <= numLines; ++i) {
			final Image image = new Image(device, ENTRY_RECT);
			final GC gc = new GC(image);
			gc.setLineWidth(i);
			gc.drawLine(0, ENTRY_RECT.height / 2, ENTRY_RECT.width, ENTRY_RECT.height / 2);
			// The GC is disposed before the image is handed to the combo, so the image is no
			// longer held by a drawing context.
			gc.dispose();
			widthsImages.put(image, Integer.valueOf(i));
		}
		return widthsImages;
	}

	private static Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		// The tooltip repeats the text, which shows it in full if the label is cut short.
		label.setToolTipText(text);
		GridDataFactory.fillDefaults().applyTo(label);
		return label;
	}

	/**
	 * Return the curve style from the line attributes
	 * 
	 * @return the curve style
	 */
	public CurveStyle getCurveStyle() {
		// Reflects the edits made through the combos and the colour selector.
		return new CurveStyle(rgb, lineAttributes);
	}

	private final PaintListener paintListener = new PaintListener() {
		@Override
		public void paintControl(PaintEvent event) {
			final GC gc = event.gc;
			final CurveStyle curveStyle = new CurveStyle(rgb, lineAttributes);
			// A new Color is made on each paint and disposed after drawing, because SWT colours
			// hold native resources.
			final Color color = new Color(gc.getDevice(), rgb);
			// When called, setCurvesStyle turns on antialiasing and high interpolation and applies
			// the captured style and colour to the paint GC; it uses curveStyle, not its argument.
			CurveStyleBuilder.createFrom(curveStyle).applyTo(new GraphicsWrapper() {
				@Override
				public void setCurvesStyle(CurveStyle pCurveStyle) {
					gc.setAntialias(SWT.ON);
					gc.setInterpolation(SWT.HIGH);
					gc.setLineAttributes(curveStyle.getLineAttributes());
					gc.setForeground(color);
				}
			});

			Point canvasSize = canvas.getSize();
			// Horizontal line across the full canvas width at its vertical middle.
			gc.drawLine(0, canvasSize.y / 2, canvasSize.x, canvasSize.y / 2);
			color.dispose();
		}
	};

	/**
	 * @return the dialog title
	 */
	public String getTitle() {
		return dialogTitle;
	}

	@Override
	public int open() {
		// Creating the shell here lets the stored title reach it before super.open shows the
		// window, since setTitle alone does not change a shell that does not exist yet.
		final Shell shell = getShell();
		if (shell == null || shell.isDisposed()) {
			create();
			setTitle(dialogTitle);
		}
		return super.open();
	}

	/**
	 * Set the dialog title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Stored even without a shell so open can apply it later; a null title gives an empty
		// window title.
		dialogTitle = title;
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed()) {
			if (title != null) {
				shell.setText(title);
			} else {
				shell.setText("");
			}
		}
	}
}
