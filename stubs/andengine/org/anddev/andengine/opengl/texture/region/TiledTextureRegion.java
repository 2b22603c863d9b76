/* Stand-in for AndEngine (GLES1): a texture region split into a grid of equal tiles, with the tile currently shown. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.buffer.BaseTextureRegionBuffer;

/**
 * Maps the current tile of a columns-by-rows grid to texture coordinates: a 128x64 region at (0,0)
 * on a 256x64 texture, 4 columns, 2 rows, tile 5 is column 1, row 1, giving x 0.125..0.25, y
 * 0.5..1.
 */
public class TiledTextureRegion extends BaseTextureRegion {
	private static final int GL_STATIC_DRAW = 35044;

	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.updateTextureRegionBuffer();
	}

	@Override
	protected BaseTextureRegionBuffer onCreateTextureRegionBuffer() {
		return new BaseTextureRegionBuffer(this, GL_STATIC_DRAW) {
		};
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** Tiles are numbered row by row from the top left. */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
		this.updateTextureRegionBuffer();
	}

	private int getCurrentTileColumn() {
		return this.mCurrentTileIndex % this.mTileColumns;
	}

	private int getCurrentTileRow() {
		return this.mCurrentTileIndex / this.mTileColumns;
	}

	@Override
	public float getTextureCoordinateX1() {
		return (float) (this.mTexturePositionX + this.getCurrentTileColumn() * this.getTileWidth()) / this.mTexture.getWidth();
	}

	@Override
	public float getTextureCoordinateY1() {
		return (float) (this.mTexturePositionY + this.getCurrentTileRow() * this.getTileHeight()) / this.mTexture.getHeight();
	}

	@Override
	public float getTextureCoordinateX2() {
		return (float) (this.mTexturePositionX + (this.getCurrentTileColumn() + 1) * this.getTileWidth()) / this.mTexture.getWidth();
	}

	@Override
	public float getTextureCoordinateY2() {
		return (float) (this.mTexturePositionY + (this.getCurrentTileRow() + 1) * this.getTileHeight()) / this.mTexture.getHeight();
	}

	/** Independent copy: same texture and grid, own current tile, flip state and buffer. */
	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
		copy.setCurrentTileIndex(this.mCurrentTileIndex);
		copy.setFlippedHorizontal(this.mFlippedHorizontal);
		return copy;
	}
}
