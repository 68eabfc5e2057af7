/*
 * One display attribute: name, value and picture, plus type, visibility, comparison value,
 * drawable and number flag.
 */
package welrerex.models.units;

import android.graphics.drawable.Drawable;

public class SimpleModel{
    public String name;
    public String value;
    public String pic;

    public int typeAtrr;
    public boolean isShow;
    public float compareValue = 0;
    public Drawable drawable;

    public Boolean isNumber = false;
}
