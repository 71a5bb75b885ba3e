/*
 * Handles the outcome of a Play review info request. On success, it launches the in-app review
 * flow on the activity and chains RateTaskCompleteListener to run when that flow finishes.
 */
package app.contacts.ui

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.group.contactlist.calldialer.Activity.MainActivity

class ReviewCompleteListener(val manager: ReviewManager, val activity: MainActivity) :
    OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The flow needs the ReviewInfo from this successful task, and a ReviewInfo is meant
            // to launch one flow.
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(RateTaskCompleteListener(activity))
        } else {
            val e = task.exception as ReviewException
            val i: Int = e.errorCode
        }
    }

}
