package app.typeface

/** Keeps the typefaces of fonts that load in the background, once they have loaded. */
class AsyncTypefaceCache
