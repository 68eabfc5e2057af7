/*
 * Serves the cached unit list and turns unit data into display rows. Lookups read the list through
 * listUnits, which never returns null, and fall back to a placeholder model when no position or id
 * is given. filterUnits narrows the list by type and category, and getUnitsForCategory runs it
 * once per unit kind. Attribute rows come from an object's fields or a JSON object's values. Both
 * pass through toSimpleModel, which renames keys, formats values and drops ignored or empty
 * entries.
 */
package app.units2;

import android.content.Context;
import android.text.TextUtils;

import app.base.AppUtils;
import app.format.LayoutMetrics;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.SimpleModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeParser {
    /**
     * A negative position gives the placeholder; a position past the end throws from List.get.
     */
    public static Model_Unit getUnitAt(Context context, int pos) {
        if (pos < 0) {
            return createSelectionModel();
        }
        List<Model_Unit> units =listUnits(context);
        return units.get(pos);
    }

    /**
     * An empty id gives the placeholder, while an id with no match gives null.
     */
    public static Model_Unit findUnitByNameId(Context context, String nameId) {
        if (TextUtils.isEmpty(nameId)) {
            return createSelectionModel();
        }

        List<Model_Unit> units = listUnits(context);

        for (Model_Unit unit : units) {
            if (unit.name_id.equals(nameId)) {
                return unit;
            }
        }

        return null;
    }

    private static Model_Unit createSelectionModel() {
        Model_Unit selectionModel = new Model_Unit();
        selectionModel.name_id = "";
        selectionModel.name = "Select an item to view detail";
        selectionModel.catId = "";
        selectionModel.typeId = "";
        selectionModel.rootId = "";
        return selectionModel;
    }

    /**
     * An absent cache gives a fresh empty list, so callers can iterate without a null check.
     */
    public static List<Model_Unit> listUnits(Context context) {
        List<Model_Unit> units = AppUtils.getCachedUnits(context);
        if (units == null)
            units = new ArrayList<>();

        return units;
    }


    /**
     * The favorites type short-circuits to the stored favorites, ignoring catId and the given
     * list. A null list reads the cache instead. typeId must not be null.
     */
    public static List<Model_Unit> filterUnits(Context context, String typeId, String catId, List<Model_Unit> units) {
        List<Model_Unit> list = new ArrayList<>();

        if (typeId.equals("Type_CoC_Favorite"))
            return FavoriteStore.loadFavorites(context);


        if (units == null) {
            units = listUnits(context);
        }

        for (Model_Unit unit : units) {

            // A unit with a catIds array is kept when that array contains typeId, not catId. It is
            // then given the requested typeId and catId, which changes the objects in the source
            // list.
            if (unit.catIds != null && unit.catIds.length > 0) {
                if (!Arrays.asList(unit.catIds).contains(typeId))
                    continue;
                unit.typeId = typeId;
                unit.catId = catId;

            } else {

                // Units without catIds must carry both ids of their own, or they are logged and
                // left out.
                if (TextUtils.isEmpty(unit.typeId) || TextUtils.isEmpty(unit.catId)) {
                    AppUtils.logError("c.typeId or  c.catId NULL at:" + unit.name);
                    continue;
                }

                // Units without catIds need both their own ids set. Empty filters exclude them. A
                // catId given without a typeId matches on the category alone.
                if (TextUtils.isEmpty(catId) && TextUtils.isEmpty(typeId))
                    continue;

                // For example, typeId "troops" with catId "" keeps units whose own typeId is
                // "troops". catId "home" with typeId "" keeps units in that category.
                if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(typeId)) {
                    if (!unit.typeId.equals(typeId) || !unit.catId.equals(catId))
                        continue;
                } else if (TextUtils.isEmpty(catId)) {
                    //check only type
                    if (!TextUtils.isEmpty(typeId)) {
                        if (!unit.typeId.equals(typeId))
                            continue;
                    }
                } else if (TextUtils.isEmpty(typeId)) {
                    //check only category
                    if (!unit.catId.equals(catId))
                        continue;
                } else {
                    continue;
                }

            }

            list.add(unit);
        }


        return list;


    }


    /**
     * Reads the declared fields of the runtime class, not inherited ones. A field that cannot be
     * read stops the loop, and the rows gathered so far are returned.
     */
    public static List<SimpleModel> toModelsFromObject(String[] ignoreAttrs, Object obj, int ignoreIfNumberLessOrEqual) {
        List<SimpleModel> models = new ArrayList<>();
        try {

            List<Field> allFields = new ArrayList<Field>(Arrays.asList(obj.getClass()
                    .getDeclaredFields()));

            for (Field field : allFields) {

                SimpleModel pair = toSimpleModel(ignoreAttrs,
                        field.getName(), field.get(obj), ignoreIfNumberLessOrEqual);

                if (pair != null) {
                    models.add(pair);
                }

            }

        } catch (IllegalAccessException e) {
            e.toString();
            AppUtils.reportError(e);
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

        return models;
    }


    /**
     * Runs filterUnits for troops, spells, siege machines and heroes in that order, so results are
     * grouped by kind. Units whose name contains "/" or matches an excluded name are dropped. Each
     * kept unit gets its img set from stickerUrl.
     */
    public static List<Model_Unit> getUnitsForCategory(Context context, String superCat) {
        List<Model_Unit> units = new ArrayList<>();

        String[] troopTypes = new String[]{"troops", "spells", "siege_machines", "heroes"};

        String[] excludedNames = new String[]{"Battle Ram", "Pumpkin Barbarian"};

        for (int m = 0; m < troopTypes.length; m++) {

            List<Model_Unit> typeUnits = filterUnits(context, troopTypes[m], superCat, null);

            for (Model_Unit unit : typeUnits) {

                String name = unit.name;

                if (!(unit.name.contains("/")) && !Arrays.asList(excludedNames).contains(name)) {
                    unit.img = AppUtils.stickerUrl(name);
                    units.add(unit);
                }


            }


        }

        return units;

    }

    /**
     * Returns null for a null or empty value, an ignored key, or an Integer at or below the
     * threshold. It also returns null for any type other than Integer, Boolean or String, such as
     * Long or Double. The ignore list is checked against the raw key before renaming.
     */
    public static SimpleModel toSimpleModel(String[] ignoreAttrs, String key, Object value, int ignoreIfNumberLessOrEqual) {

        if (value == null || TextUtils.isEmpty(value.toString())) {
            return null;
        }

        List<String> ignoreList = Arrays.asList(ignoreAttrs);
        if (ignoreList.contains(key))
            return null;

        // Renames run before underscores become spaces: "damage_after_1_5s" becomes
        // "damage_after_1.5_seconds" and then "DAMAGE AFTER 1.5 SECONDS".
        key = key.equals("hitpoints") ? "hit_points" : key;
        key = key.contains("after_1_5s") ? key.replace("1_5s", "1.5_seconds") : key;
        key = key.contains("after_5_25s") ? key.replace("5_25s", "5.25_seconds") : key;

        key = key.replace("_", " ").toUpperCase();

        SimpleModel pair = new SimpleModel();

        pair.name = key;
        pair.value = value.toString();


        if (value instanceof Integer) {
            int val = (Integer) value;
            pair.isNumber = true;


            if (val <= ignoreIfNumberLessOrEqual)
                return null;

        } else if (value instanceof Boolean) {

            pair.isNumber = false;
            boolean boolValue = (Boolean) value;
            pair.value = boolValue ? "Yes" : "No";

        } else if (value instanceof String) {

            // Commas are stripped only for the numeric test. "1,200" becomes a number row with
            // value "1200", while a non-numeric string keeps its original text, commas included.
            String val = pair.value;
            val = val.replace(",", "");

            boolean isNumeric = LayoutMetrics.isNumeric(val);

            if (!isNumeric) {
                pair.isNumber = false;
                return pair;
            }

            pair.isNumber = true;
            pair.value = val;

        } else
            return null;


        return pair;

    }

    /**
     * The buffer is sized by available() and filled with a single read, then decoded as UTF-8; an
     * IOException gives null.
     */
    public static String readAssetText(String fileName, Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }


    /**
     * Nested arrays and objects are skipped. The threshold of -1 keeps zero but drops negative
     * integers. An error stops the loop and returns the rows built so far.
     */
    public static List<SimpleModel> toModelsFromJson(String[] ignoreAttrs, JSONObject attrsJson) {
        List<SimpleModel> models = new ArrayList<>();
        SimpleModel pair = null;
        if (attrsJson == null)
            return models;

        try {
            Iterator<String> keys = attrsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                if (attrsJson.get(key) instanceof JSONArray) {

                } else if (attrsJson.get(key) instanceof JSONObject) {

                } else {

                    pair = toSimpleModel(ignoreAttrs, key, attrsJson.get(key), -1);

					if(pair!=null)
                   models.add(pair);

                }
            }

        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

            AppUtils.reportError(e);
        }

        return models;

    }


}
