package tdcm.com.truephotocontestapp.Helper;

/**
 * Hands the API classes the application's request queue holder.
 */
public class RequestManager {

    private static RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) instance = new RequestManager();
        return instance;
    }

    public AppController doRequest() {
        return AppController.getInstance();
    }
}
