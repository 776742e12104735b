/*
 * Holds one reading row: its title text, an image resource and a note resource that is absent by
 * default.
 */
package com.evdatro.aero.about

data class AqiItemData(
    val title: String,
    val imageRes: Int,
    val noteRes: Int? = null
)
