package hp.mynavigation;

/**
 * Response body holding only an error message.
 */
public class Statebean {
    String ErrorMessage;
}
