package app.mapviews;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.units.UnitApi;

import app.util.z;

import java.io.IOException;

import k.d0;
import k.e_2;
import k.p;
import k.s;
import k.y;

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
        Context mContext = this.context;
        String mapid = this.mapId;
        String cat = this.category;
        if (!TextUtils.isEmpty(mapid)) {
            // The key is the plain concatenation category + mapId, for example "wp" + "123" gives
            // "wp123", so different pairs can build the same key.
            String save_id = cat + mapid;
            if (z.a0(mContext, save_id) == null) {
                p.a body_builder = new p.a();
                body_builder.a("id", mapid);
                body_builder.a("fc", cat);
                body_builder.a("no_mark", "ok");
                // The form carries the map id, its category and the no_mark flag that the design
                // requests also send.
                p body = new p(body_builder.a, body_builder.b);
                k.z.a request_builder = new k.z.a();
                String url = "https://www.guidehub.example/api/mobile/map/update-view-count";
                // Map WebSocket schemes to their HTTP equivalents
                if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                    url = ("http:" + "https://www.guidehub.example/api/mobile/map/update-view-count".substring(3));
                } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                    url = ("https:" + "https://www.guidehub.example/api/mobile/map/update-view-count".substring(4));
                }
                s.a urlBuilder = new s.a();
                urlBuilder.e(null, url);
                request_builder.d(urlBuilder.b());
                request_builder.c("POST", body);
                k.z request = request_builder.a();
                try {
                    e_2 call = UnitApi.client.b(request);
                    y rs = (y) call;
                    d0 responseBody = (rs).b();
                    z.N0(mContext, save_id, mapid);
                    Log.e("view-count", "update_map_count: rs: " + responseBody.h.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always true, whether the count was sent, skipped or failed.
        return true;
    }

    @Override
    public void onPostExecute(Boolean is_ok) {
        super.onPostExecute(is_ok);
    }
}
