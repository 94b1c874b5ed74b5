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
            mediaPlayer=MediaPlayer.create(context, R.raw.dong);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops whatever player the field holds when this completes. That may be a
                    // newer one than mp.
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
