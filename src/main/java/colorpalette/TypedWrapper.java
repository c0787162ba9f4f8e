package colorpalette;

import android.content.res.AssetManager;
import android.os.Parcel;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import callbacks.ActionCallback;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzak;
import com.google.android.gms.ads.nonagon.signalgeneration.zzay;
import com.google.android.gms.ads.nonagon.signalgeneration.zzq;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.zzapl;
import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzgcf;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.material.button.MaterialButtonToggleGroup;

import decoding.DataTypeProvider;

import events.EventCallback;

import imageheader.ByteReader;
import imageheader.EndOfStreamException;

import layoutspec.LayoutParamsBuilder;
import layoutspec.LayoutParamsSpec;

import loaders.AssetDataLoader;
import loaders.AssetFetcherProvider;
import loaders.BytesConverter;
import loaders.DataLoader;
import loaders.LoaderRegistry;
import loaders.ModelFactory;

import panels.StateCallback;

import parsing.ParserState;

import pools.ObjectPool;

import remote.FailureListener;
import remote.RemoteCallback;

import tasks.TaskCompletion;

import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import util.CharTables;

import viewsupport.InsetsListener;
import viewsupport.ViewHelper;
import viewsupport.WindowInsetsWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * One class serves many callback roles; type chooses the role, and value must hold the matching
 * object for the method called.
 */
public final class TypedWrapper implements ColorPickerCallback, EventCallback, DataTypeProvider, ModelFactory, AssetFetcherProvider, BytesConverter, ByteReader, zzapl, zzgcf, com.google.android.gms.common.internal.d_2, RemoteCallback, com.google.android.gms.common.internal.c_2, InsetsListener, ActionCallback {
    // Selects which role this instance plays and how value is interpreted
    public int type;
    public final Object value;

    public TypedWrapper(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Class getDataClass() {
        // Type 8 supplies ByteBuffer data; every other type supplies InputStream data.
        switch (this.type) {
            case 8: return ByteBuffer.class;
            default: return InputStream.class;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            TelemetryData telemetry = (TelemetryData) this.value;
            com.google.android.gms.common.internal.f_2 client = (TelemetryClient) obj;
            TaskCompletion taskCompletionSource = (TaskCompletion) obj2;
            zaa service = (TelemetryService) client.getService();
            Parcel parcel = service.zaa();
            zac.zac(parcel, telemetry);
            service.zad(1, parcel);
            taskCompletionSource.setResult(null);
        } catch (Throwable th) {
            // Rethrows checked exceptions unchanged through a method that cannot declare them.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void b(ConnectionResult connectionResult) {
        // An error code of 0 means success, so the remote service is requested; otherwise the
        // failure goes to a listener if there is one.
        boolean success = connectionResult.e == 0;
        Object obj = this.value;
        if (success) {
            com.google.android.gms.common.internal.f_2 client = (com.google.android.gms.common.internal.f_2) obj;
            client.getRemoteService(null, client.getScopes());
        } else {
            com.google.android.gms.common.internal.f_2 client = (com.google.android.gms.common.internal.f_2) obj;
            if (com.google.android.gms.common.internal.f_2.zzc(client) != null) {
                com.google.android.gms.common.internal.f_2.zzc(client).onConnectionFailed(connectionResult);
            }
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        // A negative count skips nothing and returns 0.
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            Object obj = this.value;
            long skip = ((InputStream) obj).skip(remaining);
            // skip may return 0 before the end of the stream; reading one byte either makes
            // progress or shows EOF, which ends the loop.
            if (skip <= 0) {
                // skip() made no progress; fall back to reading a single byte
                if (((InputStream) obj).read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skip;
            }
        }
        // Returns the bytes actually skipped, which is less than count only at end of stream.
        return count - remaining;
    }

    @Override
    public final void onAction() {
        Launcher.launcherLock.getClass();
        Launcher.instance.refreshAdBanner();
    }

    @Override
    public final void onColorSelected(int color) {
        // The alpha byte is dropped, so 0xFF20B2AA becomes "#20B2AA" and then "20B2AA".
        int rgb = color & 16777215;
        String userColorHex = String.format("#%06X", Integer.valueOf(rgb));
        ColorPaletteView colorPalette = (ColorPaletteView) this.value;
        String substring = userColorHex.substring(1);
        colorPalette.getClass();
        ((TypedWrapper) colorPalette.colorSelectListener).updateColorHex(substring);
    }

    @Override
    public final short readUnsignedByte() throws IOException {
        // read returns 0 to 255, or -1 at end of stream, which becomes an exception.
        int read = ((InputStream) this.value).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final Object build() {
        LayoutParamsBuilder layoutParams = (LayoutParamsBuilder) this.value;
        return new LayoutParamsSpec(layoutParams.first, layoutParams.second, layoutParams.third, layoutParams.fourth, layoutParams.fifth, layoutParams.sixth, layoutParams.seventh);
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 createFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 0);
    }

    @Override
    public final DataLoader createLoader(LoaderRegistry registry) {
        return new AssetDataLoader((AssetManager) this.value, this);
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper w) {
        com.google.android.material.appbar.b_2 appBarLayout = (com.google.android.material.appbar.b_2) this.value;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = ViewHelper.viewMap;
        boolean fitsSystemWindows = appBarLayout.getFitsSystemWindows();
        WindowInsetsWrapper systemWindowInsets = null;
        if (fitsSystemWindows) {
            systemWindowInsets = w;
        }
        // Insets count only when the bar fits system windows; layout is redone only when the
        // stored value changes.
        if (!Objects.equals(appBarLayout.j, systemWindowInsets)) {
            appBarLayout.j = systemWindowInsets;
            // The bar draws only when it has a foreground and a positive top inset.
            appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return w;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian: the first byte read is the high byte
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    @Override
    public final Object convert(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override
    public final int read(int length, byte[] bArr) throws IOException {
        int offset = 0;
        int count = 0;
        // Loops because a single read may return fewer bytes than asked for.
        while (offset < length) {
            count = ((InputStream) this.value).read(bArr, offset, length - offset);
            if (count == -1) {
                break;
            }
            offset += count;
        }
        // Throws only when nothing was read; a partial read before EOF returns the byte count.
        if (offset == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return offset;
    }

    public final void updateColorHex(String str) {
        ThemeEditorPanel themeEditorPanel = (ThemeEditorPanel) this.value;
        themeEditorPanel.savedColor = str;
        // The colour is built as '#' plus the alpha hex plus the six-digit RGB.
        ThemeEditorPanel.applyColor(themeEditorPanel, "#" + themeEditorPanel.alphaHex + themeEditorPanel.savedColor);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((FailureListener) this.value).onConnectionFailed(connectionResult);
    }

    public final void hideView(View view) {
        // A detached view is left alone, but the state callback is always told 0.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((StateCallback) this.value).onStateChanged(0);
    }

    // Clears the entry and returns it to the pool queue
    public final synchronized void recycle(ParserState entry) {
        entry.source = null;
        entry.result = null;
        ((Queue) this.value).offer(entry);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 22: {
                // Type 22 prints the wrapped string in angle brackets.
                return "<" + ((String) this.value) + ">";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final void zza(zzapq payload) {
        ((zzbzt) this.value).zzd(payload);
    }

    @Override
    public final void zza(Throwable th) {
        zzu.zzo().zzw(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        Object generator = this.value;
        zzq.zzd(((zzak) generator).n, null, "sgf", new Pair("sgf_reason", th.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", AdFormat.BANNER.name()), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(((zzak) generator).F.get())));
        zzm.zzh("Failed to initialize webview for loading SDKCore. ", th);
        // Retry initialization until the configured attempt limit is reached
        if (((Boolean) zzba.zzc().zza(zzbbw.zziO)).booleanValue()) {
            if (!((zzak) generator).E.get()) {
                int attempt = ((zzak) generator).F.getAndIncrement();
                Object maxAttempts = zzba.zzc().zza(zzbbw.zziP);
                if (attempt < ((Integer) maxAttempts).intValue()) {
                    ((zzak) generator).d();
                }
            }
        }
    }

    @Override
    public final void zzb(Object obj) {
        zzay result = (zzay) obj;
        zzm.zze("Initialized webview successfully for SDKCore.");
        if (((Boolean) zzba.zzc().zza(zzbbw.zziO)).booleanValue()) {
            Object generator = this.value;
            Pair[] pairArr = new Pair[5];
            pairArr[0] = new Pair("se", "query_g");
            pairArr[1] = new Pair("ad_format", AdFormat.BANNER.name());
            pairArr[2] = new Pair("rtype", Integer.toString(6));
            pairArr[3] = new Pair("scar", "true");
            Object signalGenerator = this.value;
            pairArr[4] = new Pair("sgi_rn", Integer.toString(((zzak) signalGenerator).F.get()));
            zzq.zzd(((zzak) generator).n, null, "sgs", pairArr);
            ((zzak) signalGenerator).E.set(true);
        }
    }

    public TypedWrapper(androidx.lifecycle.y_2 source) {
        this.type = 4;
        // The map is copied and then made read-only, so later changes to source.a do not reach it.
        this.value = Collections.unmodifiableMap(new HashMap(source.a));
    }

    public TypedWrapper(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(materialButtonToggleGroup, 19);
    }

    public static ByteArrayInputStream decodeImageDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // Code 44 is the comma between the header and the base64 payload.
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // Only the header before the comma must end with ";base64"; a URL without it is rejected.
        if (!str.substring(0, indexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
    }

    public TypedWrapper(int tag) {
        this.type = 10;
        this.value = new ObjectPool(this);
    }

    public TypedWrapper() {
        this.type = 12;
        char[] chars = CharTables.chars;
        this.value = new ArrayDeque(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
