/*
 * Runs a keyword search against the contest API and reports the JSON reply through a listener.
 * getData URL-encodes the keyword and formats it into the search URL. It then asks AppController
 * to cancel pending requests tagged SEARCH before queueing the new request under that same tag. On
 * success the reply is stored for getJsonObject before the listener is told.
 */
package tdcm.com.truephotocontestapp.API;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import tdcm.com.truephotocontestapp.Helper.AppController;

public class API_Search {

    private JSONObject jsonObject;
    private static final String TAG = "SEARCH";

    private OnApi_GetSearchCompleteListener onApiGetSearchCompleteListener;

    public void setOnApiGetSearchCompleteListener(OnApi_GetSearchCompleteListener onApiGetSearchCompleteListener) {
        this.onApiGetSearchCompleteListener = onApiGetSearchCompleteListener;
    }

    private void notifyGetSearchAPIComplete() {
        if (onApiGetSearchCompleteListener != null) {
            onApiGetSearchCompleteListener.onGetDataComplete(this);
        }
    }

    private void notifyerror() {
        if (onApiGetSearchCompleteListener != null) {
            onApiGetSearchCompleteListener.onGetDataError(this);
        }
    }

    private static final String SERVER_URL = "http://www.photocontest.example/photocontest_api/api/contest/search?keyword=%s&format=json";

    public interface OnApi_GetSearchCompleteListener {
        void onGetDataComplete(API_Search obj);

        void onGetDataError(API_Search obj);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void getData(String Keyword) {

        String keyword = "";
        try {
            // UTF-8 form encoding turns spaces into + and escapes reserved characters, so "red
            // car" becomes red+car. Keyword must not be null, because URLEncoder.encode throws
            // NullPointerException on null. If the encoding exception is caught, keyword stays
            // empty and the search is sent with an empty keyword.
            keyword = URLEncoder.encode(Keyword, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> reponser = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("jsonLoad", response.toString());
                jsonObject = response;
                notifyGetSearchAPIComplete();
            }
        };

        Response.ErrorListener responerror = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("jsonLoad", "Error: " + error.getMessage());

                notifyerror();
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, String.format(SERVER_URL, keyword), null, reponser, responerror);

      // The cancel for TAG comes before the add, so it cannot touch the request queued on the next
      // line, only SEARCH requests queued earlier.
      AppController.getInstance().cancelPendingRequests(TAG);
        AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
}
