/*
 * Two composables draw a 44dp-high title bar in a ConstraintLayout: a back arrow pinned near the
 * start edge, a bold title centred in the whole bar, and a thin divider along the bottom. Neither
 * handles taps itself; each tappable image forwards a Pair whose first value is a code to the
 * caller's ClickEvent.excClick, 8 for back and 10 for the right icon. Title, background colour and
 * right icon resource are lambdas read during composition. TitleBar can hide its divider;
 * TitleBarWithRightIcon can hide the back arrow and always draws the divider.
 */
package com.evdatro.aero.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.business.event.ClickEvent

/**
 * Plain title bar whose back arrow sends code 8 to clickEvent; the title defaults to empty text
 * and the background to transparent.
 */
@Composable
fun TitleBar(
    clickEvent: ClickEvent, titleContent: () -> String = { "" },
    backgroundColor: () -> Color = { Color.Transparent }, modifier: Modifier = Modifier,
    showDivider: Boolean = true
) {
    // The caller's modifier comes first, so full width, the fixed 44dp height and the background
    // are applied after anything the caller supplies.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(backgroundColor())
    ) {
        // Each reference ties one child below to its constraints; the divider reference goes
        // unused when showDivider is false.
        val (back, title, divider) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_black_back),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(back) {
                    // Only the start edge is constrained, so the arrow sits 20dp in from the start
                    // and fills the bar's height vertically.
                    start.linkTo(parent.start, 20.dp)
                }
                .width(24.dp)
                .fillMaxHeight()
                .clickable(
                    remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // indication is null, so a tap shows no ripple and only sends (8, "") to the
                    // listener.
                    clickEvent.excClick(Pair(8, ""))
                }
        )

        // Linking all four sides to the parent centres the title in the full bar, independent of
        // the icon widths.
        Text(
            text = titleContent(), modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            color = colorScheme().onPrimary,
            fontSize = 17.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center//居中
        )

        // Only the bottom edge is linked, so the divider hugs the bar's lower edge.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(divider) {
                        bottom.linkTo(parent.bottom)
                    }
                    .height(1.dp),
                thickness = 0.33f.dp
            )
        }

    }

}

/**
 * Variant with an optional right icon; the title and icon lambdas have no defaults and must be
 * supplied.
 */
@Composable
fun TitleBarWithRightIcon(
    clickEvent: ClickEvent, titleContent: () -> String,
    backgroundColor: () -> Color = { Color.Transparent },
    @DrawableRes rightIconRes: () -> Int, modifier: Modifier = Modifier,
    showBackBtn: Boolean = true
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(backgroundColor())
    ) {
        val (back, title, rightIcon, divider) = createRefs()
        // With showBackBtn false the arrow is not composed, so code 8 can never be sent from this
        // bar.
        if (showBackBtn) {
            Image(
                painter = painterResource(R.drawable.ic_black_back),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(back) {
                        start.linkTo(parent.start, 20.dp)
                    }
                    .width(24.dp)
                    .fillMaxHeight()
                    .clickable(
                        remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        clickEvent.excClick(Pair(8, ""))
                    }
            )
        }

        Text(
            text = titleContent(), modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            color = colorScheme().onPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center//居中
        )

        // A resource id of 0 or less skips the icon, so passing { 0 } removes both the image and
        // its code 10 click.
        if (rightIconRes() > 0) {
            Image(
                painter = painterResource(rightIconRes()),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(rightIcon) {
                        // The icon is pinned 10dp from the end edge and sized to its own drawable.
                        end.linkTo(parent.end, 10.dp)
                    }
                    .wrapContentSize()
                    .fillMaxHeight()
                    .clickable(
                        remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Right-icon taps send (10, "") through the same listener as the back
                        // arrow, so the receiver tells them apart by the code.
                        clickEvent.excClick(Pair(10, ""))
                    }
            )
        }
        // Unlike TitleBar, this divider has no switch and is always drawn.
        HorizontalDivider(
            modifier = Modifier
                .constrainAs(divider) {
                    bottom.linkTo(parent.bottom)
                }
                .height(1.dp),
            thickness = 0.33f.dp
        )

    }
}
