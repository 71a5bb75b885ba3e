/*
 * A click handler written as a Kotlin function: the clicked view must be a TextView, and its text
 * is appended to the number display.
 */
package dialpad

import android.view.View
import android.widget.TextView
import com.group.contactlist.calldialer.Activity.DialerScreen

/** Appends the pressed keypad key to the dialer's number (kind 1: the keypad). */
class DigitInputHandler(val kind: Int, val screen: DialerScreen) : (View?) -> Unit {
    override fun invoke(view: View?) {
        screen.phoneNumberDisplay.append((view as TextView).text)
    }
}
