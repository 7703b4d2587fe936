package com.siemens.simaris.wfb.ui;

/**
 * Defines the color and font constants used when obtaining
 * workflow bar related information from the theme manager.
 * 
 */
public interface WorkflowBarThemeConstants {

    /**
     * The prefix for all workflow bar theme contant names.
     */
    public static final String PREFIX = "com.siemens.simaris.wfb"; //$NON-NLS-1$

    /**
     * The color of the workflow bar gradient background starting
     * point (left hand side).
     */
    public static final String BACKGROUND_GRADIENT_START = PREFIX
                                                           + ".backgroundGradientStart"; //$NON-NLS-1$

    /**
     * The color of the workflow bar gradient background end
     * point (right hand side).
     */
    public static final String BACKGROUND_GRADIENT_END = PREFIX
                                                         + ".backgroundGradientEnd"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab image used when the tab is
     * selected.
     */
    public static final String ACTIVE_SECTION_IMAGE_FOREGROUND = PREFIX
                                                                 + ".activeSectionImageForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab image used when the tab is
     * not selected.
     */
    public static final String INACTIVE_SECTION_IMAGE_FOREGROUND = PREFIX
                                                                   + ".inactiveSectionImageForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab image used when the user
     * hovers the mouse over the tab.
     */
    public static final String HOVER_SECTION_IMAGE_FOREGROUND = PREFIX
                                                                + ".hoverSectionImageForeground"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Section} tab text used when
     * the tab is selected.
     */
    public static final String ACTIVE_SECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                      + ".activeSectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Section} tab text used when
     * the tab is not selected.
     */
    public static final String INACTIVE_SECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                        + ".inactiveSectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Section} tab text used when
     * the user hovers the mouse over the tab.
     */
    public static final String HOVER_SECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                     + ".hoverSectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * tab is selected.
     */
    public static final String ACTIVE_SECTION_IMAGE_TEXT_FONT = PREFIX
                                                                + ".activeSectionImageTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * tab is not selected.
     */
    public static final String INACTIVE_SECTION_IMAGE_TEXT_FONT = PREFIX
                                                                  + ".inactiveSectionImageTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * user hovers the mouse over the tab.
     */
    public static final String HOVER_SECTION_IMAGE_TEXT_FONT = PREFIX
                                                               + ".hoverSectionImageTextFont"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab text used when the tab is
     * selected.
     */
    public static final String ACTIVE_SECTION_TEXT_FOREGROUND = PREFIX
                                                                + ".activeSectionTextForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab text used when the tab is
     * not selected.
     */
    public static final String INACTIVE_SECTION_TEXT_FOREGROUND = PREFIX
                                                                  + ".inactiveSectionTextForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Section} tab text used when the user
     * hovers the mouse over the tab.
     */
    public static final String HOVER_SECTION_TEXT_FOREGROUND = PREFIX
                                                               + ".hoverSectionTextForeground"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * tab is selected.
     */
    public static final String ACTIVE_SECTION_TEXT_FONT = PREFIX
                                                          + ".activeSectionTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * tab is not selected.
     */
    public static final String INACTIVE_SECTION_TEXT_FONT = PREFIX
                                                            + ".inactiveSectionTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Section} tab text when the
     * user hovers the mouse over the tab.
     */
    public static final String HOVER_SECTION_TEXT_FONT = PREFIX
                                                         + ".hoverSectionTextFont"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Subsection} tab text when
     * the tab is selected.
     */
    public static final String ACTIVE_SUBSECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                         + ".activeSubsectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Subsection} tab text when
     * the tab is not selected.
     */
    public static final String INACTIVE_SUBSECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                           + ".inactiveSubsectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The foreground color of the {@link Subsection} tab text when
     * the user hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_IMAGE_TEXT_FOREGROUND = PREFIX
                                                                        + ".hoverSubsectionImageTextForeground"; //$NON-NLS-1$

    /**
     * The background color of the {@link Subsection} tab text when
     * the tab is selected.
     */
    public static final String ACTIVE_SUBSECTION_IMAGE_TEXT_BACKGROUND = PREFIX
                                                                         + ".activeSubsectionImageTextBackground"; //$NON-NLS-1$

    /**
     * The background color of the {@link Subsection} tab text when
     * the tab is not selected.
     */
    public static final String INACTIVE_SUBSECTION_IMAGE_TEXT_BACKGROUND = PREFIX
                                                                           + ".inactiveSubsectionImageTextBackground"; //$NON-NLS-1$

    /**
     * The background color of the {@link Subsection} tab text when
     * the user hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_IMAGE_TEXT_BACKGROUND = PREFIX
                                                                        + ".hoverSubsectionImageTextBackground"; //$NON-NLS-1$

    /**
     * The border color of the {@link Subsection} tab text when the
     * tab is selected.
     */
    public static final String ACTIVE_SUBSECTION_IMAGE_TEXT_BORDER = PREFIX
                                                                     + ".activeSubsectionImageTextBorder"; //$NON-NLS-1$

    /**
     * The border color of the {@link Subsection} tab text when the
     * tab is not selected.
     */
    public static final String INACTIVE_SUBSECTION_IMAGE_TEXT_BORDER = PREFIX
                                                                       + ".inactiveSubsectionImageTextBorder"; //$NON-NLS-1$

    /**
     * The border color of the {@link Subsection} tab text when the
     * user hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_IMAGE_TEXT_BORDER = PREFIX
                                                                    + ".hoverSubsectionImageTextBorder"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the tab is selected.
     */
    public static final String ACTIVE_SUBSECTION_IMAGE_TEXT_FONT = PREFIX
                                                                   + ".activeSubsectionImageTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the tab is not selected.
     */
    public static final String INACTIVE_SUBSECTION_IMAGE_TEXT_FONT = PREFIX
                                                                     + ".inactiveSubsectionImageTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the user hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_IMAGE_TEXT_FONT = PREFIX
                                                                  + ".hoverSubsectionImageTextFont"; //$NON-NLS-1$

    /**
     * The color of the {@link Subsection} tab text used when the tab
     * is selected.
     */
    public static final String ACTIVE_SUBSECTION_TEXT_FOREGROUND = PREFIX
                                                                   + ".activeSubsectionTextForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Subsection} tab text used when the tab
     * is not selected.
     */
    public static final String INACTIVE_SUBSECTION_TEXT_FOREGROUND = PREFIX
                                                                     + ".inactiveSubsectionTextForeground"; //$NON-NLS-1$

    /**
     * The color of the {@link Subsection} tab text used when the user
     * hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_TEXT_FOREGROUND = PREFIX
                                                                  + ".hoverSubsectionTextForeground"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the tab is selected.
     */
    public static final String ACTIVE_SUBSECTION_TEXT_FONT = PREFIX
                                                             + ".activeSubsectionTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the tab is not selected.
     */
    public static final String INACTIVE_SUBSECTION_TEXT_FONT = PREFIX
                                                               + ".inactiveSubsectionTextFont"; //$NON-NLS-1$

    /**
     * The font used to display the {@link Subsection} tab text when
     * the user hovers the mouse over the tab.
     */
    public static final String HOVER_SUBSECTION_TEXT_FONT = PREFIX
                                                            + ".hoverSubsectionTextFont"; //$NON-NLS-1$

    /**
     * The color of the line drawn along the the bottom of the {@link
     * WorkflowBar}.
     */
    public static final String SUBSECTION_BAR_BOTTOM_LINE = PREFIX
                                                            + ".subsectionBarBottomLine"; //$NON-NLS-1$

}
