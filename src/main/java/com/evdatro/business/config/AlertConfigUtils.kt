/*
 * Translates between alert condition texts and Android string resource ids for sixteen measured
 * quantities, each with a "more" and a "less" condition. getPullResId turns a condition text back
 * into the matching condition resource id. getConfigName turns the same kind of text into the
 * resource id of the quantity's name, shared by both conditions. getNameAndValue starts from a
 * condition resource id and returns the display texts plus a signed value. Text matching compares
 * the input with what String returns for each resource at call time, and an unmatched input gives
 * -1 or empty texts.
 */
package com.evdatro.business.config

import com.evdatro.aero.R
import com.evdatro.base.utils.String

/**
 * Has no fields or shared state, so the three methods can be called in any order and each works
 * only from its arguments.
 */
object AlertConfigUtils {
    /**
     * Reverse lookup: returns the condition resource id whose text equals pollName, or -1 when no
     * condition text matches, so callers must check for -1 before using the result as a resource
     * id.
     */
    fun getPullResId(pollName: String): Int {
        // Branches are tried top to bottom, calling String for each one until a text equals
        // pollName, so an unmatched name costs all 32 String calls; if two resources ever gave the
        // same text, the earlier branch would win.
        return when (pollName) {
            // For example, if pollName equals the text of con_pm25_more, the result is
            // R.string.con_pm25_more itself, the id that getNameAndValue takes as its first
            // argument.
            String(R.string.con_pm25_more) ->  R.string.con_pm25_more
            String(R.string.con_pm25_less) ->  R.string.con_pm25_less
            String(R.string.con_pm10_more) ->  R.string.con_pm10_more
            String(R.string.con_pm10_less) ->  R.string.con_pm10_less
            String(R.string.con_tvoc_more) ->  R.string.con_tvoc_more
            String(R.string.con_tvoc_less) ->  R.string.con_tvoc_less
            String(R.string.con_co2_more) ->  R.string.con_co2_more
            String(R.string.con_co2_less) ->  R.string.con_co2_less
            String(R.string.con_temp_more) ->  R.string.con_temp_more
            String(R.string.con_temp_less) ->  R.string.con_temp_less
            String(R.string.con_hum_more) ->  R.string.con_hum_more
            String(R.string.con_hum_less) ->  R.string.con_hum_less
            String(R.string.con_co_more) ->  R.string.con_co_more
            String(R.string.con_co_less) ->  R.string.con_co_less
            String(R.string.con_no2_more) ->  R.string.con_no2_more
            String(R.string.con_no2_less) ->  R.string.con_no2_less
            String(R.string.con_ozone_more) ->  R.string.con_ozone_more
            String(R.string.con_ozone_less) ->  R.string.con_ozone_less
            String(R.string.con_hcho_more) ->  R.string.con_hcho_more
            String(R.string.con_hcho_less) ->  R.string.con_hcho_less
            String(R.string.con_h2s_more) ->  R.string.con_h2s_more
            String(R.string.con_h2s_less) ->  R.string.con_h2s_less
            String(R.string.con_so2_more) ->  R.string.con_so2_more
            String(R.string.con_so2_less) ->  R.string.con_so2_less
            String(R.string.con_nh3_more) ->  R.string.con_nh3_more
            String(R.string.con_nh3_less) ->  R.string.con_nh3_less
            String(R.string.con_h2_more) ->  R.string.con_h2_more
            String(R.string.con_h2_less) ->  R.string.con_h2_less
            String(R.string.con_smell_more) ->  R.string.con_smell_more
            String(R.string.con_smell_less) ->  R.string.con_smell_less
            String(R.string.con_c2h40_more) ->  R.string.con_c2h40_more
            String(R.string.con_c2h40_less) ->  R.string.con_c2h40_less
            else -> -1
        }
    }

    /**
     * Maps a condition text to the resource id of its quantity name rather than of the condition,
     * and returns -1 for text that matches no condition.
     */
    fun getConfigName(conditionName: String): Int {
        // Matching works as in getPullResId, calling String per branch in order, but here the
        // "more" and "less" branches of one quantity lead to the same result.
        return when (conditionName) {
            // Both pm25 conditions give config_name_pm25, so the result no longer tells which
            // direction the condition had; getPullResId is the method that keeps it.
            String(R.string.con_pm25_more) ->  R.string.config_name_pm25
            String(R.string.con_pm25_less) ->  R.string.config_name_pm25
            String(R.string.con_pm10_more) ->  R.string.config_name_pm10
            String(R.string.con_pm10_less) ->  R.string.config_name_pm10
            String(R.string.con_tvoc_more) ->  R.string.config_name_tvoc
            String(R.string.con_tvoc_less) ->  R.string.config_name_tvoc
            String(R.string.con_co2_more) ->  R.string.config_name_co2
            String(R.string.con_co2_less) ->  R.string.config_name_co2
            // The short key temp resolves to the longer config_name_temperature, and hum below
            // resolves to config_name_humidity in the same way.
            String(R.string.con_temp_more) ->  R.string.config_name_temperature
            String(R.string.con_temp_less) ->  R.string.config_name_temperature
            String(R.string.con_hum_more) ->  R.string.config_name_humidity
            String(R.string.con_hum_less) ->  R.string.config_name_humidity
            String(R.string.con_co_more) ->  R.string.config_name_co
            String(R.string.con_co_less) ->  R.string.config_name_co
            String(R.string.con_no2_more) ->  R.string.config_name_no2
            String(R.string.con_no2_less) ->  R.string.config_name_no2
            String(R.string.con_ozone_more) ->  R.string.config_name_ozone
            String(R.string.con_ozone_less) ->  R.string.config_name_ozone
            String(R.string.con_hcho_more) ->  R.string.config_name_hcho
            String(R.string.con_hcho_less) ->  R.string.config_name_hcho
            String(R.string.con_h2s_more) ->  R.string.config_name_h2s
            String(R.string.con_h2s_less) ->  R.string.config_name_h2s
            String(R.string.con_so2_more) ->  R.string.config_name_so2
            String(R.string.con_so2_less) ->  R.string.config_name_so2
            String(R.string.con_nh3_more) ->  R.string.config_name_nh3
            String(R.string.con_nh3_less) ->  R.string.config_name_nh3
            String(R.string.con_h2_more) ->  R.string.config_name_h2
            String(R.string.con_h2_less) ->  R.string.config_name_h2
            String(R.string.con_smell_more) ->  R.string.config_name_smell
            String(R.string.con_smell_less) ->  R.string.config_name_smell
            String(R.string.con_c2h40_more) ->  R.string.config_name_c2h40
            String(R.string.con_c2h40_less) ->  R.string.config_name_c2h40
            else -> -1
        }
    }

    /**
     * @param conditionName  R.string res
     */
    fun getNameAndValue(conditionName: Int, value: Int): Triple<String, Int, String> {
        // These starting values are what an unmatched conditionName returns: for -1 from
        // getPullResId the result is an empty name, the value unchanged and an empty condition
        // text.
        var name = ""
        var conditionOut = ""
        var valueOut = value
        // Matching here compares integer resource ids directly, so String is called only twice, in
        // the branch that matches, to build the two output texts.
        when (conditionName) {
            // "more" branches keep the value exactly as passed, so con_pm25_more with 35 yields
            // the pm25 name text, 35 and the con_pm25_more text.
            R.string.con_pm25_more -> {
                name = String(R.string.config_name_pm25)
                conditionOut = String(R.string.con_pm25_more)
            }

            // Each "less" branch sets the same name text as its "more" partner and differs only in
            // the condition text and the sign of the value.
            R.string.con_pm25_less -> {
                name = String(R.string.config_name_pm25)
                conditionOut = String(R.string.con_pm25_less)
                // Negation marks the lower-bound direction in the value itself: con_pm25_less with
                // 35 yields -35, and a value of -35 passed in comes back as 35. Int.MIN_VALUE
                // overflows and stays Int.MIN_VALUE.
                valueOut = -value
            }

            R.string.con_pm10_more -> {
                name = String(R.string.config_name_pm10)
                conditionOut = String(R.string.con_pm10_more)
            }

            R.string.con_pm10_less -> {
                name = String(R.string.config_name_pm10)
                conditionOut = String(R.string.con_pm10_less)
                valueOut = -value
            }

            R.string.con_tvoc_more -> {
                name = String(R.string.config_name_tvoc)
                conditionOut = String(R.string.con_tvoc_more)
            }

            R.string.con_tvoc_less -> {
                name = String(R.string.config_name_tvoc)
                conditionOut = String(R.string.con_tvoc_less)
                valueOut = -value
            }

            R.string.con_co2_more -> {
                name = String(R.string.config_name_co2)
                conditionOut = String(R.string.con_co2_more)
            }

            R.string.con_co2_less -> {
                name = String(R.string.config_name_co2)
                conditionOut = String(R.string.con_co2_less)
                valueOut = -value
            }

            R.string.con_temp_more -> {
                name = String(R.string.config_name_temperature)
                conditionOut = String(R.string.con_temp_more)
            }

            // Temperature follows the same rule, so con_temp_less with 10 gives -10 beside the
            // text of config_name_temperature.
            R.string.con_temp_less -> {
                name = String(R.string.config_name_temperature)
                conditionOut = String(R.string.con_temp_less)
                valueOut = -value
            }

            R.string.con_hum_more -> {
                name = String(R.string.config_name_humidity)
                conditionOut = String(R.string.con_hum_more)
            }

            R.string.con_hum_less -> {
                name = String(R.string.config_name_humidity)
                conditionOut = String(R.string.con_hum_less)
                valueOut = -value
            }

            R.string.con_co_more -> {
                name = String(R.string.config_name_co)
                conditionOut = String(R.string.con_co_more)
            }

            R.string.con_co_less -> {
                name = String(R.string.config_name_co)
                conditionOut = String(R.string.con_co_less)
                valueOut = -value
            }

            R.string.con_no2_more -> {
                name = String(R.string.config_name_no2)
                conditionOut = String(R.string.con_no2_more)
            }

            R.string.con_no2_less -> {
                name = String(R.string.config_name_no2)
                conditionOut = String(R.string.con_no2_less)
                valueOut = -value
            }

            R.string.con_ozone_more -> {
                name = String(R.string.config_name_ozone)
                conditionOut = String(R.string.con_ozone_more)
            }

            R.string.con_ozone_less -> {
                name = String(R.string.config_name_ozone)
                conditionOut = String(R.string.con_ozone_less)
                valueOut = -value
            }

            R.string.con_hcho_more -> {
                name = String(R.string.config_name_hcho)
                conditionOut = String(R.string.con_hcho_more)
            }

            R.string.con_hcho_less -> {
                name = String(R.string.config_name_hcho)
                conditionOut = String(R.string.con_hcho_less)
                valueOut = -value
            }

            R.string.con_h2s_more -> {
                name = String(R.string.config_name_h2s)
                conditionOut = String(R.string.con_h2s_more)
            }

            R.string.con_h2s_less -> {
                name = String(R.string.config_name_h2s)
                conditionOut = String(R.string.con_h2s_less)
                valueOut = -value
            }

            R.string.con_so2_more -> {
                name = String(R.string.config_name_so2)
                conditionOut = String(R.string.con_so2_more)
            }

            R.string.con_so2_less -> {
                name = String(R.string.config_name_so2)
                conditionOut = String(R.string.con_so2_less)
                valueOut = -value
            }

            R.string.con_nh3_more -> {
                name = String(R.string.config_name_nh3)
                conditionOut = String(R.string.con_nh3_more)
            }

            R.string.con_nh3_less -> {
                name = String(R.string.config_name_nh3)
                conditionOut = String(R.string.con_nh3_less)
                valueOut = -value
            }

            R.string.con_h2_more -> {
                name = String(R.string.config_name_h2)
                conditionOut = String(R.string.con_h2_more)
            }

            R.string.con_h2_less -> {
                name = String(R.string.config_name_h2)
                conditionOut = String(R.string.con_h2_less)
                valueOut = -value
            }

            R.string.con_smell_more -> {
                name = String(R.string.config_name_smell)
                conditionOut = String(R.string.con_smell_more)
            }

            R.string.con_smell_less -> {
                name = String(R.string.config_name_smell)
                conditionOut = String(R.string.con_smell_less)
                valueOut = -value
            }

            R.string.con_c2h40_more -> {
                name = String(R.string.config_name_c2h40)
                conditionOut = String(R.string.con_c2h40_more)
            }

            // Last "less" branch; the when has no else, so any other id simply leaves the starting
            // values from the top of the method.
            R.string.con_c2h40_less -> {
                name = String(R.string.config_name_c2h40)
                conditionOut = String(R.string.con_c2h40_less)
                valueOut = -value
            }
        }
        // The Triple is ordered name, value, condition text, which differs from the argument
        // order; first holds the quantity name and third the condition text.
        return Triple<String, Int, String>(
            name,
            valueOut,
            conditionOut
        )
    }
}
