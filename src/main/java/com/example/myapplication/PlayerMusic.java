/*
 * Wraps one shared ExoPlayer that streams a single live URL. getInstance creates the object on
 * first use, and its constructor builds the player and prepares a progressive HTTP source for the
 * stream. play builds a fresh source for the same URL, prepares the player again and starts it.
 * pause, stop and release only clear the play-when-ready flag, and isPlaying reads that flag back.
 */
package com.example.myapplication;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerMusic {

    private static PlayerMusic instance;
    private static Context context;
    private static final String URL = "http://stream.example:8809/live";


    /**
     * Only the first call stores the context and builds the player. Contexts passed on later calls
     * are ignored, so play uses whichever context arrived first.
     */
    public static PlayerMusic getInstance(Context context){
        if(instance == null){
            PlayerMusic.context = context;
            instance = new PlayerMusic(context);
        }

        return instance;
    }

    private SimpleExoPlayer exoPlayer;
    private MediaSource mediaSource;
    private Uri urlStreaming = Uri.parse(URL);

    /**
     * Private, so callers must go through getInstance.
     */
    private PlayerMusic(Context context){
        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();

        //Preparar a musica

        Uri uri = Uri.parse(URL);
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);

        exoPlayer.setForegroundMode(true);
        exoPlayer.setShuffleModeEnabled(true);
        // Preparing here starts loading the stream before play is ever called.
        exoPlayer.prepare(mediaSource);

    }

    public void play(){
        //Create streaming media source
        DataSource.Factory streamingPlayerFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "streamingapploading"));
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(streamingPlayerFactory);

        Uri uri = Uri.parse(URL);
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(uri);
        exoPlayer.setForegroundMode(true);
        // The new source replaces the one prepared in the constructor, so each play call starts
        // loading the stream again.
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause(){
        exoPlayer.setPlayWhenReady(false);
    }
    public void stop(){
        exoPlayer.setPlayWhenReady(false);
    }
    /**
     * Reports the requested state rather than actual output. It is true from play onward even
     * while the stream is still buffering, and false after pause, stop or release.
     */
    public boolean isPlaying(){
        return exoPlayer.getPlayWhenReady();
    }
    public void release(){
        exoPlayer.setPlayWhenReady(false);
    }
}
