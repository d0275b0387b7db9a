/*
 * Bundles several unrelated single-method callbacks into one class, so one instance can be handed
 * wherever any of those interfaces is expected. The kind value fixed at construction picks the
 * branch in the two switching methods, so a caller must pick the kind that matches the input it
 * will pass; a mismatch ends in a ClassCastException from that branch's cast. The other methods
 * ignore kind and behave the same for every instance. The work ranges from turning database rows
 * into transport contexts and filtering campaign content to rebuilding player objects from bundles
 * and a colour transfer curve.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import campaign.ThickContent;

import checks.Checks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;

import drm.DrmInitData;

import enums.EnumOrdinals;

import extractor.DefaultExtractorsFactory;
import extractor.Extractor;
import extractor.ExtractorsFactory;

import functions.Function;

import inject.Deferred;
import inject.Provider;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import maybe.MaybeEmpty;

import mediacodec.MediaCodecInfo;
import mediacodec.MediaCodecUtil;

import mediautil.BundleableUtil;
import mediautil.Consumer;
import mediautil.ListenerSet;

import metadata.Metadata;

import operators.FromIterableSource;

import persistence.SQLiteEventStore;

import platforminfo.LibraryVersionComponent;

import player.Bundleable;
import player.Format;
import player.MediaItem;
import player.Player;
import player.ThumbRating;

import reactive.Maybe;

import runtime.TransportContext;
import runtime.TransportContextValue;

import runtimeutil.PriorityMapping;

import serialization.CrashlyticsReportJsonTransform;

import source.SourceContainer;

import streams.PacketExtractor;

import video.ColorInfo;
import video.VideoSize;

/**
 * Only apply and fromBundle read kind, and each falls through to its default branch for any value
 * it does not name; for example, kind 3 passed to apply is treated as campaign content.
 */
public final class ParserDispatcher implements
        TransformFunction,
        SQLiteEventStore.Function,
        ListenerSet.Event,
        Bundleable.Creator,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        ExtractorsFactory,
        MediaCodecUtil.ScoreProvider,
        Consumer,
        LibraryVersionComponent.VersionExtractor,
        Deferred.DeferredHandler,
        CrashlyticsReportJsonTransform.ObjectParser,
        Function,
        Continuation {

    @Override
    public Object apply(Object obj) {
        // Kind 1 expects a Cursor, kind 16 a List, and every other kind a ThickContent.
        switch (kind) {
            case 1: {
                Cursor cursor = (Cursor) obj;
                List out = new ArrayList<>();
                // Reads columns 1 to 3 of each row in cursor order, and column 0 is never read. An
                // empty cursor yields an empty list.
                while (cursor.moveToNext()) {
                    TransportContextValue.Builder transportBuilder = TransportContext.builder();
                    transportBuilder.setBackendName(cursor.getString(1));
                    // The stored integer is turned back into a priority through
                    // PriorityMapping.valueOf.
                    transportBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String extra = cursor.getString(3);
                    // Column 3 holds Base64 text decoded with default flags; a null column leaves
                    // extras null rather than an empty array.
                    transportBuilder.extras = extra != null ? Base64.decode(extra, 0) : null;
                    out.add(transportBuilder.build());
                }
                return out;
            }
            case 16: {
                List list = (List) obj;
                // A null list is rejected up front with a NullPointerException carrying a fixed
                // message, instead of failing later during iteration.
                if (list == null) {
                    throw new NullPointerException("source is null");
                }
                return new FromIterableSource<>(list);
            }
            default: {
                ThickContent content = (ThickContent) obj;
                Maybe result;
                // EnumOrdinals.ordinalOf turns the detail kind into an integer. For example,
                // ordinal 2 returns Maybe.e(content), while ordinal 4 returns MaybeEmpty.a.
                int detailsCase = EnumOrdinals.ordinalOf(content.H().L());
                if (detailsCase != 0 && detailsCase != 1 && detailsCase != 2 && detailsCase != 3) {
                    // Only the first four message detail kinds can be displayed.
                    androidx.window.layout.c_2.x0("Filtering non-displayable message");
                    result = MaybeEmpty.a;
                } else {
                    result = Maybe.e(content);
                }
                return result;
            }
        }
    }

    /**
     * Final, so an instance keeps one branch choice for its whole lifetime.
     */
    public final int kind;

    public ParserDispatcher(int kind) {

        this.kind = kind;
    }

    @Override
    public void accept(Object o) {

        ((SourceContainer.Entry) o).releasable.release();
    }

    /**
     * Returns 1 when the codec info's a field begins with "OMX.google" and 0 otherwise, so only
     * those entries score above the rest.
     */
    @Override
    public int getScore(Object o) {

        return ((MediaCodecInfo) o).a.startsWith("OMX.google") ? 1 : 0;
    }


    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return CrashlyticsReportJsonTransform.b(jsonReader);
    }


    /**
     * The extractor class is looked up by name at call time. A missing class surfaces as
     * ClassNotFoundException, a class that is not an Extractor as ClassCastException from
     * asSubclass, and one without a public no-argument constructor as NoSuchMethodException.
     */
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {

        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }

    @Override
    public void handle(Provider provider) {
        // Nothing to do when the dependency becomes available.
    }

    /**
     * Returns an empty string when the package manager reports no installer for this app;
     * otherwise it returns the installer package name after passing it through
     * FirebaseCommonRegistrar.a.
     */
    @Override
    public String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return (installerPackageName != null) ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * The uri and map are ignored, and every call builds a new one-element array holding a fresh
     * PacketExtractor.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    public Extractor[] createDefaultExtractors() {
        return new Extractor[]{new PacketExtractor()};
    }

    /**
     * Kind 3 rebuilds a Format, 4 a live configuration, 6 a thumb rating, and any other kind a
     * video size. Each branch reads keys produced by the target type's own key helper.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (kind){
            case 3: {
                Format.Builder builder = new Format.Builder();
                // Sets the bundle's class loader to the media library's loader so the parcelables
                // read below, such as Metadata and DrmInitData, can be unparcelled.
                if (bundle != null) {
                    bundle.setClassLoader(BundleableUtil.class.getClassLoader());
                }
                // Missing entries fall back to the default format's values.
                String value = bundle.getString(Format.e(0));
                Format defaults = Format.Y;
                builder.a = value == null ? defaults.a : value;
                value = bundle.getString(Format.e(1));
                builder.b = value == null ? defaults.b : value;
                value = bundle.getString(Format.e(2));
                builder.c = value == null ? defaults.c : value;
                builder.d = bundle.getInt(Format.e(3), defaults.d);
                builder.e = bundle.getInt(Format.e(4), defaults.e);
                builder.f = bundle.getInt(Format.e(5), defaults.x);
                builder.g = bundle.getInt(Format.e(6), defaults.y);
                value = bundle.getString(Format.e(7));
                builder.h = value == null ? defaults.A : value;
                Metadata metadata = (Metadata) bundle.getParcelable(Format.e(8));
                builder.i = metadata == null ? defaults.B : metadata;
                value = bundle.getString(Format.e(9));
                builder.j = value == null ? defaults.C : value;
                value = bundle.getString(Format.e(10));
                builder.k = value == null ? defaults.D : value;
                builder.l = bundle.getInt(Format.e(11), defaults.E);
                // Initialisation data is stored as numbered byte arrays under keys from Format.f,
                // and reading stops at the first missing index. If entries 0 and 1 are present and
                // 2 is absent, the result is a two-element list and any later entry is never read.
                ArrayList byteArrays = new ArrayList();
                int index = 0;
                byte[] bytes = bundle.getByteArray(Format.f(index));
                while (bytes != null) {
                    byteArrays.add(bytes);
                    index++;
                    bytes = bundle.getByteArray(Format.f(index));
                }
                builder.m = byteArrays;
                // Unlike the fields above, the DRM data and the byte array under key 20 have no
                // fallback and stay null when absent.
                builder.n = (DrmInitData) bundle.getParcelable(Format.e(13));
                builder.o = bundle.getLong(Format.e(14), defaults.H);
                builder.p = bundle.getInt(Format.e(15), defaults.I);
                builder.q = bundle.getInt(Format.e(16), defaults.J);
                builder.r = bundle.getFloat(Format.e(17), defaults.K);
                builder.s = bundle.getInt(Format.e(18), defaults.L);
                builder.t = bundle.getFloat(Format.e(19), defaults.M);
                builder.u = bundle.getByteArray(Format.e(20));
                builder.v = bundle.getInt(Format.e(21), defaults.O);
                Bundle colorInfoBundle = bundle.getBundle(Format.e(22));
                // The colour info is nested as its own bundle and decoded through ColorInfo.x only
                // when present; otherwise the builder's w field is left untouched.
                if (colorInfoBundle != null) {
                    builder.w = (ColorInfo) ColorInfo.x.fromBundle(colorInfoBundle);
                }
                builder.x = bundle.getInt(Format.e(23), defaults.Q);
                builder.y = bundle.getInt(Format.e(24), defaults.R);
                builder.z = bundle.getInt(Format.e(25), defaults.S);
                builder.A = bundle.getInt(Format.e(26), defaults.T);
                builder.B = bundle.getInt(Format.e(27), defaults.U);
                builder.C = bundle.getInt(Format.e(28), defaults.V);
                builder.D = bundle.getInt(Format.e(29), defaults.W);
                return new Format(builder);
            }
            case 4:
                // Each of the five values falls back to the fixed constant given with it when its
                // key is missing, so an empty bundle yields a configuration built from those
                // constants alone.
                return new MediaItem.LiveConfiguration(
                        bundle.getLong(MediaItem.LiveConfiguration.b(0), -9223372036854775807L),
                        bundle.getLong(MediaItem.LiveConfiguration.b(1), -9223372036854775807L),
                        bundle.getLong(MediaItem.LiveConfiguration.b(2), -9223372036854775807L),
                        bundle.getFloat(MediaItem.LiveConfiguration.b(3), -3.4028235E38F),
                        bundle.getFloat(MediaItem.LiveConfiguration.b(4), -3.4028235E38F));
            case 6: {

                // Requires the integer stored under ThumbRating.b(0) to equal 3; a missing key
                // reads as -1 and fails the check.
                Checks.checkArgument(
                        bundle.getInt(ThumbRating.b(0), -1) == 3);
                boolean rated = bundle.getBoolean(ThumbRating.b(1), false);
                ThumbRating rating;
                // An unrated bundle gives the no-argument rating and ignores the thumb value. A
                // rated one passes the stored boolean, which defaults to false when absent.
                if (rated) {
                    rating = new ThumbRating(bundle.getBoolean(ThumbRating.b(2), false));
                } else {
                    rating = new ThumbRating();
                }
                return rating;
            }

            default:

                // Missing integer entries read as 0 and a missing float entry as 1.0, so an empty
                // bundle gives new VideoSize(0, 0, 0, 1.0F).
                return new VideoSize(
                        bundle.getInt(VideoSize.b(0), 0),
                        bundle.getInt(VideoSize.b(1), 0),
                        bundle.getInt(VideoSize.b(2), 0),
                        bundle.getFloat(VideoSize.b(3), 1.0F));

        }


    }

    /**
     * Applies the piecewise sRGB encoding curve to a linear value. It works on the magnitude and
     * restores the sign at the end, so negative inputs mirror positive ones: -0.5 maps to about
     * -0.735.
     */
    @Override
    public double transform(double arg) {

        double abs = arg < 0.0 ? -arg : arg;
        double divisor;
        // At or above the threshold the result is (abs^(1/2.4) − 0.0521) / 0.9479; for 0.5 that is
        // (0.7492 − 0.0521) / 0.9479 ≈ 0.735.
        if (abs >= 0.0031308049535603718) {
            abs = Math.pow(abs, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            // Below the threshold the curve is a straight line, so 0.001 / 0.0774 ≈ 0.0129.
            divisor = 0.07739938080495357;
        }

        return Math.copySign(abs / divisor, arg);
    }

    @Override
    public void invoke(Object o) {

        ((Player.c_2) o).q();
    }


    /**
     * Returns the boxed integer -1 for every task, without reading the task's result or checking
     * whether it succeeded.
     */
    @Override
    public Object then(Task task) {


                return -1;
    }
}
