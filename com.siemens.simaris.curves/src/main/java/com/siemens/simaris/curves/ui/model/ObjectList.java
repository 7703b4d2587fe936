/*
 * Exposes the current project's entry list as one shared instance. Every read and write goes
 * straight to the EMF list of whatever project the project manager returns at call time, so
 * nothing is cached here. The ordering helpers (first/last, move up/down) and the bulk visibility
 * setter work on a view that skips mark entries, while the model list still holds marks in
 * between. Change listeners are wrapped in content adapters attached to the project, and an
 * identity map remembers each wrapper so it can be detached again.
 */
package com.siemens.simaris.curves.ui.model;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.project.ProjectManager;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EContentAdapter;

public class ObjectList  {
    public static final int MAX_ENTRIES = 20;

    /**
     * Maps each caller's listener to the content adapter made for it. Identity keys mean two
     * listeners that are equals() still get separate wrappers; adding the same listener twice
     * replaces the stored wrapper.
     */
    private final Map<Adapter, Adapter> adapters = new IdentityHashMap<Adapter, Adapter>();

    public static ObjectList getInstance() {
        return SingletonHolder.INSTANCE_HOLDER;
    }

    /**
     * The instance is built when this holder class is first initialised, i.e. on the first
     * getInstance call, and JVM class initialisation guarantees it is built once even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        static final ObjectList INSTANCE_HOLDER = new ObjectList();
    }

    private ObjectList() {
    }

    public void add(ListEntry pItem) {
        // Rejects null with a NullPointerException before it reaches the project's list.
        Objects.requireNonNull(pItem, "Item must not be null");
        getObjectItems().add(pItem);
    }

    public void addAll(Collection<? extends ListEntry> pItems) {
        getObjectItems().addAll(pItems);
    }

    public void addChangeListener(Adapter pListener) {
        // EContentAdapter attaches itself to every object contained in the project, so edits
        // inside entries also arrive here.
        Adapter adapter = new EContentAdapter() {

            @Override
            public void notifyChanged(Notification msg) {
                // The super call must run first: it is what extends or withdraws the adapter on
                // children being added or removed.
                super.notifyChanged(msg);
                // Touch notifications report no real change and are dropped.
                if (msg.isTouch())
                    return;
                // Only changes to the project's entry list itself, or to objects that are
                // ListEntry instances, reach the listener; other project changes stay silent.
                if (msg.getFeature() == CurvesPackage.Literals.PROJECT__ENTRIES
                    || msg.getNotifier() instanceof ListEntry) {
                    pListener.notifyChanged(msg);
                }
            }
        };

        adapters.put(pListener, adapter);
        ProjectManager.getInstance().getProject().eAdapters().add(adapter);
    }

    public void clear() {
        getObjectItems().clear();
    }

    public List<ListEntry> getEntries() {
        // Read-only view over the live list, so later model changes show through; changes go
        // through add, remove and the move methods.
        return Collections.unmodifiableList(getObjectItems());
    }

    private EList<ListEntry> getObjectItems() {
        return ProjectManager.getInstance().getProject().getEntries();
    }

    /**
     * Keeps model order and includes marks, unlike getFilteredVisibles.
     */
    public Set<ListEntry> getVisibles() {
        Set<ListEntry> result = new LinkedHashSet<ListEntry>();
        for (ListEntry item : getObjectItems()) {
            if (item.isVisible()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Filter here all unnecessary mark entries
     * @return filtered ListEntries
     */
    public List<ListEntry> getFilteredEntries() {
        List<ListEntry> objMarks = new ArrayList<ListEntry>();
        for (ListEntry listEntry : getObjectItems()) {
            if (!MarkFunctions.isMark(listEntry)) {
                objMarks.add(listEntry);
            }
        }
        // With no entries left, the shared immutable empty list is returned; otherwise a fresh
        // list owned by the caller.
        return !objMarks.isEmpty() ? objMarks : Collections.emptyList();
    }

    /**
     * Filter here all unnecessary mark entries and keep only the visible ones
     * @return filtered visible ListEntries
     */
    public Set<ListEntry> getFilteredVisibles() {
        Set<ListEntry> result = new LinkedHashSet<ListEntry>();
        for (ListEntry item : getFilteredEntries()) {
            if (item.isVisible()) {
                result.add(item);
            }
        }
        return !result.isEmpty() ? result : Collections.emptySet();
    }

    public boolean isFirst(ListEntry pListEntry) {
        List<ListEntry> lObjMarks = getFilteredEntries();
        // Compares against the first non-mark entry, so a mark or an entry not in the list gives
        // false (indexOf yields -1).
        return (!lObjMarks.isEmpty()) ? lObjMarks.indexOf(pListEntry) == 0 : false;
    }

    public boolean isLast(ListEntry pListEntry) {
        List<ListEntry> lObjMarks = getFilteredEntries();
        // An absent entry gives -1, which never equals size - 1 on a non-empty list, so the result
        // is false.
        return (!lObjMarks.isEmpty()) ? lObjMarks.lastIndexOf(pListEntry) == lObjMarks.size() - 1 : false;
    }

    public boolean moveDown(ListEntry pEntry) {
        List<ListEntry> lObjMarks = getFilteredEntries();
        int lNewIndex = lObjMarks.indexOf(pEntry);
        // Example: model [A, m, B] with m a mark, filtered [A, B]. moveDown(A) picks B, calls
        // move(2, 0) and yields [m, B, A], skipping the mark.
        if (lNewIndex >= 0 && lNewIndex < lObjMarks.size() - 1) {
            ListEntry lToDown = lObjMarks.get(lNewIndex + 1);
            EList<ListEntry> lObjectItems = getObjectItems();
            // EList.move(newPosition, oldPosition) returns the moved object, so the comparison
            // confirms that pEntry itself was moved.
            return(pEntry == lObjectItems.move(lObjectItems.indexOf(lToDown), lObjectItems.indexOf(pEntry)));
        }
        return false;

    }

    public boolean moveUp(ListEntry pEntry) {
        List<ListEntry> lObjMarks = getFilteredEntries();
        int lNewIndex = lObjMarks.indexOf(pEntry);
        // Example: model [A, m, B]; moveUp(B) picks A, calls move(0, 2) and yields [B, A, m].
        // Index 0 and absent entries return false.
        if (lNewIndex > 0) {
            ListEntry lToUp = lObjMarks.get(lNewIndex - 1);
            EList<ListEntry> lObjectItems = getObjectItems();
            return(pEntry == lObjectItems.move(lObjectItems.indexOf(lToUp), lObjectItems.indexOf(pEntry)));
        }
        return false;
    }

    public void propertyChange(PropertyChangeEvent pEvent) {

    }

    public void remove(ListEntry pItem) {
        getObjectItems().remove(pItem);
    }

    public void removeChangeListener(Adapter pListener) {
        // Listeners that were never added are ignored.
        if (adapters.containsKey(pListener)) {
            ProjectManager.getInstance().getProject().eAdapters().remove(adapters.get(pListener));
            adapters.remove(pListener);
        }
    }

    /**
     * Iterates the filtered list, so marks keep their current visibility.
     */
    public void setAllVisible(boolean pVisibility) {
        for (ListEntry item : getFilteredEntries()) {
            item.setVisible(pVisibility);
        }
    }

}
