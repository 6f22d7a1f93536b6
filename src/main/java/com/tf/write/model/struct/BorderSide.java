/*
 * Holds the settings for one side of a border. These are public mutable fields for a numeric style
 * code, a size, a color and a spacing, plus two private flags and a required name. A static table,
 * filled lazily under a lock on first use, turns a style's hyphenated text name into its code
 * through styleIndex. toString turns the code back into the same text with a hand-written switch,
 * so the two listings must stay in step for names to round-trip. clone copies every field into a
 * new instance, and equals compares every field, matching the name without regard to case.
 */
package com.tf.write.model.struct;

import java.util.HashMap;

/**
 * Summary for border.
 */
public final class BorderSide implements Cloneable {
    /** style map */
    private static HashMap styleMap = null;

    /** the style */
    public int style = 0;

    /** the size */
    public double size = 0;

    /** the color */
    WordColor color = WordColor.AUTO;

    /** the space */
    public int space = 0;

    /**
     * Private flag that clone carries over and equals compares; toString leaves it out of its
     * text, so two sides that print the same can still be unequal.
     */
    private boolean hidden = false;
    /**
     * Like hidden, this private flag takes part only in clone and equals; both default to false.
     */
    private boolean emboss = false;

    // the name
    protected String name;

    /**
     * Constructor with name
     */
    private BorderSide(String name) {
        super();
        // The name must be non-null because equals calls compareToIgnoreCase on it; rejecting null
        // here with IllegalArgumentException stops that call from failing later in a comparison.
        if (name == null) {
            throw new IllegalArgumentException("the argument is null...");
        }
        this.name = name;
    }

    /**
     * Get the style index from string.
     */
    public static final int styleIndex(String styleName) {
        // The table is built on the first call and reused afterwards. Because initStyleMap is
        // synchronized, every caller passes through its lock before reading styleMap, and that
        // lock also makes the fully populated map visible to this thread.
        initStyleMap();

        // Once initStyleMap has returned normally, the map has been assigned, so this check only
        // guards the lookup.
        if (styleMap != null) {
            // The lookup is exact and case-sensitive: "dotted" yields 4, while "Dotted", an
            // unlisted name or a null argument finds no entry and falls through to -1.
            Integer style = (Integer) styleMap.get(styleName);
            if (style != null) {
                return style.intValue();
            }
        }

        // -1 signals a name outside the table. It can never collide with a real entry, because
        // every listed code is either in 0 through 189 or the single "nil" code.
        return -1;
    }

    /**
     * initializes cached map.
     */
    private static final synchronized void initStyleMap() {
        // Fast exit once the table is filled. The method stays synchronized so that a second
        // thread cannot read the map between its assignment below and the last put.
        if (styleMap != null) {
            return;
        }

        // This block is reached only while styleMap is still null and the lock is held, so the
        // table is built once.
        if (styleMap == null) {
            // styleMap is published before it is filled, which is harmless only because every
            // reader, styleIndex included, enters this synchronized method first and so waits for
            // the whole block to finish. The initial capacity equals the 191 entries added below:
            // codes 0 through 189 plus "nil".
            styleMap = new HashMap(191);

            // 1st level
            styleMap.put("none", new Integer(0));
            // Line styles get consecutive codes 0 to 25 in the order listed. Each pair here must
            // match the case in toString that prints the same name; for example, "single" is 1 in
            // both places.
            styleMap.put("single", new Integer(1));
            styleMap.put("thick", new Integer(2));
            styleMap.put("double", new Integer(3));
            styleMap.put("dotted", new Integer(4));
            styleMap.put("dashed", new Integer(5));
            styleMap.put("dot-dash", new Integer(6));
            styleMap.put("dot-dot-dash", new Integer(7));
            styleMap.put("triple", new Integer(8));
            // The compound line names form three groups of three codes by gap width: small gap 9
            // to 11, medium gap 12 to 14 and large gap 15 to 17. Within each group the order is
            // thin-thick, thick-thin, then thin-thick-thin.
            styleMap.put("thin-thick-small-gap", new Integer(9));
            styleMap.put("thick-thin-small-gap", new Integer(10));
            styleMap.put("thin-thick-thin-small-gap", new Integer(11));
            styleMap.put("thin-thick-medium-gap", new Integer(12));
            styleMap.put("thick-thin-medium-gap", new Integer(13));
            styleMap.put("thin-thick-thin-medium-gap", new Integer(14));
            styleMap.put("thin-thick-large-gap", new Integer(15));
            styleMap.put("thick-thin-large-gap", new Integer(16));
            styleMap.put("thin-thick-thin-large-gap", new Integer(17));
            styleMap.put("wave", new Integer(18));
            styleMap.put("double-wave", new Integer(19));
            styleMap.put("dash-small-gap", new Integer(20));
            styleMap.put("dash-dot-stroked", new Integer(21));
            // Codes 22 to 25 close the plain line styles; the art borders continue right after at
            // 26, with no gap in the numbering.
            styleMap.put("three-d-emboss", new Integer(22));
            styleMap.put("three-d-engrave", new Integer(23));
            styleMap.put("outset", new Integer(24));
            styleMap.put("inset", new Integer(25));

            // 2nd level : art borders
            styleMap.put("apples", new Integer(26));
            // Art borders continue the numbering from 26 and run to 189, following listing order.
            // Inserting a name in the middle would shift every later code, and the toString switch
            // would have to shift with it to keep styleIndex and toString consistent.
            styleMap.put("arched-scallops", new Integer(27));
            styleMap.put("baby-pacifier", new Integer(28));
            styleMap.put("baby-rattle", new Integer(29));
            styleMap.put("balloons-3-colors", new Integer(30));
            styleMap.put("balloons-hot-air", new Integer(31));
            styleMap.put("basic-black-dashes", new Integer(32));
            styleMap.put("basic-black-dots", new Integer(33));
            styleMap.put("basic-black-squares", new Integer(34));
            styleMap.put("basic-thin-lines", new Integer(35));
            styleMap.put("basic-white-dashes", new Integer(36));
            styleMap.put("basic-white-dots", new Integer(37));
            styleMap.put("basic-white-squares", new Integer(38));
            styleMap.put("basic-wide-inline", new Integer(39));
            styleMap.put("basic-wide-midline", new Integer(40));
            styleMap.put("basic-wide-outline", new Integer(41));
            styleMap.put("bats", new Integer(42));
            styleMap.put("birds", new Integer(43));
            styleMap.put("birds-flight", new Integer(44));
            styleMap.put("cabins", new Integer(45));
            styleMap.put("cake-slice", new Integer(46));
            styleMap.put("candy-corn", new Integer(47));
        
            styleMap.put("celtic-knotwork", new Integer(48));
            styleMap.put("certificate-banner", new Integer(49));
            styleMap.put("chain-link", new Integer(50));
            styleMap.put("champagne-bottle", new Integer(51));
            styleMap.put("checked-bar-black", new Integer(52));
            styleMap.put("checked-bar-color", new Integer(53));
            styleMap.put("checkered", new Integer(54));
            styleMap.put("christmas-tree", new Integer(55));
            styleMap.put("circles-lines", new Integer(56));
            styleMap.put("circles-rectangles", new Integer(57));
            styleMap.put("classical-wave", new Integer(58));
            styleMap.put("clocks", new Integer(59));
            styleMap.put("compass", new Integer(60));
            styleMap.put("confetti", new Integer(61));
            styleMap.put("confetti-grays", new Integer(62));
            styleMap.put("confetti-outline", new Integer(63));
            styleMap.put("confetti-streamers", new Integer(64));
            styleMap.put("confetti-white", new Integer(65));
            styleMap.put("corner-triangles", new Integer(66));
            styleMap.put("coupon-cutout-dashes", new Integer(67));
            styleMap.put("coupon-cutout-dots", new Integer(68));
            styleMap.put("crazy-maze", new Integer(69));
            styleMap.put("creatures-butterfly", new Integer(70));
            styleMap.put("creatures-fish", new Integer(71));
            styleMap.put("creatures-insects", new Integer(72));
            styleMap.put("creatures-lady-bug", new Integer(73));
            styleMap.put("cross-stitch", new Integer(74));
            styleMap.put("cup", new Integer(75));
            styleMap.put("deco-arch", new Integer(76));
            styleMap.put("deco-arch-color", new Integer(77));
            styleMap.put("deco-blocks", new Integer(78));
            styleMap.put("diamonds-gray", new Integer(79));
            styleMap.put("double-d", new Integer(80));
            styleMap.put("double-diamonds", new Integer(81));
            styleMap.put("earth-1", new Integer(82));
            styleMap.put("earth-2", new Integer(83));
            styleMap.put("eclipsing-squares-1", new Integer(84));
            styleMap.put("eclipsing-squares-2", new Integer(85));
            styleMap.put("eggs-black", new Integer(86));
            styleMap.put("fans", new Integer(87));
            styleMap.put("film", new Integer(88));
            styleMap.put("firecrackers", new Integer(89));
            styleMap.put("flowers-block-print", new Integer(90));
            styleMap.put("flowers-daisies", new Integer(91));
            styleMap.put("flowers-modern-1", new Integer(92));
            styleMap.put("flowers-modern-2", new Integer(93));
            styleMap.put("flowers-pansy", new Integer(94));
            styleMap.put("flowers-red-rose", new Integer(95));
            styleMap.put("flowers-roses", new Integer(96));
            styleMap.put("flowers-teacup", new Integer(97));
            styleMap.put("flowers-tiny", new Integer(98));
            styleMap.put("gems", new Integer(99));
            styleMap.put("gingerbread-man", new Integer(100));
            styleMap.put("gradient", new Integer(101));
            styleMap.put("handmade-1", new Integer(102));
            styleMap.put("handmade-2", new Integer(103));
            styleMap.put("heart-balloon", new Integer(104));
            styleMap.put("heart-gray", new Integer(105));
            styleMap.put("hearts", new Integer(106));
            styleMap.put("heebie-jeebies", new Integer(107));
            styleMap.put("holly", new Integer(108));
            styleMap.put("house-funky", new Integer(109));
            styleMap.put("hypnotic", new Integer(110));
            styleMap.put("ice-cream-cones", new Integer(111));
            styleMap.put("light-bulb", new Integer(112));
            styleMap.put("lightning-1", new Integer(113));
            styleMap.put("lightning-2", new Integer(114));
            styleMap.put("map-pins", new Integer(115));
            styleMap.put("maple-leaf", new Integer(116));
            styleMap.put("maple-muffins", new Integer(117));
            styleMap.put("marquee", new Integer(118));
            styleMap.put("marquee-toothed", new Integer(119));
            styleMap.put("moons", new Integer(120));
            styleMap.put("mosaic", new Integer(121));
            styleMap.put("music-notes", new Integer(122));
            styleMap.put("northwest", new Integer(123));
            styleMap.put("ovals", new Integer(124));
            styleMap.put("packages", new Integer(125));
            styleMap.put("palms-black", new Integer(126));
            styleMap.put("palms-color", new Integer(127));
            styleMap.put("paper-clips", new Integer(128));
            styleMap.put("papyrus", new Integer(129));
            styleMap.put("party-favor", new Integer(130));
            styleMap.put("party-glass", new Integer(131));
            styleMap.put("pencils", new Integer(132));
            styleMap.put("people", new Integer(133));
            styleMap.put("people-waving", new Integer(134));
            styleMap.put("people-hats", new Integer(135));
            styleMap.put("poinsettias", new Integer(136));
            styleMap.put("postage-stamp", new Integer(137));
            styleMap.put("pumpkin-1", new Integer(138));
            // The pairing is taken from the listing order, not the suffix digits:
            // "push-pin-note-2" has the lower code 139 and "push-pin-note-1" has 140. toString
            // uses the same pairing.
            styleMap.put("push-pin-note-2", new Integer(139));
            styleMap.put("push-pin-note-1", new Integer(140));
            styleMap.put("pyramids", new Integer(141));
            styleMap.put("pyramids-above", new Integer(142));
            styleMap.put("quadrants", new Integer(143));
            styleMap.put("rings", new Integer(144));
            styleMap.put("safari", new Integer(145));
            styleMap.put("sawtooth", new Integer(146));
            styleMap.put("sawtooth-gray", new Integer(147));
            styleMap.put("scared-cat", new Integer(148));
            styleMap.put("seattle", new Integer(149));
            styleMap.put("shadowed-squares", new Integer(150));
            styleMap.put("sharks-teeth", new Integer(151));
            styleMap.put("shorebird-tracks", new Integer(152));
            styleMap.put("skyrocket", new Integer(153));
            styleMap.put("snowflake-fancy", new Integer(154));
            styleMap.put("snowflakes", new Integer(155));
            styleMap.put("sombrero", new Integer(156));
            styleMap.put("southwest", new Integer(157));
            styleMap.put("stars", new Integer(158));
            styleMap.put("stars-top", new Integer(159));
            // Here too the codes follow listing order rather than sorting: "stars-top" is 159 and
            // "stars-3d" is 160.
            styleMap.put("stars-3d", new Integer(160));
            styleMap.put("stars-black", new Integer(161));
            styleMap.put("stars-shadowed", new Integer(162));
            styleMap.put("sun", new Integer(163));
            styleMap.put("swirligig", new Integer(164));
            styleMap.put("torn-paper", new Integer(165));
            styleMap.put("torn-paper-black", new Integer(166));
            styleMap.put("trees", new Integer(167));
            styleMap.put("triangle-party", new Integer(168));
            styleMap.put("triangles", new Integer(169));
            styleMap.put("tribal-1", new Integer(170));
            styleMap.put("tribal-2", new Integer(171));
            styleMap.put("tribal-3", new Integer(172));
            styleMap.put("tribal-4", new Integer(173));
            styleMap.put("tribal-5", new Integer(174));
            styleMap.put("tribal-6", new Integer(175));
            styleMap.put("twisted-lines-1", new Integer(176));
            styleMap.put("twisted-lines-2", new Integer(177));
            styleMap.put("vine", new Integer(178));
            styleMap.put("waveline", new Integer(179));
            styleMap.put("weaving-angles", new Integer(180));
            styleMap.put("weaving-braid", new Integer(181));
            styleMap.put("weaving-ribbon", new Integer(182));
            styleMap.put("weaving-strips", new Integer(183));
            styleMap.put("white-flowers", new Integer(184));
            styleMap.put("woodwork", new Integer(185));
            styleMap.put("x-illusions", new Integer(186));
            styleMap.put("zany-triangles", new Integer(187));
            styleMap.put("zig-zag", new Integer(188));
            styleMap.put("zig-zag-stitch", new Integer(189));

            // The "nil" entry stands apart from the consecutive range with its own code, and
            // toString has a matching case. No code between 190 and that value is mapped, so
            // styles in that gap print as null.
            styleMap.put("nil", new Integer(66535));
        }
    }

    /**
     *   Returns a copy of this BorderSide object.
     */
    public final Object clone() {
        // The copy goes through the private constructor, so its name passes the same null check as
        // any other instance.
        BorderSide aSide = new BorderSide(this.name);
        aSide.style = this.style;
        aSide.size = this.size;
        // Only the reference is copied, so the original and the copy share one WordColor instance.
        // That sharing also keeps equals true for the pair, since equals compares color with ==.
        aSide.color = this.color;
        // Every field that equals compares is copied, so a fresh clone equals its source.
        aSide.emboss = this.emboss;
        aSide.hidden = this.hidden;
        aSide.space = this.space;

        return aSide;
    }

    /**
     * Compares this object against the specified object.
     *
     * @return true indicates if the two objects are equal, otherwise false.
     */
    public final boolean equals(Object obj) {
        // This shortcut returns true for the same reference without reading any fields.
        if (this == obj) {
            return true;
        }

        boolean rval = false;

        // This uses an exact class match rather than instanceof; because the class is final, both
        // tests accept the same non-null objects.
        if (getClass() == obj.getClass()) {
            BorderSide comp = (BorderSide) obj;

            // Names match ignoring case, so sides named "Top" and "top" can be equal. color is
            // compared by reference, so two separate WordColor objects for the same color make the
            // sides unequal. size is a double compared with ==, so 0.5 matches 0.5 but any
            // rounding difference does not.
            if (name.compareToIgnoreCase(comp.name) == 0
                && comp.style == this.style
                && comp.size == this.size
                && comp.color == this.color
                && comp.space == this.space
                && comp.hidden == this.hidden
                && comp.emboss == this.emboss) {
                rval = true;
            }
        }

        return rval;
    }

    /**
     * Get the object in string form.
     */
    public final String toString() {
        // This stays null for any code that has no case, and there is no default branch, so a
        // style outside 0 to 189 and the "nil" code prints as "null".
        String styleStr = null;

        // This switch reverses the table built in initStyleMap, written out by hand, and each case
        // must keep the same name-code pair. For example, case 4 gives "dotted" and
        // styleIndex("dotted") gives 4, so text produced here parses back to the same style.
        switch (style) {
            case 0 :
                // Code 0 is also the style field's default, so a newly created side prints as
                // "none".
                styleStr = "none";
                break;
            case 1 :
                styleStr = "single";
                break;
            case 2 :
                styleStr = "thick";
                break;
            case 3 :
                styleStr = "double";
                break;
            case 4 :
                styleStr = "dotted";
                break;
            case 5 :
                styleStr = "dashed";
                break;
            case 6 :
                styleStr = "dot-dash";
                break;
            case 7 :
                styleStr = "dot-dot-dash";
                break;
            case 8 :
                styleStr = "triple";
                break;
            case 9 :
                // Cases 9 to 17 follow the same three gap groups as the table, with the same
                // thin-thick, thick-thin, thin-thick-thin order inside each group.
                styleStr = "thin-thick-small-gap";
                break;
            case 10 :
                styleStr = "thick-thin-small-gap";
                break;
            case 11 :
                styleStr = "thin-thick-thin-small-gap";
                break;
            case 12 :
                styleStr = "thin-thick-medium-gap";
                break;
            case 13 :
                styleStr = "thick-thin-medium-gap";
                break;
            case 14 :
                styleStr = "thin-thick-thin-medium-gap";
                break;
            case 15 :
                styleStr = "thin-thick-large-gap";
                break;
            case 16 :
                styleStr = "thick-thin-large-gap";
                break;
            case 17 :
                styleStr = "thin-thick-thin-large-gap";
                break;
            case 18 :
                styleStr = "wave";
                break;
            case 19 :
                styleStr = "double-wave";
                break;
            case 20 :
                styleStr = "dash-small-gap";
                break;
            case 21 :
                styleStr = "dash-dot-stroked";
                break;
            case 22 :
                styleStr = "three-d-emboss";
                break;
            case 23 :
                styleStr = "three-d-engrave";
                break;
            case 24 :
                styleStr = "outset";
                break;
            case 25 :
                styleStr = "inset";
                break;

            // 2nd level : art borders
            case 26 :
                // The art border cases start at 26, matching "apples" in the table, and continue
                // one code per name to 189.
                styleStr = "apples";
                break;
            case 27 :
                styleStr = "arched-scallops";
                break;
            case 28 :
                styleStr = "baby-pacifier";
                break;
            case 29 :
                styleStr = "baby-rattle";
                break;
            case 30 :
                styleStr = "balloons-3-colors";
                break;
            case 31 :
                styleStr = "balloons-hot-air";
                break;
            case 32 :
                styleStr = "basic-black-dashes";
                break;
            case 33 :
                styleStr = "basic-black-dots";
                break;
            case 34 :
                styleStr = "basic-black-squares";
                break;
            case 35 :
                styleStr = "basic-thin-lines";
                break;
            case 36 :
                styleStr = "basic-white-dashes";
                break;
            case 37 :
                styleStr = "basic-white-dots";
                break;
            case 38 :
                styleStr = "basic-white-squares";
                break;
            case 39 :
                styleStr = "basic-wide-inline";
                break;
            case 40 :
                styleStr = "basic-wide-midline";
                break;
            case 41 :
                styleStr = "basic-wide-outline";
                break;
            case 42 :
                styleStr = "bats";
                break;
            case 43 :
                styleStr = "birds";
                break;
            case 44 :
                styleStr = "birds-flight";
                break;
            case 45 :
                styleStr = "cabins";
                break;
            case 46 :
                styleStr = "cake-slice";
                break;
            case 47 :
                styleStr = "candy-corn";
                break;
            case 48 :
                styleStr = "celtic-knotwork";
                break;
            case 49 :
                styleStr = "certificate-banner";
                break;
            case 50 :
                styleStr = "chain-link";
                break;
            case 51 :
                styleStr = "champagne-bottle";
                break;
            case 52 :
                styleStr = "checked-bar-black";
                break;
            case 53 :
                styleStr = "checked-bar-color";
                break;
            case 54 :
                styleStr = "checkered";
                break;
            case 55 :
                styleStr = "christmas-tree";
                break;
            case 56 :
                styleStr = "circles-lines";
                break;
            case 57 :
                styleStr = "circles-rectangles";
                break;
            case 58 :
                styleStr = "classical-wave";
                break;
            case 59 :
                styleStr = "clocks";
                break;
            case 60 :
                styleStr = "compass";
                break;
            case 61 :
                styleStr = "confetti";
                break;
            case 62 :
                styleStr = "confetti-grays";
                break;
            case 63 :
                styleStr = "confetti-outline";
                break;
            case 64 :
                styleStr = "confetti-streamers";
                break;
            case 65 :
                styleStr = "confetti-white";
                break;
            case 66 :
                styleStr = "corner-triangles";
                break;
            case 67 :
                styleStr = "coupon-cutout-dashes";
                break;
            case 68 :
                styleStr = "coupon-cutout-dots";
                break;
            case 69 :
                styleStr = "crazy-maze";
                break;
            case 70 :
                styleStr = "creatures-butterfly";
                break;
            case 71 :
                styleStr = "creatures-fish";
                break;
            case 72 :
                styleStr = "creatures-insects";
                break;
            case 73 :
                styleStr = "creatures-lady-bug";
                break;
            case 74 :
                styleStr = "cross-stitch";
                break;
            case 75 :
                styleStr = "cup";
                break;
            case 76 :
                styleStr = "deco-arch";
                break;
            case 77 :
                styleStr = "deco-arch-color";
                break;
            case 78 :
                styleStr = "deco-blocks";
                break;
            case 79 :
                styleStr = "diamonds-gray";
                break;
            case 80 :
                styleStr = "double-d";
                break;
            case 81 :
                styleStr = "double-diamonds";
                break;
            case 82 :
                styleStr = "earth-1";
                break;
            case 83 :
                styleStr = "earth-2";
                break;
            case 84 :
                styleStr = "eclipsing-squares-1";
                break;
            case 85 :
                styleStr = "eclipsing-squares-2";
                break;
            case 86 :
                styleStr = "eggs-black";
                break;
            case 87 :
                styleStr = "fans";
                break;
            case 88 :
                styleStr = "film";
                break;
            case 89 :
                styleStr = "firecrackers";
                break;
            case 90 :
                styleStr = "flowers-block-print";
                break;
            case 91 :
                styleStr = "flowers-daisies";
                break;
            case 92 :
                styleStr = "flowers-modern-1";
                break;
            case 93 :
                styleStr = "flowers-modern-2";
                break;
            case 94 :
                styleStr = "flowers-pansy";
                break;
            case 95 :
                styleStr = "flowers-red-rose";
                break;
            case 96 :
                styleStr = "flowers-roses";
                break;
            case 97 :
                styleStr = "flowers-teacup";
                break;
            case 98 :
                styleStr = "flowers-tiny";
                break;
            case 99 :
                styleStr = "gems";
                break;

            case 100 :
                styleStr = "gingerbread-man";
                break;
            case 101 :
                styleStr = "gradient";
                break;
            case 102 :
                styleStr = "handmade-1";
                break;
            case 103 :
                styleStr = "handmade-2";
                break;
            case 104 :
                styleStr = "heart-balloon";
                break;
            case 105 :
                styleStr = "heart-gray";
                break;
            case 106 :
                styleStr = "hearts";
                break;
            case 107 :
                styleStr = "heebie-jeebies";
                break;
            case 108 :
                styleStr = "holly";
                break;
            case 109 :
                styleStr = "house-funky";
                break;
            case 110 :
                styleStr = "hypnotic";
                break;
            case 111 :
                styleStr = "ice-cream-cones";
                break;
            case 112 :
                styleStr = "light-bulb";
                break;
            case 113 :
                styleStr = "lightning-1";
                break;
            case 114 :
                styleStr = "lightning-2";
                break;
            case 115 :
                styleStr = "map-pins";
                break;
            case 116 :
                styleStr = "maple-leaf";
                break;
            case 117 :
                styleStr = "maple-muffins";
                break;
            case 118 :
                styleStr = "marquee";
                break;
            case 119 :
                styleStr = "marquee-toothed";
                break;
            case 120 :
                styleStr = "moons";
                break;
            case 121 :
                styleStr = "mosaic";
                break;
            case 122 :
                styleStr = "music-notes";
                break;
            case 123 :
                styleStr = "northwest";
                break;
            case 124 :
                styleStr = "ovals";
                break;
            case 125 :
                styleStr = "packages";
                break;
            case 126 :
                styleStr = "palms-black";
                break;
            case 127 :
                styleStr = "palms-color";
                break;
            case 128 :
                styleStr = "paper-clips";
                break;
            case 129 :
                styleStr = "papyrus";
                break;
            case 130 :
                styleStr = "party-favor";
                break;
            case 131 :
                styleStr = "party-glass";
                break;
            case 132 :
                styleStr = "pencils";
                break;
            case 133 :
                styleStr = "people";
                break;
            case 134 :
                styleStr = "people-waving";
                break;
            case 135 :
                styleStr = "people-hats";
                break;
            case 136 :
                styleStr = "poinsettias";
                break;
            case 137 :
                styleStr = "postage-stamp";
                break;
            case 138 :
                styleStr = "pumpkin-1";
                break;
            case 139 :
                // As in the table, code 139 gives "push-pin-note-2" and 140 gives
                // "push-pin-note-1".
                styleStr = "push-pin-note-2";
                break;
            case 140 :
                styleStr = "push-pin-note-1";
                break;
            case 141 :
                styleStr = "pyramids";
                break;
            case 142 :
                styleStr = "pyramids-above";
                break;
            case 143 :
                styleStr = "quadrants";
                break;
            case 144 :
                styleStr = "rings";
                break;
            case 145 :
                styleStr = "safari";
                break;
            case 146 :
                styleStr = "sawtooth";
                break;
            case 147 :
                styleStr = "sawtooth-gray";
                break;
            case 148 :
                styleStr = "scared-cat";
                break;
            case 149 :
                styleStr = "seattle";
                break;
            case 150 :
                styleStr = "shadowed-squares";
                break;
            case 151 :
                styleStr = "sharks-teeth";
                break;
            case 152 :
                styleStr = "shorebird-tracks";
                break;
            case 153 :
                styleStr = "skyrocket";
                break;
            case 154 :
                styleStr = "snowflake-fancy";
                break;
            case 155 :
                styleStr = "snowflakes";
                break;
            case 156 :
                styleStr = "sombrero";
                break;
            case 157 :
                styleStr = "southwest";
                break;
            case 158 :
                styleStr = "stars";
                break;
            case 159 :
                styleStr = "stars-top";
                break;
            case 160 :
                // As in the table, "stars-3d" is 160, one after "stars-top".
                styleStr = "stars-3d";
                break;
            case 161 :
                styleStr = "stars-black";
                break;
            case 162 :
                styleStr = "stars-shadowed";
                break;
            case 163 :
                styleStr = "sun";
                break;
            case 164 :
                styleStr = "swirligig";
                break;
            case 165 :
                styleStr = "torn-paper";
                break;
            case 166 :
                styleStr = "torn-paper-black";
                break;
            case 167 :
                styleStr = "trees";
                break;
            case 168 :
                styleStr = "triangle-party";
                break;
            case 169 :
                styleStr = "triangles";
                break;
            case 170 :
                styleStr = "tribal-1";
                break;
            case 171 :
                styleStr = "tribal-2";
                break;
            case 172 :
                styleStr = "tribal-3";
                break;
            case 173 :
                styleStr = "tribal-4";
                break;
            case 174 :
                styleStr = "tribal-5";
                break;
            case 175 :
                styleStr = "tribal-6";
                break;
            case 176 :
                styleStr = "twisted-lines-1";
                break;
            case 177 :
                styleStr = "twisted-lines-2";
                break;
            case 178 :
                styleStr = "vine";
                break;
            case 179 :
                styleStr = "waveline";
                break;
            case 180 :
                styleStr = "weaving-angles";
                break;
            case 181 :
                styleStr = "weaving-braid";
                break;
            case 182 :
                styleStr = "weaving-ribbon";
                break;
            case 183 :
                styleStr = "weaving-strips";
                break;
            case 184 :
                styleStr = "white-flowers";
                break;
            case 185 :
                styleStr = "woodwork";
                break;
            case 186 :
                styleStr = "x-illusions";
                break;
            case 187 :
                styleStr = "zany-triangles";
                break;
            case 188 :
                styleStr = "zig-zag";
                break;
            case 189 :
                styleStr = "zig-zag-stitch";
                break;

            // The "nil" case matches the extra table entry and is the only case outside the
            // consecutive run 0 to 189.
            case 66535 :
                styleStr = "nil";
                break;
        }

        // The text is built from the style name, size, color and space only; name, hidden and
        // emboss are left out. For style 4, size 0.5 and space 0, it yields "[BorderSide style :
        // dotted , size : 0.5 , color : " followed by the color's own text and " , space : 0".
        return "[BorderSide style : " + styleStr + " , size : " + size + " , color : " + color.toString() + " , space : " + space;
    }

}
