/*
 * Dispatches a view click to one of six actions chosen by type, and each branch casts target to
 * the class it expects. Type 0 toggles an expandable container and posts an ExpandRunnable to sync
 * its button; 1 clears a search field; 2 toggles an expandable item; 3 flips a password field
 * between hidden and shown; 4 deletes the ringtone of the clicked row; any other value launches an
 * external vibration picker carrying the current picks. If type and target do not match, the cast
 * throws ClassCastException. Instances hold no state beyond the pair set at construction.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.chip.SeslExpandableContainer;
import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import picker.DeleteRingtoneTask;
import picker.PickResult;
import picker.RadioViewHolder;
import picker.SoundItem;
import picker.SoundPickerFragment;
import picker.SoundPickerListener;
import sound.SoundPickerUtils;
import textfield.ExpandableItem;
import textfield.PasswordField;
import textfield.SearchField;

import java.util.Iterator;
import java.util.List;

// Shared click listener; the type selects which target and action is used.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 takes the vibration-picker branch.
     */
    public final int type;
    /**
     * Depending on type, this is cast to SeslExpandableContainer, SearchField, ExpandableItem,
     * PasswordField, RadioViewHolder or SoundPickerFragment.
     */
    public final Object target;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Starts at 1, meaning the field hides its text; case 3 resets it to 0 when no
        // PasswordTransformationMethod is installed.
        int passwordHidden = 1;
        switch (this.type) {
            // The flag flips before updateContentLayout() runs, so it sees the new state;
            // setExpanded is posted and runs on a later turn of the message queue.
            case 0:
                SeslExpandableContainer seslExpandableContainer = (SeslExpandableContainer) this.target;
                seslExpandableContainer.expanded ^= true;
                seslExpandableContainer.updateContentLayout();
                seslExpandableContainer.post(new ExpandRunnable(seslExpandableContainer, 1));
                return;
            case 1:
                SearchField searchField = (SearchField) this.target;
                EditText editText = searchField.editText;
                // With no EditText attached, the click does nothing and onTextCleared is not
                // called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Called after clearing, even when getText returned null.
                    searchField.onTextCleared();
                    return;
                }
                return;
            case 2:
                ((ExpandableItem) this.target).toggle();
                return;
            case 3:
                PasswordField passwordField = (PasswordField) this.target;
                TextView textView = passwordField.editText;
                if (textView != null) {
                    // The caret position is read before the transformation changes so it can be
                    // restored afterwards; −1 means no selection and is skipped below.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordField.editText;
                    TransformationMethod transformationMethod = null;
                    // The field counts as hidden only when an EditText exists and its current
                    // method is a PasswordTransformationMethod.
                    if (!(currentTextView != null && (currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod))) {
                        passwordHidden = 0;
                    }
                    // Toggle between hidden and visible password text.
                    if (passwordHidden == 0) {
                        transformationMethod = PasswordTransformationMethod.getInstance();
                    }
                    // A null method shows the text: when the field was hidden, passwordHidden
                    // stays 1, the method stays null, and the password becomes readable.
                    passwordField.editText.setTransformationMethod(transformationMethod);
                    if (selectionEnd >= 0) {
                        passwordField.editText.setSelection(selectionEnd);
                    }
                    // Runs last, after both the transformation and the caret are set.
                    passwordField.updateVisibility();
                    return;
                }
                return;
            case 4:
                RadioViewHolder radioViewHolder = (RadioViewHolder) this.target;
                int viewType = RadioViewHolder.VIEW_TYPE;
                // The clicked row's position is used to look up the item in the owner fragment's
                // adapter; a null item ends the click.
                int adapterPosition = radioViewHolder.getAdapterPosition();
                // If the adapter has no listener, nothing happens; otherwise its owner must be a
                // SoundPickerFragment.
                SoundPickerListener itemListener = radioViewHolder.adapter.fragment;
                if (itemListener != null) {
                    SoundPickerFragment fragment = (SoundPickerFragment) itemListener.owner;
                    SoundItem item = fragment.adapter.getItem(adapterPosition);
                    if (item != null) {
                        SoundPickerListener activityCallback = fragment.callback;
                        int simSlot = fragment.simSlot;
                        // The URI is looked up by the item's own position field, not by the
                        // adapter position.
                        Uri uri = fragment.ringtoneManager.getRingtoneUri(item.position);
                        SecSoundPickerActivity secSoundPickerActivity = (SecSoundPickerActivity) activityCallback.owner;
                        boolean deletable;
                        // Only dual-SIM mode checks the other slot's selection before allowing
                        // deletion.
                        if (secSoundPickerActivity.dualSimMode) {
                            // A custom sound still selected on the other SIM slot must not be deleted.
                            int otherSlot = simSlot == 1 ? 0 : 1;
                            // Fragments are indexed by slot: a simSlot of 1 checks index 0, and
                            // any other value checks index 1.
                            SoundItem otherItem = ((SoundPickerFragment) secSoundPickerActivity.getSupportFragmentManager().getFragments().get(otherSlot)).checkedItem;
                            // Deletion is blocked only when the other slot's checked item is in
                            // the Custom category and shares this item's title and soundId; the
                            // same title with a different soundId stays deletable.
                            deletable = !(otherItem != null
                                    && TextUtils.equals(otherItem.category, "Custom")
                                    && TextUtils.equals(item.title, otherItem.title) && item.soundId == otherItem.soundId);
                        } else {
                            deletable = true;
                        }
                        if (!deletable) {
                            Log.d("SecSoundPicker.Activity", "select ");
                            // The refusal toast uses a DayNight-themed wrapper around the
                            // activity, and the method returns without deleting.
                            Toast.makeText(new ContextThemeWrapper(secSoundPickerActivity.activity, android.R.style.Theme_DeviceDefault_DayNight), secSoundPickerActivity.getString(R.string.sec_unable_to_delete), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Deletion runs in DeleteRingtoneTask, which receives the URI in a
                        // one-element array.
                        new DeleteRingtoneTask(secSoundPickerActivity.activity).execute(new Uri[]{uri});
                        return;
                    }
                    return;
                }
                return;
            default:
                // A fragment without a callback ignores the click; the callback's owner must be a
                // SecSoundPickerActivity.
                SoundPickerListener callback = ((SoundPickerFragment) this.target).callback;
                if (callback != null) {
                    SecSoundPickerActivity secSoundPickerActivity2 = (SecSoundPickerActivity) callback.owner;
                    Handler handler = SecSoundPickerActivity.mHandler;
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setFlags(604045312);
                    intent.setClassName("com.android.settings", "com.samsung.android.settings.asbase.vibration.VibPickerContainer");
                    // vibration_type is 1 for notification ringtone types and 0 for all other
                    // types.
                    intent.putExtra("vibration_type", SoundPickerUtils.isNotificationType(secSoundPickerActivity2.ringtoneType) ? 1 : 0);
                    // Each fragment contributes its buildResult(), so every fragment here must be
                    // a SoundPickerFragment; an empty list adds no picked-URI extras.
                    List fragments = secSoundPickerActivity2.getSupportFragmentManager().getFragments();
                    if (!fragments.isEmpty()) {
                        Iterator it = fragments.iterator();
                        while (it.hasNext()) {
                            PickResult pickResult = ((SoundPickerFragment) it.next()).buildResult();
                            // A null uri becomes the placeholder "unknown_ringtone", so toString()
                            // below cannot fail and the extra is always written.
                            if (pickResult.uri == null) {
                                pickResult.uri = Uri.parse("unknown_ringtone");
                            }
                            // In dual-SIM mode, simSlot selects the key: 0 writes
                            // picked_ringtone_uri, 1 writes picked_ringtone_uri_2, and any other
                            // value writes nothing. When callBackgroundSound is 1, the fixed
                            // provider URI is sent instead of uri. If two results share a key, the
                            // later one wins.
                            if (secSoundPickerActivity2.dualSimMode) {
                                int slot = pickResult.simSlot;
                                if (slot == 0) {
                                    if (pickResult.callBackgroundSound == 1) {
                                        intent.putExtra("picked_ringtone_uri", "content://com.samsung.android.callbgprovider.media");
                                    } else {
                                        intent.putExtra("picked_ringtone_uri", pickResult.uri.toString());
                                    }
                                } else if (slot == 1) {
                                    if (pickResult.callBackgroundSound == 1) {
                                        intent.putExtra("picked_ringtone_uri_2", "content://com.samsung.android.callbgprovider.media");
                                    } else {
                                        intent.putExtra("picked_ringtone_uri_2", pickResult.uri.toString());
                                    }
                                }
                            } else {
                                int ringtoneType = secSoundPickerActivity2.ringtoneType;
                                // Outside dual-SIM mode, ringtone types 128 and 256 write the
                                // second key and all other types write the first; the fixed
                                // provider URI still replaces uri when callBackgroundSound is 1.
                                if (ringtoneType == 128 || ringtoneType == 256) {
                                    if (pickResult.callBackgroundSound == 1) {
                                        intent.putExtra("picked_ringtone_uri_2", "content://com.samsung.android.callbgprovider.media");
                                    } else {
                                        intent.putExtra("picked_ringtone_uri_2", pickResult.uri.toString());
                                    }
                                } else if (pickResult.callBackgroundSound == 1) {
                                    intent.putExtra("picked_ringtone_uri", "content://com.samsung.android.callbgprovider.media");
                                } else {
                                    intent.putExtra("picked_ringtone_uri", pickResult.uri.toString());
                                }
                            }
                        }
                    }
                    // from is added only when fromSource is neither null nor empty.
                    if (!TextUtils.isEmpty(secSoundPickerActivity2.fromSource)) {
                        intent.putExtra("from", secSoundPickerActivity2.fromSource);
                    }
                    if (secSoundPickerActivity2.dualSimMode) {
                        intent.putExtra("dual_sim_enabled", true);
                        Log.d("SecSoundPicker.Activity", "onItemLaunchVibrationPicker( dual_sim_enabled  )");
                    }
                    // A RuntimeException, which includes ActivityNotFoundException when the
                    // component is absent, is logged, and the click ends without further action.
                    try {
                        Log.d("SecSoundPicker.Activity", "onItemLaunchVibrationPicker( startActivity )");
                        // 301 is the request code the activity receives back with the picker's
                        // result.
                        secSoundPickerActivity2.startActivityForResult(intent, 301);
                        return;
                    } catch (RuntimeException e) {
                        Log.d("SecSoundPicker.Activity", "onItemLaunchVibrationPicker() : " + e);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
