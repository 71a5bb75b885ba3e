/*
 * Builds the dial pad screen. setupViews binds the layout's views, lists
 * AllContactsFragment.allContacts in a RecyclerView and wires listeners to the toolbar, the dialer
 * icon, the thirteen key buttons, the text field, delete and call. placeCall starts an ACTION_CALL
 * intent for "tel:" plus the number when CALL_PHONE is already granted. Otherwise it stores the
 * number in pendingCallNumber and asks for the permission with callPermissionRequestCode.
 * onRequestPermissionsResult then dials that stored number if the grant comes back, or shows a
 * toast if it does not.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.ContactAdapter;
import app.calllog.ContactSelectionListener;
import app.contacts.AllContactsFragment;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.DialerButtonListener;
import app.ui.listeners.ClickDispatcher;

import com.group.contactlist.calldialer.R;

import dialpad.DigitInputHandler;

import input.ListTouchListener;
import input.NumberTextWatcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

public final class DialerScreen extends BaseLocaleActivity implements ContactSelectionListener {

    /**
     * placeCall and onRequestPermissionsResult both read this field, so the request and the result
     * branch always use the same code, 1001.
     */
    public final int callPermissionRequestCode = 1001;
    /** The number placeCall was given while it asked for CALL_PHONE; the granted request dials it. */
    public String pendingCallNumber = "";
    public EditText phoneNumberDisplay;
    public ImageView dialerIcon;
    public RecyclerView recyclerView;
    public ContactAdapter dialerAdapter;
    public TableLayout dialerTable;
    public Toolbar dialerToolbar;
    public RelativeLayout buttonLayout;

    @Override
    public final void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize views
        phoneNumberDisplay = findViewById(R.id.phone_number_display);
        buttonLayout = findViewById(R.id.rl_button_layout);
        dialerIcon = findViewById(R.id.dialerIcon);
        dialerTable = findViewById(R.id.dialer_table);
        dialerToolbar = findViewById(R.id.dialer_toolbar);
        recyclerView = findViewById(R.id.rcvDialerData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the static AllContactsFragment.allContacts list, and this activity is
        // passed both as context and as the third argument.
        dialerAdapter = new ContactAdapter(this, AllContactsFragment.allContacts, this);
        recyclerView.setAdapter(dialerAdapter);

        dialerToolbar.setNavigationOnClickListener(new DialerButtonListener(this, 0));

        recyclerView.setOnTouchListener(new ListTouchListener(3, this));

        dialerIcon.setOnClickListener(new DialerButtonListener(this, 1));

        // All thirteen key buttons share this single handler; each button wraps it in its own
        // ClickDispatcher.
        DigitInputHandler digitListener = new DigitInputHandler(1, this);

        // List of all buttons to attach the listener
        List<Integer> buttonIds = CollectionsKt.listOf(new Integer[]{R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_star, R.id.button_hash, R.id.button_plus});
        phoneNumberDisplay.addTextChangedListener(new NumberTextWatcher(this, 2));

        Iterator<Integer> iterator = buttonIds.iterator();
        while (iterator.hasNext()) {
            int id = iterator.next().intValue();
            // Every id in the list must resolve to a TextView or a subclass. Any other view type
            // throws ClassCastException, and an id missing from the layout fails on
            // setOnClickListener.
            TextView button = (TextView) findViewById(id);
            button.setOnClickListener(new ClickDispatcher(8, digitListener));
        }

        findViewById(R.id.button_delete).setOnClickListener(new DialerButtonListener(this, 2));
        findViewById(R.id.button_call).setOnClickListener(new DialerButtonListener(this, 3));
    }

    public final void placeCall(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intent intent = new Intent("android.intent.action.CALL");
        // The number is null-checked above, so the URI is always "tel:" followed by the text; an
        // empty number gives just "tel:".
        intent.setData(Uri.parse("tel:".concat(number)));
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == 0) {
            startActivity(intent);
        } else {
            // Each refused attempt overwrites this field, so only the most recent number is
            // dialled after the grant.
            this.pendingCallNumber = number;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, this.callPermissionRequestCode);
        }
    }

    public DialerScreen() {
        super(R.layout.activity_dialer_screen);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.callPermissionRequestCode) {

            // true ^ (length == 0) means length != 0. So the toast shows when the result array is
            // empty, as with a cancelled request, or when the first result is not granted.
            if (!(true ^ (grantResults.length == 0)) || grantResults[0] != 0) {
                Toast.makeText(this, "Call permission is required to make a direct call", Toast.LENGTH_SHORT).show();
                return;
            }
            // The retried call dials the number given to placeCall, not the current display text.
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + pendingCallNumber));
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
