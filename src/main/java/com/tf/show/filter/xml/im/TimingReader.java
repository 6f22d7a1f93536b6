/*
 * Turns a DOM p:timing or p:transition subtree into a DocElement tree in one recursive walk. read
 * names each element by its local name and lets create pick its class, sometimes by the parent's
 * name. It then types every attribute through convert and appends each child element's result in
 * document order. convert chooses a type by attribute name and, for shared names, by the owning
 * element's name. direction resolves dir, using whether the owning element is in the 2010
 * PowerPoint namespace.
 */
package com.tf.show.filter.xml.im;

import com.tf.show.doc.anim.AnimPercentage;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.anim.CTIndexRange;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.CTSlideTransition;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimVariantStringVal;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateColorBehavior;
import com.tf.show.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.show.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLCommandBehavior;
import com.tf.show.doc.anim.CTTLCommonMediaNodeData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLGraphicalObjectBuild;
import com.tf.show.doc.anim.CTTLIterateData;
import com.tf.show.doc.anim.CTTLIterateIntervalPercentage;
import com.tf.show.doc.anim.CTTLMediaNodeAudio;
import com.tf.show.doc.anim.CTTLMediaNodeVideo;
import com.tf.show.doc.anim.CTTLPoint;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTextTargetElement;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeNodeParallel;
import com.tf.show.doc.anim.CTTLTimeNodeSequence;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.CTTransitionSoundAction;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STDirection;
import com.tf.show.doc.anim.STIterateType;
import com.tf.show.doc.anim.STTLParaBuildType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.anim.STTransitionCornerDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionCornerDirectionType;
import com.tf.show.doc.anim.STTransitionEightDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionEightDirectionType;
import com.tf.show.doc.anim.STTransitionInOutDirectionType;
import com.tf.show.doc.anim.STTransitionSideDirectionLordedorType;
import com.tf.show.doc.anim.STTransitionSideDirectionType;
import com.tf.show.doc.anim.STTransitionSpeed;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the timing (p:timing) and the transition (p:transition) of a PresentationML slide into
 * the DocElement tree of com.tf.show.doc.anim: each element becomes the typed element of its name
 * and each attribute gets the type its getter returns.
 */
public final class TimingReader {
    /**
     * Namespace of the 2010 extension elements; an element in it sends its dir attribute to the
     * Lordedor direction types.
     */
    private static final String P14 = "http://schemas.microsoft.com/office/powerpoint/2010/main";

    private TimingReader() {
    }

    /** The tree of a p:timing element. */
    public static CTSlideTiming readTiming(Element timing) {
        // The cast holds only when the root's local name is timing, since create maps only that
        // name to CTSlideTiming; any other root throws ClassCastException.
        return (CTSlideTiming) read(timing, null);
    }

    /** The tree of a p:transition element. */
    public static CTSlideTransition readTransition(Element transition) {
        // Same as readTiming: only a root named transition yields CTSlideTransition, any other
        // throws ClassCastException.
        return (CTSlideTransition) read(transition, null);
    }

    /** The element and everything below it. */
    public static DocElement read(Element e, DocElement parent) {
        // getLocalName is null for nodes built without namespace awareness; the tag name then
        // keeps its prefix, so p:seq would miss every named case in create.
        String name = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        // The parent goes in so that create can choose the class of to, by and from by the
        // parent's name.
        DocElement element = create(name, parent);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String attrName = a.getLocalName() != null ? a.getLocalName() : a.getName();
            // The test is on the full name, so both xmlns and xmlns:p declarations are skipped and
            // never become attributes.
            if (a.getName().startsWith("xmlns")) {
                continue;
            }
            // The extension flag comes from the owning element's namespace, not the attribute's.
            element.setAttributeValue(attrName, convert(element, P14.equals(e.getNamespaceURI()), attrName, a.getValue()));
        }
        // Only element children are read; text and comment nodes are dropped, and each child is
        // built with this element as its parent.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                element.appendChildNode(read((Element) n, element));
            }
        }
        return element;
    }

    private static DocElement create(String name, DocElement parent) {
        // A root has no parent and gets the empty name, which matches none of the parent tests
        // below.
        String parentName = parent == null ? "" : parent.getName();
        switch (name) {
            case "timing": return new CTSlideTiming(name);
            case "transition": return new CTSlideTransition(name);
            case "tnLst":
            case "childTnLst":
            case "subTnLst": return new CTTimeNodeList(name);
            case "bldLst": return new CTBuildList(name);
            case "seq": return new CTTLTimeNodeSequence(name);
            case "par": return new CTTLTimeNodeParallel(name);
            case "cTn": return new CTTLCommonTimeNodeData(name);
            case "stCondLst":
            case "endCondLst": return new CTTLTimeConditionList(name);
            case "cond": return new CTTLTimeCondition(name);
            case "tgtEl": return new CTTLTimeTargetElement(name);
            case "spTgt": return new CTTLShapeTargetElement(name);
            case "txEl": return new CTTLTextTargetElement(name);
            case "pRg":
            case "charRg": return new CTIndexRange(name);
            case "iterate": return new CTTLIterateData(name);
            case "tmPct": return new CTTLIterateIntervalPercentage(name);
            case "bldP": return new CTTLBuildParagraph(name);
            case "bldGraphic": return new CTTLGraphicalObjectBuild(name);
            case "cmd": return new CTTLCommandBehavior(name);
            case "set": return new CTTLSetBehavior(name);
            case "anim": return new CTTLAnimateBehavior(name);
            case "animClr": return new CTTLAnimateColorBehavior(name);
            case "animRot": return new CTTLAnimateRotationBehavior(name);
            case "animScale": return new CTTLAnimateScaleBehavior(name);
            case "audio": return new CTTLMediaNodeAudio(name);
            case "video": return new CTTLMediaNodeVideo(name);
            case "cMediaNode": return new CTTLCommonMediaNodeData(name);
            case "sndAc": return new CTTransitionSoundAction(name);
            case "sndTgt": return new CTHyperlink(name);
            case "strVal": return new CTTLAnimVariantStringVal(name);
            case "clrVal": return new CustomElement(name);
            case "to":
                // to under set is a CTTLAnimVariant, under animClr a CustomElement like clrVal,
                // and under any other parent a plain DocElement.
                if ("set".equals(parentName)) {
                    return new CTTLAnimVariant(name);
                }
                return "animClr".equals(parentName) ? new CustomElement(name) : new DocElement(name);
            case "by":
            case "from":
                // by and from are points only under animScale; the same names under anim stay
                // plain DocElements.
                return "animScale".equals(parentName) ? new CTTLPoint(name) : new DocElement(name);
            default: return new DocElement(name);
        }
    }

    /**
     * Attribute names not listed keep their string; for build, type, dur, by and val the owning
     * element's name decides whether the value is typed.
     */
    private static Object convert(DocElement element, boolean extension, String attr, String value) {
        String el = element.getName();
        switch (attr) {
            case "presetClass": return STTLTimeNodePresetClassType.fromValue(value);
            case "nodeType": return STTLTimeNodeType.fromValue(value);
            case "fill": return STTLTimeNodeFillType.fromValue(value);
            case "evt": return STTLTriggerEvent.fromValue(value);
            case "build": return "bldP".equals(el) ? STTLParaBuildType.fromValue(value) : value;
            case "spd": return STTransitionSpeed.fromValue(value);
            case "type": return "iterate".equals(el) ? STIterateType.fromValue(value) : value;
            case "delay":
            case "repeatCount":
            case "advAuto": return AnimTime.parse(value);
            // On transition dur is a plain count, e.g. "2000" becomes Long 2000, and a non-number
            // throws NumberFormatException; elsewhere it becomes an AnimTime.
            case "dur": return "transition".equals(el) ? (Object) Long.valueOf(value) : AnimTime.parse(value);
            case "presetID":
            // Integer.valueOf is not caught here, so a non-numeric value throws out of the whole
            // read.
            case "presetSubtype": return Integer.valueOf(value);
            // by is an Integer only on animRot; on other elements it stays a string.
            case "by": return "animRot".equals(el) ? (Object) Integer.valueOf(value) : value;
            case "id":
            case "spid":
            case "grpId":
            case "st":
            case "end":
            case "numSld":
            case "advTm":
            // parseLong keeps a non-number as text: "12" becomes Long 12, while "abc" stays "abc".
            case "bldLvl": return parseLong(value);
            case "mute":
            case "showWhenStopped":
            case "fullScrn":
            // Only "1" and "true" give true; any other value, "0" included, gives false.
            case "advClick": return Boolean.valueOf("1".equals(value) || "true".equals(value));
            case "vol":
            case "x":
            case "y": return AnimPercentage.parse(value);
            // val is a percentage only under tmPct; elsewhere it stays a string.
            case "val": return "tmPct".equals(el) ? (Object) AnimPercentage.parse(value) : value;
            case "dir": return direction(el, extension, value);
            case "orient": return STDirection.fromValue(value);
            default: return value;
        }
    }

    /**
     * Falls back to the raw string when the text is not a whole number, so these ids never stop
     * the read.
     */
    private static Object parseLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** The direction type the transition element takes its dir in. */
    private static Object direction(String el, boolean extension, String value) {
        Object v;
        // horz and vert are tested first and win for any element, so dir="vert" is an STDirection
        // even in the extension namespace.
        if ("horz".equals(value) || "vert".equals(value)) {
            v = STDirection.fromValue(value);
        } else if ("in".equals(value) || "out".equals(value)) {
            v = STTransitionInOutDirectionType.fromValue(value);
        } else if (extension) {
            v = value.length() == 1 ? STTransitionSideDirectionLordedorType.fromValue(value)
                : STTransitionEightDirectionLordedorType.fromValue(value);
            if (v == null) {
                v = STTransitionCornerDirectionLordedorType.fromValue(value);
            }
        } else if ("cover".equals(el) || "pull".equals(el)) {
            v = STTransitionEightDirectionType.fromValue(value);
        } else if (value.length() == 2) {
            v = STTransitionCornerDirectionType.fromValue(value);
        } else {
            v = STTransitionSideDirectionType.fromValue(value);
        }
        // A lookup that yields null leaves the raw string, so an unrecognised direction still
        // reaches the element.
        return v != null ? v : value;
    }
}
