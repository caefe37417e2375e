/*
 * Adapts a list of SoundItem rows to a RecyclerView of single-choice radio rows, with a footer row
 * after the last item and, for picker type 512, a description row first. View types come from the
 * row index and the picker type, and onCreateViewHolder inflates a layout for each type. Binding
 * fills radio rows with titles, check state, enabled state and remove buttons, and the default row
 * also shows the current default ringtone's title. The selection is kept in selectedPosition and
 * changed through setSelectedPosition, which rebinds both the old and the new row.
 */
package picker;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.samsung.android.secsoundpicker.R;

import java.util.ArrayList;

import sound.FeatureFlags;
import sound.SoundPickerUtils;

public final class SoundListAdapter extends Adapter {
    private static final int VIEW_TYPE_FOOTER = 3;
    /**
     * The list of SoundItem rows; its size plus one is the row count, the extra row being the
     * footer.
     */
    public final ArrayList items;
    public final Context mContext;
    public final int mPickerType;
    public SoundPickerListener fragment = null;
    /**
     * A row at this index hides its remove button, as the selected row does; -1 matches no row.
     */
    public int lastPosition = -1;
    public final String mDefaultTitle;
    /**
     * Cached on the first bind of the default row, so RingtoneManager is queried again only while
     * it is still empty.
     */
    public String mDefaultRingtoneTitle = null;
    /**
     * Set by the always-ring switch; while true, the silent row is bound disabled.
     */
    public boolean mSilentDisabled = false;
    /**
     * -1 leaves every row unchecked.
     */
    public int selectedPosition = -1;
    public final String mSilentTitle;

    public SoundListAdapter(final Context context, final int mPickerType, final ArrayList items) {
        this.mPickerType = mPickerType;
        this.mContext = context;
        this.items = items;
        mDefaultTitle = SoundPickerUtils.getDefaultSoundTitle(context, mPickerType);
        mObservable.notifyItemRangeChanged(0, items.size());
        mSilentTitle = context.getString(R.string.ringtone_silent);
    }

    @Override
    public final int getItemCount() {
        // One more than the data size, for the footer row, which has no SoundItem behind it.
        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(final int n) {
        byte b;
        // Type 4 is used only for picker type 512 at row 0, so that picker's first radio row is
        // row 1. Example: picker 1 with five items gives 1 for row 0 and 0 for rows 1 to 3.
        if (this.mPickerType == 512) {
            if (n == 0) {
                b = 4;
            }
            else if (n == 1) {
                b = 1;
            }
            else {
                b = 0;
            }
        }
        else if (n == 0) {
            b = 1;
        }
        else {
            b = 0;
        }
        // The last data row gets 2 ahead of every other rule, even row 0 of a one-item list, and
        // row size, past the data, is the footer, type 3; in the five-item example row 4 gives 2
        // and row 5 gives 3.
        if (n == this.items.size() - 1) {
            return 2;
        }
        if (n == this.items.size()) {
            b = 3;
        }
        return b;
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int n) {
        // Footer and description rows use RingtoneViewHolder and are skipped here, so items.get
        // below is not reached for the footer index, which lies past the list.
        if (!(holder instanceof RadioViewHolder)) {
            return;
        }
        final int itemViewType = this.getItemViewType(n);
        final RadioViewHolder radioViewHolder = (RadioViewHolder)holder;
        // The holder's position field takes 3 for type 1, 12 for type 2 and 0 for other rows.
        if (itemViewType == 1) {
            radioViewHolder.position = 3;
        }
        else if (itemViewType == 2) {
            radioViewHolder.position = 12;
        }
        else {
            radioViewHolder.position = 0;
        }
        final SoundItem soundItem = (SoundItem) this.items.get(n);
        // System click sounds are switched off on every part of the row, so a tap plays no click.
        radioViewHolder.subtitleLayout.setSoundEffectsEnabled(false);
        radioViewHolder.subtitleView.setSoundEffectsEnabled(false);
        radioViewHolder.checkedView.setSoundEffectsEnabled(false);
        radioViewHolder.removeButton.setSoundEffectsEnabled(false);
        // Outside picker type 512, a type-0 item is a section header: only its title shows, it is
        // not clickable, and its content description adds a header suffix for accessibility
        // services.
        if (this.mPickerType != 512 && soundItem.type == 0) {
            radioViewHolder.subtitleLayout.setVisibility(View.VISIBLE);
            radioViewHolder.checkedView.setVisibility(View.GONE);
            radioViewHolder.removeButton.setVisibility(View.GONE);
            radioViewHolder.subtitleLayout.setClickable(false);
            radioViewHolder.subtitleView.setClickable(false);
            radioViewHolder.subtitleView.setText(soundItem.title);
            radioViewHolder.subtitleView.setContentDescription(soundItem.title + " " + mContext.getString(R.string.header_tts));
        }
        else {
            radioViewHolder.subtitleLayout.setVisibility(View.GONE);
            radioViewHolder.checkedView.setVisibility(View.VISIBLE);
            radioViewHolder.removeButton.setVisibility(View.VISIBLE);
            // Listeners are cleared first so a recycled holder keeps no handler from its previous
            // row until they are set again below.
            radioViewHolder.checkedView.setOnClickListener(null);
            radioViewHolder.removeButton.setOnClickListener(null);
            String title = soundItem.title;
            if (TextUtils.equals(title, this.mDefaultTitle)) {
                // The default item also shows the title of the current default ringtone below it
                final int length = title.length();
                // Looked up only while empty; if no default is set or the lookup fails, the plain
                // title is shown and the next bind tries again.
                if (TextUtils.isEmpty((CharSequence)this.mDefaultRingtoneTitle)) {
                    final Ringtone ringtone = RingtoneManager.getRingtone(this.mContext, RingtoneManager.getActualDefaultRingtoneUri(this.mContext, this.mPickerType));
                    if (ringtone != null) {
                        this.mDefaultRingtoneTitle = ringtone.getTitle(this.mContext);
                    }
                }
                if (!TextUtils.isEmpty(this.mDefaultRingtoneTitle)) {
                    title = title.concat("\n" + this.mDefaultRingtoneTitle);
                    final SpannableString text = new SpannableString(title);
                    // The style span covers only the appended text: for "Default" plus "Chime" it
                    // spans indexes 7 to 13, the newline and "Chime"; 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    text.setSpan((Object)new TextAppearanceSpan(this.mContext, R.style.picker_item_value_style), length, title.length(), 33);
                    radioViewHolder.checkedView.setText((CharSequence)text);
                }
                else {
                    radioViewHolder.checkedView.setText((CharSequence)title);
                }
            }
            else {
                radioViewHolder.checkedView.setText((CharSequence)title);
            }
            // Enabled state is set on every bind, so a recycled row does not keep the silent row's
            // disabled state.
            if (TextUtils.equals(title, this.mSilentTitle) && this.mSilentDisabled) {
                radioViewHolder.checkedView.setEnabled(false);
            }
            else {
                radioViewHolder.checkedView.setEnabled(true);
            }
            radioViewHolder.checkedView.setOnClickListener((View.OnClickListener)radioViewHolder.clickHandler);
            CheckedTextView checkedTextView = radioViewHolder.checkedView;
            boolean checked = true;
            // Only the row at selectedPosition is checked.
            if (n != this.selectedPosition) {
                checked = false;
            }
            checkedTextView.setChecked(checked);
            // Only custom items whose type is not 2 get a remove button, and it stays hidden on
            // the selected row and on lastPosition.
            if (TextUtils.equals(soundItem.category, "Custom") && soundItem.type != 2) {
                radioViewHolder.removeButton.setOnClickListener((View.OnClickListener)radioViewHolder.toggleAction);
                if (n != this.selectedPosition && n != this.lastPosition) {
                    radioViewHolder.removeButton.setVisibility(View.VISIBLE);
                    return;
                }
                final int visibility = View.GONE;
                radioViewHolder.removeButton.setVisibility(visibility);
                return;
            }
            final int visibility = View.GONE;
            radioViewHolder.removeButton.setVisibility(visibility);
        }
    }
    
    /**
     * Types 3 and 4 get RingtoneViewHolder, while types 0, 1 and 2 share the single-choice layout
     * and differ only when bound.
     */
    @Override
    public final ViewHolder onCreateViewHolder(final RecyclerView recyclerView, final int n) {
        final LayoutInflater layoutInflater = (LayoutInflater)recyclerView.getContext().getSystemService("layout_inflater");
        if (n == VIEW_TYPE_FOOTER) {
            return new RingtoneViewHolder(layoutInflater.inflate(R.layout.sec_soundpicker_footer, recyclerView, false));
        }
        if (n == 4) {
            final View m = layoutInflater.inflate(R.layout.sec_system_description, recyclerView, false);
            final TextView textView = (TextView) m.findViewById(R.id.system_sounds_message);
            // Without SEM platform support the description keeps the text from its layout; with
            // it, the text depends on whether the device offers a ringtone menu.
            if (FeatureFlags.semPlatformSupported) {
                int text_id;
                if (SoundPickerUtils.supportsRingtoneMenu(mContext)) {
                    text_id = R.string.system_sounds_description_oneui31;
                } else {
                    text_id = R.string.system_sounds_description_oneui31_without_phone;
                }
                textView.setText(text_id);
            }
            return new RingtoneViewHolder(m);
        }
        return new RadioViewHolder(this, layoutInflater.inflate(R.layout.sec_soundpicker_list_item_single_choice, recyclerView, false));
    }

    /**
     * Returns null for a negative index or a null or empty list; an index at or past the size
     * makes ArrayList.get throw IndexOutOfBoundsException, as the footer index would.
     */
    public final SoundItem getItem(final int n) {
        if (n > -1) {
            final ArrayList items = this.items;
            if (items != null && !items.isEmpty()) {
                return (SoundItem) items.get(n);
            }
        }
        return null;
    }
    
    public final void setSelectedPosition(final int position) {
        // The row checked until now is bound again too, so it loses its check mark.
        final int previousPosition = this.selectedPosition;
        // The assignment inside the call updates the field before the new row rebinds, so that row
        // binds as checked; if the position is unchanged, the same row is simply notified twice.
        notifyItemChanged(this.selectedPosition = position);
        notifyItemChanged(previousPosition);
    }
    
    /**
     * Only the flag changes; rows already bound keep their state until they are bound again.
     */
    public final void setSilentDisabled(final boolean mSilentDisabled) {
        this.mSilentDisabled = mSilentDisabled;
    }
}
