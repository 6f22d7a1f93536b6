package com.tf.common.i18n;

/**
 * Character classes for line layout: 1 East Asian (a line may break beside it), 5 right-to-left,
 * 6 other complex scripts, 0 everything else.
 */
public final class CharClassifier {
  private CharClassifier() {
  }

  public static int classify(char c) {
    if (ScriptUtils.getScriptType(c) == ScriptUtils.EAST_ASIAN) {
      return 1;
    }
    Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
    if (block == Character.UnicodeBlock.ARABIC || block == Character.UnicodeBlock.HEBREW
        || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
        || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B) {
      return 5;
    }
    return ScriptUtils.getScriptType(c) == ScriptUtils.COMPLEX ? 6 : 0;
  }
}
