/*
 * A single yes-or-no check that takes one boolean and returns one boolean.
 */
package app.integrity;

public interface PermissionCheck {
    boolean check(boolean value);
}
