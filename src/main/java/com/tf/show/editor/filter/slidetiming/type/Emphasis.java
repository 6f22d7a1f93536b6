/*
 * Lists emphasis effects, each with an upper-case name string and a numeric preset ID. It looks
 * them up in both directions and maps a preset ID to the PropertyType that governs its options.
 * Lookups by ID or name scan values() in declaration order and return null when nothing matches.
 * getPropertyType goes through fromPresetId, so its switch sees the resolved constant, and
 * AnimationInfoSubType.fromEffectAndValue relies on it to learn which sub-type codes an emphasis
 * effect accepts.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration which contains all the Emphasis types by constants.
 */
public enum Emphasis {

    /**
     * Declaration order does not follow ID order: Grow_Shrink is 0x06 but comes after
     * Change_Line_Color's 0x07. IDs also skip values such as 0x0B to 0x0D, which fromPresetId maps
     * to null.
     */
    Change_Fill_Color("CHANGEFILLCOLOR", 0x00000001),
    Change_Font("CHANGEFONT", 0x00000002),
    Change_Font_Color("CHANGEFONTCOLOR", 0x00000003),
    Change_Font_Size("CHANGEFONTSIZE", 0x00000004),
    Change_Font_Style("CHANGEFONTSTYLE", 0x00000005),
    Change_Line_Color("CHANGELINECOLOR", 0x00000007),
    Grow_Shrink("GROWSHRINK", 0x00000006),
    Spin("SPIN", 0x00000008),
    Transparency("TRANSPARENCY", 0x00000009),
    Bold_Flash("BOLDFLASH", 0x0000000A),
    Brush_On_Color("BRUSHONCOLOR", 0x00000010),
    Brush_On_Underline("BRUSHONUNDERLINE", 0x00000012),
    Color_Blend("COLORBLEND", 0x00000013),
    Color_Wave("COLORWAVE", 0x00000014),
    Complementary_Color("COMPLEMENTARYCOLOR", 0x00000015),
    Complementary_Color_2("COMPLEMENTARYCOLOR2", 0x00000016),
    Contrasting_Color("CONTRASTINGCOLOR", 0x00000017),
    Darken("DARKEN", 0x00000018),
    Desaturate("DESATURATE", 0x00000019),
    Flash_Bulb("FLASHBULB", 0x0000001A),
    Lighten("LIGHTEN", 0x0000001E),
    Vertical_Highlight("VERTICALHIGHLIGHT", 0x00000021),
    Flicker("FLICKER", 0x0000001B),
    Grow_With_Color("GROWWITHCOLOR", 0x0000001C),
    Shimmer("SHIMMER", 0x00000024),
    Teeter("TEETER", 0x00000020),
    Blast("BLAST", 0x0000000E),
    Blink("BLINK", 0x00000023),
    Bold_Reveal("BOLDREVEAL", 0x0000000F),
    Style_Emphasis("STYLEEMPHASIS", 0x0000001F),
    Wave("WAVE", 0x00000022);

    private int presetID;

    /**
     * This string, e.g. "CHANGEFILLCOLOR", differs from the built-in name() value
     * "Change_Fill_Color", so callers must pick the one they mean.
     */
    private String name;

    private Emphasis(String name, int presetID) {
        this.name = name;
        this.presetID = presetID;
    }

    /**
     * A null type gives -1, a value no constant uses.
     */
    public static int getPresetId(Emphasis type) {
        return type == null ? -1 : type.getPresetId();
    }

    public static Emphasis fromPresetId(int presetID) {
        for (Emphasis type : values()) {
            if (presetID == type.getPresetId()) {
                return type;
            }
        }
        return null;
    }

    public final int getPresetId() {
        return presetID;
    }

    /**
     * Matching is exact and case-sensitive against the upper-case strings, so "changefillcolor"
     * returns null. A null name throws NullPointerException from the equals call.
     */
    public static Emphasis fromName(String name) {
        for (Emphasis emphasis : values()) {
            if (name.equals(emphasis.getName())) {
                return emphasis;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }

    /**
     * presetID must belong to a constant. For any other ID fromPresetId returns null, and
     * switching on null throws NullPointerException. For example, 0x08 resolves to Spin and
     * returns the spin property.
     */
    public static PropertyType getPropertyType(int presetID) {
        PropertyType propertyType = null;

        Emphasis eff = Emphasis.fromPresetId(presetID);
        switch (eff) {
        // Color-based effects all open the color chooser property.
        case Change_Fill_Color:
        case Change_Line_Color:
        case Change_Font_Color:
        case Color_Blend:
        case Vertical_Highlight:
        case Flicker:
        case Teeter:
        case Blast:
        case Brush_On_Color:
        case Color_Wave:
        case Grow_With_Color:
        case Style_Emphasis: {
            propertyType = PropertyType.Color_Chooser;
            break;
        }

        case Grow_Shrink: {
            propertyType = PropertyType.Tiny_Small_Lager_Huge;
            break;
        }
        case Spin: {
            propertyType = PropertyType.QuarterSpin_HalfSpin_FullSpin_TwoSpin;
            break;
        }
        case Transparency: {
            propertyType = PropertyType.Percent25_Percent50_Percent75_Percent100;
            break;
        }
        // Font size uses a size list separate from the one Grow_Shrink uses.
        case Change_Font_Size: {
            propertyType = PropertyType.Tiny_Small_Lager_Huge_NonAdvOption;
            break;
        }
        case Change_Font: {
            propertyType = PropertyType.Change_Font_Name;
            break;
        }
        case Change_Font_Style: {
            propertyType = PropertyType.Change_Font_Style;
            break;
        }

        // These effects have no options. The default branch also returns None for any constant not
        // named in a case, so a new effect gets no options until it is added to one.
        case Bold_Flash:
        case Brush_On_Underline:
        case Complementary_Color:
        case Complementary_Color_2:
        case Contrasting_Color:
        case Darken:
        case Desaturate:
        case Flash_Bulb:
        case Lighten:
        case Shimmer:
        case Blink:
        case Bold_Reveal:
        case Wave: {
            propertyType = PropertyType.None;
            break;
        }
        default: {
            propertyType = PropertyType.None;
            break;
        }
        }
        return propertyType;
    }
}
