/*
 * Builds a preference page with three settings and writes them back when OK is pressed: a colour
 * mode combo, a file-number spinner inside a group, and a help-lines check box. Colour mode and
 * the help-lines flag are read from and written to PreferenceManager directly. The file number
 * goes through a FileRule backed by a value store, and the store's error count decides whether the
 * page is valid. Editing the spinner marks the page as changed and asks the dialog container to
 * refresh its buttons, which re-queries isValid.
 */
package com.siemens.simaris.curves.ui.preferences;

import Common.CGlobal;

import com.siemens.simaris.core.rules.ValueStore;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.rules.FileRule;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.pt.rules.ValueUtils;
import com.siemens.simaris.ui.bindings.IntegerSpinnerBinding;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;
import com.siemens.simaris.ui.utils.ConversionHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class LanguagePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    private static final int VERTICAL_INDENT = 5;

    /**
     * One listener for the spinner; every text change goes to onPropertyValueChanged.
     */
    private ModifyListener mPropListener = (pE) -> onPropertyValueChanged();
    /**
     * Holds validation state for the rule values; its error count drives isValid and the Apply
     * button.
     */
    private ValueStore mValueStore = ValueUtils.createValueStore();

    private ControlDecoration mColorEditorDF;
    private ControlDecoration mFileSpinnerDF;
    private FileRule mFileRule;

    /**
     * Set when the spinner changes and never reset on this page.
     */
    private boolean mChanges;
    private ComboViewer mColorEditor;
    private Button mHelpingLines;

    @Override
    protected Control createContents(Composite pParent) {
        pParent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite composite = new Composite(pParent, SWT.NONE);
        // Two equal-width columns: a label on the left and its control on the right; the file
        // group spans both.
        composite.setLayout(new GridLayout(2, true));

        createColorMode(composite);
        createFileNumber(composite);
        createHelpingLines(composite);

        return composite;
    }

    /**
     * create section specify color mode
     * 
     * @param pComposite
     */
    private void createColorMode(Composite pComposite) {
        // Keys are the values stored as preferences and values are the translated labels; the
        // LinkedHashMap keeps colour before monochrome in the combo.
        Map<String, String> colorEntries = new LinkedHashMap<String, String>();
        colorEntries.put("color", Messages.PreferencePage_color);
        colorEntries.put("monochrome", Messages.PreferencePage_monochrome);
        LabelProvider colorLabelProvider = new LabelProvider() {
            @Override
            public String getText(Object pElement) {
                // Combo elements are the preference keys, so the shown text is looked up here
                // rather than taken from toString.
                return colorEntries.get(pElement);
            }
        };

        Label lLabel = new Label(pComposite, SWT.NONE);
        lLabel.setLayoutData(new GridData());
        lLabel.setText(Messages.PreferencePage_color_mode);
        mColorEditorDF = ControlDecorationHelper.createDecoratedCombo(pComposite, SWT.BORDER | SWT.READ_ONLY);

        // The helper creates the Combo inside a decoration; the cast recovers the Combo so it can
        // be laid out and given to the viewer.
        Combo combo = Combo.class.cast(mColorEditorDF.getControl());
        combo.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        mColorEditor = new ComboViewer(combo);
        mColorEditor.setLabelProvider(colorLabelProvider);
        mColorEditor.setContentProvider(new ArrayContentProvider());
        mColorEditor.add(colorEntries.keySet().toArray(new String[0]));
        // Preselects the stored mode by matching its key string against the combo elements.
        mColorEditor.setSelection(new StructuredSelection(PreferenceManager.getColorMode()));
    }

    /**
     * create section specify number of files
     * 
     * @param pComposite
     */
    private void createFileNumber(Composite pComposite) {
        Group lGroup = new Group(pComposite, SWT.NONE);
        GridData lData = new GridData(GridData.FILL, SWT.TOP, true, false);
        lData.horizontalSpan = 2;
        lData.verticalIndent = VERTICAL_INDENT;
        lGroup.setLayoutData(lData);
        lGroup.setText(Messages.sd_number_files);
        GridLayout layout = new GridLayout(2, true);
        lGroup.setLayout(layout);

        Label lLabel = new Label(lGroup, SWT.NONE);
        lLabel.setLayoutData(new GridData());
        lLabel.setText(Messages.pod_label_Anzahl);

        // Created with this page's value store, which isValid and onPropertyValueChanged consult
        // for errors.
        mFileRule = new FileRule(mValueStore, 9);
        mFileSpinnerDF = ControlDecorationHelper.createDecoratedSpinner(lGroup, SWT.BORDER);
        mFileSpinnerDF.getControl().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

        IntegerSpinnerBinding binding = new IntegerSpinnerBinding();
        Spinner spinner = (Spinner) mFileSpinnerDF.getControl();
        binding.setSpinner(spinner);
        // Spinner text is parsed and formatted with the application's number format.
        binding.setConversionHelper(new ConversionHelper(CGlobal.getDoubleNumberFormat()));
        binding.setControlDecoration(mFileSpinnerDF);
        // Both the start value and the allowed values come from the rule.
        binding.setValue(mFileRule.getValue());
        binding.setValues(mFileRule.getValues());
        spinner.addModifyListener(mPropListener);

        // Runs only after the binding is fully wired to the spinner and decoration.
        mFileRule.transferToStore();
    }

    /**
     * create section help lines
     * 
     * @param pComposite
     */
    private void createHelpingLines(Composite pComposite) {
        GridData lData = new GridData(GridData.FILL, SWT.TOP, false, false);
        lData.horizontalIndent = VERTICAL_INDENT;
        lData.verticalIndent = VERTICAL_INDENT;
        mHelpingLines = new Button(pComposite, SWT.CHECK);
        mHelpingLines.setText(Messages.PreferencePage_HelpLine);
        mHelpingLines.setLayoutData(lData);
        mHelpingLines.setSelection(PreferenceManager.isHelpLines());
    }

    @Override
    public void init(IWorkbench pWorkbench) {
        // Removes the Restore Defaults and Apply buttons, so getApplyButton returns null and
        // onPropertyValueChanged skips it.
        noDefaultAndApplyButton();
    }

    @Override
    public boolean performOk() {
        super.performOk();
        // The file number is committed through the rule; colour mode stores the selected key, not
        // its label.
        mFileRule.transferToModel();
        PreferenceManager.setColorMode(StructuredSelection.class.cast(mColorEditor.getSelection()).getFirstElement().toString());
        PreferenceManager.setHelpLines(mHelpingLines.getSelection());
        return true;
    }

    protected void onPropertyValueChanged() {
        mChanges = true;
        // Apply would be enabled only with zero store errors.
        boolean isValid = (mValueStore.getErrorCount() == 0) && mChanges;
        if (getApplyButton() != null) {
            getApplyButton().setEnabled(isValid);
        }
        // Lets the dialog re-query isValid so the OK button follows the error count.
        getContainer().updateButtons();
    }

    @Override
    public boolean isValid() {
        // Validity depends only on the store's error count, not on whether anything was changed.
        if (mValueStore.getErrorCount() == 0) {
            return true;
        }
        return false;
    }
}
