/*
 * Factory for the measurement manager. It logs the ad services version and returns an
 * implementation only when the platform supports the measurement service. Otherwise it returns
 * null, so every caller must handle a null result.
 */
package measurement;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

import futures.AsyncResult;

import measurementapi.MeasurementService;

import versions.AdServicesVersion;

public abstract class MeasurementManager {
    public static final MeasurementManagerImpl create(Context context) {
        MeasurementService measurementService;
        StringBuilder sb = new StringBuilder("AdServicesInfo.version=");
        AdServicesVersion adServicesVersion = AdServicesVersion.INSTANCE;
        // Below API 30 the version is not queried and 0 is logged.
        sb.append(Build.VERSION.SDK_INT >= 30 ? adServicesVersion.getVersion() : 0);
        Log.d("MeasurementManager", sb.toString());
        // The measurement service needs API 30+ and ad services version 5 or newer.
        if (Build.VERSION.SDK_INT >= 30 && adServicesVersion.getVersion() >= 5) {
            measurementService = new MeasurementService(context);
        } else {
            measurementService = null;
        }
        // Example: API 33 with version 4 leaves the service null, so null is returned.
        if (measurementService != null) {
            return new MeasurementManagerImpl(measurementService);
        }
        return null;
    }

    public abstract AsyncResult registerSource(Uri attributionSource, InputEvent inputEvent);
}
