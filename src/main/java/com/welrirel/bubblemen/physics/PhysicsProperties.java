/*
 * Holds a sprite group's physics settings, filled from an XML element by loadFromXML, and turns
 * them into a Box2D body and a PhysicsConnector. createBody hands this object to its
 * ShapeProperties subclass, which reads the body type and fixture definition, then applies
 * fixedRotation. createConnector wraps that body using the updatePosition and updateRotation
 * flags. A BodyShape element must be loaded, or setShapeProperties called, before any body is
 * created, because shapeProperties starts null.
 */
package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.welrirel.bubblemen.loader.Utils;
import com.welrirel.bubblemen.loader.XMLPhysicsPropertiesLoader;
import com.welrirel.bubblemen.loader.helpers.ElementIterator;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.w3c.dom.Element;

/***************************************************************************
 *                         class to load sprite group properties  from xml 
 *                         file and create physics properties for defined group. 
 ****************************************************************************
 *  <!-- 
 *  <PhysicsProperties>
 *    <FixtureDef>
 *          ... loaded by XMLPhysicsPropertiesLoader
 *    </FixtureDef>
 *    
 *     <BodyShape>  	
 *          ... loaded by XMLPhysicsPropertiesLoader
 *     </BodyShape>
 *     
 *   <Body type="" updatePosition="" updateRotation="" fixedRotation=""/>
 *
 *   <Velocity>speed</Velocity>
 * </PhysicsProperties>
 * 
 * where type is one of the next 
 *    	 Static     <!-- Create body as static type.-->
 *   	 Dynamic    <!-- dynamic type body.-->
 *   	 Kinematic  <!-- kinematic type body.-->
 * --> 
 */
public class PhysicsProperties implements Cloneable{
	
	private int collisionId;
	private FixtureDef fixtureDef; // set default properties of a fixture object
	/**
	 * Stays static unless a Body element sets another type.
	 */
	private BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody; // can be Static, Dinamic or Kinematic
	private ShapeProperties shapeProperties;

	/**
	 * These defaults survive loadFromXML when an attribute or the Velocity element is absent,
	 * because each current value is passed as the fallback.
	 */
	private boolean updatePosition = true;
	private boolean updateRotation = false;
	private boolean fixedRotation = true;
	private float speed = 1f;

	
	public FixtureDef getFixtureDef(){
		return fixtureDef;
	}
	
	public void setFixtureDef(FixtureDef fixtureDef){
			this.fixtureDef = fixtureDef;
	}
	
	public ShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	public void setShapeProperties(ShapeProperties shapeProperties) {
		this.shapeProperties = shapeProperties;
	}

	public BodyDef.BodyType getBodyType(){
		return this.bodyType;
	}
	
	public void setBodyType(BodyDef.BodyType type){
		this.bodyType = type;
	}

	/**
	 * Builds a fresh instance field by field; fixtureDef and shapeProperties are shared
	 * references, so editing a FixtureDef through one copy changes the other.
	 */
	@Override
	public PhysicsProperties clone() {
		PhysicsProperties properties = new PhysicsProperties();
		properties.bodyType = this.bodyType;
		properties.collisionId = this.collisionId;
		
		properties.updatePosition = this.updatePosition;
		properties.updateRotation = this.updateRotation;
		properties.fixedRotation = this.fixedRotation;
		properties.speed = this.speed;

	
		properties.fixtureDef = this.fixtureDef;
		properties.shapeProperties = this.shapeProperties;
		
		return properties;
	}


		/**
		 * Reads child elements in document order, so a repeated element overwrites the earlier
		 * result; unrecognised element names are skipped. Returns this so a call can be chained
		 * after construction.
		 */
		public PhysicsProperties loadFromXML(Element xml){
			ElementIterator iterator = new ElementIterator(xml);
			while(iterator.hasNext()){
				Element current = iterator.next();
				//creating fetures properties definitions
				if(current.getNodeName().equals("FixtureDef")){
					fixtureDef = XMLPhysicsPropertiesLoader.loadFixtureDef(current);
				}else	
				if(current.getNodeName().equals("BodyShape")){
					shapeProperties = XMLPhysicsPropertiesLoader.loadShapeProperties(current);
				}else
				if(current.getNodeName().equals("Body")){
					String type = current.getAttribute("type");
					// Matching is exact and case-sensitive: "static" is not accepted, and any
					// value other than the three names throws.
					if(type.equals("Static")){
						this.bodyType = BodyDef.BodyType.StaticBody;
					}else
					if(type.equals("Dynamic")){
						this.bodyType = BodyDef.BodyType.DynamicBody;
					}else
					if(type.equals("Kinematic")){
						this.bodyType = BodyDef.BodyType.KinematicBody;
					}
					else{
						
						throw new IllegalArgumentException("body type undefined"+type);
					}
					this.updatePosition = Utils.getBooleanAttribute(current, "updatePosition", updatePosition);
				 	this.updateRotation = Utils.getBooleanAttribute(current, "updateRotation", updateRotation);

				 	fixedRotation = Utils.getBooleanAttribute(current, "fixedRotation", fixedRotation);
				} else if (current.getNodeName().equals("Velocity")){
					// The element text must parse as a float, otherwise NumberFormatException
					// propagates out of loadFromXML.
					speed = Float.parseFloat(Utils.getElementValue(current));
				}
			}
	
			return this;
		}


	/**
	 * The two flags decide whether the connector copies the body's position and rotation onto the
	 * shape each update.
	 */
	public PhysicsConnector createConnector(Body body,  IShape shape) {
	     return new PhysicsConnector(shape, body, updatePosition, updateRotation);
	}


	/**
	 * Creates the body and its connector in one step, but leaves registering the connector with
	 * the world to the caller.
	 */
	public PhysicsConnector createConnector(IShape shape,
			PhysicsWorld physicsWorld) {

		Body body =  createBody(shape, physicsWorld);
		
		return createConnector(body, shape);
	}


	public Body createBody(IShape shape,
			PhysicsWorld physicsWorld) {
		Body body = shapeProperties.createBody(shape, physicsWorld, this);
		// Applied after the subclass builds the body, so it overrides whatever rotation setting
		// the factory produced.
		body.setFixedRotation(fixedRotation);
		return body;
	}

	/**
	 * Only stored here; body creation does not read it.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed(){
		return this.speed;
	}
}
