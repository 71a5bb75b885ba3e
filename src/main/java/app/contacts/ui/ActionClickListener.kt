/*
 * Routes clicks to one of eleven handlers, chosen by the integer purpose, and casts source and
 * payload to the types that handler expects, so a mismatched pairing fails with a
 * ClassCastException on click. The handlers open date and time pickers, write group titles and
 * group memberships to the contacts provider, switch the app's night mode, place calls, remove
 * reminder times and start contact deletion. Several of them read or end state held in the
 * screens' companions, such as the selected groups, the selected contacts and the active action
 * mode.
 */
package app.contacts.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat

import app.calllog.ContactAdapter
import app.calllog.HistoryAdapter
import com.google.android.material.textfield.TextInputEditText
import com.group.contactlist.calldialer.Activity.AddContactActivity
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity
import com.group.contactlist.calldialer.Activity.DialerScreen
import com.group.contactlist.calldialer.Activity.EditContactActivity
import com.group.contactlist.calldialer.Activity.GroupActivity
import com.group.contactlist.calldialer.Activity.SettingsActivity
import com.group.contactlist.calldialer.R
import app.contacts.AllContactsFragment
import app.callerid.AlarmAdapter
import app.callerid.RemindersTabFragment
import app.model.ContactModel
import app.model.GroupModel
import app.model.HistoryModel
import schedule.TimeSetListener
import schedule.ReminderViewHolder

import java.util.ArrayList
import java.util.Calendar

/**
 * source is the screen, adapter, holder or model that the handler acts on, and payload is its
 * extra argument; any purpose outside 0 to 9 goes to contact deletion.
 */
class ActionClickListener(val source: Any, val purpose: Int, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (purpose) {
            // Purpose 0 uses the caller's own date listener, while purposes 1 and 3 wrap the
            // target TextView in a DateSetListener.
            0 -> onClickBirthdate(source as AddContactActivity, payload as DatePickerDialog.OnDateSetListener)
            1 -> onClickAddDate(source as AddContactActivity, payload as TextView)
            2 -> onClickAddToGroup(source as ContactSelectionActivity, payload as Dialog)
            3 -> onClickEditDate(source as EditContactActivity, payload as TextView)
            4 -> onClickRenameGroup(source as GroupActivity, payload as TextInputEditText)
            5 -> onClickSubmit(source as SettingsActivity, payload as AlertDialog)
            6 -> onContactCallClick(source as ContactAdapter, payload as ContactModel)
            // Unlike the other branches, this one has the model as source and the adapter as
            // payload.
            7 -> onHistoryCallClick(source as HistoryModel, payload as HistoryAdapter)
            // The payload may be null, and the handler then does nothing.
            8 -> onClickRemoveBtn(source as ReminderViewHolder, payload as AlarmAdapter?)
            9 -> onClickAddTime(source as RemindersTabFragment, payload as TextView)
            else -> onClickDeleteContacts(source as AllContactsFragment, payload as AlertDialog)
        }
    }

    private fun onClickAddDate(addContactActivity: AddContactActivity, dateView: TextView) {
        val calendar = addContactActivity.calendar
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens on the
        // activity's stored date with the zero-based month the dialog expects.
        val datePickerDialog = DatePickerDialog(
            addContactActivity, R.style.DialogTheme, DateSetListener(addContactActivity, dateView, 0),
            calendar.get(1), calendar.get(2), calendar.get(5)
        )
        // Capping the picker at the current time keeps future dates from being chosen.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onClickBirthdate(
        addContactActivity: AddContactActivity,
        listener: DatePickerDialog.OnDateSetListener
    ) {
        val calendar = addContactActivity.calendar
        val datePickerDialog = DatePickerDialog(
            addContactActivity, R.style.DialogTheme, listener,
            calendar.get(1), calendar.get(2), calendar.get(5)
        )
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onClickDeleteContacts(
        contactsFragment: AllContactsFragment,
        alertDialog: AlertDialog
    ) {
        (ContactsTask(AllContactsFragment.selectedContacts, contactsFragment.requireContext(), contactsFragment)).execute()
        // Deletion runs in ContactsTask on the selected contacts, and the dialog and contextual
        // bar close right after the task starts, without waiting for it to finish.
        alertDialog.dismiss()
        AllContactsFragment.actionMode!!.finish()
    }

    private fun onClickEditDate(editContactActivity: EditContactActivity, dateView: TextView) {
        val calendar = editContactActivity.calendar
        // This is the same capped picker as on the add screen, but it uses the edit activity's
        // calendar and passes 1 instead of 0 to DateSetListener.
        val datePickerDialog = DatePickerDialog(
            editContactActivity, R.style.DialogTheme, DateSetListener(editContactActivity, dateView, 1),
            calendar.get(1),
            calendar.get(2),
            calendar.get(5)
        )
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onClickRenameGroup(groupActivity: GroupActivity, nameField: AppCompatEditText) {
        // The first selected group is renamed. With no selection, the click does nothing.
        if (GroupActivity.selectedGroups.isNotEmpty()) {
            // Selected groups are stored untyped, so the first one is cast to GroupModel, and its
            // id matches the _id of the Groups row updated below.
            val groupId = (GroupActivity.selectedGroups[0] as GroupModel).id.toLong()
            val title = nameField.text.toString()
            val contentResolver = groupActivity.contentResolver
            val values = ContentValues()
            values.put("title", title)
            // The id is bound as a selection argument, so only the row with that _id gets the new
            // title; an empty name is written as is.
            contentResolver.update(
                ContactsContract.Groups.CONTENT_URI,
                values,
                "_id = ?",
                arrayOf(groupId.toString())
            )
            // Reloading before the action mode ends shows the new title in the list.
            groupActivity.loadGroups()
            // The contextual bar stays up while the dialog is open, since ending it clears the
            // selection; it ends once the selected group is renamed.
            GroupActivity.actionMode?.finish()
        }
    }

    private fun onClickSubmit(settingsActivity: SettingsActivity, dialog: AlertDialog) {
        if (settingsActivity.rbLight.isChecked) {
            // Mode 1 is MODE_NIGHT_NO and mode 2 is MODE_NIGHT_YES, and the saved switch state is
            // true for light and false for dark. If neither button is checked, nothing changes,
            // but the dialog still closes.
            AppCompatDelegate.setDefaultNightMode(1)
            settingsActivity.preferences?.setSwitchState(true)
        } else if (settingsActivity.rbDark.isChecked) {
            AppCompatDelegate.setDefaultNightMode(2)
            settingsActivity.preferences?.setSwitchState(false)
        }
        dialog.dismiss()
    }

    private fun onClickAddToGroup(
        contactSelectionActivity: ContactSelectionActivity,
        dialog: Dialog
    ) {
        val groupAdapter = contactSelectionActivity.groupAdapter!!
        val selectedContacts = ArrayList<ContactModel>()
        val groupContacts = groupAdapter.groupContacts
        val length = groupContacts.size
        // checkedStates is indexed like groupContacts, so the flag at position i picks contact i.
        for (i in 0 until length) {
            if (groupAdapter.checkedStates!!.get(i)) {
                selectedContacts.add(groupContacts[i])
            }
        }
        val groupId = contactSelectionActivity.groupId.toLong()
        try {
            val operations = ArrayList<ContentProviderOperation>()
            for (contact in selectedContacts) {
                // Contacts whose raw contact id isn't found are skipped. Each inserted row is a
                // group-membership data row for that raw contact, with data1 holding the group id.
                contactSelectionActivity.getRawContactId(contact.id.toLong())?.let {
                    operations.add(
                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue("raw_contact_id", it)
                            .withValue(
                                "mimetype",
                                "vnd.android.cursor.item/group_membership"
                            )
                            .withValue("data1", groupId)
                            .build()
                    )
                    // Operations are applied in batches of 50
                    if (operations.size % 50 == 0) {
                        // For example, 120 picked contacts go out as 50 at the 50th, 50 more at
                        // the 100th, and the last 20 after the loop; clearing the list keeps each
                        // batch separate.
                        contactSelectionActivity.getContentResolver()
                            .applyBatch("com.android.contacts", operations)
                        operations.clear()
                    }
                }
            }
            // This sends the remainder below 50, and the list is empty here when the count is an
            // exact multiple of 50.
            if (!operations.isEmpty()) {
                contactSelectionActivity.getContentResolver()
                    .applyBatch("com.android.contacts", operations)
            }
        } catch (e: Exception) {
            // A failed batch stops the batches after it, but batches already applied stay written,
            // and the list is reloaded either way.
            Toast.makeText(contactSelectionActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
        val contentResolver = contactSelectionActivity.getContentResolver()
        // The group's contacts are reloaded from the provider so that the adapter shows the new
        // memberships before the dialog closes.
        contactSelectionActivity.loadContacts(
            contactSelectionActivity.groupId.toLong(),
            contentResolver
        )
        contactSelectionActivity.groupAdapter!!.notifyDataSetChanged()
        dialog.dismiss()
    }

    /**
     * The adapter's context must be the DialerScreen, and a contact with no number passes an empty
     * string to placeCall.
     */
    private fun onContactCallClick(contactAdapter: ContactAdapter, contact: ContactModel) {
        (contactAdapter.context as DialerScreen).placeCall(
            contact.phoneNumber ?: ""
        )
    }

    private fun onHistoryCallClick(historyModel: HistoryModel, historyAdapter: HistoryAdapter) {
        val intent = Intent("android.intent.action.CALL")
        intent.data = Uri.parse("tel:" + historyModel.number)
        val context = historyAdapter.context
        // A result of 0 is PERMISSION_GRANTED. Without the permission, this click only requests it
        // with code 100 and places no call.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == 0) {
            context.startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf("android.permission.CALL_PHONE"),
                100
            )
        }
    }

    private fun onClickRemoveBtn(holder: ReminderViewHolder, listener: AlarmAdapter?) {
        if (listener != null) {
            // adapterPosition is -1 (NO_POSITION) when the holder no longer maps to an item, for
            // example during a pending removal, and such clicks are ignored.
            val removePosition = holder.adapterPosition
            if (removePosition != -1) {
                val fragment = listener.fragment
                // Remove the time at this position if it is still in the list
                if (removePosition >= 0 && removePosition < fragment.alarmList.size) {
                    // The item is removed from the list before notifyItemRemoved, which keeps the
                    // adapter's item count in step with the removal notice.
                    fragment.alarmList.removeAt(removePosition)
                    fragment.alarmAdapter.notifyItemRemoved(removePosition)
                    fragment.update()
                }
            }
        }
    }

    private fun onClickAddTime(fragment: RemindersTabFragment, timeView: TextView) {
        val calendar = Calendar.getInstance()
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The picker opens on the current time with a 12-hour clock, since the last argument turns
        // off 24-hour view, and TimeSetListener receives the target TextView.
        TimePickerDialog(
            fragment.requireContext(),
            R.style.CustomDatePickerDialogTheme,
            TimeSetListener(timeView),
            hourOfDay,
            minute,
            false
        ).show()
    }
}
