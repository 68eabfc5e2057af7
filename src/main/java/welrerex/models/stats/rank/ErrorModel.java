/*
 * Holds the reason and message of an error in a stats response.
 */
package welrerex.models.stats.rank;

public class ErrorModel{
    public String reason;
    public String message;
}
