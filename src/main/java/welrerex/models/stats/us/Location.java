/*
 * Location data; getPic builds a flags/<code>.png URL under the image base, or empty text without
 * a country code.
 */
package welrerex.models.stats.us;

import android.text.TextUtils;

public class Location{
    public String id;
    public String name;
    public String countryCode;
    public Boolean isCountry;
    public long _id;

    public String getPic(){
        return !TextUtils.isEmpty(countryCode)?app.base.AppUtils.imageBaseUrl() + "flags/" + countryCode + ".png" : "";
    }
}
