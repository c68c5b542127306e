package com.example.baselibrary;

public final class R {

    public static final class attr {
        public static int ios = 2130969041;
        public static int leftSwipe = 2130969155;
        public static int swipeEnable = 2130969498;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099706;
        public static int black_05_alpha = 2131099708;
        public static int black_09_alpha = 2131099709;
        public static int black_32 = 2131099710;
        public static int black_33 = 2131099711;
        public static int gray_66 = 2131099812;
        public static int gray_69 = 2131099814;
        public static int gray_8B = 2131099816;
        public static int gray_99 = 2131099817;
        public static int gray_AB = 2131099818;
        public static int gray_E2 = 2131099823;
        public static int gray_E7 = 2131099825;
        public static int green_69 = 2131099838;
        public static int main_color = 2131099842;
        public static int red_c84d35 = 2131099984;
        public static int transparent = 2131100005;
        public static int white = 2131100008;

        private color() {
        }
    }

    public static final class drawable {
        public static int corner_dp8_f6f6f6_bg = 2131230881;
        public static int progress_loading_bg = 2131231171;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_cancel = 2131361925;
        public static int btn_sure = 2131361932;
        public static int content_column_holder = 2131361992;
        public static int layout_base_dialog_parents = 2131362251;
        public static int layout_content = 2131362260;
        public static int progressBar = 2131362483;
        public static int rc_list = 2131362521;
        public static int tag_view_binding = 2131362677;
        public static int tier_text_base = 2131362701;
        public static int tier_text_cap = 2131362702;
        public static int tvTip = 2131362728;
        public static int tv_aim_content = 2131362747;
        public static int tv_aim_title = 2131362748;
        public static int tv_cancel_aim = 2131362772;
        public static int tv_content = 2131362785;
        public static int tv_sure_aim = 2131362919;
        public static int tv_title = 2131362923;
        public static int view_line = 2131362984;
        public static int view_line_2 = 2131362986;
        public static int view_line_3 = 2131362988;

        private id() {
        }
    }

    public static final class layout {
        public static int custom_progress_dialog_view = 2131558485;
        public static int dialog_base = 2131558504;
        public static int dialog_base_recycle = 2131558505;
        public static int dialog_permission_aim = 2131558512;
        public static int dialog_permission_tip = 2131558513;
        public static int item_view_bing_adapter = 2131558584;

        private layout() {
        }
    }

    public static final class style {
        public static int custom_dialog = 2131821322;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] SwipeMenuLayout = {R.attr.ios, R.attr.leftSwipe, R.attr.swipeEnable};
        public static int SwipeMenuLayout_ios = 0;
        public static int SwipeMenuLayout_leftSwipe = 1;
        public static int SwipeMenuLayout_swipeEnable = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
