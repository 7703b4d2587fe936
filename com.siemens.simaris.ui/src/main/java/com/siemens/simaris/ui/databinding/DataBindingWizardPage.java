/*
 * A wizard page that sets up JFace data binding when its control is created and releases it on
 * dispose. createControl builds a DataBindingSupport on the parent display's realm, then a
 * WizardPageSupport tied to that support's binding context, so validation results appear as page
 * messages. When validation gives no message, the default message is shown instead. The context
 * and manager getters delegate to the support field, so they work only between createControl and
 * dispose. Subclasses can override the two factory methods to supply their own support objects.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.databinding.DataBindingSupport;
import com.siemens.simaris.ui.wizards.SimarisWizardPage;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.dialog.ValidationMessageProvider;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.wizard.WizardPageSupport;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;

public class DataBindingWizardPage extends SimarisWizardPage {
    /**
     * Null before createControl and after dispose; the delegating getters throw
     * NullPointerException in those windows.
     */
    private DataBindingSupport mDataBindingSupport;
    private WizardPageSupport  mWizardPageSupport;
    /**
     * Null means no default; read once by createControl and again on each call of the validation
     * message provider.
     */
    private String             mDefaultMessage;

    // ------------------------------------------------------------------------

    public DataBindingWizardPage(final String pPageName) {
        super(pPageName);
    }

    public DataBindingWizardPage(
            final String pPageName,
            final String pTitle,
            final ImageDescriptor pTitleImage) {


        super(pPageName, pTitle, pTitleImage);
    }

    // ------------------------------------------------------------------------

    protected DataBindingSupport createDataBindingSupport(final Realm pRealm) {
        // Called exactly once per createControl, with the realm of the parent's display; override
        // to return a customised support.
        return new DataBindingSupport(pRealm);
    }

    protected final DataBindingContext getDataBindingContext() {
        return mDataBindingSupport.getDataBindingContext();
    }

    protected final ObservablesManager getObservablesManager() {
        return mDataBindingSupport.getObservablesManager();
    }

    // ------------------------------------------------------------------------

    protected WizardPageSupport createWizardPageSupport() {
        // Reads the binding context, so this must run only after mDataBindingSupport has been
        // assigned.
        final WizardPageSupport wizardPageSupport = WizardPageSupport.create(this, getDataBindingContext());

        wizardPageSupport.setValidationMessageProvider(new ValidationMessageProvider() {

            @Override
            public String getMessage(final ValidationStatusProvider pStatusProvider) {
                // Only a null message falls back to the default; any non-null message, even an
                // empty one, is shown as returned.
                final String message = super.getMessage(pStatusProvider);

                if (message != null) {
                    return message;
                } else {
                    // Read at call time, so a later setDefaultMessage is used the next time
                    // validation asks for a message.
                    return getDefaultMessage();
                }
            }
        });

        return wizardPageSupport;
    }

    /**
     * Null before createControl and after dispose.
     */
    protected final WizardPageSupport getWizardPageSupport() {
        return mWizardPageSupport;
    }

    // ------------------------------------------------------------------------

    public String getDefaultMessage() {
        return mDefaultMessage;
    }

    /**
     * Does not update the message already on the page; it takes effect at the next createControl
     * or validation message request.
     */
    public void setDefaultMessage(final String pDefaultMessage) {
        mDefaultMessage = pDefaultMessage;
    }

    // ------------------------------------------------------------------------

    @Override
    public void createControl(final Composite pParent) {
        // All observables created through this context belong to the realm of the parent's
        // display.
        mDataBindingSupport = createDataBindingSupport(SWTObservables.getRealm(pParent.getDisplay()));
        // Must follow the previous line because createWizardPageSupport needs the binding context.
        mWizardPageSupport = createWizardPageSupport();

        final String defaultMessage = getDefaultMessage();

        // With no default message, the page message is left as it is.
        if (defaultMessage != null) {
            setMessage(defaultMessage);
        }
    }

    // ------------------------------------------------------------------------

    @Override
    public void dispose() {
        // The null checks skip supports that were never created or were already released, so
        // dispose also works before createControl or when called twice.
        if (mWizardPageSupport != null) {
            // Page support goes first because it listens to the binding context, which is disposed
            // next.
            mWizardPageSupport.dispose();
            mWizardPageSupport = null;
        }

        if (mDataBindingSupport != null) {
            mDataBindingSupport.dispose();
            mDataBindingSupport = null;
        }

        super.dispose();
    }

    // ------------------------------------------------------------------------

}
