package com.welrirel.bubblemen;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f050001;
        public static final int level_shadow_color=0x7f050000;
    }
    public static final class drawable {
        public static final int current=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int levelselectbg=0x7f020002;
        public static final int list_selector_background_focus=0x7f020003;
        public static final int list_selector_background_pressed=0x7f020004;
        public static final int list_selector_dr=0x7f020005;
        public static final int locked=0x7f020006;
        public static final int wait_bg=0x7f020007;
    }
    public static final class id {
        public static final int attempts=0x7f070010;
        public static final int bestTime=0x7f07000f;
        public static final int button1=0x7f070002;
        public static final int button_scan=0x7f07000b;
        public static final int button_send=0x7f070013;
        public static final int connectionslist=0x7f070004;
        public static final int editText1=0x7f070001;
        public static final int edit_text_out=0x7f070012;
        public static final int in=0x7f070011;
        public static final int levelName=0x7f07000e;
        public static final int levelProperties=0x7f07000d;
        public static final int new_devices=0x7f07000a;
        public static final int paired_devices=0x7f070008;
        public static final int status=0x7f07000c;
        public static final int textView1=0x7f070000;
        public static final int textView2=0x7f070003;
        public static final int title_left_text=0x7f070005;
        public static final int title_new_devices=0x7f070009;
        public static final int title_paired_devices=0x7f070007;
        public static final int title_right_text=0x7f070006;
    }
    public static final class layout {
        public static final int client=0x7f030000;
        public static final int connection_type=0x7f030001;
        public static final int custom_title=0x7f030002;
        public static final int device_list=0x7f030003;
        public static final int device_name=0x7f030004;
        public static final int level_list_item=0x7f030005;
        public static final int levels_list=0x7f030006;
        public static final int main=0x7f030007;
        public static final int message=0x7f030008;
        public static final int splash_screen=0x7f030009;
        public static final int waitclients=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int attempts=0x7f040012;
        public static final int best_time=0x7f040011;
        public static final int bt_not_enabled_leaving=0x7f040004;
        public static final int button_scan=0x7f04000e;
        public static final int connect=0x7f04000f;
        public static final int detail_success=0x7f040014;
        public static final int discoverable=0x7f040010;
        public static final int failed=0x7f040015;
        public static final int hello=0x7f040000;
        public static final int none_found=0x7f04000b;
        public static final int none_paired=0x7f04000a;
        public static final int not_connected=0x7f040003;
        public static final int scanning=0x7f040008;
        public static final int select_device=0x7f040009;
        public static final int send=0x7f040002;
        public static final int success=0x7f040013;
        public static final int title_connected_to=0x7f040006;
        public static final int title_connecting=0x7f040005;
        public static final int title_not_connected=0x7f040007;
        public static final int title_other_devices=0x7f04000d;
        public static final int title_paired_devices=0x7f04000c;
    }
}
