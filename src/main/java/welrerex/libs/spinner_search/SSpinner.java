package welrerex.libs.spinner_search;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import e.h.c.SearchableListDialog;

import welrerex.models.stats.SpinnerModel;

import java.util.ArrayList;

/**
 * Spinner that opens a SearchableListDialog on touch instead of its own drop-down; the picked item
 * becomes the spinner's selection, so its OnItemSelectedListener fires as usual.
 */
public class SSpinner extends Spinner implements View.OnTouchListener, SearchableListDialog.ItemCallback<SpinnerModel> {

    public String title;
    /**
     * The items handed to the last dialog, in the adapter's order.
     */
    public ArrayList<SpinnerModel> items = new ArrayList<>();
    /**
     * Set once an item is picked in the dialog.
     */
    public boolean picked = false;

    public SSpinner(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public SSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Items are rebuilt from the adapter on every tap, so the dialog and onItemPicked both
        // work from the adapter's rows as they stand at that moment.
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            items = new ArrayList<>();
            for (int i = 0; i < getAdapter().getCount(); i++) {
                // Every adapter item must be a SpinnerModel, or this cast throws.
                items.add((SpinnerModel) getAdapter().getItem(i));
            }

            // The dialog reads its items from its arguments under "items".
            Bundle args = new Bundle();
            args.putSerializable("items", items);
            SearchableListDialog dialog = new SearchableListDialog();
            dialog.setArguments(args);
            dialog.title = title;
            dialog.itemCallback = this;

            Context context = getContext();
            // Context wrappers are unwrapped until a FragmentActivity turns up. If none is found,
            // the cast below throws.
            while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "SSpinner");
        }
        // The touch is consumed, so the spinner's own drop-down never opens.
        return true;
    }

    @Override
    public void onItemPicked(SpinnerModel item, int position) {
        // position is the row in the filtered dialog list, so the item is looked up in the full
        // list instead.
        int index = items.indexOf(item);
        // This is read before setSelection, because afterwards the selected position always equals
        // index.
        boolean unchanged = index == getSelectedItemPosition();
        // This is set before the selection changes, so a listener that calls getSelectedItem
        // already gets the row.
        picked = true;
        setSelection(index);
        // The spinner reports only a changed selection, so a pick of the row it already holds is
        // reported here.
        if (unchanged && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), index, getItemIdAtPosition(index));
        }
    }

    /**
     * Null until an item is picked in the dialog, so the row the spinner selects on its own when
     * it gets its adapter does not count as a choice.
     */
    @Override
    public Object getSelectedItem() {
        return picked ? super.getSelectedItem() : null;
    }
}
