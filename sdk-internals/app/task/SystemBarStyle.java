package app.task;

/**
 * Scrim colors for light and dark mode, with a dark-mode check.
 */
public final class SystemBarStyle {

    public final int lightScrim;

    public final int darkScrim;

    public final ec.l_2 detectDarkMode;

    static {
        new c8.e_2(null);
    }

    public SystemBarStyle(int lightScrim, int darkScrim, ec.l_2 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
