/*
 * Builds a one-level list from paragraph numbering control words. The constructor wires a single
 * ListLevel, with ilvl 0 and text "%1", together with run, paragraph and legacy properties, into a
 * new ListDefinition. Control words then set the number format, justification, bold, italic, font,
 * size, indent and start on these objects, while prefix and suffix groups edit the level text
 * through child destinations that share levelDef. On close, either the explicit ids are written to
 * the target or the built definition and a new override are registered with the reader.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.Legacy;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

/**
 * A destination that reads the properties of a single list level and stores them into a
 * {@link ListProperties}.
 */
public final class ListLevelPropertiesDestination extends AbstractDestination {

    /**
     * Both fields use -1 to mean "not seen", and together they decide which branch onLastClose
     * takes.
     */
    private int startAt = -1;
    private int listIdentifier = -1;
    private ListProperties target;
    private ListDefinition levels;
    private ListOverride overrides;
    private ListLevel levelDef;
    private ParagraphProperties levelIndent;
    private RunProperties levelFont;
    /**
     * Holds the indent from token 874; it is attached as the level's legacy data.
     */
    private Legacy levelTabs;

    public ListLevelPropertiesDestination(RTFReader reader, ListProperties targetDefinition) {
        super(reader);
        this.target = targetDefinition;

        this.levels = new ListDefinition();
        this.overrides = new ListOverride();
        this.levelDef = new ListLevel();
        this.levelIndent = new ParagraphProperties();
        this.levelFont = new RunProperties();
        this.levelTabs = new Legacy();

        // wire them all together into a single level definition
        levelDef.setIlvl(0);
        levelDef.setLvlText("%1");
        levelDef.paraProps = levelIndent;
        levelDef.runProps = levelFont;
        levelDef.legacy = levelTabs;
        levels.addLevel(levelDef);
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;

        switch (token.getId()) {
            case 845:
                levelDef.setNfc(12);
                return ok;
            case 846:
                levelDef.setNfc(20);
                return ok;
            case 847:
                levelDef.setNfc(12);
                return ok;
            case 848:
                levelDef.setNfc(20);
                return ok;
            case 853:
                levelDef.setNfc(6);
                break;
            case 855:
                levelDef.setNfc(25);
                return ok;
            case 856:
                levelDef.setNfc(18);
                return ok;
            case 862:
                levelDef.setNfc(0);
                break;
            case 863:
                levelDef.setNfc(19);
                return ok;
            case 866:
                levelDef.setNfc(24);
                return ok;
            case 868:
                levelDef.setNfc(26);
                return ok;
            case 869:
                levelDef.setNfc(27);
                return ok;
            case 870:
                levelDef.setNfc(28);
                return ok;
            case 871:
                levelDef.setNfc(29);
                return ok;
            case 875:
                levelDef.setNfc(13);
                return ok;
            case 876:
                levelDef.setNfc(21);
                return ok;
            case 877:
                levelDef.setNfc(4);
                break;
            case 878:
                levelDef.setNfc(2);
                break;
            case 881:
                // This is the only control word here that changes the definition rather than the
                // level.
                levels.setPlt("SingleLevel");
                break;
            case 884:
                levelDef.setNfc(5);
                break;
            case 885:
                levelDef.setNfc(7);
                break;
            case 887:
                levelDef.setJc(1);
                return ok;
            case 888:
                levelDef.setJc(0);
                return ok;
            case 889:
                levelDef.setJc(2);
                return ok;
            case 906: {
                // The child shares levelDef, so its edits to the text land in the same level that
                // is registered in levels.
                ListLevelPrefixDestination prefix = new ListLevelPrefixDestination(reader, levelDef);
                reader.pushDestination(prefix);
                return ok;
            }
            case 907: {
                ListLevelSuffixDestination suffix = new ListLevelSuffixDestination(reader, levelDef);
                reader.pushDestination(suffix);
                return ok;
            }
            case 908:
                levelDef.setNfc(3);
                break;
            case 909:
                levelDef.setNfc(1);
                break;
            case 921:
                levelDef.setNfc(30);
                return ok;
            case 922:
                levelDef.setNfc(31);
                return ok;
            case 923:
                levelDef.setNfc(32);
                return ok;
            default:
                break;
        }

        // the cases that break above are applied but still reported as not handled
        return false;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        switch (token.getId()) {
            case 574: {
                startAt = value;
                break;
            }

            case 660: {
                listIdentifier = value;
                break;
            }

            // Any nonzero value sets bold; only 0 clears it.
            case 849: {
                if (value == 0)
                    levelFont.setBold(false);
                else
                    levelFont.setBold(true);
                break;
            }
            case 864: {
                // An unknown font index leaves all four font slots unset; otherwise the same name
                // fills all four.
                if (reader.getFont(value) != null) {
                    String fontName = reader.getFont(value).fontName;
                    levelFont.setAsciiFont(fontName);
                    levelFont.setEastAsiaFont(fontName);
                    levelFont.setHAnsiFont(fontName);
                    levelFont.setCsFont(fontName);
                }

                break;
            }
            case 865: {
                // The value is halved: 24 gives 12.0, and the complex-script size gets the same
                // value.
                float pointsize = value / 2.0f;
                levelFont.setSize(pointsize);
                levelFont.setSizeCs(pointsize);
                break;
            }
            case 873:
                if (value == 0)
                    levelFont.setItalic(false);
                else
                    levelFont.setItalic(true);
                break;
            case 874:
                levelTabs.legacyIndent = value;
                break;
            case 879:
                // The value is one-based: 1 gives ilvl 0, and 0 would give -1.
                levelDef.setIlvl(value - 1);
                break;
            case 903:
                levelDef.setStart(value);
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public final void onLastClose() {
        // If an existing list override or level was given, use it...
        if (listIdentifier != -1 || startAt != -1) {
            if (listIdentifier != -1) {
                target.setIlfo(listIdentifier);
            }
            if (startAt != -1) {
                target.ilvl = startAt;
            }
        } else {
            // ...otherwise register a new list definition and override.
            overrides.setIlst(reader.addListDefinition(levels));
            target.setIlfo(reader.addListOverride(overrides));
        }
    }

}
