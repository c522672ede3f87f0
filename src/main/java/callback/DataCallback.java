/*
 * A single-method interface. BaseService.notifyError calls it on the main thread, once for each
 * registered instance.
 */
package callback;

/**
 * Error sink of the services: command (the service or request name), errorCode, message and the
 * caller's tag, in the order ErrorHandler.sendResult takes them.
 */
public interface DataCallback {
	void errorCallBack(String command, String errorCode, String message, String tag);
}
