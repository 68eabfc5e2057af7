/*
 * One page of the home tab pager: a three-column grid of tiles for the type id the fragment was
 * created with. onCreate reads that id and loads the tile list from HomeCategories, and
 * onCreateView builds the grid over that same list. A tap turns the tile into a HomeClickModel
 * that is stored in clickedModel. When ads are on, the HomeNavigator ad helper is asked to show an
 * ad, and it calls openClickTarget itself when no ad is available; when ads are off,
 * openClickTarget runs at once. clickedModel is the state shared between the tap and that later
 * call.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.HomeGridAdapter;
import app.ads.loader.AdHelper;
import app.prinonia.RecyclerItemClickListener;
import app.home.catalog.HomeCategories;

import app.base.AppUtils;

import welrerex._manager.models.HomeClickModel;
import welrerex.models.units.HomeModel;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import hotchemi.android.rate.AppRate;

import java.util.List;

public class HomeFragment extends Fragment
{

    /**
     * Set from the "typeId" argument; it decides the tile list and how taps are handled.
     */
    public String typeId;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Context appContext;
    /**
     * The pending target. openClickTarget reads it, possibly later, when HomeNavigator calls it.
     */
    public HomeClickModel clickedModel;
    public List<HomeModel> models;
    /**
     * Null when ads are off, in which case taps open their target directly.
     */
    public AdHelper navigationHelper;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public HomeFragment() {}

    /**
     * The type id is stored in the arguments bundle, so a fragment the system recreates gets it
     * back.
     */
    public static HomeFragment newInstance(String typeId)
    {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            typeId = getArguments().getString("typeId");
            // The tabs and the pager are looked up in the host activity's layout, so that layout
            // must already be set when this onCreate runs.
            tabLayout = getActivity().findViewById(R.id.tabs);
            viewPager = getActivity().findViewById(R.id.pager);
            appContext = getContext();
            // Models must be loaded here, before onCreateView builds the grid, because the adapter
            // receives the list reference at that point.
            loadModels();
        }
        catch(OutOfMemoryError e) {}
        catch(Exception ex) { app.base.AppUtils.reportError(ex); }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            View view = inflater.inflate(R.layout.fragment_main, container, false);
            setupGrid(view);

            if (app.base.AppUtils.shouldShowAds(appContext))
            {
                // The navigator keeps a reference to this fragment, so it can open clickedModel
                // when no ad is shown.
                navigationHelper = new HomeNavigator(this, appContext);
            }

            return view;
        }
        catch (OutOfMemoryError e) {}
        catch (Exception ex) { app.base.AppUtils.reportError(ex); }
        return null;
    }

    public void setupGrid(View view)
    {
        RecyclerView recyclerView = view.findViewById(R.id.gridList);
        recyclerView.setLayoutManager(new GridLayoutManager(appContext, 3));
        recyclerView.setAdapter(new HomeGridAdapter(appContext, models, typeId));

        RecyclerItemClickListener recyclerListener = new RecyclerItemClickListener(appContext, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                try
                {
                    // Taps outside the list, or on an empty or null list, are ignored.
                    if (models != null && models.size() > 0  &&  ( position >= 0  &&  position < models.size() ))
                    {
                        HomeModel model = models.get(position);
                        // Every grid but the town hall one opens its tiles through openModel.
                        if (!"Type_Root_Maps_th".equals(typeId))
                        {
                            openModel(model);
                        }
                        else
                        {
                            clickedModel = AppUtils.buildMapClick(model, appContext);
                            // Both branches below belong to the inner if, so nothing happens when
                            // buildMapClick returns null.
                            if (clickedModel != null)
                            if (navigationHelper != null)
                            {
                                navigationHelper.showAd(false);
                            }
                            else
                            {
                                openClickTarget();
                            }
                        }
                    }
                }
                catch(Exception ex) { app.base.AppUtils.reportError(ex); }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
            }
        });

        recyclerView.addOnItemTouchListener(recyclerListener);
    }

    public void openModel(HomeModel model)
    {
        // Any failure in this method is dropped without a report.
        try
        {
            // The previous target is cleared first, so a failing homeClickForModel cannot leave a
            // stale target to be opened.
            clickedModel = null;
            clickedModel = AppUtils.homeClickForModel(model, appContext);
            // For "GoAppMore" and "GoAppRate" a dialog takes the place of navigation, and the
            // target is cleared.
            if (model.id.equals("GoAppMore"))
            {
                app.base.AppUtils.showMoreAppsDialog(appContext);
                clickedModel = null;
            }

            if (model.id.equals("GoAppRate"))
            {
                // Casting appContext to Activity assumes getContext() returned the host activity;
                // otherwise the cast throws and is swallowed silently.
                AppRate.with(appContext).showRateDialog((Activity)appContext);
                clickedModel = null;
            }

            if (clickedModel != null)
            {
                if (navigationHelper != null)
                {
                    navigationHelper.showAd(false);
                } else
                {
                    openClickTarget();
                }
            }
        }
        catch (Exception e ) {}
    }

    public void openClickTarget()
    {
        try
        {
            // An intent takes precedence. A target that has only a url is opened through
            // AppUtils.openUrl.
            if (clickedModel != null && clickedModel.intent != null)
            {
                startActivity(clickedModel.intent);
            } else
            {
                if (!TextUtils.isEmpty(clickedModel.url))
                {
                    app.base.AppUtils.openUrl(appContext, clickedModel.url);
                }
            }
        }
        catch(OutOfMemoryError e) { }
        catch(Exception ex) { app.base.AppUtils.reportError(ex); }
    }

    public void loadModels()
    {
        HomeCategories  categories = new HomeCategories(appContext);

        // At most one of these ids can match. Any other type id leaves models as it was, which is
        // null on a fresh fragment, and taps are then ignored.
        if (typeId.equals("Type_Root_Guide"))
        {
            models = categories.getGuides();
        }

        if (typeId.equals("Type_Root_Tool"))
        {
            models = categories.getToolItems();
        }

        if (typeId.equals("Type_Root_Stats"))
        {
            models = categories.getStatsItems();
        }

        if (typeId.equals("Type_Root_Maps"))
        {
            models = categories.getMapItems();
        }

        if (typeId.equals("Type_Root_Units"))
        {
           models = categories.getUnitItems();
        }
    }
}
