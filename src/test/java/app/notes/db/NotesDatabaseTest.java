/*
 * Checks NotesDatabase round trips on the Robolectric application context. A note stored under an
 * id string can be found by that string and updated without touching a second note.
 */
package app.notes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseTest {

    @Test
    public void storesFindsAndUpdatesANoteByItsIds() {
        NotesDatabase db = new NotesDatabase(RuntimeEnvironment.getApplication());
        // A fresh database has no note for this id, and the lookup returns null rather than
        // throwing.
        assertNull(db.findNoteByIds("Type_Root_Units"));

        db.insertNote("Type_Root_Units", "[1,2]");
        db.insertNote("fav_1", "yes");
        Note note = db.findNoteByIds("Type_Root_Units");
        assertEquals("[1,2]", note.noteText);
        assertEquals("yes", db.findNoteByIds("fav_1").noteText);

        note.noteText = "[3]";
        // updateNote reports exactly one changed row, and the other note keeps its text.
        assertEquals(1, db.updateNote(note));
        assertEquals("[3]", db.findNoteByIds("Type_Root_Units").noteText);
        assertEquals("yes", db.findNoteByIds("fav_1").noteText);
    }
}
