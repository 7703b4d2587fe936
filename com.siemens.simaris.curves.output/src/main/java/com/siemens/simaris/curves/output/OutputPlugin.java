package com.siemens.simaris.curves.output;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plugin life cycle.
 */
public class OutputPlugin extends AbstractUIPlugin {
	public static final String ID = "com.siemens.simaris.curves.output";

	public static String sLanguage = "";

	public static String FONT_FILENAME = null;

	// The shared instance
	private static OutputPlugin plugin;
	public static BaseFont font;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void start(final BundleContext pContext) throws Exception {
		super.start(pContext);

		// Failures here are only printed and startup goes on. If the path lookup fails,
		// FONT_FILENAME and font both stay null. If only font creation fails, FONT_FILENAME is set
		// but font stays null.
		try {
			// toFileURL gives a plain file path for the font inside the bundle, which
			// BaseFont.createFont needs because it reads the font by file name.
			FONT_FILENAME = FileLocator.toFileURL(getBundle().getResource("templates/ARIALUNI.TTF")).getFile();
			font = BaseFont.createFont(FONT_FILENAME, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
		} catch (DocumentException exc) {
			exc.printStackTrace();
		} catch (IOException exc) {
			exc.printStackTrace();
		}

		// Set only after the font attempt, so getDefault() returns null until start has got this
		// far.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void stop(final BundleContext pContext) throws Exception {
		// Cleared before super.stop, so getDefault() returns null while the bundle shuts down.
		plugin = null;

		super.stop(pContext);
	}

	/**
	 * Returns the shared instance.
	 */
	public static OutputPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path.
	 * 
	 * @param pPath
	 *            the path -
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(final String pPath) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(OutputPlugin.ID, pPath);
	}

	/**
	 * Sets the language the PDF is generated in
	 * 
	 * @param pLanguage
	 *            The language in which to generate the PDF
	 */
	public static void setLanguage(final String pLanguage) {
		sLanguage = pLanguage;
	}
}
