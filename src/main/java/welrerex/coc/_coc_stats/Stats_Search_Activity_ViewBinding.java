/*
 * ButterKnife binding for Stats_Search_Activity: the constructor looks up three views in source
 * and assigns them to the activity's fields, and unbind clears them again.
 */
package welrerex.coc._coc_stats;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

public class Stats_Search_Activity_ViewBinding implements Unbinder {
    public Stats_Search_Activity target;

    public Stats_Search_Activity_ViewBinding(Stats_Search_Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or of another type, and names the
        // field in the message.
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", EditText.class);
    }

    @Override
    public void unbind() {
        Stats_Search_Activity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_search = null;
        target.radio_group = null;
        target.txt_search = null;
    }
}
