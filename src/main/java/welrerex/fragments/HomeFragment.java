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
    public View L(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        context = k();
        View view = layoutInflater.inflate(R.layout.a_fragment_home, viewGroup, false);


        try {
            tabLayout = view.findViewById(R.id.tabs);
            new TabPopulator("", "",tabLayout).addHomeTabs();
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = view.findViewById(R.id.pager);
            viewPager.b(new HomePageChangeListener(this));
            // The page count comes from the tab count, so the tabs must be added before this line.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(context, g().m(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);

            // register the tab listener only once
            HomeTabSelectedListener tabSelectedListener = new HomeTabSelectedListener(this);
            if (!tabLayout.F.contains(tabSelectedListener)) {
                tabLayout.F.add(tabSelectedListener);
            }
            tabLayout.g(0).a();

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


    @Override
    public void M() {
        this.E = true;
    }

    @Override
    public void U() {
        this.E = true;
    }

    @Override
    public void Y() {
        this.E = true;
    }

    @Override
    public void b0() {
        this.E = true;
    }


}
