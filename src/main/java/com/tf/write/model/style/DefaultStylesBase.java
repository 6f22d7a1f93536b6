/*
 * Sets up a new TextDocument's default styles and properties, with one concrete subclass per
 * locale supplying the styles through initDefaultStyles. applyTo runs that hook first, then stores
 * a fresh list of the fixed style names in the document context under "availableStyle". If the
 * main story exists, it fills in missing keep-next and page-break-before entries of its first
 * paragraph, creates an outline style if the pool has none, and finally resets the document
 * metadata. The default font name is fetched lazily and cached per instance.
 */
package com.tf.write.model.style;

import com.tf.common.font.FontManager;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.ProfileManager;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.OutlineStyle;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.PropertyPool;

import java.util.ArrayList;
import java.util.Date;

/**
 * Writeドキュメンの初期設定を行なうクラス。<br>
 * <br>
 * ロケールごとにひとつのクラスを作ります。クラス名は<br>
 * WriteDefaultStyles_xx のルールで。<br>
 */
public abstract class DefaultStylesBase {
    private static final String[] STYLE_NAMES =
        new String[] {
            "Normal", "heading 1", "heading 2", "heading 3", "Default Paragraph Font",
            "No List", "Normal Table", "header", "footer"
        };

    private String defaultFontName;

    /**
     * デフォルトフォント名を返します。
     * @return String
     */
    protected final String getDefaultFontName() {
        // Fetched on first use and cached; if the lookup returns null it is fetched again on the
        // next call.
        if (defaultFontName == null) {
            defaultFontName = FontManager.getDefaultFontNameForWrite();
        }

        return defaultFontName;
    }

    /**
     * スタイルを含んだドキュメントプロパティを初期化します。
     * <br>
     * @param doc
     * <br>
     */
    public final void applyTo(TextDocument doc) {
        // The locale-specific step runs before anything below, so the pool lookups that follow see
        // any properties it added.
        initDefaultStyles(doc);

        // availableStyleをコンテキストに残す
        DocumentContext context = DocumentContext.get(doc);
        // A new list is built on each call, so the context value does not share the static
        // STYLE_NAMES array.
        ArrayList<String> styleList = new ArrayList<String>();
        for (String styleName : STYLE_NAMES) {
            styleList.add(styleName);
        }
        context.put("availableStyle", new ContextValue(styleList));

        PropertyPool p = doc.propertyStore;

        CharacterProperties cp;
        ParagraphProperties2 pp;
        BaseProperties pbp;
        OptionProperties pop;

        // The main story being present is taken to mean the document has contents; its first child
        // must then exist, since its index selects the paragraph properties.
        boolean document_has_contents = doc.getStory(doc.mainStoryId) != null ? true : false;

        if (document_has_contents) {
            pp = p.getParagraphProperties2(doc.getStory(doc.mainStoryId).getChild(0).index);
            // -1 means no entry yet, so a new BaseProperties is pooled and the index returned by
            // addBaseProperties is stored on the paragraph.
            if (pp.getKeepNext() == -1) {
                pbp = new BaseProperties();
                pbp.setIntSlot3(0);
                pbp.setIntSlot0(0);
                pbp.setIntSlot1(1);
                pbp.setIntSlot2(0);
                int i = p.addBaseProperties(pbp);
                pp.setKeepNext(i);
            }
            // Same pattern as keep-next: an OptionProperties is added through addBaseProperties
            // and its pool index becomes the page-break-before entry.
            if (pp.getPageBreakBefore() == -1) {
                pop = new OptionProperties();
                pop.setIntSlot3(2);
                pop.setIntSlot0(3);
                pop.setIntSlot1(1);
                pop.setIntSlot2(0);
                int i = p.addBaseProperties(pop);
                pp.setPageBreakBefore(i);
            }
        }

        // アウトリング スタイル
        {
            // Null at listStyleIndex means no outline style yet, so one is built and pooled once;
            // an existing one is left untouched.
            OutlineStyle os = (OutlineStyle) p.getProperty(p.listStyleIndex);

            if (os == null) {
                os = new OutlineStyle();
                os.setVisible(true);

                os.setFirstIndex(p.getCharacterProperties().getFirstIndex());

                cp = new CharacterProperties();
                cp.setFonts(p.getDefaultFontsIndex());         //fonts
                cp.setRunType(0);
                cp.setSize(20);
                // The outline style keeps only the pool index of this character properties entry:
                // default fonts, run type 0, size 20.
                os.setIndex(p.addCharacterProperties(cp));

                p.addProperty(os);
            }
        }

        // 既定値
        {
            // Runs on every applyTo, even for a document with contents: empty title and last
            // author, the profile's user as author, revision 1, zero total time and the current
            // time as creation date.
            DocumentProperties dop = doc.propertyStore.documentProperties;
            dop.setTitle("");
            dop.setLastAuthor("");
            dop.setAuthor(ProfileManager.getInstance().getUserName());
            dop.setRevision(0x0001);
            dop.setTotalTime(0);
            dop.setCreated(new Date());
            dop.setField(0x4000000e);
        }
    }

    /**
     * @param doc TextDocument
     */
    protected abstract void initDefaultStyles(TextDocument doc);
}
