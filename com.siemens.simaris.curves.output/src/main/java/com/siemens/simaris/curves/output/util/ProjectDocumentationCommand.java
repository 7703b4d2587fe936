/*
 * Fills a PDF form template with caller-supplied field values plus localized labels and product
 * details, and keeps the resulting PDF bytes in memory. execute opens the template, stamps both
 * field maps into it and closes the stamper; getResult needs execute to have run first, since the
 * output stream is assigned only there. Each value becomes a string through visit, which picks an
 * overload by the value's runtime type: strings pass through, dates use the application's date
 * format, and other values use toString.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.model.ProjectDocumentationConstants;
import com.siemens.simaris.curves.output.worker.OutputCommand;
import com.siemens.simaris.pt.app.AppPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Constants;
import org.osgi.framework.Version;

public class ProjectDocumentationCommand implements OutputCommand {
	/**
	 * Taken from the application's localization settings and used only by visit(Date).
	 */
	private final DateFormat TO_DATE_FORMAT;

	private final Map<String, Object> acroFields;
	private PdfStamper stamper;
	private ByteArrayOutputStream out;

	public ProjectDocumentationCommand(Map<String, Object> acroFields, Locale locale) {
		this.acroFields = acroFields;
		this.TO_DATE_FORMAT = AppPlugin.createL10nSettings().getDateFormat();
	}

	@Override
	public void execute() {
		out = new ByteArrayOutputStream();
		try {
			// FileLocator resolves the bundle-relative template URL to a local file URL that
			// PdfReader can open.
			PdfReader reader = new PdfReader(FileLocator.toFileURL(ProjectDocumentationConstants.TEMPLATE_URL));
			stamper = new PdfStamper(reader, out);
			applyFields(acroFields);
			// Applied after the caller's map, so a key present in both ends up with the localized
			// value.
			applyFields(getLocalizedAcroFields());
			// Leaves the form fields editable in the output instead of merging them into the page
			// content.
			stamper.setFormFlattening(false);
			// Closing the stamper writes the finished PDF into out, which getResult then reads.
			stamper.close();
		} catch (IOException exc) {
			exc.printStackTrace();
			throw new IllegalStateException(exc);
		} catch (DocumentException exc) {
			exc.printStackTrace();
			throw new IllegalStateException(exc);
		}
	}

	@Override
	public byte[] getResult() {
		return out.toByteArray();
	}

	private static Map<String, Object> getLocalizedAcroFields() {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("project_documentation", OutputMessages.pdf_project_documentation);
		fields.put("created_with", OutputMessages.pdf_created_with);
		fields.put("program_name_value", getProgramName());
		fields.put("program_version_value", getProgramVersion());
		// The year comes from the current calendar at run time, so it changes with the date of
		// generation.
		fields.put("program_year", "\u00A9 SIEMENS AG " + Calendar.getInstance().get(Calendar.YEAR) + " All rights reserved.");
		fields.put("master_data", OutputMessages.pdf_master_data);
		fields.put("project_name", OutputMessages.pdf_project_name);
		fields.put("project_description", OutputMessages.pdf_project_description);
		fields.put("user", OutputMessages.pdf_user);
		fields.put("user_office", OutputMessages.pdf_user_office);
		fields.put("created_on", OutputMessages.pdf_created_on);
		fields.put("changed_on", OutputMessages.pdf_changed_on);
		fields.put("client_data", OutputMessages.pdf_client_data);
		fields.put("client_location", OutputMessages.pdf_client_location);
		fields.put("client", OutputMessages.pdf_client);
		fields.put("comment", OutputMessages.pdf_comment);
		return fields;
	}

	private void applyFields(Map<String, Object> fieldValues) {
		final AcroFields fields = stamper.getAcroFields();
		// Lets field text use glyphs that the template's own field fonts lack.
		fields.addSubstitutionFont(OutputPlugin.font);
		for (Map.Entry<String, Object> field : fieldValues.entrySet()) {
			try {
				// A failure on one field is printed and skipped, so the remaining fields are still
				// set.
				fields.setField(field.getKey(), visit(field.getValue()));
			} catch (IOException exc) {
				exc.printStackTrace();
			} catch (DocumentException exc) {
				exc.printStackTrace();
			}
		}
	}

	private static String getProgramName() {
		return Platform.getProduct().getName();
	}

	private static String getProgramVersion() {
		// The Bundle-Version header is parsed, and only major and minor are shown, e.g. 3.2.1
		// gives the pdf_version label followed by 3.2.
		Version version = new Version(Platform.getProduct().getDefiningBundle().getHeaders().get(Constants.BUNDLE_VERSION));
		return String.format("%s %s.%s", OutputMessages.pdf_version, version.getMajor(), version.getMinor());

	}

	/**
	 * To be used with dynamic dispatch. Depending on the dynamic type of the
	 * object, a visit method needs to be defined in this class, otherwise the
	 * default behaviour is to apply toString() to it.
	 */
	private String visit(final Object obj) {
		try {
			// The lookup needs an exact parameter type, so a subclass of Date finds no match and
			// falls back to toString.
			final Method method = getClass().getDeclaredMethod("visit", obj.getClass());
			return (String) method.invoke(this, obj);
		} catch (final NoSuchMethodException e) {
			// The argument is a String, so this call binds to visit(String) at compile time
			// without reflection.
			return visit(obj.toString());
		} catch (final Exception exc) {
			exc.printStackTrace();
		}
		// Reached when the reflective call throws anything other than NoSuchMethodException.
		return "usually not reachable";
	}

	private String visit(final String text) {
		return text;
	}

	private String visit(final Date date) {
		return TO_DATE_FORMAT.format(date);
	}
}
