/*
 * Plain holder for the shot count and energy cost strings.
 */
package welrerex.models.units.sub;

public class EnergyModel {

    public String number_of_shots;
    public String energy_cost;
    public String cumulative_energy_cost;

}
