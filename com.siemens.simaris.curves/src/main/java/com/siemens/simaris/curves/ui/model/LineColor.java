package com.siemens.simaris.curves.ui.model;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.graphics.RGB;

/**
 * Possible line colors of curves.
 * 
 */
public enum LineColor {

    /** Line color. 0*/
    LINE_COLOR_0,
    
    /** Line color. 1*/
    LINE_COLOR_1,
    
    /** Line color. 2*/
    LINE_COLOR_2,
    
    /** Line color. 3*/
    LINE_COLOR_3,
    
    /** Line color. 4*/
    LINE_COLOR_4,
    
    /** Line color. 5*/
    LINE_COLOR_5,
    
    /** Line color. 6*/
    LINE_COLOR_6,
    
    /** Line color. 7*/
    LINE_COLOR_7,

    /** Line color. 8*/
    LINE_COLOR_8,
    
    /** Line color. 9*/
    LINE_COLOR_9,
    
    /** Line color. 10*/
    LINE_COLOR_10,
    
    /** Line color. 11*/
    LINE_COLOR_11,
    
    /** Line color. 12*/
    LINE_COLOR_12,
    
    /** Line color. 13*/
    LINE_COLOR_13,
    
    /** Line color. 14*/
    LINE_COLOR_14,
    
    /** Line color. 15*/
    LINE_COLOR_15,

    /** Line color. 16*/
    LINE_COLOR_16,
    
    /** Line color. 17*/
    LINE_COLOR_17,
    
    /** Line color. 18*/
    LINE_COLOR_18,
    
    /** Line color. 19*/
    LINE_COLOR_19,
    
    /** Line color. mark */
    MARK_COLOR,
    
    /** Line color. selected */
    SELECTED_LINE_COLOR;

    /** Collection of all line colors.*/
    public static Set<LineColor> LINE_COLORS = EnumSet.of(LINE_COLOR_0, 
                                            LINE_COLOR_1,
                                            LINE_COLOR_2, 
                                            LINE_COLOR_3,
                                            LINE_COLOR_4, 
                                            LINE_COLOR_5,
                                            LINE_COLOR_6, 
                                            LINE_COLOR_7,
                                            LINE_COLOR_8,
                                            LINE_COLOR_9, 
                                            LINE_COLOR_10,
                                            LINE_COLOR_11, 
                                            LINE_COLOR_12,
                                            LINE_COLOR_13, 
                                            LINE_COLOR_14,
                                            LINE_COLOR_15,
                                            LINE_COLOR_16,
                                            LINE_COLOR_17,
                                            LINE_COLOR_18,
                                            LINE_COLOR_19);

    /**
     * Shared by every constant. It stays null until setColorProvider is called, and the getters
     * below then fall back to fixed values.
     */
    private static IColorProvider sColorProvider = null;

    /**
    * Sets the color provider.
    * 
    * @param pColorProvider Color provider.
    */
    public static void setColorProvider(IColorProvider pColorProvider) {
        sColorProvider = pColorProvider;
    }

    /**
    * Gets the color RGB object.
    * 
    * @return Color RGB object.
    */
    public RGB getRGB(){
        // Without a provider every constant resolves to black. nextAvailableRgb keys colors by
        // their RGB string, so all twenty palette entries then collapse into one entry.
        if (sColorProvider != null){
            return sColorProvider.getRGB(this);
        }
        else {
           return new RGB(0, 0, 0); 
        }
    }

    /**
    * Gets the color identifier.
    * 
    * @return Color identifier.
    */
    public int getColorID(){
        if (sColorProvider != null){
            return sColorProvider.getColorID(this);
        }
        else {
           // -1 signals that no provider has been set.
           return -1; 
        }
    }

    /**
    * Gets the name of color.
    * 
    * @return Name of color.
    */
    public String getColorName(){
        // Locale.ENGLISH keeps the lowercasing independent of the default locale, for example the
        // Turkish dotless i. LINE_COLOR_12 gives "line_color_12".
        return this.name().toLowerCase(Locale.ENGLISH);
    }

}
