/*
 * A poolable bitmap resource for API 28 and up that holds its own LruBitmapPool.
 */
package android;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class BitmapCacheResource extends PoolableResource<Bitmap> {

    public final Pool pool = new LruBitmapPool();

}
