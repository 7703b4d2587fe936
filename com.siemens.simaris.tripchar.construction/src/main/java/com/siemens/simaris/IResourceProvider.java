/*
 * Abstracts how a named resource file is obtained as an input stream.
 */
package com.siemens.simaris;

import java.io.InputStream;

public interface IResourceProvider {
    InputStream getInputStream(String pFilename);    
}
