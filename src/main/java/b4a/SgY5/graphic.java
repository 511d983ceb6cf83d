/*
 * Declares an empty class in the app's package, with no members and no behaviour.
 */
package b4a.SgY5;

public class graphic {
}
