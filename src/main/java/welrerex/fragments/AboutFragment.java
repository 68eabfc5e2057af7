/*
 * Shows the About screen and wires four of its rows to actions: more apps, rating, sharing and the
 * privacy policy page. Each click handler reads the context field, which onCreateView sets before
 * attaching them.
 */
package welrerex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import hotchemi.android.rate.AppRate;

public class AboutFragment extends Fragment {

    /**
     * This value is overwritten in onCreateView before any listener is attached, so the click
     * handlers use the one set there.
     */
    public Context context = getContext();


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        context = getContext();

        View fragmentView = layoutInflater.inflate(R.layout.a_fragment_about, viewGroup, false);

        // The lambdas read the context field at click time, not when they are created.
        fragmentView.findViewById(R.id.layout_more_app).setOnClickListener(view ->
                AppUtils.showMoreAppsDialog(context));

        fragmentView.findViewById(R.id.layout_rate_app).setOnClickListener(view ->
                AppRate.with(context).showRateDialog(getActivity()));

        fragmentView.findViewById(R.id.layout_share_app).setOnClickListener(view ->
                AppUtils.shareApp(context));

        // A method reference fits here because openPrivacyPolicy takes the clicked View, which it
        // does not use.
        fragmentView.findViewById(R.id.layout_privacy).setOnClickListener(this::openPrivacyPolicy);
        return fragmentView;
    }


    public void openPrivacyPolicy(View view) {
        AppUtils.openUrl(context,
                "https://www.app-publisher.example/privacy-policy");
    }


}
