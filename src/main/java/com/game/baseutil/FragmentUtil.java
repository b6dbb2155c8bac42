/*
 * Replaces whatever the container holds and commits even after state is saved, so the change may
 * be lost if the activity is later restored.
 */
package com.game.baseutil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Puts a fragment into a container. */
public class FragmentUtil {

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
