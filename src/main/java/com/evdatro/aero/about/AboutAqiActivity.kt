/*
 * Shows a static reference screen for air-quality readings, with an activity hosting a composable
 * that has a fixed header and a scrolling list. AboutAqiActivity.start launches the activity, and
 * its content hook renders AboutAqiScreen with a back action that finishes it. AboutAqiScreen gets
 * its rows from getAqiItems. It puts the shared description lambda first, then draws one AqiItem
 * per entry: a title, a full-width table image and an optional note. No state is held, so the list
 * is rebuilt from resources each time the screen composes.
 */
package com.evdatro.aero.about

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.evdatro.aero.base.BaseActivity
import com.evdatro.aero.ui.theme.colorScheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R
import com.evdatro.base.utils.String
import com.evdatro.business.widget.color_7B7B7B
import com.evdatro.business.widget.color_8B8B8B

class AboutAqiActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutAqiActivity::class.java)
            // The flag lets callers pass a non-Activity context such as an application context;
            // starting an activity from such a context without it fails with an exception.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun ProvideViewModelAndShowContent() {
        // The header back icon only calls finish() on this activity; no result is returned to the
        // caller.
        AboutAqiScreen(onBackClick = { finish() })
    }

    @Composable
    override fun statusBarColor(): Color = colorScheme().secondary

    override fun addStatusPadding(): Boolean = true
}

@Composable
fun AboutAqiScreen(onBackClick: () -> Unit) {
    val aqiItems = getAqiItems()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme().secondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In this fixed 44.5dp header, icon and title are both linked between the parent top and
        // the divider top, which centers them vertically above the divider. The title's start and
        // end links to the parent center it across the full width, independent of the icon.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.5.dp)
        ) {
            val (iconRef, titleRef, dividerRef) = createRefs()
            Icon(
                painter = painterResource(R.drawable.ic_black_back),
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = { onBackClick() })
                    .constrainAs(iconRef) {
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(dividerRef.top)
                    },
                tint = Color.Black
            )
            Text(
                text = stringResource(id = R.string.about_aqi),
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(dividerRef.top)
                },
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            HorizontalDivider(
                modifier = (Modifier
                    .constrainAs(dividerRef) {
                        // Only the bottom is constrained, so the divider sits on the header's
                        // bottom edge; the 1dp height reserves room for the thin line.
                        bottom.linkTo(parent.bottom)
                    }
                    .height(1.dp)),
                thickness = 0.33.dp
            )
        }
        // The list has 12dp of padding at top and bottom and 20dp at the sides. spacedBy puts 16dp
        // between consecutive entries, including between the description and the first reading.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                // The stored lambda is invoked with this LazyItemScope as its receiver. Its own
                // 8dp bottom padding adds to the 16dp spacing, giving 24dp before the first
                // reading.
                ComposableSingletonsAboutAqiActivityKt.aboutAqiDescription(this)
            }
            // Items have no keys, so each row is identified by its position in the fixed order
            // returned by getAqiItems.
            items(aqiItems) { item ->
                AqiItem(item = item)
            }
        }
    }
}

/**
 * Renders one reading: the title, then the table image at full width, with its height following
 * the image's aspect ratio under Image's default Fit scaling. A note follows only when noteRes is
 * non-null. Line heights are 1.3 times the font size, so 16sp gives 20.8sp and 13sp gives 16.9sp.
 */
@Composable
fun AqiItem(item: AqiItemData) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.title,
            modifier = Modifier.padding(bottom = 8.dp),
            color = color_8B8B8B,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 20.8.sp
        )
        // The accessibility label is the title followed by " table".
        Image(
            painter = painterResource(id = item.imageRes),
            contentDescription = "${item.title} table",
            modifier = Modifier.fillMaxWidth()
        )
        item.noteRes?.let { noteRes ->
            Text(
                text = stringResource(id = noteRes),
                modifier = Modifier.padding(top = 8.dp),
                color = color_7B7B7B,
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                lineHeight = 16.9.sp
            )
        }
    }
}

/**
 * Defines the ten readings in display order. Each title is String applied to a string resource.
 * Only the TVOC entry passes a third argument, the note resource that AqiItem shows beneath its
 * image, so nine rows end at their image.
 */
fun getAqiItems(): List<AqiItemData> {
    return listOf(
        AqiItemData(String(R.string.pm2_5), R.mipmap.ic_aqi_pm25),
        AqiItemData(String(R.string.pm10), R.mipmap.ic_aqi_pm10),
        AqiItemData(String(R.string.co2), R.mipmap.ic_aqi_co2),
        AqiItemData(String(R.string.tvoc), R.mipmap.ic_aqi_tvoc, R.string.about_aqi_tvoc_note),
        AqiItemData(String(R.string.humidity), R.mipmap.ic_aqi_hum),
        AqiItemData(String(R.string.temperature), R.mipmap.ic_aqi_tem),
        AqiItemData(String(R.string.no2), R.mipmap.ic_aqi_no2),
        AqiItemData(String(R.string.ozone), R.mipmap.ic_aqi_ozone),
        AqiItemData(String(R.string.co), R.mipmap.ic_aqi_co),
        AqiItemData(String(R.string.noise), R.mipmap.ic_aqi_noise)
    )
}
