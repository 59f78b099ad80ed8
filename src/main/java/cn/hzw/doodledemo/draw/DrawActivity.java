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

import base.BaseActivity;

import cn.hzw.doodledemo.new_color.activity.ColoringBookActivity;

import collect.ArrayConstantList;
import collect.ConstantList;

import coloring.ColoringState;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wh.miaohuisky.R;

import compat.ContextCompatHelper;

import drm.DrmManager;
import drm.DrmManagerProvider;

import extractor.DefaultExtractors;

import factory.ExtractorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import offline.StreamRef;

import player.InternalPlayer;
import player.MediaEntry;
import player.MediaInfo;
import player.PlaybackSnapshot;
import player.PlayerBuilder;
import player.PlayerImpl;
import player.SeekPositionException;
import player.SimplePlayer;
import player.SourceList;
import player.SourceTimeline;
import player.TrackSelectorSupplier;

import selection.TrackChooser;

import source.PlayableSource;
import source.ProgressiveSource;
import source.ShuffleSequence;

import stream.TransferMonitor;

import upstream.DataSourceProvider;
import upstream.LoadErrorPolicy;

import util.Checks;
import util.MessageHandler;
import util.PlayerUtil;
import util.SystemMessageHandler;

/**
 * Plays a drawing video step by step, pausing at the step boundaries in stepTimes, then hands over
 * to the coloring screen.
 */
public class DrawActivity extends BaseActivity {
    public PlayerView playerView;
    public Button playButton;
    public Uri drawUri;
    public int stepCount;
    public long stepPosition;
    public Handler handler;
    public Runnable ticker;
    public int[] stepTimes;
    public SimplePlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);

        setContentView(R.layout.activity_draw);
        Intent intent = getIntent();
        drawUri = Uri.parse(intent.getStringExtra("DRAWURI"));
        // DRAWSTEPS falls back to -1 when the extra is absent.
        int totalSteps = intent.getIntExtra("DRAWSTEPS", -1);
        // stepTimes[i] is where step i + 1 ends, in ms; e.g. with {3000, 7000}, step 2 plays from
        // 3000 and pauses at 7000.
        stepTimes = intent.getIntArrayExtra("DRAWTIMES");
        RelativeLayout ad = findViewById(R.id.ad_layout);

        playerView = findViewById(R.id.playerView);
        playButton = findViewById(R.id.btnPlay);
        Button stepButton = findViewById(R.id.btnBack);

        // 创建播放器
        Uri uri = drawUri;
        PlayerBuilder builder = new PlayerBuilder(this);
        TrackChooser trackChooser = new TrackChooser(this);
        // Each builder change is checked against buildCalled, and buildCalled is set before the
        // player is constructed, so this builder cannot build twice.
        Checks.checkState(!builder.buildCalled);
        builder.trackSelectorSupplier = new TrackSelectorSupplier(trackChooser);
        Checks.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        player = new SimplePlayer(builder);
        playerView.setPlayer(player);

        // 创建数据源工厂
        String versionName = "?";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String userAgent = "ExoPlayer" + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/2.19.1";
        TransferMonitor transferMonitor = new TransferMonitor(this);
        DataSourceProvider dataSourceProvider = new DataSourceProvider(this, userAgent, transferMonitor);

        // 创建媒体项
        DefaultExtractors extractors = new DefaultExtractors();
        ExtractorFactory extractorFactory = new ExtractorFactory(extractors);
        DrmManagerProvider drmProvider = new DrmManagerProvider();
        LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
        MediaEntry.ClipConfig.Builder clipBuilder = new MediaEntry.ClipConfig.Builder();
        MediaEntry.LocalConfig localConfig = null;
        MediaEntry.DrmConfig.Builder drmBuilder = new MediaEntry.DrmConfig.Builder();
        List<StreamRef> streamKeys = Collections.emptyList();
        ConstantList extraConfigs = ArrayConstantList.EMPTY;
        MediaEntry.LiveConfig.Builder liveBuilder = new MediaEntry.LiveConfig.Builder();
        // A license URI is only allowed together with a DRM scheme.
        Checks.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        if (uri != null) {
            localConfig = new MediaEntry.LocalConfig(uri, null,
                    drmBuilder.scheme != null ? new MediaEntry.DrmConfig(drmBuilder, null) : null, null, streamKeys,
                    null, extraConfigs, null);
        }
        MediaEntry.ClipProperties clipProperties = clipBuilder.buildClipProperties();
        MediaEntry.LiveConfig liveConfig = new MediaEntry.LiveConfig(liveBuilder, null);
        MediaEntry item = new MediaEntry("", clipProperties, localConfig, liveConfig, MediaInfo.EMPTY,
                MediaEntry.RequestInfo.EMPTY, null);
        // Throws when DRAWURI gave no uri, because localConfig is only created for a non-null uri.
        Objects.requireNonNull(localConfig);
        MediaEntry.DrmConfig drmConfig = localConfig.drmConfig;
        DrmManager drmManager;
        // DRM is only used from SDK 18 on; otherwise the unsupported manager is passed.
        if (drmConfig != null && PlayerUtil.SDK_INT >= 18) {
            // Under the lock, the manager is recreated only when the config differs from the
            // cached one, so equal configs share one manager.
            synchronized (drmProvider.lock) {
                if (!PlayerUtil.areEqual(drmConfig, drmProvider.drmConfig)) {
                    drmProvider.drmConfig = drmConfig;
                    drmProvider.manager = drmProvider.createManager(drmConfig);
                }
                drmManager = drmProvider.manager;
                Objects.requireNonNull(drmManager);
            }
        } else {
            drmManager = DrmManager.UNSUPPORTED;
        }
        ProgressiveSource videoSource = new ProgressiveSource(item, dataSourceProvider, extractorFactory, drmManager,
                loadErrorPolicy, 1024 * 1024, null);

        // 设置媒体源
        player.readyCondition.block();
        PlayerImpl impl = player.impl;
        impl.verifyApplicationThread();
        List<?> sources = Collections.singletonList(videoSource);
        impl.verifyApplicationThread();
        impl.verifyApplicationThread();
        impl.getCurrentWindowIndex(impl.playbackInfo);
        impl.getCurrentPosition();
        impl.pendingOperationAcks++;
        // Old holders are removed from the end so indices stay valid, and the shuffle order is
        // trimmed by the same count.
        if (!impl.sourceHolders.isEmpty()) {
            int size = impl.sourceHolders.size();
            for (int i = size - 1; i >= 0; i--) {
                impl.sourceHolders.remove(i);
            }
            impl.shuffleOrder = impl.shuffleOrder.cloneAndRemove(0, size);
        }
        ArrayList<SourceList.Holder> holders = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            PlayableSource mediaSource = (PlayableSource) sources.get(i);
            boolean lazyPreparation = impl.useLazyPreparation;
            SourceList.Holder holder = new SourceList.Holder(mediaSource, lazyPreparation);
            holders.add(holder);
            // The snapshot list mirrors holders in the same order; the shuffle order then grows by
            // holders.size().
            impl.sourceHolders.add(i, new PlayerImpl.HolderSnapshot(holder.uid, holder.mediaSource.timeline));
        }
        impl.shuffleOrder = impl.shuffleOrder.cloneAndInsert(0, holders.size());
        SourceTimeline timeline = new SourceTimeline(impl.sourceHolders, impl.shuffleOrder);
        if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
            throw new SeekPositionException(timeline, -1, -9223372036854775807L);
        }
        int windowIndex = timeline.getFirstWindowIndex(impl.shuffleModeEnabled);
        PlaybackSnapshot masked = impl.maskTimelineAndPosition(impl.playbackInfo, timeline,
                impl.getPeriodPosition(timeline, windowIndex, -9223372036854775807L));
        int playbackState = masked.playbackState;
        // State 1 is kept; otherwise 2 when the first window exists in the timeline, 4 when the
        // timeline is empty or the index is out of range.
        if (windowIndex != -1 && playbackState != 1) {
            if (!timeline.isEmpty() && windowIndex < timeline.windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        PlaybackSnapshot updated = masked.copyWithPlaybackState(playbackState);
        InternalPlayer internalPlayer = impl.internalPlayer;
        long startPositionUs = PlayerUtil.msToUs(-9223372036854775807L);
        ShuffleSequence shuffleOrder = impl.shuffleOrder;
        MessageHandler messageHandler = internalPlayer.handler;
        InternalPlayer.SourceListUpdate update = new InternalPlayer.SourceListUpdate(holders, shuffleOrder,
                windowIndex, startPositionUs, null);
        ((SystemMessageHandler.SystemMessage) ((SystemMessageHandler) messageHandler).obtainMessage(17, update))
                .sendToTarget();
        impl.updatePlaybackInfo(updated, 0, 1,
                !impl.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid)
                        && !impl.playbackInfo.timeline.isEmpty(),
                4, impl.getCurrentPositionUs(updated), -1, false);

        // 准备播放
        player.readyCondition.block();
        // Prepare comes after the source list update has been sent to the internal player.
        player.impl.prepare();
        playButton.setText("开始绘画");
        StepClickListener stepClickListener=new StepClickListener(this,stepButton,totalSteps);
        playButton.setOnClickListener(stepClickListener);
        // stepCount is 0 on a fresh activity, so the back-step button starts disabled.
        if(stepCount == 0) {
            stepButton.setBackground(ContextCompatHelper.Impl.getDrawable(this,R.drawable.bg_dark_gray));
            stepButton.setEnabled(false);
        } else {
            stepButton.setBackground(ContextCompatHelper.Impl.getDrawable(this,R.drawable.bg_black));
            stepButton.setEnabled(true);
        }
        // Going back from step n seeks to the end of step n - 1 (0 for step 1), pauses, then
        // decrements stepCount; e.g. from step 3 with {3000, 7000} it seeks to 3000.
        stepButton.setOnClickListener(view -> {
            Log.e("TAG", "onClick: " + stepCount);
            if (stepCount == 1) {
                stepPosition = 0;
            } else if (stepCount > 0){
                stepPosition = stepTimes[stepCount - 2];
            }
            player.seekTo(stepPosition, 5);
            player.setPlayWhenReady(false);
            stepCount--;
            if(stepCount == 0) {
                playButton.setText("Start Draw");
                stepButton.setBackground(ContextCompatHelper.Impl.getDrawable(this,R.drawable.bg_dark_gray));
                stepButton.setEnabled(false);
            } else {
                stepButton.setBackground(ContextCompatHelper.Impl.getDrawable(this,R.drawable.bg_black));
                stepButton.setEnabled(true);
                playButton.setText("Step " + stepCount);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }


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
            stepButton.setBackground(ContextCompatHelper.Impl.getDrawable(activity,R.drawable.bg_black));
            stepButton.setEnabled(true);
            // The button text doubles as state: once it reads "Start Coloring", a click opens the
            // coloring screen instead of playing.
            if(!activity.playButton.getText().equals("Start Coloring")) {
                if (activity.player == null) return;
                // Clicks during playback are ignored, so a new step only starts after the previous
                // one paused.
                if (activity.player.isPlaying()) return;
                Log.e("TAG", activity.stepCount + " onClick: " + target);
                if (activity.stepCount <= target) {
                    activity.stepCount++;
                    activity.playButton.setText("Step " + activity.stepCount);
                    activity.player.setPlayWhenReady(true);
                    activity.handler = new Handler();
                    activity.ticker = new ProgressTicker(this);
                    // The ticker polls every 100 ms to pause at the end of the step.
                    activity.handler.postDelayed(activity.ticker, 100);
                }
                if (activity.stepCount >= target) {
                    activity.playButton.setText("Start Coloring");
                }
            } else {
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
        // Cache is released before the activity finishes.
        CacheManager.release();
        finish();
        overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending ticker so it does not run after the activity is gone.
        if (handler != null && ticker != null)
            handler.removeCallbacks(ticker);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "falseonResume: "+drawUri );
    }



    /** Pauses playback once the current step's end time is reached */
    private static class ProgressTicker implements Runnable {
        private final StepClickListener listener;

        ProgressTicker(StepClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                long position = listener.activity.player.getCurrentPosition();
                // The length check keeps stepTimes[stepCount] in range; playback pauses once the
                // position reaches the current step's end.
                if (listener.activity.stepTimes.length > listener.activity.stepCount && position >= listener.activity.stepTimes[listener.activity.stepCount - 1]
                        && position < listener.activity.stepTimes[listener.activity.stepCount]) {
                    listener.activity.player.setPlayWhenReady(false);
                }
                // Reposts itself until stepCount reaches target; the removal below then cancels
                // the run just posted.
                listener.activity.handler.postDelayed(this, 100);
                if (listener.activity.stepCount == listener.target) {
                    listener.activity.handler.removeCallbacks(this);
                }
            } catch (Exception ignore) {
            }
        }
    }



}
