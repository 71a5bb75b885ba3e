/*
 * Routes clicks from many screens through one listener whose integer kind picks an action on the
 * held target. The actions close activities, dialogs or an overlay, forward the click to a lambda,
 * step through the intro and permission screens, or request permissions or the default role. One
 * branch builds a reminder dialog, wires more listeners onto it and stores the starting date on
 * the fragment. The creator must pair each kind with a target of the matching type, since every
 * branch casts target before using it.
 */
package app.ui.listeners

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView

import com.group.contactlist.calldialer.Activity.AddContactActivity
import com.group.contactlist.calldialer.Activity.Con_PopUpActivity
import com.group.contactlist.calldialer.Activity.CustomizeActivity
import com.group.contactlist.calldialer.Activity.IntroScreenActivity
import com.group.contactlist.calldialer.Activity.PermissionScreenActivity
import com.group.contactlist.calldialer.Activity.SecondpageActivity
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen
import com.group.contactlist.calldialer.R

import app.contacts.ui.ActionClickListener
import app.contacts.ui.DialogClickListener
import app.contacts.ui.DismissDialogClickListener
import app.contacts.AllContactsFragment
import app.callerid.CallerIdOverlay
import app.callerid.RemindersTabFragment
import app.callerid.DateChangeListener
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import roles.RoleHelper

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * One listener class shared by many views. The kind selects the branch, and target must have that
 * branch's type or the cast throws ClassCastException. Any kind outside 4–14 falls to the last
 * branch.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds 4–7 and 13 only close their target: activities are finished, while dialogs and the
        // overlay are dismissed.
        when (kind) {
            4 -> {
                val ctx = target as Con_PopUpActivity
                ctx.finish()
            }
            5 -> {
                val ctx = target as Dialog
                ctx.dismiss()
            }
            6 -> {
                val ctx = target as AlertDialog
                ctx.dismiss()
            }
            7 -> {
                val ctx = target as CustomizeActivity
                ctx.finish()
            }
            8 -> {
                // Kind 8 is the only branch that uses view, passing the clicked view, possibly
                // null, on to the stored lambda.
                @Suppress("UNCHECKED_CAST")
                val ctx = target as (View?) -> Unit
                ctx.invoke(view)
            }
            9 -> {
                val ctx = target as IntroScreenActivity
                // Writes false under show_intro before leaving. preferences must already be set,
                // or the !! throws NullPointerException.
                ctx.preferences!!.editor.putBoolean("show_intro", false).apply()
                val goToNext = Intent(ctx, PermissionScreenActivity::class.java)
                ctx.startActivity(goToNext)
                // Finishing removes the intro from the back stack, so Back from the permission
                // screen does not return to it.
                ctx.finish()
            }
            10 -> {
                val ctx = target as PermissionScreenActivity
                val intent = Intent(ctx, SecondpageActivity::class.java)
                // Unlike kind 9, the permission screen is not finished, so it stays below
                // SecondpageActivity on the back stack.
                ctx.startActivity(intent)
            }
            11 -> {
                val ctx = target as SecondpageActivity
                // From API 33 the list swaps WRITE_EXTERNAL_STORAGE for POST_NOTIFICATIONS. Both
                // lists hold eight permissions.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                        "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_CALL_LOG", "android.permission.READ_CALENDAR",
                        "android.permission.WRITE_CALENDAR", "android.permission.POST_NOTIFICATIONS")
                } else {
                    arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                        "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG",
                        "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                }
                // any stops at the first permission that is not granted. If only READ_CALENDAR is
                // missing, the whole array is still requested, and the result comes back to the
                // activity under permissionRequestCode.
                val anyMissing = permissions.any { permission -> ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED }
                if (anyMissing) {
                    ActivityCompat.requestPermissions(ctx, permissions, ctx.permissionRequestCode)
                } else {
                    // Reached only when all eight permissions are already granted.
                    ctx.openPermissionEditor()
                }
            }
            12 -> {
                val ctx = target as Activity_Permission_DefaultScreen
                // RoleManager exists from API 29. Older versions go straight to
                // openDefaultSettings, as does a device where the role is already held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = ctx.getSystemService(Context.ROLE_SERVICE) as RoleManager
                    if (!RoleHelper.isRoleHeld(roleManager))
                    {
                        val intent = RoleHelper.createRequestIntent(roleManager)
                        // The result returns to the activity with request code 111.
                        ctx.startActivityForResult(intent, 111)
                    } else ctx.openDefaultSettings()
                } else ctx.openDefaultSettings()
            }
            13 -> {
                val ctx = target as CallerIdOverlay
                ctx.dismiss()
            }
            14 -> {
                val ctx = target as RemindersTabFragment
                // On API 31 or later without exact-alarm permission, the user is sent to the
                // system screen that grants it and no dialog opens. In every other case, including
                // below API 31, the reminder dialog is built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !ctx.requireContext().getSystemService(AlarmManager::class.java).canScheduleExactAlarms()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        ctx.startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                } else {
                    val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(ctx.requireContext())
                    val inflater = ctx.requireActivity().layoutInflater
                    val dialogView = inflater.inflate(R.layout.notification_dialog_reminder, null)
                    dialogView.setBackgroundDrawable(ctx.resources.getDrawable(R.drawable.square_rounded_corners))
                    dialogBuilder.setView(dialogView)
                    val reminderTitle = dialogView.findViewById<EditText>(R.id.reminder_title)
                    val reminderCalendar = dialogView.findViewById<CalendarView>(R.id.reminderCalenderView)
                    val tvSelectedTime = dialogView.findViewById<TextView>(R.id.tvSelectedTime)
                    val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
                    val tvSave = dialogView.findViewById<TextView>(R.id.tvSave)
                    // Moves the calendar to today without animation and centers that date.
                    reminderCalendar.setDate(System.currentTimeMillis(), false, true)
                    // The dialog is created before the listeners below so tvCancel and tvSave can
                    // hold a reference to it.
                    val reminderDialog = dialogBuilder.create()

                    // set current time
                    val now = Calendar.getInstance()
                    // hh:mm a gives 12-hour time with a marker in the default locale, so 14:05
                    // shows as 02:05 PM in an English locale.
                    val timeFormat = SimpleDateFormat("hh:mm a")
                    val timeText: String = timeFormat.format(now.time)
                    tvSelectedTime.text = timeText

                    // Get current date
                    reminderCalendar.setDate(System.currentTimeMillis(), false, true)
                    val today: Calendar = Calendar.getInstance()
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // reminderDate is reset to today's date, as four-digit year, month and day,
                    // each time the dialog opens, so it never keeps a value from an earlier dialog
                    // until DateChangeListener, given the fragment, changes it.
                    ctx.reminderDate = dateFormat.format(today.time)

                    // set date
                    reminderCalendar.setOnDateChangeListener(DateChangeListener(ctx))
                    // The integers 9, 8 and 3 are arguments to those other listener classes and
                    // are not kinds of this class.
                    tvSelectedTime.setOnClickListener(ActionClickListener(ctx, 9, tvSelectedTime))
                    tvCancel.setOnClickListener(DismissDialogClickListener(reminderDialog, 8))
                    tvSave.setOnClickListener(DialogClickListener(ctx, tvSelectedTime, reminderTitle, reminderDialog, 3))
                    reminderDialog.show()
                }
            }
            else -> {
                // Default branch for every kind not listed above.
                val ctx = target as AllContactsFragment
                // Any unlisted kind opens AddContactActivity from the fragment, which stays in
                // place because nothing here finishes it.
                ctx.startActivity(Intent(ctx.context, AddContactActivity::class.java))
            }
        }
    }
}
