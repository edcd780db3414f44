// Stand-in for AlphabetIndex-Fast-Scroll-RecyclerView (not served): the app uses it as a plain
// RecyclerView (its adapters implement SectionIndexer); the index bar is not drawn.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private boolean indexBarVisible = true;

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexFastScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndexBarVisibility(boolean shown) {
        indexBarVisible = shown;
    }

    public boolean isIndexBarVisible() {
        return indexBarVisible;
    }
}
