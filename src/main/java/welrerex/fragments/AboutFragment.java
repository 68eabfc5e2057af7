package welrerex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import hotchemi.android.rate.AppRate;

public class AboutFragment extends Fragment {

    /**
     * This value is overwritten in L before any listener is attached, so the click handlers use
     * the one set there.
     */
    public Context context = k();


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


    @Override
    public View L(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The click lambdas read this field when tapped, not when created, so they use whatever
        // context holds at that moment.
        context = k();

        View fragmentView = layoutInflater.inflate(R.layout.a_fragment_about, viewGroup, false);

        ((LinearLayout) fragmentView.findViewById(R.id.layout_more_app)).setOnClickListener(view ->
                AppUtils.openMoreApps(context));

        ((LinearLayout) fragmentView.findViewById(R.id.layout_rate_app)).setOnClickListener(view ->
                AppRate.with(context).showRateDialog(g()));

        ((LinearLayout) fragmentView.findViewById(R.id.layout_share_app)).setOnClickListener(view ->
                AppUtils.shareApp(context));

        ((LinearLayout) fragmentView.findViewById(R.id.layout_privacy)).setOnClickListener(this::openPrivacyPolicy);
        return fragmentView;
    }


    /**
     * The signature takes a View so it can be passed as a click listener by method reference.
     */
    public void openPrivacyPolicy(View view) {
        AppUtils.openUrl(context,
                "https://www.app-publisher.example/privacy-policy");
    }


}
