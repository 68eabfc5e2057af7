/*
 * Fills the public view fields of a clan member row holder from an inflated row view, looking each
 * one up by its resource id and checking its type; unbinding releases nothing.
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

/**
 * ButterKnife.bind on a StatRankHolder finds this class by the holder's binary class name plus
 * _ViewBinding and calls this two-argument constructor, so the class name and parameter order must
 * stay as they are.
 */
public class Clan_Member_Adapter$StatRankHolder_ViewBinding implements Unbinder {
    public Clan_Member_Adapter$StatRankHolder_ViewBinding(Clan_Member_Adapter.StatRankHolder statRankHolder, View view) {
        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class, and the quoted field text appears in that error.
        statRankHolder.con_player = Utils.findRequiredViewAsType(view, R.id.con_player, "field 'con_player'", LinearLayout.class);
        statRankHolder.icon_league = Utils.findRequiredViewAsType(view, R.id.icon_league, "field 'icon_league'", ImageView.class);
        // The id here is icon_trending while the field is icon_top, matching the @BindView on that
        // field in the holder.
        statRankHolder.icon_top = Utils.findRequiredViewAsType(view, R.id.icon_trending, "field 'icon_top'", CircleImageView.class);
        statRankHolder.txt_donations = Utils.findRequiredViewAsType(view, R.id.txt_donations, "field 'txt_donations'", TextView.class);
        statRankHolder.txt_donations_received = Utils.findRequiredViewAsType(view, R.id.txt_donations_received, "field 'txt_donations_received'", TextView.class);
        statRankHolder.txt_exp_level = Utils.findRequiredViewAsType(view, R.id.txt_exp_level, "field 'txt_exp_level'", TextView.class);
        statRankHolder.txt_league = Utils.findRequiredViewAsType(view, R.id.txt_league, "field 'txt_league'", TextView.class);
        statRankHolder.txt_player_name = Utils.findRequiredViewAsType(view, R.id.txt_player_name, "field 'txt_player_name'", TextView.class);
        statRankHolder.txt_player_role = Utils.findRequiredViewAsType(view, R.id.txt_player_role, "field 'txt_player_role'", TextView.class);
        statRankHolder.txt_player_tag = Utils.findRequiredViewAsType(view, R.id.txt_player_tag, "field 'txt_player_tag'", TextView.class);
        statRankHolder.txt_top = Utils.findRequiredViewAsType(view, R.id.txt_top, "field 'txt_top'", TextView.class);
        statRankHolder.txt_trophies = Utils.findRequiredViewAsType(view, R.id.txt_trophies, "field 'txt_trophies'", TextView.class);
        statRankHolder.txt_trophies_versus = Utils.findRequiredViewAsType(view, R.id.txt_trophies_versus, "field 'txt_trophies_versus'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
