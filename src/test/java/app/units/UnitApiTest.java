/*
 * Tests UnitApi against local HTTP servers whose address each test puts in the cocmaps.content.url
 * system property before calling it. The tests cover turning relative image paths into absolute
 * URLs, counting views and likes through MapViewCountTask, and how list entries missing a name or
 * an image are handled.
 */
package app.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mapviews.MapViewCountTask;
import standin.ContentServer;
import welrerex.models.units.Model_Unit;

@RunWith(RobolectricTestRunner.class)
public class UnitApiTest {

    @Test
    public void relativeImagePathsGetTheContentHost() {
        // toAbsoluteUrl needs no live server here: a path starting with "/" gets the property's
        // host put in front, and an https URL comes back unchanged.
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/img/d1.png", UnitApi.toAbsoluteUrl("/img/d1.png"));
        assertEquals("https://cdn.example/a.png", UnitApi.toAbsoluteUrl("https://cdn.example/a.png"));
    }

    @Test
    public void aViewIsCountedOncePerMapAndKind() {
        // Port 0 lets the server pick a free port; url() then gives the address that the property
        // must carry.
        ContentServer server = ContentServer.start(0);
        System.setProperty("cocmaps.content.url", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // doInBackground is called directly on the test thread, so each request finishes
            // before the next starts; d12 gets a repeated viewCount, then a likeCount, and d11
            // gets one viewCount.
            new MapViewCountTask(context, "d12", "viewCount").doInBackground();
            new MapViewCountTask(context, "d12", "viewCount").doInBackground();
            new MapViewCountTask(context, "d12", "likeCount").doInBackground();
            new MapViewCountTask(context, "d11", "viewCount").doInBackground();
            // counts reloads the designs after the tasks, so the asserted figures are what the
            // server holds now; an unknown name gives null and fails here with an exception
            // instead of an assertion message.
            int[] d12 = counts(context, "Crusher core"), d11 = counts(context, "Anti two star");
            assertEquals(91, d12[0]);
            assertEquals(9, d12[1]);
            assertEquals(151, d11[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aUnitWithoutANameOrADesignWithoutAnImageCostsNoOtherItem() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // "/api/mobile/units" gets three units, the middle one without a name; every other
            // path gets two designs, the first without an image.
            byte[] body = (ex.getRequestURI().getPath().equals("/api/mobile/units")
                    ? "[{name: 'Archer', img: '/img/a.png'}, {img: '/img/x.png'}, {name: 'Giant', img: '/img/g.png'}]"
                    : "[{name: 'No picture'}, {name: 'Ring', img: '/img/d2.png'}]").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("cocmaps.content.url", url);
        try {
            Context context = RuntimeEnvironment.getApplication();
            List<Model_Unit> units = UnitApi.loadUnits(context, "Type_Root_Units", "", "");
            // Of Archer, the nameless entry and Giant, only two remain and their order is kept, so
            // Giant sits at index 1.
            assertEquals(2, units.size());
            assertEquals("Giant", units.get(1).name);
            List<Model_Unit> designs = UnitApi.loadDesigns(context, "Type_Root_Maps", "war-base", "town-hall-12", "new");
            assertEquals(2, designs.size());
            // A design without an image stays in the list with a null img, while "/img/d2.png"
            // becomes the server URL plus that path.
            assertNull(designs.get(0).img);
            assertEquals(url + "/img/d2.png", designs.get(1).img);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Scans the builder-base designs for the first unit with this name and returns {viewCount,
     * likeCount}.
     */
    private static int[] counts(Context context, String name) {
        for (welrerex.models.units.Model_Unit u : UnitApi.loadDesigns(context, "Type_Root_Maps", "builder-base", "builder-hall-9", "new"))
            if (u.name.equals(name)) return new int[]{u.viewCount, u.likeCount};
        return null;
    }
}
