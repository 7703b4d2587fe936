/*
 * Builds a project data form of four stacked groups: master data, client data, regional settings
 * and a free-text comment. It binds the form's text fields and value labels to attributes of the
 * project currently held by ProjectManager. While the sections are built, each one records in
 * controlbindings which widget shows which model feature, and adds its icon and caption labels to
 * two lists that createControl equalizes and then drops. performDatabinding replaces the
 * ProjectDataBinding over every recorded widget. It runs once for the project current at creation,
 * then again whenever the manager reports a new current project, until the composite is disposed.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;
import com.siemens.simaris.ui.swt.GridLayoutHelper;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * This class implements the view with create and modify date as well as the
 * commercially relevant project information
 * </p>
 * 
 */
public class ProjectDataControl implements Renderer {
	/** Path to the project data image */
	private static final String IMAGE_PROJECT = "/icons/projectdata_project.png";
	/** Path to the customer data image */
	private static final String IMAGE_CLIENT = "/icons/projectdata_client.png";
	/** Path to the common data image */
	private static final String IMAGE_WORLD = "/icons/projectdata_world.png";
	/** Keeps a reference to all label with images */
	private LinkedList<Label> imageLabels = new LinkedList<>();
	/** Keeps a reference to all text labels */
	private LinkedList<Label> textLabels = new LinkedList<>();
	/** Keeps all the bindings */
	private final Map<Control, EStructuralFeature> controlbindings = new IdentityHashMap<>();
	/** Keeps country combo */
	private Combo country;
	/** Keeps language combo */
	private Combo language;
	/** A listener, which informs us the current selected {@linkplain Project} */
	private final Adapter currentProjectListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			// Only a change of the manager's current-project feature triggers a rebind; any other
			// notification reaching this adapter is ignored.
			if (ProjectUIPackage.Literals.PROJECT_UI__CURRENT_PROJECT == msg.getFeature()) {
				// The new current project becomes the binding target for every widget recorded in
				// controlbindings.
				performDatabinding((Project) msg.getNewValue());
			}
		}
	};
	/** Reference to the data binding */
	private ProjectDataBinding projectBinding = new ProjectDataBinding(null);

	/** Registers the section images in the image registry */
	static {
		// Runs once when the class loads, so the three icons are in the shared JFace image
		// registry under their path keys before any section looks them up with
		// JFaceResources.getImage.
		for (String image : Arrays.asList(IMAGE_PROJECT, IMAGE_CLIENT, IMAGE_WORLD)) {
			JFaceResources.getImageRegistry().put(image, CurvesPlugin.getImageDescriptor(image));
		}
	}

	/** {@inheritDoc} */
	public Control createControl(Composite pParent, String widgetId) {
		// A one-column grid stacks the four sections vertically in creation order.
		Composite mainComposite = new Composite(pParent, SWT.NONE);
		mainComposite.setLayout(new GridLayout());

		Control master = createMasterDataSection(mainComposite);
		// The first three sections grab only horizontal space, so they keep their preferred
		// height.
		GridDataFactory factory = GridDataFactory.fillDefaults().grab(true, false);
		factory.applyTo(master);

		Control customer = createCustomerDataSection(mainComposite);
		factory.applyTo(customer);

		Control common = createCommonSection(mainComposite);
		factory.applyTo(common);

		Control comment = createCommentSection(mainComposite);
		// grab changes the shared factory in place, so it is applied last and only the comment
		// section takes the leftover vertical space.
		factory.grab(true, true).applyTo(comment);

		// Equalizing runs only after all four sections have added their labels, so icon columns
		// and caption columns line up across the groups. The lists are then set to null, so
		// createControl may run only once per instance: a second call would make the section
		// builders add to a null list.
		GridLayoutHelper.equalizeWidthOfControlsInGrid(imageLabels);
		imageLabels.clear();
		imageLabels = null;
		GridLayoutHelper.equalizeWidthOfControlsInGrid(textLabels);
		textLabels.clear();
		textLabels = null;

		// Lays out the composite once every section and the width adjustments are in place.
		mainComposite.layout();

		// The listener is registered before the current project is read, so a project change
		// reported after that read is still delivered and rebinds the form.
		registerListener();
		// ProjectManager outlives this control, so its listener is removed when the control goes away.
		mainComposite.addDisposeListener(e -> removeListener());
		// Initial binding to whatever project the manager holds now; later switches arrive through
		// currentProjectListener.
		performDatabinding(ProjectManager.getInstance().getProject());
		return mainComposite;
	}

	/**
	 * Each section is a two-column group, with the icon in the first column and a nested
	 * two-column grid of right-aligned captions and value widgets in the second. Here the rows are
	 * name (up to 40 characters), short description, user and user office (19 each), then creation
	 * and change dates shown as labels.
	 */
	private Control createMasterDataSection(Composite pParent) {
		GridLayout gridLayout = new GridLayout(2, false);
		Group group = new Group(pParent, SWT.NONE);
		group.setText(Messages.ProjectData_MasterData);
		group.setLayout(gridLayout);

		Label labicon = new Label(group, SWT.NONE);
		labicon.setImage(JFaceResources.getImage(IMAGE_PROJECT));
		labicon.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		imageLabels.add(labicon);
		// Now create at first a label and at second a easier readable text field
		gridLayout = new GridLayout(2, false);
		// Leaves a 20-pixel gap between the caption column and the value column.
		gridLayout.horizontalSpacing = 20;
		Composite textComposite = new Composite(group, SWT.NONE);
		textComposite.setLayout(gridLayout);
		textComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_ProjectName + ":");
		textLabels.add(text);
		ControlDecoration projectNameDF = ControlDecorationHelper
				.createDecoratedText(textComposite, SWT.BORDER);
		projectNameDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		// The decorated control is cast to Text; the variable name is reused for each later field
		// in this section.
		Text name = (Text) projectNameDF.getControl();
		name.setTextLimit(40);
		// Only records the widget-to-feature pair; the actual binding happens in
		// performDatabinding. The map compares keys by identity, so each widget instance has
		// exactly one feature.
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__NAME);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_Description + ":");
		textLabels.add(text);
		ControlDecoration projectDescDF = ControlDecorationHelper
				.createDecoratedText(textComposite, SWT.BORDER);
		projectDescDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		name = (Text) projectDescDF.getControl();
		name.setTextLimit(19);
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__SHORT_DESCRIPTION);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_User + ":");
		textLabels.add(text);
		ControlDecoration editorDF = ControlDecorationHelper.createDecoratedText(textComposite,
				SWT.BORDER);
		editorDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		name = (Text) editorDF.getControl();
		name.setTextLimit(19);
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__USER);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_UserOffice + ":");
		textLabels.add(text);
		ControlDecoration designOfficeDF = ControlDecorationHelper.createDecoratedText(textComposite,
				SWT.BORDER);
		designOfficeDF.getControl().setLayoutData(
				new GridData(SWT.FILL, GridData.CENTER, true, true));
		name = (Text) designOfficeDF.getControl();
		name.setTextLimit(19);
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__USER_OFFICE);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_CreatedOn + ":");
		textLabels.add(text);
		// The dates are Labels, not Text fields, so performDatabinding binds them through its
		// Label branch and they cannot be edited here.
		ControlDecoration creationDateDF = ControlDecorationHelper.createDecoratedLabel(textComposite,
				SWT.NONE);
		creationDateDF.getControl().setLayoutData(
				new GridData(SWT.FILL, GridData.CENTER, true, true));
		controlbindings.put(creationDateDF.getControl(), CurvesPackage.Literals.PROJECT__CREATED);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_ChangedOn + ":");
		textLabels.add(text);
		ControlDecoration changeDateDF = ControlDecorationHelper.createDecoratedLabel(textComposite,
				SWT.NONE);
		changeDateDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		controlbindings.put(changeDateDF.getControl(), CurvesPackage.Literals.PROJECT__CHANGED);
		return group;
	}

	/**
	 * Same two-column layout as the master section, with client location (up to 50 characters) and
	 * client (up to 19).
	 */
	private Control createCustomerDataSection(Composite parent) {
		GridLayout gridLayout = new GridLayout(2, false);
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.ProjectData_ClientData);
		group.setLayout(gridLayout);

		Label labicon = new Label(group, SWT.NONE);
		labicon.setImage(JFaceResources.getImage(IMAGE_CLIENT));
		labicon.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		imageLabels.add(labicon);

		// Now create at first a label and at second a easier readable text field
		gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 20;
		Composite textComposite = new Composite(group, SWT.NONE);
		textComposite.setLayout(gridLayout);
		textComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_ClientLocation + ":");
		textLabels.add(text);
		ControlDecoration locationDF = ControlDecorationHelper.createDecoratedText(textComposite,
				SWT.BORDER);
		locationDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		Text name = (Text) locationDF.getControl();
		name.setTextLimit(50);
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__CLIENT_LOCATION);

		text = new Label(textComposite, SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		text.setText(Messages.ProjectData_Client + ":");
		textLabels.add(text);
		ControlDecoration customerDF = ControlDecorationHelper.createDecoratedText(textComposite,
				SWT.BORDER);
		customerDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));
		name = (Text) customerDF.getControl();
		name.setTextLimit(19);
		controlbindings.put(name, CurvesPackage.Literals.PROJECT__CLIENT);

		return group;
	}

	/**
	 * The regional standard row shows fixed text and is not entered in controlbindings. The
	 * country and language combos are read-only, kept in fields returned by getCountry and
	 * getLanguage, and also not entered in controlbindings, so performDatabinding never touches
	 * them.
	 */
	private Control createCommonSection(Composite pParent) {
		Group group = new Group(pParent, SWT.NONE);
		group.setText(Messages.ProjectData_RegionalSettings);
		group.setLayout(new GridLayout(2, false));

		Label labicon = new Label(group, SWT.NONE);
		labicon.setImage(JFaceResources.getImage(IMAGE_WORLD));
		labicon.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		imageLabels.add(labicon);

		// Now create at first a label and at second a easier readable text field
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 20;
		Composite textComposite = new Composite(group, SWT.NONE);
		textComposite.setLayout(gridLayout);
		textComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// 4. Regional standard
		Label text = new Label(textComposite, SWT.RIGHT);
		text.setText(Messages.ProjectData_RegionalStandard + ":");
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		textLabels.add(text);
		ControlDecoration standardDF = ControlDecorationHelper.createDecoratedLabel(textComposite,
				SWT.NONE);
		text = (Label) standardDF.getControl();
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		// The value comes from the message bundle rather than from the project model.
		text.setText(Messages.ProjectData_RegionalStandard_IEC);

		// 5. Regional country
		text = new Label(textComposite, SWT.RIGHT);
		text.setText(Messages.ProjectData_RegionalCountry + ":");
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		textLabels.add(text);
		ControlDecoration countryDF = ControlDecorationHelper.createDecoratedCombo(textComposite,
				SWT.READ_ONLY);
		country = (Combo) countryDF.getControl();
		countryDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		// 6. Regional language
		text = new Label(textComposite, SWT.RIGHT);
		text.setText(Messages.ProjectData_RegionalLanguage + ":");
		text.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		textLabels.add(text);
		ControlDecoration languageDF = ControlDecorationHelper.createDecoratedCombo(textComposite,
				SWT.READ_ONLY);
		language = (Combo) languageDF.getControl();
		languageDF.getControl().setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));

		return group;
	}

	/**
	 * Same icon-plus-grid layout as the other sections, with one multi-line, scrollable, wrapping
	 * text field for the project comment.
	 */
	private Control createCommentSection(Composite parent) {
		GridLayout gridLayout = new GridLayout(2, false);
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.ProjectData_Comment);
		group.setLayout(gridLayout);

		Label icon = new Label(group, SWT.NONE);
		// Uses the platform's information icon instead of the image registry. It is aligned to the
		// top because the text beside it spans several lines.
		icon.setImage(Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION));
		icon.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		imageLabels.add(icon);

		// Now create at first a label and at second a easier readable text field
		gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 20;
		Composite textComposite = new Composite(group, SWT.NONE);
		textComposite.setLayout(gridLayout);
		textComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// This caption label has no text but still joins textLabels, so its column gets the same
		// width as the other captions and the comment field lines up with the fields above.
		Label text = new Label(textComposite, SWT.NONE);
		text.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		textLabels.add(text);
		ControlDecoration commentDF = ControlDecorationHelper.createDecoratedText(textComposite,
				SWT.WRAP | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		commentDF.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Text text2 = (Text) commentDF.getControl();
		// Caps the comment at 1024 characters; the modify listener below also caps it at 10 lines.
		text2.setTextLimit(1024);
		// Holds the comment to at most 10 lines. If an edit pushes it past 10, the caret is saved
		// and the last accepted text is restored. setText fires this listener again, and that
		// nested call sees at most 10 lines and a saved caret above zero. Example: an Enter typed
		// at offset 57 leaves the caret at 58, so the caret is put back at 57, or at 56 if the
		// character at 57 is a line break.
		text2.addModifyListener(new ModifyListener() {

			private String oldString = "";
			private volatile int caretPosition;

			@Override
			public void modifyText(ModifyEvent event) {
				// getLineCount reflects the text after the edit, so an 11th line is detected right
				// after it appears.
				if (text2.getLineCount() > 10) {
					caretPosition = text2.getCaretPosition();
					text2.setText(oldString);
				} else {
					// A non-zero caretPosition means this call is the one caused by the revert, so
					// the caret is restored instead of taking a new snapshot.
					if (caretPosition > 0) {
						caretPosition--;
						if (text2.getCharCount() > caretPosition) {
							// getText(start, end) includes end, so this reads the single character
							// at caretPosition.
							if (text2.getText(caretPosition, caretPosition).equals("\n")) {
								caretPosition--;
							}
						}
						text2.setSelection(caretPosition);
						// Reset, so the next ordinary edit goes to the snapshot branch again.
						caretPosition = 0;
					} else {
						// Each accepted edit becomes the text to fall back to if a later edit
						// exceeds 10 lines.
						oldString = text2.getText();
					}
				}
			}
		});

		// A Text control, so performDatabinding binds it through the Text branch like the
		// single-line fields.
		controlbindings.put(text2, CurvesPackage.Literals.PROJECT__COMMENT);

		return group;
	}

	/**
	 * @return the country
	 */
	public Combo getCountry() {
		return country;
	}

	/**
	 * @return the language
	 */
	public Combo getLanguage() {
		return language;
	}

	/**
	 * Initializes the data binding
	 */
	private void performDatabinding(EObject model) {
		// The old binding is disposed before the new one is made, so no widget stays bound to the
		// previous project. The field starts as a binding over null, so the first call also has
		// something to dispose.
		projectBinding.dispose();
		projectBinding = new ProjectDataBinding(model);
		for (Map.Entry<Control, EStructuralFeature> binding : controlbindings.entrySet()) {
			// Text is tested before Label; an entry that is neither is skipped.
			if (binding.getKey() instanceof Text) {
				projectBinding.bindValue((Text) binding.getKey(), binding.getValue());
			} else if (binding.getKey() instanceof Label) {
				projectBinding.bindValue((Label) binding.getKey(), binding.getValue());
			}
		}
	}

	private void registerListener() {
		ProjectManager.getInstance().addProjectListener(currentProjectListener);
	}

	/**
	 * Called from the dispose listener, because ProjectManager keeps a reference to the adapter
	 * after the form is gone.
	 */
	private void removeListener() {
		ProjectManager.getInstance().removeProjectListener(currentProjectListener);
	}
}
