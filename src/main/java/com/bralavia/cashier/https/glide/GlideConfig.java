/*
 * Configures Glide for the app. It sets a 500 MiB disk cache in a glide folder under the app cache
 * directory, and a memory cache and bitmap pool 1.2 times Glide's computed defaults. It also sets
 * shared placeholder and error drawables, and an OkHttp-backed loader that adds a Referer header
 * to each network image request. Glide calls applyOptions while building its instance and
 * registerComponents once that instance exists.
 */
package com.bralavia.cashier.https.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bralavia.cashier.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide的配置
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * 图片硬盘缓存大小，默认500M
     */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 500;

    /**
     * If a plain file sits at the glide path, it is deleted so the directory can be created. The
     * disk limit is 1024*1024*500 = 524,288,000 bytes, well within int range.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片硬盘缓存
        File cacheDir = new File(context.getCacheDir(), "glide");
        //清除旧缓存文件夹
        if(cacheDir.exists() && cacheDir.isFile()) cacheDir.delete();
        //创建缓存文件夹
        if(!cacheDir.exists()) cacheDir.mkdirs();
        //创建缓存
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheDir, IMAGE_DISK_CACHE_MAX_SIZE));

        //设置图片内存缓存
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        //获取默认内存缓存大小
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        //获取默认bitmap池大小
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        //缩放系数
        final double scale = 1.2;
        // 自定义内存缓存大小
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * scale);
        // 自定义 bitmap 池大小
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * scale);
        //创建缓存
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        // With a computed default of 8,000,000 bytes, each pool gets (int)(8,000,000 * 1.2) =
        // 9,600,000 bytes; the cast drops any fraction.
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        //设置全局默认图片配置
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic)
        );
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in AndroidManifest metadata are not read, so this annotated
        // module is the only configuration source.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The header interceptor is added as an application interceptor, so it runs once per image
        // call, even when OkHttp follows redirects.
        builder.interceptors().add(new HeadInterceptor());
        OkHttpClient client = builder.build();
        // Replacing the default GlideUrl loader sends every network image fetch through this
        // client and its header interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    public static class HeadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Referer", "http://www.baidu.com");
        return chain.proceed(builder.build());
    }
}

}
