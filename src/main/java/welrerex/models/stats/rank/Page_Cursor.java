/*
 * Wraps the Cursor that Api_Stats_Res_US.get_paging_after reads.
 */
package welrerex.models.stats.rank;

public class Page_Cursor{
    public Cursor cursors;
}
