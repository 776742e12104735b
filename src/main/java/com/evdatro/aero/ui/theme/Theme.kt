/*
 * Provides Compose theme wrappers that choose one of two Material 3 color schemes by dark mode,
 * switch the hosting activity to edge-to-edge drawing with transparent system bars, and place
 * screen content relative to the system bar insets. MainTheme pads content by the insets it is
 * told to honor and can paint a colored strip behind the status bar. WhiteMainTheme fills the
 * screen with the scheme background and leaves insets to the content. Both set up the bars inside
 * a SideEffect that is skipped in edit mode, and both use the shared typography. colorScheme()
 * exposes the same scheme choice outside these wrappers.
 */
package com.evdatro.aero.ui.theme

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.evdatro.business.widget.color_8B8B8B

/**
 * The dark scheme differs from the light one only in primaryContainer (white instead of
 * 0xFFFAFAFA), so surfaces stay light in both modes.
 */
private val darkColorScheme = darkColorScheme(
    primary = Color.White,
    onPrimary = Color.Black,
    primaryContainer = Color.White,
    secondary = Color(0xFFF5F5F5),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFF5F5F5),
    tertiary = Color(0xFF0E488E),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFF0E488E),
    onTertiaryContainer = Color.White,
    background = Color(0xFFFFFFFF),
    outline = color_8B8B8B,
)
private val lightColorScheme = lightColorScheme(
    primary = Color.White,
    onPrimary = Color.Black,
    primaryContainer = Color(0xFFFAFAFA),
    secondary = Color(0xFFF5F5F5),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFF5F5F5),
    tertiary = Color(0xFF0E488E),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFF0E488E),
    onTertiaryContainer = Color.White,
    background = Color(0xFFFFFFFF),
    outline = color_8B8B8B,
)

/**
 * Wraps content in MaterialTheme and insets it: statusBarInset drives the top padding,
 * navigationBarInset drives the start, end and bottom padding, and a non-transparent
 * statusBarColor can be painted behind the status bar.
 */
@Composable
fun MainTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    statusBarInset: Boolean = true,
    statusBarColor: Color = Color.Transparent,
    navigationBarInset: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) darkColorScheme else lightColorScheme
    val context = LocalContext.current
    // The safe cast yields null for any context that is not itself a ComponentActivity, such as a
    // wrapper, and the bar setup below then does nothing.
    val activity = context as? ComponentActivity

    val view = LocalView.current
    // Edit mode is true in layout previews, which have no real window to configure.
    if (!view.isInEditMode) {
        // SideEffect reapplies this after every successful composition. The { false } detector
        // makes both bars always use the light-mode style with dark icons, whatever darkTheme
        // says.
        SideEffect {
            // Configura as barras do sistema (edge-to-edge)
            activity?.enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.auto(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ) { false },
                navigationBarStyle = SystemBarStyle.auto(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ) { false }
            )
            // With decor fitting off, content draws under the bars, which is why the padding below
            // is computed by hand.
            activity?.window?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)  // Edge-to-edge completo
            }
        }
    }

    // WindowInsets.systemBars combines status and navigation bar insets. When a flag is off, the
    // zero insets give zero padding on every side.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography
    ) {
        // Padding das barras do sistema para o topo
        val statusBarPaddingValues =
            (if (statusBarInset) WindowInsets.systemBars else WindowInsets(0, 0, 0, 0)).asPaddingValues()

        // Adicione Padding para NavigationBar
        val navigationBarPaddingValues =
            (if (navigationBarInset) WindowInsets.systemBars else WindowInsets(0, 0, 0, 0)).asPaddingValues()

        val layoutDirection = LocalLayoutDirection.current

        // This is zero when statusBarInset is false, which removes both the top padding and the
        // status strip. For example, a 24dp status bar with the flag on gives a top padding of
        // 24dp.
        val statusBarTop = statusBarPaddingValues.calculateTopPadding()

        // Espaçamento inferior e lateral da NavigationBar
        val paddingBottom = if (navigationBarInset)
            navigationBarPaddingValues.calculateBottomPadding() else 0.dp
        // Side padding is zero when navigationBarInset is false, even if the bars report side
        // insets, for example with a side navigation bar in landscape.
        val paddingLeft = if (navigationBarInset) navigationBarPaddingValues.calculateLeftPadding(
            layoutDirection = layoutDirection
        ) else 0.dp
        val paddingRight = if (navigationBarInset) navigationBarPaddingValues.calculateRightPadding(
            layoutDirection = layoutDirection
        ) else 0.dp

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Camada da StatusBar para Android 15 ou superior
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                statusBarColor.alpha > 0f &&
                statusBarTop > 0.dp
            ) {
                // This strip is drawn only on API 35 and above, only when the color has alpha
                // above zero, and only when there is a top inset. It fills exactly the top padding
                // gap left by the content box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(statusBarTop)
                        .background(statusBarColor)
                        .align(Alignment.TopCenter)
                )
            }
            // The content box is drawn after the strip, so it sits on top of it. Its padding keeps
            // content out of the inset areas.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = paddingLeft,
                        top = if (statusBarInset) statusBarTop else 0.dp,
                        end = paddingRight,
                        bottom = paddingBottom
                    )
            ) {
                content()
            }
        }
    }
}

/**
 * Applies no inset padding, so content draws under the bars and must handle insets itself. The
 * status bar icons follow darkTheme: dark() gives light icons and light() gives dark icons. The
 * navigation bar's auto style uses darkTheme as its detector.
 */
@Composable
fun WhiteMainTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) darkColorScheme else lightColorScheme
    val view = LocalView.current
    val context = LocalContext.current
    val activity = context as? ComponentActivity

    if (!view.isInEditMode) {
        SideEffect {
            // Habilita edge-to-edge e define os estilos das barras conforme o tema
            activity?.enableEdgeToEdge(
                statusBarStyle = if (darkTheme) {
                    SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
                } else {
                    SystemBarStyle.light(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)
                },
                navigationBarStyle = SystemBarStyle.auto(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ) { darkTheme }
            )
            activity?.window?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)  // Edge-to-edge completo
            }
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography
    ) {
        // The background is 0xFFFFFFFF in both schemes, so this fill is white whether or not
        // darkTheme is set.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorScheme.background)
        ) {
            content()
        }
    }
}

/**
 * Reads the system dark mode directly and ignores any darkTheme argument passed to the wrappers
 * above.
 */
@Composable
fun colorScheme() = if (isSystemInDarkTheme()) darkColorScheme else lightColorScheme
