/*
 * Stands in for many single-method callbacks, like its sibling dispatcher. The kind set at
 * construction chooses the branch in apply and fromBundle, and the other methods behave the same
 * for all instances. Its work covers encoding crash reports to UTF-8 JSON bytes, unwrapping values
 * from sources and holders, and rebuilding request metadata, track groups and cue groups from
 * bundles. It also converts encoded colour values back to linear, inverting the other dispatcher's
 * curve.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import collect.ImmutableList;
import collect.RegularImmutableList;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.components.ComponentRegistrar;
import com.ts.utils.Tools;

import components.ComponentRegistrarProcessor;

import consent.ConsentInformation;

import encoders.DataEncoder;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import functions.Action;
import functions.Function;
import functions.Predicate;

import holders.ValueHolder;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mediautil.BundleableUtil;
import mediautil.ListenerSet;

import model.CrashlyticsReport;

import persistence.SQLiteEventStore;

import player.Bundleable;
import player.Format;
import player.MediaItem;
import player.Player;

import serialization.CrashlyticsReportJsonTransform;

import source.TrackGroup;

import sources.ValueSource;

import streams.FrameExtractor;

import text.Cue;
import text.CueGroup;

import transport.Transformer;

public final class ResultDispatcher implements TransformFunction,
        SQLiteEventStore.Function,
        ListenerSet.Event,
        Bundleable.Creator,
        ExtractorsFactory,
        ComponentRegistrarProcessor,
        CrashlyticsReportJsonTransform.ObjectParser,
        Transformer,
        Function,
        Action,
        Predicate,
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        OnSuccessListener {


    /**
     * Returns whatever list the registrar supplies, without copying or filtering it.
     */
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {

        return componentRegistrar.getComponents();
    }

    @Override
    public Object apply(Object obj) {
        // Kind 14 expects a CrashlyticsReport, kind 15 a ValueSource, and any other kind a
        // ValueHolder; a mismatched object fails in the cast.
        switch (kind) {
            case 14: {
                CrashlyticsReport report = (CrashlyticsReport) obj;
                // Encodes with the shared encoder into an in-memory writer, then converts the
                // collected text to UTF-8 bytes.
                DataEncoder encoder = CrashlyticsReportJsonTransform.a;
                StringWriter writer = new StringWriter();
                try {
                    encoder.encode(report, writer);
                } catch (IOException e) {
                    // A StringWriter does not fail; the partial output is used as is.
                }
                byte[] bytes;
                bytes = writer.toString().getBytes(Charset.forName("UTF-8"));

                return bytes;
            }
            case 15:
                return ((ValueSource) obj).getValue();
            default:
                return ((ValueHolder) obj).getValue();
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        return CrashlyticsReportJsonTransform.b(jsonReader);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    public Extractor[] createExtractors() {
        return new Extractor[]{new FrameExtractor()};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 3 rebuilds request metadata, kind 10 a track group, and any other kind a cue group.
        switch (kind){
            case 3: {
                MediaItem.RequestMetadata.Builder builder = new MediaItem.RequestMetadata.Builder();
                // Each of the three entries reads as null when its key is missing, so an empty
                // bundle gives metadata with nothing set.
                builder.a = (Uri) bundle.getParcelable(MediaItem.RequestMetadata.b(0));
                builder.b = bundle.getString(MediaItem.RequestMetadata.b(1));
                builder.c = bundle.getBundle(MediaItem.RequestMetadata.b(2));
                return new MediaItem.RequestMetadata(builder);
            }
            case 10: {
                // Integer.toString(0, 36) and Integer.toString(1, 36) give the keys "0" and "1".
                // The format list sits under the first key and the group id under the second.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                final ImmutableList formats;
                // Without a stored list the group falls back to RegularImmutableList.e; otherwise
                // each bundle in the list is turned into a Format through Format.Z.
                if (parcelableArrayList == null) {
                    formats = RegularImmutableList.e;
                } else {
                    formats = BundleableUtil.fromBundleList(Format.Z, parcelableArrayList);
                }
                // A missing id reads as the empty string, and the formats are copied into a new
                // Format array for the constructor.
                return new TrackGroup(
                        bundle.getString(Integer.toString(1, 36), ""),
                        (Format[]) formats.toArray(new Format[0]));
            }

            default: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                // Uses the same key scheme as the track group: cue bundles under "0" are decoded
                // through Cue.K, and a missing list falls back to RegularImmutableList.e.
                ImmutableList cues = parcelableArrayList == null
                        ? RegularImmutableList.e
                        : BundleableUtil.fromBundleList(Cue.K, parcelableArrayList);
                return new CueGroup(cues);
            }
        }
    }

    /**
     * Converts an sRGB-encoded value to linear, again working on the magnitude and restoring the
     * sign with copySign.
     */
    @Override
    public double transform(double srgb) {
        double abs = srgb < 0.0 ? -srgb : srgb;
        // From 0.04045 upwards the result is (0.9479·abs + 0.0521)^2.4, so 0.5 gives 0.5261^2.4 ≈
        // 0.214. Below it the value is only scaled, so 0.02 gives about 0.00155.
        return Math.copySign(
                (abs >= 0.04045)
                        ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : (abs * 0.07739938080495357),
                srgb);
    }

    @Override
    public void run() {

        androidx.window.layout.c_2.x0("Wrote to cache");
    }

    @Override
    public void invoke(Object o) {

        ((Player.c_2) o).f();
    }





    /**
     * Final, so the branch choice is fixed for each instance.
     */
    public final int kind;

    public ResultDispatcher(int kind) {

        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
    }

    /**
     * Expects the success result to be a String and hands it to Tools.logMessagingToken; any other
     * type fails in the cast.
     */
    @Override
    public void onSuccess(Object o) {


        Tools.logMessagingToken((String) o);
    }

    /**
     * Passes only false values; a null input fails with a NullPointerException when unboxed.
     */
    @Override
    public boolean test(Object o) {

        return !((Boolean) o);
    }

}
