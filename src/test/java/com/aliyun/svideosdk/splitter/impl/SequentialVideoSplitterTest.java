/*
 * Runs SequentialVideoSplitter on a source path with a callback that records each call as text,
 * waits until onComplete has been recorded, then checks the whole sequence of calls.
 */
package com.aliyun.svideosdk.splitter.impl;

import com.aliyun.svideosdk.splitter.SplitCallback;
import com.aliyun.svideosdk.splitter.VideoSplitPart;
import com.brivotor.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SequentialVideoSplitterTest extends AppTestBase {

    @Test
    public void reportsEachFailedPartByItsIndexThenCompletes() {
        List<String> events = new ArrayList<>();
        // With this source path, each of the two parts is expected to reach onError in list order,
        // with its own index and output path, and no part to reach onVideoPartReady; onComplete
        // comes once, after both.
        new SequentialVideoSplitter().startSplit(RuntimeEnvironment.getApplication(), "/sdcard/video.mp4",
                Arrays.asList(new VideoSplitPart("/sdcard/a.mp4", 0, 5), new VideoSplitPart("/sdcard/b.mp4", 5, 9)),
                new SplitCallback() {
                    public void onVideoPartReady(int index, VideoSplitPart part) {
                        events.add("ready " + index);
                    }

                    public void onError(int index, VideoSplitPart part, String message) {
                        events.add("error " + index + " " + part.getOutputPath());
                    }

                    public void onComplete() {
                        events.add("complete");
                    }
                });
        // Runs the main looper every 10 ms until "complete" is recorded, and fails after ten
        // seconds.
        waitUntil(() -> events.contains("complete"));

        assertEquals(Arrays.asList("error 0 /sdcard/a.mp4", "error 1 /sdcard/b.mp4", "complete"), events);
    }

    @Test
    public void anEmptyPartListCompletesAtOnce() {
        List<String> events = new ArrayList<>();
        // An empty part list must give onComplete alone, with no part callbacks.
        new SequentialVideoSplitter().startSplit(RuntimeEnvironment.getApplication(), "/sdcard/video.mp4",
                new ArrayList<>(), new SplitCallback() {
                    public void onVideoPartReady(int index, VideoSplitPart part) {
                        events.add("ready " + index);
                    }

                    public void onError(int index, VideoSplitPart part, String message) {
                        events.add("error " + index);
                    }

                    public void onComplete() {
                        events.add("complete");
                    }
                });
        waitUntil(() -> events.contains("complete"));

        assertEquals(Arrays.asList("complete"), events);
    }
}
