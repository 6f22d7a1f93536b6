package com.tf.thinkdroid.drive.data;

import java.util.ArrayList;

/**
 * ContentLoadResultPage.
 * 
 */
public final class ResultPage {
    
    /** number of page */
    public int page;
    /** total page */
    public int total;
    /** page size */
    public int pageSize;
    /** entries */
    public ArrayList entries = new ArrayList();
}
