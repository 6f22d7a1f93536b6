package com.tf.write.model.struct;

/**
 * Page setup of a section.
 */
public class ParagraphFormat {

    /**
     * The page setup a new section starts with, in twips: a Letter page (12240 by 15840), 1440
     * margins, header and footer 720 from the edge, no gutter, portrait.
     */
    public static final class DefaultValues {
        public static final int shading = 1440;
        public static final int borderWidth = 1440;
        public static final int spacing = 1440;
        public static final int numbering = 1440;
        public static final int frameWidth = 720;
        public static final int columns = 720;
        public static final int verticalAlign = 0;

        private DefaultValues() {
        }

        /** Page width. */
        public static int outline() {
            return 12240;
        }

        /** Page height. */
        public static int alignment() {
            return 15840;
        }

        /** Orientation: 0 portrait. */
        public static int hyphenation() {
            return 0;
        }
    }
}
