/*
 * Maps RTF control words to ControlToken objects, each built from a keyword string and three or
 * four integers. On the first call to lookup, the static keywords array is copied into the shared
 * keywordMap, guarded by the volatile initialized flag and by locking on keywordMap itself. lookup
 * lowercases its argument and reads keywordMap under that lock. On a miss it asks the lookupExtra
 * conditional chain and caches any token that chain returns under the lowercased word. Words found
 * in neither place get a fresh, uncached token, so a caller passing a non-null word never gets
 * null and needs no set-up call before the first lookup.
 */
package com.tf.write.filter.rtf;

import java.util.HashMap;

/**
 * Static registry of control words, with no instance state. All access goes through lookup, which
 * builds its map lazily from the keywords table and from the lookupExtra chain.
 */
final public class RtfKeywords {
  /**
   * Source table for keywordMap: lookup copies its elements into the map only inside the fill
   * block and reads the array nowhere else, so an element replaced after the fill would not reach
   * the map. Each constructor call passes the keyword and then three ints; some entries pass a
   * fourth, as "fs" with 24 or "ansicpg" with 1252. The order of entries has no effect on lookup,
   * because the map is keyed by string, and it is mostly but not strictly alphabetical ("lin"
   * comes before "line", "u" before "uc"). Keywords must be unique here, or only one of the equal
   * entries survives the fill.
   */
  final protected static ControlToken[] keywords = {
    new ControlToken("~", 9, 39, 2),
    new ControlToken("ab", 10, 0, 3),
    new ControlToken("absh", 11, 32, 4),
    new ControlToken("additive", 20, 40, 1),
    new ControlToken("adjustright", 21, 27, 1),
    new ControlToken("adeff", 1403, 15, 4),
    new ControlToken("adeflang", 1404, 10, 4),
    new ControlToken("aenddoc", 23, 10, 1),
    new ControlToken("af", 26, 0, 4),
    new ControlToken("afs", 28, 0, 4, 24),
    new ControlToken("aftnnar", 32, 10, 1),
    new ControlToken("aftnnrlc", 47, 10, 1),
    new ControlToken("aftnrstcont", 53, 10, 1),
    new ControlToken("aftnsep", 54, 10, 0),
    new ControlToken("aftnsepc", 55, 10, 0),
    new ControlToken("aftnstart", 56, 10, 4),
    new ControlToken("ai", 58, 0, 3),
    new ControlToken("alang", 59, 0, 4),
    new ControlToken("allowfieldendsel", 60, 10, 1),
    new ControlToken("alntblind", 62, 10, 1),
    new ControlToken("ansi", 67, 4, 1),
    new ControlToken("ansicpg", 68, 46, 4, 1252),
    new ControlToken("asianbrkrule", 73, 10, 1),
    new ControlToken("aspalpha", 74, 27, 3),
    new ControlToken("aspnum", 75, 27, 3),
    new ControlToken("author", 92, 22, 0),
    new ControlToken("b", 93, 3, 3),
    new ControlToken("bdrrlswsix", 96, 10, 1),
    new ControlToken("bkmkend", 114, 1, 0),
    new ControlToken("bkmkstart", 116, 1, 0),
    new ControlToken("bliptag", 117, 31, 4),
    new ControlToken("blipuid", 118, 31, 0),
    new ControlToken("blipupi", 119, 31, 4),
    new ControlToken("blue", 120, 7, 4, 0),
    new ControlToken("brdrart", 125, 10, 4),
    new ControlToken("brdrb", 126, 26, 1),
    new ControlToken("brdrdb", 135, 26, 1),
    new ControlToken("brdrl", 142, 26, 1),
    new ControlToken("brdrnone", 1402, 26, 1),
    new ControlToken("brdroutset", 144, 26, 1),
    new ControlToken("brdrr", 145, 26, 1),
    new ControlToken("brdrs", 146, 26, 1),
    new ControlToken("brdrt", 148, 26, 1),
    new ControlToken("brdrtbl", 149, 26, 1),
    new ControlToken("brdrw", 161, 26, 4),
    new ControlToken("brkfrm", 164, 10, 1),
    new ControlToken("brsp", 165, 26, 4),
    new ControlToken("bullet", 166, 39, 2),
    new ControlToken("caps", 169, 3, 3),
    new ControlToken("cbpat", 172, 29, 4),
    new ControlToken("cchs", 173, 3, 4),
    new ControlToken("cell", 174, 39, 2),
    new ControlToken("cellx", 175, 41, 4),
    new ControlToken("cf", 176, 3, 4),
    new ControlToken("cgrid", 178, 3, 4, 1),
    new ControlToken("charrsid", 179, 34, 4),
    new ControlToken("chbrdr", 194, 5, 1),
    new ControlToken("chcbpat", 195, 5, 4),
    new ControlToken("chcfpat", 196, 5, 4),
    new ControlToken("chftn", 200, 39, 2),
    new ControlToken("chftnsep", 201, 39, 2),
    new ControlToken("chftnsepc", 202, 39, 2),
    new ControlToken("chpgn", 203, 39, 2),
    new ControlToken("chshdng", 204, 5, 4),
    new ControlToken("clbrdrb", 218, 41, 1),
    new ControlToken("clbrdrl", 219, 41, 1),
    new ControlToken("clbrdrr", 220, 41, 1),
    new ControlToken("clbrdrt", 221, 41, 1),
    new ControlToken("clcbpat", 222, 41, 4),
    new ControlToken("clcbpatraw", 223, 41, 4),
    new ControlToken("clftsWidth".toLowerCase(), 229, 41, 4),
    new ControlToken("clNoWrap".toLowerCase(), 232, 41, 1),
    new ControlToken("clpadb", 233, 41, 4),
    new ControlToken("clpadfb", 234, 41, 4),
    new ControlToken("clpadfl", 235, 41, 4),
    new ControlToken("clpadfr", 236, 41, 4),
    new ControlToken("clpadft", 237, 41, 4),
    new ControlToken("clpadl", 238, 41, 4),
    new ControlToken("clpadr", 239, 41, 4),
    new ControlToken("clpadt", 240, 41, 4),
    new ControlToken("clshdrawnil", 243, 41, 1),
    new ControlToken("cltxlrtb", 245, 41, 1),
    new ControlToken("clvertalb", 249, 41, 1),
    new ControlToken("clvertalc", 250, 41, 1),
    new ControlToken("clvertalt", 251, 41, 1),
    new ControlToken("clvmgf", 252, 41, 1),
    new ControlToken("clvmrg", 253, 41, 1),
    new ControlToken("clwWidth".toLowerCase(), 254, 41, 4),
    new ControlToken("colortbl", 257, 7, 0),
    new ControlToken("cols", 258, 36, 4, 1),
    new ControlToken("colsx", 260, 36, 4, 720),
    new ControlToken("column", 261, 39, 2),
    new ControlToken("comment", 263, 22, 0),
    new ControlToken("company", 264, 22, 0),
    new ControlToken("crauth", 266, 5, 4),
    new ControlToken("crdate", 267, 5, 4),
    new ControlToken("creatim", 268, 22, 0),
    new ControlToken("cs", 269, 3, 4),
    new ControlToken("culi", 273, 27, 4),
    new ControlToken("datafield", 276, 13, 0),
    new ControlToken("dbch", 278, 0, 1),
    new ControlToken("deff", 279, 15, 4, 0),
    new ControlToken("deflang", 281, 10, 4),
    new ControlToken("deflangfe", 282, 10, 4),
    new ControlToken("deftab", 284, 10, 4),
    new ControlToken("deleted", 285, 3, 3),
    new ControlToken("delrsid", 286, 34, 4),
    new ControlToken("dfrmtxtx", 289, 32, 4),
    new ControlToken("dfrmtxty", 290, 32, 4),
    new ControlToken("dghorigin", 294, 10, 4),
    new ControlToken("dghshow", 295, 10, 4),
    new ControlToken("dghspace", 296, 10, 4),
    new ControlToken("dgmargin", 297, 10, 1),
    new ControlToken("dgvorigin", 299, 10, 4),
    new ControlToken("dgvshow", 300, 10, 4),
    new ControlToken("dgvspace", 301, 10, 4),
    new ControlToken("dntblnsbdb", 304, 10, 1),
    new ControlToken("do", 305, 12, 0),
    new ControlToken("dobxcolumn", 306, 12, 1),
    new ControlToken("dobypage", 310, 12, 1),
    new ControlToken("dobypara", 311, 12, 1),
    new ControlToken("docvar", 315, 11, 0),
    new ControlToken("dodhgt", 316, 12, 4),
    new ControlToken("dpcount", 352, 12, 4),
    new ControlToken("dpendgroup", 354, 12, 1),
    new ControlToken("dpfillbgcb", 355, 12, 4),
    new ControlToken("dpfillbgcg", 356, 12, 4),
    new ControlToken("dpfillbgcr", 357, 12, 4),
    new ControlToken("dpfillfgcb", 360, 12, 4),
    new ControlToken("dpfillfgcg", 361, 12, 4),
    new ControlToken("dpfillfgcr", 362, 12, 4),
    new ControlToken("dpfillpat", 365, 12, 4),
    new ControlToken("dpgroup", 366, 12, 1),
    new ControlToken("dpline", 367, 12, 1),
    new ControlToken("dplinecob", 368, 12, 4),
    new ControlToken("dplinecog", 369, 12, 4),
    new ControlToken("dplinecor", 370, 12, 4),
    new ControlToken("dplinehollow", 376, 12, 1),
    new ControlToken("dplinew", 379, 12, 4),
    new ControlToken("dppolycount", 380, 12, 4),
    new ControlToken("dppolygon", 381, 12, 1),
    new ControlToken("dppolyline", 382, 12, 1),
    new ControlToken("dpptx", 383, 12, 4),
    new ControlToken("dppty", 384, 12, 4),
    new ControlToken("dprect", 385, 12, 1),
    new ControlToken("dptxbx", 391, 12, 1),
    new ControlToken("dptxbxtext", 393, 12, 0),
    new ControlToken("dptxlrtb", 394, 12, 1),
    new ControlToken("dpx", 398, 12, 4),
    new ControlToken("dpxsize", 399, 12, 4),
    new ControlToken("dpy", 400, 12, 4),
    new ControlToken("dpysize", 401, 12, 4),
    new ControlToken("dxfrtext", 405, 32, 4),
    new ControlToken("dy", 406, 22, 4),
    new ControlToken("edmins", 407, 22, 4),
    new ControlToken("embo", 408, 5, 3),
    new ControlToken("emdash", 409, 39, 2),
    new ControlToken("endash", 412, 39, 2),
    new ControlToken("enddoc", 413, 10, 1),
    new ControlToken("endnhere", 414, 36, 1),
    new ControlToken("expnd", 417, 3, 4, 0),
    new ControlToken("expndtw", 418, 3, 4, 0),
    new ControlToken("expshrtn", 419, 10, 1),
    new ControlToken("f", 420, 3, 4),
    new ControlToken("faauto", 421, 27, 1),
    new ControlToken("facingp", 423, 10, 1),
    new ControlToken("falt", 425, 15, 0),
    new ControlToken("faroman", 426, 27, 1),
    new ControlToken("fbias", 428, 15, 4),
    new ControlToken("fbidi", 429, 15, 1),
    new ControlToken("fchars", 430, 10, 0),
    new ControlToken("fcharset", 431, 15, 4),
    new ControlToken("fcs", 1405, 3, 4),
    new ControlToken("fdecor", 432, 15, 1),
    new ControlToken("fet", 433, 10, 4),
    new ControlToken("fi", 455, 27, 4),
    new ControlToken("field", 457, 13, 0),
    new ControlToken("flddirty", 462, 13, 1),
    new ControlToken("fldedit", 463, 13, 1),
    new ControlToken("fldinst", 464, 13, 0),
    new ControlToken("fldpriv", 466, 13, 1),
    new ControlToken("fldrslt", 467, 13, 0),
    new ControlToken("fmodern", 469, 15, 1),
    new ControlToken("fnil", 473, 15, 1),
    new ControlToken("fonttbl", 477, 15, 0),
    new ControlToken("footer", 478, 19, 0),
    new ControlToken("footerf", 479, 19, 0),
    new ControlToken("footerl", 480, 19, 0),
    new ControlToken("footerr", 481, 19, 0),
    new ControlToken("footery", 482, 36, 4),
    new ControlToken("footnote", 483, 16, 0),
    new ControlToken("formshade", 487, 10, 1),
    new ControlToken("fprq", 489, 15, 4),
    new ControlToken("froman", 497, 15, 1),
    new ControlToken("fs", 500, 3, 4, 24),
    new ControlToken("fscript", 501, 15, 1),
    new ControlToken("fswiss", 502, 15, 1),
    new ControlToken("ftnalt", 503, 10, 1),
    new ControlToken("ftnbj", 504, 10, 1),
    new ControlToken("ftnlytwnine", 507, 10, 1),
    new ControlToken("ftnnar", 509, 10, 1),
    new ControlToken("ftnrstcont", 530, 10, 1),
    new ControlToken("ftnsep", 532, 10, 0),
    new ControlToken("ftnsepc", 533, 10, 0),
    new ControlToken("ftnstart", 534, 10, 4),
    new ControlToken("generator", 543, 18, 0),
    new ControlToken("green", 544, 7, 4, 0),
    new ControlToken("gutter", 546, 10, 4),
    new ControlToken("guttersxn", 548, 36, 4),
    new ControlToken("header", 549, 19, 0),
    new ControlToken("headerf", 550, 19, 0),
    new ControlToken("headerl", 551, 19, 0),
    new ControlToken("headerr", 552, 19, 0),
    new ControlToken("headery", 553, 36, 4),
    new ControlToken("hich", 554, 0, 1),
    new ControlToken("highlight", 555, 20, 4),
    new ControlToken("horzdoc", 560, 10, 1),
    new ControlToken("hr", 562, 22, 4),
    new ControlToken("htmautsp", 563, 10, 1),
    new ControlToken("hyphauto", 567, 10, 3),
    new ControlToken("hyphcaps", 568, 10, 3),
    new ControlToken("hyphhotz", 570, 10, 4),
    new ControlToken("hyphpar", 571, 27, 3),
    new ControlToken("i", 572, 3, 3),
    new ControlToken("ilvl", 574, 30, 4),
    new ControlToken("impr", 575, 3, 3),
    new ControlToken("info", 576, 22, 0),
    new ControlToken("insrsid", 577, 34, 4),
    new ControlToken("intbl", 578, 27, 1),
    new ControlToken("ipgp", 579, 28, 4),
    new ControlToken("irow", 580, 41, 4),
    new ControlToken("irowband", 581, 41, 4),
    new ControlToken("itap", 582, 27, 4, 1),
    new ControlToken("jclisttab", 10021, 652, 1),
    new ControlToken("jcompress", 584, 10, 1),
    new ControlToken("jexpand", 585, 10, 1),
    new ControlToken("jpegblip", 586, 31, 1),
    new ControlToken("keepn", 589, 27, 1),
    new ControlToken("kerning", 590, 3, 4, 2),
    new ControlToken("ksulang", 593, 10, 4),
    new ControlToken("landscape", 594, 10, 1),
    new ControlToken("lang", 595, 3, 4),
    new ControlToken("langfe", 596, 3, 4),
    new ControlToken("langfenp", 597, 3, 4),
    new ControlToken("langnp", 598, 3, 4),
    new ControlToken("lastrow", 599, 41, 1),
    new ControlToken("latentstyles", 10000, 100, 0),
    new ControlToken("lchars", 601, 10, 0),
    new ControlToken("ldblquote", 602, 39, 2),
    new ControlToken("levelfollow", 604, 23, 4),
    new ControlToken("levelindent", 605, 23, 4),
    new ControlToken("leveljc", 606, 23, 4),
    new ControlToken("leveljcn", 607, 23, 4),
    new ControlToken("levelnumbers", 612, 23, 0),
    new ControlToken("levelold", 613, 23, 4, 1),
    new ControlToken("levelspace", 617, 23, 4),
    new ControlToken("levelstartat", 618, 23, 4),
    new ControlToken("leveltemplateid", 619, 23, 4),
    new ControlToken("leveltext", 620, 23, 0),
    new ControlToken("lfolevel", 10018, 23, 0),
    new ControlToken("li", 621, 27, 4),
    new ControlToken("lin", 634, 27, 4),
    new ControlToken("line", 622, 39, 2),
    new ControlToken("linex", 630, 36, 4, 360),
    new ControlToken("lisa", 635, 27, 4),
    new ControlToken("lisb", 636, 27, 4),
    new ControlToken("list", 637, 23, 0),
    new ControlToken("listhybrid", 638, 23, 1),
    new ControlToken("listid", 639, 23, 4),
    new ControlToken("listlevel", 640, 23, 0),
    new ControlToken("listname", 641, 23, 0),
    new ControlToken("listoverride", 642, 23, 0),
    new ControlToken("listoverridecount", 643, 23, 4),
    new ControlToken("listoverridetable", 646, 23, 0),
    new ControlToken("listsimple", 649, 23, 4, 1),
    new ControlToken("listtable", 652, 23, 0),
    new ControlToken("listtemplateid", 653, 23, 4),
    new ControlToken("listtext", 654, 30, 0),
    new ControlToken("lnbrkrule", 655, 10, 1),
    new ControlToken("lndscpsxn", 656, 36, 1),
    new ControlToken("loch", 658, 0, 1),
    new ControlToken("lquote", 659, 39, 2),
    new ControlToken("ls", 660, 23, 4),
    new ControlToken("lsdlockeddef", 10002, 100, 3),
    new ControlToken("lsdlockedexcept", 10003, 100, 0),
    new ControlToken("lsdstimax", 10001, 100, 4),
    new ControlToken("ltrch", 661, 3, 1),
    new ControlToken("ltrpar", 664, 27, 1),
    new ControlToken("ltrrow", 665, 41, 1),
    new ControlToken("ltrsect", 666, 36, 1),
    new ControlToken("lytcalctblwd", 667, 10, 1),
    new ControlToken("lytprtmet", 669, 10, 1),
    new ControlToken("lyttblrtgr", 670, 10, 1),
    new ControlToken("mac", 671, 4, 1),
    new ControlToken("margb", 675, 10, 4),
    new ControlToken("margbsxn", 676, 36, 4),
    new ControlToken("margl", 677, 10, 4),
    new ControlToken("marglsxn", 678, 36, 4),
    new ControlToken("margr", 680, 10, 4),
    new ControlToken("margrsxn", 681, 36, 4),
    new ControlToken("margt", 682, 10, 4),
    new ControlToken("margtsxn", 683, 36, 4),
    new ControlToken("min", 685, 22, 4),
    new ControlToken("mo", 686, 22, 4),
    new ControlToken("msmcap", 687, 10, 1),
    new ControlToken("newtblstyruls", 10014, 10, 1),
    new ControlToken("nobrkwrptbl", 692, 10, 1),
    new ControlToken("nofchars", 697, 22, 4),
    new ControlToken("nofcharsws", 698, 22, 4),
    new ControlToken("nofpages", 699, 22, 4),
    new ControlToken("nofwords", 700, 22, 4),
    new ControlToken("nogrowautofit", 10015, 10, 1),
    new ControlToken("nojkernpunct", 10010, 10, 3),
    new ControlToken("nolead", 701, 10, 1),
    new ControlToken("nolnhtadjtbl", 703, 10, 1),
    new ControlToken("nonshppict", 705, 31, 1),
    new ControlToken("noproof", 707, 3, 1),
    new ControlToken("nospaceforul", 710, 10, 1),
    new ControlToken("nosupersub", 711, 3, 1),
    new ControlToken("notabind", 712, 10, 1),
    new ControlToken("noultrlspc", 713, 10, 1),
    new ControlToken("nowidctlpar", 714, 27, 1),
    new ControlToken("nowrap", 715, 32, 1),
    new ControlToken("nowwrap", 716, 27, 1),
    new ControlToken("noxlattoyen", 717, 10, 1),
    new ControlToken("objclass", 722, 24, 0),
    new ControlToken("objdata", 727, 24, 0),
    new ControlToken("object", 728, 24, 0),
    new ControlToken("objemb", 729, 24, 1),
    new ControlToken("objh", 730, 24, 4),
    new ControlToken("objscalex", 738, 24, 4),
    new ControlToken("objscaley", 739, 24, 4),
    new ControlToken("objw", 746, 24, 4),
    new ControlToken("operator", 753, 22, 0),
    new ControlToken("otblrul", 754, 10, 1),
    new ControlToken("outl", 755, 3, 3),
    new ControlToken("outlinelevel", 756, 27, 4),
    new ControlToken("page", 758, 39, 2),
    new ControlToken("panose", 760, 15, 0),
    new ControlToken("paperh", 761, 10, 4),
    new ControlToken("paperw", 762, 10, 4),
    new ControlToken("par", 763, 39, 2),
    new ControlToken("pararsid", 764, 34, 4),
    new ControlToken("pard", 765, 27, 1),
    new ControlToken("pgbrdrb", 768, 10, 1),
    new ControlToken("pgbrdrfoot", 769, 10, 1),
    new ControlToken("pgbrdrhead", 770, 10, 1),
    new ControlToken("pgbrdrl", 771, 10, 1),
    new ControlToken("pgbrdropt", 772, 10, 4),
    new ControlToken("pgbrdrr", 773, 10, 1),
    new ControlToken("pgbrdrt", 775, 10, 1),
    new ControlToken("pgdsctbl", 10020, 36, 0),
    new ControlToken("pghsxn", 776, 36, 4),
    new ControlToken("pgndec", 786, 36, 1),
    new ControlToken("pgnlcrm", 805, 36, 1),
    new ControlToken("pgnrestart", 806, 36, 1),
    new ControlToken("pgp", 820, 28, 0),
    new ControlToken("pgptbl", 821, 28, 0),
    new ControlToken("pgwsxn", 822, 36, 4),
    new ControlToken("phmrg", 824, 32, 1),
    new ControlToken("phpg", 825, 32, 1),
    new ControlToken("piccropb", 828, 31, 4),
    new ControlToken("piccropl", 829, 31, 4),
    new ControlToken("piccropr", 830, 31, 4),
    new ControlToken("piccropt", 831, 31, 4),
    new ControlToken("pich", 832, 31, 4),
    new ControlToken("pichgoal", 833, 31, 4),
    new ControlToken("picprop", 834, 31, 0),
    new ControlToken("picscalex", 836, 31, 4),
    new ControlToken("picscaley", 837, 31, 4),
    new ControlToken("pict", 838, 31, 0),
    new ControlToken("picw", 839, 31, 4),
    new ControlToken("picwgoal", 840, 31, 4),
    new ControlToken("plain", 841, 3, 1),
    new ControlToken("pn", 843, 2, 0),
    new ControlToken("pnb", 849, 2, 3),
    new ControlToken("pndec", 862, 2, 1),
    new ControlToken("pnf", 864, 2, 4),
    new ControlToken("pnfs", 865, 2, 4),
    new ControlToken("pngblip", 867, 31, 1),
    new ControlToken("pnhang", 872, 2, 1),
    new ControlToken("pni", 873, 2, 3),
    new ControlToken("pnindent", 874, 2, 4),
    new ControlToken("pnlcltr", 877, 2, 1),
    new ControlToken("pnlcrm", 878, 2, 1),
    new ControlToken("pnlvl", 879, 2, 4),
    new ControlToken("pnlvlblt", 880, 2, 1),
    new ControlToken("pnlvlbody", 881, 2, 1),
    new ControlToken("pnrdate", 891, 30, 4),
    new ControlToken("pnrnfc", 893, 30, 4),
    new ControlToken("pnrnot", 894, 30, 1),
    new ControlToken("pnrpnbr", 895, 30, 4),
    new ControlToken("pnrrgb", 896, 30, 4),
    new ControlToken("pnrstart", 897, 30, 4),
    new ControlToken("pnrstop", 898, 30, 4),
    new ControlToken("pnrxst", 899, 30, 4),
    new ControlToken("pnseclvl", 901, 2, 0),
    new ControlToken("pnsp", 902, 2, 4),
    new ControlToken("pnstart", 903, 2, 4),
    new ControlToken("pntext", 905, 2, 0),
    new ControlToken("pntxta", 906, 2, 0),
    new ControlToken("pntxtb", 907, 2, 0),
    new ControlToken("pnucltr", 908, 2, 1),
    new ControlToken("pnucrm", 909, 2, 1),
    new ControlToken("posnegy", 925, 32, 4),
    new ControlToken("posx", 926, 32, 4),
    new ControlToken("posxc", 927, 32, 1),
    new ControlToken("posy", 932, 32, 4),
    new ControlToken("posyb", 933, 32, 1),
    new ControlToken("posyc", 934, 32, 1),
    new ControlToken("posyt", 938, 32, 1),
    new ControlToken("printim", 941, 22, 0),
    new ControlToken("psz", 946, 36, 4),
    new ControlToken("pvpara", 949, 32, 1),
    new ControlToken("qc", 953, 27, 1),
    new ControlToken("qj", 955, 27, 1),
    new ControlToken("ql", 957, 27, 1),
    new ControlToken("qr", 959, 27, 1),
    new ControlToken("rdblquote", 973, 39, 2),
    new ControlToken("red", 974, 7, 4, 0),
    new ControlToken("result", 976, 24, 0),
    new ControlToken("revauth", 977, 3, 4),
    new ControlToken("revauthdel", 978, 5, 4),
    new ControlToken("revdttm", 980, 3, 4),
    new ControlToken("revdttmdel", 981, 5, 4),
    new ControlToken("revised", 982, 3, 3),
    new ControlToken("revtbl", 986, 45, 0),
    new ControlToken("revtim", 987, 22, 0),
    new ControlToken("ri", 988, 27, 4),
    new ControlToken("rin", 989, 27, 4),
    new ControlToken("row", 990, 39, 2),
    new ControlToken("rquote", 991, 39, 2),
    new ControlToken("rsid", 992, 34, 4),
    new ControlToken("rsidroot", 993, 34, 4),
    new ControlToken("rsidtbl", 994, 34, 0),
    new ControlToken("rtf", 1001, 35, 0, 1),
    new ControlToken("rtlch", 1002, 3, 1),
    new ControlToken("rtlgutter", 1004, 10, 1),
    new ControlToken("s", 1010, 27, 4),
    new ControlToken("sa", 1011, 27, 4),
    new ControlToken("saauto", 1012, 27, 3),
    new ControlToken("sautoupd", 1037, 40, 1),
    new ControlToken("sb", 1038, 27, 4),
    new ControlToken("sbasedon", 1039, 40, 4),
    new ControlToken("sbauto", 1040, 27, 3),
    new ControlToken("sbknone", 1043, 36, 1),
    new ControlToken("sbkodd", 1044, 36, 1),
    new ControlToken("sect", 1050, 39, 2),
    new ControlToken("sectd", 1051, 36, 1),
    new ControlToken("sectdefaultcl", 1052, 36, 4),
    new ControlToken("sectlinegrid", 1054, 36, 4),
    new ControlToken("sectrsid", 1056, 34, 4),
    new ControlToken("sftnbj", 1061, 36, 1),
    new ControlToken("shad", 1088, 3, 3),
    new ControlToken("shading", 1089, 29, 4),
    new ControlToken("shp", 1092, 38, 0),
    new ControlToken("shpbottom", 1093, 38, 4),
    new ControlToken("shpbxcolumn", 1094, 38, 1),
    new ControlToken("shpbxignore", 1095, 38, 1),
    new ControlToken("shpbyignore", 1098, 38, 1),
    new ControlToken("shpbypage", 1100, 38, 1),
    new ControlToken("shpbypara", 1101, 38, 1),
    new ControlToken("shpfblwtxt", 1102, 38, 4),
    new ControlToken("shpfhdr", 1103, 38, 4),
    new ControlToken("shpgrp", 1104, 38, 0),
    new ControlToken("shpinst", 1105, 38, 0),
    new ControlToken("shpleft", 1106, 38, 4),
    new ControlToken("shplid", 1107, 38, 4),
    new ControlToken("shppict", 1109, 31, 0),
    new ControlToken("shpright", 1110, 38, 4),
    new ControlToken("shprslt", 1111, 38, 0),
    new ControlToken("shptop", 1112, 38, 4),
    new ControlToken("shptxt", 1113, 38, 0),
    new ControlToken("shpwrk", 1114, 38, 4),
    new ControlToken("shpwr", 1115, 38, 4),
    new ControlToken("shpz", 1116, 38, 4),
    new ControlToken("sl", 1117, 27, 4),
    new ControlToken("slmult", 1118, 27, 4),
    new ControlToken("sn", 1119, 1092, 0),
    new ControlToken("snaptogridincell", 1120, 10, 1),
    new ControlToken("snext", 1121, 40, 4),
    new ControlToken("sp", 1126, 38, 0),
    new ControlToken("splytwnine", 1128, 10, 1),
    new ControlToken("sprsbsp", 1129, 10, 1),
    new ControlToken("sprstsm", 1132, 10, 1),
    new ControlToken("sprstsp", 1133, 10, 1),
    new ControlToken("ssemihidden", 1136, 40, 1),
    new ControlToken("strike", 1139, 3, 3),
    new ControlToken("striked", 1140, 5, 3),
    new ControlToken("stshfbi", 1141, 9, 4, 0),
    new ControlToken("stshfdbch", 1142, 9, 4, 0),
    new ControlToken("stshfhich", 1143, 9, 4, 0),
    new ControlToken("stshfloch", 1144, 9, 4, 0),
    new ControlToken("stylesheet", 1145, 40, 0),
    new ControlToken("styrsid", 1146, 34, 4),
    new ControlToken("subfontbysize", 1149, 10, 1),
    new ControlToken("subject", 1150, 22, 0),
    new ControlToken("super", 1151, 3, 1),
    new ControlToken("sv", 1152, 1092, 0),
    new ControlToken("tab", 1154, 39, 2),
    new ControlToken("tblind", 10038, 41, 4),
    new ControlToken("tblindtype", 10039, 41, 4),
    new ControlToken("tbllkbestfit", 1158, 41, 1),
    new ControlToken("tbllkborder", 1159, 41, 1),
    new ControlToken("tbllkcolor", 1160, 41, 1),
    new ControlToken("tbllkfont", 1161, 41, 1),
    new ControlToken("tbllkhdrcols", 1162, 41, 1),
    new ControlToken("tbllkhdrrows", 1163, 41, 1),
    new ControlToken("tbllklastcol", 1164, 41, 1),
    new ControlToken("tbllklastrow", 1165, 41, 1),
    new ControlToken("tbllkshading", 1166, 41, 1),
    new ControlToken("tblrsid", 1167, 41, 1),
    new ControlToken("title", 1179, 22, 0),
    new ControlToken("titlepg", 1180, 36, 1),
    new ControlToken("tldot", 1181, 44, 1),
    new ControlToken("tlul", 1186, 44, 1),
    new ControlToken("tqc", 1209, 44, 1),
    new ControlToken("tqr", 1211, 44, 1),
    new ControlToken("trackformatting", 10025, 10, 1),
    new ControlToken("trackmoves", 10024, 10, 1),
    new ControlToken("transmf", 1212, 10, 1),
    new ControlToken("trautofit", 1214, 41, 4, 0),
    new ControlToken("trbrdrb", 1227, 41, 1),
    new ControlToken("trbrdrh", 1228, 41, 1),
    new ControlToken("trbrdrl", 1229, 41, 1),
    new ControlToken("trbrdrr", 1230, 41, 1),
    new ControlToken("trbrdrt", 1231, 41, 1),
    new ControlToken("trbrdrv", 1232, 41, 1),
    new ControlToken("trcbpat", 1233, 41, 4),
    new ControlToken("trcfpat", 1234, 41, 4),
    new ControlToken("trftsWidthA".toLowerCase(), 1236, 41, 4),
    new ControlToken("trftsWidthB".toLowerCase(), 1237, 41, 4),
    new ControlToken("trftsWidth".toLowerCase(), 1238, 41, 4),
    new ControlToken("trgaph", 1239, 41, 4),
    new ControlToken("trhdr", 1240, 41, 1),
    new ControlToken("trkeep", 1241, 41, 1),
    new ControlToken("trleft", 1242, 41, 4),
    new ControlToken("trowd", 1243, 41, 1),
    new ControlToken("trpaddb", 1244, 41, 4),
    new ControlToken("trpaddfb", 1245, 41, 4),
    new ControlToken("trpaddfl", 1246, 41, 4),
    new ControlToken("trpaddfr", 1247, 41, 4),
    new ControlToken("trpaddft", 1248, 41, 4),
    new ControlToken("trpaddl", 1249, 41, 4),
    new ControlToken("trpaddr", 1250, 41, 4),
    new ControlToken("trpaddt", 1251, 41, 4),
    new ControlToken("trqc", 1253, 41, 1),
    new ControlToken("trql", 1254, 41, 1),
    new ControlToken("trrh", 1256, 41, 4),
    new ControlToken("trspdb", 1258, 41, 4),
    new ControlToken("trspdfb", 1259, 41, 4),
    new ControlToken("trspdfl", 1260, 41, 4),
    new ControlToken("trspdfr", 1261, 41, 4),
    new ControlToken("trspdft", 1262, 41, 4),
    new ControlToken("trspdl", 1263, 41, 4),
    new ControlToken("trspdr", 1264, 41, 4),
    new ControlToken("trspdt", 1265, 41, 4),
    new ControlToken("truncatefontheight", 1266, 10, 1),
    new ControlToken("truncex", 10011, 10, 1),
    new ControlToken("trwWidth".toLowerCase(), 1269, 41, 4),
    new ControlToken("ts", 1270, 40, 4),
    new ControlToken("tsbrdrb", 1283, 43, 1),
    new ControlToken("tsbrdrdgl", 1284, 43, 1),
    new ControlToken("tsbrdrdgr", 1285, 43, 1),
    new ControlToken("tsbrdrh", 1286, 43, 1),
    new ControlToken("tsbrdrl", 1287, 43, 1),
    new ControlToken("tsbrdrr", 1288, 43, 1),
    new ControlToken("tsbrdrt", 1289, 43, 1),
    new ControlToken("tsbrdrv", 1290, 43, 1),
    new ControlToken("tscellwidthfts", 1309, 43, 4),
    new ControlToken("tsrowd", 1320, 40, 1),
    new ControlToken("tsvertalt", 1323, 43, 1),
    new ControlToken("tx", 1325, 44, 4),
    new ControlToken("u", 1349, 46, 4),
    new ControlToken("uc", 1327, 46, 4),
    new ControlToken("ud", 1328, 46, 0),
    new ControlToken("ul", 1329, 3, 3),
    new ControlToken("ulnone", 1339, 3, 1),
    new ControlToken("up", 1350, 3, 4),
    new ControlToken("upr", 1351, 46, 0),
    new ControlToken("useltbaln", 1353, 10, 1),
    new ControlToken("v", 1355, 3, 3),
    new ControlToken("vern", 1356, 22, 4),
    new ControlToken("version", 1357, 22, 4),
    new ControlToken("viewkind", 1364, 10, 4),
    new ControlToken("viewscale", 1366, 10, 4),
    new ControlToken("viewzk", 1367, 10, 4),
    new ControlToken("webhidden", 1372, 3, 1),
    new ControlToken("widctlpar", 1373, 27, 1),
    new ControlToken("widowctrl", 1374, 10, 1),
    new ControlToken("wmetafile", 1376, 31, 4),
    new ControlToken("wpjst", 1378, 10, 1),
    new ControlToken("wraptrsp", 1380, 10, 1),
    new ControlToken("wrppunct", 1381, 10, 1),
    new ControlToken("yr", 1384, 22, 4),
    new ControlToken("yts", 1385, 27, 4)
  };

  /**
   * Holds every word for which lookup returns a shared token: the keywords entries plus each
   * lookupExtra hit cached so far, all under lower-case keys. Entries are only added, never
   * removed, so the map grows to at most the table size plus the number of distinct lookupExtra
   * words seen. HashMap is not synchronized, which is why every get and put in lookup runs inside
   * synchronized(keywordMap). The requested capacity of 2000 becomes 2048 buckets with a resize
   * threshold of 1536 at the default load factor of 0.75, which is more than the table alone
   * fills, so loading the table causes no rehash.
   */
  protected final static HashMap keywordMap = new HashMap(2000);
  
  /**
   * Set to true only inside the synchronized block and only after every table entry is in
   * keywordMap. It is never reset, so the table is loaded into the map at most once per thread
   * that sees it still false. A caller that sees true skips the fill and goes straight to the
   * map.
   */
  private static volatile boolean initialized = false;
  
  /**
   * Maps a control word to its ControlToken; never returns null for a non-null argument. The
   * result comes from one of three places. A word in the keywords table gets the shared table
   * instance. A word known only to lookupExtra gets an instance built on its first lookup and
   * cached after that. Any other word gets a new uncached token with -1 in all three numeric
   * fields. Matching ignores case. Examples: lookup("B") returns the ("b", 93, 3, 3) entry.
   * lookup("{") returns a cached ("{", 6, 39, 2) once it has been seen. lookup("xyz") returns a
   * new ("xyz", -1, -1, -1) on every call.
   */
  public static ControlToken lookup(final String token) {
    // fill the map from the keyword table on first use
    if(initialized == false) {
      // Locks on keywordMap itself, the only object the fill touches. The flag is not re-checked
      // inside the block. A thread that waited here while another filled the map runs the loop
      // again. It puts the same keyword objects under the same keys, so the mappings come out
      // unchanged. Any entries lookup has already cached from lookupExtra use keys that are not in
      // the table, so this refill does not overwrite them.
      synchronized(keywordMap) {
        // Walks the array from index 0 to keywords.length - 1 and puts each element under its
        // getKeyword() value exactly as written; no lowercasing happens at this step. If a keyword
        // were listed twice, only the element with the higher index would remain in the map,
        // because put replaces the earlier value. A null element would make getKeyword() throw
        // NullPointerException out of lookup, leaving in the map whatever had been put up to that
        // point.
        for(int i = 0; i < keywords.length; i++) {
          // Each keyword object is stored as is, not copied. Every lookup of that word returns
          // this same instance for the life of the class.
          keywordMap.put(keywords[i].getKeyword(), keywords[i]);
        }
        // Written last in the block, so the flag turns true only after the loop has finished
        // without an exception. If the fill is cut short, the next call to lookup still sees false
        // and runs the whole loop again. Because initialized is volatile, a thread that later
        // reads true also sees the puts made before this write, and it still takes the lock for
        // its own get below.
        initialized = true;
      }
    }
    
    // All matching is case-insensitive because of this line: "B" and "b" both find the ("b", 93,
    // 3, 3) entry. So every key in keywordMap and every literal in lookupExtra must already be
    // lower case, or it can never match. That is why mixed-case names such as "clftsWidth",
    // "clNoWrap", "trwWidth" and "ApplyBrkRules" go through toLowerCase() where they are written.
    // Both sides use the default-locale toLowerCase(), so the table keys and the lookup keys are
    // lowercased the same way. A null token throws NullPointerException here; by then the map has
    // already been filled.
    final String str = token.toLowerCase();
    // Assigned on every path before the return: first by the map read, then possibly by the
    // lookupExtra result, then by a new token if both gave null. Trace for "B": the map read gives
    // the ("b", 93, 3, 3) entry, and both later branches are skipped. Trace for "absw" before it
    // is cached: the map read gives null, lookupExtra builds ("absw", 14, 32, 4), and that object
    // is both cached and returned.
    ControlToken ctl;
    // The lock is held only for this single get, not for the lookupExtra call that follows. Other
    // threads can therefore read and write the map while a miss walks the long conditional chain.
    // The lock is still needed because another thread may be inside the put further down or inside
    // the fill loop, and reading a HashMap while it is being changed or resized can give wrong
    // results.
    synchronized(keywordMap) {
      // The cast is needed because the raw HashMap returns Object. get returns null for a missing
      // key, and that is the only way the fallback below is chosen. The map never holds a null
      // value, because both puts store a token that is known to be non-null.
      ctl = (ControlToken)keywordMap.get(str);
    }
    // No lock is held between the read above and the put below. Two threads that miss on the same
    // lookupExtra word at the same moment each build their own token and each store it. The later
    // put replaces the earlier one, so those two callers can hold different but equal-valued
    // objects, and later lookups return whichever was stored last. Words from the table are not
    // affected, because they are already in the map before any thread reaches this check.
    if(ctl == null) {
      // lookupExtra receives the lowercased word, not the caller's spelling, so its comparisons
      // hold only against lower-case literals. The one mixed-case entry compares against
      // "ApplyBrkRules".toLowerCase() for this reason. Its result is cached under str, while the
      // token it returns keeps the keyword passed to its constructor. For that entry the map key
      // is "applybrkrules" but the token's keyword is "ApplyBrkRules".
      ctl = lookupExtra(str);
      // A non-null result means lookupExtra matched one of its literal strings. A null result
      // covers every other word. That includes the empty string and words that differ from a
      // listed literal only by extra characters, such as "absww", because each branch compares the
      // whole string with equals().
      if(ctl != null) {
        // This write takes the same lock as the read at the top, so the put cannot run while
        // another thread is reading the map or filling it from the table.
        synchronized(keywordMap) {
          // Caches the lookupExtra result, so the next lookup of the same word in any
          // capitalisation is answered by the map read above without walking the chain. Example:
          // the first lookup("ABSW") lowercases to "absw", misses the map, gets ("absw", 14, 32,
          // 4) from lookupExtra and stores it here. A later lookup("absw") returns that same
          // object.
          keywordMap.put(str, ctl);
        }
      } else {
        // An unrecognised word gets a fresh token that is never cached. However many distinct
        // unknown words a document holds, the map does not grow, and every repeat of an unknown
        // word walks the whole lookupExtra chain again. This token keeps the caller's original
        // spelling (token, not str), so lookup("Foo") yields keyword "Foo". Its three numeric
        // arguments are all -1, a value no table or lookupExtra entry uses, so it can be told
        // apart from a known keyword by those values. An empty string also lands here, as ("", -1,
        // -1, -1).
        ctl = new ControlToken(token, -1, -1, -1);
      }
    }  
    // For a non-null argument the result is never null. A table token or a cached lookupExtra
    // token is the same object for every caller who asks for that word. If ControlToken allows its
    // state to change, a change made by one caller would be seen by all later lookups of the word.
    // A token made for an unknown word belongs to this call alone.
    return ctl;
  }
  
  /**
   * Fallback for words that are not in the keywords table. It expects a lowercased word, builds a
   * new ControlToken for a match and returns null for anything it does not list. Besides lettered
   * control words, it covers the single-character symbols such as "'", "-", "*", "\\", "{" and
   * "}". These reach the map only after their first lookup.
   */
  private static ControlToken lookupExtra(final String token) {
    // One chained conditional: the strings are tested top to bottom with equals() and the first
    // match wins. If the same string is listed twice, only the first branch can ever match, so a
    // change must be made in the earlier entry. A miss costs one comparison per branch before null
    // comes back. Each match builds a new ControlToken; identity is shared only after lookup
    // caches it. Words that are also in the keywords table never reach this method, because lookup
    // checks the map first. This holds for every call after initialisation, since the map is
    // always filled before the first check.
    return token.equals("'") ? new ControlToken("'", 0, 39, 2) :
              token.equals("-") ? new ControlToken("-", 1, 39, 2) :
              token.equals("*") ? new ControlToken("*", 2, 39, 2) :
              token.equals(":") ? new ControlToken(":", 3, 39, 2) :
              token.equals("\\") ? new ControlToken("\\", 4, 39, 2) :
              token.equals("_") ? new ControlToken("_", 5, 39, 2) :
              token.equals("{") ? new ControlToken("{", 6, 39, 2) :
              token.equals("|") ? new ControlToken("|", 7, 39, 2) :
              token.equals("}") ? new ControlToken("}", 8, 39, 2) :
              token.equals("abslock") ? new ControlToken("abslock", 12, 32, 1) :
              token.equals("absnoovrlp") ? new ControlToken("absnoovrlp", 13, 32, 3) :
              token.equals("absw") ? new ControlToken("absw", 14, 32, 4) :
              token.equals("acaps") ? new ControlToken("acaps", 15, 0, 3) :
              token.equals("acccomma") ? new ControlToken("acccomma", 16, 3, 3) :
              token.equals("accdot") ? new ControlToken("accdot", 17, 3, 3) :
              token.equals("accnone") ? new ControlToken("accnone", 18, 3, 3) :
              token.equals("acf") ? new ControlToken("acf", 19, 0, 4) :
              token.equals("adn") ? new ControlToken("adn", 22, 0, 4) :
              token.equals("aendnotes") ? new ControlToken("aendnotes", 24, 10, 1) :
              token.equals("aexpnd") ? new ControlToken("aexpnd", 25, 0, 4) :
              token.equals("affixed") ? new ControlToken("affixed", 27, 27, 1) :
              token.equals("aftnbj") ? new ControlToken("aftnbj", 29, 10, 1) :
              token.equals("aftncn") ? new ControlToken("aftncn", 30, 10, 0) :
              token.equals("aftnnalc") ? new ControlToken("aftnnalc", 31, 10, 1) :
              token.equals("aftnnauc") ? new ControlToken("aftnnauc", 33, 10, 1) :
              token.equals("aftnnchi") ? new ControlToken("aftnnchi", 34, 10, 1) :
              token.equals("aftnnchosung") ? new ControlToken("aftnnchosung", 35, 10, 1) :
              token.equals("aftnncnum") ? new ControlToken("aftnncnum", 36, 10, 1) :
              token.equals("aftnndbar") ? new ControlToken("aftnndbar", 37, 10, 1) :
              token.equals("aftnndbnum") ? new ControlToken("aftnndbnum", 38, 10, 1) :
              token.equals("aftnndbnumd") ? new ControlToken("aftnndbnumd", 39, 10, 1) :
              token.equals("aftnndbnumk") ? new ControlToken("aftnndbnumk", 40, 10, 1) :
              token.equals("aftnndbnumt") ? new ControlToken("aftnndbnumt", 41, 10, 1) :
              token.equals("aftnnganada") ? new ControlToken("aftnnganada", 42, 10, 1) :
              token.equals("aftnngbnum") ? new ControlToken("aftnngbnum", 43, 10, 1) :
              token.equals("aftnngbnumd") ? new ControlToken("aftnngbnumd", 44, 10, 1) :
              token.equals("aftnngbnumk") ? new ControlToken("aftnngbnumk", 45, 10, 1) :
              token.equals("aftnngbnuml") ? new ControlToken("aftnngbnuml", 46, 10, 1) :
              token.equals("aftnnruc") ? new ControlToken("aftnnruc", 48, 10, 1) :
              token.equals("aftnnzodiac") ? new ControlToken("aftnnzodiac", 49, 10, 1) :
              token.equals("aftnnzodiacd") ? new ControlToken("aftnnzodiacd", 50, 10, 1) :
              token.equals("aftnnzodiacl") ? new ControlToken("aftnnzodiacl", 51, 10, 1) :
              token.equals("aftnrestart") ? new ControlToken("aftnrestart", 52, 10, 1) :
              token.equals("aftntj") ? new ControlToken("aftntj", 57, 10, 1) :
              token.equals("allprot") ? new ControlToken("allprot", 61, 10, 1) :
              token.equals("alt") ? new ControlToken("alt", 63, 40, 1) :
              token.equals("animtext") ? new ControlToken("animtext", 64, 3, 4) :
              token.equals("annotation") ? new ControlToken("annotation", 65, 8, 0) :
              token.equals("annotprot") ? new ControlToken("annotprot", 66, 10, 1) :
              token.equals("aoutl") ? new ControlToken("aoutl", 69, 0, 3) :
              token.equals("ApplyBrkRules".toLowerCase()) ? new ControlToken("ApplyBrkRules", 70, 10, 1) :
              token.equals("ascaps") ? new ControlToken("ascaps", 71, 0, 3) :
              token.equals("ashad") ? new ControlToken("ashad", 72, 0, 3) :
              token.equals("astrike") ? new ControlToken("astrike", 76, 0, 3) :
              token.equals("atnauthor") ? new ControlToken("atnauthor", 77, 8, 0) :
              token.equals("atndate") ? new ControlToken("atndate", 78, 8, 0) :
              token.equals("atnicn") ? new ControlToken("atnicn", 79, 8, 0) :
              token.equals("atnid") ? new ControlToken("atnid", 80, 8, 0) :
              token.equals("atnparent") ? new ControlToken("atnparent", 81, 8, 0) :
              token.equals("atnref") ? new ControlToken("atnref", 82, 8, 0) :
              token.equals("atntime") ? new ControlToken("atntime", 83, 8, 0) :
              token.equals("atrfend") ? new ControlToken("atrfend", 84, 8, 0) :
              token.equals("atrfstart") ? new ControlToken("atrfstart", 85, 8, 0) :
              token.equals("aul") ? new ControlToken("aul", 86, 0, 3) :
              token.equals("auld") ? new ControlToken("auld", 87, 0, 3) :
              token.equals("auldb") ? new ControlToken("auldb", 88, 0, 3) :
              token.equals("aulnone") ? new ControlToken("aulnone", 89, 0, 3) :
              token.equals("aulw") ? new ControlToken("aulw", 90, 0, 3) :
              token.equals("aup") ? new ControlToken("aup", 91, 0, 4) :
              token.equals("background") ? new ControlToken("background", 94, 38, 0) :
              token.equals("bdbfhdr") ? new ControlToken("bdbfhdr", 95, 10, 1) :
              token.equals("bgbdiag") ? new ControlToken("bgbdiag", 97, 29, 1) :
              token.equals("bgcross") ? new ControlToken("bgcross", 98, 29, 1) :
              token.equals("bgdcross") ? new ControlToken("bgdcross", 99, 29, 1) :
              token.equals("bgdkbdiag") ? new ControlToken("bgdkbdiag", 100, 29, 1) :
              token.equals("bgdkcross") ? new ControlToken("bgdkcross", 101, 29, 1) :
              token.equals("bgdkdcross") ? new ControlToken("bgdkdcross", 102, 29, 1) :
              token.equals("bgdkfdiag") ? new ControlToken("bgdkfdiag", 103, 29, 1) :
              token.equals("bgdkhoriz") ? new ControlToken("bgdkhoriz", 104, 29, 1) :
              token.equals("bgdkvert") ? new ControlToken("bgdkvert", 105, 29, 1) :
              token.equals("bgfdiag") ? new ControlToken("bgfdiag", 106, 29, 1) :
              token.equals("bghoriz") ? new ControlToken("bghoriz", 107, 29, 1) :
              token.equals("bgvert") ? new ControlToken("bgvert", 108, 29, 1) :
              token.equals("bin") ? new ControlToken("bin", 109, 31, 4) :
              token.equals("binfsxn") ? new ControlToken("binfsxn", 110, 36, 4) :
              token.equals("binsxn") ? new ControlToken("binsxn", 111, 36, 4) :
              token.equals("bkmkcolf") ? new ControlToken("bkmkcolf", 112, 1, 4) :
              token.equals("bkmkcoll") ? new ControlToken("bkmkcoll", 113, 1, 4) :
              token.equals("bkmkpub") ? new ControlToken("bkmkpub", 115, 33, 1) :
              token.equals("bookfold") ? new ControlToken("bookfold", 121, 10, 1) :
              token.equals("bookfoldrev") ? new ControlToken("bookfoldrev", 122, 10, 1) :
              token.equals("bookfoldsheets") ? new ControlToken("bookfoldsheets", 123, 10, 4) :
              token.equals("box") ? new ControlToken("box", 124, 26, 1) :
              token.equals("brdrbar") ? new ControlToken("brdrbar", 127, 26, 1) :
              token.equals("brdrbtw") ? new ControlToken("brdrbtw", 128, 26, 1) :
              token.equals("brdrcf") ? new ControlToken("brdrcf", 129, 26, 4) :
              token.equals("brdrdash") ? new ControlToken("brdrdash", 130, 26, 1) :
              token.equals("brdrdashd") ? new ControlToken("brdrdashd", 131, 26, 1) :
              token.equals("brdrdashdd") ? new ControlToken("brdrdashdd", 132, 26, 1) :
              token.equals("brdrdashdotstr") ? new ControlToken("brdrdashdotstr", 133, 26, 1) :
              token.equals("brdrdashsm") ? new ControlToken("brdrdashsm", 134, 26, 1) :
              token.equals("brdrdot") ? new ControlToken("brdrdot", 136, 26, 1) :
              token.equals("brdremboss") ? new ControlToken("brdremboss", 137, 26, 1) :
              token.equals("brdrengrave") ? new ControlToken("brdrengrave", 138, 26, 1) :
              token.equals("brdrframe") ? new ControlToken("brdrframe", 139, 26, 1) :
              token.equals("brdrhair") ? new ControlToken("brdrhair", 140, 26, 1) :
              token.equals("brdrinset") ? new ControlToken("brdrinset", 141, 26, 1) :
              token.equals("brdrnil") ? new ControlToken("brdrnil", 143, 26, 1) :
              token.equals("brdrsh") ? new ControlToken("brdrsh", 147, 26, 1) :
              token.equals("brdrth") ? new ControlToken("brdrth", 150, 26, 1) :
              token.equals("brdrthtnlg") ? new ControlToken("brdrthtnlg", 151, 26, 1) :
              token.equals("brdrthtnmg") ? new ControlToken("brdrthtnmg", 152, 26, 1) :
              token.equals("brdrthtnsg") ? new ControlToken("brdrthtnsg", 153, 26, 1) :
              token.equals("brdrtnthlg") ? new ControlToken("brdrtnthlg", 154, 26, 1) :
              token.equals("brdrtnthmg") ? new ControlToken("brdrtnthmg", 155, 26, 1) :
              token.equals("brdrtnthsg") ? new ControlToken("brdrtnthsg", 156, 26, 1) :
              token.equals("brdrtnthtnlg") ? new ControlToken("brdrtnthtnlg", 157, 26, 1) :
              token.equals("brdrtnthtnmg") ? new ControlToken("brdrtnthtnmg", 158, 26, 1) :
              token.equals("brdrtnthtnsg") ? new ControlToken("brdrtnthtnsg", 159, 26, 1) :
              token.equals("brdrtriple") ? new ControlToken("brdrtriple", 160, 26, 1) :
              token.equals("brdrwavy") ? new ControlToken("brdrwavy", 162, 26, 1) :
              token.equals("brdrwavydb") ? new ControlToken("brdrwavydb", 163, 26, 1) :
              token.equals("buptim") ? new ControlToken("buptim", 167, 22, 0) :
              token.equals("bxe") ? new ControlToken("bxe", 168, 21, 1) :
              token.equals("category") ? new ControlToken("category", 170, 22, 0) :
              token.equals("cb") ? new ControlToken("cb", 171, 3, 4) :
              token.equals("cfpat") ? new ControlToken("cfpat", 177, 29, 4) :
              token.equals("charscalex") ? new ControlToken("charscalex", 180, 3, 4, 100) :
              token.equals("chatn") ? new ControlToken("chatn", 181, 39, 2) :
              token.equals("chbgbdiag") ? new ControlToken("chbgbdiag", 182, 5, 1) :
              token.equals("chbgcross") ? new ControlToken("chbgcross", 183, 5, 1) :
              token.equals("chbgdcross") ? new ControlToken("chbgdcross", 184, 5, 1) :
              token.equals("chbgdkbdiag") ? new ControlToken("chbgdkbdiag", 185, 5, 1) :
              token.equals("chbgdkcross") ? new ControlToken("chbgdkcross", 186, 5, 1) :
              token.equals("chbgdkdcross") ? new ControlToken("chbgdkdcross", 187, 5, 1) :
              token.equals("chbgdkfdiag") ? new ControlToken("chbgdkfdiag", 188, 5, 1) :
              token.equals("chbgdkhoriz") ? new ControlToken("chbgdkhoriz", 189, 5, 1) :
              token.equals("chbgdkvert") ? new ControlToken("chbgdkvert", 190, 5, 1) :
              token.equals("chbgfdiag") ? new ControlToken("chbgfdiag", 191, 5, 1) :
              token.equals("chbghoriz") ? new ControlToken("chbghoriz", 192, 5, 1) :
              token.equals("chbgvert") ? new ControlToken("chbgvert", 193, 5, 1) :
              token.equals("chdate") ? new ControlToken("chdate", 197, 39, 2) :
              token.equals("chdpa") ? new ControlToken("chdpa", 198, 39, 2) :
              token.equals("chdpl") ? new ControlToken("chdpl", 199, 39, 2) :
              token.equals("chtime") ? new ControlToken("chtime", 205, 39, 2) :
              token.equals("clbgbdiag") ? new ControlToken("clbgbdiag", 206, 41, 1) :
              token.equals("clbgcross") ? new ControlToken("clbgcross", 207, 41, 1) :
              token.equals("clbgdcross") ? new ControlToken("clbgdcross", 208, 41, 1) :
              token.equals("clbgdkbdiag") ? new ControlToken("clbgdkbdiag", 209, 41, 1) :
              token.equals("clbgdkcross") ? new ControlToken("clbgdkcross", 210, 41, 1) :
              token.equals("clbgdkdcross") ? new ControlToken("clbgdkdcross", 211, 41, 1) :
              token.equals("clbgdkfdiag") ? new ControlToken("clbgdkfdiag", 212, 41, 1) :
              token.equals("clbgdkhor") ? new ControlToken("clbgdkhor", 213, 41, 1) :
              token.equals("clbgdkvert") ? new ControlToken("clbgdkvert", 214, 41, 1) :
              token.equals("clbgfdiag") ? new ControlToken("clbgfdiag", 215, 41, 1) :
              token.equals("clbghoriz") ? new ControlToken("clbghoriz", 216, 41, 1) :
              token.equals("clbgvert") ? new ControlToken("clbgvert", 217, 41, 1) :
              token.equals("clcfpat") ? new ControlToken("clcfpat", 224, 41, 4) :
              token.equals("clcfpatraw") ? new ControlToken("clcfpatraw", 225, 41, 4) :
              token.equals("cldgll") ? new ControlToken("cldgll", 226, 41, 1) :
              token.equals("cldglu") ? new ControlToken("cldglu", 227, 41, 1) :
              token.equals("clFitText".toLowerCase()) ? new ControlToken("clFitText".toLowerCase(), 228, 41, 1) :
              token.equals("clmgf") ? new ControlToken("clmgf", 230, 41, 1) :
              token.equals("clmrg") ? new ControlToken("clmrg", 231, 41, 1) :
              token.equals("clshdng") ? new ControlToken("clshdng", 241, 41, 4) :
              token.equals("clshdngraw") ? new ControlToken("clshdngraw", 242, 41, 4) :
              token.equals("cltxbtlr") ? new ControlToken("cltxbtlr", 244, 41, 1) :
              token.equals("cltxlrtbv") ? new ControlToken("cltxlrtbv", 246, 41, 1) :
              token.equals("cltxtbrl") ? new ControlToken("cltxtbrl", 247, 41, 1) :
              token.equals("cltxtbrlv") ? new ControlToken("cltxtbrlv", 248, 41, 1) :
              token.equals("collapsed") ? new ControlToken("collapsed", 255, 27, 1) :
              token.equals("colno") ? new ControlToken("colno", 256, 36, 4) :
              token.equals("colsr") ? new ControlToken("colsr", 259, 36, 4) :
              token.equals("colw") ? new ControlToken("colw", 262, 36, 4) :
              token.equals("cpg") ? new ControlToken("cpg", 265, 6, 4) :
              token.equals("ctrl") ? new ControlToken("ctrl", 270, 40, 1) :
              token.equals("cts") ? new ControlToken("cts", 271, 10, 4) :
              token.equals("cufi") ? new ControlToken("cufi", 272, 27, 4) :
              token.equals("curi") ? new ControlToken("curi", 274, 27, 4) :
              token.equals("cvmme") ? new ControlToken("cvmme", 275, 10, 1) :
              token.equals("date") ? new ControlToken("date", 277, 13, 1) :
              token.equals("defformat") ? new ControlToken("defformat", 280, 10, 1) :
              token.equals("defshp") ? new ControlToken("defshp", 283, 31, 1) :
              token.equals("dfrauth") ? new ControlToken("dfrauth", 287, 30, 4) :
              token.equals("dfrdate") ? new ControlToken("dfrdate", 288, 30, 4) :
              token.equals("dfrstart") ? new ControlToken("dfrstart", 291, 30, 4) :
              token.equals("dfrstop") ? new ControlToken("dfrstop", 292, 30, 4) :
              token.equals("dfrxst") ? new ControlToken("dfrxst", 293, 30, 4) :
              token.equals("dgsnap") ? new ControlToken("dgsnap", 298, 10, 1) :
              token.equals("dibitmap") ? new ControlToken("dibitmap", 302, 31, 4) :
              token.equals("dn") ? new ControlToken("dn", 303, 3, 4) :
              token.equals("dobxmargin") ? new ControlToken("dobxmargin", 307, 12, 1) :
              token.equals("dobxpage") ? new ControlToken("dobxpage", 308, 12, 1) :
              token.equals("dobymargin") ? new ControlToken("dobymargin", 309, 12, 1) :
              token.equals("doccomm") ? new ControlToken("doccomm", 312, 22, 0) :
              token.equals("doctemp") ? new ControlToken("doctemp", 313, 10, 1) :
              token.equals("doctype") ? new ControlToken("doctype", 314, 10, 4) :
              token.equals("dolock") ? new ControlToken("dolock", 317, 12, 1) :
              token.equals("donotshowcomments") ? new ControlToken("donotshowcomments", 318, 10, 1) :
              token.equals("donotshowinsdel") ? new ControlToken("donotshowinsdel", 319, 10, 1) :
              token.equals("donotshowmarkup") ? new ControlToken("donotshowmarkup", 320, 10, 1) :
              token.equals("donotshowprops") ? new ControlToken("donotshowprops", 321, 10, 1) :
              token.equals("dpaendhol") ? new ControlToken("dpaendhol", 322, 12, 1) :
              token.equals("dpaendl") ? new ControlToken("dpaendl", 323, 12, 4) :
              token.equals("dpaendsol") ? new ControlToken("dpaendsol", 324, 12, 1) :
              token.equals("dpaendw") ? new ControlToken("dpaendw", 325, 12, 4) :
              token.equals("dparc") ? new ControlToken("dparc", 326, 12, 1) :
              token.equals("dparcflipx") ? new ControlToken("dparcflipx", 327, 12, 1) :
              token.equals("dparcflipy") ? new ControlToken("dparcflipy", 328, 12, 1) :
              token.equals("dpastarthol") ? new ControlToken("dpastarthol", 329, 12, 1) :
              token.equals("dpastartl") ? new ControlToken("dpastartl", 330, 12, 4) :
              token.equals("dpastartsol") ? new ControlToken("dpastartsol", 331, 12, 1) :
              token.equals("dpastartw") ? new ControlToken("dpastartw", 332, 12, 4) :
              token.equals("dpcallout") ? new ControlToken("dpcallout", 333, 12, 1) :
              token.equals("dpcoa") ? new ControlToken("dpcoa", 334, 12, 4) :
              token.equals("dpcoaccent") ? new ControlToken("dpcoaccent", 335, 12, 1) :
              token.equals("dpcobestfit") ? new ControlToken("dpcobestfit", 336, 12, 1) :
              token.equals("dpcoborder") ? new ControlToken("dpcoborder", 337, 12, 1) :
              token.equals("dpcodabs") ? new ControlToken("dpcodabs", 338, 12, 4) :
              token.equals("dpcodbottom") ? new ControlToken("dpcodbottom", 339, 12, 1) :
              token.equals("dpcodcenter") ? new ControlToken("dpcodcenter", 340, 12, 1) :
              token.equals("dpcodescent") ? new ControlToken("dpcodescent", 341, 12, 4) :
              token.equals("dpcodtop") ? new ControlToken("dpcodtop", 342, 12, 1) :
              token.equals("dpcolength") ? new ControlToken("dpcolength", 343, 12, 4) :
              token.equals("dpcominusx") ? new ControlToken("dpcominusx", 344, 12, 1) :
              token.equals("dpcominusy") ? new ControlToken("dpcominusy", 345, 12, 1) :
              token.equals("dpcooffset") ? new ControlToken("dpcooffset", 346, 12, 4) :
              token.equals("dpcosmarta") ? new ControlToken("dpcosmarta", 347, 12, 1) :
              token.equals("dpcotdouble") ? new ControlToken("dpcotdouble", 348, 12, 1) :
              token.equals("dpcotright") ? new ControlToken("dpcotright", 349, 12, 1) :
              token.equals("dpcotsingle") ? new ControlToken("dpcotsingle", 350, 12, 1) :
              token.equals("dpcottriple") ? new ControlToken("dpcottriple", 351, 12, 1) :
              token.equals("dpellipse") ? new ControlToken("dpellipse", 353, 12, 1) :
              token.equals("dpfillbggray") ? new ControlToken("dpfillbggray", 358, 12, 4) :
              token.equals("dpfillbgpal") ? new ControlToken("dpfillbgpal", 359, 12, 1) :
              token.equals("dpfillfggray") ? new ControlToken("dpfillfggray", 363, 12, 4) :
              token.equals("dpfillfgpal") ? new ControlToken("dpfillfgpal", 364, 12, 1) :
              token.equals("dplinedado") ? new ControlToken("dplinedado", 371, 12, 1) :
              token.equals("dplinedadodo") ? new ControlToken("dplinedadodo", 372, 12, 1) :
              token.equals("dplinedash") ? new ControlToken("dplinedash", 373, 12, 1) :
              token.equals("dplinedot") ? new ControlToken("dplinedot", 374, 12, 1) :
              token.equals("dplinegray") ? new ControlToken("dplinegray", 375, 12, 4) :
              token.equals("dplinepal") ? new ControlToken("dplinepal", 377, 12, 1) :
              token.equals("dplinesolid") ? new ControlToken("dplinesolid", 378, 12, 1) :
              token.equals("dproundr") ? new ControlToken("dproundr", 386, 12, 1) :
              token.equals("dpshadow") ? new ControlToken("dpshadow", 387, 12, 1) :
              token.equals("dpshadx") ? new ControlToken("dpshadx", 388, 12, 4) :
              token.equals("dpshady") ? new ControlToken("dpshady", 389, 12, 4) :
              token.equals("dptxbtlr") ? new ControlToken("dptxbtlr", 390, 12, 1) :
              token.equals("dptxbxmar") ? new ControlToken("dptxbxmar", 392, 12, 4) :
              token.equals("dptxlrtbv") ? new ControlToken("dptxlrtbv", 395, 12, 1) :
              token.equals("dptxtbrl") ? new ControlToken("dptxtbrl", 396, 12, 1) :
              token.equals("dptxtbrlv") ? new ControlToken("dptxtbrlv", 397, 12, 1) :
              token.equals("dropcapli") ? new ControlToken("dropcapli", 402, 32, 4) :
              token.equals("dropcapt") ? new ControlToken("dropcapt", 403, 32, 4) :
              token.equals("ds") ? new ControlToken("ds", 404, 36, 4) :
              token.equals("emfblip") ? new ControlToken("emfblip", 410, 31, 1) :
              token.equals("emspace") ? new ControlToken("emspace", 411, 39, 2) :
              token.equals("endnotes") ? new ControlToken("endnotes", 415, 10, 1) :
              token.equals("enspace") ? new ControlToken("enspace", 416, 39, 2) :
              token.equals("facenter") ? new ControlToken("facenter", 422, 27, 1) :
              token.equals("fahang") ? new ControlToken("fahang", 424, 27, 1) :
              token.equals("favar") ? new ControlToken("favar", 427, 27, 1) :
              token.equals("fetch") ? new ControlToken("fetch", 434, 15, 1) :
              token.equals("ffdefres") ? new ControlToken("ffdefres", 435, 17, 4) :
              token.equals("ffdeftext") ? new ControlToken("ffdeftext", 436, 17, 0) :
              token.equals("ffentrymcr") ? new ControlToken("ffentrymcr", 437, 17, 0) :
              token.equals("ffexitmcr") ? new ControlToken("ffexitmcr", 438, 17, 0) :
              token.equals("ffformat") ? new ControlToken("ffformat", 439, 17, 0) :
              token.equals("ffhaslistbox") ? new ControlToken("ffhaslistbox", 440, 17, 4) :
              token.equals("ffhelptext") ? new ControlToken("ffhelptext", 441, 17, 0) :
              token.equals("ffhps") ? new ControlToken("ffhps", 442, 17, 4) :
              token.equals("ffl") ? new ControlToken("ffl", 443, 17, 0) :
              token.equals("ffmaxlen") ? new ControlToken("ffmaxlen", 444, 17, 4) :
              token.equals("ffname") ? new ControlToken("ffname", 445, 17, 0) :
              token.equals("ffownhelp") ? new ControlToken("ffownhelp", 446, 17, 4) :
              token.equals("ffownstat") ? new ControlToken("ffownstat", 447, 17, 4) :
              token.equals("ffprot") ? new ControlToken("ffprot", 448, 17, 4) :
              token.equals("ffrecalc") ? new ControlToken("ffrecalc", 449, 17, 4) :
              token.equals("ffres") ? new ControlToken("ffres", 450, 17, 4) :
              token.equals("ffsize") ? new ControlToken("ffsize", 451, 17, 4) :
              token.equals("ffstattext") ? new ControlToken("ffstattext", 452, 17, 0) :
              token.equals("fftype") ? new ControlToken("fftype", 453, 17, 4) :
              token.equals("fftypetxt") ? new ControlToken("fftypetxt", 454, 17, 4) :
              token.equals("fid") ? new ControlToken("fid", 456, 14, 4) :
              token.equals("file") ? new ControlToken("file", 458, 14, 0) :
              token.equals("filetbl") ? new ControlToken("filetbl", 459, 14, 0) :
              token.equals("fittext") ? new ControlToken("fittext", 460, 3, 4) :
              token.equals("fldalt") ? new ControlToken("fldalt", 461, 10, 1) :
              token.equals("fldlock") ? new ControlToken("fldlock", 465, 13, 1) :
              token.equals("fldtype") ? new ControlToken("fldtype", 468, 13, 0) :
              token.equals("fn") ? new ControlToken("fn", 470, 40, 4) :
              token.equals("fname") ? new ControlToken("fname", 471, 15, 0) :
              token.equals("fnetwork") ? new ControlToken("fnetwork", 472, 14, 1) :
              token.equals("fnonfilesys") ? new ControlToken("fnonfilesys", 474, 14, 1) :
              token.equals("fontemb") ? new ControlToken("fontemb", 475, 15, 0) :
              token.equals("fontfile") ? new ControlToken("fontfile", 476, 15, 0) :
              token.equals("formdisp") ? new ControlToken("formdisp", 484, 10, 1) :
              token.equals("formfield") ? new ControlToken("formfield", 485, 17, 0) :
              token.equals("formprot") ? new ControlToken("formprot", 486, 10, 1) :
              token.equals("fosnum") ? new ControlToken("fosnum", 488, 14, 4) :
              token.equals("fracwidth") ? new ControlToken("fracwidth", 490, 10, 1) :
              token.equals("frelative") ? new ControlToken("frelative", 491, 14, 4) :
              token.equals("frmtxbtlr") ? new ControlToken("frmtxbtlr", 492, 32, 1) :
              token.equals("frmtxlrtb") ? new ControlToken("frmtxlrtb", 493, 32, 1) :
              token.equals("frmtxrtbv") ? new ControlToken("frmtxrtbv", 494, 32, 1) :
              token.equals("frmtxtbrl") ? new ControlToken("frmtxtbrl", 495, 32, 1) :
              token.equals("frmtxtbrlv") ? new ControlToken("frmtxtbrlv", 496, 32, 1) :
              token.equals("fromhtml") ? new ControlToken("fromhtml", 498, 10, 1) :
              token.equals("fromtext") ? new ControlToken("fromtext", 499, 10, 1) :
              token.equals("ftncn") ? new ControlToken("ftncn", 505, 10, 0) :
              token.equals("ftnil") ? new ControlToken("ftnil", 506, 15, 1) :
              token.equals("ftnnalc") ? new ControlToken("ftnnalc", 508, 10, 1) :
              token.equals("ftnnauc") ? new ControlToken("ftnnauc", 510, 10, 1) :
              token.equals("ftnnchi") ? new ControlToken("ftnnchi", 511, 10, 1) :
              token.equals("ftnnchosung") ? new ControlToken("ftnnchosung", 512, 10, 1) :
              token.equals("ftnncnum") ? new ControlToken("ftnncnum", 513, 10, 1) :
              token.equals("ftnndbar") ? new ControlToken("ftnndbar", 514, 10, 1) :
              token.equals("ftnndbnum") ? new ControlToken("ftnndbnum", 515, 10, 1) :
              token.equals("ftnndbnumd") ? new ControlToken("ftnndbnumd", 516, 10, 1) :
              token.equals("ftnndbnumk") ? new ControlToken("ftnndbnumk", 517, 10, 1) :
              token.equals("ftnndbnumt") ? new ControlToken("ftnndbnumt", 518, 10, 1) :
              token.equals("ftnnganada") ? new ControlToken("ftnnganada", 519, 10, 1) :
              token.equals("ftnngbnum") ? new ControlToken("ftnngbnum", 520, 10, 1) :
              token.equals("ftnngbnumd") ? new ControlToken("ftnngbnumd", 521, 10, 1) :
              token.equals("ftnngbnumk") ? new ControlToken("ftnngbnumk", 522, 10, 1) :
              token.equals("ftnngbnuml") ? new ControlToken("ftnngbnuml", 523, 10, 1) :
              token.equals("ftnnrlc") ? new ControlToken("ftnnrlc", 524, 10, 1) :
              token.equals("ftnnruc") ? new ControlToken("ftnnruc", 525, 10, 1) :
              token.equals("ftnnzodiac") ? new ControlToken("ftnnzodiac", 526, 10, 1) :
              token.equals("ftnnzodiacd") ? new ControlToken("ftnnzodiacd", 527, 10, 1) :
              token.equals("ftnnzodiacl") ? new ControlToken("ftnnzodiacl", 528, 10, 1) :
              token.equals("ftnrestart") ? new ControlToken("ftnrestart", 529, 10, 1) :
              token.equals("ftnrstpg") ? new ControlToken("ftnrstpg", 531, 10, 1) :
              token.equals("ftntj") ? new ControlToken("ftntj", 535, 10, 1) :
              token.equals("fttruetype") ? new ControlToken("fttruetype", 536, 15, 1) :
              token.equals("fvaliddos") ? new ControlToken("fvaliddos", 537, 14, 1) :
              token.equals("fvalidhpfs") ? new ControlToken("fvalidhpfs", 538, 14, 1) :
              token.equals("fvalidmac") ? new ControlToken("fvalidmac", 539, 14, 1) :
              token.equals("fvalidntfs") ? new ControlToken("fvalidntfs", 540, 14, 1) :
              token.equals("g") ? new ControlToken("g", 541, 3, 0) :
              token.equals("gcw") ? new ControlToken("gcw", 542, 3, 4) :
              token.equals("gridtbl") ? new ControlToken("gridtbl", 545, 3, 0) :
              token.equals("gutterprl") ? new ControlToken("gutterprl", 547, 10, 1) :
              token.equals("hlfr") ? new ControlToken("hlfr", 556, 38, 4) :
              token.equals("hlinkbase") ? new ControlToken("hlinkbase", 557, 22, 0) :
              token.equals("hlloc") ? new ControlToken("hlloc", 558, 38, 4) :
              token.equals("hlsrc") ? new ControlToken("hlsrc", 559, 38, 4) :
              token.equals("horzsect") ? new ControlToken("horzsect", 561, 36, 1) :
              token.equals("htmlbase") ? new ControlToken("htmlbase", 564, 25, 1) :
              token.equals("htmlrtf") ? new ControlToken("htmlrtf", 565, 25, 3) :
              token.equals("htmltag") ? new ControlToken("htmltag", 566, 25, 0) :
              token.equals("hyphconsec") ? new ControlToken("hyphconsec", 569, 10, 4) :
              token.equals("id") ? new ControlToken("id", 573, 22, 4) :
              token.equals("ixe") ? new ControlToken("ixe", 583, 21, 1) :
              token.equals("jsksu") ? new ControlToken("jsksu", 587, 10, 1) :
              token.equals("keep") ? new ControlToken("keep", 588, 27, 1) :
              token.equals("keycode") ? new ControlToken("keycode", 591, 40, 0) :
              token.equals("keywords") ? new ControlToken("keywords", 592, 22, 0) :
              token.equals("lbr") ? new ControlToken("lbr", 600, 39, 2) :
              token.equals("level") ? new ControlToken("level", 603, 27, 4) :
              token.equals("levellegal") ? new ControlToken("levellegal", 608, 23, 4) :
              token.equals("levelnfc") ? new ControlToken("levelnfc", 609, 23, 4) :
              token.equals("levelnfcn") ? new ControlToken("levelnfcn", 610, 23, 4) :
              token.equals("levelnorestart") ? new ControlToken("levelnorestart", 611, 23, 4) :
              token.equals("levelpicture") ? new ControlToken("levelpicture", 614, 23, 4) :
              token.equals("levelprev") ? new ControlToken("levelprev", 615, 23, 4) :
              token.equals("levelprevspace") ? new ControlToken("levelprevspace", 616, 23, 4) :
              token.equals("linebetcol") ? new ControlToken("linebetcol", 623, 36, 1) :
              token.equals("linecont") ? new ControlToken("linecont", 624, 36, 1) :
              token.equals("linemod") ? new ControlToken("linemod", 625, 36, 4, 1) :
              token.equals("lineppage") ? new ControlToken("lineppage", 626, 36, 1) :
              token.equals("linerestart") ? new ControlToken("linerestart", 627, 36, 1) :
              token.equals("linestart") ? new ControlToken("linestart", 628, 10, 4) :
              token.equals("linestarts") ? new ControlToken("linestarts", 629, 36, 4) :
              token.equals("linkself") ? new ControlToken("linkself", 631, 24, 1) :
              token.equals("linkstyles") ? new ControlToken("linkstyles", 632, 10, 1) :
              token.equals("linkval") ? new ControlToken("linkval", 633, 22, 4) :
              token.equals("listoverrideformat") ? new ControlToken("listoverrideformat", 644, 23, 4) :
              token.equals("listoverridestart") ? new ControlToken("listoverridestart", 645, 23, 4) :
              token.equals("listpicture") ? new ControlToken("listpicture", 647, 23, 0) :
              token.equals("listrestarthdn") ? new ControlToken("listrestarthdn", 648, 23, 4) :
              token.equals("liststyleid") ? new ControlToken("liststyleid", 650, 23, 4) :
              token.equals("liststylename") ? new ControlToken("liststylename", 651, 23, 4) :
              token.equals("lnongrid") ? new ControlToken("lnongrid", 657, 10, 1) :
              token.equals("ltrdoc") ? new ControlToken("ltrdoc", 662, 10, 1) :
              token.equals("ltrmark") ? new ControlToken("ltrmark", 663, 39, 2) :
              token.equals("lytexcttp") ? new ControlToken("lytexcttp", 668, 10, 1) :
              token.equals("macpict") ? new ControlToken("macpict", 672, 31, 1) :
              token.equals("makebackup") ? new ControlToken("makebackup", 673, 10, 1) :
              token.equals("manager") ? new ControlToken("manager", 674, 22, 0) :
              token.equals("margmirror") ? new ControlToken("margmirror", 679, 10, 1) :
              token.equals("mhtmltag") ? new ControlToken("mhtmltag", 684, 25, 0) :
              token.equals("nestcell") ? new ControlToken("nestcell", 688, 41, 2) :
              token.equals("nestrow") ? new ControlToken("nestrow", 689, 41, 2) :
              token.equals("nesttableprops") ? new ControlToken("nesttableprops", 690, 41, 0) :
              token.equals("nextfile") ? new ControlToken("nextfile", 691, 10, 0) :
              token.equals("nocolbal") ? new ControlToken("nocolbal", 693, 10, 1) :
              token.equals("nocompatoptions") ? new ControlToken("nocompatoptions", 694, 10, 1) :
              token.equals("nocwrap") ? new ControlToken("nocwrap", 695, 27, 1) :
              token.equals("noextrasprl") ? new ControlToken("noextrasprl", 696, 10, 1) :
              token.equals("noline") ? new ControlToken("noline", 702, 27, 1) :
              token.equals("nonesttables") ? new ControlToken("nonesttables", 704, 41, 0) :
              token.equals("nooverflow") ? new ControlToken("nooverflow", 706, 27, 1) :
              token.equals("nosectexpand") ? new ControlToken("nosectexpand", 708, 3, 1) :
              token.equals("nosnaplinegrid") ? new ControlToken("nosnaplinegrid", 709, 27, 1) :
              token.equals("objalias") ? new ControlToken("objalias", 718, 24, 0) :
              token.equals("objalign") ? new ControlToken("objalign", 719, 24, 4) :
              token.equals("objattph") ? new ControlToken("objattph", 720, 24, 1) :
              token.equals("objautlink") ? new ControlToken("objautlink", 721, 24, 1) :
              token.equals("objcropb") ? new ControlToken("objcropb", 723, 24, 4) :
              token.equals("objcropl") ? new ControlToken("objcropl", 724, 24, 4) :
              token.equals("objcropr") ? new ControlToken("objcropr", 725, 24, 4) :
              token.equals("objcropt") ? new ControlToken("objcropt", 726, 24, 4) :
              token.equals("objhtml") ? new ControlToken("objhtml", 731, 24, 1) :
              token.equals("objicemb") ? new ControlToken("objicemb", 732, 24, 1) :
              token.equals("objlink") ? new ControlToken("objlink", 733, 24, 1) :
              token.equals("objlock") ? new ControlToken("objlock", 734, 24, 1) :
              token.equals("objname") ? new ControlToken("objname", 735, 24, 0) :
              token.equals("objocx") ? new ControlToken("objocx", 736, 24, 1) :
              token.equals("objpub") ? new ControlToken("objpub", 737, 24, 1) :
              token.equals("objsect") ? new ControlToken("objsect", 740, 24, 0) :
              token.equals("objsetsize") ? new ControlToken("objsetsize", 741, 24, 1) :
              token.equals("objsub") ? new ControlToken("objsub", 742, 24, 1) :
              token.equals("objtime") ? new ControlToken("objtime", 743, 24, 0) :
              token.equals("objtransy") ? new ControlToken("objtransy", 744, 24, 4) :
              token.equals("objupdate") ? new ControlToken("objupdate", 745, 24, 1) :
              token.equals("oldas") ? new ControlToken("oldas", 747, 10, 1) :
              token.equals("oldcprops") ? new ControlToken("oldcprops", 748, 34, 0) :
              token.equals("oldpprops") ? new ControlToken("oldpprops", 749, 34, 0) :
              token.equals("oldsprops") ? new ControlToken("oldsprops", 750, 34, 0) :
              token.equals("oldtprops") ? new ControlToken("oldtprops", 751, 34, 0) :
              token.equals("oldlinewrap") ? new ControlToken("oldlinewrap", 752, 10, 1) :
              token.equals("overlay") ? new ControlToken("overlay", 757, 30, 1) :
              token.equals("pagebb") ? new ControlToken("pagebb", 759, 27, 1) :
              token.equals("passwordhash") ? new ControlToken("passwordhash", 10041, 101, 0) :
              token.equals("pc") ? new ControlToken("pc", 766, 4, 1) :
              token.equals("pca") ? new ControlToken("pca", 767, 4, 1) :
              token.equals("pgbrdrsnap") ? new ControlToken("pgbrdrsnap", 774, 10, 1) :
              token.equals("pgnbidia") ? new ControlToken("pgnbidia", 777, 36, 1) :
              token.equals("pgnbidib") ? new ControlToken("pgnbidib", 778, 36, 1) :
              token.equals("pgnchosung") ? new ControlToken("pgnchosung", 779, 2, 1) :
              token.equals("pgncnum") ? new ControlToken("pgncnum", 780, 2, 1) :
              token.equals("pgncont") ? new ControlToken("pgncont", 781, 36, 1) :
              token.equals("pgndbnum") ? new ControlToken("pgndbnum", 782, 36, 1) :
              token.equals("pgndbnumd") ? new ControlToken("pgndbnumd", 783, 36, 1) :
              token.equals("pgndbnumk") ? new ControlToken("pgndbnumk", 784, 2, 1) :
              token.equals("pgndbnumt") ? new ControlToken("pgndbnumt", 785, 2, 1) :
              token.equals("pgndecd") ? new ControlToken("pgndecd", 787, 36, 1) :
              token.equals("pgnganada") ? new ControlToken("pgnganada", 788, 2, 1) :
              token.equals("pgngbnum") ? new ControlToken("pgngbnum", 789, 2, 1) :
              token.equals("pgngbnumd") ? new ControlToken("pgngbnumd", 790, 2, 1) :
              token.equals("pgngbnumk") ? new ControlToken("pgngbnumk", 791, 2, 1) :
              token.equals("pgngbnuml") ? new ControlToken("pgngbnuml", 792, 2, 1) :
              token.equals("pgnhindia") ? new ControlToken("pgnhindia", 793, 36, 1) :
              token.equals("pgnhindib") ? new ControlToken("pgnhindib", 794, 36, 1) :
              token.equals("pgnhindic") ? new ControlToken("pgnhindic", 795, 36, 1) :
              token.equals("pgnhindid") ? new ControlToken("pgnhindid", 796, 36, 1) :
              token.equals("pgnhn") ? new ControlToken("pgnhn", 797, 36, 4) :
              token.equals("pgnhnsc") ? new ControlToken("pgnhnsc", 798, 36, 1) :
              token.equals("pgnhnsh") ? new ControlToken("pgnhnsh", 799, 36, 1) :
              token.equals("pgnhnsm") ? new ControlToken("pgnhnsm", 800, 36, 1) :
              token.equals("pgnhnsn") ? new ControlToken("pgnhnsn", 801, 36, 1) :
              token.equals("pgnhnsp") ? new ControlToken("pgnhnsp", 802, 36, 1) :
              token.equals("pgnid") ? new ControlToken("pgnid", 803, 36, 1) :
              token.equals("pgnlcltr") ? new ControlToken("pgnlcltr", 804, 36, 1) :
              token.equals("pgnstart") ? new ControlToken("pgnstart", 807, 10, 4) :
              token.equals("pgnstarts") ? new ControlToken("pgnstarts", 808, 36, 4) :
              token.equals("pgnthaia") ? new ControlToken("pgnthaia", 809, 36, 1) :
              token.equals("pgnthaib") ? new ControlToken("pgnthaib", 810, 36, 1) :
              token.equals("pgnthaic") ? new ControlToken("pgnthaic", 811, 36, 1) :
              token.equals("pgnucltr") ? new ControlToken("pgnucltr", 812, 36, 1) :
              token.equals("pgnucrm") ? new ControlToken("pgnucrm", 813, 36, 1) :
              token.equals("pgnvieta") ? new ControlToken("pgnvieta", 814, 36, 1) :
              token.equals("pgnx") ? new ControlToken("pgnx", 815, 36, 4) :
              token.equals("pgny") ? new ControlToken("pgny", 816, 36, 4) :
              token.equals("pgnzodiac") ? new ControlToken("pgnzodiac", 817, 2, 1) :
              token.equals("pgnzodiacd") ? new ControlToken("pgnzodiacd", 818, 2, 1) :
              token.equals("pgnzodiacl") ? new ControlToken("pgnzodiacl", 819, 2, 1) :
              token.equals("phcol") ? new ControlToken("phcol", 823, 32, 1) :
              token.equals("picbmp") ? new ControlToken("picbmp", 826, 31, 1) :
              token.equals("picbpp") ? new ControlToken("picbpp", 827, 31, 4) :
              token.equals("picscaled") ? new ControlToken("picscaled", 835, 31, 1) :
              token.equals("pmmetafile") ? new ControlToken("pmmetafile", 842, 31, 4) :
              token.equals("pnacross") ? new ControlToken("pnacross", 844, 2, 1) :
              token.equals("pnaiu") ? new ControlToken("pnaiu", 845, 2, 1) :
              token.equals("pnaiud") ? new ControlToken("pnaiud", 846, 2, 1) :
              token.equals("pnaiueo") ? new ControlToken("pnaiueo", 847, 2, 1) :
              token.equals("pnaiueod") ? new ControlToken("pnaiueod", 848, 2, 1) :
              token.equals("pnbidia") ? new ControlToken("pnbidia", 850, 2, 1) :
              token.equals("pnbidib") ? new ControlToken("pnbidib", 851, 2, 1) :
              token.equals("pncaps") ? new ControlToken("pncaps", 852, 2, 3) :
              token.equals("pncard") ? new ControlToken("pncard", 853, 2, 1) :
              token.equals("pncf") ? new ControlToken("pncf", 854, 2, 4) :
              token.equals("pnchosung") ? new ControlToken("pnchosung", 855, 2, 1) :
              token.equals("pncnum") ? new ControlToken("pncnum", 856, 2, 1) :
              token.equals("pndbnum") ? new ControlToken("pndbnum", 857, 2, 1) :
              token.equals("pndbnumd") ? new ControlToken("pndbnumd", 858, 2, 1) :
              token.equals("pndbnumk") ? new ControlToken("pndbnumk", 859, 2, 1) :
              token.equals("pndbnuml") ? new ControlToken("pndbnuml", 860, 2, 1) :
              token.equals("pndbnumt") ? new ControlToken("pndbnumt", 861, 2, 1) :
              token.equals("pndecd") ? new ControlToken("pndecd", 863, 2, 1) :
              token.equals("pnganada") ? new ControlToken("pnganada", 866, 2, 1) :
              token.equals("pngbnum") ? new ControlToken("pngbnum", 868, 2, 1) :
              token.equals("pngbnumd") ? new ControlToken("pngbnumd", 869, 2, 1) :
              token.equals("pngbnumk") ? new ControlToken("pngbnumk", 870, 2, 1) :
              token.equals("pngbnuml") ? new ControlToken("pngbnuml", 871, 2, 1) :
              token.equals("pniroha") ? new ControlToken("pniroha", 875, 2, 1) :
              token.equals("pnirohad") ? new ControlToken("pnirohad", 876, 2, 1) :
              token.equals("pnlvlcont") ? new ControlToken("pnlvlcont", 882, 2, 1) :
              token.equals("pnnumonce") ? new ControlToken("pnnumonce", 883, 2, 1) :
              token.equals("pnord") ? new ControlToken("pnord", 884, 2, 1) :
              token.equals("pnordt") ? new ControlToken("pnordt", 885, 2, 1) :
              token.equals("pnprev") ? new ControlToken("pnprev", 886, 2, 1) :
              token.equals("pnqc") ? new ControlToken("pnqc", 887, 2, 1) :
              token.equals("pnql") ? new ControlToken("pnql", 888, 2, 1) :
              token.equals("pnqr") ? new ControlToken("pnqr", 889, 2, 1) :
              token.equals("pnrauth") ? new ControlToken("pnrauth", 890, 30, 4) :
              token.equals("pnrestart") ? new ControlToken("pnrestart", 892, 2, 1) :
              token.equals("pnscaps") ? new ControlToken("pnscaps", 900, 2, 3) :
              token.equals("pnstrike") ? new ControlToken("pnstrike", 904, 2, 3) :
              token.equals("pnul") ? new ControlToken("pnul", 910, 2, 3) :
              token.equals("pnuld") ? new ControlToken("pnuld", 911, 2, 1) :
              token.equals("pnuldash") ? new ControlToken("pnuldash", 912, 2, 1) :
              token.equals("pnuldashd") ? new ControlToken("pnuldashd", 913, 2, 1) :
              token.equals("pnuldashdd") ? new ControlToken("pnuldashdd", 914, 2, 1) :
              token.equals("pnuldb") ? new ControlToken("pnuldb", 915, 2, 1) :
              token.equals("pnulhair") ? new ControlToken("pnulhair", 916, 2, 1) :
              token.equals("pnulnone") ? new ControlToken("pnulnone", 917, 2, 1) :
              token.equals("pnulth") ? new ControlToken("pnulth", 918, 2, 1) :
              token.equals("pnulw") ? new ControlToken("pnulw", 919, 2, 1) :
              token.equals("pnulwave") ? new ControlToken("pnulwave", 920, 2, 1) :
              token.equals("pnzodiac") ? new ControlToken("pnzodiac", 921, 2, 1) :
              token.equals("pnzodiacd") ? new ControlToken("pnzodiacd", 922, 2, 1) :
              token.equals("pnzodiacl") ? new ControlToken("pnzodiacl", 923, 2, 1) :
              token.equals("posnegx") ? new ControlToken("posnegx", 924, 32, 4) :
              token.equals("posxi") ? new ControlToken("posxi", 928, 32, 1) :
              token.equals("posxl") ? new ControlToken("posxl", 929, 32, 1) :
              token.equals("posxo") ? new ControlToken("posxo", 930, 32, 1) :
              token.equals("posxr") ? new ControlToken("posxr", 931, 32, 1) :
              token.equals("posyil") ? new ControlToken("posyil", 935, 32, 1) :
              token.equals("posyin") ? new ControlToken("posyin", 936, 30, 1) :
              token.equals("posyout") ? new ControlToken("posyout", 937, 30, 1) :
              token.equals("prcolbl") ? new ControlToken("prcolbl", 939, 10, 1) :
              token.equals("printdata") ? new ControlToken("printdata", 940, 10, 1) :
              token.equals("private") ? new ControlToken("private", 942, 10, 0) :
              token.equals("propname") ? new ControlToken("propname", 943, 22, 0) :
              token.equals("proptype") ? new ControlToken("proptype", 944, 22, 4) :
              token.equals("psover") ? new ControlToken("psover", 945, 10, 1) :
              token.equals("pubauto") ? new ControlToken("pubauto", 947, 33, 1) :
              token.equals("pvmrg") ? new ControlToken("pvmrg", 948, 32, 1) :
              token.equals("pvpg") ? new ControlToken("pvpg", 950, 32, 1) :
              token.equals("pwd") ? new ControlToken("pwd", 951, 25, 0) :
              token.equals("pxe") ? new ControlToken("pxe", 952, 21, 0) :
              token.equals("qd") ? new ControlToken("qd", 954, 27, 1) :
              token.equals("qk") ? new ControlToken("qk", 956, 27, 4) :
              token.equals("qmspace") ? new ControlToken("qmspace", 958, 39, 2) :
              token.equals("qt") ? new ControlToken("qt", 960, 27, 1) :
              token.equals("rawclbgbdiag") ? new ControlToken("rawclbgbdiag", 961, 41, 1) :
              token.equals("rawclbgcross") ? new ControlToken("rawclbgcross", 962, 41, 1) :
              token.equals("rawclbgdcross") ? new ControlToken("rawclbgdcross", 963, 41, 1) :
              token.equals("rawclbgdkbdiag") ? new ControlToken("rawclbgdkbdiag", 964, 41, 1) :
              token.equals("rawclbgdkcross") ? new ControlToken("rawclbgdkcross", 965, 41, 1) :
              token.equals("rawclbgdkdcross") ? new ControlToken("rawclbgdkdcross", 966, 41, 1) :
              token.equals("rawclbgdkfdiag") ? new ControlToken("rawclbgdkfdiag", 967, 41, 1) :
              token.equals("rawclbgdkhor") ? new ControlToken("rawclbgdkhor", 968, 41, 1) :
              token.equals("rawclbgdkvert") ? new ControlToken("rawclbgdkvert", 969, 41, 1) :
              token.equals("rawclbgfdiag") ? new ControlToken("rawclbgfdiag", 970, 41, 1) :
              token.equals("rawclbghoriz") ? new ControlToken("rawclbghoriz", 971, 41, 1) :
              token.equals("rawclbgvert") ? new ControlToken("rawclbgvert", 972, 41, 1) :
              token.equals("readprot") ? new ControlToken("readprot", 10040, 10, 1) :
              token.equals("rempersonalinfo") ? new ControlToken("rempersonalinfo", 975, 10, 1) :
              token.equals("revbar") ? new ControlToken("revbar", 979, 10, 4) :
              token.equals("revisions") ? new ControlToken("revisions", 983, 10, 1) :
              token.equals("revprop") ? new ControlToken("revprop", 984, 10, 4) :
              token.equals("revprot") ? new ControlToken("revprot", 985, 10, 1) :
              token.equals("rsltbmp") ? new ControlToken("rsltbmp", 995, 24, 1) :
              token.equals("rslthtml") ? new ControlToken("rslthtml", 996, 24, 1) :
              token.equals("rsltmerge") ? new ControlToken("rsltmerge", 997, 24, 1) :
              token.equals("rsltpict") ? new ControlToken("rsltpict", 998, 24, 1) :
              token.equals("rsltrtf") ? new ControlToken("rsltrtf", 999, 24, 1) :
              token.equals("rslttxt") ? new ControlToken("rslttxt", 1000, 24, 1) :
              token.equals("rtldoc") ? new ControlToken("rtldoc", 1003, 10, 1) :
              token.equals("rtlmark") ? new ControlToken("rtlmark", 1005, 39, 2) :
              token.equals("rtlpar") ? new ControlToken("rtlpar", 1006, 27, 1) :
              token.equals("rtlrow") ? new ControlToken("rtlrow", 1007, 41, 1) :
              token.equals("rtlsect") ? new ControlToken("rtlsect", 1008, 36, 1) :
              token.equals("rxe") ? new ControlToken("rxe", 1009, 21, 0) :
              token.equals("saftnnalc") ? new ControlToken("saftnnalc", 1013, 36, 1) :
              token.equals("saftnnar") ? new ControlToken("saftnnar", 1014, 36, 1) :
              token.equals("saftnnauc") ? new ControlToken("saftnnauc", 1015, 36, 1) :
              token.equals("saftnnchi") ? new ControlToken("saftnnchi", 1016, 36, 1) :
              token.equals("saftnnchosung") ? new ControlToken("saftnnchosung", 1017, 36, 1) :
              token.equals("saftnncnum") ? new ControlToken("saftnncnum", 1018, 36, 1) :
              token.equals("saftnndbar") ? new ControlToken("saftnndbar", 1019, 36, 1) :
              token.equals("saftnndbnum") ? new ControlToken("saftnndbnum", 1020, 36, 1) :
              token.equals("saftnndbnumd") ? new ControlToken("saftnndbnumd", 1021, 36, 1) :
              token.equals("saftnndbnumk") ? new ControlToken("saftnndbnumk", 1022, 36, 1) :
              token.equals("saftnndbnumt") ? new ControlToken("saftnndbnumt", 1023, 36, 1) :
              token.equals("saftnnganada") ? new ControlToken("saftnnganada", 1024, 36, 1) :
              token.equals("saftnngbnum") ? new ControlToken("saftnngbnum", 1025, 36, 1) :
              token.equals("saftnngbnumd") ? new ControlToken("saftnngbnumd", 1026, 36, 1) :
              token.equals("saftnngbnumk") ? new ControlToken("saftnngbnumk", 1027, 36, 1) :
              token.equals("saftnngbnuml") ? new ControlToken("saftnngbnuml", 1028, 36, 1) :
              token.equals("saftnnrlc") ? new ControlToken("saftnnrlc", 1029, 36, 1) :
              token.equals("saftnnruc") ? new ControlToken("saftnnruc", 1030, 36, 1) :
              token.equals("saftnnzodiac") ? new ControlToken("saftnnzodiac", 1031, 36, 1) :
              token.equals("saftnnzodiacd") ? new ControlToken("saftnnzodiacd", 1032, 36, 1) :
              token.equals("saftnnzodiacl") ? new ControlToken("saftnnzodiacl", 1033, 36, 1) :
              token.equals("saftnrestart") ? new ControlToken("saftnrestart", 1034, 36, 1) :
              token.equals("saftnrstcont") ? new ControlToken("saftnrstcont", 1035, 36, 1) :
              token.equals("saftnstart") ? new ControlToken("saftnstart", 1036, 36, 4) :
              token.equals("sbkcol") ? new ControlToken("sbkcol", 1041, 36, 1) :
              token.equals("sbkeven") ? new ControlToken("sbkeven", 1042, 36, 1) :
              token.equals("sbkpage") ? new ControlToken("sbkpage", 1045, 36, 1) :
              token.equals("sbys") ? new ControlToken("sbys", 1046, 27, 1) :
              token.equals("scaps") ? new ControlToken("scaps", 1047, 3, 3) :
              token.equals("scompose") ? new ControlToken("scompose", 1048, 40, 1) :
              token.equals("sec") ? new ControlToken("sec", 1049, 22, 4) :
              token.equals("sectexpand") ? new ControlToken("sectexpand", 1053, 36, 4) :
              token.equals("sectnum") ? new ControlToken("sectnum", 1055, 39, 2) :
              token.equals("sectspecifycl") ? new ControlToken("sectspecifycl", 1057, 36, 4) :
              token.equals("sectspecifygenN".toLowerCase()) ? new ControlToken("sectspecifygenN".toLowerCase(), 1058, 36, 1) :
              token.equals("sectspecifyl") ? new ControlToken("sectspecifyl", 1059, 36, 4) :
              token.equals("sectunlocked") ? new ControlToken("sectunlocked", 1060, 36, 1) :
              token.equals("sftnnalc") ? new ControlToken("sftnnalc", 1062, 36, 1) :
              token.equals("sftnnar") ? new ControlToken("sftnnar", 1063, 36, 1) :
              token.equals("sftnnauc") ? new ControlToken("sftnnauc", 1064, 36, 1) :
              token.equals("sftnnchi") ? new ControlToken("sftnnchi", 1065, 36, 1) :
              token.equals("sftnnchosung") ? new ControlToken("sftnnchosung", 1066, 36, 1) :
              token.equals("sftnncnum") ? new ControlToken("sftnncnum", 1067, 36, 1) :
              token.equals("sftnndbar") ? new ControlToken("sftnndbar", 1068, 36, 1) :
              token.equals("sftnndbnum") ? new ControlToken("sftnndbnum", 1069, 36, 1) :
              token.equals("sftnndbnumd") ? new ControlToken("sftnndbnumd", 1070, 36, 1) :
              token.equals("sftnndbnumk") ? new ControlToken("sftnndbnumk", 1071, 36, 1) :
              token.equals("sftnndbnumt") ? new ControlToken("sftnndbnumt", 1072, 36, 1) :
              token.equals("sftnnganada") ? new ControlToken("sftnnganada", 1073, 36, 1) :
              token.equals("sftnngbnum") ? new ControlToken("sftnngbnum", 1074, 36, 1) :
              token.equals("sftnngbnumd") ? new ControlToken("sftnngbnumd", 1075, 36, 1) :
              token.equals("sftnngbnumk") ? new ControlToken("sftnngbnumk", 1076, 36, 1) :
              token.equals("sftnngbnuml") ? new ControlToken("sftnngbnuml", 1077, 36, 1) :
              token.equals("sftnnrlc") ? new ControlToken("sftnnrlc", 1078, 36, 1) :
              token.equals("sftnnruc") ? new ControlToken("sftnnruc", 1079, 36, 1) :
              token.equals("sftnnzodiac") ? new ControlToken("sftnnzodiac", 1080, 36, 1) :
              token.equals("sftnnzodiacd") ? new ControlToken("sftnnzodiacd", 1081, 36, 1) :
              token.equals("sftnnzodiacl") ? new ControlToken("sftnnzodiacl", 1082, 36, 1) :
              token.equals("sftnrestart") ? new ControlToken("sftnrestart", 1083, 36, 1) :
              token.equals("sftnrstcont") ? new ControlToken("sftnrstcont", 1084, 36, 1) :
              token.equals("sftnrstpg") ? new ControlToken("sftnrstpg", 1085, 36, 1) :
              token.equals("sftnstart") ? new ControlToken("sftnstart", 1086, 36, 4) :
              token.equals("sftntj") ? new ControlToken("sftntj", 1087, 36, 1) :
              token.equals("shidden") ? new ControlToken("shidden", 1090, 40, 1) :
              token.equals("shift") ? new ControlToken("shift", 1091, 40, 1) :
              token.equals("shpbxmargin") ? new ControlToken("shpbxmargin", 1096, 38, 1) :
              token.equals("shpbxpage") ? new ControlToken("shpbxpage", 1097, 38, 1) :
              token.equals("shpbymargin") ? new ControlToken("shpbymargin", 1099, 38, 1) :
              token.equals("shplockanchor") ? new ControlToken("shplockanchor", 1108, 38, 1) :
              token.equals("softcol") ? new ControlToken("softcol", 1122, 39, 1) :
              token.equals("softlheight") ? new ControlToken("softlheight", 1123, 39, 4) :
              token.equals("softline") ? new ControlToken("softline", 1124, 39, 1) :
              token.equals("softpage") ? new ControlToken("softpage", 1125, 39, 1) :
              token.equals("spersonal") ? new ControlToken("spersonal", 1127, 40, 1) :
              token.equals("sprslnsp") ? new ControlToken("sprslnsp", 1130, 10, 1) :
              token.equals("sprsspbf") ? new ControlToken("sprsspbf", 1131, 10, 1) :
              token.equals("spv") ? new ControlToken("spv", 1134, 27, 1) :
              token.equals("sreply") ? new ControlToken("sreply", 1135, 40, 1) :
              token.equals("staticval") ? new ControlToken("staticval", 1137, 22, 0) :
              token.equals("stextflow") ? new ControlToken("stextflow", 1138, 37, 4) :
              token.equals("sub") ? new ControlToken("sub", 1147, 3, 1) :
              token.equals("subdocument") ? new ControlToken("subdocument", 1148, 27, 4) :
              token.equals("swpbdr") ? new ControlToken("swpbdr", 1153, 10, 1) :
              token.equals("tabsnoovrlp") ? new ControlToken("tabsnoovrlp", 1155, 41, 1) :
              token.equals("taprtl") ? new ControlToken("taprtl", 1156, 41, 1) :
              token.equals("tb") ? new ControlToken("tb", 1157, 44, 4) :
              token.equals("tc") ? new ControlToken("tc", 1168, 42, 0) :
              token.equals("tcelld") ? new ControlToken("tcelld", 1169, 41, 1) :
              token.equals("tcf") ? new ControlToken("tcf", 1170, 42, 4) :
              token.equals("tcl") ? new ControlToken("tcl", 1171, 42, 4) :
              token.equals("tcn") ? new ControlToken("tcn", 1172, 42, 1) :
              token.equals("tdfrmtxtBottom".toLowerCase()) ? new ControlToken("tdfrmtxtBottom".toLowerCase(), 1173, 41, 4, 0) :
              token.equals("tdfrmtxtLeft".toLowerCase()) ? new ControlToken("tdfrmtxtLeft".toLowerCase(), 1174, 41, 4, 0) :
              token.equals("tdfrmtxtRight".toLowerCase()) ? new ControlToken("tdfrmtxtRight".toLowerCase(), 1175, 41, 4, 0) :
              token.equals("tdfrmtxtTop".toLowerCase()) ? new ControlToken("tdfrmtxtTop".toLowerCase(), 1176, 41, 4, 0) :
              token.equals("template") ? new ControlToken("template", 1177, 10, 0) :
              token.equals("time") ? new ControlToken("time", 1178, 13, 1) :
              token.equals("tleq") ? new ControlToken("tleq", 1182, 44, 1) :
              token.equals("tlhyph") ? new ControlToken("tlhyph", 1183, 44, 1) :
              token.equals("tlmdot") ? new ControlToken("tlmdot", 1184, 44, 1) :
              token.equals("tlth") ? new ControlToken("tlth", 1185, 44, 1) :
              token.equals("toplinepunct") ? new ControlToken("toplinepunct", 1187, 10, 1) :
              token.equals("tphcol") ? new ControlToken("tphcol", 1188, 41, 1) :
              token.equals("tphmrg") ? new ControlToken("tphmrg", 1189, 41, 1) :
              token.equals("tphpg") ? new ControlToken("tphpg", 1190, 41, 1) :
              token.equals("tposnegx") ? new ControlToken("tposnegx", 1191, 41, 4) :
              token.equals("tposnegy") ? new ControlToken("tposnegy", 1192, 41, 4) :
              token.equals("tposxc") ? new ControlToken("tposxc", 1193, 41, 1) :
              token.equals("tposxi") ? new ControlToken("tposxi", 1194, 41, 1) :
              token.equals("tposxl") ? new ControlToken("tposxl", 1195, 41, 1) :
              token.equals("tposx") ? new ControlToken("tposx", 1196, 41, 4) :
              token.equals("tposxo") ? new ControlToken("tposxo", 1197, 41, 1) :
              token.equals("tposxr") ? new ControlToken("tposxr", 1198, 41, 1) :
              token.equals("tposy") ? new ControlToken("tposy", 1199, 41, 4) :
              token.equals("tposyb") ? new ControlToken("tposyb", 1200, 41, 1) :
              token.equals("tposyc") ? new ControlToken("tposyc", 1201, 41, 1) :
              token.equals("tposyil") ? new ControlToken("tposyil", 1202, 41, 1) :
              token.equals("tposyin") ? new ControlToken("tposyin", 1203, 41, 1) :
              token.equals("tposyout") ? new ControlToken("tposyout", 1204, 41, 1) :
              token.equals("tposyt") ? new ControlToken("tposyt", 1205, 41, 1) :
              token.equals("tpvmrg") ? new ControlToken("tpvmrg", 1206, 41, 1) :
              token.equals("tpvpara") ? new ControlToken("tpvpara", 1207, 41, 1) :
              token.equals("tpvpg") ? new ControlToken("tpvpg", 1208, 41, 1) :
              token.equals("tqdec") ? new ControlToken("tqdec", 1210, 44, 1) :
              token.equals("trauth") ? new ControlToken("trauth", 1213, 41, 4) :
              token.equals("trbgbdiag") ? new ControlToken("trbgbdiag", 1215, 41, 1) :
              token.equals("trbgcross") ? new ControlToken("trbgcross", 1216, 41, 1) :
              token.equals("trbgdcross") ? new ControlToken("trbgdcross", 1217, 41, 1) :
              token.equals("trbgdkbdiag") ? new ControlToken("trbgdkbdiag", 1218, 41, 1) :
              token.equals("trbgdkcross") ? new ControlToken("trbgdkcross", 1219, 41, 1) :
              token.equals("trbgdkdcross") ? new ControlToken("trbgdkdcross", 1220, 41, 1) :
              token.equals("trbgdkfdiag") ? new ControlToken("trbgdkfdiag", 1221, 41, 1) :
              token.equals("trbgdkhor") ? new ControlToken("trbgdkhor", 1222, 41, 1) :
              token.equals("trbgdkvert") ? new ControlToken("trbgdkvert", 1223, 41, 1) :
              token.equals("trbgfdiag") ? new ControlToken("trbgfdiag", 1224, 41, 1) :
              token.equals("trbghoriz") ? new ControlToken("trbghoriz", 1225, 41, 1) :
              token.equals("trbgvert") ? new ControlToken("trbgvert", 1226, 41, 1) :
              token.equals("trdate") ? new ControlToken("trdate", 1235, 41, 4) :
              token.equals("trpat") ? new ControlToken("trpat", 1252, 41, 4) :
              token.equals("trqr") ? new ControlToken("trqr", 1255, 41, 1) :
              token.equals("trshdng") ? new ControlToken("trshdng", 1257, 41, 4) :
              token.equals("trwWidthA".toLowerCase()) ? new ControlToken("trwWidthA".toLowerCase(), 1267, 41, 4) :
              token.equals("trwWidthB".toLowerCase()) ? new ControlToken("trwWidthB".toLowerCase(), 1268, 41, 4) :
              token.equals("tsbgbdiag") ? new ControlToken("tsbgbdiag", 1271, 43, 1) :
              token.equals("tsbgcross") ? new ControlToken("tsbgcross", 1272, 43, 1) :
              token.equals("tsbgdcross") ? new ControlToken("tsbgdcross", 1273, 43, 1) :
              token.equals("tsbgdkbdiag") ? new ControlToken("tsbgdkbdiag", 1274, 43, 1) :
              token.equals("tsbgdkcross") ? new ControlToken("tsbgdkcross", 1275, 43, 1) :
              token.equals("tsbgdkdcross") ? new ControlToken("tsbgdkdcross", 1276, 43, 1) :
              token.equals("tsbgdkfdiag") ? new ControlToken("tsbgdkfdiag", 1277, 43, 1) :
              token.equals("tsbgdkhor") ? new ControlToken("tsbgdkhor", 1278, 43, 1) :
              token.equals("tsbgdkvert") ? new ControlToken("tsbgdkvert", 1279, 43, 1) :
              token.equals("tsbgfdiag") ? new ControlToken("tsbgfdiag", 1280, 43, 1) :
              token.equals("tsbghoriz") ? new ControlToken("tsbghoriz", 1281, 43, 1) :
              token.equals("tsbgvert") ? new ControlToken("tsbgvert", 1282, 43, 1) :
              token.equals("tscbandhorzeven") ? new ControlToken("tscbandhorzeven", 1291, 43, 1) :
              token.equals("tscbandhorzodd") ? new ControlToken("tscbandhorzodd", 1292, 43, 1) :
              token.equals("tscbandsh") ? new ControlToken("tscbandsh", 1293, 43, 1) :
              token.equals("tscbandsv") ? new ControlToken("tscbandsv", 1294, 43, 1) :
              token.equals("tscbandverteven") ? new ControlToken("tscbandverteven", 1295, 43, 1) :
              token.equals("tscbandvertodd") ? new ControlToken("tscbandvertodd", 1296, 43, 1) :
              token.equals("tscellcbpat") ? new ControlToken("tscellcbpat", 1297, 43, 4) :
              token.equals("tscellcfpat") ? new ControlToken("tscellcfpat", 1298, 43, 4) :
              token.equals("tscellpaddb") ? new ControlToken("tscellpaddb", 1299, 43, 4) :
              token.equals("tscellpaddfb") ? new ControlToken("tscellpaddfb", 1300, 43, 4) :
              token.equals("tscellpaddfl") ? new ControlToken("tscellpaddfl", 1301, 43, 4) :
              token.equals("tscellpaddfr") ? new ControlToken("tscellpaddfr", 1302, 43, 4) :
              token.equals("tscellpaddft") ? new ControlToken("tscellpaddft", 1303, 43, 4) :
              token.equals("tscellpaddl") ? new ControlToken("tscellpaddl", 1304, 43, 4) :
              token.equals("tscellpaddr") ? new ControlToken("tscellpaddr", 1305, 43, 4) :
              token.equals("tscellpaddt") ? new ControlToken("tscellpaddt", 1306, 43, 4) :
              token.equals("tscellpct") ? new ControlToken("tscellpct", 1307, 43, 4) :
              token.equals("tscellwidth") ? new ControlToken("tscellwidth", 1308, 43, 4) :
              token.equals("tscfirstcol") ? new ControlToken("tscfirstcol", 1310, 43, 1) :
              token.equals("tscfirstrow") ? new ControlToken("tscfirstrow", 1311, 43, 1) :
              token.equals("tsclastcol") ? new ControlToken("tsclastcol", 1312, 43, 1) :
              token.equals("tsclastrow") ? new ControlToken("tsclastrow", 1313, 43, 1) :
              token.equals("tscnecell") ? new ControlToken("tscnecell", 1314, 43, 1) :
              token.equals("tscnwcell") ? new ControlToken("tscnwcell", 1315, 43, 1) :
              token.equals("tscsecell") ? new ControlToken("tscsecell", 1316, 43, 1) :
              token.equals("tscswcell") ? new ControlToken("tscswcell", 1317, 43, 1) :
              token.equals("tsd") ? new ControlToken("tsd", 1318, 10, 4) :
              token.equals("tsnowrap") ? new ControlToken("tsnowrap", 1319, 43, 1) :
              token.equals("tsvertalb") ? new ControlToken("tsvertalb", 1321, 43, 1) :
              token.equals("tsvertalc") ? new ControlToken("tsvertalc", 1322, 43, 1) :
              token.equals("twoonone") ? new ControlToken("twoonone", 1324, 10, 1) :
              token.equals("txe") ? new ControlToken("txe", 1326, 21, 0) :
              token.equals("ulc") ? new ControlToken("ulc", 1330, 3, 4) :
              token.equals("uld") ? new ControlToken("uld", 1331, 3, 3) :
              token.equals("uldash") ? new ControlToken("uldash", 1332, 3, 3) :
              token.equals("uldashd") ? new ControlToken("uldashd", 1333, 3, 3) :
              token.equals("uldashdd") ? new ControlToken("uldashdd", 1334, 3, 3) :
              token.equals("uldb") ? new ControlToken("uldb", 1335, 3, 3) :
              token.equals("ulhair") ? new ControlToken("ulhair", 1336, 3, 3) :
              token.equals("ulhwave") ? new ControlToken("ulhwave", 1337, 3, 3) :
              token.equals("ulldash") ? new ControlToken("ulldash", 1338, 3, 3) :
              token.equals("ulth") ? new ControlToken("ulth", 1340, 3, 3) :
              token.equals("ulthd") ? new ControlToken("ulthd", 1341, 3, 3) :
              token.equals("ulthdash") ? new ControlToken("ulthdash", 1342, 3, 3) :
              token.equals("ulthdashd") ? new ControlToken("ulthdashd", 1343, 3, 3) :
              token.equals("ulthdashdd") ? new ControlToken("ulthdashdd", 1344, 3, 3) :
              token.equals("ulthldash") ? new ControlToken("ulthldash", 1345, 3, 3) :
              token.equals("ululdbwave") ? new ControlToken("ululdbwave", 1346, 3, 3) :
              token.equals("ulw") ? new ControlToken("ulw", 1347, 3, 3) :
              token.equals("ulwave") ? new ControlToken("ulwave", 1348, 3, 3) :
              token.equals("urtf") ? new ControlToken("urtf", 1352, 25, 0) :
              token.equals("userprops") ? new ControlToken("userprops", 1354, 22, 0) :
              token.equals("vertalb") ? new ControlToken("vertalb", 1358, 36, 1) :
              token.equals("vertalc") ? new ControlToken("vertalc", 1359, 36, 1) :
              token.equals("vertalj") ? new ControlToken("vertalj", 1360, 36, 1) :
              token.equals("vertalt") ? new ControlToken("vertalt", 1361, 36, 1) :
              token.equals("vertdoc") ? new ControlToken("vertdoc", 1362, 10, 1) :
              token.equals("vertsect") ? new ControlToken("vertsect", 1363, 36, 1) :
              token.equals("viewnobound") ? new ControlToken("viewnobound", 1365, 10, 1) :
              token.equals("wbitmap") ? new ControlToken("wbitmap", 1368, 31, 4) :
              token.equals("wbmbitspixel") ? new ControlToken("wbmbitspixel", 1369, 31, 4) :
              token.equals("wbmplanes") ? new ControlToken("wbmplanes", 1370, 31, 4) :
              token.equals("wbmwidthbytes") ? new ControlToken("wbmwidthbytes", 1371, 31, 4) :
              token.equals("windowcaption") ? new ControlToken("windowcaption", 1375, 10, 4) :
              token.equals("wpeqn") ? new ControlToken("wpeqn", 1377, 13, 1) :
              token.equals("wpsp") ? new ControlToken("wpsp", 1379, 10, 1) :
              token.equals("xe") ? new ControlToken("xe", 1382, 21, 0) :
              token.equals("xef") ? new ControlToken("xef", 1383, 21, 4) :
              token.equals("yxe") ? new ControlToken("yxe", 1386, 21, 1) :
              token.equals("zwbo") ? new ControlToken("zwbo", 1387, 39, 2) :
              token.equals("zwj") ? new ControlToken("zwj", 1388, 39, 2) :
              token.equals("zwnbo") ? new ControlToken("zwnbo", 1389, 39, 2) :
              token.equals("zwnj") ? new ControlToken("zwnj", 1390, 39, 2) :
              token.equals("ftech") ? new ControlToken("ftech", 1400, 15, 1) :
              token.equals("fafixed") ? new ControlToken("fafixed", 1401, 27, 1) :
              token.equals("stylelock") ? new ControlToken("stylelock", 10004, 101, 1) :
              token.equals("autofmtoverride") ? new ControlToken("autofmtoverride", 10005, 101, 1) :
              token.equals("enforceprot") ? new ControlToken("enforceprot", 10006, 101, 3) :
              token.equals("protlevel") ? new ControlToken("protlevel", 10007, 101, 4) :
              token.equals("stylelockenforced") ? new ControlToken("stylelockenforced", 10008, 101, 1) :
              token.equals("stylelockbackcomp") ? new ControlToken("stylelockbackcomp", 10009, 101, 1) :
              token.equals("wptab") ? new ControlToken("wptab", 10012, 10, 1) :
              token.equals("snapgridtocell") ? new ControlToken("snapgridtocell", 10013, 10, 1) :
              token.equals("protusertbl") ? new ControlToken("protusertbl", 10016, 102, 0) :
              token.equals("vertal") ? new ControlToken("vertal", 10017, 36, 1) :
              token.equals("rawclbgbdiag") ? new ControlToken("rawclbgbdiag", 961, 41, 1) :
              token.equals("twoinone") ? new ControlToken("twoinone", 10022, 3, 4) :
              token.equals("rsidroot") ? new ControlToken("rsidroot", 993, 45, 4) :
              token.equals("mvf") ? new ControlToken("mvf", 10026, 3, 1) :
              token.equals("mvt") ? new ControlToken("mvt", 10027, 3, 1) :
              token.equals("mvauth") ? new ControlToken("mvauth", 10028, 3, 4) :
              token.equals("mvdate") ? new ControlToken("mvdate", 10029, 3, 4) :
              token.equals("mvfmf") ? new ControlToken("mvfmf", 10030, 103, 0) :
              token.equals("mvfml") ? new ControlToken("mvfml", 10031, 103, 0) :
              token.equals("mvtof") ? new ControlToken("mvtof", 10032, 103, 0) :
              token.equals("mvtol") ? new ControlToken("mvtol", 10033, 103, 0) :
              token.equals("prauth") ? new ControlToken("prauth", 10034, 30, 4) :
              token.equals("prdate") ? new ControlToken("prdate", 10035, 30, 4) :
              token.equals("pnrauth") ? new ControlToken("pnrauth", 890, 30, 4) :
              token.equals("pnrdate") ? new ControlToken("pnrdate", 891, 30, 4) :
              token.equals("srauth") ? new ControlToken("srauth", 10036, 37, 4) :
              token.equals("srdate") ? new ControlToken("srdate", 10037, 37, 4) :
              null;
  }
}
