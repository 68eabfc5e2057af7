/*
 * Shows a list of items in an AlertDialog with a search field above it, and narrows the list
 * through the adapter's filter as the query changes. Callers put a Serializable List under the
 * "items" argument and may set title, buttonText, itemCallback and queryListener before the dialog
 * is built. Tapping a row sends the adapter's item at that row and its position to itemCallback,
 * then dismisses. The callback is written to and read from the saved state under "item", so it
 * outlives a recreation. The soft keyboard is kept hidden at start, and the dialog closes whenever
 * the screen pauses.
 */
package e.h.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;

import com.codevelop.pro.cocmaps.R;

import app.stats.adapters.SpinnerAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Dialog with a search field that filters the item list as the user types. A pick reports the item
 * and its row through itemCallback.
 */
public class SearchableListDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    public ListView listView;
    public SearchView searchView;
    public ArrayAdapter adapter;

    /**
     * Read only in onCreateDialog, so set these before the dialog is shown; null falls back to
     * "Select Item" and "CLOSE".
     */
    public String title;
    public String buttonText;

    /**
     * Must be non-null before a row is tapped. It is Serializable so the saved state can hold it.
     */
    public ItemCallback itemCallback;
    /**
     * Optional; when null, query changes only filter the list.
     */
    public QueryListener queryListener;

    /**
     * The item comes from the adapter at the tapped position, so it is the row the user sees.
     */
    public void onListItemClick(AdapterView parent, View v, int position, long id) {
        itemCallback.onItemPicked(adapter.getItem(position), position);
        getDialog().dismiss();
    }

    // Inflates the content layout, if one is set.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard from opening when the content view is created.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Closes the dialog when the screen pauses.
    @Override
    public void onPause() {
        super.onPause();
        // Because of this the dialog never survives leaving the screen, even though the callback
        // is saved for restores.
        dismiss();
    }

    // Builds the dialog with the search field and the filterable item list.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (savedInstanceState != null) {
            // Must use the same key that onSaveInstanceState writes, or the callback is lost after
            // a restore.
            itemCallback = (ItemCallback) savedInstanceState.getSerializable("item");
        }//endif

        // Inflated with a null parent because the AlertDialog becomes its container through
        // setView.
        View view = inflater.inflate(R.layout.lib_searchable_list_dialog, null);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = view.findViewById(R.id.search);
        // Takes the searchable settings from the hosting activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the search field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Dropping focus and hiding the keyboard together keeps the list visible until the user
        // taps the field.
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        // The caller must supply this argument; the whole list is shown until a query filters it.
        List items = (List) getArguments().getSerializable("items");

        listView =  view.findViewById(R.id.listItems);
        adapter = new SpinnerAdapter(getActivity(),items,true);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(this::onListItemClick);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // A null listener still closes the dialog, since AlertDialog buttons dismiss on click by
        // default.
        builder.setPositiveButton(buttonText == null ? "CLOSE" : buttonText, null);
        builder.setTitle(title == null ? "Select Item" : title);

        AlertDialog dialog = builder.create();
        // Set on the built dialog's window as well, so the keyboard stays hidden however the
        // dialog is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Keeps the selection callback across state restores.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("item", itemCallback);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returning false leaves closing to the SearchView's own default handling.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // An empty or null query sends null to the filter instead of the text.
        if (TextUtils.isEmpty(text)) {
            ((ArrayAdapter) listView.getAdapter()).getFilter().filter(null);
        } else {
            ((ArrayAdapter) listView.getAdapter()).getFilter().filter(text);
        }

        // Filter.filter runs asynchronously, so the list may not be narrowed yet when the listener
        // hears of the change.
        if (queryListener != null) {
            queryListener.onQueryChanged(text);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so only focus is dropped and nothing else
        // runs.
        searchView.clearFocus();
        return true;
    }



    public interface QueryListener {
        void onQueryChanged(String newQuery);
    }

    public interface ItemCallback<T> extends Serializable {
        void onItemPicked(T item, int position);
    }

}
