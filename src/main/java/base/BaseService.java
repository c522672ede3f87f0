/*
 * Subclasses submit work through execute, which records each Future. This lets cancelRequests and
 * release stop only this service's tasks, although the pool is shared. checkResult returns true
 * once an error has already been delivered, so a task goes on to its result callbacks only on
 * false. The registration lists are copy-on-write, so callbacks can be added or removed while
 * tasks iterate them. release drops this service's tasks and every callback together.
 */
package base;

import android.os.Handler;
import android.os.Looper;

import com.renlavel.intelligence.model.ReturnBean;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import callback.DataCallback;

/**
 * Base of the http services. Requests run as tasks on a background pool shared by every service;
 * each task reports its reply to the result callbacks of type C (iterated on the worker thread,
 * where the callers hand the bean on to their own Handler) and its errors to the DataCallbacks,
 * which are called on the main thread.
 */
public abstract class BaseService<C> {

	/**
	 * An unbounded cached pool: threads are created as needed, named service-1, service-2 and so
	 * on, and are daemon threads, so they never keep the JVM alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			// The counter is only touched inside the synchronized newThread, so names stay unique
			// even when threads are created at the same time.
			Thread thread = new Thread(r, "service-" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * A reply with one of these codes is not an error. Tasks that only accept "0000" test it
	 * themselves after checkResult/checkError, so a "1001" reply reaches no callback there.
	 */
	private static final String CODE_SUCCESS = "0000";
	private static final String CODE_ACCEPTED = "1001";

	/**
	 * The code and message reported when there is no reply or the request threw.
	 */
	private static final String NETWORK_ERROR_CODE = "-1";
	private static final String NETWORK_ERROR_MESSAGE = "网络异常";

	/**
	 * Result callbacks. Tasks iterate this on worker threads.
	 */
	protected final CopyOnWriteArrayList<C> callbacks = new CopyOnWriteArrayList<C>();

	/**
	 * Error callbacks; they are always invoked through a main-thread Handler.
	 */
	private final CopyOnWriteArrayList<DataCallback> dataCallbacks = new CopyOnWriteArrayList<DataCallback>();

	/**
	 * Futures of this service's submitted tasks. They are pruned on each execute and emptied by
	 * cancelRequests.
	 */
	private final CopyOnWriteArrayList<Future<?>> pending = new CopyOnWriteArrayList<Future<?>>();

	protected void execute(Runnable task) {
		// Finished futures are pruned first so the list does not grow with every request. Removing
		// inside the loop works because CopyOnWriteArrayList iterates a snapshot.
		for (Future<?> future : pending) {
			if (future.isDone()) {
				pending.remove(future);
			}
		}
		pending.add(EXECUTOR.submit(task));
	}

	/**
	 * True when the reply is an error and has been reported to the DataCallbacks: a null bean (no
	 * or unreadable reply) or an errorCode other than "0000" and "1001".
	 */
	public boolean checkResult(ReturnBean bean, String tag) {
		if (bean == null) {
			notifyError(getClass().getSimpleName(), NETWORK_ERROR_CODE, NETWORK_ERROR_MESSAGE, tag);
			return true;
		}
		String code = bean.getErrorCode();
		// For example, "0000" or "1001" returns false with no callback, while "2001" reports that
		// code with the bean's message and returns true.
		if (CODE_SUCCESS.equals(code) || CODE_ACCEPTED.equals(code)) {
			return false;
		}
		// A reply without an errorCode is reported under "-1", but with the bean's own message
		// rather than 网络异常.
		notifyError(getClass().getSimpleName(), code == null ? NETWORK_ERROR_CODE : code, bean.getMessage(), tag);
		return true;
	}

	public boolean checkResult(ReturnBean bean) {
		return checkResult(bean, null);
	}

	public boolean checkError(ReturnBean bean, String tag) {
		return checkResult(bean, tag);
	}

	public boolean checkError(ReturnBean bean) {
		return checkResult(bean, null);
	}

	/**
	 * Calls errorCallBack(command, code, message, tag) on every DataCallback, on the main thread.
	 */
	public void notifyError(final String command, final String code, final String message, final String tag) {
		if (dataCallbacks.isEmpty()) {
			return;
		}
		// Posting to the main looper means callbacks run after the current main-thread work, even
		// when notifyError is itself called on the main thread.
		Handler handler = new Handler(Looper.getMainLooper());
		for (final DataCallback callback : dataCallbacks) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.errorCallBack(command, code, message, tag);
				}
			});
		}
	}

	/**
	 * A request that failed with an exception; the error carries no tag.
	 */
	public void notifyFailure() {
		notifyError(getClass().getSimpleName(), NETWORK_ERROR_CODE, NETWORK_ERROR_MESSAGE, null);
	}

	public void onRequestFailed() {
		// Behaves exactly like notifyFailure.
		notifyFailure();
	}

	/**
	 * Result callbacks. Adding one that is already registered does nothing.
	 */
	public void setCallback(C callback) {
		addIfAbsent(callbacks, callback);
	}

	public void addListener(C callback) {
		addIfAbsent(callbacks, callback);
	}

	/**
	 * Error callbacks. Adding one that is already registered does nothing.
	 */
	public void addCallback(DataCallback callback) {
		addIfAbsent(dataCallbacks, callback);
	}

	public void attach(DataCallback callback) {
		addIfAbsent(dataCallbacks, callback);
	}

	public void addDataCallback(DataCallback callback) {
		addIfAbsent(dataCallbacks, callback);
	}

	/**
	 * Each remove drops the object from both the result and the error callbacks.
	 */
	public void removeCallback(Object callback) {
		// Removes by equals from both lists. An object registered in only one list is simply not
		// found in the other.
		callbacks.remove(callback);
		dataCallbacks.remove(callback);
	}

	public void removeListener(Object callback) {
		removeCallback(callback);
	}

	public void removeDataCallback(Object callback) {
		removeCallback(callback);
	}

	public void detach(Object callback) {
		removeCallback(callback);
	}

	/**
	 * Drops the tasks of this service that have not finished; a running one is interrupted.
	 */
	public void cancelRequests() {
		for (Future<?> future : pending) {
			// Passing true interrupts a running task. A task that does not respond to interruption
			// can still finish and call its callbacks.
			future.cancel(true);
		}
		pending.clear();
	}

	public void release() {
		cancelRequests();
		// Afterwards no callbacks remain, so they have to be registered again before the service
		// is reused.
		callbacks.clear();
		dataCallbacks.clear();
	}

	private static <T> void addIfAbsent(CopyOnWriteArrayList<T> list, T item) {
		// Null is ignored, so a null argument never registers anything.
		if (item != null) {
			list.addIfAbsent(item);
		}
	}
}
