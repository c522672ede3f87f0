package base;

import com.renlavel.intelligence.model.QMCBoolean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the services whose results go to listeners of type L. It works as BaseService does;
 * listeners is the same collection as callbacks.
 */
public abstract class ListenerService<L> extends BaseService<L> {

	/**
	 * Result listeners. Tasks iterate this on worker threads.
	 */
	protected final List<L> listeners = callbacks;

	/**
	 * Run flags of the looping tasks (the countdowns). A task adds its flag when it starts and
	 * stops once the flag is cleared.
	 */
	public final List<QMCBoolean> runningTasks = new CopyOnWriteArrayList<QMCBoolean>();
}
