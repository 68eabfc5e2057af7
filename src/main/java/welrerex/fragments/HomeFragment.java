package welrerex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import app.base.AppUtils;
import app.home.catalog.TabPopulator;
import app.home.TabPagerAdapter;
import app.ui.HomePageChangeListener;
import app.ui.HomeTabSelectedListener;
import app.units2.AttributeParser;

public class HomeFragment extends Fragment {

    public Context context;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        context = getContext();
        View view = layoutInflater.inflate(R.layout.a_fragment_home, viewGroup, false);


        try {
            tabLayout = view.findViewById(R.id.tabs);
            new TabPopulator("", "",tabLayout).addHomeTabs();
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = view.findViewById(R.id.pager);
            viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
            // The page count comes from the tab count, so the tabs must be added before this line.
            // The pages belong to this fragment, so a pager made again when Home is shown anew
            // gets them back instead of finding them still attached to the old pager.
            viewPager.setAdapter(new TabPagerAdapter(context, getChildFragmentManager(), tabLayout.getTabCount()));

            // register the tab listener only once
            tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));
            tabLayout.getTabAt(0).select();

        } catch (Exception er) {
            AppUtils.reportError(er);
        }
        // This runs outside the try, so it runs even if tab setup failed, and its exceptions are
        // not caught here.
        AttributeParser.listUnits(context);
        setupTabs();
        return view;
    }

    public void setupTabs() {
    }


}
