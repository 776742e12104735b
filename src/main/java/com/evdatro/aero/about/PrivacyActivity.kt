/*
 * Shows the privacy policy page in an embedded WebView below a fixed header. PrivacyActivity.start
 * launches the activity, and its content hook renders PrivacyScreen with a back action that
 * finishes it. PrivacyScreen stacks a 44.5dp header holding a back icon, title and divider over an
 * AndroidView. That view hosts the WebView built by createPrivacyWebView, which loads the page
 * once when the view is created.
 */
package com.evdatro.aero.about

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R

class PrivacyActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PrivacyActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
            // start this screen.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        PrivacyScreen(onBackClick = { finish() })
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean = true
}

@Composable
fun PrivacyScreen(onBackClick: () -> Unit) {

    // üëá Column for the full screen
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // üëá ConstraintLayout for top bar
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.5.dp) // Keep header with fixed height
                .background(colorScheme().secondary)
        ) {

            // üîº Define IDs
            val (backIcon, title, divider) = createRefs()

            // üîô Back Button
            Icon(
                painter = painterResource(id = R.drawable.ic_black_back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onBackClick() }
                    .constrainAs(backIcon) {
                        // Icon and title both link their top to the parent and their bottom to the
                        // divider, so they are centered vertically above it; the icon sits 16dp in
                        // from the start.
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(divider.top)
                    },
                tint = Color.Black
            )

            // üÖ∞Ô∏è Title
            Text(
                text = "Privacy",
                modifier = Modifier
                    .constrainAs(title) {
                        // Linking both start and end to the parent centers the title across the
                        // whole header width, regardless of where the back icon sits.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(divider.top)
                    },
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // ‚ûñ Divider
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(divider) {
                        // Only the bottom is constrained, which places the divider on the header's
                        // bottom edge.
                        bottom.linkTo(parent.bottom)
                    }
                    .height(1.dp),
                thickness = 0.33.dp
            )
        }

        // üåê WebView fills the rest of the screen
        AndroidView(
            factory = { context ->  // üëà context yahan se aa raha hai
                createPrivacyWebView(context)
            },
            modifier = Modifier.fillMaxSize()
        )

    }
}

// ‚úÖ WebView Configuration (Top-level function)
private fun createPrivacyWebView(context: Context): WebView {
    // The AndroidView factory builds this view only once. With no update block, recomposition
    // neither rebuilds the view nor reloads the page.
    return WebView(context).apply {
        // Setting a plain WebViewClient keeps link navigations inside this WebView instead of
        // handing them to another app.
        webViewClient = WebViewClient()
        // Scripts and DOM storage are turned on so the page's JavaScript and localStorage can run.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The load call runs inside apply during creation, so loading starts before the view is
        // attached to the layout.
        loadUrl("https://vendor.example/privacy-policy/")
    }
}
