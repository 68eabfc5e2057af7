/*
 * Ad helper for HomeFragment: when no ad can be shown, it opens the fragment's pending click
 * target directly.
 */
package app.home;

import android.content.Context;

import app.ads.loader.AdHelper;

public class HomeNavigator extends AdHelper
{

    public final HomeFragment fragment;

    public HomeNavigator(HomeFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onAdUnavailable()
    {
        fragment.openClickTarget();
    }
}
