package access

/** The tags of a temporary-access text field (e.g. the chosen durations), in display order. */
class TemporaryAccessTags(@JvmField val tags: List<String> = emptyList())
