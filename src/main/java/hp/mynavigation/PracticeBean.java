/*
 * Serializable response for the add-practice request, carrying only an error message.
 */
package hp.mynavigation;

import java.io.Serializable;

public class PracticeBean implements Serializable{

    String ErrorMessage;
}
