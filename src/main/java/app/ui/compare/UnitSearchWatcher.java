package app.ui.compare;

import android.text.Editable;
import android.text.TextWatcher;

import welrerex._activities.compare.CompareUnitsListActivity;

/**
 * Search box watcher of the compare unit list: every change of the text filters the list again.
 */
public class UnitSearchWatcher implements TextWatcher {
    public final CompareUnitsListActivity activity;

    public UnitSearchWatcher(CompareUnitsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, deletions included, so clearing the box passes an empty
        // string.
        activity.filterUnits(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
