package zenbera.images.para.facebook;

// Maps Direction ordinals to the case numbers used by switch statements over Direction
final class DirectionSwitchMap {
    static final int[] DIRECTION = new int[Direction.values().length];

    static {
        // Each entry is guarded, so a missing constant leaves its slot at 0 instead of failing
        // class initialization.
        try {
            DIRECTION[Direction.DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DIRECTION[Direction.UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            DIRECTION[Direction.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
