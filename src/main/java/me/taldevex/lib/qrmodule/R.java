package me.taldevex.lib.qrmodule;

public final class R {
    public static final class id {
        public static final int back_btn = 0x7f0f00a0;
        public static final int capture_flash = 0x7f0f0137;
        public static final int flash_btn = 0x7f0f00a1;
        public static final int preview_view = 0x7f0f009e;
        public static final int viewfinder_view = 0x7f0f009f;
    }

    public static final class layout {
        public static final int activity_qr_scanner = 0x7f040020;
    }

    public static final class menu {
        public static final int capture_menu = 0x7f100001;
    }

    public static final class raw {
        public static final int beep = 0x7f070000;
    }

    public static final class string {
        public static final int app_name = 0x7f080037;
        public static final int flash_light = 0x7f080038;
        public static final int scan_hint = 0x7f080039;
    }

    public static final class drawable {
        public static final int ic_arrow_back_white_36dp = 0x7f02008f;
        public static final int ic_flash_off_white_36dp = 0x7f020090;
        public static final int ic_flash_on_white_36dp = 0x7f020091;
    }

    public static final class color {
        public static final int possible_result_points = 0x7f0d004a;
        public static final int result_view = 0x7f0d0053;
        public static final int viewfinder_frame = 0x7f0d005e;
        public static final int viewfinder_laser = 0x7f0d005f;
        public static final int viewfinder_mask = 0x7f0d0060;
    }
}
