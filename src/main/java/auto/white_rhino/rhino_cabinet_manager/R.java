package auto.white_rhino.rhino_cabinet_manager;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034848;
        public static final int purple_500 = 2131034849;
        public static final int purple_700 = 2131034850;
        public static final int teal_200 = 2131034863;
        public static final int teal_700 = 2131034864;
        public static final int white = 2131034868;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cabinet_icon = 2131165315;
        public static final int home = 2131165321;
        public static final int ic_launcher = 2131165326;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cpu_serial_qr = 2131230874;
        public static final int cpu_serial_text = 2131230875;
        public static final int exit_btn = 2131230924;
        public static final int rid_qr = 2131231158;
        public static final int rid_text = 2131231159;
        public static final int tip_text = 2131231275;
        public static final int version_text = 2131231302;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;
        public static final int rid_qr = 2131689628;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Rhino_cabinet_manager = 2131755634;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int network_security_config = 2131886084;

        private xml() {
        }
    }
}
