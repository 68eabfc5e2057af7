/*
 * Opens the detail screen for the fragment's unit at the clicked position; an empty list or an
 * out-of-range position does nothing, and long clicks are ignored.
 */
package app.ui;

import android.view.View;

import app.base.AppUtils;
import app.prinonia.RecyclerItemClickListener;

import welrerex.fragments.FavoriteFragment;

public class  FavoriteClickListener implements RecyclerItemClickListener.OnItemClickListener
{
    public final FavoriteFragment    fragment;

    public FavoriteClickListener(FavoriteFragment fragment)
    {
        this.fragment       = fragment;
    }

    @Override
    public void onItemClick(View v, int pos)
    {
        try
        {
            if(fragment.units != null && fragment.units.size() > 0)
            {
                if(pos >= 0 && pos < fragment.units.size())
                {
                    AppUtils.openUnitDetail(fragment.units.get(pos), fragment.context);
                }
            }
        }
        catch (Exception ex)
        {
            // Failures while opening are reported instead of propagating into the click dispatch.
            AppUtils.reportError(ex);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
