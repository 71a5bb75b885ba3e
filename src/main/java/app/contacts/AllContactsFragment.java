/*
 * Shows the phone's contacts in a RecyclerView and runs a contextual action mode that edits,
 * shares, texts, emails, deletes or selects all of the chosen contacts. createContentView binds
 * the views, attaches a ContactListAdapter over the static allContacts list and, when
 * READ_CONTACTS is granted, starts a ContactsLoader; onLoadFinished then replaces allContacts and
 * rebuilds the adapter over the new list. The selection lives in the static selectedContacts list
 * and the static actionMode, so every instance and any other class reading them sees the same
 * state, and onDestroyActionMode resets it. onResume closes any open action mode, launches a sync
 * coroutine after an add or an edit, and reapplies the font-size and thumbnail preferences.
 */
package app.contacts;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.AccountSelectListener;
import app.calllog.ContactListAdapter;
import app.calllog.ContactsCallbacks;

import app.contacts.ui.ActionClickListener;
import app.contacts.ui.DismissDialogClickListener;

import app.model.ContactModel;

import prefs.AppPreferences;

import store.ContactStore;

import app.sync.ContactSyncHelper;
import app.sync.ContactSyncJob;
import app.sync.SyncListener;

import app.ui.listeners.ClickDispatcher;

import android.os.Bundle;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.CustomClass.CustomTextview;
import com.group.contactlist.calldialer.R;

import androidx.appcompat.app.AlertDialog;
import data.ContactsLoader;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;


/**
 * Acts as its own loader callback, action-mode callback, sync listener and account listener, so
 * each of these callbacks lands on the same fragment state.
 */
public final class AllContactsFragment extends BaseContactsFragment
        implements ContactsCallbacks, ActionMode.Callback, LoaderManager.LoaderCallbacks<ArrayList<ContactModel>>, SyncListener, AccountSelectListener {

    /**
     * Static flag that onDestroyActionMode resets to false together with isSelecting.
     */
    public static boolean multiSelect;
    /**
     * Shared store whose selection is cleared whenever the action mode ends.
     */
    public static final ContactStore store = new ContactStore(25, 0);
    /**
     * Backing list for the adapter built in onViewCreated and createContentView. FavoritesFragment
     * also passes it to its own adapter.
     */
    public static ArrayList<ContactModel> allContacts = new ArrayList<ContactModel>();
    /**
     * Contacts picked in the action mode. It is final, so the list is only ever cleared and
     * refilled in place. Edit, share, SMS, email, select-all and updateTitle all read it.
     */
    public static final ArrayList<ContactModel> selectedContacts = new ArrayList<>();
    /**
     * The open contextual mode, or null. onResume finishes it, onDestroyActionMode sets it back to
     * null, and title updates are skipped while it is null.
     */
    public static ActionMode actionMode;
    /**
     * Bound in createContentView. Reads check it first and throw
     * UninitializedPropertyAccessException when it is still null.
     */
    public RelativeLayout createContactLayout;
    public ContactListAdapter contactsAdapter;
    public RecyclerView recyclerView;

    public LinearLayout noContactsLayout;
    public boolean isSelecting;

    public AllContactsFragment() {
        new LinkedHashMap<>();
        new kotlin.text.Regex("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * Walks the view tree depth first and returns every CustomTextview in it, the given view
     * included, in layout order. For example, a layout holding one CustomTextview and a ViewGroup
     * with two more yields three views. The raw ArrayList is cast by onResume.
     */
    public static ArrayList collectTextViews(View view) {
        ArrayList<View> textViews = new ArrayList<View>();
        if (view instanceof CustomTextview) {
            textViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(i)");
                textViews.addAll(collectTextViews(child));
            }
        }
        return textViews;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Finishing the mode runs onDestroyActionMode, which shows the toolbar again and clears
        // the selection before the screen is redrawn.
        ActionMode actionMode = AllContactsFragment.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }

        // A sync is needed only after a contact was saved or an edit had a pending crop. Only
        // isCropPending is reset here. Each launch builds a new main-dispatcher scope, and
        // ContactSyncJob receives this fragment as the listener together with the helper.
        if (AddContactActivity.contactSaved || EditContactActivity.isCropPending) {
            ContactSyncHelper contactSyncHelper = new ContactSyncHelper(requireContext());

            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactSyncJob(this, contactSyncHelper));
            EditContactActivity.isCropPending = false;
        }


        View view = getView();
        if (view != null) {
            for (CustomTextview textView : (ArrayList<CustomTextview>) collectTextViews(view)) {
                // Each CustomTextview reads the "fontSize" preference through its own sharedPref,
                // with 16 as the default, so a size changed on another screen is applied when this
                // one resumes.
                float textSize = textView.sharedPref.sharedPreferences.getFloat("fontSize", 16.0F);
                textView.setTextSize(textSize);
            }
        }
        AppPreferences appPreferences = this.preferences;
        // preferences is set in createContentView. If that has not run, this check throws.
        Intrinsics.checkNotNull(appPreferences);
        // Thumbnails are shown unless "show_thumbnail" is saved as false. The flag is set on the
        // adapter before the redraw so that the rows bind with the new value.
        boolean showThumbnail = appPreferences.sharedPreferences.getBoolean("show_thumbnail", true);
        ContactListAdapter contactListAdapter = this.contactsAdapter;
        if (contactListAdapter != null) {
            contactListAdapter.showThumbnail = showThumbnail;
            contactListAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter adapter = this.contactsAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        contactsAdapter = new ContactListAdapter(requireContext(), allContacts, this);
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setAdapter(contactsAdapter);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        RelativeLayout relativeLayout = this.createContactLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_create_contact");
            throw null;
        }
        relativeLayout.setVisibility(View.GONE);
        Toolbar toolbar = MainActivity.toolbar;
        toolbar.setVisibility(View.GONE);

        MenuInflater inflater;
        if (mode != null && (inflater = mode.getMenuInflater()) != null) {
            inflater.inflate(R.menu.context_menu, menu);
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Undoes onCreateActionMode by making the create-contact row and the toolbar visible
        // again.
        RelativeLayout relativeLayout = this.createContactLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_create_contact");
            throw null;
        }
        relativeLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = MainActivity.toolbar;
        toolbar.setVisibility(View.VISIBLE);

        // Resets both flags and empties this list, then clears the store selection and
        // redraws.
        multiSelect = false;
        isSelecting = false;

        selectedContacts.clear();

        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        ContactListAdapter contactListAdapter = adapter instanceof ContactListAdapter ? (ContactListAdapter) adapter : null;

        // The store selection is cleared only when the list's adapter is a ContactListAdapter.
        if (contactListAdapter != null) {
            AllContactsFragment.store.getSelection().clear();
            contactListAdapter.notifyDataSetChanged();
        }

        // Clearing the static reference makes updateTitle a no-op and lets a later long press open
        // a fresh mode.
        actionMode = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Integer itemId = item != null ? Integer.valueOf(item.getItemId()) : null;
        ArrayList selectedContacts = AllContactsFragment.selectedContacts;

        if (itemId != null && itemId.intValue() == R.id.context_menu_edit) {
            // Only the first selected contact is edited. With an empty selection, editId is sent
            // as null.
            ContactModel model = (ContactModel) CollectionsKt.firstOrNull(selectedContacts);

            String selectedId = model != null ? model.id : null;
            Intent intent = new Intent(getContext(), EditContactActivity.class);
            intent.putExtra("editId", selectedId);
            startActivity(intent);
        } else if (
                (itemId == null || itemId.intValue() != R.id.context_menu_favorite) &&
                        (itemId == null || itemId.intValue() != R.id.context_menu_add_to_group)) {
            if (itemId != null && itemId.intValue() == R.id.context_menu_share) {
                Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");

                // Builds one block per contact. For example, Ann with 555 gives "Name: Ann\nPhone:
                // 555\n\n". A null field is appended as the text "null" by string concatenation.
                StringBuilder contactDetails = new StringBuilder();
                for (Object entry : selectedContacts) {
                    ContactModel model = (ContactModel) entry;

                    contactDetails.append("Name: " + model.fullName + "\n");

                    contactDetails.append("Phone: " + model.phoneNumber + "\n\n");
                }

                // Create the share intent
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared Contacts");
                shareIntent.putExtra(Intent.EXTRA_TEXT, contactDetails.toString());

                // Start the share intent
                startActivity(Intent.createChooser(shareIntent, "Share contacts"));
            } else if (itemId != null && itemId.intValue() == R.id.context_menu_send_sms_to_contacts) {
                // The SMS body is fixed text here, and onOptionsItemSelected sends different text for
                // the same menu id.
                sendSmsToContacts("hello, everyone", selectedContacts);
            } else if (itemId != null && itemId.intValue() == R.id.context_menu_send_email_to_contacts) {
                // The email is opened with an empty subject and body. Only the recipients are
                // filled in.
                sendEmailToContacts("", "", selectedContacts);
            } else if (itemId != null && itemId.intValue() == R.id.context_menu_delete) {
                // Inflates dialog_delete into an AlertDialog. The no button gets a
                // DismissDialogClickListener, and the yes button hands this fragment and the
                // dialog to an ActionClickListener.
                Context context = requireContext();
                View deleteView =
                        LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(deleteView);

                AlertDialog alertDialog = builder.create();

                TextView btnNo = (TextView) deleteView.findViewById(R.id.btn_no);
                TextView btnYes = (TextView) deleteView.findViewById(R.id.btn_yes);

                btnNo.setOnClickListener(new DismissDialogClickListener(alertDialog, 10));

                btnYes.setOnClickListener(new ActionClickListener(this, 10, alertDialog));

                alertDialog.show();

            } else if (itemId != null && itemId.intValue() == R.id.context_menu_select_all) {
                // Works as a toggle. If the selection size already equals the contact count,
                // clearing leaves it empty; otherwise every contact is added. With 120 contacts
                // and 3 selected, the first tap gives "120/120" and a second tap gives "0/120".
                // Only the sizes are compared.
                if (allContacts.isEmpty()) {
                    Toast.makeText(requireContext(), "No contacts available", Toast.LENGTH_SHORT).show();
                } else {
                    int previousSize = selectedContacts.size();
                    int totalContacts = allContacts.size();

                    selectedContacts.clear();

                    if (previousSize != totalContacts) {
                        selectedContacts.addAll(allContacts);
                    }

                    ActionMode actionMode = AllContactsFragment.actionMode;
                    if (actionMode != null) {
                        int updatedSize = selectedContacts.size();
                        ContactListAdapter contactListAdapter = this.contactsAdapter;
                        Intrinsics.checkNotNull(contactListAdapter);
                        // The denominator comes from the adapter's list. That list is allContacts
                        // whenever the adapter was built over it.
                        int allSize = contactListAdapter.contacts.size();
                        actionMode.setTitle(updatedSize + "/" + allSize);
                    }

                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * Collects the non-null phone numbers and joins them with ";" into one smsto URI. For example,
     * 555 and 777 give "smsto:555;777". Contacts without a number are skipped, and a toast
     * replaces the intent when none are left.
     */
    public final void sendSmsToContacts(String message, List<ContactModel> selectedContacts) {
        Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");


        List<String> phoneNumbers = selectedContacts.stream() // Stream of ContactModel
                .map(contact -> contact.phoneNumber)
                .filter(phoneNumber -> phoneNumber != null)
                .collect(Collectors.toList());
        if (!phoneNumbers.isEmpty()) {
            // Joined with the separator ";", an empty prefix and postfix, and a limit of -1, so no
            // number is cut off and the "..." marker never appears.
            String numbers = CollectionsKt.joinToString(phoneNumbers, ";", "", "", -1, "...", null);

            Uri uri = Uri.parse("smsto:" + numbers);

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", message);
            // If nothing handles SENDTO, a short toast is shown instead of a crash.
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "Unable to send a message", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "No phone numbers available for selected contacts", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only addresses that match Patterns.EMAIL_ADDRESS. Each rejected address is logged.
     * When no address passes, the method only logs and no chooser or toast appears.
     */
    public final void sendEmailToContacts(String subject, String body, ArrayList<ContactModel> selectedContacts) {
        Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");

        List<String> emailAddresses = new ArrayList<>();
        for (ContactModel contact : selectedContacts) {
            String email = contact.email;
            if (email != null) {
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailAddresses.add(email);
                } else {
                    Log.e("sendEmailToContacts", "Invalid email address: " + email);
                }
            }
        }

        if (!emailAddresses.isEmpty()) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The mailto scheme limits the chooser to email apps. The recipients travel in
            // EXTRA_EMAIL rather than in the URI.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses.toArray(new String[0]));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } else {
            Log.e("sendEmailToContacts", "No valid email addresses found.");
        }
    }

    /**
     * Throws UninitializedPropertyAccessException naming ll_no_contacts when createContentView has
     * not yet bound the layout.
     */
    public final LinearLayout getNoContactsLayout() {
        LinearLayout linearLayout = this.noContactsLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_no_contacts");
            throw null;
        }
        return linearLayout;
    }

    /**
     * The title reads "selected/total", for example "3/120". contactsAdapter must exist whenever an
     * action mode is open.
     */
    public final void updateTitle() {
        ActionMode actionMode = AllContactsFragment.actionMode;
        if (actionMode != null) {
            int selectedSize = selectedContacts.size();
            ContactListAdapter contactListAdapter = this.contactsAdapter;
            Intrinsics.checkNotNull(contactListAdapter);
            int allContactsSize = contactListAdapter.contacts.size();
            actionMode.setTitle(selectedSize + "/" + allContactsSize);
        }
    }

    /**
     * Sync results are ignored by this fragment.
     */
    @Override
    public final void onSyncResult(String message) {
    }

    /**
     * Account choices are ignored by this fragment.
     */
    @Override
    public final void onAccountSelected(String account) {
    }

    @Override
    public final Loader<ArrayList<ContactModel>> onCreateLoader(int id, Bundle args) {
        return new ContactsLoader(this);
    }

    /** The loaded list becomes the shared allContacts and the list is rebuilt over it. */
    @Override
    public final void onLoadFinished(Loader<ArrayList<ContactModel>> loader, ArrayList<ContactModel> contacts) {
        allContacts = contacts;
        contactsAdapter = new ContactListAdapter(requireContext(), contacts, this);
        recyclerView.setAdapter(contactsAdapter);
        // An empty result shows the no-contacts layout. Any result hides it.
        getNoContactsLayout().setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<ContactModel>> loader) {
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // A null inflater leaves view null, and the check below then throws.
        View view = inflater != null ? inflater.inflate(R.layout.fragment_contacts, container, false) : null;
        // A value of 0 is PackageManager.PERMISSION_GRANTED. Without the permission no loader
        // starts, and the list shows only what allContacts already holds. The load runs in the
        // background and returns through onLoadFinished.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") == 0) {
            LoaderManager.getInstance(this).initLoader(0, null, this).forceLoad();
        }

        Context context = requireContext();
        // Must come before the first onResume call, which reads these preferences.
        preferences = new AppPreferences(context);

        Intrinsics.checkNotNull(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcvMainContacts);

        View findViewById = view.findViewById(R.id.rl_create_contact);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.rl_create_contact)");
        createContactLayout = (RelativeLayout) findViewById;

        View findViewById2 = view.findViewById(R.id.ll_no_contacts);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ll_no_contacts)");
        noContactsLayout = (LinearLayout) findViewById2;

        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Context context1 = requireContext();
        // Same adapter setup as onViewCreated; both wrap the static allContacts list.
        contactsAdapter = new ContactListAdapter(context1, allContacts, this);

        RecyclerView recyclerView1 = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView1);
        recyclerView1.setAdapter(contactsAdapter);

        RelativeLayout relativeLayout = createContactLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_create_contact");
            throw null;
        }
        // Taps on the create-contact row go to a ClickDispatcher, built with the value 15 and this
        // fragment.
        relativeLayout.setOnClickListener(new ClickDispatcher(15, this));

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();

        boolean handled = true;
        if (itemId == R.id.context_menu_send_sms_to_contacts) {
            List selected = AllContactsFragment.selectedContacts;

            if (selected == null) {
                selected = CollectionsKt.emptyList();
            }
            sendSmsToContacts("Your SMS message", selected);
        } else if (itemId == R.id.context_menu_send_email_to_contacts) {
            ContactListAdapter contactListAdapter = null;
            RecyclerView recyclerView = this.recyclerView;

            RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
            if (adapter instanceof ContactListAdapter) {
                contactListAdapter = (ContactListAdapter) adapter;
            }

            ContactListAdapter contactListAdapter1 = contactListAdapter;
            if (contactListAdapter1 != null) {
                if (!AllContactsFragment.selectedContacts.isEmpty()) {
                    String subject = "Your email subject";
                    String body = "Your email body";

                    sendEmailToContacts(subject, body, AllContactsFragment.selectedContacts);
                } else {
                    Toast.makeText(getContext(), "No contacts selected", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

}
