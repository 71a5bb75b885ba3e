/*
 * Runs a contact import or a bulk deletion off the main thread while a ProgressDialog shows
 * progress. AsyncTask drives the order: onPreExecute sets up and shows the dialog, and
 * doInBackground does the ContentResolver work and calls publishProgress. Each publishProgress
 * reaches updateProgress through onProgressUpdate. Finally onPostExecute dismisses the dialog and
 * shows a result toast. The input and fragment fields are shared across these steps. In mode 0,
 * doInBackground overwrites fragment with AppPreferences, and in mode 1, onPostExecute reads
 * fragment back as the list screen to refresh.
 */
package app.contacts.ui

import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.ContactsContract
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.AllContactsFragment
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import app.model.ContactModel
import app.calllog.ContactListAdapter as CallLogAdapter
import prefs.AppPreferences
import ezvcard.io.text.VCardReader
import ezvcard.property.Address as AddressProperty
import ezvcard.property.Birthday as BirthdayProperty
import ezvcard.property.Email as EmailProperty
import ezvcard.property.FormattedName as FormattedNameProperty
import ezvcard.property.Note as NoteProperty
import ezvcard.property.Telephone as PhoneProperty
import ezvcard.property.Photo as PhotoProperty
import ezvcard.property.Url as UrlProperty
import java.io.IOException
import java.util.ArrayList

/**
 * One task with two modes. Mode 0 imports a VCF through the ContentResolver held in input. Mode
 * 1 deletes the ContactModel list held in input and refreshes the AllContactsFragment held in
 * fragment. Every override branches on mode, and input is cast to match it.
 */
class ContactsTask private constructor(
    val mode: Int,
    val context: Context,
    val progressDialog: ProgressDialog,
    val input: Any,
    var fragment: Any? = null
) : AsyncTask<Any?, Int?, Any>() {

    /**
     * Import mode: the ContentResolver becomes input and the caller's dialog is used. The Uri to
     * import arrives later as the first argument to execute.
     */
    constructor(context: Context, contentResolver: ContentResolver, progressDialog: ProgressDialog) :
        this(0, context, progressDialog, contentResolver)

    /**
     * Delete mode builds its own ProgressDialog from context, so the caller supplies none.
     */
    constructor(selectedContacts: ArrayList<ContactModel>, context: Context, fragment: AllContactsFragment) :
        this(1, context, ProgressDialog(context), selectedContacts, fragment)

    /**
     * Reads every vCard, then inserts one raw contact per card plus one Data row per non-empty
     * field, reporting percent progress. Any exception ends the import at that point, removes
     * the raw contacts already inserted and returns false.
     */
    fun importVcf(vcfUri: Uri): Boolean {
        // The raw contacts inserted so far, removed again if the import fails part way.
        val inserted = ArrayList<Uri>()
        try {
            // The stream is opened through input, which must be a ContentResolver. Any other input
            // type throws ClassCastException, which the catch below turns into a false result.
            val inputStream = (input as ContentResolver).openInputStream(vcfUri)
                ?: throw IOException("VCF input stream is null")

            // Every card is read into memory before anything is inserted, so a read error leaves
            // the contacts untouched. The use call closes the stream even if readAll throws.
            val cards = inputStream.use { VCardReader(it).readAll() }
            val totalContacts = cards.size
            val resolver = this.input as ContentResolver

            for ((index, vcard) in cards.withIndex()) {
                // Percent is computed before the card is written. For example, index 2 of 4 cards
                // reports (3 / 4) * 100 = 75, and the last card always reports 100. An empty file
                // never enters the loop, so there is no division by zero.
                val progress = ((index + 1).toFloat() / totalContacts.toFloat() * 100).toInt()
                publishProgress(progress)

                // Class.cast is applied to the single FN property. A card without FN yields an
                // empty name, which skips the name row below.
                val name = FormattedNameProperty::class.java
                    .cast(vcard.getProperty(FormattedNameProperty::class.java))
                    ?.value as String? ?: ""
                // Only the first TEL is used, as with EMAIL, NOTE and URL below; any further ones
                // are dropped.
                val phone = vcard.getProperties(PhoneProperty::class.java).firstOrNull()?.text ?: ""
                val email = vcard.getProperties(EmailProperty::class.java).firstOrNull()?.value as String? ?: ""

                // Joins the present parts of the first ADR with ", ". For example, street "1 Main
                // St" and locality "Springfield" give "1 Main St, Springfield". A card without ADR
                // yields an empty label, and no postal row is written.
                val addressLabel = vcard.getProperties(AddressProperty::class.java)
                    .firstOrNull()
                    ?.let { address ->
                        val addressBuilder = StringBuilder()
                        address.streetAddress?.let {
                            addressBuilder.append(it)
                        }
                        address.locality?.let {
                            addressBuilder.append(", ")
                            addressBuilder.append(it)
                        }
                        address.region?.let {
                            addressBuilder.append(", ")
                            addressBuilder.append(it)
                        }
                        address.postalCode?.let {
                            addressBuilder.append(", ")
                            addressBuilder.append(it)
                        }
                        address.country?.let {
                            addressBuilder.append(", ")
                            addressBuilder.append(it)
                        }
                        addressBuilder.toString()
                    } ?: ""

                // A birthday without a year, as vCard 4.0 writes "--0415", has only a partial date.
                val birthday = BirthdayProperty::class.java
                    .cast(vcard.getProperty(BirthdayProperty::class.java))
                    ?.let { (it.date ?: it.partialDate)?.toString() } ?: ""

                val note = vcard.getProperties(NoteProperty::class.java)
                    .firstOrNull()?.value as String? ?: ""

                val website = vcard.getProperties(UrlProperty::class.java)
                    .firstOrNull()?.value as String? ?: ""

                // Only a photo embedded in the card has bytes to store; a linked one is skipped.
                val photoData = vcard.getProperties(PhotoProperty::class.java)
                    .firstOrNull()?.data

                // Step 1: Insert raw contact
                val values = ContentValues().apply {
                    // Null account type and name leave the raw contact tied to no sync account.
                    putNull(ContactsContract.RawContacts.ACCOUNT_TYPE)
                    putNull(ContactsContract.RawContacts.ACCOUNT_NAME)
                }

                val rawUri = resolver.insert(
                    ContactsContract.RawContacts.CONTENT_URI,
                    values
                )
                // Each Uri is recorded right after insertion so the cleanup after a failure can
                // delete it.
                rawUri?.let { inserted.add(it) }

                // The new row id is the last path segment of the returned Uri, and every Data row
                // below references it. A null Uri yields 0.
                val rawContactId =
                    rawUri?.lastPathSegment?.toLong() ?: 0L

                // Step 2: Insert structured data
                if (name.isNotEmpty()) {
                    // One ContentValues is reused for every row, so clearing first keeps the
                    // previous row's columns out of this insert.
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        name
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                if (phone.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        phone
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                if (email.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        email
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                // The address is stored as one formatted string, not split into street, city and
                // postcode columns.
                if (addressLabel.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        addressLabel
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                // TYPE_BIRTHDAY marks this Event row as the birthday. START_DATE holds the text
                // form of the full or partial date.
                if (birthday.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Event.START_DATE,
                        birthday
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Event.TYPE,
                        ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                if (note.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Note.NOTE,
                        note
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                if (website.isNotEmpty()) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Website.URL,
                        website
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }

                // The embedded image bytes go unchanged into the PHOTO blob column.
                if (photoData != null) {
                    values.clear()
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Photo.PHOTO,
                        photoData
                    )
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values)
                }
            }
            // Reached only when every card was processed; the cleanup below runs only after a
            // caught exception.
            return true

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Deletes the raw contacts this call inserted, undoing a partly finished import.
        for (uri in inserted) {
            (input as ContentResolver).delete(uri, null, null)
        }
        return false
    }

    /**
     * In mode 0, values[0] is a percent against a max of 100, and a null value sets the bar to 0.
     * In mode 1, it is the count of contacts handled against the list size, so 3 of 10 shows
     * "(3/10)". A null value there leaves the bar where it was.
     */
    fun updateProgress(vararg values: Int?) {
        when (mode) {
            0 -> {
                super.onProgressUpdate(*values)
                progressDialog.progress = values[0] ?: 0
            }

            1 -> {
                super.onProgressUpdate(*values)
                values[0]?.let { progressDialog.progress = it }
                progressDialog.setMessage(
                    "Deleting contacts... (${values[0]}/${(input as List<*>).size})"
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Any?): Any? {
        // Mode 0 returns a Boolean and mode 1 returns the list of deleted contact ids.
        // onPostExecute casts the result by the same mode.
        return when (mode) {
            0 -> {
                // A missing or non-Uri first argument becomes null, so the !! below throws into
                // this catch.
                val vcfUri = (params.getOrNull(0) as? Uri)
                // Mode 0 has no fragment, so the field is reused to hold AppPreferences built from
                // context.
                fragment = AppPreferences(context)
                val imported = try {
                    importVcf(vcfUri!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The bar is reset to 0 and the task is cancelled. A cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute, so no result toast appears.
                    publishProgress(0)
                    cancel(true)
                    false
                }
                imported
            }

            1 -> {
                val deletedContacts = ArrayList<String>()
                var progress = 0
                // The loop iterates a copy, so changes to the caller's list during the run do not
                // disturb it.
                for (contact in ArrayList(input as List<*>)) {
                    progress++
                    val contactId = (contact as ContactModel).id
                    // One contact can have several raw contacts. Each one found for this
                    // CONTACT_ID is deleted through its own Uri.
                    context.contentResolver.query(
                        ContactsContract.RawContacts.CONTENT_URI,
                        arrayOf(ContactsContract.RawContacts._ID),
                        "${ContactsContract.RawContacts.CONTACT_ID} = ?",
                        arrayOf(contactId),
                        null
                    )?.use { cursor ->
                        while (cursor.moveToNext()) {
                            val rawId = cursor.getString(
                                cursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID)
                            )
                            val uri = android.net.Uri.withAppendedPath(
                                ContactsContract.RawContacts.CONTENT_URI,
                                rawId
                            )
                            context.contentResolver.delete(uri, null, null)
                        }
                        // The id is added whenever the query returned a cursor, even one with no
                        // rows.
                        deletedContacts.add(contactId)
                    }
                    // Progress is the 1-based count of contacts handled, matching the max set in
                    // onPreExecute.
                    publishProgress(progress)
                }
                deletedContacts
            }

            else -> null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Any?) {
        when (mode) {
            0 -> {
                super.onPostExecute(null)
                progressDialog.dismiss()
                // Only a Boolean true counts as success; false or null give the failure toast.
                val message = if (result == true) "Contacts imported successfully" else "Contacts could not be imported"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                // A null or empty list means nothing was deleted, and the fragment is left
                // untouched.
                val deletedContacts = result as List<*>?
                super.onPostExecute(deletedContacts)
                progressDialog.dismiss()
                val message = if (deletedContacts.isNullOrEmpty()) {
                    "No contacts were deleted"
                } else {
                    // The fragment is read only on success; the cast relies on mode 1's
                    // constructor having set it.
                    val frag = fragment as AllContactsFragment
                    // Ends the selection action mode, then rebinds the list to the shared
                    // allContacts before reloading.
                    AllContactsFragment.actionMode?.finish()
                    frag.recyclerView?.apply {
                        layoutManager = LinearLayoutManager(frag.requireContext())
                        adapter = CallLogAdapter(
                            frag.requireActivity(),
                            AllContactsFragment.allContacts,
                            frag
                        )
                    }
                    // 0 is PackageManager.PERMISSION_GRANTED. Without that permission, only a
                    // toast is shown and no reload happens.
                    if (ContextCompat.checkSelfPermission(
                            frag.requireActivity(),
                            "android.permission.READ_CONTACTS"
                        ) == 0
                    ) {
                        // If loader 0 already exists, initLoader reuses it. forceLoad is what
                        // makes it query again, with the fragment as callbacks.
                        LoaderManager.getInstance(frag).initLoader(0, null, frag).forceLoad()
                    } else {
                        Toast.makeText(frag.requireContext(), "Asking", Toast.LENGTH_SHORT).show()
                    }
                    "Contacts deleted successfully"
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPreExecute() {
        // Mode 0's bar counts percent up to 100, while mode 1's counts contacts up to the list
        // size.
        when (mode) {
            0 -> {
                super.onPreExecute()
                progressDialog.max = 100
                // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the bar that shows the progress
                // number.
                progressDialog.setProgressStyle(1)
                progressDialog.setMessage("Importing contacts...")
                progressDialog.show()
                progressDialog.window?.setBackgroundDrawableResource(android.R.color.white)
                // 80 is Gravity.BOTTOM, which docks the import dialog to the bottom of the screen.
                progressDialog.window?.setGravity(80)
            }

            1 -> {
                super.onPreExecute()
                progressDialog.setMessage("Deleting contacts...")
                progressDialog.setProgressStyle(1)
                progressDialog.max = (input as List<*>).size
                // Only the delete dialog is made non-cancelable, so it stays up until
                // onPostExecute dismisses it.
                progressDialog.setCancelable(false)
                progressDialog.show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onProgressUpdate(vararg values: Int?) {
        // All progress handling goes through updateProgress, which branches on mode.
        updateProgress(*values)
    }
}
