/*
 * Lets a column viewer edit the label of ListEntry rows in place, using one text cell editor for
 * all rows. The viewer calls canEdit, then getCellEditor and getValue to fill the editor. When
 * editing ends it calls setValue, which writes a changed label back to the entry and refreshes
 * that row.
 */
package com.siemens.simaris.curves.ui.jface;

import com.siemens.simaris.curves.core.model.ListEntry;

import java.util.Objects;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * In place label editing.
 */
public class ListEntryLabelEditingSupport extends EditingSupport {

    /**
     * Created on the first request and then reused for every row.
     */
    private TextCellEditor cellEditor;
    
    /**
     * @param viewer the assigned viewer
     */
    public ListEntryLabelEditingSupport(final ColumnViewer viewer) {
        super(viewer);
    }

    @Override
    protected boolean canEdit(final Object element) {
        return element instanceof ListEntry;
    }

    @Override
    public CellEditor getCellEditor(final Object element) {
        if (cellEditor != null) {
            return cellEditor;
        }
        TextCellEditor editor = new TextCellEditor((Composite) getViewer().getControl());
        cellEditor = editor;
        if (Text.class.isInstance(editor.getControl())) {
            Text text = Text.class.cast(editor.getControl());
            // Limits a typed label to 100 characters.
            text.setTextLimit(100);
        }
        return editor;
    }

    @Override
    protected Object getValue(final Object element) {
        // A mark added in a diagram has no label yet; its editor starts empty.
        return Objects.toString(((ListEntry) element).getLabel(), "");
    }

    @Override
    protected void setValue(final Object element, final Object value) {
        ListEntry objectItem = (ListEntry) element;
        // Compares against the text the editor showed. An unlabeled entry that is left empty
        // therefore keeps its null label, and the viewer is not refreshed.
        if (!getValue(element).equals(value.toString())) {
            objectItem.setLabel(value.toString());
            getViewer().update(objectItem, null);
        }
    }

}
