/*
 * Builds and maintains a workflow bar model for one workbench window from "workflowBar" extension
 * contributions, keeping only root, section and subsection elements whose target attribute matches
 * the manager's target. Construction hooks the window's evaluation service, reads the registry
 * into a SectionRoot of sorted, numbered sections and lettered subsections, shows an initial
 * section and then builds an IdManager from the result. Elements with a visibleWhen expression are
 * not placed directly: their evaluation results are queued in change maps and applied as a batch,
 * either at the end of reading or when the evaluation service finishes a notification pass. The
 * public show methods activate sections, subsections and category views on request, and dispose
 * releases the registered listeners and the model.
 */
package com.siemens.simaris.wfb.internal;

import com.siemens.simaris.core.util.AdaptableHelper;
import com.siemens.simaris.core.util.NumberConverter;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelFactory;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;
import com.siemens.simaris.wfb.model.impl.SectionImpl;
import com.siemens.simaris.wfb.model.impl.SubsectionImpl;
import com.siemens.simaris.wfb.model.util.ModelAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IPluginContribution;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.activities.WorkbenchActivityHelper;
import org.eclipse.ui.services.IEvaluationReference;
import org.eclipse.ui.services.IEvaluationService;
import org.osgi.framework.Bundle;

/**
 * Each instance serves the single window and target passed to its constructor; dispose must be
 * called to unregister the evaluation listeners it registered while reading the registry.
 */
public final class SectionRootManager {

    /**
     * Extension point whose configuration elements readRegistry reads and dispatches by element
     * name.
     */
    private static final String EXTENSION_POINT_NAME = "workflowBar";

    /**
     * ROOT, SECTION, SUBSECTION and ADAPTER select the handler in readRegistry, the two image
     * names are child elements of a root element, and the remaining names are attributes of those
     * elements.
     */
    private static final String ROOT = "root";
    private static final String SHOW_SECTION = "showSection";
    private static final String SHOW_SUBSECTION = "showSubsection";
    private static final String LOGO_IMAGE = "logoImage";
    private static final String PRODUCT_IMAGE = "productImage";
    private static final String IMAGE = "image";
    private static final String URL = "url";
    private static final String SECTION = "section";
    private static final String SUBSECTION = "subsection";
    private static final String ADAPTER = "adapter";
    private static final String CLASS = "class";

    /**
     * Serves both as the child element name that holds an expression and as the property name
     * under which the evaluation service reports results, which the visibleWhen handlers check.
     */
    private static final String VISIBLE_WHEN = "visibleWhen";

    /**
     * ID and SECTION_ID are attribute names and also keys under which the values are copied into
     * each element's user data, where the show methods read the id back for log messages.
     */
    public static final String ID = "id";
    public static final String SECTION_ID = "sectionId";
    private static final String LABEL = "label";
    private static final String TOOL_TIP = "toolTip";
    private static final String PERSPECTIVE_ID = "perspectiveId";
    /**
     * CATEGORY, ACTIVE_VIEW and VISIBLE_VIEW name child elements of a section or subsection;
     * ACTIVE_VIEW_ID and VISIBLE_VIEW_IDS are the keys of the per-category data map built by
     * processCategoryViews.
     */
    public static final String CATEGORY = "category";
    public static final String ACTIVE_VIEW = "activeView";
    private static final String ACTIVE_VIEW_ID = "activeViewId";
    public static final String VISIBLE_VIEW = "visibleView";
    private static final String VISIBLE_VIEW_IDS = "visibleViewIds";
    /**
     * Optional integer attribute, converted with a fallback of 0 and stored in user data under
     * this same key.
     */
    public static final String PRIORITY = "priority";

    /**
     * Attribute compared with mTarget through Objects.equals, so an element with no target
     * attribute matches a manager constructed with a null target.
     */
    private static final String TARGET = "target";

    private final IWorkbenchWindow mWindow;
    private final String mTarget;
    /**
     * Holds every accepted section by id, including sections currently hidden by visibleWhen and
     * therefore absent from the root's list; id lookups for showSection and for attaching
     * subsections go through this map.
     */
    private final HashMap<String, Section> mSectionIdToSectionMap;
    /**
     * Subsection counterpart; entries whose sectionId names no known section are removed at the
     * end of readRegistry.
     */
    private final HashMap<String, Subsection> mSubsectionIdToSubsectionMap;
    /**
     * Set to null by dispose, which uses that to return early on a second call.
     */
    private SectionRoot mSectionRoot;
    private IdManager mIdManager;
    /**
     * Show ids taken from the matching root element; they are consulted only in the constructor.
     */
    private String mShowSectionId;
    private String mShowSubsectionId;
    private final NumberConverter mNumberConverter;

    private IEvaluationService mEvaluationService;
    /**
     * The listeners live in fields so the same instance passed to an add call can later be passed
     * to the matching remove call; a newly evaluated method reference is not guaranteed to be that
     * same object.
     */
    private final IPropertyChangeListener mEvaluationServicePropertyChangeListener = this::handleEvaluationServicePropertyChange;
    /**
     * Lets the visibleWhen handler map an event source back to its section; dispose iterates its
     * keys to unregister each listener.
     */
    private final HashMap<IEvaluationReference, Section> mEvaluationRefToSectionMap;
    private final IPropertyChangeListener mSectionPropertyChangeListener = this::handleSectionVisibleWhenExpressionPropertyChange;
    /**
     * Pending visibility per section: TRUE adds it to the root list, FALSE removes it. Filled
     * while reading and during an evaluation notification pass, drained by performChanges; a later
     * result for the same section replaces an earlier one, so only the last value of a pass is
     * applied.
     */
    private final HashMap<Section, Boolean> mChangedSectionMap;

    /**
     * Subsection counterpart of mEvaluationRefToSectionMap, used by the subsection handler and by
     * dispose.
     */
    private final HashMap<IEvaluationReference, Subsection> mEvaluationRefToSubsectionMap;
    private final IPropertyChangeListener mSubsectionPropertyChangeListener = this::handleSubsectionVisibleWhenExpressionPropertyChange;
    /**
     * Subsection counterpart of mChangedSectionMap: TRUE attaches the subsection to the section
     * named by its stored sectionId, FALSE detaches it from the section that currently holds it.
     */
    private final HashMap<Subsection, Boolean> mChangedSubsectionMap;

    /**
     * Constructor.
     * 
     * @param pWorkbenchWindow
     *            workbench window to use.
     * @param pTarget
     *            target to use.
     */
    public SectionRootManager(IWorkbenchWindow pWorkbenchWindow, final String pTarget) {
        // A null window is rejected before any listener is registered; the target may be null.
        if (pWorkbenchWindow == null) {
            throw new IllegalArgumentException("Workbench window must not be null!");
        }
        mWindow = pWorkbenchWindow;
        mTarget = pTarget;
        mSectionIdToSectionMap = new HashMap<>();
        mEvaluationRefToSectionMap = new HashMap<>();

        mSubsectionIdToSubsectionMap = new HashMap<>();
        mEvaluationRefToSubsectionMap = new HashMap<>();

        mChangedSectionMap = new HashMap<>();
        mChangedSubsectionMap = new HashMap<>();

        mNumberConverter = NumberConverter.ENGLISH;

        mSectionRoot = ModelFactory.eINSTANCE.createSectionRoot();

        // Must run before readRegistry, because processSection and processSubsection register
        // their visibleWhen expressions with mEvaluationService.
        hookEvaluationService();

        readRegistry();

        // This runs after readRegistry so that sections exist. It shows the subsection or section
        // configured by the root and otherwise picks the first section in sorted order. The
        // IdManager is built last, from the fully populated root.
        boolean shown = mShowSubsectionId != null && showSubsection(mShowSubsectionId);
        if (!shown) {
            shown = mShowSectionId != null && showSection(mShowSectionId);
        }
        if (!shown) {
            showSection((String) null);
        }

        mIdManager = new IdManager(mSectionRoot);
    }

    private void readRegistry() {
        // Elements arrive in registry order, so a subsection may be read before its section
        // exists; attaching subsections is therefore deferred until after the loop.
        final IExtensionRegistry registry = Platform.getExtensionRegistry();
        final IConfigurationElement[] elements = registry.getConfigurationElementsFor("com.siemens.simaris.wfb",
                EXTENSION_POINT_NAME);


        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                IConfigurationElement element = elements[i];
                // Wraps the element as a plug-in contribution made of contributor name and id
                // attribute so the workbench activity filter can judge it.
                IPluginContribution pc = new IPluginContribution() {
                    // Implementation of the API IPluginContribution:
                    public String getPluginId() {
                        return element.getContributor().getName();
                    }

                    public String getLocalId() {
                        return element.getAttribute(ID);
                    }
                };
                // filterItem is true for contributions disabled by workbench activities; such
                // elements are skipped as if never contributed.
                if (WorkbenchActivityHelper.filterItem(pc)) {
                    continue;
                }

                // Elements with any other name fall through and are ignored.
                if (ROOT.equals(element.getName())) {
                    processRoot(element);
                } else if (SECTION.equals(element.getName())) {
                    processSection(element);
                } else if (SUBSECTION.equals(element.getName())) {
                    processSubsection(element);
                } else if (ADAPTER.equals(element.getName())) {
                    processAdapter(element);
                }
            }

            // Collects the sections that receive subsections here so each is sorted and lettered
            // once.
            HashSet<Section> sectionToSort = new HashSet<>();

            // attach subsections without visibleWhen expression to their sections
            HashMap<String, Subsection> copyOfSubsectionIdToSubsectionMap = new HashMap<>(mSubsectionIdToSubsectionMap);
            // Iterates a copy because invalid entries are removed from the real map inside the
            // loop.
            for (Map.Entry<String, Subsection> me : copyOfSubsectionIdToSubsectionMap.entrySet()) {
                Subsection subsection = me.getValue();
                // A non-null reference marks a subsection with a visibleWhen expression; such
                // subsections are left unattached here and are placed by performChanges below
                // according to their queued result.
                IEvaluationReference evaluationRef = (IEvaluationReference) subsection.getUserData()
                        .get("evaluationRef");

                String sectionId = (String) subsection.getUserData().get(SECTION_ID);
                Section section = mSectionIdToSectionMap.get(sectionId);
                if (section == null) {
                    // invalid sectionId
                    mSubsectionIdToSubsectionMap.remove(me.getKey());
                    // Its listener is unregistered; its queued result stays in
                    // mChangedSubsectionMap, but performSubsectionChanges finds no section for its
                    // sectionId and attaches it nowhere.
                    if (evaluationRef != null) {
                        mEvaluationService.removeEvaluationListener(evaluationRef);
                    }
                    continue;
                }

                if (evaluationRef == null) {
                    section.getSubsections().add(subsection);
                    sectionToSort.add(section);
                }
            }

            for (Section section : sectionToSort) {
                List<Subsection> subsectionList = section.getSubsections();
                // An EList is reordered in place with ECollections.sort; any other list type falls
                // back to Collections.sort with the same comparator.
                if (subsectionList instanceof EList) {
                    ECollections.sort((EList<Subsection>) subsectionList, IdManager.SUBSECTION_COMPARATOR);
                } else {
                    Collections.sort(subsectionList, IdManager.SUBSECTION_COMPARATOR);
                }

                // Letters follow the sorted order, so the first subsection gets "A" and the second
                // "B".
                renumberSubsections(section);
            }

            // At this point the list holds only sections without a visibleWhen expression;
            // sections with one are added by performChanges, which sorts again.
            List<Section> sectionList = mSectionRoot.getSections();
            if (sectionList instanceof EList) {
                ECollections.sort((EList<Section>) sectionList, IdManager.SECTION_COMPARATOR);
            } else {
                Collections.sort(sectionList, IdManager.SECTION_COMPARATOR);
            }

            renumberSections(mSectionRoot);

            // Applies the initial visibleWhen results queued by processSection and
            // processSubsection, subsection changes before section changes.
            performChanges();

        } else {
            // Reached only when the extension point has no elements at all; a non-empty list whose
            // elements are all filtered or skipped does not log this.
            Status status = new Status(IStatus.INFO, "com.siemens.simaris.wfb", 0,
                    "No sections/subsections/adapters found!", null);
            Activator.getDefault().getLog().log(status);
        }
    }

    /**
     * Only a root whose target matches is used; if several match, the last one read overwrites the
     * show ids and both image descriptions, even with null.
     */
    private void processRoot(IConfigurationElement pElement) {
        final String target = pElement.getAttribute(TARGET);
        if (!Objects.equals(mTarget, target)) {
            return;
        }

        mShowSectionId = pElement.getAttribute(SHOW_SECTION);
        mShowSubsectionId = pElement.getAttribute(SHOW_SUBSECTION);

        mSectionRoot.setLogoImageDescription(readImageDescription(pElement, LOGO_IMAGE));
        mSectionRoot.setProductImageDescription(readImageDescription(pElement, PRODUCT_IMAGE));
    }

    /**
     * Only the first child with the given name counts. Its image attribute is looked up as a path
     * inside the contributing bundle and, if not found there, parsed as a URL; a missing image
     * attribute or a malformed URL yields null, leaving no description.
     */
    private ImageDescription readImageDescription(IConfigurationElement pElement, final String pChildElementName) {
        final IConfigurationElement[] elements = pElement.getChildren(pChildElementName);
        if (elements != null && elements.length > 0) {
            final IConfigurationElement element = elements[0];
            String imageName = element.getAttribute(IMAGE);
            if (imageName == null) {
                return null;
            }

            final Bundle bundle = Platform.getBundle(element.getContributor().getName());
            URL imageUrl = FileLocator.find(bundle, new Path(imageName), null);
            if (imageUrl == null) {
                try {
                    imageUrl = new URL(imageName);
                } catch (MalformedURLException e) {
                    // nothing to do
                    return null;
                }
            }

            final ImageDescriptor id = ImageDescriptor.createFromURL(imageUrl);
            if (id == null) {
                return null;
            }

            ImageDescription imageDescription = ModelFactory.eINSTANCE.createImageDescription();
            imageDescription.setImageDescriptor(id);
            // The tool tip and url attributes are copied as given and may be null.
            imageDescription.setToolTipText(element.getAttribute(TOOL_TIP));
            imageDescription.setUrl(element.getAttribute(URL));
            return imageDescription;
        }

        return null;
    }

    /**
     * A section needs a matching target and an id; a missing id is logged with the contributor
     * name and the element is skipped.
     */
    private void processSection(IConfigurationElement pElement) {
        final String target = pElement.getAttribute(TARGET);
        if (!Objects.equals(mTarget, target)) { // section always assigned to target
            return;
        }

        final String id = pElement.getAttribute(ID);
        if (id == null) { // section without id
            MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.wfb", IStatus.OK,
                    "Section with missing id found! --> ignored", null);
            multiStatus.add(
                    new Status(IStatus.WARNING, "com.siemens.simaris.wfb", "contributor = " + pElement.getContributor().getName()));
            Activator.getDefault().getLog().log(multiStatus);
            return;
        }

        String label = pElement.getAttribute(LABEL);
        String toolTip = pElement.getAttribute(TOOL_TIP);
        String perspectiveId = pElement.getAttribute(PERSPECTIVE_ID);
        String priorityStr = pElement.getAttribute(PRIORITY);
        // A missing priority attribute arrives here as null, with 0 passed as the fallback value.
        int priority = mNumberConverter.convert(priorityStr, 0);
        Expression visibleWhenExpr = readVisibleWhen(pElement);

        SectionImpl section = (SectionImpl) ModelFactory.eINSTANCE.createSection();
        section.setId(id);
        section.setPluginId(pElement.getContributor().getName());
        section.setText(label);
        section.setToolTipText(toolTip);

        // Id, perspective id and priority are also kept in user data, the same map that
        // readCategories fills with per-category view data keyed by category id.
        section.getUserData().put(ID, id);
        section.getUserData().put(PERSPECTIVE_ID, perspectiveId);
        section.getUserData().put(PRIORITY, priority);

        Set<String> categorySet = readCategories(pElement, section.getUserData());
        section.getCategories().addAll(categorySet);

        // A second section with the same id replaces the first in this map.
        mSectionIdToSectionMap.put(id, section);

        // With an expression the section is not added to the root yet: its listener is registered,
        // the reference is kept in user data and in mEvaluationRefToSectionMap, and its current
        // result is queued for performChanges. Without one the section is added at once and always
        // stays in the list.
        if (visibleWhenExpr != null) {
            IEvaluationReference ref = mEvaluationService.addEvaluationListener(visibleWhenExpr,
                    mSectionPropertyChangeListener, VISIBLE_WHEN);
            mEvaluationRefToSectionMap.put(ref, section);

            section.getUserData().put("evaluationRef", ref);

            // Evaluates against the service's current state so the initial visibility is queued
            // without waiting for a change event.
            Boolean visible = (Boolean) ref.evaluate(mEvaluationService.getCurrentState());
            mChangedSectionMap.put(section, visible);
        } else {
            mSectionRoot.getSections().add(section);
        }
    }

    /**
     * Follows processSection, but a subsection also needs a sectionId; it is only recorded here
     * and attached to its section later, by readRegistry or by performChanges.
     */
    private void processSubsection(IConfigurationElement pElement) {
        final String target = pElement.getAttribute(TARGET);
        if (!Objects.equals(mTarget, target)) { // subsection always assigned to target
            return;
        }

        final String id = pElement.getAttribute(ID);
        if (id == null) { // subsection without id
            MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.wfb", IStatus.OK,
                    "Subsection with missing id found! --> ignored", null);
            multiStatus.add(
                    new Status(IStatus.WARNING, "com.siemens.simaris.wfb", "contributor = " + pElement.getContributor().getName()));

            Activator.getDefault().getLog().log(multiStatus);
            return;
        }

        final String sectionId = pElement.getAttribute(SECTION_ID);
        if (sectionId == null) { // subsection without sectionId
            MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.wfb", IStatus.OK,
                    "Subsection with missing section id found! --> ignored", null);
            multiStatus.add(
                    new Status(IStatus.WARNING, "com.siemens.simaris.wfb", "contributor = " + pElement.getContributor().getName()));

            Activator.getDefault().getLog().log(multiStatus);
            return;
        }

        String label = pElement.getAttribute(LABEL);
        String toolTip = pElement.getAttribute(TOOL_TIP);
        String perspectiveId = pElement.getAttribute(PERSPECTIVE_ID);
        String priorityStr = pElement.getAttribute(PRIORITY);
        int priority = mNumberConverter.convert(priorityStr, 0);
        Expression visibleWhenExpr = readVisibleWhen(pElement);

        SubsectionImpl subsection = (SubsectionImpl) ModelFactory.eINSTANCE.createSubsection();
        subsection.setId(id);
        subsection.setPluginId(pElement.getContributor().getName());
        subsection.setText(label);
        subsection.setToolTipText(toolTip);

        subsection.getUserData().put(ID, id);
        subsection.getUserData().put(SECTION_ID, sectionId);
        subsection.getUserData().put(PERSPECTIVE_ID, perspectiveId);
        subsection.getUserData().put(PRIORITY, priority);

        Set<String> categorySet = readCategories(pElement, subsection.getUserData());
        subsection.getCategories().addAll(categorySet);

        // Subsections without an expression are not attached here; readRegistry attaches them once
        // all sections have been read.
        mSubsectionIdToSubsectionMap.put(id, subsection);

        if (visibleWhenExpr != null) {
            IEvaluationReference ref = mEvaluationService.addEvaluationListener(visibleWhenExpr,
                    mSubsectionPropertyChangeListener, VISIBLE_WHEN);
            subsection.getUserData().put("evaluationRef", ref);

            mEvaluationRefToSubsectionMap.put(ref, subsection);

            Boolean visible = (Boolean) ref.evaluate(mEvaluationService.getCurrentState());
            mChangedSubsectionMap.put(subsection, visible);
        }
    }

    /**
     * Adapter elements are not filtered by target. The class attribute is instantiated, cast to
     * ModelAdapter and given the window and the section root while the root is still being filled;
     * any exception, including a failed cast, is logged with the contributor name and the adapter
     * is skipped.
     */
    private void processAdapter(IConfigurationElement pElement) {
        try {
            Object adapterObj = pElement.createExecutableExtension(CLASS);
            ModelAdapter adapter = (ModelAdapter) adapterObj;
            adapter.setWorkbenchWindow(mWindow);
            adapter.setSectionRoot(mSectionRoot);
        } catch (Exception e) {
            MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.wfb", IStatus.OK,
                    "Couldn't instantiate adapter!", null);
            multiStatus.add(
                    new Status(IStatus.ERROR, "com.siemens.simaris.wfb", "contributor = " + pElement.getContributor().getName()));

            Activator.getDefault().getLog().log(multiStatus);
        }
    }

    /**
     * Requires exactly one visibleWhen child that holds exactly one expression element; any other
     * shape, or a conversion error, returns null, which callers treat as having no expression, so
     * the element is always shown.
     */
    private Expression readVisibleWhen(IConfigurationElement pElement) {
        final IConfigurationElement[] visibleWhenCE = pElement.getChildren(VISIBLE_WHEN);
        if (visibleWhenCE == null || visibleWhenCE.length != 1) {
            return null;
        }

        final IConfigurationElement[] exprCE = visibleWhenCE[0].getChildren();
        if (exprCE == null || exprCE.length != 1) {
            return null;
        }

        try {
            return ExpressionConverter.getDefault().perform(exprCE[0]);
        } catch (CoreException e) {
            MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.wfb", IStatus.OK,
                    "Error reading \"visibleWhen\" expression!", null);
            multiStatus.add(
                    new Status(IStatus.ERROR, "com.siemens.simaris.wfb", "contributor = " + pElement.getContributor().getName()));

            Activator.getDefault().getLog().log(multiStatus);
            return null;
        }
    }

    /**
     * Collects the id of each category child, skipping children without an id, and stores each
     * category's view data in pUserData; with no category children an immutable empty set is
     * returned.
     */
    private Set<String> readCategories(IConfigurationElement pElement, Map<String, Object> pUserData) {
        IConfigurationElement[] elements = pElement.getChildren(CATEGORY);
        if (elements != null && elements.length > 0) {
            HashSet<String> categorySet = new HashSet<>(elements.length);
            for (IConfigurationElement element : elements) {
                String id = element.getAttribute(ID);
                if (id != null) {
                    categorySet.add(id);

                    processCategoryViews(id, element, pUserData);
                }
            }

            return categorySet;
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Builds a small map per category: the id of an activeView child under ACTIVE_VIEW_ID, where
     * the last of several wins, and the ids of visibleView children as a set under
     * VISIBLE_VIEW_IDS. The map is stored under the category id only when it has at least one
     * entry, so a category without views leaves nothing in user data.
     */
    private void processCategoryViews(String pCategoryId, IConfigurationElement pElement, Map<String, Object> pUserData) {
        IConfigurationElement[] elements = pElement.getChildren();
        if (elements == null || elements.length <= 0) {
            return;
        }

        HashMap<String, Object> categoryDataMap = new HashMap<>(2);

        HashSet<String> visibleViewsSet = new HashSet<>();
        for (IConfigurationElement element : elements) {
            final String elementName = element.getName();
            if (ACTIVE_VIEW.equals(elementName)) {
                String id = element.getAttribute(ID);
                if (id != null) {
                    categoryDataMap.put(ACTIVE_VIEW_ID, id);
                }
            } else if (VISIBLE_VIEW.equals(elementName)) {
                String id = element.getAttribute(ID);
                if (id != null) {
                    visibleViewsSet.add(id);
                }
            }
        }

        if (!visibleViewsSet.isEmpty()) {
            categoryDataMap.put(VISIBLE_VIEW_IDS, visibleViewsSet);
        }

        if (!categoryDataMap.isEmpty()) {
            pUserData.put(pCategoryId, categoryDataMap);
        }
    }

    /**
     * getService may return null, in which case no service listener is added and the field stays
     * null.
     */
    private void hookEvaluationService() {
        mEvaluationService = mWindow.getService(IEvaluationService.class);
        if (mEvaluationService != null) {
            mEvaluationService.addServiceListener(mEvaluationServicePropertyChangeListener);
        }
    }

    /**
     * Nulls the field after removing the listener, so any removal of evaluation listeners through
     * the service has to happen before this call.
     */
    private void unhookEvaluationService() {
        if (mEvaluationService != null) {
            mEvaluationService.removeServiceListener(mEvaluationServicePropertyChangeListener);
            mEvaluationService = null;
        }
    }

    /**
     * The service reports PROP_NOTIFYING with TRUE before a batch of visibleWhen changes and FALSE
     * after it. TRUE clears the pending maps so only this pass's results are kept; FALSE applies
     * them together, restructuring the model once per pass rather than once per changed
     * expression.
     */
    private void handleEvaluationServicePropertyChange(PropertyChangeEvent pEvent) {
        if (IEvaluationService.PROP_NOTIFYING.equals(pEvent.getProperty())) {
            if (Boolean.TRUE.equals(pEvent.getNewValue())) {
                mChangedSectionMap.clear();
                mChangedSubsectionMap.clear();
            }
            if (Boolean.FALSE.equals(pEvent.getNewValue())) {
                performChanges();
            }
        }
    }

    /**
     * Both pending maps are copied and cleared before the copies are applied; when a map is empty
     * an immutable empty map is passed instead, which the apply methods return on at once.
     */
    private void performChanges() {
        Map<Section, Boolean> changedSectionMap = Collections.<Section, Boolean> emptyMap();
        if (!mChangedSectionMap.isEmpty()) {
            changedSectionMap = new HashMap<>(mChangedSectionMap);
            mChangedSectionMap.clear();
        }

        Map<Subsection, Boolean> changedSubsectionMap = Collections.emptyMap();
        if (!mChangedSubsectionMap.isEmpty()) {
            changedSubsectionMap = new HashMap<>(mChangedSubsectionMap);
            mChangedSubsectionMap.clear();
        }

        performSubsectionChanges(changedSubsectionMap);
        performSectionChanges(changedSectionMap);
    }

    /**
     * FALSE detaches a subsection from the section that now holds it; any other value attaches it
     * to the section looked up by its stored sectionId, even one currently hidden. Only sections
     * that gained a subsection are re-sorted and re-lettered: if B is removed from A, B, C, the
     * remaining two keep the letters A and C.
     */
    private void performSubsectionChanges(Map<Subsection, Boolean> pChangedSubsectionMap) {
        if (pChangedSubsectionMap == null || pChangedSubsectionMap.isEmpty()) {
            return;
        }

        HashSet<Section> sectionsToSort = new HashSet<>();

        for (Map.Entry<Subsection, Boolean> me : pChangedSubsectionMap.entrySet()) {
            if (Boolean.FALSE.equals(me.getValue())) {
                Subsection subsection = me.getKey();
                Section section = subsection.getSection();
                if (section != null) {
                    section.getSubsections().remove(subsection);
                }
            } else {
                Subsection subsection = me.getKey();
                String sectionId = (String) subsection.getUserData().get(SECTION_ID);
                Section section = mSectionIdToSectionMap.get(sectionId);
                if (section != null) {
                    sectionsToSort.add(section);

                    section.getSubsections().add(subsection);
                }
            }
        }

        for (Section section : sectionsToSort) {
            List<Subsection> subsectionList = section.getSubsections();
            if (subsectionList instanceof EList) {
                ECollections.sort((EList<Subsection>) subsectionList, IdManager.SUBSECTION_COMPARATOR);
            } else {
                Collections.sort(subsectionList, IdManager.SUBSECTION_COMPARATOR);
            }

            renumberSubsections(section);
        }
    }

    /**
     * Each letter is 'A' plus the zero-based index, so the third subsection gets "C".
     */
    private void renumberSubsections(Section pSection) {
        if (pSection == null) {
            return;
        }

        int number = 0;
        for (Subsection subsection : pSection.getSubsections()) {
            subsection.setImageText(String.valueOf((char) ('A' + (number++))));
        }
    }

    /**
     * For an EList the changes are applied to a plain copy and written back with
     * ECollections.setEList, so the EMF list is brought to the final sorted contents in one step
     * rather than through each add followed by a separate sort. Sections are renumbered
     * afterwards.
     */
    @SuppressWarnings("unchecked")
    private void performSectionChanges(Map<Section, Boolean> pChangedSectionMap) {
        if (pChangedSectionMap == null || pChangedSectionMap.isEmpty()) {
            return;
        }

        List<Section> sectionList = mSectionRoot.getSections();
        if (sectionList instanceof EList) {
            ArrayList<Section> tmpList = new ArrayList<>(sectionList);
            applySectionChanges(tmpList, pChangedSectionMap);

            ECollections.setEList((EList<Section>) sectionList, tmpList);
        } else {
            applySectionChanges(sectionList, pChangedSectionMap);
        }

        renumberSections(mSectionRoot);
    }

    /**
     * FALSE removes the section; any other value, including null, appends it, and the whole list
     * is then sorted with the section comparator.
     */
    private void applySectionChanges(List<Section> pSectionList, Map<Section, Boolean> pChangedSectionMap) {
        for (Map.Entry<Section, Boolean> me : pChangedSectionMap.entrySet()) {
            if (Boolean.FALSE.equals(me.getValue())) {
                Section section = me.getKey();
                pSectionList.remove(section);
            } else {
                Section section = me.getKey();
                pSectionList.add(section);
            }
        }

        Collections.sort(pSectionList, IdManager.SECTION_COMPARATOR);
    }

    /**
     * Numbers start at 1 in list order, so the second section gets "2".
     */
    private void renumberSections(SectionRoot pSectionRoot) {
        if (pSectionRoot == null) {
            return;
        }

        int number = 1;
        for (Section section : pSectionRoot.getSections()) {
            section.setImageText(String.valueOf(number++));
        }
    }

    /**
     * Only queues the result; the model is not touched until performChanges runs at the end of the
     * notification pass. Any new value other than TRUE is queued as FALSE, and events from
     * references not in the map are ignored.
     */
    private void handleSectionVisibleWhenExpressionPropertyChange(PropertyChangeEvent pEvent) {
        if (VISIBLE_WHEN.equals(pEvent.getProperty())) {
            if (mChangedSectionMap == null) {
                return;
            }
            IEvaluationReference evaluationRef = (IEvaluationReference) pEvent.getSource();
            Section section = mEvaluationRefToSectionMap.get(evaluationRef);
            if (section == null) {
                return;
            }

            Boolean visible = Boolean.TRUE.equals(pEvent.getNewValue()) ? Boolean.TRUE : Boolean.FALSE;
            mChangedSectionMap.put(section, visible);
        }
    }

    /**
     * Subsection counterpart of the section handler, with the same queueing and the same TRUE or
     * FALSE rule.
     */
    private void handleSubsectionVisibleWhenExpressionPropertyChange(PropertyChangeEvent pEvent) {
        if (VISIBLE_WHEN.equals(pEvent.getProperty())) {
            if (mChangedSubsectionMap == null) {
                return;
            }
            IEvaluationReference evaluationRef = (IEvaluationReference) pEvent.getSource();
            Subsection subsection = mEvaluationRefToSubsectionMap.get(evaluationRef);
            if (subsection == null) {
                return;
            }

            Boolean visible = Boolean.TRUE.equals(pEvent.getNewValue()) ? Boolean.TRUE : Boolean.FALSE;
            mChangedSubsectionMap.put(subsection, visible);
        }
    }

    /**
     * Returns the id manager.
     * 
     * @return the id manager.
     */
    public IdManager getIdManager() {
        // Null after dispose.
        return mIdManager;
    }

    /**
     * Returns the workbench window.
     * 
     * @return the workbench window.
     */
    public IWorkbenchWindow getWorkbenchWindow() {
        return mWindow;
    }

    /**
     * Returns the section root.
     * 
     * @return the section root.
     */
    public SectionRoot getSectionRoot() {
        // Null after dispose.
        return mSectionRoot;
    }

    /**
     * Shows the section with the specified section id, or the first section if the id is {@code null}.
     * 
     * @param pSectionId
     *            the section id to use.
     * @return {@code true} if section is shown, otherwise {@code false}
     */
    public boolean showSection(final String pSectionId) {
        // With an id only the id map is consulted, so a hidden section is found there but then
        // refused by showSection(Section); with null the first section of the sorted root list is
        // used.
        if (pSectionId != null) {
            Section section = mSectionIdToSectionMap.get(pSectionId);
            if (section == null) {
                String message = "The section with section id (" + pSectionId + ") cannot be found!";
                Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, message, null);
                Activator.getDefault().getLog().log(status);
                return false;
            } else {
                return showSection(section);
            }
        } else {
            List<Section> sectionList = mSectionRoot.getSections();
            if (sectionList.isEmpty()) {
                Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, "A default section cannot be found!", null);
                Activator.getDefault().getLog().log(status);
                return false;
            } else {
                return showSection(sectionList.get(0));
            }
        }
    }

    /**
     * Shows specified section and, if it has no active subsection yet, activates the first activatable one.
     * 
     * @param pSection
     *            the section to show.
     * @return {@code true} if section is shown, otherwise {@code false}
     */
    public boolean showSection(Section pSection) {
        if (pSection == null) {
            throw new IllegalArgumentException("Section must not be null!");
        }

        // A null root means the section is not currently attached to a root, so it cannot be
        // shown.
        SectionRoot sectionRoot = pSection.getRoot();
        if (sectionRoot == null) {
            String sectionId = ModelHelper.getString(pSection.getUserData(), SectionRootManager.ID);
            String message = "Section with section id (" + sectionId + ") is not available at present!";
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, message, null);
            Activator.getDefault().getLog().log(status);
            return false;
        }

        // Set active subsection if the section has none yet
        Subsection activeSubsection = pSection.getActiveSubsection();
        // If the section has no active subsection, the first one the root allows to activate
        // becomes active; if it has subsections but none can be activated, nothing is shown. A
        // section with no subsections skips this step.
        if (activeSubsection == null) {
            List<Subsection> subsectionList = pSection.getSubsections();
            if (!subsectionList.isEmpty()) {
                for (Subsection subsection : subsectionList) {
                    // take the first subsection that can be activated
                    if (sectionRoot.canActivate(subsection)) {
                        activeSubsection = subsection;
                        break;
                    }
                }
                // no subsection can be activated
                if (activeSubsection == null) {
                    return false;
                }
                // Set before the section's own canActivate check, so it remains set even if that
                // check fails below.
                pSection.setActiveSubsection(activeSubsection);
            }
        }

        if (!sectionRoot.canActivate(pSection)) {
            return false;
        }
        sectionRoot.setActiveSection(pSection);
        return true;
    }

    /**
     * Shows the subsection with the specified subsection id and activates the section containing this subsection.
     * 
     * @param pSubsectionId
     *            the subsection id to use.
     * @return {@code true} if subsection is shown, otherwise {@code false}
     */
    public boolean showSubsection(final String pSubsectionId) {
        if (pSubsectionId == null) {
            throw new IllegalArgumentException("Subsection id must not be null!");
        }

        Subsection subsection = mSubsectionIdToSubsectionMap.get(pSubsectionId);
        if (subsection == null) {
            String message = "The subsection with subsection id (" + pSubsectionId + ") cannot be found!";
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, message, null);
            Activator.getDefault().getLog().log(status);
            return false;
        } else {
            return showSubsection(subsection);
        }
    }

    /**
     * Shows specified subsection and activates the section containing this subsection.
     * 
     * @param pSubsection
     *            the subsection to show.
     * @return {@code true} if subsection is shown, otherwise {@code false}
     */
    public boolean showSubsection(Subsection pSubsection) {
        if (pSubsection == null) {
            throw new IllegalArgumentException("Subsection must not be null!");
        }

        // A subsection not attached to any section cannot be shown.
        Section section = pSubsection.getSection();
        if (section == null) {
            String subsectionId = ModelHelper.getString(pSubsection.getUserData(), SectionRootManager.ID);
            String message = "Subsection with subsection id (" + subsectionId + ") is not available at present!";
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, message, null);
            Activator.getDefault().getLog().log(status);
            return false;
        }

        SectionRoot sectionRoot = section.getRoot();
        if (sectionRoot == null) {
            String sectionId = ModelHelper.getString(section.getUserData(), SectionRootManager.ID);
            String subsectionId = ModelHelper.getString(pSubsection.getUserData(), SectionRootManager.ID);
            String message = "Section with section id (" + sectionId + ") for subsection with subsection id ("
                    + subsectionId + ") is not available at present!";
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", Status.OK, message, null);
            Activator.getDefault().getLog().log(status);
            return false;
        }

        if (!sectionRoot.canActivate(pSubsection)) {
            return false;
        }

        // Setting the active subsection first means showSection finds one already and does not
        // pick another: for the second subsection of a section, it becomes active and then that
        // section is activated.
        section.setActiveSubsection(pSubsection);

        return showSection(section);
    }

    /**
     * Shows the views for the specified category id.
     * 
     * @param pCategoryId
     *            the category id to use.
     * @param pManager
     *            workflowbar manager to use.
     * @return true if views of category are shown or false if not
     */
    public boolean showCategory(final String pCategoryId, WorkflowBarManager pManager) {
        if (pCategoryId == null) {
            throw new IllegalArgumentException("Category id must not be null!");
        }
        if (pManager == null) {
            throw new IllegalArgumentException("Workflow bar manager must not be null!");
        }

        // first check active subsection's categories
        Section activeSection = mSectionRoot.getActiveSection();
        if (activeSection != null) {
            Subsection activeSubsection = activeSection.getActiveSubsection();
            if (activeSubsection != null) {
                final List<String> categories = activeSubsection.getCategories();
                if (categories != null && !categories.isEmpty() && categories.contains(pCategoryId)) {
                    showAndActivateCategoryViews(pCategoryId, activeSubsection.getUserData(), pManager);
                    return true;
                }
            }

            // now check active section's categories
            List<String> categories = activeSection.getCategories();
            if (categories != null && !categories.isEmpty() && categories.contains(pCategoryId)) {
                showAndActivateCategoryViews(pCategoryId, activeSection.getUserData(), pManager);
                return true;
            }
        }

        // now check for the category in all subsections
        HashMap<String, TreeSet<Subsection>> categoryIdToSubsectionsMap = mIdManager.getCategoryIdToSubsectionsMap();
        TreeSet<Subsection> subsectionSet = categoryIdToSubsectionsMap.get(pCategoryId);
        if (subsectionSet != null && !subsectionSet.isEmpty()) {
            // this is the first subsection where the category id was found
            Subsection firstSubsection = subsectionSet.iterator().next();

            // get section of this subsection
            Section section = firstSubsection.getSection();
            // Prefers the section's current active subsection when it also carries the category:
            // if firstSubsection is B but the section's active subsection C also lists the
            // category, C is shown instead of switching to B.
            Subsection activeSubsection = section.getActiveSubsection();
            if (activeSubsection != null) {
                List<String> categories = activeSubsection.getCategories();
                if (categories == null || !categories.contains(pCategoryId)) { // just make sure again
                    activeSubsection = null;
                }
            }

            final Subsection subsection = activeSubsection != null ? activeSubsection : firstSubsection;
            // If the subsection cannot be shown, the search goes on with sections.
            if (showSubsection(subsection)) {
                showAndActivateCategoryViews(pCategoryId, subsection.getUserData(), pManager);
                return true;
            }
        }

        // now check for the category in all sections
        HashMap<String, TreeSet<Section>> categoryIdToSectionsMap = mIdManager.getCategoryIdToSectionsMap();
        TreeSet<Section> sectionSet = categoryIdToSectionsMap.get(pCategoryId);
        if (sectionSet != null && !sectionSet.isEmpty()) {
            // this is the first section where the category id was found
            Section section = sectionSet.iterator().next();

            if (showSection(section)) {
                showAndActivateCategoryViews(pCategoryId, section.getUserData(), pManager);
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the map that processCategoryViews stored under the category id and does nothing if
     * there is none. Visible views are shown with VIEW_VISIBLE first and the active view last with
     * VIEW_ACTIVATE, so the active view ends up activated even if it is also listed as visible.
     */
    private void showAndActivateCategoryViews(final String pCategoryId, final Map<String, Object> pUserData,
            WorkflowBarManager pManager) {
        final Map<String, Object> categoryData = AdaptableHelper
                .cast(ModelHelper.getValue(pUserData, pCategoryId, Map.class));
        if (categoryData == null) {
            return;
        }

        Set<String> visibleViews = ModelHelper.getValue(categoryData, SectionRootManager.VISIBLE_VIEW_IDS, Set.class);
        if (visibleViews != null && !visibleViews.isEmpty()) {
            for (String viewId : visibleViews) {
                pManager.showView(viewId, IWorkbenchPage.VIEW_VISIBLE);
            }
        }

        String activeViewId = ModelHelper.getString(categoryData, SectionRootManager.ACTIVE_VIEW_ID);
        if (activeViewId != null) {
            pManager.showView(activeViewId, IWorkbenchPage.VIEW_ACTIVATE);
        }
    }

    /**
     * Disposes resources used by this class.
     */
    public void dispose() {
        // A second call returns here because the root is cleared at the end.
        if (mSectionRoot == null) {
            return;
        }

        // Listeners are removed through mEvaluationService before unhookEvaluationService sets
        // that field to null.
        if (mEvaluationRefToSectionMap != null && !mEvaluationRefToSectionMap.isEmpty()) {
            for (IEvaluationReference ref : mEvaluationRefToSectionMap.keySet()) {
                mEvaluationService.removeEvaluationListener(ref);
            }
            mEvaluationRefToSectionMap.clear();
        }

        if (mEvaluationRefToSubsectionMap != null && !mEvaluationRefToSubsectionMap.isEmpty()) {
            for (IEvaluationReference ref : mEvaluationRefToSubsectionMap.keySet()) {
                mEvaluationService.removeEvaluationListener(ref);
            }
            mEvaluationRefToSubsectionMap.clear();
        }

        unhookEvaluationService();

        // remove adapter
        mSectionRoot.eAdapters().clear();
        // Only sections and subsections currently attached to the tree are reached by this walk.
        List<Section> sections = mSectionRoot.getSections();
        if (sections != null && !sections.isEmpty()) {
            for (Section section : sections) {
                section.eAdapters().clear();
                List<Subsection> subsections = section.getSubsections();
                if (subsections != null && !subsections.isEmpty()) {
                    for (Subsection subsection : subsections) {
                        subsection.eAdapters().clear();
                    }
                }
            }
        }

        // After this getIdManager returns null.
        mIdManager.dispose();
        mIdManager = null;

        // The id maps are emptied, so the show methods find no section or subsection by id after
        // disposal.
        mSectionIdToSectionMap.clear();
        mSubsectionIdToSubsectionMap.clear();

        mSectionRoot = null;
    }

}
