/*
 * Defines a fixed set of shared constants, each holding a category, a level and a code. Only this
 * class can create instances because both constructors are private. Each constant's name gives its
 * category, level and code in that order. equals is not overridden, so keys compare by identity,
 * and an alias constant is the same object as the one it points to. Only code and level can be
 * read from outside.
 */
package com.tf.common.framework.context;

public final class  ContextKey {

    /**
     * Named KEY_category_level_code, matching the three-argument constructor's order.
     */
    public static final ContextKey KEY_3_1_1001 = new ContextKey(3, 1, 1001);

    public static final ContextKey KEY_3_2_1002 = new ContextKey(3, 2, 1002);

    public static final ContextKey KEY_3_3_1003 = new ContextKey(3, 3, 1003);

    public static final ContextKey KEY_3_2_1004 = new ContextKey(3, 2, 1004);

    public static final ContextKey KEY_3_2_1005 = new ContextKey(3, 2, 1005);

    public static final ContextKey KEY_3_2_1006 = new ContextKey(3, 2, 1006);

    public static final ContextKey KEY_3_2_1007 = new ContextKey(3, 2, 1007);

    public static final ContextKey KEY_3_2_1008 = new ContextKey(3, 2, 1008);

    public static final ContextKey KEY_3_2_1009 = new ContextKey(3, 2, 1009);

    public static final ContextKey KEY_3_0_2002 = new ContextKey(3, 0, 2002);

    public static final ContextKey KEY_4_0_2003 = new ContextKey(4, 0, 2003);

    public static final ContextKey KEY_4_0_2004 = new ContextKey(4, 0, 2004);

    public static final ContextKey KEY_3_1_2005 = new ContextKey(3, 1, 2005);

    /**
     * Shares code 1003 with KEY_3_3_1003 but has a different category and level. A code alone does
     * not identify one key.
     */
    public static final ContextKey KEY_3_1_1003 = new ContextKey(3, 1, 1003);

    public static final ContextKey KEY_3_2_2008 = new ContextKey(3, 2, 2008);

    public static final ContextKey KEY_3_1_2009 = new ContextKey(3, 1, 2009);

    public static final ContextKey KEY_3_1_2010 = new ContextKey(3, 1, 2010);

    public static final ContextKey KEY_3_1_2011 = new ContextKey(3, 1, 2011);

    public static final ContextKey KEY_1_1_2012 = new ContextKey(1, 1, 2012);

    public static final ContextKey KEY_2_1_2013 = new ContextKey(2, 1, 2013);

    /**
     * Shares code 1007 with KEY_3_2_1007.
     */
    public static final ContextKey KEY_2_2_1007 = new ContextKey(2, 2, 1007);

    public static final ContextKey KEY_1_1_2014 = new ContextKey(1, 1, 2014);

    public static final ContextKey KEY_1_1_2015 = new ContextKey(1, 1, 2015);

    public static final ContextKey KEY_1_1_2016 = new ContextKey(1, 1, 2016);

    public static final ContextKey KEY_1_1_2017 = new ContextKey(1, 1, 2017);

    public static final ContextKey KEY_3_3_3000 = new ContextKey(3, 3, 3000);

    public static final ContextKey KEY_3_3_3020 = new ContextKey(3, 3, 3020);

    public static final ContextKey KEY_3_2_3021 = new ContextKey(3, 2, 3021);

    public static final ContextKey KEY_3_3_3022 = new ContextKey(3, 3, 3022);

    public static final ContextKey KEY_3_3_3023 = new ContextKey(3, 3, 3023);

    public static final ContextKey KEY_3_3_3046 = new ContextKey(3, 3, 3046);

    public static final ContextKey KEY_3_3_3043 = new ContextKey(3, 3, 3043);

    public static final ContextKey KEY_3_3_3044 = new ContextKey(3, 3, 3044);

    public static final ContextKey KEY_3_2_3045 = new ContextKey(3, 2, 3045);
    
    public static final ContextKey KEY_3_3_3031 = new ContextKey(3, 3, 3031);

    public static final ContextKey KEY_3_3_3010 = new ContextKey(3, 3, 3010);
    
    public static final ContextKey KEY_3_2_3030 = new ContextKey(3, 2, 3030);

    public static final ContextKey KEY_3_3_3050 = new ContextKey(3, 3, 3050);

    public static final ContextKey KEY_3_3_3052 = new ContextKey(3, 3, 3052);

    public static final ContextKey KEY_3_3_3053 = new ContextKey(3, 3, 3053);
    
    public static final ContextKey KEY_1_1_3055 = new ContextKey(1, 1, 3055);

    public static final ContextKey KEY_3_3_3056 = new ContextKey(3, 3, 3056);

    public static final ContextKey KEY_3_3_3057 = new ContextKey(3, 3, 3057);
    
    public static final ContextKey KEY_3_2_3058 = new ContextKey(3, 2, 3058);

    /**
     * What the chart BIFF reader reports for record 0x0859 (PivotChartBits): the pivot chart key.
     */
    public static final ContextKey UNSUPPORTED_FEATURE = KEY_3_2_3058;
    
    public static final ContextKey KEY_3_3_3061 = new ContextKey(3, 3, 3061);


    public static final ContextKey KEY_1_1_4001 = new ContextKey(1, 1, 4001);

    /**
     * Shares code 4002 with KEY_3_3_4002 below.
     */
    public static final ContextKey KEY_1_1_4002 = new ContextKey(1, 1, 4002);

    public static final ContextKey KEY_3_3_4002 = new ContextKey(3, 3, 4002);

    public static final ContextKey KEY_3_3_4004 = new ContextKey(3, 3, 4004);

    public static final ContextKey KEY_3_3_4005 = new ContextKey(3, 3, 4005);

    public static final ContextKey KEY_3_3_4006 = new ContextKey(3, 3, 4006);

    public static final ContextKey KEY_3_2_4007 = new ContextKey(3, 2, 4007);

    /**
     * The two-argument constructor still yields category 3 and level 3, which matches the name.
     */
    public static final ContextKey KEY_3_3_4008 = new ContextKey(3, 4008);

    public static final ContextKey KEY_3_3_4009 = new ContextKey(3, 4009);

    public static final ContextKey KEY_3_3_4010 = new ContextKey(3, 4010);

    public static final ContextKey KEY_3_3_4011 = new ContextKey(3, 4011);

    public static final ContextKey KEY_3_3_4012 = new ContextKey(3, 4012);

    public static final ContextKey KEY_3_3_4013 = new ContextKey(3, 4013);

    public static final ContextKey KEY_3_3_4014 = new ContextKey(3, 4014);

    public static final ContextKey KEY_3_3_4015 = new ContextKey(3, 4015);
    
    public static final ContextKey KEY_3_3_4016 = new ContextKey(3, 4016);

    /**
     * Stored but never exposed: no getter reads it.
     */
    private int category;

    private int code;

    private int level;

    // The level argument is ignored; category and level are both set to 3.
    private ContextKey(final int level, final int code) {
        this.category = 3;
        this.code = code;
        this.level = 3;
    }

    private ContextKey(final int category, final int level, final int code) {
        this.category = category;
        this.code = code;
        this.level = level;
    }

    /**
     * Several constants share a code, so compare the constants themselves rather than their codes.
     */
    public final int getCode() {
        return this.code;
    }

    /**
     * The value is 3 for every key built with the two-argument constructor.
     */
    public final int getLevel() {
        return this.level;
    }
}
