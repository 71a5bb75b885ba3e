package app.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppPreferences;

/**
 * Subclasses build the view in createContentView. The preferences field stays null until onCreateView
 * has run, so readers must check it first.
 */
public abstract class BaseContactsFragment extends Fragment {
    public AppPreferences preferences;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = createContentView(inflater, container);
        preferences = new AppPreferences(requireContext());
        return view;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
