package com.lanvelor.fnsdk.test.tool.voice;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int fnsdk_demo_app_icon = 2130837692;
    }

    public static final class id {
        public static final int fn_btn_download = 2131427698;
        public static final int fn_btn_select = 2131427696;
        public static final int fn_btn_tomp3 = 2131427699;
        public static final int fn_btn_tomp3_adv = 2131427700;
        public static final int fn_btn_upload = 2131427697;
        public static final int fn_edt_input = 2131427695;
        public static final int fn_tv_msg = 2131427526;
    }

    public static final class layout {
        public static final int fnsdk_demo_activity_main = 2130903040;
    }
}
