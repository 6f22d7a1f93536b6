/*
 * Turns one common time node from a slide's animation timing into an AnimationInfo, with all the
 * work done in the constructor. It maps the node's preset class, start type, repeat count, fill
 * and group id onto editor enums and creates the info with the effect name looked up by preset id.
 * It then adds the start delay, iteration settings, shape and text targets found anywhere below
 * the node, and a speed taken from nested durations. Last, it calls the onInitialized hook;
 * because this runs inside the constructor, a subclass's own field initializers have not run yet
 * when the hook fires.
 */
package com.tf.show.editor.filter.slidetiming;

import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLIterateData;
import com.tf.show.doc.anim.CTTLIterateIntervalPercentage;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTextTargetElement;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.editor.filter.slidetiming.type.AnimationEffectType;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoNodeType;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoRepeat;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoSpeed;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoSubType;
import com.tf.show.editor.filter.slidetiming.type.Emphasis;
import com.tf.show.editor.filter.slidetiming.type.Entrance;
import com.tf.show.editor.filter.slidetiming.type.Exit;
import com.tf.show.editor.filter.slidetiming.type.MediaCall;
import com.tf.show.editor.filter.slidetiming.type.MotionPaths;

import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class AnimationInfoBuilder {
    /**
     * Source node; kept after construction because applySpeed reads its end condition list while
     * walking nested nodes.
     */
    protected CTTLCommonTimeNodeData timeNodeData;

    protected Slide slide;

    /**
     * The result assembled by the constructor and handed out by getAnimationInfo.
     */
    protected AnimationInfo animationInfo;

    public AnimationInfoBuilder(CTTLCommonTimeNodeData timeNodeData, Slide slide) {
        this.timeNodeData = timeNodeData;
        this.slide = slide;

        // -1 marks an attribute the node does not carry, and it is passed on as is to the preset
        // lookups.
        int presetID = -1;
        int presetSubtype = -1;
        AnimationInfoNodeType nodeType = null;
        AnimationInfoRepeat repeatType = AnimationInfoRepeat.None;

        // Animation Effect Type
        AnimationEffectType presetClass = null;

        // An absent preset id stays -1 and goes straight into the fromPresetId lookup below.
        presetID = this.timeNodeData.getPresetID() != null ? this.timeNodeData.getPresetID() : -1;

        // A preset class not listed here, or none at all, leaves presetClass null.
        if (this.timeNodeData.getPresetClass() != null) {
            switch (this.timeNodeData.getPresetClass()) {
                case ENTRANCE:
                    presetClass = AnimationEffectType.Entrance;
                    break;

                case EMPHASIS:
                    presetClass = AnimationEffectType.Emphasis;
                    break;

                case EXIT:
                    presetClass = AnimationEffectType.Exit;
                    break;

                case PATH:
                    presetClass = AnimationEffectType.MotionPaths;
                    break;

                case MEDIA_CALL:
                    presetClass = AnimationEffectType.MediaCall;
                    break;

            }
        }

        // Animation SubType
        presetSubtype = this.timeNodeData.getPresetSubtype() != null ? this.timeNodeData.getPresetSubtype() : -1;

        // Animation Start Type
        if (this.timeNodeData.getNodeType() != null) {
            // Any node type other than click, after or with effect leaves nodeType null.
            switch (this.timeNodeData.getNodeType()) {
                case CLICK_EFFECT:
                    nodeType = AnimationInfoNodeType.OnClick;
                    break;

                case AFTER_EFFECT:
                    nodeType = AnimationInfoNodeType.AfterPrevious;
                    break;

                case WITH_EFFECT:
                    nodeType = AnimationInfoNodeType.WithPrevious;
                    break;

            }
        }

        // Animation Repeat Type
        if (this.timeNodeData.getRepeatCount() != null) {
            AnimTime repeatCount = this.timeNodeData.getRepeatCount();

            // Only the first "cond" child of the end condition list is read; its trigger event is
            // what separates "until next click" from "until end of slide".
            STTLTriggerEvent repeatUntil = this.timeNodeData.getEndConditionList() != null ?
                    ((CTTLTimeCondition) this.timeNodeData.getEndConditionList().getChildNode("cond")).getTriggerEvent()
                    : null;

            // Traced cases: indefinite with an ON_NEXT end trigger gives UntilNextClick;
            // indefinite with any other or no end condition gives UntilEndofSlide; 1000, 2000,
            // 3000, 4000, 5000 and 10000 give Count1 to Count5 and Count10; any other finite
            // value, such as 1500, keeps None.
            if (repeatCount.equals(AnimTime.INDEFINITE) && repeatUntil == STTLTriggerEvent.ON_NEXT) {
                repeatType = AnimationInfoRepeat.UntilNextClick;
            }
            else if (repeatCount.equals(AnimTime.INDEFINITE)) {
                repeatType = AnimationInfoRepeat.UntilEndofSlide;
            }
            else if (repeatCount.value() == 1000) {
                repeatType = AnimationInfoRepeat.Count1;
            }
            else if (repeatCount.value() == 2000) {
                repeatType = AnimationInfoRepeat.Count2;
            }
            else if (repeatCount.value() == 3000) {
                repeatType = AnimationInfoRepeat.Count3;
            }
            else if (repeatCount.value() == 4000) {
                repeatType = AnimationInfoRepeat.Count4;
            }
            else if (repeatCount.value() == 5000) {
                repeatType = AnimationInfoRepeat.Count5;
            }
            else if (repeatCount.value() == 10000) {
                repeatType = AnimationInfoRepeat.Count10;
            }

        }

        //Rewind After Playing
        boolean rewindAfterPlaying = this.timeNodeData.getFill() != null && this.timeNodeData.getFill() == STTLTimeNodeFillType.REMOVE ? true : false;

        long groupId = -1;

        // Group id defaults to -1 when the node has no group attribute.
        groupId = this.timeNodeData.getGroupID() != null ? this.timeNodeData.getGroupID() : -1;

        // Each class resolves the effect name through its own enum, so the same preset id can name
        // different effects in different classes.
        switch (presetClass) {
            case Entrance:
                animationInfo = new AnimationInfo(presetClass, Entrance.fromPresetId(presetID).getName());
                break;

            case Emphasis:
                animationInfo = new AnimationInfo(presetClass, Emphasis.fromPresetId(presetID).getName());
                break;

            case Exit:
                animationInfo = new AnimationInfo(presetClass, Exit.fromPresetId(presetID).getName());
                break;

            case MotionPaths:
                animationInfo = new AnimationInfo(presetClass, MotionPaths.fromPresetId(presetID).getName());
                break;

            case MediaCall:
                animationInfo = new AnimationInfo(presetClass, MediaCall.fromPresetId(presetID).getName());
                break;

        }

        // Subtype 0 is forced to None instead of being looked up; every other value, including -1
        // for an absent subtype, is resolved from class, preset id and subtype together.
        if (presetSubtype == 0) {
            //Parsing for exceptional case
            animationInfo.setPresetSubtype(AnimationInfoSubType.None);
        }
        else {
            animationInfo.setPresetSubtype(AnimationInfoSubType.fromEffectAndValue(presetClass, presetID, presetSubtype));
        }
        animationInfo.setPresetID(presetID);

        animationInfo.setGroupID(groupId);

        animationInfo.setNodeType(nodeType);
        animationInfo.setRepeat(repeatType);
        animationInfo.setRewindOption(rewindAfterPlaying);

        // Animation Delay After Previous's End
        AnimationInfo tempAnim = animationInfo;
        // The delay comes from the trigger delay of the first cond in stCondLst; a missing list,
        // cond or delay each yields 0.
        DocElement startCondListElement = this.timeNodeData.getChildNode("stCondLst");
        if (startCondListElement != null) {
            DocElement condElement = startCondListElement.getChildNode("cond");
            if (condElement != null) {
                AnimTime triggerDelay = ((CTTLTimeCondition) condElement).getTriggerDelay();
                if (triggerDelay != null)
                    tempAnim.setDelayTime(triggerDelay.value());
                else
                    tempAnim.setDelayTime(0L);
            }
            else {
                tempAnim.setDelayTime(0L);
            }
        }
        else {
            tempAnim.setDelayTime(0L);
        }

        animationInfo = tempAnim;

        // Animation Iterate Type
        AnimationInfo interAnim = animationInfo;

        // Iteration applies only when an iterate child exists; the interval percentage is stored
        // as its permillicent value, and without one the iterate delay is left unset.
        DocElement iterateElement = this.timeNodeData.getChildNode("iterate");
        if (iterateElement != null) {
            CTTLIterateData iterateData = (CTTLIterateData) iterateElement;
            interAnim.setIterateType(iterateData.getIterateType());
            CTTLIterateIntervalPercentage timePercentage = iterateData.getTimePercentage();
            if (timePercentage != null) {
                interAnim.setIterateDelay(Integer.valueOf(timePercentage.getValue().permillicent()));
            }
        }
        animationInfo = interAnim;

        //Text shapes in group shapes
        applyShapeTargets(animationInfo, this.timeNodeData);

        //speed
        animationInfo.setSpeed(AnimationInfoSpeed.VeryFast);
        // VeryFast, set just above, is the baseline; nested durations replace it only with a
        // larger speed value or an indefinite speed.
        applySpeed(animationInfo, this.timeNodeData.getChildNode("childTnLst"));

        //perform the call-back method
        if (animationInfo != null)
            onInitialized();

    }

    /**
     * Walks the subtree. For every common time node with a duration it takes the duration plus the start delay,
     * for example 500 + 250 = 750 ms. Color Wave and Shimmer double that value, and Light Speed
     * scales it by 1.25.
     */
    private void applySpeed(AnimationInfo animationInfo, DocElement childNode) {
        // Only common time nodes that carry a duration add to the speed; every other node is just
        // passed through to its children.
        if (childNode instanceof CTTLCommonTimeNodeData && ((CTTLCommonTimeNodeData) childNode).getDuration() != null) {
            AnimTime duration = ((CTTLCommonTimeNodeData) childNode).getDuration();
            CTTLTimeConditionList startCondList = ((CTTLCommonTimeNodeData) childNode).getStartConditionList();
            AnimTime triggerDelay = null;
            if (startCondList != null) {
                DocElement startCond = startCondList.getChildNode("cond");
                if (startCond != null)
                    triggerDelay = ((CTTLTimeCondition) startCond).getTriggerDelay();
            }
            // Duration in ms truncated to int; the first start-condition delay is added on top.
            int dur = (int) (duration.value());    //ms
            if (triggerDelay != null)
                dur += triggerDelay.value();
            // For an indefinite duration the choice depends on whether the builder's own node, not
            // this nested one, has an end condition list.
            AnimationInfoSpeed speed = duration.equals(AnimTime.INDEFINITE)
                    ? this.timeNodeData.getEndConditionList() != null ? AnimationInfoSpeed.UntilNextClick : AnimationInfoSpeed.UntilEndOfSlide
                    : null;
            //color wave & shimmer emphasis - double duration
            if ((animationInfo.getPresetClass() == AnimationEffectType.Emphasis) &&
                    ((animationInfo.getPresetID() == com.tf.show.editor.filter.slidetiming.type.Emphasis.Color_Wave.getPresetId()) ||
                    (animationInfo.getPresetID() == com.tf.show.editor.filter.slidetiming.type.Emphasis.Shimmer.getPresetId()))) {
                dur *= 2;
            }
            //entrance & exit lightspeed - 1.25 times duration
            else if ((((animationInfo.getPresetClass() == AnimationEffectType.Entrance) && (animationInfo.getPresetID() == com.tf.show.editor.filter.slidetiming.type.Entrance.Light_Speed.getPresetId())) ||
                    ((animationInfo.getPresetClass() == com.tf.show.editor.filter.slidetiming.type.AnimationEffectType.Exit)) && (animationInfo.getPresetID() == com.tf.show.editor.filter.slidetiming.type.Exit.Light_Speed.getPresetId()))) {
                // The compound assignment truncates back to int, e.g. 750 * 1.25 = 937.5 becomes
                // 937.
                dur *= 1.25;
            }
            // An indefinite speed wins; otherwise the adjusted milliseconds are mapped through
            // fromValue, which may give null and then leaves the speed alone.
            speed = speed != null ? speed : AnimationInfoSpeed.fromValue(dur);
            // Media calls store the raw adjusted duration as the advanced value instead of a
            // speed, and each later nested duration overwrites it, so the last one visited in
            // depth-first order stays.
            if (animationInfo.getPresetClass() == AnimationEffectType.MediaCall) {
                animationInfo.setAdvancedValue(dur);
            }
            else if (speed != null) {
                if (animationInfo.getSpeed() == null)
                    animationInfo.setSpeed(speed);
                else if (speed == AnimationInfoSpeed.UntilEndOfSlide || speed == AnimationInfoSpeed.UntilNextClick) {
                    animationInfo.setSpeed(speed);
                }
                else {
                    // Among finite speeds the one with the larger value is kept, so the result is
                    // the maximum over all nested nodes.
                    if (animationInfo.getSpeed().getValue() < speed.getValue())
                        animationInfo.setSpeed(speed);
                }

            }
        }
        // Recursion continues through every child whether or not this node had a duration, so
        // durations at any depth compete.
        List<DocElement> childNodes = childNode.getChildNodes();
        if (!childNodes.isEmpty()) {
            //has more child
            for (DocElement e : childNodes) {
                applySpeed(animationInfo, e);
            }
        }
    }

    /**
     * Empty hook called once at the end of the constructor after the info is complete; subclasses
     * override it to adjust animationInfo.
     */
    protected void onInitialized() {

    }

    /**
     * Depth-first search for shape targets; each target found overwrites the shape id, so the last
     * one in document order wins, while paragraph and character range starts are set only when
     * present and never cleared.
     */
    private void applyShapeTargets(AnimationInfo info, DocElement timeNodeData) {

        if (timeNodeData instanceof CTTLTimeTargetElement) {
            CTTLShapeTargetElement shapeTarget = ((CTTLTimeTargetElement) timeNodeData).getShapeTarget();
            if (shapeTarget != null) {
                Long shapeId = shapeTarget.getShapeID();
                // The shape id is unboxed here, so a shape target is expected to carry one.
                info.setShapeID(shapeId.longValue());

                if (shapeTarget.getTextElement() != null) {
                    CTTLTextTargetElement textElement = (CTTLTextTargetElement) shapeTarget.getTextElement();


                    if (textElement.getParagraphTextRange() != null) {
                        info.setParagraphTextRange(textElement.getParagraphTextRange().getStart());
                    }
                    if (textElement.getCharacterRange() != null) {
                        info.setCharacterRange(textElement.getCharacterRange().getStart());
                    }
                }
            }
        }
        // Children are searched even after a match, which is why later targets override earlier
        // ones.
        List<DocElement> childNodes = timeNodeData.getChildNodes();
        if (!childNodes.isEmpty()) {
            //has more child
            for (DocElement e : childNodes) {
                applyShapeTargets(info, e);
            }
        }

    }

    /**
     * Returns the info built in the constructor; final so subclasses cannot swap what callers
     * receive.
     */
    public final AnimationInfo getAnimationInfo() {
        return animationInfo;
    }

}
