/*
 * Builds a panel that stacks three alternative views (a subclass-supplied content composite, a
 * centred message label and a centred progress monitor) and shows one at a time.
 * createMainComposite is final, so subclasses cannot change it; it gives the parent a StackLayout
 * and adds the three children. showContent, showMessage and showProgress then swap the visible
 * child through setTopControl. The show methods use fields that createMainComposite sets, so they
 * must be called after it. A toolkit set through setFormToolkit is used when present; otherwise
 * each create step falls back to the shared toolkit from the static getFormToolkit().
 */
package com.siemens.simaris.ui.utils;

import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.swt.LayoutHelper;

import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class MessageAndProgressUI
    extends BaseUI
{
    private FormToolkit mFormToolkit;
    private Composite mContentComposite;
    private Form mMessageForm;
    private Label mMessageLabel;
    private Form mProgressForm;
    private ProgressMonitorPart mProgressMonitorPart;
    
    protected MessageAndProgressUI()
    {
    }

    @Override
    public FormToolkit getFormToolkit()
    {
        return mFormToolkit;
    }

    @Override
    public void setFormToolkit(FormToolkit pFormToolkit)
    {
        mFormToolkit = pFormToolkit;
    }

    @Override
    protected final Composite createMainComposite(Composite pParent)
    {
        // setFormToolkit must be called before this method for that toolkit to create the three
        // children; after this point the widgets already exist.
        FormToolkit formToolkit = mFormToolkit != null
            ? mFormToolkit : SimarisUI.getFormToolkit();
        Composite mainComposite = formToolkit.createComposite(pParent);
        // Until a show method runs, the StackLayout has no top control, so none of the three
        // children is visible.
        mainComposite.setLayout(new StackLayout());
        
        // The children are created in content, message, progress order, but only topControl
        // decides which one shows.
        mContentComposite = createContentComposite(mainComposite);
        createMessageComposite(mainComposite);
        createProgressComposite(mainComposite);
        return mainComposite;
    }
    
    protected abstract Composite createContentComposite(Composite pParent);

    private void createMessageComposite(Composite pParent)
    {
        FormToolkit formToolkit = mFormToolkit != null
            ? mFormToolkit : SimarisUI.getFormToolkit();
        GridLayout bodyLayout = new GridLayout();
        bodyLayout.marginWidth = 0;
        bodyLayout.marginHeight = 0;
        
        mMessageForm = formToolkit.createForm(pParent);
        Composite body = mMessageForm.getBody();
        body.setLayout(bodyLayout);
        
        mMessageLabel = formToolkit.createLabel(body, null);
        mMessageLabel.setLayoutData(
            new GridData(SWT.CENTER,SWT.CENTER,true,true));
    }
    
    private void createProgressComposite(Composite pParent)
    {
        FormToolkit formToolkit = mFormToolkit != null
            ? mFormToolkit : SimarisUI.getFormToolkit();
        GridLayout bodyLayout = new GridLayout();
        bodyLayout.marginWidth = 0;
        bodyLayout.marginHeight = 0;

        mProgressForm = formToolkit.createForm(pParent);
        Composite body = mProgressForm.getBody();
        // INHERIT_DEFAULT lets the monitor part's child widgets take on the form body's
        // background.
        body.setBackgroundMode(SWT.INHERIT_DEFAULT);
        body.setLayout(bodyLayout);
        
        mProgressMonitorPart = new ProgressMonitorPart(body, null);
        mProgressMonitorPart.setLayoutData(
            new GridData(SWT.CENTER,SWT.CENTER,true,true));
    }

    public ProgressMonitorPart getProgressMonitorPart()
    {
        return mProgressMonitorPart;
    }
    
    public void showContent()
    {
        setTopControl(mContentComposite);
    }
    
    public void showMessage(String pMessage)
    {
        mMessageLabel.setText(pMessage);
        setTopControl(mMessageForm);
    }
    
    public void showProgress()
    {
        setTopControl(mProgressForm);
    }

    /**
     * If pTopControl is already on top, the method returns early and skips a needless layout and
     * redraw. The cast relies on createMainComposite having installed a StackLayout on the main
     * composite.
     */
    protected void setTopControl(Control pTopControl)
    {
        Composite mainComposite = getMainComposite();
        StackLayout stackLayout = (StackLayout)mainComposite.getLayout();
        if (stackLayout.topControl == pTopControl)
        {
            return;
        }
        
        stackLayout.topControl = pTopControl;
        // Setting topControl alone does not change the screen; the layout pass is what hides the
        // old child and shows the new one.
        LayoutHelper.layoutAndRedraw(mainComposite);
    }
}
