/*
 * Routes clicks from the call-history detail screen's buttons by actionIndex. The branches go
 * back, start a video call, open the dialer, start a message, open the matching saved contact, or
 * start adding a new contact. Each branch reads the phone number, profile URL or number label from
 * the activity given at construction, builds an Intent and starts it from that activity.
 */
package app.contacts.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.HistoryItemActivity;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryItemActivity activity;
    /**
     * Chooses the action: 0 back, 1 video call, 2 dial, 3 message, 4 open contact, and any other
     * value opens add-contact.
     */
    public final int actionIndex;

    public HistoryItemClickListener(HistoryItemActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String number;
        String historyNumber;
        String dialNumber;
        switch (this.actionIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.onBackPressed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                number = this.activity.phoneNumber;

                Intrinsics.checkNotNull(number);
                // First tries the platform video-call action. If no activity resolves it, a fixed
                // fallback package and action are targeted directly. Any exception, such as no
                // handler for the fallback, is only logged, so the click then does nothing
                // visible.
                String videoCallAction = "com.android.phone.videocall";

                try {
                    Intent videoCallIntent = new Intent(videoCallAction);
                    videoCallIntent.putExtra("videocall", true);
                    videoCallIntent.setData(Uri.parse("tel:" + number));
                    if (videoCallIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                        this.activity.startActivity(videoCallIntent);
                    } else {
                        Intent demoVideoCallIntent = new Intent();
                        demoVideoCallIntent.setPackage("com.google.android.apps.tachyon");
                        demoVideoCallIntent.setAction("com.google.android.apps.tachyon.action.CALL");
                        demoVideoCallIntent.setData(Uri.parse("tel:" + number));
                        this.activity.startActivity(demoVideoCallIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                dialNumber = this.activity.phoneNumber;

                // DIAL opens the dialer with the number filled in but does not place the call. A
                // null phoneNumber would produce the URI "tel:null".
                Intent callIntent = new Intent("android.intent.action.DIAL");
                callIntent.setData(Uri.parse("tel:" + dialNumber));
                this.activity.startActivity(callIntent);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Uri smsUri = Uri.parse("smsto:" + this.activity.phoneNumber);
                Intent smsIntent = new Intent("android.intent.action.SENDTO", smsUri);
                // If nothing handles SENDTO, a short toast is shown instead of a crash.
                try {
                    this.activity.startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.activity, "Unable to send a message", Toast.LENGTH_SHORT).show();
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ContentResolver contentResolver = this.activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver()");
                Uri filterBaseUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
                String phoneNumber = this.activity.phoneNumber;
                String lookupNumber = phoneNumber;

                // Encoding keeps characters such as + or # from breaking the lookup URI path.
                String encodedNumber = Uri.encode(lookupNumber);
                Uri filterUri = Uri.withAppendedPath(filterBaseUri, encodedNumber);
                String[] projection = new String[]{"display_name", "_id"};
                Cursor cursor = contentResolver.query(
                        filterUri,
                        projection,
                        null,
                        null,
                        null
                );
                String contactName = "";
                String contactId = "";
                Cursor lookupCursor = cursor;
                Intrinsics.checkNotNull(lookupCursor);
                // Each row overwrites the previous one, so only the last match's name and id are
                // kept. With no match, both stay empty strings and ContactViewActivity receives an
                // empty id.
                while (lookupCursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    Intrinsics.checkNotNullExpressionValue(displayName, "cursor.getString(cursor.\u2026honeLookup.DISPLAY_NAME))");
                    String nameValue = displayName;
                    contactName = nameValue;
                    String lookupId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    Intrinsics.checkNotNullExpressionValue(lookupId, "cursor.getString(cursor.\u2026ontract.PhoneLookup._ID))");
                    contactId = lookupId;
                }
                cursor.close();
                Intent contactIntent = new Intent(this.activity, ContactViewActivity.class);
                contactIntent.putExtra("contactListId", contactId);
                contactIntent.putExtra("contactListName", contactName);
                contactIntent.putExtra("contactProfileUri", this.activity.profileUrl);
                this.activity.startActivity(contactIntent);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent addContactIntent = new Intent(this.activity, AddContactActivity.class);
                // The number is taken from the on-screen label rather than phoneNumber; if the
                // label was never set, this throws an uninitialized-property error named
                // tl_number.
                TextView numberText = this.activity.historyNumberLabel;
                if (numberText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tl_number");
                    throw null;
                } else {
                    TextView textView = numberText;
                    historyNumber = textView.getText().toString();
                }
                addContactIntent.putExtra("historyNumber", historyNumber);
                this.activity.startActivity(addContactIntent);
                return;
        }
    }
}
