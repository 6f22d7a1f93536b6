/*
 * Lists eight preset page sizes as width and height pairs, each written as a base number times 20.
 */
package com.tf.show.common;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface PageSizes {
    /**
     * For example, the first pair is 14400 by 10800.
     */
    static final int[][] presetSizes = { { 720*20, 540*20 },
                                         { 720*20, 540*20 },
                                         { 780*20, 540*20 },
                                         { 810*20, 540*20 },
                                         { 720*20, 540*20 },
                                         { 576*20,  72*20 },
                                         { 720*20, 540*20 },
                                         { 1080*20, 780*20 } };
}
