/*
 * One time string paired with a count string, held in TrainTime.
 */
package welrerex.models.units.sub;

public class TrainTimeSub {

    public String time;
    public String num;

}
