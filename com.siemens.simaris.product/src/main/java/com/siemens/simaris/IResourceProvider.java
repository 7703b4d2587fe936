package com.siemens.simaris;

import java.io.InputStream;

/**
 * Source of the product bundle's data files, looked up by a path relative to its data folder.
 */
public interface IResourceProvider {
    InputStream getInputStream(String pFilename);
}
