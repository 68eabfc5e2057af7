/*
 * Runs an XP calculator panel with two level inputs, each paired with a seek bar. Moving a bar
 * writes its value into the matching input. Each text change then recomputes that input's result:
 * the first from a three-tier linear formula, the second from a cumulative formula that grows with
 * the square of the level. Exceptions while reading or formatting are reported, and the earlier
 * result stays on screen.
 */
package app.unit.panel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;
import app.prinonia.CocUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class XpCalcHolder {
    public Context context;
    public LinearLayout container;
    public EditText levelInput1;
    public EditText levelInput2;
    public DiscreteSeekBar seekBar1;
    public DiscreteSeekBar seekBar2;
    public TextView result1;
    public TextView result2;

    public XpCalcHolder(View view) {
        try {
            if (this.context == null) {
                this.context = view.getContext();
            }
            this.container = view.findViewById(R.id.xpContent);
            this.levelInput1 = view.findViewById(R.id.txtLevel1);
            this.levelInput2 = view.findViewById(R.id.txtLevel2);
            this.result1 = view.findViewById(R.id.txtResult1);
            this.result2 = view.findViewById(R.id.txtResult2);
            this.seekBar1 = view.findViewById(R.id.seekBar1);
            this.seekBar2 = view.findViewById(R.id.seekBar2);

            this.seekBar1.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    // Setting the text fires the first input's text watcher, so dragging the bar
                    // also refreshes result1.
                    levelInput1.setText("" + value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            this.seekBar2.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    // As with the first bar, this fires the second watcher, so result2 follows the
                    // bar.
                    levelInput2.setText("" + value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            this.levelInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    double total = 0.0;
                    // An emptied input skips the calculation, so result1 keeps its last value
                    // instead of showing zero.
                    if (s.length() != 0) {
                        try {
                            double level = CocUtils.readNumber(levelInput1);
                            if (level <= 199.0) {
                                // Tier one is 50 per level, e.g. level 100 gives 5,000. Its top,
                                // level 199, gives 9,950, the base of tier two.
                                total = level * 50.0;
                            } else if (level >= 200.0 && level <= 299.0) {
                                // Level 250 gives 9,950 + 500 × 51 = 35,450, and level 299 gives
                                // 59,950.
                                total = 9950.0 + (500.0 * (level - 199.0));
                            } else if (level >= 300.0) {
                                // Level 300 gives 59,000 + 1,000 = 60,000, and each further level
                                // adds 1,000.
                                total = 59000.0 + (1000.0 * (level - 299.0));
                            }
                            result1.setText(CocUtils.formatWithCommas(total));
                        } catch (OutOfMemoryError ignore) {
                        } catch (Exception e) {
                            AppUtils.reportError(e);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            this.levelInput2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    double total = 0.0;
                    if (s.length() != 0) {
                        try {
                            double level = CocUtils.readNumber(levelInput2);
                            if (level <= 300.0) {
                                // The total is 25·level·(level−1), plus
                                // (level−200)·|level−199|·225 above level 200. Level 10 gives
                                // 2,250, with the extra term clamped to 0. Level 201 gives
                                // 1,005,000 + 450 = 1,005,450.
                                total = ((level - 1.0) * level * 25.0) + Math.max(0.0, (level - 200.0) * (Math.abs(level - 199.0) * 225.0));
                            } else {
                                // Above 300 the total is 4,456,000 + 500·(level−299)² +
                                // 58,500·(level−299). Level 301 gives 4,456,000 + 2,000 + 117,000
                                // = 4,575,000.
                                total = 4456000.0 + ((Math.pow(level - 299.0, 2.0) * 500.0) + (58500.0 * (level - 299.0)));
                            }
                            result2.setText(CocUtils.formatWithCommas(total));
                        } catch (OutOfMemoryError ignore) {
                        } catch (Exception e) {
                            // A failed read or format is reported, and result2 keeps its previous
                            // text.
                            AppUtils.reportError(e);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (OutOfMemoryError ignore) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }
}
