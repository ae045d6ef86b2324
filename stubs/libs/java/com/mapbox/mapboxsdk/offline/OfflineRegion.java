// Stand-in for Mapbox's OfflineRegion, part of a renderer: downloads nothing; once it is active and
// has an observer, it reports itself complete to that observer once, posted to the main looper.
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;

public class OfflineRegion {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    private OfflineRegionObserver observer;
    private int downloadState = STATE_INACTIVE;
    private boolean reported;

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
        reportComplete();
    }

    public void setDownloadState(int state) {
        downloadState = state;
        reportComplete();
    }

    private void reportComplete() {
        if (downloadState != STATE_ACTIVE || observer == null || reported) {
            return;
        }
        reported = true;
        final OfflineRegionObserver target = observer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onStatusChanged(new OfflineRegionStatus(1, 1));
            }
        });
    }
}
