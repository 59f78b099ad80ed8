/*
 * Runs the tools home screen, where each button either opens a screen directly or starts a
 * permission request whose result callback, given this activity, carries the flow on. The storage
 * buttons ask for read and write access to external storage, and the two yihua buttons add the
 * camera. onActivityResult chains two screens: an image picked under request 100 is handed to
 * DoodleActivity under request 101, and its result ends in a toast. onCreate also configures the
 * shared Globals.imageLoader, so the loader is set up each time this screen is created.
 */
package cn.hzw.doodledemo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import agreement.AgreementLinks;

import base.BaseActivity;

import callbacks.FirstToolForwardCallback;
import callbacks.FirstToolResultCallback;
import callbacks.QuickColorExplainCallback;
import callbacks.QuickColorForwardCallback;
import callbacks.QuickColorResultCallback;
import callbacks.SecondToolExplainCallback;
import callbacks.SecondToolForwardCallback;
import callbacks.SecondToolResultCallback;
import callbacks.SketchbookExplainCallback;
import callbacks.SketchbookForwardCallback;
import callbacks.SketchbookResultCallback;
import callbacks.StartExplainCallback;
import callbacks.StartForwardCallback;
import callbacks.StartResultCallback;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodledemo.guide.DoodleGuideActivity;

import com.cln.setting.SettingToolActivity;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.wh.miaohuisky.R;

import common.FirstToolExplainCallback;

import global.Globals;

import java.util.ArrayList;

import params.DoodleOptions;

public class ToolsMainActivity extends BaseActivity {
    /**
     * Both branches return early on null data, which happens when the started screen closes
     * without setting a result intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {   // 选择拍照或者从文件选图片后会回到这里
            if (data == null) {
                return;
            }

            // Only the first path in the select_result list is used, even when several images come
            // back.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");

            // A missing or empty list returns here, so the doodle editor never opens without a
            // source image.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                Log.d("Doodle", mSelectPath.get(0));
            } else {
                return;
            }

            // 开启涂鸦界面
            DoodleOptions opt = new DoodleOptions();
            // With saveToFile set, the edited image path is expected back at request 101 in the
            // key_image_path extra.
            opt.saveToFile = true;
            opt.imagePath = mSelectPath.get(0);     // 原图的路径
            opt.paintSize = 6;                          // 初始化画笔的大小
            opt.paintColor = Color.RED;                  // 初始化画笔的颜色
            opt.supportScaleItem = true;                       // 是否支持缩放item
            // Request code 101 must match the else-if branch below, or the editor's result would
            // fall through both branches and be ignored.
            DoodleActivity.startActivityForResult(this, opt, 101);
        } else if (requestCode == 101) {    // 涂鸦结束后会回到这里
            if (data == null) {
                return;
            }

            // An OK result with an empty path shows nothing; RESULT_ERROR shows an error toast; any other
            // code is ignored.
            if (resultCode == RESULT_OK) {
                // A null or empty path returns before the toast, so nothing is shown.
                String path = data.getStringExtra("key_image_path");

                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Toast.makeText(this, "图片保存到: " + path, Toast.LENGTH_SHORT).show();
            } else if (resultCode == DoodleActivity.RESULT_ERROR) {
                Toast.makeText(getApplicationContext(),"error", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_t);
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two agreement addresses go into static fields of AgreementLinks before the
                // settings screen starts, so they are set whenever it opens from this button.
                AgreementLinks.privacyAgreement = "http://agreements.example/apps/agreement/privacy.html";
                AgreementLinks.userAgreement = "http://agreements.example/apps/agreement/user.html";
                ToolsMainActivity.this.startActivity(new Intent(getApplicationContext(), SettingToolActivity.class));
            }
        });
        findViewById(R.id.kaiqi_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ToolsMainActivity.this, R.anim.view_push));
                // Each field is assigned on the builder before request() runs, so that this
                // request uses them. With explainReasonBeforeRequest true, the explain callback is
                // offered before the system dialog, and the forward callback handles permissions
                // that can only be granted from settings.
                PermissionBuilder request = new PermissionMediator(ToolsMainActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                request.explainReasonBeforeRequest = true;
                request.explainReasonCallback = StartExplainCallback.INSTANCE;
                request.forwardToSettingsCallback = StartForwardCallback.INSTANCE;
                request.request(new StartResultCallback(ToolsMainActivity.this));
            }
        });

        // This follows the same storage request as kaiqi_ll, but with the sketchbook callbacks and
        // no press animation, and any exception is only logged.
        findViewById(R.id.wode_huaben_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PermissionBuilder request = new PermissionMediator(ToolsMainActivity.this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    request.explainReasonBeforeRequest = true;
                    request.explainReasonCallback = SketchbookExplainCallback.INSTANCE;
                    request.forwardToSettingsCallback = SketchbookForwardCallback.INSTANCE;
                    request.request(new SketchbookResultCallback(ToolsMainActivity.this));
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });

        // This is the same storage request again, with the quick-colour callbacks, after playing
        // the view_push press animation.
        findViewById(R.id.kuaisu_tianse_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ToolsMainActivity.this, R.anim.view_push));
                PermissionBuilder request = new PermissionMediator(ToolsMainActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                request.explainReasonBeforeRequest = true;
                request.explainReasonCallback = QuickColorExplainCallback.INSTANCE;
                request.forwardToSettingsCallback = QuickColorForwardCallback.INSTANCE;
                request.request(new QuickColorResultCallback(ToolsMainActivity.this));
            }
        });

        findViewById(R.id.ziyouhua_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The freehand entry opens DoodleGuideActivity directly, with no permission
                // request.
                ToolsMainActivity.this.startActivity(new Intent(ToolsMainActivity.this, DoodleGuideActivity.class));

            }
        });

        findViewById(R.id.yihua_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // CAMERA is added to the two storage permissions, making three, and the result
                    // goes to the first tool's callback.
                    PermissionBuilder request = new PermissionMediator(ToolsMainActivity.this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA);
                    request.explainReasonBeforeRequest = true;
                    request.explainReasonCallback = FirstToolExplainCallback.INSTANCE;
                    request.forwardToSettingsCallback = FirstToolForwardCallback.INSTANCE;
                    request.request(new FirstToolResultCallback(ToolsMainActivity.this));
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        findViewById(R.id.yihua_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This asks for the same three permissions as yihua_one, but routes the result
                    // to the second tool's callbacks.
                    PermissionBuilder request = new PermissionMediator(ToolsMainActivity.this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA);
                    request.explainReasonBeforeRequest = true;
                    request.explainReasonCallback = SecondToolExplainCallback.INSTANCE;
                    request.forwardToSettingsCallback = SecondToolForwardCallback.INSTANCE;
                    request.request(new SecondToolResultCallback(ToolsMainActivity.this));
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });

        // 初始化图片加载器
        ImageLoader loader = Globals.imageLoader;
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // When a larger decoded size of an image is cached in memory, any earlier cached size of
        // that image is removed first, instead of several sizes being kept side by side.
        builder.denyCacheImageMultipleSizesInMemory();
        // Disk cache file names come from the hash code of each image's URI.
        HashCodeFileNameGenerator nameGenerator = new HashCodeFileNameGenerator();
        builder.diskCacheFileNameGenerator(nameGenerator);
        // 100 * 1024 * 1024 gives a disk cache limit of 104,857,600 bytes.
        builder.diskCacheSize(100 * 1024 * 1024);
        // Only two threads load images at the same time.
        builder.threadPoolSize(2);
        loader.init(builder.build());

    }
}
