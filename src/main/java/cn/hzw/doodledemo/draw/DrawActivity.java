/*
 * Plays a drawing video one step at a time and then hands off to a colouring screen. stepTimes
 * holds the end position of each step in milliseconds, and stepCount counts the steps played so
 * far. StepClickListener advances one step and starts a ProgressTicker, which checks the position
 * every 100 ms and pauses at the step's end. The back-step listener seeks to the start of the step
 * being undone. stepCount, handler, ticker and player are shared fields that all three read and
 * change.
 */
package cn.hzw.doodledemo.draw;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

import cn.hzw.doodledemo.new_color.activity.ColoringBookActivity;

import coloring.ColoringState;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.wh.miaohuisky.R;

import java.util.Objects;

public class DrawActivity extends BaseActivity {
    public PlayerView playerView;
    public Button playButton;
    public Uri drawUri;
    /**
     * This starts at 0 and goes up by one per play click and down by one per back-step click.
     */
    public int stepCount;
    public long stepPosition;
    public Handler handler;
    public Runnable ticker;
    /**
     * Index i holds the end time of step i + 1, so step 1 ends at stepTimes[0].
     */
    public int[] stepTimes;
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);

        setContentView(R.layout.activity_draw);
        Intent intent = getIntent();
        drawUri = Uri.parse(intent.getStringExtra("DRAWURI"));
        // A missing DRAWSTEPS extra gives -1, which the step listener treats as having no steps to
        // play.
        int totalSteps = intent.getIntExtra("DRAWSTEPS", -1);
        stepTimes = intent.getIntArrayExtra("DRAWTIMES");
        RelativeLayout ad = findViewById(R.id.ad_layout);

        playerView = findViewById(R.id.playerView);
        playButton = findViewById(R.id.btnPlay);
        Button stepButton = findViewById(R.id.btnBack);

        // 创建播放器
        Uri uri = drawUri;
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        builder.setTrackSelector(trackSelector);
        player = builder.build();
        playerView.setPlayer(player);

        // 创建数据源工厂
        String versionName = "?";
        try {
            String packageName = getPackageName();
            // If the package lookup fails, the version in the user agent stays "?".
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String userAgent = "ExoPlayer" + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/2.19.1";
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);

        // 创建媒体项
        DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
        // The playerId is ignored, and every extractor made shares the one
        // DefaultExtractorsFactory.
        ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new BundledExtractorsAdapter(extractors);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        // Throws when DRAWURI gave no uri.
        MediaItem item = MediaItem.fromUri(Objects.requireNonNull(uri));
        // The last argument, 1024 * 1024, is the number of bytes loaded between checks on whether
        // to keep loading.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory,
                drmProvider, loadErrorPolicy, 1024 * 1024).createMediaSource(item);

        // 设置媒体源
        player.setMediaSource(videoSource);

        // 准备播放
        player.prepare();
        playButton.setText("开始绘画");
        StepClickListener stepClickListener=new StepClickListener(this,stepButton,totalSteps);
        playButton.setOnClickListener(stepClickListener);
        // A new activity has stepCount 0, so the back-step button starts grey and disabled.
        if(stepCount == 0) {
            stepButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_dark_gray));
            stepButton.setEnabled(false);
        } else {
            stepButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_black));
            stepButton.setEnabled(true);
        }
        // This undoes one step: from step 1 it seeks to 0, and from step n > 1 it seeks to
        // stepTimes[n - 2], the end of step n - 1. For example, with stepTimes {3000, 7000, 12000}
        // and stepCount 3, it seeks to 7000 ms, pauses, and leaves stepCount at 2.
        stepButton.setOnClickListener(view -> {
            Log.e("TAG", "onClick: " + stepCount);
            if (stepCount == 1) {
                stepPosition = 0;
            } else if (stepCount > 0){
                stepPosition = stepTimes[stepCount - 2];
            }
            player.seekTo(stepPosition);
            player.setPlayWhenReady(false);
            stepCount--;
            if(stepCount == 0) {
                playButton.setText("Start Draw");
                stepButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_dark_gray));
                stepButton.setEnabled(false);
            } else {
                stepButton.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_black));
                stepButton.setEnabled(true);
                playButton.setText("Step " + stepCount);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }


    /**
     * Holds the activity and the back-step button, with target set to the DRAWSTEPS count, and
     * reaches into the activity's fields directly.
     */
    private static class StepClickListener implements View.OnClickListener {
        private final DrawActivity activity;
        private final Button stepButton;
        private final int target;

        public StepClickListener(DrawActivity activity, Button stepButton, int target) {
            this.activity = activity;
            this.stepButton = stepButton;
            this.target = target;
        }


        @Override
        public void onClick(View v) {
            stepButton.setBackground(ContextCompat.getDrawable(activity,R.drawable.bg_black));
            stepButton.setEnabled(true);
            // The button's text chooses the mode: until it reads "Start Coloring", a click plays
            // the next step, and after that a click opens the colouring screen.
            if(!activity.playButton.getText().equals("Start Coloring")) {
                if (activity.player == null) return;
                // Clicks while the video is playing are ignored, so a step cannot be started
                // before the current one pauses.
                if (activity.player.isPlaying()) return;
                Log.e("TAG", activity.stepCount + " onClick: " + target);
                // For example, with target 3, clicks raise stepCount to 1, 2 and then 3, and the
                // third click also sets "Start Coloring". With target -1 nothing plays, and the
                // first click sets that text straight away.
                if (activity.stepCount <= target) {
                    activity.stepCount++;
                    activity.playButton.setText("Step " + activity.stepCount);
                    activity.player.setPlayWhenReady(true);
                    // Any earlier ticker is removed before a new handler is made, so only one
                    // ticker stays scheduled.
                    if (activity.handler != null) activity.handler.removeCallbacks(activity.ticker);
                    activity.handler = new Handler();
                    activity.ticker = new ProgressTicker(this);
                    activity.handler.postDelayed(activity.ticker, 100);
                }
                if (activity.stepCount >= target) {
                    activity.playButton.setText("Start Coloring");
                }
            } else {
                // The colouring screen is given the asset path built from the THUMB extra, plus
                // LEARN set to true.
                ColoringState.pending = false;
                Intent intent = new Intent(activity, ColoringBookActivity.class);
                intent.putExtra("bigpic", "assets://SecretGarden/" + activity.getIntent().getStringExtra("THUMB"));
                intent.putExtra("LEARN", true);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cache is cleared before finish(), and the slide animation runs in reverse of the one
        // used on entry.
        CacheManager.clearCache();
        finish();
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker is removed before release(), so it cannot run against a released player.
        if (handler != null && ticker != null)
            handler.removeCallbacks(ticker);
        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "falseonResume: "+drawUri );
    }



    /** Pauses playback once the current step's end time is reached */
    private static class ProgressTicker implements Runnable {
        /**
         * This reads and changes the activity's state through the listener it was created with.
         */
        private final StepClickListener listener;

        ProgressTicker(StepClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Any exception ends the loop, because postDelayed is skipped. This happens, for
            // example, when stepTimes is null or stepCount has dropped to 0.
            try {
                long position = listener.activity.player.getCurrentPosition();
                // With stepCount n, playback pauses once the position reaches stepTimes[n - 1] and
                // is still below stepTimes[n]. For example, with stepTimes {3000, 7000, 12000} and
                // n = 1, it pauses from 3000 up to 7000 ms. When n equals the array length, this
                // never pauses, so the last step plays on.
                if (listener.activity.stepTimes.length > listener.activity.stepCount && position >= listener.activity.stepTimes[listener.activity.stepCount - 1]
                        && position < listener.activity.stepTimes[listener.activity.stepCount]) {
                    listener.activity.player.setPlayWhenReady(false);
                }
                // The ticker reposts itself every 100 ms, but once stepCount reaches target, the
                // removeCallbacks right after cancels that repost.
                listener.activity.handler.postDelayed(this, 100);
                if (listener.activity.stepCount == listener.target) {
                    listener.activity.handler.removeCallbacks(this);
                }
            } catch (Exception ignore) {
            }
        }
    }



}
