/*
 * Defines a fixed catalogue of XML element tags for a word-processing XML model, with one public
 * static final instance per element. Each instance binds an XmlNamespace value to an exact
 * local-name string and passes both to ElementKind. The tags draw on six namespaces: WORDML for
 * most entries, plus AUX_HINT, VML, AML, OFFICE and WORD10. Every instance is built during class
 * initialisation, in the order written, and no field can be reassigned afterwards. The fields
 * therefore act as shared read-only state for any code that builds or recognises elements. Nothing
 * in the class parses or writes XML; the instances only carry a namespace and a name.
 */
package com.tf.write.model;

/**
 * Closed set of element tags. The class is final and the constructor private, so every
 * WordElementTag that exists is one of the static fields below. That makes a reference comparison
 * between two tags reliable. Each instance pairs a namespace with a local name. Local names are
 * case-sensitive and keep any hyphens, so a field name and its string can differ. Every entry
 * passes the same byte, 0, to ElementKind, so that value never tells two tags of this class apart.
 */
public final class WordElementTag extends ElementKind {
  /**
   * Private so that no other code can create tags. Supporting a new element means adding a field
   * here. The byte argument is fixed at 0 for all tags of this class.
   */
  private WordElementTag(final XmlNamespace ns, final String name) {
    // Hands the namespace and local name to ElementKind unchanged. WordElementTag declares no
    // instance fields, so any state a tag carries lives in the superclass.
    super(ns, name, (byte) 0);
  }
  
  /**
   * All constants are created once, in declaration order, when the class is initialised. An
   * instance declared later is not yet assigned while an earlier initialiser runs.
   */
  public static final WordElementTag wordDocument = new WordElementTag(
      XmlNamespace.WORDML, "wordDocument");
  
  /**
   * Plural container name. It differs from the WORDML font tag only by the trailing s, and from
   * fontAlt by that letter and by namespace, so all three stay distinct under an exact match.
   */
  public static final WordElementTag fonts =
      new WordElementTag(XmlNamespace.WORDML, "fonts");
  
  /**
   * Shares the local name font with the WORDML tag font further down. Only the AUX_HINT namespace
   * separates them.
   */
  public static final WordElementTag fontAlt =
      new WordElementTag(XmlNamespace.AUX_HINT, "font");
  
  /**
   * Starts with default but is unrelated to fonts or font as far as matching goes. A name is
   * compared whole, so a shared suffix links nothing.
   */
  public static final WordElementTag defaultFonts = new WordElementTag(
      XmlNamespace.WORDML, "defaultFonts");
  
  /**
   * The capital P is part of the name. A lower-case docpr would be a different element and would
   * not match this tag.
   */
  public static final WordElementTag docPr =
      new WordElementTag(XmlNamespace.WORDML, "docPr");
  
  /**
   * A plain WORDML local name. A body element in any other namespace is not this instance.
   */
  public static final WordElementTag body =
      new WordElementTag(XmlNamespace.WORDML, "body");
  
  /**
   * Plural of style, declared just before it. The two differ by one trailing letter, so neither
   * can stand in for the other.
   */
  public static final WordElementTag styles =
      new WordElementTag(XmlNamespace.WORDML, "styles");
  
  /**
   * Singular counterpart of styles. The tags that follow, from name2 through personalReply, sit
   * next to it in declaration order, but nothing in this class links them to it.
   */
  public static final WordElementTag style =
      new WordElementTag(XmlNamespace.WORDML, "style");
  
  /**
   * The field is called name2 while the element's local name is name. The string, not the field
   * name, is what corresponds to the XML.
   */
  public static final WordElementTag name2 =
      new WordElementTag(XmlNamespace.WORDML, "name");
  
  /**
   * uiName is in AUX_HINT, while the style child tags declared around it are in WORDML.
   */
  public static final WordElementTag uiName =
      new WordElementTag(XmlNamespace.AUX_HINT, "uiName");
  
  /**
   * Also plural, like lists and cols further down. An exact match keeps it separate from any
   * singular form.
   */
  public static final WordElementTag aliases =
      new WordElementTag(XmlNamespace.WORDML, "aliases");
  
  /**
   * A three-letter name kept exactly as written. It must not be expanded or re-cased, or it stops
   * matching.
   */
  public static final WordElementTag sti =
      new WordElementTag(XmlNamespace.WORDML, "sti");
  
  /**
   * The capital O in basedOn is significant. basedon would be a different element.
   */
  public static final WordElementTag basedOn =
      new WordElementTag(XmlNamespace.WORDML, "basedOn");
  
  /**
   * A short common word as a local name. It is still bound to WORDML, so a next element in another
   * namespace does not match.
   */
  public static final WordElementTag next =
      new WordElementTag(XmlNamespace.WORDML, "next");
  
  /**
   * Separate from linkStyles and listStyleLink, which are their own instances with longer names.
   */
  public static final WordElementTag link =
      new WordElementTag(XmlNamespace.WORDML, "link");
  
  /**
   * One of several WORDML tags beginning with auto, alongside autoHyphenation, autoFormatOverride,
   * autoSpaceDE and autoSpaceDN. Each is distinct.
   */
  public static final WordElementTag autoRedefine =
      new WordElementTag(XmlNamespace.WORDML, "autoRedefine");
  
  /**
   * Distinct from semiHidden, webHidden and vanish, which are separate instances. Matching on
   * hidden does not catch them.
   */
  public static final WordElementTag hidden =
      new WordElementTag(XmlNamespace.WORDML, "hidden");
  
  /**
   * The capital H after semi is part of the name. Only the exact spelling semiHidden matches.
   */
  public static final WordElementTag semiHidden =
      new WordElementTag(XmlNamespace.WORDML, "semiHidden");
  
  /**
   * A plain lower-case WORDML name with no relation to documentProtection or formProt beyond this
   * class.
   */
  public static final WordElementTag locked =
      new WordElementTag(XmlNamespace.WORDML, "locked");
  
  /**
   * First of three tags sharing the prefix personal. This one is the bare word, and
   * personalCompose and personalReply are separate instances.
   */
  public static final WordElementTag personal =
      new WordElementTag(XmlNamespace.WORDML, "personal");
  
  /**
   * Shares the prefix with personal and personalReply but is matched as a whole name.
   */
  public static final WordElementTag personalCompose =
      new WordElementTag(XmlNamespace.WORDML, "personalCompose");
  
  /**
   * Last of the personal trio. The suffix Reply makes it a different element from personal.
   */
  public static final WordElementTag personalReply =
      new WordElementTag(XmlNamespace.WORDML, "personalReply");
  
  /**
   * sect is in AUX_HINT, while sectPr below is in WORDML.
   */
  public static final WordElementTag sect =
      new WordElementTag(XmlNamespace.AUX_HINT, "sect");
  
  /**
   * Separate from sectPrChange, declared later, which extends this name. A test for one never
   * matches the other.
   */
  public static final WordElementTag sectPr =
      new WordElementTag(XmlNamespace.WORDML, "sectPr");
  
  /**
   * The capital S in pgSz matters. It shares the pg prefix with pgMar, pgBorders and pgNumType,
   * all separate WORDML tags.
   */
  public static final WordElementTag pgSz =
      new WordElementTag(XmlNamespace.WORDML, "pgSz");
  
  /**
   * Another pg-prefixed WORDML tag. Its full name mar, with capital M, distinguishes it.
   */
  public static final WordElementTag pgMar =
      new WordElementTag(XmlNamespace.WORDML, "pgMar");
  
  /**
   * Hyphenated local name, and in AUX_HINT rather than WORDML, unlike most tags in this class.
   */
  public static final WordElementTag subSection =
      new WordElementTag(XmlNamespace.AUX_HINT, "sub-section");
  
  /**
   * A one-letter local name. Longer names starting with p, such as pPr, pStyle, pBdr and pos, are
   * separate instances.
   */
  public static final WordElementTag p =
      new WordElementTag(XmlNamespace.WORDML, "p");

  /**
   * The capital P in pPr is significant. tblpPr and sectPr end the same way but are different
   * tags.
   */
  public static final WordElementTag pPr =
      new WordElementTag(XmlNamespace.WORDML, "pPr");
  
  /**
   * Shares the Style suffix with rStyle, tblStyle, cnfStyle and clickAndTypeStyle. Only this exact
   * spelling matches.
   */
  public static final WordElementTag pStyle =
      new WordElementTag(XmlNamespace.WORDML, "pStyle");
  
  /**
   * Two-letter name. lvlJc, declared later, ends in Jc with a capital J, so the two never compare
   * equal.
   */
  public static final WordElementTag jc =
      new WordElementTag(XmlNamespace.WORDML, "jc");
  
  /**
   * A one-letter local name. rPr, rt, rtl, rStyle and rFonts are different elements despite the
   * shared first letter.
   */
  public static final WordElementTag r =
      new WordElementTag(XmlNamespace.WORDML, "r");
  
  /**
   * Structurally parallel to pPr, but a separate instance with its own name.
   */
  public static final WordElementTag rPr =
      new WordElementTag(XmlNamespace.WORDML, "rPr");
  
  /**
   * Same Style suffix as pStyle. The leading r is the only difference, and it is enough to make a
   * separate tag.
   */
  public static final WordElementTag rStyle =
      new WordElementTag(XmlNamespace.WORDML, "rStyle");
  
  /**
   * Capital F, unlike the fonts container tag. rFonts and fonts never match each other.
   */
  public static final WordElementTag rFonts =
      new WordElementTag(XmlNamespace.WORDML, "rFonts");
  
  /**
   * A one-letter local name. Its hyphenated variant is bCs, a distinct instance whose string is
   * b-cs.
   */
  public static final WordElementTag b =
      new WordElementTag(XmlNamespace.WORDML, "b");
  
  /**
   * A Java identifier cannot contain a hyphen, so the b-cs element is held in bCs. The same
   * applies to iCs, szCs, subSection and panose1. In each case the string must keep the hyphen
   * exactly as the XML has it.
   */
  public static final WordElementTag bCs =
      new WordElementTag(XmlNamespace.WORDML, "b-cs");

  /**
   * A one-letter local name, distinct from iCs, whose string carries the hyphen.
   */
  public static final WordElementTag i =
      new WordElementTag(XmlNamespace.WORDML, "i");
  
  /**
   * Field bCs-style naming: the string is i-cs with the hyphen, while the field drops it.
   */
  public static final WordElementTag iCs =
      new WordElementTag(XmlNamespace.WORDML, "i-cs");
  
  /**
   * Distinct from smallCaps and mwSmallCaps, which contain Caps with a capital C and are separate
   * tags.
   */
  public static final WordElementTag caps =
      new WordElementTag(XmlNamespace.WORDML, "caps");
  
  /**
   * The capital C makes this differ from caps in case as well as length.
   */
  public static final WordElementTag smallCaps =
      new WordElementTag(XmlNamespace.WORDML, "smallCaps");
  
  /**
   * Single strike. dstrike adds a leading d and is its own element.
   */
  public static final WordElementTag strike =
      new WordElementTag(XmlNamespace.WORDML, "strike");

  /**
   * A separate tag from strike. Its name is one letter longer at the start.
   */
  public static final WordElementTag dstrike =
      new WordElementTag(XmlNamespace.WORDML, "dstrike");
  
  /**
   * Separate from outlineLvl, which extends this name. The two are not interchangeable.
   */
  public static final WordElementTag outline =
      new WordElementTag(XmlNamespace.WORDML, "outline");
  
  /**
   * One of the run-level WORDML tags: shadow, emboss and imprint follow as separate instances.
   */
  public static final WordElementTag shadow =
      new WordElementTag(XmlNamespace.WORDML, "shadow");
  
  /**
   * Plain lower-case WORDML name. An exact match is required.
   */
  public static final WordElementTag emboss =
      new WordElementTag(XmlNamespace.WORDML, "emboss");
  
  /**
   * Plain lower-case WORDML name, distinct from emboss.
   */
  public static final WordElementTag imprint =
      new WordElementTag(XmlNamespace.WORDML, "imprint");
  
  /**
   * The capital P in noProof is part of the name.
   */
  public static final WordElementTag noProof =
      new WordElementTag(XmlNamespace.WORDML, "noProof");
  
  /**
   * Distinct from snapToGridInCell, which begins with the same text but is a longer name.
   */
  public static final WordElementTag snapToGrid =
      new WordElementTag(XmlNamespace.WORDML, "snapToGrid");
  
  /**
   * Separate from specVanish, which ends with Vanish with a capital V.
   */
  public static final WordElementTag vanish =
      new WordElementTag(XmlNamespace.WORDML, "vanish"); 
  
  /**
   * Distinct from hidden and semiHidden. The web prefix makes it a different element.
   */
  public static final WordElementTag webHidden =
      new WordElementTag(XmlNamespace.WORDML, "webHidden");
  
  /**
   * Plain WORDML name. It has no link to the printColBlack tag beyond this class.
   */
  public static final WordElementTag color =
      new WordElementTag(XmlNamespace.WORDML, "color");
  
  /**
   * The bare word spacing. Longer names such as tblCellSpacing and characterSpacingControl are
   * separate tags.
   */
  public static final WordElementTag spacing =
      new WordElementTag(XmlNamespace.WORDML, "spacing");
  
  /**
   * A one-letter local name. wBefore and wAfter are separate instances with longer names.
   */
  public static final WordElementTag w =
      new WordElementTag(XmlNamespace.WORDML, "w");
  
  /**
   * Plain lower-case WORDML name, distinct from punctuationKerning.
   */
  public static final WordElementTag kern =
      new WordElementTag(XmlNamespace.WORDML, "kern");
  
  /**
   * Distinct from pos, declared later, which is a shorter name and a separate instance.
   */
  public static final WordElementTag position =
      new WordElementTag(XmlNamespace.WORDML, "position");

  /**
   * Two-letter name. szCs holds sz-cs, and targetScreenSz ends in Sz with a capital S.
   */
  public static final WordElementTag sz =
      new WordElementTag(XmlNamespace.WORDML, "sz");
  
  /**
   * String is sz-cs with the hyphen, following the same pattern as bCs and iCs.
   */
  public static final WordElementTag szCs =
      new WordElementTag(XmlNamespace.WORDML, "sz-cs");
  
  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag highlight =
      new WordElementTag(XmlNamespace.WORDML, "highlight");
  
  /**
   * A one-letter local name, distinct from ulTrailSpace and spaceForUL.
   */
  public static final WordElementTag u =
      new WordElementTag(XmlNamespace.WORDML, "u");
  
  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag effect =
      new WordElementTag(XmlNamespace.WORDML, "effect");
  
  /**
   * Three-letter name. pBdr and pgBorders are separate tags with different spellings.
   */
  public static final WordElementTag bdr =
      new WordElementTag(XmlNamespace.WORDML, "bdr");
  
  /**
   * Three-letter name kept exactly as written.
   */
  public static final WordElementTag shd =
      new WordElementTag(XmlNamespace.WORDML, "shd");
  
  /**
   * Distinct from tcFitText. The tc prefix makes that a different element.
   */
  public static final WordElementTag fitText =
      new WordElementTag(XmlNamespace.WORDML, "fitText");
  
  /**
   * The capital A in vertAlign is significant, and vAlign is a separate, shorter name.
   */
  public static final WordElementTag vertAlign =
      new WordElementTag(XmlNamespace.WORDML, "vertAlign");

  /**
   * Separate from rtlGutter, which extends this name.
   */
  public static final WordElementTag rtl =
      new WordElementTag(XmlNamespace.WORDML, "rtl");

  /**
   * The bare name cs. The -cs endings of b-cs, i-cs and sz-cs belong to those strings and do not
   * make them this tag.
   */
  public static final WordElementTag cs =
      new WordElementTag(XmlNamespace.WORDML, "cs");

  /**
   * Two-letter name, distinct from emboss despite the shared opening letters.
   */
  public static final WordElementTag em =
      new WordElementTag(XmlNamespace.WORDML, "em");

  /**
   * Distinct from autoHyphenation and suppressAutoHyphens, which are separate tags.
   */
  public static final WordElementTag hyphen =
      new WordElementTag(XmlNamespace.WORDML, "hyphen");

  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag lang =
      new WordElementTag(XmlNamespace.WORDML, "lang");
  
  /**
   * The capital L in asianLayout is part of the name.
   */
  public static final WordElementTag asianLayout =
      new WordElementTag(XmlNamespace.WORDML, "asianLayout");
  
  /**
   * Distinct from vanish. The spec prefix and the capital V make it a different element.
   */
  public static final WordElementTag specVanish =
      new WordElementTag(XmlNamespace.WORDML, "specVanish");
  
  /**
   * The WORDML t. The AUX_HINT tag with the same local name is tAlt, a different instance.
   */
  public static final WordElementTag t =
      new WordElementTag(XmlNamespace.WORDML, "t");
  
  /**
   * Three-letter name, distinct from sig, declared later.
   */
  public static final WordElementTag sym =
      new WordElementTag(XmlNamespace.WORDML, "sym");
  
  /**
   * Plain WORDML name. It is not in VML, unlike the shape tags further down.
   */
  public static final WordElementTag pict =
      new WordElementTag(XmlNamespace.WORDML, "pict");
  
  /**
   * The capital D in binData is significant.
   */
  public static final WordElementTag binData =
      new WordElementTag(XmlNamespace.WORDML, "binData");
  
  /**
   * Lives in WORDML even though textbox further down is in VML. Both the name and the namespace
   * differ.
   */
  public static final WordElementTag txbxContent =
      new WordElementTag(XmlNamespace.WORDML, "txbxContent");
  
  /**
   * Distinct from t and delText. instrText is a whole name of its own.
   */
  public static final WordElementTag instrText =
      new WordElementTag(XmlNamespace.WORDML, "instrText");
  
  /**
   * First of three tags sharing the fld prefix: fldChar, fldSimple and fldData are separate
   * instances.
   */
  public static final WordElementTag fldChar =
      new WordElementTag(XmlNamespace.WORDML, "fldChar");

  /**
   * Shares the fld prefix with fldChar and fldData but matches only this full spelling.
   */
  public static final WordElementTag fldSimple =
      new WordElementTag(XmlNamespace.WORDML, "fldSimple");
  
  /**
   * The third fld-prefixed tag, distinct from the other two.
   */
  public static final WordElementTag fldData =
      new WordElementTag(XmlNamespace.WORDML, "fldData");
  
  /**
   * Singular, distinct from tabs and defaultTabStop.
   */
  public static final WordElementTag tab =
      new WordElementTag(XmlNamespace.WORDML, "tab");
  
  /**
   * Plural of tab. The trailing s makes it a separate element.
   */
  public static final WordElementTag tabs =
      new WordElementTag(XmlNamespace.WORDML, "tabs");
  
  /**
   * Two-letter name, distinct from bdr and from the br inside other names.
   */
  public static final WordElementTag br =
      new WordElementTag(XmlNamespace.WORDML, "br");
  
  /**
   * Plain WORDML name with a lower-case l after h.
   */
  public static final WordElementTag hlink =
      new WordElementTag(XmlNamespace.WORDML, "hlink");
  
  /**
   * Distinct from footnoteRef and footnotePr, which extend this name.
   */
  public static final WordElementTag footnote =
      new WordElementTag(XmlNamespace.WORDML, "footnote");
  
  /**
   * The capital R in footnoteRef is significant.
   */
  public static final WordElementTag footnoteRef =
      new WordElementTag(XmlNamespace.WORDML, "footnoteRef");
  
  /**
   * Parallel to footnote, but its own element with its own name.
   */
  public static final WordElementTag endnote =
      new WordElementTag(XmlNamespace.WORDML, "endnote");
  
  /**
   * Parallel to footnoteRef, with the same capital R rule.
   */
  public static final WordElementTag endnoteRef =
      new WordElementTag(XmlNamespace.WORDML, "endnoteRef");
  
  /**
   * Distinct from hdrShapeDefaults, which extends this name.
   */
  public static final WordElementTag hdr =
      new WordElementTag(XmlNamespace.WORDML, "hdr");
  
  /**
   * Three-letter name, distinct from hdr by every letter but the last.
   */
  public static final WordElementTag ftr =
      new WordElementTag(XmlNamespace.WORDML, "ftr");
  
  /**
   * From here through fill the tags are in the VML namespace, not WORDML, even though they are
   * declared alongside the word tags.
   */
  public static final WordElementTag shape =
      new WordElementTag(XmlNamespace.VML, "shape");
  
  /**
   * VML rect, distinct from roundrect, which is a longer VML name.
   */
  public static final WordElementTag rect =
      new WordElementTag(XmlNamespace.VML, "rect");
  
  /**
   * VML tag; an oval element in WORDML would not match.
   */
  public static final WordElementTag oval =
      new WordElementTag(XmlNamespace.VML, "oval");
  
  /**
   * VML tag. The name is matched exactly, not as a prefix.
   */
  public static final WordElementTag arc =
      new WordElementTag(XmlNamespace.VML, "arc");
  
  /**
   * VML tag with a plain lower-case name.
   */
  public static final WordElementTag curve =
      new WordElementTag(XmlNamespace.VML, "curve");
  
  /**
   * VML line is distinct from polyline, and from the OFFICE tag lines, whose string is Lines with
   * a capital L.
   */
  public static final WordElementTag line =
      new WordElementTag(XmlNamespace.VML, "line");
  
  /**
   * VML tag. It contains line but is a separate element.
   */
  public static final WordElementTag polyline =
      new WordElementTag(XmlNamespace.VML, "polyline");
  
  /**
   * All lower case, unlike most WORDML names. A camel-cased roundRect would not match.
   */
  public static final WordElementTag roundrect =
      new WordElementTag(XmlNamespace.VML, "roundrect");
  
  /**
   * VML tag, distinct from pBdrGroup, whose name merely ends in Group.
   */
  public static final WordElementTag group =
      new WordElementTag(XmlNamespace.VML, "group");
  
  /**
   * VML textbox, all lower case. The related WORDML name txbxContent is spelled differently and
   * sits in another namespace.
   */
  public static final WordElementTag textbox =
      new WordElementTag(XmlNamespace.VML, "textbox");
  
  /**
   * VML tag with a plain lower-case name.
   */
  public static final WordElementTag stroke =
      new WordElementTag(XmlNamespace.VML, "stroke");
  
  /**
   * All lower case: imagedata, not imageData.
   */
  public static final WordElementTag imagedata =
      new WordElementTag(XmlNamespace.VML, "imagedata");
  
  /**
   * Last of the VML run. The tags after it return to WORDML.
   */
  public static final WordElementTag fill =
      new WordElementTag(XmlNamespace.VML, "fill");
  
  /**
   * The settings tags from view down to docVars are all in WORDML. Each is a separate tag even
   * where two names differ only slightly, such as bookFoldPrinting and bookFoldRevPrinting, or
   * drawingGridHorizontalSpacing and drawingGridHorizontalOrigin.
   */
  public static final WordElementTag view =
      new WordElementTag(XmlNamespace.WORDML, "view");
  
  /**
   * Plain WORDML name.
   */
  public static final WordElementTag zoom =
      new WordElementTag(XmlNamespace.WORDML, "zoom");
  
  /**
   * The settings names from here on are long camel-case strings. Every capital letter must be kept
   * for a match.
   */
  public static final WordElementTag removePersonalInformation = new WordElementTag(
      XmlNamespace.WORDML, "removePersonalInformation");
  
  /**
   * Starts with dont rather than doNot, unlike several neighbours. The exact spelling is what
   * matches.
   */
  public static final WordElementTag dontDisplayPageBoundaries = new WordElementTag(
      XmlNamespace.WORDML, "dontDisplayPageBoundaries");
  
  /**
   * Capital B and S inside the name are significant.
   */
  public static final WordElementTag displayBackgroundShape = new WordElementTag(
      XmlNamespace.WORDML, "displayBackgroundShape");
  
  /**
   * Contains PostScript with both capitals. A different capitalisation is a different element.
   */
  public static final WordElementTag printPostScriptOverText = new WordElementTag(
      XmlNamespace.WORDML, "printPostScriptOverText");
  
  /**
   * The full long name must match. A truncated form would not.
   */
  public static final WordElementTag printFractionalCharacterWidth = new WordElementTag(
      XmlNamespace.WORDML, "printFractionalCharacterWidth");
  
  /**
   * Distinct from saveFormsData, which shares the FormsData suffix.
   */
  public static final WordElementTag printFormsData =
      new WordElementTag(XmlNamespace.WORDML, "printFormsData");
  
  /**
   * TrueType is written with capital T twice inside the name.
   */
  public static final WordElementTag embedTrueTypeFonts = new WordElementTag(
      XmlNamespace.WORDML, "embedTrueTypeFonts");
  
  /**
   * Shares the Fonts suffix with saveSubsetFonts and embedTrueTypeFonts, but each is separate.
   */
  public static final WordElementTag doNotEmbedSystemFonts = new WordElementTag(
      XmlNamespace.WORDML, "doNotEmbedSystemFonts");
  
  /**
   * Distinct from doNotEmbedSystemFonts and embedTrueTypeFonts.
   */
  public static final WordElementTag saveSubsetFonts = new WordElementTag(
      XmlNamespace.WORDML, "saveSubsetFonts");
  
  /**
   * Shares FormsData with printFormsData and doNotShadeFormData (singular Form), all separate
   * tags.
   */
  public static final WordElementTag saveFormsData = new WordElementTag(
      XmlNamespace.WORDML, "saveFormsData");
  
  /**
   * Distinct from mirrorIndents, declared later, which shares the mirror prefix.
   */
  public static final WordElementTag mirrorMargins =
      new WordElementTag(XmlNamespace.WORDML, "mirrorMargins");
  
  /**
   * Another long camel-case settings name.
   */
  public static final WordElementTag alignBordersAndEdges = new WordElementTag(
      XmlNamespace.WORDML, "alignBordersAndEdges");
  
  /**
   * Paired with bordersDontSurroundFooter. Only the last word differs.
   */
  public static final WordElementTag bordersDontSurroundHeader = new WordElementTag(
      XmlNamespace.WORDML, "bordersDontSurroundHeader");
  
  /**
   * Differs from bordersDontSurroundHeader only in its final word.
   */
  public static final WordElementTag bordersDontSurroundFooter = new WordElementTag(
      XmlNamespace.WORDML, "bordersDontSurroundFooter");
  
  /**
   * Distinct from rtlGutter, which ends in Gutter.
   */
  public static final WordElementTag gutterAtTop =
      new WordElementTag(XmlNamespace.WORDML, "gutterAtTop");
  
  /**
   * Paired with hideGrammaticalErrors. Each is its own element.
   */
  public static final WordElementTag hideSpellingErrors = new WordElementTag(
      XmlNamespace.WORDML, "hideSpellingErrors");
  
  /**
   * Shares the hide prefix and Errors suffix with hideSpellingErrors.
   */
  public static final WordElementTag hideGrammaticalErrors = new WordElementTag(
      XmlNamespace.WORDML, "hideGrammaticalErrors");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag activeWritingStyle = new WordElementTag(
      XmlNamespace.WORDML, "activeWritingStyle");
  
  /**
   * Distinct from noProof despite the related wording.
   */
  public static final WordElementTag proofState =
      new WordElementTag(XmlNamespace.WORDML, "proofState");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag formsDesign =
      new WordElementTag(XmlNamespace.WORDML, "formsDesign");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag attachedTemplate =
      new WordElementTag(XmlNamespace.WORDML, "attachedTemplate");
  
  /**
   * Distinct from link and listStyleLink.
   */
  public static final WordElementTag linkStyles =
      new WordElementTag(XmlNamespace.WORDML, "linkStyles");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag stylePaneFormatFilter = new WordElementTag(
      XmlNamespace.WORDML, "stylePaneFormatFilter");
  
  /**
   * Distinct from type, declared later. documentType is matched as a whole.
   */
  public static final WordElementTag documentType =
      new WordElementTag(XmlNamespace.WORDML, "documentType");
  
  /**
   * Distinct from convMailMergeEsc, which contains MailMerge with a capital M.
   */
  public static final WordElementTag mailMerge =
      new WordElementTag(XmlNamespace.WORDML, "mailMerge");
  
  /**
   * Distinct from trackRevisions and from the OFFICE Revision tag.
   */
  public static final WordElementTag revisionView =
      new WordElementTag(XmlNamespace.WORDML, "revisionView");
  
  /**
   * Plural Revisions, unlike revisionView and revision.
   */
  public static final WordElementTag trackRevisions =
      new WordElementTag(XmlNamespace.WORDML, "trackRevisions");
  
  /**
   * Distinct from formProt and locked.
   */
  public static final WordElementTag documentProtection = new WordElementTag(
      XmlNamespace.WORDML, "documentProtection");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag autoFormatOverride = new WordElementTag(
      XmlNamespace.WORDML, "autoFormatOverride");
  
  /**
   * Contains Tab with a capital T, unlike the tab tag.
   */
  public static final WordElementTag defaultTabStop =
      new WordElementTag(XmlNamespace.WORDML, "defaultTabStop");
  
  /**
   * Distinct from hyphen and suppressAutoHyphens.
   */
  public static final WordElementTag autoHyphenation =
      new WordElementTag(XmlNamespace.WORDML, "autoHyphenation");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag consecutiveHyphenLimit = new WordElementTag(
      XmlNamespace.WORDML, "consecutiveHyphenLimit");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag hyphenationZone =
      new WordElementTag(XmlNamespace.WORDML, "hyphenationZone");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag doNotHyphenateCaps =
      new WordElementTag(XmlNamespace.WORDML, "doNotHyphenateCaps");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag showEnvelope =
      new WordElementTag(XmlNamespace.WORDML, "showEnvelope");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag summaryLength =
      new WordElementTag(XmlNamespace.WORDML, "summaryLength");
  
  /**
   * Contains And with a capital A between click and Type.
   */
  public static final WordElementTag clickAndTypeStyle = new WordElementTag(
      XmlNamespace.WORDML, "clickAndTypeStyle");
  
  /**
   * Distinct from tblStyle, which is a different name.
   */
  public static final WordElementTag defaultTableStyle = new WordElementTag(
      XmlNamespace.WORDML, "defaultTableStyle");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag evenAndOddHeaders = new WordElementTag(
      XmlNamespace.WORDML, "evenAndOddHeaders");
  
  /**
   * Declared before bookFoldPrinting. Declaration order affects only initialisation, not which
   * name matches.
   */
  public static final WordElementTag bookFoldRevPrinting = new WordElementTag(
      XmlNamespace.WORDML, "bookFoldRevPrinting");
  
  /**
   * Shorter sibling of bookFoldRevPrinting and bookFoldPrintingSheets.
   */
  public static final WordElementTag bookFoldPrinting =
      new WordElementTag(XmlNamespace.WORDML, "bookFoldPrinting");
  
  /**
   * Extends bookFoldPrinting with Sheets, so it is a separate element.
   */
  public static final WordElementTag bookFoldPrintingSheets = new WordElementTag(
      XmlNamespace.WORDML, "bookFoldPrintingSheets");
  
  /**
   * Spacing variant. Origin, declared later, completes the set of four drawingGrid names.
   */
  public static final WordElementTag drawingGridHorizontalSpacing = new WordElementTag(
      XmlNamespace.WORDML, "drawingGridHorizontalSpacing");
  
  /**
   * Vertical counterpart of drawingGridHorizontalSpacing.
   */
  public static final WordElementTag drawingGridVerticalSpacing = new WordElementTag(
      XmlNamespace.WORDML, "drawingGridVerticalSpacing");
  
  /**
   * The Every suffix is part of the name.
   */
  public static final WordElementTag displayHorizontalDrawingGridEvery = new WordElementTag(
      XmlNamespace.WORDML, "displayHorizontalDrawingGridEvery");
  
  /**
   * Vertical counterpart of displayHorizontalDrawingGridEvery.
   */
  public static final WordElementTag displayVerticalDrawingGridEvery = new WordElementTag(
      XmlNamespace.WORDML, "displayVerticalDrawingGridEvery");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag useMarginsForDrawingGridOrigin = new WordElementTag(
      XmlNamespace.WORDML, "useMarginsForDrawingGridOrigin");
  
  /**
   * Origin variant of the horizontal drawing-grid names.
   */
  public static final WordElementTag drawingGridHorizontalOrigin =
      new WordElementTag(XmlNamespace.WORDML, "drawingGridHorizontalOrigin");
  
  /**
   * Vertical counterpart of drawingGridHorizontalOrigin.
   */
  public static final WordElementTag drawingGridVerticalOrigin =
      new WordElementTag(XmlNamespace.WORDML, "drawingGridVerticalOrigin");
  
  /**
   * Contains FormData in the singular, unlike printFormsData.
   */
  public static final WordElementTag doNotShadeFormData = new WordElementTag(
      XmlNamespace.WORDML, "doNotShadeFormData");
  
  /**
   * Distinct from kern.
   */
  public static final WordElementTag punctuationKerning = new WordElementTag(
      XmlNamespace.WORDML, "punctuationKerning");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag characterSpacingControl = new WordElementTag(
      XmlNamespace.WORDML, "characterSpacingControl");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag printTwoOnOne =
      new WordElementTag(XmlNamespace.WORDML, "printTwoOnOne");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag strictFirstAndLastChars = new WordElementTag(
      XmlNamespace.WORDML, "strictFirstAndLastChars");
  
  /**
   * Paired with noLineBreaksBefore. Only the last word differs.
   */
  public static final WordElementTag noLineBreaksAfter = new WordElementTag(
      XmlNamespace.WORDML, "noLineBreaksAfter");
  
  /**
   * Counterpart of noLineBreaksAfter.
   */
  public static final WordElementTag noLineBreaksBefore = new WordElementTag(
      XmlNamespace.WORDML, "noLineBreaksBefore");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag webPageEncoding =
      new WordElementTag(XmlNamespace.WORDML, "webPageEncoding");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag optimizeForBrowser = new WordElementTag(
      XmlNamespace.WORDML, "optimizeForBrowser");
  
  /**
   * Although the name contains VML, the tag is in WORDML, not the VML namespace.
   */
  public static final WordElementTag relyOnVML =
      new WordElementTag(XmlNamespace.WORDML, "relyOnVML");
  
  /**
   * PNG is all capitals inside the name.
   */
  public static final WordElementTag allowPNG =
      new WordElementTag(XmlNamespace.WORDML, "allowPNG");
  
  /**
   * CSS is all capitals inside the name.
   */
  public static final WordElementTag doNotRelyOnCSS =
      new WordElementTag(XmlNamespace.WORDML, "doNotRelyOnCSS");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag doNotSaveWebPagesAsSingleFile = new WordElementTag(
      XmlNamespace.WORDML, "doNotSaveWebPagesAsSingleFile");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag doNotOrganizeInFolder = new WordElementTag(
      XmlNamespace.WORDML, "doNotOrganizeInFolder");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag doNotUseLongFileNames = new WordElementTag(
      XmlNamespace.WORDML, "doNotUseLongFileNames");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag pixelsPerInch =
      new WordElementTag(XmlNamespace.WORDML, "pixelsPerInch");
  
  /**
   * Ends in Sz, like pgSz, but is a separate tag.
   */
  public static final WordElementTag targetScreenSz =
      new WordElementTag(XmlNamespace.WORDML, "targetScreenSz");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag savePreviewPicture = new WordElementTag(
      XmlNamespace.WORDML, "savePreviewPicture");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag validateAgainstSchema = new WordElementTag(
      XmlNamespace.WORDML, "validateAgainstSchema");
  
  /**
   * XML is all capitals inside the name, as in doNotUnderlineInvalidXML and showXMLTags.
   */
  public static final WordElementTag saveInvalidXML = new WordElementTag(
      XmlNamespace.WORDML, "saveInvalidXML");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag ignoreMixedContent = new WordElementTag(
      XmlNamespace.WORDML, "ignoreMixedContent");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag alwaysShowPlaceholderText = new WordElementTag(
      XmlNamespace.WORDML, "alwaysShowPlaceholderText");
  
  /**
   * Ends in InvalidXML, like saveInvalidXML, but is its own element.
   */
  public static final WordElementTag doNotUnderlineInvalidXML = new WordElementTag(
      XmlNamespace.WORDML, "doNotUnderlineInvalidXML");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag removeWordSchemaOnSave = new WordElementTag(
      XmlNamespace.WORDML, "removeWordSchemaOnSave");
  
  /**
   * XSLT is all capitals, as in saveThroughXSLT.
   */
  public static final WordElementTag useXSLTWhenSaving = new WordElementTag(
      XmlNamespace.WORDML, "useXSLTWhenSaving");
  
  /**
   * Distinct from useXSLTWhenSaving.
   */
  public static final WordElementTag saveThroughXSLT =
      new WordElementTag(XmlNamespace.WORDML, "saveThroughXSLT");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag showXMLTags =
      new WordElementTag(XmlNamespace.WORDML, "showXMLTags");
  
  /**
   * Plain camel-case WORDML settings name.
   */
  public static final WordElementTag alwaysMergeEmptyNamespace = new WordElementTag(
      XmlNamespace.WORDML, "alwaysMergeEmptyNamespace");
  
  /**
   * Extends hdr, so it is a separate element from it.
   */
  public static final WordElementTag hdrShapeDefaults =
      new WordElementTag(XmlNamespace.WORDML, "hdrShapeDefaults");
  
  /**
   * Distinct from footnote and footnoteRef.
   */
  public static final WordElementTag footnotePr =
      new WordElementTag(XmlNamespace.WORDML, "footnotePr");
  
  /**
   * Distinct from endnote, endnoteRef and noEndnote.
   */
  public static final WordElementTag endnotePr =
      new WordElementTag(XmlNamespace.WORDML, "endnotePr");
  
  /**
   * Plain WORDML name.
   */
  public static final WordElementTag compat =
      new WordElementTag(XmlNamespace.WORDML, "compat");
  
  /**
   * The capital V in docVars is significant.
   */
  public static final WordElementTag docVars =
      new WordElementTag(XmlNamespace.WORDML, "docVars");
  
  /**
   * Three-letter name. Every tbl-prefixed name that follows is a separate instance.
   */
  public static final WordElementTag tbl =
      new WordElementTag(XmlNamespace.WORDML, "tbl");
  
  /**
   * Differs from tblpPr by one lower-case p.
   */
  public static final WordElementTag tblPr =
      new WordElementTag(XmlNamespace.WORDML, "tblPr");
  
  /**
   * Has an extra p between tbl and Pr, so it never matches tblPr.
   */
  public static final WordElementTag tblpPr =
      new WordElementTag(XmlNamespace.WORDML, "tblpPr");
  
  /**
   * Paired with tblStyleColBandSize. Row versus Col is the only difference.
   */
  public static final WordElementTag tblStyleRowBandSize = new WordElementTag(
      XmlNamespace.WORDML, "tblStyleRowBandSize");
  
  /**
   * Counterpart of tblStyleRowBandSize.
   */
  public static final WordElementTag tblStyleColBandSize = new WordElementTag(
      XmlNamespace.WORDML, "tblStyleColBandSize");

  /**
   * Distinct from tblStylePr and from the two band-size tags, which extend this name.
   */
  public static final WordElementTag tblStyle =
      new WordElementTag(XmlNamespace.WORDML, "tblStyle");

  /**
   * Extends tblStyle with Pr.
   */
  public static final WordElementTag tblStylePr =
      new WordElementTag(XmlNamespace.WORDML, "tblStylePr");
  
  /**
   * Distinct from docGrid and gridCol.
   */
  public static final WordElementTag tblGrid =
      new WordElementTag(XmlNamespace.WORDML, "tblGrid");
  
  /**
   * Distinct from col and cols.
   */
  public static final WordElementTag gridCol =
      new WordElementTag(XmlNamespace.WORDML, "gridCol");
  
  /**
   * Distinct from tcBorders and pgBorders.
   */
  public static final WordElementTag tblBorders =
      new WordElementTag(XmlNamespace.WORDML, "tblBorders");
  
  /**
   * Distinct from suppressOverlap.
   */
  public static final WordElementTag tblOverlap =
      new WordElementTag(XmlNamespace.WORDML, "tblOverlap");
  
  /**
   * Two-letter name. trPr, trHeight and tr2bl are separate tags.
   */
  public static final WordElementTag tr =
      new WordElementTag(XmlNamespace.WORDML, "tr");
  
  /**
   * Parallel to pPr and rPr.
   */
  public static final WordElementTag trPr =
      new WordElementTag(XmlNamespace.WORDML, "trPr");
  
  /**
   * Paired with gridAfter and distinct from wBefore.
   */
  public static final WordElementTag gridBefore =
      new WordElementTag(XmlNamespace.WORDML, "gridBefore");
  
  /**
   * Counterpart of gridBefore.
   */
  public static final WordElementTag gridAfter =
      new WordElementTag(XmlNamespace.WORDML, "gridAfter");
  
  /**
   * Two-letter name. tcPr, tcW, tcBorders, tcMar and tcFitText are separate tags.
   */
  public static final WordElementTag tc =
      new WordElementTag(XmlNamespace.WORDML, "tc");
  
  /**
   * Parallel to trPr and tblPr.
   */
  public static final WordElementTag tcPr =
      new WordElementTag(XmlNamespace.WORDML, "tcPr");
  
  /**
   * Capital W ends the name, distinct from tblW.
   */
  public static final WordElementTag tcW =
      new WordElementTag(XmlNamespace.WORDML, "tcW");
  
  /**
   * Distinct from tblBorders.
   */
  public static final WordElementTag tcBorders =
      new WordElementTag(XmlNamespace.WORDML, "tcBorders");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag gridSpan =
      new WordElementTag(XmlNamespace.WORDML, "gridSpan");
  
  /**
   * vmerge and hmerge are all lower case in both field and string. XML names compare exactly, so
   * vMerge would not be the same element.
   */
  public static final WordElementTag vmerge =
      new WordElementTag(XmlNamespace.WORDML, "vmerge");
  
  /**
   * Horizontal counterpart of vmerge. It is all lower case, like vmerge.
   */
  public static final WordElementTag hmerge =
      new WordElementTag(XmlNamespace.WORDML, "hmerge");
  
  /**
   * Distinct from tcMar.
   */
  public static final WordElementTag tblCellMar =
      new WordElementTag(XmlNamespace.WORDML, "tblCellMar");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag cnfStyle =
      new WordElementTag(XmlNamespace.WORDML, "cnfStyle");

  /**
   * Distinct from wordWrap and wrap.
   */
  public static final WordElementTag noWrap =
      new WordElementTag(XmlNamespace.WORDML, "noWrap");
  
  /**
   * Distinct from fitText.
   */
  public static final WordElementTag tcFitText =
      new WordElementTag(XmlNamespace.WORDML, "tcFitText");
  
  public static final WordElementTag divId =
      new WordElementTag(XmlNamespace.WORDML, "divId");
  
  /**
   * Paired with wAfter. Both are separate from the one-letter w.
   */
  public static final WordElementTag wBefore =
      new WordElementTag(XmlNamespace.WORDML, "wBefore");
  
  /**
   * Counterpart of wBefore.
   */
  public static final WordElementTag wAfter =
      new WordElementTag(XmlNamespace.WORDML, "wAfter");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag cantSplit =
      new WordElementTag(XmlNamespace.WORDML, "cantSplit");
  
  /**
   * Distinct from hdr and from the OFFICE-free header names in the settings run.
   */
  public static final WordElementTag tblHeader =
      new WordElementTag(XmlNamespace.WORDML, "tblHeader");
  
  /**
   * Distinct from spacing.
   */
  public static final WordElementTag tblCellSpacing = new WordElementTag(
      XmlNamespace.WORDML, "tblCellSpacing");
  
  /**
   * Extends bidi, so it is a separate element.
   */
  public static final WordElementTag bidiVisual =
      new WordElementTag(XmlNamespace.WORDML, "bidiVisual");
  
  /**
   * Distinct from tcW.
   */
  public static final WordElementTag tblW =
      new WordElementTag(XmlNamespace.WORDML, "tblW");
  
  /**
   * Distinct from ind.
   */
  public static final WordElementTag tblInd =
      new WordElementTag(XmlNamespace.WORDML, "tblInd");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag tblLook =
      new WordElementTag(XmlNamespace.WORDML, "tblLook");
  
  /**
   * Distinct from asianLayout and the layout compatibility tags.
   */
  public static final WordElementTag tblLayout =
      new WordElementTag(XmlNamespace.WORDML, "tblLayout");

  /**
   * There is one instance for each of these side names: top, left, bottom, right, insideH,
   * insideV, tl2br and tr2bl. Whatever parent element holds them uses that same instance, since
   * this class declares no parent-specific variant.
   */
  public static final WordElementTag top =
      new WordElementTag(XmlNamespace.WORDML, "top");
  
  /**
   * One of the shared side-name tags.
   */
  public static final WordElementTag left =
      new WordElementTag(XmlNamespace.WORDML, "left");
  
  /**
   * One of the shared side-name tags.
   */
  public static final WordElementTag bottom =
      new WordElementTag(XmlNamespace.WORDML, "bottom");
  
  /**
   * One of the shared side-name tags.
   */
  public static final WordElementTag right =
      new WordElementTag(XmlNamespace.WORDML, "right");
  
  /**
   * The capital H is part of the name, as is V in insideV.
   */
  public static final WordElementTag insideH =
      new WordElementTag(XmlNamespace.WORDML, "insideH");
  
  /**
   * Counterpart of insideH.
   */
  public static final WordElementTag insideV =
      new WordElementTag(XmlNamespace.WORDML, "insideV");
  
  /**
   * The digit 2 is part of the name.
   */
  public static final WordElementTag tl2br =
      new WordElementTag(XmlNamespace.WORDML, "tl2br");
  
  /**
   * Contains the digit 2, like tl2br. It is not related to the tr tag.
   */
  public static final WordElementTag tr2bl =
      new WordElementTag(XmlNamespace.WORDML, "tr2bl");
  
  /**
   * Distinct from tblCellMar and pgMar.
   */
  public static final WordElementTag tcMar =
      new WordElementTag(XmlNamespace.WORDML, "tcMar");
  
  /**
   * Distinct from tr and trPr.
   */
  public static final WordElementTag trHeight =
      new WordElementTag(XmlNamespace.WORDML, "trHeight");
  
  /**
   * Shorter than vertAlign and a separate tag.
   */
  public static final WordElementTag vAlign =
      new WordElementTag(XmlNamespace.WORDML, "vAlign");
  
  /**
   * Distinct from t and instrText.
   */
  public static final WordElementTag delText =
      new WordElementTag(XmlNamespace.WORDML, "delText");
  
  /**
   * Singular, distinct from lists, listDef and listPr.
   */
  public static final WordElementTag list =
      new WordElementTag(XmlNamespace.WORDML, "list");
  
  /**
   * Plural of list.
   */
  public static final WordElementTag lists =
      new WordElementTag(XmlNamespace.WORDML, "lists");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag listDef =
      new WordElementTag(XmlNamespace.WORDML, "listDef");
  
  /**
   * Four letters, kept as written. It is distinct from lid.
   */
  public static final WordElementTag lsid =
      new WordElementTag(XmlNamespace.WORDML, "lsid");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag plt =
      new WordElementTag(XmlNamespace.WORDML, "plt");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag tmpl =
      new WordElementTag(XmlNamespace.WORDML, "tmpl");
  
  /**
   * Distinct from linkStyles and link.
   */
  public static final WordElementTag listStyleLink =
      new WordElementTag(XmlNamespace.WORDML, "listStyleLink");
  
  /**
   * Distinct from ilvl and outlineLvl.
   */
  public static final WordElementTag lvl =
      new WordElementTag(XmlNamespace.WORDML, "lvl");

  /**
   * startAlt further down carries this exact namespace and local name. Check both before changing
   * either.
   */
  public static final WordElementTag start =
      new WordElementTag(XmlNamespace.WORDML, "start");
  
  /**
   * Same namespace and local name as start, yet a separate instance. A reference comparison
   * between the two is false, so code that produces a tag and code that tests for it must use the
   * same one of the pair.
   */
  public static final WordElementTag startAlt =
      new WordElementTag(XmlNamespace.WORDML, "start");
  
  /**
   * Distinct from t and lvl.
   */
  public static final WordElementTag lvlText =
      new WordElementTag(XmlNamespace.WORDML, "lvlText");
  
  /**
   * Distinct from jc.
   */
  public static final WordElementTag lvlJc =
      new WordElementTag(XmlNamespace.WORDML, "lvlJc");
  
  /**
   * Distinct from list and pPr.
   */
  public static final WordElementTag listPr =
      new WordElementTag(XmlNamespace.WORDML, "listPr");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag ilfo =
      new WordElementTag(XmlNamespace.WORDML, "ilfo");
  
  /**
   * Distinct from lvl by its leading i.
   */
  public static final WordElementTag ilvl =
      new WordElementTag(XmlNamespace.WORDML, "ilvl");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag nfc =
      new WordElementTag(XmlNamespace.WORDML, "nfc");
  
  /**
   * Distinct from ilfo and lists.
   */
  public static final WordElementTag ilst =
      new WordElementTag(XmlNamespace.WORDML, "ilst");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag tplc =
      new WordElementTag(XmlNamespace.WORDML, "tplc");
  
  /**
   * Short name kept as written.
   */
  public static final WordElementTag suff =
      new WordElementTag(XmlNamespace.WORDML, "suff");
  
  public static final WordElementTag lvlPicBulletId =
      new WordElementTag(XmlNamespace.WORDML, "lvlPicBulletId");
  
  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag legacy =
      new WordElementTag(XmlNamespace.WORDML, "legacy");
  
  /**
   * Same local name t as the WORDML tag t, but in AUX_HINT. Only the namespace separates the two,
   * so comparing by local name alone would treat them as one.
   */
  public static final WordElementTag tAlt =
      new WordElementTag(XmlNamespace.AUX_HINT, "t");
  
  /**
   * A common word bound to WORDML. It is distinct from documentType.
   */
  public static final WordElementTag type =
      new WordElementTag(XmlNamespace.WORDML, "type");    
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag paperSrc =
      new WordElementTag(XmlNamespace.WORDML, "paperSrc");
  
  /**
   * Distinct from tblBorders and pBdr.
   */
  public static final WordElementTag pgBorders =
      new WordElementTag(XmlNamespace.WORDML, "pgBorders");    
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag lnNumType =
      new WordElementTag(XmlNamespace.WORDML, "lnNumType");
  
  /**
   * Distinct from numFmt and the pg-prefixed page tags.
   */
  public static final WordElementTag pgNumType =
      new WordElementTag(XmlNamespace.WORDML, "pgNumType");
  
  /**
   * Plural of col.
   */
  public static final WordElementTag cols =
      new WordElementTag(XmlNamespace.WORDML, "cols");

  /**
   * Singular, distinct from cols and gridCol.
   */
  public static final WordElementTag col =
      new WordElementTag(XmlNamespace.WORDML, "col");

  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag formProt =
      new WordElementTag(XmlNamespace.WORDML, "formProt");

  /**
   * Distinct from endnote.
   */
  public static final WordElementTag noEndnote =
      new WordElementTag(XmlNamespace.WORDML, "noEndnote");
  
  /**
   * Distinct from mirrorMargins.
   */
  public static final WordElementTag mirrorIndents =
      new WordElementTag(XmlNamespace.WORDML, "mirrorIndents");

  /**
   * Extends sectPr, so it is a separate element.
   */
  public static final WordElementTag sectPrChange =
      new WordElementTag(XmlNamespace.WORDML, "sectPrChange");

  /**
   * Distinct from the OFFICE Title tag in both namespace and case.
   */
  public static final WordElementTag titlePg =
      new WordElementTag(XmlNamespace.WORDML, "titlePg");
  
  /**
   * Extends rtl with Gutter.
   */
  public static final WordElementTag rtlGutter =
      new WordElementTag(XmlNamespace.WORDML, "rtlGutter");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag textFlow =
      new WordElementTag(XmlNamespace.WORDML, "textFlow");
  
  /**
   * Distinct from tblGrid and snapToGrid.
   */
  public static final WordElementTag docGrid =
      new WordElementTag(XmlNamespace.WORDML, "docGrid");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag framePr =
      new WordElementTag(XmlNamespace.WORDML, "framePr");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag adjustRightInd =
      new WordElementTag(XmlNamespace.WORDML, "adjustRightInd");  
  
  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag kinsoku =
      new WordElementTag(XmlNamespace.WORDML, "kinsoku");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag overflowPunct =
      new WordElementTag(XmlNamespace.WORDML, "overflowPunct");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag topLinePunct =
      new WordElementTag(XmlNamespace.WORDML, "topLinePunct");
  
  /**
   * Shorter than bidiVisual and a separate tag.
   */
  public static final WordElementTag bidi =
      new WordElementTag(XmlNamespace.WORDML, "bidi");
  
  /**
   * Distinct from tblInd.
   */
  public static final WordElementTag ind =
      new WordElementTag(XmlNamespace.WORDML, "ind");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag contextualSpacing =
      new WordElementTag(XmlNamespace.WORDML, "contextualSpacing");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag widowControl =
      new WordElementTag(XmlNamespace.WORDML, "widowControl");
  
  /**
   * Paired with autoSpaceDN. Only the final capital differs, which is enough to make separate
   * tags.
   */
  public static final WordElementTag autoSpaceDE =
      new WordElementTag(XmlNamespace.WORDML, "autoSpaceDE");
  
  /**
   * Counterpart of autoSpaceDE.
   */
  public static final WordElementTag autoSpaceDN =
      new WordElementTag(XmlNamespace.WORDML, "autoSpaceDN");
  
  /**
   * Paired with keepNext.
   */
  public static final WordElementTag keepLines =
      new WordElementTag(XmlNamespace.WORDML, "keepLines");
  
  /**
   * Counterpart of keepLines.
   */
  public static final WordElementTag keepNext =
      new WordElementTag(XmlNamespace.WORDML, "keepNext");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag pageBreakBefore =
      new WordElementTag(XmlNamespace.WORDML, "pageBreakBefore");
  
  /**
   * The string must stay exactly as written. Changing its spelling to agree with
   * suppressAutoHyphens would make it a different element name.
   */
  public static final WordElementTag supressLineNumbers =
      new WordElementTag(XmlNamespace.WORDML, "supressLineNumbers");
  
  /**
   * Correctly doubled p, unlike supressLineNumbers. Each name matches only its own spelling.
   */
  public static final WordElementTag suppressAutoHyphens = new WordElementTag(
      XmlNamespace.WORDML, "suppressAutoHyphens");
  
  /**
   * Distinct from tblOverlap.
   */
  public static final WordElementTag suppressOverlap = new WordElementTag(
      XmlNamespace.WORDML, "suppressOverlap");
  
  /**
   * Distinct from noWrap and the WORD10 wrap tag.
   */
  public static final WordElementTag wordWrap =
      new WordElementTag(XmlNamespace.WORDML, "wordWrap");
  
  /**
   * Extends outline, so it is a separate element.
   */
  public static final WordElementTag outlineLvl =
      new WordElementTag(XmlNamespace.WORDML, "outlineLvl");
  
  /**
   * WORDML pBdr, distinct from pBdrGroup, which is in AUX_HINT.
   */
  public static final WordElementTag pBdr =
      new WordElementTag(XmlNamespace.WORDML, "pBdr");
  
  /**
   * annotation and content are in the AML namespace (aml:annotation, aml:content), not WORDML.
   */
  public static final WordElementTag annotation =
      new WordElementTag(XmlNamespace.AML, "annotation");
  
  /**
   * The second of the two AML tags.
   */
  public static final WordElementTag content =
      new WordElementTag(XmlNamespace.AML, "content");
  
  /**
   * Shorter than position and a separate tag.
   */
  public static final WordElementTag pos =
      new WordElementTag(XmlNamespace.WORDML, "pos");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag numFmt =
      new WordElementTag(XmlNamespace.WORDML, "numFmt");
  
  /**
   * Paired with numRestart.
   */
  public static final WordElementTag numStart =
      new WordElementTag(XmlNamespace.WORDML, "numStart");
  
  /**
   * Distinct from numStart.
   */
  public static final WordElementTag numRestart =
      new WordElementTag(XmlNamespace.WORDML, "numRestart");
  
  /**
   * Distinct from continuationSeparator, which ends in Separator with a capital S.
   */
  public static final WordElementTag separator =
      new WordElementTag(XmlNamespace.WORDML, "separator");
  
  /**
   * Extends separator, with a capital S.
   */
  public static final WordElementTag continuationSeparator = new WordElementTag(
      XmlNamespace.WORDML, "continuationSeparator");
  
  /**
   * The document-property tags use their own namespace and capitalised local names through version
   * below. XML names are case-sensitive, so DocumentProperties and documentProperties are
   * different elements.
   */
  public static final WordElementTag documentProperties = new WordElementTag(
      XmlNamespace.OFFICE, "DocumentProperties");
  
  /**
   * OFFICE Title, capitalised, distinct from the WORDML titlePg.
   */
  public static final WordElementTag title =
      new WordElementTag(XmlNamespace.OFFICE, "Title");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag subject =
      new WordElementTag(XmlNamespace.OFFICE, "Subject");
  
  /**
   * Distinct from LastAuthor.
   */
  public static final WordElementTag author =
      new WordElementTag(XmlNamespace.OFFICE, "Author");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag keywords =
      new WordElementTag(XmlNamespace.OFFICE, "Keywords");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag description =
      new WordElementTag(XmlNamespace.OFFICE, "Description");
  
  /**
   * Capital L and A, distinct from Author.
   */
  public static final WordElementTag lastAuthor =
      new WordElementTag(XmlNamespace.OFFICE, "LastAuthor");
  
  /**
   * OFFICE Revision, distinct from the WORDML revisionView and trackRevisions.
   */
  public static final WordElementTag revision =
      new WordElementTag(XmlNamespace.OFFICE, "Revision");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag totalTime =
      new WordElementTag(XmlNamespace.OFFICE, "TotalTime");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag lastPrinted =
      new WordElementTag(XmlNamespace.OFFICE, "LastPrinted");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag created =
      new WordElementTag(XmlNamespace.OFFICE, "Created");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag lastSaved =
      new WordElementTag(XmlNamespace.OFFICE, "LastSaved");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag pages =
      new WordElementTag(XmlNamespace.OFFICE, "Pages");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag words =
      new WordElementTag(XmlNamespace.OFFICE, "Words");
  
  /**
   * Distinct from CharactersWithSpaces.
   */
  public static final WordElementTag characters =
      new WordElementTag(XmlNamespace.OFFICE, "Characters");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag category =
      new WordElementTag(XmlNamespace.OFFICE, "Category");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag presentationFormat = new WordElementTag(
      XmlNamespace.OFFICE, "PresentationFormat");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag manager =
      new WordElementTag(XmlNamespace.OFFICE, "Manager");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag company =
      new WordElementTag(XmlNamespace.OFFICE, "Company");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag hyperlinkBase = new WordElementTag(
      XmlNamespace.OFFICE, "HyperlinkBase");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag bytes =
      new WordElementTag(XmlNamespace.OFFICE, "Bytes");
  
  /**
   * OFFICE Lines, distinct from the VML line tag.
   */
  public static final WordElementTag lines =
      new WordElementTag(XmlNamespace.OFFICE, "Lines");
  
  /**
   * OFFICE tag with a capitalised name.
   */
  public static final WordElementTag paragraphs =
      new WordElementTag(XmlNamespace.OFFICE, "Paragraphs");
  
  /**
   * Extends Characters, so it is a separate element.
   */
  public static final WordElementTag charactersWithSpaces = new WordElementTag(
      XmlNamespace.OFFICE, "CharactersWithSpaces");
  
  public static final WordElementTag version =
      new WordElementTag(XmlNamespace.OFFICE, "Version");
  
  /**
   * The tags from here through useFELayout are likewise all in WORDML. Each name is matched whole,
   * so similar names such as suppressTopSpacing, suppressTopSpacingMac5 and suppressTopSpacingWP
   * are three distinct tags.
   */
  public static final WordElementTag origWordTableRules =
      new WordElementTag(XmlNamespace.WORDML, "origWordTableRules");
  
  /**
   * Distinct from wpSpaceWidth.
   */
  public static final WordElementTag wpJustification =
      new WordElementTag(XmlNamespace.WORDML, "wpJustification");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag noTabHangInd =
      new WordElementTag(XmlNamespace.WORDML, "noTabHangInd");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag noLeading =
      new WordElementTag(XmlNamespace.WORDML, "noLeading");
  
  /**
   * UL is in capitals.
   */
  public static final WordElementTag spaceForUL =
      new WordElementTag(XmlNamespace.WORDML, "spaceForUL");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag noColumnBalance =
      new WordElementTag(XmlNamespace.WORDML, "noColumnBalance");
  
  /**
   * The literal is broken over two source lines only for width. It is one string, with no space
   * added.
   */
  public static final WordElementTag balanceSingleByteDoubleByteWidth =
      new WordElementTag(XmlNamespace.WORDML,
      "balanceSingleByteDoubleByteWidth");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag transparentMetafiles = new WordElementTag(
      XmlNamespace.WORDML, "transparentMetafiles");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag noExtraLineSpacing =
      new WordElementTag(XmlNamespace.WORDML, "noExtraLineSpacing");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag doNotLeaveBackslashAlone =
      new WordElementTag(XmlNamespace.WORDML, "doNotLeaveBackslashAlone");
  
  /**
   * Distinct from wrapTrailSpaces.
   */
  public static final WordElementTag ulTrailSpace =
      new WordElementTag(XmlNamespace.WORDML, "ulTrailSpace");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag doNotExpandShiftReturn =
      new WordElementTag(XmlNamespace.WORDML, "doNotExpandShiftReturn");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag spacingInWholePoints =
      new WordElementTag(XmlNamespace.WORDML, "spacingInWholePoints");
  
  /**
   * The digit 6 is part of the name.
   */
  public static final WordElementTag lineWrapLikeWord6 =
      new WordElementTag(XmlNamespace.WORDML, "lineWrapLikeWord6");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag printBodyTextBeforeHeader =
      new WordElementTag(XmlNamespace.WORDML, "printBodyTextBeforeHeader");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag printColBlack =
      new WordElementTag(XmlNamespace.WORDML, "printColBlack");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag wpSpaceWidth =
      new WordElementTag(XmlNamespace.WORDML, "wpSpaceWidth");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag showBreaksInFrames =
      new WordElementTag(XmlNamespace.WORDML, "showBreaksInFrames");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag subFontBySize =
      new WordElementTag(XmlNamespace.WORDML, "subFontBySize");
  
  /**
   * Distinct from suppressTopSpacing.
   */
  public static final WordElementTag suppressBottomSpacing =
      new WordElementTag(XmlNamespace.WORDML, "suppressBottomSpacing");
  
  public static final WordElementTag suppressTopSpacing =
      new WordElementTag(XmlNamespace.WORDML, "suppressTopSpacing");
  
  public static final WordElementTag suppressTopSpacingMac5 =
      new WordElementTag(XmlNamespace.WORDML, "suppressTopSpacingMac5");
  
  /**
   * WP is in capitals.
   */
  public static final WordElementTag suppressTopSpacingWP =
      new WordElementTag(XmlNamespace.WORDML, "suppressTopSpacingWP");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag suppressSpBfAfterPgBrk =
      new WordElementTag(XmlNamespace.WORDML, "suppressSpBfAfterPgBrk");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag swapBordersFacingPages =
      new WordElementTag(XmlNamespace.WORDML, "swapBordersFacingPages");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag convMailMergeEsc =
      new WordElementTag(XmlNamespace.WORDML, "convMailMergeEsc");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag truncateFontHeight =
      new WordElementTag(XmlNamespace.WORDML, "truncateFontHeight");
  
  /**
   * Distinct from smallCaps.
   */
  public static final WordElementTag mwSmallCaps =
      new WordElementTag(XmlNamespace.WORDML, "mwSmallCaps");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag usePrinterMetrics =
      new WordElementTag(XmlNamespace.WORDML, "usePrinterMetrics");
  
  /**
   * The digit 6 is part of the name.
   */
  public static final WordElementTag ww6BorderRules =
      new WordElementTag(XmlNamespace.WORDML, "ww6BorderRules");
  
  /**
   * Distinct from ulTrailSpace.
   */
  public static final WordElementTag wrapTrailSpaces =
      new WordElementTag(XmlNamespace.WORDML, "wrapTrailSpaces");
  
  /**
   * Paired with shapeLayoutLikeWW8.
   */
  public static final WordElementTag footnoteLayoutLikeWW8 =
      new WordElementTag(XmlNamespace.WORDML, "footnoteLayoutLikeWW8");
  
  /**
   * Counterpart of footnoteLayoutLikeWW8.
   */
  public static final WordElementTag shapeLayoutLikeWW8 =
      new WordElementTag(XmlNamespace.WORDML, "shapeLayoutLikeWW8");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag alignTablesRowByRow =
      new WordElementTag(XmlNamespace.WORDML, "alignTablesRowByRow");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag forgetLastTabAlignment =
      new WordElementTag(XmlNamespace.WORDML, "forgetLastTabAlignment");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag adjustLineHeightInTable =
      new WordElementTag(XmlNamespace.WORDML, "adjustLineHeightInTable");
  
  /**
   * The digits 95 are part of the name.
   */
  public static final WordElementTag autoSpaceLikeWord95 =
      new WordElementTag(XmlNamespace.WORDML, "autoSpaceLikeWord95");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag noSpaceRaiseLower =
      new WordElementTag(XmlNamespace.WORDML, "noSpaceRaiseLower");
  
  /**
   * Broken over two source lines only for width. It is one string.
   */
  public static final WordElementTag doNotUseHTMLParagraphAutoSpacing =
      new WordElementTag(XmlNamespace.WORDML,
      "doNotUseHTMLParagraphAutoSpacing");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag layoutRawTableWidth =
      new WordElementTag(XmlNamespace.WORDML, "layoutRawTableWidth");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag layoutTableRowsApart =
      new WordElementTag(XmlNamespace.WORDML, "layoutTableRowsApart");
  
  /**
   * The digits 97 are part of the name.
   */
  public static final WordElementTag useWord97LineBreakingRules =
      new WordElementTag(XmlNamespace.WORDML, "useWord97LineBreakingRules");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag breakWrappedTables =
      new WordElementTag(XmlNamespace.WORDML, "breakWrappedTables");
  
  /**
   * Extends snapToGrid.
   */
  public static final WordElementTag snapToGridInCell =
      new WordElementTag(XmlNamespace.WORDML, "snapToGridInCell");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag dontAllowFieldEndSelect =
      new WordElementTag(XmlNamespace.WORDML, "dontAllowFieldEndSelect");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag applyBreakingRules =
      new WordElementTag(XmlNamespace.WORDML, "applyBreakingRules");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag wrapTextWithPunct =
      new WordElementTag(XmlNamespace.WORDML, "wrapTextWithPunct");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag useAsianBreakRules =
      new WordElementTag(XmlNamespace.WORDML, "useAsianBreakRules");
  
  /**
   * The digits 2002 are part of the name.
   */
  public static final WordElementTag useWord2002TableStyleRules =
      new WordElementTag(XmlNamespace.WORDML, "useWord2002TableStyleRules");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag dontGrowAutofit =
      new WordElementTag(XmlNamespace.WORDML, "dontGrowAutofit");
  
  /**
   * FE is in capitals.
   */
  public static final WordElementTag useFELayout =
      new WordElementTag(XmlNamespace.WORDML, "useFELayout");
      
  /**
   * The WORDML counterpart of fontAlt. The local name is the same and only the namespace differs.
   */
  public static final WordElementTag font =
      new WordElementTag(XmlNamespace.WORDML, "font");
    
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag altName =
      new WordElementTag(XmlNamespace.WORDML, "altName");
  
  /**
   * The local name includes the hyphen and the digit, panose-1, while the field drops the hyphen.
   */
  public static final WordElementTag panose1 =
      new WordElementTag(XmlNamespace.WORDML, "panose-1");
  
  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag charset =
      new WordElementTag(XmlNamespace.WORDML, "charset");

  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag family =
      new WordElementTag(XmlNamespace.WORDML, "family");
  
  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag notTrueType =
      new WordElementTag(XmlNamespace.WORDML, "notTrueType");

  /**
   * Plain lower-case WORDML name.
   */
  public static final WordElementTag pitch =
      new WordElementTag(XmlNamespace.WORDML, "pitch");
  
  /**
   * Distinct from sym.
   */
  public static final WordElementTag sig =
      new WordElementTag(XmlNamespace.WORDML, "sig");
  
  /**
   * Distinct from rubyPr, rubyAlign and rubyBase.
   */
  public static final WordElementTag ruby =
      new WordElementTag(XmlNamespace.WORDML, "ruby");
  
  /**
   * Extends ruby with Pr.
   */
  public static final WordElementTag rubyPr =
      new WordElementTag(XmlNamespace.WORDML, "rubyPr");

  /**
   * Plain camel-case WORDML name.
   */
  public static final WordElementTag rubyAlign =
      new WordElementTag(XmlNamespace.WORDML, "rubyAlign");
  
  /**
   * Distinct from hpsRaise and hpsBaseText.
   */
  public static final WordElementTag hps =
      new WordElementTag(XmlNamespace.WORDML, "hps");
  
  /**
   * Extends hps.
   */
  public static final WordElementTag hpsRaise =
      new WordElementTag(XmlNamespace.WORDML, "hpsRaise");
  
  /**
   * Extends hps.
   */
  public static final WordElementTag hpsBaseText =
      new WordElementTag(XmlNamespace.WORDML, "hpsBaseText");
  
  /**
   * Distinct from lsid.
   */
  public static final WordElementTag lid =
      new WordElementTag(XmlNamespace.WORDML, "lid");  
  
  /**
   * Distinct from r and rtl.
   */
  public static final WordElementTag rt =
      new WordElementTag(XmlNamespace.WORDML, "rt");

  /**
   * Extends ruby.
   */
  public static final WordElementTag rubyBase =
      new WordElementTag(XmlNamespace.WORDML, "rubyBase");
  
  /**
   * Placed in AUX_HINT, apart from pBdr, which is in WORDML and has a different local name.
   */
  public static final WordElementTag pBdrGroup = 
      new WordElementTag(XmlNamespace.AUX_HINT, "pBdrGroup");
  
  /**
   * The only tag in WORD10. A wrap element in any other namespace will not be this tag.
   */
  public static final WordElementTag wrap = 
      new WordElementTag(XmlNamespace.WORD10, "wrap");
}
