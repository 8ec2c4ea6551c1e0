/*
 * Event hub listener that declares no methods of its own.
 */
package login.listeners;

import events.EventHub;

public final class NoOpListener implements EventHub.Listener {
}
