package Common;

/**
 * Container for Name identifiers of global Objects. This Interface represents the
 * names, which will be used, to register Objects in the GlobalRunConfiguration
 * Store. Whenever you need an Global Object, e.g the Database manager. an identifier
 * has to be added.
 *  Public Global Configuration Objects:
 *  
 *|
 *+--GLOBAL_CURRENT_PROJECT           -> Objekt of CProject
 *+--GLOBAL_IDENT_DBPATH               -> Objekt of CProject
 *+--GLOBAL_LAST_SELECTED_TREE_NODE   -> SKERepTreeNode.
 *+--GLOBAL_PART_LIST_MANAGER         -> CPartList Manager
  
 */
public interface IGlobal
{
    /**
     * The values are lookup keys and only string equality counts. Changing a value means anything
     * stored or saved under the old text is no longer found.
     */
    public final static String GLOBAL_IDENT_DBPATH = "path_to_database_211099_1113";

    public final static String GLOBAL_CURRENT_PROJECT = "current_project_211099_1542";

    public final static String GLOBAL_LAST_SELECTED_TREE_NODE = "last_selected_tree_node_271099_1554";

    public final static String GLOBAL_LAST_DOUBLECLICKED_TREE_NODE = "last_doubleclicked_tree_node_110200_1052";

    public final static String GLOBAL_PART_LIST_MANAGER = "part_list_manager_021199_1527";

    public final static String GLOBAL_STARTUP_PROGRESS = "startup_progress_031199_1220";

    public final static String GLOBAL_DB_MANAGER = "db_manager_11111999_1551";

    public final static String GLOBAL_HIWI_CTRL = "HIWI_CTRL_161199_1531";

    public final static String GLOBAL_PRICE_DB_API = "PRSUPP_DB_API_101299_1357";

    public final static String GLOBAL_COMMON_GUI_ACTIONS = "CommonGUIActions_211099_1004";

    public final static String GLOBAL_DEFAULT_PROJECT_START = "DEFAULT_PROJECT_START_220200_1640";

    public final static String GLOBAL_CURRENCY_TABLE = "CURRENCY_TABLE_010300_1200";

    public final static String GLOBAL_CURRENCYFILE_PATH = "CURRENCY_FILE_PATH_260301";
    public final static String GLOBAL_FAVOURITE_SUPPLIERS = "FAVOURITE_SUPPLIERS_010300_1545";

    public final static String GLOBAL_POSSIBLE_LANGUAGES = "POSSIBLE_LANGUAGES_110700_1206";

    /**
     * The key text is matched exactly as written, so keep it unchanged even where it differs from
     * the constant name.
     */
    public final static String GLOBAL_SELECT_PRODUCT_GUI = "CONFIGURATOR_SELECT_RODUCT_GUI_070400_1347";

    public final static String GLOBAL_TRANSFER_MLFB_BMK = "TRANSFER_MLFB_BMK_180400_1115";

    public final static String GLOBAL_ERZ_API_1 = "Erz_API_1_160200_1450";

    public final static String GLOBAL_ERZ_API_2 = "Erz_API_2_160200_1450";

    public final static String GLOBAL_ERZ_API_3 = "Erz_API_3_160200_1450";

    public final static String PATH_SIMARIS_DATA = "Path_SIMARIS_Data_090500_1125";

    /**
     * Same value as GLOBAL_IDENT_DBPATH, so both names address one entry. Storing under either
     * replaces what the other holds.
     */
    public final static String GLOBAL_TEMP_PATH = GLOBAL_IDENT_DBPATH;

    public final static String PODIS_GLOBAL_OPTIONS = "PODIS_Global_Options_150500_1450";

    public final static String GLOBAL_LAST_SELECTED_DIRECTORY = "Last_Selected_Directory_240500";

    /**
     * Ident String to store the Projekt Changed Guard in the Properties
     */
    public final static String PROJECT_CHANGED_GUARD = "PROJECT_CHANGED_GUARD_150900_1344";

    /**
     * User and global property keys must stay distinct strings, or the two profiles would
     * overwrite each other.
     */
    public final static String PROFILE_USER_PROPERTIES = "UserProperties_190900_1425";

    public final static String PROFILE_GLOBAL_PROPERTIES = "GlobalProperties_190900_1426";

    /**
     * Ident String to store the installation Time of the DB API
     */
    public final static String INSTALLATION_TIME_DBAPI = "INSTALLATION_TIME_DBAPI_261000_1502";

    /**
     * Ident String to store the Undo/Redo Manager
     */
    public final static String PODIS_UNDO_MANAGER = "PODIS_Undo_Manager_13022001_1041";

}
