package com.siemens.simaris.eclipse.io;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.URIUtil;

/**
 * Helper class that extends the functionality of {@link File}
 */
public final class FileUtils {

	private FileUtils() {
		throw new RuntimeException("Not intented to be instantiated!");
	}

	/**
	 * Converts a {@link URI} to a File.
	 * 
	 * @param pURI the URI path
	 * @return the File element, or <code>null</code> if it could not be converted
	 */
	public static final File toFile(URI pURI) {
		try {
			return toFileEx(pURI);
		} catch (MalformedURLException error) {
			return null;
		}
	}

	public static final File toFileEx(URI pURI) throws MalformedURLException {
		if (pURI == null) {
			return null;
		}

		// URIUtil.toFile returns null for URIs that are not file URIs. Those are retried as a URL,
		// so FileLocator can resolve them.
		final File result = URIUtil.toFile(pURI);
		if (result != null) {
			return result;
		}

		final URL url = URIUtil.toURL(pURI);
		// Errors from the URL path become null here, so only MalformedURLException from toURL
		// leaves toFileEx.
		return toFile(url);
	}

	/**
	 * Converts a {@link URL} to a File.
	 * 
	 * @param pURL the URL path
	 * @return the File element, or <code>null</code> if it could not be converted
	 */
	public static final File toFile(URL pURL) {
		try {
			return toFileEx(pURL);
		} catch (IOException | URISyntaxException error) {
			return null;
		}
	}

	public static final File toFileEx(URL pURL) throws IOException, URISyntaxException {
		if (pURL == null) {
			return null;
		}

		// FileLocator may extract the resource into a cache to obtain a file URL.
		final URL fileURL = FileLocator.toFileURL(pURL);
		final URI fileURI = URIUtil.toURI(fileURL);
		return URIUtil.toFile(fileURI);
	}
}
