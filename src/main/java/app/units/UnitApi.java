/*
 * Fetches guides, designs and units from the content server as lists of Model_Unit, fills in
 * fields the server leaves out, and caches the full unit list in the notes database. Requests here
 * and in MapViewCountTask share one OkHttp client built in the static block. The server base comes
 * from the cocmaps.content.url system property, with a fixed default. The load methods block on
 * the network, and the failures each one catches yield an empty list rather than an exception.
 */
package app.units;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.base.AppUtils;
import app.mapviews.MapViewCountTask;
import app.units2.AttributeParser;
import app.notes.db.Note;
import app.notes.db.NotesDatabase;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitApi {
    /**
     * Set once in the static block: 15 second connect and write timeouts and a 30 second read
     * timeout.
     */
    public static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS);
        builder.writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS);
        builder.readTimeout(30, java.util.concurrent.TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Requests every guide, narrowed by category only when cat_id is non-empty, and tags each one
     * with the guide root. An IOException or OutOfMemoryError returns an empty list without
     * logging. Any other exception is logged with the request URL before the empty list is
     * returned.
     */
    public static List<Model_Unit> loadGuides(Context context, String cat_id) {
        List<Model_Unit> list = new ArrayList<>();
        HttpUrl.Builder urlBuilder = HttpUrl.get(System.getProperty("cocmaps.content.url", "https://www.guidehub.example") + "/api/mobile/guides_all").newBuilder();
        if (!TextUtils.isEmpty(cat_id)) {
            urlBuilder.addQueryParameter("cat", cat_id);
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        String requestUrl = request.url().toString();
        Log.e("dev", "---url: " + requestUrl);
        try {
            Call call = client.newCall(request);
            Gson gson = new Gson();
            List guides = gson.fromJson(call.execute().body().string(), new TypeToken<ArrayList<Model_Unit>>() {
            }.getType());
            Iterator<Model_Unit> iterator = guides.iterator();
            while (iterator.hasNext()) {
                Model_Unit unit = iterator.next();
                unit.rootId = "Type_Root_Guide";
                // typeId keeps the server's category before catId is replaced. For example, catId
                // "town-hall-12" ends as typeId "town-hall-12" and catId "Cat_Guide_Video_TH".
                unit.typeId = unit.catId;
                if (unit.catId != null) {
                    if (unit.catId.startsWith("town-hall-")) {
                        unit.typeId = unit.catId;
                        unit.catId = "Cat_Guide_Video_TH";
                    } else if (unit.catId.startsWith("builder-hall-")) {
                        unit.typeId = unit.catId;
                        unit.catId = "Cat_Guide_Video_BB";
                    } else if (unit.url != null && unit.url.contains("/api/mobile/guide/d/")) {
                        AppUtils.isAvailable();
                        unit.url = toAbsoluteUrl(unit.url);
                    }
                }
            }
            return guides;
        } catch (IOException | OutOfMemoryError ignored) {
            return list;
        } catch (Exception e) {
            AppUtils.logError(e.getMessage() + " ---->:" + requestUrl);
            return list;
        }
    }

    /**
     * For roots Type_Root_Maps and Type_Root_Wp, a type containing "town-hall-" gets the category
     * appended, so type "town-hall-12" and category "war" give path "town-hall-12-war"; any other
     * type is used alone. Other roots leave the path empty. root_id must be non-null, and type_id
     * must be non-null for those two roots.
     */
    public static List<Model_Unit> loadDesigns(Context context, String root_id, String cat_id, String type_id, String order) {
        List<Model_Unit> list = new ArrayList<>();
        String designPath = "";
        if (root_id.equals("Type_Root_Maps") || root_id.equals("Type_Root_Wp")) {
            if (type_id.contains("town-hall-")) {
                designPath = type_id + "-" + cat_id;
            } else {
                designPath = type_id;
            }
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(System.getProperty("cocmaps.content.url", "https://www.guidehub.example") + "/api/mobile/designs/" + designPath).newBuilder();
        if (!TextUtils.isEmpty(order)) {
            urlBuilder.addQueryParameter("sort", order);
        }
        AppUtils.isAllowed();
        urlBuilder.addQueryParameter("no_mark", "ok");
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        String requestUrl = request.url().toString();
        Log.e("dev", "---url: " + requestUrl);
        try {
            Call call = client.newCall(request);
            Gson gson = new Gson();
            // list is replaced only when parsing succeeds, so a caught failure leaves the empty
            // list for the loop below.
            list = gson.fromJson(call.execute().body().string(), new UnitListToken().getType());
        } catch (IOException | OutOfMemoryError ignored) {

        } catch (Exception e) {
            AppUtils.logError(e.getMessage() + " ---->:" + requestUrl);
        }
        // Each design gets the caller's root, category and type, overwriting whatever the server
        // sent, and a trimmed name that is never null.
        for (Model_Unit unit : list) {
            String name = unit.name;
            if (name != null) {
                name = name.trim();
            } else {
                name = "";
            }
            unit.name = name;
            unit.rootId = root_id;
            unit.catId = cat_id;
            unit.typeId = type_id;
            // A design without an image keeps a null img.
            unit.img = toAbsoluteUrl(unit.img);
            // An empty thumbnail falls back to the full image url.
            if (TextUtils.isEmpty(unit.img_tn)) {
                unit.img_tn = unit.img;
            }
        }
        return list;
    }

    /**
     * Each array entry is built in its own try, so a bad entry is logged by name and skipped while
     * the rest are kept. An empty cat_id or type_id adds no filter.
     */
    public static List<Model_Unit> loadUnits(Context context, String root_id, String cat_id, String type_id) {
        List<Model_Unit> list = new ArrayList<>();
        HttpUrl.Builder urlBuilder = HttpUrl.get(System.getProperty("cocmaps.content.url", "https://www.guidehub.example") + "/api/mobile/units").newBuilder();
        if (!TextUtils.isEmpty(cat_id)) {
            urlBuilder.addQueryParameter("cat", cat_id);
        }
        if (!TextUtils.isEmpty(type_id)) {
            urlBuilder.addQueryParameter("type", type_id);
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        String requestUrl = request.url().toString();
        Log.e("dev", "---url: " + requestUrl);
        Gson gson = new Gson();
        try {
            Call call = client.newCall(request);
            JSONArray unitsJson = new JSONArray(call.execute().body().string());
            for (int i = 0; i < unitsJson.length(); i++) {
                JSONObject jsonObject = unitsJson.getJSONObject(i);
                try {
                    // getString throws when an entry has no name, which skips that entry.
                    String unitName = jsonObject.getString("name");
                    Model_Unit unit = gson.fromJson(jsonObject.toString(), new TypeToken<Model_Unit>() {
                    }.getType());
                    unit.rootId = root_id;
                    unit.img = toAbsoluteUrl(unit.img);
                    // Attributes are read from the raw JSON object, leaving out those listed in
                    // IGNORED_ATTRS.
                    unit.listAtrs = AttributeParser.toModelsFromJson(Model_Unit.IGNORED_ATTRS, jsonObject);
                    if (unit.levels != null && unit.levels.size() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("levels");
                        // Levels are matched by index, so the JSON levels array must keep the
                        // parsed order and be at least as long.
                        for (int j = 0; j < unit.levels.size(); j++) {
                            unit.levels.get(j).listAtrs = AttributeParser.toModelsFromJson(Model_Unit_Level.IGNORED_ATTRS, jsonArray.getJSONObject(j));
                        }
                    }
                    list.add(unit);
                } catch (Exception e) {
                    AppUtils.logError(e.getMessage() + " ---->:" + jsonObject.optString("name"));
                }
            }
        } catch (IOException | OutOfMemoryError ignored) {
        } catch (Exception ex) {
            AppUtils.logError(ex.getMessage() + " ---->:" + requestUrl);
        }
        return list;
    }

    /**
     * Fetches all units with no filter. Only when some arrive is their JSON stored under the
     * Type_Root_Units note, updating that note or inserting it. An empty fetch leaves the stored
     * copy as it was. Errors are reported, and the fetched list is still returned.
     */
    public static List<Model_Unit> loadCachedUnits(Context context) {
        List<Model_Unit> list = new ArrayList<>();
        try {
            list = loadUnits(context, "Type_Root_Units", "", "");
            if (list.size() > 0) {
                Gson gson = new Gson();
                NotesDatabase notesDatabase = new NotesDatabase(context);
                Note note = notesDatabase.findNoteByIds("Type_Root_Units");
                if (note != null) {
                    note.noteIds = note.noteIds;
                    note.noteText = gson.toJson(list);
                    notesDatabase.updateNote(note);
                } else {
                    notesDatabase.insertNote("Type_Root_Units", gson.toJson(list));
                }
                notesDatabase.close();
            }
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return list;
    }

    /**
     * A url starting with "http" also covers https and is returned as is, as is null. "/img/a.png"
     * becomes the base followed by "/img/a.png".
     */
    public static String toAbsoluteUrl(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }
        return System.getProperty("cocmaps.content.url", "https://www.guidehub.example") + url;
    }

    /**
     * The shared thread pool lets the task run without waiting behind other AsyncTasks on the
     * default serial executor. Any exception or OutOfMemoryError from starting it is dropped.
     */
    public static void sendViewCount(final Context context, final String mapId, final String category) {
        try {
            new MapViewCountTask(context, mapId, category).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

}
