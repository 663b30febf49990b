/*
 * Fetches the contest's list of years from a fixed JSON endpoint with a Volley GET request and
 * hands the outcome back through a callback. A caller sets a listener, calls getDataFromAPI, and
 * in onGetDataComplete reads the stored reply through getJsonObject, while a failure goes to
 * onGetDataError instead. The reply is kept in a field, so each instance holds only its most
 * recent successful response.
 */
package tdcm.com.truephotocontestapp.API;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import tdcm.com.truephotocontestapp.Helper.RequestManager;

public class API_GET_Year {

    /**
     * Only one listener is held, so setting another replaces the first. With none set, both
     * success and failure are dropped silently.
     */
    private OnAPI_GetYearGetDataCompleteListner onAPI_getYearGetDataCompleteListner;
    private JSONObject jsonObject;

    public void setOnAPI_getYearGetDataCompleteListner(OnAPI_GetYearGetDataCompleteListner onAPI_getYearGetDataCompleteListner) {
        this.onAPI_getYearGetDataCompleteListner = onAPI_getYearGetDataCompleteListner;
    }

    private void notify_apiGetYearComplete(){
        if(onAPI_getYearGetDataCompleteListner != null){
            onAPI_getYearGetDataCompleteListner.onGetDataComplete(this);
        }
    }

    private void notify_apiGetYearError(){
        if(onAPI_getYearGetDataCompleteListner != null){
            onAPI_getYearGetDataCompleteListner.onGetDataError(this);
        }
    }

    public interface OnAPI_GetYearGetDataCompleteListner{
        void onGetDataComplete(API_GET_Year obj);

        void onGetDataError(API_GET_Year obj);
    }

    private static final String SERVER_URL = "http://www.photocontest.example/photocontest_api/api/contest/get_years?format=json";

    /**
     * Returns before any reply arrives. The outcome reaches the listener later, from the Volley
     * callbacks built below.
     */
    public void getDataFromAPI(){
        // Tag used to cancel the request
        String tag_json_obj = "api_get_year";

        Response.Listener<JSONObject> reponser = new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                // The field is written before notifying, so a getJsonObject call inside
                // onGetDataComplete already returns this response.
                jsonObject = response;
                notify_apiGetYearComplete();
            }
        };

        Response.ErrorListener responerror = new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request reaches the listener's onGetDataError. getJsonObject keeps its
                // previous value, which is null if nothing has loaded yet.
                Log.e("API_GET_YEAR", "Error: " + error.getMessage());
                notify_apiGetYearError();
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, SERVER_URL, null, reponser, responerror);

        RequestManager.getInstance().doRequest().addToRequestQueue(jsonObjReq,tag_json_obj);

    }

    public JSONObject getJsonObject(){
        return jsonObject;
    }


}
