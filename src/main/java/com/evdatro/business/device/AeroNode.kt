/*
 * Lists the known device models, each with a model name and a display name built from string
 * resources plus an icon, and maps a model string back to an entry.
 */
package com.evdatro.business.device

import com.evdatro.aero.R
import com.evdatro.base.utils.String

enum class AeroNode(val modelName: String, val deviceIcon: Int, val showName: String) {
    A100(
            String(R.string.device_type_a100), R.mipmap.ic_device_item, String(R.string.device_show_name_a100)
    ),

    A101C(
            String(R.string.device_type_a101c), R.mipmap.ic_device_item, String(R.string.device_show_name_a101)
    ),

    A101E(
            String(R.string.device_type_a101e), R.mipmap.ic_device_item, String(R.string.device_show_name_a101)
    ),

    A101N(
            String(R.string.device_type_a101n), R.mipmap.ic_device_item, String(R.string.device_show_name_a101)
    ),

    A200_CO2(
            String(R.string.device_type_a200_co2), R.mipmap.ic_device_a200_co2,
        String(R.string.device_show_name_a200_co2)
    ),

    A200_CM(
            String(R.string.device_type_a200_cm), R.mipmap.ic_device_a200_cm,
        String(R.string.device_show_name_a200_cm)
    );

    companion object {
        /**
         * Substring match in declaration order: the first entry whose model name appears in the
         * input wins, and no match gives A100.
         */
        fun containsName(modelName: String): AeroNode {
            return entries.find { modelName.contains(it.modelName) } ?: A100
        }

        /**
         * Exact match only; an unknown name gives A101N rather than A100.
         */
        fun nameOf(modelName: String): AeroNode {
            return entries.find { it.modelName == modelName } ?: A101N
        }
    }

}
