package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.show.common.ShowResources;
import com.tf.show.util.ShapeInheritance;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Vector;

/**
 * The page setup class.
 */
public class PageSetup implements Serializable {

    private static final long serialVersionUID = -1116594426882190916L;

    /** sheet size types */
    public static final Vector paperTypes;


    /**
     * The number of the first slide.
     */
    public int _nFirstSlideNumber = 1;

    /**
     * The paper type.
     */
    public int _nPaperType = 0;

    /**
     * This means paper size
     */
    public Dimension _paperSize = computePaperSize(_nPaperType, false);

    /**
     * Whether other views are shown in portrait.
     */
    public boolean _bOtherViewsPortrait = true;

    /**
     *	Computes the paper size of the given paper type.
     *	@param  nPaperType      - a paper type
     *	@param  bLandScape      - paper orientation mode
     *	@return                 - a paper size, or null on failure
     */
    private static Dimension computePaperSize(int nPaperType, boolean bLandScape) {
        try {

            // The pair is read as {width, height} for portrait; landscape swaps the two.
            int [] paper = ShapeInheritance.lookupPair(nPaperType);

            if (bLandScape) {
                return new Dimension(paper[1], paper[0]); //Landscape
            } else {
                return new Dimension(paper[0], paper[1]); //Portrait
            }
        } catch (Exception e) {
           // Any exception, including a short pair array, is logged and gives a null size.
           TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the number of paper type names.
     */
    public static Integer getPaperTypeCount() {
        // The names are built on first use, so the resources are read only when needed.
        if (paperTypeNames == null) {
            initPaperTypeNames();
        }
        return paperTypeNames.length;
    }

    /**
     * Returns the name of the paper type at the given index.
     */
    public static String getPaperTypeName(int paperType) {
        if (paperTypeNames == null) {
            initPaperTypeNames();
        }
        // The index is the paper type code, 0 to 7, not a position in paperTypes; any other value
        // throws ArrayIndexOutOfBoundsException.
        return paperTypeNames[paperType];
    }


    /**
     * Creates new Page Setup information.
     */
    public static PageSetup create() {
        return new PageSetup();
    }

    private static String [] paperTypeNames = null;
    private static void initPaperTypeNames() {
        // Each array slot equals its paper type code, so slot 7 holds the last name even though
        // type 7 is third in paperTypes.
        paperTypeNames = new String[8];
        paperTypeNames[0] = ShowResources.getString("IDS_PRESENTATION_TARGET_ONSCREENSHOW");
        paperTypeNames[1] = ShowResources.getString("IDS_PRESENTATION_TARGET_LETTERPAPER");
        paperTypeNames[2] = ShowResources.getString("IDS_PRESENTATION_TARGET_A4PAPER");
        paperTypeNames[3] = ShowResources.getString("IDS_PRESENTATION_TARGET_35MMSLIDES");
        paperTypeNames[4] = ShowResources.getString("IDS_PRESENTATION_TARGET_OVERHEAD");
        paperTypeNames[5] = ShowResources.getString("IDS_PRESENTATION_TARGET_BANNER");
        paperTypeNames[6] = ShowResources.getString("IDS_PRESENTATION_TARGET_CUSTOM");
        paperTypeNames[7] = ShowResources.getString("IDS_PRESENTATION_TARGET_A3PAPER");
    };

    static {
        // Insertion order here is 0, 1, 7, 2 to 6, which differs from code order.
        paperTypes = new Vector();
        paperTypes.add(Integer.valueOf(0));
        paperTypes.add(Integer.valueOf(1));
        paperTypes.add(Integer.valueOf(7));
        paperTypes.add(Integer.valueOf(2));
        paperTypes.add(Integer.valueOf(3));
        paperTypes.add(Integer.valueOf(4));
        paperTypes.add(Integer.valueOf(5));
        paperTypes.add(Integer.valueOf(6));
    }

    /**
      * The method sets paper information.
      @param    nPaperType      : paper type
      @param    size      : size of paper
      @param    bFlag     : whether other views are shown in portrait
      */
    public final void setPaper(int nPaperType, Dimension size, boolean bFlag) {
        _nPaperType = nPaperType;
        // The size is stored as given and is not checked against the type.
        _paperSize = size;
        _bOtherViewsPortrait = bFlag;
    }

    /**
    * Set the paper type.
    *
    * @exception  IllegalArgumentException  if the paper type is not supported
    * @param	  p	Paper type.
    * @param bFlag whether width and height of the paper type are swapped
    * @param bIgnoreSize unused
    */
    public final void setPaperType(int p,  boolean bFlag, boolean bIgnoreSize) {
        // p is autoboxed to Integer, so contains matches by value.
        if (!paperTypes.contains(p)) {
            throw new IllegalArgumentException("Can not support PaperType : " + p);
        }

        _nPaperType = p;

        // When bFlag is true, width and height are swapped; the size is null if the lookup failed.
        _paperSize = computePaperSize(_nPaperType, bFlag);

        // This is reset to true whatever bFlag is.
        _bOtherViewsPortrait = true;
    }


    /**
     * Whether a portrait or landscape.
     */
    public final boolean isPortrait() {
        // A square size counts as landscape; a null _paperSize throws NullPointerException.
        if (_paperSize.width < _paperSize.height) {
            return true;
        } else {
            return false;
        }
    }




}
