/*
 * Bundles a snapshot of the project's header data with a list of item DTOs and a version string,
 * fixed once in the constructor and exposed through getters only.
 */
package com.siemens.simaris.curves.ui.model;

import com.siemens.simaris.curves.core.model.Project;

import java.util.List;

public class ObjectListDTO
{
    private final ProjectDTO mProject;

    private final List<ObjectItemDTO> objectItems;
    private final String version;

    public ObjectListDTO(final Project pProject,
                         final List<ObjectItemDTO> pItems,
                         final String pVersion)
    {
        super();

        // Converted at once, so a null project fails here through the null check in ProjectDTO.
        mProject = new ProjectDTO(pProject);

        objectItems = pItems;
        version = pVersion;
    }

    public String getVersion()
    {
        return version;
    }

    public List<ObjectItemDTO> getItems()
    {
        return objectItems;
    }

    public ProjectDTO getProject()
    {
        return mProject;
    }

}
