/*
 * Keeps the favorite units as a Gson JSON array in one note of NotesDatabase, stored under the id
 * "coc_maps_key_favorite". After the first successful read, the list lives in
 * Global_Application.favoriteUnits and is returned as that same object. toggleFavorite therefore
 * edits the cached list in place and then writes the whole list back. Units are matched by _id
 * throughout.
 */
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

    private static final Gson GSON = new Gson();
    private static final Type INTEGER_LIST_TYPE = new TypeToken<List<Integer>>() {
    }.getType();


    /**
     * Returns true when the unit was added, and false when it was removed or an error occurred.
     */
    public static boolean toggleFavorite(Model_Unit unit, Context context) {
        try {
            List<Model_Unit> favorites = loadFavorites(context);

            boolean wasFavorite = findFavorite(favorites, unit._id) != null;
            if (wasFavorite) {

                if (favorites != null) {
                    for (int i = 0; i < favorites.size(); i++) {
                        Model_Unit favorite = favorites.get(i);
                        if (favorite._id.equals(unit._id)) {
                            favorites.remove(i);
                            break;
                        }
                    }
                }
            } else {

                // If loading failed, this list is not the cached one, so the cache stays unset and
                // the next load reads the database again.
                favorites.add(unit);
            }

            saveFavorites(favorites,context);

            return !wasFavorite;
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

        return false;
    }

    /**
     * Returns the cached list when it is set; otherwise a missing note or empty text gives an
     * empty list. On an error, the list built so far is returned without being cached.
     */
    public static List<Model_Unit> loadFavorites(Context context) {

        if (Global_Application.favoriteUnits != null) {
            return Global_Application.favoriteUnits;
        }

        List<Model_Unit> favorites = new ArrayList<Model_Unit>();

        try {
            Gson gson = new Gson();

            NotesDatabase notesDatabase = new NotesDatabase(context);
            final Note favoritesNote = notesDatabase.findNoteByIds("coc_maps_key_favorite");
            Type listType = new TypeToken<ArrayList<Model_Unit>>() {
            }.getType();

            if (favoritesNote != null) {
                final String noteText = favoritesNote.noteText;
                if (!TextUtils.isEmpty(noteText)) {
                    favorites = gson.fromJson(noteText, listType);
                }
            }


            notesDatabase.close();

            Log.e("dev", "__________load favorite list from db: size = " + favorites.size());
        } catch (Exception e) {
            AppUtils.reportError(e);
            return favorites;
        }

        // Set only after a good read, so later calls skip the database; a failed read is tried again.
        Global_Application.favoriteUnits = favorites;

        return Global_Application.favoriteUnits;
    }

    /**
     * A null list is returned untouched and nothing is written. An empty list is stored as empty
     * text, which loadFavorites reads back as an empty list. The note is updated if present, else
     * inserted.
     */
    public static List<Model_Unit> saveFavorites(List<Model_Unit> favList, Context context) {
        if (favList == null)
            return favList;
        try {
            Gson gson = new Gson();
            NotesDatabase notesDatabase = new NotesDatabase(context);
            final Note favoritesNote = notesDatabase.findNoteByIds("coc_maps_key_favorite");
            String updatedNote = "";
            if (favList.size() > 0) {

                updatedNote = gson.toJson(favList);
            }
            if (favoritesNote != null) {
                favoritesNote.noteIds = favoritesNote.noteIds;
                favoritesNote.noteText = updatedNote;
                notesDatabase.updateNote(favoritesNote);
            } else {
                notesDatabase.insertNote("coc_maps_key_favorite", updatedNote);
            }
            notesDatabase.close();
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return favList;
    }

    /**
     * Linear search by _id; a null list or no match gives null.
     */
    public static Model_Unit findFavorite(List<Model_Unit> favorites, String unitId) {
        if (favorites != null) {
            for (Model_Unit favorite : favorites) {
                if (favorite._id.equals(unitId)) {
                    return favorite;
                }
            }
        }
        return null;
    }


}
