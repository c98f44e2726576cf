/*
 * Lets a logged-in resident file a complaint. They pick who the complaint concerns from a spinner
 * and write a description. The complaint is posted with a timestamp and the flat number held in
 * LoginActivity.loggedInFlatNo, as type "registercomplaint", to a remote PHP endpoint. An
 * AsyncTask binds the views in onPreExecute, attaches the spinner and button listeners in
 * doInBackground, and in onPostExecute fills the spinner and stamps the current date and time. A
 * tap on the button checks connectivity and input, sends the form from the click handler, and
 * reads the JSON "status": 1 returns to UserAreaActivity, while other values clear the description
 * and show an error.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class RegisterComplaint extends AppCompatActivity {
    EditText edDescComp;
    /**
     * Static fields shared across instances. stDatetime is set once in onPostExecute, so each
     * submission sends the time the screen was prepared, not the time of the tap.
     */
    static String line,stDatetime,stFlatno,stComplain,stConcern;
    Button btnRegComp;
    TextView txtdatetime;
    Spinner spFlatno,spConcernTo;
    static String result=null;
    /**
     * Refreshed on every tap by Connetion.
     */
    boolean connected=false;
    InputStream inpst=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complaint);
        // Permits network calls on the calling thread, which the click handler below relies on
        // because it posts the form on the main thread.
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        new AsyncTaskRunner().execute();
    }
    /**
     * True if the mobile network is CONNECTED, otherwise decided by the Wi-Fi network's state; the
     * mobile info is null-checked first.
     */
    public boolean Connetion() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

    }

    class AsyncTaskRunner extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These views must be bound before doInBackground attaches listeners to spConcernTo
            // and btnRegComp.
            spConcernTo=(Spinner)findViewById(R.id.spConcernTo) ;
            btnRegComp=(Button) findViewById(R.id.btnRegComplain);
            edDescComp=(EditText) findViewById(R.id.edDescComp);
            txtdatetime=(TextView)findViewById(R.id.txtdatetime);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // "Select" is placed first as a placeholder, followed by the seven roles, giving eight
            // entries; the click handler rejects the placeholder.
            List<String> adapterlist = new ArrayList<String>();
            String[] str = {"Guards","society manager","Cable Operator","plumber","electrician","sweeper","other"};
            adapterlist.add("Select");
            for (int i = 0; i < str.length; i++) {
                adapterlist.add(str[i]);
            }
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(RegisterComplaint.this, android.R.layout.simple_spinner_dropdown_item, adapterlist);
            // The same dropdown layout is used for both the closed spinner and its open list.
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spConcernTo.setAdapter(adapter1);
            Calendar c = Calendar.getInstance();

            // The pattern gives day, full month name, four-digit year, three spaces, then 12-hour
            // time with seconds and an AM/PM marker; month names follow the device's default
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd:MMMM:yyyy   hh:mm:ss a");
            stDatetime = sdf.format(c.getTime());
            txtdatetime.setText(stDatetime);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // stConcern always holds the text of the most recently selected entry, and that text
            // is what gets sent as Concern.
            spConcernTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    stConcern = parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnRegComp.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // When offline, no input is read and only the no-connection toast is shown.
                    connected=Connetion();
                    if(connected) {
                        stComplain = edDescComp.getText().toString();
                        // The concern check runs before the description check, so with both
                        // missing only "Select the person!" appears.
                        if (stConcern.equals("Select")) {
                            Toast.makeText(getApplicationContext(), "Select the person!", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(stComplain)) {
                            Toast.makeText(getApplicationContext(), "Please write your complain", Toast.LENGTH_LONG).show();
                        }else {
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("Date", stDatetime));
                            // The flat number is not entered on this screen; it comes from the
                            // static field LoginActivity fills after sign-in.
                            nameValuePairs.add(new BasicNameValuePair("FlatNo", LoginActivity.loggedInFlatNo));
                            nameValuePairs.add(new BasicNameValuePair("Concern", stConcern));
                            nameValuePairs.add(new BasicNameValuePair("Description", stComplain));
                            // "registercomplaint" tells the shared endpoint which action to
                            // perform.
                            nameValuePairs.add(new BasicNameValuePair("type","registercomplaint"));
                            HttpClient httpClient = new DefaultHttpClient();
                            String SERVER_URL = "http://society-api.example/society/societyapi.php";
                            HttpPost httpPost = new HttpPost(SERVER_URL);
                            try {
                                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                HttpResponse httpResponse = httpClient.execute(httpPost);
                                HttpEntity httpEntity = httpResponse.getEntity();
                                inpst = httpEntity.getContent();
                                BufferedReader br = new BufferedReader(new InputStreamReader(inpst));
                                StringBuilder sb = new StringBuilder();
                                // readLine strips line endings, so "\n" is re-added; the JSON
                                // parser tolerates the extra whitespace.
                                while ((line = br.readLine()) != null) {
                                    sb.append(line + "\n");
                                }
                                inpst.close();
                                result = sb.toString();
                                JSONObject jO = new JSONObject(result);
                                String res = jO.getString("status");
                                // The status text is parsed to an int; only 1 counts as success.
                                int r = Integer.parseInt(res);
                                if (r == 1) {
                                    Toast.makeText(getApplicationContext(), "Complaint registered successfully", Toast.LENGTH_LONG).show();
                                    // On success a new UserAreaActivity is started; this screen is
                                    // not finished.
                                    Intent intent = new Intent(RegisterComplaint.this, UserAreaActivity.class);
                                    startActivity(intent);
                                } else {
                                    // On any other status only the description is cleared; the
                                    // selected concern is kept.
                                    edDescComp.setText("");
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
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"NO INTERNET CONNECTION! TRY AGAIN...",Toast.LENGTH_LONG).show();
                    }
                }});
        return null;
        }
    }
}
