/*
 * Holds a note's numeric id, a string id and its text.
 */
package app.notes.db;

public class Note {
	public int noteId;
	public String noteIds;
	public String noteText;
	
	public Note(int id, String ids, String text, String timestamp)
	{
		this.noteId = id;
		this.noteText = text;
		this.noteIds = ids;
	}
}
