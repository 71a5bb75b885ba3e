/*
 * Handles MainActivity's clicks, chosen by the action code: 0 exits the app, 1 opens DialerScreen,
 * 2 shows the overflow popup, and any other code opens the account filter dialog. The filter
 * dialog lists an "all contacts" entry followed by the device account names. Its header shows the
 * contacts fragment's current filter, either as a profile image or as a colored initial. The
 * header views and the dialog go to a ContactHeaderBinder, which the FilterAdapter rows receive.
 */
package app.contacts.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.FilterAdapter;
import app.contacts.AllContactsFragment;
import app.contacts.ContactHeaderBinder;

import com.group.contactlist.calldialer.Activity.DialerScreen;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import prefs.AppPreferences;

// Click actions of MainActivity: exit, dialer, options menu and the account filter dialog.
public final class MainMenuClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                exitApp(activity, view);
                return;
            case 1:
                openDialer(activity, view);
                return;
            case 2:
                showOptionsMenu(activity, view);
                return;
            default:
                showFilterDialog(activity, view);
                return;
        }
    }

    private static final void exitApp(MainActivity activity, View it) {
        // finishAffinity closes this activity and those below it in its task, and System.exit(0)
        // then ends the process.
        activity.finishAffinity();
        System.exit(0);
        activity.exitBottomSheet.dismiss();
    }

    private static final void openDialer(MainActivity activity, View it) {
        activity.startActivity(new Intent(activity, DialerScreen.class));
    }

    private static final void showOptionsMenu(MainActivity activity, View it) {
        ImageView dotsIcon = activity.ivVertDots;
        // The popup is anchored to the vertical-dots icon, and item clicks go to
        // MainPopupItemClickListener.
        PopupMenu popupMenu = new PopupMenu(activity, dotsIcon);
        popupMenu.getMenuInflater().inflate(R.menu.option_menu, popupMenu.getMenu());
        // Import and export stay hidden until activity.contactsTabShown is true. Each lookup is null-checked
        // so a menu resource without one of these items still opens.
        MenuItem importItem = popupMenu.getMenu().findItem(R.id.menu_import_contacts);
        if (importItem != null) {
            importItem.setVisible(activity.contactsTabShown);
        }
        MenuItem exportItem = popupMenu.getMenu().findItem(R.id.menu_export_contacts);
        if (exportItem != null) {
            exportItem.setVisible(activity.contactsTabShown);
        }
        popupMenu.setOnMenuItemClickListener(new MainPopupItemClickListener(activity));
        popupMenu.show();
    }

    private static final void showFilterDialog(MainActivity activity, View it) {
        String selectedName;
        AllContactsFragment contactsFragment = activity.getContactsFragment();
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        // A touch outside the dialog does not dismiss it; the close icon dismisses it through
        // DismissDialogClickListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.ivCloseFilter);
        // The LinkedHashSet keeps insertion order and drops duplicates. Accounts named "Work",
        // "Work" and "Home" give ["All contacts", "Work", "Home"], and an account with the same
        // name as the label is folded into it.
        LinkedHashSet names = new LinkedHashSet();
        Account[] accounts = AccountManager.get(activity).getAccounts();
        String allContactsLabel = activity.getResources().getString(R.string.all_contacts);
        names.add(allContactsLabel);
        for (Account account : accounts) {
            String name = account.name;
            names.add(name);
        }
        List accountNames = CollectionsKt.toList(names);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rcvFilterProfile);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        TextView filterNameText = dialogView.findViewById(R.id.tvSelectedFilterName);
        CircleImageView profileImage = dialogView.findViewById(R.id.civSelectedProfileImage);
        RelativeLayout imageBackground = dialogView.findViewById(R.id.rlSelectedImageBgColor);
        TextView thumbnailText = dialogView.findViewById(R.id.tvSelectedThumbnail);
        closeIcon.setOnClickListener(new DismissDialogClickListener(dialog, 9));
        // When the fragment has no preferences yet, the header falls back to the "all contacts" label.
        AppPreferences appPreferences = contactsFragment.preferences;
        if (appPreferences != null) {
            selectedName = appPreferences.getSelectedFilter();
        } else {
            selectedName = activity.getResources().getString(R.string.all_contacts);
        }
        filterNameText.setText(selectedName);
        int[] colors = activity.getResources().getIntArray(R.array.androidcolors);
        // A new random palette color is picked each time the dialog opens; an empty
        // R.array.androidcolors makes nextInt(0) throw IllegalArgumentException.
        int randomColor = colors[new Random().nextInt(colors.length)];
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the uppercasing independent of the app language, and firstOrNull gives
        // null for an empty name. Example: "work" gives the initial 'W'.
        String upperCaseName = selectedName.toUpperCase(locale);
        Character initial = StringsKt.firstOrNull(upperCaseName);
        // The "all contacts" entry gets a transparent circle and the profile image, while any
        // other filter shows its initial on the random color.
        ColorStateList backgroundTint = selectedName.equals(activity.getResources().getString(R.string.all_contacts))
                ? ColorStateList.valueOf(activity.getResources().getColor(android.R.color.transparent))
                : ColorStateList.valueOf(randomColor);
        if (selectedName.equals(activity.getResources().getString(R.string.all_contacts))) {
            profileImage.setVisibility(View.VISIBLE);
            thumbnailText.setVisibility(View.GONE);
        } else {
            profileImage.setVisibility(View.GONE);
            thumbnailText.setVisibility(View.VISIBLE);
            thumbnailText.setText(String.valueOf(initial));
        }
        imageBackground.setBackgroundTintList(backgroundTint);
        // The binder gets the header views, the palette, the fragment, the progress bar and the
        // dialog, and FilterAdapter receives it with the account names.
        ContactHeaderBinder headerBinder = new ContactHeaderBinder(filterNameText, colors, thumbnailText, imageBackground, profileImage, activity, contactsFragment, progressBar, dialog);
        recyclerView.setAdapter(new FilterAdapter(activity, accountNames, headerBinder));
    }
}
