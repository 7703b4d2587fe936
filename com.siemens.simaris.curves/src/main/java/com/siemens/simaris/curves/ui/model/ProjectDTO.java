/*
 * Captures the descriptive header fields of a Project at construction time into final fields. It
 * has no setters: each getter returns what the constructor read, so later reassignments of the
 * project's name, client, dates or other header values do not show through this object. It carries
 * only these header values and none of the project's entries.
 */
package com.siemens.simaris.curves.ui.model;

import com.siemens.simaris.curves.core.model.Project;

import java.util.Date;
import java.util.Objects;

public class ProjectDTO
{
    /**
     * Every field is assigned exactly once in the constructor; a null value read from the project
     * is kept as null.
     */
    private final String mName;
    private final String mShortDescription;
    private final String mUser;
    private final String mUserOffice;
    private final Date mCreated;
    private final Date mChanged;
    private final String mClient;
    private final String mClientLocation;
    private final String mComment;
    private final String mCountry;
    private final String mLanguage;

    public ProjectDTO(final Project pProject)
    {
        super();
        // Fails with a NullPointerException before any project getter is called.
        Objects.requireNonNull(pProject, "Project cannot be null!");

        mName = pProject.getName();
        mClient = pProject.getClient();
        mClientLocation = pProject.getClientLocation();
        mComment = pProject.getComment();
        mCountry = pProject.getCountry();
        mChanged = pProject.getChanged();
        mCreated = pProject.getCreated();
        mLanguage = pProject.getLanguage();
        mShortDescription = pProject.getShortDescription();
        mUser = pProject.getUser();
        mUserOffice = pProject.getUserOffice();
    }

    public String getName()
    {
        return mName;
    }

    public String getShortDescription()
    {
        return mShortDescription;
    }

    public String getUser()
    {
        return mUser;
    }

    public String getUserOffice()
    {
        return mUserOffice;
    }

    public Date getCreated()
    {
        return mCreated;
    }

    public Date getChanged()
    {
        return mChanged;
    }

    public String getClient()
    {
        return mClient;
    }

    public String getClientLocation()
    {
        return mClientLocation;
    }

    public String getComment()
    {
        return mComment;
    }

    public String getCountry()
    {
        return mCountry;
    }

    public String getLanguage()
    {
        return mLanguage;
    }

}
