/*
 * On every broadcast it receives, and only when the device is online, it reads update/version once
 * from Firebase Realtime Database. If the stored NOTIFY_UPDATES preference equals "yes" and the
 * version, parsed as an integer, is above 7, it posts a notification that opens the app's store
 * page. Nothing happens offline or when the read is cancelled.
 */
package com.gartevio.lyricsplus.controller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.util.Util;

public class UpdateListener extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {


        // When offline, Firebase is never touched and there is no retry until the next broadcast
        // arrives.
        if (Global.isOnline(context))
        {

            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("update");

            // A single-value listener fires once and then detaches, so repeated broadcasts do not
            // pile up listeners.
            myRef.child("version").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Only the exact stored text "yes" enables the notice. Any other stored value
                    // suppresses it before the version is even read.
                    if (Util.getSharedPref(context,Global.NOTIFY_UPDATES).equals(Global.NOTIFY_UPDATES_YES))
                    {

                        String s_version = dataSnapshot.getValue(String.class);

                        // parseInt needs a plain decimal integer string. For example, "8" posts
                        // the notice and "7" does not.
                        if (Integer.parseInt(s_version) > 7)
                        {
                            //-- show notification
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle("Lyrics Plus")
                                            .setContentText("A new update is availabe");
// Opens the app's store page

                            Intent resultIntent = new Intent(Intent.ACTION_VIEW);
                            resultIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.gartevio.lyricsplus"));

                            // Request code 0 with FLAG_UPDATE_CURRENT makes later calls reuse and
                            // refresh the same PendingIntent instead of adding another.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                            stackBuilder.addNextIntent(resultIntent);
                            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(resultPendingIntent);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
// Id 1 lets a later notice replace this one.
                            mNotificationManager.notify(1, mBuilder.build());
                        }

                    }

                }

                // A cancelled read is ignored: no notification and no log.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        }


    }



}
