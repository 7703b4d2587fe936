/*
 * Defines string identifiers as interface constants, which Java makes public, static and final, so
 * an implementing class can use the names unqualified and a static import reaches them too. The
 * values are not all of one length, with twelve and sixteen characters both occurring, and several
 * distinct names carry the same literal, so two names can select one entry. Related names such as
 * the min, max, Faktor, Stufung and Stufungsfaktor sets sit next to each other, and the last
 * member is an array of eight ids rather than a single one.
 */
package com.siemens.simaris.product.utils;

/**
 * Declares no methods, so implementing it only brings these names into scope and adds no
 * behaviour.
 */
public interface ITAKConstants {

	 /**
	  * Writing static and final changes nothing on an interface field, which has both already; the
	  * trailing NON-NLS marker, present on many but not all lines, only tells Eclipse's string
	  * externalisation check to skip the literal.
	  */
	 static final String TAK_ID_Anwendung = "ADTZ00000000"; //$NON-NLS-1$

     /**
      * TAK_ID_FiEinbauart holds the same literal, so editing one without the other would separate
      * two names that now select the same entry.
      */
     static final String TAK_ID_Einbauart = "AAFM00000000"; //$NON-NLS-1$

     static final String TAK_ID_Grundtyp = "ACLQ01000000"; //$NON-NLS-1$

     static final String TAK_ID_Schutzfunktion = "ABHS02000000"; //$NON-NLS-1$

     static final String TAK_ID_AmzTypes = "ABHS03000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_FiPolzahl further down.
      */
     static final String TAK_ID_Polzahl = "AAAC00000000"; //$NON-NLS-1$

     static final String TAK_ID_PolSystem = "AAAC04000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_FiUmgebungstemperatur further down.
      */
     static final String TAK_ID_Umgebungstemperatur = "ACNV00000000"; //$NON-NLS-1$

     static final String TAK_ID_Zulaessige_Belastung = "AAMZ14000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_Un_Switch, so both names select one entry.
      */
     static final String TAK_ID_BemessungsNennSpannung = "ABRP00000000"; //$NON-NLS-1$

     static final String TAK_ID_KurzschlussAusschaltVermoegen_Icu = "ABDC00000000"; //$NON-NLS-1$
     /**
      * Shares a name stem with the Icu id above, but its literal has a different form, so no
      * single pattern covers every id here.
      */
     static final String TAK_ID_KurzschlussAusschaltVermoegen_IcuPlus = "Z_ICUPLUS_KA"; //$NON-NLS-1$

     static final String TAK_ID_KurzschlussEinschaltVermoegen_Icm = "ABDP00000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_Un_MCB_Switch further down.
      */
     static final String TAK_ID_MaxBemessungsNennspannung = "ABRP05020000"; //$NON-NLS-1$

     static final String TAK_ID_MaxBemessungsNennstrom = "AEFB00000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_FiBemessungsNennStrom further down.
      */
     static final String TAK_ID_BemessungsNennstrom = "AAMZ00000000"; //$NON-NLS-1$

     static final String TAK_ID_Pruefstrom = "ABVC05000000"; //$NON-NLS-1$

     /**
      * This line and the next lack the NON-NLS marker, which affects only Eclipse's
      * externalisation warnings and not the value.
      */
     static final String TAK_ID_I4	= "ABVC06000000";
     
     static final String TAK_ID_I5	= "ABVC07000000";

     static final String TAK_ID_Kurzschluss_Icw = "ABZE00000000"; //$NON-NLS-1$

     static final String TAK_ID_MCB_3N = "AAAC05000000"; //$NON-NLS-1$

     static final String TAK_ID_I2t_Kennlinien_Name = "AEGK02010000"; //$NON-NLS-1$

     static final String TAK_ID_Ausloesekurve_Name = "ADTA01000000"; //$NON-NLS-1$
     
     static final String TAK_ID_Ic_Kennlinie = "GFBK04000000"; //$NON-NLS-1$

     static final String TAK_ID_BackupMatrixNummer = "ABOZ05000000"; //$NON-NLS-1$

     static final String TAK_ID_SelektivitaetsMatrixNummer = "ADKE04000000"; //$NON-NLS-1$

     static final String TAK_ID_Kennbuchstabe_Kennlinie = "ABVC08000000";

     static final String TAK_ID_Leitungsschutzschalterart = "ABCI00000000"; //$NON-NLS-1$

     static final String TAK_ID_Schalterart = "AEEZ00000000"; //$NON-NLS-1$

     static final String TAK_ID_Schaltleistungsklasse = "AEFC00000000"; //$NON-NLS-1$

     static final String TAK_ID_Sicherungsbaugroesse = "AAAM00000000"; //$NON-NLS-1$

     static final String TAK_ID_SicherungsbaugroessenRang = "ZZZZ0BAURANG"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_FiBemessungsNennSpannung, although the two names differ.
      */
     static final String TAK_ID_SicherungsbemessungsspannungAC = "AAAB23000000"; //$NON-NLS-1$

     static final String TAK_ID_Sicherungsbetriebsklasse = "ABGD00000000"; //$NON-NLS-1$

     /**
      * This id, TAK_ID_LT_Ausfuehrungsart and TAK_ID_FiAusfuehrungsart are three names for one
      * literal; changing just one of them would split that entry.
      */
     static final String TAK_ID_Si_Ausfuehrungsart = "AACY00000000"; //$NON-NLS-1$

     static final String TAK_ID_LT_Ausfuehrungsart = "AACY00000000"; //$NON-NLS-1$

     /**
      * Same literal as TAK_ID_LS_Hauptanschlussart below.
      */
     static final String TAK_ID_LT_Hauptanschlussart = "ABON00000000"; //$NON-NLS-1$
     
     static final String TAK_ID_Antrieb = "AACT00000000"; //$NON-NLS-1$
    
     static final String TAK_ID_LS_Hauptanschlussart = "ABON00000000";

     static final String TAK_ID_ErsterHilfsausloeser = "AAIJ00000000"; //$NON-NLS-1$          

     static final String TAK_ID_ZweiterHilfsausloeser = "AAIN00000000"; //$NON-NLS-1$

     static final String TAK_ID_Hilfsausloeser = "AAPR00000000"; //$NON-NLS-1$

     static final String TAK_ID_Ausloesertyp = "AAJZ01000000"; //$NON-NLS-1$
     
     static final String TAK_ID_I_Einstellbar = "AAJZ01010200"; //$NON-NLS-1$

     
     static final String TAK_ID_L_Einstellbar = "AAJZ01010100"; //$NON-NLS-1$

     /**
      * First of five ids for one setting, named min, max, Faktor, Stufung and Stufungsfaktor; the
      * tr, Ida, Ide, tda, tde, Ii, ti and Ip groups below repeat this naming.
      */
     static final String TAK_ID_Ir_min = "AAEZ02010100"; //$NON-NLS-1$

     static final String TAK_ID_Ir_max = "AAEZ02010200"; //$NON-NLS-1$

     static final String TAK_ID_Ir_Faktor = "AAEZ02010300"; //$NON-NLS-1$

     static final String TAK_ID_Ir_Stufung = "AAEZ02010400"; //$NON-NLS-1$

     static final String TAK_ID_Ir_Stufungsfaktor = "AAEZ02010500"; //$NON-NLS-1$


     static final String TAK_ID_tr_min = "AAEZ02020101"; //$NON-NLS-1$

     static final String TAK_ID_tr_max = "AAEZ02020102"; //$NON-NLS-1$

     static final String TAK_ID_tr_Faktor = "AAEZ02020103"; //$NON-NLS-1$

     static final String TAK_ID_tr_Stufung = "AAEZ02020104"; //$NON-NLS-1$

     static final String TAK_ID_tr_Stufungsfaktor = "AAEZ02020105"; //$NON-NLS-1$

     /**
      * TAK_ID_Id_e_a stands alone before the Ida and Ide groups and has no min, max or step
      * companions of its own.
      */
     static final String TAK_ID_Id_e_a = "AAEZ06010201";

     static final String TAK_ID_Ida_min = "AAEZ06010202";

     static final String TAK_ID_Ida_max = "AAEZ06010203";

     static final String TAK_ID_Ida_Faktor = "AAEZ06010204";

     static final String TAK_ID_Ida_Stufung = "AAEZ06010205";

     static final String TAK_ID_Ida_Stufungsfaktor = "AAEZ06010206";

     static final String TAK_ID_Ide_min = "AAEZ06010102"; //$NON-NLS-1$
     
     static final String TAK_ID_Ide_max = "AAEZ06010103"; //$NON-NLS-1$
     
     static final String TAK_ID_Ide_Faktor = "AAEZ06010104"; //$NON-NLS-1$
     
     static final String TAK_ID_Ide_Stufung = "AAEZ06010105"; //$NON-NLS-1$
     
     static final String TAK_ID_Ide_Stufungsfaktor = "AAEZ06010106";

    
     static final String TAK_ID_tda_min = "AAEZ06020202"; //$NON-NLS-1$

     static final String TAK_ID_tda_max = "AAEZ06020203"; //$NON-NLS-1$
     
     static final String TAK_ID_tda_Faktor = "AAEZ06020204"; //$NON-NLS-1$
     
     static final String TAK_ID_tda_Stufung = "AAEZ06020205"; //$NON-NLS-1$
     
     static final String TAK_ID_tda_Stufungsfaktor = "AAEZ06020206"; //$NON-NLS-1$
    
     static final String TAK_ID_tde_min = "AAEZ06020102"; //$NON-NLS-1$

     static final String TAK_ID_tde_max = "AAEZ06020103";
     
     static final String TAK_ID_tde_Faktor = "AAEZ06020104";
     
     static final String TAK_ID_tde_Stufung = "AAEZ06020105"; //$NON-NLS-1$
     
     static final String TAK_ID_tde_Stufungsfaktor = "AAEZ06020106"; //$NON-NLS-1$

     /**
      * A single id between the tde and Ii groups, with no companion members.
      */
     static final String TAK_ID_tsd_Reference = "ZZZZTSDREFERENCE"; //$NON-NLS-1$

     static final String TAK_ID_Ii_min = "AAEZ07020100"; //$NON-NLS-1$

     static final String TAK_ID_Ii_max = "AAEZ07020200"; //$NON-NLS-1$

     static final String TAK_ID_Ii_Faktor = "AAEZ07020300"; //$NON-NLS-1$

     static final String TAK_ID_Ii_Stufung = "AAEZ07020400"; //$NON-NLS-1$

     static final String TAK_ID_Ii_Stufungsfaktor = "AAEZ07020500"; //$NON-NLS-1$

     static final String TAK_ID_ti_min = "AAEZ07030100"; //$NON-NLS-1$

     static final String TAK_ID_ti_max = "AAEZ07030200"; //$NON-NLS-1$

     static final String TAK_ID_ti_Faktor = "AAEZ07030300"; //$NON-NLS-1$

     static final String TAK_ID_ti_Stufung = "AAEZ07030400"; //$NON-NLS-1$

     static final String TAK_ID_ti_Stufungsfaktor = "AAEZ07030500"; //$NON-NLS-1$

     /**
      * The description ids from here to TAK_ID_LV_Text are single entries, not grouped sets.
      */
     static final String TAK_ID_Produkt_Kurzbeschreibung = "AAJK01000000"; //$NON-NLS-1$

     static final String TAK_ID_Produkt_Beschreibung = "AAJK02000000"; //$NON-NLS-1$

     static final String TAK_ID_Uebergeordnete_Beschreibung = "AEBZ02000000"; //$NON-NLS-1$

     static final String TAK_ID_ZusUebergeordnete_Beschreibung = "AEBZ02010000"; //$NON-NLS-1$

     
     static final String TAK_ID_Detailierte_Beschreibung = "AEBZ03000000"; //$NON-NLS-1$

     static final String TAK_ID_LV_Text = "WAAT00000000"; //$NON-NLS-1$

     static final String TAK_ID_BedBemIkSi = "ZZZZZBEDKURZ"; //$NON-NLS-1$

     /**
      * This id and the next equal TAK_ID_FiIc_Old and TAK_ID_FiI2t_Old respectively, so each
      * literal is reachable under two names.
      */
     static final String TAK_ID_MaxZulDurchlasstromIc = "ZZZZZMAXDURC"; //$NON-NLS-1$

     static final String TAK_ID_MaxZulDI2t = "ZZZZZMAXI2TW"; //$NON-NLS-1$
     
     static final String TAK_ID_FuerSiBaugroesse = "AAJZ78000000";

     /**
      * The Ig and Tg ids use the names Faktor, Stufung, MinWert, MaxWert and FStufung, a different
      * set from the groups above. Ig is split into Alarm, I2tAUS and I2tEIN variants, and Tg has
      * only I2tAUS and I2tEIN.
      */
     static final String TAK_ID_Ig_AlarmFaktor = "AAEZ08020300";
     
     static final String TAK_ID_Ig_AlarmStufung = "AAEZ08020400";
     
     static final String TAK_ID_Ig_AlarmMinWert = "AAEZ08020200";
     
     static final String TAK_ID_Ig_AlarmMaxWert = "AAEZ08020100";   
     
     static final String TAK_ID_Ig_I2tAUSFaktor = "AAEZ08030203";
     
     static final String TAK_ID_Ig_I2tEINFaktor = "AAEZ08030103";
     
     static final String TAK_ID_Ig_I2tAUSStufung = "AAEZ08030204";
     
     static final String TAK_ID_Ig_I2tEINStufung = "AAEZ08030104";
     
     static final String TAK_ID_Ig_I2tAUSMinWert = "AAEZ08030201";
     
     static final String TAK_ID_Ig_I2tAUSMaxWert = "AAEZ08030202";
     
     static final String TAK_ID_Ig_I2tEINMinWert = "AAEZ08030101";
     
     static final String TAK_ID_Ig_I2tEINMaxWert = "AAEZ08030102";
     
     static final String TAK_ID_Ig_AlarmFStufung = "AAEZ08020500";
     
     static final String TAK_ID_Ig_I2tAUSFStufung = "AAEZ08030205";
     
     static final String TAK_ID_Ig_I2tEINFStufung = "AAEZ08030105";
     
     static final String TAK_ID_Tg_I2tAUSFaktor = "AAEZ08050203";
     
     static final String TAK_ID_Tg_I2tEINFaktor = "AAEZ08050103";
     
     static final String TAK_ID_Tg_I2tAUSStufung = "AAEZ08050204";
     
     static final String TAK_ID_Tg_I2tEINStufung = "AAEZ08050104";
     
     static final String TAK_ID_Tg_I2tAUSMinWert = "AAEZ08050201";
     
     static final String TAK_ID_Tg_I2tAUSMaxWert = "AAEZ08050202";
     
     static final String TAK_ID_Tg_I2tEINMinWert = "AAEZ08050101";
     
     static final String TAK_ID_Tg_I2tEINMaxWert = "AAEZ08050102";
     
     static final String TAK_ID_Tg_I2tAUSFStufung = "AAEZ08050205";
     
     static final String TAK_ID_Tg_I2tEINFStufung = "AAEZ08050105";
     
     static final String TAK_ID_Ig_I2tMemory = "AAEZ02020106";
     
     /**
      * FiBemessungsNennStrom, FiPolzahl, FiAusfuehrungsart, FiUmgebungstemperatur,
      * FiBemessungsNennSpannung and FiEinbauart each reuse a literal defined earlier, as do
      * FiI2t_Old and FiIc_Old; the remaining Fi ids have literals of their own.
      */
     static final String TAK_ID_FiBemessungsNennStrom = "AAMZ00000000";

     static final String TAK_ID_FiPolzahl = "AAAC00000000";

     static final String TAK_ID_FiBemessungsFehlerStrom = "ABFP04000000";

     static final String TAK_ID_FiAusfuehrungsart = "AACY00000000";

     static final String TAK_ID_FiStromart = "ABNO00000000";

     static final String TAK_ID_FiStromartTyp  = "ABNO01000000";
     
     static final String TAK_ID_FiUmgebungstemperatur = "ACNV00000000";
     
     static final String TAK_ID_FiBemessungsNennSpannung = "AAAB23000000";

     static final String TAK_ID_FiLVText = "WAAA97000000";

     static final String TAK_ID_FiTeilungseinheiten = "AEAU00000000";
     
     static final String TAK_ID_FiEinbauart = "AAFM00000000";

     static final String TAK_ID_FiEinbautiefe  = "AAAD20000000";
     
     static final String TAK_ID_FiGeraeteGruppe = "AEHD00000000";
     
     static final String TAK_ID_FiAbschaltzeit = "AEHS040100000000"; //$NON-NLS-1$
    
     static final String TAK_ID_FiFunktionsTyp = "ABGJ00000000";
    
     /**
      * FiI2t and its _Old partner below hold different literals, as do FiIc and FiIc_Old, so they
      * select different entries.
      */
     static final String TAK_ID_FiI2t = "ABGI020000000000";
    
     static final String TAK_ID_FiI2t_Old = "ZZZZZMAXI2TW";
     
     static final String TAK_ID_FiIc = "ABBY030000000000";
     
     static final String TAK_ID_FiIc_Old = "ZZZZZMAXDURC";
     
     static final String TAK_ID_ErdschlussBeschreibung = "ADTG050000000000";

     static final String TAK_ID_Icn = "ABVE00000000";

     /**
      * The Us ids come in an AC pair and a DC pair, each with a min and a max.
      */
     static final String TAK_ID_Us_AC_min = "AAZQ300101000000";

     static final String TAK_ID_Us_AC_max = "AAZQ300102000000";
     
     static final String TAK_ID_Us_DC_min = "AAZQ300201000000";
     
     static final String TAK_ID_Us_DC_max = "AAZQ300202000000";

     /**
      * This id and the next reuse the literals of TAK_ID_MaxBemessungsNennspannung and
      * TAK_ID_BemessungsNennSpannung under other names.
      */
     static final String TAK_ID_Un_MCB_Switch  = "ABRP05020000";
     
     static final String TAK_ID_Un_Switch  = "ABRP00000000";
     
     static final String TAK_ID_L_Switchable = "AAEZ020600000000";
     
     static final String TAK_ID_Ip_min = "AAEZ02110100";

     static final String TAK_ID_Ip_max = "AAEZ02110200";
     
     static final String TAK_ID_Ip_Faktor = "AAEZ02110300";
     
     static final String TAK_ID_Ip_Stufung = "AAEZ02110400";
     
     static final String TAK_ID_Ip_Stufungsfaktor = "AAEZ02110500";

     /**
      * The L_Ip_T and L_I4_T groups use the names Stufung, FakStufung, Min, Max and Faktor, and
      * their literals are sixteen characters, unlike the twelve of the Ip group above.
      */
     static final String TAK_ID_L_Ip_T_Stufung = "AAEZ021201040000";
     
     static final String TAK_ID_L_Ip_T_FakStufung = "AAEZ021201050000";
     
     static final String TAK_ID_L_Ip_T_Min = "AAEZ021201080000";
     
     static final String TAK_ID_L_Ip_T_Max = "AAEZ021201090000";
     
     static final String TAK_ID_L_Ip_T_Faktor = "AAEZ021201070000";

     static final String TAK_ID_L_I4_T_Stufung = "AAEZ020202040000";
     
     static final String TAK_ID_L_I4_T_FakStufung = "AAEZ020202050000";
     
     static final String TAK_ID_L_I4_T_Min = "AAEZ020202060000";
     
     static final String TAK_ID_L_I4_T_Max = "AAEZ020202070000";
     
     static final String TAK_ID_L_I4_T_Faktor = "AAEZ020202080000";
     
     static final String TAK_ID_L_Switch_OFF_Able = "AAEZ020700000000";
     
     static final String TAK_ID_S_Switch_OFF_Able = "AAEZ060400000000";
     
     static final String TAK_ID_I_Switch_OFF_Able = "AAEZ07010000";
     
     static final String TAK_ID_G_Switch_OFF_Able = "AAEZ080100000000";
     
     static final String TAK_ID_Ausfuehrung = "AAJZ00000000";
     
     static final String TAK_ID_Ausloeseklasse = "AAQO000000000000";
     
     static final String TAK_ID_Kommunikation = "AAIX000000000000";
     
     /**
      * This id and the next form a min and max pair.
      */
     static final String TAK_ID_MIN_MV_VOLTAGE = "ZZZZ0000000UNMIN";
     
     static final String TAK_ID_MAX_MV_VOLTAGE = "ZZZZ0000000UNMAX";
     
     static final String TAK_ID_IHH_MIN = "ZZZZ000000IHHMIN";
     
     static final String TAK_ID_CONTACTOR_CATEGORY = "ZZZZGATECATEGORY";
     
     static final String TAK_ID_CONTACTOR_NOMINALLOAD = "BAEW01000000";

     static final String TAK_ID_SPD_CLASS = "ZZZZSPDCLASS";

     static final String TAK_ID_LP_CLASS = "ZZZZFLASHPCLASS";
     
     static final String TAK_ID_SPD_LDC = "PMDABM708001";
     
     static final String TAK_ID_SPD_COM = "PMDABM705001";     
     
     static final String TAK_ID_SPD_FUSECURRENT = "ABP463001000";
     
     static final String TAK_ID_SPD_IP = "ABP489001000";
     
	 static final String TAK_ID_SPD_UC = "PMD_ABM707001000";	
	 
	 static final String TAK_ID_PRIMARYGROUP = "ZZZZMRPDPRIM";
	 
	 static final String TAK_ID_FU_voltage_min = "PMD_ABV753001000";
	 
	 static final String TAK_ID_FU_overload_profile = "ZZZZOVERLOAD";
	 
	 static final String TAK_ID_FU_central = "ZZZZFUDIRECT";
	 
	 static final String TAK_ID_FU_cabinet = "ZZZZZFUALONE";
     
	 static final String TAK_ID_FU_decentral = "ZFUDECENTRAL";
 
	 static final String TAK_ID_FU_nominal_power_motor = "PMD_ABU790000000";
	 
	 static final String TAK_ID_FU_input_current = "ABW180000000";

	 /**
	  * The FU ids come in sets per component, made from option, select, exist, integrated or In
	  * ids. For example, the line reactor has option, select, exist and In, and the output reactor
	  * has option, select and In.
	  */
	 static final String TAK_ID_FU_linereactor_option = "P_LREACTO_OPTION";

	 static final String TAK_ID_FU_linereactor_select = "P_LREACTO_SELECT";

	 static final String TAK_ID_FU_linereactor_exist = "P_LREACTO_EXIST";

	 static final String TAK_ID_FU_In_linereactor = "PMD_IN_L_REACTOR";
	 
	 static final String TAK_ID_FU_filter_a_option = "P_FILTERA_OPTION";

	 static final String TAK_ID_FU_filter_a_integrated = "PMD_ABY445001000";
	 
	 static final String TAK_ID_FU_filter_a_select = "P_FILTERA_SELECT";
	 
	 static final String TAK_ID_FU_filter_c_integrated = "PMD_ABY444001000";

	 static final String TAK_ID_FU_filter_c_select = "P_FILTERC_SELECT";

	 static final String TAK_ID_FU_sinus_filter_option = "P_FILTERS_OPTION";

	 static final String TAK_ID_FU_sinus_filter_select = "P_FILTERS_SELECT";
	 
	 static final String TAK_ID_FU_In_sinus_filter = "PMD_IN_SI_FILTER";
	 
	 static final String TAK_ID_FU_output_reactor_option = "P_OREACTO_OPTION";

	 static final String TAK_ID_FU_output_reactor_select = "P_OREACTO_SELECT";

	 static final String TAK_ID_FU_In_output_reactor = "PMD_IN_O_REACTOR";

	 static final String TAK_ID_FU_mrpd_contactor = "P_NUMBER_CONTACT";

	 static final String TAK_ID_FU_quantity_contactor = "ZZ_COUNT_CONTACT";

	 /**
	  * A base Iq id followed by fuse and fuseless variants, each with its own literal.
	  */
	 static final String TAK_ID_FU_cond_rated_sc_current_Iq = "PMD_ABY00000";

	 static final String TAK_ID_FU_cond_rated_sc_current_Iq_fuse = "PMD_ABY00001";

	 static final String TAK_ID_FU_cond_rated_sc_current_Iq_fuseless = "PMD_ABY00002";

	 static final String TAK_ID_FU_cos_phi = "PMD_ACC206001000";

	 static final String TAK_ID_FU_eta = "PMD_ACE045001000";

	 static final String TAK_ID_FU_mrpd_base = "P_NUMBER_BASE";

	 static final String TAK_ID_FU_mrpd_fuse = "P_NUMBER_FUSE";

	 static final String TAK_ID_FU_mrpd_switch = "P_NUMBER_SWITCH";

	 static final String TAK_ID_FU_power_factor = "PMD_ABP307001000";

	 static final String TAK_ID_FU_k_factor = "FU_K__FACTOR";

	 static final String TAK_ID_FU_max_length_m_cable = "FU_LENGTH__CABLE";

	 static final String TAK_ID_FU_max_cross_m_cable = "ABW155001000";

	 static final String TAK_ID_FU_max_quant_m_cable = "COUNT_MCABLE_MAX";

	 static final String TAK_ID_FU_protection = "PMD_ACE040001000";

	 static final String TAK_ID_FU_name_power_module = "PMD_ABJ175001000";

	 /**
	  * Eight sixteen-character ids in a fixed order; an index from 0 to 7 selects one, and any
	  * index outside that range throws ArrayIndexOutOfBoundsException.
	  */
	 static final String[] TAK_ID_FUSE_SIZES = new String[] { "AFBA020100000000", 
		 													  "AFBA020200000000", 
		 													  "AFBA020300000000", 
		 													  "AFBA020400000000", 
	                                                          "AFBA020500000000", 
	                                                          "AFBA020600000000", 
	                                                          "AFBA020700000000", 
	                                                          "AFBA020800000000"};
     
}
