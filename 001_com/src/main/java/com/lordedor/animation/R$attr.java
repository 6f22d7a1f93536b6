package com.lordedor.animation;

/**
 * Attribute ids, type 0x01. R$styleable arrays repeat these numbers: FinderView index 3 holds
 * 0x7f010007, which is nextButtonBackground. Changing one side alone breaks attribute lookup.
 */
public final class R$attr {
        public static final int animationDuration=0x7f010000;
        public static final int position=0x7f010001;
        public static final int openedHandle=0x7f010002;
        public static final int closedHandle=0x7f010003;
        public static final int mainBackground=0x7f010004;
        public static final int textViewBackground=0x7f010005;
        public static final int horizontalSpacing=0x7f01000e;
        public static final int verticalSpacing=0x7f01000f;
        public static final int layout_breakLine=0x7f010010;
        public static final int layout_horizontalSpacing=0x7f010011;
        public static final int prevButtonBackground=0x7f010006;
        public static final int nextButtonBackground=0x7f010007;
        public static final int optionButtonBackground=0x7f010008;
        public static final int visibleFindIcon=0x7f010009;
        public static final int textViewColor=0x7f01000a;
        public static final int textViewHintColor=0x7f01000b;
        public static final int optionPopupBackground=0x7f01000c;
        public static final int optionPopupTextColor=0x7f01000d;
    }
