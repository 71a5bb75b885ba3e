/*
 * Handles the three action buttons of an expanded call history row. actionType 0 starts a video
 * call, 1 opens a message to the number, and any other value opens AddContactActivity with the
 * number as historyNumber. Every branch first sets the adapter's selectedPosition to -1, then
 * hides the action bar and clears the background on the holder it was given, which must be a
 * HistoryViewHolder because each branch casts it. HistoryAdapter creates a new instance per button
 * on each bind, so historyItem is the entry that was bound at that time.
 */
package app.calllog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.AddContactActivity;

import app.model.HistoryModel;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryActionListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryModel historyItem;
    public final RecyclerView.ViewHolder holder;
    public final int actionType;

    public HistoryActionListener(HistoryAdapter adapter, HistoryModel historyItem, RecyclerView.ViewHolder holder, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.historyItem = historyItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        HistoryViewHolder historyHolder;
        switch (actionType) {
            case 0: {
                HistoryAdapter adapter = this.adapter;

                HistoryModel historyItem = this.historyItem;

                RecyclerView.ViewHolder holder = this.holder;
                // Clearing selectedPosition before the action runs keeps a later rebind of this
                // row from reopening its bar.
                adapter.selectedPosition = -1;
                String number = historyItem.number;
                // This check sits before the try block, so a null number throws out of onClick
                // instead of showing the toast.
                Objects.requireNonNull(number);
                Context context = adapter.context;
                try {
                    Intent intent = new Intent();
                    intent.setPackage("com.google.android.apps.tachyon");
                    intent.setAction("com.google.android.apps.tachyon.action.CALL");
                    intent.setData(Uri.parse("tel:" + number));

                    // resolveActivity returns null when no installed app accepts this package and
                    // action, so the call is started only when it can be handled.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        // Video call app missing: open its store page instead
                        try {
                            Intent storeIntent = new Intent("android.intent.action.VIEW");
                            storeIntent.setData(Uri.parse("market://details?id=com.google.android.apps.tachyon"));
                            // Pinning the store app package makes startActivity throw
                            // ActivityNotFoundException when that app is absent, which moves on to
                            // the web page instead.
                            storeIntent.setPackage("com.android.vending");
                            context.startActivity(storeIntent);
                        } catch (ActivityNotFoundException e) {
                            Intent webIntent = new Intent("android.intent.action.VIEW");
                            webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.tachyon"));
                            context.startActivity(webIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to make a video call", Toast.LENGTH_SHORT).show();
                }
                historyHolder = (HistoryViewHolder) holder;
                // The bar and highlight are reset directly because nothing here
                // asks the adapter to rebind.
                historyHolder.callLayout.setVisibility(View.GONE);
                historyHolder.mainLayout.setBackground(null);
                break;
            }
            case 1: {
                HistoryAdapter adapter = this.adapter;

                HistoryModel historyItem = this.historyItem;

                RecyclerView.ViewHolder holder = this.holder;
                adapter.selectedPosition = -1;

                // The smsto: URI with the number lets a messaging app open a new message addressed
                // to it.
                Uri uri = Uri.parse("smsto:" + historyItem.number);
                Intent smsIntent = new Intent("android.intent.action.SENDTO", uri);
                Context context = adapter.context;
                // If nothing handles SENDTO, a short toast is shown instead of a crash, as for the
                // video call.
                try {
                    context.startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Unable to send a message", Toast.LENGTH_SHORT).show();
                }
                historyHolder = (HistoryViewHolder) holder;
                historyHolder.callLayout.setVisibility(View.GONE);
                historyHolder.mainLayout.setBackground(null);
                break;
            }

            default:
                HistoryAdapter adapter = this.adapter;

                HistoryModel historyItem = this.historyItem;

                RecyclerView.ViewHolder holder = this.holder;
                adapter.selectedPosition = -1;

                Context context = adapter.context;
                // The number is passed as historyNumber, the same extra key that
                // DialerMenuListener uses for AddContactActivity.
                Intent intent = new Intent(context, AddContactActivity.class);
                intent.putExtra("historyNumber", historyItem.number);
                context.startActivity(intent);
                historyHolder = (HistoryViewHolder) holder;
                historyHolder.callLayout.setVisibility(View.GONE);
                historyHolder.mainLayout.setBackground(null);
                break;
        }
    }
}
