// Stand-in for AndEngine (org.anddev.andengine): makes texture regions from images in the assets.
// A region is as large as its image: the size is read from the asset (BitmapFactory bounds, or the
// PNG header when the decoder gives none). A missing or unreadable asset throws
// IllegalArgumentException.
package org.anddev.andengine.opengl.texture.region;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY) {
        // Only the image size is read here; unlike AndEngine, no image source is added to the
        // texture, so nothing is ever loaded into it.
        int[] size = readImageSize(pContext, pAssetPath);
        return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
        int[] size = readImageSize(pContext, pAssetPath);
        return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1],
                pTileColumns, pTileRows);
    }

    static int[] readImageSize(Context pContext, String pAssetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = pContext.getAssets().open(pAssetPath);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new int[] { options.outWidth, options.outHeight };
            }
            // This PNG header fallback has no counterpart in AndEngine, which takes the decoder's
            // bounds as they come.
            int[] size = readPngSize(pContext, pAssetPath);
            if (size != null) {
                return size;
            }
        } catch (IOException e) {
            // AndEngine logs a failed asset load and does not throw; this stub throws instead.
            throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
        }
        throw new IllegalArgumentException("Cannot read the image size of asset: " + pAssetPath);
    }

    /** Width and height from a PNG's IHDR header (big-endian ints at bytes 16 and 20), or null. */
    private static int[] readPngSize(Context pContext, String pAssetPath) throws IOException {
        byte[] header = new byte[24];
        InputStream in = pContext.getAssets().open(pAssetPath);
        try {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        if ((header[0] & 0xFF) != 0x89 || header[1] != 'P' || header[2] != 'N' || header[3] != 'G') {
            return null;
        }
        int width = readInt(header, 16);
        int height = readInt(header, 20);
        return width > 0 && height > 0 ? new int[] { width, height } : null;
    }

    private static int readInt(byte[] pBytes, int pOffset) {
        return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16)
                | ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
    }
}
