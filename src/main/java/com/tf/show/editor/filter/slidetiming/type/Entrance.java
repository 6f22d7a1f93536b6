/*
 * Lists entrance effects with an upper-case name and a preset ID, converts between constant, ID
 * and name, and maps each preset ID to the PropertyType whose sub-types describe its options.
 * Lookups scan values() linearly, stop at the first match and return null when nothing matches.
 * Preset IDs overlap those of Exit and Emphasis, so an ID means something only together with its
 * effect class. That is why AnimationInfoSubType.fromEffectAndValue picks the enum from the effect
 * before calling getPropertyType.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * An enumeration which contains all the Entrance animation types.
 */
public enum Entrance {

    /**
     * IDs are not in declaration order, e.g. Fly_In's 0x02 comes after Flash_Once's 0x0B. Some
     * values in range, such as 0x20, 0x21 and 0x24, belong to no constant.
     */
    Appear("APPEAR", 0x00000001),
    Blind("BLIND", 0x00000003),
    Box("BOX", 0x00000004),
    Checkerboard("CHECKERBOARD", 0x00000005),
    Circle("CIRCLE", 0x00000006),
    Crawl_In("CRAWLIN", 0x00000007),
    Diamond("DIAMOND", 0x00000008),
    Dissolve_In("DISSOLVEIN", 0x00000009),
    Flash_Once("FLASHONCE", 0x0000000B),
    Fly_In("FLYIN", 0x00000002),
    Peek_In("PEEKIN", 0x0000000C),
    Plus("PLUS", 0x0000000D),
    Random_Bars("RANDOMBARS", 0x0000000E),
    Random_Effects("RANDOMEFFECTS", 0x00000018),
    Split("SPLIT", 0x00000010),
    Stripe("STRIPE", 0x00000012),
    Wedge("WEDGE", 0x00000014),
    Wheel("WHEEL", 0x00000015),
    Wipe("WIPE", 0x00000016),
    Expand("EXPAND", 0x00000037),
    Fade("FADE", 0x0000000A),
    Faded_Swivel("FADEDSWIVEL", 0x0000002D),
    Faded_Zoom("FADEDZOOM", 0x00000035),
    /**
     * Ascend is 0x2A and Descend 0x2F here, the reverse of Exit's pair, so a shared name does not
     * mean a shared ID across enums.
     */
    Ascend("ASCEND", 0x0000002A),
    Center_Revolve("CENTERREVOLVE", 0x0000002B),
    Color_Typewriter("COLORTYPEWRITER", 0x0000001B),
    Compress("COMPRESS", 0x00000032),
    Descend("DESCEND", 0x0000002F),
    Ease_In("EASEIN", 0x0000001D),
    Grow_Turn("GROWTURN", 0x0000001F),
    Rise_Up("RISEUP", 0x00000025),
    Spinner("SPINNER", 0x00000031),
    Stretch("STRETCH", 0x00000011),
    Unfold("UNFOLD", 0x00000028),
    Zoom("ZOOM", 0x00000017),
    Boomerang("BOOMERANG", 0x00000019),
    Bounce("BOUNCE", 0x0000001A),
    Credits("CREDITS", 0x0000001C),
    Curve_Up("CURVEUP", 0x00000034),
    Flip("FLIP", 0x00000038),
    Float("FLOAT", 0x0000001E),
    Fold("FOLD", 0x0000003A),
    Glide("GLIDE", 0x00000036),
    Light_Speed("LIGHTSPEED", 0x00000022),
    Magnify("MAGNIFY", 0x00000033),
    Pinwheel("PINWHEEL", 0x00000023),
    Sling("SLING", 0x00000030),
    Spiral_In("SPIRALIN", 0x0000000F),
    Swish("SWISH", 0x00000026),
    Swivel("SWIVEL", 0x00000013),
    Thread("THREAD", 0x00000027),
    Whip("WHIP", 0x00000029);

    private int presetID;

    private String name;

    private Entrance(String name, int presetID) {
        this.name = name;
        this.presetID = presetID;
    }

    /**
     * A null type gives -1, a value no constant uses.
     */
    public static int getPresetId(Entrance type) {
        return type == null ? -1 : type.getPresetId();
    }

    /**
     * With no match, e.g. 0x20, this returns null.
     */
    public static Entrance fromPresetId(int presetID) {
        for (Entrance type : values()) {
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
     * Compares exactly against the upper-case strings, so "FLYIN" finds Fly_In but "Fly_In" and
     * "flyin" do not. A null name throws NullPointerException.
     */
    public static Entrance fromName(String name) {
        for (Entrance entrance : values()) {
            if (name.equals(entrance.getName())) {
                return entrance;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }

    /**
     * presetID must match a constant, because the switch on the null from fromPresetId throws
     * NullPointerException. For example, 0x15 resolves to Wheel and returns
     * Line1_Line2_Line3_Line4_Line8.
     */
    public static PropertyType getPropertyType(int presetID) {
        PropertyType propertyType = null;

        Entrance eff = Entrance.fromPresetId(presetID);
        switch (eff) {
        case Wheel: {
            propertyType = PropertyType.Line1_Line2_Line3_Line4_Line8;
            break;
        }
        // Stretch has its own list, separate from the one Exit's Collapse uses.
        case Stretch: {
            propertyType = PropertyType.Across_Bottom_Left_Right_TopForStretch;
            break;
        }
        // These three share one property type.
        case Blind:
        case Random_Bars:
        case Swivel: {
            propertyType = PropertyType.Horizontal_Vertical;
            break;
        }
        // Checkerboard here offers Across_Down, whereas Exit's Checkerboard offers Across_Up.
        case Checkerboard: {
            propertyType = PropertyType.Across_Down;
            break;
        }
        case Stripe: {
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
        case Zoom: {
            propertyType = PropertyType.In_InFromScreenCenter_InSlightly_Out_OutFromScreenBottom_OutSlightly;
            break;
        }
        case Split: {
            propertyType = PropertyType.HorizontalIn_HorizontalOut_VerticalIn_VerticalOut;
            break;
        }
        // In this enum Crawl_In and Peek_In share Wipe's list, while Exit's Crawl_Out and Peek_Out
        // use a separate list.
        case Crawl_In:
        case Peek_In:
        case Wipe: {
            propertyType = PropertyType.Bottom_Left_Right_TopForWipe;
            break;
        }
        case Fly_In: {
            propertyType = PropertyType.Bottom_Left_Right_Top_BottomLeft_BottomRight_TopLeft_TopRightForFlyIn;
            break;
        }
        // These effects have no options. The default branch returns the same None for any constant
        // not named in a case, so a new effect gets no options until it is placed in one.
        case Appear:
        case Dissolve_In:
        case Flash_Once:
        case Random_Effects:
        case Wedge:
        case Expand:
        case Fade:
        case Faded_Swivel:
        case Faded_Zoom:
        case Ascend:
        case Center_Revolve:
        case Color_Typewriter:
        case Compress:
        case Descend:
        case Ease_In:
        case Grow_Turn:
        case Rise_Up:
        case Spinner:
        case Unfold:
        case Boomerang:
        case Bounce:
        case Credits:
        case Curve_Up:
        case Flip:
        case Float:
        case Fold:
        case Glide:
        case Light_Speed:
        case Magnify:
        case Pinwheel:
        case Sling:
        case Spiral_In:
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
