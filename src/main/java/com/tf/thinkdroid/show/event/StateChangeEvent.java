package com.tf.thinkdroid.show.event;

import java.util.EventObject;

/**
 * Carries an old and a new state, an optional value and three display flags. The transition,
 * horizontal and slide-count flags default to true unless the six-argument constructor sets them.
 */
public class StateChangeEvent extends EventObject {
    /**
     * A fixed serial version lets serialized events keep matching while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /** boolean flag indicating if the state change transition. */
    private boolean transition = true;

    /** old state. */
    private final Object oldState;

    /** new state. */
    private final Object newState;

    /** Horizontal Scroll 인지 판별 */
    private boolean horizontalDirection = true;
    /**
     * Only the four-argument constructor sets a value; the other constructors leave it null.
     */
    private final Object value;
    private boolean isShowSlideCount = true;

    /**
     * 생성자.
     * <p/>
     * 
     * @param source
     *            이벤트를 최초에 발생시킨 객체.
     * @param old
     *            State 가 바뀌기 전 State.
     * @param newState
     *            바뀌는 State.
     */
    public StateChangeEvent(Object source, Object old, Object newState) {
        super(source);

        this.oldState = old;
        this.newState = newState;
        value = null;
    }

    /**
     * 생성자.
     * <p/>
     * 
     * @param source
     *            이벤트를 최초에 발생시킨 객체.
     * @param old
     *            State 가 바뀌기 전 State.
     * @param newState
     *            바뀌는 State.
     */
    public StateChangeEvent(Object source, Object old, Object newState,
            Object value) {
        super(source);

        this.oldState = old;
        this.newState = newState;
        this.value = value;
    }

    /**
     * 생성자.
     * <p/>
     * 
     * @param source
     *            이벤트를 최초에 발생시킨 객체.
     * @param oldState
     *            old state
     * @param newState
     *            new state
     * @param ismode
     *            전환 여부
     * @param isHorizontalDirection
     *            스크롤 방향이 Horizontal 인지 여부
     * @param isShowSlideCount
     *            슬라이드 수 표시 여부
     */
    public StateChangeEvent(Object source, Object oldState, Object newState,
            boolean ismode, boolean isHorizontalDirection,
            boolean isShowSlideCount) {
        super(source);

        this.oldState = oldState;
        this.newState = newState;
        // The ismode argument becomes the transition flag returned by isTransition.
        this.transition = ismode;
        this.horizontalDirection = isHorizontalDirection;
        value = null;
        this.isShowSlideCount = isShowSlideCount;
    }

    /**
     * 처음 상태를 리턴한다.
     * <p/>
     * 
     * @return Object
     */
    public final Object getOldState() {
        return oldState;
    }

    /**
     * 마지막 상태를 리턴한다.
     * <p/>
     * 
     * @return Object
     */
    public final Object getNewState() {
        return newState;
    }

    /**
     * 전환 여부를 리턴한다.
     * <p/>
     * 
     * @return boolean
     */
    public final boolean isTransition() {
        return transition;
    }

    /**
     * 스크롤 방향 Horizontal판별.
     * <p/>
     * 
     * @return boolean
     */
    public final boolean isHorizontalDirection() {
        return horizontalDirection;
    }

    /**
     * 이벤트 정보를 String 으로 반환한다.
     * 
     * @return String
     */
    @Override
    public String toString() {
        // Prints the source, both states, the value and the transition flag; the direction and
        // slide-count flags are left out.
        return this.getClass().getName() + "[source=" + source + "|old="
                + oldState + "|new:" + newState + "|value:" + value
                + "|transition:" + transition + "]";
    }
}
