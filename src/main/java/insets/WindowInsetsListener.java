/*
 * Pads the view by the current system-bar insets on every dispatch, replacing whatever padding the
 * view had before.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's content clear of the system bars once it is drawn edge to edge: kind 3 for
 * BaseLocaleActivity screens, kind 4 for the after-call screen.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;

    public WindowInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
