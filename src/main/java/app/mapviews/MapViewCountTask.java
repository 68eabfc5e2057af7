/*
 * Sends a map's view count to the content server once per map and category, off the main thread. A
 * string preference records each counted pair, so later tasks for the same pair skip the request.
 * It is written only after the POST returns without an IOException, so a failed attempt is retried
 * by the next task.
 */
package app.mapviews;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.units.UnitApi;

import app.base.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class MapViewCountTask extends AsyncTask<String, Void, Boolean> {
    public String mapId, category;
    public Context context;

    public MapViewCountTask(Context context,String mapId, String category) {
        this.mapId = mapId;
        this.category = category;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(mapId)) {
            // Category and id are joined with no separator: category "maps" and id "42" give key
            // "maps42".
            String prefKey = category + mapId;
            if (AppUtils.getStringPref(context, prefKey) == null) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("id", mapId);
                formBuilder.add("fc", category);
                formBuilder.add("no_mark", "ok");
                FormBody body = formBuilder.build();
                String url = System.getProperty("cocmaps.content.url", "https://www.guidehub.example") + "/api/mobile/map/update-view-count";
                Request request = new Request.Builder().url(url).method("POST", body).build();
                try {
                    Call call = UnitApi.client.newCall(request);
                    Response response = call.execute();
                    AppUtils.setStringPref(context, prefKey, mapId);
                    Log.e("view-count", "update_map_count: rs: " + response.body().toString());
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True is returned whether the request was sent, skipped or failed.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }
}
