package com.obvonia.animalauralauncher.widget.managers.worldclock;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvonia.animalauralauncher.Launcher;

/**
 * The city list's LinearLayoutManager, built from an orientation alone; the library's manager
 * takes the context only to read XML attributes, so the launcher serves as it.
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(int orientation) {
        super(Launcher.instance, orientation, false);
    }
}
