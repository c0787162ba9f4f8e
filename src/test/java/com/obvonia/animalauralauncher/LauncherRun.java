package com.obvonia.animalauralauncher;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the launcher in Robolectric on a phone-sized screen and prints what it
 * shows. -Dapps=FILE lists the apps to install (a line "package activity label" each);
 * -Dscript=FILE holds the steps to run (see LauncherHarness.step). Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LauncherRun {
    @Test
    public void run() throws Exception {
        // The defaults are replaced only when -Dapps names a file; an empty value keeps them.
        List<String[]> apps = new ArrayList<>(Arrays.asList(LauncherHarness.DEFAULT_APPS));
        String appsFile = System.getProperty("apps");
        if (appsFile != null && !appsFile.isEmpty()) {
            apps.clear();
            for (String line : Files.readAllLines(Paths.get(appsFile))) {
                // Split into at most three parts, so a label may hold spaces. Only a '#' in the
                // first column marks a comment; an indented one is read as an app.
                if (!line.isBlank() && !line.startsWith("#")) apps.add(line.trim().split("\\s+", 3));
            }
        }
        List<String> steps = new ArrayList<>();
        String script = System.getProperty("script");
        if (script != null && !script.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(script))) {
                // An indented '#' line becomes a step and prints "unknown step".
                if (!line.isBlank() && !line.startsWith("#")) steps.add(line.trim());
            }
        }
        // setpref steps that stand before any other are what the launcher reads as it starts
        while (!steps.isEmpty() && steps.get(0).startsWith("setpref ")) {
            // w[2] keeps the rest of the line, so a value may hold spaces. A setpref line without
            // a value throws.
            String[] w = steps.remove(0).split("\\s+", 3);
            LauncherHarness.setPref(w[1], w[2]);
            System.out.println("== set " + w[1] + " before the start");
        }
        LauncherHarness harness = LauncherHarness.start(apps);
        System.out.println("== started; installed " + apps.size() + " apps");
        System.out.println(harness.tree());
        for (String line : steps) {
            System.out.println("== " + line);
            System.out.println(harness.step(line));
        }
    }
}
