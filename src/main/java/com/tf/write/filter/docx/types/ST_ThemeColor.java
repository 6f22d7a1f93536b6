/*
 * Lists theme color identifiers as a plain enum, with no codes and no string parser of its own.
 */
package com.tf.write.filter.docx.types;

/***
 * Identifiers for Allowed Values
 */
public enum ST_ThemeColor {
    dark1,
    light1,
    dark2,
    light2,
    accent1,
    accent2,
    accent3,
    accent4,
    accent5,
    accent6,
    hyperlink,
    followedHyperlink,
    none,
    background1,
    text1,
    background2,
    text2
}
