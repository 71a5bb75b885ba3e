/*
 * Shows CallDetailModel entries in a RecyclerView as a mix of date header rows and call rows.
 * getItemViewType maps each entry's isHeader flag to view type 0 or 1, onCreateViewHolder inflates
 * the layout for that type, and onBindViewHolder fills the holder according to its class. The
 * items list is kept by reference and read on every call, so its owner must keep it in step with
 * any notify calls.
 */
package app.calllog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.group.contactlist.calldialer.R;

import app.model.CallDetailModel;

import java.util.List;



public final class CallLogAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Raw list in which every element is cast to CallDetailModel, so any other element type throws
     * ClassCastException on type lookup or bind.
     */
    public final List items;

    public CallLogAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return (((CallDetailModel) this.items.get(position)).isHeader) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallDetailModel item = (CallDetailModel) this.items.get(position);

        // The branch is chosen by holder class rather than by view type, so a holder of neither
        // class is left unbound.
        if (holder instanceof CallLogDateHeaderHolder) {
            ((CallLogDateHeaderHolder) holder).dateHeader.setText(item.dateType);
        } else if (holder instanceof CallLogViewHolder) {
            CallLogViewHolder vh = (CallLogViewHolder) holder;
            vh.goingText.setText(item.type);
            vh.timeText.setText(item.time);
            TextView durationView = vh.durationText;
            // Zero hides the duration view, and because holders are recycled the other branch must
            // set it VISIBLE again. For example, 125 seconds gives 2 minutes and 5 seconds, shown
            // as "2m 5s", while 45 seconds gives "45s".
            if (item.duration == 0) {
                durationView.setVisibility(View.GONE);
            } else {
                durationView.setVisibility(View.VISIBLE);
                int timeInSeconds = item.duration;
                int minutes = timeInSeconds / 60;
                int seconds = timeInSeconds % 60;
                String text = (minutes > 0) ? minutes + "m " + seconds + "s" : seconds + "s";
                durationView.setText(text);
            }
            // Glide loads the integer iconResId as a drawable into goingImage.
            RequestManager requestManager = Glide.with(this.context);
            Integer iconResId = item.iconResId;
            RequestBuilder<Drawable> imageRequestBuilder = requestManager.asDrawable();
            imageRequestBuilder.load(iconResId).into(vh.goingImage);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // This must match getItemViewType: 0 inflates a header, and any other value inflates a
        // call row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_date_header, parent, false);
            return new CallLogDateHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.history_data_item, parent, false);
            return new CallLogViewHolder(view);
        }
    }
}
