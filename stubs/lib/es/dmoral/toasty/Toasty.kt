// Stands in for Toasty (es.dmoral.toasty): the plain toast the app asks for, as an Android Toast.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun normal(context: Context, message: CharSequence, duration: Int): Toast = Toast.makeText(context, message, duration)
}
