/*
 * Places the search bar's children by passing the measurables and their measured placeables to the
 * measurer's performLayout.
 */
package com.evdatro.aero.devicedata

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 搜索栏布局放置。
 *
 * @param measurer 布局测量器
 * @param measurables 可测量列表
 * @param placeableMap 可放置映射
 */
internal class SearchViewLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    /** 放置布局元素。 */
    override fun invoke(scope: Placeable.PlacementScope) {
        // The with block supplies the measurer as receiver, which performLayout needs because it
        // is called on the placement scope.
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
