/*
 * Runs StatsApi against a JDK HttpServer on a local port, which records each request URI and
 * answers with whatever status and body the test last set. The base address reaches StatsApi
 * through a system property set once the server is bound. One test checks the path and query built
 * for each ranking category. The other feeds different bodies through fetchDetail and checks which
 * fields of the response get filled.
 */
package app.stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welrerex.models.stats.rank.Api_Stats_Res_US;

/** The URL fetchRanking asks per category and how execute reads each kind of body. */
@RunWith(RobolectricTestRunner.class)
public class StatsApiTest {

    HttpServer http;
    /**
     * Request URIs in arrival order. The first test compares its whole toString, so each fetch
     * must finish before the next starts.
     */
    final List<String> asked = new ArrayList<>();
    String body = "{}";
    int status = 200;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context catches every path; it records the URI and replies with the current status
        // and body. close ends the exchange so the client receives the whole response.
        http.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        // Set only after start so the real bound port is known.
        System.setProperty("cocmaps.stats.url", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stop() {
        http.stop(0);
    }

    @Test
    public void fetchRankingAsksThePathAndQueryOfEachCategory() {
        // The location, after cursor and limit all reach the query, while the empty season id is
        // left out.
        StatsApi.fetchRanking("Cat_Stats_Players_Trophies", "32000094", null, "", "abc", 100);
        // An empty location becomes global, and a limit of 0 is left out.
        StatsApi.fetchRanking("Cat_Stats_Players_Versus_Trophies", "", null, null, null, 0);
        // The legend ranking asks for global even when a location is given. It adds seasonId only
        // when one is set.
        StatsApi.fetchRanking("Cat_Stats_Players_Legend_Trophies", "32000094", null, "", null, 20);
        StatsApi.fetchRanking("Cat_Stats_Players_Legend_Trophies", "global", null, "2026-03", null, 20);
        StatsApi.fetchRanking("Cat_Stats_Clans_Trophies", "32000113", null, "2026-03", null, 5);
        StatsApi.fetchRanking("Cat_Stats_Clans_Versus_Trophies", "global", null, null, null, 5);
        StatsApi.fetchDetail("#2QG8YLRV", "Cat_Stats_Clans_Detail");
        // fetchDetail drops the leading # from the tag and uses the clans path for the clan detail
        // category.
        assertEquals("[/coc/top-players/trophies?location=32000094&after=abc&limit=100,"
                + " /coc/top-players/versus?location=global,"
                + " /coc/top-players/legend?location=global&limit=20,"
                + " /coc/top-players/legend?location=global&seasonId=2026-03&limit=20,"
                + " /coc/top-clans/trophies?location=32000113&seasonId=2026-03&limit=5,"
                + " /coc/top-clans/versus?location=global&limit=5,"
                + " /coc/clans/bytag/2QG8YLRV]", asked.toString());
    }

    /**
     * Sets what the server returns, then fetches a player detail, so every body goes through the
     * same request.
     */
    Api_Stats_Res_US answer(int status, String body) {
        this.status = status;
        this.body = body;
        return StatsApi.fetchDetail("ABCDE", "Cat_Stats_Players_Detail");
    }

    @Test
    public void executeTellsTheBodiesApart() {
        // An error body fills statusCode and error and marks the response unsuccessful.
        Api_Stats_Res_US r = answer(404, "{\"statusCode\":404,\"error\":{\"reason\":\"notFound\",\"message\":\"no\"}}");
        assertEquals(404, r.statusCode);
        assertEquals("notFound", r.error.reason);
        assertEquals(false, r.isSuccessful);

        // A ranking body fills items and the paging cursor read by get_paging_after.
        r = answer(200, "{\"items\":[{\"tag\":\"#A\",\"rank\":1}],\"paging\":{\"cursors\":{\"after\":\"xyz\"}}}");
        assertEquals("#A", r.items.get(0).tag);
        assertEquals("xyz", r.get_paging_after());
        assertEquals(true, r.isSuccessful);

        // A player body fills player, its nested clan included, and leaves clan null.
        r = answer(200, "{\"tag\":\"#P\",\"townHallLevel\":12,\"clan\":{\"tag\":\"#C\",\"badgeUrls\":{\"small\":\"s\"}}}");
        assertEquals("#P", r.player.tag);
        assertEquals("#C", r.player.clan.tag);
        assertNull(r.clan);

        // A body with memberList fills clan instead, although the request was for a player detail,
        // so the shape of the body decides.
        r = answer(200, "{\"tag\":\"#C\",\"badgeUrls\":{\"small\":\"s\"},\"memberList\":[{\"tag\":\"#P\"}]}");
        assertEquals("s", r.clan.get_pic());
        assertNull(r.player);

        // A body that is not JSON leaves every part null rather than throwing.
        r = answer(200, "<html>busy</html>");
        assertNull(r.player);
        assertNull(r.clan);
        assertNull(r.items);
    }
}
