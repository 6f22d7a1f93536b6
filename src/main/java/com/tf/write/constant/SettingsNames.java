package com.tf.write.constant;

/** WordML names of document settings (w:docPr children), indexed by code. */
public final class SettingsNames {
    private SettingsNames() {}

    /** w:view. */
    public static final String[] VIEW_NAMES = { "none", "print", "outline", "master-pages", "normal", "web" };
    /** w:zoom w:val. */
    public static final String[] ZOOM_NAMES = { "none", "full-page", "best-fit", "text-fit" };
    /** w:proofState w:spelling and w:grammar. */
    public static final String[] PROOF_STATE_NAMES = { "clean", "dirty" };
    /** w:documentType. */
    public static final String[] DOCUMENT_TYPE_NAMES = { "not-specified", "letter", "e-mail" };
    /** w:characterSpacingControl. */
    public static final String[] CHARACTER_SPACING_NAMES = WordValues.CHARACTER_SPACING_CONTROL_VALUES;
    public static final int DEFAULT_PIXELS_PER_INCH = DocumentDefaults.PIXELS_PER_INCH;
}
