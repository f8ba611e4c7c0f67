/*
 * Holds one process-wide object that requests and then gives back long-term music audio focus.
 * getAudioFocus looks up the AudioManager, creates the focus listener once, and asks for focus.
 * releaseAudioFocus abandons focus using that same listener, which is how AudioManager pairs a
 * release with its request. Both the manager and the listener are kept as fields for that reason,
 * so getAudioFocus must run before releaseAudioFocus has any effect.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.media.AudioManager;

import com.zalriza.houeoa.EApplication;

/**
 * @desc 控制音频播放时
 */

public class AudioManageUtils {
    private static AudioManageUtils instance=null;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private AudioManager audioManager;

    private AudioManageUtils(){

    }
    public static AudioManageUtils getInstance(){
        if (instance==null){
            synchronized (AudioManageUtils.class){
                if (instance==null) {
                    instance=new AudioManageUtils();
                }
            }
        }
        return instance;
    }

    public boolean getAudioFocus(){
        audioManager=(AudioManager)EApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Makes sure the listener exists before the request. Later calls reuse it, so every
        // request and release pass the same object.
        getafChangeListener();
        // STREAM_MUSIC with AUDIOFOCUS_GAIN asks for focus of unknown length. Any result other
        // than granted makes this method return false.
        int result = audioManager.requestAudioFocus(audioFocusChangeListener,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result==AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        else {
            return false;
        }
    }

    public void getafChangeListener(){
        if (audioFocusChangeListener!=null) {
            return;
        }
        // The callback takes no action on focus changes, so losing focus to another app is not
        // passed on to callers.
        audioFocusChangeListener=new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
    }

    public void releaseAudioFocus(){
        // Both fields are set only by getAudioFocus, so release does nothing until a request has
        // been made.
        if (audioManager!=null&&audioFocusChangeListener!=null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }
}
