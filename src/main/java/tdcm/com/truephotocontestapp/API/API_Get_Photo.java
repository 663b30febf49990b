/*
 * Requests the photos for one category and year from the contest API and reports the outcome
 * through a listener. getData fills in default ids, formats them into SERVER_URL and queues a
 * Volley GET. The success callback stores the reply for getJsonObject before notifying.
 * getInstance offers a lazily created shared instance, so its listener and last response are
 * shared by every caller that goes through it.
 */
package tdcm.com.truephotocontestapp.API;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import tdcm.com.truephotocontestapp.Helper.RequestManager;

public class API_Get_Photo {

    private static final String SERVER_URL = "http://www.photocontest.example/photocontest_api/api/contest/get_photo?category_id=%s&year_id=%s&format=json";
    private static final String PARAM_YEAR = "year";
    private static final String PARAM_CATAGORY = "catagory";
    private JSONObject jsonObject;
    private API_Get_Photo.OnApi_GetphotoGetDataCompleteListner onApi_getphotoGetDataCompleteListner;

    /**
     * Created on the first getInstance call. Instances can still be made with new, and each of
     * those has its own listener and data.
     */
    public static API_Get_Photo instance;

    public static API_Get_Photo getInstance(){
        if(instance == null) instance = new API_Get_Photo();
        return instance;
    }

    public JSONObject getJsonObject(){
        return jsonObject;
    }

    public void setOnApi_getphotoGetDataCompleteListner(API_Get_Photo.OnApi_GetphotoGetDataCompleteListner onApi_getphotoGetDataCompleteListner) {
        this.onApi_getphotoGetDataCompleteListner = onApi_getphotoGetDataCompleteListner;
    }

    private void notifyGetPhotoAPIComplete(){
        if(onApi_getphotoGetDataCompleteListner != null){
            onApi_getphotoGetDataCompleteListner.onGetDataComplete(this);
        }
    }

    private void notifyGetPhotoAPIError(){
        if(onApi_getphotoGetDataCompleteListner != null){
            onApi_getphotoGetDataCompleteListner.onGetDataError(this);
        }
    }

    public interface OnApi_GetphotoGetDataCompleteListner {
        void onGetDataComplete(API_Get_Photo obj);
        void onGetDataError(API_Get_Photo obj);
    }

    /**
     * Requests the photos of a category and year from the API.
     * Missing ids default to category "1" and year "2556".
     */
    public void getData(String catagoryID, String yearID){
        // Tag used to cancel the request
        if(catagoryID==null) catagoryID = "1";
        if(yearID==null) yearID = "2556";
        // The tag joins year then category with no separator. For example, year "2556" and
        // category "1" give API_Get_Photo25561.
        String tag_json_obj = "API_Get_Photo" + yearID + catagoryID;
        Response.Listener<JSONObject> responser = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Stored before notifying so the listener can read it through getJsonObject. A
                // later failed request leaves this value unchanged.
                jsonObject = response;
                notifyGetPhotoAPIComplete();
            }
        };

        Response.ErrorListener responerror = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("jsonLoad", "Error: " + error.getMessage());
                notifyGetPhotoAPIError();
            }
        };

        // The placeholders are filled in order, so catagoryID goes into category_id and yearID
        // into year_id. Both ids are inserted as given, without URL encoding.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, String.format(SERVER_URL,catagoryID,yearID), null, responser, responerror);

        RequestManager.getInstance().doRequest().addToRequestQueue(jsonObjReq,tag_json_obj);

    }

}
