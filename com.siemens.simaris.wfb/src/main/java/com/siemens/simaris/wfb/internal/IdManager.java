/*
 * Keeps lookup indexes from perspective ids and category ids to the sections and subsections of a
 * section model, as an adapter over the whole model. The hook and unhook callbacks add each
 * element to, or drop it from, the perspective-id maps and the per-category sorted sets. The
 * perspective-id maps are keyed by the String stored under PERSPECTIVE_ID in the element's user
 * data. The notification handlers then keep both indexes in step with later changes to an
 * element's categories or user data. Category sets are TreeSets ordered by the two comparators, a
 * category key is removed once its set becomes empty, and the getters hand out the live maps.
 */
package com.siemens.simaris.wfb.internal;

import com.siemens.simaris.core.lang.Casts;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;
import com.siemens.simaris.wfb.model.util.FullModelAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;

import org.eclipse.emf.common.notify.Notification;

/**
 * 
 * Maintaining maps to speed up the access to user interface instances.
 * <p>
 * NOTE: This actually overlaps with the EMF adapter infrastructure attached to the model.
 * </p>
 * 
 */
public final class IdManager extends FullModelAdapter
{
    /**
     * User-data key whose String value is indexed in the perspective-id maps.
     */
    public static final String PERSPECTIVE_ID = "perspectiveId"; //$NON-NLS-1$
    /**
     * User-data key holding the Integer that both comparators use as their primary sort key.
     */
    public static final String PRIORITY = "priority"; //$NON-NLS-1$

    /**
     * A comparator for sections. It defines a total order to sort the sections in a consistent way
     * for visualization.
     */
    public static final Comparator<Section> SECTION_COMPARATOR = new Comparator<Section>()
    {
        @Override
        public int compare(Section pSection1, Section pSection2)
        {
            // The comparison needs an Integer under PRIORITY in the user data of both sections,
            // because the value is cast and then compared directly.
            Integer priority1 = (Integer) pSection1.getUserData().get(PRIORITY);
            Integer priority2 = (Integer) pSection2.getUserData().get(PRIORITY);

            // A lower priority sorts first. For example, priorities 1 and 3 give a negative result
            // whatever the ids are.
            int result = priority1.compareTo(priority2);
            if (result != 0)
            {
                return result;
            }

            String id1 = pSection1.getId();
            String id2 = pSection2.getId();

            // Equal priorities fall back to the natural String order of the ids; with priority 2
            // on both and ids "a" and "b", "a" comes first. Sections with equal priority and equal
            // id compare as 0, so a TreeSet keeps only one of them.
            result = id1.compareTo(id2);
            if (result != 0)
            {
                return result;
            }

            return 0;
        }
    };

    /**
     * A comparator for subsections. It defines a total order to sort the subsections in a
     * consistent way for visualization.
     */
    public static final Comparator<Subsection> SUBSECTION_COMPARATOR = new Comparator<Subsection>()
    {
        @Override
        public int compare(Subsection pSubsection1, Subsection pSubsection2)
        {
            // Same ordering as SECTION_COMPARATOR: the Integer under PRIORITY first, then the id.
            // Both subsections need a priority value.
            Integer priority1 = (Integer) pSubsection1.getUserData().get(PRIORITY);
            Integer priority2 = (Integer) pSubsection2.getUserData().get(PRIORITY);

            int result = priority1.compareTo(priority2);
            if (result != 0)
            {
                return result;
            }

            String id1 = pSubsection1.getId();
            String id2 = pSubsection2.getId();

            // Pairs with equal priority and equal id count as one element in a TreeSet built with
            // this comparator.
            result = id1.compareTo(id2);
            if (result != 0)
            {
                return result;
            }

            return 0;
        }
    };

    //
    // MEMBER
    //

    private final HashMap<String, TreeSet<Section>> mCategoryIdToSectionsMap;
    /**
     * Each perspective id maps to exactly one section, so a later put with the same id replaces
     * the earlier entry.
     */
    private final Map<String, Section> mPerspectiveIdToSectionMap;
    /**
     * Category id to the subsections in that category, sorted by SUBSECTION_COMPARATOR; a key
     * exists only while its set is non-empty.
     */
    private final HashMap<String, TreeSet<Subsection>> mCategoryIdToSubsectionsMap;
    private final Map<String, Subsection> mPerspectiveIdToSubsectionMap;

    //
    // INITIALIZATION
    //

    /**
     * Constructor.
     */
    public IdManager(SectionRoot pSectionRoot)
    {
        if (pSectionRoot == null)
        {
            throw new IllegalArgumentException("Section root must not be null!"); //$NON-NLS-1$
        }

        mCategoryIdToSectionsMap = new HashMap<String, TreeSet<Section>>();
        mPerspectiveIdToSectionMap = new HashMap<String, Section>();
        mCategoryIdToSubsectionsMap = new HashMap<String, TreeSet<Subsection>>();
        mPerspectiveIdToSubsectionMap = new HashMap<String, Subsection>();

        // The maps are created before hooking so that any hook callbacks triggered from here find
        // them non-null.
        hookSectionRoot(pSectionRoot);
    }

    /**
     * Returns the live map rather than a snapshot, so callers see later updates and any change
     * they make alters the index.
     */
    public HashMap<String, TreeSet<Section>> getCategoryIdToSectionsMap()
    {
        return mCategoryIdToSectionsMap;
    }

    public Map<String, Section> getPerspectiveIdToSectionMap()
    {
        return mPerspectiveIdToSectionMap;
    }

    public HashMap<String, TreeSet<Subsection>> getCategoryIdToSubsectionsMap()
    {
        return mCategoryIdToSubsectionsMap;
    }

    public Map<String, Subsection> getPerspectiveIdToSubsectionMap()
    {
        return mPerspectiveIdToSubsectionMap;
    }

    @Override
    protected void hookSection(Section pSection)
    {
        // Update the "perspective" id to section map (if available)

        String perspectiveId = ModelHelper.getString(pSection.getUserData(), PERSPECTIVE_ID);
        // A section whose user data has no perspective id, so getString yields null, is left out
        // of the perspective map.
        if (perspectiveId != null)
        {
            mPerspectiveIdToSectionMap.put(perspectiveId, pSection);
        }

        // Update the "category" id to section set map

        updateCategories(null, pSection);

        super.hookSection(pSection);
    }

    @Override
    protected void unhookSection(Section pSection)
    {
        // Update the "perspective" id to section map (if available)

        String perspectiveId = ModelHelper.getString(pSection.getUserData(), PERSPECTIVE_ID);
        // Both indexes are maintained symmetrically with hookSection, using the id currently in
        // the user data.
        if (perspectiveId != null)
        {
            mPerspectiveIdToSectionMap.remove(perspectiveId);
        }

        // Update the "category" id to section set map

        updateCategories(pSection, null);

        super.unhookSection(pSection);
    }

    @Override
    protected void hookSubsection(Subsection pSubsection)
    {
        // Update the "perspective" id to subsection map (if available)

        String perspectiveId = ModelHelper.getString(pSubsection.getUserData(), PERSPECTIVE_ID);
        // Mirrors hookSection for subsections, writing to the subsection perspective map.
        if (perspectiveId != null)
        {
            mPerspectiveIdToSubsectionMap.put(perspectiveId, pSubsection);
        }

        // Update the "category" id to sub-section set map

        updateCategories(null, pSubsection);

        super.hookSubsection(pSubsection);
    }

    @Override
    protected void unhookSubsection(Subsection pSubsection)
    {
        // Update the "perspective" id to sub-section map (if available)

        String perspectiveId = ModelHelper.getString(pSubsection.getUserData(), PERSPECTIVE_ID);
        if (perspectiveId != null)
        {
            mPerspectiveIdToSubsectionMap.remove(perspectiveId);
        }

        // Update the "category" id to sub-section set map

        updateCategories(pSubsection, null);

        super.unhookSubsection(pSubsection);
    }

    /**
     * Applied in order: the old section's categories are removed first, then the new section's
     * categories are added. hookSection passes only a new section and unhookSection only an old
     * one.
     */
    private void updateCategories(Section pOldSection, Section pNewSection)
    {
        if (pOldSection != null)
        {
            updateCategories(pOldSection, pOldSection.getCategories(), null);
        }

        if (pNewSection != null)
        {
            updateCategories(pNewSection, null, pNewSection.getCategories());
        }
    }

    /**
     * Takes pSection out of the set of each category in pOldCategories, then adds it to category
     * sets when pNewCategories is non-empty. A null or empty collection skips its half.
     */
    private void updateCategories(Section pSection, Collection<String> pOldCategories, Collection<String> pNewCategories)
    {
        if ((pOldCategories != null) && !pOldCategories.isEmpty())
        {
            for (String categoryId : pOldCategories)
            {
                TreeSet<Section> sectionSet = mCategoryIdToSectionsMap.get(categoryId);
                // Categories without a set are skipped, so removing a section from a category it
                // was never indexed under does nothing.
                if ((sectionSet != null) && !sectionSet.isEmpty())
                {
                    sectionSet.remove(pSection);
                    // An emptied set is dropped, so every key left in the map has at least one
                    // member.
                    if (sectionSet.isEmpty())
                    {
                        mCategoryIdToSectionsMap.remove(categoryId);
                    }
                }
            }
        }

        if ((pNewCategories != null) && !pNewCategories.isEmpty())
        {
            for (String categoryId : pSection.getCategories())
            {
                TreeSet<Section> sectionSet = mCategoryIdToSectionsMap.get(categoryId);
                // A category seen for the first time gets a new set sorted by SECTION_COMPARATOR.
                if (sectionSet == null)
                {
                    sectionSet = new TreeSet<Section>(SECTION_COMPARATOR);
                    mCategoryIdToSectionsMap.put(categoryId, sectionSet);
                }

                // TreeSet.add ignores a section that compares equal to one already in the set.
                sectionSet.add(pSection);
            }
        }
    }

    /**
     * Subsection counterpart of the Section overload, with the same remove-then-add order.
     */
    private void updateCategories(Subsection pOldSubsection, Subsection pNewSubsection)
    {
        if (pOldSubsection != null)
        {
            updateCategories(pOldSubsection, pOldSubsection.getCategories(), null);
        }

        if (pNewSubsection != null)
        {
            updateCategories(pNewSubsection, null, pNewSubsection.getCategories());
        }
    }

    /**
     * Same removal and addition rules as the Section overload, applied to the subsection category
     * map.
     */
    private void updateCategories(Subsection pSubsection, Collection<String> pOldCategories, Collection<String> pNewCategories)
    {
        if ((pOldCategories != null) && !pOldCategories.isEmpty())
        {
            for (String categoryId : pOldCategories)
            {
                TreeSet<Subsection> subsectionSet = mCategoryIdToSubsectionsMap.get(categoryId);
                if ((subsectionSet != null) && !subsectionSet.isEmpty())
                {
                    subsectionSet.remove(pSubsection);
                    // As with sections, an emptied set has its category key removed.
                    if (subsectionSet.isEmpty())
                    {
                        mCategoryIdToSubsectionsMap.remove(categoryId);
                    }
                }
            }
        }

        if ((pNewCategories != null) && !pNewCategories.isEmpty())
        {
            for (String categoryId : pSubsection.getCategories())
            {
                TreeSet<Subsection> subsectionSet = mCategoryIdToSubsectionsMap.get(categoryId);
                if (subsectionSet == null)
                {
                    subsectionSet = new TreeSet<Subsection>(SUBSECTION_COMPARATOR);
                    mCategoryIdToSubsectionsMap.put(categoryId, subsectionSet);
                }

                subsectionSet.add(pSubsection);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleSectionNotifyChanged(Notification pNotification)
    {
        // The base handler runs first; this override only adds index maintenance on top of it.
        super.handleSectionNotifyChanged(pNotification);

        // Ignore touches

        if (pNotification.isTouch())
        {
            // A touch notification carries no change of value, so the indexes stay as they are.
            return;
        }

        // Handle certain changes

        int featureId = pNotification.getFeatureID(Section.class);
        // getFeatureID(Section.class) gives the feature's id in Section's numbering, which is the
        // numbering the SECTION__ constants use. Any other feature is ignored.
        switch (featureId)
        {
            case ModelPackage.SECTION__CATEGORIES:
            {
                handleSectionCategoriesChanged(pNotification);
                break;
            }

            case ModelPackage.SECTION__USER_DATA:
            {
                handleSectionUserDataChanges(pNotification);
                break;
            }
        }
    }

    private void handleSectionCategoriesChanged(Notification pNotification)
    {
        // A single ADD or REMOVE carries one category String, wrapped here as a one-element list.
        // The _MANY variants carry the collection itself. Other event types leave the category
        // index unchanged.
        Section section = (Section) pNotification.getNotifier();
        switch (pNotification.getEventType())
        {
            case Notification.ADD:
            {
                Collection<String> categories = Arrays.asList((String) pNotification.getNewValue());
                updateCategories(section, null, categories);
                break;
            }
            case Notification.REMOVE:
            {
                Collection<String> categories = Arrays.asList((String) pNotification.getOldValue());
                updateCategories(section, categories, null);
                break;
            }
            case Notification.ADD_MANY:
            {
                Collection<String> categories = Casts.cast((Collection<String>) pNotification.getNewValue());
                updateCategories(section, null, categories);
                break;
            }
            case Notification.REMOVE_MANY:
            {
                Collection<String> categories = Casts.cast((Collection<String>) pNotification.getOldValue());
                updateCategories(section, categories, null);
                break;
            }
        }
    }

    private void handleSectionUserDataChanges(Notification pNotification)
    {
        // User-data changes arrive as map entries. For ADD, an entry is indexed only when its key
        // is PERSPECTIVE_ID and its value is a String; for example, adding perspectiveId="p1" maps
        // "p1" to this section.
        Section section = (Section) pNotification.getNotifier();
        switch (pNotification.getEventType())
        {
            case Notification.ADD:
            {
                @SuppressWarnings("unchecked")
                Entry<String, Object> userDataEntry = (Entry<String, Object>) Casts.cast(pNotification.getNewValue());
                if (PERSPECTIVE_ID.equals(userDataEntry.getKey()) && (userDataEntry.getValue() instanceof String))
                {
                    mPerspectiveIdToSectionMap.put((String) userDataEntry.getValue(), section);
                }
                break;
            }
            case Notification.REMOVE:
            {
                @SuppressWarnings("unchecked")
                Entry<String, Object> userDataEntry = (Entry<String, Object>) Casts.cast(pNotification.getOldValue());
                // Removal checks only the key and then uses the entry's value as the map key to
                // drop.
                if (PERSPECTIVE_ID.equals(userDataEntry.getKey()))
                {
                    mPerspectiveIdToSectionMap.remove(userDataEntry.getValue());
                }
                break;
            }
            case Notification.ADD_MANY:
            {
                @SuppressWarnings("unchecked")
                Collection<Entry<String, Object>> userDataEntries = (Collection<Entry<String, Object>>) Casts
                        .cast(pNotification.getNewValue());
                // Each added entry is filtered exactly as in the single ADD case.
                for (Entry<String, Object> userDataEntry : userDataEntries)
                {
                    if (PERSPECTIVE_ID.equals(userDataEntry.getKey()) && (userDataEntry.getValue() instanceof String))
                    {
                        mPerspectiveIdToSectionMap.put((String) userDataEntry.getValue(), section);
                    }
                }
                break;
            }
            case Notification.REMOVE_MANY:
            {
                @SuppressWarnings("unchecked")
                Collection<Entry<String, Object>> userDataEntries = (Collection<Entry<String, Object>>) Casts
                        .cast(pNotification.getOldValue());
                // Each removed entry is handled as in the single REMOVE case.
                for (Entry<String, Object> userDataEntry : userDataEntries)
                {
                    if (PERSPECTIVE_ID.equals(userDataEntry.getKey()))
                    {
                        mPerspectiveIdToSectionMap.remove(userDataEntry.getValue());
                    }
                }
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleSubsectionNotifyChanged(Notification pNotification)
    {
        // As for sections, the base handler runs first and touch notifications are skipped.
        super.handleSubsectionNotifyChanged(pNotification);

        // Ignore touches

        if (pNotification.isTouch())
        {
            return;
        }

        // Handle certain changes

        int featureId = pNotification.getFeatureID(Subsection.class);
        // Resolved in Subsection's numbering, which differs from Section's.
        switch (featureId)
        {
            // Only category and user-data changes affect the indexes; every other feature falls
            // through without effect.
            case ModelPackage.SUBSECTION__CATEGORIES:
            {
                handleSubsectionCategoriesChanged(pNotification);
                break;
            }

            case ModelPackage.SUBSECTION__USER_DATA:
            {
                handleSubsectionUserDataChanges(pNotification);
                break;
            }
        }
    }

    /**
     * Same event handling as handleSectionCategoriesChanged, applied to the subsection category
     * map.
     */
    private void handleSubsectionCategoriesChanged(Notification pNotification)
    {
        Subsection subsection = (Subsection) pNotification.getNotifier();
        switch (pNotification.getEventType())
        {
            case Notification.ADD:
            {
                Collection<String> categories = Arrays.asList((String) pNotification.getNewValue());
                updateCategories(subsection, null, categories);
                break;
            }
            case Notification.REMOVE:
            {
                Collection<String> categories = Arrays.asList((String) pNotification.getOldValue());
                updateCategories(subsection, categories, null);
                break;
            }
            case Notification.ADD_MANY:
            {
                Collection<String> categories = Casts.cast((Collection<String>) pNotification.getNewValue());
                updateCategories(subsection, null, categories);
                break;
            }
            case Notification.REMOVE_MANY:
            {
                Collection<String> categories = Casts.cast((Collection<String>) pNotification.getOldValue());
                updateCategories(subsection, categories, null);
                break;
            }
        }
    }

    /**
     * Same entry filtering as handleSectionUserDataChanges, writing to the subsection perspective
     * map.
     */
    private void handleSubsectionUserDataChanges(Notification pNotification)
    {
        Subsection subsection = (Subsection) pNotification.getNotifier();
        switch (pNotification.getEventType())
        {
            case Notification.ADD:
            {
                @SuppressWarnings("unchecked")
                Entry<String, Object> userDataEntry = (Entry<String, Object>) Casts.cast(pNotification.getNewValue());
                // Only a String value under PERSPECTIVE_ID is indexed.
                if (PERSPECTIVE_ID.equals(userDataEntry.getKey()) && (userDataEntry.getValue() instanceof String))
                {
                    mPerspectiveIdToSubsectionMap.put((String) userDataEntry.getValue(), subsection);
                }
                break;
            }
            case Notification.REMOVE:
            {
                @SuppressWarnings("unchecked")
                Entry<String, Object> userDataEntry = (Entry<String, Object>) Casts.cast(pNotification.getOldValue());
                if (PERSPECTIVE_ID.equals(userDataEntry.getKey()))
                {
                    mPerspectiveIdToSubsectionMap.remove(userDataEntry.getValue());
                }
                break;
            }
            case Notification.ADD_MANY:
            {
                @SuppressWarnings("unchecked")
                Collection<Entry<String, Object>> userDataEntries = (Collection<Entry<String, Object>>) Casts
                        .cast(pNotification.getNewValue());
                for (Entry<String, Object> userDataEntry : userDataEntries)
                {
                    if (PERSPECTIVE_ID.equals(userDataEntry.getKey()) && (userDataEntry.getValue() instanceof String))
                    {
                        mPerspectiveIdToSubsectionMap.put((String) userDataEntry.getValue(), subsection);
                    }
                }
                break;
            }
            case Notification.REMOVE_MANY:
            {
                @SuppressWarnings("unchecked")
                Collection<Entry<String, Object>> userDataEntries = (Collection<Entry<String, Object>>) Casts
                        .cast(pNotification.getOldValue());
                for (Entry<String, Object> userDataEntry : userDataEntries)
                {
                    if (PERSPECTIVE_ID.equals(userDataEntry.getKey()))
                    {
                        mPerspectiveIdToSubsectionMap.remove(userDataEntry.getValue());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void dispose()
    {
        // Clear collections

        mCategoryIdToSectionsMap.clear();
        // All four indexes are emptied before the base class disposes, so lookups through the
        // getters find nothing afterwards.
        mPerspectiveIdToSectionMap.clear();
        mCategoryIdToSubsectionsMap.clear();
        mPerspectiveIdToSubsectionMap.clear();

        super.dispose();
    }
}
