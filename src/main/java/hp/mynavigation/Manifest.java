/*
 * Exposes one permission name string as a constant for code to use.
 */
package hp.mynavigation;

/** Automatically generated manifest class. */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "hp.mynavigation.permission.C2D_MESSAGE";
  }
}
