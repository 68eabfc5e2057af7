/*
 * Click handler that sends a level popup back to its main content.
 */
package app.unit.panel;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final LevelPopup panel;

    public BackClickListener(LevelPopup panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.showMainContent();
    }
}
