/*
 * Supplies the English texts of the show model as pairs of a key and its text. They cover the
 * master prompt texts and outline levels, the note pane prompt, the names of the slide layouts,
 * the default and custom theme names, and the page size names of a presentation. Text is looked up
 * by its key, so a key must be used exactly as it is spelled here, including
 * IDS_TEMPLATE_FORTHLEVEL.
 */
package com.tf.show.doc.resources;

import com.tf.common.util.LazyResourceBundle;

/** The English names the show model gives layouts, themes, page sizes and prompt texts. */
public final class ShowModelResource extends LazyResourceBundle {
    /**
     * Overrides the inherited method of LazyResourceBundle. The body does no work beyond building
     * the table below and keeps no state of its own.
     */
    @Override
    protected Object[][] clearLoadingThreads() {
        // Builds a new array on each call, so a caller that changes the rows does not change any
        // later result. Each row has two cells: the key first, then the text, for example
        // IDS_PRESENTATION_TARGET_A4PAPER gives "A4 Paper (210x297 mm)". Every key appears in only
        // one row. The comma after the last row is allowed by Java and adds no row.
        return new Object[][] {
            { "IDS_TEMPLATE_CLICKTOEDITMASTERTITLE", "Click to edit Master title style" },
            { "IDS_TEMPLATE_CLICKTOEDITMASTERSUBTITLE", "Click to edit Master subtitle style" },
            { "IDS_TEMPLATE_CLICKTOEDITMASTERTEXT", "Click to edit Master text styles" },
            { "IDS_TEMPLATE_SECONDLEVEL", "Second level" },
            { "IDS_TEMPLATE_THIRDLEVEL", "Third level" },
            { "IDS_TEMPLATE_FORTHLEVEL", "Fourth level" },
            { "IDS_TEMPLATE_FIFTHLEVEL", "Fifth level" },
            { "IDS_ETC_NOTEPANE_CLICKTONOTE", "Click to add notes" },
            { "IDS_NAME_BLANK_LAYOUT", "Blank" },
            { "IDS_NAME_CAPTIOIN_CONTENTS_LAYOUT", "Content with Caption" },
            { "IDS_NAME_CAPTION_PICTURE_LAYOUT", "Picture with Caption" },
            { "IDS_NAME_CLIPART_TEXT_LAYOUT", "Clip Art and Text" },
            { "IDS_NAME_CLIPART_VERTICAL_TEXT_LAYOUT", "Title, Clip Art and Vertical Text" },
            { "IDS_NAME_CONTENT_LAYOUT", "Title and Content" },
            { "IDS_NAME_CONTENT_OVER_TEXT_LAYOUT", "Title, Content over Text" },
            { "IDS_NAME_CONTENT_TEXT_LAYOUT", "Title, Content and Text" },
            { "IDS_NAME_CONTENT_TWO_CONTENT_LAYOUT", "Title, Content and 2 Content" },
            { "IDS_NAME_CUSTOM_LAYOUT", "Custom Layout" },
            { "IDS_NAME_CUSTOM_THEME", "Custom Design" },
            { "IDS_NAME_DEFAULT_THEME", "Office Theme" },
            { "IDS_NAME_FOUR_CONTENT_LAYOUT", "Title and 4 Content" },
            { "IDS_NAME_MEDIA_TEXT_LAYOUT", "Title, Media Clip and Text" },
            { "IDS_NAME_SECTION_HEAD_LAYOUT", "Section Header" },
            { "IDS_NAME_TEXT_CLIPART_LAYOUT", "Title, Text and Clip Art" },
            { "IDS_NAME_TEXT_CONTENT_LAYOUT", "Title, Text and Content" },
            { "IDS_NAME_TEXT_MEDIA_LAYOUT", "Title, Text and Media Clip" },
            { "IDS_NAME_TEXT_OVER_CONTENT_LAYOUT", "Title, Text over Content" },
            { "IDS_NAME_TEXT_TWO_CONTENT_LAYOUT", "Title, Text and 2 Content" },
            { "IDS_NAME_TITLE_BODY_LAYOUT", "Title and Text" },
            { "IDS_NAME_TITLE_ONLY_LAYOUT", "Title Only" },
            { "IDS_NAME_TITLE_SLIDE_LAYOUT", "Title Slide" },
            { "IDS_NAME_TITLE_TABLE_LAYOUT", "Title and Table" },
            { "IDS_NAME_TITLE_VERTICAL_TEXT_LAYOUT", "Title and Vertical Text" },
            { "IDS_NAME_TWO_CONTENTS_CONTENT_LAYOUT", "Title, 2 Content and Content" },
            { "IDS_NAME_TWO_CONTENTS_LAYOUT", "Two Content" },
            { "IDS_NAME_TWO_CONTENT_OVER_TEXT_LAYOUT", "Title, 2 Content over Text" },
            { "IDS_NAME_TWO_CONTENT_TEXT_LAYOUT", "Title, 2 Content and Text" },
            { "IDS_NAME_TWO_TEXT_TWO_CONTENTS_LAYOUT", "Comparison" },
            { "IDS_NAME_VERTICAL_TITLE_LAYOUT", "Vertical Title and Text" },
            { "IDS_NAME_VERTICAL_TITLE_TEXT_OVER_CONTENT_LAYOUT", "Vertical Title and Text over Chart" },
            { "IDS_PRESENTATION_TARGET_35MMSLIDES", "35mm Slides" },
            { "IDS_PRESENTATION_TARGET_A3PAPER", "A3 Paper (297x420 mm)" },
            { "IDS_PRESENTATION_TARGET_A4PAPER", "A4 Paper (210x297 mm)" },
            { "IDS_PRESENTATION_TARGET_BANNER", "Banner" },
            { "IDS_PRESENTATION_TARGET_CUSTOM", "Custom" },
            { "IDS_PRESENTATION_TARGET_LETTERPAPER", "Letter Paper (8.5x11 in)" },
            { "IDS_PRESENTATION_TARGET_ONSCREENSHOW", "On-screen Show (4:3)" },
            { "IDS_PRESENTATION_TARGET_OVERHEAD", "Overhead" },
        };
    }
}
