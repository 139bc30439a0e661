package com.huawei.hiresearch.research;

public final class R {
    private R() {}

    /**
     * 字符串模型
     */
    public static final class string {
        /**
         * production url
         */
        public static final int url_production = 2131821309;

        /**
         * app name
         */
        public static final int app_name = 2131820603;

        /**
         * Message 4401
         */
        public static final int msg_4401 = 2131820960;

        /**
         * Message 5100
         */
        public static final int msg_5100 = 2131820961;

        /**
         * Message 5101
         */
        public static final int msg_5101 = 2131820962;

        /**
         * Message 5102
         */
        public static final int msg_5102 = 2131820963;

        /**
         * Message 5103
         */
        public static final int msg_5103 = 2131820964;

        /**
         * Message 5104
         */
        public static final int msg_5104 = 2131820965;

        /**
         * Message 5105
         */
        public static final int msg_5105 = 2131820966;

        private string() {}
    }

    /**
     * id 标识
     */
    public static final class id {
        /**
         * tag image loader
         */
        public static final int tag_image_loader = 2131297214;

        private id() {}
    }
}
