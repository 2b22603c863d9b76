/*
 * Holds the game-wide objects that other code reads and writes through setters and getters:
 * engine, scene, physics world, textures, fonts, context, level and player controller. It also
 * keeps string-keyed registries for templates, named entities, sounds and music, which are filled
 * first and looked up later by the same id. The entity factory is built with this holder, so it
 * shares the same state. Each playback call checks GameSettings.isSoundOn at that moment, so
 * turning sound off affects only later calls.
 */
package com.welrirel.bubblemen;

import android.content.Context;
import android.util.Log;

import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.domain.Level;
import com.welrirel.bubblemen.entity.EntityFactory;
import com.welrirel.bubblemen.loader.ItemProperties;
import com.welrirel.bubblemen.utils.TextureRegionHolder;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.Font;

/**
 * Wrapper for game scoped objects
 */
public class EnvironmentHolder {

	private Engine engine;
	private TextureRegionHolder textureRegionHolder;
	private Map<String, Font> fonts;
	private PhysicsWorld physicsWorld;
	private Scene scene;
	private Context context;
	/**
	 * Created once per holder and given a reference back to it; at that point the engine, scene
	 * and other setter-filled fields are still null.
	 */
	private EntityFactory factory = new EntityFactory(this);
	/**
	 * getTemplates hands out this live map, so callers add templates straight into it rather than
	 * through a setter.
	 */
	private Map<String, ItemProperties> templates = new HashMap<String, ItemProperties>();
	private Map<String, Entity> namedObjects = new HashMap<String, Entity>();
	private Map<String, BaseSprite> itemHolder = new HashMap<String, BaseSprite>();
	private Map<String, Sound> sounds = new HashMap<String, Sound>();
	private Map<String, Music> musics = new HashMap<String, Music>();
	private Level level;
	private PlayerController playerController;

	public Engine getEngine() {
		return engine;
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	public TextureRegionHolder getTextureRegionHolder() {
		return textureRegionHolder;
	}

	public void setTextureRegionHolder(TextureRegionHolder textureRegionHolder) {
		this.textureRegionHolder = textureRegionHolder;
	}

	public Map<String, Font> getFonts() {
		return fonts;
	}

	public void setFonts(Map<String, Font> fonts) {
		this.fonts = fonts;
	}

	public PhysicsWorld getPhysicsWorld() {
		return physicsWorld;
	}

	public void setPhysicsWorld(PhysicsWorld physicsWorld) {
		Log.d("EnvironmentHolder", "set physics world" + physicsWorld);
		this.physicsWorld = physicsWorld;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public EntityFactory getEntityFactory() {
		return factory;
	}

	public Map<String, ItemProperties> getTemplates() {
		return templates;
	}

	/**
	 * Returns null when nothing was registered under the name through setNamedItem.
	 */
	public Entity findObjectByName(String name) {
		return namedObjects.get(name);
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}

	/**
	 * Registering a second entity under an id already in use replaces the first one.
	 */
	public void setNamedItem(String id, Entity sprite) {
		this.namedObjects.put(id, sprite);
	}

	public Sound getSound(String id) {
		return sounds.get(id);
	}
	
	/**
	 * With sound off this does nothing; with sound on, the id must already have been registered
	 * through addSound, since the lookup result is played directly.
	 */
	public void  playSound(String id){
		Log.d("play sound", "Sound Id"+ id+ " Settings "+ GameSettings.isSoundOn());
		if(GameSettings.isSoundOn()){
		sounds.get(id).play();
		}
	}
	
	/**
	 * Looping is set on every call, so the track repeats until pauseMusic is called; with sound
	 * off nothing starts.
	 */
	public void  playMusic(String id){
		if(GameSettings.isSoundOn()){
		musics.get(id).setLooping(true);
		musics.get(id).play();
		}
	}
	
	/**
	 * The pause is also skipped while sound is off, so music started with sound on keeps playing
	 * after sound is switched off unless it was paused first.
	 */
	public void	 pauseMusic(String id){
		if(GameSettings.isSoundOn()){
		musics.get(id).pause();
		}
	}
	
	

	public void addSound(String id, Sound sound) {
		sounds.put(id, sound);
	}
	
	public void addMusic(String id, Music music) {
		musics.put(id, music);
	}

	public PlayerController getPlayerController() {
		return playerController;
	}

	public void setPlayerController(PlayerController playerController) {
		this.playerController = playerController;
	}

}
