/*
 * Shared string constants. The first group names the properties whose changes CProject reports.
 * The second holds a divider, a ".txt" ending, null and line-break markup, a line separator and
 * keys for project versions and attributes, most of them prefixed "deSign".
 */
package Common.Stammdaten;

public interface IProjectKeys
{
	/**
	 * Setter to key: setFileName uses FILENAME, setID uses NAME, setPath uses PODISPATH,
	 * setID_Owner uses PLANNER and setName uses SHORTNAME.
	 */
	public static final String FILENAME = "FILENAME";
	public static final String NAME = "NAME";
	public static final String CHANGED = "CHANGED";
	public static final String CREATED = "CREATED";
	public static final String LOCALIZATION = "LOCALIZATION"; 
	public static final String COMMENT = "COMMENT";
	public static final String DESIGN_OFFICE = "DESIGN_OFFICE";
	public static final String TOWN = "TOWN";
	public static final String PODISPATH = "PODISPATH";
	public static final String PLANNER = "PLANNER"; 
	public static final String SHORTNAME = "SHORTNAME";
	public static final String CUSTOMER = "CUSTOMER";
	/**
	 * Fired by CProject.setVersion(long) for the design version; the string version fires nothing.
	 */
	public static final String VERSION = "VERSION";
	/**
	 * Used only by CProject.setNeverSaved for changes to the saved state.
	 */
	public static final String PROJECT_ATTRIBUTE = "";
	
	public static final String s_str_Divider = "=";
	public static final String s_str_VersionFileEndding = ".txt";	
	
	public static final String NULL = "null";
	public static final String BR = "<br>";
	
	/**
	 * Read once from the system property when the interface is initialised, so it follows the
	 * running platform.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	
	public static final String s_str_deSignProjVersion = "deSignVersion";
	public static final String DESIGN_VERSION_ADV = "designVersion";
	public static final String INITIAL_VERSION = "InitialVersion";
	public static final String s_str_deSignProjID = "deSignID";
	public static final String s_str_deSignProjName = "deSignName"; 
	public static final String s_str_deSignProjPlace = "deSignPlace"; 
	public static final String s_str_deSignProjDesignOffice = "deSignDesignOffice";
	public static final String s_str_deSignProjOwnerID = "deSignOwnerID"; 
	public static final String s_str_deSignProjComment = "deSignComment";
	public static final String s_str_deSignProjCreated = "deSignCreated";
	public static final String s_str_deSignProjChanged = "deSignChanged";
	public static final String s_str_deSignCustomer	= "deSignCustomer";	
	public static final String s_str_deSignLocalization = "deSignLocalization";	
}
