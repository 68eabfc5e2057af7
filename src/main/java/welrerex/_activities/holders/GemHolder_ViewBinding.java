/*
 * Connects a GemHolder to the views of the gem calculator layout for ButterKnife. The constructor
 * looks up each id in the source view, checks the view's type and stores it in the matching holder
 * field. unbind clears those same fields again. The constructor must run before the holder touches
 * any of its views. unbind may run only once per binding, because the first call drops the target.
 * The text passed with each lookup names the field, so a failed lookup points at the field it was
 * meant for.
 */
package welrerex._activities.holders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Binds every view field of a GemHolder from the calculator layout; each one is required, so a
 * missing id fails at bind time.
 */
public class GemHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to refuse a second call.
     */
    public GemHolder target;

    public GemHolder_ViewBinding(GemHolder target, View source) {
        this.target = target;

        // Each lookup takes the view id, a description naming the field for its error message, and
        // the class the view is cast to; gemContent and every con_ field are LinearLayouts.
        target.gemContent = Utils.findRequiredViewAsType(source, R.id.gemContent, "field 'gemContent'", LinearLayout.class);
        // The time-to-gems inputs pair each unit with an EditText and a DiscreteSeekBar: days,
        // hours, minutes and seconds in turn.
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", EditText.class);
        target.seekBarDay = Utils.findRequiredViewAsType(source, R.id.seekBarDay, "field 'seekBarDay'", DiscreteSeekBar.class);
        target.txtHour = Utils.findRequiredViewAsType(source, R.id.txtHour, "field 'txtHour'", EditText.class);
        target.seekBarHour = Utils.findRequiredViewAsType(source, R.id.seekBarHour, "field 'seekBarHour'", DiscreteSeekBar.class);
        // Field names and ids differ here: txtMinutes and seekBarMinutes bind R.id.txtMin and
        // R.id.seekBarMin, and the seconds pair below binds txtSecond and seekBarSecond.
        target.txtMinutes = Utils.findRequiredViewAsType(source, R.id.txtMin, "field 'txtMinutes'", EditText.class);
        target.seekBarMinutes = Utils.findRequiredViewAsType(source, R.id.seekBarMin, "field 'seekBarMinutes'", DiscreteSeekBar.class);
        target.txtSeconds = Utils.findRequiredViewAsType(source, R.id.txtSecond, "field 'txtSeconds'", EditText.class);
        target.seekBarSeconds = Utils.findRequiredViewAsType(source, R.id.seekBarSecond, "field 'seekBarSeconds'", DiscreteSeekBar.class);
        // The time result field reads the id txtTimeToGems, not a name matching the field.
        target.txtResultTimeToGem = Utils.findRequiredViewAsType(source, R.id.txtTimeToGems, "field 'txtResultTimeToGem'", TextView.class);
        // Each conversion section follows one pattern: a LinearLayout container, an input
        // EditText, a result TextView and a DiscreteSeekBar, though the order of the result and
        // seek bar lookups varies.
        target.con_gems_to_usd = Utils.findRequiredViewAsType(source, R.id.con_gems_to_usd, "field 'con_gems_to_usd'", LinearLayout.class);
        target.txtGemToUSD = Utils.findRequiredViewAsType(source, R.id.txtGemToUSD, "field 'txtGemToUSD'", EditText.class);
        target.txtResultGemToUSD = Utils.findRequiredViewAsType(source, R.id.txtResultGemToUSD, "field 'txtResultGemToUSD'", TextView.class);
        target.seekBarGemToUSD = Utils.findRequiredViewAsType(source, R.id.seekBarGemToUSD, "field 'seekBarGemToUSD'", DiscreteSeekBar.class);
        target.con_DE_to_gems = Utils.findRequiredViewAsType(source, R.id.con_DE_to_gems, "field 'con_DE_to_gems'", LinearLayout.class);
        // The dark elixir fields bind ids ending in DE: txtDark is R.id.txtDE, txtResultDark is
        // txtResultDE and seekBarDark is seekBarDE.
        target.txtDark = Utils.findRequiredViewAsType(source, R.id.txtDE, "field 'txtDark'", EditText.class);
        target.txtResultDark = Utils.findRequiredViewAsType(source, R.id.txtResultDE, "field 'txtResultDark'", TextView.class);
        target.seekBarDark = Utils.findRequiredViewAsType(source, R.id.seekBarDE, "field 'seekBarDark'", DiscreteSeekBar.class);
        target.con_gems_to_time = Utils.findRequiredViewAsType(source, R.id.con_gems_to_time, "field 'con_gems_to_time'", LinearLayout.class);
        target.txtGemToTime = Utils.findRequiredViewAsType(source, R.id.txtGemToTime, "field 'txtGemToTime'", EditText.class);
        target.txtResultGemToTime = Utils.findRequiredViewAsType(source, R.id.txtResultGemToTime, "field 'txtResultGemToTime'", TextView.class);
        target.seekBarGemToTime = Utils.findRequiredViewAsType(source, R.id.seekBarGemToTime, "field 'seekBarGemToTime'", DiscreteSeekBar.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.con_GE_to_gems = Utils.findRequiredViewAsType(source, R.id.con_GE_to_gems, "field 'con_GE_to_gems'", LinearLayout.class);
        target.txtGoldElixir = Utils.findRequiredViewAsType(source, R.id.txtGoldElixir, "field 'txtGoldElixir'", EditText.class);
        target.txtResultGoldElixir = Utils.findRequiredViewAsType(source, R.id.txtResultGoldElixir, "field 'txtResultGoldElixir'", TextView.class);
        target.seekBarGoldElixir = Utils.findRequiredViewAsType(source, R.id.seekBarGoldElixir, "field 'seekBarGoldElixir'", DiscreteSeekBar.class);
        // txtGE is bound as a TextView, not as an EditText like txtGoldElixir above.
        target.txtGE = Utils.findRequiredViewAsType(source, R.id.txtGE, "field 'txtGE'", TextView.class);
        // Each lookup stands on its own, so the order of these lines carries no meaning.
        target.con_time_to_gems = Utils.findRequiredViewAsType(source, R.id.con_time_to_gems, "field 'con_time_to_gems'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after this.target is set to null.
        GemHolder target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor filled is set back to null, so the holder no longer refers
        // to the views of its layout once it is unbound.
        target.gemContent = null;
        target.txtDay = null;
        target.seekBarDay = null;
        target.txtHour = null;
        target.seekBarHour = null;
        target.txtMinutes = null;
        target.seekBarMinutes = null;
        target.txtSeconds = null;
        target.seekBarSeconds = null;
        target.txtResultTimeToGem = null;
        target.con_gems_to_usd = null;
        target.txtGemToUSD = null;
        target.txtResultGemToUSD = null;
        target.seekBarGemToUSD = null;
        target.con_DE_to_gems = null;
        target.txtDark = null;
        target.txtResultDark = null;
        target.seekBarDark = null;
        target.con_gems_to_time = null;
        target.txtGemToTime = null;
        target.txtResultGemToTime = null;
        target.seekBarGemToTime = null;
        target.icon = null;
        target.con_GE_to_gems = null;
        target.txtGoldElixir = null;
        target.txtResultGoldElixir = null;
        target.seekBarGoldElixir = null;
        target.txtGE = null;
        target.con_time_to_gems = null;
    }
}
