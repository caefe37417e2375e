package app.ui;

import android.view.View;

import com.google.android.material.chip.SeslExpandableContainer;

/**
 * Every scroll change of the observed view calls the container's showExpansionButton(); the
 * scroll offsets are ignored.
 */
public final class ContainerScrollListener implements View.OnScrollChangeListener {
    public final SeslExpandableContainer container;

    public ContainerScrollListener(SeslExpandableContainer seslExpandableContainer) {
        this.container = seslExpandableContainer;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int ignored = SeslExpandableContainer.fadeDuration;
        this.container.showExpansionButton();
    }
}
