/*
 * Shows one song's lyrics for the id passed in the Intent, records that id in recents, and reads
 * the stored reader settings. setUI applies the stored font style, night mode and size. It then
 * hooks up controls in a hidden settings panel that preview changes live; the save button writes
 * them back through saveSettings and hides the panel. launchSetting and onBackPressed share the
 * isShowndialog flag, so Back closes the panel before leaving the screen. A native ad is requested
 * and its views are built only in onAdLoaded, and a link opens the artist's song list.
 */
package com.gartevio.lyricsplus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_settings;
import com.gartevio.lyricsplus.util.Font;
import com.gartevio.lyricsplus.util.SandyAnimation;

import java.util.ArrayList;
import java.util.List;

public class Viewlyrics extends AppCompatActivity {
    TextView title, content;
    Dbhelper db;
    List<Model_settings> settings;
    ImageView img_setting;
    View inc_settings, set_container;
    SeekBar seekBarFontSize;
    Button btnsavesetting;
    TextView moreFromArtist, lblsizestat;
    RadioButton rdiNormal, rdiBold;
    CheckBox chkNightMode;
    View rootViewLyrics;
    ImageView ic_setting;
    /**
     * True while the settings panel is showing. launchSetting sets it, and saveSettings and
     * onBackPressed clear it.
     */
    boolean isShowndialog = false;
    String artist_id;

    // Fb Ads
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewlyrics);
        db = new Dbhelper(this);
        // Loaded before setUI, which reads only the first entry of this list for every stored
        // option.
        settings = db.getSetting();
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        title.setTextColor(Color.parseColor("#ffffff"));
        moreFromArtist = (TextView) findViewById(R.id.moreFromArtist);
        String gettitle = getIntent().getStringExtra("title");
        String getid = getIntent().getStringExtra("id");
        db.addRecents(getid);
        title.setText(gettitle);
        // getLyricsby_id returns a list whose element 0 is the artist id and element 1 is the
        // lyrics text. It is queried once for each element.
        artist_id = db.getLyricsby_id(getid).get(0);
        content.setText(db.getLyricsby_id(getid).get(1));
        // Must follow the settings load and the lookup of content, since setUI styles content from
        // settings.
        setUI();
        showNativeAd();

        // artist_id must be set first, because both this label and the click handler look the
        // artist up by it.
        moreFromArtist.setText("More Lyrics from " + db.getArtistName(artist_id) + " >>>");
        moreFromArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the extra keys that Lyrics_artist reads. finish() removes this lyrics
                // screen, so Back from the artist list skips it.
                Intent intent = new Intent(Viewlyrics.this, Lyrics_artist.class);
                intent.putExtra("artist_name", db.getArtistName(artist_id));
                intent.putExtra("num_song", db.getNumSongs(artist_id));
                intent.putExtra("artist_id", artist_id);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is created during onCreate through showNativeAd; the database helper opened in
        // onCreate is closed here.
        nativeAd.destroy();
        db.close();
    }
    public void setUI() {
        img_setting = (ImageView) findViewById(R.id.img_setting);
        inc_settings= findViewById(R.id.inc_settings);
        set_container= findViewById(R.id.set_container);
        ic_setting = (ImageView) findViewById(R.id.ic_setting);
        seekBarFontSize = (SeekBar) findViewById(R.id.seekBarFontSize);
        lblsizestat = (TextView) findViewById(R.id.lblsizestat);
        rdiNormal = (RadioButton) findViewById(R.id.rdiNormal);
        rdiBold = (RadioButton) findViewById(R.id.rdiBold);
        rootViewLyrics= findViewById(R.id.rootViewLyrics);
        chkNightMode = (CheckBox) findViewById(R.id.chkNightMode);
        btnsavesetting = (Button) findViewById(R.id.btnsavesetting);
            // Any stored style other than "normal" is treated as bold.
            if(settings.get(0).getFontStyle().equals("normal")){
                content.setTypeface(Font.ROBOTO_NORMAL(this));
                rdiNormal.setChecked(true);
            }else{
                content.setTypeface(Font.ROBOTO_BOLD(this));
                rdiBold.setChecked(true);
            }
        // Any night-mode value other than "false" gives the dark scheme, while only "true" ticks
        // the checkbox below.
        if(settings.get(0).getNightMode().equals("false")){
            rootViewLyrics.setBackgroundColor(Color.parseColor("#ffffff"));
            content.setTextColor(Color.parseColor("#282828"));
        }else{
            rootViewLyrics.setBackgroundColor(Color.parseColor("#282828"));
            content.setTextColor(Color.parseColor("#ffffff"));
        }



        if(settings.get(0).getNightMode().equals("true")){
            chkNightMode.setChecked(true);
        }
        // The stored state is applied before these listeners are attached, so setting the initial
        // checks does not fire them. After that, each toggle only previews on screen until the
        // save button is pressed.
        chkNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rootViewLyrics.setBackgroundColor(Color.parseColor("#282828"));
                    content.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    rootViewLyrics.setBackgroundColor(Color.parseColor("#ffffff"));
                    content.setTextColor(Color.parseColor("#282828"));
                }
            }
        });
        rdiNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                content.setTypeface(Font.ROBOTO_NORMAL(Viewlyrics.this));
            }
        });
        rdiBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    content.setTypeface(Font.ROBOTO_BOLD(Viewlyrics.this));
            }
        });
        // The stored size is a numeric string. For "18", the bar sits at 18, the label reads "18
        // sp" and setTextSize(float) sets 18 scaled pixels. A non-numeric value makes parseInt
        // throw.
        seekBarFontSize.setProgress(Integer.parseInt(settings.get(0).getFontSize()));
        lblsizestat.setText(Integer.parseInt(settings.get(0).getFontSize()) + " sp");
        content.setTextSize(Float.parseFloat(settings.get(0).getFontSize()));

        // Attached after setProgress, so the initial position does not run it. Dragging resizes
        // the text at once, but nothing is stored until save.
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lblsizestat.setText(String.valueOf(progress)+" sp");
                content.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchSetting();
            }
        });
        btnsavesetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The bar's progress becomes the stored size string; for example, 22 gives "22".
                 String size = "" + seekBarFontSize.getProgress();
                String style ;
                String nightmode;
                // The style ends up "bold" when the bold button is checked or when neither button
                // is. It is "normal" only when the normal button is checked and bold is not.
                if(rdiNormal.isChecked()){
                     style="normal";
                }else{
                    style="bold";
                }
                if(rdiBold.isChecked()){
                    style="bold";
                }
                // Stored as the strings "true" or "false", the same values setUI compares against.
                if(chkNightMode.isChecked()){
                    nightmode="true";
                }else{
                    nightmode="false";
                }
              saveSettings(size, style, nightmode);
            }
        });
    }
    /**
     * Shows the settings panel and raises the flag that onBackPressed checks; the icon animation
     * only affects what is drawn.
     */
    public void launchSetting() {

        isShowndialog = true;

        inc_settings.setVisibility(View.VISIBLE);

        ic_setting.startAnimation(SandyAnimation.doAnimate(this,R.anim.boom));

    }
    /**
     * Writes the three values and hides the panel. The in-memory settings list is not reloaded;
     * the screen already shows the chosen values through the live previews.
     */
    private void saveSettings(String size, String style, String night){
        db.updateSetting(size, style, night);
        inc_settings.setVisibility(View.GONE);
        isShowndialog = false;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open settings panel without saving. The previewed size, style and
        // colours stay on screen but are not written.
        if(isShowndialog) {
            inc_settings.setVisibility(View.GONE);
            isShowndialog = false;
        }else{
            super.onBackPressed();
        }
    }


    /**
     * The ad views are built only inside onAdLoaded, so until an ad arrives, or when onError
     * fires, nothing is added to the container.
     */
    private void showNativeAd(){
        nativeAd = new NativeAd(this,  "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
                LayoutInflater inflater = LayoutInflater.from(Viewlyrics.this);
                // Inflated with attachToRoot false so the view takes layout params from the
                // container, then added to it explicitly on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Viewlyrics.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and call-to-action views are listed as clickable when the
                // container is registered with the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }
}
