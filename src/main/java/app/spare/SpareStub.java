/*
 * Declares an empty public class with no fields or methods.
 */
package app.spare;

public class SpareStub {
}
