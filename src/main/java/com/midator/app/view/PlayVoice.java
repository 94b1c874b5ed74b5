package com.midator.app.view;

import android.content.Context;
import android.media.MediaPlayer;

import lgdd.lgdd.cn.R;

public class PlayVoice {
    /**
     * Each playVoice call replaces this single shared reference, so stopVoice reaches only the
     * latest player.
     */
    private static MediaPlayer mediaPlayer;
    public static void playVoice(Context context){
        try {
            // The earlier player is released first, so each call holds at most one player.
            if (mediaPlayer!=null){
                mediaPlayer.release();
            }
            mediaPlayer=MediaPlayer.create(context, R.raw.dong);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The field holds mp here: a newer call releases mp before it makes its own
                    // player, so mp never completes after that.
                    mediaPlayer.stop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopVoice(){
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
}
