/*
 * A signal without arguments: the host learns that something changed, not what.
 */
package listener;

/**
 * Told when a match is followed or unfollowed in a match list, so the host can reload its other
 * lists.
 */
public interface CareChangeListener {
	void onCareChanged();
}
