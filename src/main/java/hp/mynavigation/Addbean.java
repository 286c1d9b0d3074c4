/*
 * Response body of the add-equipment call, carrying only an error message.
 */
package hp.mynavigation;

public class Addbean {
    String ErrorMessage;
}
