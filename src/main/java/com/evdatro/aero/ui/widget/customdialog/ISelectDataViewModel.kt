/*
 * Supplies option lists by type and receives item and close clicks from a selection dialog.
 */
package com.evdatro.aero.ui.widget.customdialog

import com.evdatro.business.common.OptionItemData

interface ISelectDataViewModel {

    fun getData(type: Int): List<OptionItemData>

    fun onItemClick(title: Int, type: Int)

    fun onCloseClick()
}
