package com.tf.show.doc;

import com.tf.show.util.IsoDateFormat;

import java.awt.Point;
import java.io.Serializable;
import java.util.Date;

/**
 * Comment is the object that includes author's information, comment,
 * location and date.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowComment implements Serializable, Cloneable {

    /**
     * This field is not serialized, so it is null after deserialization and getButtonText would
     * fail.
     */
    public transient Slide slide;

    /** author id */
    private int authorId = -1;

    /** comment idx */
    public int commentIndex = -1;

    private Date date = null;

    /** formatted date */
    private String dateString = null;


    /** location */
    public Point anchor;

    /** comment as a string */
    private StringBuilder comment;

    /** is selected? */
    public boolean isSelected = false;

    /** text on a button */
    private String buttonText = null;

    /**
     * a constructor
     * @param slide the slide the comment belongs to
     */
    public ShowComment(Slide slide, int authId, int commentIdx) {
        this.slide = slide;
        this.authorId = authId;
        this.commentIndex = commentIdx;
        this.comment = new StringBuilder();
    }

    public final int getAuthorId() {
        return authorId;
    }

    /**
     * Sets the text of the comment.
     * 
     * @param text the text
     */
    public final void setComment(CharSequence text) {
        if (text == null) {
            text = "";
        }
        comment.delete(0, comment.length());
        comment.append(text);
    }

    /**
     * sets date
     */
    public final void setDate(Date date) {
        this.date = date;
        // Clears the cached string so the next getDateString formats the new date.
        this.dateString = null;
    }

    /**
     * Returns the key that is used for getting this comment from the author.
     * 
     * @return the key that is used for getting this comment from the author
     */
    public final long getKey() {
        // authorId fills the high 32 bits and commentIndex the low ones, e.g. 2 and 5 give
        // 0x0000000200000005; a negative index sign-extends over the high bits.
        return (long) authorId << 32 | (long) commentIndex;
    }

    /**
     * Returns the live builder, so a later setComment changes what callers already hold.
     */
    public final CharSequence getComment() {
        return this.comment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Returns the date part of the formatted date.
     */
    public final String getDateString() {
        if (this.dateString == null) {
            // Keeps only the text before the first 'T' of the formatted date, and caches it until
            // setDate.
            this.dateString = IsoDateFormat.format(date).split("T")[0];
        }
        return this.dateString;
    }

    public final String getButtonText() {
        // The result is cached as the author's initials followed by the index, e.g. "AB" and 3
        // give "AB3".
        if (this.buttonText == null) {
            Author author = slide.showDoc.getSlot(authorId);
            StringBuilder buf = new StringBuilder();
            buf.append(author.initials);
            buf.append(this.commentIndex);
            this.buttonText = buf.toString();
        }
        return this.buttonText;
    }

    /**
     * Creates a new object which is same with this object.
     * 
     * @return a new object
     */
    public final ShowComment copy() {
        // Date and anchor are copied as new objects, and a null date or anchor throws
        // NullPointerException; selection and cached strings are not copied.
        ShowComment comment = new ShowComment(this.slide, this.authorId, this.commentIndex);
        comment.setDate(new Date(this.date.getTime()));
        comment.anchor = new Point(this.anchor.x, this.anchor.y);
        // This copies the characters into the new comment's own builder.
        comment.setComment(this.comment);
        return comment;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("<ShowComment");
        buf.append(" authorId=");
        buf.append(this.authorId);
        buf.append(" comment index=");
        buf.append(this.commentIndex);
        buf.append(" date=");
        buf.append(this.date);
        buf.append(" anchor=");
        buf.append(this.anchor);
        buf.append(" comment=");
        buf.append(this.comment);
        buf.append('>');
        return buf.toString();
    }

}
