/*
 * Shows two units side by side for comparison, each side with its own picture, name, unit-wide
 * attributes and one browsable level with that level's attributes. Loading a side through
 * loadUnitA or loadUnitB resets its level index, then bindAttributes and both showLevel methods
 * rebuild the four RecyclerViews. Each pair of attribute lists goes through
 * AppUtils.buildCompareList, so side A rows and side B rows are paired. The back and next buttons
 * step one side's level index with wraparound, and the unit buttons open CompareUnitsListActivity
 * for a result that reloads the chosen side. bindViews must run before any load, because every
 * display method writes into the views it finds.
 */
package welrerex._activities.compare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;
import welrerex.models.units.SimpleModel;

import com.codevelop.pro.cocmaps.R;

import app.base.ToolbarActivity;

import app.units2.AttributeParser;
import app.ads.NativeAdLoader;
import app.unit.compare.UnitCompareAdapter;
import app.unit.compare.UnitCompareLists;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CompareUnitActivity extends ToolbarActivity {

    // ===== DATA =====
    public Model_Unit unitA, unitB;
    /**
     * Level list of each unit, refreshed from the unit each time a level is shown; the previous
     * and next handlers read its size to wrap the index.
     */
    public List<Model_Unit_Level> levelsA, levelsB;
    /**
     * Zero-based level index per side, shown to the user as one-based, so index 2 of 10 levels
     * reads "Lv 3/10".
     */
    public int levelIndexA = 0, levelIndexB = 0;

    /**
     * Attributes of the level currently shown on each side, rebuilt by showLevelA or showLevelB
     * and paired by bindLevelAttributes.
     */
    public List<SimpleModel> attrsA = new ArrayList<>();
    public List<SimpleModel> attrsB = new ArrayList<>();

    /**
     * Unit-wide attributes of each side, rebuilt by showUnitA or showUnitB and paired by
     * bindAttributes.
     */
    public List<SimpleModel> attrListA = new ArrayList<>();
    public List<SimpleModel> attrListB = new ArrayList<>();

    // ===== UI =====
    public RecyclerView attrRecyclerA, attrRecyclerB;
    public RecyclerView levelAttrRecyclerA, levelAttrRecyclerB;
    public TextView nameTextA, nameTextB, levelTextA, levelTextB;
    public ImageView unitImageA, unitImageB, levelImageA, levelImageB;
    public ImageButton backButtonA, backButtonB, nextButtonA, nextButtonB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // If the layout cannot be set, super.onCreate is still called before finishing, and no
            // view is touched.
            if (!AppUtils.setLayoutSafely(this, R.layout.activity_compare_units)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            super.onCreate(savedInstanceState);

            super.setTitleText(getString(R.string.compare_items));
            bindViews();

            // With no name_id extra, both sides get a default pair. With one, only side A is
            // filled; side B stays empty until the user picks a unit for it, because loadUnitB
            // ignores an empty name.
            String nameA = getIntent().getStringExtra("name_id");
            String nameB = "";
            if (TextUtils.isEmpty(nameA)) {
                nameA = "Barbarian";
                nameB = "Archer";
            }

            loadUnitA(nameA);
            loadUnitB(nameB);
            if (AppUtils.shouldShowAds(this))
                NativeAdLoader.load(this, getString(R.string.ad_id_na_list), R.id.neAdview1);
        } catch (OutOfMemoryError ex) {


        } catch (Exception ex) {
            AppUtils.reportError(ex);

        }
    }

    /**
     * An empty name leaves everything untouched. A name that resolves to no unit, or to a unit
     * with an empty name, still replaces unitA and resets its level list and index, but skips
     * redrawing. Both level views are redrawn so that the last bindLevelAttributes call sees fresh
     * lists for both sides.
     */
    public final void loadUnitA(String nameA) {
        if (!TextUtils.isEmpty(nameA)) {
            unitA = AttributeParser.findUnitByNameId(this, nameA);
            attrsA.clear();
            levelIndexA = 0;
            if (unitA != null && !TextUtils.isEmpty(unitA.name)) {
                try {
                    bindAttributes();
                    showLevelA();
                    showLevelB();

                } catch (Exception e) {
                    AppUtils.reportError(e);
                }
            }
        }
    }

    /**
     * Mirrors loadUnitA for side B. The same showLevelA-then-showLevelB order means the final
     * bindLevelAttributes call pairs both sides' current level lists.
     */
    public final void loadUnitB(String nameB) {
        if (!TextUtils.isEmpty(nameB)) {
            unitB = AttributeParser.findUnitByNameId(this, nameB);
            attrsB.clear();
            levelIndexB = 0;
            if (unitB != null && !TextUtils.isEmpty(unitB.name)) {
                try {
                    bindAttributes();
                    showLevelA();
                    showLevelB();
                } catch (Exception e) {
                    AppUtils.reportError(e);
                }
            }
        }
    }

    /**
     * Refreshes both unit headers, so loading one side also redraws the other. Each column then
     * gets its half of the paired list, with side A's adapter given true and side B's given false.
     */
    public void bindAttributes() {
        try {
            showUnitA();
            showUnitB();

            // aligns both unit attribute lists so rows line up side by side
            UnitCompareLists pair =
                    AppUtils.buildCompareList(attrListA, attrListB);

            attrRecyclerA.setAdapter(new UnitCompareAdapter(this, pair.first, unitA, true));
            attrRecyclerB.setAdapter(new UnitCompareAdapter(this, pair.second, unitB, false));
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Pairs the current level attributes of both sides. Each showLevel method calls it, so it runs
     * again whenever either side's level changes.
     */
    public void bindLevelAttributes() {
        try {
            UnitCompareLists pair =
                    AppUtils.buildCompareList(attrsA, attrsB);

            levelAttrRecyclerA.setAdapter(new UnitCompareAdapter(this, pair.first, unitA, true));
            levelAttrRecyclerB.setAdapter(new UnitCompareAdapter(this, pair.second, unitB, false));
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void bindViews() {
        attrRecyclerA = findViewById(R.id.gridAtr_A);
        attrRecyclerB = findViewById(R.id.gridAtr_B);
        levelAttrRecyclerA = findViewById(R.id.gridLevelAtr_A);
        levelAttrRecyclerB = findViewById(R.id.gridLevelAtr_B);

        nameTextA = findViewById(R.id.txtNameA);
        nameTextB = findViewById(R.id.txtNameB);
        levelTextA = findViewById(R.id.txtLevelA);
        levelTextB = findViewById(R.id.txtLevelB);

        unitImageA = findViewById(R.id.imgUnitA);
        unitImageB = findViewById(R.id.imgUnitB);
        levelImageA = findViewById(R.id.imgLevelA);
        levelImageB = findViewById(R.id.imgLevelB);

        backButtonA = findViewById(R.id.btnBackA);
        backButtonA.setOnClickListener(v -> previousLevelA());

        backButtonB = findViewById(R.id.btnBackB);
        backButtonB.setOnClickListener(v -> previousLevelB());

        nextButtonA = findViewById(R.id.btnNextA);
        nextButtonA.setOnClickListener(v -> nextLevelA());

        nextButtonB = findViewById(R.id.btnNextB);
        nextButtonB.setOnClickListener(v -> nextLevelB());

        findViewById(R.id.btnUnitA).setOnClickListener(v -> openUnitListA());
        findViewById(R.id.btnUnitB).setOnClickListener(v -> openUnitListB());
    }

    /**
     * The list is cleared before the null check, so a missing unit leaves no rows from the
     * previous unit. Each attribute object that getAttrList returns is tagged with typeAtrr 1;
     * level rows get 2.
     */
    public void showUnitA() {
        try {
            attrListA.clear();
            if (unitA != null) {
                Glide.with(this).load(unitA.img).into(unitImageA);
                nameTextA.setText(unitA.name);

                for (SimpleModel sm : unitA.getAttrList()) {
                    sm.typeAtrr = 1;
                    attrListA.add(sm);
                }
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Same steps as showUnitA, applied to side B.
     */
    public void showUnitB() {
        try {
            attrListB.clear();
            if (unitB != null) {
                Glide.with(this).load(unitB.img).into(unitImageB);
                nameTextB.setText(unitB.name);

                for (SimpleModel sm : unitB.getAttrList()) {
                    sm.typeAtrr = 1;
                    attrListB.add(sm);
                }
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Clears attrsA first. It returns early, without drawing or rebinding, if there is no unit, no
     * levels, or the index falls outside the list.
     */
    public void showLevelA() {
        try {
            attrsA.clear();
            if (unitA == null) return;
            levelsA = unitA.levels;
            if (levelsA == null || levelsA.size() == 0) return;
            if (levelIndexA < 0 || levelIndexA >= levelsA.size()) return;

            Model_Unit_Level lv = levelsA.get(levelIndexA);

            // Falls back to the unit's own image when the level has no picture of its own.
            String imgUrl = unitA.img;
            if (lv.picture != null && lv.picture.length() > 0) imgUrl = lv.picture;
            Glide.with(this).load(imgUrl).into(levelImageA);
            levelTextA.setText("Lv " + (levelIndexA + 1) + "/" + levelsA.size());

            // Level rows are tagged with typeAtrr 2, which sets them apart from unit-wide rows
            // tagged 1.
            for (SimpleModel sm : lv.getAttrList(unitA)) {
                sm.typeAtrr = 2;
                attrsA.add(sm);
            }
            bindLevelAttributes();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Same steps as showLevelA, applied to side B.
     */
    public void showLevelB() {
        try {
            attrsB.clear();
            if (unitB == null) return;
            levelsB = unitB.levels;
            if (levelsB == null || levelsB.size() == 0) return;
            if (levelIndexB < 0 || levelIndexB >= levelsB.size()) return;

            Model_Unit_Level lv = levelsB.get(levelIndexB);
            String imgUrl = unitB.img;
            if (lv.picture != null && lv.picture.length() > 0) imgUrl = lv.picture;
            Glide.with(this).load(imgUrl).into(levelImageB);
            levelTextB.setText("Lv " + (levelIndexB + 1) + "/" + levelsB.size());

            for (SimpleModel sm : lv.getAttrList(unitB)) {
                sm.typeAtrr = 2;
                attrsB.add(sm);
            }
            bindLevelAttributes();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Steps back with wraparound: at index 0 with 5 levels, the decrement gives -1, which becomes
     * 4. With an empty level list the index becomes -1, and showLevelA draws nothing.
     */
    public void previousLevelA() {
        try {
            if (levelsA == null) return;
            if (--levelIndexA < 0) levelIndexA = levelsA.size() - 1;
            showLevelA();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public void previousLevelB() {
        try {
            if (levelsB == null) return;
            if (--levelIndexB < 0) levelIndexB = levelsB.size() - 1;
            showLevelB();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Steps forward with wraparound: at index 4 with 5 levels, the increment gives 5, which is
     * above the last index 4, so the index resets to 0.
     */
    public void nextLevelA() {
        try {
            if (levelsA == null) return;
            if (++levelIndexA > levelsA.size() - 1) levelIndexA = 0;
            showLevelA();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public void nextLevelB() {
        try {
            if (levelsB == null) return;
            if (++levelIndexB > levelsB.size() - 1) levelIndexB = 0;
            showLevelB();
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Request code 123 marks a pick for side A and 321 a pick for side B; onActivityResult reads
     * the code to decide which side to reload.
     */
    public void openUnitListA() {
        try {
            Intent intent = new Intent(this, CompareUnitsListActivity.class);
            intent.putExtra("typeId", "Type_Root_Units");
            intent.putExtra("toolId", "Cat_Tool_Compare");
            startActivityForResult(intent, 123);
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void openUnitListB() {
        try {
            Intent intent = new Intent(this, CompareUnitsListActivity.class);
            intent.putExtra("typeId", "Type_Root_Units");
            intent.putExtra("toolId", "Cat_Tool_Compare");
            startActivityForResult(intent, 321);
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // A cancelled pick leaves the side unchanged.
            if (resultCode == RESULT_OK) {
                try {
                    // The list activity returns the picked unit's name_id as an extra.
                    loadUnitA(data.getStringExtra("name_id"));
                } catch (Exception ex) {
                    AppUtils.reportError(ex);
                }

            }
        }

        if (requestCode == 321) {
            if (resultCode == RESULT_OK) {
                // Reloads side B under the same contract as side A.
                loadUnitB(data.getStringExtra("name_id"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true keeps visible whatever menu the base class populated.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
