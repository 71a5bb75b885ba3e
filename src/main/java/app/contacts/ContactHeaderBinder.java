/*
 * Reacts to an account being picked by repainting a contacts header and starting a reload of its
 * contacts. The constructor only stores the views, colour table, fragment, activity, progress bar
 * and dialog it receives. onAccountSelected writes the account name and its initial into the
 * header and tints it with a random colour, which it also saves under "selected_bg_color". It then
 * hands the same objects to a ContactsLoadJob launched on the main dispatcher. The colour is not
 * saved while the fragment's preferences field is still null, that is before the fragment's
 * onCreateView has run.
 */
package app.contacts;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.calllog.AccountSelectListener;


import prefs.AppPreferences;

import java.util.Locale;
import java.util.Random;

public final class ContactHeaderBinder implements AccountSelectListener {
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final AllContactsFragment fragment;
    public final Activity activity;
    public final CircleImageView avatarView;
    public final RelativeLayout headerLayout;
    public final TextView letterView;
    public final int[] colors;
    public final TextView nameView;

    public ContactHeaderBinder(TextView nameView, int[] colors, TextView letterView, RelativeLayout headerLayout,
                               CircleImageView avatarView, MainActivity activity,
                               AllContactsFragment fragment, ProgressBar progressBar,
                               AlertDialog dialog) {
        this.nameView = nameView;
        this.colors = colors;
        this.letterView = letterView;
        this.headerLayout = headerLayout;
        this.avatarView = avatarView;
        this.activity = activity;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public final void onAccountSelected(String account) {
        nameView.setText(account);
        final Random random = new Random();
        // Any entry of colors can be drawn, so picking the same account twice may give two
        // different tints; an empty array makes nextInt throw.
        int color = colors[random.nextInt(colors.length)];
        String letter = account.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(letter, "toUpperCase(...)");
        // Upper-casing before taking the first character turns "personal" into "P"; an empty
        // account name has no first character, so first throws.
        letter = String.valueOf(StringsKt.first(letter));
        letterView.setText(letter);
        headerLayout.setBackgroundTintList(ColorStateList.valueOf(color));
        // The avatar is shown only when the chosen name equals the all-contacts label string, and
        // hidden for every other account.
        avatarView.setVisibility(Intrinsics.areEqual(account, activity.getResources().getString(R.string.all_contacts)) ? View.VISIBLE : View.GONE);
        final AppPreferences preferences = fragment.preferences;
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.editor;
            editor.putInt("selected_bg_color", color);
            editor.apply();
        }
        progressBar.setVisibility(View.VISIBLE);
        // Each call builds a fresh main-dispatcher scope, so a new selection does not cancel jobs
        // started by earlier ones.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactsLoadJob(fragment, this.dialog, progressBar, activity, account));
    }
}
