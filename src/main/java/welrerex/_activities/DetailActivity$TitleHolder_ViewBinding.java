/*
 * Looks up six required header views inside a source view by resource id and assigns each to the
 * matching public field of a DetailActivity.TitleHolder, checking that each has the expected
 * widget type.
 */
package welrerex._activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

public class DetailActivity$TitleHolder_ViewBinding implements Unbinder {
  /**
   * Runs when ButterKnife.bind is called in TitleHolder's constructor with mainView as the source.
   * Each lookup carries a field description for the error thrown when an id is missing or has
   * another type, and that error ends TitleHolder's setup in its catch.
   */
  public DetailActivity$TitleHolder_ViewBinding(DetailActivity.TitleHolder target,
      View source) {
    target.btnAddCompare = Utils.findRequiredViewAsType(source, R.id.btnAddCompare, "field 'btnAddCompare'", Button.class);
    target.favourite = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favourite'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linearContent, "field 'linearContent'", LinearLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  // bindings are never released
  @Override
  public void unbind() {
  }
}
