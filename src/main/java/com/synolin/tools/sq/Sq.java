/*
 * Runs startActivityForResult through a headless, retained fragment added to the caller's platform
 * FragmentManager. Each onActivityResult that fragment receives becomes an ActivityResult pushed
 * to its PublishSubject. startActivityForResult and obtainActivityResult both look the fragment up
 * by TAG and create it on first use, so they share one subject per activity. Subscribe through
 * obtainActivityResult before a result can arrive: a PublishSubject only delivers to the observers
 * subscribed at that moment.
 */
package com.synolin.tools.sq;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * startActivityForResult as a stream: the activity is started from a headless fragment of the
 * caller, which hands every result on to obtainActivityResult's observers.
 */
public class Sq {
    /** Extra under which the caller's Bundle reaches the started activity. */
    public static final String KEY_REQUEST_CONTEXT_DATA = "__key_request_context_data";
    /**
     * Tag of the fragment; looking it up by this tag is what makes repeated calls reuse one
     * fragment.
     */
    private static final String TAG = "com.synolin.tools.sq.ResultFragment";

    public static void startActivityForResult(AppCompatActivity activity, Intent intent, int requestCode, Bundle bundle) {
        // The request is started by the fragment, so the result comes back to
        // ResultFragment.onActivityResult with this request code.
        intent.putExtra(KEY_REQUEST_CONTEXT_DATA, bundle);
        resultFragment(activity).startActivityForResult(intent, requestCode);
    }

    public static Observable<ActivityResult> obtainActivityResult(AppCompatActivity activity) {
        return resultFragment(activity).results;
    }

    public static void setResult(Activity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    private static ResultFragment resultFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before startActivityForResult is
            // called on it; the add also goes through after the activity has saved its state.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the results. */
    public static class ResultFragment extends Fragment {
        final PublishSubject<ActivityResult> results = PublishSubject.create();

        public ResultFragment() {
            // Retained, the fragment and its subject outlive an activity recreation, so existing
            // subscriptions keep receiving results.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.onNext(new ActivityResult(requestCode, resultCode, data));
        }
    }
}
