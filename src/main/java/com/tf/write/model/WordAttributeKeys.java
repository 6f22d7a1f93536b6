/*
 * Defines a fixed catalogue of attribute keys, each pairing an XmlNamespace constant with a local
 * attribute name, all built once when the class initializes. Code elsewhere uses these shared
 * static instances rather than building keys, since the only constructor is private and the class
 * is final. The keys span five namespaces: WORDML for most names, OFFICE for a block of lower-case
 * names, AML for three, AUX_HINT for two, and EMPTY for every field whose name starts with vml.
 * Some local names recur across namespaces, and one namespace-and-name pair appears twice.
 */
package com.tf.write.model;

/**
 * The final class and private constructor mean every WordAttributeKeys object in the program is
 * one of the fields below. The field name is only a Java handle: the string argument is what the
 * constructor passes on, so sizeAttr stands for sz and instructionAttr for instr.
 */
public final class WordAttributeKeys extends ElementKind {
   /**
    * Local name val under WORDML; valueAltAttr uses the same local name under AUX_HINT, so only
    * the namespace tells the two keys apart.
    */
   public static final WordAttributeKeys valueAttr = new WordAttributeKeys(XmlNamespace.WORDML, "val");
   /**
    * One of only two keys in AUX_HINT, the other being bgColorAttr.
    */
   public static final WordAttributeKeys valueAltAttr = new WordAttributeKeys(XmlNamespace.AUX_HINT, "val");
   /**
    * WORDML w. widthAltAttr is built from the identical namespace and name but is a separate
    * object, so an == test against one field never matches the other; any equality beyond identity
    * is decided by ElementKind.
    */
   public static final WordAttributeKeys widthAttr = new WordAttributeKeys(XmlNamespace.WORDML, "w");
   /**
    * WORDML type; vmlType carries the same local name under EMPTY.
    */
   public static final WordAttributeKeys typeAttr = new WordAttributeKeys(XmlNamespace.WORDML, "type");
   public static final WordAttributeKeys defaultAttr = new WordAttributeKeys(XmlNamespace.WORDML, "default");
   public static final WordAttributeKeys styleIdAttr = new WordAttributeKeys(XmlNamespace.WORDML, "styleId");
   /**
    * The five keys ascii, bidi, fareast, h-ansi and cs share WORDML. The hyphen in h-ansi is part
    * of a single name string, not a separator between two names.
    */
   public static final WordAttributeKeys asciiFontAttr = new WordAttributeKeys(XmlNamespace.WORDML, "ascii");
   public static final WordAttributeKeys bidiAttr = new WordAttributeKeys(XmlNamespace.WORDML, "bidi");
   public static final WordAttributeKeys fareastAttr = new WordAttributeKeys(XmlNamespace.WORDML, "fareast");
   public static final WordAttributeKeys hAnsiAttr = new WordAttributeKeys(XmlNamespace.WORDML, "h-ansi");
   public static final WordAttributeKeys complexScriptAttr = new WordAttributeKeys(XmlNamespace.WORDML, "cs");
   public static final WordAttributeKeys hintAttr = new WordAttributeKeys(XmlNamespace.WORDML, "hint");
   /**
    * WORDML color, distinct from vmlColor, which has the same local name under EMPTY, and from the
    * AUX_HINT bgColorAttr.
    */
   public static final WordAttributeKeys colorAttr = new WordAttributeKeys(XmlNamespace.WORDML, "color");
   public static final WordAttributeKeys fillAttr = new WordAttributeKeys(XmlNamespace.WORDML, "fill");
   /**
    * Same namespace and local name as widthAttr; the two fields are still distinct objects.
    */
   public static final WordAttributeKeys widthAltAttr = new WordAttributeKeys(XmlNamespace.WORDML, "w");
   /**
    * WORDML h. Single-letter strings such as w, h, x and y are passed to ElementKind as complete
    * names.
    */
   public static final WordAttributeKeys heightAttr = new WordAttributeKeys(XmlNamespace.WORDML, "h");
   public static final WordAttributeKeys orientAttr = new WordAttributeKeys(XmlNamespace.WORDML, "orient");
   public static final WordAttributeKeys codeAttr = new WordAttributeKeys(XmlNamespace.WORDML, "code");
   public static final WordAttributeKeys topAttr = new WordAttributeKeys(XmlNamespace.WORDML, "top");
   public static final WordAttributeKeys leftAttr = new WordAttributeKeys(XmlNamespace.WORDML, "left");
   public static final WordAttributeKeys bottomAttr = new WordAttributeKeys(XmlNamespace.WORDML, "bottom");
   public static final WordAttributeKeys rightAttr = new WordAttributeKeys(XmlNamespace.WORDML, "right");
   public static final WordAttributeKeys headerAttr = new WordAttributeKeys(XmlNamespace.WORDML, "header");
   public static final WordAttributeKeys footerAttr = new WordAttributeKeys(XmlNamespace.WORDML, "footer");
   public static final WordAttributeKeys gutterAttr = new WordAttributeKeys(XmlNamespace.WORDML, "gutter");
   public static final WordAttributeKeys nameAttr = new WordAttributeKeys(XmlNamespace.WORDML, "name");
   public static final WordAttributeKeys hRuleAttr = new WordAttributeKeys(XmlNamespace.WORDML, "h-rule");
   /**
    * The field is named sizeAttr, but the key it builds is sz.
    */
   public static final WordAttributeKeys sizeAttr = new WordAttributeKeys(XmlNamespace.WORDML, "sz");
   public static final WordAttributeKeys frameAttr = new WordAttributeKeys(XmlNamespace.WORDML, "frame");
   public static final WordAttributeKeys shadowAttr = new WordAttributeKeys(XmlNamespace.WORDML, "shadow");
   public static final WordAttributeKeys spaceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "space");
   /**
    * The field is named instructionAttr, but the key it builds is instr.
    */
   public static final WordAttributeKeys instructionAttr = new WordAttributeKeys(XmlNamespace.WORDML, "instr");
   /**
    * The camelCase spelling fldCharType is kept exactly as given, case included.
    */
   public static final WordAttributeKeys fldCharTypeAttr = new WordAttributeKeys(XmlNamespace.WORDML, "fldCharType");
   /**
    * Unlike the other colour keys, bgColorAttr sits in AUX_HINT rather than WORDML or EMPTY.
    */
   public static final WordAttributeKeys bgColorAttr = new WordAttributeKeys(XmlNamespace.AUX_HINT, "bgcolor");
   /**
    * From adj to wrapcoords, EMPTY and OFFICE keys alternate in alphabetical order of local name.
    * Every EMPTY field in the class has the vml prefix, and every OFFICE field ends in Attr, so
    * the field name shows which namespace to expect.
    */
   public static final WordAttributeKeys vmlAdjust = new WordAttributeKeys(XmlNamespace.EMPTY, "adj");
   public static final WordAttributeKeys allowInCellAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "allowincell");
   public static final WordAttributeKeys allowOverlapAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "allowoverlap");
   public static final WordAttributeKeys vmlAlt = new WordAttributeKeys(XmlNamespace.EMPTY, "alt");
   /**
    * The four border colour keys differ only in the side word inside the string; all are OFFICE
    * and lower case.
    */
   public static final WordAttributeKeys borderBottomColorAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "borderbottomcolor");
   public static final WordAttributeKeys borderLeftColorAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "borderleftcolor");
   public static final WordAttributeKeys borderRightColorAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "borderrightcolor");
   public static final WordAttributeKeys borderTopColorAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "bordertopcolor");
   public static final WordAttributeKeys bulletAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "bullet");
   public static final WordAttributeKeys buttonAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "button");
   /**
    * bwmode, bwnormal and bwpure are three separate OFFICE keys that share a bw prefix in the
    * string.
    */
   public static final WordAttributeKeys bwModeAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "bwmode");
   public static final WordAttributeKeys bwNormalAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "bwnormal");
   public static final WordAttributeKeys bwPureAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "bwpure");
   public static final WordAttributeKeys vmlChromakey = new WordAttributeKeys(XmlNamespace.EMPTY, "chromakey");
   public static final WordAttributeKeys vmlClass = new WordAttributeKeys(XmlNamespace.EMPTY, "class");
   /**
    * clip and cliptowrap are different keys even though one string begins with the other.
    */
   public static final WordAttributeKeys clipAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "clip");
   public static final WordAttributeKeys clipToWrapAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "cliptowrap");
   public static final WordAttributeKeys connectorTypeAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "connectortype");
   /**
    * coordorigin and coordsize are separate EMPTY names.
    */
   public static final WordAttributeKeys vmlCoordOrigin = new WordAttributeKeys(XmlNamespace.EMPTY, "coordorigin");
   public static final WordAttributeKeys vmlCoordSize = new WordAttributeKeys(XmlNamespace.EMPTY, "coordsize");
   public static final WordAttributeKeys vmlFillColor = new WordAttributeKeys(XmlNamespace.EMPTY, "fillcolor");
   public static final WordAttributeKeys vmlFilled = new WordAttributeKeys(XmlNamespace.EMPTY, "filled");
   public static final WordAttributeKeys forceDashAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "forcedash");
   public static final WordAttributeKeys gfxDataAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "gfxdata");
   /**
    * hr and its four relatives hralign, hrnoshade, hrpct and hrstd are OFFICE keys; vmlHref, an
    * EMPTY key, sorts between them by name.
    */
   public static final WordAttributeKeys hrAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "hr");
   public static final WordAttributeKeys hrAlignAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "hralign");
   public static final WordAttributeKeys vmlHref = new WordAttributeKeys(XmlNamespace.EMPTY, "href");
   public static final WordAttributeKeys hrNoShadeAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "hrnoshade");
   public static final WordAttributeKeys hrPctAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "hrpct");
   public static final WordAttributeKeys hrStdAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "hrstd");
   /**
    * EMPTY id. docIdAttr uses the same local name under AML.
    */
   public static final WordAttributeKeys vmlId = new WordAttributeKeys(XmlNamespace.EMPTY, "id");
   /**
    * insetmode (OFFICE) and the next field's insetpen (EMPTY) differ in namespace as well as name.
    * vmlInset further down is a third, shorter name.
    */
   public static final WordAttributeKeys insetModeAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "insetmode");
   public static final WordAttributeKeys vmlInsetPen = new WordAttributeKeys(XmlNamespace.EMPTY, "insetpen");
   public static final WordAttributeKeys oleAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "ole");
   public static final WordAttributeKeys oleIconAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "oleicon");
   public static final WordAttributeKeys onedAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "oned");
   public static final WordAttributeKeys vmlOpacity = new WordAttributeKeys(XmlNamespace.EMPTY, "opacity");
   public static final WordAttributeKeys vmlPath = new WordAttributeKeys(XmlNamespace.EMPTY, "path");
   public static final WordAttributeKeys preferRelativeAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "preferrelative");
   public static final WordAttributeKeys vmlPrint = new WordAttributeKeys(XmlNamespace.EMPTY, "print");
   public static final WordAttributeKeys regroupIdAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "regroupid");
   public static final WordAttributeKeys spidAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "spid");
   public static final WordAttributeKeys sptAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "spt");
   /**
    * strokecolor, stroked and strokeweight are three distinct EMPTY names built on one stem.
    */
   public static final WordAttributeKeys vmlStrokeColor = new WordAttributeKeys(XmlNamespace.EMPTY, "strokecolor");
   public static final WordAttributeKeys vmlStroked = new WordAttributeKeys(XmlNamespace.EMPTY, "stroked");
   public static final WordAttributeKeys vmlStrokeWeight = new WordAttributeKeys(XmlNamespace.EMPTY, "strokeweight");
   public static final WordAttributeKeys vmlStyle = new WordAttributeKeys(XmlNamespace.EMPTY, "style");
   public static final WordAttributeKeys vmlTarget = new WordAttributeKeys(XmlNamespace.EMPTY, "target");
   public static final WordAttributeKeys vmlTitle = new WordAttributeKeys(XmlNamespace.EMPTY, "title");
   /**
    * EMPTY type, the counterpart of the WORDML typeAttr.
    */
   public static final WordAttributeKeys vmlType = new WordAttributeKeys(XmlNamespace.EMPTY, "type");
   public static final WordAttributeKeys userDrawnAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "userdrawn");
   public static final WordAttributeKeys userHiddenAttr = new WordAttributeKeys(XmlNamespace.OFFICE, "userhidden");
   public static final WordAttributeKeys vmlWrapCoords = new WordAttributeKeys(XmlNamespace.EMPTY, "wrapcoords");
   /**
    * from, to and points follow the alphabetical block without continuing its order. Position in
    * the file changes only the order in which the fields are initialized, not the key each one
    * builds.
    */
   public static final WordAttributeKeys vmlFrom = new WordAttributeKeys(XmlNamespace.EMPTY, "from");
   public static final WordAttributeKeys vmlTo = new WordAttributeKeys(XmlNamespace.EMPTY, "to");
   public static final WordAttributeKeys vmlPoints = new WordAttributeKeys(XmlNamespace.EMPTY, "points");
   /**
    * From arcsize through weight the EMPTY keys again run in alphabetical order of local name.
    */
   public static final WordAttributeKeys vmlArcSize = new WordAttributeKeys(XmlNamespace.EMPTY, "arcsize");
   public static final WordAttributeKeys vmlColor = new WordAttributeKeys(XmlNamespace.EMPTY, "color");
   /**
    * color2 is its own key, not an indexed form of color; the digit is simply part of the string,
    * as in opacity2.
    */
   public static final WordAttributeKeys vmlColor2 = new WordAttributeKeys(XmlNamespace.EMPTY, "color2");
   public static final WordAttributeKeys vmlDashStyle = new WordAttributeKeys(XmlNamespace.EMPTY, "dashstyle");
   /**
    * endarrow, endarrowlength and endarrowwidth mirror the startarrow trio further down; each is a
    * separate key.
    */
   public static final WordAttributeKeys vmlEndArrow = new WordAttributeKeys(XmlNamespace.EMPTY, "endarrow");
   public static final WordAttributeKeys vmlEndArrowLength = new WordAttributeKeys(XmlNamespace.EMPTY, "endarrowlength");
   public static final WordAttributeKeys vmlEndArrowWidth = new WordAttributeKeys(XmlNamespace.EMPTY, "endarrowwidth");
   public static final WordAttributeKeys vmlEndCap = new WordAttributeKeys(XmlNamespace.EMPTY, "endcap");
   public static final WordAttributeKeys vmlFillType = new WordAttributeKeys(XmlNamespace.EMPTY, "filltype");
   public static final WordAttributeKeys vmlImageAlignShape = new WordAttributeKeys(XmlNamespace.EMPTY, "imagealignshape");
   public static final WordAttributeKeys vmlImageAspect = new WordAttributeKeys(XmlNamespace.EMPTY, "imageaspect");
   public static final WordAttributeKeys vmlImageSize = new WordAttributeKeys(XmlNamespace.EMPTY, "imagesize");
   public static final WordAttributeKeys vmlJoinStyle = new WordAttributeKeys(XmlNamespace.EMPTY, "joinstyle");
   public static final WordAttributeKeys vmlLineStyle = new WordAttributeKeys(XmlNamespace.EMPTY, "linestyle");
   public static final WordAttributeKeys vmlMiterLimit = new WordAttributeKeys(XmlNamespace.EMPTY, "miterlimit");
   public static final WordAttributeKeys vmlOn = new WordAttributeKeys(XmlNamespace.EMPTY, "on");
   public static final WordAttributeKeys vmlSrc = new WordAttributeKeys(XmlNamespace.EMPTY, "src");
   public static final WordAttributeKeys vmlStartArrow = new WordAttributeKeys(XmlNamespace.EMPTY, "startarrow");
   public static final WordAttributeKeys vmlStartArrowLength = new WordAttributeKeys(XmlNamespace.EMPTY, "startarrowlength");
   public static final WordAttributeKeys vmlStartArrowWidth = new WordAttributeKeys(XmlNamespace.EMPTY, "startarrowwidth");
   public static final WordAttributeKeys vmlWeight = new WordAttributeKeys(XmlNamespace.EMPTY, "weight");
   /**
    * opacity2, colors, angle, focus, focussize, focusposition and inset close the EMPTY run
    * outside alphabetical order.
    */
   public static final WordAttributeKeys vmlOpacity2 = new WordAttributeKeys(XmlNamespace.EMPTY, "opacity2");
   public static final WordAttributeKeys vmlColors = new WordAttributeKeys(XmlNamespace.EMPTY, "colors");
   public static final WordAttributeKeys vmlAngle = new WordAttributeKeys(XmlNamespace.EMPTY, "angle");
   public static final WordAttributeKeys vmlFocus = new WordAttributeKeys(XmlNamespace.EMPTY, "focus");
   public static final WordAttributeKeys vmlFocusSize = new WordAttributeKeys(XmlNamespace.EMPTY, "focussize");
   public static final WordAttributeKeys vmlFocusPosition = new WordAttributeKeys(XmlNamespace.EMPTY, "focusposition");
   public static final WordAttributeKeys vmlInset = new WordAttributeKeys(XmlNamespace.EMPTY, "inset");
   /**
    * docIdAttr, authorAttr and createDateAttr are the only keys in AML. This id differs from vmlId
    * only by namespace.
    */
   public static final WordAttributeKeys docIdAttr = new WordAttributeKeys(XmlNamespace.AML, "id");
   public static final WordAttributeKeys authorAttr = new WordAttributeKeys(XmlNamespace.AML, "author");
   public static final WordAttributeKeys createDateAttr = new WordAttributeKeys(XmlNamespace.AML, "createdate");
   /**
    * From original through dest, every key is WORDML except the five vml fields near the end.
    */
   public static final WordAttributeKeys originalAttr = new WordAttributeKeys(XmlNamespace.WORDML, "original");
   public static final WordAttributeKeys fontAttr = new WordAttributeKeys(XmlNamespace.WORDML, "font");
   public static final WordAttributeKeys charAttr = new WordAttributeKeys(XmlNamespace.WORDML, "char");
   public static final WordAttributeKeys langAttr = new WordAttributeKeys(XmlNamespace.WORDML, "lang");
   /**
    * vendorID, like solutionID, keeps its capitalised ID exactly as written.
    */
   public static final WordAttributeKeys vendorIdAttr = new WordAttributeKeys(XmlNamespace.WORDML, "vendorID");
   public static final WordAttributeKeys dllVersionAttr = new WordAttributeKeys(XmlNamespace.WORDML, "dllVersion");
   public static final WordAttributeKeys nlCheckAttr = new WordAttributeKeys(XmlNamespace.WORDML, "nlCheck");
   public static final WordAttributeKeys optionSetAttr = new WordAttributeKeys(XmlNamespace.WORDML, "optionSet");
   public static final WordAttributeKeys spellingAttr = new WordAttributeKeys(XmlNamespace.WORDML, "spelling");
   public static final WordAttributeKeys grammarAttr = new WordAttributeKeys(XmlNamespace.WORDML, "grammar");
   public static final WordAttributeKeys markupAttr = new WordAttributeKeys(XmlNamespace.WORDML, "markup");
   public static final WordAttributeKeys commentsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "comments");
   /**
    * ins-del and ink-annotations are single hyphenated names, each stored as one string.
    */
   public static final WordAttributeKeys insDelAttr = new WordAttributeKeys(XmlNamespace.WORDML, "ins-del");
   public static final WordAttributeKeys formattingAttr = new WordAttributeKeys(XmlNamespace.WORDML, "formatting");
   public static final WordAttributeKeys inkAnnotationsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "ink-annotations");
   public static final WordAttributeKeys editAttr = new WordAttributeKeys(XmlNamespace.WORDML, "edit");
   public static final WordAttributeKeys enforcementAttr = new WordAttributeKeys(XmlNamespace.WORDML, "enforcement");
   public static final WordAttributeKeys unprotectPasswordAttr = new WordAttributeKeys(XmlNamespace.WORDML, "unprotectPassword");
   public static final WordAttributeKeys stiAttr = new WordAttributeKeys(XmlNamespace.WORDML, "sti");
   public static final WordAttributeKeys xsltAttr = new WordAttributeKeys(XmlNamespace.WORDML, "xslt");
   public static final WordAttributeKeys solutionIdAttr = new WordAttributeKeys(XmlNamespace.WORDML, "solutionID");
   /**
    * Local name supressRef. suppressRefAttr further down uses suppressRef, a different string, so
    * the two fields are different keys.
    */
   public static final WordAttributeKeys supressRefAttr = new WordAttributeKeys(XmlNamespace.WORDML, "supressRef");
   public static final WordAttributeKeys percentAttr = new WordAttributeKeys(XmlNamespace.WORDML, "percent");
   public static final WordAttributeKeys firstAttr = new WordAttributeKeys(XmlNamespace.WORDML, "first");
   public static final WordAttributeKeys otherAttr = new WordAttributeKeys(XmlNamespace.WORDML, "other");
   /**
    * z-order is one hyphenated WORDML name.
    */
   public static final WordAttributeKeys zOrderAttr = new WordAttributeKeys(XmlNamespace.WORDML, "z-order");
   public static final WordAttributeKeys displayAttr = new WordAttributeKeys(XmlNamespace.WORDML, "display");
   /**
    * offset-from and count-by are hyphenated single names.
    */
   public static final WordAttributeKeys offsetFromAttr = new WordAttributeKeys(XmlNamespace.WORDML, "offset-from");
   public static final WordAttributeKeys countByAttr = new WordAttributeKeys(XmlNamespace.WORDML, "count-by");
   public static final WordAttributeKeys startAttr = new WordAttributeKeys(XmlNamespace.WORDML, "start");
   public static final WordAttributeKeys distanceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "distance");
   public static final WordAttributeKeys restartAttr = new WordAttributeKeys(XmlNamespace.WORDML, "restart");
   public static final WordAttributeKeys fmtAttr = new WordAttributeKeys(XmlNamespace.WORDML, "fmt");
   /**
    * chap-style and chap-sep share a prefix but are separate keys.
    */
   public static final WordAttributeKeys chapStyleAttr = new WordAttributeKeys(XmlNamespace.WORDML, "chap-style");
   public static final WordAttributeKeys chapSepAttr = new WordAttributeKeys(XmlNamespace.WORDML, "chap-sep");
   public static final WordAttributeKeys numAttr = new WordAttributeKeys(XmlNamespace.WORDML, "num");
   public static final WordAttributeKeys sepAttr = new WordAttributeKeys(XmlNamespace.WORDML, "sep");
   /**
    * WORDML names here mix camelCase such as equalWidth with hyphenated forms such as line-pitch;
    * each spelling is kept as given.
    */
   public static final WordAttributeKeys equalWidthAttr = new WordAttributeKeys(XmlNamespace.WORDML, "equalWidth");
   public static final WordAttributeKeys linePitchAttr = new WordAttributeKeys(XmlNamespace.WORDML, "line-pitch");
   public static final WordAttributeKeys charSpaceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "char-space");
   /**
    * Each base name in this run has a -chars partner (left, right, first-line, hanging), and every
    * partner is a separate key.
    */
   public static final WordAttributeKeys leftCharsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "left-chars");
   public static final WordAttributeKeys rightCharsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "right-chars");
   public static final WordAttributeKeys firstLineAttr = new WordAttributeKeys(XmlNamespace.WORDML, "first-line");
   public static final WordAttributeKeys firstLineCharsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "first-line-chars");
   public static final WordAttributeKeys hangingAttr = new WordAttributeKeys(XmlNamespace.WORDML, "hanging");
   public static final WordAttributeKeys hangingCharsAttr = new WordAttributeKeys(XmlNamespace.WORDML, "hanging-chars");
   /**
    * before and after each come with -lines and -autospacing variants, giving six independent
    * WORDML keys.
    */
   public static final WordAttributeKeys beforeAttr = new WordAttributeKeys(XmlNamespace.WORDML, "before");
   public static final WordAttributeKeys beforeLinesAttr = new WordAttributeKeys(XmlNamespace.WORDML, "before-lines");
   public static final WordAttributeKeys beforeAutospacingAttr = new WordAttributeKeys(XmlNamespace.WORDML, "before-autospacing");
   public static final WordAttributeKeys afterAttr = new WordAttributeKeys(XmlNamespace.WORDML, "after");
   public static final WordAttributeKeys afterLinesAttr = new WordAttributeKeys(XmlNamespace.WORDML, "after-lines");
   public static final WordAttributeKeys afterAutospacingAttr = new WordAttributeKeys(XmlNamespace.WORDML, "after-autospacing");
   /**
    * line is distinct from line-pitch and line-rule; a shared prefix does not link the keys.
    */
   public static final WordAttributeKeys lineAttr = new WordAttributeKeys(XmlNamespace.WORDML, "line");
   /**
    * x and y each have an -align partner; the four strings are separate keys.
    */
   public static final WordAttributeKeys xCoordAttr = new WordAttributeKeys(XmlNamespace.WORDML, "x");
   public static final WordAttributeKeys xAlignAttr = new WordAttributeKeys(XmlNamespace.WORDML, "x-align");
   public static final WordAttributeKeys yCoordAttr = new WordAttributeKeys(XmlNamespace.WORDML, "y");
   public static final WordAttributeKeys yAlignAttr = new WordAttributeKeys(XmlNamespace.WORDML, "y-align");
   public static final WordAttributeKeys lineRuleAttr = new WordAttributeKeys(XmlNamespace.WORDML, "line-rule");
   /**
    * drop-cap is one hyphenated name.
    */
   public static final WordAttributeKeys dropCapAttr = new WordAttributeKeys(XmlNamespace.WORDML, "drop-cap");
   /**
    * vspace and hspace are separate lower-case names.
    */
   public static final WordAttributeKeys vspaceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "vspace");
   public static final WordAttributeKeys hspaceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "hspace");
   public static final WordAttributeKeys wrapAttr = new WordAttributeKeys(XmlNamespace.WORDML, "wrap");
   /**
    * vanchor and hanchor are lower case and distinct from vertAnchor and horzAnchor further down.
    */
   public static final WordAttributeKeys vanchorAttr = new WordAttributeKeys(XmlNamespace.WORDML, "vanchor");
   public static final WordAttributeKeys hanchorAttr = new WordAttributeKeys(XmlNamespace.WORDML, "hanchor");
   public static final WordAttributeKeys anchorLockAttr = new WordAttributeKeys(XmlNamespace.WORDML, "anchor-lock");
   /**
    * listDefId, ilfo and ilvl are WORDML keys spelled exactly as written, with mixed case only in
    * listDefId.
    */
   public static final WordAttributeKeys listDefIdAttr = new WordAttributeKeys(XmlNamespace.WORDML, "listDefId");
   public static final WordAttributeKeys ilfoAttr = new WordAttributeKeys(XmlNamespace.WORDML, "ilfo");
   public static final WordAttributeKeys ilvlAttr = new WordAttributeKeys(XmlNamespace.WORDML, "ilvl");
   public static final WordAttributeKeys tplcAttr = new WordAttributeKeys(XmlNamespace.WORDML, "tplc");
   /**
    * legacy, legacySpace and legacyIndent share a stem but are three independent keys.
    */
   public static final WordAttributeKeys legacyAttr = new WordAttributeKeys(XmlNamespace.WORDML, "legacy");
   public static final WordAttributeKeys legacySpaceAttr = new WordAttributeKeys(XmlNamespace.WORDML, "legacySpace");
   public static final WordAttributeKeys legacyIndentAttr = new WordAttributeKeys(XmlNamespace.WORDML, "legacyIndent");
   /**
    * The four FromText keys differ only in their leading side word.
    */
   public static final WordAttributeKeys leftFromTextAttr = new WordAttributeKeys(XmlNamespace.WORDML, "leftFromText");
   public static final WordAttributeKeys rightFromTextAttr = new WordAttributeKeys(XmlNamespace.WORDML, "rightFromText");
   public static final WordAttributeKeys topFromTextAttr = new WordAttributeKeys(XmlNamespace.WORDML, "topFromText");
   public static final WordAttributeKeys bottomFromTextAttr = new WordAttributeKeys(XmlNamespace.WORDML, "bottomFromText");
   /**
    * vertAnchor and horzAnchor are camelCase WORDML names, separate from the lower-case vanchor
    * and hanchor.
    */
   public static final WordAttributeKeys vertAnchorAttr = new WordAttributeKeys(XmlNamespace.WORDML, "vertAnchor");
   public static final WordAttributeKeys horzAnchorAttr = new WordAttributeKeys(XmlNamespace.WORDML, "horzAnchor");
   /**
    * tblpX and tblpY each have a Spec partner; the four strings are distinct keys.
    */
   public static final WordAttributeKeys tblpXAttr = new WordAttributeKeys(XmlNamespace.WORDML, "tblpX");
   public static final WordAttributeKeys tblpXSpecAttr = new WordAttributeKeys(XmlNamespace.WORDML, "tblpXSpec");
   public static final WordAttributeKeys tblpYAttr = new WordAttributeKeys(XmlNamespace.WORDML, "tblpY");
   public static final WordAttributeKeys tblpYSpecAttr = new WordAttributeKeys(XmlNamespace.WORDML, "tblpYSpec");
   public static final WordAttributeKeys leaderAttr = new WordAttributeKeys(XmlNamespace.WORDML, "leader");
   public static final WordAttributeKeys posAttr = new WordAttributeKeys(XmlNamespace.WORDML, "pos");
   /**
    * Local name suppressRef, which is a different string from the supressRef used by
    * supressRefAttr.
    */
   public static final WordAttributeKeys suppressRefAttr = new WordAttributeKeys(XmlNamespace.WORDML, "suppressRef");
   /**
    * There are four usb keys and two csb keys, each with its numeric suffix inside the string.
    * Nothing here builds names from a number, so another index needs another field.
    */
   public static final WordAttributeKeys usb0Attr = new WordAttributeKeys(XmlNamespace.WORDML, "usb-0");
   public static final WordAttributeKeys usb1Attr = new WordAttributeKeys(XmlNamespace.WORDML, "usb-1");
   public static final WordAttributeKeys usb2Attr = new WordAttributeKeys(XmlNamespace.WORDML, "usb-2");
   public static final WordAttributeKeys usb3Attr = new WordAttributeKeys(XmlNamespace.WORDML, "usb-3");
   public static final WordAttributeKeys csb0Attr = new WordAttributeKeys(XmlNamespace.WORDML, "csb-0");
   public static final WordAttributeKeys csb1Attr = new WordAttributeKeys(XmlNamespace.WORDML, "csb-1");
   /**
    * These five EMPTY keys sit among WORDML ones but follow the same vml naming as the earlier
    * EMPTY block.
    */
   public static final WordAttributeKeys vmlSide = new WordAttributeKeys(XmlNamespace.EMPTY, "side");
   public static final WordAttributeKeys vmlAnchorX = new WordAttributeKeys(XmlNamespace.EMPTY, "anchorx");
   public static final WordAttributeKeys vmlAnchorY = new WordAttributeKeys(XmlNamespace.EMPTY, "anchory");
   public static final WordAttributeKeys vmlStartAngle = new WordAttributeKeys(XmlNamespace.EMPTY, "startangle");
   public static final WordAttributeKeys vmlEndAngle = new WordAttributeKeys(XmlNamespace.EMPTY, "endangle");
   /**
    * bookmark, screenTip and dest are the last WORDML keys. Static fields initialize top to
    * bottom, so these are created after all the others.
    */
   public static final WordAttributeKeys bookmarkAttr = new WordAttributeKeys(XmlNamespace.WORDML, "bookmark");
   public static final WordAttributeKeys screenTipAttr = new WordAttributeKeys(XmlNamespace.WORDML, "screenTip");
   public static final WordAttributeKeys destAttr = new WordAttributeKeys(XmlNamespace.WORDML, "dest");

   /**
    * Every key passes the same byte value 0 to ElementKind, so keys differ only by namespace and
    * local name.
    */
   private WordAttributeKeys(XmlNamespace namespacePrefix, String qualifiedName) {
      super(namespacePrefix, qualifiedName, (byte)0);
   }
}
