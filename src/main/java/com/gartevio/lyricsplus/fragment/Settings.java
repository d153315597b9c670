/*
 * Shows one checkbox bound to the shared-preference key Global.NOTIFY_UPDATES; the box starts from
 * the stored value and writes Global.NOTIFY_UPDATES_YES or Global.NOTIFY_UPDATES_NO back each time
 * it is toggled.
 */
package com.gartevio.lyricsplus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.controller.Global;
import com.gartevio.lyricsplus.util.Util;

public class Settings extends Fragment {

    CheckBox chkNotifyUpdates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings, container, false);

        chkNotifyUpdates = (CheckBox) v.findViewById(R.id.chkNotifyUpdates);

        //Notify Updates CheckBox
        if(Util.getSharedPref(getActivity(), Global.NOTIFY_UPDATES).equals(Global.NOTIFY_UPDATES_YES)){
            // The box is checked only when the stored value equals the yes constant; any other
            // value leaves it unchecked.
            chkNotifyUpdates.setChecked(true);
        }else{
            chkNotifyUpdates.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so loading the stored value does
        // not write it back to preferences.
        chkNotifyUpdates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Util.regSharedPref(getActivity(), Global.NOTIFY_UPDATES, Global.NOTIFY_UPDATES_YES);
                }else{
                    Util.regSharedPref(getActivity(), Global.NOTIFY_UPDATES, Global.NOTIFY_UPDATES_NO);
                }

            }
        });

        return v;
    }
}
