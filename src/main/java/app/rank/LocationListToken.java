package app.rank;

import welrerex.models.stats.us.Location;

import java.util.List;

/**
 * Subclassing with the concrete List<Location> argument keeps that argument readable at runtime.
 */
public final class LocationListToken  extends f.e.e.d0.a<List<Location>> {
}
