package com.amazonaws.kindletest;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_action_search = 2130837504;
        public static final int ic_launcher = 2130837505;
    }

    public static final class id {
        public static final int menu_clear = 2131230721;
        public static final int textMsgServer = 2131230720;
    }

    public static final class integer {
        public static final int sample_app_notification_id = 2130968576;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
    }

    public static final class menu {
        public static final int activity_main = 2131165184;
    }

    public static final class string {
        public static final int api_key = 2131034123;
        public static final int app_name = 2131034112;
        public static final int intent_msg_action = 2131034118;
        public static final int intent_msg_category = 2131034119;
        public static final int json_data_consolidation_key = 2131034117;
        public static final int json_data_msg_key = 2131034115;
        public static final int json_data_time_key = 2131034116;
        public static final int menu_settings = 2131034113;
        public static final int num_of_missed_messages = 2131034121;
        public static final int preferences = 2131034122;
        public static final int title_activity_main = 2131034114;
        public static final int welcome = 2131034120;
    }

    public static final class style {
        public static final int AppTheme = 2131099648;
    }
}
