/*
 * Fixed set of XML namespace constants. Each pairs a prefix with a URI and prebuilds its namespace
 * declaration attribute, which toString returns.
 */
package com.tf.write.model;

/**
 * XML 네임스페이스 설정을 쉽게 하기 위해 선언한 설정값이다.
 * 
 */
public final class XmlNamespace {

    public static final XmlNamespace EMPTY = new XmlNamespace("", "");
    public static final XmlNamespace WORDML = new XmlNamespace("w","http://schemas.microsoft.com/office/word/2003/wordml");

    public static final XmlNamespace VML = new XmlNamespace("v","urn:schemas-microsoft-com:vml");
    public static final XmlNamespace WORD10 = new XmlNamespace("w10","urn:schemas-microsoft-com:office:word");
    public static final XmlNamespace SCHEMA_LIBRARY = new XmlNamespace("sl","http://schemas.microsoft.com/schemaLibrary/2003/core");
    public static final XmlNamespace AML = new XmlNamespace("aml","http://schemas.microsoft.com/aml/2001/core");
    public static final XmlNamespace AUX_HINT = new XmlNamespace("wx","http://schemas.microsoft.com/office/word/2003/auxHint");
    public static final XmlNamespace OFFICE = new XmlNamespace("o","urn:schemas-microsoft-com:office:office");
    public static final XmlNamespace WSP = new XmlNamespace("wsp","http://schemas.microsoft.com/office/word/2003/wordml/sp2");
    public static final XmlNamespace SMART_TAGS = new XmlNamespace("st1","urn:schemas-microsoft-com:office:smarttags");
    
    
    /**
     * No member assigns these after construction, so each constant's values stay as built.
     */
    private String prefix;
    private String uri;
    private String declaration;

    /**
     * Private, so the constants declared above are the only instances.
     */
    private XmlNamespace(String prefix, String uri) {
        this.prefix = prefix;
        this.uri = uri;
        // Built once here, so every toString call returns the same text. For example, the VML
        // constant yields xmlns:v= followed by its URI in double quotes.
        declaration = "xmlns:" + this.prefix + "=\"" + this.uri + '\"';
    }
    
    public final String getPrefix() {
        return this.prefix;
    }

    public final String getUri() {
        return this.uri;
    }

    @Override
    public final String toString() {
        return this.declaration;
    }
}
