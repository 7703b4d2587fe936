/*
 * Lets the user pick the application's country and language through two ComboViewers over
 * ProjectDataControl's combos, filled from the localisation plugin. On creation the country comes
 * from preferences; if that selects nothing and localisation is enabled, it falls back to the
 * default locale's country, else the first listed one, and a changed value is stored. Choosing a
 * country stores it, reloads the technical bundle, then runs updateLanguage. updateLanguage writes
 * the locale to the configuration, stores the preferences, clears the database cache and offers a
 * workbench restart. mCurrentCountry holds the last applied country, so picking the same country
 * again does nothing.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.application.CurvesWorkbenchWindowAdvisor;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.ui.controls.ProjectDataControl;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.curves.ui.provider.LanguageLabelProvider;
import com.siemens.simaris.design.db.DBPlugin;
import com.siemens.simaris.design.gat.GATPlugin;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.pt.app.cfg.CfgHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Properties View of Project Data
 * 
 * 
 */
public class ProjectDataView extends ViewPart
{
    /**
     * Passed to getAvailableLanguages together with the current country when the language list is
     * built.
     */
    private static final Set<String> sForbiddenLanguages = new HashSet<String>();

    private ProjectDataControl mProjectDataUI;

    /**
     * Last applied country, compared case-insensitively. Its initial text differs from the
     * upper-case codes produced by getCountries, so the first real selection counts as a change.
     */
    private String mCurrentCountry = "realusercountry";

    private ComboViewer mCountry;

    private ComboViewer mLanguage;

    private Composite mParent;

    static
    {
        sForbiddenLanguages.add("hu");
        sForbiddenLanguages.add("zz");
    }

    @Override
    public void createPartControl(Composite pParent)
    {
        mParent = pParent;

        mProjectDataUI = new ProjectDataControl();
        mProjectDataUI.createControl(pParent, null);

        mCountry = new ComboViewer(mProjectDataUI.getCountry());
        mCountry.setLabelProvider(new CountryLabelProvider());
        mCountry.setContentProvider(new ArrayContentProvider());
        mCountry.setSorter(new ViewerSorter());

        String[] countries = getCountries();
        mCountry.add(countries);

        // Preselects the stored country; a value not in the list leaves the selection empty, which
        // triggers the fallback below.
        if (countries != null && countries.length > 0 && PreferenceManager.getCurrentCountry() != null)
        {
            mCountry.setSelection(new StructuredSelection(PreferenceManager.getCurrentCountry()));
        }

        // The fallback runs only with localisation enabled and nothing selected. A default-locale
        // country such as "DE" is used only if it is listed; otherwise the first entry in sorted
        // order is used.
        if (!CurvesPlugin.WITHOUT_LOCALISATION
            && ((mCountry.getSelection() == null) || (mCountry.getSelection().isEmpty())))
        {
            if (countries.length > 0)
            {
                String country = Locale.getDefault().getCountry();
                if ((country != null) && (Arrays.asList(countries).contains(country)))
                {
                    mCountry.setSelection(new StructuredSelection(country));
                }
                else
                {
                    mCountry.setSelection(new StructuredSelection(mCountry.getElementAt(0)));
                }

            }

            // Applies the initial country the same way updateCountry does, but without changing
            // the language or prompting a restart.
            StructuredSelection selection = (StructuredSelection) mCountry.getSelection();
            Object firstSelElem = selection.getFirstElement();

            if ((firstSelElem instanceof String) && !mCurrentCountry.equalsIgnoreCase((String) firstSelElem))
            {
                String newCountry = (String) firstSelElem;

                mCurrentCountry = newCountry;
                LocalizationPlugin.getDefault().getAvailableLocaleBundle()
                    .setTechBundle(mCurrentCountry, PreferenceManager.getCurrentLanguage());
                PreferenceManager.setCurrentCountry(mCurrentCountry);
            }
        }

        mCountry.getCombo().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                updateCountry();
            }
        });

        LanguageLabelProvider languageLabelProvider = new LanguageLabelProvider();
        mLanguage = new ComboViewer(mProjectDataUI.getLanguage());
        mLanguage.setLabelProvider(languageLabelProvider);
        mLanguage.setContentProvider(new ArrayContentProvider());
        mLanguage.add(getLanguages());
        // The language is preselected from preferences; user changes go through
        // updateLanguage(false).
        mLanguage.setSelection(new StructuredSelection(PreferenceManager.getCurrentLanguage()));
        mLanguage.getCombo().addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent pEvent)
            {
                updateLanguage(false);
            }
        });

        // Lays out the combos' parent again now that both are filled.
        mCountry.getControl().getParent().layout();

    }

    /**
     * Uses the second element of each available locale as the country, upper-cased with the
     * English locale so the result does not depend on the default locale's case rules. The set
     * merges duplicates: two locales for "at" yield a single "AT".
     */
    private String[] getCountries()
    {
        Set<String> countries = new HashSet<String>();
        for (String[] locales : LocalizationPlugin.getDefault().getAvailableLocaleBundle().getAvailableLocales())
        {
            countries.add(locales[1].toUpperCase(Locale.ENGLISH));
        }
        return countries.isEmpty() ? new String[] {} : countries.toArray(new String[] {});
    }

    /**
     * Ignores non-string selections and the already applied country, for example "de" when "DE" is
     * current. Otherwise it applies the new country and then updateLanguage(true), which also
     * offers the restart.
     */
    private void updateCountry()
    {
        StructuredSelection selection = (StructuredSelection) mCountry.getSelection();
        Object firstSelElem = selection.getFirstElement();

        if (!(firstSelElem instanceof String))
            return;

        String newCountry = (String) firstSelElem;

        if (mCurrentCountry.equalsIgnoreCase(newCountry))
            return;

        mCurrentCountry = newCountry;

        LocalizationPlugin.getDefault().getAvailableLocaleBundle()
            .setTechBundle(mCurrentCountry, PreferenceManager.getCurrentLanguage());
        PreferenceManager.setCurrentCountry(mCurrentCountry);

        updateLanguage(true);
    }

    /**
     * Rebuilds the language list, which getLanguages reads for the country just stored in
     * preferences. The current language is kept if it is still offered, except that after a
     * country change English is replaced. The replacement is the first offered language, or
     * English if none is offered. For example, "en" with a new list ["fr", "en"] becomes "fr".
     */
    private void updateLanguage(boolean pFromCountry)
    {
        StructuredSelection countrySelection = (StructuredSelection) mCountry.getSelection();
        // An empty selection gives an empty country string.
        String country =
            ((countrySelection != null) && (countrySelection.getFirstElement() != null)) ? countrySelection
            .getFirstElement().toString() : "";

        StructuredSelection selection = (StructuredSelection) mLanguage.getSelection();
        final Object firstSelElem = selection.getFirstElement();
        final String[] languages = getLanguages();
        mLanguage.setInput(languages);

        String newLanguage;
        if (!(firstSelElem instanceof String) || !(Arrays.asList(languages).contains(firstSelElem))
            || ((pFromCountry) && (Locale.ENGLISH.getLanguage().equals(firstSelElem))))
        {
            newLanguage = ((languages == null) || (languages.length == 0)) ? Locale.ENGLISH.getLanguage()
                : languages[0];
        }
        else
        {
            newLanguage = (String) firstSelElem;
        }

        // If setLocale throws, the two preference writes in this block are skipped; the language
        // is stored again below, the country is not.
        try
        {
            // "zz" is written as English, and the country is appended, so "de" with "AT" gives
            // "de_AT".
            String locale =
                ("zz".equals(newLanguage)) ? Locale.ENGLISH.getLanguage() : newLanguage;
            if (country != null)
            {
                locale += ("_" + country);
            }
            CfgHelper.setLocale(locale);
            PreferenceManager.setCurrentCountry(country);
            PreferenceManager.setCurrentLanguage(newLanguage);
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }

        // The remaining steps run even after an IOException: select the language, set the
        // technical bundle, clear the database cache, then offer the restart.
        mLanguage.setSelection(new StructuredSelection(newLanguage));
        PreferenceManager.setCurrentLanguage(newLanguage);
        LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle(country, newLanguage);
        DBPlugin.clearCache();

        callRestart();
    }

    /**
     * Without localisation the list is fixed to German and English; otherwise it comes from the
     * bundle for the stored country.
     */
    private String[] getLanguages()
    {
        List<String> languages = new ArrayList<String>();
        if (LocalizationPlugin.getDefault().isLocalisationAvailable())
        {
            languages.addAll(LocalizationPlugin.getDefault().getAvailableLocaleBundle()
                .getAvailableLanguages(PreferenceManager.getCurrentCountry(), sForbiddenLanguages));
        }
        else
        {
            languages.add("de");
            languages.add(Locale.ENGLISH.getLanguage());
        }
        return languages.toArray(new String[] {});
    }

    @Override
    public void setFocus()
    {
        mParent.setFocus();
    }

    /**
     * Must be called on the UI thread, because Display.getCurrent supplies the display. The dialog
     * is queued with asyncExec so it opens after the current event finishes. Button index 0
     * (restart) is the only choice that requests a clean OSGi start, clears the GAT cache,
     * activates the perspective listener and restarts the workbench.
     */
    private static void callRestart()
    {
        Display.getCurrent().asyncExec(() -> {
            String[] button = new String[] { Messages.Restart_title, Messages.CANCEL };
            Display display = Display.getCurrent();
            MessageDialog dialog =
                new MessageDialog(display.getActiveShell(), Messages.Restart_title, null,
                    Messages.Restart_message, MessageDialog.QUESTION, button, 0);
            if (dialog.open() == 0)
            {
                // An IOException here is logged, and the restart still goes ahead even if the
                // clean flag or the cache clear failed.
                try
                {
                    CfgHelper.setOsgiClean(true);
                    GATPlugin.clearCache();
                }
                catch (IOException e)
                {
                    CurvesPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, CurvesPlugin.ID, "Could not prepare the clean start of the restart", e));
                }
                CurvesWorkbenchWindowAdvisor.setPerspectiveListenerActive(true);
                PlatformUI.getWorkbench().restart();
            }

        });
    }
}
