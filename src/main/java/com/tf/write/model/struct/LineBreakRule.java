/*
 * Holds prefix and suffix character sets for line breaking: either the built-in pair from the
 * no-argument constructor, or a single named set of one kind.
 */
package com.tf.write.model.struct;

public final class LineBreakRule {

    private char[] chars;

    public String prefixChars;
    public String suffixChars;
    public String ruleName;

    public static int PREFIX_KIND = 0;
    public static int SUFFIX_KIND = 1;

    public LineBreakRule() {
        // This constructor fills both sets and leaves chars null.
        prefixChars = "([\\{\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\uFF04\uFF08\uFF3B\uFF5B\uFFE6";
        suffixChars = "!%),.:;?]}\u00B0\u2019\u201D\u2032\u2033\u2103\u3009\u300b\u300d\u300f\u3011\u3015\uFF01\uFF05\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF5D\uFFE0";
    }

    private LineBreakRule(int doKind, String chars) {
        // Only the string for the given kind is set and the other stays null. A kind other than
        // PREFIX_KIND or SUFFIX_KIND sets neither, but chars is still filled.
        if(doKind == LineBreakRule.PREFIX_KIND){
            prefixChars = chars;
        }else if(doKind == LineBreakRule.SUFFIX_KIND){
            suffixChars = chars;
        }

        // A null chars string throws NullPointerException here.
        this.chars = chars.toCharArray();
    }

    public LineBreakRule(int doKind, String chars, String name){
        this(doKind, chars);
        ruleName = name;
    }

}
