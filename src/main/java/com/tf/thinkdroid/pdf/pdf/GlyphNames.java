/*
 * Holds a single shared set of glyph-name lookups. The constructor parses NAMES into a
 * name-to-Unicode table and indexes the Mac Roman encoding by glyph name. Code maps for base font
 * names are registered later with putCodeMap and fetched by name. The remaining methods build maps
 * from predefined CMap names and from the Unicode cmap of embedded TrueType fonts. Unknown names
 * give 0 or null.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.fofi.FontFile;
import com.tf.thinkdroid.pdf.fofi.OpenTypeFontFile;

import java.util.Hashtable;

/**
 * Glyph-name and CMap lookups for fonts: glyph names of the standard Latin text and Symbol fonts
 * (and uniXXXX names) to Unicode, Mac Roman glyph names to codes, and the predefined CMaps.
 */
final class GlyphNames {
	/**
	 * Created eagerly when the class loads; all state lives in its tables.
	 */
	static final GlyphNames instance = new GlyphNames();

	/**
	 * Space-separated name=hex entries; trim removes the trailing space before splitting.
	 */
	private static final String NAMES =
		"A=0041 AE=00C6 Aacute=00C1 Acircumflex=00C2 Adieresis=00C4 Agrave=00C0 Alpha=0391 Aring=00C5 " +
		"Atilde=00C3 B=0042 Beta=0392 C=0043 Ccedilla=00C7 Chi=03A7 D=0044 Delta=2206 E=0045 Eacute=00C9 " +
		"Ecircumflex=00CA Edieresis=00CB Egrave=00C8 Epsilon=0395 Eta=0397 Eth=00D0 Euro=20AC F=0046 G=0047 " +
		"Gamma=0393 H=0048 I=0049 Iacute=00CD Icircumflex=00CE Idieresis=00CF Ifraktur=2111 Igrave=00CC " +
		"Iota=0399 J=004A K=004B Kappa=039A L=004C Lambda=039B Lslash=0141 M=004D Mu=039C N=004E Ntilde=00D1 " +
		"Nu=039D O=004F OE=0152 Oacute=00D3 Ocircumflex=00D4 Odieresis=00D6 Ograve=00D2 Omega=2126 " +
		"Omicron=039F Oslash=00D8 Otilde=00D5 P=0050 Phi=03A6 Pi=03A0 Psi=03A8 Q=0051 R=0052 Rfraktur=211C " +
		"Rho=03A1 S=0053 Scaron=0160 Sigma=03A3 T=0054 Tau=03A4 Theta=0398 Thorn=00DE U=0055 Uacute=00DA " +
		"Ucircumflex=00DB Udieresis=00DC Ugrave=00D9 Upsilon=03A5 Upsilon1=03D2 V=0056 W=0057 X=0058 Xi=039E " +
		"Y=0059 Yacute=00DD Ydieresis=0178 Z=005A Zcaron=017D Zeta=0396 a=0061 aacute=00E1 acircumflex=00E2 " +
		"acute=00B4 adieresis=00E4 ae=00E6 agrave=00E0 aleph=2135 alpha=03B1 ampersand=0026 angle=2220 " +
		"angleleft=2329 angleright=232A apple=F8FF approxequal=2248 aring=00E5 arrowboth=2194 " +
		"arrowdblboth=21D4 arrowdbldown=21D3 arrowdblleft=21D0 arrowdblright=21D2 arrowdblup=21D1 " +
		"arrowdown=2193 arrowhorizex=23AF arrowleft=2190 arrowright=2192 arrowup=2191 arrowvertex=23D0 " +
		"asciicircum=005E asciitilde=007E asterisk=002A asteriskmath=2217 at=0040 atilde=00E3 b=0062 " +
		"backslash=005C bar=007C beta=03B2 braceleft=007B braceright=007D bracketleft=005B bracketright=005D " +
		"breve=02D8 brokenbar=00A6 bullet=2022 c=0063 caron=02C7 carriagereturn=21B5 ccedilla=00E7 " +
		"cedilla=00B8 cent=00A2 chi=03C7 circlemultiply=2297 circleplus=2295 circumflex=02C6 club=2663 " +
		"colon=003A comma=002C congruent=2245 copyright=00A9 currency=00A4 d=0064 dagger=2020 daggerdbl=2021 " +
		"degree=00B0 delta=03B4 diamond=2666 dieresis=00A8 divide=00F7 dollar=0024 dotaccent=02D9 " +
		"dotlessi=0131 dotmath=22C5 e=0065 eacute=00E9 ecircumflex=00EA edieresis=00EB egrave=00E8 " +
		"eight=0038 element=2208 ellipsis=2026 emdash=2014 emptyset=2205 endash=2013 epsilon=03B5 equal=003D " +
		"equivalence=2261 eta=03B7 eth=00F0 exclam=0021 exclamdown=00A1 existential=2203 f=0066 fi=FB01 " +
		"five=0035 fl=FB02 florin=0192 four=0034 fraction=2044 g=0067 gamma=03B3 germandbls=00DF " +
		"gradient=2207 grave=0060 greater=003E greaterequal=2265 guillemotleft=00AB guillemotright=00BB " +
		"guilsinglleft=2039 guilsinglright=203A h=0068 heart=2665 hungarumlaut=02DD hyphen=002D i=0069 " +
		"iacute=00ED icircumflex=00EE idieresis=00EF igrave=00EC infinity=221E integral=222B " +
		"intersection=2229 iota=03B9 j=006A k=006B kappa=03BA l=006C lambda=03BB less=003C lessequal=2264 " +
		"logicaland=2227 logicalnot=00AC logicalor=2228 lozenge=25CA lslash=0142 m=006D macron=00AF " +
		"minus=2212 minute=2032 mu=00B5 multiply=00D7 n=006E nbspace=00A0 nine=0039 notelement=2209 " +
		"notequal=2260 notsubset=2284 ntilde=00F1 nu=03BD numbersign=0023 o=006F oacute=00F3 " +
		"ocircumflex=00F4 odieresis=00F6 oe=0153 ogonek=02DB ograve=00F2 omega=03C9 omega1=03D6 omicron=03BF " +
		"one=0031 onehalf=00BD onequarter=00BC onesuperior=00B9 ordfeminine=00AA ordmasculine=00BA " +
		"oslash=00F8 otilde=00F5 p=0070 paragraph=00B6 parenleft=0028 parenright=0029 partialdiff=2202 " +
		"percent=0025 period=002E periodcentered=00B7 perpendicular=22A5 perthousand=2030 phi=03C6 phi1=03D5 " +
		"pi=03C0 plus=002B plusminus=00B1 product=220F propersubset=2282 propersuperset=2283 " +
		"proportional=221D psi=03C8 q=0071 question=003F questiondown=00BF quotedbl=0022 quotedblbase=201E " +
		"quotedblleft=201C quotedblright=201D quoteleft=2018 quoteright=2019 quotesinglbase=201A " +
		"quotesingle=0027 r=0072 radical=221A reflexsubset=2286 reflexsuperset=2287 registered=00AE rho=03C1 " +
		"ring=02DA s=0073 scaron=0161 second=2033 section=00A7 semicolon=003B seven=0037 sigma=03C3 " +
		"sigma1=03C2 similar=223C six=0036 slash=002F space=0020 spade=2660 sterling=00A3 suchthat=220B " +
		"summation=2211 t=0074 tau=03C4 therefore=2234 theta=03B8 theta1=03D1 thorn=00FE three=0033 " +
		"threequarters=00BE threesuperior=00B3 tilde=02DC trademark=2122 two=0032 twosuperior=00B2 u=0075 " +
		"uacute=00FA ucircumflex=00FB udieresis=00FC ugrave=00F9 underscore=005F union=222A universal=2200 " +
		"upsilon=03C5 v=0076 w=0077 weierstrass=2118 x=0078 xi=03BE y=0079 yacute=00FD ydieresis=00FF " +
		"yen=00A5 z=007A zcaron=017E zero=0030 zeta=03B6 ";

	/**
	 * Capacity hints of about 400 names and 256 Mac Roman codes.
	 */
	private final Hashtable<String, Integer> nameToUnicode = new Hashtable<String, Integer>(400);
	private final Hashtable<String, Integer> macNames = new Hashtable<String, Integer>(256);
	/** Code-to-Unicode maps registered for base font names. */
	private final Hashtable<String, CodeMap> fontCodeMaps = new Hashtable<String, CodeMap>();

	private GlyphNames() {
		// Each item splits at its first '=' and the part after it is parsed in base 16; e.g.
		// A=0041 maps A to 65.
		for (String item : NAMES.trim().split(" ")) {
			int eq = item.indexOf('=');
			nameToUnicode.put(item.substring(0, eq), Integer.valueOf(item.substring(eq + 1), 16));
		}
		for (int i = 0; i < 256; i++) {
			// Empty slots are skipped, and the first code found for a name wins, so a name listed
			// twice keeps its lowest code.
			if (Encodings.MAC_ROMAN[i] != null && !macNames.containsKey(Encodings.MAC_ROMAN[i])) {
				macNames.put(Encodings.MAC_ROMAN[i], i);
			}
		}
	}

	/** Unicode value of a glyph name, or 0 when the name is unknown. */
	final int lookupCode(String name) {
		Integer u = nameToUnicode.get(name);
		if (u != null) {
			return u;
		}
		// Names of the form uniXXXX, with exactly four hex digits, map to that code point; e.g.
		// uni20AC gives 0x20AC, and a bad hex part gives 0.
		if (name.length() == 7 && name.startsWith("uni")) {
			try {
				return Integer.parseInt(name.substring(3), 16);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/** Mac Roman code of a glyph name, or 0 when the name is not in that encoding. */
	final int lookupAltCode(String name) {
		Integer c = macNames.get(name);
		// Unknown names give 0, which is also a valid Mac Roman slot.
		return c != null ? c : 0;
	}

	final boolean hasUnicodeNames() {
		// Always the opposite of isSymbolic, since both test the same table.
		return !nameToUnicode.isEmpty();
	}

	/** True while no Unicode name table is loaded, so unknown names map codes to themselves. */
	final boolean isSymbolic() {
		return nameToUnicode.isEmpty();
	}

	final void putCodeMap(String fontName, CodeMap map) {
		// A later map for the same font name replaces the earlier one.
		fontCodeMaps.put(fontName, map);
	}

	final CodeMap getCodeMap(String fontName) {
		return fontCodeMaps.get(fontName);
	}

	/** CID-to-Unicode table of a character collection; only the ones registered are known. */
	final UnicodeMap getToUnicode(String collection, String file) {
		// Looked up by collection name in the same table that putCodeMap fills; the file argument
		// does not affect the result.
		return fontCodeMaps.get(collection);
	}

	/** Glyph-index-to-Unicode map built from the Unicode cmap of an embedded TrueType font. */
	final UnicodeMap getFontToUnicode(FontFile fontFile) {
		if (!(fontFile instanceof OpenTypeFontFile)) {
			return null;
		}
		// One code point per glyph index, with 0 meaning none.
		int[] uni = ((OpenTypeFontFile)fontFile).getGlyphUnicodes();
		if (uni == null) {
			return null;
		}
		UnicodeMap map = new UnicodeMap(uni.length);
		int[] one = new int[1];
		for (int gid = 0; gid < uni.length; gid++) {
			// Glyphs without a code point stay unset; each mapped glyph gets a single code point.
			if (uni[gid] != 0) {
				one[0] = uni[gid];
				map.set(gid, one, 1);
			}
		}
		return map;
	}

	/** The predefined CMap of the given name: Identity-H and Identity-V. */
	final CodeMap getCMap(String collection, String name) {
		// Identity-H and the bare name Identity give the horizontal identity map (0), Identity-V
		// the vertical one (1); the collection does not affect the result.
		if ("Identity-H".equals(name) || "Identity".equals(name)) {
			return CodeMap.identity(0);
		}
		if ("Identity-V".equals(name)) {
			return CodeMap.identity(1);
		}
		return null;
	}
}
