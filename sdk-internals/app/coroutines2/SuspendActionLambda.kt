/*
 * Makes the pair callable: invoking it suspends while the owner's contactService runs the stored
 * input and returns its result.
 */
package app.coroutines2

import app.coroutines.ActionOwner
import app.coroutines.ActionInput

/**
 * Lambda-style wrapper for suspend actions
 */
class SuspendActionLambda(
    private val owner: ActionOwner,
    private val input: ActionInput
) {
    suspend operator fun invoke(): Any? =
        owner.contactService.run(input)
}
