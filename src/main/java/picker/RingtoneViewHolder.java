package picker;

import android.view.View;

import androidx.recyclerview.widget.l1_2;

/**
 * View holder for the footer row. It adds nothing to its base class.
 */
public final class RingtoneViewHolder extends l1_2 {
    public RingtoneViewHolder(View view) {
        super(view);
    }
}
