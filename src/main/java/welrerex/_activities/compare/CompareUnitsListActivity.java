/*
 * Lets the user pick one unit from a searchable single-column list and returns its name_id to the
 * caller. The list holds only units whose rootId equals the typeId extra; these are kept in
 * allUnits. filterUnits derives filteredUnits from allUnits and installs a new adapter each time.
 * The item click reads from filteredUnits, so a tapped position matches the list on screen. A tap
 * sets RESULT_OK with the name_id extra and finishes the activity.
 */
package welrerex._activities.compare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

import app.prinonia.RecyclerItemClickListener;

import welrerex.models.units.Model_Unit;

import com.codevelop.pro.cocmaps.R;

import app.ui.compare.UnitSearchWatcher;
import app.base.ToolbarActivity;
import app.units2.AttributeParser;
import app.adapters.UnitAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompareUnitsListActivity extends ToolbarActivity {

    /**
     * Root type requested by the caller; it filters the units and is also passed to each adapter.
     */
    public String typeId;

    public RecyclerView gridList;
    public LinearLayoutManager layoutManager;
    /**
     * filteredUnits is either allUnits itself, for an empty query, or a new list of matching
     * units.
     */
    public List<Model_Unit> allUnits, filteredUnits;

    public Model_Unit selectedUnit;
    public Intent intent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!AppUtils.setLayoutSafely(this, R.layout.activity_compare_units_list)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            super.onCreate(savedInstanceState);

            typeId = getIntent().getStringExtra("typeId");
            setupViews();
        } catch (OutOfMemoryError ex) {


        } catch (Exception ex) {
            AppUtils.reportError(ex);

        }
    }

    public void setupViews() {
        gridList = findViewById(R.id.gridList);
        // A GridLayoutManager with span count 1 lays the items out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        gridList.setLayoutManager(layoutManager);

        RecyclerItemClickListener clickListener = new RecyclerItemClickListener(this, gridList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Only a position inside the current filtered list produces a result;
                            // any other tap does nothing.
                            if (filteredUnits != null && filteredUnits.size() > 0)
                                if (position >= 0 && position < filteredUnits.size()) {
                                    selectedUnit = filteredUnits.get(position);
                                    intent = new Intent();
                                    intent.putExtra("name_id", selectedUnit.name_id);
                                    if (intent != null) {
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }
                        } catch (Exception e) {
                            AppUtils.reportError(e);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });

        gridList.addOnItemTouchListener(clickListener);

        // keep only the units under the requested root type
        ArrayList<Model_Unit> units = new ArrayList<>();
        for (Model_Unit unit : AttributeParser.listUnits(this)) {
            // rootId is compared with typeId using equals; the caller in this package passes
            // "Type_Root_Units".
            if (unit.rootId.equals(typeId)) {
                units.add(unit);
            }
        }
        allUnits = units;
        // Shows the full list at start through the same path that searches use.
        filterUnits("");

        AutoCompleteTextView searchField = findViewById(R.id.search);
        // The autocomplete dropdown opens only after three typed characters; the text watcher is
        // built with this activity.
        searchField.setThreshold(3);
        searchField.addTextChangedListener(new UnitSearchWatcher(this));

        if (AppUtils.shouldShowAds(this)) try {
            if (AppUtils.shouldShowAds(this)) {
                LinearLayout adContainer = findViewById(R.id.adViewContainer);
                AppUtils.setupBannerAd(getString(R.string.ad_banner_id), adContainer);
            }
        } catch (OutOfMemoryError ex) {


        } catch (Exception ex) {
            AppUtils.reportError(ex);

        }
    }

    /**
     * Matches case-insensitively on substrings: the query "ARCH" is lowercased to "arch" and
     * matches a unit named "Archer". An empty query reuses allUnits without copying it. Each call
     * replaces the previous adapter with a new UnitAdapter.
     */
    public void filterUnits(String query) {
        query = query.toLowerCase();
        filteredUnits = new ArrayList<>();

        if (TextUtils.isEmpty(query))
            filteredUnits = allUnits;
        else {
            for (Model_Unit unit : allUnits) {
                if (unit.name.toLowerCase().contains(query))
                    filteredUnits.add(unit);
            }
        }

        UnitAdapter adapter = new UnitAdapter(
                filteredUnits, null, typeId, this, true, false);
        gridList.setAdapter(adapter);
    }
}
