/*
 * Runs UnitApi.loadCachedUnits on an AsyncTask background thread. An OutOfMemoryError is ignored,
 * other exceptions are reported, and nothing is done on completion.
 */
package app.units2;

import android.content.Context;
import android.os.AsyncTask;

import app.base.AppUtils;
import app.units.UnitApi;

public class CacheRefreshTask extends AsyncTask<Void, Void, Void> {
    public Context context;

    public CacheRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... unused) {
        try {
            UnitApi.loadCachedUnits(context);

        } catch (OutOfMemoryError e) {

        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {

    }

}
