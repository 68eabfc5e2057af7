package app.mapper.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Implemented by the activity that receives the selected filter.
 */
public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
