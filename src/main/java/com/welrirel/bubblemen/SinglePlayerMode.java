/*
 * Runs one single-player level as an Android game activity on AndEngine with a Box2D physics
 * world. The engine lifecycle calls onLoadEngine, which parses the level files into the shared
 * EnvironmentHolder, then onLoadScene, then onLoadComplete, which builds the HUD, the player
 * controller and the touch Controller before restoreGameState reloads saved progress or shows the
 * tutorial. The Controller sends each touch either to a catapult detector that throws the bubble
 * man or to a hold detector that places new bubbles joined to their nearest neighbours. Progress
 * is written to the cache directory when resources are unloaded, and it is deleted when the player
 * leaves through the back key or the results menu.
 */
package com.welrirel.bubblemen;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.camera.CombinedCamera;
import com.welrirel.bubblemen.controllers.CameraContoller;
import com.welrirel.bubblemen.controllers.JointsLayer;
import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.domain.Level;
import com.welrirel.bubblemen.domain.LevelDescriptor;
import com.welrirel.bubblemen.entity.BubbleGroup;
import com.welrirel.bubblemen.hud.AbstractButton;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.Gauge;
import com.welrirel.bubblemen.hud.RadioButton;
import com.welrirel.bubblemen.hud.RadioGroup;
import com.welrirel.bubblemen.hud.ScoreDisplayScene;
import com.welrirel.bubblemen.hud.SlidingPanel;
import com.welrirel.bubblemen.hud.ToggleButton;
import com.welrirel.bubblemen.hud.Trasser;
import com.welrirel.bubblemen.input.CatapultDetector;
import com.welrirel.bubblemen.loader.SceneBuilder;
import com.welrirel.bubblemen.loader.SceneLoader;
import com.welrirel.bubblemen.loader.sax.GameLoader;
import com.welrirel.bubblemen.persistent.LevelDatabaseAdapter;
import com.welrirel.bubblemen.world.Bubble;
import com.welrirel.bubblemen.world.DynamicLayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;
import org.anddev.andengine.input.touch.detector.HoldDetector;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.FileUtils;
import org.xml.sax.SAXException;

public class SinglePlayerMode extends BaseGameActivity implements Level.ILevelStateListener {

	private PlayerController playerController;
	private JointsLayer jointsLayer;
	private CombinedCamera camera;
	private CameraContoller cameraController;
	
	private Layer bubbleGroupLayer;
	private Layer shotTracer;
	/**
	 * Shared environment that every part reads: engine, scene, physics world, textures, entity
	 * factory, sounds and the loaded level.
	 */
	private EnvironmentHolder holder;
	private HUD hud; //in game HUD
	
	private SlidingPanel topBarLayer;
	private ToggleButton cameraFree;
	private Button undoButton;
	
	
	private ScoreDisplayScene resultsDisplay; 
	private ChangeableText hitCounterDisplay;
	private TutorialScene tutScene;
	private Level level;
	private LevelDescriptor descriptor;
	private SceneBuilder sceneBuilder;
	
	/**
	 * Name of the file in the cache directory that holds the bubble group followed by the player
	 * controller state.
	 */
	private static final String TEMP_FILE = "save.tmp";
	/**
	 * Set when restoring starts and cleared by closeWithoutSave or by the first save, so at most
	 * one save is written per restore.
	 */
	private boolean saveAllowed = false;
	private Handler handler;
	/**
	 * Raised by a cancel or outside touch; the shot and placement callbacks skip their action
	 * while it is set, then reset it.
	 */
	private boolean isCancelled;
	private Layer tutorial;

	/**
	 * The order of steps matters: the HUD, the top bar, bubbleGroupLayer and undoButton must exist
	 * before the Controller is constructed, because its constructor attaches the zoom gauge to the
	 * top bar and calls setGroup, which updates the undo button.
	 */
	@Override
	public void onLoadComplete() {
		Log.i("SinglePlayerMode", "============On Load Complete===========");
		camera = (CombinedCamera)holder.getEngine().getCamera();
		
		hud = new HUD();
		
		camera.setHUD(hud);
		
		topBarLayer = new SlidingPanel();
		camera.getHUD().attachChild(topBarLayer);
		
		playerController = new PlayerController(holder, true, level.bubblemenProperties, level);
		playerController.setActivity(this);
		
		level.setLevelStateListener(this);
		
		bubbleGroupLayer = new Layer();
		holder.getScene().attachChild(bubbleGroupLayer);
		
		
		this.undoButton = new Button(300, 0, holder.getTextureRegionHolder().getTiledTextureRegion("prevpointer"));
		
		this.controller = new Controller();  
		holder.getScene().registerTouchArea(controller);
		
		resultsDisplay = new ScoreDisplayScene(holder);
		
		
		shotTracer = new Layer();
		holder.getScene().attachChild(shotTracer);
		
		camera.setMaxZoomFactorChange(GameSettings.getZoomChangeSpeed());
		
		cameraFree = new ToggleButton(0, 0, holder.getTextureRegionHolder().getTiledTextureRegion("btnview"));
		cameraFree.setListener(new ToggleButton.IToggleButtonListener() {
			
			@Override
			public void onStateChanged(final ToggleButton button) {
				if (button.isChecked()) {
					playerController.setControllPanelVisible(false);
					camera.setFree();
					camera.getHUD().setOnSceneTouchListener(cameraController.getScollDetector());
				} else {
					camera.bindToChaseShape();
					camera.getHUD().setOnSceneTouchListener(null);
					playerController.setControllPanelVisible(true);
				}
			}
		});
		topBarLayer.attachChild(cameraFree);
		camera.getHUD().registerTouchArea(cameraFree);

	
		
		// Only read inside the toggle listener, so it just needs to exist before the first toggle.
		this.cameraController = new CameraContoller(this.camera);
		
		
		undoButton.setButtonListener(controller);
		topBarLayer.attachChild(undoButton);
		camera.getHUD().registerTouchArea(undoButton);
		
		
		
		
		playerController.getGroup().setSelectionChangedListener(controller);
		
		

		holder.getEngine().registerUpdateHandler(new FPSLogger());
		
		holder.playMusic("default_theme");
		
		holder.getScene().setBackground(new SpriteBackground(new Sprite(0, 0, holder.getTextureRegionHolder().getTextureRegion("bg"))));
		// The cache directory is only logged here; it is actually deleted in closeWithoutSave.
		Log.i("SinglePlayermODE", "delete content in :"+getSavePath().getAbsolutePath());
		
		
		holder.getScene().setOnAreaTouchTraversalFrontToBack();
		
		handler = new Handler();
		
		
		// The tutorial scene is built before restoring because restoreGameState shows it when no
		// save file exists.
		if (level.hasTutorial()) {
			this.tutScene = new TutorialScene(level.getTutorial(), camera.getWidth(), camera.getHeight());
			
		}
		restoreGameState();
	}

	/**
	 * First lifecycle step: it creates the holder, loads resources and templates from level.xml,
	 * then loads the level file named by the "level" intent extra, with the cache directory as the
	 * save path. Parse errors are only logged, and level and engine are still read from the holder
	 * afterwards.
	 */
	@Override
	public Engine onLoadEngine() {
		holder =new EnvironmentHolder();
		holder.setContext(this);
		try {
			GameLoader gLoader = new GameLoader();
			SceneBuilder sLoader = SceneLoader.loadFromAsset(this, "level.xml", holder);
			sLoader.getEngine();
			
			sLoader.loadResources();
			sLoader.loadTemplates();
			descriptor = getIntent().getParcelableExtra("level");
			gLoader.loadFromAsset(holder, "levels/"+descriptor.getFileName(), getSavePath());
			
			
			
		} catch (ParserConfigurationException e) {
			Log.e("", "", e);
			e.printStackTrace();
		} catch (SAXException e) {
			Log.e("", "", e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("", "", e);
			e.printStackTrace();
		}
		
		level  = holder.getLevel();
		
		return holder.getEngine();
	}
	
	/**
	 * Rebuilds the level in place: it destroys every body, clears connectors and forces, detaches
	 * all scene children, reloads the level file, resets the scene, then reruns onLoadComplete so
	 * the HUD and controllers are built again.
	 */
	private void loadGame() {
		GameLoader gLoader = new GameLoader();

		try {
			
			
			for (Body b:holder.getPhysicsWorld().getBodies()) {
				holder.getPhysicsWorld().destroyBody(b);
			}
			this.level  = holder.getLevel();
			holder.getPhysicsWorld().clearPhysicsConnectors();
			holder.getPhysicsWorld().clearForces();
			
			
			holder.getScene().detachChildren();
			descriptor = getIntent().getParcelableExtra("level");
			gLoader.loadFromAsset(holder, "levels/"+descriptor.getFileName(), this.getSavePath());
			holder.getEngine().setScene(holder.getScene());
			
			camera.setTargetDirect(playerController.getBubbleMen());
			onLoadComplete();
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = holder.getScene();
	
		jointsLayer = new JointsLayer();
		scene.attachChild(jointsLayer);
		return holder.getScene();
	}

	@Override
	public void onTargetHit(int targetsLeft) {
		playerController.onTargetHit(targetsLeft);
	}

	@Override
	public void onLoadResources() {
	
	}
	
	
	Controller controller;
	
	/**
	 * Supports bubble building procedure and removing last bubble 
	 */
	private class Controller extends Entity implements Scene.ITouchArea, AbstractButton.IButtonListener, RadioGroup.ISelectionChangedListener, Gauge.IGaugeListener {
		
		
	
		/**
		 * Detector chosen at ACTION_DOWN; it is null between gestures.
		 */
		private BaseDetector inputAcceptor;
		private static final int UNDEFINED = 0;
		private static final int BUILDING = 1;
		private static final int THROWING = 2;
		private BaseSprite pointer;
		

		/**
		 * Upper bound on how many neighbours a new bubble joins, so it is also the size of the
		 * line pool.
		 */
		private final int MAX_JOINTS_COUNT = GameSettings.getMaxJoints();
		private final int MAX_TRACE_POINTS = 7;
		
		@SuppressWarnings("unused")
		private int action;
		private boolean handleEvent;
		/**
		 * Pool of lines reused across hold updates; line i connects the temporary bubble to
		 * joinedBubbles entry i.
		 */
		private List<Line> lines;
		private List<Bubble> joinedBubbles;
		private Trasser trasser;
		private Gauge zoomControll;
		/**
		 * The bubble currently being placed, or null while no placement is in progress.
		 */
		private volatile Bubble bubble;
		private BubbleGroup bubbleGroup;
		
		/**
		 * A single sprite that is attached to each temporary bubble in turn and shown while its
		 * position is rejected.
		 */
		private BaseSprite invalidPositionSprite;
		
		
		
		
		private CatapultDetector catapultDetector;
		private HoldDetector buildDetector;
		
	
		public Controller() {
			lines = new ArrayList<Line>(MAX_JOINTS_COUNT);
			joinedBubbles = new ArrayList<Bubble>(MAX_JOINTS_COUNT);
			
			bubbleGroup = new BubbleGroup(holder);
			setGroup(bubbleGroup);
			pointer = new Sprite(0, 0, holder.getTextureRegionHolder().getTextureRegion("pointer"));
	
			pointer.setVisible(false);
		
			zoomControll = new Gauge(holder.getEntityFactory().getAnimatedSprite("zoomico"), holder.getEntityFactory().getSprite("zoomline"));
			zoomControll.setPosition(camera.getWidth()-zoomControll.getWidth(),0);
			zoomControll.addListener(this);
			zoomControll.setPercent(100f);
			topBarLayer.attachChild(zoomControll);
			camera.getHUD().registerTouchArea(zoomControll);
			
			// The camera starts at the building zoom factor.
			camera.setZoomFactor(GameSettings.getBuildingZoomFactor());
		
			holder.getScene().attachChild(pointer);
			
			invalidPositionSprite = holder.getEntityFactory().getSprite("forbidden");
			invalidPositionSprite.setVisible(false);
			
			this.trasser = new Trasser(new AnimatedSprite(0, 0, holder.getTextureRegionHolder().getTiledTextureRegion("trasser")), 5);
			trasser.setVisible(false);
			holder.getEngine().getScene().attachChild(trasser);
			
	
			
			catapultDetector = new CatapultDetector(Float.MAX_VALUE, new CatapultDetector.ICatapultDetectorListener() {
				
	
				@Override
				public void onShoot(CatapultDetector pCatapultDetector, TouchEvent pTouchEvent, float pDistance, float pAngle) {
				
					
					// A cancelled gesture throws nothing, but the top bar still slides back into
					// view.
					if (!isCancelled) {
						Log.d("CatapultDetector", "Distance="+pDistance+ " Angle=" + pAngle);
						playerController.throwBubble(pDistance, pAngle);
					}
					
					
					topBarLayer.slideTo(0, 0, 0.5f);
					
					
					
					
					isCancelled = false;
					trasser.setVisible(false);
				}
				
				@Override
				public void onCharge(CatapultDetector pCatapultDetector,
						TouchEvent pSceneTouchEvent, float pDistance,
						float pAngle) {
					
					trasser.setVisible(true);
					Vector2 trasserStart = playerController.getBubbleMen().getBubbleTossPosition();
					trasser.setPosition(trasserStart.x, trasserStart.y);
				
					// The trace points opposite the drag, since a catapult fires away from the
					// pull; for example, a pull at 30 degrees draws the trace at 210.
					trasser.setAngleAndDistnce(180+pAngle, pDistance);
					
				}
			});
			
			buildDetector = new HoldDetector(200, 300f, 0.1f, new HoldDetector.IHoldDetectorListener() {
				@Override
				public void onHoldFinished(HoldDetector pHoldDetector,
						long pHoldTimeMilliseconds, float pHoldX, float pHoldY) {
					// Placement ends with the temporary bubble taken out of the scene in every
					// case. It is added to the group only if its spot is allowed and the gesture
					// was not cancelled.
					if (bubble != null) {
						Bubble placedBubble = bubble;
						placedBubble.detachChild(invalidPositionSprite);
						bubble = null;
						
					
						pointer.setVisible(false);
						placedBubble.getParent().detachChild(placedBubble);
						
						if (isBuildingNodeAllowed(placedBubble) && !isCancelled) {
							// Copied because clearAllLines below empties joinedBubbles, while the
							// group keeps the list it receives.
							List<Bubble> joinedBubblesCopy = new ArrayList<Bubble>(joinedBubbles.size());
							joinedBubblesCopy.addAll(joinedBubbles);
							Controller.this.bubbleGroup.addBubble(placedBubble, joinedBubblesCopy);
							
							
							// Each placed bubble uses up one unit of the selected bonus.
							playerController.getSelectedBonus().decreaseValue();
							updateUndoButton();
						
						}
						clearAllLines();	
						isCancelled = false;
						invalidPositionSprite.setVisible(false);
						playerController.dropSelection();
					}
				}
				
				@Override
				public void onHold(HoldDetector pHoldDetector,
						long pHoldTimeMilliseconds, float pHoldX, float pHoldY) {
					
					// Holds are ignored until the camera zoom has settled.
					if (camera.isZoomReady()) {
						holder.getScene().setOnAreaTouchTraversalFrontToBack();
						pointer.setVisible(true);
						// The first accepted hold creates the temporary bubble, but only while the
						// selected bonus has a value above zero; otherwise just the pointer shows
						// and later holds try again.
						if (bubble == null) {
							PlayerController.PropertyBinder selectedBonus = playerController.getSelectedBonus();
							if (selectedBonus.getValue() > 0) {
								bubble = holder.getEntityFactory().getJoint(new Vector2(pHoldX, pHoldY));
								holder.getScene().attachChild(bubble);
							    bubble.setBonusType(selectedBonus);
								setBubblePosition(pHoldX, pHoldY);
								holder.playSound("new_bubble");
								bubble.attachChild(invalidPositionSprite);
								// Centres the forbidden sprite on the bubble; for example, a 64 px
								// bubble and a 32 px sprite give an offset of 16.
								invalidPositionSprite.setPosition((bubble.getWidthScaled()-invalidPositionSprite.getWidthScaled())*0.5f, (bubble.getHeightScaled()-invalidPositionSprite.getHeightScaled())*0.5f);
							}
						} else {
							setBubblePosition(pHoldX, pHoldY);
							// On an allowed spot, lines are drawn to the nearest bubbles unless
							// the bubble is a spring. On a rejected spot, the forbidden sprite
							// shows and all lines are removed, so nothing would be joined.
							if (isBuildingNodeAllowed(bubble)) {
								invalidPositionSprite.setVisible(false);
								
								if (!bubble.isSpring()) {
									updateLines(MAX_JOINTS_COUNT);
								}
							} else {
								invalidPositionSprite.setVisible(true);
								clearAllLines();
							}
						}
						
					}
				}
			});
			
			
			holder.getScene().registerUpdateHandler(buildDetector);
			
		}
		
		

	
		public BubbleGroup getGroup() {
			return bubbleGroup;
		}
		
		/**
		 * Swaps the group shown in bubbleGroupLayer; restoreGameState uses it to install the group
		 * read from the save file.
		 */
		public void setGroup(BubbleGroup group) {
			if (bubbleGroup != null) {
				bubbleGroupLayer.detachChild(bubbleGroup);
				
			}
			bubbleGroup = group;
			bubbleGroupLayer.attachChild(bubbleGroup);
			updateUndoButton();
		}
		
		/**
		 * The pointer is centred on the finger, and the bubble is centred horizontally and placed
		 * above the pointer so the finger does not cover it.
		 */
		private void setBubblePosition(float pHoldX, float pHoldY) {
			pointer.setPosition(pHoldX-pointer.getWidthScaled()/2f, pHoldY-pointer.getHeightScaled()/2f);
			bubble.setPosition(pHoldX-bubble.getWidthScaled()/2f, pHoldY-pointer.getHeightScaled()/2f - bubble.getHeight());
		}
		
		/**
		 * Detaches every line and empties both lists, so the next updateLines call creates fresh
		 * lines.
		 */
		private void clearAllLines() {
			for (Line l: lines) {
				l.getParent().detachChild(l);
			}
			lines.clear();
			joinedBubbles.clear();

		}
		
		/* ITouchArea interface impl */
		@Override
		public boolean contains(float pX, float pY) {
			return true;  
		}
		
		/**
		 * With no bonus selected, a down touch starts a shot only if throwing is allowed and the
		 * touch lands on the bubble man, and the top bar slides out of view. With a bonus
		 * selected, the gesture goes to the build detector. Always returns true, so the touch is
		 * consumed.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			Log.d("Controller", "AreaTouched " + pSceneTouchEvent.getAction());
			
			// Flagged before the event is forwarded, so the detector callbacks that run on this
			// event already see the cancellation.
			if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
			
				isCancelled = true;
			}
			
			if (pSceneTouchEvent.isActionDown()) {
				if (playerController.getSelectedBonus() == null) {
					if (playerController.isAbleToThrow() && playerController.getBubbleMen().contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
						handleEvent = true;
						inputAcceptor = catapultDetector;
						topBarLayer.slideTo(0, -topBarLayer.getHeightScaled(), 0.5f);
					}
				} else {
					inputAcceptor = buildDetector;
					handleEvent = true;
				}
			}
			
			if (handleEvent) {
				inputAcceptor.onTouchEvent(pSceneTouchEvent);
			}
			
			// Routing is reset only after forwarding, so the detector still receives the final up
			// or cancel event.
			if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionUp()) {
				handleEvent = false;
				inputAcceptor = null;
				
			}
			return true;
		}
		
		private void updateLines(final int count) {
				joinedBubbles.clear();
				float[] bubbleCenterPos = new float[2];
				System.arraycopy(bubble.getSceneCenterCoordinates(), 0, bubbleCenterPos, 0, 2);
				
				bubbleGroup.getNearestBubbles(GameSettings.getMaxTriggerDistance(), bubbleCenterPos, count, joinedBubbles);
				int i;
						
				for (i = 0; i < joinedBubbles.size(); i++) {
					if (lines.size()-1 < i) {
						Line l = new Line(bubbleCenterPos[0], bubbleCenterPos[1], joinedBubbles.get(i).getSceneCenterCoordinates()[0], joinedBubbles.get(i).getSceneCenterCoordinates()[1], 6);
						lines.add(l);
						l.setZIndex(-1);
						bubble.getParent().attachChild(l);
						bubble.getParent().sortChildren();
					}
					Line l = lines.get(i);
					l.setVisible(true);
					l.setPosition(bubbleCenterPos[0], bubbleCenterPos[1], joinedBubbles.get(i).getSceneCenterCoordinates()[0], joinedBubbles.get(i).getSceneCenterCoordinates()[1]);
				}
				
				
				for (i = joinedBubbles.size(); i < lines.size(); i++) {
					lines.get(i).setVisible(false);
				}	
				
		
		}

		@Override
		public void onPressed(AbstractButton button) {
		}

		/**
		 * Undo acts on release and removes the most recently added bubble.
		 */
		@Override
		public void onReleased(AbstractButton button) {
			bubbleGroup.removeLast();
			updateUndoButton();
		}
		
		/**
		 * The undo button shows only while the group holds at least one bubble.
		 */
		private void updateUndoButton() {
			if (bubbleGroup.getBubbleCount() == 0) {
				undoButton.setVisible(false);
			} else {
				undoButton.setVisible(true);
			}
		}

		@Override
		public void onSelectionChanged(RadioButton rb) {
			if (rb != null) rb.isMarked();
			
		}



	
		/**
		 * Interpolates linearly from the targetting zoom at percent 0 to the building zoom at
		 * percent 1; for example, targetting 2, building 1 and percent 0.5 give 2-(2-1)*0.5 = 1.5.
		 */
		@Override
		public void onPercentChanged(float percent) {
			camera.setZoomFactor(GameSettings.getTargettingZoomFactor()-(GameSettings.getTargettingZoomFactor()-GameSettings.getBuildingZoomFactor())*percent);
		}
		
		/**
		 * A spot is rejected when any other registered scene touch area contains the bubble's
		 * centre; the Controller itself is excluded because it contains every point.
		 */
		private boolean isBuildingNodeAllowed(Bubble bubble) {
			float[] position = bubble.getSceneCenterCoordinates();
			
			for (Scene.ITouchArea ta : holder.getScene().getTouchAreas()) 
				if (ta.contains(position[0], position[1]) && ta != this){ 
					return false;
				}
			return true;
		}
		
	}
	

	
	/**
	 * Counts an attempt and records the current time. The best time changes only on a win, when
	 * none is stored (0) or the new time is shorter. Clearing touch areas and update handlers
	 * freezes the level, including the physics step and the build detector, before the results HUD
	 * replaces the game HUD.
	 */
	public void onGameEnd(boolean happyEnd) {
		LevelDatabaseAdapter adapter = new LevelDatabaseAdapter(this);
		descriptor.setAttempts(descriptor.getAttempts()+1);
		// The cast applies before the multiplication, so 12.7 seconds becomes 12 and then 12000
		// ms.
		long elapsedTime = (long)holder.getEngine().getSecondsElapsedTotal()*1000;
		if (happyEnd) {
			if (descriptor.getBestTime() == 0 || descriptor.getBestTime() > elapsedTime) {
				descriptor.setBestTime(elapsedTime);
			}
		}
		descriptor.setCurrentTime(elapsedTime);
		adapter.saveDescriptor(descriptor);
		holder.getEngine().getScene().clearTouchAreas();
		holder.getEngine().getScene().clearUpdateHandlers();
		holder.getEngine().getScene().setIgnoreUpdate(true);
		resultsDisplay.showResults(descriptor, happyEnd);
		holder.getEngine().getCamera().setHUD(resultsDisplay);
		resultsDisplay.getMenuButton().setButtonListener(new AbstractButton.IButtonListener() {
			
			@Override
			public void onReleased(AbstractButton button) {
				
				closeWithoutSave();
			
			}
			
			@Override
			public void onPressed(AbstractButton button) {
				
				
			}
		});
	}

	@Override
	public void onGamePaused() {
		holder.pauseMusic("default_theme");
	}
	
	@Override
	public void onGameResumed() {
		holder.playMusic("default_theme");
	}

	/**
	 * Both the layer saves and the save file live in the app cache directory, which
	 * closeWithoutSave removes as a whole.
	 */
	public File getSavePath() {
		return super.getCacheDir();
	}
	
	/**
	 * Reads the bubble group and then the player state, in the same order saveGameState writes
	 * them. With no save file, the tutorial HUD is shown instead.
	 */
	private void restoreGameState() {
		try {
			Log.i("SinglePlayermODE", "===========================  On Game Resumed ================");
			this.saveAllowed = true;
			File file =new File(this.getSavePath()+"/"+TEMP_FILE);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				DataInputStream dis = new DataInputStream(fis);
				// The player controller is handed to the holder before the group is read from the
				// stream.
				holder.setPlayerController(playerController);
				
				try {
					this.controller.setGroup(BubbleGroup.readFromStream(dis, holder));
					this.playerController.restore(dis);
				} finally {
					dis.close();
				}
			} else {
				if (level.hasTutorial()) {
					camera.setHUD(tutScene);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		camera.setTargetDirect(playerController.getBubbleMen()); //Bind to BubbleMen
		// The physics world is only stepped once restoring is done, or has failed.
		holder.getScene().registerUpdateHandler(holder.getPhysicsWorld());
	}
	
	/**
	 * Deleting the cache directory discards the saved game. Clearing saveAllowed stops the unload
	 * that follows finish() from writing a new save.
	 */
	private void closeWithoutSave() {
		FileUtils.deleteDirectory(getSavePath());
		this.saveAllowed  = false;
		finish();
	}
	
	/**
	 * Back always leaves and discards progress.
	 */
	@Override
	public void onBackPressed() {
		this.closeWithoutSave();
	} 
	
	@Override
	public void onUnloadResources() {
		super.onUnloadResources();
		saveGameState();
	}
	
	/**
	 * Runs once per restore, on a new thread. Each DynamicLayer child of the scene saves itself
	 * into the cache directory, then the group and the player state go to the save file. The
	 * physics world is disposed in the finally block, whether or not writing succeeded.
	 */
	private void saveGameState() {
		if (this.saveAllowed) {
			this.saveAllowed = false;
			
			
			new Thread() {
				@Override
				public void run() {
					try {
						Log.i("SinglePlayermODE", "===========================  On Game Paused ================");
						for (int i = 0; i < holder.getScene().getChildCount(); i++) {
							if (holder.getScene().getChild(i) instanceof DynamicLayer) {
								DynamicLayer dl = (DynamicLayer)holder.getScene().getChild(i);
								dl.saveToFile(getSavePath().getAbsolutePath());
							}
						}
						DataOutputStream dos;
						dos = new DataOutputStream(new FileOutputStream(getSavePath()+"/"+TEMP_FILE));
						try {
							controller.getGroup().writeToStream(dos);
							
							Log.d("SinglePlayermODE", "BubbleGroupCount" + bubbleGroupLayer.getChildCount());
							playerController.saveTo(dos);
						} finally {
							dos.close();
						}
					} catch (FileNotFoundException e) {
						
						e.printStackTrace();
					} catch (IOException e) {
						
						e.printStackTrace();
					} finally {
						Log.d("SinglePlayermODE", "PhysicsWorldDisposed");
						holder.getPhysicsWorld().dispose();
					}
				}
			}.start();
		}
	}

	/**
	 * When the level has a tutorial and results are not showing, the menu key switches between the
	 * game HUD and the tutorial. The key is consumed even when nothing is switched.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (camera.hasHUD() && level.hasTutorial() && camera.getHUD() != resultsDisplay) {
				if (camera.getHUD() == hud) {
					camera.setHUD(tutScene);
				} else {
					camera.setHUD(hud);
				}
			}
			return true;
		}
		
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
