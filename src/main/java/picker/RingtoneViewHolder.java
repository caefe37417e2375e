/*
 * Plain RecyclerView holder that only wraps a row view, with no fields or binding of its own.
 */
package picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RingtoneViewHolder extends ViewHolder {
    public RingtoneViewHolder(View view) {
        super(view);
    }
}
