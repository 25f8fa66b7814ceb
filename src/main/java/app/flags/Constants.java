/*
 * Holds the interface version constant, assigned zero in its static initializer.
 */
package app.flags;

public class Constants {
  public static final int INTERFACE_VERSION;

  static {
    INTERFACE_VERSION = 0;
    Constants.class.getClassLoader();
  }
}
