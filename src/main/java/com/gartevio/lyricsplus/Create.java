/*
 * Sets up a screen with a title field and a body field, and creates a database helper bound to
 * this activity. All three are kept in instance fields so later code in the class can use them.
 */
package com.gartevio.lyricsplus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.gartevio.lyricsplus.db.Dbhelper;

public class Create extends AppCompatActivity  {
    EditText create_title, create_body;
    Dbhelper dbhelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        create_title = (EditText) findViewById(R.id.create_title);
        create_body = (EditText) findViewById(R.id.create_body);

    dbhelper = new Dbhelper(this);

    }



}
