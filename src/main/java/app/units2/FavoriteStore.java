package app.units2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.base.AppUtils;
import app.notes.db.Note;
import app.notes.db.NotesDatabase;

import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteStore {

    private static final Gson GSonLite = new Gson();
    private static final Type Collection_Type_ArrayInt = new TypeToken<List<Integer>>() {
    }.getType();


    /**
     * Returns true when the unit was added, and false when it was removed or the update failed.
     * Matching is by _id.
     */
    public static boolean toggleFavorite(Model_Unit unit, Context context) {
        try {
            // This is the cached list itself, so the edits below also change the cache before
            // saving.
            List<Model_Unit> favorites = loadFavorites(context);

            boolean removalExec = findFavorite(favorites, unit._id) != null;
            if (removalExec) {

                if (favorites != null) {
                    for (int i = 0; i < favorites.size(); i++) {
                        Model_Unit f = favorites.get(i);
                        if (f._id.equals(unit._id)) {
                            favorites.remove(i);
                            break;
                        }
                    }
                }
            } else {

                favorites.add(unit);
            }

            saveFavorites(favorites,context);

            return !removalExec;
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

        return false;
    }

    /**
     * After the first call the cached list is returned and the database is not read again.
     */
    public static List<Model_Unit> loadFavorites(Context context) {

        if (Global_Application.favoriteUnits != null) {
            return Global_Application.favoriteUnits;
        }

        List<Model_Unit> sFavoritedUnitIds = new ArrayList<Model_Unit>();

        try {
            Gson gsonLite = new Gson();

            NotesDatabase notesDatabase = new NotesDatabase(context);
            final Note favoritesNode = notesDatabase.findNoteByIds("coc_maps_key_favorite");
            Type listType = new TypeToken<ArrayList<Model_Unit>>() {
            }.getType();

            if (favoritesNode != null) {
                final String noteText = favoritesNode.noteText;
                if (!TextUtils.isEmpty(noteText)) {
                    // Empty note text leaves the list empty. This matches saveFavorites storing ""
                    // for an empty list.
                    sFavoritedUnitIds = gsonLite.fromJson(noteText, listType);
                }
            }


            notesDatabase.close();

            Log.e("dev", "__________load favorite list from db: size = " + sFavoritedUnitIds.size());
        } catch (Exception e) {
            AppUtils.reportError(e);
            return sFavoritedUnitIds;
        }

        // Set only after a good read, so later calls skip the database; a failed read is tried again.
        Global_Application.favoriteUnits = sFavoritedUnitIds;

        return Global_Application.favoriteUnits;
    }

    public static List<Model_Unit> saveFavorites(List<Model_Unit> favList, Context context) {
        if (favList == null)
            return favList;
        try {
            Gson gsonLite_1 = new Gson();
            NotesDatabase notesDatabase2 = new NotesDatabase(context);
            final Note favoritesNode2 = notesDatabase2.findNoteByIds("coc_maps_key_favorite");
            String updatedNote = "";
            // An empty list is stored as "" rather than "[]".
            if (favList.size() > 0) {

                updatedNote = gsonLite_1.toJson(favList);
            }
            if (favoritesNode2 != null) {
                favoritesNode2.noteIds = favoritesNode2.noteIds;
                favoritesNode2.noteText = updatedNote;
                notesDatabase2.updateNote(favoritesNode2);
            } else {
                notesDatabase2.insertNote("coc_maps_key_favorite", updatedNote);
            }
            notesDatabase2.close();
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return favList;
    }

    /**
     * Returns the first unit whose _id matches, or null for a null list or no match.
     */
    public static Model_Unit findFavorite(List<Model_Unit> favorite_Units, String unitId) {
        if (favorite_Units != null) {
            for (Model_Unit gun : favorite_Units) {
                if (gun._id.equals(unitId)) {
                    return gun;
                }
            }
        }
        return null;
    }


}
