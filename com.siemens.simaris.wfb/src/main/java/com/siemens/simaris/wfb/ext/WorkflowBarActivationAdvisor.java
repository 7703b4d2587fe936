package com.siemens.simaris.wfb.ext;

import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.Subsection;

/**
 * 
 * This interface needs to be implemented in case an external instance of
 * {@link WorkflowBarActivationAdvisor} shall be attached to a {@link WorkbenchPageBarContainer}.
 * <p>
 * The implementation can check if a certain {@link Section}/{@link Subsection} is allowed to be
 * activated by the user. If the section/subsection can be activated, this needs to be indicated by
 * a positive return value.
 * </p>
 * <p>
 * This class is not intended to be implemented by clients.
 * </p>
 * 
 */
public interface WorkflowBarActivationAdvisor
{
    //
    // Check
    //

    /**
     * Checks if the given {@link Section} is allowed to be activated by the user.
     * 
     * @param pSection (not <code>null</code>)
     * @return <code>true</code> if the given section is allowed to be activated, <code>false</code>
     *         otherwise
     */
    boolean canActivate(Section pSection);

    /**
     * Checks if the given {@link Subsection} is allowed to be activated by the user.
     * 
     * @param pSubsection (not <code>null</code>)
     * @return <code>true</code> if the given subsection is allowed to be activated, <code>false</code>
     *         otherwise
     */
    boolean canActivate(Subsection pSubsection);
}
