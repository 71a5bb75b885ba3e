/*
 * Turns a tap on one of the contact screen's fields into an intent built from that field's current
 * text. Cases 0 and 3 open the dialler with the number. Cases 1, 2 and 5 start an email to the
 * address, and case 4 offers a messaging app for the number. Case 6 shows the address on a map
 * with a web fallback, and case 7 searches the web for the website text. The text is read at tap
 * time, so edits made after the listener was attached are used.
 */
package app.contacts.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;

import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * The index selects one contact action. With no app for its intent a toast says so; any other
 * failure, including the checked exception from URLEncoder, is rethrown unchecked.
 */
public final class ContactViewClickListener implements View.OnClickListener {

    /**
     * The screen whose text views supply the data and which starts every intent; the toast also
     * uses it as its context.
     */
    public final ContactViewActivity activity;
    /**
     * Chosen by the screen when it creates the listener: 0 to 7 map to actions, and anything else
     * closes the screen.
     */
    public final  int index;

    public ContactViewClickListener(ContactViewActivity contactViewActivity, int index) {

        this.index = index;
        this.activity = contactViewActivity;
    }

    @Override
    public void onClick(View view) {

        // One try covers every case, so an ActivityNotFoundException from any startActivity,
        // including the fallback in case 6, ends in the same toast.
        try {
            switch (this.index) {
                case 0: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    CharSequence text = activity.getNumberText().getText();
                    // ACTION_DIAL only fills the number into a dialler; the user still places the
                    // call, so no call permission is needed.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    // The text is appended unescaped. A null text would produce "tel:null".
                    intent.setData(Uri.parse("tel:" + text));
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // intent. The catch below shows a toast for it.
                    activity.startActivity(intent);
                    return;
                }
                case 1: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    CharSequence text = activity.getEmailText().getText();
                    // SENDTO with a mailto: URI is matched only by apps that handle that scheme,
                    // which leaves other sharing targets out.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:" + text));
                    activity.startActivity(intent);
                    return;
                }
                case 2: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    String email = activity.getEmailText().getText().toString();
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:" + email));
                    activity.startActivity(intent);
                    return;
                }
                case 3: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The dialler gets the raw text, spaces included: "555 0100" is parsed as
                    // typed.
                    String phone = activity.getNumberText().getText().toString();
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(intent);
                    return;
                }
                case 4: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // smsto: with SENDTO targets apps that send text messages to that number.
                    Uri uri = Uri.parse("smsto:" + activity.getNumberText().getText().toString());
                    Intent intent = new Intent("android.intent.action.SENDTO", uri);
                    // A chooser is used so the user picks the messaging app each time.
                    activity.startActivity(Intent.createChooser(intent, "Choose Messaging App"));
                    return;
                }
                case 5: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    String email = activity.getEmailText().getText().toString();
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:" + email));
                    activity.startActivity(intent);
                    return;
                }
                case 6: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    String address = activity.getAddressText().getText().toString();
                    // Uri.encode escapes the address, for example "1 Main St" becomes
                    // "1%20Main%20St". The 0,0 coordinates are combined with the q parameter so
                    // the maps app can search by address.
                    Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // setPackage limits the geo: intent to that one package, so no other app can
                    // receive it.
                    intent.setPackage("com.google.android.apps.maps");
                    // resolveActivity returns null when the maps package cannot handle the intent.
                    // In that case the web search URL opens instead.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                        return;
                    }
                    // The fallback URL uses the same encoded address as its query, as in
                    // query=1%20Main%20St. If nothing handles this either, the catch shows the
                    // toast.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(address))));
                    return;
                }
                case 7: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // URLEncoder form-encodes the text, so "a b" becomes "a+b". This call declares
                    // UnsupportedEncodingException, which is why the whole switch sits inside the
                    // catch.
                    intent.setData(Uri.parse("https://www.google.com/search?q=" + URLEncoder.encode(activity.getWebsiteText().getText().toString(), "UTF-8")));
                    activity.startActivity(intent);
                    return;
                }
                default: {
                    ContactViewActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Any index above 7 only closes the screen.
                    activity.finish();
                    return;
                }
            }
        } catch (ActivityNotFoundException e) {
            // No app on the device takes the intent, for example no mail app for an email.
            Toast.makeText(this.activity, "No app found for this action", Toast.LENGTH_SHORT).show();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Its RuntimeException return type only lets this
            // line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so nothing is
        // checked at runtime and the original exception object propagates unchanged. For example,
        // an UnsupportedEncodingException from case 7 leaves onClick as itself.
        throw (T) thrown;
    }
}
