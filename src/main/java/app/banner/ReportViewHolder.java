/*
 * Holds view references for one list item; the constructor leaves all three fields null, so
 * binding code must set them first.
 */
package app.banner;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;

public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout card;
    public TextView timeText;
    public SuperTextView badge;

    public ReportViewHolder(View itemView) {
        super(itemView);
    }
}
