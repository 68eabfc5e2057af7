/*
 * Kinds of editing tool that a tapped tool row can report.
 */
package app.mapper.tools;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    COC_UNIT,
    EMOJI,
    STICKER_TH,
    STICKER_BB,
    STICKER_TMP;

}
