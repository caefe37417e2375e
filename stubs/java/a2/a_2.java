/*
 * Stand-in for the design library's checkable group (obfuscated as a_2), which keeps which chips
 * are checked: b(chip) checks one (unchecking the others under single selection), g(chip,
 * selectionRequired) unchecks one unless it is the last one checked and a selection is required,
 * each answering whether the checked set changed; e() tells the group's listener. Field b is
 * whether a selection is required.
 */
package a2;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    private final boolean singleSelection;
    public final boolean b;
    private final Set<Chip> checked = new LinkedHashSet<>();
    private final Runnable onCheckedChanged;

    public a_2(boolean singleSelection, boolean selectionRequired, Runnable onCheckedChanged) {
        this.singleSelection = singleSelection;
        this.b = selectionRequired;
        this.onCheckedChanged = onCheckedChanged;
    }

    public boolean b(Chip chip) {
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

    public void e() {
        if (this.onCheckedChanged != null) {
            this.onCheckedChanged.run();
        }
    }

    public boolean g(Chip chip, boolean selectionRequired) {
        if (selectionRequired && this.checked.size() == 1 && this.checked.contains(chip)) {
            chip.setChecked(true);
            return false;
        }
        return this.checked.remove(chip);
    }
}
