/*
 * Registers a staff member by posting name, occupation, email, address, mobile number and password
 * to the society API with type "addstaff". onCreate sets a StrictMode policy that permits network
 * and starts AsyncTaskRunner. That task finds the form views in onPreExecute and attaches the add
 * button's listener in doInBackground. The listener checks connectivity, validates the fields,
 * posts them and reads a JSON status. Status 1 clears the form and restarts this activity for the
 * next entry; any other status clears part of the form and shows an error toast.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class AddStaff extends AppCompatActivity {
    EditText edEmpName,edEmpOccupation,edEmpEmail,edEmpPhn,edEmpAddress,edEmpPswd;
    Button btnAddStaff;
    boolean connected=false;
    String line,empName,empOccup,empEmail,empPswd,empPhn,empAddress;
    /**
     * String.matches tests the whole string against exactly ten digits. "0123456789" passes, while
     * "+910123456789" (13 characters) and "01234 56789" (a space) both fail.
     */
    private String MobilePattern = "[0-9]{10}";
    /**
     * Response stream of the last request, held in a field and replaced on each post.
     */
    InputStream inpst = null;
    String result=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        // Permits network on the main thread, where the click listener's HTTP post runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);



        new AsyncTaskRunner().execute();

    }

    /**
     * True when the mobile network info (null-checked first) or the Wi-Fi network info reports
     * CONNECTED.
     */
    public boolean Connetion() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
            return true;
        else
            return false;
    }


    /**
     * onPreExecute runs before doInBackground, so btnAddStaff has already been found when
     * doInBackground attaches the listener to it. No work happens off the main thread.
     */
    class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            edEmpName = (EditText) findViewById(R.id.edEmpName);
            edEmpOccupation = (EditText) findViewById(R.id.edEmpOccupation);
            edEmpEmail = (EditText) findViewById(R.id.edEmpEmail);
            edEmpPswd = (EditText) findViewById(R.id.edEmpPswd);
            edEmpAddress = (EditText) findViewById(R.id.edEmpAddress);
            edEmpPhn = (EditText) findViewById(R.id.edEmpPhone);
            btnAddStaff = (Button) findViewById(R.id.btnAddStaff);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... params) {
            btnAddStaff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is rechecked on every tap; when offline, no field is read.
                    connected = Connetion();
                    if (connected) {

                        empName = edEmpName.getText().toString();
                        empOccup = edEmpOccupation.getText().toString();
                        empEmail = edEmpEmail.getText().toString();
                        empPswd = edEmpPswd.getText().toString();
                        empAddress = edEmpAddress.getText().toString();
                        empPhn = edEmpPhn.getText().toString();
                        // Checks run in the order name, password, occupation, mobile; the first
                        // failure shows its toast and stops. Email and address are never checked
                        // and may be sent empty.
                        if (TextUtils.isEmpty(empName)) {
                            Toast.makeText(getApplicationContext(), "Please enter  name!", Toast.LENGTH_LONG).show();
                        } else {
                            if (TextUtils.isEmpty(empPswd)) {
                                Toast.makeText(getApplicationContext(), "Please enter a password", Toast.LENGTH_LONG).show();
                            } else {
                                if (TextUtils.isEmpty(empOccup)) {
                                    Toast.makeText(getApplicationContext(), "Please enter your occupation", Toast.LENGTH_LONG).show();
                                } else {
                                    // Unlike the other checks this one uses the regex rather than
                                    // isEmpty, so an empty number fails here as well.
                                    if (!empPhn.matches(MobilePattern)) {
                                        Toast.makeText(getApplicationContext(), "Please enter a valid mobile number!", Toast.LENGTH_LONG).show();
                                    } else {

                                        // Form pairs keyed as the server reads them; the "type"
                                        // pair selects the addstaff action.
                                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                        nameValuePairs.add(new BasicNameValuePair("Empname", empName));
                                        nameValuePairs.add(new BasicNameValuePair("Empoccupation", empOccup));

                                        nameValuePairs.add(new BasicNameValuePair("Empmail", empEmail));
                                        nameValuePairs.add(new BasicNameValuePair("Empaddress", empAddress));

                                        nameValuePairs.add(new BasicNameValuePair("Empmobile", empPhn));


                                        nameValuePairs.add(new BasicNameValuePair("Pswd", empPswd));
                                        nameValuePairs.add(new BasicNameValuePair("type", "addstaff"));
                                        HttpClient httpClient = new DefaultHttpClient();
                                        HttpPost httpPost = new HttpPost("http://society-api.example/society/societyapi.php");

                                        try {

                                            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                            HttpResponse response = httpClient.execute(httpPost);
                                            HttpEntity entity = response.getEntity();
                                            inpst = entity.getContent();
                                            BufferedReader br = new BufferedReader(new InputStreamReader(inpst));
                                            StringBuilder sb = new StringBuilder();
                                            // Collects the full body, restoring the newline that
                                            // readLine drops, then parses the result as a JSON
                                            // object.
                                            while ((line = br.readLine()) != null) {
                                                sb.append(line + "\n");
                                            }
                                            inpst.close();
                                            result = sb.toString();
                                            JSONObject jsonObject = new JSONObject(result);
                                            String res = jsonObject.getString("status");
                                            Log.d("value of res is ", res);
                                            // The status is sent as a string; only a parsed value
                                            // of 1 counts as success.
                                            int r = Integer.parseInt(res);
                                            if (r == 1) {
                                                // Starting this same activity and finishing the
                                                // current one gives a fresh form for the next staff
                                                // member. The setText calls before it clear the
                                                // current screen first.
                                                Intent intent = new Intent(AddStaff.this, AddStaff.class);


                                                Toast.makeText(getApplicationContext(), "Staff added successfully.......Add new Staff", Toast.LENGTH_LONG).show();
                                                edEmpName.setText("");
                                                edEmpOccupation.setText("");
                                                edEmpEmail.setText("");
                                                edEmpPhn.setText("");
                                                edEmpAddress.setText("");
                                                edEmpPswd.setText("");
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // On any status other than 1, only name, occupation
                                                // and email are cleared; phone, address and password
                                                // stay filled for another try.
                                                edEmpName.setText("");
                                                edEmpOccupation.setText("");
                                                edEmpEmail.setText("");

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

                            }
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "NO INTERNET CONNECTION! TRY AGAIN...", Toast.LENGTH_LONG).show();

                }
            });
            return null;
        }
            }
    }
