/*
 * Holds this bundle's localized strings. The static initializer has NLS fill each public static
 * String field from the messages properties file named by BUNDLE_NAME, matching property keys to
 * field names, so a field and its key must be renamed together.
 */
package com.siemens.simaris.update.p2.core.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Message bundle
 * 
 */
public class Messages extends NLS {

    // The bundle name
    private static final String BUNDLE_NAME = "com.siemens.simaris.update.p2.core.internal.messages"; //$NON-NLS-1$

    static {
        // Load message values from bundle file
        initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Keep private constructor to avoid direct instantiation!
     */
    private Messages() {
    }

    /**
     * The four RepositoryBuilder fields are sub-task labels that the builder shows on its progress
     * monitor while it creates each kind of repository.
     */
    public static String RepositoryBuilder_createSimpleMetadataRepositoryMessage;
    public static String RepositoryBuilder_createCompositeMetadataRepositoryMessage;
    public static String RepositoryBuilder_createSimpleArtifactRepositoryMessage;
    public static String RepositoryBuilder_createCompositeArtifactRepositoryMessage;
    public static String RepositoryHelper_refreshStatusDefaultMessage;
    public static String RepositoryHelper_refreshStatusWarningMessage;
    public static String RepositoryHelper_refreshStatusErrorMessage;
}
