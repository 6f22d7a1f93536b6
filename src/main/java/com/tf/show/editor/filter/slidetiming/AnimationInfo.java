package com.tf.show.editor.filter.slidetiming;

import com.tf.drawing.IShape;
import com.tf.show.doc.anim.STIterateType;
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

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * Object to save animation information including type, property, setting
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class AnimationInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 6733629279816721374L;
    /** name for animation */
    private String name;
    
    /** set property to map */
    private Map map = new Hashtable();
    
    /** set animation effect type */
    private AnimationEffectType type;

    /**
     * Every instance starts with on-click node type, zero delay, no repeat and rewind off. The
     * preset class mirrors the effect type, and the preset ID comes from looking the name up in
     * that type's table. The type must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    public AnimationInfo(AnimationEffectType type, String name){

        this.type = type;
        this.name = name;

        setProperty(Key.nodeType, AnimationInfoNodeType.OnClick);
        setProperty(Key.delayTime, Long.valueOf(0));

        // A type with no case here leaves preset class and preset ID absent, so getPresetClass
        // returns null and getPresetID returns -1.
        switch(this.type){
            case Entrance :
                setProperty(Key.presetClass, AnimationEffectType.Entrance);
                setProperty(Key.presetID, Integer.valueOf(Entrance.getPresetId(Entrance.fromName(this.name))));
                break;

            case Emphasis :
                setProperty(Key.presetClass, AnimationEffectType.Emphasis);
                setProperty(Key.presetID, Integer.valueOf(Emphasis.getPresetId(Emphasis.fromName(this.name))));
                break;

            case Exit :
                setProperty(Key.presetClass, AnimationEffectType.Exit);
                setProperty(Key.presetID, Integer.valueOf(Exit.getPresetId(Exit.fromName(this.name))));
                break;

            case MotionPaths :
                setProperty(Key.presetClass, AnimationEffectType.MotionPaths);
                setProperty(Key.presetID, Integer.valueOf(MotionPaths.getPresetId(MotionPaths.fromName(this.name))));
                break;

            case MediaCall :
                setProperty(Key.presetClass, AnimationEffectType.MediaCall);
                setProperty(Key.presetID, Integer.valueOf(MediaCall.getPresetId(MediaCall.fromName(this.name))));
                break;

        }

        setProperty(Key.repeat, AnimationInfoRepeat.None);
        setProperty(Key.rewindOption, Boolean.FALSE);
        // Passing null stores nothing, so speed and trigger shape start absent.
        setProperty(Key.speed, null);
        setProperty(Key.triggerShape, null);
    }

    /**
     * Get the property with the key
     * 
     * @param key
     *            is enum type of Key.
     * @return The property of animation info
     */
    private Object getProperty(Key key){
        // An absent key reads as null. The key itself must not be null, because Hashtable throws
        // NullPointerException on a null key.
        if( !map.containsKey(key) ){
            return null;
        }
        return map.get(key);
    }

    /**
     * Set the property with the key {@link #getProperty(Key)}
     * 
     * @param key
     * @param value
     */
    private void setProperty(Key key, Object value){

        // A null value removes the key instead of storing it, because Hashtable rejects null
        // values. Every setter that takes an object therefore also clears its entry when given
        // null.
        if( map.containsKey(key) ){
            map.remove(key);
        }
        if( value != null ){
            map.put(key, value);
        }
    }

    /**
     * @return AnimationEffectType fill preset class type
     */
    public final AnimationEffectType getPresetClass(){

        Object obj = getProperty(Key.presetClass);
        return obj == null ? null : (AnimationEffectType)obj;
    }

    /**
     * @param value
     *            set preset id
     */
    public final void setPresetID(int value){

        setProperty(Key.presetID, Integer.valueOf(value));
    }

    /**
     * @param value
     *            set the delay time for an animation
     */
    public final void setDelayTime(long value){

        setProperty(Key.delayTime, Long.valueOf(value));
    }

    /**
     * @param shape
     *            set trigger shape
     */
    public final void setTriggerShape(IShape shape){

        setProperty(Key.triggerShape, shape);
    }

    /**
     * @param value
     *            set iterate type.
     */
    public final void setIterateType(STIterateType value){

        setProperty(Key.iterateType, value);
    }

    /**
     * set {@link AnimationSubInfo} information for animation.
     * 
     * @param value
     */
    public final void setSubInfo(AnimationSubInfo value){

        setProperty(Key.SubInfo, value);
    }

    /**
     * @param type
     *            set animation node type
     */
    public final void setNodeType(AnimationInfoNodeType type){

        setProperty(Key.nodeType, type);
    }

    /**
     * @param value
     *            set repeat
     */
    public final void setRepeat(AnimationInfoRepeat value){

        setProperty(Key.repeat, value);
    }

    /**
     * @param value
     *            fast or slow
     */
    public final void setSpeed(AnimationInfoSpeed value){

        setProperty(Key.speed, value);
    }

    /**
     * @param value
     *            set animation sub type.
     */
    public final void setPresetSubtype(AnimationInfoSubType value){

        setProperty(Key.presetSubtype, value);
    }

    /**
     * @param value
     *            set the delay time for group.
     */
    public final void setIterateDelay(Integer value){

        setProperty(Key.iterateDeley, value);
    }

    /**
     * @param value
     *            set group id for animation
     */
    public final void setGroupID(Long value){

        setProperty(Key.groupID, value);
    }

    /**
     * @param value
     *            set the effect property for animation
     */
    public final void setEffectProperty(Object value){

        setProperty(Key.effectProperty, value);
    }

    /**
     * @param value
     *            set rewind the animation
     */
    public final void setRewindOption(boolean value){

        setProperty(Key.rewindOption, Boolean.valueOf(value));
    }

    /**
     * @return int of presetID value
     */
    public final int getPresetID(){

        Object obj = getProperty(Key.presetID);
        // An absent preset ID reads as -1.
        return obj == null ? -1 : ((Integer)obj).intValue();
    }

    /**
     * @param value
     *            set advanced value for animation
     */
    public final void setAdvancedValue(int value){

        setProperty(Key.advancedValue, Integer.valueOf(value));
    }

    /**
     * @param value
     *            set shape id for animation
     */
    public final void setShapeID(long value){

        setProperty(Key.shapeID, Long.valueOf(value));
    }

    /**
     * @param value
     *            set advanced sub type for animation
     */
    public final void setAdvancedSubtype(AnimationInfoSubType value){

        setProperty(Key.advancedSubtype, value);
    }

    /**
     * @param range
     *            set paragraph text range that the animation is applied to.
     */
    public final void setParagraphTextRange(Long range){

        setProperty(Key.paragraphTextRange, range);
    }

    /**
     * @return Long of value of Group ID
     */
    public final Long getGroupID(){

        Object obj = getProperty(Key.groupID);
        // An absent group ID reads as 0, unlike an absent shape ID, which reads as -1.
        return obj == null ? Long.valueOf(0) : ((Long)obj).longValue();
    }

    /**
     * @param range
     *            set character range that the animation is applied to.
     */
    public final void setCharacterRange(Long range){

        setProperty(Key.characterRange, range);
    }

    @Override
    public Object clone(){

        // The copy is built through the constructor, so it first gets the defaults and then every
        // key present here. A default that was cleared on this object, such as node type set to
        // null, comes back in the copy. Stored values are shared references; only the map is new.
        AnimationInfo clonedAnimInfo = new AnimationInfo(this.type, this.name);

        Key[] keys = Key.values();
        for( Key key : keys ){
            Object obj = getProperty(key);
            if( obj == null )
                continue;
            clonedAnimInfo.setProperty(key, obj);
        }

        return clonedAnimInfo;
    }

    /**
     * @return Long of value of paragraph range
     */
    public final Long getParagraphTextRange(){

        Object obj = getProperty(Key.paragraphTextRange);
        // Null stays null; otherwise the stored Long is unboxed and boxed again.
        return obj == null ? null : ((Long)obj).longValue();
    }

    /**
     * @return Long of value of character range
     */
    public final Long getCharacterRange(){

        Object obj = getProperty(Key.characterRange);
        return obj == null ? null : ((Long)obj).longValue();
    }

    /**
     * @return AnimationSpeed value
     */
    public final AnimationInfoSpeed getSpeed(){

        Object obj = getProperty(Key.speed);
        return obj == null ? null : (AnimationInfoSpeed)obj;
    }

    /**
     * @return Long of value of shape ID
     */
    public final long getShapeID(){

        Object obj = getProperty(Key.shapeID);
        // An absent shape ID reads as -1.
        return obj == null ? -1 : ((Long)obj).longValue();
    }

    @Override
    public String toString(){

        return super.toString();
    }
}
