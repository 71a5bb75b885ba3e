/*
 * One public static flag, finishOnBack, false by default; the private constructor prevents
 * instances.
 */
package callerid;

/** Checked when the after-call screen is left; nothing in the app sets it, so it stays false. */
public final class CallerIdRequest {

    public static boolean finishOnBack;

    private CallerIdRequest() {
    }
}
