package listener;

/**
 * The analysis screen's name for a CountdownService listener (addLiveDataListener).
 */
public interface LiveDataListener extends CountdownListener {
}
