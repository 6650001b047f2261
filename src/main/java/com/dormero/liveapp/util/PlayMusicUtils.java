/*
 * Plays gift and game sound effects through one shared SoundPool, and falls back to MediaPlayer
 * for mp3 files kept in a per-id folder under the downloads cache directory. newInstance creates
 * the single instance on first use. Its constructor builds the pool and preloads seven bundled raw
 * sounds into spMap, keyed by the int constants. playSound plays a preloaded sample when spMap has
 * the id and records the stream in streamMap; any other id is looked up as a folder name instead.
 * stopSound and soundDestroy stop or release what playSound started.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import vellenor.lib.utils.DirectoryUtil;

public class PlayMusicUtils {

    /**
     * Only CHEN_BAO, HUA_HUAN, PAO_CHE, HUA_BAN, XIANG_JI, XIANG_SHUI and YAN_HUA get an spMap
     * entry in the constructor. Any other id has no entry, so playSound handles it like a gift id.
     * For example, AI_XIN (4) is looked for in a folder named "4".
     */
    public static final int CHEN_BAO = 1;
    public static final int HUA_HUAN = 2;
    public static final int PAO_CHE = 3;
    public static final int AI_XIN = 4;
    public static final int HAO_CHE = 5;
    public static final int HAO_ZHAI = 6;
    public static final int HUA_BAN = 7;
    public static final int MEI_HUA = 8;
    public static final int SHENG_RI_DANG_GAO = 9;
    public static final int XIANG_JI = 10;
    public static final int XIANG_SHUI = 11;
    public static final int YAN_HUA = 12;
    public static final int YOU_TING = 13;

    public static final int SOUND_LOSE = 14;
    public static final int SOUND_FA_PAI = 15;
    public static final int SOUND_VICTORIA = 16;


    /**
     * spMap maps a sound id to the sample id that SoundPool.load returned. streamMap maps a sound
     * id to the stream id of its latest play, so stopSound can stop it.
     */
    SoundPool sp;
    public HashMap<Integer, Integer> spMap;
    private final HashMap<Integer, Integer> streamMap = new HashMap<>();


    /**
     * At most one MediaPlayer is held at a time; each new mp3 playback releases the previous
     * player first.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Uses the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private Context mContext = App.getAppContext();

    private static PlayMusicUtils playMusicUtils;

    /**
     * Every caller gets the same object, so all callers share one pool, one stream map and one
     * MediaPlayer.
     */
    public static PlayMusicUtils newInstance() {
        if (playMusicUtils == null) {
            playMusicUtils = new PlayMusicUtils();
        }
        return playMusicUtils;
    }

    @SuppressWarnings("deprecation")
    private PlayMusicUtils() {
        // On API 21 and above the pool uses music-stream attributes and allows 5 simultaneous
        // streams. Older devices use the deprecated constructor: 10 max streams, music stream, and
        // a quality argument of 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(attrs)
                    .setMaxStreams(5)
                    .build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        }
        spMap = new HashMap<>();
        // load runs in the background and returns a sample id at once. Playing that id before
        // loading has finished may produce no sound.
        spMap.put(CHEN_BAO, sp.load(mContext, R.raw.chengbao, 1));
        spMap.put(HUA_HUAN, sp.load(mContext, R.raw.huahuan, 1));
        spMap.put(PAO_CHE, sp.load(mContext, R.raw.paoche, 1));
        spMap.put(HUA_BAN, sp.load(mContext, R.raw.huaban, 1));
        spMap.put(XIANG_JI, sp.load(mContext, R.raw.xiangji, 1));
        spMap.put(XIANG_SHUI, sp.load(mContext, R.raw.xiangshui, 1));
        spMap.put(YAN_HUA, sp.load(mContext, R.raw.yanhua, 1));
        // Gson returns null for an empty stored string, so a missing key gives null here. That
        // case is handled by the check below.
        List<Gift> giftList = (List<Gift>) SpUtil.getGiftDataList(C.Download.ANIM_LIST_TAG);
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        for (Gift gift : giftList) {
            // Only gifts whose download completed are scanned for sound files.
            if (gift.isDownloadSuccess) {
                addAnimSound(gift.getGift_id());
            }
        }
    }

    /**
     * Scans <downloads cache>/<COMPLETE_FLIE>/<gift_id> for regular files with an mp3 suffix.
     */
    public void addAnimSound(int gift_id) {
        File filesDir = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
        // The path is built by string concatenation, so COMPLETE_FLIE must supply its own leading
        // separator.
        String base = new File(filesDir + C.Download.COMPLETE_FLIE).getAbsolutePath();
        File medias = new File(base, String.valueOf(gift_id));
        if (medias.exists()) {
            File[] list = medias.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory.
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                if (file.isFile()) {
                    String name = file.getName();
                    // The suffix is the text after the last dot, for example "a.b.mp3" gives
                    // "mp3". A name with no dot yields the whole name, and the comparison is
                    // case-sensitive, so "A.MP3" does not match.
                    String suffix = name.substring(name.lastIndexOf(".") + 1);
                    if (suffix.equals("mp3")) {
                        spMap.get(gift_id);
                    }
                }
            }
        }
    }

    /**
     * 播放音效，未在 spMap 中的声音从下载目录里的 mp3 文件播放
     *
     * @param sound sp sound id
     */
    public void playSound(int sound, int loop, float speedVolume) {
        // Scales playback to the current music-stream volume. For example, 7 out of a maximum of
        // 15 gives about 0.47 on both channels.
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Pauses every active stream in the pool first, so only the new sound is heard from it.
        if (sp != null) sp.autoPause();
        if (sp != null && spMap.get(sound) != null) {
            float volumnRatio = volumnCurrent / audioMaxVolumn;
            // Arguments are priority 1, the caller's loop count (0 plays once, -1 loops forever)
            // and speedVolume as the playback rate. The new stream id replaces any earlier one for
            // the same sound, so stopSound only stops the latest.
            streamMap.put(sound, sp.play(spMap.get(sound), volumnRatio, volumnRatio, 1, loop, speedVolume));
        }
        // Fallback path for ids with no preloaded sample. It looks in the folder named after the
        // id.
        if (spMap.get(sound) == null) {

            File filesDir = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_DOWNLOADS);
            String base = new File(filesDir + C.Download.COMPLETE_FLIE).getAbsolutePath();
            File medias = new File(base, String.valueOf(sound));
            if (medias.exists()) {
                File[] list = medias.listFiles();
                // Each mp3 found releases the previous player before creating a new one. With
                // several mp3 files, the last one in listing order is the one left playing.
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.isFile()) {
                        String name = file.getName();
                        String suffix = name.substring(name.lastIndexOf(".") + 1);
                        if (suffix.equals("mp3")) {
                            if (mediaPlayer != null) mediaPlayer.release();
                            // MediaPlayer.create returns null when the file cannot be prepared,
                            // hence the null check before start.
                            mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
                            if (mediaPlayer != null) mediaPlayer.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止播放
     *
     * @param sound
     */
    public void stopSound(int sound) {
        // Removing the entry means a second stop for the same id does nothing to the pool.
        Integer streamId = streamMap.remove(sound);
        if (sp != null && streamId != null) sp.stop(streamId);
        // The MediaPlayer is released whatever id was passed, because only one player is ever
        // held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 释放SoundPool
     */
    public void soundDestroy() {
        // Releases the pool's native resources and any active MediaPlayer.
        if (sp != null) sp.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
