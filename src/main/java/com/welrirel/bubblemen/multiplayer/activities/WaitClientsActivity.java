/*
 * Hosts a Wi-Fi game. onCreate builds a GameServer whose factory opens a ServerSocket on
 * GameSettings.SERVER_PORT, sets a listener for incoming clients, and starts a background thread
 * that connects to the local host on that port. The start button runs the server, which reports
 * back through the IServerStateListener methods this activity implements; onStarted shows the
 * device's IP address. When a client's connector reports a connection, it is stored in the
 * Multiplayer singleton with the server role set. onDestroy interrupts the server.
 */
package com.welrirel.bubblemen.multiplayer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.R;
import com.welrirel.bubblemen.multiplayer.Multiplayer;
import com.welrirel.bubblemen.multiplayer.server.ClientConnector;
import com.welrirel.bubblemen.multiplayer.server.GameConnector;
import com.welrirel.bubblemen.multiplayer.server.GameServer;
import com.welrirel.bubblemen.multiplayer.server.IConnectorFactory;
import com.welrirel.bubblemen.multiplayer.server.IConnectorListener;
import com.welrirel.bubblemen.multiplayer.server.IServerSocket;
import com.welrirel.bubblemen.multiplayer.server.ServerConnector;
import com.welrirel.bubblemen.multiplayer.wifi.WifiServerSocketWrapper;
import com.welrirel.bubblemen.multiplayer.wifi.WifiSocketWrapper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ServerSocketFactory;

import org.anddev.andengine.extension.multiplayer.protocol.util.IPUtils;

/**
 * Implementing the state listener lets the activity pass itself to the GameServer constructor.
 */
public class WaitClientsActivity extends Activity  
implements GameServer.IServerStateListener{
	
	
	private Button startButton;
	private Handler handler;
	
	/**
	 * Built in onCreate, started only from the button, and interrupted in onDestroy.
	 */
	private GameServer server;
	private String localHost = "127.0.0.1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.waitclients);
		
		this.startButton = (Button) super.findViewById(R.id.button1);
        this.startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server is built in onCreate but only started when this button is pressed, once.
				server.start();
				// Disabling the button stops a second start call on the same server.
				startButton.setEnabled(false);
			}
		});
        
        this.handler = new Handler();
        // The factory does not open the port here; the ServerSocket is bound only when GameServer
        // calls createServerSocket, and any IOException goes back to the server.
        server = new GameServer(this, new IConnectorFactory() {
			@Override
			public IServerSocket createServerSocket()
					throws IOException {
				final ServerSocket serverSocket = ServerSocketFactory.getDefault().createServerSocket(GameSettings.SERVER_PORT);
				return  new WifiServerSocketWrapper(serverSocket);
			}
		});
        
        // Only attaches a connector listener; nothing is stored until that connector reports
        // onConnect.
        server.setIncomingClientListener(new GameServer.IncomingClientListener() {

			public void onClientConnected(final ClientConnector clientConnector) {
				clientConnector.setConnectorListener(new IConnectorListener() {
					
					@Override
					public void onDisconnect(GameConnector pConnector) {
					}
					
					@Override
					public void onConnect(GameConnector pConnector) {
						Multiplayer.INSTANCE.setGameConnector(pConnector);
						// true records this device as the host; ClientActivity sets false.
						Multiplayer.INSTANCE.setServer(true);
						handler.post(new Runnable() {
							
							@Override
							public void run() {
							}
						});
						
					}
				});
			}
		});
        
        
		// Sockets are opened off the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// Exceptions from resolving or connecting to the local address on SERVER_PORT
					// are only printed as stack traces.
					new ServerConnector(
						new
						WifiSocketWrapper(new Socket(localHost, GameSettings.SERVER_PORT)));
					
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops listening, so the port is free for the next host screen.
		server.interrupt();
	}

	@Override
	public void onException(final Throwable pThrowable) {
		// Server errors are only logged; nothing is shown to the user.
		Log.e("WaitClient", "  ", pThrowable);
	}

	@Override
	public void onStarted(final int pPort) {
		// The text change is posted so the view is updated on the main thread.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				final TextView textView = (TextView)WaitClientsActivity.this.findViewById(R.id.textView1);
				// Shows this device's IP address so a client can type it into ClientActivity; no
				// space separates the label from the address.
				textView.setText("Wait for client at" + 
				IPUtils.getIPAddress(WaitClientsActivity.this));
			}
		});
	}

	@Override
	public void onTerminated(int pPort) {
		
	}
	
	
	
}
