/*
 * Declares a ViewContract implementation with no members of its own.
 */
package app.view;

public final class EmptyLoginView implements ViewContract {
}
