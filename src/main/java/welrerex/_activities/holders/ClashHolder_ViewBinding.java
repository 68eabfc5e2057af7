/*
 * Wires a ClashHolder to the views of one inflated layout and later releases them. The constructor
 * looks up each view by resource id, passes it through ButterKnife's Utils.castView to the field's
 * declared class, and writes the result straight into the holder's public fields. unbind clears
 * the same fields in the same order and drops the stored holder reference. That reference is the
 * only state kept here: non-null means the bindings are live, null means they were cleared. Each
 * instance is meant to be unbound once, because a second unbind throws.
 */
package welrerex._activities.holders;

import android.view.View;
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Binds every view field of a ClashHolder from one inflated layout. Every view is looked up with
 * findViewById and may be left null when the layout lacks it: unit pages never inflate the map
 * block that holds layout_copy_link_help.
 */
public class ClashHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields the constructor filled; unbind reads it to know what to clear, then sets
     * it to null so a repeated call is detected.
     */
    public ClashHolder target;

    /**
     * All lookups run against the given root view, so each id has to resolve inside that view's
     * hierarchy. If a view is found but is not an instance of the requested class, castView throws
     * an exception whose message carries the field text passed as its third argument. That text is
     * used only for the message.
     */
    public ClashHolder_ViewBinding(ClashHolder holder, View view) {
        // Kept so that unbind clears exactly this holder's fields and no other instance's.
        this.target = holder;

        // Optional like the others: only map and wallpaper pages hold layout_copy_link_help.
        holder.layout_copy_link_help = Utils.castView(view.findViewById(R.id.layout_copy_link_help), R.id.layout_copy_link_help, "field 'layout_copy_link_help'", LinearLayout.class);
        // Each lookup tolerates a missing id and stores null, so code using these fields has to
        // null-check them when one holder class serves several layouts.
        holder.image_favorite = Utils.castView(view.findViewById(R.id.image_favorite), R.id.image_favorite, "field 'image_favorite'", ImageView.class);
        holder.layout_bottom_tab = Utils.castView(view.findViewById(R.id.layout_bottom_tab), R.id.layout_bottom_tab, "field 'layout_bottom_tab'", LinearLayout.class);
        holder.layout_report = Utils.castView(view.findViewById(R.id.layout_report), R.id.layout_report, "field 'layout_report'", LinearLayout.class);
        holder.layout_favorite = Utils.castView(view.findViewById(R.id.layout_favorite), R.id.layout_favorite, "field 'layout_favorite'", LinearLayout.class);
        holder.layout_like = Utils.castView(view.findViewById(R.id.layout_like), R.id.layout_like, "field 'layout_like'", LinearLayout.class);
        holder.layout_share = Utils.castView(view.findViewById(R.id.layout_share), R.id.layout_share, "field 'layout_share'", LinearLayout.class);
        // The cast is a class cast, so any subclass of TextView in the layout passes as well; a
        // view outside that hierarchy makes the cast throw.
        holder.txt_down_count = Utils.castView(view.findViewById(R.id.txt_down_count), R.id.txt_down_count, "field 'txt_down_count'", TextView.class);
        holder.txt_view_count = Utils.castView(view.findViewById(R.id.txt_view_count), R.id.txt_view_count, "field 'txt_view_count'", TextView.class);
        holder.txt_like_count = Utils.castView(view.findViewById(R.id.txt_like_count), R.id.txt_like_count, "field 'txt_like_count'", TextView.class);
        holder.llMapsCount = Utils.castView(view.findViewById(R.id.llMapsCount), R.id.llMapsCount, "field 'llMapsCount'", LinearLayout.class);
        // llMapsBtn is cast to RelativeLayout while the neighbouring map containers are
        // LinearLayout, so the layout has to declare a RelativeLayout (or subclass) under this id.
        holder.llMapsBtn = Utils.castView(view.findViewById(R.id.llMapsBtn), R.id.llMapsBtn, "field 'llMapsBtn'", RelativeLayout.class);
        holder.ability_content = Utils.castView(view.findViewById(R.id.ability_content), R.id.ability_content, "field 'ability_content'", LinearLayout.class);
        holder.ability_current_level = Utils.castView(view.findViewById(R.id.ability_current_level), R.id.ability_current_level, "field 'ability_current_level'", TextView.class);
        holder.ability_current_name = Utils.castView(view.findViewById(R.id.ability_current_name), R.id.ability_current_name, "field 'ability_current_name'", TextView.class);
        // Only the RecyclerView reference is stored; no adapter or layout manager is attached in
        // this class.
        holder.ability_level_grid = Utils.castView(view.findViewById(R.id.ability_level_grid), R.id.ability_level_grid, "field 'ability_level_grid'", RecyclerView.class);
        // The id (btn_next_ability) and the field (ability_next_button) have different names, so
        // renaming one leaves the other unchanged.
        holder.ability_next_button = Utils.castView(view.findViewById(R.id.btn_next_ability), R.id.btn_next_ability, "field 'ability_next_button'", ImageButton.class);
        // The id is spelled btn_prev_ablilty as declared in R; the field text follows the field
        // name, not the id.
        holder.ability_prev_button = Utils.castView(view.findViewById(R.id.btn_prev_ablilty), R.id.btn_prev_ablilty, "field 'ability_prev_button'", ImageButton.class);
        holder.attribute_grid = Utils.castView(view.findViewById(R.id.attribute_grid), R.id.attribute_grid, "field 'attribute_grid'", RecyclerView.class);
        holder.btnAttackMapper = Utils.castView(view.findViewById(R.id.btnAttackMapper), R.id.btnAttackMapper, "field 'btnAttackMapper'", Button.class);
        holder.btnCopyBasePopup = Utils.castView(view.findViewById(R.id.btnCopyBasePopup), R.id.btnCopyBasePopup, "field 'btnCopyBasePopup'", Button.class);
        // btnCopyBaseLink is cast to LinearLayout despite its btn prefix, so code using it gets a
        // container and must attach clicks to that, not to a Button.
        holder.btnCopyBaseLink = Utils.castView(view.findViewById(R.id.btnCopyBaseLink), R.id.btnCopyBaseLink, "field 'btnCopyBaseLink'", LinearLayout.class);
        holder.btnSaveMap = Utils.castView(view.findViewById(R.id.btnSaveMap), R.id.btnSaveMap, "field 'btnSaveMap'", Button.class);
        holder.btn_th_levels = Utils.castView(view.findViewById(R.id.btn_th_levels), R.id.btn_th_levels, "field 'btn_th_levels'", Button.class);
        holder.cocContent = Utils.castView(view.findViewById(R.id.cocContent), R.id.cocContent, "field 'cocContent'", LinearLayout.class);
        holder.current_level = Utils.castView(view.findViewById(R.id.current_level), R.id.current_level, "field 'current_level'", TextView.class);
        holder.description = Utils.castView(view.findViewById(R.id.description), R.id.description, "field 'description'", TextView.class);
        holder.imgGear = Utils.castView(view.findViewById(R.id.imgGear), R.id.imgGear, "field 'imgGear'", ImageView.class);
        holder.imgLevel = Utils.castView(view.findViewById(R.id.imgLevel), R.id.imgLevel, "field 'imgLevel'", ImageView.class);
        holder.level_grid = Utils.castView(view.findViewById(R.id.level_grid), R.id.level_grid, "field 'level_grid'", RecyclerView.class);
        holder.levels_content = Utils.castView(view.findViewById(R.id.levels_content), R.id.levels_content, "field 'levels_content'", LinearLayout.class);
        holder.llMaps = Utils.castView(view.findViewById(R.id.llMaps), R.id.llMaps, "field 'llMaps'", LinearLayout.class);
        holder.llMapsBtns = Utils.castView(view.findViewById(R.id.llMapsBtns), R.id.llMapsBtns, "field 'llMapsBtns'", LinearLayout.class);
        holder.mapView = Utils.castView(view.findViewById(R.id.mapView), R.id.mapView, "field 'mapView'", ImageView.class);
        // The slide_profile_bt_next and slide_profile_bt_prev ids feed the general next_button and
        // prev_button fields, separate from the ability pair above.
        holder.next_button = Utils.castView(view.findViewById(R.id.slide_profile_bt_next), R.id.slide_profile_bt_next, "field 'next_button'", ImageButton.class);
        holder.nums_builds_content = Utils.castView(view.findViewById(R.id.nums_builds_content), R.id.nums_builds_content, "field 'nums_builds_content'", LinearLayout.class);
        holder.prev_button = Utils.castView(view.findViewById(R.id.slide_profile_bt_prev), R.id.slide_profile_bt_prev, "field 'prev_button'", ImageButton.class);
        holder.progressImg = Utils.castView(view.findViewById(R.id.progressImg), R.id.progressImg, "field 'progressImg'", ProgressBar.class);
        holder.row_num_builds = Utils.castView(view.findViewById(R.id.row_num_builds), R.id.row_num_builds, "field 'row_num_builds'", TableRow.class);
        holder.row_num_th = Utils.castView(view.findViewById(R.id.row_num_th), R.id.row_num_th, "field 'row_num_th'", TableRow.class);
        // The layout must declare the discreteseekbar library widget (or a subclass) under this
        // id, or the cast throws.
        holder.seek_bar_unit_level = Utils.castView(view.findViewById(R.id.seek_bar_unit_level), R.id.seek_bar_unit_level, "field 'seek_bar_unit_level'", DiscreteSeekBar.class);
        // The id is spelled seek_bar_unit_level_abilty in R while the field is
        // seek_bar_unit_level_ability.
        holder.seek_bar_unit_level_ability = Utils.castView(view.findViewById(R.id.seek_bar_unit_level_abilty), R.id.seek_bar_unit_level_abilty, "field 'seek_bar_unit_level_ability'", DiscreteSeekBar.class);
        holder.table_nums_builds = Utils.castView(view.findViewById(R.id.table_nums_builds), R.id.table_nums_builds, "field 'table_nums_builds'", TableLayout.class);
        holder.tabs_unit = Utils.castView(view.findViewById(R.id.tabs_unit), R.id.tabs_unit, "field 'tabs_unit'", TabLayout.class);
        holder.txt_num_th_name = Utils.castView(view.findViewById(R.id.txt_num_th_name), R.id.txt_num_th_name, "field 'txt_num_th_name'", TextView.class);
        holder.unitContent = Utils.castView(view.findViewById(R.id.unitContent), R.id.unitContent, "field 'unitContent'", LinearLayout.class);
        // Last lookup. Any binding added to the constructor also needs a matching null assignment
        // in unbind, or that view stays referenced from the holder after unbinding.
        holder.web_View_Guide = Utils.castView(view.findViewById(R.id.web_View_Guide), R.id.web_View_Guide, "field 'web_View_Guide'", WebView.class);
    }

    /**
     * Releases the views in two steps: it first drops this object's link to the holder, then nulls
     * each field the constructor set, in the same order.
     */
    @Override
    public void unbind() {
        ClashHolder target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so once unbind has run this object no longer
        // points at the holder.
        this.target = null;

        // After this point the holder's view fields read null, so code that touches them after
        // unbinding has to expect null.
        target.layout_copy_link_help = null;
        target.image_favorite = null;
        target.layout_bottom_tab = null;
        target.layout_report = null;
        target.layout_favorite = null;
        target.layout_like = null;
        target.layout_share = null;
        target.txt_down_count = null;
        target.txt_view_count = null;
        target.txt_like_count = null;
        target.llMapsCount = null;
        target.llMapsBtn = null;
        target.ability_content = null;
        target.ability_current_level = null;
        target.ability_current_name = null;
        target.ability_level_grid = null;
        target.ability_next_button = null;
        target.ability_prev_button = null;
        target.attribute_grid = null;
        target.btnAttackMapper = null;
        target.btnCopyBasePopup = null;
        target.btnCopyBaseLink = null;
        target.btnSaveMap = null;
        target.btn_th_levels = null;
        target.cocContent = null;
        target.current_level = null;
        target.description = null;
        target.imgGear = null;
        target.imgLevel = null;
        target.level_grid = null;
        target.levels_content = null;
        target.llMaps = null;
        target.llMapsBtns = null;
        target.mapView = null;
        target.next_button = null;
        target.nums_builds_content = null;
        target.prev_button = null;
        target.progressImg = null;
        target.row_num_builds = null;
        target.row_num_th = null;
        target.seek_bar_unit_level = null;
        target.seek_bar_unit_level_ability = null;
        target.table_nums_builds = null;
        target.tabs_unit = null;
        target.txt_num_th_name = null;
        target.unitContent = null;
        // Final assignment, matching the final lookup in the constructor, so every field bound
        // above is cleared.
        target.web_View_Guide = null;
    }
}
