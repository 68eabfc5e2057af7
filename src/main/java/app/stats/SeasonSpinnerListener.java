/*
 * Reacts to a season picked in the stats list screen's spinner by logging the choice. When the
 * pick differs from the screen's current seasonId, it stores the new id and reloads stats. It
 * reads and drives the activity's seasonSpinner, seasonId, categoryId and loadStats.
 */
package app.stats;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import welrerex.coc._coc_stats.Rank_List_Activity;
import welrerex.models.stats.SpinnerModel;

import app.rank.RankTabs;

import f.a.a.a.TextHelpers;

public class SeasonSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Rank_List_Activity activity;

    public SeasonSpinnerListener(Rank_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The season comes from the spinner's current selection rather than from the position
        // argument, and a null selection does nothing.
        SpinnerModel season = (SpinnerModel) activity.seasonSpinner.getSelectedItem();
        if (season != null) {
            // The log line joins the season name, the category id and that category's tab name.
            Log.e("coc_kit", TextHelpers.newBuilderWith1("___________season:")
                    .append(season.name).append("___catid:").append(activity.categoryId).append("_______cat-name:")
                    .append(RankTabs.getTabName(activity.categoryId)).toString());
            // Stats reload only when the chosen season differs from seasonId, so reselecting the
            // same season does not call loadStats. seasonId must be non-null here.
            if (!activity.seasonId.equals(season.id)) {
                activity.seasonId = season.id;
                activity.loadStats();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
