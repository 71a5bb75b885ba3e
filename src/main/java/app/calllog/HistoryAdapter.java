/*
 * Displays call history entries as a RecyclerView list of date headers and call rows, with at most
 * one call row expanded to show its action bar. getItemViewType turns each HistoryModel's isHeader
 * flag into headerViewType or TYPE_CALL, onCreateViewHolder inflates a DateHeaderHolder or
 * HistoryViewHolder to match, and onBindViewHolder fills the row and attaches new click listeners.
 * selectedPosition is the shared state: SelectionClickListener toggles it and notifies both
 * affected rows, HistoryActionListener resets it to -1, and binding shows the bar only on the
 * matching position.
 */
package app.calllog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.group.contactlist.calldialer.R;

import app.contacts.ui.ActionClickListener;
import app.contacts.ui.DialogClickListener;
import app.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;



public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * TYPE_CALL, 0, is the type returned for call rows, while header rows use
     * headerViewType, 1.
     */
    public static final int TYPE_CALL = 0;

    public final Context context;
    public final int headerViewType;
    public final ArrayList sectionedItems;
    /**
     * Adapter position of the expanded row, or -1 when no row is open. It starts at -1.
     */
    public int selectedPosition;
    /**
     * Raw list whose elements are cast to HistoryModel. It is read on every count, type and bind
     * call.
     */
    public List items;

    public HistoryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.headerViewType = 1;
        this.selectedPosition = -1;
        this.sectionedItems = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return (((HistoryModel) this.items.get(position)).isHeader) ? this.headerViewType : TYPE_CALL;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final HistoryModel historyData = (HistoryModel) this.items.get(position);
        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder vh = (HistoryViewHolder) viewHolder;
            String displayName = historyData.name;
            // The name falls back to the number only when it is null. An empty name is kept, and
            // it then counts as empty below.
            if (displayName == null) {
                displayName = historyData.number;
            }
            int isEmpty = 1;
            if (displayName != null && displayName.length() != 0) {
                isEmpty = 0;
            }
            // A non-empty label offers a video call. Otherwise the row shows the raw number with
            // an add contact button in place of the video call button. Both layouts are set on
            // every bind because recycled holders keep their last visibility.
            if (isEmpty == 0) {
                vh.nameText.setText(displayName);
                vh.videoCallLayout.setVisibility(View.VISIBLE);
                vh.addContactLayout.setVisibility(View.GONE);
            } else {
                vh.nameText.setText(historyData.number);
                vh.addContactLayout.setVisibility(View.VISIBLE);
                vh.videoCallLayout.setVisibility(View.GONE);
            }
            vh.typeText.setText(historyData.type);
            vh.durationText.setText(historyData.time);
            Integer colorIndex = historyData.colorIndex;
            // colorIndex is used directly as an ARGB color for the avatar background tint, so a
            // null value throws here.
            Objects.requireNonNull(colorIndex);
            ColorStateList tint = ColorStateList.valueOf(colorIndex.intValue());
            vh.colorBackground.setBackgroundTintList(tint);
            Context context = this.context;
            int typeColor;
            // The type text is compared with the localized missed and incoming strings. Missed
            // shows in red, incoming in blue, and anything else in the normal text color.
            if (Objects.equals(historyData.type, context.getResources().getString(R.string.missed))) {
                typeColor = context.getColor(R.color.h_red);
            } else {
                if (Objects.equals(historyData.type, context.getResources().getString(R.string.incoming))) {
                    typeColor = context.getColor(R.color.h_blue);
                } else {
                    typeColor = context.getColor(R.color.text_color);
                }
            }
            vh.typeText.setTextColor(typeColor);
            if (historyData.photoUri != null) {
                vh.profileImage.setVisibility(View.VISIBLE);
            } else {
                vh.profileImage.setVisibility(View.GONE);
            }
            RequestManager photoRequestManager = Glide.with(context);
            Uri photoUri = historyData.photoUri;
            RequestBuilder<Drawable> photoRequestBuilder = photoRequestManager.asDrawable();
            // Calling into on the profile image on every bind, even with a null photoUri, replaces
            // any earlier Glide request for that view. dontAnimate skips the transition.
            photoRequestBuilder.load(photoUri).dontAnimate().into(vh.profileImage);
            RequestManager iconRequestManager = Glide.with(context);
            Integer iconResId = historyData.iconResId;
            RequestBuilder<Drawable> iconRequestBuilder = iconRequestManager.asDrawable();
            iconRequestBuilder.load(iconResId).into(vh.goingIcon);
            // Only the selected row shows its action bar
            if (this.selectedPosition == position) {
                vh.callLayout.setVisibility(View.VISIBLE);
                vh.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.history_bg));
            } else {
                vh.callLayout.setVisibility(View.GONE);
                vh.mainLayout.setBackground(null);
            }
            // Each listener captures this bind's position and entry, so all of them are attached
            // again on every bind to stay current after recycling.
            viewHolder.itemView.setOnClickListener(new SelectionClickListener(this, position));
            vh.videoCallLayout.setOnClickListener(new HistoryActionListener(this, historyData, viewHolder, 0));
            vh.messageLayout.setOnClickListener(new HistoryActionListener(this, historyData, viewHolder, 1));
            // The history and call buttons go to other listener classes that receive this adapter.
            // The add contact button uses HistoryActionListener with type 2, which falls into its
            // default branch.
            vh.historyLayout.setOnClickListener(new DialogClickListener(this, historyData, displayName, viewHolder, 2));
            vh.addContactLayout.setOnClickListener(new HistoryActionListener(this, historyData, viewHolder, 2));
            vh.callIcon.setOnClickListener(new ActionClickListener(historyData, 7, this));

        } else if (viewHolder instanceof DateHeaderHolder) {
            DateHeaderHolder dateHeaderHolder = (DateHeaderHolder) viewHolder;
            dateHeaderHolder.dateHeader.setText(historyData.dateCategory);
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        final int headerType = headerViewType;
        if (viewType == headerType) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_date_header, parent, false);
            return new DateHeaderHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_history, parent, false);
            return new HistoryViewHolder(view);
        }

    }
}
