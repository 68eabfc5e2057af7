/*
 * Lists the units stored as favorites and swaps in an empty message when there are none.
 * onCreateView looks up the views, wires pull-to-refresh and item taps, then loads the list once.
 * refreshList reloads from the store and builds a new adapter on every call, both at start and on
 * each swipe. It uses the view fields that onCreateView sets, so it must run after them.
 */
package welrerex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.AppUtils;
import app.prinonia.RecyclerItemClickListener;
import app.adapters.UnitAdapter;
import app.ui.FavoriteClickListener;
import app.units2.FavoriteStore;

import com.codevelop.pro.cocmaps.R;

import welrerex.models.units.Model_Unit;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {
    public String lastUpdatedText = "";
    public Context context;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public List<Model_Unit> units = new ArrayList<>();
    public GridLayoutManager layoutManager;
    public UnitAdapter adapter;
    public TextView emptyMessage;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        context = getActivity();
        View view = layoutInflater.inflate(R.layout.a_fragment_favorite, viewGroup, false);

        // An OutOfMemoryError here is dropped without a report, other exceptions are reported, and
        // either way control goes on to refreshList and returns the view.
        try {
            lastUpdatedText = getString(R.string.last_stats_updated);
            recyclerView = view.findViewById(R.id.gridList);
            emptyMessage = view.findViewById(R.id.txt_fav_msg);
            swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
            // A span count of 1 makes the grid a single column.
            layoutManager = new GridLayoutManager(context, 1);
            recyclerView.setLayoutManager(layoutManager);
            swipeRefresh.setOnRefreshListener(() -> {
                refreshList(true);
            });

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                    context, recyclerView, new FavoriteClickListener(this)));

        } catch (OutOfMemoryError ignored) {
        } catch (Exception er) {
            AppUtils.reportError(er);
        }

        // This call is outside the try. If a lookup above failed, a view field may be null, and
        // refreshList catches and reports the resulting exception rather than throwing.
        refreshList(false);
        return view;
    }


    public void refreshList(boolean showSnackbar) {
        try {
            // The whole list is reloaded and a new adapter is set on every refresh; the old
            // adapter is not updated.
            units = FavoriteStore.loadFavorites(context);
            adapter = new UnitAdapter(units, null, "",
                    context, false, false);
            recyclerView.setAdapter(adapter);

            // A null result from the store takes the else branch and shows the empty message.
            if (units != null && units.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyMessage.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.VISIBLE);
            }
            swipeRefresh.setRefreshing(false);

            // This uses the text read in onCreateView, so it stays empty if that read failed.
            if (showSnackbar) {
                // Only the swipe listener passes true, so the first load shows no snackbar.
                AppUtils.showYellowSnackbar(getActivity().findViewById(android.R.id.content),
                        lastUpdatedText, true);
            }
        } catch (Exception er) {
            AppUtils.reportError(er);
            // the spinner of a failed refresh stops too
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        }
    }

}
