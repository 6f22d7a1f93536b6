/*
 * Interns document properties into separate IntObjectMap pools, one per kind (character,
 * paragraph, second paragraph kind, section, table, cell border, table cell, base and RunFonts),
 * so that equal objects share one index. Each add method asks findOrAdd for an equal entry that is
 * not unique. If there is none, it stores the object under the pool's counter plus one and
 * advances the counter only in that case. Styles live in propertyPool instead, addressed by name
 * and style type through one reused PropertyQuery key, with new indexes handed out by nextIndex.
 * The constructor seeds default fonts and default entries first, so index 0 of each seeded pool
 * holds its default.
 */
package com.tf.write.model;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.algo.Copyable;
import com.tf.common.util.algo.IntObjectMap;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.NullProperties;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.RowIndexProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties2;
import com.tf.write.model.struct.RunFonts;

import java.util.Locale;

/**
 * Pool of document properties; equal entries are shared and addressed by index.
 */
public final class PropertyPool {

    /**
     * Each pool pairs an index field with a counter. The index field holds the index the last add
     * call returned, and the counter holds the highest index stored so far. Both start at -1 while
     * the pool is empty.
     */
    private int characterIndex = -1, characterCounter = -1;
    private IntObjectMap characterPool = new IntObjectMap();
    /**
     * Created lazily by getNumberingProperties if still null.
     */
    public  NumberingDefinitionProperties numberingProperties;
    public  NumberingDefinitionProperties secondNumberingProperties;
    private int paragraphIndex = -1, paragraphCounter = -1;
    private IntObjectMap paragraphPool       = new IntObjectMap();
    /**
     * Package-visible and created lazily by getDefaultCharacterProperties; it is a separate object
     * from the default entry stored at index 0 of characterPool.
     */
    CharacterProperties         defaultCharacterProperties;
    public  ModelNode modelNode;
    /** The run properties text typed at the selection gets. */
    public CharacterProperties characterProperties;
    private int sectionIndex = -1, sectionCounter = -1;
    private IntObjectMap sectionPool = new IntObjectMap();
    private int tableIndex = -1, tableCounter = -1;
    public  IntObjectMap tablePool = new IntObjectMap();
    private int cellBorderIndex = -1, cellBorderCounter = -1;
    private IntObjectMap cellBorderPool       = new IntObjectMap();
    private int tableCellIndex = -1, tableCellCounter = -1;
    private IntObjectMap tableCellPool = new IntObjectMap();
    boolean dirty;
    private int paragraph2Index = -1, paragraph2Counter = -1;
    private IntObjectMap paragraph2Pool = new IntObjectMap();

    // last stored visible style of each style type
    public int characterStyleIndex = -1, paragraphStyleIndex = -1,
            tableStyleIndex = -1;
    /**
     * Index of the last visible style of type 3 passed to storeProperty.
     */
    private int typeThreeIndex = -1;
    public int listStyleIndex = -1;
    /**
     * Highest index handed out by nextIndex; it starts at -1, so the first is 0, and indexOfName
     * scans down from here.
     */
    private int propertyMaxIndex = -1;
    public int fontStyleIndex = -1;
    public int colorStyleIndex = -1;

    /**
     * Index in structPool of the RunFonts built in the constructor; because that pool is empty at
     * that point, it is 0.
     */
    private int defaultStyleIndex = -1;

    /**
     * Styles by index, built with a NamedPropertyComparator; findProperty looks entries up here
     * with indexOf.
     */
    public IntObjectMap propertyPool = new IntObjectMap(new NamedPropertyComparator((byte) 0));
    /**
     * One shared query object; each findProperty call overwrites its name and type before
     * searching, so it keeps the last query's values.
     */
    private PropertyQuery queryKey = new PropertyQuery();

    private int structIndex = -1, structCounter = -1;
    private IntObjectMap structPool = new IntObjectMap();

    private int spareIndex = -1, spareCounter = -1;
    private IntObjectMap sparePool = new IntObjectMap();

    private int reserveIndex = -1, reserveCounter = -1;
    private IntObjectMap reservePool = new IntObjectMap();

    private int baseIndex = -1, baseCounter = -1;
    private IntObjectMap basePool = new IntObjectMap();

    public ContentProperties contentProperties = new ContentProperties();

    public DocumentProperties documentProperties = new DocumentProperties();

    public ParagraphProperties3 paragraphProperties3 = new ParagraphProperties3();

    public NullProperties nullProperties = new NullProperties();

    /* measures the time spent adding entries to the pools */
    private TimeMeasure poolMeasure = DebugLog.isDebugEnabled() ? new TimeMeasure(
        "write-model-nogui/PropertiesPool.addIntegerAndObjectMap") : null;

    boolean cacheEnabled = true;
    /** Set once text above U+00FF has been inserted into the document. */
    public boolean asianText;
    /** Set when the document tracks revisions (w:trackRevisions). */
    public boolean trackRevisions;

    byte pendingFlag = -1;


    /**
     * create a pool with default fonts and default properties
     * @see #addProperty(Style)
     * @see #addStyle(RunFonts)
     */
    PropertyPool() {
        // Default fonts use one family for ascii, hAnsi and complex script; the East Asian family
        // may be replaced below, according to the locale, when one is set.
        RunFonts fontStyle = new RunFonts();
        fontStyle.ascii = "Times New Roman";
        fontStyle.hAnsi = "Times New Roman";
        fontStyle.complexScript = "Times New Roman";
        fontStyle.fareast = "Batang";

        // Chinese and simplified Chinese, Taiwan, and any locale whose language is Japanese
        // (matched by language only) each get their own East Asian font; other locales keep the
        // default.
        if (LocaleUtils.hasLocale()) {
            Locale curLocale = LocaleUtils.getLocale();
            if (curLocale.equals(Locale.CHINESE)
                    || curLocale.equals(Locale.SIMPLIFIED_CHINESE))
                fontStyle.fareast = "SimSun";
            else if (curLocale.equals(Locale.TAIWAN))
                fontStyle.fareast = "PMingLiU";
            else if (curLocale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
                fontStyle.fareast = "MS Mincho";
        }
        // findOrAdd stores this instance itself in structPool, not a copy; with the pool still
        // empty it lands at index 0, which becomes defaultStyleIndex.
        contentProperties.setRefSlot0(fontStyle);
        defaultStyleIndex = addStyle(fontStyle);

        // Each default object goes to an empty pool, so it is stored at index 0 and that pool's
        // counter becomes 0.
        addCharacterProperties(new CharacterProperties());
        addParagraphProperties(new ParagraphProperties());
        addSectionProperties(new SectionProperties());
        addCellBorderProperties(new CellBorderProperties());
        addTableCellProperties(new TableCellProperties());
        addParagraphProperties2(new ParagraphProperties2());
    }

    /* returns the index of an equal entry, or stores a copy of the properties under newIndex */
    private int findOrAddKeyed(int newIndex, IntObjectMap pool, Copyable properties) {
        int index = -1;
        if (poolMeasure != null) {
            poolMeasure.start();
        }
        // Stopping the timer in finally keeps start and stop paired even on the early return when
        // an equal entry is found.
        try {
            // unique properties are never shared with an equal entry
            if (!properties.isUnique()) {
                index = pool.indexOf(properties);
                if (index != -1) return index;
            }
            // newIndex is taken as free; callers pass their counter plus one, which is one above
            // the highest index they have stored.
            index = newIndex;
            // Stores what copy() returns rather than the caller's object; this is the only
            // difference from findOrAdd.
            pool.put(index, properties.copy());
        } finally {
            if (poolMeasure != null) {
                poolMeasure.stop();
            }
        }
        return index;
    }

    /**
     * returns the index of an equal entry, or stores the properties themselves under newIndex
     */
    private int findOrAdd(int newIndex, IntObjectMap pool, Copyable properties) {
        int index = -1;
        if (poolMeasure != null) {
            poolMeasure.start();
        }
        try {
            // unique properties are never shared with an equal entry
            if (!properties.isUnique()) {
                index = pool.indexOf(properties);
                if (index != -1) return index;
            }
            index = newIndex;
            // The caller's own object becomes the pooled entry and is shared with every later
            // caller that receives this index.
            pool.put(index, properties);
        } finally {
            if (poolMeasure != null) {
                poolMeasure.stop();
            }
        }
        return index;
    }

    /**
     * Stores the style at the given index and, if it is visible,
     * remembers the index for its style type.
     */
    public final int storeProperty(int index, Style newProperty) {
        // Replaces any entry already at index; hidden styles, and types outside 0 to 4, are stored
        // without updating any remembered index.
        propertyPool.put(index, newProperty);
        if (newProperty.isVisible()) {
            switch (newProperty.getStyleType()) {
                case 0:
                    characterStyleIndex = index;
                    break;
                case 1:
                    paragraphStyleIndex = index;
                    break;
                case 2:
                    tableStyleIndex = index;
                    break;
                case 3:
                    typeThreeIndex = index;
                    break;
                case 4:
                    listStyleIndex = index;
                    break;
            }
        }
        return index;
    }

    public final int addTableCellProperties(TableCellProperties properties) {
        int old = tableCellIndex;
        tableCellIndex = findOrAdd(tableCellCounter + 1, tableCellPool, properties);
        // The result equals counter plus one only when a new entry was stored. For example, with
        // counter 4, a match at 2 returns 2 and leaves the counter at 4, while no match stores at
        // 5 and moves the counter to 5.
        if (tableCellCounter + 1 == tableCellIndex) tableCellCounter++;
        return tableCellIndex;
    }

    public final int addParagraphProperties(ParagraphProperties properties) {
        int old = paragraphIndex;
        paragraphIndex = findOrAdd(paragraphCounter + 1, paragraphPool, properties);
        if (paragraphCounter + 1 == paragraphIndex) paragraphCounter++;
        return paragraphIndex;
    }

    public final int addCharacterProperties(CharacterProperties properties) {
        int old = characterIndex;
        characterIndex = findOrAdd(characterCounter + 1, characterPool, properties);
        if (characterCounter + 1 == characterIndex) characterCounter++;
        return characterIndex;
    }

    public final int addParagraphProperties2(ParagraphProperties2 properties) {
        int old = paragraph2Index;
        paragraph2Index = findOrAdd(paragraph2Counter + 1, paragraph2Pool, properties);
        if (paragraph2Counter + 1 == paragraph2Index) paragraph2Counter++;
        return paragraph2Index;
    }

    /**
     * Stores the style under the index of an existing style with the same name and type,
     * or under a new index if there is none.
     * @return the index of the stored style
     */
    public final int addProperty(Style newProperty) {
        // A style with the same name and type keeps its index and is replaced; otherwise nextIndex
        // allocates a new one, so on a fresh pool the first new style gets 0.
        int index = findProperty(newProperty.getName(), newProperty.getStyleType());
        return storeProperty(index == -1 ? nextIndex() : index, newProperty);
    }

    public final int addTableProperties(TableProperties2 properties) {
        int old = tableIndex;
        tableIndex = findOrAdd(tableCounter + 1, tablePool, properties);
        if (tableCounter + 1 == tableIndex) tableCounter++;
        return tableIndex;
    }

    public final int addSectionProperties(SectionProperties properties) {
        int old = sectionIndex;
        sectionIndex = findOrAdd(sectionCounter + 1, sectionPool, properties);
        if (sectionCounter + 1 == sectionIndex) sectionCounter++;
        return sectionIndex;
    }

    public final int addCellBorderProperties(CellBorderProperties properties) {
        int old = cellBorderIndex;
        cellBorderIndex = findOrAdd(cellBorderCounter + 1, cellBorderPool, properties);
        if (cellBorderCounter + 1 == cellBorderIndex) cellBorderCounter++;
        return cellBorderIndex;
    }

    public final int addBaseProperties(BaseProperties properties) {
        int old = baseIndex;
        baseIndex = findOrAdd(baseCounter + 1, basePool, properties);
        if (baseCounter + 1 == baseIndex) baseCounter++;
        return baseIndex;
    }

    /** The index of the document's default fonts among the stored RunFonts. */
    public final int getDefaultFontsIndex() {
        return defaultStyleIndex;
    }

    public final int addStyle(RunFonts fontStyle) {
        int old = structIndex;
        // RunFonts are interned the same way as the property pools, so equal font sets share one
        // index.
        structIndex = findOrAdd(structCounter + 1, structPool, fontStyle);
        if (structCounter + 1 == structIndex) structCounter++;
        return structIndex;
    }

    /**
     * Searches the styles from the highest index down for one whose next style equals the given name.
     * @return the index of the style, or -1 if there is none
     */
    public final int indexOfName(String styleName) {
        // Scans from propertyMaxIndex down to 0, so the highest matching index wins. Null slots
        // are skipped, and styles stored through storeProperty at indexes above propertyMaxIndex
        // are not reached.
        int itemsNumber = propertyMaxIndex;
        while (itemsNumber >= 0) {
            Style property = (Style) propertyPool.get(itemsNumber);
            if (null != property) {
                String nextStyle = property.getNextStyle();
                if ((null != nextStyle) && (nextStyle.equals(styleName)))
                    return itemsNumber;
            }
            itemsNumber--;
        }
        return -1;
    }

    /**
     * @param name style name
     * @param type style type
     * @return the index of the style with the given name and type, or -1
     */
    public final int findProperty(String name, int type) {
        // Writes the name and type into the shared queryKey instead of allocating a key per call.
        PropertyQuery localProperty = queryKey;
        localProperty.setName(name);
        localProperty.setType(type);
        int key = propertyPool.indexOf(localProperty);
        return key != -1 ? key : -1;
    }

    public final RunFonts getStyle(int styleIndex) {
        return (RunFonts) structPool.get(styleIndex);
    }

    public final RunFonts[] getStyles() {
        // Reads indexes 0 to size minus 1, which matches the pool because addStyle stores new
        // entries only at consecutive indexes from 0.
        RunFonts[] styles = new RunFonts[structPool.size()];
        for (int i = 0; i < structPool.size(); i++) {
            styles[i] = (RunFonts) structPool.get(i);
        }
        return styles;
    }

    /**
     * Increments {@link #propertyMaxIndex} and returns it.
     */
    public final int nextIndex() {
        return ++propertyMaxIndex;
    }

    /**
     * Like {@link #addCharacterProperties}, but a new entry stores a copy of the properties.
     */
    public final int addCharacterPropertiesCopy(CharacterProperties properties) {
        int old = characterIndex;
        characterIndex = findOrAddKeyed(characterCounter + 1, characterPool, properties);
        if (characterCounter + 1 == characterIndex) characterCounter++;
        return characterIndex;
    }

    public final Style getProperty(int styleIndex) {
        return (Style) propertyPool.get(styleIndex);
    }

    public final CharacterProperties getCharacterProperties(int index) {
        // -1 is the initial value of every index field, so it maps to null without a pool lookup.
        if (index == -1) return null;
        return (CharacterProperties) characterPool.get(index);
    }

    /**
     * @return the style with the given name and type, or {@code null}
     * @see Style
     */
    public final Style getPropertyByName(String styleName, int styleType) {
        int index = findProperty(styleName, styleType);
        return index != -1 ? getProperty(index) : null;
    }

    public final ParagraphProperties getParagraphProperties(int styleIndex) {
        return (ParagraphProperties) paragraphPool.get(styleIndex);
    }

    /**
     * @return the style at {@link #characterStyleIndex}
     */
    public final IndexedProperties getCharacterProperties() {
        return (IndexedProperties) propertyPool.get(characterStyleIndex);
    }       

    public final SectionProperties getSectionProperties(int styleIndex) {
        return (SectionProperties) sectionPool.get(styleIndex);
    }

    /**
     * @return the style at {@link #paragraphStyleIndex}
     */
    public final RowIndexProperties getParagraphProperties() {
        return (RowIndexProperties) propertyPool.get(paragraphStyleIndex);
    }

    public final NumberingDefinitionProperties getNumberingProperties() { 
        // Created on first request and kept, so later calls return the same object.
        if (numberingProperties == null) numberingProperties = new NumberingDefinitionProperties();
        return numberingProperties;
    }

    public final CellBorderProperties getCellBorderProperties(int styleIndex) {
        return (CellBorderProperties) cellBorderPool.get(styleIndex);
    }

    /**
     * @return the default character properties, created on first use
     */
    public final CharacterProperties getDefaultCharacterProperties() {
        if (defaultCharacterProperties == null) defaultCharacterProperties = new CharacterProperties();
        return defaultCharacterProperties;
    }

    public final TableCellProperties getTableCellProperties(int styleIndex) {
        return (TableCellProperties) tableCellPool.get(styleIndex);
    }

    public final ParagraphProperties2 getParagraphProperties2(int styleIndex) {
        return (ParagraphProperties2) paragraph2Pool.get(styleIndex);
    }

    public final BaseProperties getBaseProperties(int styleIndex) {
        return (BaseProperties) basePool.get(styleIndex);
    }

    public final TableProperties2 getTableProperties(int index) {
        return (TableProperties2) tablePool.get(index);
    }
}
