/*
 * Lists filter names, each drawn with a tinted initial letter or, for the all-contacts entry, a
 * phone-storage image. The tint colour for each row is picked by position from
 * R.array.androidcolors. A row is highlighted when its name equals prefs.getSelectedFilter(), and
 * binding that row stores its position in selectedPosition. Each row gets a
 * FilterGroupClickListener built from this adapter, the row's position and the filter name.
 */
package app.calllog

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.group.contactlist.calldialer.Activity.MainActivity
import com.group.contactlist.calldialer.R
import app.contacts.ContactHeaderBinder
import prefs.AppPreferences

class FilterAdapter(
    val context: MainActivity,
    val filters: List<String>,
    @JvmField val listener: ContactHeaderBinder,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays -1 until a bound row matches the stored filter, and only onBindViewHolder changes it,
     * so it reflects only rows bound so far.
     */
    @JvmField var selectedPosition = -1
    @JvmField val prefs = AppPreferences(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterViewHolder
        val filter = filters[position]
        viewHolder.filterName.text = filter

        // Set background color for thumbnails
        val colors = context.resources.getIntArray(R.array.androidcolors)
        // Colours cycle by position. With 10 colours, position 12 uses colors[2].
        val colorIndex: Int = colors[position % colors.size]

        // Set images based on filter type
        val isAllContacts = filter == context.resources.getString(R.string.all_contacts)

        val imageBackground = viewHolder.imageBackground
        val thumbnail = viewHolder.thumbnail
        val profileImage = viewHolder.profileImage

        if (isAllContacts) {
            // Set the phone image for "All Contacts"
            profileImage.setImageResource(R.drawable.icon_phone_storage)
            profileImage.visibility = View.VISIBLE
            imageBackground.setBackgroundColor(Color.TRANSPARENT)
            thumbnail.visibility = View.GONE
        } else {
            // Display the first letter for other filters
            profileImage.visibility = View.GONE
            thumbnail.visibility = View.VISIBLE
            // An empty filter name leaves the thumbnail text empty.
            val firstLetter = filter.firstOrNull()?.toString()?.uppercase() ?: ""
            thumbnail.text = firstLetter
            imageBackground.backgroundTintList = ColorStateList.valueOf(colorIndex)
        }

        // Handle selection state
        val isSelected = prefs.getSelectedFilter() == filter
        // Both branches set a background, so a recycled row does not keep an old highlight.
        if (isSelected) {
            viewHolder.itemView.setBackgroundResource(R.color.filter_white)
            // Update the selected position
            selectedPosition = position
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.search_white)
        }

        // Click listener for selection
        holder.itemView.setOnClickListener(FilterGroupClickListener(this, position, filter))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)
        return FilterViewHolder(binding)
    }

    override fun getItemCount(): Int = filters.size

}
