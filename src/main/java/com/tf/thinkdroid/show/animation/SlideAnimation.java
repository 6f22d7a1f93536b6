package com.tf.thinkdroid.show.animation;

/**
 * A part of the slide show that SlideShowController drives through the show's life: the
 * transition animator, the hyperlink and media layers and the pen notepad. The controller calls
 * the on* methods; a part that only knows the plain forms (start, stop, pause, resume, setPage)
 * gets those.
 */
public interface SlideAnimation {

    default void start() {
    }

    default void stop() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default void prepare(int slideIndex) {
    }

    default void setPage(int slideIndex) {
    }

    default void onPageShown() {
    }

    default void onPageChanged() {
    }

    default void destroy() {
    }

    default void release() {
    }

    default void addListener(Updatable listener) {
    }

    default void setSlideIndex(int slideIndex) {
    }

    default void showNext() {
    }

    default void showPrevious() {
    }

    default void onStart() {
        start();
    }

    /** The show starts on the slide. */
    default void onStart(int slideIndex) {
    }

    default void onCreate() {
    }

    default void onRestart() {
    }

    default void onConfigChanged() {
    }

    default void setOrientation(int orientation) {
    }

    /** Shows the parts of the current slide this animation adds. */
    default void showSlide() {
    }

    default void initialize(int slideIndex) {
        setSlideIndex(slideIndex);
    }

    default void onStop() {
        stop();
    }

    default void onPause() {
        pause();
    }

    default void onResume() {
        resume();
    }

    /** The show moved to the slide. */
    default void onSlideEnter(int slideIndex) {
        prepare(slideIndex);
        setSlideIndex(slideIndex);
        setPage(slideIndex);
        onPageShown();
        onStart(slideIndex);
    }

    /** The show leaves the slide. */
    default void onSlideLeave(int slideIndex) {
        onPageChanged();
    }

    default void attach() {
    }

    default void detach() {
    }

    default void showView() {
        attach();
        showSlide();
    }

    default void hideView() {
        detach();
    }

    default void onDestroy() {
        destroy();
    }

    default void onFinish() {
        release();
    }
}
