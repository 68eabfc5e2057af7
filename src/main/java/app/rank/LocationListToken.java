/*
 * A Gson type token for a list of Location, keeping the generic element type that a class literal
 * loses.
 */
package app.rank;

import welrerex.models.stats.us.Location;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LocationListToken  extends TypeToken<List<Location>> {
}
