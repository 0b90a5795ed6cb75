package app.translation;

/**
 * Generic Callback interface
 * to receive data, or error notifications
 */
public interface Callback<T> {
    /**
     * onError carries no cause, so callers cannot tell which step failed.
     */
    void onSuccess(T data);
    void onError();
}
