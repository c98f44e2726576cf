/*
 * Login screen. onCreate wires the link to registration, relaxes StrictMode and starts
 * AsyncTaskRunner. Its onPreExecute looks up the form views on the UI thread, and its
 * doInBackground only attaches the login click listener. The whole login, from checks through the
 * form POST to reading the JSON reply, runs inside that click handler on the UI thread, which is
 * why network access is permitted there. A status of 1 stores the flat in the static
 * loggedInFlatNo and opens UserAreaActivity; any other outcome shows a toast and stays here.
 */
package com.example.pramila.socityapp3;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText flatNumber, edPswd;
    Button btnLogin, btnGotoRegister;
    /**
     * Static, so it outlives this activity. It is set only after a login reply with status 1 and
     * is never cleared here. ComplaintsTest and EventTest assign it directly before opening
     * screens whose posts are expected to carry that flat.
     */
    static String loggedInFlatNo = null;
    /**
     * Scratch values shared by every click and overwritten each time; line is the cursor of the
     * reply-reading loop.
     */
    static String FlatNo, Pswd, line;
    /**
     * Raw text of the most recent login reply, kept after parsing.
     */
    static String result = null;
    /**
     * Recomputed on every click, so a connection that comes back is noticed without reopening the
     * screen.
     */
    boolean connected = false;
    InputStream inpst = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        btnGotoRegister = (Button) findViewById(R.id.btnGotoRegister);
        btnGotoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });

        // Replaces the calling thread's policy, here the UI thread's, with one that allows network
        // calls, because the POST runs inside the click handler rather than in doInBackground.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        // Must come after setContentView, since onPreExecute looks the views up in the inflated
        // layout.
        new AsyncTaskRunner().execute();
    }

    /**
     * True if the mobile network exists and is connected, otherwise true only if Wi-Fi is
     * connected. For example, SocietyTestBase reports no mobile network and Wi-Fi CONNECTED, so
     * the first test gives false and the second gives true. With Wi-Fi DISCONNECTED the result is
     * false.
     */
    public boolean Connetion() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Needs no result type: onPreExecute prepares the views, doInBackground returns null, and no
     * onPostExecute is defined.
     */
    class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Despite the spinner1 id, this view is cast to EditText; FlatTest types the flat
            // number into it.
            flatNumber = (EditText) findViewById(R.id.spinner1);
            edPswd = (EditText) findViewById(R.id.edPswd);
            btnLogin = (Button) findViewById(R.id.btnLogin);
        }

        @Override
        protected Void doInBackground(Void... params) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no connection, the else branch shows a toast and nothing is read or
                    // posted.
                    connected = Connetion();
                    if (connected) {
                        FlatNo = flatNumber.getText().toString();
                        Pswd = edPswd.getText().toString();
                        // The checks run in order, flat number first and then password, so one
                        // click shows at most one toast and posts nothing when either field is
                        // empty.
                        if (TextUtils.isEmpty(FlatNo)) {
                            Toast.makeText(getApplicationContext(), "Please Enter your flat number!", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(Pswd)) {
                            Toast.makeText(getApplicationContext(), "Please enter a password", Toast.LENGTH_LONG).show();
                        } else {
                            // URL-encoded form body with FlatNo, Password and type=login; the
                            // server picks its action from the type field.
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("FlatNo", FlatNo));
                            nameValuePairs.add(new BasicNameValuePair("Password", Pswd));
                            nameValuePairs.add(new BasicNameValuePair("type", "login"));
                            HttpClient httpClient = new DefaultHttpClient();
                            HttpPost httpPost = new HttpPost("http://society-api.example/society/societyapi.php");
                            try {
                                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                HttpResponse httpResponse = httpClient.execute(httpPost);
                                inpst = httpResponse.getEntity().getContent();
                                BufferedReader br = new BufferedReader(new InputStreamReader(inpst));
                                StringBuilder sb = new StringBuilder();
                                // Reads the whole reply, adding back the newline that readLine
                                // strips from each line.
                                while ((line = br.readLine()) != null) {
                                    sb.append(line + "\n");
                                }
                                inpst.close();
                                result = sb.toString();
                                JSONObject jO = new JSONObject(result);
                                // The status arrives as a string and is parsed to an int; only 1
                                // counts as success, and for example 0 takes the wrong-password
                                // branch.
                                int r = Integer.parseInt(jO.getString("status"));
                                if (r == 1) {
                                    // Recorded before UserAreaActivity starts, so the flat is
                                    // already known when that screen opens.
                                    loggedInFlatNo = FlatNo;
                                    startActivity(new Intent(LoginActivity.this, UserAreaActivity.class));
                                } else {
                                    // Clears only the password, so the flat number stays filled
                                    // for the next attempt.
                                    edPswd.setText("");
                                    Toast.makeText(getApplicationContext(), "Wrong flat number or password!", Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                // Network and JSON failures both show the same toast; the screen
                                // stays open and the user can click again.
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Error:Not Responding,Try After Sometime", Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Error:Not Responding,Try After Sometime", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "NO INTERNET CONNECTION! TRY AGAIN...", Toast.LENGTH_LONG).show();
                    }
                }
            });
            return null;
        }
    }
}
