/*
 * Stand-in for the design library's checkable group, which keeps which chips are checked:
 * checkInternal(chip) checks one (unchecking the others under single selection),
 * uncheckInternal(chip, selectionRequired) unchecks one unless it is the last one checked and a
 * selection is required, each answering whether the checked set changed; onCheckedStateChanged()
 * tells the group's listener. Field selectionRequired is whether a selection is required.
 */
package com.google.android.material.internal;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CheckableGroup {
    private final boolean singleSelection;
    public final boolean selectionRequired;
    private final Set<Chip> checked = new LinkedHashSet<>();
    private final Runnable onCheckedChanged;

    public CheckableGroup(boolean singleSelection, boolean selectionRequired, Runnable onCheckedChanged) {
        this.singleSelection = singleSelection;
        this.selectionRequired = selectionRequired;
        this.onCheckedChanged = onCheckedChanged;
    }

    public boolean checkInternal(Chip chip) {
        if (!this.checked.add(chip)) {
            return false;
        }
        if (this.singleSelection) {
            for (Chip other : new ArrayList<>(this.checked)) {
                if (other != chip) {
                    this.checked.remove(other);
                    other.setChecked(false);
                }
            }
        }
        return true;
    }

    public void onCheckedStateChanged() {
        if (this.onCheckedChanged != null) {
            this.onCheckedChanged.run();
        }
    }

    public boolean uncheckInternal(Chip chip, boolean selectionRequired) {
        if (selectionRequired && this.checked.size() == 1 && this.checked.contains(chip)) {
            chip.setChecked(true);
            return false;
        }
        return this.checked.remove(chip);
    }
}
