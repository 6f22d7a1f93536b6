/*
 * Holds a language tag's name, its lcid number and its script, with one preset instance for en-US.
 */
package com.tf.write.filter.docx.types;

final class LangTag
{

    LangTag(String s, int i, ST_Lang$ScriptTag scripttag)
    {
        name = s;
        lcid = i;
        script = scripttag;
    }

    static final LangTag EN_US;
    String name;
    int lcid;
    ST_Lang$ScriptTag script;

    static 
    {
        EN_US = new LangTag("en-US", 1033, ST_Lang$ScriptTag.Latn);
    }
}
