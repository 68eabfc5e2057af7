/*
 * Gson type token for an ArrayList of Model_Unit, keeping the element type for deserialization.
 */
package app.units2;

import welrerex.models.units.Model_Unit;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class UnitArrayListTypeToken extends TypeToken<ArrayList<Model_Unit>> {
}
