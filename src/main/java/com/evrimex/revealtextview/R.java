package com.evrimex.revealtextview;

/** Auto-generated resource identifiers. */
public final class R {

    public static final class attr {

        /** Duration of the reveal animation. */
        public static final int rtv_duration = 0x7f010109;
    }

    public static final class string {

        /** The name of the application that contains the library. */
        public static final int app_name = 0x7f060028;
    }

    public static final class styleable {

        /** Attributes of the RevealTextView component. */
        public static final int[] RevealTextView = { 0x0101014f, 0x7f010109 };

        /** Text to display. */
        public static final int RevealTextView_android_text = 0;
        /** Duration of the reveal animation. */
        public static final int RevealTextView_rtv_duration = 1;
    }
}
