package app.replay

/** The replay page's colours are its [PageColors]. */
typealias ReplayColors = PageColors
