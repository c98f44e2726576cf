/*
 * Template for list screens. A subclass names the request type, converts each JSON item into its
 * own list in add(), and builds an adapter over that list in adapter(). onCreate sets a vertical
 * layout and starts the task. doInBackground posts the type and, when status is "1", passes every
 * element of data to add(). onPostExecute then installs adapter(), so a subclass must fill its
 * list only through add() and must build its adapter when asked. Network or JSON errors are only
 * printed and leave the list empty or partly filled.
 */
package com.example.pramila.socityapp3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A screen that fetches one list {@code type} from the API and shows its items in a RecyclerView. */
public abstract class ViewListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String line, result = null;
    InputStream inpst = null;

    /**
     * Sent as the type form field; it selects which list the server answers with.
     */
    abstract String type();

    /**
     * Called once per element of data, in array order, on the background thread. Throwing ends the
     * loop for all later elements.
     */
    abstract void add(JSONObject item) throws JSONException;

    /**
     * Called once, on the UI thread, after every add() call has finished.
     */
    abstract RecyclerView.Adapter adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A RecyclerView without a layout manager lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new AsyncTaskRunner().execute();
    }

    class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Only the type field is posted, with no flat number or password.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", type()));
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://society-api.example/society/societyapi.php");
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                inpst = httpResponse.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(inpst));
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inpst.close();
                result = sb.toString();
                JSONObject jO = new JSONObject(result);
                // Status is compared as the string "1". Any other value leaves the list empty, and
                // a reply with no status throws JSONException, which has the same effect.
                if (jO.getString("status").equals("1")) {
                    JSONArray data = jO.getJSONArray("data");
                    // With a data array of three items, add() runs for indexes 0, 1 and 2; if item
                    // 1 lacks a key, only item 0 is kept.
                    for (int i = 0; i < data.length(); i++) {
                        add(data.getJSONObject(i));
                    }
                }
            } catch (IOException e) {
                // Errors are only printed. onPostExecute still runs and shows whatever was
                // collected, which may be nothing.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Built here, after doInBackground returns, so the adapter sees the complete list;
            // this runs on the UI thread.
            recyclerView.setAdapter(adapter());
        }
    }
}
