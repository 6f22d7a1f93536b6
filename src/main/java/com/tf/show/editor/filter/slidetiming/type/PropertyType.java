/*
 * Each constant holds the fixed list of subtypes an effect can offer, passed to the constructor as
 * varargs. getSubTypes hands out a copy, so the array a constant shares with every caller cannot
 * be changed through it. Several constants hold identical lists (the Collapse and Stretch pair,
 * the two Tiny_Small_Lager_Huge constants) and are told apart only by which constant is used.
 */
package com.tf.show.editor.filter.slidetiming.type;

/**
 * The choice of subtypes an effect offers; each constant names the subtypes it holds, in their
 * order (the suffix only tells effects with the same subtypes apart).
 */
public enum PropertyType {
    /**
     * An empty varargs call, so getSubTypes gives an array of length 0, not null.
     */
    None(),
    Horizontal_Vertical(AnimationInfoSubType.Horizontal, AnimationInfoSubType.Vertical),
    Across_Down(AnimationInfoSubType.Across, AnimationInfoSubType.Down),
    Across_Up(AnimationInfoSubType.Across, AnimationInfoSubType.Up),
    In_Out(AnimationInfoSubType.In, AnimationInfoSubType.Out),
    Across_Bottom_Left_Right_TopForCollapse(AnimationInfoSubType.Across, AnimationInfoSubType.Bottom, AnimationInfoSubType.Left, AnimationInfoSubType.Right, AnimationInfoSubType.Top),
    Across_Bottom_Left_Right_TopForStretch(AnimationInfoSubType.Across, AnimationInfoSubType.Bottom, AnimationInfoSubType.Left, AnimationInfoSubType.Right, AnimationInfoSubType.Top),
    Bottom_Left_Right_TopForWipe(AnimationInfoSubType.Bottom, AnimationInfoSubType.Left, AnimationInfoSubType.Right, AnimationInfoSubType.Top),
    /**
     * Holds the To subtypes, unlike Bottom_Left_Right_TopForWipe above, whose list has the plain
     * sides.
     */
    Bottom_Left_Right_TopTo(AnimationInfoSubType.BottomTo, AnimationInfoSubType.LeftTo, AnimationInfoSubType.RightTo, AnimationInfoSubType.TopTo),
    BottomLeft_TopLeft_BottomRight_TopRight(AnimationInfoSubType.BottomLeft, AnimationInfoSubType.TopLeft, AnimationInfoSubType.BottomRight, AnimationInfoSubType.TopRight),
    /**
     * Fly in takes the From subtypes and the fly out constant below the matching To ones, both
     * with the four sides first and then the four corners.
     */
    Bottom_Left_Right_Top_BottomLeft_BottomRight_TopLeft_TopRightForFlyIn(AnimationInfoSubType.BottomFrom, AnimationInfoSubType.LeftFrom, AnimationInfoSubType.RightFrom, AnimationInfoSubType.TopFrom, AnimationInfoSubType.BottomLeftFrom, AnimationInfoSubType.BottomRightFrom, AnimationInfoSubType.TopLeftFrom, AnimationInfoSubType.TopRightFrom),
    Bottom_Left_Right_Top_BottomLeft_BottomRight_TopLeft_TopRightForFlyOut(AnimationInfoSubType.BottomTo, AnimationInfoSubType.LeftTo, AnimationInfoSubType.RightTo, AnimationInfoSubType.TopTo, AnimationInfoSubType.BottomLeftTo, AnimationInfoSubType.BottomRightTo, AnimationInfoSubType.TopLeftTo, AnimationInfoSubType.TopRightTo),
    HorizontalIn_HorizontalOut_VerticalIn_VerticalOut(AnimationInfoSubType.HorizontalIn, AnimationInfoSubType.HorizontalOut, AnimationInfoSubType.VerticalIn, AnimationInfoSubType.VerticalOut),
    /**
     * This list and the next mirror each other: this one starts with the In variants and lists the
     * Out ones after, the next does the reverse.
     */
    In_InFromScreenCenter_InSlightly_Out_OutFromScreenBottom_OutSlightly(AnimationInfoSubType.In, AnimationInfoSubType.InFromScreenCenter, AnimationInfoSubType.InSlightly, AnimationInfoSubType.Out, AnimationInfoSubType.OutFromScreenBottom, AnimationInfoSubType.OutSlightly),
    Out_OutToScreenCenter_OutSlightly_In_InToScreenBottom_InSlightly(AnimationInfoSubType.Out, AnimationInfoSubType.OutToScreenCenter, AnimationInfoSubType.OutSlightly, AnimationInfoSubType.In, AnimationInfoSubType.InToScreenBottom, AnimationInfoSubType.InSlightly),
    Line1_Line2_Line3_Line4_Line8(AnimationInfoSubType.Line1, AnimationInfoSubType.Line2, AnimationInfoSubType.Line3, AnimationInfoSubType.Line4, AnimationInfoSubType.Line8),
    Color_Chooser(AnimationInfoSubType.Color_Chooser),
    Change_Font_Name(AnimationInfoSubType.Change_Font_Name),
    Change_Font_Style(AnimationInfoSubType.Bold, AnimationInfoSubType.Italic, AnimationInfoSubType.Underline),
    Tiny_Small_Lager_Huge(AnimationInfoSubType.Tiny, AnimationInfoSubType.Small, AnimationInfoSubType.Lager, AnimationInfoSubType.Huge),
    /**
     * Same four subtypes in the same order as the constant above; the two differ only as
     * constants.
     */
    Tiny_Small_Lager_Huge_NonAdvOption(AnimationInfoSubType.Tiny, AnimationInfoSubType.Small, AnimationInfoSubType.Lager, AnimationInfoSubType.Huge),
    QuarterSpin_HalfSpin_FullSpin_TwoSpin(AnimationInfoSubType.QuarterSpin, AnimationInfoSubType.HalfSpin, AnimationInfoSubType.FullSpin, AnimationInfoSubType.TwoSpin),
    Percent25_Percent50_Percent75_Percent100(AnimationInfoSubType.Percent25, AnimationInfoSubType.Percent50, AnimationInfoSubType.Percent75, AnimationInfoSubType.Percent100);

    private final AnimationInfoSubType[] subTypes;

    /**
     * The varargs array built for each constant is kept as is; it never leaves the enum, because
     * getSubTypes copies it.
     */
    private PropertyType(AnimationInfoSubType... subTypes) {
        this.subTypes = subTypes;
    }

    public final AnimationInfoSubType[] getSubTypes() {
        // Each call gives a new array of the same enum references; for example Horizontal_Vertical
        // gives a fresh two-element array, and changing it leaves the constant untouched.
        return subTypes.clone();
    }
}
