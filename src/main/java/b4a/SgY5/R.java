package b4a.SgY5;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int iconoti=0x7f020001;
    }
}
