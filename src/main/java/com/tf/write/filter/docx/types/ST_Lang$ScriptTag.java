package com.tf.write.filter.docx.types;

/**
 * ST_Lang assigns each language tag one of these four-letter script codes.
 */
public enum ST_Lang$ScriptTag {
	Latn, 
	Arab, 
	Armn,
	Cyrl,
	Hant, //Hant(traditional) being made usually in Taiwan, Hong Kong, Macau.
	Hans, //Hans(simplified) being made usually in PRC(China), Singapore.
	Thaa,
	Geor,
	Grek,
	Gujr,
	Hebr,
	Deva,
	Jpan,
	Hang, /*hangul */
	Cans,
	Knda,
	Khmr,
	Laoo,
	Mlym,
	Mong,
	Orya,
	Guru,
	Sinh,
	Syrc,
	Taml,
	Telu,
	Thai,
	Tibt,
	Yiii;
}
