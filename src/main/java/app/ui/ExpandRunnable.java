package app.ui;

import com.google.android.material.chip.SeslExpandableContainer;

/**
 * Runs later on the container's message queue and passes its flag expanded to
 * expansionButton.setExpanded; every mode value takes the same path.
 */
public final class ExpandRunnable implements Runnable {
    public final int mode;
    public final SeslExpandableContainer container;

    public ExpandRunnable(SeslExpandableContainer seslExpandableContainer, int mode) {
        this.mode = mode;
        this.container = seslExpandableContainer;
    }

    @Override
    public final void run() {
        SeslExpandableContainer seslExpandableContainer = this.container;
        switch (this.mode) {
            case 0:
                seslExpandableContainer.expansionButton.setExpanded(seslExpandableContainer.expanded);
                break;
            default:
                seslExpandableContainer.expansionButton.setExpanded(seslExpandableContainer.expanded);
                break;
        }
    }
}
