/*
 * Draws a bottom navigation bar with one equal-width tab per TabInfo entry, each showing an icon
 * above its title. A tab counts as selected when its title equals selectedIndex. Tapping a tab
 * only reports that title through onTabSelected, so the highlight moves only once the caller
 * passes the new title back as selectedIndex. The selected tab tints its icon and label with the
 * theme's tertiary color and the others use gray. Tabs flagged hasAlert get a badge drawn over the
 * icon's corner.
 */
package com.evdatro.aero.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.theme.Color_808080

@Composable
fun CustomBottomBar(
    tabs: List<TabInfo>,
    selectedIndex: String,
    onTabSelected: (String) -> Unit,
) {
    // Both colors are read once, outside the loop, and shared by every tab's icon tint and label
    // color.
    val tertiary = colorScheme().tertiary
    val color808080 = Color_808080
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .background(colorScheme().primary)
            .drawBehind {
                // Thin divider line along the top edge of the bar
                drawLine(
                    color = Color(0xFFE0E0E0),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            },
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The position index is ignored and selection is matched by title, so tabs with duplicate
        // titles would highlight together, and a selectedIndex matching no title leaves every tab
        // gray.
        tabs.forEachIndexed { _, item ->
            val isSelected = selectedIndex == item.title

            // weight(1f) splits the row width equally, so with four tabs each gets a quarter;
            // indication = null removes the press ripple, leaving the color change as the only tap
            // feedback.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTabSelected(item.title) }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Box layers the optional badge over the icon so it can be pinned to the icon's
                // corner.
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = item.title,
                        modifier = Modifier
                            .height(24.dp)
                            .wrapContentWidth(),
                        colorFilter = run {
                            if (isSelected) {
                                ColorFilter.tint(tertiary)
                            } else {
                                ColorFilter.tint(color808080)
                            }
                        }
                    )

                    // The badge is aligned top-end, then shifted 8dp right and 4dp up, so it
                    // overhangs the icon's upper-right corner.
                    if (item.hasAlert) {
                        Image(
                            painter = painterResource(R.drawable.ic_have_alert),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 8.dp, y = (-4).dp)
                        )
                    }
                }
                // The label uses the same selected and unselected colors as the icon tint, so both
                // change together.
                Text(
                    text = item.title,
                    modifier = Modifier.padding(top = 2.dp),
                    color = if (isSelected) tertiary else color808080,
                    fontSize = 13.sp
                )
            }
        }
    }
}
