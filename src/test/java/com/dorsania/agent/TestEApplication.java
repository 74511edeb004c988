package com.dorsania.agent;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

/**
 * The host's part that Android does and Robolectric does not. Robolectric uses this class in place
 * of the manifest's EApplication ("Test" + its name).
 * <ul>
 * <li>Android gives every app a native library folder (ApplicationInfo.nativeLibraryDir), which
 * SoLoader.init reads; Robolectric leaves it null.</li>
 * <li>Fresco's native pipeline needs Android libraries that the JVM cannot load, so it would never
 * deliver an image: once the app has started Fresco, it runs on its Java-only pipeline.</li>
 * </ul>
 */
public class TestEApplication extends EApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.shutDown();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
    }
}
