/*
 * Fills the icon and level text fields of a troop row holder by resource id, throwing if either
 * view is missing or of another type; unbinding releases nothing.
 */
package welrerex.coc._coc_stats.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

public class Player_Troop_Adapter$TroopHolder_ViewBinding implements Unbinder {
    public Player_Troop_Adapter$TroopHolder_ViewBinding(Player_Troop_Adapter.TroopHolder troopHolder, View view) {
        troopHolder.icon_troop = Utils.findRequiredViewAsType(view, R.id.icon_troop, "field 'icon_troop'", ImageView.class);
        troopHolder.txt_troop_level = Utils.findRequiredViewAsType(view, R.id.txt_troop_level, "field 'txt_troop_level'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
