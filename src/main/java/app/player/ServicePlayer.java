/*
 * Text-to-speech player. load turns the article into a list of lines, and speakCurrent speaks the
 * line at lineIndex. When a line finishes, onDone moves to the next line on the handler thread, so
 * lines and lineIndex change only there. Nothing is spoken until onInit sets ready, so load,
 * start, seek, speed and language requests made before that are stored and applied in onInit.
 * Times are estimated from character counts at MS_PER_CHAR and scaled by speed.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import app.reader.ArticleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads an article aloud with the device's text-to-speech engine, one line an utterance. The engine
 * tells no times, so positions and the duration are estimated from the length of the text.
 * Reports to the handler: 105 when reading starts, 102 at the end of the article, 101 on an
 * error, 103 when no engine works, 104 when the voice data of the language is missing.
 */
public final class ServicePlayer extends UtteranceProgressListener implements Player, TextToSpeech.OnInitListener {
    /** Reading time of one character at normal speed. */
    public static final long MS_PER_CHAR = 65L;

    public final Handler handler;
    public final List<String> lines = new ArrayList<>();
    public TextToSpeech tts;
    /**
     * Set only by a successful onInit. If the engine fails to initialise it stays false, and the
     * player never speaks.
     */
    public boolean ready;
    public boolean playing;
    /**
     * Index of the line being spoken, which also serves as its utterance id.
     */
    public int lineIndex;
    public int speed = 100;
    public Locale locale;

    public ServicePlayer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void load(Context context, ArticleInfo item) {
        reset();
        if (item != null) {
            if (!TextUtils.isEmpty(item.title)) {
                lines.add(item.title);
            }
            if (item.article != null) {
                for (String line : item.article.collectLines(true, true, false)) {
                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                    }
                }
            }
        }
        // Set before the engine may exist, so onInit starts speaking once it becomes ready.
        playing = true;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), this);
            tts.setOnUtteranceProgressListener(this);
        } else if (ready) {
            speakCurrent();
        }
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            handler.sendEmptyMessage(103);
            return;
        }
        ready = true;
        if (locale != null) {
            // A locale set by setLanguage before init is applied now.
            applyLocale(false);
        }
        // The engine rate is a factor, for example speed 150 becomes 1.5.
        tts.setSpeechRate(speed / 100.0F);
        if (playing) {
            speakCurrent();
        }
    }

    private void speakCurrent() {
        // Past the last line, or with no lines at all, playback ends and 102 is reported.
        if (lineIndex >= lines.size()) {
            playing = false;
            handler.sendEmptyMessage(102);
            return;
        }
        // QUEUE_FLUSH drops whatever was being spoken, so a seek or restart replaces the current
        // line instead of queueing after it.
        tts.speak(lines.get(lineIndex), TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(lineIndex));
        handler.sendEmptyMessage(105);
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        // The engine calls back on its own thread; the next line is spoken from the handler's.
        handler.post(() -> {
            if (playing && String.valueOf(lineIndex).equals(utteranceId)) {
                lineIndex++;
                speakCurrent();
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        // Only reports the error. playing and lineIndex are unchanged, so the next start or seek
        // tries the current line again.
        handler.sendEmptyMessage(101);
    }

    @Override
    public void reset() {
        playing = false;
        if (tts != null) {
            tts.stop();
        }
        lines.clear();
        lineIndex = 0;
    }

    @Override
    public void start() {
        // Calling start while playing does nothing, so the current line is not restarted.
        if (!playing) {
            playing = true;
            if (ready) {
                speakCurrent();
            }
        }
    }

    @Override
    public void pause() {
        // lineIndex is kept, so start speaks the interrupted line again from its beginning.
        playing = false;
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    private long lengthOf(int from, int to) {
        long chars = 0;
        // The range is clipped to the list, so an index past the end counts only existing lines.
        for (int i = from; i < to && i < lines.size(); i++) {
            chars += lines.get(i).length();
        }
        // Estimated milliseconds: 200 characters at speed 100 gives 200*65*100/100 = 13000 ms, and
        // at speed 200 gives 6500 ms. Math.max keeps speed 0 or a negative speed from dividing by
        // zero.
        return chars * MS_PER_CHAR * 100 / Math.max(speed, 1);
    }

    @Override
    public long getDuration() {
        return lengthOf(0, lines.size());
    }

    @Override
    public long getCurrentPosition() {
        // This is the start time of the current line, so the position moves in steps of a line
        // rather than smoothly.
        return lengthOf(0, lineIndex);
    }

    /** Goes to the line that holds the position. */
    @Override
    public void seekTo(long position) {
        int index = 0;
        while (index < lines.size() - 1 && lengthOf(0, index + 1) <= position) {
            index++;
        }
        lineIndex = Math.max(index, 0);
        if (playing && ready) {
            speakCurrent();
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(int speed) {
        this.speed = speed;
        if (ready) {
            // Before ready, the speed is only stored; onInit applies it.
            tts.setSpeechRate(speed / 100.0F);
        }
    }

    @Override
    public void setLanguage(Context context, String language, boolean force) {
        if (force) {
            locale = Locale.ENGLISH;
        } else {
            // An empty language falls back to the device default locale.
            locale = TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language);
        }
        if (ready) {
            applyLocale(force);
        }
    }

    private void applyLocale(boolean force) {
        int result = tts.setLanguage(locale);
        // A forced locale never reports 104. Otherwise, missing or unsupported voice data sends
        // 104.
        if (!force && (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)) {
            handler.sendEmptyMessage(104);
        }
    }
}
