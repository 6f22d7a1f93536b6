/*
 * Defines a fixed set of named constants, each tied to an integer code, and converts a string into
 * one of them. Every constant overrides the abstract getValue() with a body that returns one
 * literal, so each code lives with its constant rather than in a shared table or field. Strings
 * come in through fromString(), which passes the enum class, the string and single as the default
 * to EnumLookup; codes go out through getValue(). The enum declares no fields, so there is no
 * state to set up and no order in which calls must be made.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumLookup;

/**
 * Each constant carries an integer code through getValue() that is separate from its ordinal.
 * Apart from nil, the codes run without gaps from 0 (none) to 189 (zigZagStitch). For most
 * constants the ordinal is one higher than the code: single has ordinal 2 and value 1. So convert
 * by getValue(), never by ordinal() or a position in values(). Reordering or inserting constants
 * shifts ordinals and the values() order, but never these codes.
 */
public enum ST_Border {
    /**
     * nil's code, 66535, lies far outside the 0 to 189 span of every other constant. Any table
     * indexed by getValue(), or any range check on these codes, must treat nil separately. nil is
     * also declared first, so it heads values().
     */
    nil {
        // Because nil has a body, like every other constant here, it is an instance of its own
        // anonymous subclass, so nil.getClass() is not ST_Border.class. Code that needs the enum
        // type from a constant should call getDeclaringClass(), and the same holds for all 191
        // constants.
        @Override
        public final int getValue() {
            // nil is declared first, so compareTo(), a sorted EnumSet and EnumMap iteration all
            // put it before none even though its code is the largest. The value does not fit in 16
            // bits: casting 66535 to short or to char gives 999, so narrower storage of codes
            // cannot hold it.
            return 66535;
        }
    },
    /**
     * none has code 0 and is a different constant from nil, so the two are not interchangeable
     * when converting by code.
     */
    none {
        @Override
        public final int getValue() {
            // An int field that is never assigned reads 0, which is none's code rather than nil's.
            // A code variable left at its default therefore already matches none.
            return 0;
        }
    },
    /**
     * fromString() names single as its lookup default, so renaming or removing this constant
     * breaks that method at compile time, not just at the call sites that use it.
     */
    single {
        @Override
        public final int getValue() {
            // This is a worked example of the ordinal offset: single.ordinal() is 2 while this
            // returns 1, so values()[single.getValue()] yields none, not single.
            return 1;
        }
    },
    thick {
        @Override
        public final int getValue() {
            // thick has ordinal 3 and code 2, so values()[2] gives single; indexing values() by a
            // code always lands one constant early in this stretch.
            return 2;
        }
    },
    /**
     * Capitalised because double is a reserved word in Java and cannot be a constant name.
     */
    Double {
        @Override
        public final int getValue() {
            // Double keeps the same offset, with ordinal 4 and code 3. The capitalised constant
            // name changes only the text forms, not the numbering.
            return 3;
        }

        // Overridden so the text form is the lower-case "double" rather than the constant name.
        // name() still returns "Double", so any code comparing against the attribute text must
        // choose toString() or name() deliberately.
        public String toString() {
            // ST_Border.valueOf("double") and Enum.valueOf(ST_Border.class, "double") both throw
            // IllegalArgumentException, because valueOf matches name(), which is "Double". Only
            // code that compares against toString() sees the lower-case form.
            return "double";
        }
    },
    dotted {
        @Override
        public final int getValue() {
            return 4;
        }
    },
    dashed {
        @Override
        public final int getValue() {
            return 5;
        }
    },
    dotDash {
        @Override
        public final int getValue() {
            return 6;
        }
    },
    dotDotDash {
        @Override
        public final int getValue() {
            return 7;
        }
    },
    triple {
        @Override
        public final int getValue() {
            // From dotted through triple, declaration order and code order agree, running 4 to 8.
            // So the check code >= 4 && code <= 8 picks exactly dotted, dashed, dotDash,
            // dotDotDash and triple from this enum.
            return 8;
        }
    },
    thinThickSmallGap {
        @Override
        public final int getValue() {
            return 9;
        }
    },
    thickThinSmallGap {
        @Override
        public final int getValue() {
            return 10;
        }
    },
    thinThickThinSmallGap {
        @Override
        public final int getValue() {
            return 11;
        }
    },
    thinThickMediumGap {
        @Override
        public final int getValue() {
            // Codes 9 to 17 go to nine names built from three prefixes and three gap sizes. Within
            // each size the three prefixes come in the same order, so each size takes three
            // consecutive codes: 9 to 11, 12 to 14 and 15 to 17.
            return 12;
        }
    },
    thickThinMediumGap {
        @Override
        public final int getValue() {
            return 13;
        }
    },
    thinThickThinMediumGap {
        @Override
        public final int getValue() {
            return 14;
        }
    },
    thinThickLargeGap {
        @Override
        public final int getValue() {
            return 15;
        }
    },
    thickThinLargeGap {
        @Override
        public final int getValue() {
            return 16;
        }
    },
    thinThickThinLargeGap {
        @Override
        public final int getValue() {
            return 17;
        }
    },
    wave {
        @Override
        public final int getValue() {
            return 18;
        }
    },
    doubleWave {
        @Override
        public final int getValue() {
            // doubleWave is a separate constant from Double. Its name starts with the lower-case
            // word, so it needed no renaming, and its code 19 has no link to Double's 3.
            return 19;
        }
    },
    dashSmallGap {
        @Override
        public final int getValue() {
            return 20;
        }
    },
    dashDotStroked {
        @Override
        public final int getValue() {
            return 21;
        }
    },
    threeDEmboss {
        @Override
        public final int getValue() {
            return 22;
        }
    },
    threeDEngrave {
        @Override
        public final int getValue() {
            return 23;
        }
    },
    outset {
        @Override
        public final int getValue() {
            return 24;
        }
    },
    inset {
        @Override
        public final int getValue() {
            // outset and inset hold the adjacent codes 24 and 25. values()[24] is threeDEngrave,
            // whose code is 23, which again shows that position and code differ by one.
            return 25;
        }
    },
    apples {
        @Override
        public final int getValue() {
            return 26;
        }
    },
    archedScallops {
        @Override
        public final int getValue() {
            return 27;
        }
    },
    babyPacifier {
        @Override
        public final int getValue() {
            return 28;
        }
    },
    babyRattle {
        @Override
        public final int getValue() {
            return 29;
        }
    },
    balloons3Colors {
        @Override
        public final int getValue() {
            return 30;
        }
    },
    balloonsHotAir {
        @Override
        public final int getValue() {
            return 31;
        }
    },
    basicBlackDashes {
        @Override
        public final int getValue() {
            return 32;
        }
    },
    basicBlackDots {
        @Override
        public final int getValue() {
            return 33;
        }
    },
    basicBlackSquares {
        @Override
        public final int getValue() {
            return 34;
        }
    },
    basicThinLines {
        @Override
        public final int getValue() {
            return 35;
        }
    },
    basicWhiteDashes {
        @Override
        public final int getValue() {
            return 36;
        }
    },
    basicWhiteDots {
        @Override
        public final int getValue() {
            return 37;
        }
    },
    basicWhiteSquares {
        @Override
        public final int getValue() {
            return 38;
        }
    },
    basicWideInline {
        @Override
        public final int getValue() {
            return 39;
        }
    },
    basicWideMidline {
        @Override
        public final int getValue() {
            return 40;
        }
    },
    basicWideOutline {
        @Override
        public final int getValue() {
            return 41;
        }
    },
    bats {
        @Override
        public final int getValue() {
            return 42;
        }
    },
    birds {
        @Override
        public final int getValue() {
            return 43;
        }
    },
    birdsFlight {
        @Override
        public final int getValue() {
            return 44;
        }
    },
    cabins {
        @Override
        public final int getValue() {
            return 45;
        }
    },
    cakeSlice {
        @Override
        public final int getValue() {
            return 46;
        }
    },
    candyCorn {
        @Override
        public final int getValue() {
            return 47;
        }
    },
    celticKnotwork {
        @Override
        public final int getValue() {
            return 48;
        }
    },
    certificateBanner {
        @Override
        public final int getValue() {
            return 49;
        }
    },
    chainLink {
        @Override
        public final int getValue() {
            return 50;
        }
    },
    champagneBottle {
        @Override
        public final int getValue() {
            return 51;
        }
    },
    checkedBarBlack {
        @Override
        public final int getValue() {
            return 52;
        }
    },
    checkedBarColor {
        @Override
        public final int getValue() {
            return 53;
        }
    },
    checkered {
        @Override
        public final int getValue() {
            return 54;
        }
    },
    christmasTree {
        @Override
        public final int getValue() {
            return 55;
        }
    },
    circlesLines {
        @Override
        public final int getValue() {
            return 56;
        }
    },
    circlesRectangles {
        @Override
        public final int getValue() {
            return 57;
        }
    },
    classicalWave {
        @Override
        public final int getValue() {
            return 58;
        }
    },
    clocks {
        @Override
        public final int getValue() {
            return 59;
        }
    },
    compass {
        @Override
        public final int getValue() {
            return 60;
        }
    },
    confetti {
        @Override
        public final int getValue() {
            return 61;
        }
    },
    confettiGrays {
        @Override
        public final int getValue() {
            return 62;
        }
    },
    confettiOutline {
        @Override
        public final int getValue() {
            return 63;
        }
    },
    confettiStreamers {
        @Override
        public final int getValue() {
            return 64;
        }
    },
    confettiWhite {
        @Override
        public final int getValue() {
            return 65;
        }
    },
    cornerTriangles {
        @Override
        public final int getValue() {
            return 66;
        }
    },
    couponCutoutDashes {
        @Override
        public final int getValue() {
            return 67;
        }
    },
    couponCutoutDots {
        @Override
        public final int getValue() {
            return 68;
        }
    },
    crazyMaze {
        @Override
        public final int getValue() {
            return 69;
        }
    },
    creaturesButterfly {
        @Override
        public final int getValue() {
            return 70;
        }
    },
    creaturesFish {
        @Override
        public final int getValue() {
            return 71;
        }
    },
    creaturesInsects {
        @Override
        public final int getValue() {
            return 72;
        }
    },
    creaturesLadyBug {
        @Override
        public final int getValue() {
            return 73;
        }
    },
    crossStitch {
        @Override
        public final int getValue() {
            return 74;
        }
    },
    cup {
        @Override
        public final int getValue() {
            return 75;
        }
    },
    decoArch {
        @Override
        public final int getValue() {
            return 76;
        }
    },
    decoArchColor {
        @Override
        public final int getValue() {
            return 77;
        }
    },
    decoBlocks {
        @Override
        public final int getValue() {
            return 78;
        }
    },
    diamondsGray {
        @Override
        public final int getValue() {
            return 79;
        }
    },
    doubleD {
        @Override
        public final int getValue() {
            return 80;
        }
    },
    doubleDiamonds {
        @Override
        public final int getValue() {
            return 81;
        }
    },
    earth1 {
        @Override
        public final int getValue() {
            return 82;
        }
    },
    earth2 {
        @Override
        public final int getValue() {
            return 83;
        }
    },
    eclipsingSquares1 {
        @Override
        public final int getValue() {
            return 84;
        }
    },
    eclipsingSquares2 {
        @Override
        public final int getValue() {
            return 85;
        }
    },
    eggsBlack {
        @Override
        public final int getValue() {
            return 86;
        }
    },
    fans {
        @Override
        public final int getValue() {
            return 87;
        }
    },
    film {
        @Override
        public final int getValue() {
            return 88;
        }
    },
    firecrackers {
        @Override
        public final int getValue() {
            return 89;
        }
    },
    flowersBlockPrint {
        @Override
        public final int getValue() {
            return 90;
        }
    },
    flowersDaisies {
        @Override
        public final int getValue() {
            return 91;
        }
    },
    flowersModern1 {
        @Override
        public final int getValue() {
            return 92;
        }
    },
    flowersModern2 {
        @Override
        public final int getValue() {
            return 93;
        }
    },
    flowersPansy {
        @Override
        public final int getValue() {
            return 94;
        }
    },
    flowersRedRose {
        @Override
        public final int getValue() {
            return 95;
        }
    },
    flowersRoses {
        @Override
        public final int getValue() {
            return 96;
        }
    },
    flowersTeacup {
        @Override
        public final int getValue() {
            return 97;
        }
    },
    flowersTiny {
        @Override
        public final int getValue() {
            return 98;
        }
    },
    gems {
        @Override
        public final int getValue() {
            return 99;
        }
    },
    gingerbreadMan {
        @Override
        public final int getValue() {
            // gingerbreadMan reaches code 100 at ordinal 101. From none up to pumpkin1, every
            // constant keeps ordinal equal to code plus one, so a constant inserted here without
            // renumbering would break that relation for everything after it.
            return 100;
        }
    },
    gradient {
        @Override
        public final int getValue() {
            return 101;
        }
    },
    handmade1 {
        @Override
        public final int getValue() {
            return 102;
        }
    },
    handmade2 {
        @Override
        public final int getValue() {
            return 103;
        }
    },
    heartBalloon {
        @Override
        public final int getValue() {
            return 104;
        }
    },
    heartGray {
        @Override
        public final int getValue() {
            return 105;
        }
    },
    hearts {
        @Override
        public final int getValue() {
            return 106;
        }
    },
    heebieJeebies {
        @Override
        public final int getValue() {
            return 107;
        }
    },
    holly {
        @Override
        public final int getValue() {
            return 108;
        }
    },
    houseFunky {
        @Override
        public final int getValue() {
            return 109;
        }
    },
    hypnotic {
        @Override
        public final int getValue() {
            return 110;
        }
    },
    iceCreamCones {
        @Override
        public final int getValue() {
            return 111;
        }
    },
    lightBulb {
        @Override
        public final int getValue() {
            return 112;
        }
    },
    lightning1 {
        @Override
        public final int getValue() {
            return 113;
        }
    },
    lightning2 {
        @Override
        public final int getValue() {
            return 114;
        }
    },
    mapPins {
        @Override
        public final int getValue() {
            return 115;
        }
    },
    mapleLeaf {
        @Override
        public final int getValue() {
            return 116;
        }
    },
    mapleMuffins {
        @Override
        public final int getValue() {
            return 117;
        }
    },
    marquee {
        @Override
        public final int getValue() {
            return 118;
        }
    },
    marqueeToothed {
        @Override
        public final int getValue() {
            return 119;
        }
    },
    moons {
        @Override
        public final int getValue() {
            return 120;
        }
    },
    mosaic {
        @Override
        public final int getValue() {
            return 121;
        }
    },
    musicNotes {
        @Override
        public final int getValue() {
            return 122;
        }
    },
    northwest {
        @Override
        public final int getValue() {
            return 123;
        }
    },
    ovals {
        @Override
        public final int getValue() {
            return 124;
        }
    },
    packages {
        @Override
        public final int getValue() {
            return 125;
        }
    },
    palmsBlack {
        @Override
        public final int getValue() {
            return 126;
        }
    },
    palmsColor {
        @Override
        public final int getValue() {
            return 127;
        }
    },
    paperClips {
        @Override
        public final int getValue() {
            return 128;
        }
    },
    papyrus {
        @Override
        public final int getValue() {
            return 129;
        }
    },
    partyFavor {
        @Override
        public final int getValue() {
            return 130;
        }
    },
    partyGlass {
        @Override
        public final int getValue() {
            return 131;
        }
    },
    pencils {
        @Override
        public final int getValue() {
            return 132;
        }
    },
    people {
        @Override
        public final int getValue() {
            return 133;
        }
    },
    peopleWaving {
        @Override
        public final int getValue() {
            return 134;
        }
    },
    peopleHats {
        @Override
        public final int getValue() {
            return 135;
        }
    },
    poinsettias {
        @Override
        public final int getValue() {
            return 136;
        }
    },
    postageStamp {
        @Override
        public final int getValue() {
            return 137;
        }
    },
    pumpkin1 {
        @Override
        public final int getValue() {
            // pumpkin1 has code 138 and ordinal 139, and it is the last constant before the
            // swapped pair. In the next two constants, ordinal and code stop following the usual
            // offset of one.
            return 138;
        }
    },
    /**
     * Declared before pushPinNote1 but given the higher code, 140 against 139. This is the one
     * place where declaration order and code order disagree, so sorting by ordinal puts 140 ahead
     * of 139.
     */
    pushPinNote2 {
        @Override
        public final int getValue() {
            // pushPinNote2 is the only constant whose ordinal equals its code, both 140, because
            // it sits one position earlier than its code would place it.
            return 140;
        }
    },
    /**
     * Code 139 sits between pumpkin1 (138) and pushPinNote2 (140). When adding or moving
     * constants, keep every code unique by hand, because nothing here checks for duplicates.
     */
    pushPinNote1 {
        @Override
        public final int getValue() {
            // pushPinNote1 has ordinal 141, two above its code. EnumSet.range(pumpkin1, pyramids)
            // yields pumpkin1, pushPinNote2, pushPinNote1, pyramids, which by code is 138, 140,
            // 139, 141, and pushPinNote2.compareTo(pushPinNote1) is negative.
            return 139;
        }
    },
    pyramids {
        @Override
        public final int getValue() {
            // pyramids brings back the usual offset, with ordinal 142 for code 141. Every constant
            // from here to zigZagStitch again has an ordinal one above its code.
            return 141;
        }
    },
    pyramidsAbove {
        @Override
        public final int getValue() {
            return 142;
        }
    },
    quadrants {
        @Override
        public final int getValue() {
            return 143;
        }
    },
    rings {
        @Override
        public final int getValue() {
            return 144;
        }
    },
    safari {
        @Override
        public final int getValue() {
            return 145;
        }
    },
    sawtooth {
        @Override
        public final int getValue() {
            return 146;
        }
    },
    sawtoothGray {
        @Override
        public final int getValue() {
            return 147;
        }
    },
    scaredCat {
        @Override
        public final int getValue() {
            return 148;
        }
    },
    seattle {
        @Override
        public final int getValue() {
            return 149;
        }
    },
    shadowedSquares {
        @Override
        public final int getValue() {
            return 150;
        }
    },
    sharksTeeth {
        @Override
        public final int getValue() {
            return 151;
        }
    },
    shorebirdTracks {
        @Override
        public final int getValue() {
            return 152;
        }
    },
    skyrocket {
        @Override
        public final int getValue() {
            return 153;
        }
    },
    snowflakeFancy {
        @Override
        public final int getValue() {
            return 154;
        }
    },
    snowflakes {
        @Override
        public final int getValue() {
            return 155;
        }
    },
    sombrero {
        @Override
        public final int getValue() {
            return 156;
        }
    },
    southwest {
        @Override
        public final int getValue() {
            return 157;
        }
    },
    stars {
        @Override
        public final int getValue() {
            return 158;
        }
    },
    starsTop {
        @Override
        public final int getValue() {
            return 159;
        }
    },
    stars3d {
        @Override
        public final int getValue() {
            return 160;
        }
    },
    starsBlack {
        @Override
        public final int getValue() {
            return 161;
        }
    },
    starsShadowed {
        @Override
        public final int getValue() {
            return 162;
        }
    },
    sun {
        @Override
        public final int getValue() {
            return 163;
        }
    },
    swirligig {
        @Override
        public final int getValue() {
            return 164;
        }
    },
    tornPaper {
        @Override
        public final int getValue() {
            return 165;
        }
    },
    tornPaperBlack {
        @Override
        public final int getValue() {
            return 166;
        }
    },
    trees {
        @Override
        public final int getValue() {
            return 167;
        }
    },
    triangleParty {
        @Override
        public final int getValue() {
            return 168;
        }
    },
    triangles {
        @Override
        public final int getValue() {
            return 169;
        }
    },
    tribal1 {
        @Override
        public final int getValue() {
            return 170;
        }
    },
    tribal2 {
        @Override
        public final int getValue() {
            return 171;
        }
    },
    tribal3 {
        @Override
        public final int getValue() {
            return 172;
        }
    },
    tribal4 {
        @Override
        public final int getValue() {
            return 173;
        }
    },
    tribal5 {
        @Override
        public final int getValue() {
            return 174;
        }
    },
    tribal6 {
        @Override
        public final int getValue() {
            return 175;
        }
    },
    twistedLines1 {
        @Override
        public final int getValue() {
            return 176;
        }
    },
    twistedLines2 {
        @Override
        public final int getValue() {
            return 177;
        }
    },
    vine {
        @Override
        public final int getValue() {
            return 178;
        }
    },
    waveline {
        @Override
        public final int getValue() {
            return 179;
        }
    },
    weavingAngles {
        @Override
        public final int getValue() {
            return 180;
        }
    },
    weavingBraid {
        @Override
        public final int getValue() {
            return 181;
        }
    },
    weavingRibbon {
        @Override
        public final int getValue() {
            return 182;
        }
    },
    weavingStrips {
        @Override
        public final int getValue() {
            return 183;
        }
    },
    whiteFlowers {
        @Override
        public final int getValue() {
            return 184;
        }
    },
    woodwork {
        @Override
        public final int getValue() {
            return 185;
        }
    },
    xIllusions {
        @Override
        public final int getValue() {
            return 186;
        }
    },
    zanyTriangles {
        @Override
        public final int getValue() {
            return 187;
        }
    },
    zigZag {
        @Override
        public final int getValue() {
            // A switch over ST_Border matches the constants themselves, so it is unaffected by
            // these codes. Only code that stores, compares or indexes by getValue() numbers has to
            // respect the ranges and exceptions noted in this enum.
            return 188;
        }
    },
    /**
     * Highest code in the unbroken range. A constant appended after this one would take 190, and
     * the closing semicolon must stay on whichever constant is last.
     */
    zigZagStitch {
        @Override
        public final int getValue() {
            // The largest ordinal is 190, the largest regular code is 189, and values().length is
            // 191. An array indexed by code therefore needs 190 slots and still has no slot for
            // nil's 66535.
            return 189;
        }
    };

    /**
     * Abstract, so every constant must supply its own body; a constant added without one does not
     * compile.
     */
    public abstract int getValue();

    /**
     * Converts attribute text to a constant through EnumLookup, passing single as the default.
     * Other types in this package pass null or a different constant as their default, so the
     * outcome for unmatched text differs from type to type.
     */
    public static ST_Border fromString(String string) {
        // The default is single, code 1, not none or nil. Whenever EnumLookup returns its third
        // argument, the caller gets a constant it cannot tell apart from text that really named
        // single. The string is passed on unchanged, so how a null or empty argument is treated
        // rests with EnumLookup.
        return EnumLookup.lookup(ST_Border.class, string, ST_Border.single);
    }
}
