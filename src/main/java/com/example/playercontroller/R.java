package com.example.playercontroller;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=2131361951;
        public static final int AppTheme=2131361952;
    }
    public static final class string {
        public static final int action_live_used_time=2131230804;
    }
    public static final class drawable {
        public static final int ic_launcher=2130837655;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131296285;
        public static final int activity_vertical_margin=2131296342;
    }
}
