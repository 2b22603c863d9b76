/*
 * Draws a textured polygon of any shape as indexed triangles and hit-tests touches against its
 * convex areas. Rendering binds the texture, points GL at a direct UV buffer and draws
 * `indexes.length` indices. `contains` first checks the transformed bounding rectangle as a quick
 * reject, then each convex area in scene space. `getVertexesInGlobalSpace` gives the outline as
 * scaled, reversed points. Instances come from PolygonBuilder.
 */
package com.welrirel.bubblemen.world;

import com.badlogic.gdx.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.collision.ShapeCollisionChecker;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.util.GLHelper;

public class Polygon extends RectangularShape {
	/**
	 * Flat x,y pairs in local coordinates.
	 */
	private float[] vertexes;
	private Texture texture;
	private PolygonVertexBuffer textureCoordinates;
	private FloatBuffer uvBuffer;
	private short[] indexes;
	private ShortBuffer indexBuffer;
	private float[] boundingBox;
	/**
	 * Scratch array sized to the largest touchable area or the bounding rectangle, so `contains`
	 * transforms in place without allocating.
	 */
	private float[] tempBuffer;
	private List<float[]> convexPolygons;

	public Polygon(float pX, float pY, float pWidth, float pHeight, Texture texture, float[] vertexes, float[] boundingRect, List<float[]> touchableAreas, short[] indexes, float[] textureCoord) {

		super(pX, pY, pWidth, pHeight, new PolygonVertexBuffer(vertexes, GL11.GL_STATIC_DRAW));

		this.vertexes = vertexes;
		this.texture = texture;
		this.indexes = indexes;
		this.boundingBox = boundingRect;

		int maxBufferSize = Integer.MIN_VALUE;
		for (float[] area : touchableAreas) {
			maxBufferSize = Math.max(maxBufferSize, area.length);
		}
		// For example, areas of 6 and 10 floats with an 8-float rectangle give a 10-float buffer.
		tempBuffer = new float[Math.max(maxBufferSize, boundingRect.length)];

		// Allocates 2 bytes per short in native byte order, as GL expects for a direct buffer.
		ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indexes.length * 2);
		indexByteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = indexByteBuffer.asShortBuffer();
		indexBuffer.put(indexes);
		indexBuffer.position(0);

		ByteBuffer bb = ByteBuffer.allocateDirect(textureCoord.length * 4);
		bb.order(ByteOrder.nativeOrder());
		uvBuffer = bb.asFloatBuffer();
		uvBuffer.put(textureCoord);
		uvBuffer.position(0);

		// This copy is loaded into the active BufferObjectManager, while drawing uses the
		// client-side `uvBuffer`.
		textureCoordinates = new PolygonVertexBuffer(textureCoord, GL11.GL_STATIC_DRAW);
		BufferObjectManager.getActiveInstance().loadBufferObjects(textureCoordinates);

		// A copy, so areas added to the builder later cannot outgrow tempBuffer.
		convexPolygons = new ArrayList<float[]>(touchableAreas);
		
	}

	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) {
		// Each group of three indices forms one triangle.
		pGL.glDrawElements(GL11.GL_TRIANGLES, indexes.length, GL11.GL_UNSIGNED_SHORT, indexBuffer);
	}

	/* Methods */
	@Override
	protected void onApplyTransformations(GL10 pGL) {
		super.onApplyTransformations(pGL);
		onApply(pGL);
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);
	}

	public void onApply(final GL10 pGL) {
		GLHelper.bindTexture(pGL, this.texture.getHardwareTextureID());
		pGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
	}

	/**
	 * Only the first `length` floats of `tempBuffer` are passed to the checker, so leftover values
	 * from a longer earlier area do not matter. It returns true for the first area that contains
	 * the point. With no areas it is always false.
	 */
	@Override
	public boolean contains(float pX, float pY) {
		System.arraycopy(boundingBox, 0, tempBuffer, 0, boundingBox.length);
		this.getLocalToSceneTransformation().transform(tempBuffer);
		if (ShapeCollisionChecker.checkContains(tempBuffer, boundingBox.length, pX, pY)){
			for (float[] polygon : convexPolygons) {
				System.arraycopy(polygon, 0, tempBuffer, 0, polygon.length);
				this.getLocalToSceneTransformation().transform(tempBuffer);
				if (ShapeCollisionChecker.checkContains(tempBuffer, polygon.length, pX, pY)) return true;				
			}
		}
		
		return false;			
	}

	/**
	 * Takes the local vertex pairs with no transformation applied, divides each coordinate by 32,
	 * and reverses their order. The list is backed by a fixed-size array, so adding or removing
	 * elements fails.
	 */
	public List<Vector2> getVertexesInGlobalSpace(){
		Vector2[] result = new Vector2[vertexes.length/2];
		int ri = 0;
		
		for (int i=0; i<vertexes.length; i+=2){
			result[ri] = new Vector2(vertexes[i] / 32f, vertexes[i+1] / 32f);
			ri++;
		}
		
		List<Vector2> list = Arrays.asList(result);
		Collections.reverse(list);
		return list;
	}
	
	/**
	 * Only flags the existing vertex buffer for re-upload; the vertex data itself is not changed.
	 */
	@Override
	protected void onUpdateVertexBuffer() {
		super.getVertexBuffer().setHardwareBufferNeedsUpdate();
	}

}
