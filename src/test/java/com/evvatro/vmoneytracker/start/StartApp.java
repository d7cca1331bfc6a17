/*
 * Runs the app under Robolectric as a one-off command rather than a check, and keeps its data
 * between runs. start() can copy the kept data into the app's data directory before launch. It
 * then applies each step in order, prints what ended up on screen and writes a screenshot. Finally
 * it closes the database and replaces the kept copy with the app's current data, so the next run
 * can continue from there.
 */
package com.evvatro.vmoneytracker.start;

import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The README's start command (`mvn -B -Pstart test`), not a test of the suite: starts the app as
 * the device would, runs the steps of -Dstart.taps (separated by ";", see step), prints the texts on
 * screen and writes target/start/screen.png. The app's data is then kept in target/start/data, and
 * -Dstart.again starts the app on that data, with the session the earlier run stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The leak reports of cursors left open would bury the screen's texts.
        dalvik.system.CloseGuard.setEnabled(false);
        AppDriver driver = new AppDriver();
        Path kept = new File("target/start/data").getAbsoluteFile().toPath();
        Path data = driver.app.getDataDir().toPath();
        // Runs only when -Dstart.again is given and a kept directory exists. Otherwise the app
        // starts on whatever data a fresh app has, as on a first start.
        if (System.getProperty("start.again") != null && Files.isDirectory(kept)) {
            copy(kept, data);
        }

        driver.launch();
        String taps = System.getProperty("start.taps", "");
        // Blank parts are skipped, including the single empty part of an unset property. For
        // example, "Skip;;India" runs two steps.
        for (String text : taps.split(";")) {
            if (text.trim().length() > 0) {
                System.out.println("> tap \"" + text.trim() + "\"");
                step(driver, text.trim());
            }
        }

        System.out.println("Screen: " + driver.top().getClass().getSimpleName());
        for (String text : driver.texts()) {
            System.out.println("  " + text);
        }
        if (driver.latestToast() != null) {
            System.out.println("Toast: " + driver.latestToast());
        }
        for (int i = 0; i < driver.otherIntents.size(); i++) {
            System.out.println("Asked the device for: " + driver.otherIntents.get(i));
        }
        new File("target/start").mkdirs();
        driver.writePng("target/start/screen.png");
        System.out.println("Screen written to target/start/screen.png");

        ((vMoneyTrackerApplication) driver.app).getDataBaseController().close();
        if (Files.isDirectory(kept)) {
            // Deletes the deepest paths first by sorting in reverse order, because a directory can
            // only be deleted once it is empty.
            try (Stream<Path> old = Files.walk(kept)) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Copies the whole data directory, so a later -Dstart.again run starts where this one
        // stopped.
        copy(data, kept);
    }

    /**
     * "back" presses back, "@name" taps the view or toolbar item R.id.name ("@home": the toolbar's
     * drawer or up button), "@name=text" types the text into the field R.id.name; any other step
     * is a text to tap.
     */
    private void step(AppDriver driver, String step) {
        if (step.equalsIgnoreCase("back")) {
            driver.back();
        } else if (!step.startsWith("@")) {
            driver.tap(step);
        } else {
            // Splits at the first "=" only, so typed text may itself contain "="; for example,
            // "@amount=700" gives ["amount", "700"].
            String[] name = step.substring(1).split("=", 2);
            // getIdentifier returns 0 when the app's package has no id of that name, which is
            // reported just below.
            int id = name[0].equals("home") ? android.R.id.home : driver.app.getResources().getIdentifier(name[0], "id", driver.app.getPackageName());
            if (id == 0) {
                throw new AssertionError("No id is named " + name[0]);
            } else if (name.length == 2) {
                driver.type(id, name[1]);
            } else {
                driver.tap(id);
            }
        }
    }

    /**
     * Walks the source tree from the top down, so each directory is created before the files under
     * it are copied. Existing target files are overwritten, and files found only in the target are
     * left in place.
     */
    private void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The relative path is turned into a string before resolving, so it can be
                // resolved against a target on another file system.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
