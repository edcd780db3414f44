// Stand-in for Twitter Kit tweet composer (not served; R8-renamed members): a text box for a tweet.
// k is the handler the composer's owner sets; getTweetText() is the typed text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    public Object k;
    private final EditText tweetEdit;

    public ComposerView(Context context) {
        this(context, null);
    }

    public ComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tweetEdit = new EditText(context);
        addView(tweetEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getTweetText() {
        return tweetEdit.getText().toString();
    }

    public void setTweetText(String text) {
        tweetEdit.setText(text);
    }

    public EditText getEditText() {
        return tweetEdit;
    }
}
