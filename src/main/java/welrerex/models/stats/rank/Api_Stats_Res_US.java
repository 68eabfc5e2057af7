/*
 * Holds one decoded stats response: status fields, an error, a clan, a player or a list of stat
 * items, and a paging block.
 */
package welrerex.models.stats.rank;

import welrerex.models.stats.StatModel;
import welrerex.models.stats.us.Clan;
import welrerex.models.stats.us.Player;

import java.util.List;

public class Api_Stats_Res_US{

    public ErrorModel error;
    public boolean isSuccessful;
    public int statusCode = 0;
    public String message;

    public Clan clan;
    public List<StatModel> items;
    public Player player;
    public Page_Cursor paging;

    /**
     * Gives null when paging or its cursors are missing.
     */
    public String get_paging_after(){
        if(paging != null && paging.cursors != null) return paging.cursors.after;
        return null;
    }
}
