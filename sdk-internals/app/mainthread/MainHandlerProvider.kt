/*
 * Builds a Handler on the main looper whose messages are posted as asynchronous. From API 28 it
 * calls Handler.createAsync by reflection. Before that it uses the hidden three-argument
 * constructor, and falls back to a plain Handler when that constructor is absent. The object's
 * initializer runs this once, and runCatching turns any failure into null.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerProvider {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val handler = runCatching {
            val mainLooper = Looper.getMainLooper()
            val mainHandler = createMainHandler(mainLooper)
            MainHandler(mainHandler)
        }.getOrNull()
    }

    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    @JvmStatic
    fun createMainHandler(mainLooper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsyncMethod.invoke(null, mainLooper) as Handler
        }

        // pre-28
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType!!
            )
        } catch (t: NoSuchMethodException) {
            // No async constructor available
            return Handler(mainLooper)
        }

        // The true argument marks every message from this Handler as asynchronous, so its messages
        // are not held back by sync barriers on the main looper.
        return constructor.newInstance(mainLooper, null, true) as Handler
    }
}
