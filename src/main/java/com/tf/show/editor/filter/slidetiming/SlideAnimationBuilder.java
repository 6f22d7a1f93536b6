/*
 * Builds the list of AnimationInfo for a slide by walking its SlideTiming, first the time node
 * list and then the build list, through the recursive collectAnimations. While walking, it writes
 * media playback options (start and stop option, volume, loop, rewind, full screen) straight onto
 * ShowMediaShape objects of the slide. It also attaches sound sub-info to the most recently
 * collected animation and records paragraph BuildInfo entries. An interactive sequence passes its
 * trigger shape id down the recursion, and animations under it get a copy of that shape. Order
 * matters: sub lists attach to the last added animation, and paragraph builds compare against the
 * animations collected before them.
 */
package com.tf.show.editor.filter.slidetiming;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.AnimPercentage;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLCommandBehavior;
import com.tf.show.doc.anim.CTTLCommonMediaNodeData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLMediaNodeAudio;
import com.tf.show.doc.anim.CTTLMediaNodeVideo;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeNodeSequence;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLParaBuildType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.editor.filter.slidetiming.type.AnimationEffectType;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoBuildType;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

/**
 * Slide Timing을 분석해서 애니메이션 목록을 추출한다.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class SlideAnimationBuilder {
    static public final Color highlightColor = new Color(130, 10, 160);

    private SlideTiming slideTiming;

    /**
     * Raw list of AnimationInfo in the order their nodes appear in the timing tree.
     */
    private LinkedList animations;

    /**
     * Raw list of BuildInfo, one per paragraph build element.
     */
    private LinkedList buildInfos;

    private Slide slide;

    /**
     * Slide의 SlideTiming을 분석해서 애니메이션 목록을 추출한다.
     */
    public SlideAnimationBuilder(SlideTiming timing, Slide slide) {
        this.slideTiming = timing;
        this.slide = slide;

        // Both lists are created before the null check, so a slide without timing still yields an
        // empty animation list.
        animations = new LinkedList();
        buildInfos = new LinkedList();
        if (slideTiming != null) {
            // TimeNode
            CTTimeNodeList timeNodeList = slideTiming.getTimeNodeList();
            if (timeNodeList != null) {
                // The time nodes are walked before the build list so that each paragraph build can
                // see every collected animation when it looks for a whole-shape animation.
                collectAnimations(timeNodeList, false, null);
            }
            // BuildList
            CTBuildList buildList = slideTiming.getBuildList();
            if (buildList != null) {
                collectAnimations(buildList, false, null);
            }
        }

    }

    /**
     * Linear search of the slide's shape list by id; a null id or no match returns null, and with
     * copy set the caller gets shape.copy() instead of the slide's own instance.
     */
    private IShape findShape(Long longValue, boolean copy) {
        ShapeList shapes = slide.getShapes();
        if (longValue != null) {
            for (int i = 0; i < shapes.size(); i++) {
                IShape shape = shapes.takeAt(i);
                if (shape.getShapeID() == longValue.longValue()) {
                    return copy ? shape.copy() : shape;
                }
            }
        }
        return null;
    }

    /**
     * Copies media node settings onto the targeted ShowMediaShape; a missing target or a non-media
     * shape leaves everything unchanged.
     */
    private void applyMediaSettings(CTTLCommonMediaNodeData mediaNodeData, Boolean isFullScreen) {
        CTTLShapeTargetElement shapeTarget = null;
        Long targetId = null;
        CTTLTimeTargetElement tgtEl = mediaNodeData.getTargetElement();
        if (tgtEl != null && (shapeTarget = tgtEl.getShapeTarget()) != null) {
            targetId = shapeTarget.getShapeID();
        }

        IShape shape = findShape(targetId, false);
        if (shape != null && shape instanceof ShowMediaShape) {
            ShowMediaShape media = (ShowMediaShape) shape;
            // Media Settings
            if (isFullScreen != null)
                media.setFullScreen(isFullScreen); //fullScreenMode

            Boolean showWhenStopped = mediaNodeData.getShowWhenStopped();
            if (showWhenStopped != null)
                media.setHideWhileNotPlaying(!showWhenStopped);

            // Play options
            AnimTime repeatCount = mediaNodeData.getTimeNodeData().getRepeatCount();
            // Looping is only switched on for an indefinite repeat and is never switched off here.
            if (repeatCount != null && repeatCount.equals(AnimTime.INDEFINITE))
                media.setLoopPlay(true);

            STTLTimeNodeFillType fill = mediaNodeData.getTimeNodeData().getFill();
            if (fill != null && fill.equals(STTLTimeNodeFillType.REMOVE))
                media.setRewindAfterPlaying(true);
            else
                media.setRewindAfterPlaying(false);

            int endOption = 0;
            CTTLTimeConditionList endCondList = mediaNodeData.getTimeNodeData().getEndConditionList();
            //stop playing
            if (endCondList != null) {
                // Any end condition with an ON_NEXT trigger, not just the first, marks the media
                // to stop on the next click.
                for (DocElement child : endCondList.getChildNodes()) {
                    if (child instanceof CTTLTimeCondition) {
                        STTLTriggerEvent type = ((CTTLTimeCondition) child).getTriggerEvent();
                        if (type != null && type == STTLTriggerEvent.ON_NEXT)
                            endOption = -1;
                    }
                }
            }

            // Stop option: -1 for next click, otherwise the number-of-slides value (e.g. 3 stops
            // after 3 slides), or 0 when absent.
            if (endOption < 0) {
                media.stopOption = -1;
            }
            else {
                //after "n"slides
                Long stopOpiotn = mediaNodeData.getNumberOfSlides();
                if (stopOpiotn != null) {
                    endOption = stopOpiotn.intValue();
                    media.stopOption = endOption;
                }
                else {
                    //until STOPED
                    media.stopOption = 0;
                }
            }
            //volume
            AnimPercentage volume = mediaNodeData.getVolume();
            // With no volume the default is 50. Mute runs afterwards and forces 0 when its value
            // is true.
            if (volume != null)
                media.setVolume((int) volume.percent());
            else
                media.setVolume(50);
            // Mute runs after the volume, so 80% volume with mute true ends as 0.
            if (Boolean.TRUE.equals(mediaNodeData.getMute()))
                media.setVolume(0);
        }
    }

    // Walks the timing tree and collects the animations, media settings and build infos
    private void collectAnimations(DocElement element, boolean interactive, Long triggerShapeID) {
        // The flag handed to children; a sequence node resets it from its own nodeType attribute,
        // and any other node passes on what it received.
        boolean isInteractiveSequence = interactive;
        if (element instanceof CTTLTimeNodeSequence) {
            CTTLCommonTimeNodeData commonTimeNodeData = ((CTTLTimeNodeSequence) element).getTimeNodeData();
            List<DocAttribute> attributes = commonTimeNodeData.getAttributes();
            isInteractiveSequence = false;
            for (DocAttribute attribute : attributes) {
                if (attribute.getName().equals("nodeType") &&
                        attribute.getValue() == STTLTimeNodeType.INTERACTIVE_SEQUENCE) {
                    isInteractiveSequence = true;
                    break;
                }
            }

            if (isInteractiveSequence) {
                // The trigger shape is the target of the first cond in the sequence's start
                // conditions; with no cond the trigger id becomes null.
                CTTLTimeCondition startCondidtion = (CTTLTimeCondition) commonTimeNodeData.getStartConditionList().getChildNode("cond");
                Long shapeId = startCondidtion != null ? startCondidtion.getTargetElement().getShapeTarget().getShapeID() : null;
                triggerShapeID = shapeId;
            }

        }
        else if (element instanceof CTTLCommonTimeNodeData) {
            List<DocAttribute> ctAttrs = ((CTTLCommonTimeNodeData) element).getAttributes();
            // Only a node carrying a presetID attribute produces an animation, and the break stops
            // after that attribute, so each node adds at most one.
            for (DocAttribute docAttribute : ctAttrs) {
                String name = docAttribute.getName();
                if (name.equals("presetID")) {
                    AnimationInfoBuilder builder = null;
                    if (((CTTLCommonTimeNodeData) element).getPresetClass() != null) {
                        switch (((CTTLCommonTimeNodeData) element).getPresetClass()) {
                            case ENTRANCE:
                                builder = new AnimationInfoBuilder((CTTLCommonTimeNodeData) element, slide);
                                break;

                            case EXIT:
                                builder = new AnimationInfoBuilder((CTTLCommonTimeNodeData) element, slide);
                                break;

                            case EMPHASIS:
                                // Emphasis and path effects use builder subclasses; the other
                                // classes use the base builder.
                                builder = new EmphasisSubTypeHandler((CTTLCommonTimeNodeData) element, slide);
                                break;

                            case PATH:
                                builder = new MotionPathHandler((CTTLCommonTimeNodeData) element, slide);
                                break;

                            case MEDIA_CALL:
                                builder = new AnimationInfoBuilder((CTTLCommonTimeNodeData) element, slide);
                                break;

                        }
                    }
                    AnimationInfo animInfo = builder != null ? builder.getAnimationInfo() : null;
                    if (animInfo != null) {
                        // Outside an interactive sequence, a media call's trigger id is replaced
                        // by the target of its "cmd" child, and that command sets the media
                        // shape's start option.
                        if (!interactive && animInfo.getPresetClass() == AnimationEffectType.MediaCall) {
                            triggerShapeID = null;
                            if (element instanceof CTTLCommonTimeNodeData) {
                                CTTimeNodeList timeNodeList = ((CTTLCommonTimeNodeData) element).getChildTimeNodeList();

                                if (timeNodeList != null) {
                                    DocElement childNode = timeNodeList.getChildNode("cmd");

                                    if (childNode != null) {
                                        triggerShapeID = ((CTTLCommandBehavior) childNode).getTargetElementSpecifier().getShapeTarget().getShapeID();

                                        String cmd = ((CTTLCommandBehavior) childNode).getCommand();
                                        if (cmd != null) {
                                            IShape shape = findShape(triggerShapeID, false);
                                            if (shape instanceof ShowMediaShape) {
                                                // "play" gives startOption -1.
                                                if (cmd.equals("play")) {
                                                    ((ShowMediaShape) shape).startOption = -1;
                                                }
                                                else {
                                                    int front = cmd.indexOf('(');
                                                    int end = cmd.indexOf(')');
                                                    if (front < 0 || end < 0) {
                                                        ((ShowMediaShape) shape).startOption = 0;
                                                    }
                                                    else {
                                                        // The text between the first '(' and the first ')'
                                                        // is parsed as a float and truncated, e.g. 2.5 gives
                                                        // 2; a command without both parentheses gives 0.
                                                        int v = Float.valueOf(cmd.substring(front + 1, end)).intValue();
                                                        ((ShowMediaShape) shape).startOption = v;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Interactive animations get a copy of the trigger shape, not the slide's
                        // own instance.
                        if (interactive) {
                            //triggerShapeID may be null if root is not interactiveSequence
                            IShape triggerShape = findShape(triggerShapeID, true);
                            animInfo.setTriggerShape(triggerShape);
                        }
                        animations.add(animInfo);
                    }
                    break;

                }
            }
        }
        else if (element instanceof CTTimeNodeList) {
            // A subTnLst only adds sound or stop-sound info to the animation collected just before
            // it; the return skips recursing into its children.
            if (element.getName().equals("subTnLst")) {
                DocElement subElement = null;
                CTTimeNodeList tnList = (CTTimeNodeList) element;

                subElement = tnList.getChildNode("audio");
                if (subElement != null && subElement instanceof CTTLMediaNodeAudio) {
                    CTTLCommonMediaNodeData mediaNodeData = ((CTTLMediaNodeAudio) subElement).getMediaNodeData();
                    Object customObject = mediaNodeData.getTargetElement().getSoundTarget().getCustomObject();
                    if (customObject != null) {
                        // The sound id is the integer parsed from the sound target's custom object
                        // text.
                        Integer soundId = Integer.valueOf(customObject.toString());
                        AnimationSubInfo test = new AnimationSubInfo();
                        if (soundId == null)
                            test.hasSound = false;
                        else {
                            if (test.properties.containsKey(AnimationSubInfo.Key.Sound_ID)) {
                                test.properties.remove(AnimationSubInfo.Key.Sound_ID);
                            }
                            test.properties.put(AnimationSubInfo.Key.Sound_ID, soundId);
                            test.hasSound = true;
                        }

                        AnimPercentage volume = mediaNodeData.getVolume();

                        // A missing volume is stored as 0.
                        Integer volumeValue = (int) (volume != null ? volume.percent() : 0);
                        if (test.properties.containsKey(AnimationSubInfo.Key.Sound_Volume)) {
                            test.properties.remove(AnimationSubInfo.Key.Sound_Volume);
                        }
                        test.properties.put(AnimationSubInfo.Key.Sound_Volume, volumeValue);

                        // The sub-info goes to the last animation added, which relies on the
                        // owning effect node having been visited first.
                        AnimationInfo animInfo = (AnimationInfo) animations.get(animations.size() - 1);
                        animInfo.setSubInfo(test);
                    }

                }

                subElement = tnList.getChildNode("cmd");

                if (subElement != null && subElement instanceof CTTLCommandBehavior) {
                    String command = ((CTTLCommandBehavior) subElement).getCommand();
                    // Only the "onstopaudio" command is handled; it attaches sub-info with
                    // Stop_Sound set to true.
                    if (command.equals("onstopaudio")) {
                        AnimationSubInfo test = new AnimationSubInfo();
                        if (test.properties.containsKey(AnimationSubInfo.Key.Stop_Sound)) {
                            test.properties.remove(AnimationSubInfo.Key.Stop_Sound);
                        }
                        test.properties.put(AnimationSubInfo.Key.Stop_Sound, true);
                        AnimationInfo animInfo = (AnimationInfo) animations.get(animations.size() - 1);
                        animInfo.setSubInfo(test);
                    }
                }
                return;
            }
        }
        else if (element instanceof CTTLMediaNodeVideo) {
            // Video nodes pass their full-screen flag along with the media settings.
            CTTLCommonMediaNodeData mediaNodeData = ((CTTLMediaNodeVideo) element).getMediaNodeData();
            if (mediaNodeData != null) {
                Boolean isFullScreen = ((CTTLMediaNodeVideo) element).getFullScreen();
                applyMediaSettings(mediaNodeData, isFullScreen);
            }

        }
        else if (element instanceof CTTLMediaNodeAudio) {
            CTTLCommonMediaNodeData mediaNodeData = ((CTTLMediaNodeAudio) element).getMediaNodeData();
            if (mediaNodeData != null) {
                // Audio has no full-screen option, so null keeps the shape's setting.
                Boolean isFullScreen = null;
                applyMediaSettings(mediaNodeData, isFullScreen);
            }

        }
        else if (element instanceof CTTLBuildParagraph) {
            // Each paragraph build becomes a BuildInfo; the build type defaults to WHOLE, and
            // build level and auto-advance time are set only when present.
            CTTLBuildParagraph buildInfo = (CTTLBuildParagraph) element;

            BuildInfo test = new BuildInfo(AnimationInfoBuildType.Paragraph);
            STTLParaBuildType defaultBuildType = STTLParaBuildType.WHOLE;
            Long shapeID = buildInfo.getShapeID() != null ? buildInfo.getShapeID() : null;
            Long groupID = buildInfo.getGroupID() != null ? buildInfo.getGroupID() : null;
            STTLParaBuildType buildtype = buildInfo.getBuildTypes() != null ? buildInfo.getBuildTypes() : defaultBuildType;

            // Shape and group ids are unboxed here, so both attributes are expected on the
            // element.
            test.setShapeID(shapeID.longValue());
            test.setGroupID(groupID.longValue());
            test.setParaBuildType(buildtype);

            if (buildInfo.getBuildLevel() != null)
                test.setBuildLevel(buildInfo.getBuildLevel());
            if (buildInfo.getAutoAdvanceTime() != null)
                test.setAutoAdvanceTime(buildInfo.getAutoAdvanceTime().value());

            //Check whether an animation already targets the whole shape of the same group
            Boolean biblio = false;
            Long shapeId = 0L, groupId = 0L;
            LinkedList infos = animations;
            // The flag becomes true if any earlier animation has the same shape and group and no
            // paragraph or character range, e.g. an animation on shape 4, group 0 with no text
            // range matches a build for shape 4, group 0.
            for (AnimationInfo info : (LinkedList<AnimationInfo>) infos) {
                shapeId = info.getShapeID();
                groupId = info.getGroupID();
                if (shapeID.equals(shapeId) && groupID.equals(groupId) &&
                        info.getParagraphTextRange() == null && info.getCharacterRange() == null) {
                    biblio = true;
                }
            }

            // The same match result drives all three options.
            test.setAnimateBackground(biblio);
            test.setHasShapeAnimation(biblio);
            test.setAnimateAttachedShapeOption(biblio);
            buildInfos.add(test);

        }
        // Children inherit this node's interactive flag and trigger id, which the branches above
        // may have replaced.
        List<DocElement> childNodes = element.getChildNodes();
        if (!childNodes.isEmpty()) {
            //has more child
            for (DocElement e : childNodes) {
                collectAnimations(e, isInteractiveSequence, triggerShapeID);
            }
        }
    }

    /**
     * 추출된 애니메이션 목록을 반환한다.
     */
    public final LinkedList getAnimations() {
        // Returns the list itself, so callers see and share the builder's own collection.
        return animations;
    }

}
