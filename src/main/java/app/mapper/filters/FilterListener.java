package app.mapper.filters;

/**
 * Implemented by the activity that receives the selected filter.
 */
public interface FilterListener {
}
