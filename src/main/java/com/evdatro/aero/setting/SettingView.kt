/*
 * Builds a settings screen in Compose: a logo, two rounded card menus of tappable rows, and a
 * log-out button. Each row is a SettingItem, and its lambda starts another activity using the
 * context read from LocalContext, so navigation happens only when a row is tapped. DivideLine
 * separates neighbouring rows inside a card. SettingScreen is the public entry point and stacks
 * the logo, both menus and the log-out row vertically, with fixed spacers between them.
 */
package com.evdatro.aero.setting

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdatro.aero.R
import com.evdatro.aero.about.AboutAqiActivity
import com.evdatro.aero.about.ContactUsActivity
import com.evdatro.aero.about.PrivacyActivity
import com.evdatro.aero.addconfigdevice.connect.BleConnectActivity
import com.evdatro.aero.display.DataDisplayActivity
import com.evdatro.aero.splashlogin.SplashLoginActivity
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.unit.UnitSettingActivity
import com.evdatro.base.utils.String
import com.evdatro.business.widget.color_DFDFDF
import com.evdatro.business.widget.color_FF0000

/**
 * Padding is applied before the background, so the 1dp gray line is inset 15dp on both sides. It
 * does not span the full card width.
 */
@Composable
private fun DivideLine() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp)
            .background(color_DFDFDF)
    )
}

@Composable
private fun MainConfigMenu() {
    val context = LocalContext.current;
    // Clip and background come after the 21dp padding, so the rounded primary-colored card sits
    // 21dp in from each screen edge. Rows are clipped to its 10dp corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 21.dp, end = 21.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorScheme().primary)
    ) {
        SettingItem(title = stringResource(R.string.units)) {
            UnitSettingActivity.start(context)
        }
        DivideLine()
        SettingItem(title = stringResource(R.string.data_display)) {
            DataDisplayActivity.start(context)
        }
        DivideLine()
        SettingItem(title = stringResource(R.string.direct_configuration)) {
            BleConnectActivity.start(context)
        }
        DivideLine()
        SettingItem(title = stringResource(R.string.about_aqi)) {
            AboutAqiActivity.start(context)
        }
        DivideLine()
        // This call passes three arguments, while the log-out button later in this file calls
        // SplashLoginActivity.start with two. Keep the argument lists distinct when editing either
        // call.
        SettingItem(title = stringResource(R.string.password)) {
            SplashLoginActivity.start(context,false, true)
        }
    }

}

/**
 * Uses the same card styling as MainConfigMenu. Changes to the card look must be made in both
 * places.
 */
@Composable
private fun SecondaryMenu() {
    val context = LocalContext.current;
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 21.dp, end = 21.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorScheme().primary)
    ) {
        SettingItem(title = stringResource(R.string.privacy)) {
            PrivacyActivity.start(context)
        }
        DivideLine()
        SettingItem(title = stringResource(R.string.contact_us)) {
            ContactUsActivity.start(context)
        }
    }
}

/**
 * Draws one 40dp-high row with the title on the left and an arrow icon on the right. The whole row
 * is clickable, so a tap anywhere in it runs onClick.
 */
@Composable
fun SettingItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable(
                onClick = { onClick() }
            ), verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 15.dp),
            color = colorScheme().onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
        // The weight(1f) spacer takes all leftover width in the Row. This pushes the arrow icon to
        // the right edge whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))

        // The contentDescription is null, so accessibility services skip the arrow. The tint
        // matches the title color.
        Icon(
            modifier = Modifier
                .padding(end = 15.dp)
                .size(16.dp),
            painter = painterResource(R.mipmap.ic_balck_right_arrow),
            contentDescription = null,
            tint = colorScheme().onPrimary
        )
    }

}

@Composable
@Preview
public fun SettingScreen() {
    val context = LocalContext.current;
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Column centers its children horizontally, but align(Alignment.Start) overrides that
        // for the logo only, keeping it left-aligned with a 30dp inset.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_blue),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 30.dp, top = 20.dp)
                .align(Alignment.Start)
                .height(26.6.dp)
                .wrapContentWidth()
        )
        Spacer(modifier = Modifier.height(30.dp))
        MainConfigMenu()
        Spacer(modifier = Modifier.height(30.dp))
        SecondaryMenu()
        Spacer(modifier = Modifier.height(20.dp))
        // The shadow is declared before the background and uses the same 10dp rounded shape, so it
        // follows the button's corners. Its color is onPrimary at 8% alpha.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 21.dp, end = 21.dp)
                .height(45.dp)
                .shadow(
                    elevation = 3.dp,
                    ambientColor = colorScheme().onPrimary.copy(0.08f),
                    spotColor = colorScheme().onPrimary.copy(0.08f),
                    shape = RoundedCornerShape(10.dp)
                )
                .background(
                    colorScheme().primary,
                    RoundedCornerShape(10.dp)
                )
                .clickable {
                    // This calls SplashLoginActivity.start with true as its second argument, while
                    // the password row uses a different argument list.
                    SplashLoginActivity.start(context, true)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fillMaxWidth with TextAlign.Center centers the red label across the whole button.
            // wrapContentHeight together with the Row's vertical alignment centers it within the
            // 45dp height.
            Text(
                text = String(id = R.string.log_out),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = color_FF0000,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}
