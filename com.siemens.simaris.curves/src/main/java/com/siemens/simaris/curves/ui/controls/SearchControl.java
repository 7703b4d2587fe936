/*
 * Renders the search group: an MLFB text field with content proposals, a toolbar, a
 * ParameterControl and an Add button, created in that order inside a two-column group. Pressing
 * Enter in the field or clicking Add runs the addItem command with the field's text as its mlfb
 * parameter; the toolbar's browse action runs addItemCatalog the same way. An EMF adapter
 * registered with the ProjectManager clears the field when the current project changes and is
 * removed when the field is disposed. createControl must create the text field first, because the
 * proposal setup, the listeners and every command read mlfbText.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;
import com.siemens.simaris.curves.ui.provider.MLFBProposalProvider;
import com.siemens.simaris.ui.swt.Renderer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.menus.MenuUtil;

/**
 * Renderer for the search group.
 */
public class SearchControl implements Renderer {
  /**
   * Menu URI under which the menu service adds further contributions to this control's toolbar.
   */
  public static final String ID_TOOLBAR = MenuUtil.toolbarUri("com.siemens.simaris.curves.searchControl.toolbar"); //$NON-NLS-1$
  public static final String CONTEXT_SEARCH = "com.siemens.simaris.curves.context.search"; //$NON-NLS-1$

  private static final String IMAGE_ADD = "/icons/add.gif"; //$NON-NLS-1$
  private static final String IMAGE_BROWSE = "/icons/browse.png"; //$NON-NLS-1$

  /**
   * Minimum proposal popup width in pixels, used even when the field is narrower.
   */
  private static final int MIN_PROPOSAL_WIDTH = 150;

  static {
    // Runs once per class load and registers each icon under its path, which the Add button and
    // browse action later use as the registry key.
    for (final String image : Arrays.asList(IMAGE_ADD, IMAGE_BROWSE)) {
      JFaceResources.getImageRegistry().put(image, CurvesPlugin.getImageDescriptor(image));
    }
  }

  /**
   * Set in fillSearchComposite and null before createControl runs, so every method that reads it
   * depends on that call.
   */
  private Text mlfbText;

  private final IViewPart viewPart;

  /**
   * Reacts only to changes of the current-project feature; other notifications from the
   * ProjectManager are ignored.
   */
  private final AdapterImpl adapter = new AdapterImpl() {
    @Override
    public void notifyChanged(final Notification msg) {
      if (msg.getFeature() == ProjectUIPackage.Literals.PROJECT_UI__CURRENT_PROJECT) {
        onProjectChange();
      }
    }
  };

  public SearchControl(final IViewPart viewPart) {
    this.viewPart = viewPart;
  }

  /**
   * With a null keystroke and null activation characters, the adapter opens proposals on any
   * alphanumeric key. Proposals come from the product groups GatHandler returns at the time of
   * this call.
   */
  private void applyContentComboAssist() {
    final ContentProposalAdapter proposalAdapter = new ContentProposalAdapter(mlfbText, new TextContentAdapter(),
        new MLFBProposalProvider(GatHandler.getInstance().getFilteredProductGroups()), null, null);
    // An accepted proposal replaces the whole field text instead of being inserted at the caret.
    proposalAdapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
    proposalAdapter.setPropagateKeys(true);

    // The GC is needed only to read font metrics and is disposed at once because it holds a native
    // resource; the metrics object stays usable afterwards.
    final GC gc = new GC(mlfbText);
    final FontMetrics fontMetrics = gc.getFontMetrics();
    gc.dispose();
    mlfbText.addControlListener(new ControlAdapter() {
      @Override
      public void controlResized(final ControlEvent event) {
        // Width is max(field width, 150) and height ten text lines; e.g. a 120-pixel field gives a
        // 150-pixel popup and a 300-pixel field a 300-pixel one. It is recomputed only when the
        // field is resized.
        proposalAdapter.setPopupSize(new Point(Math.max(mlfbText.getSize().x, MIN_PROPOSAL_WIDTH), fontMetrics
            .getHeight() * 10));
      }
    });
  }

  private void createButtonBar(final Composite parent) {
    final Composite buttonComposite = new Composite(parent, SWT.NONE);
    buttonComposite.setLayout(new FormLayout());
    GridDataFactory.fillDefaults().grab(true, false).applyTo(buttonComposite);

    final Button addButton = new Button(buttonComposite, SWT.PUSH);
    addButton.setText(Messages.Button_add);
    addButton.setToolTipText(Messages.Button_add);
    addButton.setImage(JFaceResources.getImageRegistry().get(IMAGE_ADD));
    final FormData formData = new FormData();
    // Attaches the button's right edge to the right edge of its composite.
    formData.right = new FormAttachment(100);
    addButton.setLayoutData(formData);
    addButton.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(final Event event) {
        final Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("com.siemens.simaris.curves.commands.addItem.mlfb", mlfbText.getText()); //$NON-NLS-1$
        // Same command and parameter as pressing Enter in the field.
        CommandHelper.executeCommand("com.siemens.simaris.curves.commands.addItem", event, parameter); //$NON-NLS-1$
      }
    });
  }

  /*
   * (non-Javadoc)
   *
   * @see com.siemens.simaris.ui.swt.Renderer#createControl(org.eclipse.swt.widgets.Composite, java.lang.String)
   */
  @Override
  public Control createControl(final Composite parent, final String widgetId) {
    final Group searchGroup = new Group(parent, SWT.SHADOW_ETCHED_IN);
    GridLayoutFactory.swtDefaults().numColumns(2).applyTo(searchGroup);
    final GridData layoutData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
    searchGroup.setLayoutData(layoutData);
    searchGroup.setText(Messages.Search);

    // Search
    fillSearchComposite(searchGroup);
    // Must follow fillSearchComposite, since it reads mlfbText.
    applyContentComboAssist();

    // Toolbar with catalog
    createToolBar(searchGroup);

    // Parameter Search
    new ParameterControl().createControl(searchGroup, null);

    // Buttons
    createButtonBar(searchGroup);

    // Registered last, once mlfbText exists to carry the dispose listener.
    registerListener();

    return searchGroup;
  }

  private ToolBar createToolBar(final Composite composite) {
    final ToolBarManager toolBarManager = new ToolBarManager();
    // The additions group gives contributions a standard place to be inserted.
    toolBarManager.add(new Separator("additions")); //$NON-NLS-1$
    toolBarManager.add(new Action() {
      {
        setToolTipText(Messages.Button_browse);
        setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor(IMAGE_BROWSE));
      }

      @Override
      public void run() {
        final Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("com.siemens.simaris.curves.commands.addItemCatalog.mlfb", mlfbText.getText()); //$NON-NLS-1$
        // Unlike the Add paths, no event is passed to the command here.
        CommandHelper.executeCommand("com.siemens.simaris.curves.commands.addItemCatalog", null, parameter); //$NON-NLS-1$
      }
    });

    final IMenuService service = viewPart.getSite().getService(IMenuService.class);
    // Adds the items contributed for ID_TOOLBAR before the toolbar widget is created.
    service.populateContributionManager(toolBarManager, ID_TOOLBAR);
    final ToolBar toolbar = toolBarManager.createControl(composite);
    composite.addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(final DisposeEvent e) {
        // Contributions are released before the manager is disposed, so the service no longer
        // holds them.
        service.releaseContributions(toolBarManager);
        toolBarManager.dispose();
      }
    });

    return toolbar;
  }

  private void fillSearchComposite(final Composite composite) {
    mlfbText = new Text(composite, SWT.SEARCH);
    mlfbText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    mlfbText.setMessage(Messages.Action_add_hint);

    // DefaultSelection fires when the user presses Enter in the field.
    mlfbText.addListener(SWT.DefaultSelection, new Listener() {
      @Override
      public void handleEvent(final Event event) {
        final Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("com.siemens.simaris.curves.commands.addItem.mlfb", mlfbText.getText()); //$NON-NLS-1$
        CommandHelper.executeCommand("com.siemens.simaris.curves.commands.addItem", event, parameter); //$NON-NLS-1$
      }
    });
  }

  /**
   * Registers the project listener and removes it again when the text is disposed.
   */
  private void registerListener() {
    ProjectManager.getInstance().addProjectListener(adapter);

    // Tying removal to the field's disposal keeps the ProjectManager from calling onProjectChange
    // on a disposed widget.
    mlfbText.addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(final DisposeEvent e) {
        removeProjectListener();
      }
    });
  }

  /**
   * Removes the project listener.
   */
  private void removeProjectListener() {
    ProjectManager.getInstance().removeProjectListener(adapter);
  }

  private void onProjectChange() {
    // Clears any MLFB left over from the previous project.
    mlfbText.setText(""); //$NON-NLS-1$
  }
}
