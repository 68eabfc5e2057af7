/*
 * A titled group of TrainTimeSub time and count entries.
 */
package welrerex.models.units.sub;

import java.util.List;

public class TrainTime {

    public String title_tt;
    public List<TrainTimeSub> numbers = null;

}
