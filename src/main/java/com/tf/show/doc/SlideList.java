package com.tf.show.doc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SlideList is collection of slide.
 * This class keeps the order of slides and the consistency of slide ids.
 */
public final class SlideList implements Serializable {
  
  /** serialVersionUID */
  private static final long serialVersionUID = 2412619413675516939L;
  
  /**
   * Holds the slides in order. It must not be used after clear(), which sets it to null.
   */
  private ArrayList slideList;

  /**
   * Current last(max) slide id
   */
  private int nLastSlideId;
  
  /**
   * Constructor.
   */
  public SlideList() {
    this.slideList = new ArrayList();
    // Starts at 1, so the first slide added with id 0 is given id 2.
    this.nLastSlideId = 1;
  }
  
  /**
   * Gets slide.
   * @param pos position
   * @return Slide
   */
  public final Slide getSlide(int pos) {
    // Boundary check
    
    if (pos <= 0) {
      // Negative positions read as the first slide. A position at or past the end returns null.
      pos = 0;
    }
    
    int size = this.slideList.size();
    if (size <= 0 || size <= pos) {
      return null;
    }
    
    return (Slide) this.slideList.get(pos);
  }
  
  /**
   * Clears all slides and releases all slide's resources.
   */
  public final void clear() {
    // Disposes every slide, including thumbnails, before the list itself is dropped.
    for (int i = 0; i < this.slideList.size(); i++) {
      Slide tempSlide = this.getSlide(i);
      tempSlide.dispose();
    }
    
    this.slideList.clear();
    this.slideList = null;
  }

  /**
   * Adds slide.
   * @param slide added slide
   */
  public final void addSlide(Slide slide) {
    // An id of 0 gets the next free id. An explicit id at or above the last id raises the counter,
    // so the next automatic id comes after it.
    if (slide.slideId == 0) {
      slide.slideId = ++this.nLastSlideId;
    } else if ((slide.slideId >= this.nLastSlideId) || (slide.slideId < 0 && this.nLastSlideId > 0) ) {
      // A negative id also becomes the last id while the counter is positive. For example, -5
      // makes the next automatic id -4.
      this.nLastSlideId = slide.slideId;
    }
    
    this.slideList.add(slide);
  }
  
  /**
   * Insert slide.
   * @param slide added slide
   * @param pos position
   */
  public final void insertSlide(Slide slide, int pos) {
    // Uses the same id rules as addSlide, and the two must stay in step. A position at or past the
    // end appends through addSlide.
    if (pos < this.slideList.size()) {
      if (slide.slideId == 0) {
        slide.slideId = ++this.nLastSlideId;
      } else if ((slide.slideId >= this.nLastSlideId) || (slide.slideId < 0 && this.nLastSlideId > 0) ) {
        this.nLastSlideId = slide.slideId;
      }
      
      this.slideList.add(pos, slide);
    } else {
      this.addSlide(slide);
    }
  }
  
  /**
   * Finds slide.
   * @param id id
   * @return Slide
   */
  public final Slide findSlideById(int id) {
    // Returns the first slide with the id, or null.
    int size = slideList.size();
    for (int i = 0; i < size; i++) {
      Slide slide = this.getSlide(i);
      if (slide.slideId == id) {
        return slide;
      }
    }
    
    return null;
  }
  
  /**
   * Gets slides.
   * @return slide list
   */
  public final ArrayList getSlides() {
    // Returns the live list, so changes made through it bypass the id bookkeeping.
    return this.slideList;
  }
  
  /**
   * Removes slide.
   * @param slide removed slide
   */
  public final void removeSlide(Slide slide) {
    // Removing a slide that is not in the list does nothing. Its id is not reused.
    int index = this.slideList.indexOf(slide);
    
    if (index >= 0 && index < this.slideList.size()) {
      this.slideList.remove(index);
    }
  }
  
  /**
   * Gets the number of slides.
   * @return the number of slides
   */
  public final int size() {
    return this.slideList.size();
  }

  /**
   * Gets the index of a slide.
   * @param slide slide
   * @return the serial index of slide
   */
  public final int indexOfSlide(Slide slide) {
    return this.slideList.indexOf(slide);
  }
}
