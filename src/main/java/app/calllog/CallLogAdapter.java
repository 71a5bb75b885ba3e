package app.calllog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.a_2;
import com.group.contactlist.calldialer.R;

import app.model.CallDetailModel;

import java.util.List;

import m3.n_2;
import m3.p_2;

import w1.b1_2;
import w1.f0_2;

/**
 * Call detail list where CallDetailModel.isHeader picks view type 0 for headers and 1 for calls.
 */
public final class CallLogAdapter extends f0_2 {
    public final Context context;
    public final List items;

    public CallLogAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final int c(int position) {
        return (((CallDetailModel) this.items.get(position)).isHeader) ? 0 : 1;
    }

    @Override
    public final void e(b1_2 holder, int position) {
        CallDetailModel item = (CallDetailModel) this.items.get(position);

        if (holder instanceof GroupHeaderHolder) {
            ((GroupHeaderHolder) holder).dateHeader.setText(item.dateType);
        } else if (holder instanceof CallLogViewHolder) {
            CallLogViewHolder vh = (CallLogViewHolder) holder;
            vh.goingText.setText(item.type);
            vh.timeText.setText(item.time);
            TextView textView = vh.durationText;
            // Visibility is set in both branches because holders are recycled, and a zero duration
            // hides the field.
            if (item.duration == 0) {
                textView.setVisibility(8);
            } else {
                textView.setVisibility(0);
                int timeInSeconds = item.duration;
                // Duration is in seconds and is never split into hours. For example, 125 gives "2m
                // 5s", 45 gives "45s", and 3725 gives "62m 5s".
                int minutes = timeInSeconds / 60;
                int seconds = timeInSeconds % 60;
                String text = (minutes > 0) ? minutes + "m " + seconds + "s" : seconds + "s";
                textView.setText(text);
            }
            p_2 requestManager = a_2.e(this.context);
            Integer iconResId = item.iconResId;
            n_2 imageRequestBuilder = new n_2(requestManager.a, requestManager, Drawable.class, requestManager.b);
            imageRequestBuilder.z(imageRequestBuilder.F(iconResId)).C(vh.goingImage);
        }
    }

    @Override
    public final b1_2 f(RecyclerView parent, int viewType) {
        Context context = this.context;
        // This must match c(): 0 inflates a header, and any other value inflates a call row.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_date_header, parent, false);
            return new GroupHeaderHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(context).inflate(R.layout.history_data_item, parent, false);
            return new CallLogViewHolder(inflate2);
        }
    }
}
