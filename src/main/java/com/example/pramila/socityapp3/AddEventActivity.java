/*
 * Collects an event's host, venue, date, short and detailed descriptions and a gallery image, then
 * posts them as a form to the society API with type "addevent". onCreate wires the image-pick
 * button, sets a StrictMode policy that permits network, and starts AsyncTaskRunner. Its
 * onPreExecute looks up the form views and its doInBackground only registers the submit listener.
 * A picked image reaches the form through onActivityResult, which loads it into imgUpload and
 * builds its drawing cache; the submit handler later reads that cache and Base64-encodes it. A
 * server status of 1 opens UserAreaActivity and closes this screen.
 */
package com.example.pramila.socityapp3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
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

public class AddEventActivity extends AppCompatActivity {
EditText edHostedBy,edVenue,edShortDesc,edDetailDesc,edDateTime;
    Button btnSubmitEvent,btnUplaod;
    TextView txtImgbg;
    Spinner spinner;ImageView imgUpload;
    /**
     * Request code passed to startActivityForResult; onActivityResult acts on a reply only when
     * its request code equals this value.
     */
    int PickResult=100;
    /**
     * URI of the last image picked from the gallery, set only in onActivityResult.
     */
    Uri imageurl;
    String result=null;
    boolean connected=false;
    String line,hostedBy,FlatNo,venue,dateTime,shortDesc,detailDesc,imageUploaded;
    /**
     * Response stream and raw status string from the last submit, kept in fields rather than
     * locals, so each post overwrites them.
     */
    InputStream is=null;String res;
    /**
     * Parsed server status. It stays 0 until a reply is parsed, and being a field it keeps its
     * value between taps, so the navigation check after validation fires only once some reply has
     * carried status 1.
     */
    int r;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        imgUpload=(ImageView)findViewById(R.id.imgUpload);
        btnUplaod=(Button)findViewById(R.id.btnUpload);
        txtImgbg=(TextView)findViewById(R.id.txtImgbg);
        // Tapping the preview only stops any running animation on it; choosing an image goes
        // through the upload button.
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgUpload.clearAnimation();
            }
        });
        btnUplaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the gallery picker and returns at once; the chosen image is loaded
                // later in onActivityResult, not by the lines that follow this call.
                openGallary();
                imgUpload.buildDrawingCache();
                Bitmap bmap=imgUpload.getDrawingCache();
                getEncoded64ImageStringFromBitmap(bmap);


            }
        });
        // Replaces the main thread's policy with one that permits network, because the HTTP post
        // runs inside the submit click listener, and click listeners are dispatched on the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        // Runs onPreExecute (view lookups) and then doInBackground (listener registration);
        // onPostExecute adds nothing beyond the superclass call.
        new AsyncTaskRunner().execute();
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network info reports CONNECTED. The mobile
     * info is checked first and null-checked before its state is read.
     */
    public boolean Connetion(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if((mobile!=null && mobile.getState()==NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.CONNECTED)
            return true;
        else
            return false;
    }







    /**
     * Compresses to JPEG at quality 70 and Base64-encodes the bytes with NO_WRAP, so the string
     * has no line breaks inside the form value. Every 3 bytes become 4 characters, so a
     * 30,000-byte JPEG yields a 40,000-character string.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
// Get the Base64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }

    /**
     * Asks the system for an image from external media; the reply comes back to onActivityResult
     * tagged with PickResult.
     */
    public void openGallary(){
        Intent gallary=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallary,PickResult);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves the previous image and
        // cache untouched.
        if(resultCode==Activity.RESULT_OK) {
            if (requestCode == PickResult) {
                imageurl = data.getData();
                imgUpload.setImageURI(imageurl);
                // Builds the bitmap cache from the newly set image; the submit handler reads this
                // cache with getDrawingCache and encodes it.
                imgUpload.buildDrawingCache();
            }
        }
    }
    /**
     * Does no background work of its own. It finds the form views before the task runs and then
     * attaches the submit listener, so all validation and posting happen inside that listener.
     */
    class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            edHostedBy=(EditText)findViewById(R.id.edHostedBy);
            edVenue=(EditText)findViewById(R.id.edVenue);
            edShortDesc=(EditText)findViewById(R.id.edShortDesc);
            edDetailDesc=(EditText)findViewById(R.id.edDetailDesc);
            edDateTime=(EditText)findViewById(R.id.edDateTime);
            btnSubmitEvent=(Button)findViewById(R.id.btnSubmitEvent);
            txtImgbg=(TextView)findViewById(R.id.txtImgbg);
           imgUpload=(ImageView)findViewById(R.id.imgUpload);
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
        @Override
        protected Void doInBackground(Void... params) {
            btnSubmitEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on every tap, and the image is encoded before
                    // any text field is read.
                    connected=Connetion();
                    Bitmap bmap=imgUpload.getDrawingCache();
                    // no cached bitmap means no image has been picked yet
                    String encodedImageData=bmap==null?"":getEncoded64ImageStringFromBitmap(bmap);
                    if(connected) {
                        hostedBy=edHostedBy.getText().toString();
                        venue=edVenue.getText().toString();
                        dateTime=edDateTime.getText().toString();
                        shortDesc=edShortDesc.getText().toString();
                        detailDesc=edDetailDesc.getText().toString();
                        // Fields are checked in the order host, venue, date, short description,
                        // image. The first empty one gets a toast and nothing is sent. The
                        // detailed description is never checked and is sent even when empty.
                        if (TextUtils.isEmpty(hostedBy)) {
                            Toast.makeText(getApplicationContext(), "Please enter Host name!", Toast.LENGTH_LONG).show();
                        } else  {
                            if (TextUtils.isEmpty(venue)) {
                                Toast.makeText(getApplicationContext(), "Please enter venue of event", Toast.LENGTH_LONG).show();

                            } else {
                                if (TextUtils.isEmpty(dateTime)) {
                                    Toast.makeText(getApplicationContext(), "Please enter date of event", Toast.LENGTH_LONG).show();
                                } else {
                                    if (TextUtils.isEmpty(shortDesc)) {
                                        Toast.makeText(getApplicationContext(), "please enter short description..", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (TextUtils.isEmpty(encodedImageData)) {
                                            Toast.makeText(getApplicationContext(), "please enter image..", Toast.LENGTH_LONG).show();
                                        } else {
                                        // Form pairs as the server reads them. FlatNo is read from
                                        // LoginActivity's static loggedInFlatNo at submit time,
                                        // and "type" selects the addevent action.
                                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                        nameValuePairs.add(new BasicNameValuePair("Host", hostedBy));
                                        nameValuePairs.add(new BasicNameValuePair("FlatNo",LoginActivity.loggedInFlatNo));
                                        nameValuePairs.add(new BasicNameValuePair("Detail_desc", detailDesc));
                                        nameValuePairs.add(new BasicNameValuePair("Short_desc", shortDesc));
                                        nameValuePairs.add(new BasicNameValuePair("Venue", venue));
                                        nameValuePairs.add(new BasicNameValuePair("DateTime", dateTime));
                                        nameValuePairs.add(new BasicNameValuePair("Image", encodedImageData));
                                        nameValuePairs.add(new BasicNameValuePair("type","addevent"));
                                        HttpClient httpClient = new DefaultHttpClient();
                                        HttpPost httpPost = new HttpPost("http://society-api.example/society/societyapi.php");
                                        try {
                                            // UrlEncodedFormEntity percent-encodes every value, so
                                            // the Base64 characters '+', '/' and '=' in the image
                                            // survive the form body.
                                            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                            HttpResponse response = httpClient.execute(httpPost);
                                            HttpEntity entity = response.getEntity();
                                            is = entity.getContent();
                                            BufferedReader br = new BufferedReader(new InputStreamReader(is));
                                            StringBuilder sb = new StringBuilder();
                                            // Reads the whole body line by line, adding back the
                                            // newline that readLine strips, before parsing it as
                                            // one JSON object.
                                            while ((line = br.readLine()) != null) {
                                                sb.append(line + "\n");
                                            }
                                            is.close();
                                            result = sb.toString();
                                            JSONObject jsonObject = new JSONObject(result);
                                            // The status arrives as a string and is parsed into
                                            // the field r, which is tested only after the
                                            // validation chain has ended.
                                            res = jsonObject.getString("status");
                                            r = Integer.parseInt(res);
                                            String message = jsonObject.getString("status_messsage");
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
                        }
                        // Reached after the whole chain, including when validation failed. With r
                        // still 0 nothing happens; with 1 a toast is shown, UserAreaActivity
                        // starts and this activity finishes.
                        if(r==1){
                            Intent intent=new Intent(AddEventActivity.this,UserAreaActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Toast.makeText(getApplicationContext(),"Event Added successfully...",Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            finish();
                        }
                    }
                    else{Toast.makeText(getApplicationContext(),"NO INTERNET CONNECTION! TRY AGAIN...",Toast.LENGTH_LONG).show();
                    }
                }
            });
            return null;
        }

    }

}
