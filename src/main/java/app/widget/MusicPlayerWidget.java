/*
 * Draws a music control card from the shared MusicPlayer held in DataStore as iconStore: title and
 * artist rows, a grey track line with a blue segment, a white circle holding a tinted play or
 * pause icon, and previous and next icons. The player pushes state through the PlayerListener
 * callbacks, which store the values and repaint only while attached. onDraw computes playRect,
 * prevRect, nextRect and listRect. onTouch tests the press point against them in that order and
 * either sends a playback command or opens the song list once the audio read permission is
 * granted. Detach removes the widget from the player's listeners and the next attach adds it back.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.GadgetItem;

import app.music.MusicPlayer;
import app.music.PlayerListener;
import app.music.SongListBuilder;

import java.util.ArrayList;

import drawables.DrawableUtils;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

public final class MusicPlayerWidget extends BaseWidget implements GadgetItem, PlayerListener {

    public final TextPaint titlePaint;
    public final TextPaint artistPaint;
    public final Paint linePaint;

    /**
     * Own rectangle for the control band, separate from the base widget's bounds, which onDraw
     * reaches through super.bounds.
     */
    public final RectF bounds;
    public final RectF playRect;
    public final RectF prevRect;
    public final RectF nextRect;

    public final RectF titleRect;
    public final RectF artistRect;

    /**
     * Union of the title and artist rows, set in onDraw; it stays all zeros until the first draw,
     * so no tap can match it before then.
     */
    public final RectF listRect;

    public String title = "Unknown";
    public String artist = "Unknown";

    /**
     * ResourcesCompat.getDrawable may return null, so onDraw checks each icon before drawing it.
     */
    public final Drawable playIcon;
    public final Drawable pauseIcon;
    public final Drawable nextIcon;
    public final Drawable prevIcon;
    public boolean playing;

    /**
     * Side of every button square, recomputed on each draw as 43% of the band height.
     */
    public float buttonSize;
    public Drawable currentIcon;
    /**
     * Inset in whole pixels around the previous and next icons: 40% of buttonSize, truncated.
     */
    public int margin;
    public float downX;
    public float downY;

    public boolean attached;
    /** Whether the widget listened to the player when it was last detached; previews never do. */
    public boolean listening;

    public MusicPlayerWidget(Context context, LauncherItem item, boolean resetOnInstall, boolean preview) {
        super(context, item);
        // A real widget starts with the player's current track and joins its listeners at once;
        // listening is still false then, so the first attach does not add it a second time.
        if (!preview) {
            title = DataStore.getInstance().iconStore.title;
            artist = DataStore.getInstance().iconStore.artist;
            setOnTouchListener(this);
            DataStore.getInstance().iconStore.addListener(this);
        } else {
            title = "Unknown";
            artist = "Unknown";
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        artistPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        artistPaint.setColor(Color.WHITE);
        artistPaint.setTypeface(Typeface.DEFAULT);
        artistPaint.setTextAlign(Paint.Align.CENTER);

        playRect = new RectF();
        prevRect = new RectF();
        nextRect = new RectF();
        new RectF();

        titleRect = new RectF();
        artistRect = new RectF();
        listRect = new RectF();

        playIcon = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.play,
                context.getTheme());

        pauseIcon = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.pause,
                context.getTheme());

        nextIcon = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.next,
                context.getTheme());

        prevIcon = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.previous,
                context.getTheme());
    }

    @Override
    public void onPlayerRefresh() {
        // All player callbacks update their fields but repaint only while attached.
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void setPlaying(boolean playing){
        this.playing = playing;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void setPlayingState(int index, boolean state) {
        this.playing = state;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void setTrack(String title, String artist, boolean state) {
        // All three values change before a single repaint, so the new track shows with the
        // matching icon.
        this.title = title;
        this.artist = artist;
        this.playing = state;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void initWidgetType() {
        this.widgetType = WidgetType.MUSIC_PLAYER;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Trace: the constructor adds the widget, the first attach sees listening false and adds
        // nothing, detach removes it and sets listening true, and the next attach adds it again.
        if (listening) {
            DataStore.getInstance().iconStore.addListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // attached is cleared before the super call, so callbacks arriving during detach do not
        // invalidate. The player lets go of the widget until it is attached again.
        attached = false;
        // remove reports whether the widget was registered, so a preview, which never registered,
        // gets false and stays unregistered on every later attach.
        listening = DataStore.getInstance().iconStore.listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        RectF parent = super.bounds;

        parent.set(0f, 0f, getWidth(), getHeight());

        float x = 0;
        float y = 0;
        RectF bounds = this.bounds;



        bounds.left = x;
        bounds.top = y;
        bounds.right = x + parent.width();
        // The band spans the full width; its bottom comes from ViewUtils.heightScaledOffset with
        // factor 0.6.
        bounds.bottom = ViewUtils.heightScaledOffset(parent, 0.6f, bounds.top);

        // A band 200 tall gives buttonSize 86, so the play circle has radius 43 and the grey line
        // reaches 172 to either side of center.
        buttonSize = bounds.height() * 0.43f;

        linePaint.setStrokeWidth(bounds.height() * 0.03f);
        linePaint.setColor(Color.parseColor("#565c5c"));
        linePaint.setStyle(Paint.Style.STROKE);
        // The line and the circle below use the same y expression, so the circle sits on the line.
        canvas.drawLine(bounds.centerX() - buttonSize * 2f, ViewUtils.heightOffsetFrom(bounds, 0.02f, bounds.bottom) - (buttonSize / 2f),
                bounds.centerX() + buttonSize * 2f, ViewUtils.heightOffsetFrom(bounds, 0.02f, bounds.bottom) - (buttonSize / 2f), linePaint);

        linePaint.setColor(Color.parseColor("#4aaac8"));
        // The blue segment is drawn over the grey line at the same y; its ends come from ViewUtils
        // helpers fed buttonSize, 12 and 10 around the center.
        canvas.drawLine(ViewUtils.subtractProduct(buttonSize,12f, 10f,bounds.centerX()), ViewUtils.heightOffsetFrom(bounds, 0.02f, bounds.bottom) - (buttonSize / 2f),
                ViewUtils.scaleProductOffset(buttonSize,12f, 10f, bounds.centerX()), ViewUtils.heightOffsetFrom(bounds, 0.02f, bounds.bottom) - (buttonSize / 2f), linePaint);


        linePaint.setStrokeWidth(bounds.height() * 0.02f);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(bounds.centerX(), ViewUtils.heightOffsetFrom(bounds, 0.02f, bounds.bottom) - (buttonSize / 2f),
                (buttonSize / 2f), linePaint);

        // reset clears every setting, anti-aliasing included, so the flag is set again; later uses
        // start from the default style and color.
        linePaint.reset();
        linePaint.setAntiAlias(true);

        RectF rect = playRect;
        // playRect is a buttonSize square centered horizontally, with its bottom 2% of the band
        // height above the band bottom.
        rect.set(bounds.centerX() - (buttonSize / 2f), bounds.bottom - buttonSize - (bounds.height() * 0.02f),
                bounds.centerX() + (buttonSize / 2f), bounds.bottom - (bounds.height() * 0.02f));

        RectF rectF = prevRect;
        // prevRect and nextRect share playRect's top and bottom and sit 3% of the width in from
        // each side; with width 400 and buttonSize 86 they span 12 to 98 and 302 to 388.
        rectF.set(bounds.left + (bounds.width() * 0.03f), playRect.top,
                bounds.left + (bounds.width() * 0.03f) + buttonSize, playRect.bottom);

        RectF rectF2 = nextRect;
        rectF2.set(bounds.right - (bounds.width() * 0.03f) - buttonSize, playRect.top,
                bounds.right - (bounds.width() * 0.03f), playRect.bottom);

        RectF rectF3 = artistRect;
        // The artist row is inset 10% on each side and runs from 27% to 5% of the band height
        // above the buttons; a band 200 tall gives a row 44 high and text of about 39.6.
        rectF3.set(bounds.left +  (bounds.width() * 0.1f), playRect.top  - (bounds.height() * 0.27f), bounds.right - (bounds.width() * 0.1f),
                playRect.top - (bounds.height() * 0.05f));

        artistPaint.setTextSize(rectF3.height() * 9f / 10f);
        // Long names are cut in the middle with an ellipsis to fit the row width; subtracting the
        // mean of descent and ascent from the center y centers the glyphs vertically, because
        // ascent is negative.
        String subString = TextUtils.ellipsize(this.artist, artistPaint, rectF3.width(), TextUtils.TruncateAt.MIDDLE).toString();
        canvas.drawText(subString, rectF3.centerX(), rectF3.centerY() - ((artistPaint.descent() + artistPaint.ascent()) / 2.0f), artistPaint);

        RectF rectF4 = titleRect;
        // The title row shares the artist row's horizontal span and fills the top quarter of the
        // band.
        rectF4.set(rectF3.left, bounds.top, rectF3.right,
                bounds.top + (bounds.height() * 0.25f));
        // The title and artist rows are the tap area that opens the song list.
        listRect.set(rectF4.left, rectF4.top, rectF3.right, rectF3.bottom);

        linePaint.setColor(Color.BLUE);

        titlePaint.setTextSize(rectF4.height() * 9f / 10f);

        String subString2 = TextUtils.ellipsize(this.title, titlePaint, rectF4.width(), TextUtils.TruncateAt.MIDDLE).toString();
        canvas.drawText(subString2, rectF4.centerX(), rectF4.centerY() - ((titlePaint.descent() + titlePaint.ascent()) / 2f), titlePaint);

        // Pause shows while playing and play otherwise; either one fills playRect's square, tinted
        // grey.
        if (playing) {
            if (pauseIcon != null) {
                // save and restore keep the translation from leaking into later drawing.
                canvas.save();
                canvas.translate(playRect.left, playRect.top);

                pauseIcon.setBounds(0, 0, (int) playRect.width(), (int) playRect.width());
                currentIcon = pauseIcon;
                DrawableUtils.tintDrawable(currentIcon, Color.parseColor("#565c5c"));
                currentIcon.draw(canvas);
                canvas.restore();
            }
        } else {
            if (playIcon != null) {
                canvas.save();
                canvas.translate(playRect.left, playRect.top);
                playIcon.setBounds(0, 0, (int) playRect.width(), (int) playRect.width());
                currentIcon = playIcon;
                DrawableUtils.tintDrawable(currentIcon, Color.parseColor("#565c5c"));
                currentIcon.draw(canvas);
                canvas.restore();
            }
        }

        // buttonSize 86 gives margin 34, so each side icon is 52 square and shifted 17 into its
        // rect, which leaves it centered.
        margin = (int) (buttonSize * 0.4f);
        if (prevIcon != null) {
            canvas.save();
            canvas.translate(prevRect.left + (margin / 2f), prevRect.top + (margin / 2f));
            prevIcon.setBounds(0, 0, (int) prevRect.width() - margin, (int) prevRect.width() - margin);
            prevIcon.draw(canvas);
            canvas.restore();
        }

        if (nextIcon != null) {
            canvas.save();
            canvas.translate(nextRect.left + (margin / 2f), nextRect.top + (margin / 2f));
            nextIcon.setBounds(0, 0, (int) nextRect.width() - margin, (int) nextRect.width() - margin);
            nextIcon.draw(canvas);
            canvas.restore();
        }

        // The overlay goes on top of everything drawn above.
        drawOverlay(canvas);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In edit mode touches go to the base widget, which moves or resizes it.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept for the release hit test, which uses this press point rather than the lift
                // point.
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Targets are tested in the order play, previous, next, list; the first whose open
                // interior holds the press point handles the tap and returns.
                if (WidgetUtils.isClick(downX, x, downY, y, false, false)) {
                    if (downX > playRect.left
                            && downX < playRect.right) {
                        if (downY > playRect.top
                                && downY < playRect.bottom) {
                            DataStore.getInstance().iconStore.togglePlayback();
                            return false;
                        }
                    }
                    if (downX > prevRect.left
                            && downX < prevRect.right) {
                        if (downY > prevRect.top
                                && downY < prevRect.bottom) {
                            DataStore.getInstance().iconStore.playPrevious();
                            return false;
                        }
                    }
                    if (downX > nextRect.left
                            && downX < nextRect.right) {
                        if (downY > nextRect.top
                                && downY < nextRect.bottom) {
                            DataStore.getInstance().iconStore.playNext();
                            return false;
                        }
                    }
                    if (downX > listRect.left
                            && downX < listRect.right) {
                        if (downY > listRect.top
                                && downY < listRect.bottom) {
                            MusicPlayer player = DataStore.getInstance().iconStore;
                            if (!Launcher.instance.getLauncherBaseView().getInEditMode()) {
                                int sdk = Build.VERSION.SDK_INT;
                                ArrayList songs = player.songs;
                                Context playerContext = player.context;
                                // API level 33 and above read audio through READ_MEDIA_AUDIO and
                                // earlier levels through READ_EXTERNAL_STORAGE; a result other
                                // than 0, which is PERMISSION_GRANTED, means not granted.
                                if (sdk >= 33) {
                                    if (ContextCompat.checkSelfPermission(playerContext, "android.permission.READ_MEDIA_AUDIO") != 0) {
                                        // When not granted, the permission is requested from the
                                        // launcher activity with request code 23 and this tap
                                        // shows nothing; a later tap after granting opens the
                                        // list.
                                        ActivityCompat.requestPermissions(Launcher.instance,
                                                new String[]{"android.permission.READ_MEDIA_AUDIO"}, 23);
                                    } else {
                                        // The list is built from the player's songs and shown as
                                        // the SONG_LIST panel.
                                        WidgetUtils.showPanel(new SongListBuilder().build(songs), "SONG_LIST");
                                    }
                                } else if (ContextCompat.checkSelfPermission(playerContext.getApplicationContext(),
                                        "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                                    ActivityCompat.requestPermissions(Launcher.instance,
                                            new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 23);
                                } else {
                                    WidgetUtils.showPanel(new SongListBuilder().build(songs), "SONG_LIST");
                                }
                            }
                            return false;
                        }
                    }
                }

        }
        return false;
    }
}
