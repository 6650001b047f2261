/*
 * Checks the permissions against the activity; if any is missing, a fragment without a view, found
 * by TAG or added, sends the request, and a new PublishSubject set on it emits the combined answer
 * once from onRequestPermissionsResult and then completes. Below API 23 (M) every permission
 * counts as granted.
 */
package io.vellenor.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks the user for runtime permissions from an activity and answers, as an Observable, whether
 * all of them are granted. Already granted permissions answer at once without a dialog.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // When all are granted, just(true) is returned and no fragment is touched.
        if (allGranted(permissions)) return Observable.just(true);
        FragmentManager fragmentManager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Running the pending transaction at once attaches the fragment before
            // requestPermissions is called on it.
            fragmentManager.executePendingTransactions();
        }
        // A PublishSubject does not replay, so a caller must subscribe before the answer arrives
        // to receive it.
        PublishSubject<Boolean> result = PublishSubject.create();
        // Each request replaces the fragment's subject, so a subject from an earlier, still-open
        // request gets no answer.
        fragment.result = result;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    private boolean allGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * A fragment without a view that receives the answer of the permission dialog.
     */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) return;
            // An empty grantResults counts as denied; otherwise every entry must be
            // PERMISSION_GRANTED.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            // The field is cleared before emitting, so a second callback for the same request
            // stops at the null check.
            PublishSubject<Boolean> subject = result;
            result = null;
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
