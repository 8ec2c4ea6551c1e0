package app.view;

/** A view a presenter of the account screens talks to. */
public interface ViewContract {
}
