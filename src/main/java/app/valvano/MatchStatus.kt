package app.valvano

/** Whether a connected iOS device is the bound one: by UDID, by model only, or not at all. */
enum class MatchStatus {
    MATCHED_UDID,
    MATCHED_MODEL,
    NOT_MATCHED
}
