/*
 * Tests the FLV proxy built by StreamUrlPlayer.flvProxy, which fetches the FLV stream from
 * StandInServer and serves its audio on a loopback URL. Along the way it moves through the
 * RUNNING, NOT_RUNNING and ERROR states. The serving test checks the bytes against the station.mp3
 * data file, then closes and connects again to show the controller can be reused. Another test
 * checks that MimeDecoder's blocking getMimeType returns null when released before any stream info
 * arrives. @Config swaps in a plain Application, so the app's own application class does not run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.quavaren.satori.Eventually;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionControllerTest {
    ConnectionController controller;

    @Before
    public void setUp() {
        StandInServer.start();
        Bundle settings = new Bundle();
        settings.putString("stream_url", "http://127.0.0.1:18080/stream/station.flv");
        // The settings Bundle gives the player its stream_url, and connect below is given the same
        // URL.
        controller = StreamUrlPlayer.flvProxy(new StreamUrlPlayer(RuntimeEnvironment.getApplication(), settings));
    }

    static byte[] read(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }

    @Test
    public void servesTheFlvAudioOnALoopbackUrl() throws Exception {
        byte[] audio = Files.readAllBytes(Paths.get("stubs/standin/data/station.mp3"));

        // Returns a loopback URL whose path ends like the remote one. The audio is read from that
        // URL, not from the remote.
        String local = controller.connect("http://127.0.0.1:18080/stream/station.flv");
        assertTrue(local, local.startsWith("http://127.0.0.1:") && local.endsWith("/stream/station.flv"));
        InputStream in = new URL(local).openStream();
        // The first 3000 bytes served equal the start of station.mp3, so the proxy passes on the
        // audio payload of the FLV tags without the FLV framing.
        assertArrayEquals(Arrays.copyOf(audio, 3000), read(in, 3000));
        assertEquals(ConnectionController.ConnectionState.RUNNING, controller.state);

        controller.close();
        assertEquals(ConnectionController.ConnectionState.NOT_RUNNING, controller.state);
        // Drains what is left. The served stream must reach its end after close, or this loop
        // would block.
        while (in.read() >= 0) {
        }

        // After close, the same controller connects again and serves from the start.
        local = controller.connect("http://127.0.0.1:18080/stream/station.flv");
        try (InputStream again = new URL(local).openStream()) {
            assertArrayEquals(Arrays.copyOf(audio, 100), read(again, 100));
        }
        controller.close();
    }

    @Test
    public void refusedRemoteGivesTheErrorState() throws Exception {
        // Port 1 on the loopback refuses the connection. The state turns to ERROR asynchronously,
        // hence the poll.
        controller.connect("http://127.0.0.1:1/stream/station.flv");
        Eventually.until(() -> controller.state == ConnectionController.ConnectionState.ERROR);
    }

    @Test
    public void releaseBeforeAnyStreamInfoEndsTheMimeTypeWaitWithNone() throws Exception {
        MimeDecoder decoder = new MimeDecoder();
        FutureTask<String> mimeType = new FutureTask<>(decoder::getMimeType);
        Thread waiting = new Thread(mimeType);
        waiting.start();
        // The WAITING state shows that getMimeType is blocked before release is called; releasing
        // earlier would not test the wakeup.
        Eventually.until(() -> waiting.getState() == Thread.State.WAITING);
        decoder.release();
        // The five-second limit turns a missed wakeup into a TimeoutException instead of a hung
        // test.
        assertNull(mimeType.get(5, TimeUnit.SECONDS));
    }
}
