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
        // Reads the spinner's current selection instead of using position; a null selection does
        // nothing.
        SpinnerModel seasonUs = (SpinnerModel) activity.seasonSpinner.getSelectedItem();
        if (seasonUs != null) {
            Log.e("coc_kit", TextHelpers.newBuilderWith1("___________season:")
                    .append(seasonUs.name).append("___catid:").append(activity.categoryId).append("_______cat-name:")
                    .append(RankTabs.getTabName(activity.categoryId)).toString());
            // Stats reload only when the season id differs from tagFilter, so reselecting the same
            // season does not call loadStats. tagFilter must be non-null here.
            if (!activity.tagFilter.equals(seasonUs.id)) {
                activity.tagFilter = seasonUs.id;
                activity.loadStats();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
