/*
 * Looks up each view of one stats row by its resource id inside the given root view and stores it
 * in the matching public field of a Stats_Adapter.StatRankHolder. The adapter then reads and
 * writes those fields directly when it fills a row, so the lookups run once per created row rather
 * than on every bind. All twenty-nine fields are set in the constructor.
 */
package welrerex.coc._coc_stats.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Stats_Adapter$StatRankHolder_ViewBinding implements Unbinder {
    /**
     * Every lookup uses findRequiredViewAsType, which throws if the id is absent from the layout
     * or the view is not of the requested class. The quoted field name goes into that error
     * message. A layout change that drops or retypes a view therefore fails as soon as the row is
     * created, not later during binding.
     */
    public Stats_Adapter$StatRankHolder_ViewBinding(final Stats_Adapter.StatRankHolder target, View source) {

        target.con_attackWins = Utils.findRequiredViewAsType(source, R.id.con_attackWins, "field 'con_attackWins'", LinearLayout.class);
        target.con_clan_members = Utils.findRequiredViewAsType(source, R.id.con_clan_members, "field 'con_clan_members'", LinearLayout.class);
        target.con_clans = Utils.findRequiredViewAsType(source, R.id.con_clans, "field 'con_clans'", LinearLayout.class);
        target.con_country = Utils.findRequiredViewAsType(source, R.id.con_country, "field 'con_country'", LinearLayout.class);
        target.con_defenseWins = Utils.findRequiredViewAsType(source, R.id.con_defenseWins, "field 'con_defenseWins'", LinearLayout.class);
        target.con_player = Utils.findRequiredViewAsType(source, R.id.con_player, "field 'con_player'", LinearLayout.class);
        target.con_value1 = Utils.findRequiredViewAsType(source, R.id.con_value1, "field 'con_value1'", LinearLayout.class);
        target.con_value2 = Utils.findRequiredViewAsType(source, R.id.con_value2, "field 'con_value2'", LinearLayout.class);
        target.icon_clan = Utils.findRequiredViewAsType(source, R.id.icon_clan, "field 'icon_clan'", ImageView.class);
        target.icon_country = Utils.findRequiredViewAsType(source, R.id.icon_country, "field 'icon_country'", ImageView.class);
        // The requested class must match the layout's own view class: icon_player and icon_top are
        // CircleImageView, while the other icons are plain ImageView.
        target.icon_player = Utils.findRequiredViewAsType(source, R.id.icon_player, "field 'icon_player'", CircleImageView.class);
        // The field icon_top is bound to the id icon_trending, not to an id of its own name. The
        // holder's @BindView annotation uses the same id, so a rename must keep the two in step.
        target.icon_top = Utils.findRequiredViewAsType(source, R.id.icon_trending, "field 'icon_top'", CircleImageView.class);
        target.icon_value1 = Utils.findRequiredViewAsType(source, R.id.icon_value1, "field 'icon_value1'", ImageView.class);
        target.icon_value2 = Utils.findRequiredViewAsType(source, R.id.icon_value2, "field 'icon_value2'", ImageView.class);
        target.name_attackWins = Utils.findRequiredViewAsType(source, R.id.name_attackWins, "field 'name_attackWins'", TextView.class);
        target.name_defenseWins = Utils.findRequiredViewAsType(source, R.id.name_defenseWins, "field 'name_defenseWins'", TextView.class);
        target.txt_attackWins = Utils.findRequiredViewAsType(source, R.id.txt_attackWins, "field 'txt_attackWins'", TextView.class);
        target.txt_clan_members_value = Utils.findRequiredViewAsType(source, R.id.txt_clan_members_value, "field 'txt_clan_members_value'", TextView.class);
        target.txt_clan_name = Utils.findRequiredViewAsType(source, R.id.txt_clan_name, "field 'txt_clan_name'", TextView.class);
        target.txt_clan_tag = Utils.findRequiredViewAsType(source, R.id.txt_clan_tag, "field 'txt_clan_tag'", TextView.class);
        target.txt_defenseWins = Utils.findRequiredViewAsType(source, R.id.txt_defenseWins, "field 'txt_defenseWins'", TextView.class);
        target.txt_name1 = Utils.findRequiredViewAsType(source, R.id.txt_name1, "field 'txt_name1'", TextView.class);
        target.txt_name2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txt_name2'", TextView.class);
        target.txt_player_name = Utils.findRequiredViewAsType(source, R.id.txt_player_name, "field 'txt_player_name'", TextView.class);
        target.txt_player_tag = Utils.findRequiredViewAsType(source, R.id.txt_player_tag, "field 'txt_player_tag'", TextView.class);
        target.txt_top = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'txt_top'", TextView.class);
        target.txt_top_country = Utils.findRequiredViewAsType(source, R.id.txt_top_country, "field 'txt_top_country'", TextView.class);
        target.txt_value_1 = Utils.findRequiredViewAsType(source, R.id.txt_value_1, "field 'txt_value_1'", TextView.class);
        target.txt_value_2 = Utils.findRequiredViewAsType(source, R.id.txt_value_2, "field 'txt_value_2'", TextView.class);
    }

    /**
     * Nothing is released here. The fields stay set, so the holder keeps its view references after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
