/*
 * Stores imported document settings as boxed values in name-keyed maps: one map on the record
 * itself and one inside each of four separate Flags groups. Each setter writes a fixed key, so a
 * later call for the same setting replaces the earlier value, and a setting never set has no key
 * at all. Nothing here reads values back. Other code reads the maps, the two rule lists and the
 * default paragraph properties directly or through the getters.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.TableFlagProperties;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values of the settings part (w:settings) and of the document defaults, by setting name.
 */
public final class DocumentSettingsRecord {

    /** One group of on/off settings, by name. */
    public static final class Flags {
        /**
         * Keys are the setting names as strings and values are Boolean. The map is raw, so a
         * reader has to cast what it gets.
         */
        final HashMap values = new HashMap();
        /**
         * Every setter of Flags boxes its argument with Boolean.valueOf and puts it under its own
         * key, overwriting any earlier value for that key.
         */
        final void setAllowed(boolean on) {
            values.put("allowed", Boolean.valueOf(on));
        }
        final void setAutoHyphenation(boolean on) {
            values.put("autoHyphenation", Boolean.valueOf(on));
        }
        final void setCaps(boolean on) {
            values.put("caps", Boolean.valueOf(on));
        }
        final void setCompatFlag(boolean on) {
            values.put("compatFlag", Boolean.valueOf(on));
        }
        final void setContextualSpacing(boolean on) {
            values.put("contextualSpacing", Boolean.valueOf(on));
        }
        final void setDisplayFlag(boolean on) {
            values.put("displayFlag", Boolean.valueOf(on));
        }
        final void setDocumentOnOff(boolean on) {
            values.put("documentOnOff", Boolean.valueOf(on));
        }
        final void setEnabled(boolean on) {
            values.put("enabled", Boolean.valueOf(on));
        }
        final void setEvenAndOddHeaders(boolean on) {
            values.put("evenAndOddHeaders", Boolean.valueOf(on));
        }
        final void setFlagField(boolean on) {
            values.put("flagField", Boolean.valueOf(on));
        }
        /**
         * setFlagFour, setFlagOne, setFlagThree and setFlagTwo are public, so code outside the
         * package can set them. The other Flags setters need package access.
         */
        public final void setFlagFour(boolean on) {
            values.put("flagFour", Boolean.valueOf(on));
        }
        public final void setFlagOne(boolean on) {
            values.put("flagOne", Boolean.valueOf(on));
        }
        public final void setFlagThree(boolean on) {
            values.put("flagThree", Boolean.valueOf(on));
        }
        public final void setFlagTwo(boolean on) {
            values.put("flagTwo", Boolean.valueOf(on));
        }
        final void setFontFlag(boolean on) {
            values.put("fontFlag", Boolean.valueOf(on));
        }
        final void setGutterAtTop(boolean on) {
            values.put("gutterAtTop", Boolean.valueOf(on));
        }
        final void setHidden(boolean on) {
            values.put("hidden", Boolean.valueOf(on));
        }
        final void setHideSpellingErrors(boolean on) {
            values.put("hideSpellingErrors", Boolean.valueOf(on));
        }
        final void setItalic(boolean on) {
            values.put("italic", Boolean.valueOf(on));
        }
        final void setLayoutFlag(boolean on) {
            values.put("layoutFlag", Boolean.valueOf(on));
        }
        /**
         * A Flags group and the record keep separate maps, so mirrorMargins set here does not show
         * under the record's mirrorMargins key, nor the reverse. The same holds for enabled and
         * toggleFlag.
         */
        final void setMirrorMargins(boolean on) {
            values.put("mirrorMargins", Boolean.valueOf(on));
        }
        final void setSettingOnOffA(boolean on) {
            values.put("settingOnOffA", Boolean.valueOf(on));
        }
        final void setSettingOnOffB(boolean on) {
            values.put("settingOnOffB", Boolean.valueOf(on));
        }
        final void setSettingOnOffC(boolean on) {
            values.put("settingOnOffC", Boolean.valueOf(on));
        }
        final void setSettingOnOffD(boolean on) {
            values.put("settingOnOffD", Boolean.valueOf(on));
        }
        final void setSettingOnOffE(boolean on) {
            values.put("settingOnOffE", Boolean.valueOf(on));
        }
        final void setSettingOnOffF(boolean on) {
            values.put("settingOnOffF", Boolean.valueOf(on));
        }
        final void setSettingOnOffG(boolean on) {
            values.put("settingOnOffG", Boolean.valueOf(on));
        }
        final void setSettingOnOffH(boolean on) {
            values.put("settingOnOffH", Boolean.valueOf(on));
        }
        final void setSuppressSpacing(boolean on) {
            values.put("suppressSpacing", Boolean.valueOf(on));
        }
        final void setToggleFlag(boolean on) {
            values.put("toggleFlag", Boolean.valueOf(on));
        }
        final void setViewFlag(boolean on) {
            values.put("viewFlag", Boolean.valueOf(on));
        }
        final void setWidowControl(boolean on) {
            values.put("widowControl", Boolean.valueOf(on));
        }
        final void setWrap(boolean on) {
            values.put("wrap", Boolean.valueOf(on));
        }
    }

    /**
     * Record-level settings: Boolean, Integer, String or property objects, under one key each, in
     * a raw map.
     */
    final HashMap values = new HashMap();
    /**
     * Rules added through addPrefixRule and addSuffixRule, kept in call order. Duplicates and
     * nulls are kept as given.
     */
    final ArrayList prefixRules = new ArrayList();
    final ArrayList suffixRules = new ArrayList();
    /**
     * Created once with the record. getDefaultParagraphProperties hands out this same instance, so
     * callers change the defaults in place.
     */
    private final ParagraphProperties defaultParagraphProperties = new ParagraphProperties();
    /**
     * Four Flags groups, each with its own map, so the same key can hold different values in
     * different groups.
     */
    private final Flags compatSettings = new Flags();
    private final Flags compatibility = new Flags();
    private final Flags refSlot19 = new Flags();
    private final Flags settingFlags = new Flags();

    /**
     * Public, unlike the other group getters. AutoHyphenCompatHandler reaches it through the
     * import context's documentSettings.
     */
    public final Flags getCompatSettings() {
        return compatSettings;
    }

    /**
     * The group getters return the live Flags objects, so handlers write straight into the record.
     */
    final Flags getCompatibility() {
        return compatibility;
    }

    final Flags getRefSlot19() {
        return refSlot19;
    }

    final Flags getSettingFlags() {
        return settingFlags;
    }

    final ParagraphProperties getDefaultParagraphProperties() {
        return defaultParagraphProperties;
    }

    /**
     * Accepts any object. The list is raw, so nothing checks what kind of rule is added.
     */
    final void addPrefixRule(Object rule) {
        prefixRules.add(rule);
    }

    final void addSuffixRule(Object rule) {
        suffixRules.add(rule);
    }

    /**
     * The setters below box their argument with Boolean.valueOf or Integer.valueOf and put it
     * under a key named after the setter.
     */
    final void setAutoFlag(boolean v) {
        values.put("autoFlag", Boolean.valueOf(v));
    }

    /**
     * AutoHyphenHandler calls this only for an on value, so an off val in that handler writes no
     * key here.
     */
    final void setAutoHyphen(boolean v) {
        values.put("autoHyphen", Boolean.valueOf(v));
    }

    /**
     * Stored unchanged. No range check is made on the value.
     */
    final void setCharacterSpacing(int v) {
        values.put("characterSpacing", Integer.valueOf(v));
    }

    final void setDefaultTabStop(int v) {
        values.put("defaultTabStop", Integer.valueOf(v));
    }

    final void setDisplayBackgroundShape(boolean v) {
        values.put("displayBackgroundShape", Boolean.valueOf(v));
    }

    final void setEnableFlag(boolean v) {
        values.put("enableFlag", Boolean.valueOf(v));
    }

    final void setEnabled(boolean v) {
        values.put("enabled", Boolean.valueOf(v));
    }

    final void setEnumSetting(int v) {
        values.put("enumSetting", Integer.valueOf(v));
    }

    final void setFlag3(boolean v) {
        values.put("flag3", Boolean.valueOf(v));
    }

    final void setFlag37(boolean v) {
        values.put("flag37", Boolean.valueOf(v));
    }

    final void setFlag4(boolean v) {
        values.put("flag4", Boolean.valueOf(v));
    }

    final void setFlag5(boolean v) {
        values.put("flag5", Boolean.valueOf(v));
    }

    final void setFlagSet(boolean v) {
        values.put("flagSet", Boolean.valueOf(v));
    }

    final void setFormsProtection(boolean v) {
        values.put("formsProtection", Boolean.valueOf(v));
    }

    final void setHiddenFlag(boolean v) {
        values.put("hiddenFlag", Boolean.valueOf(v));
    }

    final void setIntFlag(int v) {
        values.put("intFlag", Integer.valueOf(v));
    }

    final void setIntSetting(int v) {
        values.put("intSetting", Integer.valueOf(v));
    }

    final void setView(int v) {
        values.put("view", Integer.valueOf(v));
    }

    final void setIntSlot21(int v) {
        values.put("intSlot21", Integer.valueOf(v));
    }

    final void setIntValue(int v) {
        values.put("intValue", Integer.valueOf(v));
    }

    final void setInvertedFlag(boolean v) {
        values.put("invertedFlag", Boolean.valueOf(v));
    }

    /**
     * Object setters store the given reference, not a copy, so later changes to that object show
     * through. A null argument is stored as a null value under the key.
     */
    final void setItemListProperties(ItemListProperties v) {
        values.put("itemListProperties", v);
    }

    final void setMarkFlag(boolean v) {
        values.put("markFlag", Boolean.valueOf(v));
    }

    final void setMirrorMargins(boolean v) {
        values.put("mirrorMargins", Boolean.valueOf(v));
    }

    final void setNodeListProperties(NodeListProperties v) {
        values.put("nodeListProperties", v);
    }

    final void setNoteFlag(boolean v) {
        values.put("noteFlag", Boolean.valueOf(v));
    }

    final void setNoteOption(boolean v) {
        values.put("noteOption", Boolean.valueOf(v));
    }

    final void setNoteRevision(boolean v) {
        values.put("noteRevision", Boolean.valueOf(v));
    }

    final void setOddEvenPages(boolean v) {
        values.put("oddEvenPages", Boolean.valueOf(v));
    }

    final void setOnOffFlag(boolean v) {
        values.put("onOffFlag", Boolean.valueOf(v));
    }

    final void setRevisionFlag(boolean v) {
        values.put("revisionFlag", Boolean.valueOf(v));
    }

    final void setSpacing(int v) {
        values.put("spacing", Integer.valueOf(v));
    }

    /**
     * A null string is stored as a null value, and the key is then still present.
     */
    final void setStringSetting(String v) {
        values.put("stringSetting", v);
    }

    final void setStyleReference(String v) {
        values.put("styleReference", v);
    }

    final void setTableFlags(TableFlagProperties v) {
        values.put("tableFlags", v);
    }

    /**
     * The only public setter on the record itself. The rest need package access.
     */
    public final void setTargetScreenSize(int v) {
        values.put("targetScreenSize", Integer.valueOf(v));
    }

    final void setToggle(boolean v) {
        values.put("toggle", Boolean.valueOf(v));
    }

    final void setToggleFlag(boolean v) {
        values.put("toggleFlag", Boolean.valueOf(v));
    }

    final void setToggleOption(boolean v) {
        values.put("toggleOption", Boolean.valueOf(v));
    }

    final void setToggleSetting(boolean v) {
        values.put("toggleSetting", Boolean.valueOf(v));
    }

    /**
     * As with every setter, a second call replaces the earlier value, so the last trackRevisions
     * element read wins.
     */
    final void setTrackRevisions(boolean v) {
        values.put("trackRevisions", Boolean.valueOf(v));
    }
}
