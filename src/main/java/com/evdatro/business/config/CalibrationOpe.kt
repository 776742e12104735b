package com.evdatro.business.config

/**
 * PLUS has an empty symbol. Only RESET, ZERO and SENS carry an id.
 */
enum class CalibrationOpe(val symbol:String = "",val id:String = "") {
    PLUS("",""),
    MINUS("-",""),
    COEF("*",""),
    //cal reset 恢复出厂校准参数
    RESET(id = "1"),
    //修正0点 cal zero
    ZERO(id = "2"),
    //修正量程 cal sens
    SENS(id = "3")
}
