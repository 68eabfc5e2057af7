/*
 * Builds ranking and detail requests for a stats web service and turns each JSON reply into one
 * Api_Stats_Res_US. fetchRanking and fetchDetail choose the path from a category string, and both
 * pass through execute. execute runs the call synchronously on the shared OkHttp client and picks
 * the target type by looking for marker keys in the raw text. Errors while running a request are
 * logged rather than thrown, so callers should check isSuccessful and whichever fields were
 * filled. Because execute blocks until a reply arrives or a timeout expires, it needs to be called
 * off the main thread.
 */
package app.stats2;

import android.text.TextUtils;
import android.util.Log;

import app.base.AppUtils;
import app.util.AppData;

import welrerex.models.stats.rank.Api_Stats_Res_US;
import welrerex.models.stats.us.Clan;
import welrerex.models.stats.us.Player;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StatsApi
{
    public static OkHttpClient client;

    /**
     * One client with a 15 second connect and write timeout and a 30 second read timeout is shared
     * by every request.
     */
    static
    {
        final OkHttpClient.Builder clientBuilder  = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);

        client  = clientBuilder.build();
    }

    /**
     * The markers are tested in order: error body, paged list, player, then clan. A body holding
     * markers of several kinds takes the first match, and a body matching none leaves the empty
     * result with only isSuccessful set.
     */
    public static Api_Stats_Res_US execute(Request request)
    {
    Api_Stats_Res_US responseObj = new Api_Stats_Res_US();
    final Gson gson = new Gson();
    try {
        // This blocks, and string() reads the whole body into memory.
        final Response response = client.newCall(request).execute();
        String json = response.body().string();

        if (!TextUtils.isEmpty(json))
        {
            // The status is only examined when the body is not empty. For example, a 404 with an
            // error body fills the error fields and sets isSuccessful to false.
            int statusCode = response.code();
            boolean isSuccessful = statusCode >= 200 && statusCode < 300;
            String errString = "__isSuccessful: " + isSuccessful;

            // check & valid response info
            if (json.contains("\"statusCode\":") && json.contains("\"error\":"))
            {
                responseObj = gson.fromJson(json, Api_Stats_Res_US.class);
            }
            else if (json.contains("\"items\":") && json.contains("\"paging\":"))
            {
                responseObj = gson.fromJson(json, Api_Stats_Res_US.class);

                if (responseObj.items == null)
                {
                    errString += "---> list === NULLLLLL";
                }
            }
            else if (json.contains("\"townHallLevel\":"))
            {
                Player player = gson.fromJson(json, Player.class);

                if (player == null)
                {
                    errString += "---> player === NULLLLLL";
                }
                // The player is placed in a fresh result whose other fields keep their defaults.
                responseObj.player = player;
            }
            else if (json.contains("\"badgeUrls\":"))
            {
                Clan clan = gson.fromJson(json, Clan.class);

                if (clan == null)
                {
                    errString += "---> clan === NULLLLLL";
                }
                responseObj.clan = clan;
            }

            responseObj.isSuccessful = isSuccessful;
            // Logged at error level even when the call succeeded.
            Log.e("coc_kit", errString + "___________url:" + request.url());
        }
        else
        {
            Log.e("coc_kit", "___json ===> is NULL __________url:" + request.url());
        }
    } catch (IOException e) {
        // I/O failures such as timeouts are only logged, while any other exception is also
        // reported.
        Log.e("coc_kit", "____load data throw IOException: " + e.getMessage()
                + "__________url:" + request.url());
    } catch (Exception e) {
        AppUtils.reportError(e);
        Log.e("coc_kit", "____load data throw e: " + e.getMessage()
                + "__________url:" + request.url());
    } catch (OutOfMemoryError e) {
        // ignore
    }

        return  responseObj;
    }

    /**
     * Example: Cat_Stats_Clans_Trophies with an empty location, cursor "X" and limit 50 gives
     * host/coc/top-clans/trophies?location=global&after=X&limit=50.
     */
    public  static Api_Stats_Res_US fetchRanking(
        String category,
        String locationIdOrName,
        String versusBattleDayId,
        String seasonId,
        String cursor,
        int    limit
    )
        {
        // the host can be pointed elsewhere with the cocmaps.stats.url system property
        String host = System.getProperty("cocmaps.stats.url", "https://coc-api.clasher.us");
        // unknown categories fall back to the player trophies ranking
        String url = host + "/coc/top-players/trophies";
        // The category must not be null, because equals is called on it.
        if (category.equals("Cat_Stats_Players_Trophies"))
        {
            url = host + "/coc/top-players/trophies";
        }
        else if (category.equals("Cat_Stats_Players_Versus_Trophies"))
        {
             url = host + "/coc/top-players/versus";
        }
        else if (category.equals("Cat_Stats_Players_Legend_Trophies"))
        {
            // no locationIdOrName
            locationIdOrName   = null;

            // an empty season becomes the first entry of the month list
            if (TextUtils.isEmpty(seasonId))
            {
                // get(0) requires buildMonthLocations to hold at least one entry.
                seasonId  =  AppData.buildMonthLocations().get(0).id;
            }

             url   = host + "/coc/top-players/legend";
        }
        else if(category.equals("Cat_Stats_Clans_Trophies"))
        {
            url = host + "/coc/top-clans/trophies";
        }
        else if(category.equals("Cat_Stats_Clans_Versus_Trophies"))
        {
            url = host + "/coc/top-clans/versus";
        }


        if(TextUtils.isEmpty(locationIdOrName))
        {
            // The legend category nulls the location earlier, so it always sends "global".
            locationIdOrName    = "global";
        }

        HttpUrl.Builder urlBuilder  = HttpUrl.get(url).newBuilder();

        //param location  -----------------------------------------------------------
        urlBuilder.addQueryParameter("location", "" + locationIdOrName);

        if(!TextUtils.isEmpty(null))
        {
            urlBuilder.addQueryParameter("legendId", "" + "null");
        }

        if(!TextUtils.isEmpty(seasonId))
        {
            urlBuilder.addQueryParameter("seasonId", "" + seasonId);
        }

        if(!TextUtils.isEmpty(cursor))
        {
            urlBuilder.addQueryParameter("after", "" + cursor);
        }

        // A zero or negative limit leaves the parameter out.
        if(limit > 0)
        {
            urlBuilder.addQueryParameter("limit", "" + limit);
        }




        Request request         = new Request.Builder().url(urlBuilder.build()).build();
        return execute(request);
    }

    public static Api_Stats_Res_US fetchDetail(String itemId,
                                                     String category)
    {
        // '#' is stripped because in a URL it would start the fragment and cut the tag off the
        // path.
        itemId                  = itemId.replace("#", "");
        String host = System.getProperty("cocmaps.stats.url", "https://coc-api.clasher.us");
        // An unknown category leaves this empty, and HttpUrl.get then throws
        // IllegalArgumentException to the caller before execute is reached.
        String url              = "";



        if(category.equals("Cat_Stats_Players_Detail"))
        {
            url                 = host + "/coc/players/bytag/" + itemId;
        }
        else if(category.equals("Cat_Stats_Clans_Detail"))
        {
            url                 = host + "/coc/clans/bytag/" + itemId;
        }

        HttpUrl.Builder urlBuilder  = HttpUrl.get(url).newBuilder();
        Request request         = new Request.Builder().url(urlBuilder.build()).build();
        return execute(request);
    }
}
