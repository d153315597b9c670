/*
 * Builds the home dashboard from a horizontal strip of featured artists, a list of recently viewed
 * lyrics, a view-all link and a native ad. Featured artists arrive through Featured_Loader on the
 * activity's loader manager and land in data. Recents are read straight from Dbhelper while the
 * view is built. The click callbacks index those two lists by adapter position. The host activity
 * must implement OnViewAlllickLinster, which receives the view-all tap, and the ad is filled into
 * the layout held in v once it loads.
 */
package com.gartevio.lyricsplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.gartevio.lyricsplus.Lyrics_artist;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.Viewlyrics;
import com.gartevio.lyricsplus.adapter.Adapter_recents;
import com.gartevio.lyricsplus.adapter.Artist_adapter;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.loader.Featured_Loader;
import com.gartevio.lyricsplus.model.Model_Art;
import com.gartevio.lyricsplus.model.Model_recents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Dashboard extends Fragment implements Artist_adapter.OnItemClickListener, Adapter_recents.OnRecentClickListenet{

    RecyclerView recArtist;
    RecyclerView recRecents;
    Artist_adapter artist_adapter;
    Adapter_recents adapter_recents;
    List<Model_Art> data;
    List<Model_recents> data_recents;
    Dbhelper dbhelper;
    private TextView viewAll;
    /**
     * Kept as a field because the ad listener fills the ad into this view after onCreateView has
     * returned.
     */
    View v;

    /**
     * Set in onAttach from the host context; the view-all click forwards to it.
     */
    public OnViewAlllickLinster onViewAlllickLinster;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private NativeAd nativeAd;

    /**
     * Positions index data_recents, which is the list handed to Adapter_recents when the view is
     * built.
     */
    @Override
    public void itemRecentClick(int position) {
        Intent intent = new Intent(getActivity(), Viewlyrics.class);
        intent.putExtra("title",data_recents.get(position).getTitle());
        intent.putExtra("id", data_recents.get(position).getSong_id());
        startActivity(intent);
    }

    /**
     * Callback the host activity implements to handle the view-all tap.
     */
    public interface OnViewAlllickLinster{
        public void viewAll();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement OnViewAlllickLinster.
        onViewAlllickLinster = (OnViewAlllickLinster)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dashboard,container,false);

        // Both lists start empty for each view; data is swapped for the loader's list on its first
        // delivery.
        data = new ArrayList<>();
        data_recents = new ArrayList<>();
        viewAll = (TextView)v.findViewById(R.id.viewAll);
        dbhelper = new Dbhelper(getActivity());
        recArtist = (RecyclerView) v.findViewById(R.id.recArtist);
        recArtist.setHasFixedSize(true);
        // A horizontal, non-reversed layout makes the featured artists scroll sideways.
        recArtist.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        artist_adapter = new Artist_adapter(getActivity());
        recArtist.setAdapter(artist_adapter);
        artist_adapter.setOnclick(this);

        recRecents = (RecyclerView) v.findViewById(R.id.recRecents);
        recRecents.setHasFixedSize(true);
        recRecents.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Recents are read synchronously on the main thread while the view is built, unlike the
        // featured artists, which come through a loader.
        data_recents = dbhelper.getRecents(10);
        adapter_recents = new Adapter_recents(getActivity(), data_recents);
        recRecents.setAdapter(adapter_recents);
        adapter_recents.setOnItemClickListenet(this);
        // The view-all link does not switch screens itself; it forwards to the host activity.
        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewAlllickLinster.viewAll();
            }
        });

        // Featured artists are read again each time the dashboard is shown, so the song counts
        // include the hymns seeded after the first read.
        getActivity().getSupportLoaderManager().restartLoader(R.id.string_loader_id_dashboard, null,loaderCallbacks);

        // Requested after v is set, since the ad callback looks up its containers in v.
        showNativeAd();
        return  v;
    }

    private void showNativeAd() {
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Builds the ad view inside nativeAdContainer: the ad layout is inflated against
                // the container for its layout params without attaching, then added explicitly.
                // Any exception while building it is caught, and the dashboard then shows no ad.
                try {
                    nativeAdContainer = (LinearLayout) v.findViewById(R.id.nativeAdContainer);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);

                    ImageView nativeAdIcon = (ImageView)adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView)adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView)adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView)adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView)adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Each text view gets the matching text field from the loaded ad.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // The icon is downloaded and set by the ad library, while the media view
                    // renders directly from the ad.
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    nativeAdMedia.setNativeAd(nativeAd);

                    // The AdChoices view goes into its own container in the dashboard layout, not
                    // inside the inflated ad view.
                    LinearLayout adChoicesContainer = (LinearLayout) v.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Only the title and the call-to-action button are passed as clickable views
                    // for the registered container.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                } catch (Exception e) {
                }



            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd returns at once, and the listener above receives the result later.
        nativeAd.loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view requests its own ad, so the ad of this view is released with it.
        nativeAd.destroy();
    }

    /**
     * Called by Artist_adapter with the tapped position; reads the artist from data, which holds
     * the loader's list once it has been delivered.
     */
    @Override
    public void position(int position) {
        Intent intent = new Intent(getActivity(),Lyrics_artist.class);
        intent.putExtra("artist_name",data.get(position).getName());
        intent.putExtra("num_song",data.get(position).getNum_songs());
        intent.putExtra("artist_id",data.get(position).getId());
        intent.putExtra("image",data.get(position).getUrl());
        startActivity(intent);

    }
    private LoaderManager.LoaderCallbacks<List<Model_Art>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<Model_Art>>() {
                @Override
                public Loader<List<Model_Art>> onCreateLoader(int id, Bundle args) {
                    return new Featured_Loader(getActivity().getApplicationContext());
                }

                @Override
                public void onLoadFinished(Loader<List<Model_Art>> loader, List<Model_Art> data) {

                    // Only a delivery into an empty list is used. Because each view starts with a
                    // new empty list, each restart fills the new view once.
                    if (Dashboard.this.data.size() <= 0) {
                        Dashboard.this.data = data;
                        artist_adapter.addArtist(Dashboard.this.data);
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Model_Art>> loader) {
                    // Clears the strip when the loader's data is released.
                    artist_adapter.addArtist(Collections.<Model_Art>emptyList());
                }
            };


}
