package hp.mynavigation;

/**
 * Response body holding only an error message.
 */
public class Districtbean {
    String ErrorMessage;
}
