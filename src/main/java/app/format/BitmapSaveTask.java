/*
 * A Runnable that writes a bitmap to a PNG file and reports the path on the main thread. It uses
 * the given bitmap, or, when that is null, downloads and decodes the image at url with a blocking
 * OkHttp call on whatever thread runs it. Writes from all tasks are serialized by locking
 * BitmapDecoder.class. The callback is posted through MainHandler only after a successful
 * compress; download, decode and write failures are only printed.
 */
package app.format;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.account.net.MainHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * 文件保存任务
 **/
public final class BitmapSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final BitmapDecoder.ResultCallback callback;
    public final String path;
    public final String url;

    public BitmapSaveTask(Bitmap bitmap, String url, String path, BitmapDecoder.ResultCallback resultCallback) {
        this.bitmap = bitmap;
        this.url = url;
        this.path = path;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        Bitmap given = this.bitmap;
        if (given == null) {
            String address = this.url;
            // The call executes synchronously, so run() must not be invoked on the main thread.
            // Try-with-resources closes the response.
            try (Response response = FirebasePerfOkHttpClient.execute(new RealCall(new OkHttpClient(), new Request.Builder().url(address).build(), false))) {
                // decodeStream returns null for a body that is not an image, which skips saving
                // entirely.
                bitmap = BitmapFactory.decodeStream(response.body().source().inputStream());
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
        } else {
            bitmap = given;
        }
        boolean saved = false;
        if (bitmap != null) {
            String target = this.path;
            // All tasks lock the same class object, so two tasks never write files at the same
            // moment.
            synchronized (BitmapDecoder.class) {
                File file = new File(target);
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality 100 is ignored. If compress returns false,
                    // saved stays false and no callback is posted.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Log.d("com.palm.id.log", "saveBitmapPng " + file.getName() + " success");
                        saved = true;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (saved) {
                MainHandler.Holder.INSTANCE.handler.post(() -> {
                    // The callback is optional; when it is null the notification is dropped.
                    if (callback != null) {
                        callback.onFileSaved(path);
                    }
                });
            }
        }
    }
}
