/*
 * Composes the search bar inside a constraint layout: a back icon, a rounded background box, a
 * search icon, a single-line text field and a clear icon, each tied to the others through refs
 * from one shared ConstraintLayoutScope. The typed text lives in one remembered state that the
 * field, the search and submit actions, the clear action and the clear icon's tint all share. Each
 * composition first marks the shared tracker and composition source, resets the scope, rebuilds
 * the refs and constraints, and then hands the scope to a side effect. That side effect turns the
 * finished constraints into a RawConstraintSet for the start and end states or the channel.
 */
package com.evdatro.aero.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.evdatro.aero.R
import com.evdatro.aero.ui.theme.colorScheme
import com.evdatro.aero.ui.theme.Color_808080
import kotlinx.coroutines.channels.Channel

/**
 * Content of the search bar's constraint layout: back button, search field and clear button.
 */
internal class SearchConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val activity: ComponentActivity,
    private val viewModel: SearchDeviceViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing a non-null value into the shared tracker records that this content block has run
        // in the current pass.
        contentTracker.value = Unit
        // Only the Unknown value is replaced; a source already set to something else is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the scope's earlier refs and constraints before they are created again below, so
        // each pass starts from the same state.
        scope.reset()
        // Remembered so the typed text survives recomposition; it starts as the empty string.
        val searchText = remember {
            mutableStateOf("")
        }

        // The destructuring order fixes which ref is which: box, back, search, text field, clear.
        val (boxRef, backRef, searchRef, textFieldRef, clearRef) = scope.createRefs()

        with(scope) {
            Icon(
                painter = painterResource(R.drawable.ic_black_back),
                contentDescription = "back",
                modifier = Modifier
                    .constrainAs(
                        backRef,
                        BackButtonConstraint
                    )
                    .width(44.dp)
                    .padding(start = 10.dp)
                    .clickable(
                        onClick = BackClickAction(activity),
                    ),
            )

            // The rounded background box is placed relative to the back icon, and the search icon
            // and text field are laid out over it.
            Box(
                modifier = DeviceUtil.backgroundRounded(
                    radius = 9f,
                    modifier = Modifier
                        .constrainAs(boxRef, BoxConstraint(backRef))
                        .fillMaxHeight()
                        .shadow(elevation = 1.dp, shape = RoundedCornerShape(9.dp)),
                    backgroundColor = colorScheme().primary
                )
            )

            // The click action receives the view model and the text state, so it reads the text at
            // click time rather than a copied value.
            Icon(
                painter = painterResource(R.mipmap.ic_edit_search),
                contentDescription = "search",
                modifier = Modifier
                    .constrainAs(searchRef, ActionConstraint(backRef))
                    .size(28.dp)
                    .padding(start = 10.dp)
                    .clickable(
                        onClick = SearchClickAction(viewModel, searchText),
                    ),
                tint = Color_808080
            )
            // The field fills the space between the search icon and the clear icon through
            // TextFieldConstraint. The keyboard's Search action goes to the same view model and
            // text state as the icon click.
            BasicTextField(
                value = searchText.value,
                onValueChange = SearchTextChange(searchText),
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(textFieldRef, TextFieldConstraint(searchRef, clearRef))
                    .fillMaxHeight()
                    .padding(start = 5.dp, end = 5.dp),
                textStyle = TextStyle(
                    color = colorScheme().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = SearchSubmitAction(viewModel, searchText)
                ),
                cursorBrush = SolidColor(colorScheme().tertiary),
                decorationBox = SearchDecorationBox(searchText)
            )

            // The clear icon's constraint refers back to textFieldRef while the field's constraint
            // refers to clearRef, so the two are positioned against each other.
            Icon(
                painter = painterResource(R.drawable.ic_gray_bg_clear),
                contentDescription = "clear",
                modifier = Modifier
                    .constrainAs(clearRef, ClearIconConstraint(textFieldRef, boxRef))
                    .size(28.dp)
                    .padding(end = 10.dp)
                    .clickable(
                        interactionSource = remember {
                            // Remembered so the same interaction source is kept across
                            // recompositions; with a null indication the click shows no visual
                            // feedback.
                            MutableInteractionSource()
                        },
                        indication = null,
                        onClick = ClearClickAction(searchText),
                    ),
                tint = when (searchText.value.length) {
                    // An empty text gives length 0, which makes the icon transparent; one
                    // character such as "a" makes it gray. A transparent icon is still laid out
                    // and still clickable.
                    0 -> Color.Transparent
                    else -> Color_808080
                }
            )
        }

        // Runs after the composition is applied, so it sees the constraints built above.
        SideEffect(
            SearchConstraintSetCapture(scope, start, end, channel)
        )
    }

}
