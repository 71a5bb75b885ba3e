/*
 * Binds a checkable list of contacts from groupContacts, each row showing a Glide-loaded profile
 * picture or the name's initial letter. The checked state lives in checkedStates, keyed by adapter
 * position rather than stored in the views. Each bind therefore restores it onto a recycled
 * checkbox before attaching a new ContactCheckListener with the holder, this adapter and the
 * contact. Because the keys are positions, reordering groupContacts leaves each state with its
 * position, not with its contact.
 */
package app.calllog

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity
import com.group.contactlist.calldialer.R
import app.model.ContactModel

class GroupContactAdapter(
    val context: ContactSelectionActivity,
    @JvmField val groupContacts: ArrayList<ContactModel>,
    selectedContactList: ArrayList<ContactModel>,
    @JvmField val listener: SelectionChangeListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A position with no entry reads as false, so rows start unchecked.
     */
    @JvmField val checkedStates = SparseBooleanArray()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContactViewHolder
        val contact = groupContacts[position]

        // Set avatar or profile picture
        val thumbnail = viewHolder.thumbText
        val profileImage = viewHolder.profileImage

        // The != true test treats a null URI and an empty URI string the same way: both show the
        // initial letter.
        if (contact.profilePicUri?.toString()?.isNotEmpty() != true) {
            // No profile picture, display initial letter
            profileImage.visibility = View.GONE
            thumbnail.visibility = View.VISIBLE
            val firstLetter = contact.fullName!!.firstOrNull()?.toString()?.uppercase()
            if (firstLetter != null) {
                thumbnail.text = firstLetter
            }
        } else {
            // Display profile picture
            profileImage.visibility = View.VISIBLE
            thumbnail.visibility = View.GONE

            val profilePicUri = contact.profilePicUri.toString()
            Glide.with(context).load(profilePicUri).dontAnimate().into(profileImage)
        }

        // Set contact name
        val name = contact.fullName.toString()
        val isNameEmpty = name.isEmpty()
        // A contact with an empty name is labelled with the no_name text on the checkbox itself.
        if (isNameEmpty) {
            viewHolder.checkBox.text =
                viewHolder.itemView.resources.getString(R.string.no_name)
        } else {
            viewHolder.checkBox.text = name
        }

        // Set checkbox state
        viewHolder.checkBox.setOnCheckedChangeListener(null) // Unregister old listener
        viewHolder.checkBox.isChecked = checkedStates.get(position)

        // Attached only after the stored state is applied, so restoring it does not trigger the
        // listener.
        viewHolder.checkBox.setOnCheckedChangeListener(
            ContactCheckListener(
                viewHolder,
                this,
                contact
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_group_contacts, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount(): Int = groupContacts.size

}
