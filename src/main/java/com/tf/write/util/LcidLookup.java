package com.tf.write.util;

import java.util.Hashtable;

/**
 * Maps language codes to Windows LCIDs. Keys are upper-case, optionally with a region or script
 * suffix such as "AR-SA" or "AZ-LATIN". The table is filled once, on the first getLcid call, and
 * is not changed afterwards.
 */
public final class LcidLookup {

    private static Hashtable localeCache = new Hashtable(0xc9);
    private static boolean cacheReady = false;

    /**
     * LCID table, keyed by language code
     */
    private static java.util.Hashtable lcidMap = new java.util.Hashtable(0xC9);
    /**
     * true once the LCID table has been filled
     */
    private static boolean initialized = false;

    /**
     * get LCID from language string
     *
     * @param language language code
     * @return LCID
     */
    public static int getLcid(String language) {
        // Once the table is filled, lookups skip the lock. Every entry must be added inside this
        // block, before the flag below is set.
        if (!initialized) {
            // Locks on the map itself. Hashtable's own methods lock on the same instance, so a put
            // in progress also holds off a get on this map.
            synchronized (lcidMap) {

                // Checked again under the lock. A thread that waited here while another thread
                // filled the table must not fill it a second time.
                if (!initialized) {

                    // language code -> MS LCID

                    // Afrikaans  = AF  = 0x436
                    putLcid("AF", 0x436);

                    // Albanian   = SQ  = 0x41c
                    putLcid("SQ", 0x41c);

                    // Amharic    = AMH = 0x45e
                    putLcid("AMH", 0x45e);

                    // Arabic (Saudi Arabia)       = AR-SA     = 0x401
                    putLcid("AR-SA", 0x401);

                    // Arabic (Algeria)            = AR-DZ     = 0x1401
                    putLcid("AR-DZ", 0x1401);

                    // Arabic (Bahrain)            = AR-BH     = 0x3c01
                    putLcid("AR-BH", 0x3c01);

                    // Arabic (Egypt)              = AR-EG     = 0xc01
                    putLcid("AR-EG", 0xc01);

                    // Arabic (Iraq)               = AR-IQ     = 0x801
                    putLcid("AR-IQ", 0x801);

                    // Arabic (Jordan)             = AR-JO     = 0x2c01
                    putLcid("AR-JO", 0x2c01);

                    // Arabic (Kuwait)             = AR-KW     = 0x3401
                    putLcid("AR-KW", 0x3401);

                    // Arabic (Lebanon)            = AR-LB     = 0x3001
                    putLcid("AR-LB", 0x3001);

                    // Arabic (Libya)              = AR-LY     = 0x1001
                    putLcid("AR-LY", 0x1001);

                    // Arabic (Morocco)            = AR-MA     = 0x1801
                    putLcid("AR-MA", 0x1801);

                    // Arabic (Oman)               = AR-OM     = 0x2001
                    putLcid("AR-OM", 0x2001);

                    // Arabic (Qatar)              = AR-QA     = 0x4001
                    putLcid("AR-QA", 0x4001);

                    // Arabic (Syria)              = AR-SY     = 0x2801
                    putLcid("AR-SY", 0x2801);

                    // Arabic (Tunisia)            = AR-TN     = 0x1c01
                    putLcid("AR-TN", 0x1c01);

                    // Arabic (U.A.E.)             = AR-AE     = 0x3801
                    putLcid("AR-AE", 0x3801);

                    // Arabic (Yemen)              = AR-YE     = 0x2401
                    putLcid("AR-YE", 0x2401);

                    // Armenian   = HY  = 0x42b
                    putLcid("HY", 0x42b);

                    // Assamese   = AS  = 0x44d
                    putLcid("AS", 0x44d);

                    // Azeri (Cyrillic)            = AZ-CYR    = 0x82c
                    putLcid("AZ-CYR", 0x82c);

                    // Azeri (Latin)               = AZ-LATIN  = 0x42c
                    putLcid("AZ-LATIN", 0x42c);

                    // Basque     = EU  = 0x42d
                    putLcid("EU", 0x42d);

                    // Belgian (Dutch)             = NL-BE     = 0x813
                    putLcid("NL-BE", 0x813);

                    // Belgian (French)            = FR-BE     = 0x80c
                    putLcid("FR-BE", 0x80c);

                    // Bengali    = BN  = 0x445
                    putLcid("BN", 0x445);

                    // Brazilian (Portuguese)      = PT-BR     = 0x416
                    putLcid("PT-BR", 0x416);

                    // Bulgarian  = BG  = 0x402
                    putLcid("BG", 0x402);

                    // Burmese    = MY  = 0x455
                    putLcid("MY", 0x455);

                    // Byelorussian= BE  = 0x423
                    putLcid("BE", 0x423);

                    // Catalan    = CA  = 0x403
                    putLcid("CA", 0x403);

                    // Cherokee   = CHR = 0x45C
                    putLcid("CHR", 0x45C);

                    // Chinese (Hong Kong) = ZH-HK = 0xc04
                    putLcid("ZH-HK", 0xc04);

                    // Chinese (Macau)     = ZH-MO = 0x1404
                    putLcid("ZH-MO", 0x1404);

                    // Chinese (Singapore)         = ZH-SG     = 0x1004
                    putLcid("ZH-SG", 0x1004);

                    // Croatian   = HR  = 0x41a
                    putLcid("HR", 0x41a);

                    // Czech      = CS  = 0x405
                    putLcid("CS", 0x405);

                    // Danish     = DA  = 0x406
                    putLcid("DA", 0x406);

                    // Divehi     = DIV = 0x465
                    putLcid("DIV", 0x465);

                    // Dutch      = NL  = 0x413
                    putLcid("NL", 0x413);

                    // Edo        = 0x0466 = 0x466
                    putLcid("0466", 0x466);

                    // English (Australian)        = EN-AU     = 0xc09
                    putLcid("EN-AU", 0xc09);

                    // English (Belize)            = EN-BZ     = 0x2809
                    putLcid("EN-BZ", 0x2809);

                    // English (Canada)            = EN-CA     = 0x1009
                    putLcid("EN-CA", 0x1009);

                    // English (Caribbean)= EN-CARRIBEAN = 0x2409
                    putLcid("EN-CARRIBEAN", 0x2409);

                    // English (Ireland)= EN-IE= 0x1809
                    putLcid("EN-IE", 0x1809);

                    // English (Jamaica)= EN-JM= 0x2009
                    putLcid("EN-JM", 0x2009);

                    // English (New Zealand)            = EN-NZ        = 0x1409
                    putLcid("EN-NZ", 0x1409);

                    // English (Phillippines)            = EN-PH        = 0x3409
                    putLcid("EN-PH", 0x3409);

                    // English (South Africa)            = EN-ZA        = 0x1c09
                    putLcid("EN-ZA", 0x1c09);

                    // English (Trinidad)= EN-TT= 0x2c09
                    putLcid("EN-TT", 0x2c09);

                    // English (United Kingdom)            = EN-GB        = 0x809
                    putLcid("EN-GB", 0x809);

                    // English (United States)= EN-US = 0x409
                    putLcid("EN-US", 0x409);

                    // English = EN = 9
                    putLcid("EN", 0x09);

                    // English (Zimbabwe)            = EN-ZW        = 0x3009
                    putLcid("EN-ZW", 0x3009);

                    // English (Singapore)            = EN-SG        = 0x4809
                    putLcid("EN-SG", 0x4809);

                    // Estonian   = ET  = 0x425
                    putLcid("ET", 0x425);

                    // Faeroese= FO  = 0x438
                    putLcid("FO", 0x438);

                    // Farsi= FA   = 0x429
                    putLcid("FA", 0x429);

                    // Fula= 0x0464 = 0x464
                    putLcid("0464", 0x464);

                    // Finnish    = FI  = 0x40b
                    putLcid("FI", 0x40b);

                    // French (Standard)           = FR        = 0x40c
                    putLcid("FR", 0x40c);

                    // French (Cameroon)           = FR-CM     = 0x2c0c
                    putLcid("FR-CM", 0x2c0c);

                    // French (Canada)             = FR-CA     = 0xc0c
                    putLcid("FR-CA", 0xc0c);

                    // French (Cote d'Ivoire)      = FR-CI     = 0x300c
                    putLcid("FR-CI", 0x300c);

                    // French (Luxembourg) = FR-LU = 0x140c
                    putLcid("FR-LU", 0x140c);

                    // French (Mali)       = FR-ML = 0x340c
                    putLcid("FR-ML", 0x340c);

                    // French (Monaco)             = FR-MC     = 0x180c
                    putLcid("FR-MC", 0x180c);

                    // French (Reunion)            = FR-RE     = 0x200c
                    putLcid("FR-RE", 0x200c);

                    // French (Senegal)            = FR-SN     = 0x280c
                    putLcid("FR-SN", 0x280c);

                    // French (Windies)   = FR-WINDIES        = 0x1c0c
                    putLcid("FR-WINDIES", 0x1c0c);

                    // French (Congo, DRC) = FR-CD= 0x240c
                    putLcid("FR-CD", 0x240c);

                    // Frisian = FY  = 0x462
                    putLcid("FY", 0x462);

                    // Fulfulde= 0x0467 = 0x467
                    putLcid("0467", 0x467);

                    // Gaelic (Ireland)            = GA        = 0x83c
                    putLcid("GA", 0x83c);

                    // Gaelic (Scotland)            = GD        = 0x43c
                    putLcid("GD", 0x43c);

                    // Galician   = GL  = 0x456
                    putLcid("GL", 0x456);

                    // Georgian   = GEO/KAT = 0x437
                    putLcid("GEO/KAT", 0x437);

                    // German (Standard)            = DE        = 0x407
                    putLcid("DE", 0x407);

                    // German (Austria)            = DE-AT     = 0xc07
                    putLcid("DE-AT", 0xc07);

                    // German (Liechtenstein)            = DE-LI        = 0x1407
                    putLcid("DE-LI", 0x1407);

                    // German (Luxembourg)            = DE-LU        = 0x1007
                    putLcid("DE-LU", 0x1007);

                    // Greek      = EL  = 0x408
                    putLcid("EL", 0x408);

                    // Guarani    = GN  = 0x474
                    putLcid("GN", 0x474);

                    // Gujarati   = GU  = 0x447
                    putLcid("GU", 0x447);

                    // Hausa      = HA  = 0x468
                    putLcid("HA", 0x468);

                    // Hausa      = 0x0475 = 0x475
                    putLcid("0475", 0x475);

                    // Hebrew     = HE  = 0x40d
                    putLcid("HE", 0x040d);

                    // Hindi      = HI  = 0x439
                    putLcid("HI", 0x439);

                    // Hungarian  = HU  = 0x40e
                    putLcid("HU", 0x40e);

                    // Ibo        = 0x0469 = 0x469
                    putLcid("0469", 0x469);

                    // Icelandic  = IS  = 0x40f
                    putLcid("IS", 0x40f);

                    // Igbo= 0x0470 = 0x470
                    putLcid("0470", 0x470);

                    // Indonesian = IN  = 0x421
                    putLcid("IN", 0x421);

                    // Inuktitut  = IKU = 0x45d
                    putLcid("IKU", 0x045d);

                    // Italian (Standard)            = IT        = 0x410
                    putLcid("IT", 0x410);

                    // Japanese   = JA  = 0x411
                    putLcid("JA", 0x411);

                    // Kannada    = KN  = 0x44b
                    putLcid("KN", 0x44b);

                    // Kanuri     = 0x0471 = 0x471
                    putLcid("0471", 0x471);

                    // Kashmiri   = KS  = 0x460
                    putLcid("KS", 0x460);

                    // Kazakh     = KZ  = 0x43f
                    putLcid("KZ", 0x43f);

                    // Khmer      = KHM = 0x453
                    putLcid("KHM", 0x453);

                    // Kirghiz    = KY  = 0x440
                    putLcid("KY", 0x440);

                    // Konkani    = KOK = 0x457
                    putLcid("KOK", 0x457);

                    // Korean     = KO  = 0x412
                    putLcid("KO", 0x412);

                    // Kyrgyz     = KY  = 0x440
                    putLcid("KY", 0x440);

                    // Lao        = LAO = 0x454
                    putLcid("LAO", 0x454);

                    // Latin      = LA  = 0x476
                    putLcid("LA", 0x476);

                    // Latvian= LV  = 0x426
                    putLcid("LV", 0x426);

                    // Lithuanian = LT  = 0x427
                    putLcid("LT", 0x427);

                    // Macedonian = MK  = 0x42f
                    putLcid("MK", 0x42f);

                    // Malayalam  = ML  = 0x44c
                    putLcid("ML", 0x44c);

                    // Malay (Brunei Darussalam)   = MS-BN     = 0x83e
                    putLcid("MS-BN", 0x83e);

                    // Malay (Malaysia)            = MS        = 0x43e
                    putLcid("MS", 0x43e);

                    // Maltese    = MT  = 0x43a
                    putLcid("MT", 0x43a);

                    // Manipuri   = MNI = 0x458
                    putLcid("MNI", 0x458);

                    // Marathi    = MR  = 0x44e
                    putLcid("MR", 0x44e);

                    // Mexican (Spanish)           = ES-MX     = 0x80a
                    putLcid("ES-MX", 0x80a);

                    // Mongolian  = MN  = 0x450
                    putLcid("MN", 0x450);

                    // Nepali     = NE  = 0x461
                    putLcid("NE", 0x461);

                    // Norwegian(Bokml)       = NO-BOK  = 0x414
                    putLcid("NO-BOK", 0x414);

                    // Norwegian (Nynorsk)         = NO-NYN    = 0x814
                    putLcid("NO-NYN", 0x814);

                    // Oriya      = OR  = 0x448
                    putLcid("OR", 0x448);

                    // Oromo      = OM  = 0x472
                    putLcid("OM", 0x472);

                    // Oromo      = 0x0463  = 0x463
                    putLcid("0463", 0x463);

                    // Polish     = PL  = 0x415
                    putLcid("PL", 0x415);

                    // Portuguese (Portugal)       = PT        = 0x816
                    putLcid("PT", 0x816);

                    // Punjabi    = PA  = 0x446
                    putLcid("PA", 0x446);

                    // Rhaeto-Romanic = RM  = 0x417
                    putLcid("RM", 0x417);

                    // Romanian   = RO  = 0x418
                    putLcid("RO", 0x418);

                    // Romanian (Moldova)          = RO-MO     = 0x818
                    putLcid("RO-MO", 0x818);

                    // Russian    = RU  = 0x419
                    putLcid("RU", 0x419);

                    // Russian (Moldova)           = RU-MO     = 0x819
                    putLcid("RU-MO", 0x819);

                    // Sami, Lappish= 0x043b = 0x43b
                    putLcid("I-SAMI-NO", 0x43b);

                    // Sanskrit   = SA  = 0x44f
                    putLcid("SA", 0x44f);

                    // Serbian (Cyrillic)= SR-CYR        = 0xc1a
                    putLcid("SR-CYR", 0xc1a);

                    // Serbian (Latin)= SR        = 0x81a
                    putLcid("SR", 0x81a);

                    // Sesotho    = SX  = 0x430
                    putLcid("SX", 0x430);

                    // Simplified Chinese (Peoples Republic of China) = ZH-CN     = 0x804
                    putLcid("ZH-CN", 0x804);

                    // Sindhi     = SD  = 0x459
                    putLcid("SD", 0x459);

                    // Like "0466" or "045B", this key is the four-digit hex form of its own LCID
                    // and is used where no letter code is given. Callers must pass exactly these
                    // characters, including upper-case hex digits such as "045B", "045F" or
                    // "085F".
                    putLcid("0859", 0x859);

                    // Sindhi     = 0x045b  = 0x45b
                    putLcid("045B", 0x45B);

                    // Slovak     = SK  = 0x41b
                    putLcid("SK", 0x41b);

                    // Slovenian  = SL  = 0x424
                    putLcid("SL", 0x424);

                    // Somali     = SO  = 0x477
                    putLcid("SO", 0x477);

                    // Sorbian    = SB  = 0x42e
                    putLcid("SB", 0x42e);

                    // Spanish              = ES-TRAD   = 0x40a
                    putLcid("ES-TRAD", 0x40a);

                    // Spanish (Argentina)         = ES-AR     = 0x2c0a
                    putLcid("ES-AR", 0x2c0a);

                    // Spanish (Bolivia)= ES-BO        = 0x400a
                    putLcid("ES-BO", 0x400a);

                    // Spanish (Chile)= ES-CL        = 0x340a
                    putLcid("ES-CL", 0x340a);

                    // Spanish (Colombia)= ES-CO        = 0x240a
                    putLcid("ES-CO", 0x240a);

                    // Spanish (Costa Rica)= ES-CR        = 0x140a
                    putLcid("ES-CR", 0x140a);

                    // Spanish (Dominican Republic)= ES-DO        = 0x1c0a
                    putLcid("ES-DO", 0x1c0a);

                    // Spanish (Ecuador)= ES-EC        = 0x300a
                    putLcid("ES-EC", 0x300a);

                    // Spanish (El Salvador)= ES-SV        = 0x440a
                    putLcid("ES-SV", 0x440a);

                    // Spanish (Guatemala)= ES-GT        = 0x100a
                    putLcid("ES-GT", 0x100a);

                    // Spanish (Honduras)= ES-HN        = 0x480a
                    putLcid("ES-HN", 0x480a);

                    // Spanish (International Sort) = ES          = 0xc0a
                    putLcid("ES", 0xc0a);

                    // Spanish (Nicaragua)= ES-NI        = 0x4c0a
                    putLcid("ES-NI", 0x4c0a);

                    // Spanish (Panama)= ES-PA        = 0x180a
                    putLcid("ES-PA", 0x180a);

                    // Spanish (Pararguay)= ES-PY        = 0x3c0a
                    putLcid("ES-PY", 0x3c0a);

                    // Spanish (Peru)   = ES-PE        = 0x280a
                    putLcid("ES-PE", 0x280a);

                    // Spanish (Puerto Rico)= ES-PR        = 0x500a
                    putLcid("ES-PR", 0x500a);

                    // Spanish (Uruguay)= ES-UY        = 0x380a
                    putLcid("ES-UY", 0x380a);

                    // Spanish (Venezuela)= ES-VE        = 0x200a
                    putLcid("ES-VE", 0x200a);

                    // Spanish (United States)= ES-US        = 0x540a
                    putLcid("ES-US", 0x540a);

                    // Sutu       = SX  = 0x430
                    putLcid("SX", 0x430);

                    // Swahili    = SW  = 0x441
                    putLcid("SW", 0x441);

                    // Swedish               = SV        = 0x41d
                    putLcid("SV", 0x41d);

                    // Swedish (Finland)= SV-FI       = 0x81d
                    putLcid("SV-FI", 0x81d);

                    // Swiss (French)= FR-CH        = 0x100c
                    putLcid("FR-CH", 0x100c);

                    // Swiss (German)= DE-CH        = 0x807
                    putLcid("DE-CH", 0x807);

                    // Swiss (Italian)= IT-CH        = 0x810
                    putLcid("IT-CH", 0x810);

                    // Syriac     = SYR = 0x45a
                    putLcid("SYR", 0x45a);

                    // Tajik      = TG  = 0x428
                    putLcid("TG", 0x428);

                    // Tamazight, Arabic Script = 0x045f = 0x45f
                    putLcid("045F", 0x45f);

                    // Tamazight, Tifinagh Script   = 0x085f        = 0x85f
                    putLcid("085F", 0x85f);

                    // Tamil= TA  = 0x449
                    putLcid("TA", 0x449);

                    // Tatar      = TT  = 0x444
                    putLcid("TT", 0x444);

                    // Telugu     = TE  = 0x44a
                    putLcid("TE", 0x44a);

                    // Thai       = TH  = 0x41e
                    putLcid("TH", 0x41e);

                    // Tibetan= BO  = 0x451
                    putLcid("BO", 0x451);

                    // Tigrigna (Eritrea)= TI-ER        = 0x873
                    putLcid("TI-ER", 0x873);

                    // Tigrigna (Ethiopia)= TI-ET        = 0x473
                    putLcid("TI-ET", 0x473);

                    // Traditional Chinese (Taiwan)= ZH-TW        = 0x404
                    putLcid("ZH-TW", 0x404);

                    // Tsonga     = TS  = 0x431
                    putLcid("TS", 0x431);

                    // Tswana     = TN  = 0x432
                    putLcid("TN", 0x432);

                    // Turkish    = TR  = 0x41f
                    putLcid("TR", 0x41f);

                    // Turkmen    = TK  = 0x442
                    putLcid("TK", 0x442);

                    // Ukrainian  = UK  = 0x422
                    putLcid("UK", 0x422);

                    // Urdu       = ER  = 0x420
                    putLcid("ER", 0x420);

                    // Uzbek (Cyrillic)            = UZ-CYR    = 0x843
                    putLcid("UZ-CYR", 0x843);

                    // Uzbek      = UZ  = 0x443
                    putLcid("UZ", 0x443);

                    // Venda      = VEN = 0x433
                    putLcid("VEN", 0x433);

                    // Vietnamese = VI  = 0x42a
                    putLcid("VI", 0x42a);

                    // Welsh      = CY  = 0x452
                    putLcid("CY", 0x452);

                    // Xhosa      = XH  = 0x434
                    putLcid("XH", 0x434);

                    // Yi= 0x0478 = 0x478
                    putLcid("0478", 0x478);

                    // Yiddish    = JI  = 0x43d
                    putLcid("JI", 0x43d);

                    // Yoruba     = YO  = 0x46a
                    putLcid("YO", 0x46a);

                    // Zulu       = ZU  = 0x435
                    putLcid("ZU", 0x435);

                    // Set only after the last put. If it were set earlier, the check above would
                    // skip the fill while entries are still missing.
                    initialized = true;

                }
            }
        }

        // language must not be null, or this equals call throws NullPointerException. Only these
        // two exact strings are rewritten; any other spelling, such as "ko-kr" or "en-US", is
        // looked up as given and must match a key's case exactly. For example, "ja-JP" becomes
        // "JA", which yields 0x411.
        if (language.equals("ko-KR")) {
            language = "KO";
        }
        if (language.equals("ja-JP")) {
            language = "JA";
        }

        // Hashtable.get returns null for a code that is not in the table. Unboxing that null into
        // the int return value throws NullPointerException, so only codes listed above can be
        // passed without failing.
        return (Integer) lcidMap.get(language);
    }

    /**
     * Values are LCIDs: the low 10 bits hold the primary language and the next 6 bits the
     * sublanguage. For example, "EN" stores the bare 0x09, while "EN-AU" stores 0xc09 = 0x09 | (3
     * << 10). A second put with the same key replaces the first. "KY" and "SX" are each put twice,
     * with equal values, so if those values ever differ the later line wins.
     */
    private static void putLcid(String name, int lcid) {

        lcidMap.put(name, lcid);
    }
}
