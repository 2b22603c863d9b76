/*
 * Drives the multiplayer screens end to end: a WiFi host and client over loopback sockets, a
 * Bluetooth host and client joined through the two shadows, a message sent across that link, and a
 * byte stream decoded by the message extractor. setUp clears the shared singleton, records the
 * threads already alive and collects uncaught exceptions. tearDown closes everything in ends,
 * stops the game's threads and fails if any of them survive or threw. Tests wait for worker
 * threads by polling with waitFor, idling the main looper where the screens post their results.
 */
package com.welrirel.bubblemen.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.multiplayer.activities.ClientActivity;
import com.welrirel.bubblemen.multiplayer.activities.WaitClientsActivity;
import com.welrirel.bubblemen.multiplayer.bluetooth.DeviceListActivity;
import com.welrirel.bubblemen.multiplayer.bluetooth.ServerStartActivity;
import com.welrirel.bubblemen.multiplayer.message.PlayerMessage;
import com.welrirel.bubblemen.multiplayer.server.GameConnector;
import com.welrirel.bubblemen.multiplayer.server.GameServer;
import com.welrirel.bubblemen.multiplayer.server.ServerConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.extension.multiplayer.protocol.server.ClientMessageExtractor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Both players in one process: WiFi on 127.0.0.1:4444, Bluetooth through Robolectric's shadows. Multiplayer.INSTANCE is
 * shared, so each side's state is checked while the other side has not written it yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MultiplayerTest.Radio.class, MultiplayerTest.Dial.class })
public class MultiplayerTest {

	/** Robolectric's adapter, noting the RFCOMM service the host listens on. */
	@Implements(BluetoothAdapter.class)
	public static class Radio extends ShadowBluetoothAdapter {
		/**
		 * The last server socket the host opened, so a test can make a device connect to it;
		 * tearDown clears it.
		 */
		static volatile BluetoothServerSocket listening;
		static volatile UUID service;

		@Implementation
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
			// Records the UUID before delegating, so a test can check which service the host
			// listened on.
			service = uuid;
			return listening = super.listenUsingRfcommWithServiceRecord(name, uuid);
		}
	}

	/** Robolectric's device, noting the service it is dialled on and the client's socket. */
	@Implements(BluetoothDevice.class)
	public static class Dial extends ShadowBluetoothDevice {
		/**
		 * The client's socket; tearDown closes its input feeder so that the reader blocked on it
		 * reaches end of stream.
		 */
		static volatile BluetoothSocket socket;
		static volatile UUID service;

		@Implementation
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			service = uuid;
			return socket = super.createRfcommSocketToServiceRecord(uuid);
		}
	}

	// Sockets and streams closed in tearDown; closing them ends the reads that the game threads
	// block on.
	private final List<Closeable> ends = new ArrayList<>();
	// Filled from worker threads while tearDown reads it, hence the copy-on-write list.
	private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
	private Thread.UncaughtExceptionHandler previousHandler;
	// Threads alive before the test; gameThreads skips these, so only threads this test started
	// are joined and checked.
	private Set<Thread> before;
	// Set only by pairOverBluetooth; tearDown interrupts it like a game thread.
	private Thread relay;

	@Before
	public void setUp() throws Exception {
		resetMultiplayer();
		before = Thread.getAllStackTraces().keySet();
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// An exception on a background thread would not fail the test by itself, so every uncaught
		// one is collected and asserted empty in tearDown.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	@After
	public void tearDown() throws Exception {
		if (Dial.socket != null) {
			// The client socket is known only after a Bluetooth test has dialled, so its feeder is
			// added here rather than when it is created.
			ends.add(shadowOf(Dial.socket).getInputStreamFeeder());
		}
		for (Closeable end : ends) {
			end.close();
		}
		// Listed before the singleton is reset, while the game's stack frames still identify these
		// threads.
		List<Thread> running = gameThreads();
		for (Thread thread : running) {
			// Servers, connectors and the relay get up to 50 interrupts 100 ms apart, about 5 s,
			// before the final join.
			if (thread instanceof GameServer || thread instanceof GameConnector || thread == relay) {
				// A connector may swallow one interrupt in a pipe read; the ends are closed, so it soon reads EOF.
				for (int i = 0; i < 50 && thread.isAlive(); i++) {
					thread.interrupt();
					thread.join(100);
				}
			}
			thread.join(5000);
		}
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		// Clears the singleton and the shadows' statics so the next test starts without this
		// test's connection or sockets.
		resetMultiplayer();
		Radio.listening = null;
		Radio.service = null;
		Dial.socket = null;
		Dial.service = null;
		// Only threads that outlived all the joins count as leaks.
		running.removeIf(thread -> !thread.isAlive());
		assertEquals("still running", Collections.emptyList(), running);
		assertEquals(Collections.emptyList(), crashes);
	}

	@Test
	public void wifiServerListensOn4444ShowsItsAddressAndTakesTheServerSide() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The shadowed WiFi address that the host's status line must end with.
		shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] { (byte) 192, (byte) 168, 110, 7 }));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		ActivityController<WaitClientsActivity> screen = Robolectric.buildActivity(WaitClientsActivity.class).setup();
		WaitClientsActivity host = screen.get();
		for (Thread thread : gameThreads()) {
			thread.join(5000); // the screen's own dial, refused while nothing listens
		}
		TextView status = host.findViewById(R.id.textView1);
		host.findViewById(R.id.button1).performClick();
		// The button is already disabled right after the click, before the server thread has
		// reported anything.
		assertFalse("started once", host.findViewById(R.id.button1).isEnabled());
		// idleMain is true because the status text changes only when the main looper runs what the
		// server side posted.
		waitFor(() -> status.getText().toString().endsWith("192.168.110.7"), true);
		assertTrue(status.getText().toString().startsWith("Wait for client at"));

		// The other player's device joins on 4444.
		Socket other = new Socket("127.0.0.1", 4444);
		ends.add(other);
		// Polls at most 100 times at 50 ms, about 5 s, before the assertion fails.
		waitFor(Multiplayer.INSTANCE::hasConnection, true);
		assertTrue(Multiplayer.INSTANCE.isServer());

		// When that device leaves, the host's reader ends; when the host screen closes, the port is free again.
		Thread reader = connectorThread();
		other.close();
		// Closing the other end gives the host's reader end of stream, so it must finish within
		// the join.
		reader.join(5000);
		assertFalse(reader.isAlive());
		// Destroying the screen must release port 4444: after its threads are joined, binding the
		// port here would throw if it were still held. The new socket goes into ends so tearDown
		// frees it.
		screen.pause().stop().destroy();
		for (Thread thread : gameThreads()) {
			thread.join(5000);
		}
		ends.add(new ServerSocket(4444, 1, InetAddress.getByName("127.0.0.1")));
	}

	@Test
	public void wifiClientConnectsToTypedAddressAsClient() throws Exception {
		// Plays the host on loopback; the 5 s timeout makes accept fail instead of hanging if the
		// client never dials.
		ServerSocket other = new ServerSocket(4444, 1, InetAddress.getByName("127.0.0.1"));
		ends.add(other);
		other.setSoTimeout(5000);
		Multiplayer.INSTANCE.setServer(true); // as after hosting a game: joining makes this device the client
		ClientActivity client = Robolectric.buildActivity(ClientActivity.class).setup().get();
		TextView status = client.findViewById(R.id.textView2);
		((EditText) client.findViewById(R.id.editText1)).setText("127.0.0.1");
		client.findViewById(R.id.button1).performClick();

		// Blocks until the client's worker thread connects.
		Socket accepted = other.accept();
		ends.add(accepted);
		waitFor(() -> "Connection established".equals(status.getText().toString()), true);
		assertTrue(Multiplayer.INSTANCE.hasConnection());
		assertFalse(Multiplayer.INSTANCE.isServer());

		// Interrupting the waiting reader closes the connection.
		Thread reader = connectorThread();
		// The reader is expected to close the socket when interrupted, so the host side then reads
		// -1 (end of stream).
		reader.interrupt();
		reader.join(5000);
		assertFalse(reader.isAlive());
		assertEquals(-1, accepted.getInputStream().read());
	}

	@Test
	public void wifiClientAtAnAddressWithNoHostStaysUnconnected() throws Exception {
		ClientActivity client = Robolectric.buildActivity(ClientActivity.class).setup().get();
		TextView status = client.findViewById(R.id.textView2);
		// Captured before the click, so that any change caused by the refused dial shows in the
		// comparison.
		String shown = status.getText().toString();
		// Nothing listens on 127.0.0.1:4444 here: the connection is refused.
		((EditText) client.findViewById(R.id.editText1)).setText("127.0.0.1");
		client.findViewById(R.id.button1).performClick();

		for (Thread thread : gameThreads()) {
			thread.join(5000);
		}
		// Runs whatever the failed attempt posted to the main thread before the status is
		// compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, status.getText().toString());
		assertFalse(Multiplayer.INSTANCE.hasConnection());
	}

	@Test
	public void bluetoothServerAndClientConnectOverRfcommWithTheGameUuid() throws Exception {
		Multiplayer.INSTANCE.setServer(true); // the client side must mark itself as client
		DeviceListActivity client = pairOverBluetooth();
		// Both the listening host and the dialling client must use GameSettings.uuid.
		assertEquals(GameSettings.uuid, Radio.service);
		assertEquals(GameSettings.uuid, Dial.service);
		assertEquals("Connection established", client.getTitle().toString());
	}

	@Test
	public void postedMessageReachesTheOtherSidesHandler() throws Exception {
		pairOverBluetooth();
		BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
		// Records the delivering thread with the message, so the test can tell which side read it.
		Multiplayer.INSTANCE.setMessageHandler(message -> received.add(new Object[] { Thread.currentThread(), message }));

		PlayerMessage sent = new PlayerMessage(12.5f, -3f);
		sent.setFlag((short) IGameMessageConstants.PLAYER_MOVE);
		Multiplayer.INSTANCE.postMessage(sent); // from the host
		// poll gives null after 5 s, so a lost message fails the assertion instead of hanging the
		// test.
		Object[] got = received.poll(5, TimeUnit.SECONDS);
		assertNotNull(got);
		// The message crossed the relay and was read by the client's ServerConnector thread, not
		// by the host's.
		assertTrue("read by the client's connector", got[0] instanceof ServerConnector);
		PlayerMessage message = (PlayerMessage) got[1];
		assertEquals(IGameMessageConstants.PLAYER_MOVE, message.getFlag());
		assertEquals(12.5f, message.getX(), 0);
		assertEquals(-3f, message.getY(), 0);
	}

	/** A throw (flag 56) read through the message extractor takes its payload, so the next message reads whole. */
	@Test
	public void extractorReadsAThrowAndTheMessageAfterIt() throws Exception {
		// Both messages are written back to back into one buffer, as they would arrive on a
		// stream.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		new BubbleThrowGameMessage(10f, 20f).transmit(out);
		PlayerMessage move = new PlayerMessage(12.5f, -3f);
		move.setFlag((short) IGameMessageConstants.PLAYER_MOVE);
		move.transmit(out);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		ClientMessageExtractor extractor = Multiplayer.INSTANCE.extractor().getClientMessageExtractor();

		// readShort takes the flag, then readMessage reads the payload; had the throw's payload
		// not been fully consumed, the next readShort would start inside it and the move would
		// read wrong.
		GameMessage thrown = ((ClientMessageWrapper) extractor.readMessage(in.readShort(), in)).getGameMessage();
		assertEquals(56, thrown.getFlag());
		assertEquals(20f, ((BubbleThrowGameMessage) thrown).getY(), 0);
		PlayerMessage moved = (PlayerMessage) ((ClientMessageWrapper) extractor.readMessage(in.readShort(), in)).getGameMessage();
		assertEquals(IGameMessageConstants.PLAYER_MOVE, moved.getFlag());
		assertEquals(-3f, moved.getY(), 0);
	}

	/**
	 * Starts the Bluetooth host, lets the paired device reach it and picks that device on the client screen. Waits
	 * for the client's side (its worker thread), then runs the main thread, where the host's side is stored.
	 */
	private DeviceListActivity pairOverBluetooth() throws Exception {
		ServerStartActivity host = Robolectric.buildActivity(ServerStartActivity.class).setup().get();
		TextView status = host.findViewById(R.id.textView1);
		host.findViewById(R.id.button1).performClick();
		// Over Bluetooth the status must equal the prefix exactly, with no address after it.
		waitFor(() -> "Wait for client at".equals(status.getText().toString()), true);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("Host");
		// Bonding the device makes it the first row, position 0, of the client's paired list.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		DeviceListActivity client = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		// Hands the device to the host's shadowed server socket and returns the host's end; its
		// feeder is closed in tearDown.
		BluetoothSocket accepted = shadowOf(Radio.listening).deviceConnected(device);
		ends.add(shadowOf(accepted).getInputStreamFeeder());
		((ListView) client.findViewById(R.id.paired_devices)).performItemClick(null, 0, 0);

		// Main-looper idling must stay off here: the host's side is posted to the main thread and
		// would set isServer on the shared singleton before the client's side is checked.
		waitFor(() -> Multiplayer.INSTANCE.hasConnection() && !Multiplayer.INSTANCE.isServer(), false);
		waitFor(Multiplayer.INSTANCE::isServer, true);
		// The radio carries what the host writes to the client's socket.
		relay = relay(shadowOf(accepted).getOutputStreamSink(), shadowOf(Dial.socket).getInputStreamFeeder());
		return client;
	}

	// Copies byte by byte, flushing each one so the client's reader sees it at once; the loop ends
	// at end of stream or on an IOException, and try-with-resources then closes the destination.
	private static Thread relay(InputStream from, OutputStream to) {
		Thread thread = new Thread(() -> {
			try (OutputStream out = to) {
				for (int b; (b = from.read()) >= 0;) {
					out.write(b);
					out.flush();
				}
			} catch (IOException e) {
				// interrupted or closed: the link is down
			}
		});
		thread.start();
		return thread;
	}

	/** Waits for a worker thread's result; with idleMain, runs what the workers posted to the main thread. */
	private static void waitFor(BooleanSupplier condition, boolean idleMain) throws InterruptedException {
		// At most 100 polls of 50 ms, about 5 s; the final assertion turns a timeout into a
		// failure.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			if (idleMain) {
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The one connector reading for this device. */
	private Thread connectorThread() {
		// Returns the first GameConnector found; if there were several, which one depends on the
		// map's order.
		for (Thread thread : gameThreads()) {
			if (thread instanceof GameConnector) {
				return thread;
			}
		}
		throw new AssertionError("no connector running");
	}

	/** Threads started during this test that run the game's code (or this test's relay). */
	private List<Thread> gameThreads() {
		List<Thread> threads = new ArrayList<>();
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : entry.getValue()) {
				// A thread counts if any frame of its current stack is in the com.welrirel.
				// packages and it was not alive at setUp.
				if (frame.getClassName().startsWith("com.welrirel.") && !before.contains(entry.getKey())) {
					threads.add(entry.getKey());
					break;
				}
			}
		}
		return threads;
	}

	/** Multiplayer.INSTANCE outlives a test and has no reset: clear its connector. */
	private static void resetMultiplayer() throws Exception {
		// Reflection on the private field named connector; it throws NoSuchFieldException if that
		// field is renamed.
		Field connector = Multiplayer.class.getDeclaredField("connector");
		connector.setAccessible(true);
		connector.set(Multiplayer.INSTANCE, null);
		// Also clears the server flag and the message handler, which earlier tests set.
		Multiplayer.INSTANCE.setServer(false);
		Multiplayer.INSTANCE.setMessageHandler(null);
	}
}
