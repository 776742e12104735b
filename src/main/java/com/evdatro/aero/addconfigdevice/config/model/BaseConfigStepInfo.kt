/*
 * Base type that exposes a step index, 0 by default, which subclasses override.
 */
package com.evdatro.aero.addconfigdevice.config.model

open class BaseConfigStepInfo {
    open val step: Int = 0
}
