package com.bralavia.cashier.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Headless fragment that launches an intent and passes the result to a Callback, then removes
 * itself.
 */
public class AssistFragment extends Fragment {

    private Intent intent;
    private Callback callback;
    private Exception exception;

    public static void startActivityForResult(Intent intent, AppCompatActivity activity, Callback callback) {
        AssistFragment fragment = new AssistFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        // Adding the fragment triggers its onCreate, which launches the intent.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commit();
    }

    /**
     * action is the action of the Intent that is launched.
     */
    public static void startActivityForResult(AppCompatActivity activity, String action, Callback callback) {
        startActivityForResult(new Intent(action), activity, callback);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A launch failure is not rethrown. It is kept and handed to the callback at once,
            // with a cancelled result, and the fragment removes itself.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            exception = e;
            onActivityResult(1, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is removed before the callback runs.
        requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        if (callback != null) {
            callback.onActivityResult(exception, resultCode, data);
        }
    }

    public interface Callback {
        void onActivityResult(@Nullable Exception e, int resultCode, Intent data);
    }
}
