/*
 * Shows a favorite list as a scrollable form of rows, each with an image, order number,
 * description, editable user description, and edit and delete links, and keeps it in step with an
 * EMF favorite list and a UI model's selected favorite. createControl builds a two-page stack
 * (empty message or scrolled rows), creates one row per existing item, and only then attaches two
 * adapters. The list adapter creates or disposes rows and switches the stack page, and the UI
 * model adapter moves the highlight. Row mouse, focus and arrow-key events write the selection
 * into the UI model, which comes back through its adapter to setSelectedFavorite. A
 * favorite-to-row map links both directions, and cleanup detaches the adapters when the outer
 * composite is disposed.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.favorites.FavoritesPackage;
import com.siemens.simaris.catalog.ui.extensions.FavoriteUiDataProviderFactoryManager;
import com.siemens.simaris.catalog.ui.favorites.FavoriteUiDataProviderFactory;
import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;
import com.siemens.simaris.ui.widgets.ImageControl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * createControl must run before anything else here, because it sets every widget field; the
 * adapters are attached at its end, so no notification reaches a half-built control.
 */
public class CatalogFavoriteListControl implements Renderer {
    /**
     * The form's background is reused for the list body, the links and every unselected row.
     */
    protected Form mForm;
    
    /**
     * Built as the first child of the stack composite; updateStackLayout depends on that position
     * being index 0.
     */
    private static class NoFavoritesMessageRenderer implements Renderer {

        @Override
        public Control createControl(Composite parent, String widgetId) {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout());
            
            Label label = new Label(composite, SWT.WRAP);
            label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
            label.setAlignment(SWT.CENTER);
            label.setText(Messages.CatalogFavoriteControl_EmptyList);
            return composite;
        }
        
    }

    /**
     * Filled by createFavoriteComposite and emptied by onFavoriteRemoved; looking up null or a
     * favorite without a row yields null, which setSelectedFavorite treats as no selection.
     */
    private final Map<Favorite, FavoriteComposite> favoriteToCompositeMap = new HashMap<Favorite, FavoriteComposite>();
    private Composite mComposite;
    
    /**
     * Reacts only to changes of the list's items feature; every other feature is ignored. Added
     * favorites always get a new row appended at the end of the visual list.
     */
    private final Adapter favoriteListAdapter = new AdapterImpl() {
        public void notifyChanged(Notification notification) {
            super.notifyChanged(notification);
            // Translates the notification's feature into FavoriteList's feature ID space so it can
            // be matched against the package constant.
            switch (notification.getFeatureID(FavoriteList.class)) {
                case FavoritesPackage.FAVORITE_LIST__ITEMS: {
                    switch (notification.getEventType()) {
                        case Notification.ADD: {
                            createFavoriteComposite((Favorite) notification.getNewValue());
                            layoutFavoritesComposite();
                            break;
                        }
                        case Notification.REMOVE: {
                            onFavoriteRemoved((Favorite) notification.getOldValue());
                            layoutFavoritesComposite();
                            break;
                        }
                        case Notification.ADD_MANY: {
                            // For ADD_MANY the new value is the list of all added favorites, and
                            // each gets its own row before a single relayout.
                            @SuppressWarnings("unchecked")
                            List<Favorite> addedFavorites = (List<Favorite>) notification.getNewValue();
                            for ( Favorite favorite : addedFavorites ) {
                                createFavoriteComposite( favorite );
                            }
                            layoutFavoritesComposite();
                            break;
                        }
                        case Notification.REMOVE_MANY: {
                            @SuppressWarnings("unchecked")
                            List<Favorite> removedFavorites = (List<Favorite>) notification.getOldValue();
                            for ( Favorite favorite : removedFavorites ) {
                                onFavoriteRemoved( favorite );
                            }
                            layoutFavoritesComposite();
                            break;
                        }
                    }
                    // Runs for every items change, including event types not handled above, so the
                    // page matches the list's emptiness; removing the last favorite switches to
                    // the message page. The explicit layout is needed because StackLayout shows a
                    // new top control only when it lays out.
                    updateStackLayout();
                    stackComposite.layout();
                    break;
                }
            }
        }
    };
    
    /**
     * Lays out the rows first, then recomputes the scroll minimum size from the new content
     * height, so the scrollbar range covers added rows and shrinks after removals.
     */
    private void layoutFavoritesComposite() {
        favoritesComposite.layout();
        resizeScrolledComposite();
    }

    /**
     * Expects a row to exist for the favorite. Disposing the row also disposes its separator label
     * and its image through their dispose listeners. The selection reference is cleared so a later
     * setSelectedFavorite never calls setSelected on a disposed row.
     */
    private void onFavoriteRemoved(Favorite theFavorite) {
        Composite composite = favoriteToCompositeMap.get(theFavorite);
        composite.dispose();
        favoriteToCompositeMap.remove(theFavorite);
        if (composite == mSelectedFavoriteComp) {
            mSelectedFavoriteComp = null;
        }
    }

    /**
     * Touch notifications (a value set to what it already was) are skipped; only a change of the
     * selected favorite is acted on.
     */
    private final Adapter uiModelAdapter = new AdapterImpl() {
        public void notifyChanged(Notification msg) {
            if (msg.isTouch()) {
                return;
            }
            switch (msg.getFeatureID(UiModel.class)) {
            case UiModelPackage.UI_MODEL__SELECTED_FAVORITE: {
                setSelectedFavorite((Favorite) msg.getNewValue());
                break;
            }
            }
        }
    };
    /**
     * Holds the selection that all rows read and write, and supplies the catalog service the
     * favorite list comes from.
     */
    private final UiModel uiModel;

    /** Favorite list object. */
    private final FavoriteList favoriteList;

    /** Composite which contains all Favorites. */
    private Composite favoritesComposite;
    private ScrolledComposite scrolledComposite;

    /** Currently selected composite. */
    private FavoriteComposite mSelectedFavoriteComp;

    /**
     * Incremented per created row and never reset, so widget identifiers stay unique after
     * deletions: three rows get FAVORITE0 to FAVORITE2, and after deleting one, the next new row
     * gets FAVORITE3.
     */
    private int favoriteCompositeCounter;

    private Composite stackComposite;

    /**
     * Set from createControl's widgetId and used as the base of every row's identifier.
     */
    private String idPrefix;

    public CatalogFavoriteListControl(UiModel uiModel) {
        this.uiModel = uiModel;
        // The list is fetched once, so this control stays bound to that list instance.
        this.favoriteList = uiModel.getCatalogService().getFavoriteList();
    }
    
    /**
     * Measures the content at the current client width with unbounded height, so wrapped text is
     * counted. With expansion enabled, a vertical scrollbar appears only when that height exceeds
     * the viewport.
     */
    private void resizeScrolledComposite() {
        scrolledComposite.setMinSize( favoritesComposite.computeSize( scrolledComposite.getClientArea().width, SWT.DEFAULT ) );
    }
    
    @Override
    public Control createControl(Composite pComposite, String widgetId) {
        // Must be set before the loop below creates rows, because createFavoriteComposite builds
        // their identifiers from it.
        idPrefix = widgetId;
        mComposite = new Composite(pComposite, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.marginHeight = 0;
        compositeLayout.marginWidth = 0;
        mComposite.setLayout(compositeLayout);

        FormToolkit toolKit = SimarisUI.getFormToolkit();
        
        mForm = toolKit.createForm(mComposite);
        mForm.setText( Messages.CatalogFavoriteControl_Favorites );
        mForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        mForm.getBody().setLayout( new FillLayout( SWT.VERTICAL ) );
        mForm.getBody().setBackgroundMode( SWT.INHERIT_DEFAULT );
        
        // Child order matters: the message page is created first and the scrolled composite
        // second, matching the indices used by updateStackLayout.
        stackComposite = new Composite( mForm.getBody(), SWT.NONE );
        StackLayout stackLayout = new StackLayout();
        stackComposite.setLayout( stackLayout );
        
        // index 0: composite that shows a message for the empty favorite list
        new NoFavoritesMessageRenderer().createControl( stackComposite, "NO_FAVORITES" );
        
        // index 1: scrolled composite to show favorites in a tabular way
        scrolledComposite = new ScrolledComposite( stackComposite, SWT.V_SCROLL );
        // One click on a scroll arrow moves the view by 10 pixels.
        scrolledComposite.getVerticalBar().setIncrement( 10 );
        scrolledComposite.setExpandVertical( true );
        scrolledComposite.setExpandHorizontal( true );
        favoritesComposite = new Composite( scrolledComposite, SWT.NONE );
        favoritesComposite.setBackground( mForm.getBackground() );
        GridLayout layout = new GridLayout();
        // Zero spacing lets each row sit directly on its 2-pixel separator label.
        layout.verticalSpacing = 0;
        favoritesComposite.setLayout( layout );
        
        // Rows for existing favorites are built before the list adapter is attached, so they are
        // not created a second time by notifications.
        for (Favorite favorite : favoriteList.getItems()) {
        	createFavoriteComposite( favorite );
		}
        scrolledComposite.setContent( favoritesComposite );
        // The minimum size depends on width, so it is recomputed whenever the viewport is resized.
        scrolledComposite.addControlListener( new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                resizeScrolledComposite();
            }
        });
        
        // Applied after all rows exist, so the map lookup in setSelectedFavorite can find the row
        // for the current model selection.
        Favorite selectedFavorite = uiModel.getSelectedFavorite();
        if (selectedFavorite != null) {
        	setSelectedFavorite( selectedFavorite );
        }
        updateStackLayout();
        
        // Attached last; from here on, model changes drive the rows.
        uiModel.eAdapters().add(uiModelAdapter);
        favoriteList.eAdapters().add(favoriteListAdapter);
        
        // Detaching on dispose stops the model from calling back into disposed widgets.
        mComposite.addDisposeListener( new DisposeListener() {
            public void widgetDisposed( DisposeEvent e ) {
                cleanup();
            }
        });
        return mComposite;
    }
    
    /**
     * Removes both adapters; the dispose listener on the outer composite calls it.
     */
    protected void cleanup() {
        uiModel.eAdapters().remove(uiModelAdapter);
        favoriteList.eAdapters().remove(favoriteListAdapter);
    }

    /**
     * One row in a three-column grid: a fixed-width image, a two-column caption/value grid, and a
     * fixed-width pair of links.
     */
    private class FavoriteComposite extends Composite {
        
        /**
         * SWT does not pass mouse events on to parents, so this listener is added to the row and
         * to most children. It selects through the model and puts focus on the edit link, which
         * carries the arrow-key listener.
         */
        private final MouseListener mouseListener = new MouseAdapter() {
            @Override
            public void mouseDown( MouseEvent pEvent ) {
                uiModel.setSelectedFavorite(favorite);
                editLink.setFocus();
            }
        };
        /**
         * Giving focus to the user text or a link, for example by tabbing, makes this row the
         * selected one.
         */
        private final FocusListener focusListener = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                uiModel.setSelectedFavorite(favorite);
            }
        };
        /**
         * Up and down move the model selection to the neighbour in list order, and the ends are
         * left unchanged. With three items, down on index 2 checks 3 < 3 and does nothing, and up
         * on index 0 checks -1 >= 0 and does nothing. Selecting the neighbour moves focus to its
         * edit link through setSelected, so repeated presses keep working.
         */
        private final KeyListener keyListener = new KeyAdapter() {
            @Override
            public void keyPressed( KeyEvent e ) {
                switch (e.keyCode) {
                case SWT.ARROW_UP:
                case SWT.ARROW_DOWN: {
                    EList<Favorite> items = favoriteList.getItems();
                    int i = items.indexOf( favorite );
                    if (e.keyCode == SWT.ARROW_DOWN) {
                        if (i + 1 < items.size()) {
                            uiModel.setSelectedFavorite(items.get(i+1));
                        }
                    } else {
                        if (i - 1 >= 0) {
                            uiModel.setSelectedFavorite(items.get(i-1));
                        }
                    }
                    break;
                }
                }
            }
        };

		private final ImageControl imageControl;
		private final Composite descriptionComposite;

		private final Label orderNumberCaptionLabel;
		private final Label orderNumberValueLabel;
		private final Label descCaptionLabel;
		private final Label descValueLabel;
		private final Label userDescCaptionLabel;
		private final Text userDescValueText;
		private final Composite buttonsComposite;
		private final ImageHyperlink editLink;
		private final ImageHyperlink deleteLink;
		
		private final Favorite favorite;
        
		/**
		 * widgetId comes from createFavoriteComposite and is reused, with suffixes, for the child
		 * controls.
		 */
		public FavoriteComposite(Composite parent, final Favorite favorite, String widgetId) {
            super(parent, SWT.NONE);
            this.favorite = favorite;
            UITesting.setWidgetIdentifier(this, widgetId);
            // Lets the children inherit the row background, so the selection color set in
            // setSelected shows behind them.
            setBackgroundMode(SWT.INHERIT_DEFAULT);
            
            setLayoutData(new GridData( SWT.FILL, SWT.CENTER, true, false ));
            GridLayout layout = new GridLayout( 3, false );
            layout.marginWidth = 2;
            layout.marginHeight = 2;
            layout.marginLeft = 2;
            layout.horizontalSpacing = 20;
            setLayout(layout);
            addMouseListener(mouseListener);
			
            imageControl = new ImageControl( this, SWT.NONE );
            imageControl.setMode(ImageControl.Mode.BACKGROUND);
            UITesting.setWidgetIdentifier(imageControl, widgetId, "IMAGE");
            GridData layoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
            layoutData.widthHint = 60;
            imageControl.setLayoutData( layoutData  );
            // getImage returns a new image owned by this row; the listener below frees it when the
            // image control is disposed, which happens with the row.
            final Image image = getImage( favorite );
            if (image != null) {
                imageControl.setImage(image);
                imageControl.addDisposeListener(new DisposeListener() {
                    @Override
                    public void widgetDisposed(DisposeEvent e) {
                        image.dispose();
                    }
                });
            }
            imageControl.addMouseListener(mouseListener);
            

            descriptionComposite = new Composite( this, SWT.NONE );
            UITesting.setWidgetIdentifier(descriptionComposite, widgetId);
            descriptionComposite.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
            GridLayout descriptionLayout = new GridLayout( 2, false );
            descriptionLayout.horizontalSpacing = 20;
            descriptionComposite.setLayout( descriptionLayout );
            descriptionComposite.addMouseListener(mouseListener);

            orderNumberCaptionLabel = new Label(descriptionComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(orderNumberCaptionLabel, widgetId);
            orderNumberCaptionLabel.setLayoutData(new GridData( SWT.LEFT, SWT.CENTER, false, false ));
            orderNumberCaptionLabel.setText(Messages.CatalogFavoriteControl_CatalogReference);
            orderNumberCaptionLabel.addMouseListener(mouseListener);
            orderNumberValueLabel = new Label(descriptionComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(orderNumberValueLabel, widgetId);
            orderNumberValueLabel.setLayoutData(new GridData( SWT.LEFT, SWT.CENTER, false, false ));
            // The order number is set as is, while the description and user description are
            // checked for null first, because SWT rejects null text.
            orderNumberValueLabel.setText(favorite.getOrderNumber());
            orderNumberValueLabel.addMouseListener(mouseListener);
            
            descCaptionLabel = new Label(descriptionComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(descCaptionLabel, widgetId);
            descCaptionLabel.setLayoutData(new GridData( SWT.LEFT, SWT.CENTER, false, false ));
            descCaptionLabel.setText(Messages.CatalogFavoriteControl_ProductDescription);
            descCaptionLabel.addMouseListener(mouseListener);
            descValueLabel = new Label(descriptionComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(descValueLabel, widgetId);
            descValueLabel.setLayoutData(new GridData( SWT.FILL, SWT.CENTER, true, false ));
            String description = favorite.getDescription();
            if (description != null) {
                descValueLabel.setText(description);
            }
            descValueLabel.addMouseListener(mouseListener);
            
            userDescCaptionLabel = new Label(descriptionComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(userDescCaptionLabel, widgetId);
            userDescCaptionLabel.setLayoutData(new GridData( SWT.LEFT, SWT.TOP, false, false ));
            userDescCaptionLabel.setText(Messages.CatalogFavoriteControl_UserDescription);
            userDescCaptionLabel.addMouseListener(mouseListener);
			userDescValueText = new Text(descriptionComposite, SWT.BORDER|SWT.V_SCROLL|SWT.WRAP|SWT.MULTI);
			UITesting.setWidgetIdentifier(userDescValueText, widgetId,
					"USERDESCRIPTION");
			GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			// Sized to show three lines of text; longer text scrolls inside the field.
			gridData.heightHint = userDescValueText.getLineHeight() * 3;
			userDescValueText.setLayoutData(gridData);
			String userDescription = favorite.getUserDescription();
			if (userDescription != null) {
				userDescValueText.setText(userDescription);
			}
			// The text gets only the focus listener, so clicking into it selects the row through
			// focus rather than through the mouse listener.
			userDescValueText.addFocusListener( focusListener );

            // buttons
            buttonsComposite = new Composite( this, SWT.NONE );
            UITesting.setWidgetIdentifier(buttonsComposite, widgetId);
            GridData buttonsLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, true);
            // Reserves a fixed 60-pixel column for the two equal-width links.
            buttonsLayoutData.widthHint = 60;
			buttonsComposite.setLayoutData( buttonsLayoutData );
            buttonsComposite.setLayout( new GridLayout( 2, true ) );
            buttonsComposite.addMouseListener(mouseListener);
            
            editLink = new ImageHyperlink( buttonsComposite, SWT.NONE );
            UITesting.setWidgetIdentifier(editLink, widgetId, "EDIT");
            editLink.setLayoutData( new GridData( SWT.RIGHT, SWT.CENTER, false, false ) );
            editLink.setImage( Activator.getImage( "/images/edit_Favorite.png" ) );
            editLink.setToolTipText( Messages.CatalogFavoriteControl_EditButton_TOOLTIP );
            editLink.setBackground( mForm.getBackground() );
            // The typed description reaches the favorite only when this link is activated. If
            // saving fails, an error is shown and the in-memory change is kept.
            editLink.addHyperlinkListener( new HyperlinkAdapter() {
                public void linkActivated(HyperlinkEvent pEvent) {
                    // Copies the typed text into the favorite, then saves the whole resource
                    // containing the list with default options.
                    favorite.setUserDescription(userDescValueText.getText());
                    try {
                        favoriteList.eResource().save(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageDialog.openError(mComposite.getShell(), Messages.CatalogFavoriteControl_Favorites, e.getLocalizedMessage());
                    }
                }
            });
            editLink.addFocusListener( focusListener );
            editLink.addKeyListener( keyListener );

            deleteLink = new ImageHyperlink( buttonsComposite, SWT.NONE);
            UITesting.setWidgetIdentifier(deleteLink, widgetId, "DELETE");
            deleteLink.setLayoutData( new GridData( SWT.RIGHT, SWT.CENTER, false, false ) );
            deleteLink.setImage( Activator.getImage( "/images/delete_Favorite.png" ) );
            deleteLink.setToolTipText( Messages.CatalogFavoriteControl_DeleteButton_TOOLTIP );
            deleteLink.setBackground( mForm.getBackground() );
            deleteLink.addHyperlinkListener( new HyperlinkAdapter() {
                public void linkActivated(HyperlinkEvent pEvent) {
                	// Removing from the list notifies the list adapter right away, which disposes
                	// this row before the save runs; the error dialog therefore uses the outer
                	// composite's shell. Clearing the model selection then reaches
                	// setSelectedFavorite(null), which finds nothing left to deselect.
                	favoriteList.getItems().remove(favorite);
                	if ( uiModel.getSelectedFavorite() == favorite) {
                		uiModel.setSelectedFavorite(null);
                	}
                    try {
                        favoriteList.eResource().save(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageDialog.openError(mComposite.getShell(), Messages.CatalogFavoriteControl_Favorites, e.getLocalizedMessage());
                    }
                }
            });
            deleteLink.addFocusListener( focusListener );
            deleteLink.addKeyListener( keyListener );
            // Tab traversal within the row visits only the links, skipping the image, labels and
            // user description text.
            setTabList( new Control[] { buttonsComposite } );
        }

        /**
         * Applies or clears the selection colors. When selecting, focus moves to the edit link
         * unless one of the row's links or its text already has it, so typing in the text is not
         * interrupted when its own focus selects the row. Deselecting restores the form background
         * and black text.
         */
        public void setSelected(boolean state) {
            if (state) {
                if (!editLink.isFocusControl() 
                        && !deleteLink.isFocusControl()
                        && !userDescValueText.isFocusControl()) {
                    editLink.setFocus();
                }
                setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
                Color fgColor = getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
                userDescCaptionLabel.setForeground(fgColor);
                descValueLabel.setForeground(fgColor);
                descCaptionLabel.setForeground(fgColor);
                orderNumberValueLabel.setForeground(fgColor);
                orderNumberCaptionLabel.setForeground(fgColor);
            } else {
                Color bgColor = mForm.getBackground();
                setBackground(bgColor);
                Color fgColor = getDisplay().getSystemColor(SWT.COLOR_BLACK);
                userDescCaptionLabel.setForeground(fgColor);
                descValueLabel.setForeground(fgColor);
                descCaptionLabel.setForeground(fgColor);
                orderNumberValueLabel.setForeground(fgColor);
                orderNumberCaptionLabel.setForeground(fgColor);
            }
        }
    }


    /**
     * Creates a <code>FavoriteComposite</code> for the given Favorite and adds it at the end of the list.
     * 
     * @param favorite the domain object for which a control will be created
     */
    private void createFavoriteComposite( final Favorite favorite ) {
    	// Combines the control's identifier prefix with a running index to give each row a unique
    	// widget identifier.
    	String prefix = UITesting.prefix(idPrefix, "FAVORITE" + (favoriteCompositeCounter++));
        FavoriteComposite composite = new FavoriteComposite(favoritesComposite, favorite, prefix);
        favoriteToCompositeMap.put( favorite, composite );
        // Applies the unselected colors at once, because setSelected is the only place the row's
        // colors are set.
        composite.setSelected(false);

		// A 2-pixel separator below each row, in the same one-column grid. It is disposed together
		// with its row, so deletions leave no stray separators.
		final Label label = new Label(favoritesComposite, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
		gridData.heightHint = 2;
		label.setLayoutData(gridData);
		composite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				label.dispose();
			}
		});
    }

    /**
     * Returns a new <code>Image</code> for the given Favorite. To dispose the image, use the
     * <code>dispose</code> method on the returned object, e.g.
     * <pre><code>
     * Image image = getImage( favorite );
     * if ( image != null ) {
     *   image.dispose();
     * }
     * </code></pre>
     * 
     * @param favorite the favorite object for which an image will be returned
     * @return the image for the Favorite or <code>null</code> if no image is available
     */
    private Image getImage(final Favorite favorite) {
        // Looks up a factory for the favorite and asks a new data provider for an image
        // descriptor. A missing factory or descriptor gives null, and the caller owns and disposes
        // any image returned.
        FavoriteUiDataProviderFactory factory = FavoriteUiDataProviderFactoryManager.getInstance().getFactoryFor(favorite);
        if (factory != null) {
            ImageDescriptor imageDescriptor = factory.createDataProvider().getImageDescriptor(favorite);
            if (imageDescriptor != null) {
                return imageDescriptor.createImage();
            }
        }
        return null;
    }

    /**
     * Returns null until createControl has run.
     */
    public Composite getControl() {
        return mComposite;
    }

    /**
     * Sets a new selected Favorite. Considers <code>null</code>.
     */
    protected void setSelectedFavorite(Favorite theFavorite) {
        // A null or unknown favorite maps to no row, so everything is deselected. Selecting the
        // row that is already selected returns early, avoiding another focus change and scroll.
        FavoriteComposite composite = favoriteToCompositeMap.get(theFavorite);
        if (mSelectedFavoriteComp == composite) {
            return;
        }
		if ( mSelectedFavoriteComp != null) {
        		mSelectedFavoriteComp.setSelected( false );
        	}
        mSelectedFavoriteComp = composite;
		if (mSelectedFavoriteComp != null) {
        		mSelectedFavoriteComp.setSelected( true );
        		scrollIntoView( mSelectedFavoriteComp );
        	}
    }

	/*
	 * Helper method that tries to scroll the given control into view in the
	 * scrolled composite that contains the control.
	 * @param aControl control to be visible
	 */
	private void scrollIntoView(final Control aControl) {
        // The row's bounds and the scroll origin are both in the content composite's coordinates.
        // With a viewport 300 high and origin y 100, a row at y 50 sets origin 50 so its top is
        // visible. A row at y 380 with height 60 has bottom 440 > 400, so the origin becomes 140
        // and its bottom touches the viewport's bottom.
        Rectangle controlBounds = aControl.getBounds();
        Point scrollOrigin = scrolledComposite.getOrigin();
        Rectangle scrollBounds = scrolledComposite.getClientArea();
        if (controlBounds.y < scrollOrigin.y) {
			scrolledComposite.setOrigin(scrollOrigin.x, controlBounds.y);
		} else {
            int bottom = controlBounds.y + controlBounds.height;
			if (bottom > scrollOrigin.y + scrollBounds.height) {
				scrolledComposite.setOrigin(scrollOrigin.x, bottom
						- scrollBounds.height);
			}
		}
    }
    
    /*
     * Helper method that sets the top control layout of the stack composite depending on the contents
     * of the favorites list.
     */
    private void updateStackLayout() {
    	// Depends on the stack's child order: index 0 is the empty-list message and index 1 the
    	// scrolled list. Only the top control is set, so callers must lay out the stack composite
    	// for the change to show.
    	StackLayout stackLayout = (StackLayout) stackComposite.getLayout();
    	if ( favoriteList.getItems().isEmpty() ) {
    		stackLayout.topControl = stackComposite.getChildren()[0];
    	} else {
    		stackLayout.topControl = stackComposite.getChildren()[1];
    	}
    }
}
