package com.siemens.simaris.eclipse.net;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

import org.eclipse.core.runtime.URIUtil;

public final class UriHelper {

	private UriHelper() {
		throw new RuntimeException("Not intented to be instantiated!");
	}

	/**
	 * Converts the string input to a {@link URI}.
	 * 
	 * @param pUriStr a uri string
	 * @return the uri or <code>null</code>, if input is null or empty
	 * @throws URISyntaxException if input could not be a valid uri
	 */
	public static URI toUri(String pUriStr) throws URISyntaxException {
		if (pUriStr == null) {
			return null;
		}

		// Surrounding whitespace is dropped, so blank input returns null just like null input.
		final String uriStr = pUriStr.trim();
		if (uriStr.isEmpty()) {
			return null;
		}

		URI result = URIUtil.fromString(uriStr);
		// URIs that are not file URIs are returned as parsed.
		if (!URIUtil.isFileURI(result)) {
			return result;
		}

		// File URIs are rebuilt through the default file system. Paths.get throws
		// IllegalArgumentException, not URISyntaxException, if the URI is not absolute and
		// hierarchical.
		result = Paths.get(result).toUri();
		return result;
	}
}
