package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int cardBackgroundColor = 0x7f04014f;

        public static final int cardCornerRadius = 0x7f040150;

        public static final int cardElevation = 0x7f040151;

        public static final int cardMaxElevation = 0x7f040153;

        public static final int cardPreventCornerOverlap = 0x7f040154;

        public static final int cardUseCompatPadding = 0x7f040155;

        public static final int cardViewStyle = 0x7f040156;

        public static final int contentPadding = 0x7f0401ef;

        public static final int contentPaddingBottom = 0x7f0401f0;

        public static final int contentPaddingLeft = 0x7f0401f2;

        public static final int contentPaddingRight = 0x7f0401f3;

        public static final int contentPaddingTop = 0x7f0401f5;

        private attr() {
        }
    }

    public static final class color {

        public static final int cardview_dark_background = 0x7f060045;

        public static final int cardview_light_background = 0x7f060046;

        public static final int cardview_shadow_end_color = 0x7f060047;

        public static final int cardview_shadow_start_color = 0x7f060048;

        private color() {
        }
    }

    public static final class dimen {

        public static final int cardview_compat_inset_shadow = 0x7f070052;

        public static final int cardview_default_elevation = 0x7f070053;

        public static final int cardview_default_radius = 0x7f070054;

        private dimen() {
        }
    }

    public static final class style {

        public static final int Base_CardView = 0x7f130015;

        public static final int CardView;

        public static final int CardView_Dark = 0x7f130135;

        public static final int CardView_Light = 0x7f130136;

        private style() {
        }

        static {
            CardView = 2131951924;
        }
    }

    public static final class styleable {

        public static final int[] CardView;

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }

        static {
            CardView = new int[]{
                    0x101013f, 0x1010140, 0x7f04014f, 0x7f040150, 0x7f040151, 0x7f040153, 0x7f040154,
                    0x7f040155, 0x7f0401ef, 0x7f0401f0, 0x7f0401f2, 0x7f0401f3, 0x7f0401f5
            };
        }
    }
}
