/*
 * Takes a player or clan tag and opens Rank_Detail_Activity for it. The radio group sets category,
 * and the search button strips every '#' from the typed text, rejects anything shorter than five
 * characters with a toast, and passes the tag and category as the "tag" and "catId" extras.
 */
package welrerex.coc._coc_stats;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.ads.NativeAdLoader;
import app.base.ToolbarActivity;
import app.base.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codevelop.pro.cocmaps.R;

public class Stats_Search_Activity extends ToolbarActivity {

    @BindView(R.id.btn_search)
    public Button btn_search;
    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.txt_search)
    public EditText txt_search;
    /**
     * Detail category sent with a search; it stays on players until the radio group reports a clan
     * choice.
     */
    public String category = "Cat_Stats_Players_Detail";

    /**
     * When true, initViews fills the search field with a fixed tag.
     */
    public boolean test = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!AppUtils.setLayoutSafely(this, R.layout.rank_activity_search)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            super.onCreate(savedInstanceState);
            // Fills the @BindView fields, which initViews uses next.
            ButterKnife.bind(this);
            initViews();

            if (AppUtils.shouldShowAds(this))
                NativeAdLoader.load(this, getString(R.string.ad_id_na_1), R.id.adNative);

            return;
        } catch (OutOfMemoryError err) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        finish();
    }

    public void initViews() {
        if (test) {
            txt_search.setText("2LQ8UCY0V");
        }

        super.setTitleText("Find Players|Clans");

        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_clan:
                    category = "Cat_Stats_Clans_Detail";
                    break;
                case R.id.radio_player:
                    category = "Cat_Stats_Players_Detail";
                    break;
            }
        });

        btn_search.setOnClickListener(view -> {
            String tag = txt_search.getText().toString();
            if (tag.contains("#")) {
                tag = tag.replace("#", "");
            }
            // For example, "#AB12" becomes "AB12", which has four characters, so a toast is shown
            // and nothing opens.
            if (tag.length() < 5) {
                AppUtils.showToast(Stats_Search_Activity.this, "Invalid TAG :'" + tag + "', try other Tag!");
                return;
            }

            Intent intent = new Intent(Stats_Search_Activity.this, Rank_Detail_Activity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("catId", category);
            startActivity(intent);
        });
    }
}
