/*
 * Immutable holder for a light scrim color, a dark scrim color and a function used to decide
 * whether dark mode applies.
 */
package app.task;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {

    public final int lightScrim;

    public final int darkScrim;

    public final Function1 detectDarkMode;

    static {
        new c8.e_2(null);
    }

    public SystemBarStyle(int lightScrim, int darkScrim, Function1 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
