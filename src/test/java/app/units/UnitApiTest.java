package app.units;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mapviews.MapViewCountTask;
import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class UnitApiTest {

    @Test
    public void relativeImagePathsGetTheContentHost() {
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/img/d1.png", UnitApi.toAbsoluteUrl("/img/d1.png"));
        assertEquals("https://cdn.example/a.png", UnitApi.toAbsoluteUrl("https://cdn.example/a.png"));
    }

    @Test
    public void aViewIsCountedOncePerMapAndKind() {
        ContentServer server = ContentServer.start(0);
        System.setProperty("cocmaps.content.url", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            new MapViewCountTask(context, "d12", "viewCount").doInBackground();
            new MapViewCountTask(context, "d12", "viewCount").doInBackground();
            new MapViewCountTask(context, "d12", "likeCount").doInBackground();
            new MapViewCountTask(context, "d11", "viewCount").doInBackground();
            int[] d12 = counts(context, "Crusher core"), d11 = counts(context, "Anti two star");
            assertEquals(91, d12[0]);
            assertEquals(9, d12[1]);
            assertEquals(151, d11[0]);
        } finally {
            server.stop();
        }
    }

    private static int[] counts(Context context, String name) {
        for (welrerex.models.units.Model_Unit u : UnitApi.loadDesigns(context, "Type_Root_Maps", "builder-base", "builder-hall-9", "new"))
            if (u.name.equals(name)) return new int[]{u.viewCount, u.likeCount};
        return null;
    }
}
