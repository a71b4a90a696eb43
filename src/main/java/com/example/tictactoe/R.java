package com.example.tictactoe;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int buttonApply=0x7f080012;
        public static final int editText1=0x7f080013;
        public static final int editText2=0x7f080014;
        public static final int ligne1=0x7f080003;
        public static final int ligne2=0x7f080007;
        public static final int ligne3=0x7f08000b;
        public static final int mainLayout=0x7f080000;
        public static final int option=0x7f08001a;
        public static final int optionLayout=0x7f080010;
        public static final int quitter=0x7f08001d;
        public static final int radioEffect=0x7f080015;
        public static final int radioInvisible=0x7f080019;
        public static final int radioNone=0x7f080017;
        public static final int radioSame=0x7f080018;
        public static final int recommencer=0x7f08001c;
        public static final int relativeLayout1=0x7f080002;
        public static final int restart=0x7f08000f;
        public static final int sousmenu=0x7f08001b;
        public static final int textView1=0x7f080001;
        public static final int textView2=0x7f080011;
        public static final int textView3=0x7f080016;
        public static final int threeStateButton1=0x7f080004;
        public static final int threeStateButton2=0x7f080005;
        public static final int threeStateButton3=0x7f080006;
        public static final int threeStateButton4=0x7f080008;
        public static final int threeStateButton5=0x7f080009;
        public static final int threeStateButton6=0x7f08000a;
        public static final int threeStateButton7=0x7f08000c;
        public static final int threeStateButton8=0x7f08000d;
        public static final int threeStateButton9=0x7f08000e;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int option=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
