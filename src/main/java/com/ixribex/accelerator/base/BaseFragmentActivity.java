/*
 * Delivers every activity result the host activity receives to each fragment of its support
 * fragment manager and, through handleResult, to every fragment nested inside them at any depth,
 * with parents handled before their children.
 */
package com.ixribex.accelerator.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The type Base fragment activity.
 */
@SuppressWarnings("unused")
public class BaseFragmentActivity extends AppCompatActivity {

    private String TAG = BaseFragmentActivity.class.getSimpleName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework's own dispatch runs first. The loop below then hands the same request
        // code, result code and data to each non-null fragment directly.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            for (int j = 0; j < fragmentManager.getFragments().size(); j++) {
                Fragment childFragment = fragmentManager.getFragments().get(j);
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Passes the result to the fragment and, recursively, to all of its child fragments.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The parent receives the result before any of its child fragments, and the recursion
        // stops at fragments that have no children.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment childFragment : childFragments) {
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
