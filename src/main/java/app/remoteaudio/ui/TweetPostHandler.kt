package app.remoteaudio.ui

/** Receives the text of a composed tweet when the composer's send action fires. */
interface TweetPostHandler {
    fun uploadTweet(text: String?)
}
