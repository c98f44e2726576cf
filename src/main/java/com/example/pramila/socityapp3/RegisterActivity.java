/*
 * Lets a resident create an account by collecting a flat number, a mobile number and a password
 * typed twice. It validates these in a fixed order and posts them as a URL-encoded form with type
 * "register" to a remote PHP endpoint. onCreate wires the sign-in button, sets a thread policy and
 * starts an AsyncTask. The task's onPreExecute binds the input views, and its doInBackground only
 * attaches the proceed button's click listener, so the request itself runs later inside that
 * listener on each tap. The JSON "status" in the reply decides the outcome: 1 opens LoginActivity,
 * 2 reports a flat number already in use, and any other value shows a generic error.
 */
package com.example.pramila.socityapp3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    EditText edMobile, edPswd, edConPswd, flatNumber;
    Button btnProceed, btnGotoSignIn;
    Spinner spinner;
    ImageView back;
    /**
     * These input copies are static, so they live at class level rather than per screen instance,
     * and each valid tap on proceed overwrites them.
     */
    static String FlatNo = null;
    static String Mobile, Pswd, ConfirmPswd, line;
    static String result = null;
    /**
     * Recomputed by Connetion on every tap, so it reflects the network state at the moment of the
     * click.
     */
    boolean connected = false;
    /**
     * String.matches must match the whole input, so this accepts exactly ten digits: "9876543210"
     * passes, while "98765" and "+919876543210" fail.
     */
    private String MobilePattern = "[0-9]{10}";
    /**
     * Holds the response stream of the latest request; it is closed once the body has been read
     * into a string.
     */
    InputStream inpst = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        btnGotoSignIn = (Button) findViewById(R.id.btnGotoSignIn);
        // Opens LoginActivity on top of this screen without finishing it.
        btnGotoSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
            }
        });

        // Allows network calls on the calling thread; the HTTP post runs inside a click handler,
        // which executes on the main thread, so it depends on this policy being set first.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        // AsyncTask runs onPreExecute before doInBackground, so the views are bound before
        // btnProceed gets its listener.
        new AsyncTaskRunner().execute();
    }

    /**
     * Returns true when the mobile network reports CONNECTED. Otherwise it falls back to the Wi-Fi
     * network's state. The null check on the mobile info lets devices without a mobile network
     * entry reach the Wi-Fi check.
     */
    public boolean Connetion() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

    }

    class  AsyncTaskRunner extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            // The views are bound here rather than in onCreate; doInBackground reads btnProceed,
            // so this step must come first.
            flatNumber = (EditText) findViewById(R.id.spinner1);
            edMobile = (EditText) findViewById(R.id.edMobile);
            edPswd = (EditText) findViewById(R.id.edPswd);
            edConPswd = (EditText) findViewById(R.id.edConPswd);
            btnProceed = (Button) findViewById(R.id.btnProceed);
        }

        /**
         * Adds nothing beyond the base call; all of the work happens in the click listener.
         */
        @Override
        protected void onPostExecute(Void aVoid)
        {
                super.onPostExecute(aVoid);
            }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Only the listener is installed from the background step; Android invokes onClick on
            // the main thread whenever the button is tapped.
            btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, none of the inputs are read and only the no-connection toast
                    // is shown.
                    connected = Connetion();
                    if (connected) {
                        FlatNo = flatNumber.getText().toString();
                        Mobile = edMobile.getText().toString();
                        Pswd = edPswd.getText().toString();
                        ConfirmPswd = edConPswd.getText().toString();
                        // The checks run in order and stop at the first failure, which shows its
                        // own toast. For example, flat "A101" with mobile "12345" stops at the
                        // pattern check, and the password checks are never reached.
                        if (FlatNo.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please Enter your flat number!", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(Mobile)) {
                            Toast.makeText(getApplicationContext(), "Please enter mobile number!", Toast.LENGTH_LONG).show();
                        } else if (!Mobile.matches(MobilePattern)) {
                            Toast.makeText(getApplicationContext(), "Please enter a valid mobile number!", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(Pswd)) {
                            Toast.makeText(getApplicationContext(), "Please enter a password", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(ConfirmPswd)) {
                            Toast.makeText(getApplicationContext(), "Please confirm password", Toast.LENGTH_LONG).show();
                        } else if (!Pswd.equals(ConfirmPswd)) {
                            Toast.makeText(getApplicationContext(), "password didn't matches,,try again..", Toast.LENGTH_LONG).show();
                            // On a mismatch only the two password fields are cleared; the flat
                            // number and mobile number stay filled in.
                            edPswd.setText("");
                            edConPswd.setText("");
                        } else {
                            // The form sends the keys FlatNo, Phn, Password and type, where type
                            // "register" selects the server action, all in the POST body.
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("FlatNo", FlatNo));
                            nameValuePairs.add(new BasicNameValuePair("Phn", Mobile));
                            nameValuePairs.add(new BasicNameValuePair("Password", Pswd));
                            nameValuePairs.add(new BasicNameValuePair("type", "register"));
                            HttpClient httpClient = new DefaultHttpClient();
                            String SERVER_URL = "http://society-api.example/society/societyapi.php";
                            HttpPost httpPost = new HttpPost(SERVER_URL);
                            try {
                                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                // Blocks until the server replies; the reply body is read in full
                                // before any parsing.
                                HttpResponse httpResponse = httpClient.execute(httpPost);
                                HttpEntity httpEntity = httpResponse.getEntity();
                                inpst = httpEntity.getContent();
                                BufferedReader br = new BufferedReader(new InputStreamReader(inpst));
                                StringBuilder sb = new StringBuilder();
                                // readLine drops line endings, so "\n" is appended back after each
                                // line; the JSON parser ignores the extra whitespace.
                                while ((line = br.readLine()) != null) {
                                    sb.append(line + "\n");
                                }
                                inpst.close();
                                result = sb.toString();
                                JSONObject jO = new JSONObject(result);
                                // The status is read as text and then parsed to an int before it
                                // is compared.
                                String res = jO.getString("status");
                                Log.d("value of res is ", res);
                                int r = Integer.parseInt(res);
                                // Status 1 means the account was created; login opens as a new
                                // task.
                                if (r == 1) {
                                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else if (r == 2) {
                                    edMobile.setText("");
                                    edPswd.setText("");
                                    edConPswd.setText("");
                                    Toast.makeText(getApplicationContext(), "Flat Number Already Exist!Select Another flat No", Toast.LENGTH_LONG).show();
                                } else {
                                    edMobile.setText("");
                                    edPswd.setText("");
                                    edConPswd.setText("");
                                    Toast.makeText(getApplicationContext(), "Error:Not Responding,Try After Sometime", Toast.LENGTH_LONG).show();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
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
