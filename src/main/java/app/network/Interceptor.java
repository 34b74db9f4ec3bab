package app.network;

public interface Interceptor {

    public interface Chain {
    }

    /**
     * Handles one step of a call and returns the response it produces.
     */
    Response intercept(Chain chain);
}
