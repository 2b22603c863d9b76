/*
 * Builds a level while SAX streams its XML: scene, layers, sprites, terrain polygons, physics
 * bodies, HUD widgets and level settings. startElement creates objects and holds them in fields.
 * Child elements then attach to whatever those fields hold, so nesting order matters: Level before
 * StartPosition, Area, BubbleMen and Target layers, Scene before Layer, Layer before Sprite and
 * Polygon, and HUD before Button and ChangeableText. endElement hands finished objects to the
 * EnvironmentHolder and parses the text collected in buffer. When a template-based dynamic layer
 * restores a saved state, the skip flag ignores that layer's children until it closes.
 */
package com.welrirel.bubblemen.loader.sax;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.camera.CombinedCamera;
import com.welrirel.bubblemen.domain.Bonus;
import com.welrirel.bubblemen.domain.BubbleMenProperties;
import com.welrirel.bubblemen.domain.Level;
import com.welrirel.bubblemen.domain.Target;
import com.welrirel.bubblemen.hud.AbstractButton;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.TouchableSprite;
import com.welrirel.bubblemen.loader.ItemProperties;
import com.welrirel.bubblemen.math.Rect;
import com.welrirel.bubblemen.physics.GroundCollisionConnector;
import com.welrirel.bubblemen.texture.RepeatableTextureRegion;
import com.welrirel.bubblemen.utils.BubbleTextureUtils;
import com.welrirel.bubblemen.utils.CSVUtils;
import com.welrirel.bubblemen.world.BonusLayer;
import com.welrirel.bubblemen.world.DynamicLayer;
import com.welrirel.bubblemen.world.Polygon;
import com.welrirel.bubblemen.world.PolygonBuilder;
import com.welrirel.bubblemen.world.TargetLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GameHandler extends DefaultHandler {

	/**
	 * Chooses which layer class startElement builds and, in attachToLayer, which body and user
	 * data each sprite gets.
	 */
	private enum LayerType {
		Background, Static, Target, Dynamic, BonusBullet, BonusRoot, BonusSpring, Undefind;
		public static LayerType typeByName(String type) {
			// Matching is exact and case-sensitive. The name "BonusJoint" selects BonusBullet.
			// Null, empty or any other name gives Undefind, which attachToLayer treats like
			// Static.
			return (type == null || type.equals("")) ? Undefind : type
					.equals("Static") ? Static : type.equals("Target") ? Target
					: type.equals("Background") ? Background : type
							.equals("Dynamic") ? Dynamic : type
							.equals("BonusJoint") ? BonusBullet : type
							.equals("BonusSpring") ? BonusSpring : type
							.equals("BonusRoot") ? BonusRoot : Undefind;
			
		}
	}

	// ===========================================================
	// Fields
	// ===========================================================
	private Scene scene;
	/**
	 * The layer open now. Sprite, TouchableSprite and Polygon attach to it, and it is null outside
	 * a Layer element.
	 */
	private Layer layer;
	private HUD hud;
	private BubbleMenProperties bubbleMenProperties;
	/**
	 * Type of the open layer; attachToLayer reads it for every sprite.
	 */
	private LayerType layerType;
	private Bonus.BonusType bonusType;
	/**
	 * Location a DynamicLayer checks for a saved state and restores from.
	 */
	private File restorePath;
	/**
	 * Builder for the open Polygon. Vertexes, Indexes and CPolygon fill it, and the Polygon end
	 * tag turns it into terrain.
	 */
	private PolygonBuilder polygonBuilder;
	
	
	private EnvironmentHolder holder;
	private Level level;
	/**
	 * True while a restored layer is open. startElement then ignores every element, and endElement
	 * drops collected text until the Layer closes.
	 */
	private boolean skip;
	/**
	 * Cleared only after a text element is consumed, so it also holds whitespace seen since the
	 * previous one; the numeric settings trim it.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Template of the open layer, used for each of its sprites that names no template of its own.
	 */
	private ItemProperties layerChildProperties;

	public GameHandler(EnvironmentHolder pHolder,File restorePath) {
		holder = pHolder;
		this.restorePath = restorePath;

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may split one element's text into several chunks, so the chunks are appended
		// here and read only at the end tag.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Checked before skip, so a restored layer is still attached and skip is reset for the
		// next layer.
		if (localName.equals("Layer")) {
			scene.attachChild(layer);
			layer = null;
			layerType = null;
			layerChildProperties = null;
			bonusType = null;
			skip = false;
		} else if (localName.equals("Scene")) {
			// The scene reaches the holder only after all its layers are attached.
			holder.setScene(scene);
		} else if (localName.equals("Level")) {
			holder.setLevel(level);
		} else if (localName.equals("HUD")) {
			holder.getEngine().getCamera().setHUD(hud);
		}  else if (localName.equals("Volume")) {
			// Needs an earlier BubbleMen element to have set bubbleMenProperties. Text that is not
			// an integer makes parseInt throw NumberFormatException, which ends the parse.
			String text = buffer.toString().trim();
			Log.d("GameHolder", text);
			bubbleMenProperties.volume =Integer.parseInt(text);
			buffer = new StringBuffer();
		}  else if (localName.equals("ShotVolumeLoss")) {
			bubbleMenProperties.shotVolumeLoss = Integer.parseInt(buffer.toString().trim());
			buffer = new StringBuffer();
		}  else if (localName.equals("PumpVolumeLoss")) {
			bubbleMenProperties.pumpVolumeLoss = Integer.parseInt(buffer.toString().trim());
			buffer = new StringBuffer();
		} else if (skip) {
			// Inside a restored layer, whose Polygon was not started: its parts are dropped.
			buffer = new StringBuffer();
		} else if (localName.equals("Polygon")) {
			// Builds the terrain from the points, indexes and convex pieces gathered since the
			// matching Polygon start.
			attachPolygonToLayer(polygonBuilder, layer);
		} else if (localName.equals("Vertexes")) {
			polygonBuilder.setPoints(CSVUtils.readAsFloatArray(buffer.toString()));
			buffer = new StringBuffer();
		} else if (localName.equals("Indexes")) {
			polygonBuilder.setIndexes(CSVUtils.readAsShortArray(buffer.toString()));
			buffer = new StringBuffer();
		} else if (localName.equals("CPolygon")) {
			// Each CPolygon element adds one convex piece to the builder.
			polygonBuilder.addConvexPolygon(CSVUtils.readAsFloatArray(buffer.toString()));
			buffer = new StringBuffer();
			
		} 
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Nothing is started while skip is set, nested Layer elements included.
		if (!skip) {
			if (localName.equals("Scene")) {
				scene = new Scene(1);
				scene.setProcessObscuredTouchAreas(false);
				CombinedCamera c = (CombinedCamera) holder.getEngine()
						.getCamera();
				// Each bound falls back to the camera's current value. For example, x="0"
				// right="800" without y or bottom changes only the horizontal bounds.
				c.setBounds(SAXUtils.getFloatAttribute(attributes, "x",
						c.getBoundsMinX()), SAXUtils.getFloatAttribute(
						attributes, "right", c.getBoundsMaxX()),
						SAXUtils.getFloatAttribute(attributes, "y",
								c.getBoundsMinY()), SAXUtils
								.getFloatAttribute(attributes, "bottom",
										c.getBoundsMaxY()));
			} else if (localName.equals("Layer")) {
				String layerTypeAttribute = SAXUtils.getAttribute(attributes,
						"type", "");
				layerType = LayerType.typeByName(layerTypeAttribute);
				String templateName = attributes.getValue("template");
				if (layerType == LayerType.Dynamic) {
					layer = new DynamicLayer(SAXUtils
							.getAttributeOrThrow(attributes, "name"), holder);
				} else if (layerType == LayerType.Target) {
					Log.d("GameHandler", "Target");
					// Passes the current level, so a Target layer must come after the Level start
					// tag.
					layer = new TargetLayer(level,SAXUtils
							.getAttributeOrThrow(attributes, "name"), holder);

				} else if (layerType == LayerType.BonusBullet || 
						layerType == LayerType.BonusRoot ||
						layerType == LayerType.BonusSpring) {
					
					layer = new BonusLayer(SAXUtils
							.getAttributeOrThrow(attributes, "name"), holder);

				} else {
					layer = new Layer();
				}
					if (templateName != null && templateName.trim().length() > 0) {
						layerChildProperties = holder
								.getTemplates().get(templateName);
						// Only a DynamicLayer receives the template directly and can restore saved
						// state. Other layers keep the template only for loadSprite.
						if (layer instanceof DynamicLayer) {
							DynamicLayer dlayer = ((DynamicLayer) layer);
							dlayer
									.setLayerItemProperties(layerChildProperties);
							// a saved state replaces the layer's content, so its children are skipped
							if (dlayer.hasSavedState(restorePath
									.getAbsolutePath())) {
								try {
									dlayer.restoreFromFile(restorePath
											.getAbsolutePath());
									// Restored children become touch areas here, because their
									// Sprite elements, which would normally register them, are
									// skipped. Each child is cast to BaseSprite.
									for (int i = 0; i < dlayer.getChildCount(); i++) {
										scene.registerTouchArea((BaseSprite) dlayer.getChild(i));
									}
									skip = true;
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
									// Items read before the error stay; with none read, the layer's own children load.
									skip = dlayer.getChildCount() > 0;
								}
							}
						}
				}

				Log.d("Level element", layerTypeAttribute);
			} else if (localName.equals("Sprite")) {
				loadSprite(attributes);
			} else if (localName.equals("Level")) {
				level = new Level();
				String tutorialUrl = SAXUtils.getAttribute(attributes,
						"tutorial", null);
				if (tutorialUrl != null && tutorialUrl.trim().length() > 0) {
					// Loads the texture from the asset path in the tutorial attribute and places
					// the sprite at 0,0.
					TextureRegion tr = BubbleTextureUtils.createTextureFromAsset(tutorialUrl,holder.getContext(),holder.getEngine().getTextureManager());
					level.setTutorialSprite(new Sprite(0, 0,tr));
				}
			} else if (localName.equals("StartPosition")) {
				// Both coordinates are required, and the Level start tag must already have created
				// level.
				level.startPoint = new Vector2(SAXUtils.getFloatAttributeOrThrow(attributes,"x"), SAXUtils.getFloatAttributeOrThrow(attributes,"y"));
			} else if (localName.equals("HUD")) {
				hud = new HUD();
			} else if (localName.equals("Button")) {
				loadButton(attributes);
			} else if (localName.equals("TouchableSprite")) {
				loadTouchableSprite(attributes);
			} else if (localName.equals("ChangeableText")) {
				loadChangeableText(attributes);
			}  else if (localName.equals("BubbleMen")) {
				// The Volume, ShotVolumeLoss and PumpVolumeLoss end tags fill this object later.
				bubbleMenProperties = new BubbleMenProperties();
				level.bubblemenProperties = bubbleMenProperties;
			} else if (localName.equals("Area")) {
				level.addReachArea(loadRectFromAttributes(attributes));
			} else if (localName.equals("Polygon")) {
				polygonBuilder = new PolygonBuilder();
				// A clone gives this polygon its own texture region rather than the one shared
				// under textureId.
				polygonBuilder.setTextureRegion(
						holder.getTextureRegionHolder().getTextureRegion(
								SAXUtils.getAttributeOrThrow(attributes, "textureId")).clone()
						);
				polygonBuilder.setPosition(SAXUtils.getFloatAttributeOrThrow(attributes, "x"),
												SAXUtils.getFloatAttributeOrThrow(attributes, "y"));
				
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void loadSprite(Attributes attributes) {
		BaseSprite s;
		// Properties come from the Sprite's own template first, then from the layer's template.
		// Without either, a plain sprite is built from textureId and properties stay null.
		String template = SAXUtils.getAttribute(attributes, "template", null);
		ItemProperties properties = null;
		if (template != null && !template.equals("")) {
			properties = holder.getTemplates()
					.get(template);
			s = properties.buildSprite(holder);
		} else if (layerChildProperties != null) {
			properties = layerChildProperties;
			s = properties.buildSprite(holder);
		} else {
			String textureId = SAXUtils.getAttributeOrThrow(attributes,
					"textureId");
			s = new Sprite(0,0,holder.getTextureRegionHolder()
					.getTextureRegion(textureId).clone());

		}
		// x and y give the sprite's centre
		s.setPosition(SAXUtils.getFloatAttributeOrThrow(attributes, "x")
				- s.getWidth() / 2, SAXUtils.getFloatAttributeOrThrow(
				attributes, "y")
				- s.getHeight() / 2);
		s.setScale(SAXUtils.getFloatAttribute(attributes, "scaleX", 1f),
				SAXUtils.getFloatAttribute(attributes, "scaleY", 1f));
		// Runs after scaling, so a repeatable region covers the scaled size: width 40 at scaleX 2
		// gives a shape width of 80.
		if ((s.getTextureRegion()) instanceof RepeatableTextureRegion) {
			((RepeatableTextureRegion) s.getTextureRegion()).setShapeSize(
				s.getWidthScaled(), s.getHeightScaled()
				);
		}

		// Rotation is read in radians: 1.5708 becomes about 90 degrees.
		s
				.setRotation(MathUtils.radToDeg(SAXUtils.getFloatAttribute(
						attributes, "rotation", 0f)));
		// Called last, so the body is built from the sprite's final position, scale and rotation.
		attachToLayer(s, properties, attributes);

	}
	
	private void attachPolygonToLayer(PolygonBuilder polygonBuilder,
			Layer layer) {
		
		Polygon poly =polygonBuilder.buildTerrain();
		layer.attachChild(poly);
		// Triangulates the outline in world coordinates by ear clipping, then builds one static
		// body: density 1, elasticity 0, friction 0.5.
		final Body body = PhysicsFactory.createTrianglulatedBody(holder.getPhysicsWorld(),poly, new EarClippingTriangulator().computeTriangles(poly.getVertexesInGlobalSpace()),BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0.5f));
		// Marked as ground, like the bodies of Static and Dynamic sprites.
		body.setUserData(GroundCollisionConnector.defaultConnector);
		scene.registerTouchArea(poly);
	}

	private void attachToLayer(BaseSprite baseSprite,
			ItemProperties properties, Attributes attributes) {
		layer.attachChild(baseSprite);
		Body body;

		// Background sprites are only drawn: they get no body and no touch area.
		if (layerType != LayerType.Background) {
			
			if (properties != null) {
				body = properties.getBody(holder.getPhysicsWorld(),
						baseSprite);
			} else {

				// Without properties the sprite becomes a static box: density 0, elasticity 0,
				// friction 1.
				body = PhysicsFactory
						.createBoxBody(holder.getPhysicsWorld(), baseSprite,
								BodyDef.BodyType.StaticBody, PhysicsFactory
										.createFixtureDef(0, 0, 1));
				
			}
			scene.registerTouchArea(baseSprite);

			// Only bonus, Dynamic and Target sprites get a PhysicsConnector, so only they follow
			// their bodies. Static and Undefind sprites keep their XML placement.
			switch (layerType) {
			case BonusBullet:
				addBonus(baseSprite, body, Bonus.BonusType.Bullet, 1);
				break;
			case BonusRoot:
				addBonus(baseSprite, body, Bonus.BonusType.Fundament, 1);
				break;
			case BonusSpring:
				addBonus(baseSprite, body, Bonus.BonusType.Spring, 1);
				break;
			case Dynamic:
				holder.getPhysicsWorld().registerPhysicsConnector(
						new PhysicsConnector(baseSprite, body));
				body.setUserData(GroundCollisionConnector.defaultConnector);
				break;
			case Target:
				holder.getPhysicsWorld().registerPhysicsConnector(
						new PhysicsConnector(baseSprite, body));
				// The Target goes on the body for collision lookups and into the level's target
				// list.
				Target target = new Target(baseSprite, holder);
				body.setUserData(target);
				level.addTarget(target);
				break;
			case Undefind:
			case Static:
				body.setUserData(GroundCollisionConnector.defaultConnector);
				
				break;
			default:
				break;
			}
		}
	}

	private void addBonus(BaseSprite baseSprite, Body body,
			Bonus.BonusType type, int count) {
		// The Bonus is stored on both the sprite and the body, so either can be mapped back to it.
		// The connector keeps the sprite on the body.
		Bonus bonus = new Bonus(baseSprite,type,1, holder);
		baseSprite.setUserData(bonus);
		body.setUserData(bonus);
		holder.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(
				baseSprite, body));
	}

	public void loadButton(Attributes attributes) {
		String buttonId = SAXUtils.getAttributeOrThrow(attributes, "id");
		String textureId = SAXUtils.getAttributeOrThrow(attributes, "textureId");
		// Missing x or y defaults to 0. Needs an open HUD; the holder keeps the button under its
		// id for lookup elsewhere.
		AbstractButton button = new Button(
                                SAXUtils.getFloatAttribute(attributes, "x", 0), 
                                SAXUtils.getFloatAttribute(attributes, "y", 0), 
                                holder.getTextureRegionHolder().getTiledTextureRegion(textureId));
		hud.attachChild(button);
		hud.registerTouchArea(button);
		holder.setNamedItem(buttonId, button);
	}

	public void loadTouchableSprite(Attributes attributes) {
		String id = SAXUtils.getAttributeOrThrow(attributes, "id");
		String textureId = SAXUtils.getAttributeOrThrow(attributes, "textureId");
		TouchableSprite sprite = new TouchableSprite(
                                SAXUtils.getFloatAttribute(attributes, "x", 0), 
                                SAXUtils.getFloatAttribute(attributes, "y", 0), 
                                holder.getTextureRegionHolder().getTextureRegion(textureId));
		// Unlike Button, this goes into the open scene layer and the scene's touch areas, not the
		// HUD.
		layer.attachChild(sprite);
		scene.registerTouchArea(sprite);
		holder.setNamedItem(id, sprite);
	}
	
	public void loadChangeableText(Attributes attributes) {
		String id = SAXUtils.getAttributeOrThrow(attributes, "id");
		// Added to the HUD; the font must exist under the name given in the font attribute.
		ChangeableText text = new ChangeableText(
                                SAXUtils.getFloatAttribute(attributes, "x", 0), 
                                SAXUtils.getFloatAttribute(attributes, "y", 0), 
                                holder.getFonts().get(SAXUtils.getAttributeOrThrow(attributes, "font")), "asd");
		hud.attachChild(text);
		holder.setNamedItem(id, text);
	}

	private Rect loadRectFromAttributes(Attributes attributes) {
		// All four attributes are required.
		return new Rect(
				SAXUtils.getFloatAttributeOrThrow(attributes, "x"),
				SAXUtils.getFloatAttributeOrThrow(attributes, "y"),
				SAXUtils.getFloatAttributeOrThrow(attributes, "width"),
				SAXUtils.getFloatAttributeOrThrow(attributes, "height"));
	}
	
	
}
