package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

private object MainHandlerFactory {
  @Suppress("unused")
  val mainDispatcher: HandlerDispatcher? =
    runCatching {
      BaseEffect(
        mainHandler = createMainHandler(Looper.getMainLooper()),
        name = null,
        invokeImmediately = false
      )
    }.getOrNull()

  /**
   * Creates an asynchronous handler for [looper]: through Handler.createAsync on SDK 28 and later,
   * otherwise through the hidden constructor that takes the async flag.
   */
  private fun createMainHandler(looper: Looper) = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
      // Handler.createAsync(looper) where isAsynchronous=true
      Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, looper) as Handler
    }
    else -> {
      try {
        // Reflection reaches the hidden constructor whose third argument sets the async flag.
        val constructor = Handler::class.java.getDeclaredConstructor(
          Looper::class.java,
          Handler.Callback::class.java,
          Boolean::class.java
        )
        // A null callback leaves message handling to the Handler itself; true marks its messages
        // asynchronous.
        constructor.newInstance(looper, null, true)
      } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
        Handler(looper)
      }
    }
  }

  /**
   * Volatile so a value written on one thread is seen by readers on others.
   */
  @Volatile
  var choreographer: Choreographer? = null
}
