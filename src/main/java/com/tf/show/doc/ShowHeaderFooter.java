package com.tf.show.doc;

import java.io.Serializable;

/** Which header and footer placeholders a slide shows, and their text. */
public class ShowHeaderFooter implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public boolean dateVisible;
    /** the date is the fixed text below, not today's date */
    public boolean userDateVisible;
    public boolean todayDateVisible;
    public boolean headerVisible;
    public boolean footerVisible;
    public boolean slideNumberVisible;
    public int dateFormat;
    public String userDate;
    public String header;
    public String footer;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
