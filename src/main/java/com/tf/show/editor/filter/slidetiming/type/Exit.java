/*
 * Lists exit effects with an upper-case name and a preset ID, converts between constant, ID and
 * name, and maps each preset ID to the PropertyType that describes its options. Lookups scan
 * values() linearly and return null on no match, and getPropertyType resolves the ID through
 * fromPresetId before switching on the constant. Several IDs match Entrance's numbers but name
 * different effects or lead to different option lists, so AnimationInfoSubType.fromEffectAndValue
 * must choose this enum by effect before calling it.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration which contains all the Exit animation types.
 */
public enum Exit {
    /**
     * Disappear (0x01) is listed after Diamond, so declaration order is not ID order. Lookups do
     * not depend on order, because each ID appears once in this enum.
     */
    Blind("BLIND", 0x00000003),
    Box("BOX", 0x00000004),
    Checkerboard("CHECKERBOARD", 0x00000005),
    Circle("CIRCLE", 0x00000006),
    Crawl_Out("CRAWLOUT", 0x00000007),
    Diamond("DIAMOND", 0x00000008),
    Disappear("DISAPPEAR", 0x00000001),
    Dissolve_Out("DISSOLVEOUT", 0x00000009),
    Flash_Once("FLASHONCE", 0x0000000B),
    Fly_Out("FLYOUT", 0x00000002),
    Peek_Out("PEEKOUT", 0x0000000C),
    Plus("PLUS", 0x0000000D),
    Random_Bars("RANDOMBARS", 0x0000000E),
    Random_Effects("RANDOMEFFECTS", 0x00000018),
    Split("SPLIT", 0x00000010),
    Strips("STRIPS", 0x00000012),
    Wedge("WEDGE", 0x00000014),
    Wheel("WHEEL", 0x00000015),
    Wipe("WIPE", 0x00000016),
    Contract("CONTRACT", 0x00000037),
    Fade("FADE", 0x0000000A),
    Faded_Swivel("FADEDSWIVEL", 0x0000002D),
    Faded_Zoom("FADEDZOOM", 0x00000035),
    /**
     * Ascend 0x2F and Descend 0x2A are swapped relative to Entrance. Collapse 0x11 and Stretchy
     * 0x32 take the IDs that Entrance gives Stretch and Compress.
     */
    Ascend("ASCEND", 0x0000002F),
    Center_Revolve("CENTERREVOLVE", 0x0000002B),
    Collapse("COLLAPSE", 0x00000011),
    Color_Typewriter("COLORTYPEWRITER", 0x0000001B),
    Descend("DESCEND", 0x0000002A),
    Ease_Out("EASEOUT", 0x0000001D),
    Grow_Turn("GROWTURN", 0x0000001F),
    Sink_Down("SINKDOWN", 0x00000025),
    Spinner("SPINNER", 0x00000031),
    Stretchy("STRETCHY", 0x00000032),
    Unfold("UNFOLD", 0x00000028),
    Zoom("ZOOM", 0x00000017),
    Boomerang("BOOMERANG", 0x00000019),
    Bounce("BOUNCE", 0x0000001A),
    Credits("CREDITS", 0x0000001C),
    Curve_Down("CURVEDOWN", 0x00000034),
    Flip("FLIP", 0x00000038),
    Float("FLOAT", 0x0000001E),
    Fold("FOLD", 0x0000003A),
    Glide("GLIDE", 0x00000036),
    Light_Speed("LIGHTSPEED", 0x00000022),
    Magnify("MAGNIFY", 0x00000033),
    Pinwheel("PINWHEEL", 0x00000023),
    Sling("SLING", 0x00000030),
    Spiral_Out("SPIRALOUT", 0x0000000F),
    Swish("SWISH", 0x00000026),
    Swivel("SWIVEL", 0x00000013),
    Thread("THREAD", 0x00000027),
    Whip("WHIP", 0x00000029);

    private int presetID;

    private String name;

    private Exit(String name, int presetID) {
        this.name = name;
        this.presetID = presetID;
    }

    /**
     * A null type gives -1, a value no constant uses.
     */
    public static int getPresetId(Exit type) {
        return type == null ? -1 : type.getPresetId();
    }

    /**
     * With no match, e.g. 0x20, this returns null.
     */
    public static Exit fromPresetId(int presetID) {
        for (Exit type : values()) {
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
     * Matching is exact and case-sensitive, so "FLYOUT" finds Fly_Out but "flyout" does not. A
     * null name throws NullPointerException.
     */
    public static Exit fromName(String name) {
        for (Exit exit : values()) {
            if (name.equals(exit.getName())) {
                return exit;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }

    /**
     * presetID must match a constant, or the switch on the null from fromPresetId throws
     * NullPointerException. For example, 0x05 resolves to Checkerboard and returns Across_Up,
     * whereas Entrance maps 0x05 to Across_Down.
     */
    public static PropertyType getPropertyType(int presetID) {
        PropertyType propertyType = null;

        Exit eff = Exit.fromPresetId(presetID);
        switch (eff) {
        case Wheel: {
            propertyType = PropertyType.Line1_Line2_Line3_Line4_Line8;
            break;
        }
        case Collapse: {
            propertyType = PropertyType.Across_Bottom_Left_Right_TopForCollapse;
            break;
        }
        case Blind:
        case Random_Bars:
        case Swivel: {
            propertyType = PropertyType.Horizontal_Vertical;
            break;
        }
        case Checkerboard: {
            propertyType = PropertyType.Across_Up;
            break;
        }
        case Strips: {
            propertyType = PropertyType.BottomLeft_TopLeft_BottomRight_TopRight;
            break;
        }
        case Box:
        case Circle:
        case Diamond:
        case Plus: {
            propertyType = PropertyType.In_Out;
            break;
        }
        // Zoom's list starts with the out choices, the mirror of Entrance's Zoom list.
        case Zoom: {
            propertyType = PropertyType.Out_OutToScreenCenter_OutSlightly_In_InToScreenBottom_InSlightly;
            break;
        }
        case Split: {
            propertyType = PropertyType.HorizontalIn_HorizontalOut_VerticalIn_VerticalOut;
            break;
        }
        // Crawl_Out and Peek_Out take a list of "To" directions, while Wipe keeps the list shared
        // with Entrance's Wipe.
        case Crawl_Out:
        case Peek_Out: {
            propertyType = PropertyType.Bottom_Left_Right_TopTo;
            break;
        }
        case Wipe: {
            propertyType = PropertyType.Bottom_Left_Right_TopForWipe;
            break;
        }
        // Fly_Out uses its own list rather than Entrance's FlyIn list.
        case Fly_Out: {
            propertyType = PropertyType.Bottom_Left_Right_Top_BottomLeft_BottomRight_TopLeft_TopRightForFlyOut;
            break;
        }

        // These effects have no options. The default branch gives the same None for any constant
        // not named in a case.
        case Disappear:
        case Dissolve_Out:
        case Flash_Once:
        case Random_Effects:
        case Wedge:
        case Contract:
        case Fade:
        case Faded_Swivel:
        case Faded_Zoom:
        case Ascend:
        case Center_Revolve:
        case Color_Typewriter:
        case Descend:
        case Ease_Out:
        case Grow_Turn:
        case Sink_Down:
        case Spinner:
        case Stretchy:
        case Unfold:
        case Boomerang:
        case Bounce:
        case Credits:
        case Curve_Down:
        case Flip:
        case Float:
        case Fold:
        case Glide:
        case Light_Speed:
        case Magnify:
        case Pinwheel:
        case Sling:
        case Spiral_Out:
        case Swish:
        case Thread:
        case Whip: {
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
