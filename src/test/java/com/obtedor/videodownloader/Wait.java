package com.obtedor.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Test helpers: waiting on background work, and what the stand-in server serves.
 */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper while background threads work, until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The looper is idled once before each check, so a condition that already holds returns
        // without any sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // The condition is checked once more after the deadline, on the last idle, before the
            // wait fails.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** The bytes of the stand-in server's video with this id. */
    public static byte[] video(int id) {
        // The length grows by 1,000 bytes per id: id 1 gives 101,000 bytes and id 2 gives 102,000.
        byte[] data = new byte[100_000 + id * 1_000];
        // The pattern wraps every 256 bytes and shifts with id, so videos of different ids differ
        // in content too.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + id);
        return data;
    }
}
