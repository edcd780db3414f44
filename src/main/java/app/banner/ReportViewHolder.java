package app.banner;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.m2_2;

import com.coorchice.library.SuperTextView;

/**
 * The view fields stay null until something outside the constructor assigns them.
 */
public final class ReportViewHolder extends m2_2 {
    public ConstraintLayout card;
    public TextView timeText;
    public SuperTextView badge;

    public ReportViewHolder(View itemView) {
        super(itemView);
    }
}
