/*
 * Shows long or short toasts from any thread by posting them to the main dispatcher; null or empty
 * text is ignored.
 */
package com.evdatro.base

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastUtil {
    fun showToast(content: String?){
        if (content.isNullOrEmpty()) return
        // Returns at once; the toast shows later on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(BaseApplication.context, content, Toast.LENGTH_LONG).show()
        }
    }
    fun showToastShort(content: String?){
        if (content.isNullOrEmpty()) return
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(BaseApplication.context, content, Toast.LENGTH_SHORT).show()
        }
    }
}
