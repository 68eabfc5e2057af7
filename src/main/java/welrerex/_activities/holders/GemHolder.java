/*
 * Runs a gem calculator panel in which each converter pairs an EditText with a DiscreteSeekBar and
 * a result TextView. The constructor binds the views with ButterKnife, then sets the visible
 * sections and the builder-base flag from unit.typeId. After that it attaches listeners: moving a
 * seek bar writes its value into the paired EditText, and that field's TextWatcher converts the
 * number through CocUtils and shows the line built by formatResult. The day, hour, minute and
 * second fields share one result, summed by getTotalSeconds. isBuilderBase is written in
 * applyTypeSpecificLayout before any listener exists, and it is read by the time and gold/elixir
 * conversions.
 */
package welrerex._activities.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.AppUtils;
import app.prinonia.CocUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import welrerex.models.units.Model_Unit;

import com.codevelop.pro.cocmaps.R;

import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class GemHolder
{

    /**
     * Unit whose typeId decides which converter sections stay visible; it is read only in
     * applyTypeSpecificLayout.
     */
    public Model_Unit unit;

    @BindView(R.id.gemContent)
    public LinearLayout gemContent;

    /**
     * Day, hour, minute and second inputs with their seek bars. getTotalSeconds sums all four, and
     * non-empty text in any of them refreshes txtResultTimeToGem.
     */
    @BindView(R.id.txtDay)
    public EditText txtDay;
    @BindView(R.id.seekBarDay)
    public DiscreteSeekBar seekBarDay;
    @BindView(R.id.txtHour)
    public EditText txtHour;
    @BindView(R.id.seekBarHour)
    public DiscreteSeekBar seekBarHour;
    @BindView(R.id.txtMin)
    public EditText txtMinutes;
    @BindView(R.id.seekBarMin)
    public DiscreteSeekBar seekBarMinutes;
    @BindView(R.id.txtSecond)
    public EditText txtSeconds;
    @BindView(R.id.seekBarSecond)
    public DiscreteSeekBar seekBarSeconds;
    @BindView(R.id.txtTimeToGems)
    public TextView txtResultTimeToGem;


    /**
     * Gems-to-USD converter. It is hidden for the HV and BB types, and it is the only con_ section
     * left visible for the Buy type.
     */
    @BindView(R.id.con_gems_to_usd)
    public LinearLayout con_gems_to_usd;

    @BindView(R.id.txtGemToUSD)
    public EditText txtGemToUSD;
    @BindView(R.id.txtResultGemToUSD)
    public TextView txtResultGemToUSD;
    @BindView(R.id.seekBarGemToUSD)
    public DiscreteSeekBar seekBarGemToUSD;


    /**
     * Dark elixir converter. Its conversion takes no builder-base flag, and the section is hidden
     * for the BB and Buy types.
     */
    @BindView(R.id.con_DE_to_gems)
    public LinearLayout con_DE_to_gems;


    @BindView(R.id.txtDE)
    public EditText txtDark;
    @BindView(R.id.txtResultDE)
    public TextView txtResultDark;
    @BindView(R.id.seekBarDE)
    public DiscreteSeekBar seekBarDark;



    /**
     * Gems-to-time converter; its result is shown as a duration through mode 3 of formatResult.
     */
    @BindView(R.id.con_gems_to_time)
    public LinearLayout con_gems_to_time;
    @BindView(R.id.txtGemToTime)
    public EditText txtGemToTime;
    @BindView(R.id.txtResultGemToTime)
    public TextView txtResultGemToTime;
    @BindView(R.id.seekBarGemToTime)
    public DiscreteSeekBar seekBarGemToTime;



    @BindView(R.id.icon)
    public ImageView icon;

    /**
     * Gold/elixir converter. It is the only section whose icons change with the type, through
     * txtGE.
     */
    @BindView(R.id.con_GE_to_gems)
    public LinearLayout con_GE_to_gems;

    @BindView(R.id.txtGoldElixir)
    public EditText txtGoldElixir;
    @BindView(R.id.txtResultGoldElixir)
    public TextView txtResultGoldElixir;
    @BindView(R.id.seekBarGoldElixir)
    public DiscreteSeekBar seekBarGoldElixir;
    /**
     * Label that receives the gold drawable on its left and the elixir drawable on its right in
     * applyTypeSpecificLayout.
     */
    @BindView(R.id.txtGE)
    public TextView txtGE;

    /**
     * Container of the time-to-gems section, whose inputs are the day, hour, minute and second
     * fields above; it is hidden only for the Buy type.
     */
    @BindView(R.id.con_time_to_gems)
    public LinearLayout con_time_to_gems;

    /**
     * Taken from the bound view in the constructor. applyTypeSpecificLayout loads drawables
     * through it, so it has to be set before that call.
     */
    public Context context;


    /**
     * Starts false and becomes true only for the BB type. It is passed to secondsToGems,
     * gemsToSeconds and resourceToGems.
     */
    public boolean isBuilderBase;

    /**
     * Converts the four time fields into one second count: days×86400 + hours×3600 + minutes×60 +
     * seconds, each read through CocUtils.readNumber and cast to long first. For example, 1 day, 2
     * h, 3 min and 4 s give 86400 + 7200 + 180 + 4 = 93784.
     */
    public double getTotalSeconds()
    {
        try
        {
            return
                    TimeUnit.DAYS.toSeconds((long) CocUtils.readNumber(txtDay))
                            +TimeUnit.HOURS.toSeconds((long) CocUtils.readNumber(txtHour))
                            +TimeUnit.MINUTES.toSeconds((long) CocUtils.readNumber(txtMinutes))
                            +(long)CocUtils.readNumber(txtSeconds)
                    ;
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e)  { AppUtils.reportError(e);  }
        // Reached only after a caught failure: an Exception is reported and an OutOfMemoryError is
        // swallowed unreported, and both yield 0.
        return 0;

    }




    /**
     * Rereads all four fields rather than just the one that changed, so editing the hours keeps
     * the days already entered. The gem count comes from secondsToGems with the current
     * isBuilderBase flag.
     */
    public void updateTimeToGemResult()
    {
        try
        {
            double seconds = getTotalSeconds();
            txtResultTimeToGem.setText(formatResult(seconds, CocUtils.secondsToGems(seconds, isBuilderBase),5));
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e)  { AppUtils.reportError(e);  }
    }



    /**
     * The order matters. The context is taken first because applyTypeSpecificLayout loads
     * drawables through it, and binding must precede that call because it touches bound views.
     * Listeners are attached last, so the layout setup never triggers a conversion. The outer
     * catch reports Exceptions and does not rethrow them.
     */
    public GemHolder(final View view, Model_Unit unit)
    {
        try
        {
            this.unit = unit;
            if (context == null) context = view.getContext();
            // Fills every @BindView field from the view. With required bindings a missing id
            // throws here, which jumps to the outer catch before any listener is attached.
            ButterKnife.bind(this, view);
            // This call has its own catch, so a null unit or typeId is reported inside it and the
            // listener setup below still runs.
            applyTypeSpecificLayout();
            txtDark.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Empty text is skipped, so clearing the field leaves the last result on
                    // screen rather than showing a zero result.
                    if (s.length() > 0)
                    {
                        try
                        {
                            // Reads the EditText rather than s; both hold the same text when this
                            // callback runs.
                            double value = CocUtils.parseDoubleOrZero(txtDark.getText().toString());
                            // The dark elixir conversion ignores isBuilderBase; mode 2 labels the
                            // line as DE to gems.
                            txtResultDark.setText(formatResult(value, CocUtils.gemCostForAmount(value),2));
                        }
                        catch (OutOfMemoryError ignored) { }
                        catch (Exception e)  { AppUtils.reportError(e);  }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
            seekBarDark.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    // Runs for user drags and programmatic changes alike, since fromUser is
                    // ignored. setText then fires the watcher above, which is how the seek bar
                    // updates the result; typing does not move the bar back.
                    txtDark.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtDay.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Each of the four time watchers calls the same method, so the shown result
                    // always reflects the combined time.
                    if (s.length() > 0)
                        updateTimeToGemResult();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarDay.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    // Same chain as the other bars: the bar sets the day text, and that text's
                    // watcher recomputes the combined result.
                    txtDay.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtHour.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                        updateTimeToGemResult();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarHour.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    txtHour.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtMinutes.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                        updateTimeToGemResult();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarMinutes.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    txtMinutes.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtSeconds.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                        updateTimeToGemResult();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarSeconds.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    txtSeconds.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtGemToTime.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                    {
                        try
                        {
                            double value = CocUtils.parseDoubleOrZero(txtGemToTime.getText().toString());
                            // gemsToSeconds receives the builder-base flag; mode 3 shows its
                            // result as a duration.
                            txtResultGemToTime.setText(formatResult(value, CocUtils.gemsToSeconds(value, isBuilderBase),3));
                        }
                        catch (OutOfMemoryError ignored) { }
                        catch (Exception e)  { AppUtils.reportError(e);  }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarGemToTime.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    txtGemToTime.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtGemToUSD.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                    {
                        try
                        {
                            double value = CocUtils.parseDoubleOrZero(txtGemToUSD.getText().toString());
                            // Values above 291,878,500 only set an error on the field and keep the
                            // previous USD result; exactly 291,878,500 is still converted.
                            if (value > 291878500)
                            {
                                txtGemToUSD.setError("Your number must <= 291,878,500");
                            }
                            else
                            {
                                // Mode 4 shows the dollar amount with two decimals.
                                txtResultGemToUSD.setText(formatResult(value, CocUtils.dollarCostForGems(value),4));
                            }
                        }
                        catch (OutOfMemoryError ignored) { }
                        catch (Exception e)  { AppUtils.reportError(e);  }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarGemToUSD.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    // Bar values above the limit take the error branch too, because they pass
                    // through the same watcher.
                    txtGemToUSD.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
            txtGoldElixir.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (s.length() > 0)
                    {
                        try
                        {
                            double value = CocUtils.parseDoubleOrZero(txtGoldElixir.getText().toString());
                            // resourceToGems receives the builder-base flag; mode 1 labels the
                            // line as G/E to gems.
                            txtResultGoldElixir.setText(formatResult(value, CocUtils.resourceToGems(value, isBuilderBase),1));
                        }
                        catch (OutOfMemoryError ignored) { }
                        catch (Exception e)  { AppUtils.reportError(e);  }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
            seekBarGoldElixir.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
            {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar)
                {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
                {
                    // Last seek bar link, with the same chain: the bar's value becomes text, and
                    // the gold/elixir watcher converts it.
                    txtGoldElixir.setText(value + "");
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar)
                {
                }
            });
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e)  { AppUtils.reportError(e);  }



    }

    // mode: 1 gold/elixir, 2 dark elixir, 3 gems to time, 4 gems to USD, 5 time to gems
    public String formatResult(double value, double resultValue,int mode)
    {
        // Both numbers are first rendered with grouping and no decimals, which gives a generic
        // "value = result" line; then the mode decides the final wording. The grouping separator
        // follows the default locale, and fractions are rounded half up, so 1234.5 gives "1,235"
        // where a comma is used.
        try
        {
            String valueText = String.format("%1$,.0f", value);
            String resultText = String.format("%1$,.0f", resultValue);
            // Only a result of exactly -1 is replaced with N/A; any other negative value is
            // printed as a number.
            if (resultValue == -1) resultText = "N/A";
            String text = String.format("%s = %s", valueText, resultText);
            if (mode == 1)
                text = String.format("%s G/E = %s Gems", valueText, resultText);
            if (mode == 2)
                text = String.format("%s DE = %s Gems", valueText, resultText);
            // Mode 4 re-renders non-negative results with two decimals, while -1 keeps N/A. For
            // example, 500 gems with a result of 4.99 give "500 Gems = $4.99 USD".
            if (mode == 4)
            {
                if (resultValue >= 0)
                    resultText = String.format("%1$,.2f", resultValue);
                text = String.format("%s Gems = $%s USD", valueText, resultText);
            }
            // resultText is replaced by the formatDuration output, so the N/A substitution above
            // does not carry into mode 3.
            if (mode == 3)
            {
                resultText = CocUtils.formatDuration(resultValue);
                text = String.format("%s Gems = %s", valueText, resultText);
            }
            if (mode == 5)
            {
                // Mode 5 shows the input seconds as a duration on the left and keeps resultText,
                // including N/A, on the right.
                text = String.format("%s = %s Gems",CocUtils.formatDuration(value),  resultText);
            }
            // A mode outside 1–5 returns the generic line built before the mode checks.
            return text;
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e)  { AppUtils.reportError(e);  }
        // Returned after a caught failure, leaving the result view with empty text.
        return ""  ;

    }

    /**
     * Starts from the regular gold and elixir icons, then checks typeId against three exact
     * strings in separate ifs. A typeId matching none of them hides nothing and leaves
     * isBuilderBase false. A null unit or typeId throws at the first equals call, which is
     * reported, and the icons are then never set.
     */
    public void applyTypeSpecificLayout()
    {
        try
        {
            Drawable drGold = context.getResources().getDrawable(R.drawable.ic_gold_18);
            Drawable drElixir = context.getResources().getDrawable(R.drawable.ic_elixir_18);

            // Sets the flag to false explicitly and removes the USD section; every other converter
            // stays visible.
            if (unit.typeId.equals("Cat_Tool_Gem_Calc_HV"))
            {
                isBuilderBase = false;
                con_gems_to_usd.setVisibility(View.GONE);
            }
            // Swaps both icons for their builder versions and sets the flag used by the time and
            // gold/elixir conversions.
            if (unit.typeId.equals("Cat_Tool_Gem_Calc_BB"))
            {
                drGold = context.getResources().getDrawable(R.drawable.ic_builder_gold);
                drElixir = context.getResources().getDrawable(R.drawable.ic_builder_elixir);
                isBuilderBase = true;
                con_gems_to_usd.setVisibility(View.GONE);
                con_DE_to_gems.setVisibility(View.GONE);
            }
            // Hides every con_ section except USD and leaves isBuilderBase at its default.
            if (unit.typeId.equals("Cat_Tool_Gem_Calc_Buy"))
            {
                con_DE_to_gems.setVisibility(View.GONE);
                con_GE_to_gems.setVisibility(View.GONE);
                con_gems_to_time.setVisibility(View.GONE);
                con_time_to_gems.setVisibility(View.GONE);
            }

            // setCompoundDrawables draws only within each drawable's bounds, so both receive 24×24
            // bounds here; these are raw pixels, not density-scaled units.
            drGold.setBounds(0, 0, 24, 24);
            drElixir.setBounds(0, 0, 24, 24);
            // Reached for every matched or unmatched type, so the BB icons chosen above end up on
            // txtGE the same way as the regular ones.
            txtGE.setCompoundDrawables(drGold, null, drElixir, null);
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e)  { AppUtils.reportError(e);  }


    }

}
