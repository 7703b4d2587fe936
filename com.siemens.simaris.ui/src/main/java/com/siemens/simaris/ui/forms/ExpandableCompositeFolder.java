package com.siemens.simaris.ui.forms;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.IExpansionListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

/**
 * The ExpandableCompositeFolder class is a composite with row‐oriented,
 * automatically‐sizing children (aka. rows). Typically, these children are
 * {@link ExpandableComposite}s.
 *
 */
public class ExpandableCompositeFolder extends Composite {

    /**
     * Defaults to true in the constructor. It is only consulted when the folder holds exactly two
     * expandables.
     */
    private boolean autoExpandSecondItem;

    // ######################################################
    // Instance Members
    // ######################################################
    private final GridDataFactory/* @NonNull */expandedGDF;
    private final GridDataFactory/* @NonNull */collapsedGDF;
    /**
     * User toggles are routed through setExpanded so that layout data and sibling states are
     * adjusted in one place. The cast holds because this listener is only registered on
     * ExpandableComposites.
     */
    private final IExpansionListener/* @NonNull */ expansionListener = new ExpansionAdapter() {
        @Override
        public void expansionStateChanged(ExpansionEvent e) {
            setExpanded((ExpandableComposite) e.getSource(), e.getState());
        }
    };

    // ######################################################
    // Constructors
    // ######################################################
    public ExpandableCompositeFolder(Composite parent, int style) {
        super(parent, style);
        this.autoExpandSecondItem = true;
        // Zero spacing keeps the rows directly adjacent.
        GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(this);
        // Expanded rows grab the spare vertical space. Collapsed rows grab only horizontally and
        // keep their preferred height.
        this.expandedGDF = GridDataFactory.fillDefaults().grab(true, true);
        this.collapsedGDF = GridDataFactory.fillDefaults().grab(true, false);
    }

    // ######################################################
    // API Instance Methods
    // ######################################################
    public void addExpandableComposite(/* @NonNull */ ExpandableComposite expandable) {
        checkExpandable(expandable);
        expandable.addExpansionListener(this.expansionListener);
        // The shared listener is detached when the child is disposed, so a dead widget is never
        // left referring to it.
        expandable.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                ((ExpandableComposite) e.widget).removeExpansionListener(expansionListener);
            }
        });

        // The layout data depends on the expansion state of the composite at the time of
        // insertion.
        final /* @NonNull */ GridDataFactory targetGDF = expandable.isExpanded() ? this.expandedGDF : this.collapsedGDF;
        expandable.setLayoutData(targetGDF.create());
    } /* addExpandableComposite() */

    @SuppressWarnings("null") ////ignore missing null annotations from SWT
    public /* @Nullable */ ExpandableComposite getExpandedControl() {
        for (final /* @NonNull */ ExpandableComposite expandable : getExpandables()) {
            if (expandable.isExpanded()) {
                return expandable;
            }
        }
        return null;
    }

    /**
     * Return {@code true} if exactly two items ({@link ExpandableComposite}s) are
     * managed by this folder, and exactly one of these items is expanded, and
     * {@code isAutoExpandSecondItem() == true}, the second item is automatically
     * expanded ({@code true}) or collapsed ({@code false}) depending on the
     * expansion state of the first.
     *
     * @return the auto-expand second item flag
     */
    public boolean isAutoExpandSecondItem() {
        return this.autoExpandSecondItem;
    }

    /**
     * Set the autoExpandSecondItem flag.
     *
     * @see #isAutoExpandSecondItem()
     */
    public void setAutoExpandSecondItem(boolean autoExpandSecondItem) {
        this.autoExpandSecondItem = autoExpandSecondItem;
    }

    /**
     * The expandable must be a direct child of this folder; otherwise the assertion fails. With
     * exactly two expandables and auto-expand on, the other one always takes the opposite state.
     * Otherwise, expanding one collapses all the others, while collapsing one leaves the others
     * alone, so no item at all may end up expanded.
     */
    public void setExpanded(/* @NonNull */ ExpandableComposite expandable, boolean expanded) {
        checkExpandable(expandable);
        final /* @NonNull */ List<ExpandableComposite> expandables = getExpandables();

        for (final /* @NonNull */ ExpandableComposite child : expandables) {
            if (child == expandable) {
                // The expansionListener is not informed of changes caused by this method so we
                // do the GDF adjustment of each item ourselves.
                expandable.setExpanded(expanded);
                if (expanded) {
                    this.expandedGDF.applyTo(expandable);
                } else {
                    this.collapsedGDF.applyTo(child);
                }
            } else {
                // For example, with items A and B, collapsing A expands B and expanding A
                // collapses B.
                if (expandables.size() == 2 && isAutoExpandSecondItem()) {
                    // update second item to be opposite state of expanded item
                    child.setExpanded(!expanded);
                    if (!expanded) {
                        this.expandedGDF.applyTo(child);
                    } else {
                        this.collapsedGDF.applyTo(child);
                    }
                } else {
                    if (expanded) {
                        // make sure there is no other expanded item!
                        child.setExpanded(false);
                        this.collapsedGDF.applyTo(child);
                    }
                }
            }
        }

        // Layout data has changed on one or more children, so the folder must be laid out again
        // for the new sizes to show.
        layout();
    }

    /*
     * Throw an assertion error if the expandable has an invalid parent
     */
    protected void checkExpandable(/*@NonNull*/ ExpandableComposite expandable) {
        // The check is done with Eclipse's Assert, which throws an AssertionFailedException when
        // the condition is false.
        Assert.isTrue(expandable.getParent() == this, "expandableComposite must have me as parent");
    }

    /*
     * Return list of all children that are ExpandableComposites
     */
    protected List<ExpandableComposite> getExpandables() {
        // Other controls are skipped, so they never count toward the exactly-two rule in
        // setExpanded. The list follows the order of getChildren().
        Control[] children = getChildren();
        List<ExpandableComposite> expandables = new ArrayList<>(children.length);
        for (Control child : children) {
            if (child instanceof ExpandableComposite) {
                expandables.add((ExpandableComposite) child);
            }
        }
        return expandables;
    }
}
