// Stand-in for androidx.emoji2's EmojiProcessor.EmojiProcessCallback under its R8-renamed name `q4.n_2`
// (the real one is package-private): c() handles one emoji span and tells whether processing goes on,
// getResult() is what the processing gives back.
package q4

interface n_2 {
    fun c(text: CharSequence, start: Int, end: Int, emoji: w_2): Boolean

    fun getResult(): Any?
}
