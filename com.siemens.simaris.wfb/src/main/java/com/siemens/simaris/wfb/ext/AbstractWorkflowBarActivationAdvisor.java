package com.siemens.simaris.wfb.ext;

import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.Subsection;

/**
 * 
 * This class enhances the interface {@link WorkflowBarActivationAdvisor} by a default implementation
 * of all the associated methods. This could be handy in case of anonymous classes where you want to
 * implement only one of the many provided methods.
 * <p>
 * The default implementation always allows sections/subsections to be activated. Clients are free
 * to override one or more methods in order to control the activation.
 * </p>
 * <p>
 * This base class is not intended to be subclassed outside of the SIMARIS framework.
 * </p>
 * 
 */
public abstract class AbstractWorkflowBarActivationAdvisor implements WorkflowBarActivationAdvisor
{
    /**
     * Protected because only subclasses, typically anonymous ones overriding a single method, may
     * create instances. The class is abstract even though it declares no abstract method.
     */
    protected AbstractWorkflowBarActivationAdvisor()
    {
    }

    /**
     * This implementation always allows sections to be activated.
     * 
     * @param pSection (not used)
     * @return true
     * @see com.siemens.simaris.wfb.ext.WorkflowBarActivationAdvisor#canActivate(com.siemens.simaris.wfb.model.Section)
     */
    public boolean canActivate(Section pSection)
    {
        // Returning true keeps every section activatable unless a subclass overrides this.
        return true;
    }

    /**
     * This implementation always allows subsections to be activated.
     * 
     * @param pSubsection (not used)
     * @return true
     * @see com.siemens.simaris.wfb.ext.WorkflowBarActivationAdvisor#canActivate(com.siemens.simaris.wfb.model.Subsection)
     */
    public boolean canActivate(Subsection pSubsection)
    {
        // Same default for subsections, independent of the section overload.
        return true;
    }
}
