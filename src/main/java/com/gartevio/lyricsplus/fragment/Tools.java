/*
 * Starts a QR scanner activity and turns a scanned JSON payload with title and body keys into a
 * dialog that can save those lyrics to the local database. Below Lollipop the scanner starts at
 * once. On newer releases launchReader first asks for the camera permission, and
 * onRequestPermissionsResult starts the scanner if it is granted. Both launches use request code
 * 200, which onActivityResult checks before reading the result extra.
 */
package com.gartevio.lyricsplus.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.db.Dbhelper;

import me.taldevex.lib.qrmodule.activity.QrScannerActivity;

import org.json.JSONObject;

public class Tools extends Fragment {

    RelativeLayout readqr;
    Dbhelper dbhelper;
    /**
     * Request code for the camera permission prompt only; the scanner activity itself is started
     * with 200.
     */
    int REQUEST_CODE = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tools, container, false);
        dbhelper = new Dbhelper(getActivity());
        readqr = (RelativeLayout) v.findViewById(R.id.readqr);

        readqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReader();
            }
        });

        return v;
    }


    public void launchReader(){

        // Older releases open the scanner directly with no permission prompt; newer ones wait for
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(getActivity(), QrScannerActivity.class);
            startActivityForResult(intent, 200);
        }else{
            try{
                // Any exception from the request is swallowed, and in that case no scanner is
                // started.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            }catch(Exception e) { }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a result for code 200 with a non-null Intent is parsed; any other result, including
        // a scan that returns no data, shows the toast below.
        if(requestCode == 200 && data != null)
        {
            try {
            // The scanner text comes from the result extra and must be a JSON object with title
            // and body strings; any failure while reading or parsing it, including missing extras,
            // ends in the Invalid QR toast.
            String res = data.getExtras().getString("result");
            JSONObject jsonObject = new JSONObject(res);


                final String title = jsonObject.getString("title");
                final String body = jsonObject.getString("body");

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

                                // Saved with the title first and the body second, the same layout
                                // Search uses; no confirmation toast follows here.
                                dbhelper.addLyrics(new String[] {title, body});

                            }
                        })
                        .show();

            }catch (Exception e){
                Toast.makeText(getActivity(),"Invalid QR", Toast.LENGTH_SHORT).show();
            }


        }else{

            Toast.makeText(getActivity(),"wala", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The scanner starts only when this request code returns with the camera granted.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(getActivity(), QrScannerActivity.class);
            startActivityForResult(intent,200);
        }

    }

}
