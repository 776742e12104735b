/*
 * Runs the measurer's layout step as a placement block. It places the measured children from the
 * supplied map within the given placement scope.
 */
package com.evdatro.aero.search

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * The measurables and placeable map must be the ones the measurer has just measured.
 */
internal class SearchConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
