/*
 * AdHelper for UnitListFragment: when no ad is available, it opens the detail screen for the
 * fragment's selectedUnit, which openUnit sets beforehand.
 */
package app.ui.lists;

import android.content.Context;

import app.base.AppUtils;
import app.ads.loader.AdHelper;

public class UnitListNavigator extends AdHelper {

	public final UnitListFragment fragment;

	public UnitListNavigator(UnitListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onAdUnavailable() {
		AppUtils.openUnitDetail(fragment.selectedUnit, fragment.context);
	}

}
