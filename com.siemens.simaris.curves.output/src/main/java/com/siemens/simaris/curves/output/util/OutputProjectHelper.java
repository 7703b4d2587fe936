/*
 * Turns a Project's EMF features into a map from PDF form field names to values, for filling PDF
 * templates. The feature-to-field table is built once in a static initializer and covers nine
 * features. The constructor fills all nine fields at once, using "" for any feature that is not
 * set. addCustomField adds or overwrites further entries. getAcroFields returns a read-only view
 * of the same map, so fields added later also show up in that view.
 */
package com.siemens.simaris.curves.output.util;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Project;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EStructuralFeature;

public class OutputProjectHelper {
	/**
	 * Field name for a custom entry; it is not part of the feature mapping.
	 */
	public static String PROJECT_FILENAME_VALUE = "project_filename_value";

	private static final Map<EStructuralFeature, String> feature2pdfFieldMap;

	private final Map<String, Object> pdfFields = new HashMap<String, Object>();

	private final Project project;

	static {
		feature2pdfFieldMap = createMapping();
	}

	public OutputProjectHelper(Project currentProject) {
		this.project = currentProject;
		fillPdfFields();
	}

	private static Map<EStructuralFeature, String> createMapping() {
		HashMap<EStructuralFeature, String> mapping = new HashMap<EStructuralFeature, String>();
		mapping.put(CurvesPackage.Literals.PROJECT__CLIENT, "client_value");
		mapping.put(CurvesPackage.Literals.PROJECT__CLIENT_LOCATION, "client_location_value");
		mapping.put(CurvesPackage.Literals.PROJECT__NAME, "project_name_value");
		mapping.put(CurvesPackage.Literals.PROJECT__SHORT_DESCRIPTION, "project_description_value");
		mapping.put(CurvesPackage.Literals.PROJECT__USER, "user_value");
		mapping.put(CurvesPackage.Literals.PROJECT__USER_OFFICE, "user_office_value");
		mapping.put(CurvesPackage.Literals.PROJECT__CHANGED, "changed_on_value");
		mapping.put(CurvesPackage.Literals.PROJECT__CREATED, "created_on_value");
		mapping.put(CurvesPackage.Literals.PROJECT__COMMENT, "comment_value");
		return mapping;
	}

	public void addCustomField(String pdfField, Object value) {
		// A null value is stored as "", so every entry has a non-null value.
		pdfFields.put(pdfField, null == value ? "" : value);
	}

	private void fillPdfFields() {
		for (Map.Entry<EStructuralFeature, String> field : feature2pdfFieldMap.entrySet()) {
			// An unset feature gives "" rather than the feature's default value, so each mapped
			// field is present in the map.
			Object projectValue = project.eIsSet(field.getKey()) ? project.eGet(field.getKey()) : "";
			this.pdfFields.put(field.getValue(), projectValue);
		}
	}

	public Map<String, Object> getAcroFields() {
		return Collections.unmodifiableMap(pdfFields);
	}

}
