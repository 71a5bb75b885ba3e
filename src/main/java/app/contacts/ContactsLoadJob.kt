package app.contacts

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.calllog.ContactListAdapter
import app.model.ContactModel
import com.group.contactlist.calldialer.Activity.MainActivity
import com.group.contactlist.calldialer.R
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The coroutine ContactHeaderBinder starts when an account filter is picked. */
class ContactsLoadJob(
    private val fragment: AllContactsFragment,
    private val dialog: AlertDialog,
    private val progress: ProgressBar,
    private val activity: Activity,
    private val query: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadContacts(dialog, progress, activity, query)
}

suspend fun AllContactsFragment.loadContacts(
    dialog: AlertDialog,
    progress: ProgressBar,
    activity: Activity,
    query: String? = null
) {
    // requireActivity() throws when the fragment is detached, so bail out first.
    if (!isAdded) return
    val mainTag = requireActivity().getString(R.string.all_contacts)

    // The user may leave the screen while the contacts load. The load's requireContext() then
    // throws, or the load ends with the fragment detached; either way there is nothing to show.
    val contacts = try {
        withContext(Dispatchers.IO) { LoadContactsAction(query, mainTag, this@loadContacts, null).invoke(this, null) as ArrayList<ContactModel> }
    } catch (e: IllegalStateException) {
        if (isAdded) throw e
        return
    }
    if (!isAdded) return
    // Dismissed and hidden even when the contacts are unchanged and the list is left as is.
    dialog.dismiss()
    progress.visibility = View.GONE
    // Only rebuild the list when the loaded contacts differ from the cached ones
    if (AllContactsFragment.allContacts != contacts) {
        // Stored before rebuilding so the next call compares against this result.
        AllContactsFragment.allContacts = contacts
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        contactsAdapter = ContactListAdapter(requireContext(), contacts, this@loadContacts)
        recyclerView?.adapter = contactsAdapter
        noContactsLayout.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        if (activity is MainActivity) {
            activity.updateThumbnail(preferences!!.getSelectedFilter())
        }
    }
}
