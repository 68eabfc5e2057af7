package welrerex._manager.models;

import android.content.Intent;

/**
 * Where a home tile leads: an intent to start, or else a url to open.
 */
public class HomeClickModel
{
    /**
     * Either field may be null; the intent comes first and the url is the fallback.
     */
    public Intent intent;
    public String url;

    /**
     * Leaves both fields null until they are set.
     */
    public HomeClickModel() {}

    public HomeClickModel(Intent intent, String url)
    {
        this.intent = intent;
        this.url = url;
    }
}
