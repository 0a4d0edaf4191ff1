// The library roles that R8 merged into app/util/AdCallbackHandler.java (Glide's stream, decoder,
// encoder and job factories, the WebView support boundary, HandlerCompat, a scheme registry and
// FragmentManager's toString), moved out of it verbatim. No app code uses them; this file stays out
// of the build (build/excluded.txt).
package app.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.widget.t3_2;

import arrays.BufferPool;

import callbacks.ActionListener;
import callbacks.ActivityHolder;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.SelectLanguageActivity;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.intro.IntroActivityOld;

import conn.ConnectionOperator;

import encode.DataEncoder;
import encode.EncodeOptions;

import engine.CacheProvider;
import engine.JobListener;
import engine.ResourceListener;

import executor.TaskExecutor;

import factories.PoolFactory;

import fragments.FragmentTreeNode;
import fragments.HostFragment;
import fragments.SupportHostFragment;

import header.ByteReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import jobs.JobFactory;

import keys.DigestContainer;
import keys.DigestPool;

import model.DataDecoder;
import model.DecoderLoader;
import model.Loader;
import model.LoaderFactory;
import model.MultiLoaderFactory;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import os.AsyncHandlers;

import pools.ObjectPool;

import scheme.SchemeConnector;
import scheme.SchemeOperator;
import scheme.SchemeRegistry;

import shared.CommonUtils;

import stream.StreamLoader;

import text.TextCharsets;


/**
 * Each instance serves one role picked by kind, and object holds that role's one collaborator;
 * every method casts object to the type its role needs, so calling a method meant for another kind
 * throws ClassCastException.
 */
public final class AdCallbackHandler implements
        WebViewFactoryBridge,
        ActionListener,
        Rewinder,
        PoolFactory,
        DataDecoder,
        LoaderFactory,
        DataEncoder,
        ByteReader,
        FragmentTreeNode,
        SchemeOperator, SchemeConnector,
        ConnectionOperator {

    /**
     * Kind 21: the digest pool is given this instance, and for kind 21 createProvider takes its
     * default branch, returning a new SHA-256 container on each call.
     */
    public AdCallbackHandler() {
        kind = 21;
        this.object = new DigestPool(this);
    }

    public AdCallbackHandler(Object o) {
        kind = 3;
    }

    /**
     * Kinds 9, 20, 23 and 27 get the objects set below; every other kind gets an asynchronous
     * Handler on the main looper.
     */
    public AdCallbackHandler(int len) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = len;
        switch (len) {
            case 9 -> {

            }
            case 20 -> {
                // This nested instance is what newDecoder passes to DecoderLoader when kind is 20.
                object = new AdCallbackHandler(this, 19);
            }
            case 23 -> {
                object = new AdCallbackHandler();
            }
            case 27 -> {
                object = null;
            }
            default -> {
                Looper loop = Looper.getMainLooper();

                Handler hand;
                // From API 28 AsyncHandlers.createAsync is used; below it the three-argument
                // Handler constructor is found by reflection and called with true as its last
                // argument.
                if (Build.VERSION.SDK_INT >= 28) {
                    hand = AsyncHandlers.createAsync(loop);
                } else {
                    try {
                        hand = (Handler) Handler.class.getDeclaredConstructor(
                                new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}
                        ).newInstance(new Object[]{loop, null, true});
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        hand = new Handler(loop);
                    } catch (InvocationTargetException e2) {
                        // An exception thrown inside the constructor itself is not hidden:
                        // RuntimeException and Error are rethrown as they are, and a checked cause
                        // is wrapped in RuntimeException.
                        Throwable cause = e2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }
                object = hand;
            }
        }
    }

    @Override
    public long skipBytes(long j) throws IOException {
        // A negative count skips nothing. When skip returns 0, one byte is read to tell end of
        // stream from a stall. E.g. j = 10 with 4 bytes left: skip gives 4, skip then gives 0 and
        // read gives -1, so 10 − 6 = 4 is returned.
        if (j < 0) {
            return 0;
        }
        long j2 = j;
        while (j2 > 0) {
            long jSkip = ((InputStream) object).skip(j2);
            if (jSkip > 0) {
                j2 -= jSkip;
            } else {
                if (((InputStream) object).read() == -1) {
                    break;
                }
                j2--;
            }
        }
        return j - j2;
    }

    /**
     * Valid only for kind 12, whose object is the RecyclableBufferedInputStream built over a
     * BufferPool.
     */
    @Override
    public void release2() {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) object).release();
    }

    /**
     * Object must be the provider factory; its result is wrapped by CommonUtils.proxyAs as a
     * WebViewProviderBoundaryInterface.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) CommonUtils.proxyAs(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.object).createWebView(webView));
    }

    @Override
    public int readBigEndianShort() throws IOException {
        // Java evaluates the left read first, so the first byte is the high one: bytes 0x12 then
        // 0x34 give 0x1234, which is 4660.
        return ((((InputStream) object).read() << 8) & 65280) | (((InputStream) object).read() & 255);
    }

    /**
     * Rewinds to the mark the kind 12 constructor set and returns the same stream, so its start
     * can be read again while no more than the 5242880-byte mark limit has been consumed.
     */
    @Override
    public Object reset2() throws IOException {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) object).reset();
        return object;
    }

    @Override
    public int readByte() throws IOException {
        // Returns 0 to 255, or -1 at end of stream, as InputStream.read does.
        return ((InputStream) object).read();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) CommonUtils.proxyAs(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.object).getStatics());
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.object).getSupportedFeatures();
    }

    @Override
    public Loader newDecoder(MultiLoaderFactory multiFactory) {
        // Kind 20 builds a DecoderLoader, with 1, over the nested instance from the int
        // constructor; every other kind builds a StreamLoader, so object must then itself be an
        // AdCallbackHandler.
        switch (kind){
            case 20->{
                return new DecoderLoader((AdCallbackHandler) object, 1);
            }
            default -> {
                return new StreamLoader((AdCallbackHandler) object);
            }
        }

    }

    @Override
    public boolean writeStreamToFile(Object data, File outFile, EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
        // A 65536-byte buffer is borrowed from the pool held in object and handed back in finally
        // on every path, failure included.
        byte[] bytes = (byte[]) ((BufferPool) object).obtain(byte[].class, 65536);
        boolean result = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFile);
            while (true) {
                int read = inputStream.read(bytes);
                if (read != -1) {
                    outputStream.write(bytes, 0, read);
                } else {
                    // Closing inside the try lets a close error count as failure; the second close
                    // in finally then has no effect.
                    outputStream.close();
                    result = true;
                    break;
                }
            }
        } catch (IOException e) {
            // A failed open, copy or close returns false; the cause is logged only when debug
            // level (3) is enabled for the tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            ((BufferPool) object).recycle(bytes);
        }
        return result;
    }

    /**
     * Reads until len bytes fill bytes from index 0 or the stream ends, and returns the count.
     * E.g. len = 8 with reads of 5 then -1 returns 5; bytes must hold at least len.
     */
    public int readFully(int len, byte[] bytes) throws IOException {
        int remaining = len;
        while (remaining > 0) {
            int read = ((InputStream) object).read(bytes, len - remaining, remaining);
            if (read == -1) break;
            remaining -= read;
        }
        return len - remaining;
    }

    @Override
    public String toString() {
        // Kinds 25 and 26 append the held fragment's own toString; other kinds use Object's.
        switch (kind){

            case 25->{
                return super.toString() + "{fragment=" + (HostFragment) this.object + "}";
            }
            case 26->{
                return super.toString() + "{fragment=" + (SupportHostFragment) this.object + "}";
            }
            default -> {
                return super.toString();
            }
        }
    }


    @Override
    public Object createProvider() {
        // Kind 13 builds a DecodeJob and kind 14 an EngineJob from the fields of the factory held
        // in object, passed in field order.
        switch (kind){
            case 13->{
                JobFactory factory = (JobFactory) this.object;
                return new com.bumptech.glide.load.engine.DecodeJob((CacheProvider) factory.provider, (ObjectPool) factory.pool);
            }
            case 14->{
                t3_2 factory = (t3_2) this.object;
                return new com.bumptech.glide.load.engine.EngineJob((TaskExecutor) factory.a, (TaskExecutor) factory.b, (TaskExecutor) factory.c, (TaskExecutor) factory.d, (JobListener) factory.e, (ResourceListener) factory.f, (ObjectPool) factory.g);
            }

           default -> {try {
               return new DigestContainer(MessageDigest.getInstance("SHA-256"));
           } catch (NoSuchAlgorithmException e) {
               // The checked exception is rethrown unchecked, since createProvider declares none.
               throw new RuntimeException(e);
           }
           }
        }


    }

    public AdCallbackHandler(InputStream inputStream, BufferPool arrayPool) {
        // Kind 12: the stream is buffered through the pool and marked at once with a 5242880-byte
        // (5 MiB) limit, which is what lets reset2 rewind to its start.
        this.kind = 12;
        com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream byteArrayPool = new com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(inputStream, arrayPool);
        this.object = byteArrayPool;
        byteArrayPool.mark(5242880);
    }

    public AdCallbackHandler(SchemeRegistry schemeRegistry) {
        // Kind 28 keeps the registry after passing it to CommonUtils.checkNotNull with the label
        // "Scheme registry".
        this.kind = 28;
        CommonUtils.checkNotNull(schemeRegistry, "Scheme registry");
        this.object = schemeRegistry;
    }
}
