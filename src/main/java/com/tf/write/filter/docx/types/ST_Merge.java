package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

public enum ST_Merge {

    Continue, restart;

    public static ST_Merge parse(String s) {
        // Continue, not restart, is EnumParser's last argument here.
        return EnumParser.parse(ST_Merge.class, s, Continue);
    }

    // "continue" is a Java keyword, so the constant is capitalized and mapped back here
    @Override
    public final String toString() {
        if (this == Continue)
            return "continue";
        else
            return super.toString();
    }
}
