/*
 * Wraps a parsed scene document and turns its parts into engine objects, storing each result in
 * the shared EnvironmentHolder. getEngine builds the camera, engine and Box2D world once and then
 * reuses them. loadResources loads textures, fonts, sounds, music and game settings, and
 * loadTemplates fills the holder's template map with ItemProperties. The texture and font loaders
 * reach the engine through getEngine, while loadSounds and loadMusics read the engine field
 * directly, so the engine must already exist when they run.
 */
package com.welrirel.bubblemen.loader;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.utils.TextureRegionHolder;

import java.io.IOException;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.Font;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SceneBuilder implements ISharedData, IParsingConstants {
	private static final int CAMERA_HEIGHT = 320;
    private static final int CAMERA_WIDTH = 480;
	private Context context;
	private Document document;
	private Engine engine;
	private TextureRegionHolder textureRegions;
	private Scene scene;
	private EnvironmentHolder holder;
	private Map<String, Font> fonts;

	
	public SceneBuilder(Context context, Document document, EnvironmentHolder holder)
	{
		this.context = context;
		this.document = document;
		this.holder = holder;
	}	
	
	
	
	/**
	 * Created lazily on the first call; later calls return the same engine without touching the
	 * holder again.
	 */
	public Engine getEngine()
	{
		if (engine == null)
		{
			
			Camera camera = XMLCameraLoader.load(Utils.getElementByTagName(document.getDocumentElement(), "Camera"));
			camera.setHUD(new HUD());
			// Landscape and full screen, with a resolution policy that keeps the width-to-height
			// ratio of the camera from the Camera element.
			EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy((int) camera.getWidth(), (int)camera.getHeight()), camera);
			
			eo.setNeedsSound(GameSettings.isSoundOn());
			eo.setNeedsMusic(GameSettings.isSoundOn());
			eo.getRenderOptions().disableExtensionVertexBufferObjects();
			
			// Engine loop capped at 20 frames per second.
			engine = new LimitedFPSEngine(eo, 20);

			Element physicsWorldElement = Utils.getElementByTagName(document.getDocumentElement(), "PhysicsWorld");
			
			// Steps 40 times per second with at most 2 steps per update, takes gravity only on the
			// y axis from the required gravity attribute, does not let bodies sleep, and runs 8
			// velocity and 8 position iterations.
			final PhysicsWorld world = new FixedStepPhysicsWorld(40, 2,
					new Vector2(0, Utils.getFloatAttribute(physicsWorldElement, "gravity")), false, 8, 8);			
			
			
			world.setContactListener(new CollisionManager());
			
			holder.setPhysicsWorld(world);
			holder.setEngine(engine);
		}
		
		return engine;
	}
	
	public TextureRegionHolder getTextures()
	{
		// Uses the first Textures element anywhere in the document; each call reloads every
		// texture and replaces the holder's region holder.
		Element el = (Element) document.getElementsByTagName(TAG_TEXTURES).item(0);
		
		textureRegions = XMLTexturesLoader.load(this, el);
		holder.setTextureRegionHolder(textureRegions);
		
		return textureRegions;
	}
	
	public Map<String, Font> getFonts()
	{
		Element el = (Element) document.getElementsByTagName(TAG_FONTS).item(0);

		// Like getTextures, each call builds and registers the fonts again and replaces the
		// holder's map.
		fonts = XMLFontsLoader.load(this, el);
		
		holder.setFonts(fonts);
		
		return fonts;
	}
	
	public void loadResources()
	{
		this.getTextures();
		this.getFonts();
		// Sounds and music load only when sound is on, the same flag that decides whether
		// getEngine asks the engine for sound and music support.
		if (GameSettings.isSoundOn())
		{
			loadSounds();
			loadMusics();
		}
		loadSettings();
	}

	/**
	 * Finds Template elements at any depth below templatesElement. A later template with the same name
	 * replaces the earlier map entry.
	 */
	public void loadTemplates(Element templatesElement)
	{
        // Entries go into the holder's existing map, so templates loaded by earlier calls remain.
        Map<String,ItemProperties> templates = holder.getTemplates();
        NodeList templateEls;
        templateEls = templatesElement.getElementsByTagName("Template");

        for(int i=0;i<templateEls.getLength();i++)
        {
            ItemProperties ip = new ItemProperties().loadFromXML((Element) templateEls.item(i));
            templates.put(ip.name, ip);
            Log.d("SceneBuilder", "Loaded template"+ip.name);
        }
	}
	
	public void loadTemplates()
    {
        // The document must contain a Templates element; otherwise null is passed on and the call
        // to getElementsByTagName fails.
        loadTemplates(Utils.getElementByTagName(document.getDocumentElement(), "Templates"));
    }
	
	
	public Context getContext() {
		return context;
	}
	
	private void loadSounds()
	{
		NodeList soundElements;
		// Every Sound element at any depth counts; its src attribute names an asset under sounds/
		// and its name attribute gives the key.
		soundElements = document.getElementsByTagName("Sound");
		for(int i=0;i<soundElements.getLength();i++)
		{
			final Element el =  (Element)soundElements.item(i);
			// A sound that fails to load is printed and skipped, so the rest still register and
			// its name stays absent from the holder.
			try {
				Sound sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "sounds/" + el.getAttribute("src"));
				this.holder.addSound(el.getAttribute("name"), sound);

            } catch (final IllegalStateException e) {
               e.printStackTrace();
            } catch (final IOException e) {
               e.printStackTrace();
            }
				
		}
	}
	
	private void loadMusics()
	{
		NodeList musicElements;
		musicElements = document.getElementsByTagName("Music");
		for(int i=0;i<musicElements.getLength();i++)
		{
			final Element el =  (Element)musicElements.item(i);
					
			// Music files also come from the sounds/ asset folder, and failures are handled as in
			// loadSounds.
			try {
				Music music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "sounds/" + el.getAttribute("src"));
				this.holder.addMusic(el.getAttribute("name"), music);

            } catch (final IllegalStateException e) {
               e.printStackTrace();
            } catch (final IOException e) {
               e.printStackTrace();
            }
				
		}
	}

	private void loadSettings()
	{
		// Each s element anywhere in the document sets one GameSettings value chosen by its name,
		// which is compared case-insensitively; unknown names are ignored.
		NodeList settingsElements = document.getElementsByTagName("s");
		for (int i=0;i<settingsElements.getLength();++i)
		{
			final Element el =  (Element)settingsElements.item(i);
			
			final String name = el.getAttribute("name");
			if (name.equalsIgnoreCase("TimeBetweenToss"))
			{
				// Integer and long settings fall back to a default when value is missing, so an s
				// element named maxjoints with no value sets MaxJoints to 3. The float settings
				// below parse value directly and throw NumberFormatException when it is absent.
				GameSettings.setDurationBetweenToss(Utils.getLongAttribute(el, "value", 0l));
			}
			else if(name.equalsIgnoreCase("MaxJoints"))
			{
				GameSettings.setMaxJoints(Utils.getIntAttribute(el, "value", 3));
			}else if(name.equalsIgnoreCase("StartupJointsInGroup"))
			{
				GameSettings.setStartupJointsInGroup(Utils.getIntAttribute(el, "value", 3));
			}
			else if(name.equalsIgnoreCase("MaxTriggerDistance"))
			{
				GameSettings.setMaxTriggerDistance(Utils.getFloatAttribute(el, "value"));
			}
			else if(name.equalsIgnoreCase("SpringJumpVelocity"))
			{
				GameSettings.setSpringJumpVelocity(Utils.getFloatAttribute(el, "value"));
			}
			else if(name.equalsIgnoreCase("SpringAngle"))
			{
				GameSettings.setSpringJumpAngle(Utils.getFloatAttribute(el, "value"));
			}
			else if(name.equalsIgnoreCase("TargetHealth"))
			{
				GameSettings.setTargetHealth(Utils.getIntAttribute(el, "value", 1));
			}
			else if (name.equalsIgnoreCase("TargettingZoomFactor")) 
			{
				GameSettings.setTargettingZoomFactor(Utils.getFloatAttribute(el, "value"));
			}
			else if (name.equalsIgnoreCase("BuildingZoomFactor"))
			{
				GameSettings.setBuildingZoomFactor(Utils.getFloatAttribute(el, "value"));
			}
			else if (name.equalsIgnoreCase("ZoomChangeSpeed")) 
			{
				GameSettings.setZoomChangeSpeed(Utils.getFloatAttribute(el, "value"));
			}
		}
	}

}
