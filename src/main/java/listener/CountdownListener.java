/*
 * One call per tick; the tag separates countdowns that share a listener.
 */
package listener;

/**
 * Countdown reports of CountdownService: the seconds left, then -1 at the end.
 */
public interface CountdownListener {
	void onUpdateDownCountTime(long seconds, String tag);
}
