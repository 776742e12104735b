package com.evdatro.business.pollutant

/**
 * The readings a device can report. [showName] names it on screen and keys the unit setting;
 * [units] lists the units it can be shown in, in the order the conversions of
 * PollutantDataUtils expect (units[0] is the unit the device reports in).
 */
enum class Pollutant(val showName: String, val units: Array<String>) {
    AIR_QUALITY_INDEX("AQI", arrayOf("CN AQI", "US AQI")),
    PM25("PM2.5", arrayOf("µg/m3", "mg/m3")),
    PM10("PM10", arrayOf("µg/m3", "mg/m3")),
    TVOC("TVOC", arrayOf("Index", "ppb", "µg/m3(RESET)", "mg/m3(RESET)", "µg/m3(WELL)", "mg/m3(WELL)")),
    NO2("NO2", arrayOf("ppb", "ppm", "µg/m3", "mg/m3")),
    TEMPERATURE("Temperature", arrayOf("°C", "°F")),
    OZONE("O3", arrayOf("ppb", "ppm", "µg/m3", "mg/m3")),
    PRESSURE("Atmospheric Pressure", arrayOf("hPa", "kPa")),
    CO2("CO2", arrayOf("ppb", "ppm")),
    CO("CO", arrayOf("ppb", "ppm", "µg/m3", "mg/m3")),
    PC25("PC2.5", arrayOf("pcs/L")),
    PC03("PC0.3", arrayOf("pcs/L")),
    PC10("PC10", arrayOf("pcs/L")),
    SO2("SO2", arrayOf("ppb", "ppm")),
    HCHO("HCHO", arrayOf("ppb", "ppm", "µg/m3", "mg/m3")),
    H2("H2", arrayOf("%")),
    NH3("NH3", arrayOf("ppb", "ppm")),
    H2S("H2S", arrayOf("ppb", "ppm")),
    HUMIDITY("Humidity", arrayOf("%")),
    NOX("NOx", arrayOf("Index")),
    NOISE("Noise", arrayOf("dB")),
    LIGHT("Light", arrayOf("lux"))
}
