/*
 * Handles clicks on a contact detail screen by acting on the current text of one TextView. Kind 0
 * opens the dialer with that text as a tel: number, and any other kind opens a mail app with it as
 * a mailto: address. Empty text does nothing, and when no suitable app is found a short toast says
 * so.
 */
package app.contacts.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import kotlin.text.StringsKt;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;

public final class ContactActionListener implements View.OnClickListener {
    public final int kind;
    public final TextView label;
    public final ContactViewActivity host;

    public ContactActionListener(TextView text, ContactViewActivity host, int kind) {
        this.kind = kind;
        this.label = text;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                CharSequence text = label.getText();
                // Example: " 555 0100 " trims to "555 0100", which gives tel:555 0100.
                String number = text != null ? StringsKt.trim(text.toString()).toString() : null;
                // Null or empty text, once trimmed, leaves the click with no
                // effect.
                if (number != null && number.length() != 0) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + number));
                    // resolveActivity looks for a dialer before anything starts, so startActivity
                    // runs only when one exists.
                    if (intent.resolveActivity(host.getPackageManager()) != null) {
                        host.startActivity(intent);
                        return;
                    } else {
                        Toast.makeText(host, "No dialer app found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                CharSequence text = label.getText();
                // The address is used untrimmed, so any spaces in the label stay in the mailto:
                // URI.
                if (text != null && text.length() > 0) {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:" + text));
                    // With no mail app startActivity throws, and a toast says so instead.
                    try {
                        host.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(host, "No email app found", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
            }
        }
    }
}
