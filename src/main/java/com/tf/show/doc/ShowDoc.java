/*
 * Holds the model of one presentation: masters, layouts and ordinary slides in three separate
 * SlideLists, themes keyed by URI, master text styles, custom-show and external-object identity
 * maps, author slots, media and lazily built per-document helpers. Slides point upward through
 * getMasterId: an ordinary slide's id names its layout and a layout's id names its master, and
 * lookups fall back to the default master or layout when that id matches nothing. insertSlide,
 * addSlide and removeSlide route each page by isMaster and isLayout to its own list. dispose
 * empties and drops the lists and stores. clone rebuilds masters before layouts, because layouts
 * resolve their master in the new document.
 */
package com.tf.show.doc;

import com.tf.common.framework.context.DocumentRegistry;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.PlatformInfo;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.DrawingStyle;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.media.EmbeddedMediaResource;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.TextAttributeListener;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextCodes;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.show.util.SlideCloner;
import com.tf.show.util.SlidePlaceholders;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowDoc implements 
    com.tf.common.api.Element, 
    DrawingModel, 
    DocumentContext, 
    Serializable, 
    Cloneable 
{
    /**
     * Only drawingIdMap, themeList, pageSet and the three slide lists are non-transient. Because
     * readObject restores nothing but editingStart, every other transient field keeps its Java
     * default (null, false or 0) after deserialization.
     */
    private static final long serialVersionUID = 6425478110467261256L;

    /**
     * Never assigned in this class, yet getFontIndex, getFontId and clone dereference it, so it
     * must be set before any of them is called.
     */
    public transient FontCollection fontCollection;

    /**
     * Created on first use by getContext and reused afterwards.
     */
    private transient UsdContext context;
    /**
     * Built once by getRootShape and then returned on every call.
     */
    private transient DefaultShape defaultShape;
    private transient DocumentProperties storage;
    private transient TableStyleList tableStyleList;
    private transient com.tf.show.common.image.ImageDataStore thumbnailStorage;
    private transient com.tf.show.common.image.ImageDataStore imageStorage;
    public transient IntegerIdentityMap shapeIdMap;
    private transient IntegerIdentityMap externalObjects;
    private transient IntegerIdentityMap styleMap;
    /**
     * Holds EmbeddedMediaResource entries. getMediaByName scans it in order, and dispose releases
     * each entry.
     */
    private transient Vector mediaList;
    private transient ShowHeaderFooter headerFooter;
    private transient SlideShowSettings slideShowSettings;
    private transient MasterStyleContext masterStyleContext;
    /**
     * Maps a slot index to an AuthorSlot. getSlotIndex reverses this by matching on the slot's
     * uuid.
     */
    private transient SparseArray authorSlots;

    private transient SSDocInfoAtom docInfoAtom;
    /**
     * The constructor installs a ShowDrawingIDMap, so slide placement goes through its cluster
     * logic. dispose clears it and sets it to null.
     */
    private DrawingIDMap drawingIdMap;

    private transient boolean rtlMode;
    private transient boolean compatMode;

    /**
     * A value of 0 means markStartTime has not run, and getElapsedMillis reports 0 in that case.
     */
    private transient long startTimeMillis;

    /**
     * These three attribute sets are either injected by their setters or built on first access by
     * their getters.
     */
    private transient MutableAttributeSet rtlAttributes;
    private transient MutableAttributeSet ltrAttributes;
    private transient MutableAttributeSet localeAttributes;

    /**
     * When this container or the notes container is set, ShowDrawingIDMap.placeContainer reads
     * their drawing records to seed shape counts.
     */
    public transient MContainer shapeContainer;
    public transient MContainer layoutContainer;
    private transient MContainer notesContainer;
    private transient MContainer masterContainer;
    public transient MContainer drawingContainer;
    /**
     * Maps URI to ThemeCore. It is serialized with the document and deep-copied by clone.
     */
    private Hashtable themeList;

    public transient URI baseUri;

    /** These members are about Slide objects */
    private PageSetup pageSet;
    /**
     * Each list holds only one kind of page. indexOfSlide therefore returns positions relative to
     * that list only.
     */
    private SlideList masterList;
    private SlideList layoutList;
    private SlideList slideList;
    /**
     * Bumped by removeSlide and addSlide, but not by insertSlide.
     */
    private transient ChangeCounter changeCounter;
    
    /**
     * Leaves storage, fontCollection, context, headerFooter, slideShowSettings, tableStyleList and
     * the image stores null. The lazy getters create most of them on demand, while storage and
     * fontCollection must be set from outside.
     */
    public ShowDoc() {
        rtlMode = false;
        compatMode = false;
        docInfoAtom = null;
        startTimeMillis = 0L;

        shapeIdMap = new IntegerIdentityMap(false, false);
        styleMap = new IntegerIdentityMap(false, false);
        externalObjects = new IntegerIdentityMap(false, true);
        mediaList = new Vector();
        drawingIdMap = new ShowDrawingIDMap();

        ltrAttributes = null;
        rtlAttributes = null;
        localeAttributes = null;
        authorSlots = new SparseArray();
        
        thumbnailStorage = null;
        drawingContainer = null;
        shapeContainer = null;
        layoutContainer = null;
        notesContainer = null;
        masterContainer = null;
        themeList = new Hashtable();
        masterStyleContext = new MasterStyleContext("showDoc");

        /** These members are about Slide objects */
        baseUri = null;
        // Starts with a fresh page setup, and getPageSetup recreates one if this field is ever
        // null.
        pageSet = PageSetup.create();
        masterList = new SlideList();
        layoutList = new SlideList();
        slideList = new SlideList();
        changeCounter = new ChangeCounter();
    }
    
    /**
     * Returns null until setStorage has been called.
     */
    public final DocumentProperties getStorage() {
        return storage;
    }
    
    /*
     * 글꼴 테이블의 인덱스를 가져오기 위해 사용되는 메서드이다.
     */
    public final int getFontIndex(String fontName){
    	return fontCollection.getFontIndex(fontName);
    }
    
    public final void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    
    /**
     * Returns 0 before markStartTime has run. Otherwise it returns wall-clock time since that
     * call; for example, markStartTime at 1000 and a query at 4500 give 3500.
     */
    public final long getElapsedMillis() {
        return startTimeMillis != 0 ? System.currentTimeMillis() - startTimeMillis : 0;
    }

    
    /**
     * Returns the Hashtable's live values view, so later putTheme calls are visible through it.
     */
    public final Collection getThemes() {
        return themeList.values();
    }

    
    public final int getThemeCount() {
        return themeList.size();
    }

    
    public final UsdContext getContext() {
    	if (context == null) {
    	    context = new UsdContext();
    	}
    	return context;
    }

    
    public final int getFormatVersion() {
        return 3;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //   
    //   From DrawingModel
    //   
    ///////////////////////////////////////////////////////////////////////////

    /** The document type of presentations (1 spreadsheet, 2 word processing, 3 presentation). */
    @Override
    public final int getDocumentType() {
        return 3;
    }

    @Override
    public final IShape findShapeById(long shapeID) {
        return null;
    }
    
    
    @Override
    public final ShapeContainer getLayer(int index) {
        // The layer index is treated as a position in the ordinary slide list, so a negative index
        // yields null.
        return getSlideAt(index);
    }
    
    
    @Override
    public final DrawingIDMap getIdMap() {
        return drawingIdMap;
    }
    
    
    @Override
    public final PictureTable getPictureTable() {
        // Pictures share the thumbnail store, which getThumbnailStorage creates on first use.
        return this.getThumbnailStorage();
    }


    @Override
    public final DrawingStyle getStyle() {
        return null;
    }
    
    
    @Override
    public final IShape getRootShape() {
        // The default shape is assembled only on the first call, and later calls return the same
        // instance.
        if (defaultShape == null) {
            defaultShape = new DefaultShape();
            FillFormat ff = new FillFormat();
            ff.setFillEnabled(true);
            // On Dalvik the fill gets a fixed RGB colour. Elsewhere it gets a scheme-colour
            // reference to accent1.
            if (PlatformInfo.isDalvik()) {
                ff.setColor(new MSOColor(new Color(9023969)));
            } else {
                // type 8: scheme color
                MSOColor color = new MSOColor(0);
                color.type = 8;
                color.value = ColorSchemeKey.accent1.getIndex();
                ff.setColor(color);
            }
            // The secondary fill colour is the bg1 scheme colour on both platforms.
            MSOColor secondaryColor = new MSOColor(0);
            secondaryColor.type = 8;
            secondaryColor.value = ColorSchemeKey.bg1.getIndex();
            ff.setSecondaryColor(secondaryColor);
            defaultShape.setFillFormat(ff);
            
            LineFormat lf = new LineFormat();
            lf.setVisible(true);
            // The outline follows the same split: a fixed RGB colour on Dalvik, and the tx1 scheme
            // colour elsewhere.
            if (PlatformInfo.isDalvik()) {
                lf.setColor(new MSOColor(new Color(3829937)));
            } else {
                MSOColor lineColor = new MSOColor(0);
                lineColor.type = 8;
                lineColor.value = ColorSchemeKey.tx1.getIndex();
                lf.setColor(lineColor);
            }
            defaultShape.setLineFormat(lf);
        }

        return defaultShape;
    }
    

    ///////////////////////////////////////////////////////////////////////////
    //   
    //   구현에 필요한 Public Methods
    //   
    ///////////////////////////////////////////////////////////////////////////

    public final ThemeCore getTheme(URI uri) {
        // Returns null when no theme was registered under this exact URI.
        return (ThemeCore)themeList.get(uri);
    }

    
    public final ArrayList getMasters() {
        return masterList.getSlides();
    }

    
    public final Master getDefaultMaster() {
        // The default master is simply the first master by list position.
        return (Master)masterList.getSlide(0);
    }


    public final int getMasterCount() {
        return masterList.size();
    }


    /**
     * slide id를 기준으로 master를 찾아 리턴한다.
     */
    public final Master getMasterForLayout(Layout layout) {
        // A layout whose master id matches no master is served by the default master instead.
        Master master = (Master)masterList.findSlideById(layout.getMasterId());
        return master != null? master : getDefaultMaster();
    }


    public final ArrayList getLayouts() {
        // Returns null once dispose has dropped the layout list.
        return layoutList == null ? null : layoutList.getSlides();
    }


    public final Layout getDefaultLayout() {
        ArrayList subList = getLayoutsForMaster(getDefaultMaster());
        // Takes the layout ids of the default master and prefers the second one, then the first,
        // then null. For example, ids [10, 11, 12] give the layout with id 11, and [10] gives the
        // layout with id 10.
        return subList.size() > 1? getLayoutAt(((Integer)subList.get(1)).intValue())
                : subList.size() == 1? getLayoutAt(((Integer)subList.get(0)).intValue())
                : null;
    }


    /**
     * master를 기준으로 layout 리스트를 만들어 리턴한다.
     */
    public final ArrayList getLayoutsForMaster(Master master) {
        // Collects slide ids as Integer values, not Layout objects, in layout-list order. The
        // master must be non-null.
        ArrayList subLayouts = new ArrayList();
        ArrayList layouts = getLayouts();
        
        if (layouts != null) {
            for (Layout layout : (ArrayList<Layout>) layouts) {
                if (layout.getMasterId() == master.slideId) {
                    subLayouts.add(Integer.valueOf(layout.slideId));
                }
            }
        }

        return subLayouts;
    }

    
    /**
     * layout을 기준으로 slide 리스트를 만들어 리턴한다.
     */
    public final ArrayList getSlidesForLayout(Layout layout) {
        // An ordinary slide's getMasterId holds the id of its layout, so this matches slides
        // against layout.slideId.
        ArrayList subSlides = new ArrayList();
        ArrayList slides = getSlides();
        
        if (slides != null) {
            for (Slide slide : (ArrayList<Slide>) slides) {
                if (slide.getMasterId() == layout.slideId) {
                    subSlides.add(Integer.valueOf(slide.slideId));
                }
            }
        }

        return subSlides;
    }


	public final Layout getLayoutForMaster(Master master) {
        ArrayList subLayouts = getLayoutsForMaster(master);
        // Returns the first layout belonging to this master, or null when the master has none.
        return subLayouts.size() > 0 ? getLayoutAt(((Integer)subLayouts.get(0)).intValue()) : null;
    }


    /**
     * actualId로 layout을 찾아 리턴한다.
     */
    public final Layout getLayoutAt(int actualId) {
        // Looks up by slide id, not by list position.
        return (Layout)layoutList.findSlideById(actualId);
    }


    /**
     * currentId로 layout을 찾아 리턴한다.
     */
    public final Layout getLayoutForSlide(Slide slide) {
        // A slide's master id names its layout. If no layout has that id, the default layout is
        // used.
        Layout layout = (Layout)layoutList.findSlideById(slide.getMasterId());
        return layout == null ? getDefaultLayout() : layout;
    }


    /**
     * slideId로 master를 찾아 리턴한다.
     */
    public final Master getMasterAt(int slideId) {
        return (Master)masterList.findSlideById(slideId);
    }


    public final ArrayList getSlides() {
        return slideList == null ? null : slideList.getSlides();
    }


    /** When the current editing session began (creation, or the last resetEditingTime). */
    private transient long editingStart = System.currentTimeMillis();

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The non-transient fields must be read first, and only then is the transient start time
        // re-stamped.
        in.defaultReadObject();
        editingStart = System.currentTimeMillis();
    }

    /** Milliseconds spent on the document since it was opened or the time was last reset. */
    public final long getEditingTime() {
        // Measured from editingStart, so the value starts again after deserialization or
        // resetEditingTime.
        return System.currentTimeMillis() - editingStart;
    }

    /** Starts counting the editing time anew, after it was added to the document's total. */
    public final void resetEditingTime() {
        editingStart = System.currentTimeMillis();
    }

    /** As getSlideAt: the slide at a position of the slide list. */
    public final Slide getSlide(int index) {
        return getSlideAt(index);
    }

    public final Slide getSlideAt(int actualId) {
        // A negative position yields null without touching the list.
        return actualId >= 0 ? slideList.getSlide(actualId) : null;
    }


    public final Slide getSlideById(int id) {
        return slideList.findSlideById(id);
    }


    @SuppressFBWarnings("BC_UNCONFIRMED_CAST")
    public final Slide getCounterpart(Slide page) {
        // Maps a layout to its master and an ordinary slide to its layout. A master has no
        // counterpart and yields null. Each cast is guarded by the matching kind test.
        return page.isLayout() ? getMasterForLayout((Layout)page) : !page.isMaster() ? getLayoutForSlide(page) : null;
    }


    /**
     * NOTE: 이 메서드는 TextAttributeListener 객체를 변경하여 리턴하기 때문에 실제 객체의 속성이 
     * 변경될 가능성이 있으므로 매우 유의해야 한다. 
     */
    @Override
    public final TextAttributeListener getOrCreateTextStyle(int group, int lineIndex, TextAttributeListener newStyle) {
        // 구분 코드와 line index를 조합해서 하나의 id처럼 만든다.
        int code = TextCodes.pairHash(7, lineIndex);

        // The key is the same one getStyle and getDefaultStyle compute for this lineIndex, so a
        // style stored here is what they later return.
        TextAttributeListener style = masterStyleContext.addStyle(code, newStyle);
        style.setLevel(lineIndex);
        return style;
    }


    /**
     * Uses the same fixed code 7 that getStyle and getOrCreateTextStyle use, so all three address
     * one style per line level.
     */
    public final TextAttributeListener getDefaultStyle(int lineIndex) {
        return getStyle(7, lineIndex);
    }


    @Override
    public final TextAttributeListener getStyle(int group, int lineIndex) {
        int code = TextCodes.pairHash(7, lineIndex);
        
        return masterStyleContext.getStyle(code);
    }

    /**
     * Registers the CustomShow in styleMap and returns the Integer identifier that addValue
     * assigns.
     */
    public final Integer getStyleId(CustomShow style) {
        return styleMap.addValue(style);
    }

    public final AuthorSlot getSlot(int index) {
        return (AuthorSlot)authorSlots.get(index);
    }
    
    /**
     * Scans the slots by internal position and returns the slot's key, not its position. If the
     * match sits at position 1 and keyAt(1) is 7, the result is 7. If no slot matches, the result
     * is -1.
     */
    public final int getSlotIndex(String uuid) {
        int count = authorSlots.size();
        int found = -1;
        for (int i = 0; i < count; i++) {
            if (((AuthorSlot)authorSlots.valueAt(i)).uuid.equals(uuid)) {
                found = i;
                break;
            }
        }
        return found == -1 ? -1 : authorSlots.keyAt(found);
    }

    public final List getStyleList() {
        // Returns the registered custom-show identifiers in sorted order.
        return styleMap.getSortedKeys();
    }

    
    public final ExternalObject getExternalObject(Integer id) {
        return (ExternalObject)externalObjects.get(id);
    }


    /**
     * ExternalObject 객체를 등록하고 identifier를 부여해서 리턴한다.
     */
    public final Integer getExternalObjectId(ExternalObject object) {
        return externalObjects.addValue(object);
    }


    public final void putExternalObject(Integer id, ExternalObject object) {
        // Stores the object under a caller-chosen id instead of one assigned by addValue.
        externalObjects.putAt(id, object);
    }


    public final void putSlot(int index, AuthorSlot slot) {
        authorSlots.put(index, slot);
    }
    
    /**
     * 지정한 media name를 가지는 media 객체를 찾아 리턴한다.
     */
    public final EmbeddedMediaResource getMediaByName(String name) {
        // Linear search in which the first media with an equal name wins. The name must be
        // non-null because name.equals is called on it.
        int count = mediaList.size();
        for (int i = 0; i < count; i++) {
            EmbeddedMediaResource media = (EmbeddedMediaResource)mediaList.get(i);
            if (name.equals(media.getName())) {
                return media;
            }
        }

        return null;
    }


    public final int indexOfSlide(Slide slide) {
        // Returns the position within the page's own list, so a master and an ordinary slide can
        // both report index 0. A null page gives -1.
        return slide == null ? -1 : slide.isMaster() ? masterList.indexOfSlide(slide)
                : slide.isLayout() ? layoutList.indexOfSlide(slide) : slideList.indexOfSlide(slide);
    }


    /**
     * storage를 설정한다.
     */
    public final void setStorage(DocumentProperties storage) {
        this.storage = storage;
    }


    @SuppressFBWarnings("BC_UNCONFIRMED_CAST")
    public final void insertSlide(Slide slide) {
        // The master test comes first, so a page that reports both master and layout is filed as a
        // master.
        if (slide.isMaster()) {
            masterList.addSlide((Master)slide);
        } else if (slide.isLayout()) {
            layoutList.addSlide((Layout)slide);
        } else {
            slideList.addSlide(slide);
        }
    }


    @SuppressFBWarnings("BC_UNCONFIRMED_CAST")
    public final void removeSlide(Slide slide) {
        if (slide.isMaster()) {
            masterList.removeSlide((Master)slide);
        } else if (slide.isLayout()) {
            layoutList.removeSlide((Layout)slide);
        } else {
            slideList.removeSlide(slide);
        }
        // Each removal advances the change counter by one.
        changeCounter.add(1);
    }


    @SuppressFBWarnings("BC_UNCONFIRMED_CAST")
    public final void addSlide(Slide slide, int slideIndex) {
        // Inserts at slideIndex within the list that matches the page's kind, and advances the
        // change counter.
        if (slide.isMaster()) {
            masterList.insertSlide((Master)slide, slideIndex);
        } else if (slide.isLayout()) {
            layoutList.insertSlide((Layout)slide, slideIndex);
        } else {
            slideList.insertSlide(slide, slideIndex);
        }
        changeCounter.add(1);
    }


    public final CustomShow getStyle(int id) {
        // Returns the CustomShow stored under this id in styleMap.
        return (CustomShow)styleMap.get(id);
    }


    public final CustomShow putStyleRecord(int id, CustomShow record) {
        return (CustomShow)styleMap.putAt(Integer.valueOf(id), record);
    }


    public final int getSlideCount() {
        return slideList != null ? slideList.size() : 0; // 0 once a failed load disposed the document
    }


    public final void setLocaleAttributes(MutableAttributeSet localeAttributes) {
        this.localeAttributes = localeAttributes;
    }


    public final PageSetup getPageSetup() {
        // Recreates a default page setup when the field is null.
        return pageSet == null ? (pageSet = PageSetup.create()) : pageSet;
    }


    /** 
     * 현재 문서가 RTL인지 반환한다.
     */
    public final boolean isRtlMode() {
        return rtlMode;
    }


    /**
     * RTL 속성을 설정한다.
     */
    public final void setRtlMode(boolean rtlMode) {
        this.rtlMode = rtlMode;
    }


    public final void setCompatMode(boolean compatMode) {
        this.compatMode = compatMode;
    }


    public final MContainer getNotesContainer() {
		return notesContainer;
	}


    public final void setNotesContainer(MContainer notesContainer) {
        this.notesContainer = notesContainer;
    }


	public final void setMasterContainer(MContainer masterContainer) {
		this.masterContainer = masterContainer;
    }


    public final void setLtrAttributes(MutableAttributeSet ltrAttributes){
        this.ltrAttributes = ltrAttributes;
    }


    public final void setRtlAttributes(MutableAttributeSet rtlAttributes){
        this.rtlAttributes = rtlAttributes;
    }


    public final MutableAttributeSet getLtrAttributes(){
        if (ltrAttributes != null) {
            return ltrAttributes;
        }
        
        // The LTR defaults are taken from AttributeSetCache: not bold, not italic, underline type
        // 0, no shadow, and font size 18.
        ltrAttributes = AttributeSetCache.obtain();
        TextAttributes.setBold(ltrAttributes, false);
        TextAttributes.setItalic(ltrAttributes, false);
        TextAttributes.setUnderlineType(ltrAttributes, 0);
        TextAttributes.setShadow(ltrAttributes, false);
        TextAttributes.setFontSize(ltrAttributes, 18.0f);

        return ltrAttributes;
    }


    public final MutableAttributeSet getRtlAttributes(){
        if (rtlAttributes != null) {
            return rtlAttributes;
        }

        rtlAttributes = AttributeSetCache.obtain();
        
        // The alignment value depends on whether the current display locale is right-to-left.
        // Bullets are switched off in either case.
        if (ShapeInheritance.isRtlLocale(ShapeInheritance.getDisplayLocale())) {
            TextAttributes.setAlignment(rtlAttributes, 2);
        } else {
            TextAttributes.setAlignment(rtlAttributes, 0);
        }
        TextAttributes.setBulletOn(rtlAttributes, false);

        return rtlAttributes;
    }


    public final MutableAttributeSet getLocaleAttributes() {
        if(localeAttributes != null) {
            return localeAttributes;
        }
        
        localeAttributes = AttributeSetCache.obtain();

        // Both branches set the language id from the display locale. They differ only in the
        // alternate language id: 1033 when the locale uses an alternate language, otherwise 0.
        Locale currLocale = ShapeInheritance.getDisplayLocale();
        
        if(LocaleUtils.usesAltLanguage(currLocale)) {
            TextAttributes.setLanguageID(localeAttributes, LocaleCodes.getLanguageId(currLocale));
            // 1033: en-US
            TextAttributes.setAltLanguageID(localeAttributes, 1033);
        } 
        else {
            TextAttributes.setLanguageID(localeAttributes, LocaleCodes.getLanguageId(currLocale));
            TextAttributes.setAltLanguageID(localeAttributes, 0);
        }

        return localeAttributes;
    }


    public final IntegerIdentityMap getExternalObjects() {
        return externalObjects;
    }


    public final ShowHeaderFooter getHeaderFooter() {
        // Created on first request, and replaceable through setHeaderFooter.
        if (headerFooter == null) {
            headerFooter = new ShowHeaderFooter();
        }
        return headerFooter;
    }


    public final SlideShowSettings getSlideShowSettings() {
        if (slideShowSettings == null) {
            slideShowSettings = new SlideShowSettings();
        }

        return slideShowSettings;
    }


    public final void setSlideShowSettings(SlideShowSettings slideShowSettings) {
        this.slideShowSettings = slideShowSettings;
    }


    public final void setHeaderFooter(ShowHeaderFooter headerFooter) {
        this.headerFooter = headerFooter;
    }


    public final com.tf.show.common.image.ImageDataStore getThumbnailStorage() {
        if (thumbnailStorage == null) {
        	// The thumbnail store is rooted at the registered session's root path. It is created
        	// with a null path when no session is registered for this document.
        	com.seltatec.io.DocumentSession session = DocumentRegistry.getSession(this);
            thumbnailStorage = StorageHandlerFactory.createImageDataManager(session != null? session.getRootPath() : null);
        }

        return thumbnailStorage;
    }


    public final com.tf.show.common.image.ImageDataStore getStorageHandler() {
    	if (imageStorage == null) {
            // Works like getThumbnailStorage, but uses the session's transient path.
            com.seltatec.io.DocumentSession session = DocumentRegistry.getSession(this);
            imageStorage = StorageHandlerFactory.createImageDataManager(session != null ? session.getTransientPath() : null);
    	}
        return imageStorage;
    }


    public final TableStyleList getTableStyles() {
        if (tableStyleList == null) {
            tableStyleList = TableStyleList.newInstance();
        }
        return tableStyleList;
    }


    public final void addMedia(EmbeddedMediaResource media) {
        mediaList.add(media);
    }


    /**
     * 새로운 테마를 목록에 추가한다.
     */
    public final void putTheme(URI uri, ThemeCore theme) {
        // A theme already stored under the same URI is replaced.
        themeList.put(uri, theme);
    }

    public final int getFontId(String name) {
    	return fontCollection.getFontId(name);
    }

	public final void dispose() {
		// Each resource is cleared and then nulled. Afterwards getSlides, getLayouts and
		// getSlideCount report null or 0.
		if (slideList != null) {
			slideList.clear();
			slideList = null;
		}
		if (layoutList != null) {
			layoutList.clear();
			layoutList = null;
		}
		if (masterList != null) {
			masterList.clear();
			masterList = null;
		}
		if (thumbnailStorage != null) {
			thumbnailStorage.clear();
			thumbnailStorage = null;
		}
		if (tableStyleList != null) {
			tableStyleList.dispose();
			tableStyleList = null;
		}
		if (imageStorage != null) {
			imageStorage.clear();
			imageStorage = null;
		}
		if( drawingContainer != null ){ 
	        drawingContainer.clear();
	        drawingContainer = null;
        }
		if( drawingIdMap != null ){
            drawingIdMap.clear();
            drawingIdMap = null;
        }
		if (masterStyleContext != null) {
		    masterStyleContext.clear();
		    masterStyleContext = null;
		}
		// Each media resource is released before the list is emptied. The list object itself is
		// kept, so addMedia still works after dispose.
		int sz = this.mediaList.size();
		EmbeddedMediaResource m;
		for (int i = 0; i < sz; i++) {
			m = (EmbeddedMediaResource)this.mediaList.get(i);
			m.release();
		}
        this.mediaList.clear();
	}
	
	/**
	 * 새로운 슬라이드 문서를 만들어 리턴한다.
	 */
	@Override
	public Object clone() {
		// Builds a fresh document instead of using Object.clone. Only the state copied below
		// carries over, and pages are re-cloned rather than shared.
		ShowDoc sd = new ShowDoc();
		// Going through the getters creates missing defaults on this document, and the clone
		// receives independent copies of them.
		sd.ltrAttributes = (MutableAttributeSet)getLtrAttributes().copy();
		sd.rtlAttributes = (MutableAttributeSet)getRtlAttributes().copy();
		sd.localeAttributes = (MutableAttributeSet)getLocaleAttributes().copy();
		sd.masterStyleContext = (MasterStyleContext)masterStyleContext.clone();
		sd.fontCollection = (FontCollection)fontCollection.clone();
		// The clone shares this document's PageSetup instance rather than a copy.
		sd.pageSet = getPageSetup();
		
		Master cloneMaster = null;
		IShape shape = null;
		
		// master
		for(int i = 0; i < masterList.size(); i++) {
			// The master is cloned in the context of the source document and then re-pointed at
			// the new one.
			cloneMaster = (Master) SlideCloner.cloneSlide(this, (Master) masterList.getSlide(i));
			cloneMaster.showDoc = sd;
			ShapeList msl = cloneMaster.getShapes();
			for(int j = 0; j < msl.size(); j++) { // master 내부의 shape들의 inheritance 정보를 갱신한다.
				shape = msl.takeAt(j);
				// Only a master's own placeholders are restyled, so they draw their style from the
				// clone's text-style context.
				if(PlaceholderUtil.isOwnPlaceholder(shape)) {
					ShowTextUtils.applyShapeStyle(shape, cloneMaster, sd, true);
				}
			}
			
			// All masters must be inserted into sd before the layout loop below, which looks them
			// up there.
			sd.insertSlide(cloneMaster);
			cloneMaster.renumberShapes();
		}
		
		// layout
		Slide originSlide = null;
		Slide tmpSlide = null;
		Master tmpMaster = null;
		for(int i = 0; i < layoutList.size(); i++) {
			originSlide = layoutList.getSlide(i);
			tmpSlide = SlideCloner.cloneSlide(sd, originSlide);
			// The layout's master is resolved inside sd by the original master id.
			tmpMaster = sd.getMasterAt(originSlide.getMasterId());
			SlidePlaceholders.syncLayoutWithMaster((Layout)tmpSlide, tmpMaster); // Master의 정보를 적용한다.
			sd.insertSlide(tmpSlide);
			tmpSlide.renumberShapes();
		}
		
		// baseURL 
		sd.baseUri = baseUri;
		
		// theme
		for (URI key : (Set<URI>) themeList.keySet()) {
			ThemeCore theme = (ThemeCore)themeList.get(key);
			// Each theme is copied, so edits to the clone's themes do not reach this document.
			sd.themeList.put(key, theme.copy());
		}
		return sd;
	}
	
}
