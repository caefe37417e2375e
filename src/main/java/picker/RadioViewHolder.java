/*
 * Holds one radio-style row of the sound list, with a reference to its adapter and two click
 * listeners that each receive this holder: a type 0 ClickHandler for selecting the row and a type
 * 4 app.ui.ClickHandler. The check view is looked up by id when the holder is built.
 */
package picker;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.samsung.android.secsoundpicker.R;

import sound.SoundPickerUtils;

public final class RadioViewHolder extends ViewHolder {
    public static final int VIEW_TYPE = 0;
    public int position;
    public final SoundListAdapter adapter;
    public final app.ui.ClickHandler toggleAction;
    public final ClickHandler clickHandler;
    public final CheckedTextView checkedView;
    public ImageButton removeButton;
    public LinearLayout subtitleLayout;
    public TextView subtitleView;

    public RadioViewHolder(SoundListAdapter soundListAdapter, View view) {
        super(view);
        this.toggleAction = new app.ui.ClickHandler(4, this);
        this.clickHandler = new ClickHandler(0, this);
        this.adapter = soundListAdapter;
        this.checkedView = (CheckedTextView) view.findViewById(R.id.radiobuttion_checkedtextview);
        // If the layout has no check view, the remove button and subtitle views are never looked
        // up and stay null.
        if (this.checkedView != null) {
            if (SoundPickerUtils.defaultTheme == R.style.RingtonePickerDefault) {
                // Under the RingtonePickerDefault theme the tint list is cleared, so the check
                // mark is drawn untinted.
                this.checkedView.setCheckMarkTintList(null);
            }
            this.removeButton = (ImageButton) view.findViewById(R.id.removebutton);
            this.subtitleLayout = (LinearLayout) view.findViewById(R.id.subtitle_layout);
            this.subtitleView = (TextView) view.findViewById(R.id.subtitle_textview);
        }
    }
}
