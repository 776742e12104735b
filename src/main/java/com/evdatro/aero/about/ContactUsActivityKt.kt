/*
 * Renders a Contact Us screen with three parts: a header bar (back icon, centred title, bottom
 * divider), two label-over-card rows for the website and email, and a button that switches file
 * logging on and off. The button's colour and text come from the Compose state isWriteLogEnabled,
 * which is kept in step with the global FileLogger.enable flag. Switching on first confirms
 * storage access. If access is already held, logging starts at once. Otherwise a system settings
 * page or permission dialog is launched, and its result callback starts logging only when access
 * was given. Switching off needs no check.
 */
package com.evdatro.aero.about

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.base.log.FileLogger
import com.evdatro.business.widget.color_7B7B7B

@Composable
fun ContactUsScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    // Seeded from FileLogger.enable only when the screen first enters composition. A later change
    // to that flag made outside this screen is not reflected until the screen is recreated.
    var isWriteLogEnabled by remember { mutableStateOf(FileLogger.enable) }

    // Single success path for all three places that confirm storage access. It calls
    // FileLogger.init() before setting the flags, and it updates both the local state that redraws
    // the button and the global flag.
    fun openWriteLog() {
        FileLogger.init()
        isWriteLogEnabled = true
        FileLogger.enable = true
        Toast.makeText(context, "Write Log Opened", Toast.LENGTH_SHORT).show()
    }

    // Only clears the two flags; nothing is torn down. FileLogger.init() runs again on the next
    // switch-on.
    fun closeWriteLog() {
        isWriteLogEnabled = false
        FileLogger.enable = false
        Toast.makeText(context, "Write Log Closed", Toast.LENGTH_SHORT).show()

    }

    // The all-files settings page reports nothing useful back, so the callback ignores result and
    // re-checks isExternalStorageManager. The SDK guard keeps that Android 11 API from being
    // called on older releases, though this launcher is only started on Android 11 or later.
    val manageStorageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                openWriteLog()
            } else {
                Toast.makeText(context, "Storage permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    )

    // Used only below Android 11. The system dialog hands back a single granted flag, and a denial
    // just shows a toast, leaving logging off.
    val requestStoragePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted: Boolean ->
            if (isGranted) {
                openWriteLog()
            } else {
                Toast.makeText(context, "Storage permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    )

    // Turning logging on needs storage access first: all-files access on Android 11+, the write permission below it.
    fun handleWriteLogToggle() {
        // When logging is on, a tap always switches it off, without any permission check.
        if (isWriteLogEnabled) {
            closeWriteLog()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    openWriteLog()
                } else {
                    // The package: URI opens the all-files access page for this app itself rather
                    // than the list of all apps.
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:${context.packageName}"))
                    manageStorageLauncher.launch(intent)
                }
            } else {
                // If the write permission was granted earlier, logging starts straight away with
                // no dialog.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openWriteLog()
                } else {
                    requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 44.5dp header. Its three children are placed by constraints rather than in a row.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.5.dp)
        ) {
            val (
                back,
                title,
                horizontalDivider
            ) = createRefs()

            Icon(
                painter = painterResource(id = R.drawable.ic_black_back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = { onBackClick() })
                    .constrainAs(back) {
                        // Linking both top and bottom centres the icon vertically in the space
                        // above the divider. The title uses the same links, so the two line up.
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(horizontalDivider.top)
                    },
                tint = Color.Black
            )

            Text(
                text = stringResource(R.string.contact_us),
                modifier = Modifier.constrainAs(title) {
                    // Linking both parent edges centres the title across the full width, so the
                    // back icon does not push it sideways.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(horizontalDivider.top)
                },
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // Pinned to the header's bottom edge. It takes a 1dp slot but draws a 0.33dp line.
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(horizontalDivider) {
                        bottom.linkTo(parent.bottom)
                    }
                    .height(1.dp),
                thickness = 0.33.dp
            )
        }

        // Body area: 32dp side padding, with 30dp between each contact block and the button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ContactInfoSection(
                label = stringResource(R.string.contact_us_official_website),
                content = stringResource(R.string.contact_us_website_url)
            )

            ContactInfoSection(
                label = stringResource(R.string.contact_us_email),
                content = stringResource(R.string.contact_us_email_address)
            )

            // Green when logging is on and gray when off. The label text follows the same state,
            // so both change on the recomposition that a flag flip triggers.
            Button(
                onClick = { handleWriteLogToggle() },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isWriteLogEnabled) Color(0xFF4CAF50) else Color.Gray
                ),
                shape = RoundedCornerShape(8.dp),
            ) {
                Text(
                    text = if (isWriteLogEnabled) "Write Log: ON" else "Write Log: OFF",
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Shows a gray caption above a white, flat card that holds the value as plain text, with 12dp
 * between them. The card has no click handler, so the website and email are only displayed and
 * cannot be opened.
 */
@Composable
fun ContactInfoSection(label: String, content: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = color_7B7B7B,
            fontSize = 15.sp
        )

        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            Text(
                text = content,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    ),
                color = Color.Black,
                fontSize = 16.sp
            )
        }
    }
}
