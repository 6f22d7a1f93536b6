/*
 * Parses a PresentationML timing fragment with a namespace-aware DOM parser, reads it into a
 * SlideTiming through TimingReader, and asks SlideAnimationBuilder for the slide's animations. The
 * fragment holds one main sequence with two groups, a fly-in on shape 3 started by a click and a
 * fade on shape 2 after it. One test checks class, preset and shape of both effects in file order;
 * the other cuts the two groups out of the string, swaps them, and expects the list order to
 * follow.
 */
package com.tf.show.editor.filter.slidetiming;

import static org.junit.Assert.assertEquals;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.editor.filter.slidetiming.type.AnimationEffectType;
import com.tf.show.filter.xml.im.TimingReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/** The timeline of a slide's entrance animations keeps the order the file gives them. */
public class EntranceTimelineTest {

    /** The main sequence of a slide as PowerPoint writes it: one click starting two entrances. */
    private static final String TIMING =
        "<p:timing xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'><p:tnLst><p:par>"
      + "<p:cTn id='1' dur='indefinite' restart='never' nodeType='tmRoot'><p:childTnLst>"
      + "<p:seq concurrent='1' nextAc='seek'><p:cTn id='2' dur='indefinite' nodeType='mainSeq'><p:childTnLst>"
      + "<p:par><p:cTn id='3' fill='hold'><p:stCondLst><p:cond delay='indefinite'/></p:stCondLst><p:childTnLst>"
      + "<p:par><p:cTn id='4' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>"
      // first: fly in from the bottom (preset 2, subtype 4) on shape 3, on click
      + "<p:par><p:cTn id='5' presetID='2' presetClass='entr' presetSubtype='4' fill='hold' grpId='0' nodeType='clickEffect'>"
      + "<p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>"
      + "<p:set><p:cBhvr><p:cTn id='6' dur='1' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst></p:cTn>"
      + "<p:tgtEl><p:spTgt spid='3'/></p:tgtEl><p:attrNameLst><p:attrName>style.visibility</p:attrName></p:attrNameLst></p:cBhvr>"
      + "<p:to><p:strVal val='visible'/></p:to></p:set>"
      + "<p:anim calcmode='lin' valueType='num'><p:cBhvr additive='base'><p:cTn id='7' dur='500' fill='hold'/>"
      + "<p:tgtEl><p:spTgt spid='3'/></p:tgtEl></p:cBhvr></p:anim>"
      + "</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par>"
      // then: fade (preset 10) on shape 2, after the previous one, 250 ms later
      + "<p:par><p:cTn id='8' fill='hold'><p:stCondLst><p:cond delay='500'/></p:stCondLst><p:childTnLst>"
      + "<p:par><p:cTn id='9' presetID='10' presetClass='entr' presetSubtype='0' fill='hold' grpId='0' nodeType='afterEffect'>"
      + "<p:stCondLst><p:cond delay='250'/></p:stCondLst><p:childTnLst>"
      + "<p:set><p:cBhvr><p:cTn id='10' dur='1' fill='hold'/><p:tgtEl><p:spTgt spid='2'/></p:tgtEl></p:cBhvr>"
      + "<p:to><p:strVal val='visible'/></p:to></p:set>"
      + "<p:animEffect transition='in' filter='fade'><p:cBhvr><p:cTn id='11' dur='500'/>"
      + "<p:tgtEl><p:spTgt spid='2'/></p:tgtEl></p:cBhvr></p:animEffect>"
      + "</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par>"
      + "</p:childTnLst></p:cTn></p:par>"
      + "</p:childTnLst></p:cTn><p:prevCondLst/><p:nextCondLst/></p:seq>"
      + "</p:childTnLst></p:cTn></p:par></p:tnLst>"
      + "<p:bldLst><p:bldP spid='3' grpId='0'/><p:bldP spid='2' grpId='0'/></p:bldLst></p:timing>";

    private static List<AnimationInfo> animationsOf(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        SlideTiming timing = new SlideTiming();
        // The parsed timing tree reaches SlideAnimationBuilder through the element field; the
        // Slide passed with it is new and holds no shapes.
        timing.element = TimingReader.readTiming(f.newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
        return new SlideAnimationBuilder(timing, new Slide()).getAnimations();
    }

    @Test
    public void entrancesComeInTheOrderOfTheFile() throws Exception {
        List<AnimationInfo> effects = animationsOf(TIMING);
        assertEquals(2, effects.size());

        AnimationInfo first = effects.get(0);
        // presetClass 'entr' is expected to map to AnimationEffectType.Entrance.
        assertEquals(AnimationEffectType.Entrance, first.getPresetClass());
        assertEquals(2, first.getPresetID());
        // The expected shape id is the spid attribute of the effect's spTgt, returned as a long.
        assertEquals(3L, first.getShapeID());

        AnimationInfo second = effects.get(1);
        assertEquals(AnimationEffectType.Entrance, second.getPresetClass());
        assertEquals(10, second.getPresetID());
        assertEquals(2L, second.getShapeID());
    }

    @Test
    public void swappingTheEffectsInTheFileSwapsThemInTheTimeline() throws Exception {
        // a is where the group with cTn id 4 (the fly-in) begins and b where the group with id 8
        // (the fade) begins; end is where par id 3 closes its child list, right after the fade's
        // group.
        int a = TIMING.indexOf("<p:par><p:cTn id='4'");
        int b = TIMING.indexOf("<p:par><p:cTn id='8'");
        int end = TIMING.indexOf("</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn><p:prevCondLst/>");
        // The result is prefix, fade group, fly-in group, suffix; each group keeps its own delay
        // (500 for the fade, 0 for the fly-in) and node type, so the test shows the order follows
        // position in the file rather than those delays.
        String swapped = TIMING.substring(0, a) + TIMING.substring(b, end) + TIMING.substring(a, b) + TIMING.substring(end);
        List<AnimationInfo> effects = animationsOf(swapped);
        assertEquals(10, effects.get(0).getPresetID());
        assertEquals(2, effects.get(1).getPresetID());
    }
}
