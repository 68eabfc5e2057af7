/*
 * Fills a Clash-style detail screen for one Model_Unit from an already-inflated view. The
 * constructor binds the annotated view fields and calls setupVisibility, which sets up map, guide
 * and wallpaper controls. For units, setupVisibility also calls bindUnit and fills a two-row
 * table. bindUnit builds the tab sections, then wires the level and ability seek bars and
 * prev/next buttons. Those controls share levelIndex and abilityIndex with showLevel and
 * showAbilityLevel, and a null entry in either list is shown as an "Ads" slot. Each public method
 * catches its own exceptions, reports them through AppUtils.reportError and silently drops
 * OutOfMemoryError.
 */
package welrerex._activities.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.AppUtils;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;
import welrerex.models.units.sub.AbilityLevel;
import welrerex.models.units.sub.TrainTimeSub;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import app.adapters.AttributeAdapter;
import core.adapters.IconAdapter;
import app.unit.panel.LevelPopup;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ClashHolder {
    @BindView(R.id.btnCopyBasePopup)
    public Button btnCopyBasePopup;
    @BindView(R.id.btnCopyBaseLink)
    public LinearLayout btnCopyBaseLink;
    @BindView(R.id.imgLevel)
    public ImageView imgLevel;
    @BindView(R.id.llMaps)
    public LinearLayout llMaps;
    @BindView(R.id.llMapsCount)
    public LinearLayout llMapsCount;
    @BindView(R.id.llMapsBtns)
    public LinearLayout llMapsBtns;
    @BindView(R.id.llMapsBtn)
    public RelativeLayout llMapsBtn;
    @BindView(R.id.image_favorite)
    public ImageView image_favorite;
    @BindView(R.id.imgGear)
    public ImageView imgGear;
    /**
     * HTML font colours for the table header and cells: purple marks the level or count column on
     * the top row, orange marks the value on the bottom row.
     */
    public String orangeColor = "#FF6D00", purpleColor = "#9C27B0";
    @BindView(R.id.btnAttackMapper)
    public Button btnAttackMapper;
    @BindView(R.id.btnSaveMap)
    public Button btnSaveMap;
    @BindView(R.id.btn_th_levels)
    public Button btn_th_levels;
    @BindView(R.id.txt_down_count)
    public TextView txt_down_count;
    @BindView(R.id.txt_like_count)
    public TextView txt_like_count;
    @BindView(R.id.txt_view_count)
    public TextView txt_view_count;
    /**
     * Zero-based index into levels, written by the seek bar listener and the prev/next buttons and
     * read by showLevel; seek bar value 1 maps to index 0.
     */
    public int levelIndex = 0;
    public int abilityIndex = 0;

    /**
     * Points at unit.levels or unit.levels_gear itself, depending on gearMode, so it is the unit's
     * own list and not a separate one.
     */
    public List<Model_Unit_Level> levels;
    public List<AbilityLevel> abilityLevels;
    /**
     * Both counts are set in bindUnit before setupLevelSeekBar and setupAbilitySeekBar read them;
     * they become the seek bar maximums.
     */
    public int levelCount, abilityLevelCount;
    @BindView(R.id.attribute_grid)
    public RecyclerView attribute_grid;

    /**
     * Flipped only by the imgGear click listener, which is registered only when hasGearLevels is
     * true.
     */
    public boolean gearMode = false;

    @BindView(R.id.ability_level_grid)
    public RecyclerView ability_level_grid;

    @BindView(R.id.txt_num_th_name)
    public TextView txt_num_th_name;
    @BindView(R.id.seek_bar_unit_level)
    public DiscreteSeekBar seek_bar_unit_level;
    @BindView(R.id.seek_bar_unit_level_abilty)
    public DiscreteSeekBar seek_bar_unit_level_ability;
    @BindView(R.id.levels_content)
    public LinearLayout levels_content;
    @BindView(R.id.ability_content)
    public LinearLayout ability_content;
    @BindView(R.id.current_level)
    public TextView current_level;
    @BindView(R.id.slide_profile_bt_prev)
    public ImageButton prev_button;
    @BindView(R.id.slide_profile_bt_next)
    public ImageButton next_button;
    @BindView(R.id.level_grid)
    public RecyclerView level_grid;

    @BindView(R.id.nums_builds_content)
    public LinearLayout nums_builds_content;
    @BindView(R.id.table_nums_builds)
    public TableLayout table_nums_builds;
    @BindView(R.id.row_num_th)
    public TableRow row_num_th;
    @BindView(R.id.row_num_builds)
    public TableRow row_num_builds;

    @BindView(R.id.ability_current_level)
    public TextView ability_current_level;
    @BindView(R.id.ability_current_name)
    public TextView ability_current_name;

    @BindView(R.id.web_View_Guide)
    public WebView web_View_Guide;
    @BindView(R.id.btn_prev_ablilty)
    public ImageButton ability_prev_button;

    @BindView(R.id.btn_next_ability)
    public ImageButton ability_next_button;

    @BindView(R.id.cocContent)
    public LinearLayout cocContent;
    @BindView(R.id.progressImg)
    public ProgressBar progressImg;
    @BindView(R.id.unitContent)
    public LinearLayout unitContent;

    @BindView(R.id.layout_report)
    public LinearLayout layout_report;
    @BindView(R.id.layout_copy_link_help)
    public LinearLayout layout_copy_link_help;
    @BindView(R.id.layout_share)
    public LinearLayout layout_share;
    @BindView(R.id.layout_favorite)
    public LinearLayout layout_favorite;
    @BindView(R.id.mapView)
    public ImageView mapView;
    @BindView(R.id.layout_bottom_tab)
    public LinearLayout layout_bottom_tab;
    @BindView(R.id.tabs_unit)
    public TabLayout tabs_unit;
    @BindView(R.id.description)
    public TextView description;
    public Model_Unit unit;
    public View rootView;
    public Context context;
    /**
     * Cleared by setupTabs when only the Overview content exists; bindUnit then skips registering
     * the tab listener.
     */
    public boolean showTabs = true;
    /**
     * Views whose tag equals a tab's text; onTabSelected matches the selected tab's text against
     * these tags to pick the one visible view.
     */
    public List<View> tabContents = new ArrayList<>();
    @BindView(R.id.layout_like)
    public LinearLayout layout_like;

    /**
     * The order matters: fields must be bound and context taken from the view before
     * setupVisibility reads them, so a holder is fully populated as soon as it is constructed.
     */
    public ClashHolder(View view, Model_Unit unit) {
        try {
            this.unit = unit;
            rootView = view;
            ButterKnife.bind(this, view);
            context = view.getContext();

            setupVisibility();

        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * True only when the unit has gear, levels_gear exists and it has the same size as levels;
     * equal sizes let the gear toggle reuse levelIndex on the other list without going out of
     * range. A null unit.levels throws, is reported, and the result stays false.
     */
    public boolean hasGearLevels() {
        boolean isShow = false;
        try {
            if (unit.has_gear) {
                if (unit.levels_gear != null) {
                    if (unit.levels.size() == unit.levels_gear.size()) {
                        isShow = true;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return isShow;
    }

    public void setupVisibility() {

        try {
            // Custom entries get their buttons set by kind (map, guide, wallpaper, YouTube); unit
            // pages skip this block and use bindUnit below.
            if (unit.isCustoms()) {
                if (btnSaveMap != null && !unit.isMap()) {
                    // Weight 0 stops btnSaveMap from taking a share of the row's leftover width
                    // when the entry is not a map.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnSaveMap.getLayoutParams();
                    lp.weight = 0;
                }
                if (llMaps != null)
                    llMaps.setVisibility(View.VISIBLE);

                if (llMapsBtn != null) {
                    if (unit.isGuide()) {
                        llMapsBtn.setVisibility(View.GONE);
                    }
                    // Wallpapers drop the help and share actions, and only when the maps button
                    // bar was bound.
                    if (unit.isWallpapers()) {
                        layout_copy_link_help.setVisibility(View.GONE);
                        layout_share.setVisibility(View.GONE);
                    }
                }

                if (unit.isGuide()) {
                    // Converts 150 dp to pixels with the screen density; at density 2.0 this gives
                    // 300 px, which fixes the preview height for guides.
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
                    mapView.getLayoutParams().height = px;
                    mapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (unit.isYoutube()) {
                        btnSaveMap.setText(context.getString(R.string.watch_video));
                    } else {
                        btnSaveMap.setText(context.getString(R.string.view_guide));
                        if (btnSaveMap != null)
                            btnSaveMap.setVisibility(View.GONE);
                    }


                    // YouTube guides never use the WebView. Other guides load unit.url with
                    // JavaScript on, or hide the WebView when the URL is empty.
                    if (unit.isYoutube()) {
                        web_View_Guide.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(unit.url)) {
                            web_View_Guide.getSettings().setJavaScriptEnabled(true);
                            web_View_Guide.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            web_View_Guide.loadUrl(unit.url);
                            web_View_Guide.setVisibility(View.VISIBLE);
                        } else {
                            web_View_Guide.setVisibility(View.GONE);
                        }
                    }
                }

                // This runs after the guide block, so for an entry that is both a guide and a
                // wallpaper this label is the one that stays.
                if (unit.isWallpapers()) {
                    if (btnSaveMap != null)
                        btnSaveMap.setText(context.getString(R.string.down_wp));
                }

                // Attack, copy-popup and copy-link buttons are shown only for maps and hidden for
                // every other custom kind.
                if (unit.isMap()) {
                    if (btnAttackMapper != null)
                        btnAttackMapper.setVisibility(View.VISIBLE);
                    if (btnCopyBasePopup != null)
                        btnCopyBasePopup.setVisibility(View.VISIBLE);
                    if (btnCopyBaseLink != null)
                        btnCopyBaseLink.setVisibility(View.VISIBLE);
                } else {
                    if (btnAttackMapper != null)
                        btnAttackMapper.setVisibility(View.GONE);
                    if (btnCopyBasePopup != null)
                        btnCopyBasePopup.setVisibility(View.GONE);
                    if (btnCopyBaseLink != null)
                        btnCopyBaseLink.setVisibility(View.GONE);
                }

            }

            // Both fill methods append cells to the same two rows and set the same header text. If
            // both data sets exist, the rows hold Town Hall cells followed by training cells, and
            // the header shows the training-time text.
            if (unit.isUnits()) {
                bindUnit();
                if (unit.nums_of_TH_level != null)
                    fillThLevels();
                if (unit.training_time != null)
                    fillTrainTimes();

            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Adds one hidden HTML section and its tab. The section's tag is set to the tab title so
     * onTabSelected can find it, and the two strings must stay identical.
     */
    public void addTabSection(LayoutInflater inflater, TabLayout tabs, String[] html, String title) {
        try {
            View des_view = inflater.inflate(R.layout.content_coc_detail_des_summary,
                    unitContent, false);
            des_view.setVisibility(View.GONE); // hide it by default
            TextView txt_sum_des = des_view.findViewWithTag("txt_sum_des");
            // The string array is turned into one HTML string by AppUtils and rendered with
            // Html.fromHtml.
            txt_sum_des.setText(Html.fromHtml(AppUtils.buildErrorHtml(html)));
            des_view.setTag(title);
            unitContent.addView(des_view);

            TabLayout.Tab tab = tabs.newTab();
            tab.setCustomView(R.layout.item_tab_small);
            tab.setText(title);
            // addTab selects the tab only when the tab list was empty before this add, so only
            // the first tab added is selected.
            tabs.addTab(tab);
            tabContents.add(des_view);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Adds the Overview tab first, mapped to cocContent, then one tab per non-empty text field in
     * a fixed order, then an icon tab. The first tab added becomes selected, so Overview is the
     * one selected. The listener is attached only after this, so the initial selection fires no
     * callback. cocContent keeps its layout visibility and the added sections stay GONE.
     */
    public void setupTabs() {
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TabLayout.Tab tab1 = tabs_unit.newTab();
            tab1.setCustomView(R.layout.item_tab_small);
            tab1.setText("Overview");
            tabs_unit.addTab(tab1);
            cocContent.setTag("Overview");
            tabContents.add(cocContent);

            if (AppUtils.hasText(unit.summary))
                addTabSection(inflater, tabs_unit, unit.summary, "Summary");
            if (AppUtils.hasText(unit.strategy))
                addTabSection(inflater, tabs_unit, unit.strategy, "Strategy");
            if (AppUtils.hasText(unit.defensive_strategy))
                addTabSection(inflater, tabs_unit, unit.defensive_strategy, "Defensive Strategy");
            if (AppUtils.hasText(unit.offensive_strategy))
                addTabSection(inflater, tabs_unit, unit.offensive_strategy, "Offensive Strategy");
            if (AppUtils.hasText(unit.upgrade_differences))
                addTabSection(inflater, tabs_unit, unit.upgrade_differences, "Upgrade Differences");
            if (AppUtils.hasText(unit.trivia))
                addTabSection(inflater, tabs_unit, unit.trivia, "Trivia");
            if (AppUtils.hasText(unit.unlocks))
                addTabSection(inflater, tabs_unit, unit.unlocks, "Unlocks");
            if (AppUtils.hasText(unit.history))
                addTabSection(inflater, tabs_unit, unit.history, "History");
            // Icon descriptions are a grid filled by IconAdapter instead of HTML text, but they
            // are tagged and registered the same way.
            if (unit.icon_des != null && unit.icon_des.size() > 0) {
                View des_view = inflater.inflate(R.layout.content_coc_detail_des_icons,
                        unitContent, false);
                des_view.setVisibility(View.GONE); // hide it by default
                RecyclerView grid_icons = des_view.findViewWithTag("grid-icons-des");
                grid_icons.setAdapter(new IconAdapter(context, unit.icon_des));
                des_view.setTag("Icon Descriptions");
                unitContent.addView(des_view);

                TabLayout.Tab tab = tabs_unit.newTab();
                tab.setCustomView(R.layout.item_tab_small);
                tab.setText("Icon Descriptions");
                tabs_unit.addTab(tab);
                tabContents.add(des_view);
            }
            // Only Overview present, for example a unit with no text sections and no icons: the
            // tab strip is hidden and showTabs tells bindUnit not to add the listener.
            if (tabContents.size() == 1) {
                showTabs = false;
                tabs_unit.setVisibility(View.GONE);
            } else
                tabs_unit.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void setupTabListener() {
        try {
            tabs_unit.setTabGravity(TabLayout.GRAVITY_FILL);
            // A new listener object is built on each call. addOnTabSelectedListener's contains
            // check therefore matches only the same instance, not an earlier listener of this kind.
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // show only the content whose tag matches the selected tab title
                        String curTitle = tab.getText().toString();
                        // Titles are fixed, distinct strings, so at most one view matches and all
                        // the others are hidden.
                        for (View item : tabContents) {
                            String vTitle = item.getTag().toString();
                            if (vTitle.equals(curTitle)) {
                                item.setVisibility(View.VISIBLE);
                            } else {
                                item.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            // register the listener only once
            tabs_unit.addOnTabSelectedListener(listener);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Tabs are built first; then the counts are computed, because the seek bar setup at the end
     * reads them.
     */
    public void bindUnit() {
        try {
            // Hidden up front; setupTabs shows the strip again only when more than one content
            // view exists.
            tabs_unit.setVisibility(View.GONE);
            setupTabs();
            if (showTabs)
                setupTabListener();

            // Counted from unit.levels even when gear levels exist; hasGearLevels requires both
            // lists to be the same size, so this count fits either list.
            levelCount = unit.levels == null ? 0 : unit.levels.size();
            // A missing ability or ability level list counts as zero too.
            abilityLevelCount = unit.objAbility == null || unit.objAbility.ability_levels == null ? 0 : unit.objAbility.ability_levels.size();

            attribute_grid.setAdapter(new AttributeAdapter(context, unit.getAttrList(), unit));

            if (description != null) {
                if (!TextUtils.isEmpty(unit.des)) {
                    // The description is prefixed with a red bullet and rendered as HTML.
                    description.setText(Html.fromHtml("" + " <font color='red'>●</font> " + unit.des));
                } else
                    description.setVisibility(View.GONE);
            }

            // An exact name match picks the Town Hall label; every other unit gets the lab label.
            if (unit.name.equals("Town Hall")) {
                btn_th_levels.setText(context.getString(R.string.th_level_button_text));
            } else {
                btn_th_levels.setText(context.getString(R.string.lab_level_button_text));
            }

            if (unit.new_level_items != null) {
                // The popup is built once per bind; each click shows its townhallLayout and hides
                // the main content.
                final LevelPopup popupNote = new LevelPopup(rootView, unit);
                btn_th_levels.setVisibility(View.VISIBLE);
                btn_th_levels.setOnClickListener(view -> {
                    popupNote.townhallLayout.setVisibility(View.VISIBLE);

                    cocContent.setVisibility(View.GONE);
                });
            }

            setupLevelSeekBar();
            setupAbilitySeekBar();

        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Hides the ability panel when there are no ability levels. Otherwise the bar is shown only
     * for two or more levels, and its value 1..max becomes abilityIndex value-1. The level is
     * redrawn only when touch tracking stops, not on every step.
     */
    public void setupAbilitySeekBar() {
        try {
            if (abilityLevelCount <= 0) {
                ability_content.setVisibility(View.GONE);
                return;
            }

            seek_bar_unit_level_ability.setVisibility(abilityLevelCount > 1 ? View.VISIBLE : View.GONE);
            // The maximum uses the count taken before any ad slots are inserted below.
            seek_bar_unit_level_ability.setMax(abilityLevelCount);

            seek_bar_unit_level_ability.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    showAbilityLevel();
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    abilityIndex = value - 1;
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            ability_content.setVisibility(View.VISIBLE);
            // This is the unit's own list, so inserting ad slots below changes
            // unit.objAbility.ability_levels itself.
            abilityLevels = unit.objAbility.ability_levels;
            ability_current_name.setText(unit.objAbility.ability_name);

            if (abilityLevels == null)
                abilityLevels = new ArrayList<>();
            if (abilityLevels.size() != 0) {
                // Nulls are inserted at positions 3 and 8 as ad slots, for example 10 levels
                // become 12 entries with nulls at 3 and 8, and 5 levels become 6 with one null at
                // 3. The existing-null check and the size check stop a second setup from inserting
                // more slots.
                if (AppUtils.shouldShowAds(context)) {
                    boolean hasAdSlot = false;

                    for (AbilityLevel item : abilityLevels)
                        if (item == null) {
                            hasAdSlot = true;
                            break;
                        }

                    if (abilityLevels.size() <= abilityLevelCount) {
                        if (!hasAdSlot) {
                            if (abilityLevels.size() > 3)
                                abilityLevels.add(3, null);
                            if (abilityLevels.size() > 8)
                                abilityLevels.add(8, null);
                        }
                    }
                }

                // Starts at the first entry and draws it at once, without waiting for a seek bar
                // event.
                abilityIndex = 0;
                showAbilityLevel();

                ability_prev_button.setOnClickListener(view -> {
                    // Wraps around: prev at 0 jumps to the last entry (for example 11 of 12), and
                    // next at the last entry jumps to 0. Ad slots count as steps.
                    abilityIndex = abilityIndex == 0 ? abilityLevels.size() - 1 : abilityIndex - 1;
                    showAbilityLevel();
                });

                ability_next_button.setOnClickListener(view -> {
                    abilityIndex = abilityIndex == abilityLevels.size() - 1 ? 0 : abilityIndex + 1;
                    showAbilityLevel();
                });
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Same scheme as the ability bar: the value maps to levelIndex value-1 and the level is drawn
     * on touch release. It also adds the gear toggle and wrapping prev/next buttons.
     */
    public void setupLevelSeekBar() {
        try {
            if (levelCount <= 0) {
                levels_content.setVisibility(View.GONE);
                return;
            }
            seek_bar_unit_level.setVisibility(levelCount > 1 ? View.VISIBLE : View.GONE);

            seek_bar_unit_level.setMax(levelCount);
            seek_bar_unit_level.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    showLevel();
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    levelIndex = value - 1;
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

            });

            if (hasGearLevels()) {
                imgGear.setOnClickListener(view -> {
                    // Each tap swaps to the other list and redraws at the same levelIndex;
                    // hasGearLevels guarantees equal sizes, so the index stays valid.
                    gearMode = !gearMode;
                    levels = gearMode ? unit.levels_gear : unit.levels;
                    showLevel();
                });
            }

            // gearMode starts false, so the normal levels are shown first unless a toggle already
            // ran.
            levels = gearMode ? unit.levels_gear : unit.levels;

            levels_content.setVisibility(View.VISIBLE);
            levelIndex = 0;
            showLevel();

            prev_button.setOnClickListener(view -> {
                levelIndex = levelIndex == 0 ? levels.size() - 1 : levelIndex - 1;
                showLevel();
            });

            next_button.setOnClickListener(view -> {
                levelIndex = levelIndex == levels.size() - 1 ? 0 : levelIndex + 1;
                showLevel();
            });

        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Builds one column per array entry, with the 1-based level on top and its count below; for
     * example {1,2,2} gives columns 1, 2, 3 with counts 1, 2, 2.
     */
    public void fillThLevels() {
        try {
            int[] nums_of_TH_level = unit.nums_of_TH_level;
            if (nums_of_TH_level == null || nums_of_TH_level.length <= 0) {
                nums_builds_content.setVisibility(View.GONE); // hide if no data
                return;
            }

            String hintBuild = String.format("<font color='%1$s'>Builder Hall Level</font>", purpleColor);
            String hintNumber = String.format(" / <font color='%1$s'>Number Available</font>", orangeColor);
            // A rootId of "units_bh" switches the header to Builder Hall wording; any other root
            // uses Town Hall.
            String textHintLevel = !unit.rootId.equals("units_bh") ?
                    String.format("<font color='%1$s'>Town Hall Level</font>", purpleColor)
                    : String.format("<font color='%1$s'>Builder Hall Level</font>", purpleColor);

            txt_num_th_name.setText(Html.fromHtml(textHintLevel + hintNumber));

            TableRow.LayoutParams param = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every cell splits the row width equally between the columns.
            param.weight = 1;

            nums_builds_content.setVisibility(View.VISIBLE); // show if have data
            for (int i = 0, th_level = 1; i < nums_of_TH_level.length; i++, th_level++) {

                String text_th_level = String.format("<font color='%2$s'>%1$s</font>", "" + th_level, purpleColor);
                String text_num_builds = String.format("<font color='%2$s'>%1$s</font>", "" + nums_of_TH_level[i], orangeColor);

                // The cell is inflated with no parent, so the XML root's layout params are not
                // applied; the param passed to addView supplies width, height and weight.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tbl_cell_coc_nums_builds, null);
                tv.setText(Html.fromHtml(text_th_level));

                row_num_th.addView(tv, param);
                tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tbl_cell_coc_nums_builds, null);
                tv.setText(Html.fromHtml(text_num_builds));

                row_num_builds.addView(tv, param);


            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Builds the same two-row table from training_time.numbers, with each item's num on top and
     * its time below, and a header built from title_tt.
     */
    public void fillTrainTimes() {
        try {
            if (unit.training_time == null) {
                nums_builds_content.setVisibility(View.GONE); // hide if no data
                return;
            }

            List<TrainTimeSub> numbers = unit.training_time.numbers;
            // An empty or missing numbers list leaves the table and header untouched.
            if (numbers != null && numbers.size() > 0) {
                String text_num_buildings = String.format("<font color='%1$s'>%2$s</font>", purpleColor, unit.training_time.title_tt);
                String text_num_elixirs = String.format(" / <font color='%1$s'>%2$s</font>", orangeColor, "Training Time");
                txt_num_th_name.setText(Html.fromHtml(text_num_buildings + text_num_elixirs));

                TableRow.LayoutParams param = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 1;

                nums_builds_content.setVisibility(View.VISIBLE); // show if have data
                for (int i = 0; i < numbers.size(); i++) {
                    TrainTimeSub item = numbers.get(i);
                    String text_th_level = String.format("<font color='%2$s'>%1$s</font>", item.num, purpleColor);
                    String text_num_builds = String.format("<font color='%2$s'>%1$s</font>", item.time, orangeColor);

                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tbl_cell_coc_nums_builds, null);
                    tv.setText(Html.fromHtml(text_th_level));

                    row_num_th.addView(tv, param);
                    tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tbl_cell_coc_nums_builds, null);
                    tv.setText(Html.fromHtml(text_num_builds));

                    row_num_builds.addView(tv, param);


                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Draws the entry at abilityIndex; an index outside the list throws and is reported through
     * the catch.
     */
    public void showAbilityLevel() {
        try {
            AbilityLevel levelAbility = abilityLevels.get(abilityIndex);

            if (levelAbility != null) {
                ability_current_level.setText("Ability Level " + levelAbility.level);
                ability_level_grid.setAdapter(new AttributeAdapter(context, levelAbility.getAttrList(), unit));
                ability_level_grid.setVisibility(View.VISIBLE);
            } else {
                // a null entry is an ad slot
                ability_current_level.setText("Ads");
                ability_level_grid.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void showLevel() {
        try {
            Model_Unit_Level level = levels.get(levelIndex);
            // The level picture stays hidden until its load finishes, so the previous level's
            // picture is not left showing.
            imgLevel.setVisibility(View.GONE);

            if (level != null) {
                // The gear icon appears only from start_gear_level upward; for example, with a
                // start of 5, level 4 hides it and level 5 shows it.
                if (hasGearLevels() && unit.start_gear_level <= level.level)
                    imgGear.setVisibility(View.VISIBLE);
                else imgGear.setVisibility(View.GONE);

                String textLabel = "Level " + level.level;
                // Builder Hall army camps label the level as a camp count instead of "Level".
                if (unit.name.equals("Army Camp") && unit.rootId.equals("units_bh")) {
                    textLabel = "Number of Army Camps " + level.level;
                }

                current_level.setText(textLabel);
                String url = level.getPic(unit, false);
                Log.e("dbg", "---lv pic: " + url);
                // The callback may fire after the user has moved to another level. A picture that
                // arrives for a level no longer shown is dropped.
                Glide.with(context).load(url).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        try {
                            // The check compares by reference, so a swap to the gear list also
                            // makes a pending picture stale, even at the same index.
                            if (levels.get(levelIndex) != level) return;
                            imgLevel.setImageDrawable(drawable);
                            imgLevel.setVisibility(View.VISIBLE);
                        } catch (OutOfMemoryError e) {
                        } catch (Exception e) {
                            AppUtils.reportError(e);
                        }
                    }
                });
                // Each call builds a new adapter with the attribute list for this level and unit.
                level_grid.setAdapter(new AttributeAdapter(context, level.getAttrList(unit), unit));
                level_grid.setVisibility(View.VISIBLE);
            } else {
                // a null entry is an ad slot
                current_level.setText("Ads");
                imgLevel.setVisibility(View.GONE);
                level_grid.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }


}
