/*
 * Reads one list level into levelDef. Each control word is offered first to an embedded
 * FormattingDestination and CharacterFormatDestination; only the ones both reject reach the level
 * switch. Two child destinations report back through package fields: ListTemplateDestination sets
 * positions and ListLevelTextDestination sets text2. onLastClose combines these into a level text
 * with %n placeholders and attaches the built paragraph and run properties.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.rtf.destinations.FormattingDestination;
import com.tf.write.filter.xmlmodel.wordml.HTabVector;
import com.tf.write.filter.xmlmodel.wordml.Legacy;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.RunFonts;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;

public final class ListLevelDestination extends AbstractDestination {

    /**
     * Package-visible so the parent list destinations can attach it and ListLevelTextDestination
     * can set its tplc.
     */
    ListLevel levelDef = null;
    private Legacy levelProps = null;
    /**
     * One-based positions in text2 that hold level numbers. It is null until a template group
     * closes, and it is then an array of 9 in which unused slots are 0.
     */
    int[] positions;
    /**
     * Raw level text with any trailing ';' removed. The empty default yields an empty level text.
     */
    String text2 = "";

    private FormattingDestination paragraphHandler = null;
    private CharacterFormatDestination charHandler = null;

    public ListLevelDestination(RTFReader reader) {
        super(reader);
        this.levelDef = new ListLevel();

        this.paragraphHandler = new FormattingDestination(reader);
        this.charHandler = new CharacterFormatDestination(reader);
        this.paragraphHandler.setFormat(new ParagraphProperties());
        this.charHandler.restoreProps(new RunProperties());
    }

    /**
     * Created lazily, so a Legacy object is attached to the level only after token 613 has been
     * seen.
     */
    private Legacy getLevelProps() {
        if (levelProps == null) {
            levelProps = new Legacy();
        }
        return levelProps;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;
        // Formatting handlers get the first chance. An id they accept never reaches the cases
        // below, even if one of those cases matches it.
        if (paragraphHandler.handleControl(token) || charHandler.handleControl(token)) {
            return ok;
        }

        switch (token.getId()) {
            case 612: {
                ListTemplateDestination template = new ListTemplateDestination(reader, this);
                reader.pushDestination(template);
                break;
            }

            case 620: {
                ListLevelTextDestination text = new ListLevelTextDestination(reader, this);
                reader.pushDestination(text);
                break;
            }

            default:
                ok = false;
        }
        return ok;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean ok = true;
        if (paragraphHandler.handleControlValue(token, value)
                || charHandler.handleControlValue(token, value)) {
            return ok;
        }

        switch (token.getId()) {

            case 609: 
            case 610: {
                levelDef.setNfc(value);
                break;
            }

            case 606: 
            case 607: {
                // Any value other than 1 or 2 maps to 0.
                if (value == 1) {
                    levelDef.setJc(1);
                } else if (value == 2) {
                    levelDef.setJc(2);
                } else {
                    levelDef.setJc(0);
                }
                break;
            }

            case 604: {
                // Any value above 2, or any negative value, gives "DontCompress".
                if (value == 0) {
                    levelDef.setSuff("Tab");
                } else if (value == 1) {
                    levelDef.setSuff("Space");
                } else if (value == 2) {
                    levelDef.setSuff("Nothing");
                } else {
                    levelDef.setSuff("DontCompress");
                }
                break;
            }

            case 618: {
                levelDef.setStart(value);
                break;
            }

            case 1010: {
                // The style is set only when the reader knows that style index; otherwise the
                // token is consumed without effect.
                if (reader.getStyle(value) != null) {
                    levelDef.setPStyle(reader.getStyleId(value));
                }
                break;
            }

            case 428: {
                if (charHandler.getCharacterProps().getRFonts() == null) {
                    charHandler.getCharacterProps().setRFonts(new RunFonts());

                }

                // Negative values are treated like 0 and give "default"; 2 and above give "cs".
                if (value <= 0) {
                    charHandler.getCharacterProps().getRFonts().hint = "default";

                } else if (value == 1) {
                    charHandler.getCharacterProps().getRFonts().hint = "fareast";

                } else {

                    charHandler.getCharacterProps().getRFonts().hint = "cs";
                }

                break;
            }

            case 608: {
                // Only the value 1 changes the flag; no value here sets legal to false.
                if (value == 1) {
                    levelDef.setLegal(true);
                }
                break;
            }

            case 613: {
                // Values other than 0 and 1 still create the Legacy object but leave its flag
                // unchanged.
                if (value == 0) {
                    getLevelProps().legacy = false;
                } else if (value == 1) {
                    getLevelProps().legacy = true;
                }
                break;
            }

            case 617: {
                // Space and indent are dropped unless token 613 arrived earlier, because only that
                // token creates levelProps.
                if (levelProps != null) {
                    this.levelProps.legacySpace = value;
                }
                break;
            }

            case 605: {
                if (levelProps != null) {
                    this.levelProps.legacyIndent = value;
                }
                break;
            }

            default:
                ok = false;
        }

        return ok;
    }

    public final void setLevelIndex(int i) {
        this.levelDef.setIlvl(i);
    }

    @Override
    public final void onLastClose() {

        if (levelProps != null) {
            levelDef.legacy = levelProps;
        }

        // Built at close, so every formatting token seen in the group is included.
        levelDef.paraProps = this.paragraphHandler.buildFormat();

        levelDef.runProps = this.charHandler.mergeProps();

        HTabVector tabSet = levelDef.paraProps.getTabs();

        if (tabSet != null) {

            // Every tab stop's value is overwritten with 5.
            for (int i = 0; i < tabSet.size(); i++) {
                ((TabStop2)tabSet.elementAt(i)).setVal(5);
            }

        }

        StringBuffer lvlTextStr = new StringBuffer();
        int j = 0;

        // Example: text2 "0.1" with positions {1,3,0,...}. At i=0, position 1 matches and '0'
        // gives "%1"; '.' is copied; at i=2, position 3 matches and '1' gives "%2". The result is
        // "%1.%2".
        if (positions != null && positions.length > 0) {

            for (int i = 0; i < text2.length(); i++) {

                // j stops at the last entry so it stays in bounds; the zero slots never match,
                // because i+1 is at least 1.
                if ((i + 1) == positions[j]) {
                    // getNumericValue returns -1 for a non-digit, which would produce "%0".
                    lvlTextStr.append("%" + (Character.getNumericValue(text2.charAt(i)) + 1));

                    if (j < positions.length - 1) {
                        j++;
                    }
                } else {
                    char c = text2.charAt(i);
                    if (Character.getType(c) != 15 || c == '\u0091') {
                        lvlTextStr.append(c);
                    }
                }

            }

        } else {

            // Without positions there are no placeholders; text2 is copied with its control
            // characters removed, and j is still 0 here.
            for (int i = j; i < text2.length(); i++) {
                char c = text2.charAt(i);
                if (Character.getType(c) != 15) {
                    lvlTextStr.append(c);
                }
            }

        }

        levelDef.setLvlText(lvlTextStr.toString());
    }

}
