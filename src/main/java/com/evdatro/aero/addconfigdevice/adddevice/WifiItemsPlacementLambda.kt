/*
 * Runs the placement step of a constraint layout by handing the stored measurables and their
 * measured placeables to the measurer's performLayout. The map holds results from an earlier
 * measure step, so this lambda belongs to the placement that follows it.
 */
package com.evdatro.aero.addconfigdevice.adddevice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 包装 Measurer 的布局阶段，用于触发 ConstraintLayout 的最后布局步骤。
 */
class WifiItemsPlacementLambda(
    internal val measurer: Measurer2,
    internal val measurables: List<Measurable>,
    internal val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Both the measurer and the placement scope are brought in as receivers, because performLayout
     * needs each of them.
     */
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        with(scope) {
            performLayout(measurables, placeableMap)
        }
    }
}
