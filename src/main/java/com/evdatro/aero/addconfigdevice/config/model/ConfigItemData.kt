/*
 * Pairs a drawable resource id with a string resource id for one configuration item.
 */
package com.evdatro.aero.addconfigdevice.config.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class ConfigItemData(@DrawableRes val icon: Int, @StringRes val title: Int)
