/*
 * Edits one existing contact in the Android contacts provider. setupViews binds the views, reads
 * the contact id and a few values from the launching Intent, then queries the contact's name,
 * phone, email, address, website, relation, event, organization and note rows; it shows the first
 * value of each kind in a main field, puts further distinct values in inflated rows, and remembers
 * the stored values in the existing* lists and previous* strings. saveContact reads the form back,
 * pairs each collected value by index with those remembered values to build update or insert
 * operations, writes the photo, then applies the batch. onActivityResult runs a picked image
 * through uCrop and keeps the cropped Uri for saveContact.
 */
package com.group.contactlist.calldialer.Activity

import android.accounts.Account
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Intent
import android.content.OperationApplicationException
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import app.task.DispatchRunnable
import app.ads.AdHelper

import com.group.contactlist.calldialer.R
import com.yalantis.ucrop.UCropActivity

import de.hdodenhof.circleimageview.CircleImageView

import app.model.MultiValueModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

import utils.SpinnerUtils
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCrop

import app.contacts.ui.BaseLocaleActivity
import app.contacts.ui.EditContactClickListener

/**
 * setupViews assigns every lateinit view field below, so any method that touches them, including
 * onActivityResult and saveContact, relies on setupViews having run on this instance first;
 * otherwise Kotlin throws UninitializedPropertyAccessException. The activity also serves as the
 * item-selected listener for the five main spinners.
 */
class EditContactActivity : BaseLocaleActivity(R.layout.activity_edit_contact), AdapterView.OnItemSelectedListener {
    private lateinit var edit_firstname: AppCompatEditText
    private lateinit var edit_middlename: AppCompatEditText
    private lateinit var edit_lastname: AppCompatEditText
    private lateinit var edit_number: AppCompatEditText
    private lateinit var edit_address: AppCompatEditText
    private lateinit var edit_email: AppCompatEditText
    private lateinit var edit_company: AppCompatEditText
    /**
     * edit_date is a plain TextView, unlike the other edit_* fields. saveContact reads it as a
     * TextView and compares its text with the select_birthdate string before saving it.
     */
    private lateinit var edit_date: TextView
    private lateinit var edit_position: AppCompatEditText
    private lateinit var edit_website: AppCompatEditText
    private lateinit var edit_related_person: AppCompatEditText
    private lateinit var edit_notes: AppCompatEditText

    /**
     * tv_edit receives listener code 7 at the end of setupViews, after every query loop has filled
     * the form.
     */
    private lateinit var tv_edit: TextView
    /**
     * This is the aggregate contact id, taken as text from the editId extra. Every query and
     * selection uses it as CONTACT_ID, and saveContact parses it with toLong. A missing extra
     * becomes the text "null" through toString, and that text matches no rows.
     */
    private lateinit var contactId: String
    private lateinit var tl_bar: Toolbar

    private lateinit var iv_edit_image: CircleImageView
    private lateinit var rl_image_edit: RelativeLayout

    /**
     * Each container holds one inflated row per extra value of its kind. saveContact walks the
     * children in order, so the order of the rows on screen is the order in which their values are
     * paired with the existing* lists.
     */
    private lateinit var edit_number_container: LinearLayout
    private lateinit var edit_email_container: LinearLayout
    private lateinit var edit_address_container: LinearLayout
    private lateinit var edit_date_container: LinearLayout
    private lateinit var edit_website_container: LinearLayout
    private lateinit var edit_related_person_container: LinearLayout

    /**
     * Add icons for the six multi-value kinds. In setupViews they receive EditContactClickListener
     * codes 1 to 6, in the order number, email, address, date, website, related person.
     */
    private lateinit var iv_add_number_layout: ImageView
    private lateinit var iv_add_email_layout: ImageView
    private lateinit var iv_add_address_layout: ImageView
    private lateinit var iv_add_date_layout: ImageView
    private lateinit var iv_add_website_layout: ImageView
    private lateinit var iv_add_related_person_layout: ImageView

    /**
     * The selected item text of each spinner is what saveContact turns into a TYPE value. Websites
     * have no spinner field here, and saveContact writes them without a TYPE.
     */
    private lateinit var edit_number_spinner: Spinner
    private lateinit var edit_email_spinner: Spinner
    private lateinit var edit_address_spinner: Spinner
    private lateinit var edit_date_spinner: Spinner
    private lateinit var edit_related_person_spinner: Spinner

    @JvmField val calendar = Calendar.getInstance()

    /**
     * These lists hold the stored values read in setupViews, in screen order, with empty and
     * repeated values dropped. saveContact treats entry i as the old value that the i-th collected
     * value replaces. When a list is empty, every collected value of that kind becomes an insert.
     * setupViews appends to the lists and never clears them, so they assume a single setupViews
     * call per instance.
     */
    private val existingPhoneNumbers = ArrayList<String>()
    private val existingAddresses = ArrayList<String?>()
    private val existingEmails = ArrayList<String>()
    private val existingRelatedPersons = ArrayList<String?>()
    private val existingWebsites = ArrayList<String?>()
    private val existingEvents = ArrayList<String?>()

    /**
     * Each of these starts empty and is set in setupViews to the first non-empty stored value. If
     * it stays empty, saveContact inserts a new row for that field instead of updating an existing
     * one.
     */
    private var previousNote: String = ""
    private var previousCompany: String = ""
    private var previousPosition: String = ""

    /**
     * Set in setupViews from the editNumber extra, or to "" when the Intent carries no extras. The
     * phone-storage branch of saveContact writes this value as the Phone NUMBER.
     */
    private lateinit var number: String

    /**
     * This is the editProfileImage extra as text, which Glide loads into iv_edit_image. A missing
     * extra becomes the text "null" through toString.
     */
    private lateinit var profile_image: String

    /**
     * Static state shared by every instance of the activity. It lives on after the activity
     * finishes.
     */
    companion object {
        /**
         * Set to true after a successful batch in saveContact. Nothing in this class sets it back
         * to false.
         */
        @JvmField var isContactUpdated = false
        @JvmField var isCropPending = false
        /**
         * Holds the cropped image that is waiting to be saved. It is set when uCrop returns,
         * cleared at the start of setupViews, and read by saveContact.
         */
        @JvmField var pendingImageUri: Uri? = null
    }

    /**
     * Handles two photo steps in order. A result for request 1002 carries a picked image, which is
     * launched into UCropActivity under request 69. A result for request 69 carries the cropped
     * file, which is shown and kept in pendingImageUri. A result code of 96 that comes with data
     * is read as a crop error, whatever the request code. Other codes, and results without data,
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            val sourceUri = data.data
            if (sourceUri != null) {
                // The query takes all columns, but only DISPLAY_NAME is read, and only from the
                // first row.
                val cursor = contentResolver.query(sourceUri, null, null, null, null)
                // When the query returns nothing, the file prefix falls back to "temp_image".
                // File.createTempFile needs a prefix of at least three characters and appends a
                // random number before ".jpg". For example, "pic.png" becomes something like
                // "pic.png4821.jpg"; a shorter name also falls back to "temp_image".
                val fileName = if (cursor != null && cursor.moveToFirst()) {
                    val displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    cursor.close()
                    displayName
                } else {
                    cursor?.close()
                    "temp_image"
                }
                // createTempFile creates the empty file in the app's cache directory, and uCrop
                // later writes its output into it. The ".jpg" suffix is added whatever format the
                // picked image has.
                val tempFile = File.createTempFile(if (fileName.length < 3) "temp_image" else fileName, ".jpg", cacheDir)
                val destinationUri = Uri.fromFile(tempFile)

                // The bundle below uses uCrop's own extra keys. A 1:1 aspect ratio forces a square
                // crop, and the two 800 values limit the output to at most 800 by 800 pixels.
                val uCrop = UCrop.of(sourceUri, destinationUri)
                val options = Bundle()
                options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
                options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
                options.putInt("com.yalantis.ucrop.MaxSizeX", 800)
                options.putInt("com.yalantis.ucrop.MaxSizeY", 800)

                val cropIntent = uCrop.getIntent(this)
                // setClass points the intent explicitly at UCropActivity. putExtras merges the
                // options into the extras that UCrop.getIntent already set, so the source and
                // destination stay in place.
                cropIntent.setClass(this, UCropActivity::class.java)
                cropIntent.putExtras(options)
                // The request code 69 must match the branch below that receives the cropped
                // result.
                startActivityForResult(cropIntent, 69)
            } else {
                Toast.makeText(this, "Failed to get image", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == 69 && resultCode == RESULT_OK && data != null) {
            // uCrop returns its output Uri under this extra. It points at the destinationUri file
            // chosen in the request 1002 branch.
            val resultUri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
            if (resultUri != null) {
                val requestManager = Glide.with(this)
                // The crop appears on screen at once, but the provider receives it only when
                // saveContact runs and reads pendingImageUri.
                requestManager.asDrawable().load(resultUri).dontAnimate().into(iv_edit_image)
                pendingImageUri = resultUri
            } else {
                Toast.makeText(this, "Cropped image not found", Toast.LENGTH_SHORT).show()
            }
        } else if (resultCode == 96 && data != null) {
            // The Error extra is cast to Throwable. If the extra is missing, the cast gives null
            // and no Toast is shown.
            val cropError = data.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
            if (cropError != null) {
                Toast.makeText(this, "Crop failed: ${cropError.message}", Toast.LENGTH_SHORT).show()
                cropError.printStackTrace()
            }
        }
    }

    /**
     * Binds every view, fills the form from the Intent and then from the provider, and records the
     * stored values that saveContact later matches against. The provider loops run after the
     * Intent values are set, so any value they find replaces the one from the Intent.
     */
    override fun setupViews() {
        // The !! throws if the theme provides no action bar. Once the action bar is hidden, tl_bar
        // serves as the screen's navigation bar.
        supportActionBar!!.apply {
            hide()
        }
        edit_firstname = findViewById(R.id.edit_firstname)
        edit_middlename = findViewById(R.id.edit_middlename)
        edit_lastname = findViewById(R.id.edit_lastname)
        edit_number = findViewById(R.id.edit_number)
        edit_address = findViewById(R.id.edit_address)
        edit_email = findViewById(R.id.edit_email)
        edit_company = findViewById(R.id.edit_company)
        edit_date = findViewById(R.id.edit_date)
        edit_position = findViewById(R.id.edit_position)
        edit_website = findViewById(R.id.edit_website)
        edit_related_person = findViewById(R.id.edit_related_person)
        edit_notes = findViewById(R.id.edit_notes)
        val groupField = findViewById<TextView>(R.id.edit_group)
        val accountField = findViewById<Spinner>(R.id.spinner)
        tv_edit = findViewById(R.id.tv_edit)
        tl_bar = findViewById(R.id.tl_bar)
        iv_edit_image = findViewById(R.id.iv_edit_image)
        rl_image_edit = findViewById(R.id.rl_image_edit)

        edit_number_container = findViewById(R.id.edit_number_container)
        edit_email_container = findViewById(R.id.edit_email_container)
        edit_address_container = findViewById(R.id.edit_address_container)
        edit_date_container = findViewById(R.id.edit_date_container)
        edit_website_container = findViewById(R.id.edit_website_container)
        edit_related_person_container = findViewById(R.id.edit_related_person_container)

        iv_add_number_layout = findViewById(R.id.iv_add_number_layout)
        iv_add_email_layout = findViewById(R.id.iv_add_email_layout)
        iv_add_address_layout = findViewById(R.id.iv_add_address_layout)
        iv_add_date_layout = findViewById(R.id.iv_add_date_layout)
        iv_add_website_layout = findViewById(R.id.iv_add_website_layout)
        iv_add_related_person_layout = findViewById(R.id.iv_add_related_person_layout)

        edit_number_spinner = findViewById(R.id.edit_number_spinner)
        edit_email_spinner = findViewById(R.id.edit_email_spinner)
        edit_address_spinner = findViewById(R.id.edit_address_spinner)
        edit_date_spinner = findViewById(R.id.edit_date_spinner)
        val websiteSpinner = findViewById<Spinner>(R.id.edit_website_spinner)
        edit_related_person_spinner = findViewById(R.id.edit_related_person_spinner)

        // Navigation clicks use listener code 0. Across this method each view gets its own code,
        // and codes 0 to 16 are each used once.
        tl_bar.setNavigationOnClickListener(EditContactClickListener(this, 0))
        contactId = intent.getStringExtra("editId").toString()
        val name = intent.getStringExtra("editName")
        val firstName = intent.getStringExtra("editFirst")
        val middleName = intent.getStringExtra("editMiddle")
        val lastName = intent.getStringExtra("editLast")
        number = intent.getStringExtra("editNumber").toString()
        val address = intent.getStringExtra("editAddress")
        val email = intent.getStringExtra("editEmail")
        val company = intent.getStringExtra("editCompany")
        val date = intent.getStringExtra("editBirthdate")
        val position = intent.getStringExtra("editPosition")
        val website = intent.getStringExtra("editWebsite")
        profile_image = intent.getStringExtra("editProfileImage").toString()
        // A photo cropped on an earlier visit belongs to that contact, not to this one.
        pendingImageUri = null

        // Without extras, number is reset to "" in place of the "null" text that toString produced
        // above. With extras, a missing editNumber extra also becomes "". The main number field
        // shows this text now, and the phone query below may overwrite it.
        if (intent.extras != null) {
            val phone = intent.getStringExtra("editNumber")
            number = phone ?: ""
            edit_number.setText(number)
        } else {
            number = ""
        }

        // Whatever drawable this load leaves in the view is what saveContact writes back as the
        // photo when no new crop is pending.
        Glide.with(this).load(profile_image).dontAnimate().into(iv_edit_image)

        // The field views get listener codes 8 to 15, and the image area gets code 16.
        edit_firstname.setOnClickListener(EditContactClickListener(this, 8))
        edit_number.setOnClickListener(EditContactClickListener(this, 9))
        edit_address.setOnClickListener(EditContactClickListener(this, 10))
        edit_email.setOnClickListener(EditContactClickListener(this, 11))
        edit_company.setOnClickListener(EditContactClickListener(this, 12))
        edit_date.setOnClickListener(EditContactClickListener(this, 13))
        edit_position.setOnClickListener(EditContactClickListener(this, 14))
        edit_website.setOnClickListener(EditContactClickListener(this, 15))
        rl_image_edit.setOnClickListener(EditContactClickListener(this, 16))

        // Each adapter's items come from a string-array resource, and the rows inflated later use
        // the same arrays. ArrayAdapter.getPosition returns -1 when a label is not among those
        // items, so a stored type is selected only when its label text matches an item exactly.
        val numberAdapter = ArrayAdapter.createFromResource(this, R.array.number_spinner_array, android.R.layout.simple_spinner_item)
        numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        edit_number_spinner.setAdapter(numberAdapter)
        // The activity listens for selections, but its onItemSelected keeps no state. The chosen
        // type is read only when saveContact runs.
        edit_number_spinner.setOnItemSelectedListener(this)

        val emailAdapter = ArrayAdapter.createFromResource(this, R.array.email_spinner_array, android.R.layout.simple_spinner_item)
        emailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        edit_email_spinner.setAdapter(emailAdapter)
        edit_email_spinner.setOnItemSelectedListener(this)

        val addressAdapter = ArrayAdapter.createFromResource(this, R.array.address_spinner_array, android.R.layout.simple_spinner_item)
        addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        edit_address_spinner.setAdapter(addressAdapter)
        edit_address_spinner.setOnItemSelectedListener(this)

        val relatedPersonAdapter = ArrayAdapter.createFromResource(this, R.array.related_person_spinner_array, android.R.layout.simple_spinner_item)
        relatedPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        edit_related_person_spinner.setAdapter(relatedPersonAdapter)
        edit_related_person_spinner.setOnItemSelectedListener(this)

        val dateAdapter = ArrayAdapter.createFromResource(this, R.array.date_spinner_array, android.R.layout.simple_spinner_item)
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        edit_date_spinner.setAdapter(dateAdapter)
        edit_date_spinner.setOnItemSelectedListener(this)

        iv_add_number_layout.setOnClickListener(EditContactClickListener(this, 1))
        iv_add_email_layout.setOnClickListener(EditContactClickListener(this, 2))
        iv_add_address_layout.setOnClickListener(EditContactClickListener(this, 3))
        iv_add_date_layout.setOnClickListener(EditContactClickListener(this, 4))
        iv_add_website_layout.setOnClickListener(EditContactClickListener(this, 5))
        iv_add_related_person_layout.setOnClickListener(EditContactClickListener(this, 6))

        // These sets are used only inside this method, to spot values that are already on screen.
        // existingNumbers can also hold an empty number, since the phone loop adds every unseen
        // value.
        val existingNumbers = HashSet<String>()
        val existingEmailSet = HashSet<String>()
        val existingAddressSet = HashSet<String>()
        val existingWebsiteSet = HashSet<String>()
        val existingRelatedPersonSet = HashSet<String>()
        val existingDates = HashSet<String>()
        val existingCompanies = HashSet<String>()
        val existingPositions = HashSet<String>()
        val existingNotes = HashSet<String>()
        val existingFirstNames = HashSet<String>()
        val existingMiddleNames = HashSet<String>()
        val existingLastNames = HashSet<String>()

        // Ten queries run before any loop. Each cursor is consumed and closed by its own loop
        // below, and a null cursor skips that kind. companyCursor and positionCursor select the
        // same Organization rows: one is read for COMPANY and the other for TITLE.
        val nameCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE), null)
        val phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null)
        val emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(contactId), null)
        val addressCursor = contentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", arrayOf(contactId), null)
        val websiteCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE), null)
        val relatedPersonCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Relation.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE), null)
        val dateCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE), null)
        val companyCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE), null)
        val noteCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE), null)
        val positionCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", arrayOf(contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE), null)

        // Each distinct name part overwrites the field. A row with an empty part clears it only
        // while no value has been shown for that part, so a linked raw contact that lacks a part
        // keeps the one another row gave.
        nameCursor?.run {
            while (nameCursor.moveToNext()) {
                val nameFirst = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                val nameMiddle = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME))
                val nameLast = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                if (!existingFirstNames.contains(nameFirst)) {
                    if (nameFirst != null && nameFirst.length > 0) {
                        // Example: given names "Ann" and then "Anna" leave "Anna" in the field,
                        // because a later distinct part replaces the earlier one.
                        edit_firstname.setText(nameFirst)
                        existingFirstNames.add(nameFirst)
                    } else if (existingFirstNames.isEmpty()) {
                        edit_firstname.setText("")
                    }
                }
                if (!existingMiddleNames.contains(nameMiddle)) {
                    if (nameMiddle != null && nameMiddle.length > 0) {
                        edit_middlename.setText(nameMiddle)
                        existingMiddleNames.add(nameMiddle)
                    } else if (existingMiddleNames.isEmpty()) {
                        edit_middlename.setText("")
                    }
                }
                if (!existingLastNames.contains(nameLast)) {
                    if (nameLast != null && nameLast.length > 0) {
                        edit_lastname.setText(nameLast)
                        existingLastNames.add(nameLast)
                    } else if (existingLastNames.isEmpty()) {
                        edit_lastname.setText("")
                    }
                }
            }
            nameCursor.close()
        }

        phoneCursor?.run {
            while (phoneCursor.moveToNext()) {
                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                // getTypeLabel turns the stored TYPE integer into localized label text. That text
                // is then looked up among the spinner's items.
                val label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, type, "").toString()
                if (!phoneNumber.isNullOrEmpty() && !existingNumbers.contains(phoneNumber)) {
                    // existingPhoneNumbers keeps each distinct non-empty number in the order the
                    // screen shows it. saveContact pairs its i-th entry with the
                    // i-th non-empty number collected from the screen.
                    existingPhoneNumbers.add(phoneNumber)
                }
                // This check does not exclude empty numbers. The first unseen number, even an
                // empty one, fills the main field, and each later unseen number gets an inflated
                // row. Every value is then added to existingNumbers, so a number repeated across
                // linked raw contacts appears once. Example: rows "111", "111" and "222" show
                // "111" in the main field and a single row with "222".
                if (!existingNumbers.contains(phoneNumber)) {
                    if (existingNumbers.isEmpty()) {
                        edit_number.setText(phoneNumber)
                        val numberPosition = numberAdapter.getPosition(label)
                        edit_number_spinner.setSelection(numberPosition)
                    } else {
                        val numberRow = layoutInflater.inflate(R.layout.edit_multi_number, edit_number_container, false)
                        val numberView: AppCompatEditText = numberRow.findViewById(R.id.edit_multi_number)
                        val spinner: Spinner = numberRow.findViewById(R.id.add_edit_number_spinner)
                        numberView.setText(phoneNumber)
                        // Each inflated row gets its own adapter, so its selection is independent
                        // of the main spinner.
                        val multiNumberAdapter = ArrayAdapter.createFromResource(this@EditContactActivity, R.array.number_spinner_array, android.R.layout.simple_spinner_item)
                        multiNumberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spinner.setAdapter(multiNumberAdapter)
                        val multiNumberPosition = multiNumberAdapter.getPosition(label)
                        spinner.setSelection(multiNumberPosition)
                        // Rows are appended in cursor order, and saveContact later walks them in
                        // that same order.
                        edit_number_container.addView(numberRow)
                    }
                    existingNumbers.add(phoneNumber)
                }
            }
            phoneCursor.close()
        }

        emailCursor?.run {
            while (emailCursor.moveToNext()) {
                val email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                val type = emailCursor.getInt(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
                val label = ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, type, "").toString()
                if (!email.isNullOrEmpty() && !existingEmailSet.contains(email)) {
                    existingEmails.add(email)
                }
                if (!existingEmailSet.contains(email)) {
                    // Only non-empty emails fill the main field or get a row. The first one goes
                    // into edit_email with its type selected, and each later distinct one gets its
                    // own row and spinner.
                    if (email != null && email.length > 0) {
                        if (existingEmailSet.isEmpty()) {
                            edit_email.setText(email)
                            val emailPosition = emailAdapter.getPosition(label)
                            edit_email_spinner.setSelection(emailPosition)
                        } else {
                            val emailRow = layoutInflater.inflate(R.layout.edit_multi_email, edit_email_container, false)
                            val emailView: AppCompatEditText = emailRow.findViewById(R.id.edit_multi_email)
                            val spinner: Spinner = emailRow.findViewById(R.id.add_edit_email_spinner)
                            emailView.setText(email)
                            val multiEmailAdapter = ArrayAdapter.createFromResource(this@EditContactActivity, R.array.email_spinner_array, android.R.layout.simple_spinner_item)
                            multiEmailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            spinner.setAdapter(multiEmailAdapter)
                            val multiEmailPosition = multiEmailAdapter.getPosition(label)
                            spinner.setSelection(multiEmailPosition)
                            edit_email_container.addView(emailRow)
                        }
                        existingEmailSet.add(email)
                    } else {
                        edit_email.setText("")
                    }
                }
            }
            emailCursor.close()
        }

        addressCursor?.run {
            while (addressCursor.moveToNext()) {
                val address = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))
                val type = addressCursor.getInt(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))
                val label = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(resources, type, "").toString()
                // As for phones and emails, only distinct non-empty addresses are kept, so index i
                // lines up with the i-th address shown.
                if (!address.isNullOrEmpty() && !existingAddressSet.contains(address)) existingAddresses.add(address)
                // FORMATTED_ADDRESS is used both for display and for matching later. A row whose
                // FORMATTED_ADDRESS is null or empty is neither shown nor added to
                // existingAddresses.
                if (!existingAddressSet.contains(address)) {
                    if (address != null && address.length > 0) {
                        if (existingAddressSet.isEmpty()) {
                            edit_address.setText(address)
                            val addressPosition = addressAdapter.getPosition(label)
                            edit_address_spinner.setSelection(addressPosition)
                        } else {
                            val addressRow = layoutInflater.inflate(R.layout.edit_multi_address, edit_address_container, false)
                            val addressView: AppCompatEditText = addressRow.findViewById(R.id.edit_multi_address)
                            val spinner: Spinner = addressRow.findViewById(R.id.add_edit_address_spinner)
                            addressView.setText(address)
                            val multiAddressAdapter = ArrayAdapter.createFromResource(this@EditContactActivity, R.array.address_spinner_array, android.R.layout.simple_spinner_item)
                            multiAddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            spinner.setAdapter(multiAddressAdapter)
                            val multiAddressPosition = multiAddressAdapter.getPosition(label)
                            spinner.setSelection(multiAddressPosition)
                            edit_address_container.addView(addressRow)
                        }
                        existingAddressSet.add(address)
                    } else {
                        edit_address.setText("")
                    }
                }
            }
            addressCursor.close()
        }

        // Websites carry no type. The first distinct URL fills edit_website, and each later one
        // gets an inflated row with no spinner.
        websiteCursor?.run {
            while (websiteCursor.moveToNext()) {
                val website = websiteCursor.getString(websiteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL))
                if (!website.isNullOrEmpty() && !existingWebsiteSet.contains(website)) existingWebsites.add(website)
                if (!existingWebsiteSet.contains(website)) {
                    if (website != null && website.length > 0) {
                        if (existingWebsiteSet.isEmpty()) {
                            edit_website.setText(website)
                        } else {
                            val websiteRow = layoutInflater.inflate(R.layout.edit_multi_website, edit_website_container, false)
                            val websiteView: AppCompatEditText = websiteRow.findViewById(R.id.edit_multi_website)
                            websiteView.setText(website)
                            edit_website_container.addView(websiteRow)
                        }
                        existingWebsiteSet.add(website)
                    } else {
                        edit_website.setText("")
                    }
                }
            }
            websiteCursor.close()
        }

        relatedPersonCursor?.run {
            while (relatedPersonCursor.moveToNext()) {
                // Relation NAME is the related person's name as text. As with phones, the type
                // label selects the spinner item.
                val relatedPerson = relatedPersonCursor.getString(relatedPersonCursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME))
                val type = relatedPersonCursor.getInt(relatedPersonCursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE))
                val label = ContactsContract.CommonDataKinds.Relation.getTypeLabel(resources, type, "").toString()
                if (!relatedPerson.isNullOrEmpty() && !existingRelatedPersonSet.contains(relatedPerson)) existingRelatedPersons.add(relatedPerson)
                if (!existingRelatedPersonSet.contains(relatedPerson)) {
                    if (relatedPerson != null && relatedPerson.length > 0) {
                        if (existingRelatedPersonSet.isEmpty()) {
                            edit_related_person.setText(relatedPerson)
                            val relatedPersonPosition = relatedPersonAdapter.getPosition(label)
                            edit_related_person_spinner.setSelection(relatedPersonPosition)
                        } else {
                            val relatedPersonRow = layoutInflater.inflate(R.layout.edit_multi_related_person, edit_related_person_container, false)
                            val relatedPersonView: AppCompatEditText = relatedPersonRow.findViewById(R.id.edit_multi_related_person)
                            val spinner: Spinner = relatedPersonRow.findViewById(R.id.add_edit_related_person_spinner)
                            relatedPersonView.setText(relatedPerson)
                            val multiRelatedPersonAdapter = ArrayAdapter.createFromResource(this@EditContactActivity, R.array.related_person_spinner_array, android.R.layout.simple_spinner_item)
                            multiRelatedPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            spinner.setAdapter(multiRelatedPersonAdapter)
                            val relatedPersonPosition = multiRelatedPersonAdapter.getPosition(label)
                            spinner.setSelection(relatedPersonPosition)
                            edit_related_person_container.addView(relatedPersonRow)
                        }
                        existingRelatedPersonSet.add(relatedPerson)
                    } else {
                        edit_related_person.setText("")
                    }
                }
            }
            relatedPersonCursor.close()
        }

        dateCursor?.run {
            while (dateCursor.moveToNext()) {
                // START_DATE text is shown as stored, without parsing. saveContact writes back
                // whatever text the date views hold.
                val dateValue = dateCursor.getString(dateCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                val type = dateCursor.getInt(dateCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE))
                val label = ContactsContract.CommonDataKinds.Event.getTypeLabel(resources, type, "").toString()
                if (!dateValue.isNullOrEmpty() && !existingDates.contains(dateValue)) existingEvents.add(dateValue)
                if (!existingDates.contains(dateValue)) {
                    // An empty date clears edit_date but is never added to existingDates. A later
                    // non-empty date therefore still counts as the first one and fills the main
                    // field.
                    if (dateValue == null || dateValue.length <= 0 || dateValue == "") {
                        edit_date.setText("")
                    } else {
                        if (existingDates.isEmpty()) {
                            edit_date.setText(dateValue)
                            val datePosition = dateAdapter.getPosition(label)
                            edit_date_spinner.setSelection(datePosition)
                        } else {
                            val dateRow = layoutInflater.inflate(R.layout.edit_multi_date, edit_date_container, false)
                            val dateView: TextView = dateRow.findViewById(R.id.edit_multi_date)
                            val spinner: Spinner = dateRow.findViewById(R.id.add_edit_date_spinner)
                            dateView.setText(dateValue)
                            val multiDateAdapter = ArrayAdapter.createFromResource(this@EditContactActivity, R.array.date_spinner_array, android.R.layout.simple_spinner_item)
                            multiDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            spinner.setAdapter(multiDateAdapter)
                            val dateIndex = multiDateAdapter.getPosition(label)
                            spinner.setSelection(dateIndex)
                            edit_date_container.addView(dateRow)
                        }
                        existingDates.add(dateValue)
                    }
                }
            }
            dateCursor.close()
        }

        // Only one company is shown. Later distinct names are recorded in the set but get no row,
        // and saveContact matches on previousCompany alone.
        companyCursor?.run {
            while (companyCursor.moveToNext()) {
                val companyName = companyCursor.getString(companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY))
                // previousCompany ends up holding the first non-empty COMPANY read, the one shown, or
                // "" when there is none. saveContact uses it as the old value to match when
                // updating.
                if (previousCompany.isEmpty()) previousCompany = companyName ?: ""
                if (!existingCompanies.contains(companyName)) {
                    if (companyName != null && companyName.length > 0) {
                        if (existingCompanies.isEmpty()) {
                            edit_company.setText(companyName)
                        }
                        existingCompanies.add(companyName)
                    } else if (existingCompanies.isEmpty()) {
                        edit_company.setText("")
                    }
                }
            }
            companyCursor.close()
        }

        // These rows are the same Organization rows the company loop read, this time read for
        // TITLE. Only the first non-empty title is shown.
        positionCursor?.run {
            while (positionCursor.moveToNext()) {
                val positionName = positionCursor.getString(positionCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE))
                // previousPosition keeps the first non-empty TITLE, the one shown, or "". saveContact
                // uses it as the match value for the title update.
                if (previousPosition.isEmpty()) previousPosition = positionName ?: ""
                if (!existingPositions.contains(positionName)) {
                    if (positionName != null && positionName.length > 0) {
                        if (existingPositions.isEmpty()) {
                            edit_position.setText(positionName)
                        }
                        existingPositions.add(positionName)
                    } else if (existingPositions.isEmpty()) {
                        edit_position.setText("")
                    }
                }
            }
            positionCursor.close()
        }

        // Only the first non-empty note text is shown, and any later distinct notes are only
        // recorded in the set.
        noteCursor?.run {
            while (noteCursor.moveToNext()) {
                val note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE))
                // previousNote keeps the first non-empty Note text, the one shown, or "". saveContact
                // uses it to find the note row to overwrite.
                if (previousNote.isEmpty()) previousNote = note ?: ""
                if (!existingNotes.contains(note)) {
                    if (note != null && note.length > 0) {
                        if (existingNotes.isEmpty()) {
                            edit_notes.setText(note)
                        }
                        existingNotes.add(note)
                    } else if (existingNotes.isEmpty()) {
                        edit_notes.setText("")
                    }
                }
            }
            noteCursor.close()
        }
        // tv_edit receives code 7 only after every query has finished filling the form.
        tv_edit.setOnClickListener(EditContactClickListener(this, 7))
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        parent?.getItemAtPosition(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Reads the form, then writes it in one of two ways chosen by account. An account whose name
     * equals the phone_storage string gets a single Phone insert. Any other account, or null, gets
     * the full batch of updates and inserts. setupViews must already have run on this instance,
     * since the pairing lists and previous* strings come from it. Each outcome shows a Toast, and
     * the activity finishes only on success.
     */
    fun saveContact(account: Account?) {
        // Every value is trimmed, so a field that holds only spaces counts as empty and is
        // skipped.
        val firstName = getFirstNameField().getText().toString().trim()
        val middleName = edit_middlename.getText().toString().trim()
        val lastName = edit_lastname.getText().toString().trim()
        val company = getCompanyField().getText().toString().trim()
        val position = getPositionField().getText().toString().trim()
        val notes = edit_notes.getText().toString().trim()
        // These are the type texts of the five main spinners. Row spinners are read inside each
        // row loop.
        val numberType = SpinnerUtils.getSelectedText(edit_number_spinner)
        val emailType = SpinnerUtils.getSelectedText(edit_email_spinner)
        val addressType = SpinnerUtils.getSelectedText(edit_address_spinner)
        val relationType = SpinnerUtils.getSelectedText(edit_related_person_spinner)
        val dateType = SpinnerUtils.getSelectedText(edit_date_spinner)
        // Each list gets the main field's value if it is non-empty, followed by the non-empty
        // container rows in child order.
        val numbers = ArrayList<MultiValueModel>()
        val emails = ArrayList<MultiValueModel>()
        val addresses = ArrayList<MultiValueModel>()
        val websites = ArrayList<String>()
        val relatedPersons = ArrayList<MultiValueModel>()
        val dates = ArrayList<MultiValueModel>()
        // The main field is collected first, then the container rows in child order, skipping
        // blanks. For example, an empty main field plus rows "555" and "777" gives numbers
        // [555, 777], which saveContact pairs with existingPhoneNumbers[0] and [1].
        val numberText = getNumberField().getText().toString().trim()

        if (numberText.length > 0) {
            // AdHelper.getPhoneType receives the spinner text, and its result is what saveContact
            // stores as Phone.TYPE.
            numbers.add(MultiValueModel(numberText, AdHelper.getPhoneType(this, numberType)))
        }

        val numberRowCount = getNumberContainer().childCount
        for (i in 0 until numberRowCount) {
            val numberView = getNumberContainer().getChildAt(i)
            // Children that are not ViewGroups are skipped. Each row is expected to contain the
            // edit and spinner ids from the layout it was inflated from.
            if (numberView is ViewGroup) {
                val editNumberView = numberView.findViewById<AppCompatEditText>(R.id.edit_multi_number)
                val spinnerNumber = numberView.findViewById<Spinner>(R.id.add_edit_number_spinner)
                val numberRowType = SpinnerUtils.getSelectedText(spinnerNumber)
                val rowValue = editNumberView.getText().toString().trim()

                if (rowValue.length > 0) {
                    numbers.add(MultiValueModel(rowValue, AdHelper.getPhoneType(this, numberRowType)))
                }
            }
        }

        val emailText = getEmailField().getText().toString().trim()
        if (emailText.length > 0) {
            emails.add(MultiValueModel(emailText, AdHelper.getEmailType(this, emailType)))
        }

        val emailRowCount = getEmailContainer().childCount
        for (i in 0 until emailRowCount) {
            val emailView = getEmailContainer().getChildAt(i)
            if (emailView is ViewGroup) {
                val editEmailView = emailView.findViewById<AppCompatEditText>(R.id.edit_multi_email)
                val spinnerEmail = emailView.findViewById<Spinner>(R.id.add_edit_email_spinner)
                val rowValue = editEmailView.getText().toString().trim()
                val emailRowType = SpinnerUtils.getSelectedText(spinnerEmail)

                if (rowValue.length > 0) {
                    emails.add(MultiValueModel(rowValue, AdHelper.getEmailType(this, emailRowType)))
                }
            }
        }

        val addressText = getAddressField().getText().toString().trim()
        if (addressText.length > 0) {
            addresses.add(MultiValueModel(addressText, AdHelper.getAddressType(this, addressType)))
        }

        val addressRowCount = getAddressContainer().childCount
        for (i in 0 until addressRowCount) {
            val addressView = getAddressContainer().getChildAt(i)
            if (addressView is ViewGroup) {
                val editAddressView = addressView.findViewById<AppCompatEditText>(R.id.edit_multi_address)
                val spinnerAddress = addressView.findViewById<Spinner>(R.id.add_edit_address_spinner)
                val rowValue = editAddressView.getText().toString().trim()
                val addressRowType = SpinnerUtils.getSelectedText(spinnerAddress)

                if (rowValue.length > 0) {
                    addresses.add(MultiValueModel(rowValue, AdHelper.getAddressType(this, addressRowType)))
                }
            }
        }

        // Websites are collected as plain strings with no type, from edit_website first and then
        // from the container rows.
        val websiteText = edit_website.getText().toString().trim()
        if (websiteText.length > 0) {
            websites.add(websiteText)
        }

        val websiteRowCount = getWebsiteContainer().childCount
        for (i in 0 until websiteRowCount) {
            val websiteView = getWebsiteContainer().getChildAt(i)
            if (websiteView is ViewGroup) {
                val editWebsiteView = websiteView.findViewById<AppCompatEditText>(R.id.edit_multi_website)
                val rowValue = editWebsiteView.getText().toString().trim()

                if (rowValue.length > 0) {
                    websites.add(rowValue)
                }
            }
        }

        val relatedPersonText = edit_related_person.getText().toString().trim()
        if (relatedPersonText.length > 0) {
            relatedPersons.add(MultiValueModel(relatedPersonText, AdHelper.getRelationType(this, relationType)))
        }

        val relatedPersonRowCount = getRelatedPersonContainer().childCount
        for (i in 0 until relatedPersonRowCount) {
            val relatedPersonView = getRelatedPersonContainer().getChildAt(i)
            if (relatedPersonView is ViewGroup) {
                val editRelatedPersonView = relatedPersonView.findViewById<AppCompatEditText>(R.id.edit_multi_related_person)
                val spinnerRelatedPerson = relatedPersonView.findViewById<Spinner>(R.id.add_edit_related_person_spinner)
                val rowValue = editRelatedPersonView.getText().toString().trim()
                val relatedPersonRowType = SpinnerUtils.getSelectedText(spinnerRelatedPerson)

                if (rowValue.length > 0) {
                    relatedPersons.add(MultiValueModel(rowValue, AdHelper.getRelationType(this, relatedPersonRowType)))
                }
            }
        }

        val dateText = getDateField().getText().toString().trim()
        // The main date view may show the select_birthdate prompt, and that text is not saved. Row
        // date views get no such check.
        if (dateText.length > 0 && dateText != resources.getString(R.string.select_birthdate)) {
            dates.add(MultiValueModel(dateText, AdHelper.getEventType(this, dateType)))
        }

        val dateRowCount = getDateContainer().childCount
        for (i in 0 until dateRowCount) {
            val dateView = getDateContainer().getChildAt(i)
            if (dateView is ViewGroup) {
                val editDateView = dateView.findViewById<TextView>(R.id.edit_multi_date)
                val spinnerDate = dateView.findViewById<Spinner>(R.id.add_edit_date_spinner)
                val rowValue = editDateView.getText().toString().trim()
                val dateRowType = SpinnerUtils.getSelectedText(spinnerDate)

                if (rowValue.length > 0) {
                    dates.add(MultiValueModel(rowValue, AdHelper.getEventType(this, dateRowType)))
                }
            }
        }

        val operations = ArrayList<ContentProviderOperation>()
        // account.name is compared with the phone_storage string as it reads in the current
        // locale's resources.
        if (account != null && account.name == resources.getString(R.string.phone_storage)) {
            try {
                val contentValues = ContentValues()
                // Only this one Phone row is written in this branch, and the other fields on
                // screen are not saved. contactId.toLong throws on non-numeric text, and the catch
                // below turns that into the failure Toast.
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, this.contactId.toLong())
                contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, this.number)
                contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, AdHelper.getPhoneType(this, numberType))
                // insert returns null when the provider did not add the row. In that case the
                // activity stays open.
                val uri = contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues)
                if (uri != null) {
                    Toast.makeText(this, "Contact saved to Phone Storage", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, "Failed to save contact to Phone Storage", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to save contact to Phone Storage: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Whatever the account, the edit stays on this contact: rows added here go into its
            // own raw contact (see toRawContact), and no other raw contact is made.

            val nameBuilder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("${ContactsContract.Data.CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
                    arrayOf(contactId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
                .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
                .withValue(CommonDataKinds.StructuredName.MIDDLE_NAME, middleName)
                .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
            // This updates every StructuredName row of the contact, so all linked raw contacts get
            // the same three parts. Empty fields write empty strings. The operation is always
            // added, so the batch is never empty.
            operations.add(nameBuilder.build())

            // Each collected number is paired by index with existingPhoneNumbers. While i is below
            // that list's size, the stored row whose NUMBER equals existingPhoneNumbers[i] is
            // rewritten. Beyond that size, a new Phone row is inserted and attached to this
            // contact's first raw contact (see toRawContact).
            for (i in 0 until numbers.size) {
                // Example: stored ["111","222"], with "111" in the main field plus rows "333" and
                // "444". Operation 0 rewrites the 111 row with the chosen type, operation 1
                // rewrites the 222 row to 333, and operation 2 inserts 444. Only as many stored
                // rows are touched as values were collected, and no operation here deletes a row.
                val builder = if (existingPhoneNumbers.size > i) {
                    ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Phone.NUMBER} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                            arrayOf(contactId, existingPhoneNumbers[i], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
                } else {
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .let { toRawContact(it) }
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                }
                // Both branches end with these two values. An update overwrites NUMBER and TYPE on
                // every matched row, and an insert sets them on the new row.
                builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numbers[i].value)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, numbers[i].type)
                operations.add(builder.build())
            }

            // The i-th collected address replaces the stored row whose FORMATTED_ADDRESS equals
            // existingAddresses[i]. Beyond that list's size, a new row is inserted, as for numbers.
            for (i in 0 until addresses.size) {
                val builder = (if (existingAddresses.size > i) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, existingAddresses[i], ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, addresses[i].value)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addresses[i].type)
                operations.add(builder.build())
            }

            for (i in 0 until emails.size) {
                // Email.DATA and Email.ADDRESS, which setupViews read, both name the data1 column,
                // so the values in existingEmails match here.
                val builder = (if (existingEmails.size > i) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Email.DATA} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, existingEmails[i], ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, emails[i].value)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, emails[i].type)
                operations.add(builder.build())
            }

            // The company is written only when the field is non-empty. It is matched on
            // previousCompany, so clearing the field leaves the stored company unchanged.
            // Without a previous company, a new row is inserted, as for numbers.
            if (company.length > 0) {
                val builder = (if (previousCompany.isNotEmpty()) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Organization.COMPANY} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, previousCompany, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company)
                operations.add(builder.build())
            }

            if (position.length > 0) {
                // This follows the company pattern: it is written only when non-empty and matched
                // on previousPosition, the title read from the same Organization rows.
                val builder = (if (previousPosition.isNotEmpty()) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Organization.TITLE} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, previousPosition, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, position)
                operations.add(builder.build())
            }

            if (notes.length > 0) {
                // The match uses previousNote, the full text of the first non-empty note. Clearing
                // the notes field writes nothing.
                val builder = (if (previousNote.isNotEmpty()) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Note.NOTE} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, previousNote, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, notes)
                operations.add(builder.build())
            }

            // Each collected date replaces the row whose START_DATE equals existingEvents[i].
            // Beyond that list's size, a new row is inserted, as for numbers.
            for (i in 0 until dates.size) {
                val builder = (if (existingEvents.size > i) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Event.START_DATE} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, existingEvents[i], ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, dates[i].value)
                    .withValue(ContactsContract.CommonDataKinds.Event.TYPE, dates[i].type)
                operations.add(builder.build())
            }

            for (i in 0 until websites.size) {
                // Website rows get only a URL and no TYPE, whether they are updated or inserted.
                // existingWebsites pairs by index, as numbers do.
                val builder = (if (existingWebsites.size > i) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(
                        "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Website.URL} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, existingWebsites[i], ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    )
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Website.URL, websites[i])
                operations.add(builder.build())
            }

            for (i in 0 until relatedPersons.size) {
                // Relation NAME is both the matched value and the written value, and
                // existingRelatedPersons pairs by index, as numbers do.
                val builder = (if (existingRelatedPersons.size > i) ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.CommonDataKinds.Relation.NAME} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(contactId, existingRelatedPersons[i], ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE))
                    else toRawContact(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI))
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE))
                    .withValue(ContactsContract.CommonDataKinds.Relation.NAME, relatedPersons[i].value)
                    .withValue(ContactsContract.CommonDataKinds.Relation.TYPE, relatedPersons[i].type)
                operations.add(builder.build())
            }

            // The photo is written before the main batch, through its own applyBatch in
            // saveContactPhoto. It is therefore stored even if the batch below throws.
            try {
                val imageUri = pendingImageUri
                val numericContactId = this.contactId.toLong()
                if (imageUri != null) {
                    // getBitmap decodes the cropped file at the Uri that uCrop wrote.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    saveContactPhoto(numericContactId, bitmap)
                } else {
                    // Without a new crop, the bitmap currently shown in the image view, loaded by
                    // Glide in setupViews, is written back as the photo. An empty view writes
                    // nothing.
                    iv_edit_image.drawable?.let { drawable ->
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        saveContactPhoto(numericContactId, bitmap)
                    }
                }

                // "com.android.contacts" is the contacts provider authority, the same value as the
                // ContactsContract.AUTHORITY used in saveContactPhoto. applyBatch returns one
                // result per operation.
                val results = contentResolver.applyBatch("com.android.contacts", operations)
                if (results.isNotEmpty()) {
                    Toast.makeText(this, "Contact updated successfully", Toast.LENGTH_SHORT).show()
                    // Set only on this success path. Nothing in this class clears it.
                    isContactUpdated = true
                    // Empties Glide's in-memory caches so the changed photo is not served from them
                    Glide.get(this).clearMemory()
                    Thread(DispatchRunnable(16, this)).start()
                    finish()
                } else {
                    Toast.makeText(this, "Failed to add contact", Toast.LENGTH_SHORT).show()
                }
            } catch (e: OperationApplicationException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed to update contact", Toast.LENGTH_SHORT).show()
            } catch (e: RemoteException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed to update contact", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A row added on this screen goes into this contact's first raw contact (the one
     * saveContactPhoto also picks).
     */
    private fun toRawContact(builder: ContentProviderOperation.Builder): ContentProviderOperation.Builder {
        // Runs one query on each call, so every inserted row costs one lookup. If the contact has
        // no raw contact, the builder is returned without a RAW_CONTACT_ID value.
        contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts._ID),
            "${ContactsContract.RawContacts.CONTACT_ID} = ?", arrayOf(contactId), null)?.use {
            // The first row the provider returns gives the raw contact id. No sort order is
            // requested.
            if (it.moveToFirst()) {
                builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, it.getLong(0))
            }
        }
        return builder
    }

    /**
     * The contactId argument is matched against the contact_id column, so a contact id is
     * expected here. The Photo row of the first raw contact found for that contact is replaced,
     * and nothing is written if none is found.
     */
    fun saveContactPhoto(contactId: Long, bitmap: Bitmap) {
        val projection = arrayOf(ContactsContract.Data._ID)
        // Phone.CONTACT_ID is the contact_id column name, which the RawContacts table queried here
        // also has.
        val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
        val selectionArgs = arrayOf(contactId.toString())
        val cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null)
        // The use lambda sets this var, and null means no raw contact was found for the id.
        var rawContactId: Long? = null
        cursor?.use {
            if (it.moveToFirst()) {
                rawContactId = it.getLong(0)
            }
        }
        if (rawContactId != null) {
            val stream = ByteArrayOutputStream()
            // PNG is lossless and ignores the quality argument of 100. The whole encoded image
            // goes into the PHOTO blob.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            val operations = ArrayList<ContentProviderOperation>().apply {
                // The delete runs first, so once the batch succeeds the new row is the only Photo
                // row left on that raw contact.
                add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                    .withSelection("${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                        arrayOf(rawContactId.toString(), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE))
                    .build())
                add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray)
                    .build())
            }
            try {
                // Failures are printed and swallowed. saveContact goes on with its own batch
                // whether or not the photo was stored.
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Accessors for code that holds this activity, such as the EditContactClickListener instances
     * registered in setupViews. saveContact reads some views through these getters and others
     * through the fields directly, and both ways reach the same view.
     */
    fun getCompanyField(): AppCompatEditText = edit_company

    /**
     * Returns the TextView type, since edit_date is declared as a TextView rather than an
     * AppCompatEditText.
     */
    fun getDateField(): TextView = edit_date

    fun getDateContainer(): LinearLayout = edit_date_container

    fun getEmailField(): AppCompatEditText = edit_email

    fun getEmailContainer(): LinearLayout = edit_email_container

    fun getFirstNameField(): AppCompatEditText = edit_firstname

    fun getNumberField(): AppCompatEditText = edit_number

    fun getNumberContainer(): LinearLayout = edit_number_container

    fun getPositionField(): AppCompatEditText = edit_position

    fun getRelatedPersonContainer(): LinearLayout = edit_related_person_container

    fun getWebsiteField(): AppCompatEditText = edit_website

    fun getWebsiteContainer(): LinearLayout = edit_website_container

    /**
     * The add icons carry the listener codes 1 to 6 set in setupViews.
     */
    fun getAddAddressIcon(): ImageView = iv_add_address_layout

    fun getAddDateIcon(): ImageView = iv_add_date_layout

    fun getAddEmailIcon(): ImageView = iv_add_email_layout

    fun getAddNumberIcon(): ImageView = iv_add_number_layout

    fun getAddRelatedPersonIcon(): ImageView = iv_add_related_person_layout

    fun getAddWebsiteIcon(): ImageView = iv_add_website_layout

    /**
     * tv_edit carries listener code 7, set at the end of setupViews.
     */
    fun getEditTextView(): TextView = tv_edit

    /**
     * saveContact reads the main address field and the address rows through this getter and the
     * next one.
     */
    fun getAddressField(): AppCompatEditText = edit_address

    fun getAddressContainer(): LinearLayout = edit_address_container
}
