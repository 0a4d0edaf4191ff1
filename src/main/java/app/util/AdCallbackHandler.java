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

    // Selects which of the behaviours below this instance provides.
    public final int kind;
    public Object object;


    public AdCallbackHandler() {
        kind = 21;
        this.object = new DigestPool(this);
    }

    public AdCallbackHandler(Object o) {
        kind = 3;
    }

    public AdCallbackHandler(Object object, int kind) {
        this.kind = kind;
        this.object = object;
    }


    public AdCallbackHandler(int len) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = len;
        switch (len) {
            case 9 -> {

            }
            case 20 -> {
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

    @Override
    public void release2() {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) object).release();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) CommonUtils.proxyAs(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.object).createWebView(webView));
    }

    @Override
    public int readBigEndianShort() throws IOException {
        return ((((InputStream) object).read() << 8) & 65280) | (((InputStream) object).read() & 255);
    }

    @Override
    public Object reset2() throws IOException {
        ((com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) object).reset();
        return object;
    }

    @Override
    public int readByte() throws IOException {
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
        switch (kind){
            case 20->{
                return new DecoderLoader((AdCallbackHandler) object, 1);
            }
            default -> {
                return new StreamLoader((AdCallbackHandler) object);
            }
        }

    }



    public String decrypt(String encryptedMessage){
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(Base64.decode(encryptedMessage,0));
            int ivLength = byteBuffer.getInt();
            if(ivLength < 12 || ivLength >= 16) {
                throw new IllegalArgumentException("invalid IV length");
            }
            byte[] iv = new byte[ivLength];
            byteBuffer.get(iv);
            byte[] cipherText = new byte[byteBuffer.remaining()];
            byteBuffer.get(cipherText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Key key = (SecretKey)this.object;
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");
            cipher.init(2, (Key)keySpec, new GCMParameterSpec(128, iv));
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, TextCharsets.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }



    public String encrypt(String plainTextMessage){
        try {
            byte[] bytes = plainTextMessage.getBytes(TextCharsets.DEFAULT);
            byte[] iv = new byte[12];
            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Key key = (SecretKey)this.object;
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");
            cipher.init(1, (Key)keySpec, new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(bytes);
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 + iv.length + cipherText.length);
            byteBuffer.putInt(iv.length);
            byteBuffer.put(iv);
            byteBuffer.put(cipherText);
            byte[] cipherMessage = byteBuffer.array();
            String encoded = Base64.encodeToString(cipherMessage,0);
            return encoded;
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    @Override
    public boolean writeStreamToFile(Object data, File outFile, EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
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
                    outputStream.close();
                    result = true;
                    break;
                }
            }
        } catch (IOException e) {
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


    public void encryptToFile(FileInputStream inputStream, String tempFilePath) {
        try {
            byte[] iv = new byte[12];
            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Key key = (SecretKey)this.object;
            SecretKeySpec keySpec = new SecretKeySpec(key.getEncoded(), "AES");
            cipher.init(1, (Key)keySpec, new GCMParameterSpec(128, iv));
            File tempFile = new File(tempFilePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            ByteBuffer ivBuffer = ByteBuffer.allocate(iv.length);
            ivBuffer.put(iv);
            byte[] ivBufferArray = ivBuffer.array();
            FileOutputStream tempOutputStream = new FileOutputStream(tempFile);
            Base64OutputStream base64OutputStream = new Base64OutputStream((OutputStream)tempOutputStream, 0);
            base64OutputStream.write(ivBufferArray);
            CipherOutputStream cipherOutputStream = new CipherOutputStream((OutputStream)base64OutputStream, cipher);
            byte[] bytes = new byte[4096];
            while(true) {
                int bytesRead = inputStream.read(bytes);
                if (bytesRead == -1) {
                    inputStream.close();
                    cipherOutputStream.flush();
                    cipherOutputStream.close();
                    return;
                }

                cipherOutputStream.write(bytes, 0, bytesRead);
            }
        } catch (GeneralSecurityException | IOException e) {
            throw rethrow(e);
        }
    }


    public void deriveKey(String passwordString, String saltString) {
        try {
            char[] password = passwordString.toCharArray();
            byte[] salt = saltString.getBytes(TextCharsets.DEFAULT);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            int iterationCount = 1000;
            int keyLength = 256;
            SecretKey tmp = factory.generateSecret(new PBEKeySpec(password, salt, iterationCount, keyLength));
            this.object = tmp;
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
    }

    public void launchIntroActivity() {
        Intent intent = new Intent((SelectLanguageActivity) ((ActivityHolder) this.object).activity, IntroActivityOld.class);
        intent.addFlags(268468224);
        ((SelectLanguageActivity) ((ActivityHolder) this.object).activity).startActivity(intent);
    }

    public void updatePosition(int x, int y) {
        Log.d("CallEvent", "onPositionUpdate: x=" + x + " y=" + y);
        ((MyApplication) this.object).position[0] = x;
        ((MyApplication) this.object).position[1] = y;
    }

    public void navigateFromSplash() {
        switch (kind) {
            case 8 -> {
                if (((SharedPreferences) ((Splash) ((androidx.activity.b_2) this.object).d).prefs.preferences).getBoolean("key.KEY_FIRST_LAUNCH_123", true)) {
                    Splash splash = (Splash) ((androidx.activity.b_2) this.object).d;
                    splash.getClass();
                    splash.startActivity(new Intent(splash, SelectLanguageActivity.class));
                    splash.finish();
                } else {
                    Splash splash = (Splash) ((androidx.activity.b_2) this.object).d;
                    splash.getClass();
                    splash.startActivity(new Intent(splash, MainActivity.class));
                    splash.finish();
                }
            }
            default -> {
            }
        }
    }

    public int readFully(int len, byte[] bytes) throws IOException {
        int remaining = len;
        while (remaining > 0) {
            int read = ((InputStream) object).read(bytes, len - remaining, remaining);
            if (read == -1) break;
            remaining -= read;
        }
        return len - remaining;
    }

    public static ByteArrayInputStream decodeImageDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = dataUrl.substring(0, commaIndex);
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = dataUrl.substring(commaIndex + 1);
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);

        return new ByteArrayInputStream(imageBytes);
    }
    

    @Override
    public String toString() {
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
               throw new RuntimeException(e);
           }
           }
        }


    }

    public AdCallbackHandler(InputStream inputStream, BufferPool arrayPool) {
        this.kind = 12;
        com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream byteArrayPool = new com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(inputStream, arrayPool);
        this.object = byteArrayPool;
        byteArrayPool.mark(5242880);
    }

    public AdCallbackHandler(NotesDao notesDao) {
        this.kind = 6;
        this.object = notesDao;
    }

    public AdCallbackHandler(SchemeRegistry schemeRegistry) {
        this.kind = 28;
        CommonUtils.checkNotNull(schemeRegistry, "Scheme registry");
        this.object = schemeRegistry;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
