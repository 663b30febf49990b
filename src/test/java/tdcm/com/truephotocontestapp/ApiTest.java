/*
 * Drives the three API classes against the contest server that AppTestBase starts, and checks what
 * reaches their listeners. Each listener puts either the response JSON or the string "error" into
 * the single shared slot answer[0]. await runs the main looper until that slot fills, then empties
 * it, so every request must be awaited before the next one is sent. The last test points the proxy
 * at a closed port so every request fails, and restores the port afterwards.
 */
package tdcm.com.truephotocontestapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tdcm.com.truephotocontestapp.API.API_GET_Year;
import tdcm.com.truephotocontestapp.API.API_Get_Photo;
import tdcm.com.truephotocontestapp.API.API_Search;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends AppTestBase {

    /**
     * A one-element array lets the anonymous listeners write to it. It stays null between
     * requests, which is how await tells a fresh answer from an old one.
     */
    private final Object[] answer = new Object[1];

    private final API_Get_Photo.OnApi_GetphotoGetDataCompleteListner photoListener =
            new API_Get_Photo.OnApi_GetphotoGetDataCompleteListner() {
                public void onGetDataComplete(API_Get_Photo obj) { answer[0] = obj.getJsonObject(); }
                public void onGetDataError(API_Get_Photo obj) { answer[0] = "error"; }
            };

    private final API_Search.OnApi_GetSearchCompleteListener searchListener =
            new API_Search.OnApi_GetSearchCompleteListener() {
                public void onGetDataComplete(API_Search obj) { answer[0] = obj.getJsonObject(); }
                public void onGetDataError(API_Search obj) { answer[0] = "error"; }
            };

    private final API_GET_Year.OnAPI_GetYearGetDataCompleteListner yearListener =
            new API_GET_Year.OnAPI_GetYearGetDataCompleteListner() {
                public void onGetDataComplete(API_GET_Year obj) { answer[0] = obj.getJsonObject(); }
                public void onGetDataError(API_GET_Year obj) { answer[0] = "error"; }
            };

    /**
     * The slot is cleared after reading; without that, the next await would return at once with
     * the previous answer.
     */
    private Object await() throws Exception {
        waitUntil(() -> answer[0] != null);
        Object got = answer[0];
        answer[0] = null;
        return got;
    }

    @Test
    public void theApiClassesHandTheServersJsonToTheirListeners() throws Exception {
        API_GET_Year years = new API_GET_Year();
        years.setOnAPI_getYearGetDataCompleteListner(yearListener);
        years.getDataFromAPI();
        assertEquals("2557", ((JSONObject) await()).getJSONArray("content").getJSONObject(1).getString("year_text"));

        // getInstance hands back a shared object, so the listener set here stays on it for the
        // later getData calls in this test.
        API_Get_Photo photos = API_Get_Photo.getInstance();
        photos.setOnApi_getphotoGetDataCompleteListner(photoListener);
        photos.getData("3", "2");
        JSONArray titles = ((JSONObject) await()).getJSONObject("content").getJSONArray("item");
        assertEquals(2, titles.length());
        assertEquals("Honourable Mention", titles.getJSONObject(1).getString("title"));
        // Null ids still produce a request whose response arrives as a JSON object, rather than
        // going to onGetDataError.
        photos.getData(null, null);
        assertTrue(await() instanceof JSONObject);

        API_Search search = new API_Search();
        search.setOnApiGetSearchCompleteListener(searchListener);
        search.getData("Milky");
        assertEquals("105", ((JSONObject) await()).getJSONArray("content").getJSONObject(0).getString("pic_id"));
    }

    @Test
    public void theSearchKeywordIsFormEncoded() throws Exception {
        API_Search search = new API_Search();
        search.setOnApiGetSearchCompleteListener(searchListener);
        // A keyword containing a space, then one in Thai script, checks that the query text
        // reaches the server intact. A wrong encoding would change what the server matches, and so
        // the counts and ids asserted here.
        search.getData("Chiang Mai");
        assertEquals(2, ((JSONObject) await()).getJSONArray("content").length());
        search.getData("เชียงใหม่");
        JSONArray found = ((JSONObject) await()).getJSONArray("content");
        assertEquals("106", found.getJSONObject(0).getString("pic_id"));
        assertEquals("111", found.getJSONObject(1).getString("pic_id"));
    }

    @Test
    public void aFailedRequestReachesOnGetDataError() throws Exception {
        // closeServer returns the server's real port so the finally block can put it back. Without
        // that, later tests in the same JVM would keep sending requests to the closed port.
        String port = closeServer();
        try {
            API_GET_Year years = new API_GET_Year();
            years.setOnAPI_getYearGetDataCompleteListner(yearListener);
            years.getDataFromAPI();
            assertEquals("error", await());
            API_Get_Photo.getInstance().setOnApi_getphotoGetDataCompleteListner(photoListener);
            API_Get_Photo.getInstance().getData("1", "1");
            assertEquals("error", await());
            API_Search search = new API_Search();
            search.setOnApiGetSearchCompleteListener(searchListener);
            search.getData("Lotus");
            assertEquals("error", await());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
