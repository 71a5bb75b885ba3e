/*
 * Shows contacts in a RecyclerView, grouped under alphabetical header rows. At construction,
 * buildSections sorts the contacts into a single mixed items list: a String header before each new
 * initial letter, then the contacts under it, and a trailing "#" section. It records the same
 * headers in sectionTitles. The view type of each position is chosen from that entry's class, and
 * onCreateViewHolder and onBindViewHolder branch on it in matching ways. Contact rows read display
 * preferences and the selection held in AllContactsFragment.selectedContacts on every bind, so a
 * rebind is what makes changes to either appear.
 */
package app.calllog

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.group.contactlist.calldialer.R
import app.model.ContactModel
import app.contacts.AllContactsFragment
import app.contacts.ui.ContactsClickDispatcher
import prefs.AppPreferences
import java.util.Locale

class ContactListAdapter(
    @JvmField val context: Context,
    @JvmField var contacts: ArrayList<ContactModel>,
    @JvmField val listener: ContactsCallbacks,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header strings in the same order they appear in items: one per distinct initial letter, plus
     * "#" when any contact lacks a letter initial.
     */
    val sectionTitles = ArrayList<String>()

    val prefs = AppPreferences(context)
    /**
     * Read once at construction, while binding uses this field's current value, so changing it
     * only shows after the rows are rebound.
     */
    @JvmField var showThumbnail = prefs.sharedPreferences.getBoolean("show_thumbnail", true)
    /**
     * Mixed entries: a String is a section header and a ContactModel is a contact row. Declared
     * above init so its empty initializer runs before buildSections replaces it; placed below
     * init, it would wipe the built list.
     */
    var items: List<Any> = listOf()

    private companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CONTACT = 2
    }

    init {
        buildSections()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any String entry counts as a header and any other entry counts as a contact, matching
        // what buildSections puts in items.
        return if (items[position] is String) TYPE_HEADER else TYPE_CONTACT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds a SectionHeaderViewHolder for header types and a
        // ContactListViewHolder for contact types, so each branch's cast of items[position] agrees
        // with getItemViewType.
        when (val viewHolder = holder as BaseViewHolder) {
            is SectionHeaderViewHolder -> {
                val sectionTitle = items[position] as String
                viewHolder.sectionLabel.text = sectionTitle
            }
            is ContactListViewHolder -> {
                val contact = items[position] as ContactModel
                val adapter = viewHolder.adapter

                val thumbnailBackground = viewHolder.colorBackground
                thumbnailBackground.visibility = if (adapter.showThumbnail) View.VISIBLE else View.GONE
                // colorIndex is passed straight through as a color value for the tint.
                thumbnailBackground.backgroundTintList = ColorStateList.valueOf(contact.colorIndex)

                val adapterContext = adapter.context
                val placeholderImage = viewHolder.thumbnail
                val profileImage = viewHolder.profileImage
                if (adapter.showThumbnail) {
                    val profilePicUri = contact.profilePicUri
                    // An empty URI string means no picture, so the placeholder shows and Glide is
                    // not called.
                    if (profilePicUri.toString().isEmpty()) {
                        profileImage.visibility = View.GONE
                        placeholderImage.visibility = View.VISIBLE
                    } else {
                        profileImage.visibility = View.VISIBLE
                        placeholderImage.visibility = View.GONE
                        // dontAnimate makes a recycled row switch images without a transition.
                        Glide.with(adapterContext).load(profilePicUri).dontAnimate().into(profileImage)
                    }
                } else {
                    // With thumbnails off, both images and their tinted background are hidden.
                    profileImage.visibility = View.GONE
                    placeholderImage.visibility = View.GONE
                }

                val firstName = contact.firstName ?: ""
                val middleName = contact.middleName ?: ""
                val lastName = contact.lastName ?: ""
                // Formatted name following the surname preference; the row itself shows the full name
                val formattedName =
                    if (firstName.isEmpty() && middleName.isEmpty() && lastName.isEmpty()) {
                        adapterContext.resources.getString(R.string.no_name)
                    } else if (adapter.prefs.sharedPreferences.getBoolean("show_start_with_surname", false)) {
                        "$lastName $firstName $middleName"
                    } else {
                        "$firstName $middleName $lastName"
                    }

                viewHolder.nameView.text = contact.fullName

                val phoneText = viewHolder.numberView
                phoneText.visibility =
                    if (adapter.prefs.sharedPreferences.getBoolean("show_phone_number", true)) View.VISIBLE else View.GONE
                // The text is set even when the view is hidden, and a null number becomes empty.
                phoneText.text = contact.phoneNumber ?: ""

                // Selection is matched by id rather than by object identity, so another
                // ContactModel instance with the same id also shows as selected.
                viewHolder.selectedCheckbox.visibility =
                    if (AllContactsFragment.selectedContacts.any { it.id == contact.id }) View.VISIBLE else View.GONE
                // Null resets a recycled row that earlier showed selected_bg.
                viewHolder.contactLayout.background =
                    if (AllContactsFragment.selectedContacts.any { it.id == contact.id }) {
                        ContextCompat.getDrawable(adapterContext, R.drawable.selected_bg)
                    } else {
                        null
                    }

                val itemView = viewHolder.itemView
                // Listeners are recreated on every bind so they capture this row's contact and
                // holder.
                itemView.setOnClickListener(ContactsClickDispatcher(adapter, contact, viewHolder, 3))
                itemView.setOnLongClickListener(ContactLongClickListener(adapter, contact, viewHolder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // getItemViewType returns only TYPE_HEADER or TYPE_CONTACT, so the else branch throws only
        // for a type from elsewhere.
        return when (viewType) {
            TYPE_HEADER -> SectionHeaderViewHolder(
                inflater.inflate(
                    R.layout.alpha_view,
                    parent,
                    false
                )
            )
            TYPE_CONTACT -> ContactListViewHolder(
                this,
                inflater.inflate(R.layout.row_item, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Example: the names "bob", "Alice", "ann", null and "42" sort as null, "42", "Alice", "ann",
     * "bob". The items list becomes "A", Alice, ann, "B", bob, "#", the null-named contact, 42.
     * The sort uses code-point order, so an accented initial like "É" gets its own header after
     * "Z".
     */
    fun buildSections() {
        val sectionedItems = ArrayList<Any>()
        val letterContacts = ArrayList<ContactModel>()
        val hashContacts = ArrayList<ContactModel>()

        // compareBy orders null fullNames first, and ignores case. Those contacts, along with
        // names starting with a non-letter, go to the '#' group.
        for (contact in contacts.sortedWith(compareBy<ContactModel> { it.fullName?.uppercase() })) {
            val firstChar = contact.fullName?.firstOrNull()?.uppercaseChar()
            if (firstChar != null && firstChar.isLetter()) {
                letterContacts.add(contact)
            } else {
                hashContacts.add(contact)
            }
        }

        var currentSection: String? = null
        for (contact in letterContacts) {
            // Every contact here has a letter initial, so the continue never fires.
            val firstChar = contact.fullName?.firstOrNull()?.uppercaseChar()
                ?: continue

            // Sorting keeps contacts with the same initial adjacent, so a change of initial marks
            // the start of a new section.
            if (firstChar.toString().uppercase(Locale.ROOT) != currentSection) {
                currentSection = firstChar.toString().uppercase(Locale.ROOT)
                sectionedItems.add(currentSection)
                sectionTitles.add(currentSection)
            }
            sectionedItems.add(contact)
        }

        // The "#" section appears only when needed and always comes last.
        if (hashContacts.isNotEmpty()) {
            sectionedItems.add("#")
            sectionTitles.add("#")
            sectionedItems.addAll(hashContacts)
        }

        // The list is replaced as a whole, so the adapter must be notified before the view shows
        // the new sections.
        items = sectionedItems
    }
}
