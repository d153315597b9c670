/*
 * Lets the user type a query, posts it to a remote search endpoint through a shared Volley queue,
 * and lists the returned songs in a RecyclerView. Tapping a row posts that song's id to a second
 * endpoint and shows the lyrics in a dialog that can save them to the local database. The path is
 * doSearch, then searchResult, whose listener parses the body with data_song and installs a new
 * Adapter_result with this fragment as its click listener; itemClick then calls
 * searchResult_BY_id. One ProgressDialog serves both requests, and each listener branch dismisses
 * it.
 */
package com.gartevio.lyricsplus.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.adapter.Adapter_result;
import com.gartevio.lyricsplus.controller.Global;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_song;
import com.gartevio.lyricsplus.util.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends Fragment implements Adapter_result.OnItemClickListenet {

    EditText search;
    TextView num_result;
    RecyclerView recView;
    ProgressDialog progressDialog;
    Adapter_result adapter_result;
    /**
     * Holds the results of the latest successful search; itemClick indexes into it by adapter
     * position, so it must stay in step with the adapter set on recView.
     */
    List<Model_song> songs;
    RelativeLayout arr_search;
    Dbhelper dbhelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search, container, false);
        // Used only when the user saves lyrics from the dialog opened by searchResult_BY_id.
        dbhelper = new Dbhelper(getActivity());

        arr_search = (RelativeLayout) v.findViewById(R.id.arr_search);
        search = (EditText) v.findViewById(R.id.search);
        num_result = (TextView) v.findViewById(R.id.num_result);
        recView = (RecyclerView) v.findViewById(R.id.recView);
        recView.setHasFixedSize(true);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Retrieving result...");
        // Because it is not cancelable, the request callbacks are the only place the dialog goes
        // away.
        progressDialog.setCancelable(false);

        arr_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });



        return v;
    }


    /**
     * Shows the progress dialog before the request is queued; every response path in searchResult
     * must dismiss it, since it is not cancelable.
     */
    public void doSearch() {
        progressDialog.setMessage("Retrieving result...");
        progressDialog.show();
        String query = search.getText().toString();
        searchResult(query);


    }


    /**
     * Queues a POST to Global.URL_SEARCH with the query under the form field search; the reply is
     * either the plain text nothing found or a JSON body handled by data_song.
     */
    public void searchResult(final String search_query){

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.URL_SEARCH,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // The plain-text reply is checked before any JSON parsing; every other
                        // body, including malformed JSON, goes to data_song.
                        if(response.equals("nothing found")){
                            Toast.makeText(getActivity(),"no result found", Toast.LENGTH_SHORT).show();
                            // The earlier result count and list are cleared, as they match another query.
                            num_result.setText("");
                            recView.setAdapter(null);
                        }else{

                            // data_song also sets the result count text. On a JSON error it
                            // returns an empty or partial list, which still replaces the shown
                            // adapter.
                            songs = data_song(response);
                            // A new adapter is built for each search rather than updating the old
                            // one, and this fragment is registered on it so row taps reach
                            // itemClick.
                            adapter_result = new Adapter_result(getActivity(), songs);
                            adapter_result.setOnItemClickListenet(Search.this);
                            recView.setAdapter(adapter_result);
                        }

                        // Runs after either branch, so the non-cancelable dialog closes once any
                        // response arrives.
                        progressDialog.dismiss();

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(),"Unable to retrieve data", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams()
            {

                // Volley calls getParams when it builds the POST body, so the final query captured
                // at call time is sent form-encoded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("search", search_query);
                return params;
            }

        };

        // The request runs on the queue held by Singleton; the callbacks above fire later, after
        // doSearch has returned.
        Singleton.getInstance(getActivity()).addToRequestQueue(postRequest);


    }

    /**
     * Parses a body shaped like num_result plus a result array of objects with keys i and t,
     * passing i then t to the Model_song constructor. For example, a result array of two objects
     * with num_result 2 yields two songs and the text 2 result found. Parsing stops at the first
     * missing key, shows a toast and returns the songs added so far. If num_result itself is
     * missing, the list is empty and the count text keeps its old value.
     */
    public List<Model_song> data_song(String jsonData){

        List<Model_song> d = new ArrayList<>();


        try {

            JSONObject jsonObject = new JSONObject(jsonData);
            String num = jsonObject.getString("num_result");
            num_result.setText(num+" result found");

            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for(int c = 0; c<jsonArray.length(); c++){

                JSONObject songObject = jsonArray.getJSONObject(c);
                Model_song model_song = new Model_song(songObject.getString("i"),songObject.getString("t"));
                d.add(model_song);

            }

        } catch (JSONException e) {

            Toast.makeText(getActivity(),"Invalid JSON format", Toast.LENGTH_SHORT).show();
        }

        return d;
    }

    /**
     * Posts the id under song_id to Global.URL_GET_LYRICS_BY_ID. The reply is either the text no
     * data or JSON whose result array holds song_title and song_body in its first object.
     */
    public void searchResult_BY_id(final String id){

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.URL_GET_LYRICS_BY_ID,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        if(response.equals("no data")){

                            Toast.makeText(getActivity(),"no data", Toast.LENGTH_SHORT).show();

                        }else{

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only the first element is read; an empty result array throws
                                // JSONException and ends in the error toast.
                                JSONObject data = jsonObject.getJSONArray("result").getJSONObject(0);
                                // Declared final so the positive-button callback can capture title
                                // and body.
                                final String title = data.getString("song_title");
                                final String body = data.getString("song_body");

                                new MaterialDialog.Builder(getActivity())
                                        .title(title)
                                        .content(body)
                                        .cancelable(false)
                                        .positiveText("Save Lyrics")
                                        .negativeText("discard")
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            }
                                        })
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                // Stored as a two-element array with the title first
                                                // and the body second; nothing is written when the
                                                // user discards.
                                                dbhelper.addLyrics(new String[] {title, body});
                                                Toast.makeText(getActivity(), "Added to My Lyrics", Toast.LENGTH_SHORT).show();

                                            }
                                        })
                                        .show();


                            } catch (JSONException e) {

                                Toast.makeText(getActivity(),"An error occured", Toast.LENGTH_SHORT).show();
                            }



                        }

                        // Dismissed after the dialog is shown, whether the JSON parsed or not.
                        progressDialog.dismiss();


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(),"Unable to retrieve data", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("song_id", id);
                return params;
            }

        };

        Singleton.getInstance(getActivity()).addToRequestQueue(postRequest);


    }

    /**
     * Reuses the shared progress dialog with its own message and looks up the song id at the
     * tapped position in songs; the request's callbacks dismiss the dialog.
     */
    @Override
    public void itemClick(int position) {

        progressDialog.setMessage("Fetching data...");
        progressDialog.show();
        // doSearch sets its own message back before the next search.
        searchResult_BY_id(songs.get(position).getSong_id());
    }
}
